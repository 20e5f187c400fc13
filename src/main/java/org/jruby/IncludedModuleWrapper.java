/*
 * Stands in for an included module at one link of a class's ancestor chain. Its own superClass
 * continues the chain, while its tables and name are the delegate module's own, so later changes
 * to the module show through every class including it. getNonIncludedClass steps through to the
 * real module.
 */
package org.jruby;

import java.util.Map;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.builtin.IRubyObject;

/** The place of an included module in a class's ancestor chain; it shares the module's tables. */
public class IncludedModuleWrapper extends RubyModule {
    private final RubyModule delegate;

    /**
     * The wrapper is an instance of Module; superClass is the link that lookup walks to after this
     * one.
     */
    public IncludedModuleWrapper(Ruby runtime, RubyModule superClass, RubyModule delegate) {
        super(runtime, runtime.getModule());
        this.superClass = superClass;
        this.delegate = delegate;
    }

    @Override
    public boolean isIncluded() {
        return true;
    }

    @Override
    public RubyModule getNonIncludedClass() {
        return delegate;
    }

    @Override
    public Map<String, DynamicMethod> getMethods() {
        return delegate.getMethods();
    }

    @Override
    public Map<String, IRubyObject> getConstantMap() {
        return delegate.getConstantMap();
    }

    @Override
    public Map<String, IRubyObject> getClassVariables() {
        return delegate.getClassVariables();
    }

    @Override
    public Map<String, String> getAutoloadMap() {
        return delegate.getAutoloadMap();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }
}
