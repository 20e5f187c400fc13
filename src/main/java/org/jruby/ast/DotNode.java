package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyRange;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** range literal; a flip-flop in a condition, its state in the local at depth/index (index -1: a range) */
public class DotNode extends Node {
    public final Node begin, end;
    public final boolean exclusive;
    public final int depth, index;

    public DotNode(int line, Node begin, Node end, boolean exclusive, int depth, int index) {
        super(line);
        this.begin = begin;
        this.end = end;
        this.exclusive = exclusive;
        this.depth = depth;
        this.index = index;
    }

    /** A flip-flop turns on when begin is true and off after end is true; `...` does not test end on the turn that set it on. */
    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        if (index >= 0) {
            DynamicScope scope = context.getCurrentScope();
            IRubyObject on = scope.getValue(index, depth);
            if (on == null || !on.isTrue()) {
                if (!begin.interpret(runtime, context, self, aBlock).isTrue()) return runtime.getFalse();
                if (exclusive) return scope.setValue(index, runtime.getTrue(), depth);
            }
            scope.setValue(index, runtime.newBoolean(!end.interpret(runtime, context, self, aBlock).isTrue()), depth);
            return runtime.getTrue();
        }
        IRubyObject first = begin.interpret(runtime, context, self, aBlock);
        return RubyRange.newRange(runtime, first, end.interpret(runtime, context, self, aBlock), exclusive);
    }
}
