package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallType;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** receiver.name op= value (operator also || and &&) */
public class OpAsgnNode extends Node {
    public final Node receiver;
    public final String name, operator;
    public final Node value;

    public OpAsgnNode(int line, Node receiver, String name, String operator, Node value) {
        super(line);
        this.receiver = receiver;
        this.name = name;
        this.operator = operator;
        this.value = value;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject object = receiver.interpret(runtime, context, self, aBlock);
        CallType callType = receiver instanceof SelfNode ? CallType.FUNCTIONAL : CallType.NORMAL;
        IRubyObject old = Helpers.invoke(context, self, object, name, IRubyObject.NULL_ARRAY, callType, Block.NULL_BLOCK);
        IRubyObject result = newValue(runtime, context, self, aBlock, old, operator, value);
        if (result == null) return old;
        Helpers.invoke(context, self, object, name + "=", new IRubyObject[] {result}, callType, Block.NULL_BLOCK);
        return result;
    }

    /** The value an op-assignment stores, or null where ||= or &&= keeps the old one. */
    static IRubyObject newValue(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock, IRubyObject old, String operator, Node value) {
        if (operator.equals("||")) return old.isTrue() ? null : value.interpret(runtime, context, self, aBlock);
        if (operator.equals("&&")) return old.isTrue() ? value.interpret(runtime, context, self, aBlock) : null;
        return Helpers.invoke(context, self, old, operator, new IRubyObject[] {value.interpret(runtime, context, self, aBlock)}, CallType.NORMAL, Block.NULL_BLOCK);
    }
}
