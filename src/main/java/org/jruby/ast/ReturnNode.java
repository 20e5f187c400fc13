package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.JumpException.ReturnJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class ReturnNode extends Node {
    public final Node value;

    public ReturnNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    /** Aimed from the current scope at the method its scopes hang from; a lambda whose scope is on that chain catches it first. */
    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        throw new ReturnJump(context.getCurrentScope(), eval(value, runtime, context, self, aBlock));
    }
}
