/*
 * Method-table entry for an attribute reader or writer. call checks the argument count against
 * getArity (one for a writer, none for a reader), then either stores args[0] in the named instance
 * variable or reads it back.
 */
package org.jruby.internal.runtime.methods;

import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/** The methods attr_reader and attr_writer make: read or set the instance variable @name. */
public class AttrMethod extends DynamicMethod {
    private final String variable;
    private final boolean writer;

    /** The reader of @name, or its writer name= (variable is "@name"). */
    public AttrMethod(RubyModule implementationClass, Visibility visibility, String variable, boolean writer) {
        super(implementationClass, visibility);
        this.variable = variable;
        this.writer = writer;
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        // The count must match exactly, so a reader given any argument or a writer given zero or
        // two raises ArgumentError before the variable is touched.
        if (args.length != getArity()) throw context.getRuntime().newArgumentError(args.length, getArity());
        if (writer) return self.setInstanceVariable(variable, args[0]);
        IRubyObject value = self.getInstanceVariable(variable);
        // A null from getInstanceVariable is returned as nil.
        return value == null ? context.getRuntime().getNil() : value;
    }

    @Override
    public int getArity() {
        return writer ? 1 : 0;
    }

    public DynamicMethod dup() {
        return new AttrMethod(implementationClass, visibility, variable, writer);
    }
}
