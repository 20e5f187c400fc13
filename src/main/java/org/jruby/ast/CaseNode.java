/*
 * Evaluates a case expression. With a subject, each when value is tested with === against it;
 * without one, each value is tested for truth. The first hit runs that when's body. When nothing
 * matches, the else body is evaluated.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** subject null: each when value is a condition */
public class CaseNode extends Node {
    public final Node subject;
    public final WhenNode[] whens;
    public final Node elseBody;

    public CaseNode(int line, Node subject, WhenNode[] whens, Node elseBody) {
        super(line);
        this.subject = subject;
        this.whens = whens;
        this.elseBody = elseBody;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        // The subject is evaluated once; null marks a case with no subject.
        IRubyObject value = subject == null ? null : subject.interpret(runtime, context, self, aBlock);
        for (WhenNode when : whens) {
            // evalArgs evaluates all of a when's values before any is tested, so later values run
            // even when an earlier one matches.
            for (IRubyObject test : evalArgs(when.values, runtime, context, self, aBlock)) {
                if (value == null ? test.isTrue() : caseEqual(runtime, context, test, value)) return when.interpret(runtime, context, self, aBlock);
            }
        }
        return eval(elseBody, runtime, context, self, aBlock);
    }

    /** test === value; a module tests kind_of? while Module has no === of its own. */
    static boolean caseEqual(Ruby runtime, ThreadContext context, IRubyObject test, IRubyObject value) {
        // A module whose === is missing or resolves to Kernel's is tested with isInstance
        // directly: for case 1 when Integer, that is Integer.isInstance(1). A module with any
        // other === is called dynamically.
        DynamicMethod method = test.getMetaClass().searchMethod("===");
        if (test instanceof RubyModule && (method == null || method.getImplementationClass() == runtime.getKernel())) {
            return ((RubyModule) test).isInstance(value);
        }
        return test.callMethod(context, "===", value).isTrue();
    }
}
