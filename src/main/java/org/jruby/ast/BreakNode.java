package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.JumpException.BreakJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class BreakNode extends Node {
    public final Node value;

    public BreakNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    /** Aimed at the current scope: the loop running in it, or else the block whose body it is, catches it. */
    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        throw new BreakJump(context.getCurrentScope(), eval(value, runtime, context, self, aBlock));
    }
}
