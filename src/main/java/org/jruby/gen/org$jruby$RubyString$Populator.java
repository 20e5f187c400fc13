/*
 * Registers the Java implementations behind Ruby String methods on a class and its singleton
 * class, choosing implementation sets by the runtime's compat version. The static block hands
 * ASTInspector a list of Ruby method names. populate builds one JavaMethod per implementation and
 * sets its arity, Java name and call configuration through populateMethod. Where one is given,
 * setNativeCall describes the RubyString method behind it; the object is then added under each of
 * its Ruby names, and bound-method entries are recorded with the runtime. Four sections run in
 * order: try_convert, a shared group for all versions, a RUBY1_8 group and a RUBY1_9 group, with
 * BOTH entering all four.
 */
package org.jruby.gen;

import org.jruby.CompatVersion;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.RubyString$i$0$0$ascii_only_p;
import org.jruby.RubyString$i$0$0$bytes;
import org.jruby.RubyString$i$0$0$bytesize;
import org.jruby.RubyString$i$0$0$capitalize;
import org.jruby.RubyString$i$0$0$capitalize19;
import org.jruby.RubyString$i$0$0$capitalize_bang;
import org.jruby.RubyString$i$0$0$capitalize_bang19;
import org.jruby.RubyString$i$0$0$chars18;
import org.jruby.RubyString$i$0$0$chars19;
import org.jruby.RubyString$i$0$0$chop;
import org.jruby.RubyString$i$0$0$chop19;
import org.jruby.RubyString$i$0$0$chop_bang;
import org.jruby.RubyString$i$0$0$chop_bang19;
import org.jruby.RubyString$i$0$0$chr;
import org.jruby.RubyString$i$0$0$clear;
import org.jruby.RubyString$i$0$0$codepoints;
import org.jruby.RubyString$i$0$0$downcase;
import org.jruby.RubyString$i$0$0$downcase19;
import org.jruby.RubyString$i$0$0$downcase_bang;
import org.jruby.RubyString$i$0$0$downcase_bang19;
import org.jruby.RubyString$i$0$0$dump;
import org.jruby.RubyString$i$0$0$dump19;
import org.jruby.RubyString$i$0$0$each_byte19;
import org.jruby.RubyString$i$0$0$each_char18;
import org.jruby.RubyString$i$0$0$each_char19;
import org.jruby.RubyString$i$0$0$each_codepoint;
import org.jruby.RubyString$i$0$0$empty_p;
import org.jruby.RubyString$i$0$0$encoding;
import org.jruby.RubyString$i$0$0$hash;
import org.jruby.RubyString$i$0$0$hex;
import org.jruby.RubyString$i$0$0$hex19;
import org.jruby.RubyString$i$0$0$inspect;
import org.jruby.RubyString$i$0$0$inspect19;
import org.jruby.RubyString$i$0$0$intern;
import org.jruby.RubyString$i$0$0$intern19;
import org.jruby.RubyString$i$0$0$length;
import org.jruby.RubyString$i$0$0$length19;
import org.jruby.RubyString$i$0$0$lstrip;
import org.jruby.RubyString$i$0$0$lstrip19;
import org.jruby.RubyString$i$0$0$lstrip_bang;
import org.jruby.RubyString$i$0$0$lstrip_bang19;
import org.jruby.RubyString$i$0$0$oct;
import org.jruby.RubyString$i$0$0$oct19;
import org.jruby.RubyString$i$0$0$ord;
import org.jruby.RubyString$i$0$0$reverse;
import org.jruby.RubyString$i$0$0$reverse19;
import org.jruby.RubyString$i$0$0$reverse_bang;
import org.jruby.RubyString$i$0$0$reverse_bang19;
import org.jruby.RubyString$i$0$0$rstrip;
import org.jruby.RubyString$i$0$0$rstrip19;
import org.jruby.RubyString$i$0$0$rstrip_bang;
import org.jruby.RubyString$i$0$0$rstrip_bang19;
import org.jruby.RubyString$i$0$0$strip;
import org.jruby.RubyString$i$0$0$strip19;
import org.jruby.RubyString$i$0$0$strip_bang;
import org.jruby.RubyString$i$0$0$strip_bang19;
import org.jruby.RubyString$i$0$0$succ;
import org.jruby.RubyString$i$0$0$succ19;
import org.jruby.RubyString$i$0$0$succ_bang;
import org.jruby.RubyString$i$0$0$succ_bang19;
import org.jruby.RubyString$i$0$0$swapcase;
import org.jruby.RubyString$i$0$0$swapcase19;
import org.jruby.RubyString$i$0$0$swapcase_bang;
import org.jruby.RubyString$i$0$0$swapcase_bang19;
import org.jruby.RubyString$i$0$0$to_c;
import org.jruby.RubyString$i$0$0$to_f;
import org.jruby.RubyString$i$0$0$to_f19;
import org.jruby.RubyString$i$0$0$to_r;
import org.jruby.RubyString$i$0$0$to_s;
import org.jruby.RubyString$i$0$0$upcase;
import org.jruby.RubyString$i$0$0$upcase19;
import org.jruby.RubyString$i$0$0$upcase_bang;
import org.jruby.RubyString$i$0$0$upcase_bang19;
import org.jruby.RubyString$i$0$0$valid_encoding_p;
import org.jruby.RubyString$i$1$0$casecmp;
import org.jruby.RubyString$i$1$0$casecmp19;
import org.jruby.RubyString$i$1$0$concat;
import org.jruby.RubyString$i$1$0$concat19;
import org.jruby.RubyString$i$1$0$crypt;
import org.jruby.RubyString$i$1$0$force_encoding;
import org.jruby.RubyString$i$1$0$getbyte;
import org.jruby.RubyString$i$1$0$include_p;
import org.jruby.RubyString$i$1$0$include_p19;
import org.jruby.RubyString$i$1$0$match;
import org.jruby.RubyString$i$1$0$op_cmp;
import org.jruby.RubyString$i$1$0$op_cmp19;
import org.jruby.RubyString$i$1$0$op_equal;
import org.jruby.RubyString$i$1$0$op_equal19;
import org.jruby.RubyString$i$1$0$op_format;
import org.jruby.RubyString$i$1$0$op_ge;
import org.jruby.RubyString$i$1$0$op_ge19;
import org.jruby.RubyString$i$1$0$op_gt;
import org.jruby.RubyString$i$1$0$op_gt19;
import org.jruby.RubyString$i$1$0$op_le;
import org.jruby.RubyString$i$1$0$op_le19;
import org.jruby.RubyString$i$1$0$op_lt;
import org.jruby.RubyString$i$1$0$op_lt19;
import org.jruby.RubyString$i$1$0$op_match;
import org.jruby.RubyString$i$1$0$op_match19;
import org.jruby.RubyString$i$1$0$op_mul;
import org.jruby.RubyString$i$1$0$op_mul19;
import org.jruby.RubyString$i$1$0$op_plus;
import org.jruby.RubyString$i$1$0$op_plus19;
import org.jruby.RubyString$i$1$0$replace;
import org.jruby.RubyString$i$1$0$replace19;
import org.jruby.RubyString$i$1$0$rpartition;
import org.jruby.RubyString$i$1$0$scan;
import org.jruby.RubyString$i$1$0$scan19;
import org.jruby.RubyString$i$1$0$str_eql_p;
import org.jruby.RubyString$i$1$0$str_eql_p19;
import org.jruby.RubyString$i$1$0$unpack;
import org.jruby.RubyString$i$2$0$insert;
import org.jruby.RubyString$i$2$0$insert19;
import org.jruby.RubyString$i$2$0$setbyte;
import org.jruby.RubyString$i$2$0$tr;
import org.jruby.RubyString$i$2$0$tr19;
import org.jruby.RubyString$i$2$0$tr_bang;
import org.jruby.RubyString$i$2$0$tr_bang19;
import org.jruby.RubyString$i$2$0$tr_s;
import org.jruby.RubyString$i$2$0$tr_s19;
import org.jruby.RubyString$i$2$0$tr_s_bang;
import org.jruby.RubyString$i$2$0$tr_s_bang19;
import org.jruby.RubyString$i$center;
import org.jruby.RubyString$i$center19;
import org.jruby.RubyString$i$chomp;
import org.jruby.RubyString$i$chomp19;
import org.jruby.RubyString$i$chomp_bang;
import org.jruby.RubyString$i$chomp_bang19;
import org.jruby.RubyString$i$count;
import org.jruby.RubyString$i$count19;
import org.jruby.RubyString$i$delete;
import org.jruby.RubyString$i$delete19;
import org.jruby.RubyString$i$delete_bang;
import org.jruby.RubyString$i$delete_bang19;
import org.jruby.RubyString$i$each18;
import org.jruby.RubyString$i$each_line18;
import org.jruby.RubyString$i$each_line19;
import org.jruby.RubyString$i$encode;
import org.jruby.RubyString$i$encode_bang;
import org.jruby.RubyString$i$end_with_p;
import org.jruby.RubyString$i$gsub;
import org.jruby.RubyString$i$gsub19;
import org.jruby.RubyString$i$gsub_bang;
import org.jruby.RubyString$i$gsub_bang19;
import org.jruby.RubyString$i$index;
import org.jruby.RubyString$i$index19;
import org.jruby.RubyString$i$initialize;
import org.jruby.RubyString$i$initialize19;
import org.jruby.RubyString$i$lines;
import org.jruby.RubyString$i$lines18;
import org.jruby.RubyString$i$ljust;
import org.jruby.RubyString$i$ljust19;
import org.jruby.RubyString$i$match19;
import org.jruby.RubyString$i$op_aref;
import org.jruby.RubyString$i$op_aref19;
import org.jruby.RubyString$i$op_aset;
import org.jruby.RubyString$i$op_aset19;
import org.jruby.RubyString$i$partition;
import org.jruby.RubyString$i$rindex;
import org.jruby.RubyString$i$rindex19;
import org.jruby.RubyString$i$rjust;
import org.jruby.RubyString$i$rjust19;
import org.jruby.RubyString$i$slice_bang;
import org.jruby.RubyString$i$slice_bang19;
import org.jruby.RubyString$i$split;
import org.jruby.RubyString$i$split19;
import org.jruby.RubyString$i$squeeze;
import org.jruby.RubyString$i$squeeze19;
import org.jruby.RubyString$i$squeeze_bang;
import org.jruby.RubyString$i$squeeze_bang19;
import org.jruby.RubyString$i$start_with_p;
import org.jruby.RubyString$i$sub;
import org.jruby.RubyString$i$sub19;
import org.jruby.RubyString$i$sub_bang;
import org.jruby.RubyString$i$sub_bang19;
import org.jruby.RubyString$i$sum;
import org.jruby.RubyString$i$to_i;
import org.jruby.RubyString$i$to_i19;
import org.jruby.RubyString$i$upto18;
import org.jruby.RubyString$i$upto19;
import org.jruby.RubyString$s$1$0$try_convert;
import org.jruby.RubySymbol;
import org.jruby.anno.TypePopulator;
import org.jruby.compiler.ASTInspector;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Holds no fields and declares no constructor, so it is built through the default no-argument
 * constructor and keeps its working state in populate's locals. Its effects are writes into
 * objects it is handed or reaches from them: the class, that class's singleton class and its
 * runtime. It also gives ASTInspector a name list once, when the class is initialized.
 */
public class org$jruby$RubyString$Populator extends TypePopulator {
    static {
        // Runs once, when the JVM initializes this class, so these names are handed over before
        // any populate call on an instance. The sixteen entries are Ruby method names, not Java
        // ones: "slice!" appears rather than slice_bang or slice_bang19. "[]" and "slice" are
        // listed separately although one JavaMethod backs both within each compat group. The list
        // is the same for every compat version, so "to_r" and "to_c", which populate adds only in
        // its RUBY1_9 and BOTH group, are listed even under RUBY1_8. A Ruby name renamed in
        // populate needs the same change here to stay matched.
        ASTInspector.addScopeAwareMethods(
                "sub",
                "gsub",
                "index",
                "[]",
                "gsub!",
                "to_r",
                "=~",
                "slice!",
                "rindex",
                "scan",
                "slice",
                "split",
                "match",
                "to_c",
                "sub!",
                "[]=");
    }
    
    /**
     * Runs as one straight pass with no loops, no early return and no result; the only branching
     * is on compatVersion. Each JavaMethod goes through the same steps in this order: construction
     * against a module and a visibility, populateMethod, an optional setNativeCall, then one or
     * more adds by Ruby name. Within a group, the bound-method entries come after that group's
     * adds. A null cls throws NullPointerException at getSingletonClass, before anything is
     * registered.
     */
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // Methods added to a class's singleton class are called on the class object itself, so
        // try_convert becomes String.try_convert rather than a method of string instances. This
        // reference goes only to try_convert's constructor and add; instance methods are built
        // against cls and added to it instead.
        RubyClass singletonClass = cls.getSingletonClass();
        // Read once into a local, so the three version tests below all see one value. They compare
        // with == against the named constants. A value matching none of RUBY1_8, RUBY1_9 or BOTH
        // would skip try_convert and both conditional groups, leaving only the shared group
        // registered.
        CompatVersion compatVersion = cls.getRuntime().getInstanceConfig().getCompatVersion();
        // The same runtime object that cls.getRuntime() returned for the config above. From here
        // on it serves only addBoundMethod, which takes a key built from the Java method name and
        // the Ruby name the method was added under.
        Ruby runtime = cls.getRuntime();
        // This one variable is reassigned for every method. An alias add, such as "to_str" at line
        // 342, must come before the next "new". Placed after it, the alias would be bound to the
        // following method.
        JavaMethod javaMethod;
        // Trace per setting: RUBY1_9 enters here, skips the 1.8 group and enters the 1.9 group.
        // RUBY1_8 skips here, runs the shared group and enters only the 1.8 group. BOTH enters all
        // three conditional blocks, in file order. So try_convert is registered only for RUBY1_9
        // and BOTH, and under RUBY1_8 this populator adds no try_convert at all.
        if (compatVersion == CompatVersion.RUBY1_9 || compatVersion == CompatVersion.BOTH) {
            // The one JavaMethod in populate constructed against singletonClass instead of cls. In
            // this method, the module given to each constructor is the same module the object is
            // later added to. That pairing holds for singletonClass here just as it does for cls
            // below.
            javaMethod = new RubyString$s$1$0$try_convert(singletonClass, Visibility.PUBLIC);
            // The fourth argument is true here and false in each instance registration below,
            // matching the one registration that goes to the singleton class. Arity 1 fixes
            // String.try_convert at exactly one Ruby argument.
            populateMethod(javaMethod, 1, "try_convert", true, CallConfiguration.FrameNoneScopeNone, false);
            // For instance registrations, setting ThreadContext and Block aside leaves one
            // parameter per unit of arity. For example, rpartition has arity 1 and (ThreadContext,
            // IRubyObject), and tr has arity 2 with two IRubyObject. This call breaks that count
            // by listing two IRubyObject for arity 1, and it ends with true where each instance
            // native call ends with false.
            javaMethod.setNativeCall(RubyString.class, "try_convert", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, true);
            // Goes to singletonClass, not cls, so it is not among the String instance methods
            // registered below.
            singletonClass.addMethodAtBootTimeOnly("try_convert", javaMethod);
            // Made right after its single add, while the other groups batch their bound entries
            // after all their adds. The key is the literal prefix org.jruby.RubyString. plus the
            // Java method name. Here the Java and Ruby names coincide, giving
            // org.jruby.RubyString.try_convert paired with "try_convert".
            runtime.addBoundMethod("org.jruby.RubyString.try_convert", "try_convert");
        }
        // From here through line 377, each Ruby name is registered under every compat version with
        // a single Java implementation.
        javaMethod = new RubyString$i$1$0$unpack(cls, Visibility.PUBLIC);
        // Arguments after the JavaMethod, in order: the arity, the Java method name, a flag that
        // is true only for try_convert, the call configuration, and a final false passed by each
        // call in populate. Arities here are 0, 1 and 2 for fixed argument counts and -1 for a
        // variable count. The name string belongs to the Java method, the same one the native call
        // that follows describes.
        populateMethod(javaMethod, 1, "unpack", false, CallConfiguration.FrameNoneScopeNone, false);
        // The native-call parameter list must match the Java method's own parameters exactly,
        // which is why it differs from method to method. unpack takes only the argument, with no
        // ThreadContext, while rpartition at line 284 takes ThreadContext first.
        javaMethod.setNativeCall(RubyString.class, "unpack", RubyArray.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("unpack", javaMethod);
        // rpartition is fixed at one argument with a native call, while partition in this same
        // group is registered with arity -1 and no native call. The pair is therefore not set up
        // the same way; each registration follows its own Java method's shape.
        javaMethod = new RubyString$i$1$0$rpartition(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "rpartition", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyString.class, "rpartition", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("rpartition", javaMethod);
        // The native call passes ThreadContext alone and declares RubyBoolean as its return class.
        // It is one of three here naming RubyBoolean, the others being include_p and include_p19.
        // Predicates added later, such as valid_encoding_p and ascii_only_p, declare IRubyObject
        // instead.
        javaMethod = new RubyString$i$0$0$empty_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "empty_p", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyString.class, "empty_p", RubyBoolean.class, new Class[] {ThreadContext.class}, false);
        // The Java name, empty_p, goes to populateMethod and setNativeCall. The Ruby name,
        // "empty?", goes to addMethodAtBootTimeOnly and to addBoundMethod's second argument. The
        // same split applies to _bang and "!" names and to op_ names, such as op_format and "%" at
        // line 315.
        cls.addMethodAtBootTimeOnly("empty?", javaMethod);
        // Block is in the native parameter list but not in the arity. bytes has arity 0 and
        // parameters (ThreadContext, Block), so str.bytes with no argument matches, and a block
        // given to the call travels apart from the counted arguments. each_byte19 below has the
        // same shape.
        javaMethod = new RubyString$i$0$0$bytes(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "bytes", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyString.class, "bytes", IRubyObject.class, new Class[] {ThreadContext.class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("bytes", javaMethod);
        // hash, like bytesize below, is bound with an empty parameter array, so it receives
        // neither ThreadContext nor any argument, and it declares RubyFixnum as return class. No
        // receiver parameter is listed because the target is an instance method of RubyString,
        // whose receiver is implicit in Java; arity 0 and the empty array agree.
        javaMethod = new RubyString$i$0$0$hash(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "hash", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyString.class, "hash", RubyFixnum.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("hash", javaMethod);
        javaMethod = new RubyString$i$0$0$bytesize(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "bytesize", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyString.class, "bytesize", RubyFixnum.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("bytesize", javaMethod);
        // Ruby parses str % arg as a call of "%" with one argument, so this operator takes the
        // fixed arity 1 and a native call with ThreadContext and one IRubyObject. With several
        // values, as in "%s-%s" % ["a", "b"], they arrive as one array argument, which keeps the
        // count at 1.
        javaMethod = new RubyString$i$1$0$op_format(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_format", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyString.class, "op_format", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("%", javaMethod);
        // The first variable-arity registration: arity -1, and populateMethod goes straight to the
        // add with no setNativeCall. In this method, each -1 registration skips the native call,
        // and each fixed-arity one describes a native call between populateMethod and its add.
        javaMethod = new RubyString$i$sum(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "sum", false, CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("sum", javaMethod);
        // tr_bang19 is registered as "tr!" outside both compat blocks, so it is added under every
        // compat version. Under RUBY1_8 and BOTH, the 1.8 block adds tr_bang under the same Ruby
        // name later, at line 632. The 1.9 block adds nothing for "tr!". Moving this registration
        // into a block, or past line 632, changes the order of the two adds for that name.
        javaMethod = new RubyString$i$2$0$tr_bang19(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 2, "tr_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyString.class, "tr_bang19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("tr!", javaMethod);
        // crypt declares RubyString, not IRubyObject, as its return class. A JVM method is
        // identified by its parameter and return types together, so this class has to equal the
        // declared return type of the RubyString.crypt being described. Its parameters are
        // ThreadContext and the salt argument.
        javaMethod = new RubyString$i$1$0$crypt(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "crypt", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyString.class, "crypt", RubyString.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("crypt", javaMethod);
        javaMethod = new RubyString$i$0$0$to_s(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "to_s", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyString.class, "to_s", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("to_s", javaMethod);
        // to_str is bound to the same JavaMethod object as to_s, but the bound entry at line 373
        // names only "to_s". The bound entry for an alias group always carries the first Ruby name
        // added. The same rule holds for succ and next, succ! and next!, length and size, [] and
        // slice, to_sym and intern, concat and <<, and replace and initialize_copy.
        cls.addMethodAtBootTimeOnly("to_str", javaMethod);
        // partition is variable arity with no native call, in contrast to rpartition above. Java
        // and Ruby names coincide, so its bound entry below pairs the key ending in partition with
        // "partition".
        javaMethod = new RubyString$i$partition(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "partition", false, CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("partition", javaMethod);
        // end_with_p becomes the Ruby name "end_with?", and start_with_p below becomes
        // "start_with?". Both take a variable count. A call such as str.end_with?("a", "b"), which
        // tests two suffixes, passes two arguments to the same -1 registration as a one-suffix
        // call.
        javaMethod = new RubyString$i$end_with_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "end_with_p", false, CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("end_with?", javaMethod);
        // each_byte19 is registered outside both compat blocks, so this 19-suffixed method backs
        // "each_byte" under every compat version, RUBY1_8 included; populate adds no other
        // each_byte. It has arity 0 with (ThreadContext, Block), the same shape as bytes above.
        javaMethod = new RubyString$i$0$0$each_byte19(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "each_byte19", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyString.class, "each_byte19", IRubyObject.class, new Class[] {ThreadContext.class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("each_byte", javaMethod);
        javaMethod = new RubyString$i$start_with_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "start_with_p", false, CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("start_with?", javaMethod);
        // Bound entries for the shared group start here, one per JavaMethod and in the order of
        // the adds above. The first argument is org.jruby.RubyString. plus the Java name, and the
        // second is a Ruby name. For example, op_format pairs with "%" and each_byte19 with
        // "each_byte".
        runtime.addBoundMethod("org.jruby.RubyString.unpack", "unpack");
        runtime.addBoundMethod("org.jruby.RubyString.rpartition", "rpartition");
        runtime.addBoundMethod("org.jruby.RubyString.empty_p", "empty?");
        runtime.addBoundMethod("org.jruby.RubyString.bytes", "bytes");
        runtime.addBoundMethod("org.jruby.RubyString.hash", "hash");
        runtime.addBoundMethod("org.jruby.RubyString.bytesize", "bytesize");
        runtime.addBoundMethod("org.jruby.RubyString.op_format", "%");
        // sum has no native call, yet it gets a bound entry like the rest. The bound lists cover
        // variable-arity registrations too, so they do not track which registrations called
        // setNativeCall.
        runtime.addBoundMethod("org.jruby.RubyString.sum", "sum");
        // This "tr!" entry is made under every compat version. Under RUBY1_8 and BOTH, line 761
        // adds a second "tr!" entry, keyed by tr_bang instead of tr_bang19.
        runtime.addBoundMethod("org.jruby.RubyString.tr_bang19", "tr!");
        runtime.addBoundMethod("org.jruby.RubyString.crypt", "crypt");
        runtime.addBoundMethod("org.jruby.RubyString.to_s", "to_s");
        runtime.addBoundMethod("org.jruby.RubyString.partition", "partition");
        runtime.addBoundMethod("org.jruby.RubyString.end_with_p", "end_with?");
        runtime.addBoundMethod("org.jruby.RubyString.each_byte19", "each_byte");
        runtime.addBoundMethod("org.jruby.RubyString.start_with_p", "start_with?");
        // Entered for RUBY1_8 and BOTH. Under BOTH this block runs before the 1.9 block. For each
        // Ruby name both blocks add, such as "count", "<=>" or "[]", the 1.8 JavaMethod is added
        // first and the 1.9 one second. Of the names added here, "each" and "tr!" are the two the
        // 1.9 block does not add. Under RUBY1_9, "tr!" still gets the shared tr_bang19.
        if (compatVersion == CompatVersion.RUBY1_8 || compatVersion == CompatVersion.BOTH) {
            javaMethod = new RubyString$i$count(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "count", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("count", javaMethod);
            javaMethod = new RubyString$i$0$0$downcase_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "downcase_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "downcase_bang", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("downcase!", javaMethod);
            // tr has fixed arity 2, matching str.tr(from, to), and a native call of ThreadContext
            // plus two IRubyObject. Its 1.9 counterpart tr19 has the same arity and parameters, so
            // the two "tr" registrations differ only in class and Java name.
            javaMethod = new RubyString$i$2$0$tr(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 2, "tr", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "tr", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("tr", javaMethod);
            javaMethod = new RubyString$i$0$0$succ_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "succ_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            // succ_bang is bound with no parameters, while succ at line 453 takes ThreadContext.
            // Each native call follows its own Java method, even between a method and its bang
            // form.
            javaMethod.setNativeCall(RubyString.class, "succ_bang", IRubyObject.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("succ!", javaMethod);
            cls.addMethodAtBootTimeOnly("next!", javaMethod);
            javaMethod = new RubyString$i$0$0$swapcase_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "swapcase_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "swapcase_bang", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("swapcase!", javaMethod);
            // Java name op_cmp, Ruby name "<=>", with one argument for the right operand of a <=>
            // b. Under BOTH, the 1.9 block adds op_cmp19 under "<=>" afterwards. The runtime then
            // receives two bound entries for that Ruby name, keyed by op_cmp and op_cmp19.
            javaMethod = new RubyString$i$1$0$op_cmp(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_cmp", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_cmp", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("<=>", javaMethod);
            // center, like rjust and ljust further down, is variable arity with no native call in
            // both blocks. Calls such as str.center(10) and str.center(10, "*"), with one or two
            // arguments, reach the same registration.
            javaMethod = new RubyString$i$center(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "center", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("center", javaMethod);
            javaMethod = new RubyString$i$1$0$op_match(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_match", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_match", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("=~", javaMethod);
            // each_char18 and each_char19 share one shape, arity 0 with (ThreadContext, Block).
            // They differ in class, Java name and the block that registers them; under BOTH,
            // "each_char" gets each_char18 first, then each_char19.
            javaMethod = new RubyString$i$0$0$each_char18(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "each_char18", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "each_char18", IRubyObject.class, new Class[] {ThreadContext.class, Block.class}, false);
            cls.addMethodAtBootTimeOnly("each_char", javaMethod);
            javaMethod = new RubyString$i$squeeze(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "squeeze", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("squeeze", javaMethod);
            javaMethod = new RubyString$i$rjust(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "rjust", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("rjust", javaMethod);
            javaMethod = new RubyString$i$0$0$hex(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "hex", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "hex", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("hex", javaMethod);
            javaMethod = new RubyString$i$1$0$include_p(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "include_p", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "include_p", RubyBoolean.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("include?", javaMethod);
            javaMethod = new RubyString$i$rindex(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "rindex", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("rindex", javaMethod);
            javaMethod = new RubyString$i$0$0$downcase(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "downcase", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "downcase", RubyString.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("downcase", javaMethod);
            // initialize is registered PRIVATE, the only non-public instance registration in the
            // 1.8 block. Ruby code can then reach it only without an explicit receiver.
            // initialize19 at line 852 keeps the same visibility.
            javaMethod = new RubyString$i$initialize(cls, Visibility.PRIVATE);
            populateMethod(javaMethod, -1, "initialize", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("initialize", javaMethod);
            javaMethod = new RubyString$i$delete_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "delete_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("delete!", javaMethod);
            javaMethod = new RubyString$i$0$0$succ(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "succ", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "succ", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("succ", javaMethod);
            cls.addMethodAtBootTimeOnly("next", javaMethod);
            // index and rindex are variable arity, so str.index("a") and str.index("a", 3) with a
            // start offset fit one registration. Both Ruby names are in the scope-aware list
            // handed to ASTInspector.
            javaMethod = new RubyString$i$index(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "index", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("index", javaMethod);
            // Java name op_mul, Ruby name "*". For str * 3, the count arrives as the one
            // IRubyObject after ThreadContext, not as a Java int, because the native parameter
            // types name IRubyObject.
            javaMethod = new RubyString$i$1$0$op_mul(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_mul", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_mul", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("*", javaMethod);
            javaMethod = new RubyString$i$1$0$op_plus(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_plus", false, CallConfiguration.FrameNoneScopeNone, false);
            // op_plus takes a RubyString parameter, not an IRubyObject. The native signature has
            // to name that exact type, and op_plus19 at line 879 does the same.
            javaMethod.setNativeCall(RubyString.class, "op_plus", IRubyObject.class, new Class[] {ThreadContext.class, RubyString.class}, false);
            cls.addMethodAtBootTimeOnly("+", javaMethod);
            javaMethod = new RubyString$i$0$0$capitalize(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "capitalize", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "capitalize", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("capitalize", javaMethod);
            javaMethod = new RubyString$i$0$0$strip(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "strip", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "strip", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("strip", javaMethod);
            javaMethod = new RubyString$i$0$0$lstrip(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "lstrip", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "lstrip", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("lstrip", javaMethod);
            javaMethod = new RubyString$i$ljust(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "ljust", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("ljust", javaMethod);
            javaMethod = new RubyString$i$0$0$upcase(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "upcase", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "upcase", RubyString.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("upcase", javaMethod);
            javaMethod = new RubyString$i$0$0$oct(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "oct", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "oct", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("oct", javaMethod);
            // slice! takes a variable count, so str.slice!(1) and str.slice!(1, 2) fit the same -1
            // registration. It is in the scope-aware list, as are "[]" and "slice", which are
            // added a few registrations later.
            javaMethod = new RubyString$i$slice_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "slice_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("slice!", javaMethod);
            // In 1.8, "lines" goes to lines18. In 1.9, the Java method is the unsuffixed lines, at
            // line 909. For this pair the plain Java name is the 1.9 one, unlike most pairs in
            // this file.
            javaMethod = new RubyString$i$lines18(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "lines18", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("lines", javaMethod);
            javaMethod = new RubyString$i$split(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "split", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("split", javaMethod);
            // The one registration of "each" in populate. Under RUBY1_8 and BOTH, each18 backs it.
            // Under RUBY1_9, neither this block nor the 1.9 block adds "each", and its bound
            // entry, keyed each18, is made only in this block.
            javaMethod = new RubyString$i$each18(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "each18", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("each", javaMethod);
            // Here match has fixed arity 1 and a native call. The 1.9 version, match19 at line
            // 916, is variable arity with no native call, so the two registrations cannot share a
            // shape.
            javaMethod = new RubyString$i$1$0$match(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "match", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "match", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("match", javaMethod);
            javaMethod = new RubyString$i$0$0$chop(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "chop", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "chop", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("chop", javaMethod);
            javaMethod = new RubyString$i$1$0$op_gt(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_gt", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_gt", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly(">", javaMethod);
            javaMethod = new RubyString$i$0$0$inspect(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "inspect", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "inspect", IRubyObject.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("inspect", javaMethod);
            javaMethod = new RubyString$i$1$0$op_lt(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_lt", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_lt", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("<", javaMethod);
            // sub! is added before sub here. In the 1.9 block sub_bang19 also precedes sub19, with
            // other registrations between them. Both are variable arity, fitting str.sub(pattern,
            // replacement) as well as str.sub(pattern) with a block.
            javaMethod = new RubyString$i$sub_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "sub_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("sub!", javaMethod);
            javaMethod = new RubyString$i$sub(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "sub", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("sub", javaMethod);
            // op_aref is added as "[]" and then as "slice", so str[0] and str.slice(0) reach one
            // JavaMethod. Variable arity admits str[1] with one argument and str[1, 2] with two.
            javaMethod = new RubyString$i$op_aref(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "op_aref", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("[]", javaMethod);
            cls.addMethodAtBootTimeOnly("slice", javaMethod);
            // to_f is bound with an empty parameter array and no ThreadContext. to_i, two
            // registrations later, is variable arity with no native call and takes an optional
            // base, as in "ff".to_i(16).
            javaMethod = new RubyString$i$0$0$to_f(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "to_f", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "to_f", IRubyObject.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("to_f", javaMethod);
            javaMethod = new RubyString$i$0$0$dump(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "dump", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "dump", IRubyObject.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("dump", javaMethod);
            javaMethod = new RubyString$i$to_i(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "to_i", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("to_i", javaMethod);
            javaMethod = new RubyString$i$gsub_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "gsub_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("gsub!", javaMethod);
            javaMethod = new RubyString$i$1$0$op_ge(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_ge", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_ge", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly(">=", javaMethod);
            javaMethod = new RubyString$i$0$0$rstrip(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "rstrip", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "rstrip", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("rstrip", javaMethod);
            javaMethod = new RubyString$i$1$0$casecmp(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "casecmp", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "casecmp", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("casecmp", javaMethod);
            javaMethod = new RubyString$i$0$0$swapcase(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "swapcase", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "swapcase", RubyString.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("swapcase", javaMethod);
            javaMethod = new RubyString$i$0$0$upcase_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "upcase_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "upcase_bang", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("upcase!", javaMethod);
            // "==" and "eql?" are separate JavaMethods: op_equal here and str_eql_p further down.
            // Each has one argument and a ThreadContext native call, so a change to one Ruby name
            // does not reach the other.
            javaMethod = new RubyString$i$1$0$op_equal(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_equal", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_equal", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("==", javaMethod);
            javaMethod = new RubyString$i$delete(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "delete", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("delete", javaMethod);
            javaMethod = new RubyString$i$0$0$length(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "length", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "length", RubyFixnum.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("length", javaMethod);
            cls.addMethodAtBootTimeOnly("size", javaMethod);
            javaMethod = new RubyString$i$0$0$rstrip_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "rstrip_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "rstrip_bang", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("rstrip!", javaMethod);
            javaMethod = new RubyString$i$2$0$tr_s_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 2, "tr_s_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "tr_s_bang", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("tr_s!", javaMethod);
            javaMethod = new RubyString$i$0$0$capitalize_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "capitalize_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "capitalize_bang", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("capitalize!", javaMethod);
            // Ruby passes both the index arguments and the assigned value to "[]=", so str[1] =
            // "x" makes two arguments and str[1, 2] = "x" makes three. A fixed arity could not
            // cover both, which is why this is -1 with no native call.
            javaMethod = new RubyString$i$op_aset(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "op_aset", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("[]=", javaMethod);
            javaMethod = new RubyString$i$each_line18(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "each_line18", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("each_line", javaMethod);
            javaMethod = new RubyString$i$0$0$reverse(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "reverse", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "reverse", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("reverse", javaMethod);
            javaMethod = new RubyString$i$gsub(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "gsub", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("gsub", javaMethod);
            javaMethod = new RubyString$i$0$0$intern(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "intern", false, CallConfiguration.FrameNoneScopeNone, false);
            // intern is added as "to_sym" first, then as "intern". For that reason, its bound
            // entry at line 759 records "to_sym", not the Java name's Ruby spelling.
            javaMethod.setNativeCall(RubyString.class, "intern", RubySymbol.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("to_sym", javaMethod);
            cls.addMethodAtBootTimeOnly("intern", javaMethod);
            javaMethod = new RubyString$i$chomp(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "chomp", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("chomp", javaMethod);
            javaMethod = new RubyString$i$2$0$tr_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 2, "tr_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "tr_bang", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
            // This is the second add for "tr!" under RUBY1_8 and BOTH. It always comes after the
            // unconditional tr_bang19 add at line 329, because the shared registrations run before
            // this block.
            cls.addMethodAtBootTimeOnly("tr!", javaMethod);
            // upto18 here and upto19 in the 1.9 block both register "upto" with arity -1 and no
            // native call. Under BOTH, the upto18 add comes first.
            javaMethod = new RubyString$i$upto18(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "upto18", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("upto", javaMethod);
            javaMethod = new RubyString$i$2$0$tr_s(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 2, "tr_s", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "tr_s", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("tr_s", javaMethod);
            javaMethod = new RubyString$i$0$0$reverse_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "reverse_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "reverse_bang", RubyString.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("reverse!", javaMethod);
            javaMethod = new RubyString$i$1$0$concat(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "concat", false, CallConfiguration.FrameNoneScopeNone, false);
            // The 1.8 concat is bound with only the IRubyObject argument. concat19 at line 1092
            // also takes ThreadContext, so the two native calls are not interchangeable.
            javaMethod.setNativeCall(RubyString.class, "concat", RubyString.class, new Class[] {IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("concat", javaMethod);
            cls.addMethodAtBootTimeOnly("<<", javaMethod);
            javaMethod = new RubyString$i$0$0$strip_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "strip_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "strip_bang", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("strip!", javaMethod);
            // Bound with a single IRubyObject and no ThreadContext, then added as "replace" and
            // "initialize_copy". In Ruby, dup and clone call initialize_copy, so under RUBY1_8
            // copying a string and an explicit str.replace(other) run the same Java method.
            javaMethod = new RubyString$i$1$0$replace(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "replace", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "replace", IRubyObject.class, new Class[] {IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("replace", javaMethod);
            cls.addMethodAtBootTimeOnly("initialize_copy", javaMethod);
            javaMethod = new RubyString$i$squeeze_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "squeeze_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("squeeze!", javaMethod);
            javaMethod = new RubyString$i$0$0$lstrip_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "lstrip_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "lstrip_bang", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("lstrip!", javaMethod);
            // chomp and chomp! are variable arity. str.chomp! with no argument and str.chomp!("x")
            // with a separator both fit, which a fixed arity could not admit; neither registers a
            // native call.
            javaMethod = new RubyString$i$chomp_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "chomp_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("chomp!", javaMethod);
            // The ordering operators <, >, <= and >= are four separate JavaMethods alongside
            // "<=>", each with one argument and a ThreadContext native call. None is added as an
            // alias of another, so each has to be changed on its own.
            javaMethod = new RubyString$i$1$0$op_le(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_le", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_le", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("<=", javaMethod);
            javaMethod = new RubyString$i$0$0$chars18(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "chars18", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "chars18", IRubyObject.class, new Class[] {ThreadContext.class, Block.class}, false);
            cls.addMethodAtBootTimeOnly("chars", javaMethod);
            // scan is bound with ThreadContext, one IRubyObject and Block. Arity 1 counts only the
            // pattern, so str.scan(/a/) { |m| ... } passes one argument with the block beside it.
            // scan19 in the 1.9 block has the same parameters.
            javaMethod = new RubyString$i$1$0$scan(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "scan", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "scan", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, false);
            cls.addMethodAtBootTimeOnly("scan", javaMethod);
            // Java name str_eql_p, Ruby name "eql?". Besides turning _p into "?", the str_ prefix
            // is dropped, so this Ruby name cannot be read off the Java name by the _p rule alone.
            javaMethod = new RubyString$i$1$0$str_eql_p(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "str_eql_p", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "str_eql_p", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("eql?", javaMethod);
            // insert has fixed arity 2 for str.insert(index, other), bound as ThreadContext plus
            // two IRubyObject. insert19 in the 1.9 block has the identical shape.
            javaMethod = new RubyString$i$2$0$insert(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 2, "insert", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "insert", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("insert", javaMethod);
            javaMethod = new RubyString$i$0$0$chop_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "chop_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "chop_bang", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("chop!", javaMethod);
            // Bound entries for the 1.8 block start here, one per JavaMethod and in add order.
            // Keys carry the Java names, so each18, lines18, upto18, chars18 and each_char18 keep
            // their 18 suffix while the paired Ruby names do not. For example,
            // org.jruby.RubyString.each18 pairs with "each".
            runtime.addBoundMethod("org.jruby.RubyString.count", "count");
            runtime.addBoundMethod("org.jruby.RubyString.downcase_bang", "downcase!");
            runtime.addBoundMethod("org.jruby.RubyString.tr", "tr");
            runtime.addBoundMethod("org.jruby.RubyString.succ_bang", "succ!");
            runtime.addBoundMethod("org.jruby.RubyString.swapcase_bang", "swapcase!");
            runtime.addBoundMethod("org.jruby.RubyString.op_cmp", "<=>");
            runtime.addBoundMethod("org.jruby.RubyString.center", "center");
            runtime.addBoundMethod("org.jruby.RubyString.op_match", "=~");
            runtime.addBoundMethod("org.jruby.RubyString.each_char18", "each_char");
            runtime.addBoundMethod("org.jruby.RubyString.squeeze", "squeeze");
            runtime.addBoundMethod("org.jruby.RubyString.rjust", "rjust");
            runtime.addBoundMethod("org.jruby.RubyString.hex", "hex");
            runtime.addBoundMethod("org.jruby.RubyString.include_p", "include?");
            runtime.addBoundMethod("org.jruby.RubyString.rindex", "rindex");
            runtime.addBoundMethod("org.jruby.RubyString.downcase", "downcase");
            // initialize is recorded like the public methods. addBoundMethod takes only the key
            // and the Ruby name, so the PRIVATE visibility set at construction appears nowhere in
            // this entry.
            runtime.addBoundMethod("org.jruby.RubyString.initialize", "initialize");
            runtime.addBoundMethod("org.jruby.RubyString.delete_bang", "delete!");
            runtime.addBoundMethod("org.jruby.RubyString.succ", "succ");
            runtime.addBoundMethod("org.jruby.RubyString.index", "index");
            runtime.addBoundMethod("org.jruby.RubyString.op_mul", "*");
            runtime.addBoundMethod("org.jruby.RubyString.op_plus", "+");
            runtime.addBoundMethod("org.jruby.RubyString.capitalize", "capitalize");
            runtime.addBoundMethod("org.jruby.RubyString.strip", "strip");
            runtime.addBoundMethod("org.jruby.RubyString.lstrip", "lstrip");
            runtime.addBoundMethod("org.jruby.RubyString.ljust", "ljust");
            runtime.addBoundMethod("org.jruby.RubyString.upcase", "upcase");
            runtime.addBoundMethod("org.jruby.RubyString.oct", "oct");
            runtime.addBoundMethod("org.jruby.RubyString.slice_bang", "slice!");
            runtime.addBoundMethod("org.jruby.RubyString.lines18", "lines");
            runtime.addBoundMethod("org.jruby.RubyString.split", "split");
            runtime.addBoundMethod("org.jruby.RubyString.each18", "each");
            runtime.addBoundMethod("org.jruby.RubyString.match", "match");
            runtime.addBoundMethod("org.jruby.RubyString.chop", "chop");
            runtime.addBoundMethod("org.jruby.RubyString.op_gt", ">");
            runtime.addBoundMethod("org.jruby.RubyString.inspect", "inspect");
            runtime.addBoundMethod("org.jruby.RubyString.op_lt", "<");
            runtime.addBoundMethod("org.jruby.RubyString.sub_bang", "sub!");
            runtime.addBoundMethod("org.jruby.RubyString.sub", "sub");
            runtime.addBoundMethod("org.jruby.RubyString.op_aref", "[]");
            runtime.addBoundMethod("org.jruby.RubyString.to_f", "to_f");
            runtime.addBoundMethod("org.jruby.RubyString.dump", "dump");
            runtime.addBoundMethod("org.jruby.RubyString.to_i", "to_i");
            runtime.addBoundMethod("org.jruby.RubyString.gsub_bang", "gsub!");
            runtime.addBoundMethod("org.jruby.RubyString.op_ge", ">=");
            runtime.addBoundMethod("org.jruby.RubyString.rstrip", "rstrip");
            runtime.addBoundMethod("org.jruby.RubyString.casecmp", "casecmp");
            runtime.addBoundMethod("org.jruby.RubyString.swapcase", "swapcase");
            runtime.addBoundMethod("org.jruby.RubyString.upcase_bang", "upcase!");
            runtime.addBoundMethod("org.jruby.RubyString.op_equal", "==");
            runtime.addBoundMethod("org.jruby.RubyString.delete", "delete");
            runtime.addBoundMethod("org.jruby.RubyString.length", "length");
            runtime.addBoundMethod("org.jruby.RubyString.rstrip_bang", "rstrip!");
            runtime.addBoundMethod("org.jruby.RubyString.tr_s_bang", "tr_s!");
            runtime.addBoundMethod("org.jruby.RubyString.capitalize_bang", "capitalize!");
            runtime.addBoundMethod("org.jruby.RubyString.op_aset", "[]=");
            runtime.addBoundMethod("org.jruby.RubyString.each_line18", "each_line");
            runtime.addBoundMethod("org.jruby.RubyString.reverse", "reverse");
            runtime.addBoundMethod("org.jruby.RubyString.gsub", "gsub");
            // The key is intern, but the Ruby name is "to_sym", because that name was added first
            // at line 621.
            runtime.addBoundMethod("org.jruby.RubyString.intern", "to_sym");
            runtime.addBoundMethod("org.jruby.RubyString.chomp", "chomp");
            runtime.addBoundMethod("org.jruby.RubyString.tr_bang", "tr!");
            runtime.addBoundMethod("org.jruby.RubyString.upto18", "upto");
            runtime.addBoundMethod("org.jruby.RubyString.tr_s", "tr_s");
            runtime.addBoundMethod("org.jruby.RubyString.reverse_bang", "reverse!");
            runtime.addBoundMethod("org.jruby.RubyString.concat", "concat");
            runtime.addBoundMethod("org.jruby.RubyString.strip_bang", "strip!");
            runtime.addBoundMethod("org.jruby.RubyString.replace", "replace");
            runtime.addBoundMethod("org.jruby.RubyString.squeeze_bang", "squeeze!");
            runtime.addBoundMethod("org.jruby.RubyString.lstrip_bang", "lstrip!");
            runtime.addBoundMethod("org.jruby.RubyString.chomp_bang", "chomp!");
            runtime.addBoundMethod("org.jruby.RubyString.op_le", "<=");
            runtime.addBoundMethod("org.jruby.RubyString.chars18", "chars");
            runtime.addBoundMethod("org.jruby.RubyString.scan", "scan");
            runtime.addBoundMethod("org.jruby.RubyString.str_eql_p", "eql?");
            runtime.addBoundMethod("org.jruby.RubyString.insert", "insert");
            // The last entry of the 1.8 group. Under RUBY1_9 none of these entries are made, so
            // the runtime then holds only try_convert's key, the shared keys and the 1.9 keys.
            runtime.addBoundMethod("org.jruby.RubyString.chop_bang", "chop!");
        }
        // Entered for RUBY1_9 and BOTH. Most Ruby names here repeat the 1.8 block's, each backed
        // by a 19-suffixed Java method. force_encoding, encode!, encode, valid_encoding?, chr,
        // getbyte, each_codepoint, ord, to_r, clear, ascii_only?, encoding, setbyte, codepoints
        // and to_c are added only here. Under BOTH these adds run after the 1.8 adds, so a name
        // such as "count" receives its second add in this block.
        if (compatVersion == CompatVersion.RUBY1_9 || compatVersion == CompatVersion.BOTH) {
            // count19 has the same arity, -1, as the 1.8 count at line 381. Only the Java class
            // and the Java name change.
            javaMethod = new RubyString$i$count19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "count19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("count", javaMethod);
            javaMethod = new RubyString$i$0$0$downcase_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "downcase_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "downcase_bang19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("downcase!", javaMethod);
            // No "tr!" add follows in this block. The shared tr_bang19 is the one 19-suffixed
            // registration under that name, and under BOTH the 1.8 block's tr_bang was added after
            // it.
            javaMethod = new RubyString$i$2$0$tr19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 2, "tr19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "tr19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("tr", javaMethod);
            javaMethod = new RubyString$i$0$0$succ_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "succ_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "succ_bang19", IRubyObject.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("succ!", javaMethod);
            cls.addMethodAtBootTimeOnly("next!", javaMethod);
            javaMethod = new RubyString$i$0$0$swapcase_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "swapcase_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "swapcase_bang19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("swapcase!", javaMethod);
            // Takes one argument and is bound with ThreadContext. It is added only under RUBY1_9
            // and BOTH, with no 1.8 counterpart, and like the other names added only here, its
            // Java name carries no 19 suffix.
            javaMethod = new RubyString$i$1$0$force_encoding(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "force_encoding", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "force_encoding", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("force_encoding", javaMethod);
            // Under BOTH this is the second "<=>" add, after the 1.8 op_cmp. The two take one
            // argument each with a ThreadContext native call and differ only in class and Java
            // name.
            javaMethod = new RubyString$i$1$0$op_cmp19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_cmp19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_cmp19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("<=>", javaMethod);
            javaMethod = new RubyString$i$center19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "center19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("center", javaMethod);
            javaMethod = new RubyString$i$1$0$op_match19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_match19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_match19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("=~", javaMethod);
            javaMethod = new RubyString$i$0$0$each_char19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "each_char19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "each_char19", IRubyObject.class, new Class[] {ThreadContext.class, Block.class}, false);
            cls.addMethodAtBootTimeOnly("each_char", javaMethod);
            javaMethod = new RubyString$i$squeeze19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "squeeze19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("squeeze", javaMethod);
            javaMethod = new RubyString$i$rjust19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "rjust19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("rjust", javaMethod);
            javaMethod = new RubyString$i$0$0$hex19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "hex19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "hex19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("hex", javaMethod);
            javaMethod = new RubyString$i$1$0$include_p19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "include_p19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "include_p19", RubyBoolean.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("include?", javaMethod);
            // encode! and encode, added a few registrations apart, are both variable arity with no
            // native call. A call such as str.encode("UTF-8") fits the same registration as a call
            // that names both target and source encodings.
            javaMethod = new RubyString$i$encode_bang(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "encode_bang", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("encode!", javaMethod);
            javaMethod = new RubyString$i$rindex19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "rindex19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("rindex", javaMethod);
            javaMethod = new RubyString$i$0$0$downcase19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "downcase19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "downcase19", RubyString.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("downcase", javaMethod);
            // Variable arity with no native call, like the 1.8 initialize. String.new with no
            // argument and String.new("abc") with one both fit "initialize".
            javaMethod = new RubyString$i$initialize19(cls, Visibility.PRIVATE);
            populateMethod(javaMethod, -1, "initialize19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("initialize", javaMethod);
            javaMethod = new RubyString$i$delete_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "delete_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("delete!", javaMethod);
            javaMethod = new RubyString$i$encode(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "encode", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("encode", javaMethod);
            javaMethod = new RubyString$i$0$0$succ19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "succ19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "succ19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            // succ19 is added as "succ" and then as "next". Under BOTH, both names get their
            // second add here, after the 1.8 succ.
            cls.addMethodAtBootTimeOnly("succ", javaMethod);
            cls.addMethodAtBootTimeOnly("next", javaMethod);
            javaMethod = new RubyString$i$index19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "index19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("index", javaMethod);
            // A predicate whose native call declares IRubyObject as return class, unlike
            // include_p19 just above, which declares RubyBoolean. The return class follows each
            // Java method's own declaration, not the "?" in the Ruby name.
            javaMethod = new RubyString$i$0$0$valid_encoding_p(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "valid_encoding_p", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "valid_encoding_p", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("valid_encoding?", javaMethod);
            javaMethod = new RubyString$i$1$0$op_mul19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_mul19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_mul19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("*", javaMethod);
            javaMethod = new RubyString$i$1$0$op_plus19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_plus19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_plus19", IRubyObject.class, new Class[] {ThreadContext.class, RubyString.class}, false);
            cls.addMethodAtBootTimeOnly("+", javaMethod);
            javaMethod = new RubyString$i$0$0$capitalize19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "capitalize19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "capitalize19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("capitalize", javaMethod);
            javaMethod = new RubyString$i$0$0$strip19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "strip19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "strip19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("strip", javaMethod);
            javaMethod = new RubyString$i$0$0$lstrip19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "lstrip19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "lstrip19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("lstrip", javaMethod);
            javaMethod = new RubyString$i$ljust19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "ljust19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("ljust", javaMethod);
            javaMethod = new RubyString$i$0$0$upcase19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "upcase19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "upcase19", RubyString.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("upcase", javaMethod);
            javaMethod = new RubyString$i$0$0$oct19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "oct19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "oct19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("oct", javaMethod);
            javaMethod = new RubyString$i$slice_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "slice_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("slice!", javaMethod);
            // This is the unsuffixed Java method lines. Its 1.8 counterpart is lines18, at line
            // 498.
            javaMethod = new RubyString$i$lines(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "lines", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("lines", javaMethod);
            // split19 takes a variable count, so str.split, str.split(",") and str.split(",", 2)
            // fit one registration. "split" is in the scope-aware list.
            javaMethod = new RubyString$i$split19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "split19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("split", javaMethod);
            // Variable arity with no native call, unlike the 1.8 match at line 512.
            javaMethod = new RubyString$i$match19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "match19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("match", javaMethod);
            javaMethod = new RubyString$i$0$0$chop19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "chop19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "chop19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("chop", javaMethod);
            javaMethod = new RubyString$i$1$0$op_gt19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_gt19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_gt19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly(">", javaMethod);
            javaMethod = new RubyString$i$0$0$inspect19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "inspect19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "inspect19", IRubyObject.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("inspect", javaMethod);
            javaMethod = new RubyString$i$1$0$op_lt19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_lt19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_lt19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("<", javaMethod);
            javaMethod = new RubyString$i$sub_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "sub_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("sub!", javaMethod);
            // chr is bound with ThreadContext alone and has arity 0. It is one of the names
            // registered only under RUBY1_9 and BOTH.
            javaMethod = new RubyString$i$0$0$chr(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "chr", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "chr", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("chr", javaMethod);
            javaMethod = new RubyString$i$0$0$to_f19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "to_f19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "to_f19", IRubyObject.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("to_f", javaMethod);
            javaMethod = new RubyString$i$sub19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "sub19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("sub", javaMethod);
            javaMethod = new RubyString$i$op_aref19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "op_aref19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("[]", javaMethod);
            cls.addMethodAtBootTimeOnly("slice", javaMethod);
            javaMethod = new RubyString$i$0$0$dump19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "dump19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "dump19", IRubyObject.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("dump", javaMethod);
            // getbyte takes one argument, the byte index, and setbyte further down takes two,
            // index and value, as in str.setbyte(0, 65). Both native calls start with
            // ThreadContext and then list one IRubyObject per argument.
            javaMethod = new RubyString$i$1$0$getbyte(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "getbyte", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "getbyte", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("getbyte", javaMethod);
            javaMethod = new RubyString$i$to_i19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "to_i19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("to_i", javaMethod);
            javaMethod = new RubyString$i$0$0$each_codepoint(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "each_codepoint", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "each_codepoint", IRubyObject.class, new Class[] {ThreadContext.class, Block.class}, false);
            cls.addMethodAtBootTimeOnly("each_codepoint", javaMethod);
            javaMethod = new RubyString$i$gsub_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "gsub_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("gsub!", javaMethod);
            javaMethod = new RubyString$i$0$0$ord(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "ord", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "ord", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("ord", javaMethod);
            javaMethod = new RubyString$i$1$0$op_ge19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_ge19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_ge19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly(">=", javaMethod);
            javaMethod = new RubyString$i$0$0$rstrip19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "rstrip19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "rstrip19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("rstrip", javaMethod);
            javaMethod = new RubyString$i$1$0$casecmp19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "casecmp19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "casecmp19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("casecmp", javaMethod);
            // to_r, like to_c further down, is in the static scope-aware list, yet both are
            // registered only in this block. Each has arity 0 and a native call that takes only
            // ThreadContext.
            javaMethod = new RubyString$i$0$0$to_r(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "to_r", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "to_r", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("to_r", javaMethod);
            // clear is bound with an empty parameter array and declares RubyString as return
            // class. It is one of the zero-argument calls here that receive no ThreadContext.
            javaMethod = new RubyString$i$0$0$clear(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "clear", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "clear", RubyString.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("clear", javaMethod);
            javaMethod = new RubyString$i$0$0$ascii_only_p(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "ascii_only_p", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "ascii_only_p", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("ascii_only?", javaMethod);
            javaMethod = new RubyString$i$0$0$swapcase19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "swapcase19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "swapcase19", RubyString.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("swapcase", javaMethod);
            javaMethod = new RubyString$i$0$0$upcase_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "upcase_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "upcase_bang19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("upcase!", javaMethod);
            javaMethod = new RubyString$i$1$0$op_equal19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_equal19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_equal19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("==", javaMethod);
            javaMethod = new RubyString$i$0$0$encoding(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "encoding", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "encoding", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("encoding", javaMethod);
            javaMethod = new RubyString$i$delete19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "delete19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("delete", javaMethod);
            javaMethod = new RubyString$i$0$0$length19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "length19", false, CallConfiguration.FrameNoneScopeNone, false);
            // Like length, length19 is bound with no parameters and returns RubyFixnum. "size"
            // shares it at line 1028.
            javaMethod.setNativeCall(RubyString.class, "length19", RubyFixnum.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("length", javaMethod);
            cls.addMethodAtBootTimeOnly("size", javaMethod);
            javaMethod = new RubyString$i$0$0$rstrip_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "rstrip_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "rstrip_bang19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("rstrip!", javaMethod);
            javaMethod = new RubyString$i$2$0$tr_s_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 2, "tr_s_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "tr_s_bang19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("tr_s!", javaMethod);
            javaMethod = new RubyString$i$0$0$capitalize_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "capitalize_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "capitalize_bang19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("capitalize!", javaMethod);
            javaMethod = new RubyString$i$op_aset19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "op_aset19", false, CallConfiguration.FrameNoneScopeNone, false);
            // Same shape as the 1.8 op_aset: arity -1 and no native call. Under BOTH, this is the
            // second "[]=" add.
            cls.addMethodAtBootTimeOnly("[]=", javaMethod);
            javaMethod = new RubyString$i$each_line19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "each_line19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("each_line", javaMethod);
            javaMethod = new RubyString$i$0$0$reverse19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "reverse19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "reverse19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("reverse", javaMethod);
            javaMethod = new RubyString$i$gsub19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "gsub19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("gsub", javaMethod);
            javaMethod = new RubyString$i$0$0$intern19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "intern19", false, CallConfiguration.FrameNoneScopeNone, false);
            // As in the 1.8 block, "to_sym" is added before "intern". The bound entry at line 1217
            // therefore records "to_sym".
            javaMethod.setNativeCall(RubyString.class, "intern19", RubySymbol.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("to_sym", javaMethod);
            cls.addMethodAtBootTimeOnly("intern", javaMethod);
            javaMethod = new RubyString$i$2$0$setbyte(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 2, "setbyte", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "setbyte", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("setbyte", javaMethod);
            javaMethod = new RubyString$i$chomp19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "chomp19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("chomp", javaMethod);
            javaMethod = new RubyString$i$upto19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "upto19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("upto", javaMethod);
            // codepoints and each_codepoint are separate JavaMethods with the same native shape,
            // (ThreadContext, Block), and arity 0. So str.codepoints and str.each_codepoint { ...
            // } run different Java methods.
            javaMethod = new RubyString$i$0$0$codepoints(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "codepoints", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "codepoints", IRubyObject.class, new Class[] {ThreadContext.class, Block.class}, false);
            cls.addMethodAtBootTimeOnly("codepoints", javaMethod);
            javaMethod = new RubyString$i$2$0$tr_s19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 2, "tr_s19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "tr_s19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("tr_s", javaMethod);
            javaMethod = new RubyString$i$0$0$reverse_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "reverse_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "reverse_bang19", RubyString.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("reverse!", javaMethod);
            // concat19 is added under both "concat" and "<<", so the frame configuration at line
            // 1091 applies to both names.
            javaMethod = new RubyString$i$1$0$concat19(cls, Visibility.PUBLIC);
            // This is the only registration in the file that uses FrameBacktraceScopeNone instead
            // of FrameNoneScopeNone. Under 1.9, calls to concat and to << get a frame for
            // backtraces, while the 1.8 concat at line 645 does not. Both Ruby names share this
            // one JavaMethod, so changing the configuration here changes what is set up around
            // every call to either name.
            populateMethod(javaMethod, 1, "concat19", false, CallConfiguration.FrameBacktraceScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "concat19", RubyString.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("concat", javaMethod);
            cls.addMethodAtBootTimeOnly("<<", javaMethod);
            javaMethod = new RubyString$i$0$0$strip_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "strip_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "strip_bang19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("strip!", javaMethod);
            javaMethod = new RubyString$i$1$0$replace19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "replace19", false, CallConfiguration.FrameNoneScopeNone, false);
            // replace19's native return type is RubyString, while the 1.8 replace at line 657
            // declares IRubyObject. Each must match its own Java method.
            javaMethod.setNativeCall(RubyString.class, "replace19", RubyString.class, new Class[] {IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("replace", javaMethod);
            cls.addMethodAtBootTimeOnly("initialize_copy", javaMethod);
            javaMethod = new RubyString$i$squeeze_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "squeeze_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("squeeze!", javaMethod);
            javaMethod = new RubyString$i$0$0$lstrip_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "lstrip_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "lstrip_bang19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("lstrip!", javaMethod);
            javaMethod = new RubyString$i$chomp_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "chomp_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("chomp!", javaMethod);
            javaMethod = new RubyString$i$1$0$op_le19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "op_le19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "op_le19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("<=", javaMethod);
            javaMethod = new RubyString$i$0$0$chars19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "chars19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "chars19", IRubyObject.class, new Class[] {ThreadContext.class, Block.class}, false);
            cls.addMethodAtBootTimeOnly("chars", javaMethod);
            javaMethod = new RubyString$i$1$0$scan19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "scan19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "scan19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, false);
            cls.addMethodAtBootTimeOnly("scan", javaMethod);
            javaMethod = new RubyString$i$0$0$to_c(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "to_c", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "to_c", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("to_c", javaMethod);
            javaMethod = new RubyString$i$1$0$str_eql_p19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "str_eql_p19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "str_eql_p19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            // Under BOTH this is the second "eql?" add. Its bound entry, keyed str_eql_p19,
            // carries "eql?" apart from str_eql_p's entry.
            cls.addMethodAtBootTimeOnly("eql?", javaMethod);
            javaMethod = new RubyString$i$2$0$insert19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 2, "insert19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "insert19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("insert", javaMethod);
            javaMethod = new RubyString$i$0$0$chop_bang19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "chop_bang19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyString.class, "chop_bang19", IRubyObject.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("chop!", javaMethod);
            // Bound entries for the 1.9 block start here, one per JavaMethod and in add order.
            // Under BOTH, a Ruby name added by both blocks gets two entries with different keys.
            // For example, org.jruby.RubyString.count from the 1.8 list and
            // org.jruby.RubyString.count19 here are each paired with "count".
            runtime.addBoundMethod("org.jruby.RubyString.count19", "count");
            runtime.addBoundMethod("org.jruby.RubyString.downcase_bang19", "downcase!");
            runtime.addBoundMethod("org.jruby.RubyString.tr19", "tr");
            runtime.addBoundMethod("org.jruby.RubyString.succ_bang19", "succ!");
            runtime.addBoundMethod("org.jruby.RubyString.swapcase_bang19", "swapcase!");
            runtime.addBoundMethod("org.jruby.RubyString.force_encoding", "force_encoding");
            runtime.addBoundMethod("org.jruby.RubyString.op_cmp19", "<=>");
            runtime.addBoundMethod("org.jruby.RubyString.center19", "center");
            runtime.addBoundMethod("org.jruby.RubyString.op_match19", "=~");
            runtime.addBoundMethod("org.jruby.RubyString.each_char19", "each_char");
            runtime.addBoundMethod("org.jruby.RubyString.squeeze19", "squeeze");
            runtime.addBoundMethod("org.jruby.RubyString.rjust19", "rjust");
            runtime.addBoundMethod("org.jruby.RubyString.hex19", "hex");
            runtime.addBoundMethod("org.jruby.RubyString.include_p19", "include?");
            runtime.addBoundMethod("org.jruby.RubyString.encode_bang", "encode!");
            runtime.addBoundMethod("org.jruby.RubyString.rindex19", "rindex");
            runtime.addBoundMethod("org.jruby.RubyString.downcase19", "downcase");
            // initialize19 is recorded under "initialize", the same Ruby name as the 1.8
            // initialize's entry. Under BOTH the runtime therefore receives two "initialize"
            // entries whose keys differ only in the 19 suffix.
            runtime.addBoundMethod("org.jruby.RubyString.initialize19", "initialize");
            runtime.addBoundMethod("org.jruby.RubyString.delete_bang19", "delete!");
            runtime.addBoundMethod("org.jruby.RubyString.encode", "encode");
            runtime.addBoundMethod("org.jruby.RubyString.succ19", "succ");
            runtime.addBoundMethod("org.jruby.RubyString.index19", "index");
            runtime.addBoundMethod("org.jruby.RubyString.valid_encoding_p", "valid_encoding?");
            runtime.addBoundMethod("org.jruby.RubyString.op_mul19", "*");
            runtime.addBoundMethod("org.jruby.RubyString.op_plus19", "+");
            runtime.addBoundMethod("org.jruby.RubyString.capitalize19", "capitalize");
            runtime.addBoundMethod("org.jruby.RubyString.strip19", "strip");
            runtime.addBoundMethod("org.jruby.RubyString.lstrip19", "lstrip");
            runtime.addBoundMethod("org.jruby.RubyString.ljust19", "ljust");
            runtime.addBoundMethod("org.jruby.RubyString.upcase19", "upcase");
            runtime.addBoundMethod("org.jruby.RubyString.oct19", "oct");
            // slice_bang19 pairs with "slice!". As in the 1.8 list, the Ruby names in these
            // entries use the same spellings as the scope-aware list, such as "slice!" and "[]".
            runtime.addBoundMethod("org.jruby.RubyString.slice_bang19", "slice!");
            // This key is the unsuffixed lines, the 1.9 method. The 1.8 key is lines18, at line
            // 727.
            runtime.addBoundMethod("org.jruby.RubyString.lines", "lines");
            runtime.addBoundMethod("org.jruby.RubyString.split19", "split");
            runtime.addBoundMethod("org.jruby.RubyString.match19", "match");
            runtime.addBoundMethod("org.jruby.RubyString.chop19", "chop");
            runtime.addBoundMethod("org.jruby.RubyString.op_gt19", ">");
            runtime.addBoundMethod("org.jruby.RubyString.inspect19", "inspect");
            runtime.addBoundMethod("org.jruby.RubyString.op_lt19", "<");
            runtime.addBoundMethod("org.jruby.RubyString.sub_bang19", "sub!");
            runtime.addBoundMethod("org.jruby.RubyString.chr", "chr");
            runtime.addBoundMethod("org.jruby.RubyString.to_f19", "to_f");
            runtime.addBoundMethod("org.jruby.RubyString.sub19", "sub");
            runtime.addBoundMethod("org.jruby.RubyString.op_aref19", "[]");
            runtime.addBoundMethod("org.jruby.RubyString.dump19", "dump");
            runtime.addBoundMethod("org.jruby.RubyString.getbyte", "getbyte");
            runtime.addBoundMethod("org.jruby.RubyString.to_i19", "to_i");
            runtime.addBoundMethod("org.jruby.RubyString.each_codepoint", "each_codepoint");
            runtime.addBoundMethod("org.jruby.RubyString.gsub_bang19", "gsub!");
            runtime.addBoundMethod("org.jruby.RubyString.ord", "ord");
            runtime.addBoundMethod("org.jruby.RubyString.op_ge19", ">=");
            runtime.addBoundMethod("org.jruby.RubyString.rstrip19", "rstrip");
            runtime.addBoundMethod("org.jruby.RubyString.casecmp19", "casecmp");
            runtime.addBoundMethod("org.jruby.RubyString.to_r", "to_r");
            runtime.addBoundMethod("org.jruby.RubyString.clear", "clear");
            // ascii_only_p pairs with "ascii_only?", following the _p-to-"?" spelling seen with
            // empty_p, include_p19 and valid_encoding_p.
            runtime.addBoundMethod("org.jruby.RubyString.ascii_only_p", "ascii_only?");
            runtime.addBoundMethod("org.jruby.RubyString.swapcase19", "swapcase");
            runtime.addBoundMethod("org.jruby.RubyString.upcase_bang19", "upcase!");
            runtime.addBoundMethod("org.jruby.RubyString.op_equal19", "==");
            runtime.addBoundMethod("org.jruby.RubyString.encoding", "encoding");
            runtime.addBoundMethod("org.jruby.RubyString.delete19", "delete");
            runtime.addBoundMethod("org.jruby.RubyString.length19", "length");
            runtime.addBoundMethod("org.jruby.RubyString.rstrip_bang19", "rstrip!");
            runtime.addBoundMethod("org.jruby.RubyString.tr_s_bang19", "tr_s!");
            runtime.addBoundMethod("org.jruby.RubyString.capitalize_bang19", "capitalize!");
            runtime.addBoundMethod("org.jruby.RubyString.op_aset19", "[]=");
            runtime.addBoundMethod("org.jruby.RubyString.each_line19", "each_line");
            runtime.addBoundMethod("org.jruby.RubyString.reverse19", "reverse");
            runtime.addBoundMethod("org.jruby.RubyString.gsub19", "gsub");
            runtime.addBoundMethod("org.jruby.RubyString.intern19", "to_sym");
            runtime.addBoundMethod("org.jruby.RubyString.setbyte", "setbyte");
            runtime.addBoundMethod("org.jruby.RubyString.chomp19", "chomp");
            runtime.addBoundMethod("org.jruby.RubyString.upto19", "upto");
            runtime.addBoundMethod("org.jruby.RubyString.codepoints", "codepoints");
            runtime.addBoundMethod("org.jruby.RubyString.tr_s19", "tr_s");
            runtime.addBoundMethod("org.jruby.RubyString.reverse_bang19", "reverse!");
            runtime.addBoundMethod("org.jruby.RubyString.concat19", "concat");
            runtime.addBoundMethod("org.jruby.RubyString.strip_bang19", "strip!");
            runtime.addBoundMethod("org.jruby.RubyString.replace19", "replace");
            runtime.addBoundMethod("org.jruby.RubyString.squeeze_bang19", "squeeze!");
            runtime.addBoundMethod("org.jruby.RubyString.lstrip_bang19", "lstrip!");
            runtime.addBoundMethod("org.jruby.RubyString.chomp_bang19", "chomp!");
            runtime.addBoundMethod("org.jruby.RubyString.op_le19", "<=");
            runtime.addBoundMethod("org.jruby.RubyString.chars19", "chars");
            runtime.addBoundMethod("org.jruby.RubyString.scan19", "scan");
            // to_c is the last 1.9-only name recorded. Listing it in the static scope-aware list
            // and recording this entry are separate steps, so adding or removing such a name means
            // editing both places.
            runtime.addBoundMethod("org.jruby.RubyString.to_c", "to_c");
            runtime.addBoundMethod("org.jruby.RubyString.str_eql_p19", "eql?");
            runtime.addBoundMethod("org.jruby.RubyString.insert19", "insert");
            // The last bound entry of the 1.9 block. A method added to this block needs its entry
            // in this group, not in the shared list at line 361.
            runtime.addBoundMethod("org.jruby.RubyString.chop_bang19", "chop!");
        }
    }
}
