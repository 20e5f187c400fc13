/*
 * Evaluates the left expression and looks Name up in it with scopedConstant. A left value that is
 * not a module raises a TypeError naming its inspect form, and a failed lookup falls back to
 * constMissing on that module.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** left::Name */
public class Colon2Node extends Node {
    public final Node left;
    public final String name;

    public Colon2Node(int line, Node left, String name) {
        super(line);
        this.left = left;
        this.name = name;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject module = left.interpret(runtime, context, self, aBlock);
        if (!(module instanceof RubyModule)) throw runtime.newTypeError(module.inspect() + " is not a class/module");
        IRubyObject value = scopedConstant((RubyModule) module, name, true);
        // A null lookup result means the constant was not found.
        return value != null ? value : constMissing(runtime, (RubyModule) module, name);
    }
}
