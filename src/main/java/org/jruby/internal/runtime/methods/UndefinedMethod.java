/*
 * One shared marker whose isUndefined is true; it has no implementation class and dup returns the
 * same instance, so any number of tables can hold it.
 */
package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/** The marker undef_method leaves in a method table: the search stops there and finds nothing. */
public class UndefinedMethod extends DynamicMethod {
    public static final UndefinedMethod INSTANCE = new UndefinedMethod();

    private UndefinedMethod() {
        super(null, Visibility.PUBLIC);
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // A direct call runs no Ruby code and throws UnsupportedOperationException naming the
        // method.
        throw new UnsupportedOperationException(name);
    }

    public DynamicMethod dup() {
        return this;
    }

    @Override
    public boolean isUndefined() {
        return true;
    }
}
