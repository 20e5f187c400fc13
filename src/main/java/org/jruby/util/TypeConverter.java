package org.jruby.util;

import org.jruby.Ruby;
import org.jruby.RubyBignum;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyFloat;
import org.jruby.RubyString;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.builtin.IRubyObject;

/** The shared implicit conversions (to_int, to_str, to_ary, ...) and their TypeErrors. */
public class TypeConverter {
    /** Converts with the method, raising TypeError "can't convert X into Y" when the object has no such method. */
    public static IRubyObject convertToType(IRubyObject object, RubyClass target, String method) {
        if (target.isInstance(object)) return object;
        if (object.getMetaClass().searchMethod(method) == null) throw typeError(object, target.getName());
        return checkResult(object, target, method, object.callMethod(object.getRuntime().getCurrentContext(), method));
    }

    /** Converts with the method when the object has it; nil otherwise. */
    public static IRubyObject checkType(IRubyObject object, RubyClass target, String method) {
        if (target.isInstance(object)) return object;
        if (object.getMetaClass().searchMethod(method) == null) return object.getRuntime().getNil();
        IRubyObject result = object.callMethod(object.getRuntime().getCurrentContext(), method);
        return result.isNil() ? result : checkResult(object, target, method, result);
    }

    private static IRubyObject checkResult(IRubyObject object, RubyClass target, String method, IRubyObject result) {
        if (target.isInstance(result)) return result;
        throw object.getRuntime().newTypeError("can't convert " + typeName(object) + " to " + target.getName()
                + " (" + typeName(object) + "#" + method + " gives " + typeName(result) + ")");
    }

    public static RuntimeException typeError(IRubyObject object, String targetName) {
        throw object.getRuntime().newTypeError("can't convert " + typeName(object) + " into " + targetName);
    }

    /** nil, true and false by name, everything else by class. */
    public static String typeName(IRubyObject object) {
        Ruby runtime = object.getRuntime();
        if (object.isNil()) return "nil";
        if (object == runtime.getTrue()) return "true";
        if (object == runtime.getFalse()) return "false";
        return object.getType().getName();
    }

    /** An integer argument as a Java long: Fixnums directly, Floats truncated, others through to_int. */
    public static long toLong(IRubyObject object) {
        if (object instanceof RubyFixnum) return ((RubyFixnum) object).getLongValue();
        if (object instanceof RubyFloat) {
            double value = ((RubyFloat) object).getDoubleValue();
            if (value >= 0x1p63 || value < -0x1p63 || Double.isNaN(value)) {
                throw object.getRuntime().newRangeError("float " + value + " out of range of integer");
            }
            return (long) value;
        }
        if (object.isNil()) throw object.getRuntime().newTypeError("no implicit conversion from nil to integer");
        IRubyObject integer = object.convertToInteger();
        if (integer instanceof RubyBignum) throw object.getRuntime().newRangeError("bignum too big to convert into `long'");
        return ((RubyFixnum) integer).getLongValue();
    }

    /** A String argument as C's Check_Type takes it: no conversion, else TypeError "wrong argument type X (expected String)". */
    public static RubyString expectString(IRubyObject object) {
        if (object instanceof RubyString) return (RubyString) object;
        throw wrongType(object, "String");
    }

    /** TypeError "wrong argument type X (expected ...)". */
    public static RaiseException wrongType(IRubyObject object, String expected) {
        return object.getRuntime().newTypeError("wrong argument type " + typeName(object) + " (expected " + expected + ")");
    }

    /** An int argument: toLong within int's range. */
    public static int toInt(IRubyObject object) {
        long value = toLong(object);
        if (value != (int) value) throw object.getRuntime().newRangeError("integer " + value + (value < 0 ? " too small" : " too big") + " to convert to `int'");
        return (int) value;
    }
}
