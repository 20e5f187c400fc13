/*
 * Evaluates a bare constant reference by looking its name up from the current dynamic scope, and
 * falls back to constMissing on that scope's module when the lookup gives null.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class ConstNode extends Node {
    public final String name;

    public ConstNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        DynamicScope scope = context.getCurrentScope();
        IRubyObject value = lookupConstant(scope, name);
        // A null lookup result means not found; the module handed to constMissing is the current
        // scope's module, not the class of self.
        return value != null ? value : constMissing(runtime, scope.getModule(), name);
    }
}
