/*
 * Opens or creates a module and runs its body. The container comes from the path: Object for
 * ::Name, the lexical module for a bare name, or the evaluated left side for A::Name. The constant
 * is looked up in that container and defined as a new module when it is absent. container, name
 * and runBody are static helpers that take the path or module as arguments, and runBody sets up
 * and tears down the frame and scope around the body.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class ModuleNode extends Node {
    public final Node cpath;
    public final StaticScope scope;
    public final Node body;

    public ModuleNode(int line, Node cpath, StaticScope scope, Node body) {
        super(line);
        this.cpath = cpath;
        this.scope = scope;
        this.body = body;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        RubyModule container = container(cpath, runtime, context, self, aBlock);
        String name = name(cpath);
        IRubyObject module = container.getConstantAt(name);
        // An existing constant must be a module and not a class; a class or any other value raises
        // TypeError.
        if (module == null) module = container.defineModuleUnder(name);
        else if (!(module instanceof RubyModule) || ((RubyModule) module).isClass()) throw runtime.newTypeError(name + " is not a module");
        return runBody(runtime, context, (RubyModule) module, scope, body, getLine());
    }

    /** The module a class or module path defines its constant in. */
    static RubyModule container(Node cpath, Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        if (cpath instanceof Colon3Node) return runtime.getObject();
        if (cpath instanceof ConstNode) return context.getCurrentScope().getModule();
        // For a scoped path the left side is evaluated and must be a module, or a TypeError naming
        // its inspect output is raised.
        IRubyObject left = ((Colon2Node) cpath).left.interpret(runtime, context, self, aBlock);
        if (!(left instanceof RubyModule)) throw runtime.newTypeError(left.inspect() + " is not a class/module");
        return (RubyModule) left;
    }

    static String name(Node cpath) {
        // Any path that is neither a ConstNode nor a Colon2Node is cast to Colon3Node, so only
        // these three kinds are accepted.
        return cpath instanceof ConstNode ? ((ConstNode) cpath).name : cpath instanceof Colon2Node ? ((Colon2Node) cpath).name : ((Colon3Node) cpath).name;
    }

    /** Runs a class or module body with the module as self, definee and lexical module. */
    static IRubyObject runBody(Ruby runtime, ThreadContext context, RubyModule module, StaticScope scope, Node body, int line) {
        // The frame and scope are pushed in this order and popped in reverse in the finally block,
        // so a body that raises still leaves the context balanced.
        context.pushFrame(new Frame(module, null, module, Block.NULL_BLOCK, context.getFile(), line));
        context.pushScope(DynamicScope.newModuleScope(scope, module, context.getCurrentScope()));
        // Checked once, so the end event fires only when the class event did, even if a trace
        // function is set during the body.
        boolean trace = runtime.getTraceFunction() != null;
        try {
            if (trace) runtime.callTraceFunction(context, "class", context.getFile(), line, null, module);
            return eval(body, runtime, context, module, Block.NULL_BLOCK);
        } finally {
            // The end event reports the context's current line, which is the last line set while
            // the body ran rather than the opening line.
            if (trace) runtime.callTraceFunction(context, "end", context.getFile(), context.getLine(), null, module);
            context.popScope();
            context.popFrame();
        }
    }
}
