package org.jruby;

import org.jruby.runtime.Binding;
import org.jruby.runtime.ObjectAllocator;

/** A Binding object: what Kernel#binding returns and Kernel#eval takes. */
public class RubyBinding extends RubyObject {
    private Binding binding;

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
}
