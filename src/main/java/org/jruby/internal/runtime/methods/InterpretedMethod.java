package org.jruby.internal.runtime.methods;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.ast.ArgsNode;
import org.jruby.ast.DefnNode;
import org.jruby.ast.Node;
import org.jruby.exceptions.JumpException.ReturnJump;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/** A method made by def: runs its body in a new frame and scope under the lexical module of the def. */
public class InterpretedMethod extends DynamicMethod {
    /** Frames past which a call raises SystemStackError rather than growing the Java stack further. */
    public static final int MAX_DEPTH = 100000;
    private final DefnNode node;
    private final DynamicScope crefScope;
    private final String file;

    /** crefScope: the scope that carries the lexical module at the def (DynamicScope.getCrefScope()). */
    public InterpretedMethod(RubyModule implementationClass, Visibility visibility, DefnNode node, DynamicScope crefScope, String file) {
        super(implementationClass, visibility);
        this.node = node;
        this.crefScope = crefScope;
        this.file = file;
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        name = node.name; // an alias runs under the name of its def, which super and __method__ use
        context.pollThreadEvents();
        if (context.getFrameCount() > MAX_DEPTH) throw stackTooDeep(runtime);
        Frame frame = new Frame(self, name, implementationClass, block, file, node.getLine());
        frame.setDefinee(crefScope.getModule());
        DynamicScope scope = DynamicScope.newModuleScope(node.scope, crefScope.getModule(), crefScope.getLexicalParent());
        context.pushFrame(frame);
        context.pushScope(scope);
        boolean trace = runtime.getTraceFunction() != null;
        try {
            if (trace) runtime.callTraceFunction(context, "call", file, node.getLine(), name, implementationClass);
            node.args.assign(runtime, context, self, args, block, true);
            return Node.eval(node.body, runtime, context, self, block);
        } catch (ReturnJump jump) {
            if (Node.rootScope((DynamicScope) jump.getTarget()) == scope) return jump.getValue();
            throw jump;
        } catch (StackOverflowError e) {
            throw stackTooDeep(runtime);
        } finally {
            if (trace) runtime.callTraceFunction(context, "return", context.getFile(), context.getLine(), name, implementationClass);
            context.popScope();
            context.popFrame();
        }
    }

    public static RaiseException stackTooDeep(Ruby runtime) {
        return runtime.newRaiseException(runtime.getClass("SystemStackError"), "stack level too deep");
    }

    public ArgsNode getArgs() {
        return node.args;
    }

    @Override
    public int getArity() {
        return node.args.arity();
    }

    public DynamicMethod dup() {
        return new InterpretedMethod(implementationClass, visibility, node, crefScope, file);
    }
}
