/*
 * Assigns an instance variable: assign stores the given value under the name on the current self,
 * so the variable belongs to whatever object self is when the node runs.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class InstAsgnNode extends AssignableNode {
    public final String name;

    public InstAsgnNode(int line, String name, Node value) {
        super(line, value);
        this.name = name;
    }

    @Override
    public void assign(Ruby runtime, ThreadContext context, IRubyObject self, IRubyObject value, Block aBlock) {
        self.setInstanceVariable(name, value);
    }
}
