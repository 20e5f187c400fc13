package org.jruby;

import java.util.Map;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.builtin.IRubyObject;

/** A singleton class: its superclass is the class (or for a class, the superclass's singleton class) of the object it is attached to. */
public class MetaClass extends RubyClass {
    private final IRubyObject attached;

    public MetaClass(Ruby runtime, RubyModule superClass, IRubyObject attached) {
        super(runtime, runtime.getClassClass(), superClass, null);
        this.attached = attached;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    public IRubyObject getAttached() {
        return attached;
    }

    @Override
    public String getName() {
        return "#<Class:" + (attached instanceof RubyModule ? ((RubyModule) attached).getName() : ((RubyBasicObject) attached).anyToString()) + ">";
    }

    /** A singleton class for a clone, with copies of this one's methods and modules. */
    public MetaClass cloneFor(IRubyObject copy) {
        MetaClass clone = new MetaClass(runtime, superClass, copy);
        for (Map.Entry<String, DynamicMethod> entry : getMethods().entrySet()) {
            DynamicMethod method = entry.getValue().dup();
            method.setImplementationClass(clone);
            clone.getMethods().put(entry.getKey(), method);
        }
        return clone;
    }
}
