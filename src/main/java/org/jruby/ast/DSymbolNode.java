/*
 * Evaluates an interpolated symbol: the shared builder joins the parts into one string, and the
 * runtime turns that string into a symbol.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class DSymbolNode extends DStrNode {
    public DSymbolNode(int line, Node[] parts) {
        super(line, parts);
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return runtime.newSymbol(build(runtime, context, self, aBlock).toString());
    }
}
