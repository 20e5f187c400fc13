/*
 * Evaluates an integer literal that fits in a Java long by asking the runtime for a Fixnum of that
 * value each time the node runs.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class FixnumNode extends Node {
    public final long value;

    public FixnumNode(int line, long value) {
        super(line);
        this.value = value;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return runtime.newFixnum(value);
    }
}
