package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** The methods of Comparable, all through the receiver's <=>. */
public class RubyComparable {
    /** The sign of a <=> b, or null when it gives nil. */
    public static Integer cmp(ThreadContext context, IRubyObject a, IRubyObject b) {
        IRubyObject result = a.callMethod(context, "<=>", b);
        return result.isNil() ? null : RubyEnumerable.cmpint(context, result, a, b);
    }

    /** The sign of a <=> b; ArgumentError "comparison of X with Y failed" when it gives nil. */
    public static int cmpint(ThreadContext context, IRubyObject a, IRubyObject b) {
        return RubyEnumerable.compare(context, Block.NULL_BLOCK, a, b);
    }

    /** The sign of a <=> b, or null when it gives nil or raises a StandardError (Comparable#== and Range.new rescue those). */
    public static Integer rescueCmp(ThreadContext context, IRubyObject a, IRubyObject b) {
        try {
            return cmp(context, a, b);
        } catch (RaiseException e) {
            if (!context.getRuntime().getClass("StandardError").isInstance(e.getException())) throw e;
            return null;
        }
    }

    @RubyMethodDef(name = "==")
    public static IRubyObject op_equal(ThreadContext context, IRubyObject self, IRubyObject other) {
        if (self == other) return context.getRuntime().getTrue();
        Integer c = rescueCmp(context, self, other);
        return context.getRuntime().newBoolean(c != null && c == 0);
    }

    @RubyMethodDef(name = ">")
    public static IRubyObject op_gt(ThreadContext context, IRubyObject self, IRubyObject other) {
        return context.getRuntime().newBoolean(cmpint(context, self, other) > 0);
    }

    @RubyMethodDef(name = ">=")
    public static IRubyObject op_ge(ThreadContext context, IRubyObject self, IRubyObject other) {
        return context.getRuntime().newBoolean(cmpint(context, self, other) >= 0);
    }

    @RubyMethodDef(name = "<")
    public static IRubyObject op_lt(ThreadContext context, IRubyObject self, IRubyObject other) {
        return context.getRuntime().newBoolean(cmpint(context, self, other) < 0);
    }

    @RubyMethodDef(name = "<=")
    public static IRubyObject op_le(ThreadContext context, IRubyObject self, IRubyObject other) {
        return context.getRuntime().newBoolean(cmpint(context, self, other) <= 0);
    }

    @RubyMethodDef(name = "between?")
    public static IRubyObject between_p(ThreadContext context, IRubyObject self, IRubyObject min, IRubyObject max) {
        return context.getRuntime().newBoolean(cmpint(context, self, min) >= 0 && cmpint(context, self, max) <= 0);
    }
}
