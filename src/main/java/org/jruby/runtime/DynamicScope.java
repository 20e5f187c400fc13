package org.jruby.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.jruby.RubyModule;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * The local variables of one activation of a StaticScope. A block's scope has its defining scope as
 * parent. Method, class-body and script scopes carry the lexical module (cref) and the scope that
 * lexically encloses that module, which gives constant lookup, def and Module.nesting their nesting.
 */
public class DynamicScope {
    private final StaticScope staticScope;
    private final DynamicScope parent;
    private IRubyObject[] values;
    private RubyModule module;
    private DynamicScope lexicalParent;

    public DynamicScope(StaticScope staticScope, DynamicScope parent) {
        this.staticScope = staticScope;
        this.parent = parent;
        this.values = new IRubyObject[staticScope.getNumberOfVariables()];
    }

    /** A scope that opens a lexical module: a class or module body, a method body, a script. */
    public static DynamicScope newModuleScope(StaticScope staticScope, RubyModule module, DynamicScope lexicalParent) {
        DynamicScope scope = new DynamicScope(staticScope, null);
        scope.module = module;
        scope.lexicalParent = lexicalParent;
        return scope;
    }

    /** A scope under parent, whose locals it sees, that opens module as its lexical module (a string eval under a module). */
    public static DynamicScope newEvalScope(StaticScope staticScope, DynamicScope parent, RubyModule module) {
        DynamicScope scope = new DynamicScope(staticScope, parent);
        scope.module = module;
        scope.lexicalParent = parent.getCrefScope();
        return scope;
    }

    public StaticScope getStaticScope() {
        return staticScope;
    }

    public DynamicScope getParent() {
        return parent;
    }

    /** The value of a local, or null when it was never assigned. */
    public IRubyObject getValue(int index, int depth) {
        DynamicScope scope = this;
        for (; depth > 0; depth--) scope = scope.parent;
        return index < scope.values.length ? scope.values[index] : null;
    }

    public IRubyObject setValue(int index, IRubyObject value, int depth) {
        DynamicScope scope = this;
        for (; depth > 0; depth--) scope = scope.parent;
        if (index >= scope.values.length) scope.values = Arrays.copyOf(scope.values, Math.max(index + 1, scope.staticScope.getNumberOfVariables()));
        return scope.values[index] = value;
    }

    /** The nearest enclosing scope that carries a lexical module. */
    public DynamicScope getCrefScope() {
        DynamicScope scope = this;
        while (scope.module == null && scope.parent != null) scope = scope.parent;
        return scope;
    }

    public RubyModule getModule() {
        return getCrefScope().module;
    }

    /** The scope the lexical module's body was opened in, for a nested lookup. */
    public DynamicScope getLexicalParent() {
        return getCrefScope().lexicalParent;
    }

    /** Module.nesting: the lexical modules, innermost first, without the top-level Object. */
    public List<RubyModule> getNesting() {
        List<RubyModule> nesting = new ArrayList<RubyModule>();
        for (DynamicScope scope = getCrefScope(); scope != null && scope.lexicalParent != null; scope = scope.lexicalParent.getCrefScope()) {
            nesting.add(scope.module);
        }
        return nesting;
    }

    /** The names of the locals visible here, innermost scope first (local_variables). */
    public List<String> getAllNamesInScope() {
        List<String> names = new ArrayList<String>();
        for (DynamicScope scope = this; scope != null; scope = scope.parent) {
            for (String name : scope.staticScope.getVariables()) if (!names.contains(name) && name.charAt(0) != '*') names.add(name);
        }
        return names;
    }
}
