/*
 * Runs a body and then the ensure clause, both on normal return and on every exception except an
 * exit request. While a Ruby exception is in flight it is recorded as the error info before the
 * ensure clause runs.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.MainExitException;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class EnsureNode extends Node {
    public final Node body, ensure;

    public EnsureNode(int line, Node body, Node ensure) {
        super(line);
        this.body = body;
        this.ensure = ensure;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        boolean exiting = false;
        try {
            return eval(body, runtime, context, self, aBlock);
        } catch (RaiseException e) {
            context.setErrorInfo(e.getException()); // $! is the exception in flight while ensure runs
            throw e;
        } catch (MainExitException e) {
            exiting = true; // exit! leaves without running ensure clauses
            throw e;
        } finally {
            // The ensure clause's value is discarded, so the body's value or exception still
            // leaves; if the ensure clause throws, Java's finally makes that exception replace the
            // body's outcome.
            if (!exiting) eval(ensure, runtime, context, self, aBlock);
        }
    }
}
