/*
 * Compound assignment to an attribute or element: it evaluates the receiver and index arguments
 * once, reads the old value through name, combines it with value, then writes through the matching
 * setter. The result, not the setter's return, is the expression's value.
 */
package org.jruby.ast;

import java.util.Arrays;
import org.jruby.Ruby;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallType;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** receiver.name op= value, or receiver[args] op= value when name is [] (operator also || and &&) */
public class OpAsgnNode extends Node {
    public final Node receiver;
    public final String name, operator;
    public final Node[] args;
    public final Node value;

    public OpAsgnNode(int line, Node receiver, String name, Node[] args, String operator, Node value) {
        super(line);
        this.receiver = receiver;
        this.name = name;
        this.args = args;
        this.operator = operator;
        this.value = value;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject object = receiver.interpret(runtime, context, self, aBlock);
        IRubyObject[] values = evalArgs(args, runtime, context, self, aBlock);
        // A receiver written as self calls functionally, so private readers and writers are
        // reachable.
        CallType callType = receiver instanceof SelfNode ? CallType.FUNCTIONAL : CallType.NORMAL;
        IRubyObject old = Helpers.invoke(context, self, object, name, values, callType, Block.NULL_BLOCK);
        boolean logical = operator.equals("||") || operator.equals("&&");
        // Short circuit: || keeps a truthy old value and && keeps a falsy one; in both cases value
        // is never evaluated and no setter is called.
        if (logical && old.isTrue() == operator.equals("||")) return old;
        IRubyObject result = value.interpret(runtime, context, self, aBlock);
        // Arithmetic operators are sent to the old value as methods, e.g. a.x += 2 with x at 3
        // calls 3.+(2), giving 5.
        if (!logical) result = Helpers.invoke(context, self, old, operator, new IRubyObject[] {result}, CallType.NORMAL, Block.NULL_BLOCK);
        // The new value goes after the index arguments, so h[k] op= v ends in []=(k, result).
        values = Arrays.copyOf(values, values.length + 1);
        values[values.length - 1] = result;
        Helpers.invoke(context, self, object, name.equals("[]") ? "[]=" : name + "=", values, callType, Block.NULL_BLOCK);
        return result;
    }
}
