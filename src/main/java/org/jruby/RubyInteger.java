/*
 * Defines the Integer class shared by the concrete integer classes and registers the annotated
 * methods on it when the runtime builds the class. Most methods return the receiver, or step from
 * it through loop with a start, a limit and a step, and they return an Enumerator when no block is
 * given. The bit operators, to_s and round work on BigInteger copies of the operands taken from
 * big, then turn the result back into a Ruby integer through the runtime.
 */
package org.jruby;

import java.math.BigInteger;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

public abstract class RubyInteger extends RubyNumeric {
    public RubyInteger(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyClass createIntegerClass(Ruby runtime) {
        // The not-allocatable allocator means Integer itself makes no instances; only its
        // subclasses construct them.
        RubyClass klass = runtime.defineClass("Integer", runtime.getNumeric(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyInteger.class);
        return klass;
    }

    @RubyMethodDef(name = {"to_i", "to_int", "floor", "ceil"})
    public IRubyObject to_i() {
        return this;
    }

    @RubyMethodDef(name = "round")
    public IRubyObject round() {
        return this;
    }

    /** 1.9 round(digits): a Float for digits > 0, else half away from zero at 10**-digits. */
    @RubyMethodDef(name = "round", compat = CompatVersion.RUBY1_9)
    public IRubyObject round(IRubyObject digits) {
        int n = TypeConverter.toInt(digits);
        // Zero or more digits leave the value whole: 0 returns the receiver, and a positive count
        // returns a Float of the same value.
        if (n >= 0) return n == 0 ? this : runtime.newFloat(dbl(this));
        BigInteger f = BigInteger.TEN.pow(-n), x = big(this), q[] = x.abs().divideAndRemainder(f);
        // Rounds the magnitude half up at f = 10**-n and restores the sign afterwards, so halves
        // go away from zero. For 1250.round(-2), q = 12 with remainder 50, and 100 >= 100 gives
        // 1300. For -1249.round(-2) the remainder is 49, and 98 < 100 gives -1200.
        BigInteger r = q[0].add(q[1].shiftLeft(1).compareTo(f) >= 0 ? BigInteger.ONE : BigInteger.ZERO).multiply(f);
        return RubyBignum.normalize(runtime, x.signum() < 0 ? r.negate() : r);
    }

    @RubyMethodDef(name = {"succ", "next"})
    public IRubyObject succ(ThreadContext context) {
        return binop(context, this, runtime.newFixnum(1), "+");
    }

    @RubyMethodDef(name = "times")
    public IRubyObject times(ThreadContext context, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "times");
        loop(context, runtime.newFixnum(0), this, runtime.newFixnum(1), true, block);
        return this;
    }

    @RubyMethodDef(name = "upto")
    public IRubyObject upto(ThreadContext context, IRubyObject to, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "upto", to);
        loop(context, this, to, runtime.newFixnum(1), false, block);
        return this;
    }

    @RubyMethodDef(name = "downto")
    public IRubyObject downto(ThreadContext context, IRubyObject to, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "downto", to);
        loop(context, this, to, runtime.newFixnum(-1), false, block);
        return this;
    }

    @RubyMethodDef(name = "chr")
    public IRubyObject chr() {
        long value = TypeConverter.toLong(this);
        // Only byte values fit: 256 or -1 raise a RangeError before the single byte is built.
        if (value < 0 || value > 255) throw runtime.newRangeError(value + " out of char range");
        RubyString string = RubyString.newString(runtime, new byte[] {(byte) value});
        // Under 1.9 the string is tagged US-ASCII below 128 and ASCII-8BIT from 128 up, so 65
        // gives "A" in US-ASCII and 200 gives a binary string.
        if (runtime.is1_9()) string.setEncoding(runtime.getEncoding(value < 128 ? "US-ASCII" : "ASCII-8BIT"));
        return string;
    }

    @RubyMethodDef(name = {"to_s", "inspect"})
    public IRubyObject to_s(IRubyObject[] args) {
        if (args.length > 1) throw runtime.newArgumentError(args.length, 1);
        int base = args.length == 0 ? 10 : TypeConverter.toInt(args[0]);
        // The radix is checked against 2..36, the span BigInteger.toString accepts; 255.to_s(16)
        // gives "ff".
        if (base < 2 || base > 36) throw runtime.newArgumentError("illegal radix " + base);
        return runtime.newString(big(this).toString(base));
    }

    /** The operand of a bit operation: an Integer, or what to_int gives (never a Float). */
    private BigInteger bits(IRubyObject other) {
        // Floats are refused outright instead of going through convertToInteger like the other
        // operands.
        if (other instanceof RubyFloat) throw runtime.newTypeError("can't convert Float into Integer");
        return big(other.convertToInteger());
    }

    @RubyMethodDef(name = "&")
    public IRubyObject op_and(IRubyObject other) {
        // BigInteger bit operations act on an unbounded two's complement form, so negative
        // operands work: -1 & 255 is 255.
        return runtime.newInteger(big(this).and(bits(other)));
    }

    @RubyMethodDef(name = "|")
    public IRubyObject op_or(IRubyObject other) {
        return runtime.newInteger(big(this).or(bits(other)));
    }

    @RubyMethodDef(name = "^")
    public IRubyObject op_xor(IRubyObject other) {
        return runtime.newInteger(big(this).xor(bits(other)));
    }

    @RubyMethodDef(name = "~")
    public IRubyObject op_neg() {
        // BigInteger.not gives -x - 1, so ~5 is -6.
        return runtime.newInteger(big(this).not());
    }

    @RubyMethodDef(name = "<<")
    public IRubyObject op_lshift(IRubyObject other) {
        // A negative count shifts the other way: 8 << -1 is 4.
        return runtime.newInteger(big(this).shiftLeft(TypeConverter.toInt(other)));
    }

    @RubyMethodDef(name = ">>")
    public IRubyObject op_rshift(IRubyObject other) {
        // Right shifts of negative values round toward negative infinity: -5 >> 1 is -3.
        return runtime.newInteger(big(this).shiftRight(TypeConverter.toInt(other)));
    }
}
