/*
 * Throws a RetryJump with no target or value; RescueNode catches it from a rescue clause and runs
 * its body again.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.JumpException.RetryJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RetryNode extends Node {
    public RetryNode(int line) {
        super(line);
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        throw new RetryJump();
    }
}
