package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/** A Ruby class: a module with a superclass, an allocator and a singleton class of its own. */
public class RubyClass extends RubyModule {
    protected ObjectAllocator allocator;

    public RubyClass(Ruby runtime, RubyClass metaClass, RubyModule superClass, ObjectAllocator allocator) {
        super(runtime, metaClass);
        this.superClass = superClass;
        this.allocator = allocator;
    }

    /**
     * A new class under parent (named when name is given) with its singleton class; the allocator
     * defaults to the superclass's. The superclass's inherited hook runs when asked.
     */
    public static RubyClass newClass(Ruby runtime, RubyClass superClass, String name, ObjectAllocator allocator, RubyModule parent, boolean callInherited) {
        RubyClass klass = new RubyClass(runtime, runtime.getClassClass(), superClass, allocator != null ? allocator : superClass.getAllocator());
        klass.makeMetaClass(superClass.getMetaClass());
        if (name != null) parent.setConstant(name, klass);
        if (callInherited) superClass.callMethod(runtime.getCurrentContext(), "inherited", klass);
        return klass;
    }

    /** Gives this class its singleton class, whose superclass is superMeta. */
    public void makeMetaClass(RubyClass superMeta) {
        metaClass = new MetaClass(runtime, superMeta, this);
    }

    @Override
    public boolean isClass() {
        return true;
    }

    public ObjectAllocator getAllocator() {
        return allocator;
    }

    /** The superclass as Ruby sees it: the next real class in the chain, or null. */
    public RubyClass getSuperClassReal() {
        RubyModule step = superClass;
        while (step != null && step.isIncluded()) step = step.getSuperClass();
        return (RubyClass) step;
    }

    /** This class without singleton classes and inclusions: what Kernel#class answers. */
    public RubyClass getRealClass() {
        RubyModule step = this;
        while (step.isSingleton() || step.isIncluded()) step = step.getSuperClass();
        return (RubyClass) step;
    }

    @RubyMethodDef(name = "allocate")
    public IRubyObject allocate() {
        if (isSingleton()) throw runtime.newTypeError("can't create instance of singleton class");
        return allocator.allocate(runtime, this);
    }

    /** Class#new: allocate, then the private initialize with the arguments and block. */
    @RubyMethodDef(name = "new")
    public IRubyObject newInstance(ThreadContext context, IRubyObject[] args, Block block) {
        IRubyObject object = allocate();
        object.callMethod(context, "initialize", args, block);
        return object;
    }

    @RubyMethodDef(name = "superclass")
    public IRubyObject superclass() {
        RubyClass superClass = getSuperClassReal();
        return superClass == null ? runtime.getNil() : superClass;
    }

    @RubyMethodDef(name = "inherited", visibility = Visibility.PRIVATE)
    public IRubyObject inherited(IRubyObject subclass) {
        return runtime.getNil();
    }

    /** Class.new(superclass = Object) { body }: the body runs with the new class as self and definee. */
    @RubyMethodDef(name = "new", meta = true)
    public static IRubyObject newSubclass(ThreadContext context, IRubyObject recv, Block block) {
        return newSubclass(context, recv, context.getRuntime().getObject(), block);
    }

    @RubyMethodDef(name = "new", meta = true)
    public static IRubyObject newSubclass(ThreadContext context, IRubyObject recv, IRubyObject superClass, Block block) {
        Ruby runtime = context.getRuntime();
        if (!(superClass instanceof RubyClass)) throw runtime.newTypeError("superclass must be a Class (" + superClass.getType().getName() + " given)");
        RubyClass klass = newClass(runtime, (RubyClass) superClass, null, null, null, true);
        if (block.isGiven()) block.yieldUnder(context, new IRubyObject[] {klass}, klass, klass);
        return klass;
    }
}
