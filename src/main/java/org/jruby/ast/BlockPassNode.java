/*
 * Represents an &arg argument; interpret just returns the body's value unconverted. CallNode hands
 * this node to evalBlock as its iter.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** &body argument */
public class BlockPassNode extends Node {
    public final Node body;

    public BlockPassNode(int line, Node body) {
        super(line);
        this.body = body;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return body.interpret(runtime, context, self, aBlock);
    }
}
