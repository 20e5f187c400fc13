/*
 * Registers the Ruby-visible methods of the IO class by wiring each Ruby name to a JavaMethod
 * wrapper that calls into RubyIO. populate reads the runtime's compatibility version once. It then
 * registers class-level methods on the singleton class, followed by instance methods on the module
 * itself, each in three groups: unconditional, RUBY1_8-or-BOTH, and RUBY1_9-or-BOTH. Each
 * registration builds a wrapper with its owner and visibility, describes it with populateMethod,
 * usually attaches a native-call description of the RubyIO Java method, and adds it under one or
 * more Ruby names. Each group ends by recording Java-to-Ruby name pairs with addBoundMethod, and a
 * static initializer marks three method names with ASTInspector.
 */
package org.jruby.gen;

import org.jruby.CompatVersion;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyIO;
import org.jruby.RubyIO$i$0$0$autoclose;
import org.jruby.RubyIO$i$0$0$binmode;
import org.jruby.RubyIO$i$0$0$bytes;
import org.jruby.RubyIO$i$0$0$chars;
import org.jruby.RubyIO$i$0$0$close;
import org.jruby.RubyIO$i$0$0$close_read;
import org.jruby.RubyIO$i$0$0$close_write;
import org.jruby.RubyIO$i$0$0$closed_p;
import org.jruby.RubyIO$i$0$0$codepoints;
import org.jruby.RubyIO$i$0$0$each_byte;
import org.jruby.RubyIO$i$0$0$each_char;
import org.jruby.RubyIO$i$0$0$each_codepoint;
import org.jruby.RubyIO$i$0$0$eof_p;
import org.jruby.RubyIO$i$0$0$external_encoding;
import org.jruby.RubyIO$i$0$0$fileno;
import org.jruby.RubyIO$i$0$0$flush;
import org.jruby.RubyIO$i$0$0$fsync;
import org.jruby.RubyIO$i$0$0$getbyte19;
import org.jruby.RubyIO$i$0$0$getc;
import org.jruby.RubyIO$i$0$0$getc19;
import org.jruby.RubyIO$i$0$0$internal_encoding;
import org.jruby.RubyIO$i$0$0$lineno;
import org.jruby.RubyIO$i$0$0$lines;
import org.jruby.RubyIO$i$0$0$lines19;
import org.jruby.RubyIO$i$0$0$op_binmode;
import org.jruby.RubyIO$i$0$0$pid;
import org.jruby.RubyIO$i$0$0$pos;
import org.jruby.RubyIO$i$0$0$print;
import org.jruby.RubyIO$i$0$0$printf;
import org.jruby.RubyIO$i$0$0$puts;
import org.jruby.RubyIO$i$0$0$readchar;
import org.jruby.RubyIO$i$0$0$readchar19;
import org.jruby.RubyIO$i$0$0$rewind;
import org.jruby.RubyIO$i$0$0$stat;
import org.jruby.RubyIO$i$0$0$sync;
import org.jruby.RubyIO$i$0$0$to_io;
import org.jruby.RubyIO$i$0$0$tty_p;
import org.jruby.RubyIO$i$0$1$each;
import org.jruby.RubyIO$i$0$1$each_line;
import org.jruby.RubyIO$i$0$1$initialize;
import org.jruby.RubyIO$i$0$1$ioctl;
import org.jruby.RubyIO$i$0$1$read_nonblock;
import org.jruby.RubyIO$i$0$1$readlines;
import org.jruby.RubyIO$i$0$1$readpartial;
import org.jruby.RubyIO$i$0$1$reopen;
import org.jruby.RubyIO$i$0$1$sysread;
import org.jruby.RubyIO$i$0$1$sysseek;
import org.jruby.RubyIO$i$1$0$autoclose_set;
import org.jruby.RubyIO$i$1$0$initialize_copy;
import org.jruby.RubyIO$i$1$0$lineno_set;
import org.jruby.RubyIO$i$1$0$op_append;
import org.jruby.RubyIO$i$1$0$pos_set;
import org.jruby.RubyIO$i$1$0$putc;
import org.jruby.RubyIO$i$1$0$sync_set;
import org.jruby.RubyIO$i$1$0$syswrite;
import org.jruby.RubyIO$i$1$0$ungetc;
import org.jruby.RubyIO$i$1$0$ungetc19;
import org.jruby.RubyIO$i$1$0$write;
import org.jruby.RubyIO$i$1$0$write_nonblock;
import org.jruby.RubyIO$i$fcntl;
import org.jruby.RubyIO$i$gets;
import org.jruby.RubyIO$i$gets19;
import org.jruby.RubyIO$i$initialize19;
import org.jruby.RubyIO$i$read;
import org.jruby.RubyIO$i$readline;
import org.jruby.RubyIO$i$seek;
import org.jruby.RubyIO$i$set_encoding;
import org.jruby.RubyIO$s$0$0$newInstance;
import org.jruby.RubyIO$s$0$0$pipe;
import org.jruby.RubyIO$s$0$0$popen3;
import org.jruby.RubyIO$s$0$0$popen4;
import org.jruby.RubyIO$s$0$1$foreach;
import org.jruby.RubyIO$s$0$1$popen;
import org.jruby.RubyIO$s$0$1$popen19;
import org.jruby.RubyIO$s$0$1$readlines;
import org.jruby.RubyIO$s$0$2$binread;
import org.jruby.RubyIO$s$0$2$foreach19;
import org.jruby.RubyIO$s$0$2$open;
import org.jruby.RubyIO$s$0$2$sysopen;
import org.jruby.RubyIO$s$0$2$sysopen19;
import org.jruby.RubyIO$s$0$3$read19;
import org.jruby.RubyIO$s$0$3$select;
import org.jruby.RubyIO$s$1$0$tryConvert;
import org.jruby.RubyIO$s$2$0$copy_stream;
import org.jruby.RubyIO$s$readStatic;
import org.jruby.RubyModule;
import org.jruby.anno.TypePopulator;
import org.jruby.compiler.ASTInspector;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Extends TypePopulator and overrides only populate, declaring no fields, so everything it sets up
 * lives in the RubyModule and the Ruby runtime handed to that call; running populate a second time
 * would repeat every registration against the same objects.
 */
public class org$jruby$RubyIO$Populator extends TypePopulator {
    static {
        // Runs once, when the class is loaded, before any populate call. The arguments are
        // Ruby-level names such as gets, not Java names such as gets19, so they cover every
        // compatibility variant registered below under those Ruby names.
        ASTInspector.addScopeAwareMethods("readline", "gets", "print");
    }
    /**
     * Called with the IO module: instance methods go onto cls itself, while class methods go onto
     * its singleton class, both fetched at the top before any registration.
     */
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // Class methods such as IO.open and IO.pipe live on this singleton class, so every wrapper
        // in the singleton section is constructed with it as owner and added to it rather than to
        // cls; mixing the two owners would put a class method on instances or the reverse.
        RubyClass singletonClass = cls.getSingletonClass();
        // Read once and compared by identity against the enum constants. Each versioned group
        // tests for its own version or BOTH, so RUBY1_8 enables only the 1.8 groups, RUBY1_9 only
        // the 1.9 groups, and BOTH enables all of them, 1.8 first.
        CompatVersion compatVersion = cls.getRuntime().getInstanceConfig().getCompatVersion();
        // Same runtime as cls.getRuntime() above; kept in a local only for the many addBoundMethod
        // calls that follow each group.
        Ruby runtime = cls.getRuntime();
        // Reused for every registration: each step reassigns it to a fresh wrapper before
        // describing and adding it. A wrapper added under several names, such as new and for_fd,
        // is therefore one shared object, and the next reassignment never alters a wrapper already
        // added.
        JavaMethod javaMethod;
        // Begin annotated singleton methods
        javaMethod = new RubyIO$s$0$2$open(singletonClass, Visibility.PUBLIC);
        // The second argument tracks the native signature: -1 when the Java method takes an
        // IRubyObject[] of arguments, otherwise the count of fixed Ruby arguments, leaving out
        // ThreadContext, the receiver and Block. For example pipe gets 0 for (ThreadContext,
        // IRubyObject) and copy_stream gets 2 for (ThreadContext, IRubyObject, IRubyObject,
        // IRubyObject). The boolean after the name is true for every singleton method and false
        // for every instance method.
        populateMethod(javaMethod, -1, "open", true, CallConfiguration.FrameNoneScopeNone, false);
        // Describes the Java target by declaring class, method name, return type and parameter
        // types; the Class array must match RubyIO.open's declared parameters exactly, here
        // context, receiver, argument array and block. The trailing true fits the receiver
        // appearing as an explicit IRubyObject parameter, as it does for a static Java method.
        javaMethod.setNativeCall(RubyIO.class, "open", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, true);
        // The Ruby name used when adding need not equal the Java name given to populateMethod; the
        // very next registration, newInstance, is exposed as new.
        singletonClass.addMethodAtBootTimeOnly("open", javaMethod);
        javaMethod = new RubyIO$s$0$0$newInstance(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "newInstance", true, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "newInstance", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, true);
        // new and for_fd share one wrapper, so both dispatch to newInstance with identical arity,
        // visibility and call configuration; changing the wrapper changes both names.
        singletonClass.addMethodAtBootTimeOnly("new", javaMethod);
        singletonClass.addMethodAtBootTimeOnly("for_fd", javaMethod);
        javaMethod = new RubyIO$s$0$3$select(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "select", true, CallConfiguration.FrameNoneScopeNone, false);
        // Unlike open, select's native signature ends after the IRubyObject[] with no Block
        // parameter, so the Class array here is one entry shorter.
        javaMethod.setNativeCall(RubyIO.class, "select", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class}, true);
        singletonClass.addMethodAtBootTimeOnly("select", javaMethod);
        javaMethod = new RubyIO$s$0$1$readlines(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "readlines", true, CallConfiguration.FrameNoneScopeNone, false);
        // The return type given here is RubyArray, not IRubyObject, because it must be the Java
        // method's declared return type; class-level and instance readlines both declare
        // RubyArray.
        javaMethod.setNativeCall(RubyIO.class, "readlines", RubyArray.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, true);
        singletonClass.addMethodAtBootTimeOnly("readlines", javaMethod);
        javaMethod = new RubyIO$s$0$0$popen3(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "popen3", true, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "popen3", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, true);
        singletonClass.addMethodAtBootTimeOnly("popen3", javaMethod);
        javaMethod = new RubyIO$s$0$0$pipe(singletonClass, Visibility.PUBLIC);
        // pipe takes no Ruby arguments: arity 0 and a native signature of just context and
        // receiver, so calling it with arguments gets no argument slot in the Java method.
        populateMethod(javaMethod, 0, "pipe", true, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "pipe", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class}, true);
        singletonClass.addMethodAtBootTimeOnly("pipe", javaMethod);
        javaMethod = new RubyIO$s$0$0$popen4(singletonClass, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "popen4", true, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "popen4", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, true);
        singletonClass.addMethodAtBootTimeOnly("popen4", javaMethod);
        // Records each singleton method above as a fully qualified Java name paired with its Ruby
        // name. For a shared wrapper only the first Ruby name is recorded: newInstance maps to
        // new, and for_fd gets no entry of its own.
        runtime.addBoundMethod("org.jruby.RubyIO.open", "open");
        runtime.addBoundMethod("org.jruby.RubyIO.newInstance", "new");
        runtime.addBoundMethod("org.jruby.RubyIO.select", "select");
        runtime.addBoundMethod("org.jruby.RubyIO.readlines", "readlines");
        runtime.addBoundMethod("org.jruby.RubyIO.popen3", "popen3");
        runtime.addBoundMethod("org.jruby.RubyIO.pipe", "pipe");
        runtime.addBoundMethod("org.jruby.RubyIO.popen4", "popen4");
        // Taken for RUBY1_8 or BOTH. All four class methods here, foreach, sysopen, read and
        // popen, have 1.9 counterparts in the next block that are added under the same Ruby names.
        if (compatVersion == CompatVersion.RUBY1_8 || compatVersion == CompatVersion.BOTH) {
            javaMethod = new RubyIO$s$0$1$foreach(singletonClass, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "foreach", true, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "foreach", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, true);
            singletonClass.addMethodAtBootTimeOnly("foreach", javaMethod);
            javaMethod = new RubyIO$s$0$2$sysopen(singletonClass, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "sysopen", true, CallConfiguration.FrameNoneScopeNone, false);
            // sysopen's 1.8 Java signature begins at the receiver with no ThreadContext, while
            // sysopen19 below takes one first; the two Class arrays differ and must not be swapped
            // when editing either method.
            javaMethod.setNativeCall(RubyIO.class, "sysopen", IRubyObject.class, new Class[] {IRubyObject.class,IRubyObject[].class,Block.class}, true);
            singletonClass.addMethodAtBootTimeOnly("sysopen", javaMethod);
            // readStatic gets no native-call description, and its wrapper class name lacks the
            // digit pair the described wrappers carry; the same holds for every other registration
            // below that skips setNativeCall.
            javaMethod = new RubyIO$s$readStatic(singletonClass, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "readStatic", true, CallConfiguration.FrameNoneScopeNone, false);
            // Added as read although the Java name is readStatic; the bound-method entry below is
            // what pairs the two names.
            singletonClass.addMethodAtBootTimeOnly("read", javaMethod);
            javaMethod = new RubyIO$s$0$1$popen(singletonClass, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "popen", true, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "popen", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, true);
            singletonClass.addMethodAtBootTimeOnly("popen", javaMethod);
            runtime.addBoundMethod("org.jruby.RubyIO.foreach", "foreach");
            runtime.addBoundMethod("org.jruby.RubyIO.sysopen", "sysopen");
            runtime.addBoundMethod("org.jruby.RubyIO.readStatic", "read");
            runtime.addBoundMethod("org.jruby.RubyIO.popen", "popen");
        }
        // Taken for RUBY1_9 or BOTH. Under BOTH the 1.8 block has already run, so this one adds
        // foreach, sysopen, read and popen again with the 1.9 wrappers, after the 1.8 ones;
        // binread, try_convert and copy_stream appear only here.
        if (compatVersion == CompatVersion.RUBY1_9 || compatVersion == CompatVersion.BOTH) {
            javaMethod = new RubyIO$s$0$2$foreach19(singletonClass, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "foreach19", true, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "foreach19", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, true);
            // foreach19 is exposed as plain foreach: the Java name carries the version suffix and
            // the Ruby name does not, which the bound-method pairs at the end of this block spell
            // out.
            singletonClass.addMethodAtBootTimeOnly("foreach", javaMethod);
            javaMethod = new RubyIO$s$0$2$sysopen19(singletonClass, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "sysopen19", true, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "sysopen19", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, true);
            singletonClass.addMethodAtBootTimeOnly("sysopen", javaMethod);
            javaMethod = new RubyIO$s$0$3$read19(singletonClass, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "read19", true, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "read19", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, true);
            // read19's native signature includes a Block parameter, whereas the 1.8 class-level
            // read, readStatic, has no native-call description at all.
            singletonClass.addMethodAtBootTimeOnly("read", javaMethod);
            javaMethod = new RubyIO$s$0$2$binread(singletonClass, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "binread", true, CallConfiguration.FrameNoneScopeNone, false);
            // binread's signature has no Block, so like select its Class array stops at the
            // argument array.
            javaMethod.setNativeCall(RubyIO.class, "binread", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class}, true);
            singletonClass.addMethodAtBootTimeOnly("binread", javaMethod);
            javaMethod = new RubyIO$s$1$0$tryConvert(singletonClass, Visibility.PUBLIC);
            // tryConvert takes exactly one Ruby argument, arity 1, and is the only class method
            // here given FrameBacktraceScopeNone instead of FrameNoneScopeNone.
            populateMethod(javaMethod, 1, "tryConvert", true, CallConfiguration.FrameBacktraceScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "tryConvert", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject.class}, true);
            // Added as try_convert; the Java name tryConvert is camel case, and the Ruby name
            // comes only from this call and the matching addBoundMethod entry.
            singletonClass.addMethodAtBootTimeOnly("try_convert", javaMethod);
            javaMethod = new RubyIO$s$0$1$popen19(singletonClass, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "popen19", true, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "popen19", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject[].class,Block.class}, true);
            singletonClass.addMethodAtBootTimeOnly("popen", javaMethod);
            javaMethod = new RubyIO$s$2$0$copy_stream(singletonClass, Visibility.PUBLIC);
            // copy_stream takes two fixed arguments, hence arity 2 and a Class array of context,
            // receiver and two IRubyObject parameters.
            populateMethod(javaMethod, 2, "copy_stream", true, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "copy_stream", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class,IRubyObject.class,IRubyObject.class}, true);
            singletonClass.addMethodAtBootTimeOnly("copy_stream", javaMethod);
            // Each pair maps a versioned Java name to the unversioned Ruby name, e.g.
            // RubyIO.foreach19 to foreach; under BOTH the 1.8 pairs recorded earlier use the same
            // Ruby names with different Java names.
            runtime.addBoundMethod("org.jruby.RubyIO.foreach19", "foreach");
            runtime.addBoundMethod("org.jruby.RubyIO.sysopen19", "sysopen");
            runtime.addBoundMethod("org.jruby.RubyIO.read19", "read");
            runtime.addBoundMethod("org.jruby.RubyIO.binread", "binread");
            runtime.addBoundMethod("org.jruby.RubyIO.tryConvert", "try_convert");
            runtime.addBoundMethod("org.jruby.RubyIO.popen19", "popen");
            runtime.addBoundMethod("org.jruby.RubyIO.copy_stream", "copy_stream");
        }
        // Begin annotated methods
        javaMethod = new RubyIO$i$1$0$sync_set(cls, Visibility.PUBLIC);
        // Instance methods are owned by cls rather than the singleton class; the boolean passed to
        // populateMethod is false here, and so is the last argument to setNativeCall.
        populateMethod(javaMethod, 1, "sync_set", false, CallConfiguration.FrameNoneScopeNone, false);
        // sync_set's Class array holds only the IRubyObject argument with no ThreadContext; for
        // instance methods the receiver is the RubyIO object itself, so it is not listed, unlike
        // the singleton signatures.
        javaMethod.setNativeCall(RubyIO.class, "sync_set", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        // Added as sync=; Java names ending in _set are added under the Ruby setter form ending in
        // =, as with lineno_set, pos_set and autoclose_set below.
        cls.addMethodAtBootTimeOnly("sync=", javaMethod);
        javaMethod = new RubyIO$i$1$0$write_nonblock(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "write_nonblock", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "write_nonblock", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("write_nonblock", javaMethod);
        javaMethod = new RubyIO$i$1$0$lineno_set(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "lineno_set", false, CallConfiguration.FrameNoneScopeNone, false);
        // lineno_set declares RubyFixnum as its return type, as do pos, pos_set, fileno, lineno,
        // rewind, sysseek and fsync; each value must match RubyIO's declaration.
        javaMethod.setNativeCall(RubyIO.class, "lineno_set", RubyFixnum.class, new Class[] {ThreadContext.class,IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("lineno=", javaMethod);
        javaMethod = new RubyIO$i$0$1$readlines(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "readlines", false, CallConfiguration.FrameNoneScopeNone, false);
        // Instance readlines takes context and an argument array with no receiver or Block, in
        // contrast to the class-level readlines registered above, which also takes both.
        javaMethod.setNativeCall(RubyIO.class, "readlines", RubyArray.class, new Class[] {ThreadContext.class,IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("readlines", javaMethod);
        javaMethod = new RubyIO$i$0$0$pos(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "pos", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "pos", RubyFixnum.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("pos", javaMethod);
        // pos and tell share one wrapper, so any change to it affects both Ruby names; only pos is
        // recorded with addBoundMethod.
        cls.addMethodAtBootTimeOnly("tell", javaMethod);
        javaMethod = new RubyIO$i$0$0$close(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "close", false, CallConfiguration.FrameNoneScopeNone, false);
        // close's Class array is empty: the Java method takes no parameters at all, not even
        // ThreadContext; to_io, flush and binmode below are the same.
        javaMethod.setNativeCall(RubyIO.class, "close", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("close", javaMethod);
        javaMethod = new RubyIO$i$0$0$each_char(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "each_char", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "each_char", IRubyObject.class, new Class[] {ThreadContext.class,Block.class}, false);
        cls.addMethodAtBootTimeOnly("each_char", javaMethod);
        javaMethod = new RubyIO$i$0$0$puts(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "puts", false, CallConfiguration.FrameNoneScopeNone, false);
        // puts has arity -1 and an argument array but no Block, so its Class array stops after
        // IRubyObject[].
        javaMethod.setNativeCall(RubyIO.class, "puts", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("puts", javaMethod);
        javaMethod = new RubyIO$i$0$1$ioctl(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "ioctl", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "ioctl", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("ioctl", javaMethod);
        javaMethod = new RubyIO$i$0$0$tty_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "tty_p", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "tty_p", RubyBoolean.class, new Class[] {ThreadContext.class}, false);
        // tty? and isatty share the tty_p wrapper; Java names ending in _p are added under Ruby
        // names ending in ?, as with closed_p and eof_p below.
        cls.addMethodAtBootTimeOnly("tty?", javaMethod);
        cls.addMethodAtBootTimeOnly("isatty", javaMethod);
        javaMethod = new RubyIO$i$1$0$pos_set(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "pos_set", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "pos_set", RubyFixnum.class, new Class[] {ThreadContext.class,IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("pos=", javaMethod);
        javaMethod = new RubyIO$i$0$0$fileno(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "fileno", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "fileno", RubyFixnum.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("fileno", javaMethod);
        // Placed after fileno is added, because to_i is defined as an alias of the existing fileno
        // method rather than by adding the same wrapper under a second name as with pos and tell;
        // to_i gets no bound-method entry.
        cls.defineAlias("to_i", "fileno");
        javaMethod = new RubyIO$i$0$0$lineno(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "lineno", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "lineno", RubyFixnum.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("lineno", javaMethod);
        javaMethod = new RubyIO$i$0$0$closed_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "closed_p", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "closed_p", RubyBoolean.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("closed?", javaMethod);
        javaMethod = new RubyIO$i$0$1$readpartial(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "readpartial", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "readpartial", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("readpartial", javaMethod);
        javaMethod = new RubyIO$i$0$0$autoclose(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "autoclose", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "autoclose", IRubyObject.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("autoclose", javaMethod);
        javaMethod = new RubyIO$i$0$0$each_byte(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "each_byte", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "each_byte", IRubyObject.class, new Class[] {ThreadContext.class,Block.class}, false);
        cls.addMethodAtBootTimeOnly("each_byte", javaMethod);
        // each and each_line have identical arity and signatures (context, argument array, block)
        // but are separate wrappers calling separate Java methods.
        javaMethod = new RubyIO$i$0$1$each(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "each", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "each", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class,Block.class}, false);
        cls.addMethodAtBootTimeOnly("each", javaMethod);
        javaMethod = new RubyIO$i$0$1$reopen(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "reopen", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "reopen", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("reopen", javaMethod);
        // autoclose= takes one argument with context, while its reader autoclose takes only
        // context; the two are separate wrappers.
        javaMethod = new RubyIO$i$1$0$autoclose_set(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "autoclose_set", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "autoclose_set", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("autoclose=", javaMethod);
        javaMethod = new RubyIO$i$0$0$bytes(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "bytes", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "bytes", IRubyObject.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("bytes", javaMethod);
        javaMethod = new RubyIO$i$0$0$each_codepoint(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "each_codepoint", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "each_codepoint", IRubyObject.class, new Class[] {ThreadContext.class,Block.class}, false);
        cls.addMethodAtBootTimeOnly("each_codepoint", javaMethod);
        javaMethod = new RubyIO$i$0$0$rewind(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "rewind", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "rewind", RubyFixnum.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("rewind", javaMethod);
        javaMethod = new RubyIO$i$0$0$close_read(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "close_read", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "close_read", IRubyObject.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("close_read", javaMethod);
        javaMethod = new RubyIO$i$0$1$sysread(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "sysread", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "sysread", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("sysread", javaMethod);
        javaMethod = new RubyIO$i$0$0$eof_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "eof_p", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "eof_p", RubyBoolean.class, new Class[] {ThreadContext.class}, false);
        // eof? and eof share the eof_p wrapper; only eof? is recorded with addBoundMethod.
        cls.addMethodAtBootTimeOnly("eof?", javaMethod);
        cls.addMethodAtBootTimeOnly("eof", javaMethod);
        javaMethod = new RubyIO$i$0$0$close_write(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "close_write", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "close_write", IRubyObject.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("close_write", javaMethod);
        javaMethod = new RubyIO$i$0$0$sync(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "sync", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "sync", RubyBoolean.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("sync", javaMethod);
        javaMethod = new RubyIO$i$1$0$write(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "write", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "write", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("write", javaMethod);
        // Instance read has no native-call description; the same is true of readline, fcntl and
        // seek below, and of gets, gets19, set_encoding and initialize19 in the versioned groups.
        javaMethod = new RubyIO$i$read(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "read", false, CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("read", javaMethod);
        javaMethod = new RubyIO$i$0$0$printf(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "printf", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "printf", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("printf", javaMethod);
        javaMethod = new RubyIO$i$0$1$each_line(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "each_line", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "each_line", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class,Block.class}, false);
        cls.addMethodAtBootTimeOnly("each_line", javaMethod);
        javaMethod = new RubyIO$i$1$0$putc(cls, Visibility.PUBLIC);
        // putc is given FrameBacktraceScopeNone; among instance methods only putc and
        // read_nonblock use it, all others FrameNoneScopeNone.
        populateMethod(javaMethod, 1, "putc", false, CallConfiguration.FrameBacktraceScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "putc", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("putc", javaMethod);
        // readline has arity -1 and no native-call description; its Ruby name is one of the three
        // listed in the static initializer above.
        javaMethod = new RubyIO$i$readline(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "readline", false, CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("readline", javaMethod);
        javaMethod = new RubyIO$i$0$0$to_io(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "to_io", false, CallConfiguration.FrameNoneScopeNone, false);
        // to_io declares RubyIO as its return type with an empty parameter list, matching a Java
        // method that takes no arguments.
        javaMethod.setNativeCall(RubyIO.class, "to_io", RubyIO.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("to_io", javaMethod);
        javaMethod = new RubyIO$i$0$0$pid(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "pid", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "pid", IRubyObject.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("pid", javaMethod);
        javaMethod = new RubyIO$i$0$0$codepoints(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "codepoints", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "codepoints", IRubyObject.class, new Class[] {ThreadContext.class,Block.class}, false);
        cls.addMethodAtBootTimeOnly("codepoints", javaMethod);
        // initialize_copy is registered PUBLIC with a single IRubyObject parameter and no
        // ThreadContext, whereas both initialize variants further down are PRIVATE.
        javaMethod = new RubyIO$i$1$0$initialize_copy(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "initialize_copy", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "initialize_copy", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("initialize_copy", javaMethod);
        javaMethod = new RubyIO$i$1$0$syswrite(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "syswrite", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "syswrite", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("syswrite", javaMethod);
        javaMethod = new RubyIO$i$0$0$print(cls, Visibility.PUBLIC);
        // print has arity -1 with context and argument array; it is the third name in the static
        // initializer's list and, unlike readline and gets, keeps a native-call description.
        populateMethod(javaMethod, -1, "print", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "print", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("print", javaMethod);
        // fcntl has arity -1 and no native-call description, whereas ioctl above takes a described
        // argument array.
        javaMethod = new RubyIO$i$fcntl(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "fcntl", false, CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("fcntl", javaMethod);
        javaMethod = new RubyIO$i$0$0$stat(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "stat", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "stat", IRubyObject.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("stat", javaMethod);
        // seek has arity -1 and no native-call description, whereas sysseek right after it has one
        // declaring RubyFixnum as its return type.
        javaMethod = new RubyIO$i$seek(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "seek", false, CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("seek", javaMethod);
        javaMethod = new RubyIO$i$0$1$sysseek(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "sysseek", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "sysseek", RubyFixnum.class, new Class[] {ThreadContext.class,IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("sysseek", javaMethod);
        javaMethod = new RubyIO$i$0$0$flush(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "flush", false, CallConfiguration.FrameNoneScopeNone, false);
        // flush declares RubyIO as its return type and takes no parameters, the same shape as
        // to_io.
        javaMethod.setNativeCall(RubyIO.class, "flush", RubyIO.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("flush", javaMethod);
        javaMethod = new RubyIO$i$0$0$fsync(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "fsync", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "fsync", RubyFixnum.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("fsync", javaMethod);
        javaMethod = new RubyIO$i$1$0$op_append(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_append", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "op_append", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject.class}, false);
        // Added under the operator name <<; the Java side uses op_append, and the bound-method
        // entry pairs op_append with <<.
        cls.addMethodAtBootTimeOnly("<<", javaMethod);
        javaMethod = new RubyIO$i$0$0$chars(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "chars", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "chars", IRubyObject.class, new Class[] {ThreadContext.class,Block.class}, false);
        cls.addMethodAtBootTimeOnly("chars", javaMethod);
        javaMethod = new RubyIO$i$0$1$read_nonblock(cls, Visibility.PUBLIC);
        // read_nonblock has arity -1 with context and argument array and, like putc, uses
        // FrameBacktraceScopeNone.
        populateMethod(javaMethod, -1, "read_nonblock", false, CallConfiguration.FrameBacktraceScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "read_nonblock", IRubyObject.class, new Class[] {ThreadContext.class,IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("read_nonblock", javaMethod);
        javaMethod = new RubyIO$i$0$0$binmode(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "binmode", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyIO.class, "binmode", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("binmode", javaMethod);
        // Records Java-to-Ruby name pairs for the instance methods added above, using the first
        // Ruby name each wrapper was added under; tell, isatty, eof and to_i get no entry.
        runtime.addBoundMethod("org.jruby.RubyIO.sync_set", "sync=");
        runtime.addBoundMethod("org.jruby.RubyIO.write_nonblock", "write_nonblock");
        runtime.addBoundMethod("org.jruby.RubyIO.lineno_set", "lineno=");
        // RubyIO.readlines was already recorded with the same Ruby name in the singleton section,
        // since class-level and instance readlines share a Java method name; the pair is recorded
        // twice with identical values.
        runtime.addBoundMethod("org.jruby.RubyIO.readlines", "readlines");
        runtime.addBoundMethod("org.jruby.RubyIO.pos", "pos");
        runtime.addBoundMethod("org.jruby.RubyIO.close", "close");
        runtime.addBoundMethod("org.jruby.RubyIO.each_char", "each_char");
        runtime.addBoundMethod("org.jruby.RubyIO.puts", "puts");
        runtime.addBoundMethod("org.jruby.RubyIO.ioctl", "ioctl");
        runtime.addBoundMethod("org.jruby.RubyIO.tty_p", "tty?");
        runtime.addBoundMethod("org.jruby.RubyIO.pos_set", "pos=");
        runtime.addBoundMethod("org.jruby.RubyIO.fileno", "fileno");
        runtime.addBoundMethod("org.jruby.RubyIO.lineno", "lineno");
        runtime.addBoundMethod("org.jruby.RubyIO.closed_p", "closed?");
        runtime.addBoundMethod("org.jruby.RubyIO.readpartial", "readpartial");
        runtime.addBoundMethod("org.jruby.RubyIO.autoclose", "autoclose");
        runtime.addBoundMethod("org.jruby.RubyIO.each_byte", "each_byte");
        runtime.addBoundMethod("org.jruby.RubyIO.each", "each");
        runtime.addBoundMethod("org.jruby.RubyIO.reopen", "reopen");
        runtime.addBoundMethod("org.jruby.RubyIO.autoclose_set", "autoclose=");
        runtime.addBoundMethod("org.jruby.RubyIO.bytes", "bytes");
        runtime.addBoundMethod("org.jruby.RubyIO.each_codepoint", "each_codepoint");
        runtime.addBoundMethod("org.jruby.RubyIO.rewind", "rewind");
        runtime.addBoundMethod("org.jruby.RubyIO.close_read", "close_read");
        runtime.addBoundMethod("org.jruby.RubyIO.sysread", "sysread");
        runtime.addBoundMethod("org.jruby.RubyIO.eof_p", "eof?");
        runtime.addBoundMethod("org.jruby.RubyIO.close_write", "close_write");
        runtime.addBoundMethod("org.jruby.RubyIO.sync", "sync");
        runtime.addBoundMethod("org.jruby.RubyIO.write", "write");
        // Maps instance read; the class-level read is recorded separately as readStatic in the 1.8
        // group and read19 in the 1.9 group.
        runtime.addBoundMethod("org.jruby.RubyIO.read", "read");
        runtime.addBoundMethod("org.jruby.RubyIO.printf", "printf");
        runtime.addBoundMethod("org.jruby.RubyIO.each_line", "each_line");
        runtime.addBoundMethod("org.jruby.RubyIO.putc", "putc");
        runtime.addBoundMethod("org.jruby.RubyIO.readline", "readline");
        runtime.addBoundMethod("org.jruby.RubyIO.to_io", "to_io");
        runtime.addBoundMethod("org.jruby.RubyIO.pid", "pid");
        runtime.addBoundMethod("org.jruby.RubyIO.codepoints", "codepoints");
        runtime.addBoundMethod("org.jruby.RubyIO.initialize_copy", "initialize_copy");
        runtime.addBoundMethod("org.jruby.RubyIO.syswrite", "syswrite");
        runtime.addBoundMethod("org.jruby.RubyIO.print", "print");
        runtime.addBoundMethod("org.jruby.RubyIO.fcntl", "fcntl");
        runtime.addBoundMethod("org.jruby.RubyIO.stat", "stat");
        runtime.addBoundMethod("org.jruby.RubyIO.seek", "seek");
        runtime.addBoundMethod("org.jruby.RubyIO.sysseek", "sysseek");
        runtime.addBoundMethod("org.jruby.RubyIO.flush", "flush");
        runtime.addBoundMethod("org.jruby.RubyIO.fsync", "fsync");
        runtime.addBoundMethod("org.jruby.RubyIO.op_append", "<<");
        runtime.addBoundMethod("org.jruby.RubyIO.chars", "chars");
        runtime.addBoundMethod("org.jruby.RubyIO.read_nonblock", "read_nonblock");
        runtime.addBoundMethod("org.jruby.RubyIO.binmode", "binmode");
        // Taken for RUBY1_8 or BOTH. Every Ruby name here (getc, getbyte, ungetc, gets, readchar,
        // lines, initialize) is added again by the 1.9 group under BOTH, since that group runs
        // after this one.
        if (compatVersion == CompatVersion.RUBY1_8 || compatVersion == CompatVersion.BOTH) {
            javaMethod = new RubyIO$i$0$0$getc(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "getc", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "getc", IRubyObject.class, new Class[] {}, false);
            // getc and getbyte share the getc wrapper in this group, so both call the Java getc;
            // the 1.9 group instead gives getbyte its own getbyte19 wrapper. Only getc is recorded
            // with addBoundMethod.
            cls.addMethodAtBootTimeOnly("getc", javaMethod);
            cls.addMethodAtBootTimeOnly("getbyte", javaMethod);
            javaMethod = new RubyIO$i$1$0$ungetc(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "ungetc", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "ungetc", IRubyObject.class, new Class[] {IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("ungetc", javaMethod);
            // gets has arity -1 and no native-call description; its 1.9 counterpart gets19 is
            // registered the same way.
            javaMethod = new RubyIO$i$gets(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "gets", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("gets", javaMethod);
            javaMethod = new RubyIO$i$0$0$readchar(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "readchar", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "readchar", IRubyObject.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("readchar", javaMethod);
            javaMethod = new RubyIO$i$0$0$lines(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "lines", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "lines", IRubyObject.class, new Class[] {ThreadContext.class,Block.class}, false);
            cls.addMethodAtBootTimeOnly("lines", javaMethod);
            // Created with PRIVATE visibility, so initialize cannot be called with an explicit
            // receiver from Ruby code; the Java method takes an argument array and block but no
            // ThreadContext.
            javaMethod = new RubyIO$i$0$1$initialize(cls, Visibility.PRIVATE);
            populateMethod(javaMethod, -1, "initialize", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "initialize", IRubyObject.class, new Class[] {IRubyObject[].class,Block.class}, false);
            cls.addMethodAtBootTimeOnly("initialize", javaMethod);
            runtime.addBoundMethod("org.jruby.RubyIO.getc", "getc");
            runtime.addBoundMethod("org.jruby.RubyIO.ungetc", "ungetc");
            runtime.addBoundMethod("org.jruby.RubyIO.gets", "gets");
            runtime.addBoundMethod("org.jruby.RubyIO.readchar", "readchar");
            runtime.addBoundMethod("org.jruby.RubyIO.lines", "lines");
            runtime.addBoundMethod("org.jruby.RubyIO.initialize", "initialize");
        }
        // Taken for RUBY1_9 or BOTH. binmode?, set_encoding, internal_encoding and
        // external_encoding exist only here; the remaining names replace or duplicate the 1.8
        // group's entries, added after them under BOTH.
        if (compatVersion == CompatVersion.RUBY1_9 || compatVersion == CompatVersion.BOTH) {
            javaMethod = new RubyIO$i$0$0$op_binmode(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "op_binmode", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "op_binmode", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            // op_binmode is added as binmode?, separate from binmode, which is registered for all
            // versions in the unconditional instance group.
            cls.addMethodAtBootTimeOnly("binmode?", javaMethod);
            javaMethod = new RubyIO$i$0$0$getbyte19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "getbyte19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "getbyte19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            // getbyte here is a separate wrapper calling getbyte19 with context, unlike the 1.8
            // group where getbyte is an alias of getc.
            cls.addMethodAtBootTimeOnly("getbyte", javaMethod);
            javaMethod = new RubyIO$i$0$0$getc19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "getc19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "getc19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            // getc19 takes ThreadContext, while the 1.8 getc's Class array is empty; the two
            // descriptions are not interchangeable.
            cls.addMethodAtBootTimeOnly("getc", javaMethod);
            javaMethod = new RubyIO$i$1$0$ungetc19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "ungetc19", false, CallConfiguration.FrameNoneScopeNone, false);
            // ungetc19's native signature is a single IRubyObject with no ThreadContext, the same
            // shape as the 1.8 ungetc.
            javaMethod.setNativeCall(RubyIO.class, "ungetc19", IRubyObject.class, new Class[] {IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("ungetc", javaMethod);
            javaMethod = new RubyIO$i$gets19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "gets19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("gets", javaMethod);
            // set_encoding has arity -1 and no native-call description, and exists only when 1.9
            // behavior is enabled.
            javaMethod = new RubyIO$i$set_encoding(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "set_encoding", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("set_encoding", javaMethod);
            javaMethod = new RubyIO$i$0$0$readchar19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "readchar19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "readchar19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            // readchar19 takes ThreadContext, whereas the 1.8 readchar it is added over takes no
            // parameters.
            cls.addMethodAtBootTimeOnly("readchar", javaMethod);
            javaMethod = new RubyIO$i$0$0$lines19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "lines19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "lines19", IRubyObject.class, new Class[] {ThreadContext.class,Block.class}, false);
            // lines19 has arity 0 with context and block, the same signature shape as the 1.8
            // lines.
            cls.addMethodAtBootTimeOnly("lines", javaMethod);
            javaMethod = new RubyIO$i$0$0$internal_encoding(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "internal_encoding", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "internal_encoding", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("internal_encoding", javaMethod);
            javaMethod = new RubyIO$i$0$0$external_encoding(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "external_encoding", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyIO.class, "external_encoding", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("external_encoding", javaMethod);
            // initialize19 is PRIVATE like the 1.8 initialize but has arity -1 with no native-call
            // description, whereas the 1.8 version has one.
            javaMethod = new RubyIO$i$initialize19(cls, Visibility.PRIVATE);
            populateMethod(javaMethod, -1, "initialize19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("initialize", javaMethod);
            runtime.addBoundMethod("org.jruby.RubyIO.op_binmode", "binmode?");
            runtime.addBoundMethod("org.jruby.RubyIO.getbyte19", "getbyte");
            runtime.addBoundMethod("org.jruby.RubyIO.getc19", "getc");
            runtime.addBoundMethod("org.jruby.RubyIO.ungetc19", "ungetc");
            runtime.addBoundMethod("org.jruby.RubyIO.gets19", "gets");
            runtime.addBoundMethod("org.jruby.RubyIO.set_encoding", "set_encoding");
            runtime.addBoundMethod("org.jruby.RubyIO.readchar19", "readchar");
            runtime.addBoundMethod("org.jruby.RubyIO.lines19", "lines");
            runtime.addBoundMethod("org.jruby.RubyIO.internal_encoding", "internal_encoding");
            runtime.addBoundMethod("org.jruby.RubyIO.external_encoding", "external_encoding");
            // Maps the Java name initialize19 to the Ruby name initialize; under BOTH the 1.8 pair
            // RubyIO.initialize to initialize has also been recorded.
            runtime.addBoundMethod("org.jruby.RubyIO.initialize19", "initialize");
        }
    }
}
