/*
 * Executes a Ruby alias statement: a new name beginning with "$" aliases a global variable, and
 * any other name aliases a method on the current frame's definee. The statement always evaluates
 * to nil.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** names starting with $ alias globals */
public class AliasNode extends Node {
    public final String newName, oldName;

    public AliasNode(int line, String newName, String oldName) {
        super(line);
        this.newName = newName;
        this.oldName = oldName;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        // Only the new name is checked for the "$" prefix; the old name is passed on as is.
        if (newName.startsWith("$")) runtime.getGlobalVariables().alias(newName, oldName);
        else context.getCurrentFrame().getDefinee().defineAlias(newName, oldName);
        return runtime.getNil();
    }
}
