/*
 * Evaluates short-circuit boolean operators for AndNode and its subclass OrNode, with one
 * interpret method serving both. The result is the deciding operand's own value, not true or
 * false.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** && and `and`; its subclass OrNode is || and `or` */
public class AndNode extends Node {
    public final Node first, second;

    public AndNode(int line, Node first, Node second) {
        super(line);
        this.first = first;
        this.second = second;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject result = first.interpret(runtime, context, self, aBlock);
        // The right side runs only when the left's truth differs from this node being an OrNode:
        // nil && x returns nil without evaluating x, and 1 || x returns 1.
        return result.isTrue() == this instanceof OrNode ? result : second.interpret(runtime, context, self, aBlock);
    }
}
