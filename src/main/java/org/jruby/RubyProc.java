/*
 * Wraps a Block as a Ruby Proc object. createProcClass registers Proc without an allocator, so
 * instances come from newProc or Proc.new. newProc reuses the Proc already attached to a block
 * when the types match. Otherwise it clones the block to the wanted type and links the two both
 * ways through setProcObject. call, ===, arity, binding and lambda? all delegate to the held
 * block, so that block must be set through newProc before any of them runs.
 */
package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A Proc: a block turned into an object. */
public class RubyProc extends RubyObject {
    /**
     * Set only in newProc; the block stored here points back to this Proc through its proc object.
     */
    private Block block;

    public RubyProc(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyClass createProcClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Proc", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyProc.class);
        return klass;
    }

    /** The Proc of a block, made once per block; type PROC or LAMBDA decides its argument and return rules. */
    public static RubyProc newProc(Ruby runtime, Block block, Block.Type type) {
        // Example: asking for PROC on a block that already has a PROC Proc returns that same
        // object. Asking for LAMBDA on it falls through and clones.
        if (block.getProcObject() != null && block.getType() == type) return block.getProcObject();
        RubyProc proc = new RubyProc(runtime, runtime.getProc());
        // Cloning leaves the caller's block untouched when the types differ; the clone, not the
        // original, then carries this Proc.
        proc.block = block.getType() == type ? block : block.cloneBlock(type);
        proc.block.setProcObject(proc);
        return proc;
    }

    public Block getBlock() {
        return block;
    }

    /** Proc.new: of the block given, else of the block of the method calling Proc.new. */
    @RubyMethodDef(name = "new", meta = true)
    public static IRubyObject newInstance(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        RubyKernel.checkArgs(context.getRuntime(), args, 0, 0);
        // Without an explicit block, this falls back to the block of the method whose frame is
        // current. A frame without one gives null or an ungiven block, and both are rejected on
        // the next line.
        if (!block.isGiven()) block = context.getCurrentFrame().getBlock();
        if (block == null || !block.isGiven()) throw context.getRuntime().newArgumentError("tried to create Proc object without a block");
        // An existing Proc of the block is returned whatever its type, so Proc.new on a lambda's
        // block gives back that lambda.
        return block.getProcObject() != null ? block.getProcObject() : newProc(context.getRuntime(), block, Block.Type.PROC);
    }

    @RubyMethodDef(name = {"call", "[]", "yield"})
    public IRubyObject call(ThreadContext context, IRubyObject[] args, Block blockArg) {
        return block.call(context, args, blockArg);
    }

    @RubyMethodDef(name = "===", compat = CompatVersion.RUBY1_9)
    public IRubyObject op_eqq(ThreadContext context, IRubyObject[] args, Block blockArg) {
        // === is plain call, so a Proc used in a case/when clause is called with the tested value.
        return call(context, args, blockArg);
    }

    @RubyMethodDef(name = "to_proc")
    public IRubyObject to_proc() {
        return this;
    }

    @RubyMethodDef(name = "arity")
    public IRubyObject arity() {
        return runtime.newFixnum(block.arity());
    }

    @RubyMethodDef(name = "binding")
    public IRubyObject binding() {
        return RubyBinding.newBinding(runtime, block.getBinding());
    }

    @RubyMethodDef(name = "lambda?", compat = CompatVersion.RUBY1_9)
    public IRubyObject lambda_p() {
        return runtime.newBoolean(block.getType() == Block.Type.LAMBDA);
    }
}
