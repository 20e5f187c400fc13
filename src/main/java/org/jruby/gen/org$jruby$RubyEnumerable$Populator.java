/*
 * Registers RubyEnumerable's Ruby-callable methods on the module passed in. For each method,
 * populate builds an object of a dedicated class and hands it to populateMethod with an integer
 * and the Java method name. For most methods it then sets a native call target on RubyEnumerable,
 * and finally registers the object on the module under one or more Ruby names. After each group of
 * registrations it records, through the runtime, which qualified Java method backs which Ruby
 * name. A compatibility version read at the start decides which of two version-specific groups run
 * after the shared group, which always runs first.
 */
package org.jruby.gen;

import org.jruby.RubyEnumerable;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The class declares no fields, so an instance carries no state from one populate call to the
 * next. Everything it does happens inside populate.
 */
public class org$jruby$RubyEnumerable$Populator extends org.jruby.anno.TypePopulator {
    /**
     * Every registration goes to cls, and clazz is never read in this body. Each call constructs
     * fresh method objects, so calling it twice on one module passes every name to
     * addMethodAtBootTimeOnly again.
     */
    public void populate(org.jruby.RubyModule cls, Class clazz) {
        // This value is read once and used only by the two if statements near the end. RUBY1_8
        // runs just the first block and RUBY1_9 just the second. BOTH runs both, the RUBY1_8 block
        // first. Any other value runs neither, which leaves only the shared methods registered
        // above them.
        org.jruby.CompatVersion compatVersion = cls.getRuntime().getInstanceConfig().getCompatVersion();
        // This is the same object that the previous line reached through cls. It is kept in a
        // local for the addBoundMethod calls that follow each group of registrations.
        org.jruby.Ruby runtime = cls.getRuntime();
        // One variable is reused for every entry. Each group assigns a new object before
        // configuring it, so nothing set on one Ruby method carries over to the next. Only the
        // last object built stays in the variable at the end.
        org.jruby.internal.runtime.methods.JavaMethod javaMethod;
        // Every method object in the file is constructed with cls and PUBLIC, so visibility is
        // fixed at construction and is the same for all of them.
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$sort(cls, org.jruby.runtime.Visibility.PUBLIC);
        // Keep the integer consistent with the native signature when adding an entry. It is 0
        // where the native parameters are just ThreadContext, IRubyObject and Block, as here. It
        // is 1 where one more IRubyObject follows (drop, grep, include_p, take), and -1 for the
        // IRubyObject[] signatures and for entries with no setNativeCall. The third argument is
        // the Java name, not the Ruby name. The last three arguments are identical for every
        // entry.
        populateMethod(javaMethod, 0, "sort", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        // The target is named by a Class plus a String, with its parameter types spelled out as an
        // array. A rename or signature change on RubyEnumerable.sort is therefore not caught by
        // the compiler here, and both must match exactly. The return type IRubyObject and the
        // final true are the same in every setNativeCall in the file.
        javaMethod.setNativeCall(RubyEnumerable.class, "sort", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        // Registration comes last, after the object is fully configured. Here the Ruby name equals
        // the Java name, which does not hold for the question-mark predicates or the 19-suffixed
        // entries.
        cls.addMethodAtBootTimeOnly("sort", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$reject(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "reject", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "reject", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("reject", javaMethod);
        
        // count gets no setNativeCall line and is populated with -1. The same holds for
        // reverse_each, find, detect, cycle, inject, find_index and first, and in the version
        // blocks for to_a, chunk, join and to_a19. These objects are registered without any native
        // target being set in this file.
        javaMethod = new org.jruby.RubyEnumerable$s$count(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "count", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("count", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$sort_by(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "sort_by", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "sort_by", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("sort_by", javaMethod);
        
        // drop's native parameter list carries one extra IRubyObject between the leading
        // IRubyObject and the Block, which is why its integer is 1 rather than 0.
        javaMethod = new org.jruby.RubyEnumerable$s$1$0$drop(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "drop", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "drop", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("drop", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$reverse_each(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "reverse_each", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("reverse_each", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$all_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "all_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "all_p", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        // The Java name all_p goes to populateMethod and setNativeCall, while the module receives
        // the Ruby name all?. The same split applies to any_p, include_p, none_p and one_p. The
        // addBoundMethod list below pairs each Java name with its question-mark form, for example
        // all_p with all?.
        cls.addMethodAtBootTimeOnly("all?", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$find_all(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "find_all", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "find_all", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("find_all", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$1$0$grep(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "grep", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "grep", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("grep", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$partition(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "partition", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "partition", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("partition", javaMethod);
        
        // include_p is the only entry whose native parameters include an argument but no Block.
        // Its array therefore has three types: ThreadContext, IRubyObject, IRubyObject. Its
        // integer is still 1 because of that one extra IRubyObject.
        javaMethod = new org.jruby.RubyEnumerable$s$1$0$include_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "include_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "include_p", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("include?", javaMethod);
        // The same configured instance is registered a second time, so include? and member? share
        // one object. A later change to that object affects both names. addBoundMethod records
        // only include? for it.
        cls.addMethodAtBootTimeOnly("member?", javaMethod);
        
        // enum_with_index sits outside both version blocks, so it is registered whatever the
        // compatibility version. each_with_index, by contrast, is registered only inside one of
        // the blocks below.
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$enum_with_index(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "enum_with_index", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "enum_with_index", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("enum_with_index", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$max_by(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "max_by", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "max_by", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("max_by", javaMethod);
        
        // find and detect come from two distinct classes and become two separate objects. This
        // differs from alias pairs such as include? and member?, which share a single instance.
        javaMethod = new org.jruby.RubyEnumerable$s$find(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "find", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("find", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$drop_while(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "drop_while", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "drop_while", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("drop_while", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$any_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "any_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "any_p", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("any?", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$min(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "min", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "min", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("min", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$detect(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "detect", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("detect", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$cycle(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "cycle", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("cycle", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$max(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "max", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "max", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("max", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$select(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "select", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "select", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("select", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$inject(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "inject", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("inject", javaMethod);
        // reduce reuses the inject object rather than building another one. Like member?, it gets
        // no addBoundMethod record of its own; only inject is recorded below.
        cls.addMethodAtBootTimeOnly("reduce", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$group_by(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "group_by", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "group_by", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("group_by", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$find_index(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "find_index", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("find_index", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$take_while(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "take_while", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "take_while", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("take_while", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$minmax(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "minmax", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "minmax", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("minmax", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$minmax_by(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "minmax_by", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "minmax_by", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("minmax_by", javaMethod);
        
        // take follows the same shape as drop: integer 1 and a native list of ThreadContext,
        // IRubyObject, IRubyObject, Block.
        javaMethod = new org.jruby.RubyEnumerable$s$1$0$take(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "take", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "take", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("take", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$min_by(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "min_by", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "min_by", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("min_by", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$none_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "none_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "none_p", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("none?", javaMethod);
        
        javaMethod = new org.jruby.RubyEnumerable$s$0$0$one_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "one_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        javaMethod.setNativeCall(RubyEnumerable.class, "one_p", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
        cls.addMethodAtBootTimeOnly("one?", javaMethod);
        
        // first is the last of the 32 shared objects. The 32 addBoundMethod calls that follow
        // match them one to one and in the same order.
        javaMethod = new org.jruby.RubyEnumerable$s$first(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "first", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        cls.addMethodAtBootTimeOnly("first", javaMethod);
        
        // Each record pairs a fully qualified Java method name with the Ruby name it was
        // registered under. The Java name sits on the left and the Ruby name on the right, so
        // RubyEnumerable.all_p maps to all?. These records run only after every shared
        // registration has been made.
        runtime.addBoundMethod("org.jruby.RubyEnumerable.sort", "sort");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.reject", "reject");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.count", "count");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.sort_by", "sort_by");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.drop", "drop");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.reverse_each", "reverse_each");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.all_p", "all?");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.find_all", "find_all");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.grep", "grep");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.partition", "partition");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.include_p", "include?");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.enum_with_index", "enum_with_index");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.max_by", "max_by");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.find", "find");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.drop_while", "drop_while");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.any_p", "any?");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.min", "min");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.detect", "detect");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.cycle", "cycle");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.max", "max");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.select", "select");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.inject", "inject");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.group_by", "group_by");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.find_index", "find_index");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.take_while", "take_while");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.minmax", "minmax");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.minmax_by", "minmax_by");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.take", "take");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.min_by", "min_by");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.none_p", "none?");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.one_p", "one?");
        runtime.addBoundMethod("org.jruby.RubyEnumerable.first", "first");
        // Runs for RUBY1_8 and for BOTH. The Java names in this block carry no 19 suffix, unlike
        // the matching ones in the next block.
        if (compatVersion == org.jruby.CompatVersion.RUBY1_8|| compatVersion == org.jruby.CompatVersion.BOTH) {
            // zip is populated with -1, and its native parameters end in IRubyObject[] then Block.
            // Every argument after the leading IRubyObject arrives as one array, so two arguments
            // give an array of length two.
            javaMethod = new org.jruby.RubyEnumerable$s$0$0$zip(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "zip", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyEnumerable.class, "zip", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, IRubyObject[].class, Block.class}, true);
            cls.addMethodAtBootTimeOnly("zip", javaMethod);
            
            // In this block each_with_index has a Block-only native signature and integer 0. The
            // RUBY1_9 block instead uses each_with_index19, with an IRubyObject[] parameter and
            // -1.
            javaMethod = new org.jruby.RubyEnumerable$s$0$0$each_with_index(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "each_with_index", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyEnumerable.class, "each_with_index", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
            cls.addMethodAtBootTimeOnly("each_with_index", javaMethod);
            
            javaMethod = new org.jruby.RubyEnumerable$s$to_a(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "to_a", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("to_a", javaMethod);
            // to_a and entries share this one object, which has no native target set.
            // addBoundMethod below records only to_a for it.
            cls.addMethodAtBootTimeOnly("entries", javaMethod);
            
            javaMethod = new org.jruby.RubyEnumerable$s$0$0$collect(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "collect", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyEnumerable.class, "collect", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
            cls.addMethodAtBootTimeOnly("collect", javaMethod);
            // Here collect and map share one object. The RUBY1_9 block instead builds map19 and
            // collect19 as two separate objects.
            cls.addMethodAtBootTimeOnly("map", javaMethod);
            
            // There are four records, one for each object built in this block. The alias names
            // entries and map get none.
            runtime.addBoundMethod("org.jruby.RubyEnumerable.zip", "zip");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.each_with_index", "each_with_index");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.to_a", "to_a");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.collect", "collect");
        }
        
        // Runs for RUBY1_9 and for BOTH. Under BOTH it runs after the previous block, so zip,
        // each_with_index, to_a, entries, collect and map are each passed to
        // addMethodAtBootTimeOnly a second time with a different object. Which object a call then
        // reaches depends on how that method treats a name that is already present.
        if (compatVersion == org.jruby.CompatVersion.RUBY1_9 || compatVersion == org.jruby.CompatVersion.BOTH) {
            // zip19 is the name given to populateMethod and setNativeCall, but the module gets
            // plain zip. every_with_index19, collect_concat19, flat_map19, map19, to_a19 and
            // collect19 follow the same pattern of a suffixed Java name and an unsuffixed Ruby
            // name.
            javaMethod = new org.jruby.RubyEnumerable$s$0$0$zip19(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "zip19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyEnumerable.class, "zip19", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, IRubyObject[].class, Block.class}, true);
            cls.addMethodAtBootTimeOnly("zip", javaMethod);
            
            // chunk is registered only in this block, so under RUBY1_8 this populator adds no
            // chunk. The same is true of each_entry, collect_concat, flat_map and join.
            javaMethod = new org.jruby.RubyEnumerable$s$chunk(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "chunk", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("chunk", javaMethod);
            
            // Unlike the RUBY1_8 each_with_index, this object is populated with -1. Its native
            // call takes an IRubyObject[] before the Block, so extra arguments reach it as one
            // array.
            javaMethod = new org.jruby.RubyEnumerable$s$0$0$each_with_index19(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "each_with_index19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyEnumerable.class, "each_with_index19", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, IRubyObject[].class, Block.class}, true);
            cls.addMethodAtBootTimeOnly("each_with_index", javaMethod);
            
            javaMethod = new org.jruby.RubyEnumerable$s$0$0$each_entry(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "each_entry", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyEnumerable.class, "each_entry", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, IRubyObject[].class, Block.class}, true);
            cls.addMethodAtBootTimeOnly("each_entry", javaMethod);
            
            // collect_concat and flat_map get separate objects and separate native targets,
            // collect_concat19 and flat_map19, even though both have the same Block-only parameter
            // list and integer 0.
            javaMethod = new org.jruby.RubyEnumerable$s$0$0$collect_concat19(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "collect_concat19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyEnumerable.class, "collect_concat19", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
            cls.addMethodAtBootTimeOnly("collect_concat", javaMethod);
            
            javaMethod = new org.jruby.RubyEnumerable$s$0$0$flat_map19(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "flat_map19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyEnumerable.class, "flat_map19", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
            cls.addMethodAtBootTimeOnly("flat_map", javaMethod);
            
            // map is given its own map19 object here rather than sharing with collect. A change to
            // collect19 below therefore does not carry over to map.
            javaMethod = new org.jruby.RubyEnumerable$s$0$0$map19(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "map19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyEnumerable.class, "map19", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
            cls.addMethodAtBootTimeOnly("map", javaMethod);
            
            javaMethod = new org.jruby.RubyEnumerable$s$join(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "join", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            cls.addMethodAtBootTimeOnly("join", javaMethod);
            
            javaMethod = new org.jruby.RubyEnumerable$s$to_a19(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, -1, "to_a19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            // As in the RUBY1_8 block, to_a and entries share one object with no native target
            // set. Here that object is to_a19.
            cls.addMethodAtBootTimeOnly("to_a", javaMethod);
            cls.addMethodAtBootTimeOnly("entries", javaMethod);
            
            javaMethod = new org.jruby.RubyEnumerable$s$0$0$collect19(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(javaMethod, 0, "collect19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            javaMethod.setNativeCall(RubyEnumerable.class, "collect19", IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, Block.class}, true);
            cls.addMethodAtBootTimeOnly("collect", javaMethod);
            
            // There are ten records, one for each object built in this block. Under BOTH, zip,
            // each_with_index, to_a and collect already have records from the previous block that
            // named the unsuffixed Java methods. These new records name the 19-suffixed ones, or
            // each_with_index19, for the same Ruby names.
            runtime.addBoundMethod("org.jruby.RubyEnumerable.zip19", "zip");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.chunk", "chunk");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.each_with_index19", "each_with_index");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.each_entry", "each_entry");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.collect_concat19", "collect_concat");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.flat_map19", "flat_map");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.map19", "map");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.join", "join");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.to_a19", "to_a");
            runtime.addBoundMethod("org.jruby.RubyEnumerable.collect19", "collect");
        }
        
    }
}
