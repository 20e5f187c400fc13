package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.JumpException;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** script or eval root; dataOffset: byte offset after __END__ (-1 if none) */
public class RootNode extends Node {
    public final StaticScope scope;
    public final Node body;
    public final int dataOffset;

    public RootNode(int line, StaticScope scope, Node body, int dataOffset) {
        super(line);
        this.scope = scope;
        this.body = body;
        this.dataOffset = dataOffset;
    }

    /** At a script's top level (not in eval) a return, break, next, redo or retry that nothing caught is a LocalJumpError. */
    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        DynamicScope scope = context.getCurrentScope();
        try {
            return eval(body, runtime, context, self, aBlock);
        } catch (JumpException.ReturnJump | JumpException.BreakJump | JumpException.NextJump | JumpException.RedoJump | JumpException.RetryJump jump) {
            if (scope.getParent() != null) throw jump;
            String kind = jump.getClass().getSimpleName().replace("Jump", "").toLowerCase();
            IRubyObject value = jump.getValue() == null ? runtime.getNil() : jump.getValue();
            throw runtime.newLocalJumpError(kind, value, kind.equals("retry") ? "retry outside of rescue clause" : "unexpected " + kind);
        }
    }
}
