package org.jruby;

import org.jruby.parser.StaticScope;
import org.jruby.runtime.Binding;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.ObjectAllocator;

/** A Binding object: what Kernel#binding returns and Kernel#eval takes. */
public class RubyBinding extends RubyObject {
    private Binding binding;
    private boolean ownScope;

    public RubyBinding(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyClass createBindingClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Binding", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyBinding.class);
        return klass;
    }

    public static RubyBinding newBinding(Ruby runtime, Binding binding) {
        RubyBinding object = new RubyBinding(runtime, (RubyClass) runtime.getClass("Binding"));
        object.binding = binding;
        return object;
    }

    public Binding getBinding() {
        return binding;
    }

    /** What eval runs in: under 1.9 the locals it makes stay with this object, in a scope of its own. */
    public Binding getEvalBinding() {
        if (getRuntime().is1_9() && !ownScope) {
            DynamicScope scope = binding.getScope();
            binding = new Binding(binding.getSelf(), binding.getFrame(), new DynamicScope(new StaticScope(scope.getStaticScope(), true), scope), binding.getFile(), binding.getLine());
            ownScope = true;
        }
        return binding;
    }
}
