/*
 * Evaluates the receiver, takes its singleton class and runs body there through ModuleNode.runBody
 * with this node's static scope and line.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** class << receiver */
public class SClassNode extends Node {
    public final Node receiver;
    public final StaticScope scope;
    public final Node body;

    public SClassNode(int line, Node receiver, StaticScope scope, Node body) {
        super(line);
        this.receiver = receiver;
        this.scope = scope;
        this.body = body;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject object = receiver.interpret(runtime, context, self, aBlock);
        // Outside 1.9 mode, Fixnums and Symbols get no singleton class, so class << 5 raises a
        // TypeError naming the value's class.
        if (!runtime.is1_9() && (object instanceof org.jruby.RubyFixnum || object instanceof org.jruby.RubySymbol)) {
            throw runtime.newTypeError("no virtual class for " + object.getType().getName());
        }
        return ModuleNode.runBody(runtime, context, object.getSingletonClass(), scope, body, getLine());
    }
}
