/*
 * Reads the last match from the $~ global and returns its nth group through RubyRegexp.nth_match.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyRegexp;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** $1..$9 */
public class NthRefNode extends Node {
    /**
     * The group number is used as is; no range check happens here before nth_match gets it.
     */
    public final int n;

    public NthRefNode(int line, int n) {
        super(line);
        this.n = n;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return RubyRegexp.nth_match(n, runtime.getGlobalVariables().get("$~"));
    }
}
