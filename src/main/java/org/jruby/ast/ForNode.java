/*
 * Runs a for loop by evaluating the collection, wrapping this node as a block bound to the current
 * binding, and calling each on the collection with that block. A break aimed at this block ends
 * the loop with the break's value, while breaks for other targets keep propagating.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.JumpException.BreakJump;
import org.jruby.runtime.Binding;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallType;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.InterpretedBlock;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** var is an assignable in the current scope */
public class ForNode extends Node {
    public final Node var, iter, body;

    public ForNode(int line, Node var, Node iter, Node body) {
        super(line);
        this.var = var;
        this.iter = iter;
        this.body = body;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject collection = iter.interpret(runtime, context, self, aBlock);
        Block block = new Block(new InterpretedBlock(this), Binding.current(context));
        try {
            return Helpers.invoke(context, self, collection, "each", IRubyObject.NULL_ARRAY, CallType.NORMAL, block);
        } catch (BreakJump jump) {
            // Only a break whose target is this block's escape is consumed here; without the
            // check, a break meant for an outer block would stop at this loop.
            if (jump.getTarget() == block.getEscape()) return jump.getValue();
            throw jump;
        }
    }
}
