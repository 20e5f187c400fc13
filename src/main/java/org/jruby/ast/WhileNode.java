/*
 * while/until loop: tests condition against the until flag and runs body each pass, handling redo,
 * next and break in place. The loop evaluates to nil unless a break aimed at it supplies a value.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.JumpException;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** doWhile: begin...end while, runs the body first */
public class WhileNode extends Node {
    public final Node condition, body;
    public final boolean doWhile, until;

    public WhileNode(int line, Node condition, Node body, boolean doWhile, boolean until) {
        super(line);
        this.condition = condition;
        this.body = body;
        this.doWhile = doWhile;
        this.until = until;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        // The scope at entry identifies this loop as the target of its breaks.
        DynamicScope scope = context.getCurrentScope();
        try {
            // Loops while truthiness differs from until, so while continues on a true condition
            // and until on a false one; doWhile skips the first test.
            for (boolean first = doWhile; first || condition.interpret(runtime, context, self, aBlock).isTrue() != until; first = false) {
                // Thread events are checked once per pass, not once per redo.
                context.pollThreadEvents();
                while (true) {
                    try {
                        eval(body, runtime, context, self, aBlock);
                        break;
                    } catch (JumpException.RedoJump redo) {
                        // run the body again
                    } catch (JumpException.NextJump next) {
                        // next ends this pass; the for header then tests the condition again.
                        break;
                    }
                }
            }
        } catch (JumpException.BreakJump jump) {
            // Breaks aimed at another scope, such as an enclosing block, propagate.
            if (jump.getTarget() == scope) return jump.getValue();
            throw jump;
        }
        return runtime.getNil();
    }
}
