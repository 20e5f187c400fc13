/*
 * Holds a Rational as a reduced pair of Integers and offers only accessors, printing and ==.
 * Rational has no allocator, so instances come from newRational. newRational converts both parts
 * to BigInteger, divides out their gcd, keeps the denominator positive, and stores Fixnum or
 * Bignum results through newInteger. The constructor looks Rational up by name, so
 * createRationalClass must run first. Because every stored pair is reduced, == can compare parts
 * directly.
 */
package org.jruby;

import java.math.BigInteger;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/** A Rational (1.9), only as a value: Integer numerator and positive Integer denominator in lowest terms. */
public class RubyRational extends RubyNumeric {
    private final IRubyObject numerator, denominator;

    private RubyRational(Ruby runtime, IRubyObject numerator, IRubyObject denominator) {
        super(runtime, (RubyClass) runtime.getClass("Rational"));
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public static void createRationalClass(Ruby runtime) {
        runtime.defineClass("Rational", runtime.getNumeric(), ObjectAllocator.NOT_ALLOCATABLE).defineAnnotatedMethods(RubyRational.class);
    }

    /** num/den (Integers) reduced by their gcd, with a positive denominator; ZeroDivisionError when den is 0. */
    public static RubyRational newRational(Ruby runtime, IRubyObject num, IRubyObject den) {
        BigInteger n = toBig(num), d = toBig(den);
        if (d.signum() == 0) throw runtime.newZeroDivisionError();
        // Negating the gcd when d < 0 makes the denominator positive, e.g. 4/-6 has gcd 2, negated
        // to -2, giving -2/3. The gcd is never 0 here since d is non-zero, and 0/5 becomes 0/1.
        BigInteger gcd = d.signum() < 0 ? n.gcd(d).negate() : n.gcd(d);
        return new RubyRational(runtime, runtime.newInteger(n.divide(gcd)), runtime.newInteger(d.divide(gcd)));
    }

    private static BigInteger toBig(IRubyObject value) {
        // Only Fixnum and Bignum are accepted; anything else, such as a Float, raises TypeError
        // naming Integer.
        if (value instanceof RubyBignum) return ((RubyBignum) value).getValue();
        if (value instanceof RubyFixnum) return BigInteger.valueOf(((RubyFixnum) value).getLongValue());
        throw TypeConverter.typeError(value, "Integer");
    }

    @RubyMethodDef(name = "numerator")
    public IRubyObject numerator(ThreadContext context) {
        return numerator;
    }

    @RubyMethodDef(name = "denominator")
    public IRubyObject denominator(ThreadContext context) {
        return denominator;
    }

    @RubyMethodDef(name = "to_s")
    public IRubyObject to_s(ThreadContext context) {
        return runtime.newString(numerator + "/" + denominator);
    }

    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect(ThreadContext context) {
        return runtime.newString("(" + numerator + "/" + denominator + ")");
    }

    @RubyMethodDef(name = "==")
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        if (other instanceof RubyRational) {
            RubyRational rational = (RubyRational) other;
            // This relies on both sides being reduced: 2/4 and 1/2 are both stored as 1/2.
            return runtime.newBoolean(numerator.equals(rational.numerator) && denominator.equals(rational.denominator));
        }
        // An Integer equals only a Rational whose denominator is 1, e.g. 3/1 == 3.
        if (other instanceof RubyInteger) return runtime.newBoolean(denominator.equals(runtime.newFixnum(1)) && numerator.equals(other));
        if (other instanceof RubyFloat) {
            // Each part is converted to a double before dividing, e.g. 1/2 becomes 0.5 and equals
            // the Float 0.5.
            return runtime.newBoolean(toBig(numerator).doubleValue() / toBig(denominator).doubleValue() == ((RubyFloat) other).getDoubleValue());
        }
        // For any other type the comparison is handed to that object, with this Rational as the
        // argument.
        return other.callMethod(context, "==", this);
    }
}
