package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/** A method in a module's method table. */
public abstract class DynamicMethod {
    protected RubyModule implementationClass;
    protected Visibility visibility;

    protected DynamicMethod(RubyModule implementationClass, Visibility visibility) {
        this.implementationClass = implementationClass;
        this.visibility = visibility;
    }

    /** Runs the method on self; clazz is the class the search started from, name the name it was called by. */
    public abstract IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block);

    public abstract DynamicMethod dup();

    /** Ruby's arity: n fixed arguments, or -(required + 1) when more are optional. */
    public int getArity() {
        return -1;
    }

    public boolean isUndefined() {
        return false;
    }

    public boolean isNotImplemented() {
        return false;
    }

    public RubyModule getImplementationClass() {
        return implementationClass;
    }

    public void setImplementationClass(RubyModule implementationClass) {
        this.implementationClass = implementationClass;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }
}
