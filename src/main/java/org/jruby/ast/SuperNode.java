/*
 * Explicit super call: uses the current frame's method name and class to invoke the superclass
 * implementation with the evaluated arguments. A literal block or &block argument replaces the
 * caller's block; otherwise the caller's block passes on.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.JumpException.BreakJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.InterpretedBlock;
import org.jruby.runtime.Frame;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class SuperNode extends CallNode {
    public SuperNode(int line, Node[] args, Node iter) {
        super(line, null, null, args, iter);
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        Frame frame = context.getCurrentFrame();
        // A frame without a name or class means no method is running, e.g. super at the top level.
        if (frame.getName() == null || frame.getKlazz() == null) throw runtime.newRuntimeError("super called outside of method");
        IRubyObject[] values = values(runtime, context, self, aBlock);
        Block block = iter == null ? aBlock : evalBlock(iter, runtime, context, self, aBlock);
        try {
            return Helpers.invokeSuper(context, self, frame.getKlazz(), frame.getName(), values, block);
        } catch (BreakJump jump) {
            // A break out of the literal block ends this call with the break's value.
            return breakValue(jump, iter, block);
        } finally {
            InterpretedBlock.callReturned(iter, block);
        }
    }

    /**
     * Argument hook that ZSuperNode overrides to reuse the current method's arguments.
     */
    IRubyObject[] values(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return evalArgs(args, runtime, context, self, aBlock);
    }
}
