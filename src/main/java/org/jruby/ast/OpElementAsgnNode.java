package org.jruby.ast;

import java.util.Arrays;
import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallType;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** receiver[args] op= value */
public class OpElementAsgnNode extends Node {
    public final Node receiver;
    public final Node[] args;
    public final String operator;
    public final Node value;

    public OpElementAsgnNode(int line, Node receiver, Node[] args, String operator, Node value) {
        super(line);
        this.receiver = receiver;
        this.args = args;
        this.operator = operator;
        this.value = value;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject object = receiver.interpret(runtime, context, self, aBlock);
        IRubyObject[] keys = evalArgs(args, runtime, context, self, aBlock);
        IRubyObject old = Helpers.invoke(context, self, object, "[]", keys, CallType.NORMAL, Block.NULL_BLOCK);
        IRubyObject result = OpAsgnNode.newValue(runtime, context, self, aBlock, old, operator, value);
        if (result == null) return old;
        IRubyObject[] all = Arrays.copyOf(keys, keys.length + 1);
        all[keys.length] = result;
        Helpers.invoke(context, self, object, "[]=", all, CallType.NORMAL, Block.NULL_BLOCK);
        return result;
    }
}
