/*
 * Ruby's Float over a Java double: class setup, conversions to Integer (to_i, floor, ceil, round)
 * and printing. to_s and inspect format the value by language version through format. round goes
 * through rounded, which scales by a power of ten, rounds half away from zero and scales back.
 * equals and hashCode give value equality in which 0.0 and -0.0 agree.
 */
package org.jruby;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

public class RubyFloat extends RubyNumeric {
    private final double value;

    public RubyFloat(Ruby runtime, double value) {
        super(runtime, runtime.getFloat());
        this.value = value;
    }

    public static RubyClass createFloatClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Float", runtime.getNumeric(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyNumeric.Ops.class);
        klass.defineAnnotatedMethods(RubyFloat.class);
        return klass;
    }

    public double getDoubleValue() {
        return value;
    }

    @RubyMethodDef(name = {"to_s", "inspect"})
    public IRubyObject to_s() {
        return runtime.newString(format(value, runtime.is1_9()));
    }

    @RubyMethodDef(name = {"to_i", "to_int"})
    public IRubyObject to_i() {
        return toInteger(runtime, value);
    }

    @RubyMethodDef(name = "floor")
    public IRubyObject floor() {
        return toInteger(runtime, Math.floor(value));
    }

    @RubyMethodDef(name = "ceil")
    public IRubyObject ceil() {
        return toInteger(runtime, Math.ceil(value));
    }

    @RubyMethodDef(name = "round")
    public IRubyObject round() {
        return rounded(0);
    }

    @RubyMethodDef(name = "round", compat = CompatVersion.RUBY1_9)
    public IRubyObject round(IRubyObject digits) {
        return rounded(TypeConverter.toInt(digits));
    }

    /** Half away from zero at n digits after the point; a Float when n > 0. */
    private IRubyObject rounded(int n) {
        // f is 10^|n|. For n > 0 the value is scaled up: 2.345 with n = 2 gives x = 234.5 and
        // whole = 234. For n < 0 it is scaled down: 1250 with n = -2 gives x = 12.5 and whole =
        // 12.
        double f = Math.pow(10, Math.abs(n)), x = n > 0 ? value * f : value / f, whole = Math.floor(Math.abs(x));
        // Once 10^|n| overflows to infinity (|n| above about 308), positive n leaves the value as
        // it is and negative n yields 0.
        if (Double.isInfinite(f)) return n > 0 ? this : runtime.newFixnum(0);
        // The magnitude is rounded up when its fraction is at least 0.5, and the sign is then
        // restored, so -2.5 becomes -3, not -2.
        x = Math.copySign(Math.abs(x) - whole >= 0.5 ? whole + 1 : whole, x);
        // Positive n scales back to a Float (234.5 → 235 → 2.35); otherwise the result is an
        // Integer (12.5 → 13 → 1300 for n = -2).
        return n > 0 ? runtime.newFloat(x / f) : toInteger(runtime, x * f);
    }

    /**
     * A Float as Ruby prints it: 1.8 rounds to 15 significant digits (as %.15g), 1.9 prints the
     * shortest digits that read back; exponent form below 1.0e-4 and from 1.0e+15 (1.8) or 1.0e+16 (1.9).
     */
    static String format(double value, boolean is19) {
        if (Double.isNaN(value)) return "NaN";
        if (Double.isInfinite(value)) return value < 0 ? "-Infinity" : "Infinity";
        // 1 / value < 0 catches -0.0, because -0.0 < 0 is false while 1 / -0.0 is -Infinity; this
        // way -0.0 prints as "-0.0".
        String sign = value < 0 || 1 / value < 0 ? "-" : "";
        if (value == 0) return sign + "0.0";
        double abs = Math.abs(value);
        // new BigDecimal(double) holds the exact binary value, so rounding starts from the true
        // digits rather than from Double.toString.
        BigDecimal exact = new BigDecimal(abs), rounded = null;
        // In 1.9 the precision rises from 1 until the rounded decimal converts back to the same
        // double: 0.1 stops at precision 1. In 1.8 the loop runs once, at 15 digits.
        for (int precision = is19 ? 1 : 15; rounded == null || is19 && rounded.doubleValue() != abs; precision++) {
            rounded = exact.round(new MathContext(precision, RoundingMode.HALF_EVEN));
        }
        rounded = rounded.stripTrailingZeros();
        String digits = rounded.unscaledValue().toString();
        // point counts the digits before the decimal point: 1234.5 has digits "12345" and scale 1,
        // so point is 4. For 0.00012, digits "12" and scale 5 give point -3.
        int point = digits.length() - rounded.scale();
        // Exponent form is used below 1.0e-4 (point < -3) and from 1.0e+16 in 1.9 (point > 16) or
        // 1.0e+15 in 1.8. Example: 1e16 gives digits "1" and point 17, printed as "1.0e+16";
        // 0.00001 gives point -4, printed as "1.0e-05".
        if (point < -3 || point > (is19 ? 16 : 14)) {
            // The exponent is point - 1, shown as its absolute value with the sign in "e-" or "e+"
            // and padded to at least two digits.
            int exp = Math.abs(point - 1);
            return sign + digits.charAt(0) + "." + (digits.length() > 1 ? digits.substring(1) : "0") + (point < 1 ? "e-" : "e+") + (exp < 10 ? "0" : "") + exp;
        }
        // Values below 1 get zeros after the point: 0.0012 (point -2) prints as "0.0012".
        if (point <= 0) return sign + "0." + "0".repeat(-point) + digits;
        // Whole numbers get trailing zeros and ".0": 1200.0 has digits "12" and point 4, printed
        // as "1200.0".
        if (point >= digits.length()) return sign + digits + "0".repeat(point - digits.length()) + ".0";
        return sign + digits.substring(0, point) + "." + digits.substring(point);
    }

    @Override
    protected boolean canHaveSingleton() {
        return false;
    }

    /** eql? as Ruby has it: 0.0 and -0.0 are equal, NaN equals nothing (a Hash still finds the same object). */
    @Override
    public boolean equals(Object other) {
        // Compares with ==, under which 0.0 == -0.0 is true and NaN equals nothing, itself
        // included.
        return other instanceof RubyFloat && ((RubyFloat) other).value == value;
    }

    @Override
    public int hashCode() {
        // -0.0 is hashed as 0.0, because Double.hashCode gives them different hashes, and equals
        // treats them as equal.
        return Double.hashCode(value == 0 ? 0.0 : value);
    }
}
