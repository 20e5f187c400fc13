/*
 * Keeps a Ruby module's state: tables of its own methods, constants, class variables and
 * autoloads, plus a superClass link that forms the ancestor chain, in which IncludedModuleWrapper
 * links stand for mixins. Method lookup walks that chain through searchMethodFrom, and each module
 * keeps a name cache that is emptied whenever the runtime's method generation changes. Changes to
 * a method table or a superclass call runtime.invalidateMethodCaches so that all caches go stale.
 * Constant lookup walks the same chain and requires an autoload file the first time its constant
 * is read. The remaining public methods are Ruby-level Module methods built on these helpers, and
 * most table changes call hooks such as method_added unless the runtime is still booting.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.jruby.anno.TypePopulator;
import org.jruby.exceptions.RaiseException;
import org.jruby.internal.runtime.methods.AttrMethod;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.internal.runtime.methods.ProcMethod;
import org.jruby.internal.runtime.methods.UndefinedMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/** A Ruby module: its method table, constants, class variables and place in the ancestor chain. */
public class RubyModule extends RubyObject {
    public static final ObjectAllocator MODULE_ALLOCATOR = new ObjectAllocator() {
        public IRubyObject allocate(Ruby runtime, RubyClass klass) {
            return new RubyModule(runtime, klass);
        }
    };

    /**
     * This sentinel records a miss in the cache, because ConcurrentHashMap cannot store null.
     */
    private static final DynamicMethod NOT_FOUND = UndefinedMethod.INSTANCE;

    /**
     * baseName is null while the module is anonymous, and the first setConstant that stores the
     * module fills it in.
     */
    protected String baseName;
    /**
     * The parent is the namespace used to build Foo::Bar names. It is null for a top-level module.
     */
    protected RubyModule parent;
    /**
     * The next link in the ancestor chain. It may be an inclusion wrapper rather than a real
     * class.
     */
    protected RubyModule superClass;
    /**
     * This table holds only the module's own definitions, including UndefinedMethod markers left
     * by undef.
     */
    private final Map<String, DynamicMethod> methods = new ConcurrentHashMap<String, DynamicMethod>();
    /**
     * The linked maps keep insertion order, which the constants and class variable listings
     * follow.
     */
    private final Map<String, IRubyObject> constants = Collections.synchronizedMap(new LinkedHashMap<String, IRubyObject>());
    private final Map<String, IRubyObject> classVariables = Collections.synchronizedMap(new LinkedHashMap<String, IRubyObject>());
    /**
     * Maps a constant name to the file that defines it. The entry is removed as soon as that file
     * is required.
     */
    private final Map<String, String> autoloads = new ConcurrentHashMap<String, String>();
    /**
     * Maps a name to the found method or NOT_FOUND, and is valid only while cacheGeneration
     * matches the runtime's generation.
     */
    private final Map<String, DynamicMethod> cache = new ConcurrentHashMap<String, DynamicMethod>();
    private int cacheGeneration;

    public RubyModule(Ruby runtime, RubyClass metaClass) {
        super(runtime, metaClass);
    }

    /** A new anonymous module. */
    public static RubyModule newModule(Ruby runtime) {
        return new RubyModule(runtime, runtime.getModule());
    }

    public boolean isModule() {
        // Subclasses override isClass, and everything that is not a class counts as a module.
        return !isClass();
    }

    public boolean isClass() {
        return false;
    }

    public boolean isSingleton() {
        return false;
    }

    public boolean isIncluded() {
        return false;
    }

    /** The module itself, or for an inclusion in a chain the module it stands for. */
    public RubyModule getNonIncludedClass() {
        return this;
    }

    public RubyModule getSuperClass() {
        return superClass;
    }

    public void setSuperClass(RubyModule superClass) {
        this.superClass = superClass;
        // A new superclass changes what every lookup through this module finds, so all caches are
        // invalidated.
        runtime.invalidateMethodCaches();
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public RubyModule getParent() {
        return parent;
    }

    /** The full name (Foo::Bar), or #<Module:0x...> / #<Class:0x...> when anonymous. */
    public String getName() {
        // The id is multiplied by 8 before printing: object id 5 gives #<Module:0x28>.
        if (baseName == null) return "#<" + getMetaClass().getRealClass().getName() + ":0x" + Long.toHexString(getObjectId() * 8) + ">";
        // Modules under Object or at top level print their bare name, and nested ones join their
        // parents' names with ::.
        if (parent == null || parent == runtime.getObject()) return baseName;
        return parent.getName() + "::" + baseName;
    }

    public Map<String, DynamicMethod> getMethods() {
        return methods;
    }

    public void defineAnnotatedMethods(Class<?> clazz) {
        TypePopulator populator;
        try {
            // The generated class name is derived from the Java name: org.jruby.RubyModule maps to
            // org.jruby.gen.org$jruby$RubyModule$Populator. If no such class exists, the default
            // populator is used, and other reflection failures become IllegalStateException.
            populator = (TypePopulator) Class.forName("org.jruby.gen." + clazz.getName().replace('.', '$') + "$Populator").getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            populator = TypePopulator.DEFAULT;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        populator.populate(this, clazz);
    }

    public void addMethodAtBootTimeOnly(String name, DynamicMethod method) {
        // This path adds the method without a frozen check or a hook, but it still invalidates
        // caches.
        getMethods().put(name, method);
        runtime.invalidateMethodCaches();
    }

    /** Puts a method into the table and calls method_added (singleton_method_added for a singleton class). */
    public void addMethod(String name, DynamicMethod method) {
        // The frozen check comes before the write, and the hook runs only after the method is in
        // the table.
        checkModuleFrozen();
        addMethodAtBootTimeOnly(name, method);
        methodHook("method_added", name);
    }

    private void methodHook(String hook, String name) {
        // No hooks run during boot, when core methods are being installed.
        if (runtime.isBooting()) return;
        ThreadContext context = runtime.getCurrentContext();
        // A singleton class reports to its attached object through singleton_method_added and its
        // relatives.
        if (isSingleton()) ((MetaClass) this).getAttached().callMethod(context, "singleton_" + hook, runtime.newSymbol(name));
        else callMethod(context, hook, runtime.newSymbol(name));
    }

    /** Copies an existing method (searched through the ancestors) under a new name. */
    public void defineAlias(String newName, String oldName) {
        // The alias stores the same DynamicMethod object that the lookup found, not a copy. A
        // missing old name raises NameError.
        addMethod(newName, findMethod(oldName));
    }

    public void undef(String name) {
        // undef requires the method to be visible through the chain. The marker it stores then
        // hides every ancestor's version, unlike removeMethod.
        if (searchMethod(name) == null) throw undefinedMethod(name);
        addMethodAtBootTimeOnly(name, UndefinedMethod.INSTANCE);
        methodHook("method_undefined", name);
    }

    public void removeMethod(String name) {
        checkModuleFrozen();
        // Only this module's own entry is removed, so an ancestor's method of the same name
        // becomes visible again.
        if (getMethods().remove(name) == null) throw runtime.newNameError("method `" + name + "' not defined in " + getName(), name);
        runtime.invalidateMethodCaches();
        methodHook("method_removed", name);
    }

    /** The method of that name in this module's own table, undefined markers included. */
    public DynamicMethod retrieveMethod(String name) {
        return getMethods().get(name);
    }

    /** The method a call on an instance finds, or null (also when it was undefined). */
    public DynamicMethod searchMethod(String name) {
        int generation = runtime.getMethodGeneration();
        // The cache is cleared lazily on the first lookup after any invalidation anywhere in the
        // runtime.
        if (cacheGeneration != generation) {
            cache.clear();
            cacheGeneration = generation;
        }
        DynamicMethod method = cache.get(name);
        if (method == null) {
            method = searchMethodFrom(this, name);
            // A miss is cached as NOT_FOUND, so repeated calls of a missing method skip the walk
            // until the next invalidation.
            cache.put(name, method == null ? NOT_FOUND : method);
        }
        return method == NOT_FOUND ? null : method;
    }

    /** Searches the chain from start on, without the cache. */
    public static DynamicMethod searchMethodFrom(RubyModule start, String name) {
        for (RubyModule module = start; module != null; module = module.getSuperClass()) {
            DynamicMethod method = module.getMethods().get(name);
            // The first table with the name decides, and an undefined marker there ends the search
            // with null.
            if (method != null) return method.isUndefined() ? null : method;
        }
        return null;
    }

    /** The element of this chain that stands for the given module (itself, or its inclusion). */
    public RubyModule findImplementer(RubyModule module) {
        for (RubyModule step = this; step != null; step = step.getSuperClass()) {
            // A chain link matches either the module itself or a wrapper that stands for it.
            if (step.getNonIncludedClass() == module || step == module) return step;
        }
        return null;
    }

    public boolean hasModuleInHierarchy(RubyModule module) {
        return findImplementer(module) != null;
    }

    /** kind_of?: the object's class chain holds this module. */
    public boolean isInstance(IRubyObject object) {
        // The object's metaclass is used, so its singleton class and anything extended into it
        // count.
        return object.getMetaClass().hasModuleInHierarchy(this);
    }

    /** Inserts the module and the modules it includes after this one, each once. */
    public void includeModule(RubyModule module) {
        checkModule(module, "Module");
        checkModuleFrozen();
        // Example: class C whose chain is C → N' → Object includes M, which includes N. toInclude
        // is [M, N]. M gets a wrapper after C, giving C → M' → N'. N is found at N', so any later
        // module would go after N'.
        RubyModule insertAt = this;
        List<RubyModule> toInclude = new ArrayList<RubyModule>();
        // The module's own chain is followed, so the modules it includes come in too, each in
        // unwrapped form.
        for (RubyModule step = module; step != null; step = step.getSuperClass()) toInclude.add(step.getNonIncludedClass());
        for (RubyModule real : toInclude) {
            RubyModule existing = findImplementer(real);
            if (existing != null) {
                // An existing link moves the insertion point past it, which keeps later mixins in
                // their order relative to it.
                if (existing != this) insertAt = existing;
                continue;
            }
            // The wrapper takes over insertAt's old superclass, and the setSuperClass below
            // splices it in and invalidates caches for each insertion.
            IncludedModuleWrapper wrapper = new IncludedModuleWrapper(runtime, insertAt.getSuperClass(), real);
            insertAt.setSuperClass(wrapper);
            insertAt = wrapper;
        }
    }

    /** The chain as Module#ancestors lists it: each module once, singleton classes left out. */
    public List<RubyModule> getAncestorList() {
        List<RubyModule> list = new ArrayList<RubyModule>();
        for (RubyModule module = this; module != null; module = module.getSuperClass()) {
            // Singleton classes are left out and wrappers are unwrapped, so the mixin module
            // itself is listed.
            if (!module.isSingleton()) list.add(module.getNonIncludedClass());
        }
        return list;
    }

    public Map<String, IRubyObject> getConstantMap() {
        return constants;
    }

    /** The module's own constant, loading an autoload first; null when absent. */
    public IRubyObject getConstantAt(String name) {
        IRubyObject value = getConstantMap().get(name);
        if (value == null) {
            // The autoload entry is removed before the require, so a lookup of the same name while
            // the file loads does not require it again. If the file does not define the constant,
            // null is returned.
            String file = getAutoloadMap().remove(name);
            if (file != null) {
                runtime.getLoadService().require(file);
                value = getConstantMap().get(name);
            }
        }
        return value;
    }

    /** Searches this module and its ancestors (and Object for a module); null when absent. */
    public IRubyObject getConstantNoConstMissing(String name) {
        for (RubyModule module = this; module != null; module = module.getSuperClass()) {
            IRubyObject value = module.getConstantAt(name);
            if (value != null) return value;
        }
        // A module's chain does not reach Object, so after its own chain it also tries Object's
        // constant.
        return isModule() ? runtime.getObject().getConstantAt(name) : null;
    }

    /** Foo::Bar: the ancestors' constant or else const_missing. */
    public IRubyObject getConstant(String name) {
        IRubyObject value = getConstantNoConstMissing(name);
        // A missing constant is passed to const_missing on this module, and whatever it returns
        // becomes the value.
        return value != null ? value : callMethod(runtime.getCurrentContext(), "const_missing", runtime.newSymbol(name));
    }

    /** Sets a constant, naming an anonymous module after it; reassigning warns as Ruby does. */
    public IRubyObject setConstant(String name, IRubyObject value) {
        checkModuleFrozen();
        // Reassignment only warns; the new value still replaces the old one.
        if (getConstantMap().containsKey(name)) runtime.warn("already initialized constant " + name);
        if (value instanceof RubyModule && ((RubyModule) value).baseName == null) {
            RubyModule module = (RubyModule) value;
            module.baseName = name;
            // A module assigned under Object gets a null parent, so its name stays bare, and a
            // module that already has a name keeps it.
            module.parent = this == runtime.getObject() ? null : this;
        }
        getConstantMap().put(name, value);
        return value;
    }

    public IRubyObject removeConstant(String name) {
        return getConstantMap().remove(name);
    }

    /** Constants an autoload will define, by name, with the file to require. */
    public Map<String, String> getAutoloadMap() {
        return autoloads;
    }

    public Map<String, IRubyObject> getClassVariables() {
        return classVariables;
    }

    /** The module of the chain that holds the class variable, or null. */
    public RubyModule getClassVarModule(String name) {
        // For the singleton class of a module, the search starts at that module, so class
        // variables used in class methods resolve to the class.
        RubyModule start = this instanceof MetaClass && ((MetaClass) this).getAttached() instanceof RubyModule ? (RubyModule) ((MetaClass) this).getAttached() : this;
        for (RubyModule module = start; module != null; module = module.getSuperClass()) {
            // The real module is returned rather than the chain link, so reads and writes go to
            // that module's own map.
            if (module.getClassVariables().containsKey(name)) return module.getNonIncludedClass();
        }
        return null;
    }

    public IRubyObject getClassVar(String name) {
        RubyModule owner = getClassVarModule(name);
        if (owner == null) throw runtime.newNameError("uninitialized class variable " + name + " in " + getName(), name);
        return owner.getClassVariables().get(name);
    }

    public IRubyObject setClassVar(String name, IRubyObject value) {
        RubyModule owner = getClassVarModule(name);
        // When no module in the chain has the variable, it is created in this module after the
        // frozen check on the module that will hold it.
        if (owner == null) owner = this;
        owner.checkModuleFrozen();
        owner.getClassVariables().put(name, value);
        return value;
    }

    public RubyModule defineModuleUnder(String name) {
        RubyModule module = newModule(runtime);
        setConstant(name, module);
        return module;
    }

    public RubyClass defineClassUnder(String name, RubyClass superClass, ObjectAllocator allocator) {
        return RubyClass.newClass(runtime, superClass, name, allocator, this, false);
    }

    // Ruby methods (bound by the Module populator)

    private void checkModuleFrozen() {
        if (isFrozen()) throw runtime.newFrozenError(isSingleton() ? "object" : isClass() ? "class" : "module");
    }

    private RaiseException undefinedMethod(String name) {
        return runtime.newNameError("undefined method `" + name + "' for " + (isClass() ? "class" : "module") + " `" + getName() + "'", name);
    }

    private RubyModule checkModule(IRubyObject module, String expected) {
        // Any module passes for "Class", whereas "Module" also rejects classes.
        if (!(module instanceof RubyModule) || expected.equals("Module") && ((RubyModule) module).isClass()) {
            throw TypeConverter.wrongType(module, expected);
        }
        return (RubyModule) module;
    }

    private String constName(IRubyObject name) {
        String text = name.asJavaString();
        // A name must begin with an ASCII capital: "Foo_1" passes and "foo" raises NameError.
        if (!text.matches("[A-Z]\\w*")) throw runtime.newNameError("wrong constant name " + text, text);
        return text;
    }

    private String cvarName(IRubyObject name) {
        String text = name.asJavaString();
        // "@@count" passes, while "@count" or "@@1x" raises NameError.
        if (!text.matches("@@[A-Za-z_]\\w*")) throw runtime.newNameError("`" + text + "' is not allowed as a class variable name", text);
        return text;
    }

    /** Names as reflection lists them: Strings under 1.8, Symbols under 1.9. */
    private RubyArray nameList(Collection<String> names, boolean symbols) {
        RubyArray list = RubyArray.newArray(runtime);
        for (String name : names) list.append(symbols ? runtime.newSymbol(name) : runtime.newString(name));
        return list;
    }

    public static RubyArray nesting(ThreadContext context, IRubyObject recv, Block block) {
        return context.getRuntime().newArray(context.getCurrentScope().getNesting());
    }

    public IRubyObject initialize(Block block) {
        // The block runs with this module as self and as the definition target.
        if (block.isGiven()) block.yieldUnder(runtime.getCurrentContext(), new IRubyObject[] {this}, this, this);
        return runtime.getNil();
    }

    public IRubyObject initialize19(ThreadContext context, Block block) {
        return initialize(block);
    }

    /** A dup or clone: copies of the methods, constants, class variables, mixins and singleton class. */
    public IRubyObject initialize_copy(IRubyObject original) {
        // Copying a module onto itself is a no-op.
        if (original == this) return this;
        checkModuleFrozen();
        if (original.getType() != getType()) throw runtime.newTypeError("initialize_copy should take same class object");
        // A class that already has a superclass cannot be initialized again.
        if (isClass() && superClass != null) throw runtime.newTypeError("already initialized class");
        if (((RubyModule) original).isSingleton()) throw runtime.newTypeError("can't copy singleton class");
        RubyModule source = (RubyModule) original;
        // The source's singleton class is copied only when this module does not yet have one of
        // its own.
        if (!getMetaClass().isSingleton() && source.getMetaClass().isSingleton()) setMetaClass(((MetaClass) source.getMetaClass()).cloneFor(this));
        for (Map.Entry<String, DynamicMethod> entry : source.getMethods().entrySet()) {
            DynamicMethod method = entry.getValue().dup();
            // Each method is duplicated and repointed at this module, except undefined markers,
            // which are copied as they are.
            if (!method.isUndefined()) method.setImplementationClass(this);
            getMethods().put(entry.getKey(), method);
        }
        if (source instanceof RubyClass) ((RubyClass) this).allocator = ((RubyClass) source).allocator;
        // These copies are shallow: constant and class variable values are shared with the source.
        getConstantMap().putAll(source.getConstantMap());
        getClassVariables().putAll(source.getClassVariables());
        getAutoloadMap().putAll(source.getAutoloadMap());
        List<RubyModule> mixins = new ArrayList<RubyModule>();
        RubyModule step = source.getSuperClass();
        // The loop collects the inclusion links directly after the source. The first non-wrapper
        // it reaches becomes this module's superclass.
        for (; step != null && step.isIncluded(); step = step.getSuperClass()) mixins.add(step.getNonIncludedClass());
        setSuperClass(step);
        // Each include goes right after this module, so the mixins are added last to first to keep
        // the source's order. Source → A' → B' → Object comes out as this → A' → B' → Object.
        for (int i = mixins.size() - 1; i >= 0; i--) includeModule(mixins.get(i));
        return this;
    }

    // Defining code

    public IRubyObject module_eval(ThreadContext context, IRubyObject[] args, Block block) {
        if (block.isGiven()) {
            // The block form takes no arguments.
            RubyKernel.checkArgs(runtime, args, 0, 0);
            return block.yieldUnder(context, new IRubyObject[] {this}, this, this);
        }
        RubyKernel.checkEvalArgs(runtime, args, context.getCurrentFrame().getName());
        // The file defaults to "(eval)" and the line to 1.
        String file = args.length > 1 ? args[1].convertToString().toString() : "(eval)";
        int line = args.length > 2 ? TypeConverter.toInt(args[2]) : 1;
        // The string is evaluated in the caller's frame, with this module as self and as the
        // definition target.
        return runtime.evalUnder(context, context.getPreviousFrame(), this, this, args[0].convertToString(), file, line);
    }

    public IRubyObject module_exec(ThreadContext context, IRubyObject[] args, Block block) {
        if (!block.isGiven()) throw RubyKernel.noBlock(runtime);
        return block.yieldUnder(context, args, this, this);
    }

    /** The visibility attr_* and define_method give: the caller's default where it is this module's body. */
    private Visibility defaultVisibility(ThreadContext context) {
        Frame frame = context.getCurrentFrame();
        // Code outside this module's own body gets public. Inside it, the frame's current default
        // applies, with module_function mode counting as private.
        if (frame.getSelf() != this) return Visibility.PUBLIC;
        return frame.getVisibility() == Visibility.MODULE_FUNCTION ? Visibility.PRIVATE : frame.getVisibility();
    }

    public IRubyObject define_method(ThreadContext context, IRubyObject name, Block block) {
        if (!block.isGiven()) throw runtime.newArgumentError("tried to create Proc object without a block");
        // The block is wrapped as a lambda proc, so arity is checked as for a lambda.
        return define_method(context, name, RubyProc.newProc(runtime, block, Block.Type.LAMBDA), block);
    }

    public IRubyObject define_method(ThreadContext context, IRubyObject name, IRubyObject body, Block block) {
        DynamicMethod method;
        if (body instanceof RubyProc) {
            method = new ProcMethod(this, Visibility.PUBLIC, ((RubyProc) body).getBlock());
        } else if (body instanceof RubyMethod) {
            RubyModule owner = (RubyModule) ((RubyMethod) body).owner();
            // A Method from a singleton class can only go back into that same singleton class. Any
            // other Method must come from this module's chain.
            if (owner.isSingleton() && owner != this) throw runtime.newTypeError("cannot bind singleton method to a different class");
            if (!hasModuleInHierarchy(owner)) throw runtime.newTypeError("bind argument must be a subclass of " + owner.getName());
            // The DynamicMethod is duplicated so that the visibility set below does not change the
            // source Method.
            method = ((RubyMethod) body).getMethod().dup();
        } else {
            throw TypeConverter.wrongType(body, "Proc/Method");
        }
        String id = name.asJavaString();
        // initialize and initialize_copy are always private outside singleton classes. Other names
        // are public under 1.9 and take the caller's default under 1.8.
        method.setVisibility(!isSingleton() && (id.equals("initialize") || id.equals("initialize_copy")) ? Visibility.PRIVATE
            : runtime.is1_9() ? Visibility.PUBLIC : defaultVisibility(context));
        addMethod(id, method);
        return body;
    }

    public RubyModule alias_method(ThreadContext context, IRubyObject newName, IRubyObject oldName) {
        defineAlias(newName.asJavaString(), oldName.asJavaString());
        return this;
    }

    public RubyModule remove_method(ThreadContext context, IRubyObject[] args) {
        for (IRubyObject name : args) removeMethod(name.asJavaString());
        return this;
    }

    public RubyModule undef_method(ThreadContext context, IRubyObject[] args) {
        for (IRubyObject name : args) {
            // The frozen check runs again for each name, before undef.
            checkModuleFrozen();
            undef(name.asJavaString());
        }
        return this;
    }

    private IRubyObject defineAttributes(ThreadContext context, IRubyObject[] names, boolean reader, boolean writer) {
        // One visibility is computed for all names in the call.
        Visibility visibility = defaultVisibility(context);
        for (IRubyObject arg : names) {
            String name = arg.asJavaString();
            // Only identifier-like names pass: "foo?" or "1x" raises NameError.
            if (!name.matches("[A-Za-z_]\\w*")) throw runtime.newNameError("invalid attribute name `" + name + "'", name);
            // Both accessors read or write the instance variable "@" plus the name, and the writer
            // is named name=.
            if (reader) addMethod(name, new AttrMethod(this, visibility, "@" + name, false));
            if (writer) addMethod(name + "=", new AttrMethod(this, visibility, "@" + name, true));
        }
        return runtime.getNil();
    }

    public IRubyObject attr_reader(ThreadContext context, IRubyObject[] args) {
        return defineAttributes(context, args, true, false);
    }

    public IRubyObject attr_writer(ThreadContext context, IRubyObject[] args) {
        return defineAttributes(context, args, false, true);
    }

    public IRubyObject attr_accessor(ThreadContext context, IRubyObject[] args) {
        return defineAttributes(context, args, true, true);
    }

    /** 1.8: attr(name, writable = false). */
    public IRubyObject attr(ThreadContext context, IRubyObject[] args) {
        RubyKernel.checkArgs(runtime, args, 1, 2);
        // 1.8 takes a single name, and a true second argument adds the writer.
        return defineAttributes(context, new IRubyObject[] {args[0]}, true, args.length > 1 && args[1].isTrue());
    }

    /** 1.9: attr(*names), or the old attr(name, writable) with a warning. */
    public IRubyObject attr19(ThreadContext context, IRubyObject[] args) {
        // Only the exact true or false object triggers the old form. Other second arguments are
        // taken as names.
        if (args.length == 2 && (args[1] == runtime.getTrue() || args[1] == runtime.getFalse())) {
            runtime.warning("optional boolean argument is obsoleted");
            return attr(context, args);
        }
        return defineAttributes(context, args, true, false);
    }

    // Visibility

    /** The method a visibility change or alias starts from; a module also looks in Object. */
    private DynamicMethod findMethod(String name) {
        DynamicMethod method = searchMethod(name);
        // A module's chain does not reach Object, so Object's methods are searched as a fallback.
        if (method == null && isModule()) method = runtime.getObject().searchMethod(name);
        if (method == null) throw undefinedMethod(name);
        return method;
    }

    /** Gives the named methods this visibility: a copy in this table (added here when inherited). */
    private void setMethodVisibility(IRubyObject[] names, Visibility visibility) {
        for (IRubyObject arg : names) {
            String name = arg.asJavaString();
            DynamicMethod method = findMethod(name);
            // A method that already has the wanted visibility is left alone, and no hook fires for
            // it.
            if (method.getVisibility() == visibility) continue;
            DynamicMethod copy = method.dup();
            copy.setVisibility(visibility);
            // When the method is this module's own entry, the copy replaces it quietly. An
            // inherited one is overridden here through addMethod, with the frozen check and
            // method_added.
            if (retrieveMethod(name) == method) addMethodAtBootTimeOnly(name, copy);
            else addMethod(name, copy);
        }
    }

    private RubyModule changeVisibility(ThreadContext context, IRubyObject[] args, Visibility visibility) {
        // With no names, the frame's default visibility changes for the definitions that follow.
        if (args.length == 0) context.getCurrentFrame().setVisibility(visibility);
        else setMethodVisibility(args, visibility);
        return this;
    }

    public RubyModule rbPublic(ThreadContext context, IRubyObject[] args) {
        return changeVisibility(context, args, Visibility.PUBLIC);
    }

    public RubyModule rbPrivate(ThreadContext context, IRubyObject[] args) {
        return changeVisibility(context, args, Visibility.PRIVATE);
    }

    public RubyModule rbProtected(ThreadContext context, IRubyObject[] args) {
        return changeVisibility(context, args, Visibility.PROTECTED);
    }

    /** A private instance method plus a public copy on the module itself, for the names or the rest of the body. */
    public RubyModule module_function(ThreadContext context, IRubyObject[] args) {
        if (isClass()) throw runtime.newTypeError("module_function must be called for modules");
        // With no names, later definitions in the body are affected, and defaultVisibility treats
        // this mode as private.
        if (args.length == 0) return changeVisibility(context, args, Visibility.MODULE_FUNCTION);
        // Named methods become private instance methods first, then each gets a public copy on the
        // singleton class, implemented there.
        setMethodVisibility(args, Visibility.PRIVATE);
        for (IRubyObject arg : args) {
            DynamicMethod copy = findMethod(arg.asJavaString()).dup();
            copy.setVisibility(Visibility.PUBLIC);
            copy.setImplementationClass(getSingletonClass());
            getSingletonClass().addMethod(arg.asJavaString(), copy);
        }
        return this;
    }

    public RubyModule private_class_method(IRubyObject[] args) {
        ((RubyModule) getSingletonClass()).setMethodVisibility(args, Visibility.PRIVATE);
        return this;
    }

    public RubyModule public_class_method(IRubyObject[] args) {
        ((RubyModule) getSingletonClass()).setMethodVisibility(args, Visibility.PUBLIC);
        return this;
    }

    private boolean isMethodDefined(IRubyObject name, Visibility... wanted) {
        DynamicMethod method = searchMethod(name.asJavaString());
        // A method counts only if lookup finds it with one of the listed visibilities, so
        // method_defined? ignores private ones.
        return method != null && Arrays.asList(wanted).contains(method.getVisibility());
    }

    public RubyBoolean method_defined_p(ThreadContext context, IRubyObject name) {
        return runtime.newBoolean(isMethodDefined(name, Visibility.PUBLIC, Visibility.PROTECTED));
    }

    public IRubyObject public_method_defined(ThreadContext context, IRubyObject name) {
        return runtime.newBoolean(isMethodDefined(name, Visibility.PUBLIC));
    }

    public IRubyObject private_method_defined(ThreadContext context, IRubyObject name) {
        return runtime.newBoolean(isMethodDefined(name, Visibility.PRIVATE));
    }

    public IRubyObject protected_method_defined(ThreadContext context, IRubyObject name) {
        return runtime.newBoolean(isMethodDefined(name, Visibility.PROTECTED));
    }

    /** Method names of this module (and its ancestors unless the flag is false), each decided by its first entry. */
    private RubyArray methodNames(IRubyObject[] args, boolean symbols, Visibility... wanted) {
        RubyKernel.checkArgs(runtime, args, 0, 1);
        // With no argument, inheritance is included.
        boolean inherit = args.length == 0 || args[0].isTrue();
        List<Visibility> visibilities = Arrays.asList(wanted);
        Set<String> seen = new HashSet<String>();
        List<String> names = new ArrayList<String>();
        for (RubyModule module = this; module != null; module = inherit ? module.getSuperClass() : null) {
            for (Map.Entry<String, DynamicMethod> entry : module.getMethods().entrySet()) {
                DynamicMethod method = entry.getValue();
                // The first entry seen for a name decides it. A private or undefined entry near
                // the start hides a public one further up: if C has private foo and its superclass
                // has public foo, foo is not listed for C.
                if (seen.add(entry.getKey()) && !method.isUndefined() && visibilities.contains(method.getVisibility())) names.add(entry.getKey());
            }
        }
        return nameList(names, symbols);
    }

    public RubyArray instance_methods(IRubyObject[] args) {
        return methodNames(args, false, Visibility.PUBLIC, Visibility.PROTECTED);
    }

    public RubyArray instance_methods19(IRubyObject[] args) {
        return methodNames(args, true, Visibility.PUBLIC, Visibility.PROTECTED);
    }

    public RubyArray public_instance_methods(IRubyObject[] args) {
        return methodNames(args, false, Visibility.PUBLIC);
    }

    public RubyArray public_instance_methods19(IRubyObject[] args) {
        return methodNames(args, true, Visibility.PUBLIC);
    }

    public RubyArray private_instance_methods(IRubyObject[] args) {
        return methodNames(args, false, Visibility.PRIVATE);
    }

    public RubyArray private_instance_methods19(IRubyObject[] args) {
        return methodNames(args, true, Visibility.PRIVATE);
    }

    public RubyArray protected_instance_methods(IRubyObject[] args) {
        return methodNames(args, false, Visibility.PROTECTED);
    }

    public RubyArray protected_instance_methods19(IRubyObject[] args) {
        return methodNames(args, true, Visibility.PROTECTED);
    }

    public IRubyObject instance_method(IRubyObject name) {
        String text = name.asJavaString();
        DynamicMethod method = searchMethod(text);
        if (method == null) throw undefinedMethod(text);
        // The UnboundMethod's lookup starts at this module, so its origin is found from here.
        return RubyMethod.newUnboundMethod(runtime, this, text, method);
    }

    // Mixins and hooks

    public RubyModule include(IRubyObject[] args) {
        for (IRubyObject module : args) checkModule(module, "Module");
        ThreadContext context = runtime.getCurrentContext();
        // Arguments are processed last to first, and each goes right after this module, so include
        // A, B gives the chain A, B.
        for (int i = args.length - 1; i >= 0; i--) {
            // append_features does the splicing, and the included hook runs after it for each
            // module.
            args[i].callMethod(context, "append_features", this);
            args[i].callMethod(context, "included", this);
        }
        return this;
    }

    public RubyModule append_features(IRubyObject target) {
        RubyModule module = checkModule(target, "Class");
        // Including M into a module that M already has in its chain, M itself included, raises
        // ArgumentError.
        if (hasModuleInHierarchy(module)) throw runtime.newArgumentError("cyclic include detected");
        module.includeModule(this);
        return this;
    }

    public IRubyObject extend_object(IRubyObject object) {
        // Extending splices the module into the object's singleton class.
        object.getSingletonClass().includeModule(this);
        return object;
    }

    private List<RubyModule> includedModuleList() {
        List<RubyModule> list = new ArrayList<RubyModule>();
        // The walk starts above this module and lists only inclusion links, not superclasses.
        for (RubyModule module = getSuperClass(); module != null; module = module.getSuperClass()) {
            if (module.isIncluded()) list.add(module.getNonIncludedClass());
        }
        return list;
    }

    public RubyArray included_modules(ThreadContext context) {
        return runtime.newArray(includedModuleList());
    }

    public IRubyObject include_p(ThreadContext context, IRubyObject module) {
        // Only mixins count, and a class as the argument raises TypeError.
        return runtime.newBoolean(includedModuleList().contains(checkModule(module, "Module")));
    }

    public RubyArray ancestors(ThreadContext context) {
        return runtime.newArray(getAncestorList());
    }

    public IRubyObject included(ThreadContext context, IRubyObject other) {
        return runtime.getNil();
    }

    public IRubyObject extended(ThreadContext context, IRubyObject other, Block block) {
        return runtime.getNil();
    }

    /**
     * These default hooks do nothing. methodHook calls them after each table change, so a Ruby
     * override sees every change.
     */
    public IRubyObject method_added(ThreadContext context, IRubyObject name) {
        return runtime.getNil();
    }

    public IRubyObject method_removed(ThreadContext context, IRubyObject name) {
        return runtime.getNil();
    }

    public IRubyObject method_undefined(ThreadContext context, IRubyObject name) {
        return runtime.getNil();
    }

    // Constants and class variables

    public IRubyObject const_get(IRubyObject name) {
        return getConstant(constName(name));
    }

    public IRubyObject const_get(ThreadContext context, IRubyObject[] args) {
        RubyKernel.checkArgs(runtime, args, 1, 2);
        // With inherit false, only this module's own table and its autoloads are consulted, and
        // then const_missing.
        if (args.length == 1 || args[1].isTrue()) return const_get(args[0]);
        String name = constName(args[0]);
        IRubyObject value = getConstantAt(name);
        return value != null ? value : callMethod(context, "const_missing", runtime.newSymbol(name));
    }

    public IRubyObject const_set(IRubyObject name, IRubyObject value) {
        return setConstant(constName(name), value);
    }

    /** Defined here (or with inherit in an ancestor, and for a module in Object), autoloads included, without loading them. */
    private boolean isConstantDefined(String name, boolean inherit) {
        for (RubyModule module = this; module != null; module = inherit ? module.getSuperClass() : null) {
            // A pending autoload counts as defined, and nothing is loaded to answer.
            if (module.getConstantMap().containsKey(name) || module.getAutoloadMap().containsKey(name)) return true;
        }
        // Modules fall back to Object only when inheritance is asked for.
        return inherit && isModule() && ((RubyModule) runtime.getObject()).isConstantDefined(name, false);
    }

    public RubyBoolean const_defined_p(ThreadContext context, IRubyObject name) {
        // 1.8 const_defined? looks only at this module's own tables.
        return runtime.newBoolean(isConstantDefined(constName(name), false));
    }

    public RubyBoolean const_defined_p19(ThreadContext context, IRubyObject[] args) {
        RubyKernel.checkArgs(runtime, args, 1, 2);
        return runtime.newBoolean(isConstantDefined(constName(args[0]), args.length == 1 || args[1].isTrue()));
    }

    /** This module's constants and, with inherit, its ancestors' up to (not including) Object's. */
    private RubyArray constantNames(boolean inherit, boolean symbols) {
        Set<String> names = new LinkedHashSet<String>();
        for (RubyModule module = this; module != null; module = inherit ? module.getSuperClass() : null) {
            // The walk stops at Object unless Object itself is being asked, so top-level constants
            // are not listed for every class.
            if (module == runtime.getObject() && this != module) break;
            names.addAll(module.getConstantMap().keySet());
            // Autoload names are listed too, and the set keeps each name once, in the order first
            // seen.
            names.addAll(module.getAutoloadMap().keySet());
        }
        return nameList(names, symbols);
    }

    public RubyArray constants(ThreadContext context) {
        return constantNames(true, false);
    }

    public RubyArray constants19(ThreadContext context, IRubyObject[] args) {
        RubyKernel.checkArgs(runtime, args, 0, 1);
        return constantNames(args.length == 0 || args[0].isTrue(), true);
    }

    public IRubyObject remove_const(ThreadContext context, IRubyObject name) {
        String text = constName(name);
        checkModuleFrozen();
        IRubyObject value = removeConstant(text);
        if (value != null) return value;
        // A constant that was only registered for autoload is dropped, and nil is returned.
        if (getAutoloadMap().remove(text) != null) return runtime.getNil();
        throw runtime.newNameError("constant " + getName() + "::" + text + " not defined", text);
    }

    public IRubyObject const_missing(ThreadContext context, IRubyObject name, Block block) {
        String text = name.asJavaString();
        // The message names the module, except for Object: Foo::Bar for a module, plain Bar at top
        // level.
        RaiseException error = runtime.newNameError("uninitialized constant " + (this == runtime.getObject() ? "" : getName() + "::") + text, text);
        error.getException().setBacktrace(context.createBacktrace(1));
        throw error;
    }

    public IRubyObject class_variable_get(IRubyObject name) {
        return getClassVar(cvarName(name));
    }

    public IRubyObject class_variable_set(IRubyObject name, IRubyObject value) {
        return setClassVar(cvarName(name), value);
    }

    public IRubyObject class_variable_defined_p(ThreadContext context, IRubyObject name) {
        return runtime.newBoolean(getClassVarModule(cvarName(name)) != null);
    }

    public IRubyObject remove_class_variable(ThreadContext context, IRubyObject name) {
        String text = cvarName(name);
        checkModuleFrozen();
        IRubyObject value = getClassVariables().remove(text);
        if (value != null) return value;
        // A variable held by an ancestor cannot be removed through this module.
        if (getClassVarModule(text) != null) throw runtime.newNameError("cannot remove " + text + " for " + getName(), text);
        throw runtime.newNameError("class variable " + text + " not defined for " + getName(), text);
    }

    /** 1.8: the class variables of this module and its ancestors, as Strings. */
    public RubyArray class_variables(ThreadContext context) {
        Set<String> names = new LinkedHashSet<String>();
        // Ancestors are included here, with each name kept once, nearest first.
        for (RubyModule module = this; module != null; module = module.getSuperClass()) names.addAll(module.getClassVariables().keySet());
        return nameList(names, false);
    }

    /** 1.9: this module's own class variables, as Symbols. */
    public RubyArray class_variables19(ThreadContext context) {
        return nameList(getClassVariables().keySet(), true);
    }

    // Identity and comparison

    public IRubyObject name() {
        // For an anonymous module, 1.8 gives "" and 1.9 gives nil.
        return runtime.newString(baseName == null ? "" : getName());
    }

    public IRubyObject name19() {
        return baseName == null ? runtime.getNil() : runtime.newString(getName());
    }

    public IRubyObject to_s() {
        return runtime.newString(getName());
    }

    public RubyFixnum hash() {
        return runtime.newFixnum(getObjectId());
    }

    public IRubyObject freeze(ThreadContext context) {
        // After freezing, every later change that calls checkModuleFrozen raises.
        setFrozen(true);
        return this;
    }

    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        return runtime.newBoolean(this == other);
    }

    public RubyBoolean op_eqq(ThreadContext context, IRubyObject other) {
        // Module#=== is the kind_of? test on its argument.
        return runtime.newBoolean(isInstance(other));
    }

    /** Whether the lower of the two (this when below) descends from the other: nil when unrelated. */
    private IRubyObject relation(IRubyObject other, boolean strict, boolean below) {
        if (!(other instanceof RubyModule)) throw runtime.newTypeError("compared with non class/module");
        // With B a subclass of A, B < A gives true, A < B gives false, B < B gives false and B <=
        // B gives true. Unrelated modules give nil.
        RubyModule low = below ? this : (RubyModule) other, high = below ? (RubyModule) other : this;
        if (low == high) return runtime.newBoolean(!strict);
        if (low.hasModuleInHierarchy(high)) return runtime.getTrue();
        return high.hasModuleInHierarchy(low) ? runtime.getFalse() : runtime.getNil();
    }

    public IRubyObject op_lt(IRubyObject other) {
        return relation(other, true, true);
    }

    public IRubyObject op_le(IRubyObject other) {
        return relation(other, false, true);
    }

    public IRubyObject op_gt(IRubyObject other) {
        return relation(other, true, false);
    }

    public IRubyObject op_ge(IRubyObject other) {
        return relation(other, false, false);
    }

    public IRubyObject op_cmp(IRubyObject other) {
        if (other == this) return runtime.newFixnum(0);
        if (!(other instanceof RubyModule)) return runtime.getNil();
        IRubyObject below = op_lt(other);
        // <=> maps "this is below" to -1 and "other is below" (op_lt false) to 1. Unrelated
        // modules give nil, as op_lt does.
        return below.isNil() ? below : runtime.newFixnum(below.isTrue() ? -1 : 1);
    }
}
