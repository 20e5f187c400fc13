/*
 * Binds a Ruby method to a Java method and calls it by reflection. The target is either fixed up
 * front by setNativeCall, or picked on each call from a table of same-named public methods keyed
 * by Ruby argument count, built on first use. call pushes a frame or a lighter Java-call record,
 * checks notImplemented and arity, maps Ruby arguments onto the Java parameters in fill, then
 * invokes; its finally block pops that record and emits c-return. dup is a shallow clone.
 */
package org.jruby.internal.runtime.methods;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/**
 * A Ruby method bound to a Java method, called by reflection. The Java class is the one
 * setNativeCall names, else the class the invoker's own name starts with.
 */
public class JavaMethod extends DynamicMethod implements Cloneable {
    /**
     * -1 means no fixed count: call checks args.length against it only when it is 0 or more.
     */
    private int arity = -1;
    private String javaName;
    private boolean isStatic;
    private CallConfiguration callConfig = CallConfiguration.FrameNoneScopeNone;
    private boolean notImplemented;
    private Class<?> targetClass;
    private Method nativeMethod;
    /**
     * Published only after findOverloads has also written minArgs and maxArgs, so a thread that
     * sees the table through this volatile field also sees those bounds.
     */
    private volatile Map<Integer, Method> overloads;
    /**
     * Smallest and largest fixed argument counts among the overloads; they only shape the
     * ArgumentError when no overload fits.
     */
    private int minArgs, maxArgs;

    public JavaMethod(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
    }

    public JavaMethod(RubyModule implementationClass, Visibility visibility, Class<?> targetClass) {
        super(implementationClass, visibility);
        this.targetClass = targetClass;
    }

    public void setArity(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    public void setJavaName(String javaName) {
        this.javaName = javaName;
    }

    public void setIsStatic(boolean isStatic) {
        this.isStatic = isStatic;
    }

    public void setCallConfig(CallConfiguration callConfig) {
        this.callConfig = callConfig;
    }

    public void setNotImplemented(boolean notImplemented) {
        this.notImplemented = notImplemented;
    }

    @Override
    public boolean isNotImplemented() {
        return notImplemented;
    }

    /**
     * Resolves one exact Java method so call never uses the overload table. The found method must
     * return nativeReturn and match statik; a mismatch or a missing method becomes
     * IllegalStateException.
     */
    public void setNativeCall(Class nativeTarget, String nativeName, Class nativeReturn, Class[] nativeSignature, boolean statik) {
        targetClass = nativeTarget;
        isStatic = statik;
        try {
            Method method = nativeTarget.getDeclaredMethod(nativeName, nativeSignature);
            if (method.getReturnType() != nativeReturn || Modifier.isStatic(method.getModifiers()) != statik) {
                throw new IllegalStateException("signature mismatch for " + nativeTarget.getName() + "." + nativeName);
            }
            method.setAccessible(true);
            nativeMethod = method;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("no method " + nativeTarget.getName() + "." + nativeName, e);
        }
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        // Both flags are read once, so the finally block pops the same kind of record that was
        // pushed here.
        boolean framed = callConfig.isFramed(), traced = runtime.getTraceFunction() != null;
        if (framed) context.pushFrame(new Frame(self, name, implementationClass, block, context.getFile(), context.getLine()));
        else context.pushJavaCall(name);
        try {
            // Raised after the push, so the finally block still pops the record.
            if (notImplemented) throw runtime.newNotImplementedError(name + "() function is unimplemented on this machine");
            if (arity >= 0 && args.length != arity) throw runtime.newArgumentError(args.length, arity);
            // Example: with no native call and arguments (a, b), overload looks up key 2, then the
            // rest-arguments key -1.
            Method method = nativeMethod != null ? nativeMethod : overload(runtime, args.length);
            Object[] params = fill(context, method, self, args, block);
            if (traced) runtime.callTraceFunction(context, "c-call", context.getFile(), context.getLine(), name, implementationClass);
            return invoke(method, self, params);
        } finally {
            if (framed) context.popFrame();
            else context.popJavaCall();
            if (traced) runtime.callTraceFunction(context, "c-return", context.getFile(), context.getLine(), name, implementationClass);
        }
    }

    private IRubyObject invoke(Method method, IRubyObject self, Object[] params) {
        try {
            // A static method gets a null receiver; fill passes self in the parameter list
            // instead.
            return (IRubyObject) method.invoke(isStatic ? null : self, params);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Runtime exceptions and Errors thrown by the Java method propagate unchanged; only a
            // checked cause is wrapped in RuntimeException.
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fills parameters by type in declaration order: ThreadContext and Block are injected, the
     * first other parameter of a static method gets self, IRubyObject[] takes the remaining Ruby
     * arguments, and each other parameter consumes one. Example: static foo(ThreadContext,
     * IRubyObject, IRubyObject, Block) with args [x] gives [context, self, x, block].
     */
    private Object[] fill(ThreadContext context, Method method, IRubyObject self, IRubyObject[] args, Block block) {
        Class<?>[] types = method.getParameterTypes();
        Object[] params = new Object[types.length];
        boolean needsReceiver = isStatic;
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (type == ThreadContext.class) {
                params[i] = context;
            } else if (type == Block.class) {
                params[i] = block;
            } else if (needsReceiver) {
                params[i] = self;
                needsReceiver = false;
            } else if (type == IRubyObject[].class) {
                // With nothing consumed yet the caller's array is passed as is; otherwise the tail
                // is copied, e.g. next 1 of 3 arguments gives args[1..2].
                params[i] = next == 0 ? args : java.util.Arrays.copyOfRange(args, next, args.length);
                next = args.length;
            } else if (type == RubyString.class) {
                // A RubyString parameter gets the argument's string conversion rather than an
                // instance check.
                params[i] = args[next++].convertToString();
            } else {
                IRubyObject arg = args[next++];
                // Any other type must already match; otherwise TypeConverter.typeError gets the
                // simple class name without a leading Ruby, e.g. RubyArray gives Array.
                params[i] = type.isInstance(arg) ? arg : TypeConverter.typeError(arg, type.getSimpleName().replaceFirst("^Ruby", ""));
            }
        }
        return params;
    }

    /**
     * Tries the exact count, then the rest method under -1. Example: overloads for 1 and 3
     * arguments only; a call with 4 finds neither and, since 4 is not below minArgs 1, reports 3
     * expected, while a call with 0 reports 1.
     */
    private Method overload(Ruby runtime, int count) {
        Map<Integer, Method> table = overloads;
        if (table == null) table = overloads = findOverloads();
        Method method = table.get(count);
        if (method == null) method = table.get(-1);
        if (method == null) throw runtime.newArgumentError(count, count < minArgs ? minArgs : maxArgs);
        return method;
    }

    private Map<Integer, Method> findOverloads() {
        Class<?> target = targetClass != null ? targetClass : classOfInvoker();
        Map<Integer, Method> table = new HashMap<Integer, Method>();
        List<Integer> counts = new ArrayList<Integer>();
        for (Method method : target.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            // Candidates must carry the configured name, be public and match isStatic.
            if (!method.getName().equals(javaName) || !Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) != isStatic) continue;
            int count = 0;
            boolean rest = false;
            for (Class<?> type : method.getParameterTypes()) {
                // Only IRubyObject-compatible parameters count; ThreadContext, Block and other
                // types add nothing, and an IRubyObject[] marks the method as taking the rest.
                if (type == IRubyObject[].class) rest = true;
                else if (IRubyObject.class.isAssignableFrom(type)) count++;
            }
            // For a static method one counted parameter receives self, so it is not a Ruby
            // argument.
            if (isStatic) count--;
            method.setAccessible(true);
            // A rest method goes under -1 and stays out of the min/max bounds; methods with the
            // same key replace one another in getDeclaredMethods order.
            table.put(rest ? -1 : count, method);
            if (!rest) counts.add(count);
        }
        // With no fixed-count method both bounds are 0.
        minArgs = counts.isEmpty() ? 0 : java.util.Collections.min(counts);
        maxArgs = counts.isEmpty() ? 0 : java.util.Collections.max(counts);
        return table;
    }

    /**
     * Takes the invoker's class name up to its $i$ or $s$ marker (the later one if both occur):
     * a.B$i$foo gives a.B. With neither marker the index is -1 and substring throws.
     */
    private Class<?> classOfInvoker() {
        String name = getClass().getName();
        int mark = Math.max(name.indexOf("$i$"), name.indexOf("$s$"));
        try {
            return Class.forName(name.substring(0, mark));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public DynamicMethod dup() {
        try {
            // The clone shares the resolved Method and overload table but can then get its own
            // visibility and implementation class.
            return (JavaMethod) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
