/*
 * Installs the Ruby-visible methods of Module onto a RubyModule and its singleton class. For each
 * method it creates a JavaMethod invoker, describes it with populateMethod (arity, Java name,
 * frame/scope configuration), points it at the matching Java method on RubyModule with
 * setNativeCall, and adds it to the method table under its Ruby name. Each Java-name-to-Ruby-name
 * pair is then recorded on the runtime with addBoundMethod. Methods shared by all compatibility
 * modes come first. Version-specific variants follow in two blocks, chosen by the runtime's
 * configured CompatVersion. With BOTH, both blocks run, 1.8 first and then 1.9, adding under the
 * same Ruby names.
 */
package org.jruby.gen;

import org.jruby.CompatVersion;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyModule;
import org.jruby.RubyModule$i$0$0$ancestors;
import org.jruby.RubyModule$i$0$0$attr19;
import org.jruby.RubyModule$i$0$0$attr_accessor;
import org.jruby.RubyModule$i$0$0$attr_reader;
import org.jruby.RubyModule$i$0$0$attr_writer;
import org.jruby.RubyModule$i$0$0$class_variables;
import org.jruby.RubyModule$i$0$0$class_variables19;
import org.jruby.RubyModule$i$0$0$constants;
import org.jruby.RubyModule$i$0$0$freeze;
import org.jruby.RubyModule$i$0$0$hash;
import org.jruby.RubyModule$i$0$0$include;
import org.jruby.RubyModule$i$0$0$included_modules;
import org.jruby.RubyModule$i$0$0$initialize;
import org.jruby.RubyModule$i$0$0$initialize19;
import org.jruby.RubyModule$i$0$0$module_function;
import org.jruby.RubyModule$i$0$0$name;
import org.jruby.RubyModule$i$0$0$name19;
import org.jruby.RubyModule$i$0$0$private_class_method;
import org.jruby.RubyModule$i$0$0$public_class_method;
import org.jruby.RubyModule$i$0$0$rbPrivate;
import org.jruby.RubyModule$i$0$0$rbProtected;
import org.jruby.RubyModule$i$0$0$rbPublic;
import org.jruby.RubyModule$i$0$0$remove_method;
import org.jruby.RubyModule$i$0$0$to_s;
import org.jruby.RubyModule$i$0$0$undef_method;
import org.jruby.RubyModule$i$0$1$attr;
import org.jruby.RubyModule$i$0$1$const_defined_p19;
import org.jruby.RubyModule$i$0$1$const_get;
import org.jruby.RubyModule$i$0$1$instance_methods;
import org.jruby.RubyModule$i$0$1$instance_methods19;
import org.jruby.RubyModule$i$0$1$private_instance_methods;
import org.jruby.RubyModule$i$0$1$private_instance_methods19;
import org.jruby.RubyModule$i$0$1$protected_instance_methods;
import org.jruby.RubyModule$i$0$1$protected_instance_methods19;
import org.jruby.RubyModule$i$0$1$public_instance_methods;
import org.jruby.RubyModule$i$0$1$public_instance_methods19;
import org.jruby.RubyModule$i$1$0$append_features;
import org.jruby.RubyModule$i$1$0$class_variable_defined_p;
import org.jruby.RubyModule$i$1$0$class_variable_get;
import org.jruby.RubyModule$i$1$0$const_defined_p;
import org.jruby.RubyModule$i$1$0$const_get;
import org.jruby.RubyModule$i$1$0$const_missing;
import org.jruby.RubyModule$i$1$0$extend_object;
import org.jruby.RubyModule$i$1$0$extended;
import org.jruby.RubyModule$i$1$0$include_p;
import org.jruby.RubyModule$i$1$0$included;
import org.jruby.RubyModule$i$1$0$initialize_copy;
import org.jruby.RubyModule$i$1$0$instance_method;
import org.jruby.RubyModule$i$1$0$method_added;
import org.jruby.RubyModule$i$1$0$method_defined_p;
import org.jruby.RubyModule$i$1$0$method_removed;
import org.jruby.RubyModule$i$1$0$method_undefined;
import org.jruby.RubyModule$i$1$0$op_cmp;
import org.jruby.RubyModule$i$1$0$op_eqq;
import org.jruby.RubyModule$i$1$0$op_equal;
import org.jruby.RubyModule$i$1$0$op_ge;
import org.jruby.RubyModule$i$1$0$op_gt;
import org.jruby.RubyModule$i$1$0$op_le;
import org.jruby.RubyModule$i$1$0$op_lt;
import org.jruby.RubyModule$i$1$0$private_method_defined;
import org.jruby.RubyModule$i$1$0$protected_method_defined;
import org.jruby.RubyModule$i$1$0$public_method_defined;
import org.jruby.RubyModule$i$1$0$remove_class_variable;
import org.jruby.RubyModule$i$1$0$remove_const;
import org.jruby.RubyModule$i$2$0$alias_method;
import org.jruby.RubyModule$i$2$0$class_variable_set;
import org.jruby.RubyModule$i$2$0$const_set;
import org.jruby.RubyModule$i$constants19;
import org.jruby.RubyModule$i$define_method;
import org.jruby.RubyModule$i$module_eval;
import org.jruby.RubyModule$i$module_exec;
import org.jruby.RubyModule$s$0$0$nesting;
import org.jruby.anno.TypePopulator;
import org.jruby.compiler.ASTInspector;
import org.jruby.internal.runtime.methods.CallConfiguration;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * Subclass of TypePopulator whose only work is the static frame-aware registration and the
 * populate method below; it keeps no fields, so every piece of state it touches belongs to the
 * module, its singleton class or the runtime.
 */
public class org$jruby$RubyModule$Populator extends TypePopulator {
    static {
      // Runs once when the class loads, before any populate call, and registers Ruby method names
      // with ASTInspector as frame-aware. The entries are Ruby names, not Java names, so the
      // aliases class_eval and class_exec appear next to module_eval and module_exec, and
      // "private", "protected" and "public" appear rather than rbPrivate, rbProtected and
      // rbPublic. A method added to populate whose Ruby name is listed in neither place will not
      // be known to ASTInspector as frame-aware.
      ASTInspector.addFrameAwareMethods("extended", "class_exec", "attr", "attr_accessor", "module_eval", "private", "define_method", "attr_writer", "module_function", "protected", "nesting", "module_exec", "attr_reader", "const_missing", "public", "class_eval", "initialize");
    }

    /**
     * Fills cls with Module's built-in methods. Every block has the same shape: construct the
     * invoker bound to its owner and visibility, call populateMethod, optionally call
     * setNativeCall, then add it under the Ruby name. Arity is 0, 1 or 2 for fixed argument counts
     * and -1 for a variable count. Every -1 entry below either declares an IRubyObject[] parameter
     * in its native call or has no setNativeCall at all. Bindings are recorded after the installs,
     * except for nesting.
     */
    @Override
    public void populate(RubyModule cls, Class clazz) {
        // The singleton class receives only nesting; every other method is added to cls itself, so
        // it is called on a module rather than on the Module class object.
        RubyClass singletonClass = cls.getSingletonClass();
        // Read once and tested twice at the end: RUBY1_8 runs only the first version block,
        // RUBY1_9 only the second, and BOTH runs both in order.
        CompatVersion compatVersion = cls.getRuntime().getInstanceConfig().getCompatVersion();
        // Needed only for addBoundMethod; the method tables themselves live on cls and
        // singletonClass.
        Ruby runtime = cls.getRuntime();
        // One variable is reused for every method, so each populateMethod, setNativeCall and add
        // must finish before the next constructor reassigns it; moving a step after the next "new"
        // would configure the wrong invoker.
        JavaMethod javaMethod;
        // Owner is singletonClass rather than cls, and visibility is PUBLIC.
        javaMethod = new RubyModule$s$0$0$nesting(singletonClass, Visibility.PUBLIC);
        // The fourth argument is true only in this call, the same call whose invoker is owned by
        // the singleton class; every instance-side method passes false. FrameFullScopeNone means
        // this invoker runs with a full frame.
        populateMethod(javaMethod, 0, "nesting", true, CallConfiguration.FrameFullScopeNone, false);
        // The parameter array must list the Java method's parameters exactly, here ThreadContext,
        // IRubyObject and Block. The last argument to setNativeCall is true only here, on the one
        // singleton-side method.
        javaMethod.setNativeCall(RubyModule.class, "nesting", org.jruby.RubyArray.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, true);
        // Installed on the singleton class, so the Ruby call is on Module itself rather than on a
        // module instance.
        singletonClass.addMethodAtBootTimeOnly("nesting", javaMethod);
        // Recorded immediately, unlike every instance method, whose bindings are collected in one
        // run after the last install. The key is the fully qualified Java name and the value the
        // Ruby name.
        runtime.addBoundMethod("org.jruby.RubyModule.nesting", "nesting");
        // PRIVATE visibility makes this callable only without an explicit receiver from Ruby code.
        // Arity 1 matches the single IRubyObject after ThreadContext in the native signature.
        javaMethod = new RubyModule$i$1$0$method_removed(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "method_removed", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "method_removed", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("method_removed", javaMethod);
        // The Java name and the Ruby name differ here. "op_eqq" goes to populateMethod and
        // setNativeCall, while "===" is the key in the method table. The binding later pairs the
        // same two names.
        javaMethod = new RubyModule$i$1$0$op_eqq(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_eqq", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "op_eqq", RubyBoolean.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("===", javaMethod);
        // The native signature takes only IRubyObject, with no ThreadContext. Parameter arrays
        // vary per method, so a new entry must copy its array from the Java declaration rather
        // than from a neighbouring block.
        javaMethod = new RubyModule$i$1$0$op_cmp(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_cmp", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "op_cmp", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("<=>", javaMethod);
        // The Ruby name carries the trailing "?" while the Java name uses the "_p" suffix. The
        // same pairing recurs for method_defined_p and the class_variable_defined_p,
        // const_defined_p and const_defined_p19 entries.
        javaMethod = new RubyModule$i$1$0$include_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "include_p", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "include_p", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("include?", javaMethod);
        // One of several private entries; Visibility.PRIVATE here is what Ruby sees, independent
        // of the Java method's own modifiers.
        javaMethod = new RubyModule$i$1$0$remove_class_variable(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "remove_class_variable", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "remove_class_variable", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("remove_class_variable", javaMethod);
        // Installed unconditionally. Under RUBY1_9 or BOTH a second invoker, initialize19, is
        // added later under the same Ruby name "initialize". This invoker runs with a full frame
        // and its native call takes only a Block.
        javaMethod = new RubyModule$i$0$0$initialize(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 0, "initialize", false, CallConfiguration.FrameFullScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "initialize", IRubyObject.class, new Class[] {Block.class}, false);
        cls.addMethodAtBootTimeOnly("initialize", javaMethod);
        // An empty parameter array means the Java method takes no arguments at all, matching arity
        // 0. The return class RubyFixnum must match the Java return type, just as RubyBoolean and
        // RubyArray do elsewhere.
        javaMethod = new RubyModule$i$0$0$hash(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "hash", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "hash", RubyFixnum.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("hash", javaMethod);
        // Takes the name argument as a bare IRubyObject with no ThreadContext, unlike
        // class_variable_defined_p, which also receives the context.
        javaMethod = new RubyModule$i$1$0$class_variable_get(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "class_variable_get", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "class_variable_get", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("class_variable_get", javaMethod);
        javaMethod = new RubyModule$i$1$0$instance_method(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "instance_method", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "instance_method", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("instance_method", javaMethod);
        // Arity -1 pairs with the IRubyObject[] parameter, so any number of attribute names
        // arrives as one array after the ThreadContext.
        javaMethod = new RubyModule$i$0$0$attr_accessor(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "attr_accessor", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "attr_accessor", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("attr_accessor", javaMethod);
        // Variable arity with an IRubyObject[] and no ThreadContext; the native call returns
        // RubyModule rather than IRubyObject.
        javaMethod = new RubyModule$i$0$0$include(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "include", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "include", RubyModule.class, new Class[] {IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("include", javaMethod);
        // Arity 2 maps to two separate IRubyObject parameters, name and value, not to an array.
        javaMethod = new RubyModule$i$2$0$class_variable_set(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 2, "class_variable_set", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "class_variable_set", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("class_variable_set", javaMethod);
        javaMethod = new RubyModule$i$0$0$attr_reader(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "attr_reader", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "attr_reader", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("attr_reader", javaMethod);
        // Public although it inspects visibility; the Ruby name ends in "?" while the Java name
        // does not.
        javaMethod = new RubyModule$i$1$0$public_method_defined(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "public_method_defined", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "public_method_defined", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("public_method_defined?", javaMethod);
        // Private hook taking the including module as its single argument after the context.
        javaMethod = new RubyModule$i$1$0$included(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "included", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "included", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("included", javaMethod);
        // The four ordering operators ">", "<", ">=" and "<=" each use arity 1 and a lone
        // IRubyObject parameter, with no ThreadContext, just like "<=>".
        javaMethod = new RubyModule$i$1$0$op_gt(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_gt", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "op_gt", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly(">", javaMethod);
        javaMethod = new RubyModule$i$1$0$op_lt(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_lt", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "op_lt", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("<", javaMethod);
        // Visibility PUBLIC despite the Ruby name: the Visibility argument controls how this
        // Module method is called, not what it does to other methods.
        javaMethod = new RubyModule$i$0$0$private_class_method(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "private_class_method", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "private_class_method", RubyModule.class, new Class[] {IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("private_class_method", javaMethod);
        // Arity 0 with ThreadContext as the sole native parameter; the context is not counted in
        // arity.
        javaMethod = new RubyModule$i$0$0$included_modules(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "included_modules", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "included_modules", org.jruby.RubyArray.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("included_modules", javaMethod);
        // Public, unlike class_variable_set, which is private; both take two IRubyObject
        // parameters.
        javaMethod = new RubyModule$i$2$0$const_set(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 2, "const_set", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "const_set", IRubyObject.class, new Class[] {IRubyObject.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("const_set", javaMethod);
        javaMethod = new RubyModule$i$1$0$op_ge(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_ge", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "op_ge", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly(">=", javaMethod);
        // No setNativeCall is made for this invoker, so it has only the populateMethod
        // description. FrameFullScopeNone gives it a full frame.
        javaMethod = new RubyModule$i$module_eval(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "module_eval", false, CallConfiguration.FrameFullScopeNone, false);
        // The same invoker instance is added under two Ruby names, so "module_eval" and
        // "class_eval" share one object. Changing its configuration affects both names.
        cls.addMethodAtBootTimeOnly("module_eval", javaMethod);
        cls.addMethodAtBootTimeOnly("class_eval", javaMethod);
        // Public with no arguments; under the 1.9 block a separate entry is added for "name", but
        // "to_s" has only this one.
        javaMethod = new RubyModule$i$0$0$to_s(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "to_s", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "to_s", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("to_s", javaMethod);
        // The Java name rbPrivate is installed under the Ruby keyword-like name "private". Its
        // binding below pairs the same two names.
        javaMethod = new RubyModule$i$0$0$rbPrivate(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "rbPrivate", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "rbPrivate", RubyModule.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("private", javaMethod);
        // Private; receives the constant name after the ThreadContext.
        javaMethod = new RubyModule$i$1$0$remove_const(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "remove_const", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "remove_const", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("remove_const", javaMethod);
        // Variable arity; the native call takes the context and an IRubyObject[] of method names
        // and returns RubyModule.
        javaMethod = new RubyModule$i$0$0$module_function(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "module_function", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "module_function", RubyModule.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("module_function", javaMethod);
        // Same pattern as rbPrivate: Java rbProtected becomes the Ruby "protected".
        javaMethod = new RubyModule$i$0$0$rbProtected(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "rbProtected", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "rbProtected", RubyModule.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("protected", javaMethod);
        // Maps op_equal to "==". It takes ThreadContext, unlike the ordering operators, which take
        // only the other object.
        javaMethod = new RubyModule$i$1$0$op_equal(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_equal", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "op_equal", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("==", javaMethod);
        // Private hook with one argument, the added method's name, after the context.
        javaMethod = new RubyModule$i$1$0$method_added(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "method_added", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "method_added", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("method_added", javaMethod);
        // Like module_eval: no native call, a full frame, and one shared invoker under two Ruby
        // names.
        javaMethod = new RubyModule$i$module_exec(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "module_exec", false, CallConfiguration.FrameFullScopeNone, false);
        cls.addMethodAtBootTimeOnly("module_exec", javaMethod);
        cls.addMethodAtBootTimeOnly("class_exec", javaMethod);
        // Added unconditionally. Under RUBY1_9 or BOTH, name19 is added later under the same Ruby
        // name "name".
        javaMethod = new RubyModule$i$0$0$name(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "name", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "name", IRubyObject.class, new Class[] {}, false);
        cls.addMethodAtBootTimeOnly("name", javaMethod);
        // Zero-arity entry whose native call still receives ThreadContext and returns RubyArray.
        javaMethod = new RubyModule$i$0$0$ancestors(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "ancestors", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "ancestors", RubyArray.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("ancestors", javaMethod);
        // Public counterpart of private_class_method with the same signature shape: an
        // IRubyObject[] and a RubyModule result.
        javaMethod = new RubyModule$i$0$0$public_class_method(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "public_class_method", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "public_class_method", RubyModule.class, new Class[] {IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("public_class_method", javaMethod);
        // Ruby name ends in "?"; Java name has no suffix at all, so the mapping cannot be derived
        // mechanically.
        javaMethod = new RubyModule$i$1$0$protected_method_defined(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "protected_method_defined", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "protected_method_defined", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("protected_method_defined?", javaMethod);
        // Private hook, same signature as method_added and method_removed.
        javaMethod = new RubyModule$i$1$0$method_undefined(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "method_undefined", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "method_undefined", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("method_undefined", javaMethod);
        // Private; the native call takes only the target object, with no ThreadContext.
        javaMethod = new RubyModule$i$1$0$extend_object(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "extend_object", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "extend_object", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("extend_object", javaMethod);
        // Public query; pairs Java private_method_defined with the Ruby "private_method_defined?".
        javaMethod = new RubyModule$i$1$0$private_method_defined(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "private_method_defined", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "private_method_defined", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("private_method_defined?", javaMethod);
        // Returns RubyBoolean, where the sibling *_method_defined entries declare IRubyObject; the
        // return class given must track each Java declaration.
        javaMethod = new RubyModule$i$1$0$method_defined_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "method_defined_p", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "method_defined_p", RubyBoolean.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("method_defined?", javaMethod);
        // Private hook with a full frame; its native call receives a Block as well as the context
        // and the extending object.
        javaMethod = new RubyModule$i$1$0$extended(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "extended", false, CallConfiguration.FrameFullScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "extended", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("extended", javaMethod);
        // Variable arity over an IRubyObject[] of names, returning the module.
        javaMethod = new RubyModule$i$0$0$remove_method(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "remove_method", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "remove_method", RubyModule.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("remove_method", javaMethod);
        // Private; takes only the target module and returns RubyModule.
        javaMethod = new RubyModule$i$1$0$append_features(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "append_features", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "append_features", RubyModule.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("append_features", javaMethod);
        // Visibility PUBLIC is passed here for initialize_copy, while initialize is added as
        // PRIVATE.
        javaMethod = new RubyModule$i$1$0$initialize_copy(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "initialize_copy", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "initialize_copy", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("initialize_copy", javaMethod);
        // Same shape as remove_method: the context plus an array of names, returning RubyModule.
        javaMethod = new RubyModule$i$0$0$undef_method(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "undef_method", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "undef_method", RubyModule.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("undef_method", javaMethod);
        // Private, variable arity, and no setNativeCall, like module_eval, module_exec and
        // constants19.
        javaMethod = new RubyModule$i$define_method(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "define_method", false, CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("define_method", javaMethod);
        // Java class_variable_defined_p becomes the Ruby "class_variable_defined?".
        javaMethod = new RubyModule$i$1$0$class_variable_defined_p(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "class_variable_defined_p", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "class_variable_defined_p", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("class_variable_defined?", javaMethod);
        // Completes the attr_reader, attr_writer and attr_accessor trio; all three are private
        // with the same native signature.
        javaMethod = new RubyModule$i$0$0$attr_writer(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "attr_writer", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "attr_writer", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("attr_writer", javaMethod);
        // Arity 2 here means two separate IRubyObject parameters, new name and old name, after the
        // context.
        javaMethod = new RubyModule$i$2$0$alias_method(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, 2, "alias_method", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "alias_method", RubyModule.class, new Class[] {ThreadContext.class, IRubyObject.class, IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("alias_method", javaMethod);
        // Zero-arity public method whose native call takes only ThreadContext.
        javaMethod = new RubyModule$i$0$0$freeze(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "freeze", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "freeze", IRubyObject.class, new Class[] {ThreadContext.class}, false);
        cls.addMethodAtBootTimeOnly("freeze", javaMethod);
        // Last of the ordering operators; Ruby "<=" maps to Java op_le.
        javaMethod = new RubyModule$i$1$0$op_le(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_le", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "op_le", IRubyObject.class, new Class[] {IRubyObject.class}, false);
        cls.addMethodAtBootTimeOnly("<=", javaMethod);
        // Public and run with a full frame; the native signature adds a Block after the context
        // and the missing name.
        javaMethod = new RubyModule$i$1$0$const_missing(cls, Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "const_missing", false, CallConfiguration.FrameFullScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "const_missing", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject.class, Block.class}, false);
        cls.addMethodAtBootTimeOnly("const_missing", javaMethod);
        // Last unconditional install: Java rbPublic becomes Ruby "public".
        javaMethod = new RubyModule$i$0$0$rbPublic(cls, Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "rbPublic", false, CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyModule.class, "rbPublic", RubyModule.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
        cls.addMethodAtBootTimeOnly("public", javaMethod);
        // From here through the "public" line, each instance method installed above gets exactly
        // one binding, in the same order as the installs. module_eval and module_exec are recorded
        // only under those names, not under class_eval or class_exec. A new unconditional method
        // needs both an install block and a line here.
        runtime.addBoundMethod("org.jruby.RubyModule.method_removed", "method_removed");
        runtime.addBoundMethod("org.jruby.RubyModule.op_eqq", "===");
        runtime.addBoundMethod("org.jruby.RubyModule.op_cmp", "<=>");
        runtime.addBoundMethod("org.jruby.RubyModule.include_p", "include?");
        runtime.addBoundMethod("org.jruby.RubyModule.remove_class_variable", "remove_class_variable");
        runtime.addBoundMethod("org.jruby.RubyModule.initialize", "initialize");
        runtime.addBoundMethod("org.jruby.RubyModule.hash", "hash");
        runtime.addBoundMethod("org.jruby.RubyModule.class_variable_get", "class_variable_get");
        runtime.addBoundMethod("org.jruby.RubyModule.instance_method", "instance_method");
        runtime.addBoundMethod("org.jruby.RubyModule.attr_accessor", "attr_accessor");
        runtime.addBoundMethod("org.jruby.RubyModule.include", "include");
        runtime.addBoundMethod("org.jruby.RubyModule.class_variable_set", "class_variable_set");
        runtime.addBoundMethod("org.jruby.RubyModule.attr_reader", "attr_reader");
        runtime.addBoundMethod("org.jruby.RubyModule.public_method_defined", "public_method_defined?");
        runtime.addBoundMethod("org.jruby.RubyModule.included", "included");
        runtime.addBoundMethod("org.jruby.RubyModule.op_gt", ">");
        runtime.addBoundMethod("org.jruby.RubyModule.op_lt", "<");
        runtime.addBoundMethod("org.jruby.RubyModule.private_class_method", "private_class_method");
        runtime.addBoundMethod("org.jruby.RubyModule.included_modules", "included_modules");
        runtime.addBoundMethod("org.jruby.RubyModule.const_set", "const_set");
        runtime.addBoundMethod("org.jruby.RubyModule.op_ge", ">=");
        // Bound only under "module_eval"; "class_eval" shares the invoker but has no binding of
        // its own.
        runtime.addBoundMethod("org.jruby.RubyModule.module_eval", "module_eval");
        runtime.addBoundMethod("org.jruby.RubyModule.to_s", "to_s");
        // The key uses the Java name rbPrivate and the value the Ruby name "private", the same
        // pair as the install.
        runtime.addBoundMethod("org.jruby.RubyModule.rbPrivate", "private");
        runtime.addBoundMethod("org.jruby.RubyModule.remove_const", "remove_const");
        runtime.addBoundMethod("org.jruby.RubyModule.module_function", "module_function");
        runtime.addBoundMethod("org.jruby.RubyModule.rbProtected", "protected");
        runtime.addBoundMethod("org.jruby.RubyModule.op_equal", "==");
        runtime.addBoundMethod("org.jruby.RubyModule.method_added", "method_added");
        // As with module_eval, only the primary name is recorded; "class_exec" has no entry.
        runtime.addBoundMethod("org.jruby.RubyModule.module_exec", "module_exec");
        runtime.addBoundMethod("org.jruby.RubyModule.name", "name");
        runtime.addBoundMethod("org.jruby.RubyModule.ancestors", "ancestors");
        runtime.addBoundMethod("org.jruby.RubyModule.public_class_method", "public_class_method");
        runtime.addBoundMethod("org.jruby.RubyModule.protected_method_defined", "protected_method_defined?");
        runtime.addBoundMethod("org.jruby.RubyModule.method_undefined", "method_undefined");
        runtime.addBoundMethod("org.jruby.RubyModule.extend_object", "extend_object");
        runtime.addBoundMethod("org.jruby.RubyModule.private_method_defined", "private_method_defined?");
        // The value carries the "?" form, so the binding matches the method-table key exactly.
        runtime.addBoundMethod("org.jruby.RubyModule.method_defined_p", "method_defined?");
        runtime.addBoundMethod("org.jruby.RubyModule.extended", "extended");
        runtime.addBoundMethod("org.jruby.RubyModule.remove_method", "remove_method");
        runtime.addBoundMethod("org.jruby.RubyModule.append_features", "append_features");
        runtime.addBoundMethod("org.jruby.RubyModule.initialize_copy", "initialize_copy");
        runtime.addBoundMethod("org.jruby.RubyModule.undef_method", "undef_method");
        runtime.addBoundMethod("org.jruby.RubyModule.define_method", "define_method");
        runtime.addBoundMethod("org.jruby.RubyModule.class_variable_defined_p", "class_variable_defined?");
        runtime.addBoundMethod("org.jruby.RubyModule.attr_writer", "attr_writer");
        runtime.addBoundMethod("org.jruby.RubyModule.alias_method", "alias_method");
        runtime.addBoundMethod("org.jruby.RubyModule.freeze", "freeze");
        runtime.addBoundMethod("org.jruby.RubyModule.op_le", "<=");
        runtime.addBoundMethod("org.jruby.RubyModule.const_missing", "const_missing");
        runtime.addBoundMethod("org.jruby.RubyModule.rbPublic", "public");
        // Entries for RUBY1_8, and also for BOTH. Every Ruby name added in this block is added
        // again by the 1.9 block, so under BOTH each name receives two adds, this one first.
        if (compatVersion == CompatVersion.RUBY1_8|| compatVersion == CompatVersion.BOTH) {
            // Arity 1 with a single IRubyObject parameter. The 1.9 entry uses the same Java name
            // "const_get" with arity -1 and a ThreadContext plus IRubyObject[], so the parameter
            // array is what selects which Java overload each native call targets.
            javaMethod = new RubyModule$i$1$0$const_get(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "const_get", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "const_get", IRubyObject.class, new Class[] {IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("const_get", javaMethod);
            // Java name and Ruby name coincide here; the 1.9 block uses the Java name
            // class_variables19 for the same Ruby name.
            javaMethod = new RubyModule$i$0$0$class_variables(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "class_variables", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "class_variables", RubyArray.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("class_variables", javaMethod);
            // Variable arity taking an IRubyObject[] with no ThreadContext, like the other
            // *_instance_methods entries in this block.
            javaMethod = new RubyModule$i$0$1$protected_instance_methods(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "protected_instance_methods", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "protected_instance_methods", RubyArray.class, new Class[] {IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("protected_instance_methods", javaMethod);
            // Fixed arity 1 here, against -1 for const_defined_p19 in the 1.9 block; callers'
            // argument counts are checked against the arity of whichever entry the table holds.
            javaMethod = new RubyModule$i$1$0$const_defined_p(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 1, "const_defined_p", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "const_defined_p", RubyBoolean.class, new Class[] {ThreadContext.class, IRubyObject.class}, false);
            cls.addMethodAtBootTimeOnly("const_defined?", javaMethod);
            // Zero arity here; the 1.9 "constants" entry is variable arity with no native call.
            javaMethod = new RubyModule$i$0$0$constants(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "constants", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "constants", RubyArray.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("constants", javaMethod);
            javaMethod = new RubyModule$i$0$1$public_instance_methods(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "public_instance_methods", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "public_instance_methods", RubyArray.class, new Class[] {IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("public_instance_methods", javaMethod);
            javaMethod = new RubyModule$i$0$1$instance_methods(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "instance_methods", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "instance_methods", RubyArray.class, new Class[] {IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("instance_methods", javaMethod);
            // Private, variable arity, context plus array; the 1.9 block adds attr19 under the
            // same Ruby name with the same signature shape.
            javaMethod = new RubyModule$i$0$1$attr(cls, Visibility.PRIVATE);
            populateMethod(javaMethod, -1, "attr", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "attr", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("attr", javaMethod);
            javaMethod = new RubyModule$i$0$1$private_instance_methods(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "private_instance_methods", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "private_instance_methods", RubyArray.class, new Class[] {IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("private_instance_methods", javaMethod);
            // Bindings for the 1.8 entries, one per install above and in the same order. The
            // const_get key is identical to the one recorded in the 1.9 block, so under BOTH that
            // pair is recorded twice with the same value.
            runtime.addBoundMethod("org.jruby.RubyModule.const_get", "const_get");
            runtime.addBoundMethod("org.jruby.RubyModule.class_variables", "class_variables");
            runtime.addBoundMethod("org.jruby.RubyModule.protected_instance_methods", "protected_instance_methods");
            runtime.addBoundMethod("org.jruby.RubyModule.const_defined_p", "const_defined?");
            runtime.addBoundMethod("org.jruby.RubyModule.constants", "constants");
            runtime.addBoundMethod("org.jruby.RubyModule.public_instance_methods", "public_instance_methods");
            runtime.addBoundMethod("org.jruby.RubyModule.instance_methods", "instance_methods");
            runtime.addBoundMethod("org.jruby.RubyModule.attr", "attr");
            runtime.addBoundMethod("org.jruby.RubyModule.private_instance_methods", "private_instance_methods");
        }
        // Entries for RUBY1_9, and also for BOTH. Besides the names shared with the 1.8 block, it
        // adds a second entry for "name" and "initialize", which the unconditional part already
        // installed. Those two names are therefore added twice even when only RUBY1_9 is
        // configured.
        if (compatVersion == CompatVersion.RUBY1_9 || compatVersion == CompatVersion.BOTH) {
            // Same Java method name as the 1.8 const_get, but with arity -1 and a parameter array
            // of ThreadContext and IRubyObject[]. For example, a call with a constant name plus an
            // extra flag counts 2 arguments, which arity 1 would not allow but -1 does.
            javaMethod = new RubyModule$i$0$1$const_get(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "const_get", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "const_get", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("const_get", javaMethod);
            // Java name class_variables19, Ruby name "class_variables", so the 1.9 behaviour is
            // reached under the same Ruby name as the 1.8 entry.
            javaMethod = new RubyModule$i$0$0$class_variables19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "class_variables19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "class_variables19", RubyArray.class, new Class[] {ThreadContext.class}, false);
            cls.addMethodAtBootTimeOnly("class_variables", javaMethod);
            // Follows the *19 naming for the Java method while keeping the plain Ruby name
            // "protected_instance_methods".
            javaMethod = new RubyModule$i$0$1$protected_instance_methods19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "protected_instance_methods19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "protected_instance_methods19", RubyArray.class, new Class[] {IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("protected_instance_methods", javaMethod);
            // Variable arity here; the 1.8 entry had fixed arity 1 with a single IRubyObject.
            javaMethod = new RubyModule$i$0$1$const_defined_p19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "const_defined_p19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "const_defined_p19", RubyBoolean.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("const_defined?", javaMethod);
            // Added under "name", the Ruby name the unconditional block already used for the plain
            // name method; this add comes after that one.
            javaMethod = new RubyModule$i$0$0$name19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "name19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "name19", IRubyObject.class, new Class[] {}, false);
            cls.addMethodAtBootTimeOnly("name", javaMethod);
            // No setNativeCall and arity -1, described to populateMethod as "constants19" but
            // added as "constants".
            javaMethod = new RubyModule$i$constants19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "constants19", false, CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("constants", javaMethod);
            // Same pattern as the other *_instance_methods19 entries: IRubyObject[] parameter,
            // RubyArray result, plain Ruby name.
            javaMethod = new RubyModule$i$0$1$public_instance_methods19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "public_instance_methods19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "public_instance_methods19", RubyArray.class, new Class[] {IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("public_instance_methods", javaMethod);
            javaMethod = new RubyModule$i$0$1$instance_methods19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "instance_methods19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "instance_methods19", RubyArray.class, new Class[] {IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("instance_methods", javaMethod);
            // Private; the Java name attr19 becomes the Ruby "attr", the same key as the 1.8 attr
            // entry.
            javaMethod = new RubyModule$i$0$0$attr19(cls, Visibility.PRIVATE);
            populateMethod(javaMethod, -1, "attr19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "attr19", IRubyObject.class, new Class[] {ThreadContext.class, IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("attr", javaMethod);
            javaMethod = new RubyModule$i$0$1$private_instance_methods19(cls, Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "private_instance_methods19", false, CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "private_instance_methods19", RubyArray.class, new Class[] {IRubyObject[].class}, false);
            cls.addMethodAtBootTimeOnly("private_instance_methods", javaMethod);
            // A second "initialize" entry, added after the unconditional one. It runs with a full
            // frame like that entry, but its native call takes ThreadContext and Block rather than
            // only Block.
            javaMethod = new RubyModule$i$0$0$initialize19(cls, Visibility.PRIVATE);
            populateMethod(javaMethod, 0, "initialize19", false, CallConfiguration.FrameFullScopeNone, false);
            javaMethod.setNativeCall(RubyModule.class, "initialize19", IRubyObject.class, new Class[] {ThreadContext.class, Block.class}, false);
            cls.addMethodAtBootTimeOnly("initialize", javaMethod);
            // Bindings for the 1.9 entries in install order. Each value is the plain Ruby name, so
            // two Java methods, one from each version block, can be paired with the same Ruby
            // name, for example class_variables and class_variables19.
            runtime.addBoundMethod("org.jruby.RubyModule.const_get", "const_get");
            runtime.addBoundMethod("org.jruby.RubyModule.class_variables19", "class_variables");
            runtime.addBoundMethod("org.jruby.RubyModule.protected_instance_methods19", "protected_instance_methods");
            runtime.addBoundMethod("org.jruby.RubyModule.const_defined_p19", "const_defined?");
            // Pairs name19 with "name"; the unconditional block already paired the plain name
            // method with "name", so two Java names map to that Ruby name here.
            runtime.addBoundMethod("org.jruby.RubyModule.name19", "name");
            runtime.addBoundMethod("org.jruby.RubyModule.constants19", "constants");
            runtime.addBoundMethod("org.jruby.RubyModule.public_instance_methods19", "public_instance_methods");
            runtime.addBoundMethod("org.jruby.RubyModule.instance_methods19", "instance_methods");
            runtime.addBoundMethod("org.jruby.RubyModule.attr19", "attr");
            runtime.addBoundMethod("org.jruby.RubyModule.private_instance_methods19", "private_instance_methods");
            // Final binding: initialize19 to "initialize", alongside the unconditional pair for
            // the plain initialize method.
            runtime.addBoundMethod("org.jruby.RubyModule.initialize19", "initialize");
        }
    }
}
