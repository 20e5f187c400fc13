package org.jruby.runtime;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyModule;
import org.jruby.ast.ArgsNode;
import org.jruby.ast.AssignableNode;
import org.jruby.ast.ForNode;
import org.jruby.ast.IterNode;
import org.jruby.ast.Node;
import org.jruby.exceptions.JumpException.BreakJump;
import org.jruby.exceptions.JumpException.NextJump;
import org.jruby.exceptions.JumpException.RedoJump;
import org.jruby.exceptions.JumpException.ReturnJump;
import org.jruby.internal.runtime.methods.InterpretedMethod;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The body of a literal block (or of a for loop, which runs in its enclosing scope and assigns its variable
 * there). A break not inside a loop of the body leaves it through the escape of its block (a lambda returns
 * instead); next ends the run with its value; redo runs the body again. A lambda stops a return from a scope
 * inside it; a proc whose return no live method or lambda can take raises LocalJumpError.
 */
public class InterpretedBlock extends BlockBody {
    private final StaticScope scope;
    private final ArgsNode args;
    private final AssignableNode forVar;
    private final Node body;
    private final int line, noArgsArity;
    private boolean returned; // the call given this literal block has returned, so a break cannot leave it

    public InterpretedBlock(Ruby runtime, IterNode iter) {
        this(iter.scope, iter.args, null, iter.body, iter.getLine(), runtime.is1_9() ? 0 : -1);
    }

    public InterpretedBlock(ForNode node) {
        this(null, null, (AssignableNode) node.var, node.body, node.getLine(), -1);
    }

    private InterpretedBlock(StaticScope scope, ArgsNode args, AssignableNode forVar, Node body, int line, int noArgsArity) {
        this.scope = scope;
        this.args = args;
        this.forVar = forVar;
        this.body = body;
        this.line = line;
        this.noArgsArity = noArgsArity;
    }

    public IRubyObject call(ThreadContext context, Block block, IRubyObject[] values, IRubyObject self, RubyModule definee, Block blockArg) {
        Binding binding = block.getBinding();
        return run(context, block, binding.getFrame().forBlock(true, self, definee, binding.getFile(), line), values, blockArg);
    }

    /** Runs the body in the given frame (a block frame, or define_method's method frame). */
    public IRubyObject run(ThreadContext context, Block block, Frame frame, IRubyObject[] values, Block blockArg) {
        Ruby runtime = context.getRuntime();
        boolean lambda = block.getType() == Block.Type.LAMBDA;
        DynamicScope outer = block.getBinding().getScope(), dynamicScope = scope == null ? outer : new DynamicScope(scope, outer);
        IRubyObject self = frame.getSelf();
        context.pollThreadEvents();
        if (context.getFrameCount() > InterpretedMethod.MAX_DEPTH) throw InterpretedMethod.stackTooDeep(runtime);
        context.pushFrame(frame);
        context.pushScope(dynamicScope);
        try {
            if (forVar != null) {
                forVar.assign(runtime, context, self, values.length == 1 ? values[0] : RubyArray.newArray(runtime, values), frame.getBlock());
            } else if (args != null) {
                boolean spread = !lambda || values.length == 1 && !runtime.is1_9(); // a 1.8 lambda spreads one Array too
                args.assign(runtime, context, self, spread ? args.blockArgs(runtime, values) : values, blockArg, lambda);
            } else if (lambda && runtime.is1_9() && values.length > 0) {
                throw runtime.newArgumentError(values.length, 0);
            }
            while (true) {
                try {
                    return Node.eval(body, runtime, context, self, frame.getBlock());
                } catch (RedoJump redo) {
                    // run the body again
                }
            }
        } catch (NextJump next) {
            return next.getValue();
        } catch (BreakJump jump) {
            if (jump.getTarget() != dynamicScope) throw jump;
            if (lambda) return jump.getValue();
            if (returned) throw runtime.newLocalJumpError("break", jump.getValue(), "break from proc-closure");
            throw new BreakJump(block.getEscape(), jump.getValue());
        } catch (ReturnJump jump) {
            boolean live = scope == null;
            for (DynamicScope s = (DynamicScope) jump.getTarget(); s != null; s = s.getParent()) {
                if (lambda && s == dynamicScope) return jump.getValue();
                live |= s != dynamicScope && context.hasScope(s) && !s.getStaticScope().isScript();
            }
            if (!lambda && !live) throw runtime.newLocalJumpError("return", jump.getValue(), "unexpected return");
            throw jump;
        } catch (StackOverflowError e) {
            throw InterpretedMethod.stackTooDeep(runtime);
        } finally {
            context.popScope();
            context.popFrame();
        }
    }

    public static void callReturned(Node iter, Block block) {
        if (iter instanceof IterNode) ((InterpretedBlock) block.getBody()).returned = true;
    }

    public int arity() {
        return args != null ? args.arity() : noArgsArity;
    }
}
