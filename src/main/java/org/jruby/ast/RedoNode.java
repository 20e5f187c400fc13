/*
 * Throws a RedoJump with no target or value; WhileNode catches it and reruns the loop body without
 * testing the condition.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.JumpException.RedoJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RedoNode extends Node {
    public RedoNode(int line) {
        super(line);
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        throw new RedoJump();
    }
}
