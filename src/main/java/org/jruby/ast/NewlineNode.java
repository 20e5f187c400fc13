/*
 * Marks one statement: records its line in the context, fires a "line" trace event when a trace
 * function is installed, and then evaluates the wrapped node and returns its value.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** one statement of a body; its line is the statement's line */
public class NewlineNode extends Node {
    public final Node next;

    public NewlineNode(int line, Node next) {
        super(line);
        this.next = next;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        // The line is set before the trace call and before evaluation, so both see this
        // statement's line.
        context.setLine(getLine());
        if (runtime.getTraceFunction() != null) {
            runtime.callTraceFunction(context, "line", context.getFile(), getLine(), context.getCurrentFrame().getName(), context.getFrameKlazz());
        }
        return next.interpret(runtime, context, self, aBlock);
    }
}
