package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyRange;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** range literal */
public class DotNode extends Node {
    public final Node begin, end;
    public final boolean exclusive;

    public DotNode(int line, Node begin, Node end, boolean exclusive) {
        super(line);
        this.begin = begin;
        this.end = end;
        this.exclusive = exclusive;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject first = begin.interpret(runtime, context, self, aBlock);
        return RubyRange.newRange(runtime, first, end.interpret(runtime, context, self, aBlock), exclusive);
    }
}
