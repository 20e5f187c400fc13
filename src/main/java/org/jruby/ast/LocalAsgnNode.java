/*
 * Stores a value into a local variable slot: depth counts scopes outward from the current one, and
 * index picks the slot within that scope.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class LocalAsgnNode extends AssignableNode {
    public final String name;
    public final int depth, index;

    public LocalAsgnNode(int line, String name, int depth, int index, Node value) {
        super(line, value);
        this.name = name;
        this.depth = depth;
        this.index = index;
    }

    @Override
    public void assign(Ruby runtime, ThreadContext context, IRubyObject self, IRubyObject value, Block aBlock) {
        // The name plays no part in the store; only depth and index locate the slot.
        context.getCurrentScope().setValue(index, value, depth);
    }
}
