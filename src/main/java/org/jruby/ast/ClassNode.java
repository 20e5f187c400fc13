/*
 * Executes a class definition. It resolves the containing module and name from cpath and evaluates
 * the optional superclass. It then creates a new class or reopens the existing one and runs the
 * body in it through ModuleNode.runBody, whose result it returns.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** cpath: ConstNode, Colon2Node or Colon3Node */
public class ClassNode extends Node {
    public final Node cpath, superclass;
    public final StaticScope scope;
    public final Node body;

    public ClassNode(int line, Node cpath, Node superclass, StaticScope scope, Node body) {
        super(line);
        this.cpath = cpath;
        this.superclass = superclass;
        this.scope = scope;
        this.body = body;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        RubyModule container = ModuleNode.container(cpath, runtime, context, self, aBlock);
        String name = ModuleNode.name(cpath);
        // The superclass expression is evaluated before the constant lookup and must produce a
        // RubyClass, or a TypeError is raised.
        IRubyObject parent = superclass == null ? null : superclass.interpret(runtime, context, self, aBlock);
        if (parent != null && !(parent instanceof RubyClass)) {
            throw runtime.newTypeError("superclass must be a Class (" + org.jruby.util.TypeConverter.typeName(parent) + " given)");
        }
        IRubyObject existing = container.getConstantAt(name);
        RubyClass klass;
        if (existing == null) {
            // A new class without a superclass inherits from Object and is created inside the
            // container.
            klass = RubyClass.newClass(runtime, parent == null ? runtime.getObject() : (RubyClass) parent, name, null, container, true);
        } else if (!(existing instanceof RubyClass) || ((RubyClass) existing).isSingleton()) {
            throw runtime.newTypeError(name + " is not a class");
        } else {
            klass = (RubyClass) existing;
            // Reopening with a superclass requires it to equal the real superclass; class Foo <
            // Bar, with Foo already under Baz, raises superclass mismatch. Reopening without one
            // accepts any superclass.
            if (parent != null && klass.getSuperClassReal() != parent) throw runtime.newTypeError("superclass mismatch for class " + name);
        }
        return ModuleNode.runBody(runtime, context, klass, scope, body, getLine());
    }
}
