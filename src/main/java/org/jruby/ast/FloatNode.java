/*
 * Evaluates a float literal by asking the runtime for a Float of the stored double each time the
 * node runs.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class FloatNode extends Node {
    public final double value;

    public FloatNode(int line, double value) {
        super(line);
        this.value = value;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return runtime.newFloat(value);
    }
}
