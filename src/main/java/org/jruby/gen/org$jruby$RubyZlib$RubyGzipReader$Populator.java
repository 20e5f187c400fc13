/*
 * Registers the Ruby-visible methods of the gzip reader class, binding each Ruby name to a static
 * or instance Java method on RubyZlib.RubyGzipReader. populate receives the class, takes its
 * singleton class for the class-level methods open and new, and hangs every other method on the
 * class itself. Each binding follows the same steps: wrap, describe with populateMethod, point at
 * the Java target with setNativeCall, then install under a Ruby name. It then records each
 * Java-to-Ruby name pair with the runtime. The static block marks readline and gets with
 * ASTInspector once, when the class loads.
 */
package org.jruby.gen;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyZlib;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$close;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$crc;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$each_byte;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$eof;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$eof_p;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$getc;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$lineno;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$pos;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$readchar;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$readline;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$rewind;
import org.jruby.RubyZlib$RubyGzipReader$i$0$0$unused;
import org.jruby.RubyZlib$RubyGzipReader$i$0$1$each;
import org.jruby.RubyZlib$RubyGzipReader$i$0$1$each_line;
import org.jruby.RubyZlib$RubyGzipReader$i$0$1$gets;
import org.jruby.RubyZlib$RubyGzipReader$i$0$1$read;
import org.jruby.RubyZlib$RubyGzipReader$i$0$1$readlines;
import org.jruby.RubyZlib$RubyGzipReader$i$1$0$initialize;
import org.jruby.RubyZlib$RubyGzipReader$i$1$0$set_lineno;
import org.jruby.RubyZlib$RubyGzipReader$i$1$0$ungetc;
import org.jruby.RubyZlib$RubyGzipReader$s$0$0$newInstance;
import org.jruby.RubyZlib$RubyGzipReader$s$1$0$open;
import org.jruby.anno.TypePopulator;
import org.jruby.compiler.ASTInspector;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Subclass of TypePopulator whose only work is populate plus the one-time scope-aware registration
 * in its static initializer.
 */
public class org$jruby$RubyZlib$RubyGzipReader$Populator extends TypePopulator {
    /**
     * cls is the Ruby class being filled in. The clazz parameter is never read here, because every
     * target class is named directly as RubyZlib.RubyGzipReader.
     */
    public void populate(RubyModule cls, Class clazz) {
        // Class-level methods such as open and new live on the singleton class, so Ruby code calls
        // them on the class rather than on an instance.
        RubyClass sclass = cls.getSingletonClass();
        Ruby runtime = cls.getRuntime();
        // One variable is reused for every binding. Each setNativeCall and addMethodAtBootTimeOnly
        // must run before the next constructor overwrites it, or the wrong wrapper would be
        // configured or installed.
        JavaMethod method;
        method = new RubyZlib$RubyGzipReader$s$1$0$open(sclass, Visibility.PUBLIC);
        // The arguments are the arity, the Java method name, and true for a static Java target.
        // Arity counts Ruby arguments: 1 is exactly one, 0 is none, and -1 is variable, which
        // pairs with an IRubyObject[] parameter in the native call.
        populateMethod(method, 1, "open", true, CallConfiguration.FrameNoneScopeNone, false);
        // The signature lists two IRubyObject parameters while the arity is 1, so only one of them
        // is a Ruby argument. The trailing true marks the Java method as static, matching the flag
        // given to populateMethod.
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "open", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class, Block.class}, true);
        sclass.addMethodAtBootTimeOnly("open", method);
        method = new RubyZlib$RubyGzipReader$s$0$0$newInstance(sclass, Visibility.PUBLIC);
        // Arity -1 because newInstance takes its Ruby arguments as an IRubyObject[], so any count
        // is passed through.
        populateMethod(method, -1, "newInstance", true, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "newInstance", RubyZlib.RubyGzipReader.class, new Class[] {IRubyObject.class, IRubyObject[].class, Block.class}, true);
        // The Java name newInstance is installed as Ruby "new". Lookups by Ruby name find it only
        // as "new".
        sclass.addMethodAtBootTimeOnly("new", method);
        // Each bound-method entry maps a fully qualified Java method name to the Ruby name it was
        // installed under. Entries for the two singleton methods are made here, before any
        // instance method is bound.
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.open", "open");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.newInstance", "new");
        // Instance methods are installed on cls rather than sclass, and populateMethod gets false
        // for the static flag.
        method = new RubyZlib$RubyGzipReader$i$0$1$each_line(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "each_line", false, CallConfiguration.FrameNoneScopeNone, false);
        // Methods that take a block or need the running thread's state list Block or ThreadContext
        // in their Java signature. Others, such as readchar below, take an empty parameter array.
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "each_line", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("each_line", method);
        method = new RubyZlib$RubyGzipReader$i$0$0$readline(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "readline", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "readline", IRubyObject.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("readline", method);
        method = new RubyZlib$RubyGzipReader$i$0$1$readlines(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "readlines", false, CallConfiguration.FrameNoneScopeNone, false);
        // Unlike gets and each_line, readlines is bound to a Java signature without ThreadContext,
        // taking only the argument array.
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "readlines", IRubyObject.class, new Class[] {IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("readlines", method);
        method = new RubyZlib$RubyGzipReader$i$0$1$gets(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "gets", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "gets", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("gets", method);
        method = new RubyZlib$RubyGzipReader$i$1$0$set_lineno(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_lineno", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "set_lineno", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        // The Java method set_lineno is installed under the Ruby setter name "lineno=", so
        // assignment syntax on an instance reaches it.
        cls.addMethodAtBootTimeOnly("lineno=", method);
        method = new RubyZlib$RubyGzipReader$i$0$0$readchar(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "readchar", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "readchar", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("readchar", method);
        method = new RubyZlib$RubyGzipReader$i$0$0$rewind(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "rewind", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "rewind", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("rewind", method);
        method = new RubyZlib$RubyGzipReader$i$0$0$pos(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "pos", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "pos", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("pos", method);
        // The same wrapper object is installed twice, so "pos" and "tell" share one Java target.
        // The bound-method list below records only the "pos" name for it.
        cls.addMethodAtBootTimeOnly("tell", method);
        method = new RubyZlib$RubyGzipReader$i$0$0$close(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "close", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "close", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("close", method);
        method = new RubyZlib$RubyGzipReader$i$0$0$crc(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "crc", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "crc", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("crc", method);
        method = new RubyZlib$RubyGzipReader$i$0$0$eof_p(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "eof_p", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "eof_p", IRubyObject.class, new Class[] {}, false);
        // The Java name eof_p becomes Ruby "eof?". It is a separate wrapper from the "eof" binding
        // further down, and each calls its own Java method.
        cls.addMethodAtBootTimeOnly("eof?", method);
        method = new RubyZlib$RubyGzipReader$i$0$0$lineno(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "lineno", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "lineno", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("lineno", method);
        method = new RubyZlib$RubyGzipReader$i$0$0$getc(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "getc", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "getc", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("getc", method);
        method = new RubyZlib$RubyGzipReader$i$1$0$ungetc(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "ungetc", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "ungetc", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("ungetc", method);
        method = new RubyZlib$RubyGzipReader$i$0$1$read(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "read", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "read", IRubyObject.class, new Class[] {IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("read", method);
        method = new RubyZlib$RubyGzipReader$i$0$0$each_byte(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "each_byte", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "each_byte", IRubyObject.class, new Class[] {ThreadContext.class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("each_byte", method);
        method = new RubyZlib$RubyGzipReader$i$0$1$each(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "each", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "each", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("each", method);
        // Bound with arity 0 and no Java parameters, so Ruby callers pass no arguments.
        method = new RubyZlib$RubyGzipReader$i$0$0$unused(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "unused", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "unused", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("unused", method);
        method = new RubyZlib$RubyGzipReader$i$0$0$eof(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "eof", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "eof", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("eof", method);
        // initialize is the only binding created with Visibility.PRIVATE. Every other method here
        // is PUBLIC.
        method = new RubyZlib$RubyGzipReader$i$1$0$initialize(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "initialize", false, CallConfiguration.FrameNoneScopeNone, false);
        // Takes one IRubyObject argument plus a Block, matching arity 1 because the block is not
        // counted as an argument.
        method.setNativeCall(RubyZlib.RubyGzipReader.class, "initialize", IRubyObject.class, new Class[] {IRubyObject.class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("initialize", method);
        // The instance-method name pairs are recorded only after all instance methods are
        // installed. Each Ruby name matches the one passed to addMethodAtBootTimeOnly, including
        // the renamed "lineno=" and "eof?".
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.each_line", "each_line");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.readline", "readline");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.readlines", "readlines");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.gets", "gets");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.set_lineno", "lineno=");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.readchar", "readchar");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.rewind", "rewind");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.pos", "pos");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.close", "close");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.crc", "crc");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.eof_p", "eof?");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.lineno", "lineno");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.getc", "getc");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.ungetc", "ungetc");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.read", "read");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.each_byte", "each_byte");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.each", "each");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.unused", "unused");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.eof", "eof");
        runtime.addBoundMethod("org.jruby.RubyZlib.RubyGzipReader.initialize", "initialize");
    }

    static {
        // Runs once when this class is loaded, before populate can be called. Only the Ruby names
        // are passed, with no class, so ASTInspector treats any call named readline or gets as
        // scope-aware.
        ASTInspector.addScopeAwareMethods("readline", "gets");
    }
}
