/*
 * Defines an interpreted method named by the node in the current frame's definee, with the frame's
 * visibility. Module-function visibility and the names initialize, initialize_copy and
 * respond_to_missing? force private. A module function also gets a public copy on the module's
 * singleton class. define is the step shared with the singleton-method subclass.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.InterpretedMethod;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class DefnNode extends Node {
    public final String name;
    public final ArgsNode args;
    public final StaticScope scope;
    public final Node body;

    public DefnNode(int line, String name, ArgsNode args, StaticScope scope, Node body) {
        super(line);
        this.name = name;
        this.args = args;
        this.scope = scope;
        this.body = body;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        Frame frame = context.getCurrentFrame();
        RubyModule module = frame.getDefinee();
        // A frame with no definee has no class to hold the method, so this raises TypeError.
        if (module == null) throw runtime.newTypeError("no class to add method");
        Visibility visibility = frame.getVisibility();
        boolean moduleFunction = visibility == Visibility.MODULE_FUNCTION;
        if (moduleFunction || name.equals("initialize") || name.equals("initialize_copy") || name.equals("respond_to_missing?")) {
            visibility = Visibility.PRIVATE;
        }
        // Only under 1.9 does a frozen module refuse new methods here, and singleton classes are
        // exempt even then.
        if (runtime.is1_9() && module.isFrozen() && !module.isSingleton()) throw runtime.newFrozenError("class/module");
        define(runtime, context, module, visibility);
        // The copy on the singleton class is public even though the module's own copy was made
        // private above.
        if (moduleFunction) define(runtime, context, module.getSingletonClass(), Visibility.PUBLIC);
        return runtime.getNil();
    }

    void define(Ruby runtime, ThreadContext context, RubyModule module, Visibility visibility) {
        // The method captures this node together with the current scope's cref scope and the
        // current file, and it replaces any method of the same name in the module.
        module.addMethod(name, new InterpretedMethod(module, visibility, this, context.getCurrentScope().getCrefScope(), context.getFile()));
    }
}
