/*
 * Bare super: reuses SuperNode's call but supplies the arguments by reading the current method's
 * parameters.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.InterpretedMethod;
import org.jruby.internal.runtime.methods.ProcMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** super without arguments: passes the current method's arguments (and block unless iter is given) */
public class ZSuperNode extends SuperNode {
    public ZSuperNode(int line) {
        super(line, EMPTY, null);
    }

    @Override
    IRubyObject[] values(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        Frame frame = context.getCurrentFrame();
        // Looks up the running method by the frame's class and name to reach its parameter list.
        DynamicMethod method = frame.getKlazz().retrieveMethod(frame.getName());
        // Methods built from procs are refused with a RuntimeError rather than given arguments.
        if (method instanceof ProcMethod) {
            throw runtime.newRuntimeError("implicit argument passing of super from method defined by define_method() is not supported. Specify all arguments explicitly.");
        }
        // Interpreted methods read what their parameters hold in the method's root scope, so a
        // super inside a nested block still finds them; any other kind of method passes no
        // arguments.
        return method instanceof InterpretedMethod
            ? ((InterpretedMethod) method).getArgs().currentValues(runtime, rootScope(context.getCurrentScope())) : IRubyObject.NULL_ARRAY;
    }
}
