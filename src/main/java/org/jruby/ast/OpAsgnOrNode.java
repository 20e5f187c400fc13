/*
 * var ||= value: DefinedNode.definition checks first, so an undefined variable reads as nil
 * instead of raising, and second runs only when the old value is falsy.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** var ||= value: first reads (undefined counts as nil), second assigns */
public class OpAsgnOrNode extends Node {
    public final Node first, second;

    public OpAsgnOrNode(int line, Node first, Node second) {
        super(line);
        this.first = first;
        this.second = second;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject old = DefinedNode.definition(runtime, context, self, aBlock, first) == null ? runtime.getNil() : first.interpret(runtime, context, self, aBlock);
        // A truthy old value is returned without assigning anything.
        return old.isTrue() ? old : second.interpret(runtime, context, self, aBlock);
    }
}
