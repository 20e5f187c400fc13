/*
 * Binds the Ruby-visible memory access methods of org.jruby.ext.ffi.AbstractMemory to a Ruby
 * module. The single populate method runs one fixed sequence for each Java method: build an
 * invoker object for the module, set its arity and call configuration through populateMethod,
 * record the exact Java signature with setNativeCall where the invoker has one, then add the
 * invoker under its Ruby name and any alias names. After all invokers are added, a second pass
 * tells the runtime which Ruby name each Java method was bound to. The only state shared between
 * steps is the reused local variable method and the runtime taken from the module.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyModule;

/**
 * Registers the generated invokers for the Ruby methods of AbstractMemory, with their aliases.
 */
public class org$jruby$ext$ffi$AbstractMemory$Populator extends org.jruby.anno.TypePopulator {
    /**
     * Fills the given module with every invoker in one straight run, with no branches or loops, so
     * what ends up on the module is exactly the sequence of addMethodAtBootTimeOnly calls below,
     * in source order. The clazz parameter is not read anywhere in the body; all Java types are
     * named directly. The method is inherited from TypePopulator and overridden here, so the
     * caller decides when the module is populated. This body only requires that cls is non-null,
     * since cls.getRuntime() is the first call and every invoker constructor receives cls.
     */
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // The runtime is read from the module once, up front, and is not touched again until the
        // addBoundMethod pass at the end. Taking it from cls rather than from a separate argument
        // ties the bound-method records to the same runtime that owns the module being filled. If
        // cls were null, this call would throw before any invoker was created or registered, so a
        // failure here leaves the module untouched.
        Ruby runtime = cls.getRuntime();
        // This one variable is reassigned at the start of every block and then passed to
        // populateMethod, setNativeCall and addMethodAtBootTimeOnly. Between two assignments it
        // always holds the invoker just built. An alias line must therefore stay inside its block,
        // before the next assignment: moved one line lower, an alias such as get_short would be
        // registered against the following invoker (get_long) instead of get_int16. Declared type
        // JavaMethod is what lets setNativeCall and populateMethod accept every generated invoker
        // class alike.
        org.jruby.internal.runtime.methods.JavaMethod method;
        // Every invoker in this file is built the same way, from the module and Visibility.PUBLIC,
        // so each Ruby method added here is public on that module. The invoker class name is used
        // exactly as the generated name; the class it instantiates is not defined in this file, so
        // the name must match the generated class byte for byte or construction fails at class
        // load time, before any later block runs.
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_uint(cls, org.jruby.runtime.Visibility.PUBLIC);
        // populateMethod is called with the arity, the Java method name, and the same fixed
        // trailing flags for every invoker: false, CallConfiguration.FrameNoneScopeNone, false.
        // Here the arity is 0, matching the ThreadContext-only parameter list set on the next
        // line. Across the file the arities used are 0, 1, 2, 3 and -1, with -1 appearing on the
        // invokers whose argument count is not fixed by a single Java signature.
        populateMethod(method, 0, "read_uint", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        // setNativeCall names the concrete Java target: the class AbstractMemory, the Java method
        // name, its return type and its parameter types. The parameter list always opens with
        // ThreadContext and then carries one IRubyObject per fixed argument, so arity 0 here gives
        // just { ThreadContext }. The trailing false is passed identically on every call in this
        // file. If read_uint's Java signature changed, this array would have to change with it,
        // since nothing here checks it against the real method.
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_uint", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        // The invoker becomes reachable from Ruby under the string passed here, not under the Java
        // name given to populateMethod; in most blocks the two happen to be equal. The
        // registration happens only after populateMethod and setNativeCall have configured the
        // invoker, so by the time the name is added the invoker already carries its arity and
        // target signature.
        cls.addMethodAtBootTimeOnly("read_uint", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$total(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "total", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "total", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("total", method);
        // The total invoker is added under three names, total, size and length, all pointing at
        // the one object built above. Because these are plain further calls with the same method
        // reference, there is no separate invoker per alias and no separate arity: all three
        // answer with zero arguments. Only total is later passed to addBoundMethod; size and
        // length appear nowhere in that second pass.
        cls.addMethodAtBootTimeOnly("size", method);
        cls.addMethodAtBootTimeOnly("length", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_int16(cls, org.jruby.runtime.Visibility.PUBLIC);
        // Arity -1 and no setNativeCall follow for get_int16. Every invoker in this file that
        // skips setNativeCall is registered with arity -1, so no single Java parameter list is
        // recorded for it here; whatever argument handling it needs lives inside the generated
        // invoker class. Adding a setNativeCall to such a block would require choosing one
        // concrete parameter array, which the variable arity does not supply.
        populateMethod(method, -1, "get_int16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_int16", method);
        cls.addMethodAtBootTimeOnly("get_short", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_pointer(cls, org.jruby.runtime.Visibility.PUBLIC);
        // Arity 1 is paired on the next line with a parameter array of ThreadContext followed by
        // exactly one IRubyObject. That correspondence holds for each fixed-arity block in the
        // file: arity n gives ThreadContext plus n IRubyObject entries, for example 1 gives two
        // entries and 3 gives four.
        populateMethod(method, 1, "write_pointer", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_pointer", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_pointer", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_uchar(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_uchar", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_uchar", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_uchar", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_int16(cls, org.jruby.runtime.Visibility.PUBLIC);
        // read_array_of_int16 takes one argument, so its native signature is ThreadContext plus
        // one IRubyObject. The read_array_of_short alias two lines down shares this invoker, which
        // is why a change to the Java signature of read_array_of_int16 affects both Ruby names at
        // once.
        populateMethod(method, 1, "read_array_of_int16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_int16", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_int16", method);
        cls.addMethodAtBootTimeOnly("read_array_of_short", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_int64(cls, org.jruby.runtime.Visibility.PUBLIC);
        // The put_array_of_int64 invoker is declared with arity 2. The matching setNativeCall
        // lists ThreadContext and then two IRubyObject entries, so the Java method is expected to
        // take a context plus two Ruby objects and return an IRubyObject. The same invoker is
        // registered under put_array_of_int64 and put_array_of_long_long.
        populateMethod(method, 2, "put_array_of_int64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_int64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_int64", method);
        cls.addMethodAtBootTimeOnly("put_array_of_long_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_int64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_int64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_int64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_int64", method);
        cls.addMethodAtBootTimeOnly("write_array_of_long_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_uint8(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_uint8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_uint8", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_uint8", method);
        cls.addMethodAtBootTimeOnly("put_array_of_uchar", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_char(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_char", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_char", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_char", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_ulong_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "read_ulong_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_ulong_long", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_ulong_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_uint8(cls, org.jruby.runtime.Visibility.PUBLIC);
        // put_uint8 is another invoker with arity -1 and no native call record. It is added under
        // put_uint8 and put_uchar. In the closing pass, only the Java name put_uint8 is mapped to
        // the Ruby name put_uint8; put_uchar is not recorded there.
        populateMethod(method, -1, "put_uint8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_uint8", method);
        cls.addMethodAtBootTimeOnly("put_uchar", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_uint16(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_uint16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_uint16", method);
        cls.addMethodAtBootTimeOnly("put_ushort", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_pointer(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_pointer", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_pointer", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_pointer", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_float64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "get_array_of_float64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_float64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_float64", method);
        cls.addMethodAtBootTimeOnly("get_array_of_double", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_long", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_uint8(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "read_array_of_uint8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_uint8", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_uint8", method);
        cls.addMethodAtBootTimeOnly("read_array_of_uchar", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_int8(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_int8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_int8", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_int8", method);
        cls.addMethodAtBootTimeOnly("write_array_of_char", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_long", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_uint16(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "get_array_of_uint16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_uint16", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_uint16", method);
        cls.addMethodAtBootTimeOnly("get_array_of_ushort", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_uint(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_uint", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_uint", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_uint", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_pointer(cls, org.jruby.runtime.Visibility.PUBLIC);
        // get_pointer is registered with arity -1 and, unlike most invokers with aliases nearby,
        // under its single name only. No native call is set for it.
        populateMethod(method, -1, "get_pointer", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_pointer", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$op_plus(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "op_plus", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "op_plus", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("+", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$2$put_bytes(cls, org.jruby.runtime.Visibility.PUBLIC);
        // put_bytes is registered with arity -1, yet unlike the other -1 invokers it does get a
        // native call. Its parameter list on the next line is ThreadContext followed by
        // IRubyObject[], so all Ruby arguments reach the Java method as one array rather than as
        // separate parameters. Any change to how many arguments put_bytes accepts would then live
        // in the Java method, not in this registration.
        populateMethod(method, -1, "put_bytes", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        // The array parameter type IRubyObject[].class is what distinguishes this signature from
        // the fixed-arity ones: the Class[] has two entries regardless of how many Ruby arguments
        // are given. For a call with three Ruby arguments, the Java method still receives one
        // ThreadContext and one IRubyObject[] holding three elements.
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_bytes", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class }, false);
        cls.addMethodAtBootTimeOnly("put_bytes", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_float64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "read_array_of_float64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_float64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_float64", method);
        cls.addMethodAtBootTimeOnly("read_array_of_double", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_uint16(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_uint16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_uint16", method);
        cls.addMethodAtBootTimeOnly("get_ushort", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_uint16(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "read_array_of_uint16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_uint16", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_uint16", method);
        cls.addMethodAtBootTimeOnly("read_array_of_ushort", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_float(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_float", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_float", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_float32", method);
        cls.addMethodAtBootTimeOnly("put_array_of_float", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_int32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "get_array_of_int32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_int32", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_int32", method);
        cls.addMethodAtBootTimeOnly("get_array_of_int", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_int(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_int", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_int", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_int", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "read_array_of_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_long", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_int16(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_int16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_int16", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_int16", method);
        cls.addMethodAtBootTimeOnly("write_array_of_short", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_uint64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_uint64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_uint64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_uint64", method);
        cls.addMethodAtBootTimeOnly("write_array_of_ulong_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_float64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_float64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_float64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_float64", method);
        cls.addMethodAtBootTimeOnly("write_array_of_double", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_uint16(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_uint16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_uint16", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_uint16", method);
        cls.addMethodAtBootTimeOnly("put_array_of_ushort", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_ulong(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_ulong", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_ulong", method);
        cls.addMethodAtBootTimeOnly("read_ulong", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_float(cls, org.jruby.runtime.Visibility.PUBLIC);
        // read_array_of_float follows the same pattern as put_array_of_float: the Java name passed
        // here is read_array_of_float, while the first Ruby name registered is
        // read_array_of_float32 and read_array_of_float is the alias. With arity 1, its native
        // call takes ThreadContext and one IRubyObject.
        populateMethod(method, 1, "read_array_of_float", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_float", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_float32", method);
        cls.addMethodAtBootTimeOnly("read_array_of_float", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_int32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_int32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_int32", method);
        cls.addMethodAtBootTimeOnly("get_int", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_float(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "read_float", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_float", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_float", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_uint32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_uint32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_uint32", method);
        cls.addMethodAtBootTimeOnly("put_uint", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$1$to_s(cls, org.jruby.runtime.Visibility.PUBLIC);
        // to_s, like put_bytes, is registered with arity -1 but still gets a native call whose
        // parameters are ThreadContext and IRubyObject[]. Every argument count therefore reaches
        // one Java method, which receives them as an array; a to_s call with no Ruby arguments
        // passes an array of whatever length the invoker builds for zero arguments.
        populateMethod(method, -1, "to_s", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "to_s", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject[].class }, false);
        cls.addMethodAtBootTimeOnly("to_s", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_uint8(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "get_array_of_uint8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_uint8", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_uint8", method);
        cls.addMethodAtBootTimeOnly("get_array_of_uchar", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$clear(cls, org.jruby.runtime.Visibility.PUBLIC);
        // clear takes no arguments, so it is registered with arity 0 and a native signature of
        // ThreadContext alone, returning IRubyObject. It is added under the single Ruby name clear
        // with no alias.
        populateMethod(method, 0, "clear", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "clear", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("clear", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_int64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_int64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_int64", method);
        cls.addMethodAtBootTimeOnly("put_long_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_float32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_float32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_float32", method);
        cls.addMethodAtBootTimeOnly("get_float", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$type_size(cls, org.jruby.runtime.Visibility.PUBLIC);
        // type_size is another zero-argument method, with the same ThreadContext-only signature as
        // read_uint and clear. Its Ruby and Java names are identical, so the later addBoundMethod
        // entry maps type_size to type_size.
        populateMethod(method, 0, "type_size", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "type_size", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("type_size", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_uint32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "get_array_of_uint32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_uint32", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_uint32", method);
        cls.addMethodAtBootTimeOnly("get_array_of_uint", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "read_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_long", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_int(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "read_int", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_int", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_int", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_int8(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_int8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_int8", method);
        cls.addMethodAtBootTimeOnly("put_char", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_pointer(cls, org.jruby.runtime.Visibility.PUBLIC);
        // get_array_of_pointer takes two fixed arguments and is added only under
        // get_array_of_pointer; unlike many neighbouring get_array_of_ blocks there is no second
        // Ruby name for it.
        populateMethod(method, 2, "get_array_of_pointer", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_pointer", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_pointer", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_long_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_long_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_long_long", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_long_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_uint32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_uint32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_uint32", method);
        cls.addMethodAtBootTimeOnly("get_uint", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_int16(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "get_array_of_int16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_int16", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_int16", method);
        cls.addMethodAtBootTimeOnly("get_array_of_short", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_float64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_float64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_float64", method);
        cls.addMethodAtBootTimeOnly("get_double", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_uint32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_uint32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_uint32", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_uint32", method);
        cls.addMethodAtBootTimeOnly("put_array_of_uint", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_uint64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "get_array_of_uint64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_uint64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_uint64", method);
        cls.addMethodAtBootTimeOnly("get_array_of_ulong_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_ulong(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_ulong", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_ulong", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_ulong", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_ulong(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_ulong", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_ulong", method);
        cls.addMethodAtBootTimeOnly("write_ulong", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_string(cls, org.jruby.runtime.Visibility.PUBLIC);
        // get_string is registered with arity -1, no native call, and no alias, so the Ruby name
        // get_string is the only entry point created here for this invoker.
        populateMethod(method, -1, "get_string", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_string", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_uint64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_uint64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_uint64", method);
        cls.addMethodAtBootTimeOnly("get_ulong_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_int32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_int32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_int32", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_int32", method);
        cls.addMethodAtBootTimeOnly("write_array_of_int", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_uint64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "read_array_of_uint64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_uint64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_uint64", method);
        cls.addMethodAtBootTimeOnly("read_array_of_ulong_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "get_array_of_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_long", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_int16(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_int16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_int16", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_int16", method);
        cls.addMethodAtBootTimeOnly("put_array_of_short", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_float64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_float64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_float64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_float64", method);
        cls.addMethodAtBootTimeOnly("put_array_of_double", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_int8(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_int8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_int8", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_int8", method);
        cls.addMethodAtBootTimeOnly("put_array_of_char", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_int32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_int32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_int32", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_int32", method);
        cls.addMethodAtBootTimeOnly("put_array_of_int", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$read_string(cls, org.jruby.runtime.Visibility.PUBLIC);
        // read_string has the same shape as get_string: arity -1, no native call and a single Ruby
        // name. Because no parameter types are recorded, there is nothing in this file to keep in
        // step when the number of arguments read_string accepts changes.
        populateMethod(method, -1, "read_string", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("read_string", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$hash(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "hash", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        // hash is the only native call in this file whose declared return type is RubyFixnum
        // rather than IRubyObject. The return type passed here must match the Java method's actual
        // return type, so if AbstractMemory.hash were changed to return IRubyObject, this Class
        // argument would have to follow.
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "hash", org.jruby.RubyFixnum.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("hash", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_char(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "read_char", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_char", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_char", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_float(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_float", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_float", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_float32", method);
        cls.addMethodAtBootTimeOnly("write_array_of_float", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_int8(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "read_array_of_int8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_int8", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_int8", method);
        cls.addMethodAtBootTimeOnly("read_array_of_char", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_uint32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_uint32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_uint32", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_uint32", method);
        cls.addMethodAtBootTimeOnly("write_array_of_uint", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_uint8(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_uint8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_uint8", method);
        cls.addMethodAtBootTimeOnly("get_uchar", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_int8(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "get_array_of_int8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_int8", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_int8", method);
        cls.addMethodAtBootTimeOnly("get_array_of_char", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_int64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "read_array_of_int64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_int64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_int64", method);
        cls.addMethodAtBootTimeOnly("read_array_of_long_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_float32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_float32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_float32", method);
        cls.addMethodAtBootTimeOnly("put_float", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_int32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_int32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_int32", method);
        cls.addMethodAtBootTimeOnly("put_int", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_uint8(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_uint8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_uint8", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_uint8", method);
        cls.addMethodAtBootTimeOnly("write_array_of_uchar", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_pointer(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "read_pointer", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_pointer", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_pointer", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_array_of_string(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_array_of_string", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_array_of_string", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_string(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_string", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_string", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_string", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_long", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_ulong(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_ulong", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_ulong", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_ulong", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_ushort(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_ushort", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_ushort", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_ushort", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_ulong(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "read_ulong", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_ulong", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_ulong", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$aref(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "aref", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "aref", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("[]", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_short(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_short", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_short", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_short", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_int16(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_int16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_int16", method);
        cls.addMethodAtBootTimeOnly("put_short", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_uchar(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "read_uchar", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_uchar", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_uchar", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_float(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_float", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_float", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_float", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_array_of_uint16(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_array_of_uint16", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_array_of_uint16", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_array_of_uint16", method);
        cls.addMethodAtBootTimeOnly("write_array_of_ushort", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_long_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "read_long_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_long_long", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_long_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$order(cls, org.jruby.runtime.Visibility.PUBLIC);
        // order is registered with arity -1, no native call, under its own name only. As with the
        // other -1 invokers without a native call, the argument handling is left entirely to the
        // generated invoker class.
        populateMethod(method, -1, "order", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("order", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_float64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_float64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_float64", method);
        cls.addMethodAtBootTimeOnly("put_double", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$op_equal(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "op_equal", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "op_equal", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("==", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_int8(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_int8", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_int8", method);
        cls.addMethodAtBootTimeOnly("get_char", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_int32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "read_array_of_int32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_int32", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_int32", method);
        cls.addMethodAtBootTimeOnly("read_array_of_int", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$3$0$put_callback(cls, org.jruby.runtime.Visibility.PUBLIC);
        // put_callback is the only invoker in this file with arity 3. Its native signature lists
        // ThreadContext followed by three IRubyObject entries, four Class objects in total, which
        // is the largest fixed parameter list registered here.
        populateMethod(method, 3, "put_callback", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_callback", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_callback", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_int64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "get_array_of_int64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_int64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_int64", method);
        cls.addMethodAtBootTimeOnly("get_array_of_long_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_short(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "read_short", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_short", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_short", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_ushort(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 0, "read_ushort", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_ushort", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_ushort", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_ulong_long(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_ulong_long", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_ulong_long", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_ulong_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_pointer(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_pointer", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_pointer", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$get_int64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "get_int64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("get_int64", method);
        cls.addMethodAtBootTimeOnly("get_long_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$put_uint64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "put_uint64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("put_uint64", method);
        cls.addMethodAtBootTimeOnly("put_ulong_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$read_array_of_string(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, -1, "read_array_of_string", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        cls.addMethodAtBootTimeOnly("read_array_of_string", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_uint64(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_uint64", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_uint64", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_uint64", method);
        cls.addMethodAtBootTimeOnly("put_array_of_ulong_long", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_float(cls, org.jruby.runtime.Visibility.PUBLIC);
        // get_array_of_float is handled like its put_, read_ and write_ counterparts: registered
        // first as get_array_of_float32, then aliased as get_array_of_float, with two fixed
        // arguments. The addBoundMethod entry for this Java method uses get_array_of_float32.
        populateMethod(method, 2, "get_array_of_float", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_float", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_float32", method);
        cls.addMethodAtBootTimeOnly("get_array_of_float", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_bytes(cls, org.jruby.runtime.Visibility.PUBLIC);
        // get_bytes has arity 2 and a fixed two-argument signature, in contrast to put_bytes,
        // which takes its arguments as an IRubyObject[]. So get_bytes always receives exactly two
        // Ruby objects after the ThreadContext.
        populateMethod(method, 2, "get_bytes", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_bytes", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_bytes", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$write_double(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "write_double", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "write_double", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("write_double", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$put_array_of_pointer(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "put_array_of_pointer", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "put_array_of_pointer", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("put_array_of_pointer", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$2$0$get_array_of_ulong(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "get_array_of_ulong", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "get_array_of_ulong", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("get_array_of_ulong", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_pointer(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "read_array_of_pointer", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_pointer", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_pointer", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_uint32(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "read_array_of_uint32", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_uint32", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_uint32", method);
        cls.addMethodAtBootTimeOnly("read_array_of_uint", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$1$0$read_array_of_ulong(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "read_array_of_ulong", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_array_of_ulong", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class }, false);
        cls.addMethodAtBootTimeOnly("read_array_of_ulong", method);
        method = new org.jruby.ext.ffi.AbstractMemory$i$0$0$read_double(cls, org.jruby.runtime.Visibility.PUBLIC);
        // read_double is the last invoker registered. It takes no arguments and is added under
        // read_double only. After this block every invoker has been added to the module, and the
        // method variable is not used again.
        populateMethod(method, 0, "read_double", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false); 
        method.setNativeCall(org.jruby.ext.ffi.AbstractMemory.class, "read_double", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class }, false);
        cls.addMethodAtBootTimeOnly("read_double", method);
        // Record which Ruby name each Java method is bound to
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_uint", "read_uint");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.total", "total");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_int16", "get_int16");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_long", "get_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_pointer", "write_pointer");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_uchar", "write_uchar");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_int16", "read_array_of_int16");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_int64", "put_array_of_int64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_int64", "write_array_of_int64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_uint8", "put_array_of_uint8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_char", "write_char");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_ulong_long", "read_ulong_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_uint8", "put_uint8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_uint16", "put_uint16");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_pointer", "write_array_of_pointer");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_float64", "get_array_of_float64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_long", "write_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_uint8", "read_array_of_uint8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_int8", "write_array_of_int8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_long", "write_array_of_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_uint16", "get_array_of_uint16");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_uint", "write_uint");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_pointer", "get_pointer");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.op_plus", "+");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_bytes", "put_bytes");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_float64", "read_array_of_float64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_uint16", "get_uint16");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_uint16", "read_array_of_uint16");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_float", "put_array_of_float32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_int32", "get_array_of_int32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_int", "write_int");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_long", "read_array_of_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_int16", "write_array_of_int16");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_uint64", "write_array_of_uint64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_float64", "write_array_of_float64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_uint16", "put_array_of_uint16");
        // get_ulong is recorded against get_ulong only. Its alias read_ulong is not recorded, and
        // the separate read_ulong invoker has its own entry further down mapping
        // org.jruby.ext.ffi.AbstractMemory.read_ulong to read_ulong.
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_ulong", "get_ulong");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_float", "read_array_of_float32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_int32", "get_int32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_float", "read_float");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_uint32", "put_uint32");
        // to_s is recorded with identical Java and Ruby names. Nothing in this entry reflects that
        // its invoker takes an IRubyObject[]; the bound-method record carries only the two names.
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.to_s", "to_s");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_uint8", "get_array_of_uint8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.clear", "clear");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_int64", "put_int64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_float32", "get_float32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.type_size", "type_size");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_uint32", "get_array_of_uint32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_long", "read_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_int", "read_int");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_int8", "put_int8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_pointer", "get_array_of_pointer");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_long_long", "write_long_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_uint32", "get_uint32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_int16", "get_array_of_int16");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_float64", "get_float64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_uint32", "put_array_of_uint32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_uint64", "get_array_of_uint64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_ulong", "put_array_of_ulong");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_ulong", "put_ulong");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_string", "get_string");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_uint64", "get_uint64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_int32", "write_array_of_int32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_uint64", "read_array_of_uint64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_long", "get_array_of_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_int16", "put_array_of_int16");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_float64", "put_array_of_float64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_long", "put_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_int8", "put_array_of_int8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_int32", "put_array_of_int32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_string", "read_string");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.hash", "hash");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_char", "read_char");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_float", "write_array_of_float32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_int8", "read_array_of_int8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_uint32", "write_array_of_uint32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_uint8", "get_uint8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_int8", "get_array_of_int8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_int64", "read_array_of_int64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_float32", "put_float32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_int32", "put_int32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_uint8", "write_array_of_uint8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_pointer", "read_pointer");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_string", "get_array_of_string");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_string", "put_string");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_long", "put_array_of_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_ulong", "write_array_of_ulong");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_ushort", "write_ushort");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_ulong", "read_ulong");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.aref", "[]");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_short", "write_short");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_int16", "put_int16");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_uchar", "read_uchar");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_float", "write_float");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_array_of_uint16", "write_array_of_uint16");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_long_long", "read_long_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.order", "order");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_float64", "put_float64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.op_equal", "==");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_int8", "get_int8");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_int32", "read_array_of_int32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_callback", "put_callback");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_int64", "get_array_of_int64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_short", "read_short");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_ushort", "read_ushort");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_ulong_long", "write_ulong_long");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_pointer", "put_pointer");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_int64", "get_int64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_uint64", "put_uint64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_string", "read_array_of_string");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_uint64", "put_array_of_uint64");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_float", "get_array_of_float32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_bytes", "get_bytes");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.write_double", "write_double");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.put_array_of_pointer", "put_array_of_pointer");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.get_array_of_ulong", "get_array_of_ulong");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_pointer", "read_array_of_pointer");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_uint32", "read_array_of_uint32");
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_array_of_ulong", "read_array_of_ulong");
        // The final entry, read_double, closes the list. The entries appear in the same order as
        // the invoker blocks above, one per block, so a new invoker block should get a matching
        // entry here using the Java method name and the first Ruby name it was added under.
        runtime.addBoundMethod("org.jruby.ext.ffi.AbstractMemory.read_double", "read_double");
    }
    }
