/*
 * Reads a local variable slot at depth and index from the current dynamic scope, giving nil for a
 * slot that holds nothing.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** depth 0 = current scope, 1 = its enclosing scope... */
public class LocalVarNode extends Node {
    public final String name;
    public final int depth, index;

    public LocalVarNode(int line, String name, int depth, int index) {
        super(line);
        this.name = name;
        this.depth = depth;
        this.index = index;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject value = context.getCurrentScope().getValue(index, depth);
        // An unassigned slot reads as null, which becomes nil here so callers never see a Java
        // null.
        return value == null ? runtime.getNil() : value;
    }
}
