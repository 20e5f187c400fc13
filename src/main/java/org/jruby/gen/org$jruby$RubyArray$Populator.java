/*
 * Installs Ruby's Array methods on a module at boot by building one JavaMethod handle per method,
 * passing it to the inherited populateMethod with its arity and Java name, often recording its
 * Java target with setNativeCall, and adding it under one or more Ruby names. Class-level methods
 * go on the singleton class of cls and instance methods go on cls itself. The runtime's
 * compatibility setting decides which groups run: try_convert, then a group for every setting,
 * then a RUBY1_8-or-BOTH group, then a RUBY1_9-or-BOTH group, in that order. After each group,
 * runtime.addBoundMethod is called with pairs that link a qualified Java name to a Ruby name.
 */
package org.jruby.gen;

import org.jruby.RubyArray$i$0$0$choice;
import org.jruby.RubyArray$i$0$0$collect;
import org.jruby.RubyArray$i$0$0$collect19;
import org.jruby.RubyArray$i$0$0$collect_bang;
import org.jruby.RubyArray$i$0$0$compact;
import org.jruby.RubyArray$i$0$0$compact_bang;
import org.jruby.RubyArray$i$0$0$delete_if;
import org.jruby.RubyArray$i$0$0$drop_while;
import org.jruby.RubyArray$i$0$0$each;
import org.jruby.RubyArray$i$0$0$each_index;
import org.jruby.RubyArray$i$0$0$empty_p;
import org.jruby.RubyArray$i$0$0$frozen_p;
import org.jruby.RubyArray$i$0$0$hash;
import org.jruby.RubyArray$i$0$0$hash19;
import org.jruby.RubyArray$i$0$0$indexes;
import org.jruby.RubyArray$i$0$0$insert;
import org.jruby.RubyArray$i$0$0$inspect;
import org.jruby.RubyArray$i$0$0$keep_if;
import org.jruby.RubyArray$i$0$0$length;
import org.jruby.RubyArray$i$0$0$map_bang;
import org.jruby.RubyArray$i$0$0$nitems;
import org.jruby.RubyArray$i$0$0$product;
import org.jruby.RubyArray$i$0$0$product19;
import org.jruby.RubyArray$i$0$0$push_m;
import org.jruby.RubyArray$i$0$0$push_m19;
import org.jruby.RubyArray$i$0$0$rb_clear;
import org.jruby.RubyArray$i$0$0$reject;
import org.jruby.RubyArray$i$0$0$reject_bang;
import org.jruby.RubyArray$i$0$0$reverse;
import org.jruby.RubyArray$i$0$0$reverse_bang;
import org.jruby.RubyArray$i$0$0$reverse_each;
import org.jruby.RubyArray$i$0$0$select;
import org.jruby.RubyArray$i$0$0$select_bang;
import org.jruby.RubyArray$i$0$0$shuffle;
import org.jruby.RubyArray$i$0$0$shuffle_bang;
import org.jruby.RubyArray$i$0$0$sort;
import org.jruby.RubyArray$i$0$0$sort19;
import org.jruby.RubyArray$i$0$0$sort_bang;
import org.jruby.RubyArray$i$0$0$sort_bang19;
import org.jruby.RubyArray$i$0$0$sort_by_bang;
import org.jruby.RubyArray$i$0$0$take_while;
import org.jruby.RubyArray$i$0$0$to_a;
import org.jruby.RubyArray$i$0$0$to_ary;
import org.jruby.RubyArray$i$0$0$to_s;
import org.jruby.RubyArray$i$0$0$transpose;
import org.jruby.RubyArray$i$0$0$uniq;
import org.jruby.RubyArray$i$0$0$uniq19;
import org.jruby.RubyArray$i$0$0$uniq_bang;
import org.jruby.RubyArray$i$0$0$uniq_bang19;
import org.jruby.RubyArray$i$0$0$values_at;
import org.jruby.RubyArray$i$0$1$shuffle;
import org.jruby.RubyArray$i$0$1$shuffle_bang;
import org.jruby.RubyArray$i$0$1$zip;
import org.jruby.RubyArray$i$1$0$append;
import org.jruby.RubyArray$i$1$0$assoc;
import org.jruby.RubyArray$i$1$0$at;
import org.jruby.RubyArray$i$1$0$combination;
import org.jruby.RubyArray$i$1$0$concat;
import org.jruby.RubyArray$i$1$0$concat19;
import org.jruby.RubyArray$i$1$0$delete;
import org.jruby.RubyArray$i$1$0$delete_at;
import org.jruby.RubyArray$i$1$0$drop;
import org.jruby.RubyArray$i$1$0$each_slice;
import org.jruby.RubyArray$i$1$0$eql;
import org.jruby.RubyArray$i$1$0$include_p;
import org.jruby.RubyArray$i$1$0$initialize_copy;
import org.jruby.RubyArray$i$1$0$op_and;
import org.jruby.RubyArray$i$1$0$op_cmp;
import org.jruby.RubyArray$i$1$0$op_diff;
import org.jruby.RubyArray$i$1$0$op_equal;
import org.jruby.RubyArray$i$1$0$op_or;
import org.jruby.RubyArray$i$1$0$op_plus;
import org.jruby.RubyArray$i$1$0$op_times;
import org.jruby.RubyArray$i$1$0$op_times19;
import org.jruby.RubyArray$i$1$0$pack;
import org.jruby.RubyArray$i$1$0$pack19;
import org.jruby.RubyArray$i$1$0$rassoc;
import org.jruby.RubyArray$i$1$0$repeatedCombination;
import org.jruby.RubyArray$i$1$0$replace;
import org.jruby.RubyArray$i$1$0$take;
import org.jruby.RubyArray$i$aref;
import org.jruby.RubyArray$i$aref19;
import org.jruby.RubyArray$i$aset;
import org.jruby.RubyArray$i$aset19;
import org.jruby.RubyArray$i$count;
import org.jruby.RubyArray$i$cycle;
import org.jruby.RubyArray$i$fetch;
import org.jruby.RubyArray$i$fill;
import org.jruby.RubyArray$i$first;
import org.jruby.RubyArray$i$flatten;
import org.jruby.RubyArray$i$flatten19;
import org.jruby.RubyArray$i$flatten_bang;
import org.jruby.RubyArray$i$flatten_bang19;
import org.jruby.RubyArray$i$index;
import org.jruby.RubyArray$i$initialize;
import org.jruby.RubyArray$i$insert;
import org.jruby.RubyArray$i$insert19;
import org.jruby.RubyArray$i$join;
import org.jruby.RubyArray$i$join19;
import org.jruby.RubyArray$i$last;
import org.jruby.RubyArray$i$permutation;
import org.jruby.RubyArray$i$pop;
import org.jruby.RubyArray$i$repeated_permutation;
import org.jruby.RubyArray$i$rindex;
import org.jruby.RubyArray$i$rotate;
import org.jruby.RubyArray$i$rotate_bang;
import org.jruby.RubyArray$i$sample;
import org.jruby.RubyArray$i$shift;
import org.jruby.RubyArray$i$slice_bang;
import org.jruby.RubyArray$i$unshift;
import org.jruby.RubyArray$i$unshift19;
import org.jruby.RubyArray$s$0$0$create;
import org.jruby.RubyArray$s$1$0$try_convert;

/**
 * Subclasses TypePopulator and declares no fields of its own, so everything a call works with
 * comes from the cls argument and the runtime reached through it. The populateMethod used
 * throughout is inherited from that superclass.
 */
public class org$jruby$RubyArray$Populator extends org.jruby.anno.TypePopulator {
    /**
     * Registers the methods through one reused local, javaMethod. Each entry assigns a fresh
     * handle, configures it, and adds it before the next assignment. The steps for one entry must
     * therefore stay together and in this order, or an add call would pick up the previous entry's
     * handle.
     */
    public void populate(org.jruby.RubyModule cls, java.lang.Class clazz) {
        // Class-level methods, called as Array.name in Ruby, are added to this singleton class
        // rather than to cls. The class-level "[]" registered here is a separate registration from
        // the instance-level "[]" added on cls in the version blocks.
        org.jruby.RubyClass singletonClass = cls.getSingletonClass();
        // Read once and tested by the three version checks below. RUBY1_8 runs only the 1.8 group.
        // RUBY1_9 runs try_convert and the 1.9 group. BOTH runs all three gated parts. A value
        // other than these three passes none of the checks, which leaves only the ungated
        // registrations.
        org.jruby.CompatVersion compatVersion = cls.getRuntime().getInstanceConfig().getCompatVersion();
        // Needed only for addBoundMethod, which is called on the runtime rather than on cls.
        org.jruby.Ruby runtime = cls.getRuntime();
        // Holds the handle currently being set up. Each handle is constructed with its owning
        // module (singletonClass or cls) and a visibility, then completed by populateMethod and,
        // for some entries, by setNativeCall.
        org.jruby.internal.runtime.methods.JavaMethod javaMethod;
        // Array[] is built against singletonClass with PUBLIC visibility, which makes it a method
        // of the class object and not of array instances.
        javaMethod = new RubyArray$s$0$0$create(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        // Arity -1 lets "[]" take any number of elements. The true flag sets the singleton side
        // apart: only create and try_convert pass true. Every populateMethod call in this method
        // uses FrameNoneScopeNone and a trailing false.
        populateMethod(javaMethod, -1, "create", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        // Records RubyArray.create, returning IRubyObject and taking the receiver, an
        // IRubyObject[] of arguments and the Block. The receiver appears as an explicit first
        // parameter together with the trailing true. The instance entries below pass false and
        // leave the receiver out of their parameter lists.
        javaMethod.setNativeCall(org.jruby.RubyArray.class, "create", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class}, true);

        // Exposes create under the Ruby name "[]", so Array[1, 2] reaches it. The Java name and
        // the Ruby name differ, so both strings are written out.
        singletonClass.addMethodAtBootTimeOnly("[]", javaMethod);
        // Unlike most instance entries, whose records are gathered after their group, this record
        // follows its registration directly. The key is the qualified Java name and the value is
        // the Ruby name "[]".
        runtime.addBoundMethod("org.jruby.RubyArray.create", "[]");
        // try_convert is added only for RUBY1_9 or BOTH. With RUBY1_8, Array.try_convert is never
        // defined. For example, with BOTH this check and both later version checks all pass.
        if (compatVersion == org.jruby.CompatVersion.RUBY1_9 || compatVersion == org.jruby.CompatVersion.BOTH) {
        // Built on singletonClass like create, so try_convert is also a class-level method.
        javaMethod = new RubyArray$s$1$0$try_convert(singletonClass, org.jruby.runtime.Visibility.PUBLIC);
        // Arity 1 means the method takes exactly one Ruby argument.
        populateMethod(javaMethod, 1, "try_convert", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        // Three Java parameters stand behind a Ruby arity of 1: the ThreadContext, the receiver
        // and the single argument. Neither the context nor the receiver counts toward arity.
        javaMethod.setNativeCall(org.jruby.RubyArray.class, "try_convert", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.builtin.IRubyObject.class}, true);

        singletonClass.addMethodAtBootTimeOnly("try_convert", javaMethod);
        runtime.addBoundMethod("org.jruby.RubyArray.try_convert", "try_convert");
        }
        // From here up to the first batch of bound-method records, entries are registered whatever
        // the compatibility setting. count has arity -1 and no setNativeCall, so no Java target is
        // recorded for it. The same holds for last, pop, rindex, initialize, cycle, fetch, index,
        // slice_bang, permutation, fill, first and shift.
        javaMethod = new RubyArray$i$count(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "count", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("count", javaMethod);
        // last and pop follow the same pattern as count: variable arity, a handle class name
        // without the numeric pair, and no recorded Java target.
        javaMethod = new RubyArray$i$last(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "last", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("last", javaMethod);
        javaMethod = new RubyArray$i$pop(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "pop", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("pop", javaMethod);
        // The Ruby name carries a "!" suffix, while populateMethod and setNativeCall use the Java
        // spelling "reject_bang". The Ruby spelling appears only in addMethodAtBootTimeOnly and in
        // the matching bound-method record.
        javaMethod = new RubyArray$i$0$0$reject_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "reject_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        // Block-taking entries list ThreadContext and Block as their Java parameters. Arity stays
        // 0 because the block is not counted as an argument.
        javaMethod.setNativeCall(org.jruby.RubyArray.class, "reject_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("reject!", javaMethod);
        javaMethod = new RubyArray$i$0$0$reverse_each(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "reverse_each", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "reverse_each", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("reverse_each", javaMethod);
        // Operators follow the same pattern: the Java name is op_cmp and the Ruby name is "<=>".
        // The mapping is held by the string passed to addMethodAtBootTimeOnly and repeated in the
        // bound-method batch, so the two must change together.
        javaMethod = new RubyArray$i$1$0$op_cmp(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_cmp", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "op_cmp", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("<=>", javaMethod);
        javaMethod = new RubyArray$i$0$0$each_index(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "each_index", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "each_index", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("each_index", javaMethod);
        // The empty parameter array means the recorded Java method takes nothing at all, not even
        // a ThreadContext, which fits arity 0.
        javaMethod = new RubyArray$i$0$0$to_ary(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "to_ary", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "to_ary", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("to_ary", javaMethod);
        javaMethod = new RubyArray$i$0$0$compact(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "compact", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "compact", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("compact", javaMethod);
        // The recorded return class is RubyBoolean instead of the IRubyObject that most entries
        // give.
        javaMethod = new RubyArray$i$0$0$frozen_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "frozen_p", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "frozen_p", org.jruby.RubyBoolean.class, new Class[]{org.jruby.runtime.ThreadContext.class}, false);

        cls.addMethodAtBootTimeOnly("frozen?", javaMethod);
        // Ruby predicate names end in "?" while the Java names end in "_p"; frozen?, include? and
        // empty? all follow this. include_p takes the ThreadContext plus the one argument.
        javaMethod = new RubyArray$i$1$0$include_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "include_p", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "include_p", org.jruby.RubyBoolean.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("include?", javaMethod);
        javaMethod = new RubyArray$i$rindex(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "rindex", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("rindex", javaMethod);
        javaMethod = new RubyArray$i$1$0$rassoc(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "rassoc", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "rassoc", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("rassoc", javaMethod);
        // initialize and initialize_copy are the only entries built with PRIVATE visibility. Ruby
        // code therefore cannot call them with an explicit receiver.
        javaMethod = new RubyArray$i$initialize(cls, org.jruby.runtime.Visibility.PRIVATE);
        populateMethod(javaMethod, -1, "initialize", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("initialize", javaMethod);
        javaMethod = new RubyArray$i$cycle(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "cycle", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("cycle", javaMethod);
        javaMethod = new RubyArray$i$fetch(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "fetch", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("fetch", javaMethod);
        // index keeps variable arity and no recorded Java target, like count.
        javaMethod = new RubyArray$i$index(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "index", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("index", javaMethod);
        // The same handle object is added a second time as find_index, so both names share one
        // arity and one Java target. Only "index" gets a bound-method record below.
        cls.addMethodAtBootTimeOnly("find_index", javaMethod);
        javaMethod = new RubyArray$i$1$0$assoc(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "assoc", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "assoc", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("assoc", javaMethod);
        // empty_p records IRubyObject as its return class, while frozen_p and include_p record
        // RubyBoolean. The recorded class varies per entry and does not follow from the "?" in the
        // name.
        javaMethod = new RubyArray$i$0$0$empty_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "empty_p", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "empty_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("empty?", javaMethod);
        // The operators &, +, - and | take one argument and list only that IRubyObject as their
        // Java parameter, with no ThreadContext.
        javaMethod = new RubyArray$i$1$0$op_and(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_and", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "op_and", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("&", javaMethod);
        javaMethod = new RubyArray$i$0$0$select(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "select", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "select", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("select", javaMethod);
        // indexes is given arity -1, and its Java target takes every argument as a single
        // IRubyObject[], so any count of arguments reaches it.
        javaMethod = new RubyArray$i$0$0$indexes(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "indexes", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "indexes", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject[].class}, false);

        cls.addMethodAtBootTimeOnly("indexes", javaMethod);
        // indices reuses the indexes handle, so it shares that handle's arity and Java target and
        // has no bound-method record of its own.
        cls.addMethodAtBootTimeOnly("indices", javaMethod);
        javaMethod = new RubyArray$i$1$0$op_plus(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_plus", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "op_plus", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("+", javaMethod);
        javaMethod = new RubyArray$i$0$0$map_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "map_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "map_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        // map! gets its own handle and its own Java method, map_bang, separate from the collect!
        // entry below.
        cls.addMethodAtBootTimeOnly("map!", javaMethod);
        javaMethod = new RubyArray$i$1$0$op_diff(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_diff", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "op_diff", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("-", javaMethod);
        javaMethod = new RubyArray$i$slice_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "slice_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("slice!", javaMethod);
        // combination takes one counted argument plus a block. Its Java signature lists
        // ThreadContext, the argument and the Block, in that order.
        javaMethod = new RubyArray$i$1$0$combination(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "combination", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "combination", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("combination", javaMethod);
        javaMethod = new RubyArray$i$permutation(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "permutation", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("permutation", javaMethod);
        javaMethod = new RubyArray$i$0$0$each(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "each", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "each", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("each", javaMethod);
        javaMethod = new RubyArray$i$0$0$inspect(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "inspect", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "inspect", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("inspect", javaMethod);
        javaMethod = new RubyArray$i$0$0$nitems(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "nitems", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "nitems", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("nitems", javaMethod);
        javaMethod = new RubyArray$i$0$0$reject(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "reject", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "reject", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("reject", javaMethod);
        javaMethod = new RubyArray$i$0$0$transpose(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "transpose", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        // transpose records RubyArray as its return class, one of several entries here whose
        // recorded return is narrower than IRubyObject.
        javaMethod.setNativeCall(org.jruby.RubyArray.class, "transpose", org.jruby.RubyArray.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("transpose", javaMethod);
        javaMethod = new RubyArray$i$1$0$delete_at(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "delete_at", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "delete_at", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("delete_at", javaMethod);
        // collect! and map! are registered through two distinct handles and Java methods. index
        // and find_index, by contrast, share one handle.
        javaMethod = new RubyArray$i$0$0$collect_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "collect_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "collect_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("collect!", javaMethod);
        // Like indexes, values_at has arity -1 and a Java target taking a single IRubyObject[].
        javaMethod = new RubyArray$i$0$0$values_at(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "values_at", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "values_at", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject[].class}, false);

        cls.addMethodAtBootTimeOnly("values_at", javaMethod);
        javaMethod = new RubyArray$i$0$0$to_s(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "to_s", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "to_s", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("to_s", javaMethod);
        javaMethod = new RubyArray$i$0$0$compact_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "compact_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "compact_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("compact!", javaMethod);
        // The Java method rb_clear is exposed under the Ruby name clear. The bound-method batch
        // repeats that pairing.
        javaMethod = new RubyArray$i$0$0$rb_clear(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "rb_clear", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "rb_clear", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("clear", javaMethod);
        javaMethod = new RubyArray$i$1$0$op_equal(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_equal", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "op_equal", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("==", javaMethod);
        javaMethod = new RubyArray$i$0$0$length(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "length", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        // length records RubyFixnum as its return class.
        javaMethod.setNativeCall(org.jruby.RubyArray.class, "length", org.jruby.RubyFixnum.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("length", javaMethod);
        // size is defined as an alias of length rather than by a second addMethodAtBootTimeOnly
        // call. It sits after length is added so that the aliased name already exists on cls, and
        // it has no bound-method record.
        cls.defineAlias("size", "length");
        javaMethod = new RubyArray$i$1$0$delete(cls, org.jruby.runtime.Visibility.PUBLIC);
        // delete has arity 1, yet its Java target also takes ThreadContext and a Block; neither
        // counts as a Ruby argument.
        populateMethod(javaMethod, 1, "delete", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "delete", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("delete", javaMethod);
        javaMethod = new RubyArray$i$0$0$delete_if(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "delete_if", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "delete_if", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("delete_if", javaMethod);
        // zip is given arity -1. Its Java target takes ThreadContext, an IRubyObject[] holding all
        // arguments, and a Block.
        javaMethod = new RubyArray$i$0$1$zip(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "zip", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "zip", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("zip", javaMethod);
        javaMethod = new RubyArray$i$0$0$reverse(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "reverse", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "reverse", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("reverse", javaMethod);
        javaMethod = new RubyArray$i$1$0$each_slice(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "each_slice", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "each_slice", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("each_slice", javaMethod);
        // fill, like the other variable-arity entries without a numeric pair in the handle class
        // name, gets no recorded Java target.
        javaMethod = new RubyArray$i$fill(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "fill", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("fill", javaMethod);
        javaMethod = new RubyArray$i$1$0$at(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "at", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "at", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("at", javaMethod);
        // Private like initialize. It takes one argument and records IRubyObject as its return
        // class.
        javaMethod = new RubyArray$i$1$0$initialize_copy(cls, org.jruby.runtime.Visibility.PRIVATE);
        populateMethod(javaMethod, 1, "initialize_copy", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "initialize_copy", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("initialize_copy", javaMethod);
        javaMethod = new RubyArray$i$0$0$reverse_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "reverse_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "reverse_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("reverse!", javaMethod);
        javaMethod = new RubyArray$i$1$0$replace(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "replace", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "replace", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("replace", javaMethod);
        // The Java method append is exposed as "<<" and records RubyArray as its return class.
        javaMethod = new RubyArray$i$1$0$append(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "append", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "append", org.jruby.RubyArray.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("<<", javaMethod);
        javaMethod = new RubyArray$i$1$0$op_or(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_or", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "op_or", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("|", javaMethod);
        // An "insert" entry is added here for every setting, with arity 0 and a Java target taking
        // no parameters. The 1.8 and 1.9 groups each add "insert" again with their own handle and
        // arity -1. Under any of the three named settings, the last add of that name in this
        // method therefore comes from a version group.
        javaMethod = new RubyArray$i$0$0$insert(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "insert", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "insert", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("insert", javaMethod);
        javaMethod = new RubyArray$i$1$0$eql(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "eql", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "eql", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("eql?", javaMethod);
        javaMethod = new RubyArray$i$first(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "first", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("first", javaMethod);
        // to_a records RubyArray as its return class, the same as transpose.
        javaMethod = new RubyArray$i$0$0$to_a(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "to_a", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "to_a", org.jruby.RubyArray.class, new Class[]{}, false);

        cls.addMethodAtBootTimeOnly("to_a", javaMethod);
        javaMethod = new RubyArray$i$shift(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "shift", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("shift", javaMethod);
        // Records for the common entries, written in the same order as their registrations. Each
        // pairs a qualified Java name with a Ruby name. Names added through a shared handle
        // (find_index, indices) and the size alias have no record here. A new common entry needs
        // both its registration above and its record in this batch.
        runtime.addBoundMethod("org.jruby.RubyArray.count", "count");
        runtime.addBoundMethod("org.jruby.RubyArray.last", "last");
        runtime.addBoundMethod("org.jruby.RubyArray.pop", "pop");
        runtime.addBoundMethod("org.jruby.RubyArray.reject_bang", "reject!");
        runtime.addBoundMethod("org.jruby.RubyArray.reverse_each", "reverse_each");
        runtime.addBoundMethod("org.jruby.RubyArray.op_cmp", "<=>");
        runtime.addBoundMethod("org.jruby.RubyArray.each_index", "each_index");
        runtime.addBoundMethod("org.jruby.RubyArray.to_ary", "to_ary");
        runtime.addBoundMethod("org.jruby.RubyArray.compact", "compact");
        runtime.addBoundMethod("org.jruby.RubyArray.frozen_p", "frozen?");
        runtime.addBoundMethod("org.jruby.RubyArray.include_p", "include?");
        runtime.addBoundMethod("org.jruby.RubyArray.rindex", "rindex");
        runtime.addBoundMethod("org.jruby.RubyArray.rassoc", "rassoc");
        runtime.addBoundMethod("org.jruby.RubyArray.initialize", "initialize");
        runtime.addBoundMethod("org.jruby.RubyArray.cycle", "cycle");
        runtime.addBoundMethod("org.jruby.RubyArray.fetch", "fetch");
        runtime.addBoundMethod("org.jruby.RubyArray.index", "index");
        runtime.addBoundMethod("org.jruby.RubyArray.assoc", "assoc");
        runtime.addBoundMethod("org.jruby.RubyArray.empty_p", "empty?");
        runtime.addBoundMethod("org.jruby.RubyArray.op_and", "&");
        runtime.addBoundMethod("org.jruby.RubyArray.select", "select");
        runtime.addBoundMethod("org.jruby.RubyArray.indexes", "indexes");
        runtime.addBoundMethod("org.jruby.RubyArray.op_plus", "+");
        runtime.addBoundMethod("org.jruby.RubyArray.map_bang", "map!");
        runtime.addBoundMethod("org.jruby.RubyArray.op_diff", "-");
        runtime.addBoundMethod("org.jruby.RubyArray.slice_bang", "slice!");
        runtime.addBoundMethod("org.jruby.RubyArray.combination", "combination");
        runtime.addBoundMethod("org.jruby.RubyArray.permutation", "permutation");
        runtime.addBoundMethod("org.jruby.RubyArray.each", "each");
        runtime.addBoundMethod("org.jruby.RubyArray.inspect", "inspect");
        runtime.addBoundMethod("org.jruby.RubyArray.nitems", "nitems");
        runtime.addBoundMethod("org.jruby.RubyArray.reject", "reject");
        runtime.addBoundMethod("org.jruby.RubyArray.transpose", "transpose");
        runtime.addBoundMethod("org.jruby.RubyArray.delete_at", "delete_at");
        runtime.addBoundMethod("org.jruby.RubyArray.collect_bang", "collect!");
        runtime.addBoundMethod("org.jruby.RubyArray.values_at", "values_at");
        runtime.addBoundMethod("org.jruby.RubyArray.to_s", "to_s");
        runtime.addBoundMethod("org.jruby.RubyArray.compact_bang", "compact!");
        // The key uses the Java name rb_clear, while the value is the Ruby name clear.
        runtime.addBoundMethod("org.jruby.RubyArray.rb_clear", "clear");
        runtime.addBoundMethod("org.jruby.RubyArray.op_equal", "==");
        runtime.addBoundMethod("org.jruby.RubyArray.length", "length");
        runtime.addBoundMethod("org.jruby.RubyArray.delete", "delete");
        runtime.addBoundMethod("org.jruby.RubyArray.delete_if", "delete_if");
        runtime.addBoundMethod("org.jruby.RubyArray.zip", "zip");
        runtime.addBoundMethod("org.jruby.RubyArray.reverse", "reverse");
        runtime.addBoundMethod("org.jruby.RubyArray.each_slice", "each_slice");
        runtime.addBoundMethod("org.jruby.RubyArray.fill", "fill");
        runtime.addBoundMethod("org.jruby.RubyArray.at", "at");
        runtime.addBoundMethod("org.jruby.RubyArray.initialize_copy", "initialize_copy");
        runtime.addBoundMethod("org.jruby.RubyArray.reverse_bang", "reverse!");
        runtime.addBoundMethod("org.jruby.RubyArray.replace", "replace");
        runtime.addBoundMethod("org.jruby.RubyArray.append", "<<");
        runtime.addBoundMethod("org.jruby.RubyArray.op_or", "|");
        // This key, org.jruby.RubyArray.insert, is written again by the 1.8 group's batch.
        runtime.addBoundMethod("org.jruby.RubyArray.insert", "insert");
        runtime.addBoundMethod("org.jruby.RubyArray.eql", "eql?");
        runtime.addBoundMethod("org.jruby.RubyArray.first", "first");
        runtime.addBoundMethod("org.jruby.RubyArray.to_a", "to_a");
        runtime.addBoundMethod("org.jruby.RubyArray.shift", "shift");
        // Runs for RUBY1_8 and BOTH. With RUBY1_8, the instance "[]" is the aref handle and no
        // later add replaces it. With BOTH, the 1.9 group runs next and adds every name added here
        // a second time, except choice.
        if (compatVersion == org.jruby.CompatVersion.RUBY1_8 || compatVersion == org.jruby.CompatVersion.BOTH) {
        // aref has variable arity and no recorded Java target. It is added both as "[]" and as
        // slice on cls, independently of the class-level "[]" on the singleton class.
        javaMethod = new RubyArray$i$aref(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "aref", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("[]", javaMethod);
        cls.addMethodAtBootTimeOnly("slice", javaMethod);
        // sort takes a block through its Java signature and records RubyArray as its return class.
        javaMethod = new RubyArray$i$0$0$sort(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "sort", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "sort", org.jruby.RubyArray.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("sort", javaMethod);
        // choice is the only name in this group that the 1.9 group does not add again. It exists
        // only when the setting is RUBY1_8 or BOTH.
        javaMethod = new RubyArray$i$0$0$choice(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "choice", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "choice", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class}, false);

        cls.addMethodAtBootTimeOnly("choice", javaMethod);
        // The 1.8 hash records RubyFixnum as its return class and takes only a ThreadContext.
        javaMethod = new RubyArray$i$0$0$hash(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "hash", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "hash", org.jruby.RubyFixnum.class, new Class[]{org.jruby.runtime.ThreadContext.class}, false);

        cls.addMethodAtBootTimeOnly("hash", javaMethod);
        javaMethod = new RubyArray$i$0$0$sort_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "sort_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "sort_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("sort!", javaMethod);
        javaMethod = new RubyArray$i$1$0$op_times(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_times", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "op_times", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("*", javaMethod);
        // pack records RubyString as its return class, the only such entry in the 1.8 group.
        javaMethod = new RubyArray$i$1$0$pack(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "pack", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "pack", org.jruby.RubyString.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("pack", javaMethod);
        javaMethod = new RubyArray$i$join(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "join", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("join", javaMethod);
        javaMethod = new RubyArray$i$1$0$concat(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "concat", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "concat", org.jruby.RubyArray.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("concat", javaMethod);
        // push has arity -1, and its Java method push_m takes every element as a single
        // IRubyObject[] without a ThreadContext, returning RubyArray.
        javaMethod = new RubyArray$i$0$0$push_m(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "push_m", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "push_m", org.jruby.RubyArray.class, new Class[]{org.jruby.runtime.builtin.IRubyObject[].class}, false);

        cls.addMethodAtBootTimeOnly("push", javaMethod);
        // product takes ThreadContext and an IRubyObject[] of arguments but no Block, unlike
        // product19 in the 1.9 group.
        javaMethod = new RubyArray$i$0$0$product(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "product", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "product", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class}, false);

        cls.addMethodAtBootTimeOnly("product", javaMethod);
        javaMethod = new RubyArray$i$flatten(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "flatten", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("flatten", javaMethod);
        javaMethod = new RubyArray$i$0$0$uniq(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "uniq", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "uniq", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class}, false);

        cls.addMethodAtBootTimeOnly("uniq", javaMethod);
        // This shuffle has arity 0 and a Java target taking only ThreadContext. The 1.9 group's
        // shuffle uses a different handle class with arity -1.
        javaMethod = new RubyArray$i$0$0$shuffle(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "shuffle", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "shuffle", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class}, false);

        cls.addMethodAtBootTimeOnly("shuffle", javaMethod);
        javaMethod = new RubyArray$i$0$0$uniq_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "uniq_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "uniq_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class}, false);

        cls.addMethodAtBootTimeOnly("uniq!", javaMethod);
        javaMethod = new RubyArray$i$0$0$shuffle_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "shuffle_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "shuffle_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class}, false);

        cls.addMethodAtBootTimeOnly("shuffle!", javaMethod);
        javaMethod = new RubyArray$i$unshift(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "unshift", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("unshift", javaMethod);
        javaMethod = new RubyArray$i$insert(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "insert", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("insert", javaMethod);
        javaMethod = new RubyArray$i$flatten_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "flatten_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("flatten!", javaMethod);
        // aset has variable arity and no recorded Java target; it serves as the instance "[]=" for
        // this setting.
        javaMethod = new RubyArray$i$aset(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "aset", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("[]=", javaMethod);
        javaMethod = new RubyArray$i$0$0$collect(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "collect", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "collect", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("collect", javaMethod);
        // map reuses the collect handle, so both names share one Java target. Only collect gets a
        // bound-method record.
        cls.addMethodAtBootTimeOnly("map", javaMethod);
        // Records for the 1.8 group, in registration order. slice and map have none. Two keys,
        // org.jruby.RubyArray.shuffle and org.jruby.RubyArray.shuffle_bang, are written again by
        // the 1.9 batch. The insert key repeats the one in the common batch.
        runtime.addBoundMethod("org.jruby.RubyArray.aref", "[]");
        runtime.addBoundMethod("org.jruby.RubyArray.sort", "sort");
        runtime.addBoundMethod("org.jruby.RubyArray.choice", "choice");
        runtime.addBoundMethod("org.jruby.RubyArray.hash", "hash");
        runtime.addBoundMethod("org.jruby.RubyArray.sort_bang", "sort!");
        runtime.addBoundMethod("org.jruby.RubyArray.op_times", "*");
        runtime.addBoundMethod("org.jruby.RubyArray.pack", "pack");
        runtime.addBoundMethod("org.jruby.RubyArray.join", "join");
        runtime.addBoundMethod("org.jruby.RubyArray.concat", "concat");
        runtime.addBoundMethod("org.jruby.RubyArray.push_m", "push");
        runtime.addBoundMethod("org.jruby.RubyArray.product", "product");
        runtime.addBoundMethod("org.jruby.RubyArray.flatten", "flatten");
        runtime.addBoundMethod("org.jruby.RubyArray.uniq", "uniq");
        runtime.addBoundMethod("org.jruby.RubyArray.shuffle", "shuffle");
        runtime.addBoundMethod("org.jruby.RubyArray.uniq_bang", "uniq!");
        runtime.addBoundMethod("org.jruby.RubyArray.shuffle_bang", "shuffle!");
        runtime.addBoundMethod("org.jruby.RubyArray.unshift", "unshift");
        runtime.addBoundMethod("org.jruby.RubyArray.insert", "insert");
        runtime.addBoundMethod("org.jruby.RubyArray.flatten_bang", "flatten!");
        runtime.addBoundMethod("org.jruby.RubyArray.aset", "[]=");
        runtime.addBoundMethod("org.jruby.RubyArray.collect", "collect");
        }
        // Runs for RUBY1_9 and BOTH. It comes after the 1.8 group, so under BOTH each shared name
        // is added here for the second time. Names such as rotate, drop, sample, take, take_while,
        // drop_while, keep_if, select!, sort_by!, rotate! and the two repeated_ methods appear
        // only in this group.
        if (compatVersion == org.jruby.CompatVersion.RUBY1_9 || compatVersion == org.jruby.CompatVersion.BOTH) {
        // aref19 follows the aref pattern: variable arity, no recorded Java target, and
        // registration under both "[]" and slice.
        javaMethod = new RubyArray$i$aref19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "aref19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("[]", javaMethod);
        cls.addMethodAtBootTimeOnly("slice", javaMethod);
        javaMethod = new RubyArray$i$0$0$sort19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "sort19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "sort19", org.jruby.RubyArray.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("sort", javaMethod);
        javaMethod = new RubyArray$i$rotate(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "rotate", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("rotate", javaMethod);
        // drop takes exactly one argument, and its Java signature is ThreadContext plus that
        // argument.
        javaMethod = new RubyArray$i$1$0$drop(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "drop", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "drop", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("drop", javaMethod);
        // pack19 records RubyString as its return class, matching the 1.8 pack.
        javaMethod = new RubyArray$i$1$0$pack19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "pack19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "pack19", org.jruby.RubyString.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("pack", javaMethod);
        javaMethod = new RubyArray$i$0$0$sort_by_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "sort_by_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "sort_by_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("sort_by!", javaMethod);
        // push_m19 has the same shape as push_m: arity -1, a single IRubyObject[] parameter, and
        // RubyArray as the return class.
        javaMethod = new RubyArray$i$0$0$push_m19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "push_m19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "push_m19", org.jruby.RubyArray.class, new Class[]{org.jruby.runtime.builtin.IRubyObject[].class}, false);

        cls.addMethodAtBootTimeOnly("push", javaMethod);
        javaMethod = new RubyArray$i$flatten19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "flatten19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("flatten", javaMethod);
        javaMethod = new RubyArray$i$0$0$select_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "select_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "select_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("select!", javaMethod);
        javaMethod = new RubyArray$i$repeated_permutation(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "repeated_permutation", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("repeated_permutation", javaMethod);
        // uniq_bang19 takes a Block after ThreadContext, while the 1.8 uniq_bang takes only
        // ThreadContext. Arity stays 0 because the block is not counted.
        javaMethod = new RubyArray$i$0$0$uniq_bang19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "uniq_bang19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "uniq_bang19", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("uniq!", javaMethod);
        javaMethod = new RubyArray$i$unshift19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "unshift19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("unshift", javaMethod);
        javaMethod = new RubyArray$i$0$0$drop_while(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "drop_while", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "drop_while", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("drop_while", javaMethod);
        javaMethod = new RubyArray$i$sample(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "sample", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("sample", javaMethod);
        javaMethod = new RubyArray$i$aset19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "aset19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("[]=", javaMethod);
        // hash19 keeps the 1.8 shape: RubyFixnum return and a lone ThreadContext parameter.
        javaMethod = new RubyArray$i$0$0$hash19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "hash19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "hash19", org.jruby.RubyFixnum.class, new Class[]{org.jruby.runtime.ThreadContext.class}, false);

        cls.addMethodAtBootTimeOnly("hash", javaMethod);
        // sort_bang19 has the same Java signature as the 1.8 sort_bang, ThreadContext and Block,
        // under a different Java name.
        javaMethod = new RubyArray$i$0$0$sort_bang19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "sort_bang19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "sort_bang19", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("sort!", javaMethod);
        javaMethod = new RubyArray$i$1$0$op_times19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "op_times19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "op_times19", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("*", javaMethod);
        javaMethod = new RubyArray$i$join19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "join19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("join", javaMethod);
        javaMethod = new RubyArray$i$0$0$take_while(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "take_while", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "take_while", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("take_while", javaMethod);
        // concat19 records RubyArray as its return class and takes only the one argument, as
        // concat does.
        javaMethod = new RubyArray$i$1$0$concat19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "concat19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "concat19", org.jruby.RubyArray.class, new Class[]{org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("concat", javaMethod);
        // Unlike product in the 1.8 group, product19's Java target also declares a trailing Block
        // parameter. Arity is -1, so any number of arrays may be passed.
        javaMethod = new RubyArray$i$0$0$product19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "product19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "product19", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("product", javaMethod);
        javaMethod = new RubyArray$i$rotate_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "rotate_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("rotate!", javaMethod);
        javaMethod = new RubyArray$i$0$0$uniq19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "uniq19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "uniq19", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("uniq", javaMethod);
        // The Java name repeatedCombination is camel-case, while the Ruby name is
        // repeated_combination. The bound-method batch repeats the pairing, so the two strings
        // must change together.
        javaMethod = new RubyArray$i$1$0$repeatedCombination(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "repeatedCombination", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "repeatedCombination", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("repeated_combination", javaMethod);
        // The Java method name is again "shuffle", but the recorded parameters are now
        // ThreadContext and an IRubyObject[] with arity -1. The bound key for shuffle is therefore
        // shared with the 1.8 batch.
        javaMethod = new RubyArray$i$0$1$shuffle(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "shuffle", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "shuffle", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class}, false);

        cls.addMethodAtBootTimeOnly("shuffle", javaMethod);
        javaMethod = new RubyArray$i$1$0$take(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 1, "take", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "take", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject.class}, false);

        cls.addMethodAtBootTimeOnly("take", javaMethod);
        // shuffle_bang matches the shuffle entry above: a different handle class from the 1.8 one,
        // arity -1, and the same Java name with an IRubyObject[] parameter.
        javaMethod = new RubyArray$i$0$1$shuffle_bang(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "shuffle_bang", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "shuffle_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.builtin.IRubyObject[].class}, false);

        cls.addMethodAtBootTimeOnly("shuffle!", javaMethod);
        javaMethod = new RubyArray$i$0$0$keep_if(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "keep_if", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "keep_if", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("keep_if", javaMethod);
        javaMethod = new RubyArray$i$insert19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "insert19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("insert", javaMethod);
        javaMethod = new RubyArray$i$flatten_bang19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, -1, "flatten_bang19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        cls.addMethodAtBootTimeOnly("flatten!", javaMethod);
        // collect19 is added under collect and map through one handle, replacing the 1.8 pair's
        // pattern with a Java target that has the same signature under a new name.
        javaMethod = new RubyArray$i$0$0$collect19(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(javaMethod, 0, "collect19", false, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);

        javaMethod.setNativeCall(org.jruby.RubyArray.class, "collect19", org.jruby.runtime.builtin.IRubyObject.class, new Class[]{org.jruby.runtime.ThreadContext.class,org.jruby.runtime.Block.class}, false);

        cls.addMethodAtBootTimeOnly("collect", javaMethod);
        cls.addMethodAtBootTimeOnly("map", javaMethod);
        // Records for the 1.9 group, in registration order. The shuffle and shuffle_bang keys
        // match the ones the 1.8 batch wrote, and the slice and map names added through shared
        // handles get no record.
        runtime.addBoundMethod("org.jruby.RubyArray.aref19", "[]");
        runtime.addBoundMethod("org.jruby.RubyArray.sort19", "sort");
        runtime.addBoundMethod("org.jruby.RubyArray.rotate", "rotate");
        runtime.addBoundMethod("org.jruby.RubyArray.drop", "drop");
        runtime.addBoundMethod("org.jruby.RubyArray.pack19", "pack");
        runtime.addBoundMethod("org.jruby.RubyArray.sort_by_bang", "sort_by!");
        runtime.addBoundMethod("org.jruby.RubyArray.push_m19", "push");
        runtime.addBoundMethod("org.jruby.RubyArray.flatten19", "flatten");
        runtime.addBoundMethod("org.jruby.RubyArray.select_bang", "select!");
        runtime.addBoundMethod("org.jruby.RubyArray.repeated_permutation", "repeated_permutation");
        runtime.addBoundMethod("org.jruby.RubyArray.uniq_bang19", "uniq!");
        runtime.addBoundMethod("org.jruby.RubyArray.unshift19", "unshift");
        runtime.addBoundMethod("org.jruby.RubyArray.drop_while", "drop_while");
        runtime.addBoundMethod("org.jruby.RubyArray.sample", "sample");
        runtime.addBoundMethod("org.jruby.RubyArray.aset19", "[]=");
        runtime.addBoundMethod("org.jruby.RubyArray.hash19", "hash");
        runtime.addBoundMethod("org.jruby.RubyArray.sort_bang19", "sort!");
        runtime.addBoundMethod("org.jruby.RubyArray.op_times19", "*");
        runtime.addBoundMethod("org.jruby.RubyArray.join19", "join");
        runtime.addBoundMethod("org.jruby.RubyArray.take_while", "take_while");
        runtime.addBoundMethod("org.jruby.RubyArray.concat19", "concat");
        runtime.addBoundMethod("org.jruby.RubyArray.product19", "product");
        runtime.addBoundMethod("org.jruby.RubyArray.rotate_bang", "rotate!");
        runtime.addBoundMethod("org.jruby.RubyArray.uniq19", "uniq");
        runtime.addBoundMethod("org.jruby.RubyArray.repeatedCombination", "repeated_combination");
        // The key has no 19 suffix because the Java method keeps the name shuffle in both groups.
        runtime.addBoundMethod("org.jruby.RubyArray.shuffle", "shuffle");
        runtime.addBoundMethod("org.jruby.RubyArray.take", "take");
        runtime.addBoundMethod("org.jruby.RubyArray.shuffle_bang", "shuffle!");
        runtime.addBoundMethod("org.jruby.RubyArray.keep_if", "keep_if");
        runtime.addBoundMethod("org.jruby.RubyArray.insert19", "insert");
        runtime.addBoundMethod("org.jruby.RubyArray.flatten_bang19", "flatten!");
        runtime.addBoundMethod("org.jruby.RubyArray.collect19", "collect");
        }
    }
}
