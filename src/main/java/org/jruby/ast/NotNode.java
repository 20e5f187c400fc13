/*
 * Evaluates value once and returns the runtime boolean opposite to its truthiness, so only nil and
 * false give true.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** 1.8 ! and not (1.9 makes calls of !) */
public class NotNode extends Node {
    public final Node value;

    public NotNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        // isTrue decides truthiness, so any other value, 0 included, yields false.
        return runtime.newBoolean(!value.interpret(runtime, context, self, aBlock).isTrue());
    }
}
