/*
 * One when branch of a case. interpret only runs the body, giving nil when it is empty; values is
 * not evaluated here, so the code that picks the branch must test it.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** values may be SplatNodes */
public class WhenNode extends Node {
    public final Node[] values;
    public final Node body;

    public WhenNode(int line, Node[] values, Node body) {
        super(line);
        this.values = values;
        this.body = body;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return eval(body, runtime, context, self, aBlock);
    }
}
