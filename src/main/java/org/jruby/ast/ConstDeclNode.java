/*
 * Assigns a constant in the module chosen by path. AssignableNode.interpret evaluates the value
 * first, so for A::B = x, x runs before A is evaluated. The value is then stored with setConstant.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** path null: lexical scope; Colon2Node: its left; Colon3Node: Object */
public class ConstDeclNode extends AssignableNode {
    public final String name;
    public final Node path;

    public ConstDeclNode(int line, String name, Node path, Node value) {
        super(line, value);
        this.name = name;
        this.path = path;
    }

    @Override
    public void assign(Ruby runtime, ThreadContext context, IRubyObject self, IRubyObject value, Block aBlock) {
        // For a Colon2Node path only the left side is evaluated; the constant's name comes from
        // this node, not from the path.
        IRubyObject module = path == null ? context.getCurrentScope().getModule() : path instanceof Colon3Node ? runtime.getObject()
            : ((Colon2Node) path).left.interpret(runtime, context, self, aBlock);
        // A left side that is not a module, for example 1::X = 2, raises a TypeError.
        if (!(module instanceof RubyModule)) throw runtime.newTypeError(module.inspect() + " is not a class/module");
        ((RubyModule) module).setConstant(name, value);
    }
}
