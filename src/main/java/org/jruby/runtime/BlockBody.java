package org.jruby.runtime;

import org.jruby.RubyModule;
import org.jruby.runtime.builtin.IRubyObject;

/** The code of a block: interpreted Ruby or a Java callback. */
public abstract class BlockBody {
    /**
     * Runs the body for block with the values passed; self and definee replace the binding's when
     * not null (instance_eval, class_exec).
     */
    public abstract IRubyObject call(ThreadContext context, Block block, IRubyObject[] args, IRubyObject self, RubyModule definee, Block blockArg);

    /** Ruby's arity of the block's parameters. */
    public abstract int arity();
}
