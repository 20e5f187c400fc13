package org.jruby.ast;

import java.util.ArrayList;
import java.util.List;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyModule;
import org.jruby.RubyProc;
import org.jruby.exceptions.JumpException.BreakJump;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Binding;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.InterpretedBlock;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A node of the syntax tree; every node knows its 1-based source line. Empty bodies are null (nil); each
 * statement of a body is wrapped in a NewlineNode. Assignment targets (AssignableNode) have a null value
 * inside multiple assignments and parameter lists, where the value comes from outside.
 */
public abstract class Node {
    public static final Node[] EMPTY = {};
    private final int line;

    protected Node(int line) {
        this.line = line;
    }

    public int getLine() {
        return line;
    }

    /** Runs the node with self, aBlock being the block of the method it runs in. */
    public abstract IRubyObject interpret(Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock);

    /** Runs a body that may be empty (null: nil). */
    public static IRubyObject eval(Node node, Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        return node == null ? runtime.getNil() : node.interpret(runtime, context, self, aBlock);
    }

    /** Call arguments, array elements or when values, with each *splat spread. */
    static IRubyObject[] evalArgs(Node[] args, Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        if (args.length == 0) return IRubyObject.NULL_ARRAY;
        List<IRubyObject> values = new ArrayList<IRubyObject>(args.length);
        for (Node arg : args) {
            if (arg instanceof SplatNode) values.addAll(splat(runtime, ((SplatNode) arg).value.interpret(runtime, context, self, aBlock)).getList());
            else values.add(arg.interpret(runtime, context, self, aBlock));
        }
        return values.toArray(IRubyObject.NULL_ARRAY);
    }

    /** *value: an Array itself, else to_ary, else to_a (not Kernel's 1.8 one), else [value]. */
    public static RubyArray splat(Ruby runtime, IRubyObject value) {
        if (value instanceof RubyArray) return (RubyArray) value;
        IRubyObject array = value.checkArrayType();
        if (array instanceof RubyArray) return (RubyArray) array;
        DynamicMethod toA = value.getMetaClass().searchMethod("to_a");
        if (toA != null && toA.getImplementationClass() != runtime.getKernel()) {
            array = value.callMethod(runtime.getCurrentContext(), "to_a");
            if (array instanceof RubyArray) return (RubyArray) array;
            throw runtime.newTypeError("`to_a' did not return Array");
        }
        return RubyArray.newArray(runtime, value);
    }

    /** The block a call passes: its literal block, &proc, or none. */
    static Block evalBlock(Node iter, Ruby runtime, ThreadContext context, IRubyObject self, Block aBlock) {
        if (iter == null) return Block.NULL_BLOCK;
        if (iter instanceof IterNode) return new Block(new InterpretedBlock(runtime, (IterNode) iter), Binding.current(context));
        IRubyObject proc = ((BlockPassNode) iter).body.interpret(runtime, context, self, aBlock);
        if (proc.isNil()) return Block.NULL_BLOCK;
        if (!(proc instanceof RubyProc)) {
            IRubyObject converted = proc.respondsTo("to_proc") ? proc.callMethod(context, "to_proc") : runtime.getNil();
            if (!(converted instanceof RubyProc)) {
                throw runtime.newTypeError("wrong argument type " + proc.getMetaClass().getRealClass().getName() + " (expected Proc)");
            }
            proc = converted;
        }
        return ((RubyProc) proc).getBlock();
    }

    /** Leaves a call with the value of a break aimed at the literal block it was given; other jumps go on. */
    static IRubyObject breakValue(BreakJump jump, Node iter, Block block) {
        if (iter instanceof IterNode && jump.getTarget() == block.getEscape()) return jump.getValue();
        throw jump;
    }

    /** The scope of the method (or script, or class body) that the current block scopes hang from. */
    public static DynamicScope rootScope(DynamicScope scope) {
        while (scope.getParent() != null) scope = scope.getParent();
        return scope;
    }

    /** A constant's value as a bare Foo finds it, or null: lexical modules, then the ancestors (a module's end in Object). */
    static IRubyObject lookupConstant(DynamicScope scope, String name) {
        for (RubyModule module : scope.getNesting()) {
            IRubyObject value = module.getConstantAt(name);
            if (value != null) return value;
        }
        return scope.getModule().getConstantNoConstMissing(name);
    }

    /** Mod::Name: the module's own ancestors only (a module's do not end in Object), or null; warn: say so where a class reaches a top-level one. */
    static IRubyObject scopedConstant(RubyModule module, String name, boolean warn) {
        for (RubyModule m = module; m != null; m = m.getSuperClass()) {
            IRubyObject value = m.getConstantAt(name);
            if (value == null) continue;
            Ruby runtime = m.getRuntime();
            if (warn && m != module && m == runtime.getObject()) runtime.warn("toplevel constant " + name + " referenced by " + module.getName() + "::" + name);
            return value;
        }
        return null;
    }

    /** const_missing, or its NameError where Module has none yet. */
    static IRubyObject constMissing(Ruby runtime, RubyModule module, String name) {
        if (module.getMetaClass().searchMethod("const_missing") != null) {
            return module.callMethod(runtime.getCurrentContext(), "const_missing", runtime.newSymbol(name));
        }
        String full = module == runtime.getObject() ? name : module.getName() + "::" + name;
        throw runtime.newNameError("uninitialized constant " + full, name);
    }
}
