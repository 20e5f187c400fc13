/*
 * Ruby's Fixnum: an immutable wrapper of a Java long whose Java equality, hash and printing all go
 * by the value, so two fixnums with the same value act alike as map keys.
 */
package org.jruby;

import org.jruby.runtime.ObjectAllocator;

public class RubyFixnum extends RubyInteger {
    private final long value;

    public RubyFixnum(Ruby runtime, long value) {
        super(runtime, runtime.getFixnum());
        this.value = value;
    }

    public static RubyClass createFixnumClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Fixnum", runtime.getInteger(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyNumeric.Ops.class);
        return klass;
    }

    public long getLongValue() {
        return value;
    }

    @Override
    protected boolean canHaveSingleton() {
        // Fixnums refuse singleton classes, so methods cannot be defined on a single fixnum.
        return false;
    }

    @Override
    public long getObjectId() {
        // Ids of fixnums are always odd, 2n + 1: 5 has id 11 and 0 has id 1.
        return 2 * value + 1;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RubyFixnum && ((RubyFixnum) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
