package org.jruby.runtime;

import org.jruby.Ruby;
import org.jruby.RubyBasicObject;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyModule;
import org.jruby.RubySymbol;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.builtin.IRubyObject;

/** Method dispatch as calls make it: search, visibility, method_missing and super. */
public class Helpers {
    /**
     * Calls name on receiver. A NORMAL call (explicit receiver) may not reach private methods,
     * except setters on self, nor protected ones from outside a kind of their owner.
     */
    public static IRubyObject invoke(ThreadContext context, IRubyObject caller, IRubyObject receiver, String name, IRubyObject[] args, CallType callType, Block block) {
        RubyClass klass = receiver.getMetaClass();
        DynamicMethod method = klass.searchMethod(name);
        if (method == null) return callMethodMissing(context, receiver, Visibility.PUBLIC, name, args, callType, block);
        if (callType == CallType.NORMAL && !isVisible(method, caller, receiver, name)) {
            return callMethodMissing(context, receiver, method.getVisibility(), name, args, callType, block);
        }
        return method.call(context, receiver, klass, name, args, block);
    }

    private static boolean isVisible(DynamicMethod method, IRubyObject caller, IRubyObject receiver, String name) {
        switch (method.getVisibility()) {
            case PRIVATE:
                return caller == receiver && name.endsWith("=");
            case PROTECTED:
                RubyModule owner = method.getImplementationClass().getNonIncludedClass();
                if (owner.isSingleton()) owner = ((RubyClass) owner).getRealClass();
                return owner.isInstance(caller);
            default:
                return true;
        }
    }

    /** Calls method_missing with the name as a Symbol, recording how the failed call was made for its message. */
    public static IRubyObject callMethodMissing(ThreadContext context, IRubyObject receiver, Visibility visibility, String name, IRubyObject[] args, CallType callType, Block block) {
        context.lastCallType = callType;
        context.lastVisibility = visibility;
        DynamicMethod missing = receiver.getMetaClass().searchMethod("method_missing");
        if (missing == null || name.equals("method_missing")) throw newMethodMissingError(context, receiver, name, args);
        IRubyObject[] newArgs = new IRubyObject[args.length + 1];
        newArgs[0] = context.getRuntime().newSymbol(name);
        System.arraycopy(args, 0, newArgs, 1, args.length);
        return missing.call(context, receiver, receiver.getMetaClass(), "method_missing", newArgs, block);
    }

    /** The NoMethodError or NameError the default method_missing raises, per the last failed call. */
    public static RuntimeException newMethodMissingError(ThreadContext context, IRubyObject receiver, String name, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        CallType callType = context.lastCallType;
        Visibility visibility = context.lastVisibility;
        context.lastCallType = CallType.NORMAL;
        context.lastVisibility = Visibility.PUBLIC;
        String description = describe(receiver);
        if (visibility == Visibility.PRIVATE) return runtime.newNoMethodError("private method `" + name + "' called for " + description, name, args);
        if (visibility == Visibility.PROTECTED) return runtime.newNoMethodError("protected method `" + name + "' called for " + description, name, args);
        if (callType == CallType.VARIABLE) return runtime.newNameError("undefined local variable or method `" + name + "' for " + description, name);
        if (callType == CallType.SUPER) {
            return runtime.newNoMethodError("super: no superclass method `" + name + "'" + (runtime.is1_9() ? " for " + description : ""), name, args);
        }
        return runtime.newNoMethodError("undefined method `" + name + "' for " + description, name, args);
    }

    /** The receiver as errors name it: its inspect (short ones only) followed by :Class unless it reads #<...>. */
    public static String describe(IRubyObject receiver) {
        ThreadContext context = receiver.getRuntime().getCurrentContext();
        String inspected = "";
        if (!context.describing && receiver.getMetaClass().searchMethod("inspect") != null) {
            context.describing = true; // an inspect that itself fails to find a method is not described again
            try {
                inspected = receiver.inspect().toString();
            } finally {
                context.describing = false;
            }
        }
        if (inspected.isEmpty() || inspected.length() > 65) inspected = ((RubyBasicObject) receiver).anyToString();
        return inspected.startsWith("#") ? inspected : inspected + ":" + receiver.getType().getName();
    }

    /** How "comparison of X with Y failed" names Y: nil, true, false, numbers and symbols by inspect, others by class. */
    public static String describeForComparison(IRubyObject other) {
        if (other.isNil() || other == other.getRuntime().getTrue() || other == other.getRuntime().getFalse()
                || other instanceof RubyFixnum || other instanceof RubySymbol) {
            return other.inspect().toString();
        }
        return other.getType().getName();
    }

    /** super from a method of implClass: the next method of that name after implClass in self's chain. */
    public static IRubyObject invokeSuper(ThreadContext context, IRubyObject self, RubyModule implClass, String name, IRubyObject[] args, Block block) {
        RubyModule start = implClass == null ? null : self.getMetaClass().findImplementer(implClass);
        DynamicMethod method = start == null ? null : RubyModule.searchMethodFrom(start.getSuperClass(), name);
        if (method == null) return callMethodMissing(context, self, Visibility.PUBLIC, name, args, CallType.SUPER, block);
        return method.call(context, self, start.getSuperClass(), name, args, block);
    }
}
