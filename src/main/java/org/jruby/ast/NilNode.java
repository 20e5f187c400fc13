/*
 * Literal nil: interpreting it ignores self, the block and the context, and returns the runtime's
 * nil object.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class NilNode extends Node {
    public NilNode(int line) {
        super(line);
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return runtime.getNil();
    }
}
