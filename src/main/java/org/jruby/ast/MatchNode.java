package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** regexp literal as a condition: matches $_ */
public class MatchNode extends Node {
    public final Node regexp;

    public MatchNode(int line, Node regexp) {
        super(line);
        this.regexp = regexp;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return regexp.interpret(runtime, context, self, aBlock).callMethod(context, "=~", runtime.getGlobalVariables().get("$_"));
    }
}
