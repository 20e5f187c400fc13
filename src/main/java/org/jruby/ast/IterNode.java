/*
 * Holds a literal block's static scope, parameters and body. Evaluated as a value, it wraps itself
 * in an interpreted block bound to the current binding and returns a Proc of lambda type, so the
 * block is captured rather than run.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyProc;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.Binding;
import org.jruby.runtime.Block;
import org.jruby.runtime.InterpretedBlock;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** literal block; args null when there are no |params| */
public class IterNode extends Node {
    public final StaticScope scope;
    public final ArgsNode args;
    public final Node body;

    public IterNode(int line, StaticScope scope, ArgsNode args, Node body) {
        super(line);
        this.scope = scope;
        this.args = args;
        this.body = body;
    }

    /** As a value (->(x) { }): a lambda. */
    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return RubyProc.newProc(runtime, new Block(new InterpretedBlock(runtime, this), Binding.current(context)), Block.Type.LAMBDA);
    }
}
