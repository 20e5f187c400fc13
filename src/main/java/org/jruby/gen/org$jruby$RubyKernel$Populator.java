/*
 * Installs the Ruby-visible methods that RubyKernel implements onto the module passed to populate,
 * while the runtime boots. Each entry builds a JavaMethod wrapper, sets its call metadata, points
 * it at a static RubyKernel method, and adds it to the module under one or more Ruby names. Many
 * entries also get a wrapper from populateModuleMethod, which is added to the module's singleton
 * class. An unconditional set comes first, then a set for CompatVersion RUBY1_8 and one for
 * RUBY1_9; BOTH runs both sets, in that order. After each set, addBoundMethod records Java-to-Ruby
 * name pairs on the runtime.
 */
package org.jruby.gen;

import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.JavaMethod;

/**
 * Subclasses TypePopulator and supplies populate. The static block below runs once, when this
 * class is initialized, so its ASTInspector registrations are in place before populate can run on
 * any instance.
 */
public class org$jruby$RubyKernel$Populator extends org.jruby.anno.TypePopulator {

    static {
// Eight Ruby names go to ASTInspector: throw, __method__ and __callee__ as frame-aware, and sub,
// chomp!, gsub!, chop! and sub! as scope-aware. All eight are names that populate adds, but the
// five scope-aware ones are added only in the 1.8 group. A runtime in RUBY1_9-only mode therefore
// still has them in the inspector lists even though this class never adds them to cls.
org.jruby.compiler.ASTInspector.addFrameAwareMethods("throw","__method__","__callee__");        org.jruby.compiler.ASTInspector.addScopeAwareMethods("sub","chomp!","gsub!","chop!","sub!");
    }

    /**
     * Overrides TypePopulator's entry point. The body takes a fixed order: unconditional entries,
     * their bound names, then the 1.8 group and its bound names, then the 1.9 group and its bound
     * names. Within an entry, populateMethod and setNativeCall finish configuring the wrapper
     * before addMethodAtBootTimeOnly stores it, so the stored object is already complete.
     */
    @Override
    public void populate(org.jruby.RubyModule cls, java.lang.Class clazz) {
// Fetched before any entry is built. Wrappers from populateModuleMethod are added here, which in
// Ruby terms makes those names callable on the module object itself, in addition to the method
// table of cls.
org.jruby.RubyClass singletonClass = cls.getSingletonClass();
// Read once and compared at both version gates below. BOTH satisfies each gate, so for a name
// present in both groups the 1.9 registration is the later of the two calls.
org.jruby.CompatVersion compatVersion = cls.getRuntime().getInstanceConfig().getCompatVersion();
// Kept for the addBoundMethod calls after each group; cls.getRuntime() is called twice above, once
// inline for the compat version and once here.
org.jruby.Ruby runtime = cls.getRuntime();
// Reused slot. Each entry overwrites it, so a finished wrapper remains reachable only through the
// names it was added under on cls.
JavaMethod javaMethod;
// Also reused. It holds the singleton-class wrapper only between a populateModuleMethod call and
// the singletonClass.addMethodAtBootTimeOnly calls that follow it.
DynamicMethod moduleMethod;
// Each entry takes four steps, traced here for taint: construct the wrapper with cls and a
// Visibility (PUBLIC); call populateMethod with a count, the Java name, true, a CallConfiguration
// and false; call setNativeCall naming RubyKernel.taint; then add the wrapper to cls as "taint".
// Entries such as sub, send and rand further down skip setNativeCall, so no native target is set
// on them here.
javaMethod = new org.jruby.RubyKernel$s$0$0$taint(cls, org.jruby.runtime.Visibility.PUBLIC);
// The integer follows the native signature. It is 0 here, where the only parameters are
// ThreadContext and one IRubyObject. It is 1 when one more IRubyObject follows, 2 for
// instance_variable_set and autoload, which take three IRubyObject values, and -1 wherever an
// IRubyObject[] appears. Keep it consistent with the Class array when editing an entry.
populateMethod(javaMethod, 0, "taint", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
// The Class array lists the parameter types of RubyKernel.taint in order, and IRubyObject.class is
// its return type. If that static method's signature changes, this array and the return type must
// change with it, or the target they describe no longer matches.
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "taint", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("taint", javaMethod);
// A one-argument public entry: count 1, with ThreadContext followed by two IRubyObject values, one
// more than taint. No populateModuleMethod call follows, so the name is added only to cls.
javaMethod = new org.jruby.RubyKernel$s$1$0$instance_variable_get(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "instance_variable_get", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "instance_variable_get", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("instance_variable_get", javaMethod);
// Java name op_eqq and Ruby name "===" differ. populateMethod and setNativeCall take the Java
// name, while Ruby code finds the method through the string given to addMethodAtBootTimeOnly.
javaMethod = new org.jruby.RubyKernel$s$1$0$op_eqq(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "op_eqq", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "op_eqq", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("===", javaMethod);
// First PRIVATE entry. Visibility is fixed by the constructor argument, and populateMethod gets -1
// because RubyKernel.test takes its Ruby arguments as an IRubyObject[].
javaMethod = new org.jruby.RubyKernel$s$0$1$test(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "test", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "test", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("test", javaMethod);
// populateModuleMethod builds a second wrapper from javaMethod. Here and in every later entry that
// calls it, it runs only after the wrapper is fully configured and added to cls. Its result goes
// onto singletonClass under the same Ruby name used on cls.
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("test", moduleMethod);
// Same private, variable-argument shape as test, including the singleton copy. The two entries
// differ only in wrapper class, Java name and Ruby name.
javaMethod = new org.jruby.RubyKernel$s$0$1$readlines(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "readlines", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "readlines", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("readlines", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("readlines", moduleMethod);
// The Ruby name ends in a question mark that the Java name instance_variable_defined_p cannot
// carry. The same pair appears again in the bound-name list below.
javaMethod = new org.jruby.RubyKernel$s$1$0$instance_variable_defined_p(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "instance_variable_defined_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "instance_variable_defined_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("instance_variable_defined?", javaMethod);
// Private with count -1 and an IRubyObject[] parameter, so sprintf accepts a variable number of
// Ruby arguments before reaching RubyKernel.sprintf.
javaMethod = new org.jruby.RubyKernel$s$0$0$sprintf(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "sprintf", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "sprintf", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("sprintf", javaMethod);
// Second name for the same configured wrapper. "sprintf" and "format" on cls refer to one
// JavaMethod instance, not two copies, so a change to this entry's setup affects both names.
cls.addMethodAtBootTimeOnly("format", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("sprintf", moduleMethod);
// The singleton side mirrors the alias: one module wrapper, two names. The bound-name list later
// pairs RubyKernel.sprintf only with "sprintf".
singletonClass.addMethodAtBootTimeOnly("format", moduleMethod);
// new_array is registered under the capitalised Ruby name "Array" with a fixed count of 1. The
// singleton copy makes Array(x) callable on the module object as well.
javaMethod = new org.jruby.RubyKernel$s$1$0$new_array(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "new_array", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "new_array", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("Array", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("Array", moduleMethod);
// type_deprecated takes a single IRubyObject, with no ThreadContext, and returns RubyClass. It is
// added as "type", while RubyKernel.type gets its own entry further down under "class".
javaMethod = new org.jruby.RubyKernel$s$0$0$type_deprecated(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "type_deprecated", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "type_deprecated", org.jruby.RubyClass.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("type", javaMethod);
// Registered in every mode. The 1.9 group later adds global_variables19 under the same Ruby name
// on both cls and singletonClass, so under RUBY1_9 or BOTH this name receives two
// addMethodAtBootTimeOnly calls.
javaMethod = new org.jruby.RubyKernel$s$0$0$global_variables(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "global_variables", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "global_variables", org.jruby.RubyArray.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("global_variables", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("global_variables", moduleMethod);
// First signature ending in Block. The count stays 1: the Block parameter does not change it, and
// only the single IRubyObject after the receiver position matters.
javaMethod = new org.jruby.RubyKernel$s$1$0$set_trace_func(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "set_trace_func", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "set_trace_func", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("set_trace_func", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("set_trace_func", moduleMethod);
// Public counterpart to taint, with the same two-parameter native shape, the same count of 0 and
// no singleton copy.
javaMethod = new org.jruby.RubyKernel$s$0$0$untaint(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "untaint", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "untaint", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("untaint", javaMethod);
// Count 0 with ThreadContext, IRubyObject and Block. at_exit takes no positional Ruby arguments,
// only the block parameter, and is also exposed on singletonClass.
javaMethod = new org.jruby.RubyKernel$s$0$0$at_exit(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "at_exit", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "at_exit", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("at_exit", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("at_exit", moduleMethod);
// The declared return type here is RubyBoolean rather than IRubyObject. setNativeCall must state
// the exact return type of RubyKernel.frozen_p, not just a supertype.
javaMethod = new org.jruby.RubyKernel$s$0$0$frozen_p(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "frozen_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "frozen_p", org.jruby.RubyBoolean.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("frozen?", javaMethod);
// Private variable-argument output entry. Unlike display below, which is public, puts also gets a
// singleton copy.
javaMethod = new org.jruby.RubyKernel$s$0$0$puts(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "puts", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "puts", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("puts", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("puts", moduleMethod);
// Public one-argument check returning RubyBoolean. It gets no singleton copy, so it is found only
// through objects that have cls in their lookup.
javaMethod = new org.jruby.RubyKernel$s$1$0$instance_of_p(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "instance_of_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "instance_of_p", org.jruby.RubyBoolean.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("instance_of?", javaMethod);
// rbClone is registered as "clone". Its native signature is a lone IRubyObject with no
// ThreadContext, matching the count of 0.
javaMethod = new org.jruby.RubyKernel$s$0$0$rbClone(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "rbClone", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "rbClone", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("clone", javaMethod);
// Returns RubyFixnum according to the declared signature. The Java and Ruby names are both "hash",
// so the bound-name entry below pairs identical strings.
javaMethod = new org.jruby.RubyKernel$s$0$0$hash(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "hash", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "hash", org.jruby.RubyFixnum.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("hash", javaMethod);
// Private, variable-argument, with a singleton copy. select shares the test and readlines shape
// even though its wrapper class name differs.
javaMethod = new org.jruby.RubyKernel$s$0$3$select(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "select", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "select", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("select", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("select", moduleMethod);
// Takes both an IRubyObject[] and a Block, so the count is -1. trace_var further down has the
// identical native signature.
javaMethod = new org.jruby.RubyKernel$s$0$1$untrace_var(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "untrace_var", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "untrace_var", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("untrace_var", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("untrace_var", moduleMethod);
// RubyKernel.type is added as "class", while type_deprecated above went in as "type". The two Ruby
// names reach different Java methods with the same one-parameter signature.
javaMethod = new org.jruby.RubyKernel$s$0$0$type(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "type", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "type", org.jruby.RubyClass.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("class", javaMethod);
// Public with count -1 and no singleton copy. Visibility does not decide whether a
// variable-argument entry is mirrored onto singletonClass.
javaMethod = new org.jruby.RubyKernel$s$0$1$display(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "display", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "display", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("display", javaMethod);
// Private variable-argument entry with a singleton copy. The IRubyObject[] holds any duration
// argument, and an empty array is also a valid call shape.
javaMethod = new org.jruby.RubyKernel$s$0$1$sleep(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "sleep", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "sleep", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("sleep", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("sleep", moduleMethod);
// Variable arguments plus a Block, private, mirrored on singletonClass. It has the same shape as
// untrace_var.
javaMethod = new org.jruby.RubyKernel$s$0$1$trap(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "trap", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "trap", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("trap", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("trap", moduleMethod);
// The native signature starts with IRubyObject and IRubyObject[] and has no ThreadContext, so the
// Class array has two entries, not three. exit! below has the same shape.
javaMethod = new org.jruby.RubyKernel$s$0$1$exit(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "exit", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "exit", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("exit", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("exit", moduleMethod);
// Public count-0 entry whose native method takes only the receiver as IRubyObject. It has no
// singleton copy, like clone.
javaMethod = new org.jruby.RubyKernel$s$0$0$dup(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "dup", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "dup", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("dup", javaMethod);
// Added in every mode. The 1.9 group adds instance_variables19 under this name later, so under
// RUBY1_9 or BOTH the name is added twice to cls.
javaMethod = new org.jruby.RubyKernel$s$0$0$instance_variables(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "instance_variables", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "instance_variables", org.jruby.RubyArray.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("instance_variables", javaMethod);
javaMethod = new org.jruby.RubyKernel$s$0$0$local_variables(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "local_variables", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "local_variables", org.jruby.RubyArray.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("local_variables", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("local_variables", moduleMethod);
// Returns RubyBinding and takes a Block, with count 0. binding19 with the same signature is added
// under "binding" in the 1.9 group.
javaMethod = new org.jruby.RubyKernel$s$0$0$binding(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "binding", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "binding", org.jruby.RubyBinding.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("binding", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("binding", moduleMethod);
// Private variable-argument entry mirrored to singletonClass. The Ruby name and Java name are the
// same.
javaMethod = new org.jruby.RubyKernel$s$0$0$exec(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "exec", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "exec", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("exec", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("exec", moduleMethod);
// Although PUBLIC, tap still gets a singleton copy, whereas remove_instance_variable further on is
// PRIVATE and gets none. Whether an entry is mirrored is set per entry, not by its visibility.
javaMethod = new org.jruby.RubyKernel$s$0$0$tap(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "tap", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "tap", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("tap", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("tap", moduleMethod);
// Public count-0 entry whose native method takes the receiver alone. It is added only to cls.
javaMethod = new org.jruby.RubyKernel$s$0$0$inspect(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "inspect", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "inspect", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("inspect", javaMethod);
// Variable arguments plus Block. The entry is added to cls and singletonClass, but the bound-name
// list below has no line for RubyKernel.caller.
javaMethod = new org.jruby.RubyKernel$s$0$1$caller(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "caller", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "caller", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("caller", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("caller", moduleMethod);
// Fixed count 1 with a three-parameter native signature. Passing zero or two Ruby arguments does
// not fit the declared count of 1.
javaMethod = new org.jruby.RubyKernel$s$1$0$warn(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "warn", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "warn", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("warn", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("warn", moduleMethod);
// Variable arguments plus Block, private. The entry is added under two Ruby names.
javaMethod = new org.jruby.RubyKernel$s$0$3$raise(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "raise", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "raise", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("raise", javaMethod);
// "fail" reuses the raise wrapper, and two lines down the module wrapper is also added under both
// names. The bound-name list has no entry for RubyKernel.raise.
cls.addMethodAtBootTimeOnly("fail", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("raise", moduleMethod);
singletonClass.addMethodAtBootTimeOnly("fail", moduleMethod);
javaMethod = new org.jruby.RubyKernel$s$0$1$trace_var(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "trace_var", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "trace_var", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("trace_var", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("trace_var", moduleMethod);
// rbCatch is added as "catch" with count 1 and a Block. In RUBY1_9 or BOTH mode, rbCatch19 is
// added under "catch" later, with count -1 and no setNativeCall.
javaMethod = new org.jruby.RubyKernel$s$1$0$rbCatch(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "rbCatch", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "rbCatch", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("catch", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("catch", moduleMethod);
// Public predicate returning RubyBoolean. The next line adds it a second time, as is_a?.
javaMethod = new org.jruby.RubyKernel$s$1$0$kind_of_p(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "kind_of_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "kind_of_p", org.jruby.RubyBoolean.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("kind_of?", javaMethod);
// Same wrapper instance as kind_of?. The bound-name list pairs RubyKernel.kind_of_p only with
// "kind_of?".
cls.addMethodAtBootTimeOnly("is_a?", javaMethod);
// Public count-0 entry with an IRubyObject-only native signature, added only to cls.
javaMethod = new org.jruby.RubyKernel$s$0$0$to_s(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "to_s", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "to_s", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("to_s", javaMethod);
// Private one-argument query with a singleton copy. The Ruby name carries a question mark that the
// Java name autoload_p lacks.
javaMethod = new org.jruby.RubyKernel$s$1$0$autoload_p(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "autoload_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "autoload_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("autoload?", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("autoload?", moduleMethod);
// Private, count 1, with a Block in its native signature, and no populateModuleMethod call. A
// private method can therefore be left unmirrored.
javaMethod = new org.jruby.RubyKernel$s$1$0$remove_instance_variable(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "remove_instance_variable", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "remove_instance_variable", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("remove_instance_variable", javaMethod);
// Count 0: the native signature has ThreadContext, receiver and Block only. loop takes no
// positional arguments and is driven by its block.
javaMethod = new org.jruby.RubyKernel$s$0$0$loop(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "loop", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "loop", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("loop", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("loop", moduleMethod);
// Private variable-argument entry, mirrored on singletonClass. It has the same IRubyObject[]
// signature as select.
javaMethod = new org.jruby.RubyKernel$s$0$9$syscall(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "syscall", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "syscall", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("syscall", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("syscall", moduleMethod);
// Same native shape as sprintf but with a single Ruby name. There is no alias line here, unlike
// sprintf/format.
javaMethod = new org.jruby.RubyKernel$s$0$0$printf(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "printf", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "printf", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("printf", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("printf", moduleMethod);
// Returns RubyBoolean with count 0. Both names below go to cls, and both also go to
// singletonClass.
javaMethod = new org.jruby.RubyKernel$s$0$0$block_given_p(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "block_given_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "block_given_p", org.jruby.RubyBoolean.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("block_given?", javaMethod);
// iterator? shares the block_given? wrapper. On the singleton side, the same module wrapper is
// added under the pair of names.
cls.addMethodAtBootTimeOnly("iterator?", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("block_given?", moduleMethod);
singletonClass.addMethodAtBootTimeOnly("iterator?", moduleMethod);
// Private, count 1, with a singleton copy. It has the same native parameter types as warn.
javaMethod = new org.jruby.RubyKernel$s$1$0$putc(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "putc", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "putc", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("putc", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("putc", moduleMethod);
// Public predicate returning RubyBoolean, with no singleton copy. It matches frozen? in shape.
javaMethod = new org.jruby.RubyKernel$s$0$0$tainted_p(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "tainted_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "tainted_p", org.jruby.RubyBoolean.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("tainted?", javaMethod);
// Private variable-argument entry mirrored to singletonClass. Its signature is identical to gets
// and readlines.
javaMethod = new org.jruby.RubyKernel$s$0$1$readline(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "readline", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "readline", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("readline", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("readline", moduleMethod);
// __method__ and __callee__ share one wrapper with count 0. Both names appear in the frame-aware
// list sent to ASTInspector in the static block. The bound-name list has no line for
// RubyKernel.__method__.
javaMethod = new org.jruby.RubyKernel$s$0$0$__method__(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "__method__", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "__method__", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("__method__", javaMethod);
cls.addMethodAtBootTimeOnly("__callee__", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("__method__", moduleMethod);
singletonClass.addMethodAtBootTimeOnly("__callee__", moduleMethod);
// Public with count -1. The native signature is IRubyObject and IRubyObject[] with no
// ThreadContext, like exit.
javaMethod = new org.jruby.RubyKernel$s$0$0$extend(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "extend", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "extend", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("extend", javaMethod);
// backquote is registered under the single-character Ruby name "`". The bound-name list below
// repeats that pairing.
javaMethod = new org.jruby.RubyKernel$s$1$0$backquote(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "backquote", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "backquote", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("`", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("`", moduleMethod);
// Private variable-argument entry with a singleton copy. The same native shape as readline.
javaMethod = new org.jruby.RubyKernel$s$0$1$gets(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "gets", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "gets", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("gets", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("gets", moduleMethod);
// RubyKernel.id is added as "object_id" and "__id__". In RUBY1_8 or BOTH mode, a different
// wrapper, id_deprecated, is added under the plain name "id".
javaMethod = new org.jruby.RubyKernel$s$0$0$id(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "id", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "id", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("object_id", javaMethod);
cls.addMethodAtBootTimeOnly("__id__", javaMethod);
// exit_bang is added as "exit!". It shares the native shape of exit: IRubyObject plus
// IRubyObject[], no ThreadContext.
javaMethod = new org.jruby.RubyKernel$s$0$1$exit_bang(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "exit_bang", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "exit_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("exit!", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("exit!", moduleMethod);
// Private, count 1, two IRubyObject parameters, no ThreadContext, and no singleton copy.
javaMethod = new org.jruby.RubyKernel$s$1$0$initialize_copy(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "initialize_copy", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "initialize_copy", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("initialize_copy", javaMethod);
// Private variable-argument output entry, mirrored like puts.
javaMethod = new org.jruby.RubyKernel$s$0$0$print(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "print", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "print", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("print", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("print", moduleMethod);
// The only unconditional entry with count 2. The three IRubyObject parameters and the absence of
// ThreadContext match the Class array, so changing any of them means changing the count too.
javaMethod = new org.jruby.RubyKernel$s$2$0$instance_variable_set(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 2, "instance_variable_set", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "instance_variable_set", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("instance_variable_set", javaMethod);
// Public count-0 predicate. Its declared native return type is IRubyObject, so the return-type
// argument differs from frozen_p's.
javaMethod = new org.jruby.RubyKernel$s$0$0$nil_p(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "nil_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "nil_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("nil?", javaMethod);
// Public count-0 entry with ThreadContext and receiver, no singleton copy.
javaMethod = new org.jruby.RubyKernel$s$0$0$freeze(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "freeze", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "freeze", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("freeze", javaMethod);
// Private count-0 entry mirrored to singletonClass. Its native signature has the same parameter
// types as global_variables but a different return type.
javaMethod = new org.jruby.RubyKernel$s$0$0$getc(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "getc", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "getc", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("getc", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("getc", moduleMethod);
// Private with count 2 and a singleton copy. Three IRubyObject parameters and no ThreadContext,
// the same as instance_variable_set.
javaMethod = new org.jruby.RubyKernel$s$2$0$autoload(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 2, "autoload", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "autoload", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("autoload", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("autoload", moduleMethod);
// Private variable-argument entry under the one-letter Ruby name "p", with a singleton copy.
javaMethod = new org.jruby.RubyKernel$s$0$0$p(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("p", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("p", moduleMethod);
// Public count-1 entry whose native method takes two IRubyObject values and no ThreadContext.
// method19 is added under "method" in the 1.9 group.
javaMethod = new org.jruby.RubyKernel$s$1$0$method(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "method", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "method", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("method", javaMethod);
// Public one-argument comparison with two IRubyObject parameters and no ThreadContext.
javaMethod = new org.jruby.RubyKernel$s$1$0$eql_p(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "eql_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "eql_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("eql?", javaMethod);
// Private count-0 entry that takes a Block, mirrored on singletonClass.
javaMethod = new org.jruby.RubyKernel$s$0$0$callcc(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "callcc", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "callcc", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("callcc", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("callcc", moduleMethod);
// Private variable-argument entry with a singleton copy. It is the last unconditional registration
// before the bound-name list.
javaMethod = new org.jruby.RubyKernel$s$0$1$abort(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "abort", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "abort", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("abort", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("abort", moduleMethod);
        // Each call pairs a fully qualified RubyKernel method name with one Ruby name. For an
        // alias the first name is used: sprintf maps to "sprintf" and not "format", and id maps to
        // "object_id" and not "__id__".
        runtime.addBoundMethod("org.jruby.RubyKernel.taint", "taint");
        runtime.addBoundMethod("org.jruby.RubyKernel.instance_variable_get", "instance_variable_get");
        runtime.addBoundMethod("org.jruby.RubyKernel.op_eqq", "===");
        runtime.addBoundMethod("org.jruby.RubyKernel.test", "test");
        runtime.addBoundMethod("org.jruby.RubyKernel.readlines", "readlines");
        runtime.addBoundMethod("org.jruby.RubyKernel.instance_variable_defined_p", "instance_variable_defined?");
        runtime.addBoundMethod("org.jruby.RubyKernel.sprintf", "sprintf");
        runtime.addBoundMethod("org.jruby.RubyKernel.new_array", "Array");
        // The pairs reflect the renames done above. type_deprecated is recorded as "type" here,
        // and RubyKernel.type as "class" a dozen lines later.
        runtime.addBoundMethod("org.jruby.RubyKernel.type_deprecated", "type");
        runtime.addBoundMethod("org.jruby.RubyKernel.global_variables", "global_variables");
        runtime.addBoundMethod("org.jruby.RubyKernel.set_trace_func", "set_trace_func");
        runtime.addBoundMethod("org.jruby.RubyKernel.untaint", "untaint");
        runtime.addBoundMethod("org.jruby.RubyKernel.at_exit", "at_exit");
        runtime.addBoundMethod("org.jruby.RubyKernel.frozen_p", "frozen?");
        runtime.addBoundMethod("org.jruby.RubyKernel.puts", "puts");
        runtime.addBoundMethod("org.jruby.RubyKernel.instance_of_p", "instance_of?");
        runtime.addBoundMethod("org.jruby.RubyKernel.rbClone", "clone");
        runtime.addBoundMethod("org.jruby.RubyKernel.hash", "hash");
        runtime.addBoundMethod("org.jruby.RubyKernel.select", "select");
        runtime.addBoundMethod("org.jruby.RubyKernel.untrace_var", "untrace_var");
        runtime.addBoundMethod("org.jruby.RubyKernel.type", "class");
        runtime.addBoundMethod("org.jruby.RubyKernel.display", "display");
        runtime.addBoundMethod("org.jruby.RubyKernel.sleep", "sleep");
        runtime.addBoundMethod("org.jruby.RubyKernel.trap", "trap");
        runtime.addBoundMethod("org.jruby.RubyKernel.exit", "exit");
        runtime.addBoundMethod("org.jruby.RubyKernel.dup", "dup");
        runtime.addBoundMethod("org.jruby.RubyKernel.instance_variables", "instance_variables");
        runtime.addBoundMethod("org.jruby.RubyKernel.local_variables", "local_variables");
        runtime.addBoundMethod("org.jruby.RubyKernel.binding", "binding");
        runtime.addBoundMethod("org.jruby.RubyKernel.exec", "exec");
        runtime.addBoundMethod("org.jruby.RubyKernel.tap", "tap");
        runtime.addBoundMethod("org.jruby.RubyKernel.inspect", "inspect");
        // The list follows registration order, but not every unconditional entry appears. caller,
        // raise and __method__ have no line here.
        runtime.addBoundMethod("org.jruby.RubyKernel.warn", "warn");
        runtime.addBoundMethod("org.jruby.RubyKernel.trace_var", "trace_var");
        runtime.addBoundMethod("org.jruby.RubyKernel.rbCatch", "catch");
        runtime.addBoundMethod("org.jruby.RubyKernel.kind_of_p", "kind_of?");
        runtime.addBoundMethod("org.jruby.RubyKernel.to_s", "to_s");
        runtime.addBoundMethod("org.jruby.RubyKernel.autoload_p", "autoload?");
        runtime.addBoundMethod("org.jruby.RubyKernel.remove_instance_variable", "remove_instance_variable");
        runtime.addBoundMethod("org.jruby.RubyKernel.loop", "loop");
        runtime.addBoundMethod("org.jruby.RubyKernel.syscall", "syscall");
        runtime.addBoundMethod("org.jruby.RubyKernel.printf", "printf");
        runtime.addBoundMethod("org.jruby.RubyKernel.block_given_p", "block_given?");
        runtime.addBoundMethod("org.jruby.RubyKernel.putc", "putc");
        runtime.addBoundMethod("org.jruby.RubyKernel.tainted_p", "tainted?");
        runtime.addBoundMethod("org.jruby.RubyKernel.readline", "readline");
        runtime.addBoundMethod("org.jruby.RubyKernel.extend", "extend");
        runtime.addBoundMethod("org.jruby.RubyKernel.backquote", "`");
        runtime.addBoundMethod("org.jruby.RubyKernel.gets", "gets");
        // Recorded under "object_id", the first of the two names the id wrapper received.
        runtime.addBoundMethod("org.jruby.RubyKernel.id", "object_id");
        runtime.addBoundMethod("org.jruby.RubyKernel.exit_bang", "exit!");
        runtime.addBoundMethod("org.jruby.RubyKernel.initialize_copy", "initialize_copy");
        runtime.addBoundMethod("org.jruby.RubyKernel.print", "print");
        runtime.addBoundMethod("org.jruby.RubyKernel.instance_variable_set", "instance_variable_set");
        runtime.addBoundMethod("org.jruby.RubyKernel.nil_p", "nil?");
        runtime.addBoundMethod("org.jruby.RubyKernel.freeze", "freeze");
        runtime.addBoundMethod("org.jruby.RubyKernel.getc", "getc");
        runtime.addBoundMethod("org.jruby.RubyKernel.autoload", "autoload");
        runtime.addBoundMethod("org.jruby.RubyKernel.p", "p");
        runtime.addBoundMethod("org.jruby.RubyKernel.method", "method");
        runtime.addBoundMethod("org.jruby.RubyKernel.eql_p", "eql?");
        runtime.addBoundMethod("org.jruby.RubyKernel.callcc", "callcc");
        runtime.addBoundMethod("org.jruby.RubyKernel.abort", "abort");
if (compatVersion == org.jruby.CompatVersion.RUBY1_8 || compatVersion == org.jruby.CompatVersion.BOTH) {
// Public variable-argument entry. The 1.9 group adds methods19 under the same name "methods".
javaMethod = new org.jruby.RubyKernel$s$0$1$methods(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "methods", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "methods", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("methods", javaMethod);
// sub has no setNativeCall, so this entry goes straight from populateMethod to
// addMethodAtBootTimeOnly. "sub" is also on the scope-aware list given to ASTInspector.
javaMethod = new org.jruby.RubyKernel$s$sub(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "sub", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("sub", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("sub", moduleMethod);
// send has no native call target set. It is added as "send" and "__send__"; the 1.9 group re-adds
// only "send", so "__send__" keeps this wrapper under BOTH.
javaMethod = new org.jruby.RubyKernel$s$send(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "send", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("send", javaMethod);
cls.addMethodAtBootTimeOnly("__send__", javaMethod);
// gsub_bang is added as "gsub!", a name on the scope-aware list. Like sub, it has no
// setNativeCall.
javaMethod = new org.jruby.RubyKernel$s$gsub_bang(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "gsub_bang", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("gsub!", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("gsub!", moduleMethod);
// Private one-argument entry with a Block, mirrored on singletonClass. It is added only when the
// mode is RUBY1_8 or BOTH.
javaMethod = new org.jruby.RubyKernel$s$1$0$singleton_method_undefined(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "singleton_method_undefined", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "singleton_method_undefined", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("singleton_method_undefined", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("singleton_method_undefined", moduleMethod);
// Same shape as singleton_method_undefined. Both are absent in a RUBY1_9-only runtime.
javaMethod = new org.jruby.RubyKernel$s$1$0$singleton_method_removed(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "singleton_method_removed", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "singleton_method_removed", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("singleton_method_removed", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("singleton_method_removed", moduleMethod);
javaMethod = new org.jruby.RubyKernel$s$0$1$private_methods(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "private_methods", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "private_methods", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("private_methods", javaMethod);
// op_match is added as "=~". op_match19 takes the same name in the 1.9 group with an identical
// native signature.
javaMethod = new org.jruby.RubyKernel$s$1$0$op_match(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "op_match", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "op_match", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("=~", javaMethod);
// id_deprecated takes the plain Ruby name "id". That name is added only in RUBY1_8 or BOTH mode,
// while "object_id" and "__id__" are added in every mode.
javaMethod = new org.jruby.RubyKernel$s$0$0$id_deprecated(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "id_deprecated", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "id_deprecated", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("id", javaMethod);
// Private, count -1, with IRubyObject[] and Block, mirrored. open19 is added under "open" in the
// 1.9 group with the same signature.
javaMethod = new org.jruby.RubyKernel$s$0$2$open(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "open", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "open", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("open", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("open", moduleMethod);
javaMethod = new org.jruby.RubyKernel$s$rbThrow(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "rbThrow", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("throw", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("throw", moduleMethod);
// Public variable-argument entry. public_methods19 reuses the name in the 1.9 group.
javaMethod = new org.jruby.RubyKernel$s$0$1$public_methods(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "public_methods", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "public_methods", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("public_methods", javaMethod);
// Public one-argument comparison. "equal?" is added only in the 1.8 group, so it is absent when
// the mode is RUBY1_9 alone.
javaMethod = new org.jruby.RubyKernel$s$1$0$equal_p(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "equal_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "equal_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("equal?", javaMethod);
// No native call and no singleton copy. "instance_eval" is added only in the 1.8 group.
javaMethod = new org.jruby.RubyKernel$s$instance_eval(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "instance_eval", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("instance_eval", javaMethod);
// op_equal is added as "==". Like equal?, it appears only in the 1.8 group.
javaMethod = new org.jruby.RubyKernel$s$1$0$op_equal(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "op_equal", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "op_equal", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("==", javaMethod);
javaMethod = new org.jruby.RubyKernel$s$rand(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "rand", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("rand", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("rand", moduleMethod);
// Returns RubyProc and takes a Block, with count 0. The same wrapper is added as "proc" and
// "lambda" on cls and on singletonClass.
javaMethod = new org.jruby.RubyKernel$s$0$0$proc(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "proc", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "proc", org.jruby.RubyProc.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("proc", javaMethod);
// Under BOTH, the 1.9 group later adds a separate RubyKernel.lambda wrapper under "lambda" and
// proc_1_9 under "proc". Each of those names gets a second addMethodAtBootTimeOnly call.
cls.addMethodAtBootTimeOnly("lambda", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("proc", moduleMethod);
singletonClass.addMethodAtBootTimeOnly("lambda", moduleMethod);
// new_float is added as "Float". Its native signature is two IRubyObject values with no
// ThreadContext, and it returns RubyFloat. new_float19 reuses the name later.
javaMethod = new org.jruby.RubyKernel$s$1$0$new_float(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "new_float", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "new_float", org.jruby.RubyFloat.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("Float", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("Float", moduleMethod);
// Public variable-argument entry taking a Block. It is added only in the 1.8 group.
javaMethod = new org.jruby.RubyKernel$s$0$3$instance_exec(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "instance_exec", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "instance_exec", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("instance_exec", javaMethod);
// Private count-0 entry with a Block. fork19 is added under "fork" in the 1.9 group.
javaMethod = new org.jruby.RubyKernel$s$0$0$fork(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "fork", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "fork", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("fork", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("fork", moduleMethod);
// gsub has no setNativeCall. It is private with a singleton copy.
javaMethod = new org.jruby.RubyKernel$s$gsub(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "gsub", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("gsub", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("gsub", moduleMethod);
javaMethod = new org.jruby.RubyKernel$s$0$3$eval(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "eval", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "eval", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("eval", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("eval", moduleMethod);
// chomp has no native call set. It is private and mirrored, and is added only in the 1.8 group.
javaMethod = new org.jruby.RubyKernel$s$chomp(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "chomp", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("chomp", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("chomp", moduleMethod);
// Public variable-argument entry declaring a RubyArray return. singleton_methods19 reuses the name
// later.
javaMethod = new org.jruby.RubyKernel$s$0$1$singleton_methods(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "singleton_methods", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "singleton_methods", org.jruby.RubyArray.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("singleton_methods", javaMethod);
// respond_to_p is added as "respond_to?" without setNativeCall. respond_to_p19 is added under the
// same name in the 1.9 group.
javaMethod = new org.jruby.RubyKernel$s$respond_to_p(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "respond_to_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("respond_to?", javaMethod);
// One of two places in this file that pass FrameFullScopeNone instead of FrameNoneScopeNone; the
// other is rbThrow19. method_missing is added only in the 1.8 group.
javaMethod = new org.jruby.RubyKernel$s$0$0$method_missing(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "method_missing", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameFullScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "method_missing", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("method_missing", javaMethod);
// Private one-argument entry with a Block, mirrored. It shares its native shape with
// singleton_method_removed.
javaMethod = new org.jruby.RubyKernel$s$1$0$singleton_method_added(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "singleton_method_added", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "singleton_method_added", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("singleton_method_added", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("singleton_method_added", moduleMethod);
// RubyKernel.system is declared to return RubyBoolean, while system19, added under the same name
// in the 1.9 group, declares IRubyObject.
javaMethod = new org.jruby.RubyKernel$s$0$0$system(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "system", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "system", org.jruby.RubyBoolean.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("system", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("system", moduleMethod);
// Public variable-argument entry. protected_methods19 is added under the same name later.
javaMethod = new org.jruby.RubyKernel$s$0$1$protected_methods(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "protected_methods", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "protected_methods", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("protected_methods", javaMethod);
// srand has no setNativeCall. srand19 is added under "srand" in the 1.9 group.
javaMethod = new org.jruby.RubyKernel$s$srand(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "srand", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("srand", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("srand", moduleMethod);
// chomp_bang is added as "chomp!", a name on the scope-aware list. It has no native call set.
javaMethod = new org.jruby.RubyKernel$s$chomp_bang(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "chomp_bang", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("chomp!", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("chomp!", moduleMethod);
// new_string is added as "String" with count 1. new_string19 is added under the same name later,
// with the same native signature.
javaMethod = new org.jruby.RubyKernel$s$1$0$new_string(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "new_string", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "new_string", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("String", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("String", moduleMethod);
javaMethod = new org.jruby.RubyKernel$s$split(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "split", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("split", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("split", moduleMethod);
// Count 1 with a Block in the native signature. scan is private and mirrored.
javaMethod = new org.jruby.RubyKernel$s$1$0$scan(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "scan", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "scan", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("scan", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("scan", moduleMethod);
// The native signature is IRubyObject, IRubyObject and Block, with no ThreadContext. require19,
// added under "require" later, adds a leading ThreadContext.
javaMethod = new org.jruby.RubyKernel$s$1$0$require(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "require", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "require", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("require", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("require", moduleMethod);
// Native parameters are IRubyObject, IRubyObject[] and Block, with no ThreadContext. load19 under
// the same name adds ThreadContext at the front.
javaMethod = new org.jruby.RubyKernel$s$0$1$load(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "load", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "load", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("load", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("load", moduleMethod);
// Count 0 with a Block, private, mirrored. It has the same native shape as chop! below.
javaMethod = new org.jruby.RubyKernel$s$0$0$chop(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "chop", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "chop", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("chop", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("chop", moduleMethod);
// new_integer is added as "Integer" with count 1. new_integer19 replaces the shape with count -1
// and no setNativeCall in the 1.9 group.
javaMethod = new org.jruby.RubyKernel$s$1$0$new_integer(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "new_integer", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "new_integer", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("Integer", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("Integer", moduleMethod);
// Public count-0 entry returning RubyArray from a single IRubyObject parameter. "to_a" is added
// only in the 1.8 group.
javaMethod = new org.jruby.RubyKernel$s$0$0$to_a(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "to_a", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "to_a", org.jruby.RubyArray.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("to_a", javaMethod);
// chop_bang is added as "chop!", a scope-aware name. It is private with a singleton copy.
javaMethod = new org.jruby.RubyKernel$s$0$0$chop_bang(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "chop_bang", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "chop_bang", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("chop!", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("chop!", moduleMethod);
// sub_bang is added as "sub!", the last scope-aware name. It has no native call.
javaMethod = new org.jruby.RubyKernel$s$sub_bang(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "sub_bang", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("sub!", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("sub!", moduleMethod);
        // Bound-name pairs for the 1.8 group, in registration order. send maps to "send" only, and
        // proc to "proc" only, not their second names.
        runtime.addBoundMethod("org.jruby.RubyKernel.methods", "methods");
        runtime.addBoundMethod("org.jruby.RubyKernel.sub", "sub");
        runtime.addBoundMethod("org.jruby.RubyKernel.send", "send");
        runtime.addBoundMethod("org.jruby.RubyKernel.gsub_bang", "gsub!");
        runtime.addBoundMethod("org.jruby.RubyKernel.singleton_method_undefined", "singleton_method_undefined");
        runtime.addBoundMethod("org.jruby.RubyKernel.singleton_method_removed", "singleton_method_removed");
        runtime.addBoundMethod("org.jruby.RubyKernel.private_methods", "private_methods");
        runtime.addBoundMethod("org.jruby.RubyKernel.op_match", "=~");
        runtime.addBoundMethod("org.jruby.RubyKernel.id_deprecated", "id");
        runtime.addBoundMethod("org.jruby.RubyKernel.open", "open");
        runtime.addBoundMethod("org.jruby.RubyKernel.rbThrow", "throw");
        runtime.addBoundMethod("org.jruby.RubyKernel.public_methods", "public_methods");
        runtime.addBoundMethod("org.jruby.RubyKernel.equal_p", "equal?");
        runtime.addBoundMethod("org.jruby.RubyKernel.instance_eval", "instance_eval");
        runtime.addBoundMethod("org.jruby.RubyKernel.op_equal", "==");
        runtime.addBoundMethod("org.jruby.RubyKernel.rand", "rand");
        runtime.addBoundMethod("org.jruby.RubyKernel.proc", "proc");
        runtime.addBoundMethod("org.jruby.RubyKernel.new_float", "Float");
        runtime.addBoundMethod("org.jruby.RubyKernel.instance_exec", "instance_exec");
        runtime.addBoundMethod("org.jruby.RubyKernel.fork", "fork");
        runtime.addBoundMethod("org.jruby.RubyKernel.gsub", "gsub");
        runtime.addBoundMethod("org.jruby.RubyKernel.eval", "eval");
        runtime.addBoundMethod("org.jruby.RubyKernel.chomp", "chomp");
        runtime.addBoundMethod("org.jruby.RubyKernel.singleton_methods", "singleton_methods");
        runtime.addBoundMethod("org.jruby.RubyKernel.respond_to_p", "respond_to?");
        runtime.addBoundMethod("org.jruby.RubyKernel.method_missing", "method_missing");
        runtime.addBoundMethod("org.jruby.RubyKernel.singleton_method_added", "singleton_method_added");
        runtime.addBoundMethod("org.jruby.RubyKernel.system", "system");
        runtime.addBoundMethod("org.jruby.RubyKernel.protected_methods", "protected_methods");
        runtime.addBoundMethod("org.jruby.RubyKernel.srand", "srand");
        runtime.addBoundMethod("org.jruby.RubyKernel.chomp_bang", "chomp!");
        runtime.addBoundMethod("org.jruby.RubyKernel.new_string", "String");
        runtime.addBoundMethod("org.jruby.RubyKernel.split", "split");
        runtime.addBoundMethod("org.jruby.RubyKernel.scan", "scan");
        runtime.addBoundMethod("org.jruby.RubyKernel.require", "require");
        runtime.addBoundMethod("org.jruby.RubyKernel.load", "load");
        runtime.addBoundMethod("org.jruby.RubyKernel.chop", "chop");
        runtime.addBoundMethod("org.jruby.RubyKernel.new_integer", "Integer");
        runtime.addBoundMethod("org.jruby.RubyKernel.to_a", "to_a");
        runtime.addBoundMethod("org.jruby.RubyKernel.chop_bang", "chop!");
        runtime.addBoundMethod("org.jruby.RubyKernel.sub_bang", "sub!");
}
// The 1.9 group runs for RUBY1_9 and BOTH. It comes after the 1.8 group, so under BOTH its
// addMethodAtBootTimeOnly calls for shared names are the later ones.
if (compatVersion == org.jruby.CompatVersion.RUBY1_9 || compatVersion == org.jruby.CompatVersion.BOTH) {
// methods19 is added under "methods". Under RUBY1_9 alone it is the only "methods" registration in
// this file.
javaMethod = new org.jruby.RubyKernel$s$0$1$methods19(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "methods19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "methods19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("methods", javaMethod);
// send19 has no native call and is added only as "send". It gets no "__send__" name and no
// singleton copy.
javaMethod = new org.jruby.RubyKernel$s$send19(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "send19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("send", javaMethod);
javaMethod = new org.jruby.RubyKernel$s$respond_to_missing_p(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "respond_to_missing_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("respond_to_missing?", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("respond_to_missing?", moduleMethod);
// Public variable-argument entry added as "to_enum" and "enum_for". Both names share one wrapper.
javaMethod = new org.jruby.RubyKernel$s$0$0$to_enum(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "to_enum", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "to_enum", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("to_enum", javaMethod);
cls.addMethodAtBootTimeOnly("enum_for", javaMethod);
// rbCatch19 is added as "catch" with count -1 and no setNativeCall. The unconditional rbCatch
// entry was already added under this name with count 1.
javaMethod = new org.jruby.RubyKernel$s$rbCatch19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "rbCatch19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("catch", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("catch", moduleMethod);
// private_methods19 is added under "private_methods", which the 1.8 group also adds under BOTH.
javaMethod = new org.jruby.RubyKernel$s$0$1$private_methods19(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "private_methods19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "private_methods19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("private_methods", javaMethod);
// global_variables19 is added under "global_variables" with the same native signature as the
// unconditional entry.
javaMethod = new org.jruby.RubyKernel$s$0$0$global_variables19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "global_variables19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "global_variables19", org.jruby.RubyArray.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("global_variables", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("global_variables", moduleMethod);
// new_complex is added as "Complex" with no native call. It is private and mirrored.
javaMethod = new org.jruby.RubyKernel$s$new_complex(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "new_complex", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("Complex", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("Complex", moduleMethod);
// op_cmp is added as "<=>". It is public, count 1, and found only in the 1.9 group.
javaMethod = new org.jruby.RubyKernel$s$1$0$op_cmp(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "op_cmp", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "op_cmp", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("<=>", javaMethod);
// op_match19 is added as "=~". Its native signature is identical to op_match's in the 1.8 group.
javaMethod = new org.jruby.RubyKernel$s$1$0$op_match19(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "op_match19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "op_match19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("=~", javaMethod);
// open19 is added as "open". It has the same IRubyObject[] and Block signature as the 1.8 open.
javaMethod = new org.jruby.RubyKernel$s$0$2$open19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "open19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "open19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("open", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("open", moduleMethod);
// rbThrow19 uses FrameFullScopeNone and has no setNativeCall. It is added as "throw", a name on
// the frame-aware list.
javaMethod = new org.jruby.RubyKernel$s$rbThrow19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "rbThrow19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameFullScopeNone, false);
cls.addMethodAtBootTimeOnly("throw", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("throw", moduleMethod);
// A dedicated lambda wrapper returning RubyProc. In the 1.8 group, "lambda" was an alias of the
// proc wrapper instead.
javaMethod = new org.jruby.RubyKernel$s$0$0$lambda(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "lambda", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "lambda", org.jruby.RubyProc.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("lambda", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("lambda", moduleMethod);
javaMethod = new org.jruby.RubyKernel$s$0$1$public_methods19(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "public_methods19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "public_methods19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("public_methods", javaMethod);
// Declares a RubyFixnum return from ThreadContext, receiver and IRubyObject[]. spawn is private
// and mirrored.
javaMethod = new org.jruby.RubyKernel$s$0$0$spawn(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "spawn", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "spawn", org.jruby.RubyFixnum.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("spawn", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("spawn", moduleMethod);
// Public count-0 entry taking only IRubyObject, and still mirrored onto singletonClass.
javaMethod = new org.jruby.RubyKernel$s$0$0$singleton_class(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "singleton_class", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "singleton_class", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("singleton_class", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("singleton_class", moduleMethod);
// rand19 is added as "rand" with no native call. The 1.8 rand entry has the same shape.
javaMethod = new org.jruby.RubyKernel$s$rand19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "rand19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("rand", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("rand", moduleMethod);
// proc_1_9 is added as "proc" only, while the 1.8 proc wrapper also carried "lambda".
javaMethod = new org.jruby.RubyKernel$s$0$0$proc_1_9(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "proc_1_9", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "proc_1_9", org.jruby.RubyProc.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("proc", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("proc", moduleMethod);
// new_float19 is added as "Float". Its signature of two IRubyObject values with a RubyFloat return
// matches new_float.
javaMethod = new org.jruby.RubyKernel$s$1$0$new_float19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "new_float19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "new_float19", org.jruby.RubyFloat.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("Float", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("Float", moduleMethod);
// new_rational is added as "Rational" with no native call. It is private and mirrored.
javaMethod = new org.jruby.RubyKernel$s$new_rational(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "new_rational", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("Rational", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("Rational", moduleMethod);
javaMethod = new org.jruby.RubyKernel$s$0$0$fork19(cls, org.jruby.runtime.Visibility.PRIVATE);
// fork19's populateMethod call is the only one in this file whose last argument is true; all
// others pass false.
populateMethod(javaMethod, 0, "fork19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, true);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "fork19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("fork", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("fork", moduleMethod);
// Public count-0 entry with ThreadContext and receiver, added only to cls.
javaMethod = new org.jruby.RubyKernel$s$0$0$trust(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "trust", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "trust", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("trust", javaMethod);
// eval19 is added as "eval" with IRubyObject[] and Block, the same shape as the 1.8 eval.
javaMethod = new org.jruby.RubyKernel$s$0$3$eval19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "eval19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "eval19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("eval", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("eval", moduleMethod);
// Public predicate returning RubyBoolean. The Ruby name adds a question mark to the Java name
// untrusted_p.
javaMethod = new org.jruby.RubyKernel$s$0$0$untrusted_p(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "untrusted_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "untrusted_p", org.jruby.RubyBoolean.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("untrusted?", javaMethod);
// singleton_methods19 is added under "singleton_methods" and declares a RubyArray return, like its
// 1.8 counterpart.
javaMethod = new org.jruby.RubyKernel$s$0$1$singleton_methods19(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "singleton_methods19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "singleton_methods19", org.jruby.RubyArray.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("singleton_methods", javaMethod);
// Public, count -1, no singleton copy. public_send appears only in the 1.9 group.
javaMethod = new org.jruby.RubyKernel$s$0$0$public_send(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "public_send", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "public_send", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("public_send", javaMethod);
javaMethod = new org.jruby.RubyKernel$s$respond_to_p19(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "respond_to_p19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("respond_to?", javaMethod);
// Public one-argument entry with ThreadContext, mirrored onto singletonClass.
javaMethod = new org.jruby.RubyKernel$s$1$0$public_method(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "public_method", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "public_method", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("public_method", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("public_method", moduleMethod);
// op_not_match is added as "!~". It is public and appears only in the 1.9 group.
javaMethod = new org.jruby.RubyKernel$s$1$0$op_not_match(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "op_not_match", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "op_not_match", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("!~", javaMethod);
// system19 is added as "system" with an IRubyObject return, where the 1.8 system declares
// RubyBoolean.
javaMethod = new org.jruby.RubyKernel$s$0$0$system19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "system19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "system19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("system", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("system", moduleMethod);
// protected_methods19 is added under "protected_methods". It has the same native shape as
// protected_methods.
javaMethod = new org.jruby.RubyKernel$s$0$1$protected_methods19(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "protected_methods19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "protected_methods19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class}, true);
cls.addMethodAtBootTimeOnly("protected_methods", javaMethod);
// srand19 is added as "srand" without a native call. It is private and mirrored.
javaMethod = new org.jruby.RubyKernel$s$srand19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "srand19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("srand", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("srand", moduleMethod);
// instance_variables19 is added under "instance_variables". That name was already added by the
// unconditional entry.
javaMethod = new org.jruby.RubyKernel$s$0$0$instance_variables19(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "instance_variables19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "instance_variables19", org.jruby.RubyArray.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("instance_variables", javaMethod);
// new_string19 is added as "String" with count 1. It has the same native signature as new_string.
javaMethod = new org.jruby.RubyKernel$s$1$0$new_string19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "new_string19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "new_string19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("String", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("String", moduleMethod);
// local_variables19 is added as "local_variables" on cls and singletonClass, where the
// unconditional entry also went.
javaMethod = new org.jruby.RubyKernel$s$0$0$local_variables19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "local_variables19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "local_variables19", org.jruby.RubyArray.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("local_variables", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("local_variables", moduleMethod);
// binding19 is added as "binding" with a RubyBinding return and a Block parameter, like binding.
javaMethod = new org.jruby.RubyKernel$s$0$0$binding19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 0, "binding19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "binding19", org.jruby.RubyBinding.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("binding", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("binding", moduleMethod);
// method19 is added under "method" with two IRubyObject parameters and no ThreadContext.
javaMethod = new org.jruby.RubyKernel$s$1$0$method19(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 1, "method19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "method19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("method", javaMethod);
// load19 is added as "load". Unlike the 1.8 load, its signature begins with ThreadContext.
javaMethod = new org.jruby.RubyKernel$s$0$1$load19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "load19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "load19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("load", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("load", moduleMethod);
// require19 is added as "require" and takes ThreadContext first, unlike the 1.8 require.
javaMethod = new org.jruby.RubyKernel$s$1$0$require19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, 1, "require19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "require19", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("require", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("require", moduleMethod);
// new_integer19 is added as "Integer" with count -1 and no native call. The 1.8 new_integer used
// count 1.
javaMethod = new org.jruby.RubyKernel$s$new_integer19(cls, org.jruby.runtime.Visibility.PRIVATE);
populateMethod(javaMethod, -1, "new_integer19", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
cls.addMethodAtBootTimeOnly("Integer", javaMethod);
moduleMethod = populateModuleMethod(cls, javaMethod);
singletonClass.addMethodAtBootTimeOnly("Integer", moduleMethod);
// Public count-0 entry, the counterpart of trust, added only to cls.
javaMethod = new org.jruby.RubyKernel$s$0$0$untrust(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, 0, "untrust", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "untrust", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
cls.addMethodAtBootTimeOnly("untrust", javaMethod);
// Public, count -1, with IRubyObject[] and Block. It is the last 1.9 entry and has no singleton
// copy.
javaMethod = new org.jruby.RubyKernel$s$0$1$define_singleton_method(cls, org.jruby.runtime.Visibility.PUBLIC);
populateMethod(javaMethod, -1, "define_singleton_method", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
javaMethod.setNativeCall(org.jruby.RubyKernel.class, "define_singleton_method", org.jruby.runtime.builtin.IRubyObject.class, new Class[] {org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject[].class, org.jruby.runtime.Block.class}, true);
cls.addMethodAtBootTimeOnly("define_singleton_method", javaMethod);
        // Bound-name pairs for the 1.9 group. Under BOTH, several Ruby names here, such as
        // "methods", "send" and "catch", were already paired with other Java names in earlier
        // lists.
        runtime.addBoundMethod("org.jruby.RubyKernel.methods19", "methods");
        runtime.addBoundMethod("org.jruby.RubyKernel.send19", "send");
        runtime.addBoundMethod("org.jruby.RubyKernel.respond_to_missing_p", "respond_to_missing?");
        runtime.addBoundMethod("org.jruby.RubyKernel.to_enum", "to_enum");
        runtime.addBoundMethod("org.jruby.RubyKernel.rbCatch19", "catch");
        runtime.addBoundMethod("org.jruby.RubyKernel.private_methods19", "private_methods");
        runtime.addBoundMethod("org.jruby.RubyKernel.global_variables19", "global_variables");
        runtime.addBoundMethod("org.jruby.RubyKernel.new_complex", "Complex");
        runtime.addBoundMethod("org.jruby.RubyKernel.op_cmp", "<=>");
        runtime.addBoundMethod("org.jruby.RubyKernel.op_match19", "=~");
        runtime.addBoundMethod("org.jruby.RubyKernel.open19", "open");
        runtime.addBoundMethod("org.jruby.RubyKernel.rbThrow19", "throw");
        runtime.addBoundMethod("org.jruby.RubyKernel.lambda", "lambda");
        runtime.addBoundMethod("org.jruby.RubyKernel.public_methods19", "public_methods");
        runtime.addBoundMethod("org.jruby.RubyKernel.spawn", "spawn");
        runtime.addBoundMethod("org.jruby.RubyKernel.singleton_class", "singleton_class");
        runtime.addBoundMethod("org.jruby.RubyKernel.rand19", "rand");
        runtime.addBoundMethod("org.jruby.RubyKernel.proc_1_9", "proc");
        runtime.addBoundMethod("org.jruby.RubyKernel.new_float19", "Float");
        runtime.addBoundMethod("org.jruby.RubyKernel.new_rational", "Rational");
        runtime.addBoundMethod("org.jruby.RubyKernel.fork19", "fork");
        runtime.addBoundMethod("org.jruby.RubyKernel.trust", "trust");
        runtime.addBoundMethod("org.jruby.RubyKernel.eval19", "eval");
        runtime.addBoundMethod("org.jruby.RubyKernel.untrusted_p", "untrusted?");
        runtime.addBoundMethod("org.jruby.RubyKernel.singleton_methods19", "singleton_methods");
        runtime.addBoundMethod("org.jruby.RubyKernel.public_send", "public_send");
        runtime.addBoundMethod("org.jruby.RubyKernel.respond_to_p19", "respond_to?");
        runtime.addBoundMethod("org.jruby.RubyKernel.public_method", "public_method");
        runtime.addBoundMethod("org.jruby.RubyKernel.op_not_match", "!~");
        runtime.addBoundMethod("org.jruby.RubyKernel.system19", "system");
        runtime.addBoundMethod("org.jruby.RubyKernel.protected_methods19", "protected_methods");
        runtime.addBoundMethod("org.jruby.RubyKernel.srand19", "srand");
        runtime.addBoundMethod("org.jruby.RubyKernel.instance_variables19", "instance_variables");
        runtime.addBoundMethod("org.jruby.RubyKernel.new_string19", "String");
        runtime.addBoundMethod("org.jruby.RubyKernel.local_variables19", "local_variables");
        runtime.addBoundMethod("org.jruby.RubyKernel.binding19", "binding");
        runtime.addBoundMethod("org.jruby.RubyKernel.method19", "method");
        runtime.addBoundMethod("org.jruby.RubyKernel.load19", "load");
        runtime.addBoundMethod("org.jruby.RubyKernel.require19", "require");
        runtime.addBoundMethod("org.jruby.RubyKernel.new_integer19", "Integer");
        runtime.addBoundMethod("org.jruby.RubyKernel.untrust", "untrust");
        runtime.addBoundMethod("org.jruby.RubyKernel.define_singleton_method", "define_singleton_method");
}
    }
}
