/*
 * Runs a sequence of statements in order and returns the value of the last one, passing the same
 * self and block to each.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** statements in sequence */
public class BlockNode extends Node {
    public final Node[] body;

    public BlockNode(int line, Node[] body) {
        super(line);
        this.body = body;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        // Stays null for an empty body, so an empty BlockNode evaluates to Java null rather than
        // nil.
        IRubyObject result = null;
        for (Node node : body) result = node.interpret(runtime, context, self, aBlock);
        return result;
    }
}
