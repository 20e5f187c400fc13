package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.InterpretedMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** super without arguments: passes the current method's arguments (and block unless iter is given) */
public class ZSuperNode extends CallNode {
    public ZSuperNode(int line) {
        super(line, null, null, EMPTY, null);
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        Frame frame = context.getCurrentFrame();
        DynamicMethod method = frame.getKlazz() == null || frame.getName() == null ? null : frame.getKlazz().retrieveMethod(frame.getName());
        IRubyObject[] values = method instanceof InterpretedMethod
            ? ((InterpretedMethod) method).getArgs().currentValues(runtime, rootScope(context.getCurrentScope())) : IRubyObject.NULL_ARRAY;
        Block block = iter == null ? aBlock : evalBlock(iter, runtime, context, self, aBlock);
        try {
            return SuperNode.callSuper(runtime, context, self, values, block);
        } catch (org.jruby.exceptions.JumpException.BreakJump jump) {
            return breakValue(jump, iter, block);
        }
    }
}
