/*
 * Evaluates the element nodes with the inherited evalArgs helper and wraps the values in a new
 * RubyArray, so every evaluation yields a fresh array.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** elements may be SplatNodes */
public class ArrayNode extends Node {
    public final Node[] elements;

    public ArrayNode(int line, Node[] elements) {
        super(line);
        this.elements = elements;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return RubyArray.newArray(runtime, evalArgs(elements, runtime, context, self, aBlock));
    }
}
