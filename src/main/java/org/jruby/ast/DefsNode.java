/*
 * Defines a singleton method. The receiver expression is evaluated, Fixnum and Symbol values are
 * rejected with TypeError, and the inherited define adds the method as public to the object's
 * singleton class.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class DefsNode extends DefnNode {
    public final Node receiver;

    public DefsNode(int line, Node receiver, String name, ArgsNode args, StaticScope scope, Node body) {
        super(line, name, args, scope, body);
        this.receiver = receiver;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject object = receiver.interpret(runtime, context, self, aBlock);
        // Fixnum and Symbol values cannot take singleton methods; the error message names the
        // method and the class of the value.
        if (object instanceof org.jruby.RubyFixnum || object instanceof org.jruby.RubySymbol) {
            throw runtime.newTypeError("can't define singleton method \"" + name + "\" for " + object.getType().getName());
        }
        // The frame's visibility plays no part here; the method is always added as public.
        define(runtime, context, object.getSingletonClass(), Visibility.PUBLIC);
        return runtime.getNil();
    }
}
