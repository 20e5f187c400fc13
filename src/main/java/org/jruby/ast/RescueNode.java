/*
 * begin/rescue/else: runs body and, on a Ruby exception, takes the first clause whose matches
 * accepts it and runs that clause with $! set. A retry from the clause reruns body. Without an
 * exception, the else body, if there is one, supplies the value.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.JumpException.RetryJump;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RescueNode extends Node {
    public final Node body;
    public final RescueBodyNode[] rescues;
    public final Node elseBody;

    public RescueNode(int line, Node body, RescueBodyNode[] rescues, Node elseBody) {
        super(line);
        this.body = body;
        this.rescues = rescues;
        this.elseBody = elseBody;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        // The $! in effect before the block, restored after a handled clause.
        IRubyObject savedError = context.getErrorInfo();
        while (true) {
            IRubyObject result;
            try {
                result = eval(body, runtime, context, self, aBlock);
            } catch (RaiseException e) {
                IRubyObject exception = e.getException();
                RescueBodyNode clause = null;
                for (RescueBodyNode rescue : rescues) {
                    if (rescue.matches(runtime, context, self, aBlock, exception)) {
                        clause = rescue;
                        break;
                    }
                }
                // When no clause matches, the original exception propagates unchanged.
                if (clause == null) throw e;
                context.setErrorInfo(exception);
                try {
                    return clause.interpret(runtime, context, self, aBlock);
                } catch (RetryJump retry) {
                    // retry restarts the loop, so body runs again from the top.
                    continue;
                } finally {
                    // Restores the outer $! only while the clause left it as this exception.
                    if (context.getErrorInfo() == exception) context.setErrorInfo(savedError);
                }
            }
            // else runs outside the try, so these clauses do not rescue its own exceptions, and
            // its value replaces the body's.
            return elseBody == null ? result : elseBody.interpret(runtime, context, self, aBlock);
        }
    }
}
