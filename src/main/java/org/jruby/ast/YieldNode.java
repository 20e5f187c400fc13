/*
 * yield: passes its evaluated arguments to the block of the running method and raises
 * LocalJumpError when none was given.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class YieldNode extends Node {
    public final Node[] args;

    public YieldNode(int line, Node[] args) {
        super(line);
        this.args = args;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        if (!aBlock.isGiven()) throw runtime.newLocalJumpError("noreason", runtime.getNil(), runtime.is1_9() ? "no block given (yield)" : "no block given");
        // One plain argument is yielded as a single value; zero, several or splatted ones go
        // through yieldSpecific as an array.
        if (args.length == 1 && !(args[0] instanceof SplatNode)) return aBlock.yield(context, args[0].interpret(runtime, context, self, aBlock));
        return aBlock.yieldSpecific(context, evalArgs(args, runtime, context, self, aBlock));
    }
}
