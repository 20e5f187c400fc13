/*
 * Holds the state every Ruby value shares: runtime, class, a flag word for frozen, tainted and
 * untrusted, a lazily created instance-variable map and a lazily numbered object id. Java-side
 * helpers such as asString, inspect, eql, equals and hashCode go through callMethod, so a Ruby
 * override of to_s, inspect, eql? or hash changes what Java code sees. getSingletonClass swaps
 * metaClass for a new MetaClass the first time it is needed. dup and rbClone allocate from the
 * real class, copy flags and variables, then run initialize_copy.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallType;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/** The base of every Ruby value: its class, flags, instance variables and identity. */
public class RubyBasicObject implements IRubyObject, Comparable<IRubyObject> {
    /**
     * Bit masks in flags; each is a separate power of two, so they are set with | and cleared with
     * & ~ without disturbing one another.
     */
    protected static final int FROZEN = 1, TAINTED = 2, UNTRUSTED = 4;

    protected final Ruby runtime;
    protected RubyClass metaClass;
    protected int flags;
    /**
     * Null until the first setInstanceVariable, meaning no variables yet; LinkedHashMap keeps
     * insertion order, so getInstanceVariableNames lists names in the order they were first set.
     * Guarded by this object's monitor.
     */
    private Map<String, IRubyObject> variables;
    /**
     * Zero means not yet assigned; getObjectId fills it on first request.
     */
    private long objectId;

    public RubyBasicObject(Ruby runtime, RubyClass metaClass) {
        this.runtime = runtime;
        this.metaClass = metaClass;
    }

    public Ruby getRuntime() {
        return runtime;
    }

    public RubyClass getMetaClass() {
        return metaClass;
    }

    public void setMetaClass(RubyClass metaClass) {
        this.metaClass = metaClass;
    }

    public RubyClass getType() {
        // Skips singleton classes and inclusions, so an object that has its own singleton class
        // still reports its ordinary class.
        return metaClass.getRealClass();
    }

    public RubyClass getSingletonClass() {
        RubyClass klass = metaClass;
        // An existing singleton class is reused only if it is attached to this very object; a
        // singleton metaclass attached elsewhere gets a new one layered over it.
        if (klass.isSingleton() && ((MetaClass) klass).getAttached() == this) return klass;
        if (!canHaveSingleton()) throw runtime.newTypeError("can't define singleton");
        // The new MetaClass takes the old class as its parent, so methods already reachable stay
        // reachable.
        klass = new MetaClass(runtime, klass, this);
        metaClass = klass;
        // A frozen object's new singleton class is frozen too.
        if (isFrozen()) klass.setFrozen(true);
        return klass;
    }

    /** Fixnums, Symbols and Floats have no singleton class. */
    protected boolean canHaveSingleton() {
        return true;
    }

    public boolean isNil() {
        return false;
    }

    public boolean isTrue() {
        return true;
    }

    public boolean isFrozen() {
        return (flags & FROZEN) != 0;
    }

    public void setFrozen(boolean frozen) {
        // Touches only the FROZEN bit; for example flags 3 (frozen and tainted) with false gives
        // 2.
        flags = frozen ? flags | FROZEN : flags & ~FROZEN;
    }

    public boolean isTaint() {
        return (flags & TAINTED) != 0;
    }

    public void setTaint(boolean taint) {
        flags = taint ? flags | TAINTED : flags & ~TAINTED;
    }

    public boolean isUntrusted() {
        return (flags & UNTRUSTED) != 0;
    }

    public void setUntrusted(boolean untrusted) {
        flags = untrusted ? flags | UNTRUSTED : flags & ~UNTRUSTED;
    }

    public void checkFrozen() {
        // Under 1.9 the error names the object's class, otherwise it uses the word object.
        if (isFrozen()) throw runtime.newFrozenError(runtime.is1_9() ? getType().getName() : "object");
    }

    public IRubyObject callMethod(ThreadContext context, String name) {
        // Passes this as both caller and receiver with the FUNCTIONAL call type; the overloads
        // differ only in how arguments are wrapped and whether a block is passed.
        return Helpers.invoke(context, this, this, name, NULL_ARRAY, CallType.FUNCTIONAL, Block.NULL_BLOCK);
    }

    public IRubyObject callMethod(ThreadContext context, String name, IRubyObject arg) {
        return Helpers.invoke(context, this, this, name, new IRubyObject[] {arg}, CallType.FUNCTIONAL, Block.NULL_BLOCK);
    }

    public IRubyObject callMethod(ThreadContext context, String name, IRubyObject[] args) {
        return Helpers.invoke(context, this, this, name, args, CallType.FUNCTIONAL, Block.NULL_BLOCK);
    }

    public IRubyObject callMethod(ThreadContext context, String name, IRubyObject[] args, Block block) {
        return Helpers.invoke(context, this, this, name, args, CallType.FUNCTIONAL, block);
    }

    public boolean respondsTo(String name) {
        org.jruby.internal.runtime.methods.DynamicMethod method = metaClass.searchMethod(name);
        // True only for a method that is found, implemented and not private; a protected method
        // still counts.
        return method != null && !method.isNotImplemented() && !method.getVisibility().isPrivate();
    }

    public synchronized IRubyObject getInstanceVariable(String name) {
        // Returns Java null, not nil, when the variable is unset.
        return variables == null ? null : variables.get(name);
    }

    public synchronized IRubyObject setInstanceVariable(String name, IRubyObject value) {
        // The frozen check comes before the map is created, so a frozen object with no variables
        // never gets a map.
        checkFrozen();
        if (variables == null) variables = new LinkedHashMap<String, IRubyObject>();
        variables.put(name, value);
        return value;
    }

    public synchronized boolean hasInstanceVariable(String name) {
        return variables != null && variables.containsKey(name);
    }

    public synchronized IRubyObject removeInstanceVariable(String name) {
        checkFrozen();
        // Returns the removed value, or null when the name was absent.
        return variables == null ? null : variables.remove(name);
    }

    public synchronized List<String> getInstanceVariableNames() {
        // Returns a new list, so callers can change it without touching the map.
        return variables == null ? new ArrayList<String>() : new ArrayList<String>(variables.keySet());
    }

    /** Copies the instance variables of another object into this one (dup, clone). */
    public synchronized void copyInstanceVariablesFrom(RubyBasicObject other) {
        // Replaces this object's map with a shallow copy of other's; when other has none, this
        // object's existing variables stay as they are.
        if (other.variables != null) variables = new LinkedHashMap<String, IRubyObject>(other.variables);
    }

    public RubyString asString() {
        IRubyObject str = callMethod(runtime.getCurrentContext(), "to_s");
        // Falls back to the #<Class:0x...> form when to_s returns something other than a
        // RubyString.
        return str instanceof RubyString ? (RubyString) str : runtime.newString(anyToString());
    }

    public String asJavaString() {
        // Always raises; the message is built from inspect's result.
        throw runtime.newTypeError(inspect().toString() + " is not a symbol");
    }

    public IRubyObject inspect() {
        return callMethod(runtime.getCurrentContext(), "inspect");
    }

    /** #<Foo:0x1a2b3c>, the default to_s. */
    public String anyToString() {
        // Hex of the object id times eight; for example id 5 gives #<Foo:0x28>.
        return "#<" + getType().getName() + ":0x" + Long.toHexString(getObjectId() * 8) + ">";
    }

    public RubyString convertToString() {
        return (RubyString) TypeConverter.convertToType(this, runtime.getString(), "to_str");
    }

    public RubyArray convertToArray() {
        return (RubyArray) TypeConverter.convertToType(this, runtime.getArray(), "to_ary");
    }

    public RubyInteger convertToInteger() {
        return (RubyInteger) TypeConverter.convertToType(this, runtime.getInteger(), "to_int");
    }

    public IRubyObject checkStringType() {
        return TypeConverter.checkType(this, runtime.getString(), "to_str");
    }

    public IRubyObject checkArrayType() {
        return TypeConverter.checkType(this, runtime.getArray(), "to_ary");
    }

    /** A new object of the same class with copies of the instance variables and taint; initialize_copy runs. */
    public IRubyObject dup() {
        // Allocates from the real class, so this object's singleton methods are not carried over.
        IRubyObject copy = getType().allocate();
        copyBasics(copy);
        // initialize_copy runs after taint, untrust and variables are copied, so it sees them; dup
        // never copies the frozen state.
        copy.callMethod(runtime.getCurrentContext(), "initialize_copy", this);
        return copy;
    }

    /** dup that also keeps the singleton methods and the frozen state. */
    public IRubyObject rbClone() {
        IRubyObject copy = getType().allocate();
        copyBasics(copy);
        // Only a RubyBasicObject copy can take the metaclass; cloneFor gives the copy a singleton
        // class of its own instead of sharing this one.
        if (metaClass.isSingleton() && copy instanceof RubyBasicObject) {
            ((RubyBasicObject) copy).setMetaClass(((MetaClass) metaClass).cloneFor(copy));
        }
        copy.callMethod(runtime.getCurrentContext(), "initialize_copy", this);
        // Freezing comes last so initialize_copy can still set instance variables on the copy.
        copy.setFrozen(isFrozen());
        return copy;
    }

    private void copyBasics(IRubyObject copy) {
        copy.setTaint(isTaint());
        copy.setUntrusted(isUntrusted());
        // Instance variables are copied only when the copy is a RubyBasicObject.
        if (copy instanceof RubyBasicObject) ((RubyBasicObject) copy).copyInstanceVariablesFrom(this);
    }

    @RubyMethodDef(name = "__id__", compat = CompatVersion.RUBY1_9)
    public IRubyObject id() {
        return runtime.newFixnum(getObjectId());
    }

    public synchronized long getObjectId() {
        // Numbered under the monitor, so concurrent first calls all see the same id.
        if (objectId == 0) objectId = runtime.nextObjectId();
        return objectId;
    }

    public boolean eql(IRubyObject other) {
        return callMethod(runtime.getCurrentContext(), "eql?", other).isTrue();
    }

    @Override
    public boolean equals(Object other) {
        // Identity answers at once; any other IRubyObject is compared through Ruby eql?.
        return other == this || other instanceof IRubyObject && eql((IRubyObject) other);
    }

    @Override
    public int hashCode() {
        IRubyObject hash = callMethod(runtime.getCurrentContext(), "hash");
        // A Fixnum hash is narrowed to int, keeping its low 32 bits; any other result falls back
        // to its own Java hashCode.
        return hash instanceof RubyFixnum ? (int) ((RubyFixnum) hash).getLongValue() : hash.hashCode();
    }

    /** Orders by <=>, raising ArgumentError "comparison of X with Y failed" when it gives nil. */
    public int compareTo(IRubyObject other) {
        return RubyComparable.cmpint(runtime.getCurrentContext(), this, other);
    }

    // Object#initialize under 1.8; the methods of BasicObject under 1.9 (Kernel has them under 1.8).

    @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
    public IRubyObject initialize_dummy() {
        // Returns nil without doing anything.
        return runtime.getNil();
    }

    @RubyMethodDef(name = {"==", "equal?"}, compat = CompatVersion.RUBY1_9)
    public IRubyObject identical_p(IRubyObject other) {
        // Both == and equal? are true only for the very same Java object.
        return runtime.newBoolean(this == other);
    }

    @RubyMethodDef(name = "!", compat = CompatVersion.RUBY1_9)
    public IRubyObject op_not() {
        // Gives true exactly for values whose isTrue is false.
        return runtime.newBoolean(!isTrue());
    }

    @RubyMethodDef(name = "!=", compat = CompatVersion.RUBY1_9)
    public IRubyObject op_not_equal(ThreadContext context, IRubyObject other) {
        // Dispatches ==, so a Ruby override of == also changes !=.
        return runtime.newBoolean(!callMethod(context, "==", other).isTrue());
    }

    @RubyMethodDef(name = "instance_eval", compat = CompatVersion.RUBY1_9)
    public IRubyObject instance_eval(ThreadContext context, IRubyObject[] args, Block block) {
        return RubyKernel.instance_eval(context, this, args, block);
    }

    @RubyMethodDef(name = "instance_exec", compat = CompatVersion.RUBY1_9)
    public IRubyObject instance_exec(ThreadContext context, IRubyObject[] args, Block block) {
        return RubyKernel.instance_exec(context, this, args, block);
    }

    @RubyMethodDef(name = "__send__", compat = CompatVersion.RUBY1_9)
    public IRubyObject send_basic(ThreadContext context, IRubyObject[] args, Block block) {
        return RubyKernel.send(context, this, args, block);
    }

    @RubyMethodDef(name = "method_missing", visibility = Visibility.PRIVATE, compat = CompatVersion.RUBY1_9)
    public IRubyObject method_missing(ThreadContext context, IRubyObject[] args, Block block) {
        return RubyKernel.method_missing(context, this, args, block);
    }

    @RubyMethodDef(name = {"singleton_method_added", "singleton_method_removed", "singleton_method_undefined"}, visibility = Visibility.PRIVATE, compat = CompatVersion.RUBY1_9)
    public IRubyObject singleton_method_hook(IRubyObject name) {
        // All three hooks do nothing and return nil.
        return runtime.getNil();
    }

    @Override
    public String toString() {
        // Goes through asString, so Java string conversion dispatches to Ruby to_s.
        return asString().toString();
    }
}
