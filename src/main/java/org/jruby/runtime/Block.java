package org.jruby.runtime;

import org.jruby.RubyModule;
import org.jruby.RubyProc;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A block passed to a method: its body and the binding it closes over. A break in the body leaves
 * the call that the literal block was written at, which is identified by escape and kept by copies.
 */
public class Block {
    public enum Type { NORMAL, PROC, LAMBDA }

    public static final Block NULL_BLOCK = new Block(null, null);

    private final BlockBody body;
    private final Binding binding;
    private final Object escape;
    private Type type = Type.NORMAL;
    private RubyProc proc;

    public Block(BlockBody body, Binding binding) {
        this(body, binding, null);
    }

    private Block(BlockBody body, Binding binding, Object escape) {
        this.body = body;
        this.binding = binding;
        this.escape = escape == null ? this : escape;
    }

    public boolean isGiven() {
        return this != NULL_BLOCK;
    }

    /** yield with one value (an Array is spread over several parameters). */
    public IRubyObject yield(ThreadContext context, IRubyObject value) {
        return body.call(context, this, new IRubyObject[] {value}, null, null, NULL_BLOCK);
    }

    /** yield a, b: several values. */
    public IRubyObject yieldSpecific(ThreadContext context, IRubyObject... values) {
        return body.call(context, this, values, null, null, NULL_BLOCK);
    }

    /** Runs the body with another self and definee (instance_eval, instance_exec, class_exec). */
    public IRubyObject yieldUnder(ThreadContext context, IRubyObject[] args, IRubyObject self, RubyModule definee) {
        return body.call(context, this, args, self, definee, NULL_BLOCK);
    }

    public IRubyObject call(ThreadContext context, IRubyObject... args) {
        return body.call(context, this, args, null, null, NULL_BLOCK);
    }

    public IRubyObject call(ThreadContext context, IRubyObject[] args, Block blockArg) {
        return body.call(context, this, args, null, null, blockArg);
    }

    public int arity() {
        return body.arity();
    }

    /** A copy of another type (proc, lambda) that still breaks to the same call. */
    public Block cloneBlock(Type type) {
        Block copy = new Block(body, binding, escape);
        copy.type = type;
        return copy;
    }

    public BlockBody getBody() {
        return body;
    }

    public Binding getBinding() {
        return binding;
    }

    public Object getEscape() {
        return escape;
    }

    public Type getType() {
        return type;
    }

    public RubyProc getProcObject() {
        return proc;
    }

    public void setProcObject(RubyProc proc) {
        this.proc = proc;
    }
}
