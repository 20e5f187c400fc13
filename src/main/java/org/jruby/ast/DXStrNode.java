/*
 * Runs an interpolated command string by building it from its parts and then calling the backtick
 * method on self with that string as the only argument and no block.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallType;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** backtick or %x: calls Kernel#` with the built string */
public class DXStrNode extends DStrNode {
    public DXStrNode(int line, Node[] parts) {
        super(line, parts);
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject command = build(runtime, context, self, aBlock);
        // Uses the FUNCTIONAL call type, the same kind of call a receiverless method call makes,
        // with self as both caller and receiver.
        return Helpers.invoke(context, self, self, "`", new IRubyObject[] {command}, CallType.FUNCTIONAL, Block.NULL_BLOCK);
    }
}
