package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** no exceptions = StandardError; `=> var` is an assignment of $! at the start of body */
public class RescueBodyNode extends Node {
    public final Node[] exceptions;
    public final Node body;

    public RescueBodyNode(int line, Node[] exceptions, Node body) {
        super(line);
        this.exceptions = exceptions;
        this.body = body;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return eval(body, runtime, context, self, aBlock);
    }

    /** Does this clause rescue the exception: === of its classes (StandardError when none)? */
    boolean matches(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock, IRubyObject exception) {
        if (exceptions.length == 0) return runtime.getClass("StandardError").isInstance(exception);
        for (IRubyObject klass : evalArgs(exceptions, runtime, context, self, aBlock)) {
            if (!(klass instanceof RubyModule)) throw runtime.newTypeError("class or module required for rescue clause");
            if (CaseNode.caseEqual(runtime, context, klass, exception)) return true;
        }
        return false;
    }
}
