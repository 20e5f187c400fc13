/*
 * Wraps a BigInteger as a Ruby Bignum; normalize chooses between Fixnum and Bignum so that values
 * that fit a long are returned as Fixnums. Java equals, hashCode and toString all defer to the
 * wrapped BigInteger.
 */
package org.jruby;

import java.math.BigInteger;
import org.jruby.runtime.ObjectAllocator;

public class RubyBignum extends RubyInteger {
    /**
     * Inclusive bounds used by normalize.
     */
    private static final BigInteger LONG_MIN = BigInteger.valueOf(Long.MIN_VALUE), LONG_MAX = BigInteger.valueOf(Long.MAX_VALUE);

    private final BigInteger value;

    public RubyBignum(Ruby runtime, BigInteger value) {
        super(runtime, runtime.getBignum());
        this.value = value;
    }

    public static RubyClass createBignumClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Bignum", runtime.getInteger(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyNumeric.Ops.class);
        return klass;
    }

    /** A Fixnum when the value fits a long, else a Bignum. */
    public static RubyInteger normalize(Ruby runtime, BigInteger value) {
        // Both bounds are inclusive; for example 2^63 - 1 becomes a Fixnum, while 2^63 becomes a
        // Bignum.
        if (value.compareTo(LONG_MIN) >= 0 && value.compareTo(LONG_MAX) <= 0) return runtime.newFixnum(value.longValue());
        return new RubyBignum(runtime, value);
    }

    public BigInteger getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another Bignum holding the same value; a Fixnum of equal value does not
        // match.
        return other instanceof RubyBignum && ((RubyBignum) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
