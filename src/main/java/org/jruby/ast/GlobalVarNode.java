/*
 * Reads a global variable by name from the runtime's global table, except for $@, which is derived
 * from the current error info.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** all globals but $1..$9 and $& $` $' $+, including $~ and $_ */
public class GlobalVarNode extends Node {
    public final String name;

    public GlobalVarNode(int line, String name) {
        super(line);
        this.name = name;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        // $@ is nil when there is no current error, and otherwise whatever the error's backtrace
        // method returns.
        if (name.equals("$@")) {
            IRubyObject error = context.getErrorInfo();
            return error.isNil() ? error : error.callMethod(context, "backtrace");
        }
        return runtime.getGlobalVariables().get(name);
    }
}
