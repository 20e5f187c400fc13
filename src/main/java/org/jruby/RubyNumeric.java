/*
 * Implements Numeric and the arithmetic and comparison that Fixnum, Bignum and Float share. Ops
 * methods hand their operands to binop (arithmetic) or relop and cmp (comparison), which pick a
 * path by operand type. If the right operand is none of the three real types, coerce calls
 * y.coerce(x) and the operator is resent to the pair it returns. Otherwise Float operands use
 * double math, two Fixnums try exact long math, and anything else, including long overflow, uses
 * BigInteger. step drives its loops through these same helpers.
 */
package org.jruby;

import java.math.BigDecimal;
import java.math.BigInteger;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.Block;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/** Numeric, and the arithmetic shared by Fixnum, Bignum and Float (Ops, registered on each of the three). */
public class RubyNumeric extends RubyObject {
    public RubyNumeric(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyClass createNumericClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Numeric", runtime.getObject(), RubyNumeric::new);
        // Including Comparable gives Numeric the Comparable methods, which are built on <=>.
        klass.includeModule(runtime.getComparable());
        klass.defineAnnotatedMethods(RubyNumeric.class);
        return klass;
    }

    @RubyMethodDef(name = "coerce")
    public IRubyObject coerce(ThreadContext context, IRubyObject other) {
        // Operands of the same class, or two integers, are returned as [other, self] unchanged.
        // Any other pair is converted by calling Float on the top-level self, so 1.coerce(2.5)
        // gives [2.5, 1.0].
        if (getType() == other.getType() || this instanceof RubyInteger && other instanceof RubyInteger) return runtime.newArray(other, this);
        IRubyObject main = runtime.getTopSelf();
        return runtime.newArray(main.callMethod(context, "Float", other), main.callMethod(context, "Float", this));
    }

    @RubyMethodDef(name = "integer?")
    public IRubyObject integer_p() {
        return runtime.newBoolean(this instanceof RubyInteger);
    }

    @RubyMethodDef(name = "step")
    public IRubyObject step(ThreadContext context, IRubyObject[] args, Block block) {
        // Accepts one or two arguments. The error reports the nearest allowed count: 1 when none
        // are given, 2 when three or more are.
        if (args.length < 1 || args.length > 2) throw runtime.newArgumentError(args.length, args.length < 1 ? 1 : 2);
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "step", args);
        IRubyObject unit = args.length > 1 ? args[1] : runtime.newFixnum(1);
        // The zero check uses numeric ==, so 0.0 and objects that coerce to zero are rejected too.
        if (relop(context, unit, runtime.newFixnum(0), "==")) throw runtime.newArgumentError("step can't be 0");
        // Passes excl as false, so the limit itself is yielded when it is reached.
        step(context, this, args[0], unit, false, block);
        return this;
    }

    /** Yields from, from + unit, ... up to to (before it when excl); Floats step as Ruby does, by count. */
    static void step(ThreadContext context, IRubyObject from, IRubyObject to, IRubyObject unit, boolean excl, Block block) {
        // Only an all-integer (or coerced) case gets here, and it uses the exact loop.
        if (!(from instanceof RubyFloat || to instanceof RubyFloat || unit instanceof RubyFloat)) {
            loop(context, from, to, unit, excl, block);
            return;
        }
        // n is the number of whole steps from beg to end.
        double beg = dbl(from), end = dbl(to), u = dbl(unit), n = (end - beg) / u;
        // err is a tolerance that grows with the operands' magnitude relative to the step, capped
        // at 0.5. For 0.0 to 0.3 by 0.1, n comes out 2.9999999999999996 and err is about 1.3e-15,
        // so the floor still gives 3.
        double err = Math.min(0.5, (Math.abs(beg) + Math.abs(end) + Math.abs(end - beg)) / Math.abs(u) * Math.ulp(1.0));
        n = Math.floor(n + err);
        // Adds one to include the end point. With excl, the end point is excluded only when it is
        // reached exactly: for 1.0 to 2.0 by 0.5, n is 2 and 1.0 + 2 * 0.5 is not below 2.0, so
        // 1.0 and 1.5 are yielded.
        if (!excl || beg + n * u < end) n++;
        // Each value is computed as i * u + beg rather than by repeated addition, so rounding
        // error does not build up over the iterations.
        for (long i = 0; i < n; i++) block.yield(context, context.getRuntime().newFloat(i * u + beg));
    }

    /** Yields from, from + unit, ... while not past to, comparing as Ruby's numbers do. */
    static void loop(ThreadContext context, IRubyObject from, IRubyObject to, IRubyObject unit, boolean excl, Block block) {
        // The sign of unit picks the direction, and stop is the comparison that ends the loop.
        // Going up and inclusive, the loop stops once i > to, so 1 to 3 by 1 yields 1, 2 and 3.
        boolean up = relop(context, unit, context.getRuntime().newFixnum(0), ">");
        String stop = up ? (excl ? ">=" : ">") : (excl ? "<=" : "<");
        // Advancing through binop lets a Fixnum counter overflow into a Bignum, and it also works
        // for coerced types.
        for (IRubyObject i = from; !relop(context, i, to, stop); i = binop(context, i, unit, "+")) block.yield(context, i);
    }

    static boolean isReal(IRubyObject value) {
        // Only these three concrete classes count as real here. Every other number goes through
        // coerce.
        return value instanceof RubyFixnum || value instanceof RubyBignum || value instanceof RubyFloat;
    }

    static double dbl(IRubyObject value) {
        if (value instanceof RubyFloat) return ((RubyFloat) value).getDoubleValue();
        // Anything else goes through TypeConverter.toLong. A Bignum too large for a double becomes
        // an infinity.
        return value instanceof RubyBignum ? ((RubyBignum) value).getValue().doubleValue() : TypeConverter.toLong(value);
    }

    static BigInteger big(IRubyObject value) {
        return value instanceof RubyBignum ? ((RubyBignum) value).getValue() : BigInteger.valueOf(TypeConverter.toLong(value));
    }

    /** The Integer of a Float's value (truncated); FloatDomainError for NaN and the infinities. */
    static RubyInteger toInteger(Ruby runtime, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) throw runtime.newFloatDomainError(RubyFloat.format(value, false));
        // Values strictly between -2^63 and 2^63 fit a long. The cast truncates toward zero, so
        // -2.7 gives -2.
        if (value > -0x1p63 && value < 0x1p63) return runtime.newFixnum((long) value);
        // BigDecimal holds the double's exact binary value, so large values convert without
        // rounding.
        return runtime.newInteger(new BigDecimal(value).toBigInteger());
    }

    /** Arithmetic (+ - * / % **) across Fixnum, Bignum and Float; any other operand is coerced. */
    static IRubyObject binop(ThreadContext context, IRubyObject x, IRubyObject y, String op) {
        Ruby runtime = context.getRuntime();
        if (!isReal(y)) {
            // err is true, so a y with no coerce method raises TypeError. Otherwise the operator
            // is sent to the first element of the coerced pair.
            RubyArray pair = coerce(context, x, y, true);
            return pair.entry(0).callMethod(context, op, pair.entry(1));
        }
        // Any Float operand switches to double math. From the shown callers, the default branch
        // handles only **.
        if (x instanceof RubyFloat || y instanceof RubyFloat) {
            double a = dbl(x), b = dbl(y);
            switch (op) {
                case "+": return runtime.newFloat(a + b);
                case "-": return runtime.newFloat(a - b);
                case "*": return runtime.newFloat(a * b);
                case "/": return runtime.newFloat(a / b);
                case "%": return runtime.newFloat(fmod(runtime, a, b));
                default: return runtime.newFloat(Math.pow(a, b));
            }
        }
        if (op.equals("/") || op.equals("%")) {
            // Integer division and modulo by zero raise here, before both the long and BigInteger
            // paths. Float operands never reach this check.
            if (big(y).signum() == 0) throw runtime.newZeroDivisionError();
        }
        if (x instanceof RubyFixnum && y instanceof RubyFixnum) {
            long a = ((RubyFixnum) x).getLongValue(), b = ((RubyFixnum) y).getLongValue();
            // addExact, subtractExact and multiplyExact throw ArithmeticException on overflow,
            // which sends the operation on to BigInteger. floorDiv(-7, 2) gives -4 and
            // floorMod(-7, 2) gives 1. ** has no case here, so it also falls through.
            try {
                switch (op) {
                    case "+": return runtime.newFixnum(Math.addExact(a, b));
                    case "-": return runtime.newFixnum(Math.subtractExact(a, b));
                    case "*": return runtime.newFixnum(Math.multiplyExact(a, b));
                    // Long.MIN_VALUE / -1 overflows inside floorDiv without throwing, so that one
                    // case breaks out to BigInteger.
                    case "/": if (a != Long.MIN_VALUE || b != -1) return runtime.newFixnum(Math.floorDiv(a, b)); break;
                    case "%": return runtime.newFixnum(Math.floorMod(a, b));
                }
            } catch (ArithmeticException overflow) {
                // falls through to BigInteger
            }
        }
        BigInteger a = big(x), b = big(y);
        switch (op) {
            case "+": return runtime.newInteger(a.add(b));
            case "-": return runtime.newInteger(a.subtract(b));
            case "*": return runtime.newInteger(a.multiply(b));
            case "/": case "%":
                BigInteger[] qr = a.divideAndRemainder(b);
                // divideAndRemainder truncates toward zero, so the result is shifted to floor
                // semantics. For -7 and 2 it gives q -3, r -1. Because r's sign differs from b's,
                // this becomes q -4, r 1.
                if (qr[1].signum() != 0 && qr[1].signum() != b.signum()) qr = new BigInteger[] {qr[0].subtract(BigInteger.ONE), qr[1].add(b)};
                return runtime.newInteger(qr[op.equals("/") ? 0 : 1]);
            default:
                // Under 1.9, a negative exponent of bounded size gives the Rational 1/(a ** -b),
                // so 2 ** -2 becomes 1/4.
                if (b.signum() < 0 && runtime.is1_9() && b.bitLength() <= 31) return RubyRational.newRational(runtime, runtime.newFixnum(1), runtime.newInteger(a.pow(-b.intValue())));
                // Otherwise, a negative exponent or one wider than 31 bits falls back to a double
                // power.
                if (b.signum() < 0 || b.bitLength() > 31) return runtime.newFloat(Math.pow(a.doubleValue(), b.doubleValue()));
                return runtime.newInteger(a.pow(b.intValue()));
        }
    }

    /** Float modulo flooring as Ruby's; 1.9 raises ZeroDivisionError for 0.0. */
    static double fmod(Ruby runtime, double a, double b) {
        if (b == 0 && runtime.is1_9()) throw runtime.newZeroDivisionError();
        // Java % takes the sign of the dividend. When the signs disagree, adding b moves the
        // result to the divisor's sign: -7.0 % 2.0 is -1.0, and it becomes 1.0. A zero divisor
        // outside 1.9 gives NaN, which the sign test leaves unchanged.
        double mod = a % b;
        return b * mod < 0 ? mod + b : mod;
    }

    /** -1, 0 or 1 for two real numbers, exactly across types; null when either is NaN. */
    static Integer cmp(IRubyObject x, IRubyObject y) {
        if (x instanceof RubyFixnum && y instanceof RubyFixnum) return Long.compare(((RubyFixnum) x).getLongValue(), ((RubyFixnum) y).getLongValue());
        // With no Float involved, the comparison is exact through BigInteger.
        if (!(x instanceof RubyFloat || y instanceof RubyFloat)) return big(x).compareTo(big(y));
        double a = dbl(x), b = dbl(y);
        if (Double.isNaN(a) || Double.isNaN(b)) return null;
        // BigDecimal cannot hold an infinity, so infinities are compared as doubles.
        if (Double.isInfinite(a) || Double.isInfinite(b)) return a < b ? -1 : a > b ? 1 : 0;
        // Compares the exact values, so 2^53 + 1 compares greater than the Float 2^53, even though
        // both are the same double.
        return dec(x).compareTo(dec(y));
    }

    private static BigDecimal dec(IRubyObject value) {
        return value instanceof RubyFloat ? new BigDecimal(dbl(value)) : new BigDecimal(big(value));
    }

    /** x op y for op in == < <= > >=; a non-number is coerced, and ArgumentError raised when it does not compare. */
    static boolean relop(ThreadContext context, IRubyObject x, IRubyObject y, String op) {
        // A receiver that is not one of the three real types simply gets the operator sent to it.
        if (!isReal(x)) return x.callMethod(context, op, y).isTrue();
        if (!isReal(y)) {
            // Equality with a non-number makes no coerce call. It goes to RubyEnumerable.equal
            // with the operands swapped.
            if (op.equals("==")) return RubyEnumerable.equal(context, y, x);
            // err is false, so when y has no coerce method, pair is null. That case and a nil
            // reply both raise the ArgumentError below.
            RubyArray pair = coerce(context, x, y, false);
            IRubyObject result = pair == null ? context.getRuntime().getNil() : pair.entry(0).callMethod(context, op, pair.entry(1));
            if (result.isNil()) {
                throw context.getRuntime().newArgumentError("comparison of " + x.getType().getName() + " with " + Helpers.describeForComparison(y) + " failed");
            }
            return result.isTrue();
        }
        Integer c = cmp(x, y);
        // NaN makes every operator false, == included.
        if (c == null) return false;
        switch (op) {
            case "==": return c == 0;
            case "<": return c < 0;
            case "<=": return c <= 0;
            case ">": return c > 0;
            default: return c >= 0;
        }
    }

    /** y.coerce(x) as [x', y']; null when y cannot coerce and err is false. */
    static RubyArray coerce(ThreadContext context, IRubyObject x, IRubyObject y, boolean err) {
        Ruby runtime = context.getRuntime();
        // Without a coerce method, the result is null when err is false and a TypeError otherwise.
        // The error names nil, true and false through TypeConverter.typeName and any other value
        // by its class name.
        if (!y.respondsTo("coerce")) {
            if (!err) return null;
            String name = y.isNil() || y instanceof RubyBoolean ? TypeConverter.typeName(y) : y.getType().getName();
            throw runtime.newTypeError(name + " can't be coerced into " + x.getType().getName());
        }
        IRubyObject pair = y.callMethod(context, "coerce", x);
        // Any reply other than a two-element array raises TypeError.
        if (!(pair instanceof RubyArray) || ((RubyArray) pair).size() != 2) throw runtime.newTypeError("coerce must return [x, y]");
        return (RubyArray) pair;
    }

    /** The methods Fixnum, Bignum and Float share, each taking its receiver first. */
    public static class Ops {
        @RubyMethodDef(name = "+")
        public static IRubyObject op_plus(ThreadContext context, IRubyObject self, IRubyObject other) {
            return binop(context, self, other, "+");
        }

        @RubyMethodDef(name = "-")
        public static IRubyObject op_minus(ThreadContext context, IRubyObject self, IRubyObject other) {
            return binop(context, self, other, "-");
        }

        @RubyMethodDef(name = "*")
        public static IRubyObject op_mul(ThreadContext context, IRubyObject self, IRubyObject other) {
            return binop(context, self, other, "*");
        }

        @RubyMethodDef(name = "/")
        public static IRubyObject op_div(ThreadContext context, IRubyObject self, IRubyObject other) {
            return binop(context, self, other, "/");
        }

        @RubyMethodDef(name = "%")
        public static IRubyObject op_mod(ThreadContext context, IRubyObject self, IRubyObject other) {
            return binop(context, self, other, "%");
        }

        @RubyMethodDef(name = "**")
        public static IRubyObject op_pow(ThreadContext context, IRubyObject self, IRubyObject other) {
            return binop(context, self, other, "**");
        }

        @RubyMethodDef(name = "-@")
        public static IRubyObject op_uminus(ThreadContext context, IRubyObject self) {
            // Floats are negated directly, so 0.0 gives -0.0. Integers compute 0 - self, which
            // turns -Long.MIN_VALUE into a Bignum.
            if (self instanceof RubyFloat) return context.getRuntime().newFloat(-dbl(self));
            return binop(context, context.getRuntime().newFixnum(0), self, "-");
        }

        @RubyMethodDef(name = "abs")
        public static IRubyObject abs(ThreadContext context, IRubyObject self) {
            if (self instanceof RubyFloat) return context.getRuntime().newFloat(Math.abs(dbl(self)));
            // NaN is handled by the Float branch above, and cmp never returns null for two
            // integers.
            return cmp(self, context.getRuntime().newFixnum(0)) < 0 ? op_uminus(context, self) : self;
        }

        @RubyMethodDef(name = "divmod")
        public static IRubyObject divmod(ThreadContext context, IRubyObject self, IRubyObject other) {
            Ruby runtime = context.getRuntime();
            // For a non-real other, binop coerces the operands and sends divmod to the first
            // element of the pair.
            if (!isReal(other)) return binop(context, self, other, "divmod");
            if (self instanceof RubyFloat || other instanceof RubyFloat) {
                double a = dbl(self), b = dbl(other), mod = fmod(runtime, a, b);
                // mod follows floor semantics, and the quotient is rint((a - mod) / b): -7.0
                // divmod 2.0 gives [-4, 1.0]. An infinite a, or a NaN from a zero divisor outside
                // 1.9, raises FloatDomainError in toInteger.
                return runtime.newArray(toInteger(runtime, Double.isInfinite(a) ? a : Math.rint((a - mod) / b)), runtime.newFloat(mod));
            }
            // The quotient and remainder come from two floor-based binop calls, so 7 divmod -2
            // gives [-4, -1].
            return runtime.newArray(binop(context, self, other, "/"), binop(context, self, other, "%"));
        }

        @RubyMethodDef(name = "==")
        public static IRubyObject op_equal(ThreadContext context, IRubyObject self, IRubyObject other) {
            return context.getRuntime().newBoolean(relop(context, self, other, "=="));
        }

        @RubyMethodDef(name = "<")
        public static IRubyObject op_lt(ThreadContext context, IRubyObject self, IRubyObject other) {
            return context.getRuntime().newBoolean(relop(context, self, other, "<"));
        }

        @RubyMethodDef(name = "<=")
        public static IRubyObject op_le(ThreadContext context, IRubyObject self, IRubyObject other) {
            return context.getRuntime().newBoolean(relop(context, self, other, "<="));
        }

        @RubyMethodDef(name = ">")
        public static IRubyObject op_gt(ThreadContext context, IRubyObject self, IRubyObject other) {
            return context.getRuntime().newBoolean(relop(context, self, other, ">"));
        }

        @RubyMethodDef(name = ">=")
        public static IRubyObject op_ge(ThreadContext context, IRubyObject self, IRubyObject other) {
            return context.getRuntime().newBoolean(relop(context, self, other, ">="));
        }

        @RubyMethodDef(name = "<=>")
        public static IRubyObject op_cmp(ThreadContext context, IRubyObject self, IRubyObject other) {
            Ruby runtime = context.getRuntime();
            if (!isReal(other)) {
                RubyArray pair = coerce(context, self, other, false);
                return pair == null ? runtime.getNil() : pair.entry(0).callMethod(context, "<=>", pair.entry(1));
            }
            Integer c = cmp(self, other);
            return c == null ? runtime.getNil() : runtime.newFixnum(c);
        }

        @RubyMethodDef(name = "eql?")
        public static IRubyObject eql_p(ThreadContext context, IRubyObject self, IRubyObject other) {
            // Uses the receiver's Java equals, unlike ==, which compares values across numeric
            // types.
            return context.getRuntime().newBoolean(self.equals(other));
        }

        @RubyMethodDef(name = "hash")
        public static IRubyObject hash(ThreadContext context, IRubyObject self) {
            return context.getRuntime().newFixnum(self.hashCode());
        }

        @RubyMethodDef(name = "zero?")
        public static IRubyObject zero_p(ThreadContext context, IRubyObject self) {
            // Decides through the double conversion in dbl.
            return context.getRuntime().newBoolean(dbl(self) == 0);
        }

        @RubyMethodDef(name = "to_f")
        public static IRubyObject to_f(ThreadContext context, IRubyObject self) {
            // A Float is returned as is. Integers are converted through dbl.
            return self instanceof RubyFloat ? self : context.getRuntime().newFloat(dbl(self));
        }
    }
}
