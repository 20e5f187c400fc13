/*
 * Holds a method's or block's parameter list and binds call values to it in the current scope.
 * assign checks the count, then fills pre, optional, rest, post and block parameters in that
 * order. blockArgs reshapes yielded values for procs before binding. currentValues reads the bound
 * values back out for a super call without arguments. interpret yields nil because the list itself
 * produces no value.
 */
package org.jruby.ast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyProc;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * pre/post: LocalAsgnNode or MultipleAsgnNode (destructuring); optional: value is the default; rest:
 * LocalAsgnNode, StarNode (`*`, `|a,|`) or null; 1.8 block parameters naming outer locals have depth > 0
 */
public class ArgsNode extends Node {
    public final Node[] pre;
    public final LocalAsgnNode[] optional;
    public final Node rest;
    public final Node[] post;
    public final LocalAsgnNode block;

    public ArgsNode(int line, Node[] pre, LocalAsgnNode[] optional, Node rest, Node[] post, LocalAsgnNode block) {
        super(line);
        this.pre = pre;
        this.optional = optional;
        this.rest = rest;
        this.post = post;
        this.block = block;
    }

    /** Ruby's arity: the required count, or -(required + 1) when more may be given. */
    public int arity() {
        // For def m(a, b = 1, *c, d), required is 2 and the arity is -3.
        int required = pre.length + post.length;
        return optional.length > 0 || rest != null ? -(required + 1) : required;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return runtime.getNil();
    }

    /** Binds a call's values to the parameters in the current scope; strict (methods, lambdas) checks their count. */
    public void assign(Ruby runtime, ThreadContext context, IRubyObject self, IRubyObject[] args, Block blockArg, boolean strict) {
        int required = pre.length + post.length, n = args.length;
        // Without a rest parameter, extra values raise in strict mode; otherwise they are dropped
        // by shortening n.
        if (rest == null && n > required + optional.length) {
            if (strict) throw runtime.newArgumentError(n, required + optional.length);
            n = required + optional.length;
        }
        // Too few values raise only in strict mode; in lenient mode the missing parameters become
        // nil.
        if (strict && n < required) throw runtime.newArgumentError(n, required);
        // opt is how many optionals get values: those beyond the required count, capped at the
        // optional count. With one pre, one optional, a rest, one post and 5 values, opt is 1,
        // restStart is 2 and postStart is 4, so rest takes args[2..3].
        int opt = Math.min(optional.length, Math.max(0, n - required)), restStart = pre.length + opt;
        int postStart = Math.max(restStart, n - post.length);
        // Pre parameters are bound first, so optional defaults evaluated below can read them.
        for (int i = 0; i < pre.length; i++) set(runtime, context, self, pre[i], i < n ? args[i] : null, blockArg);
        for (int i = 0; i < optional.length; i++) {
            // An optional without a value evaluates its node, which computes the default and
            // stores it.
            if (i < opt) optional[i].assign(runtime, context, self, args[pre.length + i], blockArg);
            else optional[i].interpret(runtime, context, self, blockArg);
        }
        // Only an assignable rest is bound; other rest nodes leave the values between restStart
        // and postStart unbound.
        if (rest instanceof AssignableNode) {
            set(runtime, context, self, rest, RubyArray.newArray(runtime, Arrays.asList(args).subList(restStart, Math.max(restStart, postStart))), blockArg);
        }
        for (int i = 0; i < post.length; i++) set(runtime, context, self, post[i], postStart + i < n ? args[postStart + i] : null, blockArg);
        // The block parameter gets nil with no block, the block's existing proc object if there is
        // one, or else a new PROC-type RubyProc wrapping it.
        if (block != null) {
            IRubyObject proc = !blockArg.isGiven() ? runtime.getNil()
                : blockArg.getProcObject() != null ? blockArg.getProcObject() : RubyProc.newProc(runtime, blockArg, Block.Type.PROC);
            block.assign(runtime, context, self, proc, blockArg);
        }
    }

    /**
     * A null value stands for a missing argument and is stored as nil.
     */
    private static void set(Ruby runtime, ThreadContext context, IRubyObject self, Node target, IRubyObject value, Block blockArg) {
        ((AssignableNode) target).assign(runtime, context, self, value == null ? runtime.getNil() : value, blockArg);
    }

    /** What a proc's parameters take from the values yielded: one Array spreads over several; under 1.8 several are one Array for |a|. */
    public IRubyObject[] blockArgs(Ruby runtime, IRubyObject[] args) {
        int slots = pre.length + post.length + optional.length;
        // A single yielded Array spreads when there are several slots or a slot plus a rest, so
        // |a, b| yielded [1, 2] binds 1 and 2. A non-array value returns args unchanged.
        if (args.length == 1 && (slots > 1 || slots > 0 && rest != null)) {
            IRubyObject array = args[0].checkArrayType();
            if (array instanceof RubyArray) return ((RubyArray) array).getList().toArray(IRubyObject.NULL_ARRAY);
        } else if (args.length > 1 && slots == 1 && pre.length == 1 && rest == null && !runtime.is1_9()) {
            // The warning points at the previous frame's file and line.
            Frame caller = runtime.getCurrentContext().getPreviousFrame();
            runtime.warn("multiple values for a block parameter (" + args.length + " for 1)\n\tfrom " + caller.getFile() + ":" + caller.getLine());
            return new IRubyObject[] {RubyArray.newArray(runtime, args)};
        }
        return args;
    }

    /** The parameters' current values in the method's scope, as super without arguments passes them. */
    public IRubyObject[] currentValues(Ruby runtime, DynamicScope scope) {
        // Values follow parameter order, with the rest's contents spliced in; the block parameter
        // is never included.
        List<IRubyObject> values = new ArrayList<IRubyObject>();
        for (Node p : pre) values.add(valueOf(runtime, scope, p));
        for (Node p : optional) values.add(valueOf(runtime, scope, p));
        if (rest instanceof LocalAsgnNode) values.addAll(splat(runtime, valueOf(runtime, scope, rest)).getList());
        for (Node p : post) values.add(valueOf(runtime, scope, p));
        return values.toArray(IRubyObject.NULL_ARRAY);
    }

    private static IRubyObject valueOf(Ruby runtime, DynamicScope scope, Node p) {
        // Only LocalAsgnNode parameters are read, at depth 0; destructuring parameters and unset
        // slots give nil.
        IRubyObject value = p instanceof LocalAsgnNode ? scope.getValue(((LocalAsgnNode) p).index, 0) : null;
        return value == null ? runtime.getNil() : value;
    }
}
