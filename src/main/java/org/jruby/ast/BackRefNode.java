/*
 * Evaluates a regexp back-reference by reading the last match from $~ and returning the part
 * selected by type: the whole match, the text before it, the text after it, or the last matched
 * group.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyRegexp;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** $& $` $' $+ (type is the character after $) */
public class BackRefNode extends Node {
    public final char type;

    public BackRefNode(int line, char type) {
        super(line);
        this.type = type;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject match = runtime.getGlobalVariables().get("$~");
        switch (type) {
            case '&': return RubyRegexp.last_match(match);
            case '`': return RubyRegexp.match_pre(match);
            case '\'': return RubyRegexp.match_post(match);
            // Any character other than the three above, including '+', takes the last-group
            // branch.
            default: return RubyRegexp.match_last(match);
        }
    }
}
