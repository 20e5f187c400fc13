package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * *value in arguments, arrays and when; alone as a value (a = *b, return *b) it has 1.8 svalue semantics; in a
 * MultipleAsgnNode's rest it does not occur (the target itself is there)
 */
public class SplatNode extends Node {
    public final Node value;

    public SplatNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    /** Alone as a value: under 1.8 [] is nil and [x] is x. */
    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        RubyArray array = splat(runtime, value.interpret(runtime, context, self, aBlock));
        if (runtime.is1_9() || array.size() > 1) return array;
        return array.size() == 0 ? runtime.getNil() : array.entry(0);
    }
}
