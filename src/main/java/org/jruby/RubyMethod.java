/*
 * Method and UnboundMethod objects: a looked-up DynamicMethod kept together with its name, an
 * optional receiver, the module that implements it (owner) and the module the lookup is reported
 * from (origin). The static factories and unbind all go through init, which derives owner and
 * origin from the lookup start. call invokes the DynamicMethod directly on the stored receiver
 * without looking it up again. unbind and Unbound.bind convert between the two kinds while keeping
 * the same DynamicMethod. createMethodClasses defines both Ruby classes and copies four shared
 * methods from Method onto UnboundMethod.
 */
package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallBlock;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * A Method (Kernel#method): a receiver with one of its methods. Its subclass Unbound is an
 * UnboundMethod (Module#instance_method, Method#unbind), which has no receiver.
 */
public class RubyMethod extends RubyObject {
    /**
     * The receiver is null for an UnboundMethod. Origin is where the lookup started after skipping
     * singleton and inclusion links. Owner is the unwrapped module whose table held the method.
     */
    private IRubyObject receiver;
    private RubyModule origin, owner;
    private String name;
    private DynamicMethod method;

    public RubyMethod(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static class Unbound extends RubyMethod {
        public Unbound(Ruby runtime, RubyClass klass) {
            super(runtime, klass);
        }

        @RubyMethodDef(name = "bind")
        public IRubyObject bind(ThreadContext context, IRubyObject target) {
            // The nested class reads the outer class's private fields through super.
            RubyModule origin = super.origin;
            // Binding passes when the target's class is exactly origin, when origin is a module
            // under 1.9, or when the target is an instance of origin. Under 1.8 a module origin
            // also needs the instance check.
            if (origin != target.getMetaClass() && (origin.isClass() || !runtime.is1_9()) && !origin.isInstance(target)) {
                throw runtime.newTypeError(origin.isSingleton() ? "singleton method called for a different object" : "bind argument must be an instance of " + origin.getName());
            }
            // The bound Method shares the same DynamicMethod object rather than a copy.
            return newMethod(runtime, target, super.name, super.method);
        }
    }

    /** Method and UnboundMethod; arity, name, owner and inspect are shared. */
    public static void createMethodClasses(Ruby runtime) {
        RubyClass method = runtime.defineClass("Method", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        method.defineAnnotatedMethods(RubyMethod.class);
        RubyClass unbound = runtime.defineClass("UnboundMethod", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        unbound.defineAnnotatedMethods(Unbound.class);
        for (String name : new String[] {"arity", "name", "owner", "inspect"}) {
            // A dup is registered under UnboundMethod so that the implementation class set on it
            // does not touch Method's own entry.
            DynamicMethod shared = method.retrieveMethod(name).dup();
            shared.setImplementationClass(unbound);
            // The boot-time add skips the frozen check and the method_added hook.
            unbound.addMethodAtBootTimeOnly(name, shared);
        }
    }

    /** The Method for receiver.method(name), the method found for it. */
    public static RubyMethod newMethod(Ruby runtime, IRubyObject receiver, String name, DynamicMethod method) {
        // The lookup starts at the receiver's metaclass, which may be its singleton class.
        return init(new RubyMethod(runtime, (RubyClass) runtime.getClass("Method")), receiver, receiver.getMetaClass(), name, method);
    }

    /** The UnboundMethod for module.instance_method(name), the method found for it. */
    public static RubyMethod newUnboundMethod(Ruby runtime, RubyModule module, String name, DynamicMethod method) {
        return init(new Unbound(runtime, (RubyClass) runtime.getClass("UnboundMethod")), null, module, name, method);
    }

    private static RubyMethod init(RubyMethod object, IRubyObject receiver, RubyModule start, String name, DynamicMethod method) {
        object.receiver = receiver;
        object.name = name;
        object.method = method;
        // Owner is the unwrapped implementing module, so a method found through a mixin reports
        // the mixin.
        object.owner = method.getImplementationClass().getNonIncludedClass();
        while (start != object.owner && (start.isSingleton() || start.isIncluded())) start = start.getSuperClass();
        object.origin = start;
        return object;
    }

    public DynamicMethod getMethod() {
        return method;
    }

    @RubyMethodDef(name = {"call", "[]"})
    public IRubyObject call(ThreadContext context, IRubyObject[] args, Block block) {
        // The receiver's current metaclass is passed at each call, and the method is not searched
        // again.
        return method.call(context, receiver, receiver.getMetaClass(), name, args, block);
    }

    @RubyMethodDef(name = "arity")
    public IRubyObject arity() {
        return runtime.newFixnum(method.getArity());
    }

    @RubyMethodDef(name = "name")
    public IRubyObject name() {
        // The name is a Symbol under 1.9 and a String under 1.8.
        return runtime.is1_9() ? runtime.newSymbol(name) : runtime.newString(name);
    }

    @RubyMethodDef(name = "owner")
    public IRubyObject owner() {
        return owner;
    }

    @RubyMethodDef(name = "receiver")
    public IRubyObject receiver() {
        return receiver;
    }

    @RubyMethodDef(name = "unbind")
    public IRubyObject unbind() {
        // Unbinding keeps origin as the lookup start, so a later bind checks the target against
        // that class.
        return init(new Unbound(runtime, (RubyClass) runtime.getClass("UnboundMethod")), null, origin, name, method);
    }

    /** A lambda calling the method; one Array yielded to it is spread over the arguments. */
    @RubyMethodDef(name = "to_proc")
    public IRubyObject to_proc(ThreadContext context) {
        // A lambda yielded one Array gets it spread, so yielding [1, 2] calls the method with 1
        // and 2. Any other argument list is passed as is.
        Block block = CallBlock.newCallClosure(context, method.getArity(), (ctx, args, blk) ->
                call(ctx, args.length == 1 && args[0] instanceof RubyArray ? ((RubyArray) args[0]).toJavaList().toArray(new IRubyObject[0]) : args, blk));
        return RubyProc.newProc(runtime, block, Block.Type.LAMBDA);
    }

    /** #<Method: Array#reverse>, #<Method: Array(Enumerable)#map>, #<Method: File(IO).open>. */
    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect() {
        // getType gives "Method" or "UnboundMethod" as the prefix.
        StringBuilder text = new StringBuilder("#<").append(getType().getName()).append(": ");
        String sharp = "#";
        // For a singleton owner, an unbound method prints the singleton class's name. A bound one
        // prints the receiver's inspect with "." and, when the receiver is not the attached
        // object, the attached object's inspect in parentheses, as in File(IO).open.
        if (owner.isSingleton()) {
            IRubyObject attached = ((MetaClass) owner).getAttached();
            if (receiver == null) {
                text.append(owner.getName());
            } else {
                sharp = ".";
                text.append(inspectOf(receiver));
                if (receiver != attached) text.append('(').append(inspectOf(attached)).append(')');
            }
        } else {
            // Otherwise it prints the origin's name with the owner in parentheses when they
            // differ, as in Array(Enumerable)#map.
            text.append(origin.getName());
            if (origin != owner) text.append('(').append(owner.getName()).append(')');
        }
        return runtime.newString(text.append(sharp).append(name).append('>').toString());
    }

    private String inspectOf(IRubyObject value) {
        // inspect is called with the current thread's context, because the Ruby inspect method has
        // no context parameter.
        return value.callMethod(runtime.getCurrentContext(), "inspect").toString();
    }
}
