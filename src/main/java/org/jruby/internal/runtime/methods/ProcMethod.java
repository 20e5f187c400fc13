/*
 * Makes a method from a block: the constructor keeps a lambda block or a lambda copy of any other,
 * and call runs it with self as receiver. An interpreted block runs in a new Frame built from its
 * binding, keeping the definition's file, line, outer block and definee; other bodies are called
 * directly.
 */
package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.runtime.Binding;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.InterpretedBlock;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/** define_method's method: runs a block with self replaced, under lambda rules (arity checked, return leaves it). */
public class ProcMethod extends DynamicMethod {
    private final Block block;

    public ProcMethod(RubyModule implementationClass, Visibility visibility, Block block) {
        super(implementationClass, visibility);
        // A block of another type is cloned rather than changed, leaving the caller's block as it
        // was.
        this.block = block.getType() == Block.Type.LAMBDA ? block : block.cloneBlock(Block.Type.LAMBDA);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block blockArg) {
        if (!(block.getBody() instanceof InterpretedBlock)) return block.getBody().call(context, block, args, self, implementationClass, blockArg);
        Binding binding = block.getBinding();
        // The frame's block is the one active where the block was written; blockArg is handed to
        // run separately.
        Frame frame = new Frame(self, name, implementationClass, binding.getFrame().getBlock(), binding.getFile(), binding.getLine());
        frame.setDefinee(binding.getFrame().getDefinee());
        return ((InterpretedBlock) block.getBody()).run(context, block, frame, args, blockArg);
    }

    @Override
    public int getArity() {
        return block.arity();
    }

    public DynamicMethod dup() {
        return new ProcMethod(implementationClass, visibility, block);
    }
}
