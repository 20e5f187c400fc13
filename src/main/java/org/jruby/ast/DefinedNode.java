/*
 * Answers Ruby's defined? for an expression by classifying the node, mostly without running it;
 * receivers, the left side of a scoped constant and match references are evaluated. interpret
 * wraps the answer in a String or returns nil. definition recurses into newline wrappers, call
 * arguments, array elements (1.9 only) and receivers, and returns null as soon as any part is
 * undefined. The 1.9 flag changes the answers for nil, true, false and match references.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.exceptions.RaiseException;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class DefinedNode extends Node {
    public final Node expression;

    public DefinedNode(int line, Node expression) {
        super(line);
        this.expression = expression;
    }

    @Override
    public IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        String type = definition(runtime, context, self, aBlock, expression);
        return type == null ? runtime.getNil() : runtime.newString(type);
    }

    /** What defined? answers for the node, or null when it is not defined. */
    static String definition(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock, Node node) {
        boolean is19 = runtime.is1_9();
        // Unwraps one statement wrapper, so defined? on a wrapped statement classifies the inner
        // node.
        if (node instanceof NewlineNode) node = ((NewlineNode) node).next;
        if (node instanceof LocalVarNode) return "local-variable";
        // Assignments are reported without evaluating them or checking their target.
        if (node instanceof AssignableNode || node instanceof OpAsgnNode || node instanceof OpAsgnOrNode) {
            return "assignment";
        }
        if (node instanceof InstVarNode) return self.hasInstanceVariable(((InstVarNode) node).name) ? "instance-variable" : null;
        if (node instanceof GlobalVarNode) return runtime.getGlobalVariables().isDefined(((GlobalVarNode) node).name) ? "global-variable" : null;
        if (node instanceof ClassVarNode) {
            return context.getCurrentScope().getModule().getClassVarModule(((ClassVarNode) node).name) != null ? "class variable" : null;
        }
        if (node instanceof ConstNode) return lookupConstant(context.getCurrentScope(), ((ConstNode) node).name) != null ? "constant" : null;
        if (node instanceof Colon3Node) return runtime.getObject().getConstantAt(((Colon3Node) node).name) != null ? "constant" : null;
        if (node instanceof SelfNode) return "self";
        if (node instanceof NilNode) return is19 ? "expression" : "nil";
        if (node instanceof TrueNode) return is19 ? "expression" : "true";
        if (node instanceof FalseNode) return is19 ? "expression" : "false";
        // Each argument of a call, and each element of an array literal under 1.9, must itself be
        // defined, and one null answer makes the whole expression undefined; other nodes use an
        // empty list and skip this check.
        Node[] args = node instanceof CallNode ? ((CallNode) node).args : node instanceof ArrayNode && is19 ? ((ArrayNode) node).elements : Node.EMPTY;
        for (Node arg : args) if (definition(runtime, context, self, aBlock, arg) == null) return null;
        if (node instanceof YieldNode) return aBlock.isGiven() ? "yield" : null;
        if (node instanceof NthRefNode || node instanceof BackRefNode) {
            // Match references are evaluated, and nil means that group or match is absent; before
            // 1.9 the answer names the reference, e.g. an NthRefNode with n 2 gives "$2".
            return node.interpret(runtime, context, self, aBlock).isNil() ? null : is19 ? "global-variable" : "$" + (node instanceof NthRefNode
                ? String.valueOf(((NthRefNode) node).n) : String.valueOf(((BackRefNode) node).type));
        }
        if (node instanceof SuperNode) {
            Frame frame = context.getCurrentFrame();
            // Without a frame name or frame class there is no method for super to continue from.
            if (frame.getName() == null || frame.getKlazz() == null) return null;
            // The search starts above the class in self's ancestry that implements the frame's
            // class, so a method found there is the one super would reach.
            RubyModule start = self.getMetaClass().findImplementer(frame.getKlazz());
            return start != null && RubyModule.searchMethodFrom(start.getSuperClass(), frame.getName()) != null ? "super" : null;
        }
        if (node instanceof Colon2Node || node instanceof CallNode && ((CallNode) node).receiver != null) {
            Node left = node instanceof Colon2Node ? ((Colon2Node) node).left : ((CallNode) node).receiver;
            String name = node instanceof Colon2Node ? ((Colon2Node) node).name : ((CallNode) node).name;
            // The left side must be defined before it is evaluated, and a Ruby error raised while
            // evaluating it turns the answer into null instead of propagating.
            if (definition(runtime, context, self, aBlock, left) == null) return null;
            IRubyObject object;
            try {
                object = left.interpret(runtime, context, self, aBlock);
            } catch (RaiseException e) {
                return null;
            }
            // A scoped constant is looked up only in a module; when the left side is not a module,
            // a Colon2Node falls through to a method search by name.
            if (node instanceof Colon2Node && object instanceof RubyModule) {
                return scopedConstant((RubyModule) object, name, false) != null ? "constant" : null;
            }
            DynamicMethod method = object.getMetaClass().searchMethod(name);
            // A public method counts; a protected one counts only when self is an instance of the
            // method's owning class, with included modules skipped.
            return method != null && (method.getVisibility() == Visibility.PUBLIC || method.getVisibility() == Visibility.PROTECTED
                && method.getImplementationClass().getNonIncludedClass().isInstance(self)) ? "method" : null;
        }
        // A receiverless call counts any method found on self's class, whatever its visibility.
        if (node instanceof CallNode) return self.getMetaClass().searchMethod(((CallNode) node).name) != null ? "method" : null;
        return "expression";
    }
}
