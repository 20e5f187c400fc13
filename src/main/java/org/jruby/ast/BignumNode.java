/*
 * Holds an integer literal as a BigInteger and returns runtime.newInteger of it each time it is
 * evaluated.
 */
package org.jruby.ast;

import java.math.BigInteger;
import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class BignumNode extends Node {
    public final BigInteger value;

    public BignumNode(int line, BigInteger value) {
        super(line);
        this.value = value;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return runtime.newInteger(value);
    }
}
