/*
 * Builds a regexp from an interpolated string each time the node runs, unless the ONCE option bit
 * is set, in which case the first regexp built is kept and returned from then on.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyRegexp;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** options as in RegexpNode */
public class DRegexpNode extends DStrNode {
    public final int options;

    public DRegexpNode(int line, Node[] parts, int options) {
        super(line, parts);
        this.options = options;
    }

    /**
     * Set only when options has the ONCE bit; once it is set, interpret returns it at once and
     * never evaluates the parts again.
     */
    private RubyRegexp once;

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        if (once != null) return once;
        RubyRegexp regexp = RubyRegexp.newRegexp(runtime, build(runtime, context, self, aBlock).toMatchString(), options);
        if ((options & RegexpNode.ONCE) != 0) once = regexp;
        return regexp;
    }
}
