package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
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
        IRubyObject[] values = evalArgs(args, runtime, context, self, aBlock);
        Block block = iter == null ? aBlock : evalBlock(iter, runtime, context, self, aBlock);
        try {
            return callSuper(runtime, context, self, values, block);
        } catch (org.jruby.exceptions.JumpException.BreakJump jump) {
            return breakValue(jump, iter, block);
        }
    }

    static IRubyObject callSuper(Ruby runtime, ThreadContext context, IRubyObject self, IRubyObject[] values, Block block) {
        Frame frame = context.getCurrentFrame();
        if (frame.getName() == null || frame.getKlazz() == null) throw runtime.newRuntimeError("super called outside of method");
        return Helpers.invokeSuper(context, self, frame.getKlazz(), frame.getName(), values, block);
    }
}
