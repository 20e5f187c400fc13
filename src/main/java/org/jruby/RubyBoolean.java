/*
 * Backs Ruby true and false with one Java class, picking TrueClass or FalseClass as the metaclass
 * from the value. Both classes get the same annotated methods, which branch on the stored value.
 */
package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.builtin.IRubyObject;

/** true and false; TrueClass and FalseClass get the same methods, which answer by the value. */
public class RubyBoolean extends RubyObject {
    private final boolean value;

    public RubyBoolean(Ruby runtime, boolean value) {
        super(runtime, value ? runtime.getTrueClass() : runtime.getFalseClass());
        this.value = value;
    }

    public static RubyClass createTrueClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("TrueClass", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyBoolean.class);
        return klass;
    }

    public static RubyClass createFalseClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("FalseClass", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyBoolean.class);
        return klass;
    }

    @RubyMethodDef(name = {"to_s", "inspect"})
    public IRubyObject to_s() {
        return runtime.newString(value ? "true" : "false");
    }

    @RubyMethodDef(name = "&")
    public IRubyObject op_and(IRubyObject other) {
        // Only the argument's truthiness matters, so true & nil gives false.
        return runtime.newBoolean(value && other.isTrue());
    }

    @RubyMethodDef(name = "|")
    public IRubyObject op_or(IRubyObject other) {
        return runtime.newBoolean(value || other.isTrue());
    }

    @RubyMethodDef(name = "^")
    public IRubyObject op_xor(IRubyObject other) {
        // XOR of truthiness; for example true ^ true gives false.
        return runtime.newBoolean(value ^ other.isTrue());
    }

    @Override
    public boolean isTrue() {
        // The stored value is the object's truthiness.
        return value;
    }

    /** true's and false's singleton classes are TrueClass and FalseClass. */
    @Override
    public RubyClass getSingletonClass() {
        // Never creates a MetaClass; singleton definitions land on TrueClass or FalseClass itself.
        return metaClass;
    }

    @Override
    public long getObjectId() {
        // Fixed ids, so true always reports 2 and false 0 without drawing on the runtime's
        // counter.
        return value ? 2 : 0;
    }
}
