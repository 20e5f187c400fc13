/*
 * Holds one interpreter instance. newInstance runs the private constructor and then init, which
 * builds the core class hierarchy in a fixed order and sets up the top-level frame on the booting
 * thread. Afterwards it hands out per-thread ThreadContexts, interns symbols and small Fixnums,
 * and builds Ruby exceptions wrapped in RaiseException. It runs code by parsing it and
 * interpreting the tree between a pushed frame and scope that are popped again in finally.
 * tearDown ends a run by draining the at_exit blocks, and printError formats an exception that
 * escaped.
 */
package org.jruby;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.jruby.exceptions.RaiseException;
import org.jruby.lexer.SyntaxException;
import org.jruby.parser.Parser;
import org.jruby.parser.StaticScope;
import org.jruby.ast.RootNode;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.GlobalVariables;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.load.LoadService;
import org.jruby.util.ByteList;

/** One Ruby runtime: its classes, nil/true/false, symbols, globals, threads' contexts and factories. */
public final class Ruby {
    private final RubyInstanceConfig config;
    private final boolean is19;
    /**
     * True until the last step of init, so isBooting tells callers whether the core classes are
     * still being built.
     */
    private boolean booting = true;
    /**
     * Read through getMethodGeneration; invalidateMethodCaches increments it.
     */
    private volatile int methodGeneration;
    /**
     * Source for nextObjectId; starts at 0.
     */
    private final AtomicLong objectIds = new AtomicLong(0);
    /**
     * One ThreadContext per Java thread, made on first use by getCurrentContext.
     */
    private final ThreadLocal<ThreadContext> contexts = new ThreadLocal<ThreadContext>();
    /**
     * Interning table: newSymbol returns the same RubySymbol for the same name from any thread.
     */
    private final Map<String, RubySymbol> symbols = new ConcurrentHashMap<String, RubySymbol>();
    /**
     * Filled by init from RubyEncoding.createEncodings; getDefaultEncoding looks up the key UTF-8,
     * while getEncoding matches encoding names.
     */
    private Map<String, RubyEncoding> encodings;
    private final Map<String, String> boundMethods = new ConcurrentHashMap<String, String>();
    /**
     * A plain HashMap, so callers synchronize on it as getDescriptors notes.
     */
    private final Map<Integer, RubyIO.Stream> descriptors = new java.util.HashMap<Integer, RubyIO.Stream>();
    /**
     * Guarded by its own monitor in pushExitBlock and tearDown; the newest entry is at the end.
     */
    private final List<RubyProc> atExitBlocks = new ArrayList<RubyProc>();
    private final GlobalVariables globals = new GlobalVariables(this);
    private final LoadService loadService;
    /**
     * Lazily filled cache for the Fixnums -128 to 1151, one slot per value.
     */
    private final RubyFixnum[] fixnumCache = new RubyFixnum[1280];
    private Random random = new Random();
    /**
     * Null until setRandom is called; getRandomSeed reports 0 meanwhile.
     */
    private IRubyObject randomSeed;
    private volatile RubyProc traceFunction;
    /**
     * Set while the trace proc runs so that callTraceFunction ignores the calls the proc itself
     * causes.
     */
    private boolean tracing;

    /**
     * These class and object fields are set once in init and read through the getters below.
     */
    private RubyClass basicObjectClass, objectClass, moduleClass, classClass;
    private RubyModule kernelModule, comparableModule, enumerableModule;
    private RubyClass nilClass, trueClass, falseClass, numericClass, integerClass, fixnumClass, bignumClass, floatClass;
    private RubyClass stringClass, symbolClass, arrayClass, hashClass, rangeClass, procClass, exceptionClass;
    private RubyClass ioClass, fileClass, threadClass, enumeratorClass;
    private RubyClass regexpClass, matchDataClass;
    private RubyModule fileTestModule;
    private RubyNil nilObject;
    private RubyBoolean trueObject, falseObject;
    private IRubyObject topSelf;

    private Ruby(RubyInstanceConfig config) {
        this.config = config;
        // Fixed for the life of the runtime; BOTH counts as 1.9.
        this.is19 = config.getCompatVersion().is19();
        // The LoadService exists before init, so init can end by calling its init with the
        // configured load paths.
        this.loadService = new LoadService(this);
    }

    public static Ruby newInstance() {
        return newInstance(new RubyInstanceConfig());
    }

    public static Ruby newInstance(RubyInstanceConfig config) {
        Ruby runtime = new Ruby(config);
        runtime.init();
        return runtime;
    }

    private void init() {
        // Under 1.9 BasicObject is the root and Object's superclass; under 1.8 Object has no
        // superclass.
        basicObjectClass = is19 ? new RubyClass(this, null, null, RubyObject.OBJECT_ALLOCATOR) : null;
        objectClass = new RubyClass(this, null, basicObjectClass, RubyObject.OBJECT_ALLOCATOR);
        moduleClass = new RubyClass(this, null, objectClass, RubyModule.MODULE_ALLOCATOR);
        // Instances of Class are allocated as RubyClass objects with no superclass and the
        // NOT_ALLOCATABLE allocator.
        classClass = new RubyClass(this, null, moduleClass, (runtime, klass) -> new RubyClass(runtime, klass, null, ObjectAllocator.NOT_ALLOCATABLE));
        // Singleton classes are made only after Class exists, as each MetaClass is created with
        // Class as its class. Each one's superclass is the singleton class of the class's
        // superclass: #<Class:Module> under #<Class:Object>, #<Class:Class> under #<Class:Module>,
        // and #<Class:Object> under #<Class:BasicObject> in 1.9 or under Class itself in 1.8.
        if (is19) basicObjectClass.makeMetaClass(classClass);
        objectClass.makeMetaClass(is19 ? basicObjectClass.getMetaClass() : classClass);
        moduleClass.makeMetaClass(objectClass.getMetaClass());
        classClass.makeMetaClass(moduleClass.getMetaClass());
        // Binding these as Object constants is what lets getClass find them by name.
        if (is19) objectClass.setConstant("BasicObject", basicObjectClass);
        objectClass.setConstant("Object", objectClass);
        objectClass.setConstant("Module", moduleClass);
        objectClass.setConstant("Class", classClass);
        kernelModule = defineModule("Kernel");
        // Kernel is included in Object before the other classes are made, so every later class
        // reaches Kernel through Object.
        objectClass.includeModule(kernelModule);
        comparableModule = defineModule("Comparable");
        enumerableModule = defineModule("Enumerable");
        encodings = RubyEncoding.createEncodings(this);

        // The booting thread gets its context here; the top frame has main as self and Object as
        // the definition target, and private visibility makes top-level defs private.
        ThreadContext context = getCurrentContext();
        topSelf = new RubyObject(this, objectClass);
        Frame top = new Frame(topSelf, null, objectClass, Block.NULL_BLOCK, config.getScriptFileName(), 0);
        top.setVisibility(org.jruby.runtime.Visibility.PRIVATE);
        context.pushFrame(top);
        context.pushScope(DynamicScope.newModuleScope(new StaticScope(null, false), objectClass, null));

        // nil, true and false are created before the numeric and other classes, and the error info
        // starts as nil as soon as nil exists.
        nilClass = RubyNil.createNilClass(this);
        nilObject = new RubyNil(this);
        trueClass = RubyBoolean.createTrueClass(this);
        falseClass = RubyBoolean.createFalseClass(this);
        trueObject = new RubyBoolean(this, true);
        falseObject = new RubyBoolean(this, false);
        context.setErrorInfo(nilObject);
        numericClass = RubyNumeric.createNumericClass(this);
        integerClass = RubyInteger.createIntegerClass(this);
        fixnumClass = RubyFixnum.createFixnumClass(this);
        bignumClass = RubyBignum.createBignumClass(this);
        floatClass = RubyFloat.createFloatClass(this);
        exceptionClass = RubyException.createExceptionClasses(this);
        symbolClass = RubySymbol.createSymbolClass(this);
        stringClass = RubyString.createStringClass(this);
        arrayClass = RubyArray.createArrayClass(this);
        hashClass = RubyHash.createHashClass(this);
        rangeClass = RubyRange.createRangeClass(this);
        procClass = RubyProc.createProcClass(this);
        RubyBinding.createBindingClass(this);
        RubyContinuation.createContinuationClass(this);
        enumeratorClass = RubyEnumerator.createEnumeratorClass(this);
        regexpClass = RubyRegexp.createRegexpClass(this);
        matchDataClass = RubyMatchData.createMatchDataClass(this);
        // Encoding errors, Rational and Complex are defined only under 1.9.
        if (is19) {
            RubyEncoding.createEncodingErrors(this);
            RubyRational.createRationalClass(this);
            RubyComplex.createComplexClass(this);
        }
        ioClass = RubyIO.createIOClass(this);
        fileClass = RubyFile.createFileClass(this);
        fileTestModule = RubyFileTest.createFileTestModule(this);
        RubyTime.createTimeClass(this);
        threadClass = RubyThread.createThreadClass(this);
        // Annotated Java methods are bound only after all the core classes exist; under 1.9 the
        // RubyBasicObject methods go to BasicObject, under 1.8 to Object.
        kernelModule.defineAnnotatedMethods(RubyKernel.class);
        moduleClass.defineAnnotatedMethods(RubyModule.class);
        comparableModule.defineAnnotatedMethods(RubyComparable.class);
        enumerableModule.defineAnnotatedMethods(RubyEnumerable.class);
        (is19 ? basicObjectClass : objectClass).defineAnnotatedMethods(RubyBasicObject.class);
        classClass.defineAnnotatedMethods(RubyClass.class);
        // main's own methods go on top self's singleton class, not on Object.
        topSelf.getSingletonClass().defineAnnotatedMethods(RubyObject.TopSelf.class);
        RubyMethod.createMethodClasses(this);
        RubyProcessStatus.createProcessModule(this);
        // Standard globals and the load path are set after every class above; booting ends only
        // once both are in place.
        globals.defineStandardGlobals();
        loadService.init(config.getLoadPaths());
        booting = false;
    }

    public RubyInstanceConfig getInstanceConfig() {
        return config;
    }

    public boolean is1_9() {
        return is19;
    }

    public boolean isBooting() {
        return booting;
    }

    public ThreadContext getCurrentContext() {
        // Lazily creates the calling thread's context; a thread never receives another thread's
        // context.
        ThreadContext context = contexts.get();
        if (context == null) {
            context = new ThreadContext(this);
            contexts.set(context);
        }
        return context;
    }

    /** Records which Ruby name a Java method was bound to. */
    public void addBoundMethod(String javaName, String rubyName) {
        boundMethods.put(javaName, rubyName);
    }

    public int getMethodGeneration() {
        return methodGeneration;
    }

    public void invalidateMethodCaches() {
        // The increment is the whole invalidation; the volatile field makes the new value visible
        // to other threads.
        methodGeneration++;
    }

    public long nextObjectId() {
        // Ids are even and start at 4: the first call gives 1 * 2 + 2 = 4, the next 6, and so on.
        return objectIds.incrementAndGet() * 2 + 2;
    }

    /** The descriptor table: fd number to open stream (0, 1, 2 the standard streams); synchronize on it. */
    public Map<Integer, RubyIO.Stream> getDescriptors() {
        return descriptors;
    }

    public GlobalVariables getGlobalVariables() {
        return globals;
    }

    public LoadService getLoadService() {
        return loadService;
    }

    public Random getRandom() {
        return random;
    }

    public void setRandom(Random random, IRubyObject seed) {
        this.random = random;
        this.randomSeed = seed;
    }

    public IRubyObject getRandomSeed() {
        // Before any setRandom call the seed reads as Fixnum 0.
        return randomSeed == null ? newFixnum(0) : randomSeed;
    }

    /** The set_trace_func proc, or null. */
    public RubyProc getTraceFunction() {
        return traceFunction;
    }

    public void setTraceFunction(RubyProc traceFunction) {
        this.traceFunction = traceFunction;
    }

    /**
     * Calls the set_trace_func proc, if any, with event, file, line, method name (or nil), the
     * current binding and the class (or nil); events raised while it runs are not traced.
     */
    public void callTraceFunction(ThreadContext context, String event, String file, int line, String name, IRubyObject type) {
        RubyProc proc = traceFunction;
        // The field is read once into proc so a concurrent setTraceFunction cannot change it
        // mid-call; the tracing flag blocks re-entry while the proc runs.
        if (proc == null || tracing) return;
        tracing = true;
        try {
            // A null name becomes nil, a missing class is passed as false rather than nil, and a
            // singleton class is replaced by the object it is attached to.
            proc.getBlock().call(context, newString(event), newString(file), newFixnum(line), name == null ? nilObject : newSymbol(name),
                    RubyBinding.newBinding(this, org.jruby.runtime.Binding.current(context)), type == null ? falseObject : type instanceof MetaClass ? ((MetaClass) type).getAttached() : type);
        } finally {
            // Reset in finally so that a raising trace proc does not leave tracing switched off
            // for good.
            tracing = false;
        }
    }

    public IRubyObject getTopSelf() {
        return topSelf;
    }

    public RubyClass getObject() {
        return objectClass;
    }

    public RubyClass getModule() {
        return moduleClass;
    }

    public RubyClass getClassClass() {
        return classClass;
    }

    public RubyModule getKernel() {
        return kernelModule;
    }

    public RubyModule getComparable() {
        return comparableModule;
    }

    public RubyModule getEnumerable() {
        return enumerableModule;
    }

    public RubyClass getNilClass() {
        return nilClass;
    }

    public RubyClass getTrueClass() {
        return trueClass;
    }

    public RubyClass getFalseClass() {
        return falseClass;
    }

    public RubyClass getNumeric() {
        return numericClass;
    }

    public RubyClass getInteger() {
        return integerClass;
    }

    public RubyClass getFixnum() {
        return fixnumClass;
    }

    public RubyClass getBignum() {
        return bignumClass;
    }

    public RubyClass getFloat() {
        return floatClass;
    }

    public RubyClass getString() {
        return stringClass;
    }

    public RubyClass getSymbol() {
        return symbolClass;
    }

    public RubyClass getArray() {
        return arrayClass;
    }

    public RubyClass getHash() {
        return hashClass;
    }

    public RubyClass getRange() {
        return rangeClass;
    }

    public RubyClass getProc() {
        return procClass;
    }

    /** Enumerator under 1.9, Enumerable::Enumerator under 1.8. */
    public RubyClass getEnumerator() {
        return enumeratorClass;
    }

    public RubyClass getRegexp() {
        return regexpClass;
    }

    public RubyClass getMatchData() {
        return matchDataClass;
    }

    public RubyClass getException() {
        return exceptionClass;
    }

    public RubyClass getIO() {
        return ioClass;
    }

    public RubyClass getFile() {
        return fileClass;
    }

    public RubyModule getFileTest() {
        return fileTestModule;
    }

    public RubyClass getThread() {
        return threadClass;
    }

    /** A class or module constant of Object (Errno and the like are reached through getClass(...).getConstantAt). */
    public RubyModule getClass(String name) {
        // Casts the constant, so a constant that is not a module raises ClassCastException.
        return (RubyModule) objectClass.getConstantAt(name);
    }

    public RubyClass defineClass(String name, RubyClass superClass, ObjectAllocator allocator) {
        return objectClass.defineClassUnder(name, superClass, allocator);
    }

    public RubyModule defineModule(String name) {
        return objectClass.defineModuleUnder(name);
    }

    /** The encoding of that name (case-insensitive), or null. */
    public RubyEncoding getEncoding(String name) {
        // Linear scan over the table's values comparing encoding names, not map keys, ignoring
        // case.
        for (RubyEncoding encoding : encodings.values()) if (encoding.getName().equalsIgnoreCase(name)) return encoding;
        return null;
    }

    /** UTF-8, the encoding of source literals and new strings. */
    public RubyEncoding getDefaultEncoding() {
        return encodings.get("UTF-8");
    }

    public RubyNil getNil() {
        return nilObject;
    }

    public RubyBoolean getTrue() {
        return trueObject;
    }

    public RubyBoolean getFalse() {
        return falseObject;
    }

    public RubyBoolean newBoolean(boolean value) {
        return value ? trueObject : falseObject;
    }

    public RubyFixnum newFixnum(long value) {
        // Example: 5 maps to index 133, -128 to 0 and 1151 to 1279, the last slot; values outside
        // the range get a new object on each call.
        if (value >= -128 && value < 1152) {
            int index = (int) value + 128;
            RubyFixnum fixnum = fixnumCache[index];
            if (fixnum == null) fixnum = fixnumCache[index] = new RubyFixnum(this, value);
            return fixnum;
        }
        return new RubyFixnum(this, value);
    }

    /** A Fixnum when the value fits a long, else a Bignum. */
    public RubyInteger newInteger(BigInteger value) {
        return RubyBignum.normalize(this, value);
    }

    public RubyFloat newFloat(double value) {
        return new RubyFloat(this, value);
    }

    public RubyString newString(String value) {
        return RubyString.newString(this, value);
    }

    public RubyString newString(ByteList value) {
        return RubyString.newString(this, value);
    }

    public RubySymbol newSymbol(String name) {
        RubySymbol symbol = symbols.get(name);
        if (symbol == null) {
            RubySymbol made = new RubySymbol(this, name);
            // If another thread stored a symbol for the name first, putIfAbsent returns it and
            // that one is used, so the name keeps a single symbol.
            symbol = symbols.putIfAbsent(name, made);
            if (symbol == null) symbol = made;
        }
        return symbol;
    }

    public RubyArray newArray(IRubyObject... values) {
        return RubyArray.newArray(this, values);
    }

    public RubyArray newArray(List<? extends IRubyObject> values) {
        return RubyArray.newArray(this, values);
    }

    /** Registers an at_exit block; tearDown runs them newest first. */
    public void pushExitBlock(RubyProc proc) {
        synchronized (atExitBlocks) {
            atExitBlocks.add(proc);
        }
    }

    /** Runs the at_exit blocks (newest first) and flushes $stdout and $stderr. */
    public void tearDown() {
        ThreadContext context = getCurrentContext();
        RaiseException pending = null;
        while (true) {
            RubyProc proc;
            // Each block is removed under the lock but called outside it, so a block may register
            // further at_exit blocks, which this loop then runs too.
            synchronized (atExitBlocks) {
                if (atExitBlocks.isEmpty()) break;
                proc = atExitBlocks.remove(atExitBlocks.size() - 1);
            }
            try {
                proc.getBlock().call(context);
            } catch (RaiseException e) {
                // A raising block does not stop the rest; the last exception raised is rethrown
                // after the flushes.
                pending = e;
            }
        }
        for (String name : new String[] {"$stdout", "$stderr"}) {
            IRubyObject stream = globals.get(name);
            // Flush is skipped when the global lacks flush or is a RubyIO whose stream field is
            // null.
            if (stream.respondsTo("flush") && !(stream instanceof RubyIO && ((RubyIO) stream).stream == null)) stream.callMethod(context, "flush");
        }
        if (pending != null) throw pending;
    }

    /** Parses source, turning a syntax error into SyntaxError. */
    public RootNode parse(String file, byte[] source, int line, StaticScope outer, String encoding) {
        try {
            return Parser.parse(file, source, line, is19, outer, encoding);
        } catch (SyntaxException e) {
            // Under 1.8 an error in eval'd code (an outer scope was given) gets a compile error
            // line before the parser's message.
            throw newRaiseException(getClass("SyntaxError"), (outer != null && !is19 ? "compile error\n" : "") + e.getMessage());
        }
    }

    /**
     * Runs a script or loaded file at the top level: self is main, definitions go to Object, or
     * to an anonymous module when wrap is set (load with wrap). The 1.9 source encoding is UTF-8 for -e
     * and stdin (files "-e" and "-"), else US-ASCII unless a magic comment names one.
     */
    public IRubyObject runScript(String file, byte[] source, boolean wrap) {
        ThreadContext context = getCurrentContext();
        RootNode root = parse(file, source, 1, null, file.startsWith("-") ? "UTF-8" : "US-ASCII");
        // DATA is defined only for the main script when it is a real file and the parser reported
        // a data offset; the File stays open, positioned at that offset.
        if (root.dataOffset >= 0 && file.equals(config.getScriptFileName()) && new java.io.File(file).isFile()) {
            IRubyObject data = getClass("File").callMethod(context, "new", newString(file));
            data.callMethod(context, "seek", newFixnum(root.dataOffset));
            objectClass.setConstant("DATA", data);
        }
        RubyModule module = wrap ? RubyModule.newModule(this) : objectClass;
        IRubyObject self = topSelf;
        // With wrap, self is a clone of main whose singleton class includes the fresh module, so
        // defs go to the module rather than Object and still resolve from self.
        if (wrap) {
            self = topSelf.rbClone();
            self.getSingletonClass().includeModule(module);
        }
        Frame frame = new Frame(self, null, module, Block.NULL_BLOCK, file, 1);
        frame.setVisibility(org.jruby.runtime.Visibility.PRIVATE);
        context.pushFrame(frame);
        context.pushScope(DynamicScope.newModuleScope(root.scope, module, null));
        // Frame and scope are popped in finally so the context's stacks stay balanced when the
        // script raises.
        try {
            return root.interpret(this, context, self, Block.NULL_BLOCK);
        } finally {
            context.popScope();
            context.popFrame();
        }
    }

    /** Kernel#eval: runs source with the binding's self, frame and locals; locals it makes stay with the binding. */
    public IRubyObject evalWithBinding(ThreadContext context, RubyString source, org.jruby.runtime.Binding binding, String file, int line) {
        // Passing no def target makes eval create a plain child scope of the binding's scope.
        Frame frame = binding.getFrame().forBlock(false, binding.getSelf(), null, file, line);
        return eval(context, source, binding.getScope(), frame, null, file, line);
    }

    /**
     * instance_eval, module_eval and class_eval with a string: the caller's locals, with self and the def
     * target replaced and constants looked up in under first.
     */
    public IRubyObject evalUnder(ThreadContext context, Frame caller, IRubyObject self, RubyModule under, RubyString source, String file, int line) {
        Frame frame = caller.forBlock(false, self, under, file, line);
        return eval(context, source, context.getCurrentScope(), frame, under, file, line);
    }

    private IRubyObject eval(ThreadContext context, RubyString source, DynamicScope parent, Frame frame, RubyModule under, String file, int line) {
        // The parent's static scope is the parser's outer scope, so the caller's existing locals
        // resolve; the source string's own encoding name is passed on.
        RootNode root = parse(file, source.getByteList().bytes(), line, parent.getStaticScope(), source.getEncoding().getName());
        // With a def target an eval scope carrying it is created; otherwise a plain child scope.
        DynamicScope scope = under == null ? new DynamicScope(root.scope, parent) : DynamicScope.newEvalScope(root.scope, parent, under);
        context.pushFrame(frame);
        context.pushScope(scope);
        try {
            return root.interpret(this, context, frame.getSelf(), frame.getBlock());
        } finally {
            context.popScope();
            context.popFrame();
            // Runs even if the code raised: each local of the eval scope is added to the parent
            // scope if new and given its current value, so x = 1 inside eval is visible to a later
            // eval on the same binding.
            for (String name : root.scope.getVariables()) {
                parent.setValue(parent.getStaticScope().addVariable(name), scope.getValue(root.scope.exists(name), 0), 0);
            }
        }
    }

    /**
     * Prints an uncaught exception as Ruby does: position, message, class, then the backtrace (a long
     * one cut to its first and last lines, under 1.9 only for SystemStackError); a syntax error in the
     * main script prints its message alone.
     */
    public void printError(RubyException exception) {
        ThreadContext context = getCurrentContext();
        IRubyObject backtrace = exception.getBacktrace();
        List<String> lines = new ArrayList<String>();
        if (backtrace instanceof RubyArray) for (IRubyObject line : ((RubyArray) backtrace).toJavaList()) lines.add(line.toString());
        String message = exception.callMethod(context, "message").asString().toString();
        String className = exception.getType().getName();
        // The first backtrace line, when there is one, becomes the file:line: prefix.
        StringBuilder out = new StringBuilder(lines.isEmpty() ? "" : lines.get(0) + ": ");
        // An empty backtrace on a SyntaxError is what selects the message-only form.
        if (lines.isEmpty() && getClass("SyntaxError").isInstance(exception)) {
            out.append(message);
        } else if (message.isEmpty()) {
            // An empty message prints unhandled exception for a plain RuntimeError and the class
            // name otherwise.
            out.append(exception.getType() == getClass("RuntimeError") ? "unhandled exception" : className);
        } else {
            // The class goes after the first line of a multi-line message: a RuntimeError with
            // message boom, newline, more prints boom (RuntimeError) and then more on the next
            // line.
            int newline = message.indexOf('\n');
            if (newline < 0) out.append(message).append(" (").append(className).append(")");
            else out.append(message, 0, newline).append(" (").append(className).append(")").append(message.substring(newline));
        }
        out.append('\n');
        boolean abbreviate = !is19 || getClass("SystemStackError").isInstance(exception);
        for (int i = 1; i < lines.size(); i++) {
            out.append("\tfrom ").append(lines.get(i)).append('\n');
            if (abbreviate && i == 8 && lines.size() > 18) {
                out.append("\t ... ").append(lines.size() - 13).append(" levels...\n");
                i = lines.size() - 5;
            }
        }
        writeToStderr(out.toString());
    }

    /** warning: always, unless $VERBOSE is nil. */
    public void warn(String message) {
        // A nil $VERBOSE silences warnings; false and true both print, and the position comes from
        // the current context's file and line.
        if (globals.get("$VERBOSE").isNil()) return;
        ThreadContext context = getCurrentContext();
        writeToStderr(context.getFile() + ":" + context.getLine() + ": warning: " + message + "\n");
    }

    /** warning only in verbose mode ($VERBOSE true). */
    public void warning(String message) {
        // Only a true $VERBOSE passes; warn then rechecks for nil.
        if (globals.get("$VERBOSE").isTrue()) warn(message);
    }

    private void writeToStderr(String text) {
        IRubyObject stderr = globals.get("$stderr");
        // Writes through $stderr's write so a reassigned $stderr receives the text; a $stderr
        // without write falls back to the config's error stream, flushed at once.
        if (stderr.respondsTo("write")) {
            stderr.callMethod(getCurrentContext(), "write", newString(text));
        } else {
            config.getError().print(text);
            config.getError().flush();
        }
    }

    public RaiseException newRaiseException(RubyModule exceptionClass, String message) {
        return new RaiseException(RubyException.newException(this, (RubyClass) exceptionClass, message));
    }

    private RaiseException newError(String className, String message) {
        return newRaiseException(getClass(className), message);
    }

    public RaiseException newArgumentError(String message) {
        return newError("ArgumentError", message);
    }

    public RaiseException newArgumentError(int got, int expected) {
        // Example: newArgumentError(3, 2) gives wrong number of arguments (3 for 2).
        return newArgumentError("wrong number of arguments (" + got + " for " + expected + ")");
    }

    public RaiseException newTypeError(String message) {
        return newError("TypeError", message);
    }

    /** The error for changing a frozen object: TypeError under 1.8, RuntimeError under 1.9. */
    public RaiseException newFrozenError(String what) {
        return newError(is19 ? "RuntimeError" : "TypeError", "can't modify frozen " + what);
    }

    public RaiseException newNameError(String message, String name) {
        RubyException exception = RubyException.newException(this, (RubyClass) getClass("NameError"), message);
        exception.setInstanceVariable("name", newSymbol(name));
        return new RaiseException(exception);
    }

    public RaiseException newNoMethodError(String message, String name, IRubyObject[] args) {
        RubyException exception = RubyException.newException(this, (RubyClass) getClass("NoMethodError"), message);
        exception.setInstanceVariable("name", newSymbol(name));
        exception.setInstanceVariable("args", newArray(args));
        return new RaiseException(exception);
    }

    public RaiseException newIndexError(String message) {
        return newError("IndexError", message);
    }

    /** KeyError under 1.9, IndexError under 1.8. */
    public RaiseException newKeyError(String message) {
        return newError(is19 ? "KeyError" : "IndexError", message);
    }

    public RaiseException newRangeError(String message) {
        return newError("RangeError", message);
    }

    public RaiseException newRuntimeError(String message) {
        return newError("RuntimeError", message);
    }

    public RaiseException newIOError(String message) {
        return newError("IOError", message);
    }

    public RaiseException newEOFError() {
        return newError("EOFError", "end of file reached");
    }

    public RaiseException newZeroDivisionError() {
        return newError("ZeroDivisionError", "divided by 0");
    }

    public RaiseException newNotImplementedError(String message) {
        return newError("NotImplementedError", message);
    }

    public RaiseException newThreadError(String message) {
        return newError("ThreadError", message);
    }

    public RaiseException newFloatDomainError(String message) {
        return newError("FloatDomainError", message);
    }

    public RaiseException newLoadError(String message) {
        return newError("LoadError", message);
    }

    public RaiseException newRegexpError(String message) {
        return newError("RegexpError", message);
    }

    public RaiseException newLocalJumpError(String reason, IRubyObject value, String message) {
        RubyException exception = RubyException.newException(this, (RubyClass) getClass("LocalJumpError"), message);
        exception.setInstanceVariable("reason", newSymbol(reason));
        exception.setInstanceVariable("exit_value", value);
        return new RaiseException(exception);
    }

    public RaiseException newStopIteration(String message) {
        return newError("StopIteration", message);
    }

    /**
     * The status instance variable is what Main.handle reads back as the process exit status.
     */
    public RaiseException newSystemExit(int status) {
        RubyException exception = RubyException.newException(this, (RubyClass) getClass("SystemExit"), "exit");
        exception.setInstanceVariable("status", newFixnum(status));
        return new RaiseException(exception);
    }

    /** An Errno error such as newErrnoError("ENOENT", "nofile.txt"): "No such file or directory - nofile.txt". */
    public RaiseException newErrnoError(String name, String detail) {
        // The class is looked up under the Errno module; a null detail leaves the bare system
        // message without the - separator.
        RubyClass errno = (RubyClass) getClass("Errno").getConstantAt(name);
        String message = RubyException.errnoMessage(name);
        return newRaiseException(errno, detail == null ? message : message + " - " + detail);
    }
}
