/*
 * Evaluates a method call by evaluating the receiver (self when absent), the arguments and the
 * block, then dispatching through Helpers.invoke. A break from the block becomes the call's value,
 * and a retry from a literal block restarts the whole call. callReturned runs after every attempt.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.JumpException.BreakJump;
import org.jruby.exceptions.JumpException.RetryJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.InterpretedBlock;
import org.jruby.runtime.CallType;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** args may hold SplatNodes; iter is an IterNode or a BlockPassNode (or null) */
public class CallNode extends Node {
    public final Node receiver;
    public final String name;
    public Node[] args;
    public Node iter;

    public CallNode(int line, Node receiver, String name, Node[] args, Node iter) {
        super(line);
        this.receiver = receiver;
        this.name = name;
        this.args = args;
        this.iter = iter;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        // Each retry pass evaluates the receiver, arguments and block again.
        while (true) {
            IRubyObject object = receiver == null ? self : receiver.interpret(runtime, context, self, aBlock);
            IRubyObject[] values = evalArgs(args, runtime, context, self, aBlock);
            Block block = evalBlock(iter, runtime, context, self, aBlock);
            // The context's line is set to this call's line just before dispatch, after the
            // operands have been evaluated.
            context.setLine(getLine());
            try {
                return call(runtime, context, self, object, values, block);
            } catch (BreakJump jump) {
                // The break's value, worked out by breakValue from the iter and block, is returned
                // as the call's result.
                return breakValue(jump, iter, block);
            } catch (RetryJump retry) {
                // Without a literal block the retry propagates; otherwise the catch falls through
                // and the loop repeats.
                if (!(iter instanceof IterNode)) throw retry; // 1.8: retry in a literal block runs the call again
            } finally {
                // Runs on return, break, exception and retry, so it runs once per attempt.
                InterpretedBlock.callReturned(iter, block);
            }
        }
    }

    protected IRubyObject call(Ruby runtime, ThreadContext context, IRubyObject self, IRubyObject object, IRubyObject[] values, Block block) {
        // A VCallNode uses VARIABLE, a receiverless call FUNCTIONAL, and any other call NORMAL;
        // subclasses may override this method.
        return Helpers.invoke(context, self, object, name, values, this instanceof VCallNode ? CallType.VARIABLE
            : receiver == null ? CallType.FUNCTIONAL : CallType.NORMAL, block);
    }
}
