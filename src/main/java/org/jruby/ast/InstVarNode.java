/*
 * Reads an instance variable of self; a null from the lookup means it was never set, which issues
 * a "not initialized" warning and yields nil instead of failing.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class InstVarNode extends Node {
    public final String name;

    public InstVarNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject value = self.getInstanceVariable(name);
        if (value != null) return value;
        runtime.warning("instance variable " + name + " not initialized");
        return runtime.getNil();
    }
}
