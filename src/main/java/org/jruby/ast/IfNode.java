/*
 * Evaluates the condition and then runs only the branch chosen by Ruby truthiness, where only nil
 * and false count as false; the result is the chosen branch's value.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class IfNode extends Node {
    public final Node condition, thenBody, elseBody;

    public IfNode(int line, Node condition, Node thenBody, Node elseBody) {
        super(line);
        this.condition = condition;
        this.thenBody = thenBody;
        this.elseBody = elseBody;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return eval(condition.interpret(runtime, context, self, aBlock).isTrue() ? thenBody : elseBody, runtime, context, self, aBlock);
    }
}
