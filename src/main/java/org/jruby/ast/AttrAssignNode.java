/*
 * Performs assignments made through a method call, such as obj.x = v or a[i] = v, by calling the
 * setter with the value appended as its final argument. interpret returns the assigned value, not
 * the setter's return value. assign handles values supplied from outside, such as from multiple
 * assignment.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallType;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** receiver.name(*args, value), name ends in = ([]= for index) */
public class AttrAssignNode extends AssignableNode {
    public final Node receiver;
    public final String name;
    public final Node[] args;

    public AttrAssignNode(int line, Node receiver, String name, Node[] args, Node value) {
        super(line, value);
        this.receiver = receiver;
        this.name = name;
        this.args = args;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject object = receiver.interpret(runtime, context, self, aBlock);
        IRubyObject[] values = evalArgs(args, runtime, context, self, aBlock);
        // Evaluation order is receiver, then index arguments, then the value.
        IRubyObject result = this.value.interpret(runtime, context, self, aBlock);
        call(runtime, context, self, object, values, result);
        return result;
    }

    @Override
    public void assign(Ruby runtime, ThreadContext context, IRubyObject self, IRubyObject value, Block aBlock) {
        // The value arrives already computed, so only the receiver and arguments are evaluated
        // here.
        call(runtime, context, self, receiver.interpret(runtime, context, self, aBlock), evalArgs(args, runtime, context, self, aBlock), value);
    }

    private void call(Ruby runtime, ThreadContext context, IRubyObject self, IRubyObject object, IRubyObject[] values, IRubyObject value) {
        // For a[1, 2] = x, name is "[]=" and all becomes [1, 2, x].
        IRubyObject[] all = java.util.Arrays.copyOf(values, values.length + 1);
        all[values.length] = value;
        // A self receiver uses the FUNCTIONAL call type, the same one CallNode uses for
        // receiverless calls; no block is ever passed.
        Helpers.invoke(context, self, object, name, all, receiver instanceof SelfNode ? CallType.FUNCTIONAL : CallType.NORMAL, Block.NULL_BLOCK);
    }
}
