package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** The methods of Comparable, all through the receiver's <=>. */
public class RubyComparable {
    /** The sign of a <=> b, or null when it gives nil. */
    public static Integer cmp(ThreadContext context, IRubyObject a, IRubyObject b) {
        IRubyObject result = a.callMethod(context, "<=>", b);
        return result.isNil() ? null : (int) Math.signum(RubyNumeric.dbl(result));
    }

    /** The sign of a <=> b; ArgumentError "comparison of X with Y failed" when it gives nil. */
    public static int cmpint(IRubyObject a, IRubyObject b) {
        return ((RubyBasicObject) a).compareTo(b);
    }

    /** a <=> b, or nil when it raises a StandardError (Comparable#== and Range.new rescue those). */
    public static IRubyObject rescueCmp(ThreadContext context, IRubyObject a, IRubyObject b) {
        Ruby runtime = context.getRuntime();
        try {
            return a.callMethod(context, "<=>", b);
        } catch (RaiseException e) {
            if (!runtime.getClass("StandardError").isInstance(e.getException())) throw e;
            return runtime.getNil();
        }
    }

    @RubyMethodDef(name = "==")
    public static IRubyObject op_equal(ThreadContext context, IRubyObject self, IRubyObject other) {
        if (self == other) return context.getRuntime().getTrue();
        IRubyObject result = rescueCmp(context, self, other);
        return context.getRuntime().newBoolean(!result.isNil() && RubyNumeric.dbl(result) == 0);
    }

    @RubyMethodDef(name = ">")
    public static IRubyObject op_gt(ThreadContext context, IRubyObject self, IRubyObject other) {
        return context.getRuntime().newBoolean(cmpint(self, other) > 0);
    }

    @RubyMethodDef(name = ">=")
    public static IRubyObject op_ge(ThreadContext context, IRubyObject self, IRubyObject other) {
        return context.getRuntime().newBoolean(cmpint(self, other) >= 0);
    }

    @RubyMethodDef(name = "<")
    public static IRubyObject op_lt(ThreadContext context, IRubyObject self, IRubyObject other) {
        return context.getRuntime().newBoolean(cmpint(self, other) < 0);
    }

    @RubyMethodDef(name = "<=")
    public static IRubyObject op_le(ThreadContext context, IRubyObject self, IRubyObject other) {
        return context.getRuntime().newBoolean(cmpint(self, other) <= 0);
    }

    @RubyMethodDef(name = "between?")
    public static IRubyObject between_p(ThreadContext context, IRubyObject self, IRubyObject min, IRubyObject max) {
        return context.getRuntime().newBoolean(cmpint(self, min) >= 0 && cmpint(self, max) <= 0);
    }
}
