/*
 * Implements next by evaluating the value and throwing a NextJump that carries it, so interpret
 * never returns normally and the value travels only inside the jump.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.JumpException.NextJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class NextNode extends Node {
    public final Node value;

    public NextNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        throw new NextJump(eval(value, runtime, context, self, aBlock));
    }
}
