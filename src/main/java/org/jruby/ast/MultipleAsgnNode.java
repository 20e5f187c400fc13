/*
 * Performs parallel assignment. interpret evaluates the right side, passing a splat's value
 * through splat first, then spreads it over the targets and returns it unchanged. assign fills the
 * pre targets from the front and the post targets from the back, and gives the middle to rest as a
 * new array. Missing positions get nil, and a value that does not convert to an array counts as a
 * one-element list.
 */
package org.jruby.ast;

import java.util.List;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * targets are AssignableNodes (value null) or nested MultipleAsgnNodes; rest: assignable, StarNode or null;
 * value: one node (to_ary), a SplatNode (to_a) or an ArrayNode
 */
public class MultipleAsgnNode extends AssignableNode {
    public final Node[] pre;
    public final Node rest;
    public final Node[] post;

    public MultipleAsgnNode(int line, Node[] pre, Node rest, Node[] post) {
        super(line, null);
        this.pre = pre;
        this.rest = rest;
        this.post = post;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        IRubyObject result = value instanceof SplatNode ? splat(runtime, ((SplatNode) value).value.interpret(runtime, context, self, aBlock))
            : value.interpret(runtime, context, self, aBlock);
        assign(runtime, context, self, result, aBlock);
        return result;
    }

    @Override
    public void assign(Ruby runtime, ThreadContext context, IRubyObject self, IRubyObject value, Block aBlock) {
        // A non-array goes through checkArrayType; if that yields no array, the original value is
        // used as a single-element list.
        IRubyObject array = value instanceof RubyArray ? value : value.checkArrayType();
        List<IRubyObject> list = array instanceof RubyArray ? ((RubyArray) array).getList() : java.util.Collections.singletonList(value);
        // postStart is where post values begin, either right after pre or size - post.length,
        // whichever is larger. For pre 1, post 1 and [a, b, c, d], postStart = max(1, 3) = 3, so
        // rest gets [b, c] and post gets d. For [a], postStart = max(1, 0) = 1, rest gets [] and
        // post gets nil.
        int size = list.size(), postStart = Math.max(pre.length, size - post.length);
        for (int i = 0; i < pre.length; i++) ((AssignableNode) pre[i]).assign(runtime, context, self, i < size ? list.get(i) : runtime.getNil(), aBlock);
        // A rest that is not assignable, a bare star or null, drops the middle values.
        if (rest instanceof AssignableNode) {
            RubyArray restValue = RubyArray.newArray(runtime, pre.length < postStart ? list.subList(pre.length, postStart) : List.<IRubyObject>of());
            ((AssignableNode) rest).assign(runtime, context, self, restValue, aBlock);
        }
        for (int i = 0; i < post.length; i++) {
            int at = postStart + i;
            ((AssignableNode) post[i]).assign(runtime, context, self, at < size ? list.get(at) : runtime.getNil(), aBlock);
        }
    }
}
