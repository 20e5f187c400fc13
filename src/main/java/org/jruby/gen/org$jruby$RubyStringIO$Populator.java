/*
 * Installs the Ruby-visible methods of the StringIO class into a runtime. populate builds one
 * JavaMethod invoker per Java method of RubyStringIO, describes it with populateMethod and
 * setNativeCall, then adds it to the class (or, for open, its singleton class) under one or more
 * Ruby names. After the common entries, each qualified Java method name is recorded against a Ruby
 * name with addBoundMethod. When the runtime's compatibility setting is RUBY1_9 or BOTH, further
 * invokers are added, five of them under names already used above. The static initializer runs
 * once when the class loads, before any populate call.
 */
package org.jruby.gen;

import org.jruby.CompatVersion;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyStringIO;
import org.jruby.RubyStringIO$i$0$0$binmode;
import org.jruby.RubyStringIO$i$0$0$bytes;
import org.jruby.RubyStringIO$i$0$0$chars;
import org.jruby.RubyStringIO$i$0$0$close;
import org.jruby.RubyStringIO$i$0$0$close_read;
import org.jruby.RubyStringIO$i$0$0$close_write;
import org.jruby.RubyStringIO$i$0$0$closed_p;
import org.jruby.RubyStringIO$i$0$0$closed_read_p;
import org.jruby.RubyStringIO$i$0$0$closed_write_p;
import org.jruby.RubyStringIO$i$0$0$each_byte19;
import org.jruby.RubyStringIO$i$0$0$each_char;
import org.jruby.RubyStringIO$i$0$0$eof;
import org.jruby.RubyStringIO$i$0$0$fcntl;
import org.jruby.RubyStringIO$i$0$0$fileno;
import org.jruby.RubyStringIO$i$0$0$flush;
import org.jruby.RubyStringIO$i$0$0$fsync;
import org.jruby.RubyStringIO$i$0$0$getc;
import org.jruby.RubyStringIO$i$0$0$getc19;
import org.jruby.RubyStringIO$i$0$0$isatty;
import org.jruby.RubyStringIO$i$0$0$length;
import org.jruby.RubyStringIO$i$0$0$lineno;
import org.jruby.RubyStringIO$i$0$0$path;
import org.jruby.RubyStringIO$i$0$0$path19;
import org.jruby.RubyStringIO$i$0$0$pid;
import org.jruby.RubyStringIO$i$0$0$pos;
import org.jruby.RubyStringIO$i$0$0$print;
import org.jruby.RubyStringIO$i$0$0$print19;
import org.jruby.RubyStringIO$i$0$0$printf;
import org.jruby.RubyStringIO$i$0$0$puts;
import org.jruby.RubyStringIO$i$0$0$readchar;
import org.jruby.RubyStringIO$i$0$0$readchar19;
import org.jruby.RubyStringIO$i$0$0$rewind;
import org.jruby.RubyStringIO$i$0$0$string;
import org.jruby.RubyStringIO$i$0$0$sync;
import org.jruby.RubyStringIO$i$0$1$each;
import org.jruby.RubyStringIO$i$0$1$each_line;
import org.jruby.RubyStringIO$i$0$1$gets;
import org.jruby.RubyStringIO$i$0$1$lines;
import org.jruby.RubyStringIO$i$0$1$read_nonblock;
import org.jruby.RubyStringIO$i$0$1$readline;
import org.jruby.RubyStringIO$i$0$1$readlines;
import org.jruby.RubyStringIO$i$0$1$readpartial;
import org.jruby.RubyStringIO$i$0$1$seek;
import org.jruby.RubyStringIO$i$0$2$initialize;
import org.jruby.RubyStringIO$i$0$2$read;
import org.jruby.RubyStringIO$i$0$2$reopen;
import org.jruby.RubyStringIO$i$0$2$sysread;
import org.jruby.RubyStringIO$i$1$0$append;
import org.jruby.RubyStringIO$i$1$0$initialize_copy;
import org.jruby.RubyStringIO$i$1$0$putc;
import org.jruby.RubyStringIO$i$1$0$set_lineno;
import org.jruby.RubyStringIO$i$1$0$set_pos;
import org.jruby.RubyStringIO$i$1$0$set_string;
import org.jruby.RubyStringIO$i$1$0$set_sync;
import org.jruby.RubyStringIO$i$1$0$truncate;
import org.jruby.RubyStringIO$i$1$0$ungetc;
import org.jruby.RubyStringIO$i$1$0$ungetc19;
import org.jruby.RubyStringIO$i$1$0$write;
import org.jruby.RubyStringIO$s$0$2$open;
import org.jruby.anno.TypePopulator;
import org.jruby.compiler.ASTInspector;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class org$jruby$RubyStringIO$Populator extends TypePopulator {
    static {
        // Registers readline, gets and each with the AST inspector. Because it sits in a static
        // block, it happens once per class load rather than on every populate call, so populating
        // several runtimes adds nothing further here.
        ASTInspector.addScopeAwareMethods("readline", "gets", "each");
    }
    
    /**
     * Builds and registers every StringIO invoker. Each entry follows the same four steps in this
     * order: construct the invoker for its target module with a visibility, call populateMethod
     * with the Ruby arity and Java method name, call setNativeCall with the Java return and
     * parameter types, then call addMethodAtBootTimeOnly once per Ruby name. Keep that order when
     * adding an entry, so the invoker is fully described before it is placed in the method table.
     */
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // Class-level methods go on the singleton class. Only open is installed here, which is
        // what makes it callable as StringIO.open rather than on instances.
        RubyClass metaClass = cls.getSingletonClass();
        // Read once, up front. It decides, at the end of this method, whether the 1.9 entries are
        // registered at all; for any value other than RUBY1_9 or BOTH, only the common entries are
        // installed.
        CompatVersion compat = cls.getRuntime().getInstanceConfig().getCompatVersion();
        Ruby ruby = cls.getRuntime();
        // Reused for every entry. Each assignment replaces only this local reference; the earlier
        // invoker stays reachable through the names it was already added under.
        JavaMethod method;
        
        // open is the one invoker built on metaClass. It is also the only entry that passes true
        // as populateMethod's fourth argument and as setNativeCall's last argument; every instance
        // entry passes false in both places.
        method = new RubyStringIO$s$0$2$open(metaClass, Visibility.PUBLIC);
        // Arity -1 marks a variable argument list. In this method it is used exactly for the
        // entries whose native signature takes an IRubyObject[] of arguments, while 0 and 1 count
        // single IRubyObject parameters and ignore ThreadContext and Block.
        populateMethod(method, -1, "open", true, CallConfiguration.FrameNoneScopeNone, false);
        // The static signature lists the receiver explicitly, as the IRubyObject after
        // ThreadContext and before the argument array and block. The instance entries below leave
        // the receiver out of their parameter types.
        method.setNativeCall(org.jruby.RubyStringIO.class, "open", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject.class, IRubyObject[].class, Block.class}, true);
        metaClass.addMethodAtBootTimeOnly("open", method);
        // Unlike the instance methods, whose bindings are recorded in one batch further down,
        // open's Java name is bound right after it is added.
        ruby.addBoundMethod("org.jruby.RubyStringIO.open", "open");
        // Java setter names map to Ruby assignment names: set_sync becomes sync=, and set_lineno,
        // set_string and set_pos below follow the same rule. The Java name passed to
        // populateMethod and setNativeCall stays unchanged.
        method = new RubyStringIO$i$1$0$set_sync(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_sync", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "set_sync", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("sync=", method);
        method = new RubyStringIO$i$1$0$set_lineno(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_lineno", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "set_lineno", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("lineno=", method);
        method = new RubyStringIO$i$0$1$readlines(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "readlines", false, CallConfiguration.FrameNoneScopeNone, false);
        // Entries whose Java method needs the current thread's context list ThreadContext first in
        // their parameter types. Entries that take a block list Block last, as each_char and each
        // show.
        method.setNativeCall(org.jruby.RubyStringIO.class, "readlines", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("readlines", method);
        // string= and string form a setter and getter pair backed by two separate Java methods,
        // set_string and string, each with its own invoker.
        method = new RubyStringIO$i$1$0$set_string(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_string", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "set_string", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("string=", method);
        method = new RubyStringIO$i$0$0$close(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "close", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "close", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("close", method);
        method = new RubyStringIO$i$0$0$pos(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "pos", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "pos", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("pos", method);
        // The same invoker object is added under both pos and tell, so the two names share one
        // method. Only pos is recorded later by addBoundMethod.
        cls.addMethodAtBootTimeOnly("tell", method);
        method = new RubyStringIO$i$0$0$each_char(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "each_char", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "each_char", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("each_char", method);
        // puts, print and printf share one native shape: ThreadContext plus an argument array,
        // with arity -1.
        method = new RubyStringIO$i$0$0$puts(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "puts", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "puts", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("puts", method);
        method = new RubyStringIO$i$0$0$isatty(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "isatty", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "isatty", IRubyObject.class, new Class[] {}, false);
        // tty? is added before isatty, and tty? is also the name that addBoundMethod records for
        // isatty further down.
        cls.addMethodAtBootTimeOnly("tty?", method);
        cls.addMethodAtBootTimeOnly("isatty", method);
        // initialize and initialize_copy are the only entries built with Visibility.PRIVATE, so
        // Ruby code cannot call them with an explicit receiver. Every other entry is PUBLIC.
        method = new RubyStringIO$i$0$2$initialize(cls, Visibility.PRIVATE);
        populateMethod(method, -1, "initialize", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "initialize", IRubyObject.class, new Class[] {IRubyObject[].class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("initialize", method);
        method = new RubyStringIO$i$1$0$set_pos(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "set_pos", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "set_pos", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("pos=", method);
        method = new RubyStringIO$i$0$0$fileno(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "fileno", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "fileno", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("fileno", method);
        method = new RubyStringIO$i$0$0$lineno(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "lineno", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "lineno", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("lineno", method);
        method = new RubyStringIO$i$1$0$truncate(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "truncate", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "truncate", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("truncate", method);
        method = new RubyStringIO$i$0$0$closed_p(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "closed_p", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "closed_p", IRubyObject.class, new Class[] {}, false);
        // Java names ending in _p become Ruby predicate names ending in ?. closed_p becomes
        // closed?, and closed_write_p and closed_read_p follow the same rule.
        cls.addMethodAtBootTimeOnly("closed?", method);
        // each_byte19 is registered here unconditionally, outside the compatibility check, so
        // each_byte uses it under every compat setting. Its Ruby name drops the 19 suffix.
        method = new RubyStringIO$i$0$0$each_byte19(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "each_byte19", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "each_byte19", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("each_byte", method);
        // lines, each and each_line share one native shape: ThreadContext, an argument array and a
        // block.
        method = new RubyStringIO$i$0$1$lines(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "lines", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "lines", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("lines", method);
        method = new RubyStringIO$i$0$0$closed_write_p(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "closed_write_p", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "closed_write_p", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("closed_write?", method);
        // each takes a variable argument list and a block. It is one of the three names given to
        // the AST inspector in the static block, along with gets and readline.
        method = new RubyStringIO$i$0$1$each(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "each", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "each", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("each", method);
        method = new RubyStringIO$i$0$2$reopen(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "reopen", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "reopen", IRubyObject.class, new Class[] {IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("reopen", method);
        method = new RubyStringIO$i$0$0$bytes(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "bytes", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "bytes", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("bytes", method);
        method = new RubyStringIO$i$0$0$readchar(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "readchar", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "readchar", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("readchar", method);
        // readbyte shares the readchar invoker built here. Under 1.9 compatibility only readchar
        // is re-added, so readbyte keeps this invoker.
        cls.addMethodAtBootTimeOnly("readbyte", method);
        method = new RubyStringIO$i$0$0$rewind(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "rewind", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "rewind", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("rewind", method);
        method = new RubyStringIO$i$0$0$close_read(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "close_read", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "close_read", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("close_read", method);
        method = new RubyStringIO$i$0$2$sysread(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "sysread", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "sysread", IRubyObject.class, new Class[] {IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("sysread", method);
        method = new RubyStringIO$i$0$0$close_write(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "close_write", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "close_write", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("close_write", method);
        method = new RubyStringIO$i$0$0$sync(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "sync", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "sync", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("sync", method);
        // This is the first ungetc entry. The 1.9 block adds ungetc19 under the same name, and
        // that version takes a ThreadContext as well as the character argument.
        method = new RubyStringIO$i$1$0$ungetc(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "ungetc", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "ungetc", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("ungetc", method);
        method = new RubyStringIO$i$1$0$write(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "write", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "write", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("write", method);
        // write and syswrite share one invoker. addBoundMethod records only write.
        cls.addMethodAtBootTimeOnly("syswrite", method);
        method = new RubyStringIO$i$0$0$length(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "length", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "length", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("length", method);
        // size is an alias of length through the same invoker. Only length is recorded as the
        // bound name.
        cls.addMethodAtBootTimeOnly("size", method);
        // This path takes no context. path19, added under the same name in the 1.9 block, takes a
        // ThreadContext.
        method = new RubyStringIO$i$0$0$path(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "path", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "path", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("path", method);
        // read and sysread have the same native shape, an IRubyObject[] with no ThreadContext, but
        // they are separate Java methods with their own invokers.
        method = new RubyStringIO$i$0$2$read(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "read", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "read", IRubyObject.class, new Class[] {IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("read", method);
        method = new RubyStringIO$i$0$0$printf(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "printf", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "printf", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("printf", method);
        method = new RubyStringIO$i$0$1$each_line(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "each_line", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "each_line", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("each_line", method);
        method = new RubyStringIO$i$1$0$putc(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "putc", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "putc", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("putc", method);
        method = new RubyStringIO$i$0$1$readline(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "readline", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "readline", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("readline", method);
        method = new RubyStringIO$i$0$0$closed_read_p(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "closed_read_p", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "closed_read_p", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("closed_read?", method);
        // gets and readline share the native shape ThreadContext plus an argument array, but each
        // has its own invoker.
        method = new RubyStringIO$i$0$1$gets(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "gets", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "gets", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("gets", method);
        method = new RubyStringIO$i$0$0$pid(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "pid", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "pid", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("pid", method);
        // initialize_copy takes the source object as its single argument and, like initialize, is
        // private.
        method = new RubyStringIO$i$1$0$initialize_copy(cls, Visibility.PRIVATE);
        populateMethod(method, 1, "initialize_copy", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "initialize_copy", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("initialize_copy", method);
        method = new RubyStringIO$i$0$0$fcntl(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "fcntl", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "fcntl", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("fcntl", method);
        // This is the common print. A second print, print19, is added under the same Ruby name
        // when 1.9 compatibility is on.
        method = new RubyStringIO$i$0$0$print(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "print", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "print", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("print", method);
        method = new RubyStringIO$i$0$1$seek(cls, Visibility.PUBLIC);
        populateMethod(method, -1, "seek", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "seek", IRubyObject.class, new Class[] {IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("seek", method);
        method = new RubyStringIO$i$0$0$flush(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "flush", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "flush", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("flush", method);
        method = new RubyStringIO$i$0$0$getc(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "getc", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "getc", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("getc", method);
        // getbyte is bound to this getc invoker. The 1.9 block re-adds getc but leaves getbyte
        // alone, so getbyte keeps the invoker built here under every setting.
        cls.addMethodAtBootTimeOnly("getbyte", method);
        method = new RubyStringIO$i$0$0$fsync(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "fsync", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "fsync", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("fsync", method);
        method = new RubyStringIO$i$1$0$append(cls, Visibility.PUBLIC);
        populateMethod(method, 1, "append", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "append", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject.class}, false);
        // The Java method append is exposed as the operator <<, the only Ruby name here that is
        // not an identifier.
        cls.addMethodAtBootTimeOnly("<<", method);
        method = new RubyStringIO$i$0$0$string(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "string", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "string", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("string", method);
        method = new RubyStringIO$i$0$0$chars(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "chars", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "chars", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("chars", method);
        method = new RubyStringIO$i$0$0$eof(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "eof", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "eof", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("eof", method);
        // eof? aliases eof through the shared invoker, and only eof is recorded later as the bound
        // name.
        cls.addMethodAtBootTimeOnly("eof?", method);
        method = new RubyStringIO$i$0$0$binmode(cls, Visibility.PUBLIC);
        populateMethod(method, 0, "binmode", false, CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(org.jruby.RubyStringIO.class, "binmode", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("binmode", method);
        // Records, for each common instance entry, the fully qualified Java name against one Ruby
        // name. Where an invoker was added under several names, the first name passed to
        // addMethodAtBootTimeOnly is the one recorded: pos not tell, tty? not isatty, readchar not
        // readbyte, write not syswrite, length not size, getc not getbyte, eof not eof?.
        ruby.addBoundMethod("org.jruby.RubyStringIO.set_sync", "sync=");
        ruby.addBoundMethod("org.jruby.RubyStringIO.set_lineno", "lineno=");
        ruby.addBoundMethod("org.jruby.RubyStringIO.readlines", "readlines");
        ruby.addBoundMethod("org.jruby.RubyStringIO.set_string", "string=");
        ruby.addBoundMethod("org.jruby.RubyStringIO.close", "close");
        ruby.addBoundMethod("org.jruby.RubyStringIO.pos", "pos");
        ruby.addBoundMethod("org.jruby.RubyStringIO.each_char", "each_char");
        ruby.addBoundMethod("org.jruby.RubyStringIO.puts", "puts");
        ruby.addBoundMethod("org.jruby.RubyStringIO.isatty", "tty?");
        ruby.addBoundMethod("org.jruby.RubyStringIO.initialize", "initialize");
        ruby.addBoundMethod("org.jruby.RubyStringIO.set_pos", "pos=");
        ruby.addBoundMethod("org.jruby.RubyStringIO.fileno", "fileno");
        ruby.addBoundMethod("org.jruby.RubyStringIO.lineno", "lineno");
        ruby.addBoundMethod("org.jruby.RubyStringIO.truncate", "truncate");
        ruby.addBoundMethod("org.jruby.RubyStringIO.closed_p", "closed?");
        // The bound Java name keeps the 19 suffix while the Ruby name does not, matching how
        // each_byte was registered above.
        ruby.addBoundMethod("org.jruby.RubyStringIO.each_byte19", "each_byte");
        ruby.addBoundMethod("org.jruby.RubyStringIO.lines", "lines");
        ruby.addBoundMethod("org.jruby.RubyStringIO.closed_write_p", "closed_write?");
        ruby.addBoundMethod("org.jruby.RubyStringIO.each", "each");
        ruby.addBoundMethod("org.jruby.RubyStringIO.reopen", "reopen");
        ruby.addBoundMethod("org.jruby.RubyStringIO.bytes", "bytes");
        ruby.addBoundMethod("org.jruby.RubyStringIO.readchar", "readchar");
        ruby.addBoundMethod("org.jruby.RubyStringIO.rewind", "rewind");
        ruby.addBoundMethod("org.jruby.RubyStringIO.close_read", "close_read");
        ruby.addBoundMethod("org.jruby.RubyStringIO.sysread", "sysread");
        ruby.addBoundMethod("org.jruby.RubyStringIO.close_write", "close_write");
        ruby.addBoundMethod("org.jruby.RubyStringIO.sync", "sync");
        ruby.addBoundMethod("org.jruby.RubyStringIO.ungetc", "ungetc");
        ruby.addBoundMethod("org.jruby.RubyStringIO.write", "write");
        ruby.addBoundMethod("org.jruby.RubyStringIO.length", "length");
        ruby.addBoundMethod("org.jruby.RubyStringIO.path", "path");
        ruby.addBoundMethod("org.jruby.RubyStringIO.read", "read");
        ruby.addBoundMethod("org.jruby.RubyStringIO.printf", "printf");
        ruby.addBoundMethod("org.jruby.RubyStringIO.each_line", "each_line");
        ruby.addBoundMethod("org.jruby.RubyStringIO.putc", "putc");
        ruby.addBoundMethod("org.jruby.RubyStringIO.readline", "readline");
        ruby.addBoundMethod("org.jruby.RubyStringIO.closed_read_p", "closed_read?");
        ruby.addBoundMethod("org.jruby.RubyStringIO.gets", "gets");
        ruby.addBoundMethod("org.jruby.RubyStringIO.pid", "pid");
        ruby.addBoundMethod("org.jruby.RubyStringIO.initialize_copy", "initialize_copy");
        ruby.addBoundMethod("org.jruby.RubyStringIO.fcntl", "fcntl");
        ruby.addBoundMethod("org.jruby.RubyStringIO.print", "print");
        ruby.addBoundMethod("org.jruby.RubyStringIO.seek", "seek");
        ruby.addBoundMethod("org.jruby.RubyStringIO.flush", "flush");
        ruby.addBoundMethod("org.jruby.RubyStringIO.getc", "getc");
        ruby.addBoundMethod("org.jruby.RubyStringIO.fsync", "fsync");
        // The Java name append maps to the Ruby operator name, matching its registration above.
        ruby.addBoundMethod("org.jruby.RubyStringIO.append", "<<");
        ruby.addBoundMethod("org.jruby.RubyStringIO.string", "string");
        ruby.addBoundMethod("org.jruby.RubyStringIO.chars", "chars");
        ruby.addBoundMethod("org.jruby.RubyStringIO.eof", "eof");
        ruby.addBoundMethod("org.jruby.RubyStringIO.binmode", "binmode");
        // Only RUBY1_9 and BOTH reach this block. It runs after the common entries, so getc,
        // ungetc, path, readchar and print are each added a second time, last. readpartial and
        // read_nonblock are the only names that exist solely under these settings.
        if (compat == CompatVersion.RUBY1_9 || compat == CompatVersion.BOTH) {
            // Unlike the common getc, getc19 receives the ThreadContext and no other parameter.
            method = new RubyStringIO$i$0$0$getc19(cls, Visibility.PUBLIC);
            populateMethod(method, 0, "getc19", false, CallConfiguration.FrameNoneScopeNone, false);
            method.setNativeCall(org.jruby.RubyStringIO.class, "getc19", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("getc", method);
            method = new RubyStringIO$i$1$0$ungetc19(cls, Visibility.PUBLIC);
            populateMethod(method, 1, "ungetc19", false, CallConfiguration.FrameNoneScopeNone, false);
            method.setNativeCall(org.jruby.RubyStringIO.class, "ungetc19", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("ungetc", method);
            // readpartial and read_nonblock both take the thread context and a variable argument
            // list. Neither has a counterpart among the common entries.
            method = new RubyStringIO$i$0$1$readpartial(cls, Visibility.PUBLIC);
            populateMethod(method, -1, "readpartial", false, CallConfiguration.FrameNoneScopeNone, false);
            method.setNativeCall(org.jruby.RubyStringIO.class, "readpartial", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("readpartial", method);
            method = new RubyStringIO$i$0$0$path19(cls, Visibility.PUBLIC);
            populateMethod(method, 0, "path19", false, CallConfiguration.FrameNoneScopeNone, false);
            method.setNativeCall(org.jruby.RubyStringIO.class, "path19", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("path", method);
            // readchar19 is added under readchar only. The common readchar invoker remains
            // reachable under readbyte.
            method = new RubyStringIO$i$0$0$readchar19(cls, Visibility.PUBLIC);
            populateMethod(method, 0, "readchar19", false, CallConfiguration.FrameNoneScopeNone, false);
            method.setNativeCall(org.jruby.RubyStringIO.class, "readchar19", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("readchar", method);
            method = new RubyStringIO$i$0$1$read_nonblock(cls, Visibility.PUBLIC);
            populateMethod(method, -1, "read_nonblock", false, CallConfiguration.FrameNoneScopeNone, false);
            method.setNativeCall(org.jruby.RubyStringIO.class, "read_nonblock", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("read_nonblock", method);
            // print19 keeps arity -1 and the same parameter types as the common print; only the
            // Java method it calls differs.
            method = new RubyStringIO$i$0$0$print19(cls, Visibility.PUBLIC);
            populateMethod(method, -1, "print19", false, CallConfiguration.FrameNoneScopeNone, false);
            method.setNativeCall(org.jruby.RubyStringIO.class, "print19", IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("print", method);
            // Bindings for the 1.9 invokers. The qualified Java names end in 19 where the Ruby
            // names do not. getc, ungetc, path, readchar and print each gain a second Java name
            // alongside the one recorded in the earlier batch.
            ruby.addBoundMethod("org.jruby.RubyStringIO.getc19", "getc");
            ruby.addBoundMethod("org.jruby.RubyStringIO.ungetc19", "ungetc");
            ruby.addBoundMethod("org.jruby.RubyStringIO.readpartial", "readpartial");
            ruby.addBoundMethod("org.jruby.RubyStringIO.path19", "path");
            ruby.addBoundMethod("org.jruby.RubyStringIO.readchar19", "readchar");
            ruby.addBoundMethod("org.jruby.RubyStringIO.read_nonblock", "read_nonblock");
            ruby.addBoundMethod("org.jruby.RubyStringIO.print19", "print");
        }
    }
}
