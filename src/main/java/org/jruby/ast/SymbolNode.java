/*
 * Symbol literal: each evaluation asks the runtime for the symbol with this name, so the node
 * holds only the string.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class SymbolNode extends Node {
    public final String name;

    public SymbolNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return runtime.newSymbol(name);
    }
}
