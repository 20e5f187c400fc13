/*
 * Evaluates a regexp match by calling =~ on the regexp's value, with either the given value or $_,
 * and returns that result. When named-group locals are present, each one is then assigned from the
 * frame's back reference: the group with the same name, or nil when the match failed.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyMatchData;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** regexp =~ value, or a regexp literal as a condition (value null) matching $_; names: 1.9 locals that take the named groups */
public class MatchNode extends Node {
    public final Node regexp, value;
    public final LocalAsgnNode[] names;

    public MatchNode(int line, Node regexp, Node value, LocalAsgnNode[] names) {
        super(line);
        this.regexp = regexp;
        this.value = value;
        this.names = names;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject re = regexp.interpret(runtime, context, self, aBlock);
        IRubyObject result = re.callMethod(context, "=~", value == null ? runtime.getGlobalVariables().get("$_") : value.interpret(runtime, context, self, aBlock));
        if (names == null) return result;
        // Reads the back reference that the =~ call left in the current frame, so this step must
        // come after that call.
        IRubyObject match = context.getCurrentFrame().getBackRef();
        for (LocalAsgnNode name : names) {
            // A nil back reference sets every named local to nil; otherwise each local takes the
            // group looked up by its own name.
            name.assign(runtime, context, self, match.isNil() ? match : ((RubyMatchData) match).op_aref(context, runtime.newString(name.name)), aBlock);
        }
        return result;
    }
}
