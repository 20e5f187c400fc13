package org.jruby.runtime;

import org.jruby.RubyModule;
import org.jruby.runtime.builtin.IRubyObject;

/** A block body that runs a Java callback with the values yielded, as they were passed. */
public class CallBlock extends BlockBody {
    private final BlockCallback callback;
    private final int arity;

    private CallBlock(BlockCallback callback, int arity) {
        this.callback = callback;
        this.arity = arity;
    }

    public static Block newCallClosure(ThreadContext context, int arity, BlockCallback callback) {
        return new Block(new CallBlock(callback, arity), Binding.current(context));
    }

    public IRubyObject call(ThreadContext context, Block block, IRubyObject[] args, IRubyObject self, RubyModule definee, Block blockArg) {
        return callback.call(context, args, blockArg);
    }

    public int arity() {
        return arity;
    }
}
