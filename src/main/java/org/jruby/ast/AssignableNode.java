package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A node that assigns its value to a variable, constant, attribute or element. */
public abstract class AssignableNode extends Node {
    public Node value;

    protected AssignableNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    /** Stores a value that comes from outside: multiple assignment, parameters, for and rescue variables. */
    public abstract void assign(Ruby runtime, ThreadContext context, IRubyObject self, IRubyObject value, Block aBlock);

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject result = value.interpret(runtime, context, self, aBlock);
        assign(runtime, context, self, result, aBlock);
        return result;
    }
}
