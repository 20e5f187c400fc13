package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.exceptions.JumpException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The Continuation callcc yields. Calling it while its callcc runs makes that callcc return the
 * value at once; re-entering a callcc that has returned would need the JVM to resume a finished
 * stack, so it raises NotImplementedError.
 */
public class RubyContinuation extends RubyObject {
    private boolean active = true;

    private RubyContinuation(Ruby runtime) {
        super(runtime, (RubyClass) runtime.getClass("Continuation"));
    }

    public static RubyClass createContinuationClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Continuation", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyContinuation.class);
        return klass;
    }

    public static IRubyObject callcc(ThreadContext context, Block block) {
        RubyContinuation continuation = new RubyContinuation(context.getRuntime());
        try {
            return block.yield(context, continuation);
        } catch (JumpException jump) {
            if (jump.getTarget() != continuation) throw jump;
            return jump.getValue();
        } finally {
            continuation.active = false;
        }
    }

    @RubyMethodDef(name = {"call", "[]"})
    public IRubyObject call(ThreadContext context, IRubyObject[] args) {
        if (!active) throw runtime.newNotImplementedError("re-entering a callcc that has already returned is not possible on the JVM");
        throw new JumpException(this, args.length == 0 ? runtime.getNil() : args.length == 1 ? args[0] : runtime.newArray(args));
    }
}
