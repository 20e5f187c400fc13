/*
 * Defines Exception, its standard subclasses and the Errno classes, together with the Ruby methods
 * of each. createExceptionClasses builds the hierarchy from a child-parent table whose rows depend
 * on the 1.9 flag. It then creates one Errno class per ERRNO row under SystemCallError, with its
 * number as an Errno constant, and attaches the static methods of the nested holder classes to
 * their subclasses. The message and backtrace live in Java fields where null means unset and reads
 * give nil, while subclass data such as name, args or status lives in hidden instance variables
 * through hidden and takeLast. SystemCallError#initialize reads ERRNO again to pick its message
 * and may switch the object's class.
 */
package org.jruby;

import java.util.Arrays;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/** An Exception: its message and backtrace. */
public class RubyException extends RubyObject {
    /**
     * Rows of name, number as a decimal string and system message, shared by the Errno class
     * setup, errnoMessage and SystemCallError#initialize.
     */
    private static final String[][] ERRNO = {
        {"ENOENT", "2", "No such file or directory"}, {"EACCES", "13", "Permission denied"}, {"EEXIST", "17", "File exists"},
        {"EISDIR", "21", "Is a directory"}, {"ENOTDIR", "20", "Not a directory"}, {"EBADF", "9", "Bad file descriptor"},
        {"EPIPE", "32", "Broken pipe"}, {"EINVAL", "22", "Invalid argument"}, {"EAGAIN", "11", "Resource temporarily unavailable"},
        {"ECHILD", "10", "No child processes"}, {"ESPIPE", "29", "Illegal seek"}
    };

    /**
     * null until set; to_s then falls back to the class name.
     */
    private IRubyObject message;
    /**
     * null until set_backtrace or prepareBacktrace stores one.
     */
    private IRubyObject backtrace;

    public RubyException(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyException newException(Ruby runtime, RubyClass klass, String message) {
        // allocate runs no initialize, so the message is set directly; a null message stays unset.
        RubyException exception = (RubyException) klass.allocate();
        exception.message = message == null ? null : runtime.newString(message);
        return exception;
    }

    /** Exception and its standard subclasses, the Errno module and its classes. */
    public static RubyClass createExceptionClasses(Ruby runtime) {
        boolean is19 = runtime.is1_9();
        RubyClass exception = runtime.defineClass("Exception", runtime.getObject(), new org.jruby.runtime.ObjectAllocator() {
            public IRubyObject allocate(Ruby runtime, RubyClass klass) {
                return new RubyException(runtime, klass);
            }
        });
        // Each parent row comes before its children, so getClass finds the parent at definition
        // time. SystemStackError's parent, and whether KeyError and EncodingError exist at all,
        // depend on the 1.9 flag.
        String[][] tree = {
            {"NoMemoryError", "Exception"}, {"ScriptError", "Exception"}, {"LoadError", "ScriptError"},
            {"NotImplementedError", "ScriptError"}, {"SyntaxError", "ScriptError"}, {"SecurityError", "Exception"},
            {"SignalException", "Exception"}, {"Interrupt", "SignalException"}, {"SystemExit", "Exception"},
            {"StandardError", "Exception"}, {"SystemStackError", is19 ? "Exception" : "StandardError"},
            {"ArgumentError", "StandardError"}, {"IOError", "StandardError"}, {"EOFError", "IOError"},
            {"IndexError", "StandardError"}, {"StopIteration", "IndexError"}, {"LocalJumpError", "StandardError"},
            {"NameError", "StandardError"}, {"NoMethodError", "NameError"}, {"RangeError", "StandardError"},
            {"FloatDomainError", "RangeError"}, {"RegexpError", "StandardError"}, {"RuntimeError", "StandardError"},
            {"SystemCallError", "StandardError"}, {"ThreadError", "StandardError"}, {"TypeError", "StandardError"},
            {"ZeroDivisionError", "StandardError"}, {is19 ? "KeyError" : null, "IndexError"}, {is19 ? "EncodingError" : null, "StandardError"}
        };
        for (String[] row : tree) {
            // Rows whose name is null (KeyError and EncodingError under 1.8) are skipped.
            if (row[0] != null) runtime.defineClass(row[0], (RubyClass) runtime.getClass(row[1]), null);
        }
        RubyModule errno = runtime.defineModule("Errno");
        RubyClass systemCallError = (RubyClass) runtime.getClass("SystemCallError");
        for (String[] row : ERRNO) {
            RubyClass klass = errno.defineClassUnder(row[0], systemCallError, null);
            // Gives, for example, Errno::ENOENT a constant Errno of 2, which errno and
            // SystemCallError#initialize read back.
            klass.setConstant("Errno", runtime.newFixnum(Integer.parseInt(row[1])));
        }
        exception.defineAnnotatedMethods(RubyException.class);
        runtime.getClass("NameError").defineAnnotatedMethods(NameErrorMethods.class);
        runtime.getClass("NoMethodError").defineAnnotatedMethods(NoMethodErrorMethods.class);
        runtime.getClass("SystemExit").defineAnnotatedMethods(SystemExitMethods.class);
        runtime.getClass("LocalJumpError").defineAnnotatedMethods(LocalJumpErrorMethods.class);
        runtime.getClass("StopIteration").defineAnnotatedMethods(StopIterationMethods.class);
        systemCallError.defineAnnotatedMethods(SystemCallErrorMethods.class);
        return exception;
    }

    /** The system message of an Errno class, by its name. */
    public static String errnoMessage(String name) {
        // errnoMessage("EPIPE") is "Broken pipe"; a name not in the table comes back unchanged.
        for (String[] row : ERRNO) if (row[0].equals(name)) return row[2];
        return name;
    }

    public IRubyObject getMessage() {
        return message == null ? runtime.getNil() : message;
    }

    public void setMessage(IRubyObject message) {
        this.message = message;
    }

    public IRubyObject getBacktrace() {
        return backtrace == null ? runtime.getNil() : backtrace;
    }

    public void setBacktrace(IRubyObject backtrace) {
        this.backtrace = backtrace;
    }

    /** Gives the exception the current backtrace when it has none yet (raising it). */
    public void prepareBacktrace(ThreadContext context) {
        // An existing backtrace is kept, so raising the exception again keeps the place where it
        // was first raised.
        if (backtrace == null || backtrace.isNil()) backtrace = context.createBacktrace(0);
    }

    /** dup and clone copy the message and backtrace too. */
    @Override
    public synchronized void copyInstanceVariablesFrom(RubyBasicObject other) {
        super.copyInstanceVariablesFrom(other);
        if (other instanceof RubyException) {
            // The copy shares the same message and backtrace objects as the original.
            message = ((RubyException) other).message;
            backtrace = ((RubyException) other).backtrace;
        }
    }

    @RubyMethodDef(name = "exception", meta = true)
    public static IRubyObject newInstance(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        // Exception.exception(*args) behaves the same as new.
        return ((RubyClass) recv).newInstance(context, args, block);
    }

    @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
    public IRubyObject initialize(IRubyObject[] args) {
        // This one-argument limit also binds the subclass initializers below, since they end here
        // after removing their own arguments.
        if (args.length > 1) throw runtime.newArgumentError(args.length, 1);
        // No argument leaves the message unset, which to_s shows as the class name.
        message = args.length == 0 ? null : args[0];
        return this;
    }

    /** This exception, or with another message a copy of it. */
    @RubyMethodDef(name = "exception")
    public IRubyObject exception(IRubyObject[] args) {
        // With no argument, or with this exception itself as the argument, self is returned
        // unchanged.
        if (args.length == 0 || args.length == 1 && args[0] == this) return this;
        // The clone keeps the backtrace and only the message is replaced; two or more arguments
        // make initialize raise ArgumentError.
        RubyException copy = (RubyException) rbClone();
        copy.initialize(args);
        return copy;
    }

    @RubyMethodDef(name = "to_s")
    public IRubyObject to_s() {
        // The message object is returned as it is; a nil or unset message gives the class name,
        // such as "RuntimeError".
        return message == null || message.isNil() ? runtime.newString(getType().getName()) : message;
    }

    @RubyMethodDef(name = "message")
    public IRubyObject message(ThreadContext context) {
        // Dispatches to to_s, so a subclass that overrides to_s changes message as well.
        return callMethod(context, "to_s");
    }

    /** #<RuntimeError: boom>, or the class name alone when the message is empty. */
    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect() {
        String text = asString().toString(), name = getType().getName();
        // RuntimeError.new("boom") gives #<RuntimeError: boom> and RuntimeError.new("") gives just
        // RuntimeError. RuntimeError.new gives #<RuntimeError: RuntimeError>, because to_s falls
        // back to the class name.
        return runtime.newString(text.isEmpty() ? name : "#<" + name + ": " + text + ">");
    }

    @RubyMethodDef(name = "backtrace")
    public IRubyObject backtrace() {
        return getBacktrace();
    }

    @RubyMethodDef(name = "set_backtrace")
    public IRubyObject set_backtrace(IRubyObject backtrace) {
        // A frozen exception refuses a new backtrace before any other check.
        checkFrozen();
        // A single String is taken as a one-line backtrace, so "a.rb:1" becomes ["a.rb:1"].
        if (backtrace instanceof RubyString) backtrace = runtime.newArray(backtrace);
        // Only nil, or an Array whose elements are all Strings, is accepted; an empty Array
        // passes.
        if (!backtrace.isNil() && !(backtrace instanceof RubyArray && ((RubyArray) backtrace).getList().stream().allMatch(line -> line instanceof RubyString))) {
            throw runtime.newTypeError("backtrace must be Array of String");
        }
        return this.backtrace = backtrace;
    }

    @RubyMethodDef(name = "==")
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        // Identity is checked first, then the exact classes must match, so an instance of a
        // subclass is never equal.
        if (other == this) return runtime.getTrue();
        if (getType() != other.getType()) return runtime.getFalse();
        RubyException exception = (RubyException) other;
        // An unset message or backtrace compares as nil, so two unraised RuntimeError.new("x") are
        // equal.
        return runtime.newBoolean(equal(context, getMessage(), exception.getMessage()) && equal(context, getBacktrace(), exception.getBacktrace()));
    }

    private static boolean equal(ThreadContext context, IRubyObject a, IRubyObject b) {
        // Identical objects skip the Ruby == call.
        return a == b || a.callMethod(context, "==", b).isTrue();
    }

    /** A hidden instance variable (named without @), nil when unset. */
    IRubyObject hidden(String name) {
        IRubyObject value = getInstanceVariable(name);
        // getInstanceVariable gives null for an unset name, which is turned into nil.
        return value == null ? runtime.getNil() : value;
    }

    /** Sets the hidden variable to the last argument when there are more than keep, returning the others. */
    IRubyObject[] takeLast(IRubyObject[] args, int keep, String name) {
        // The variable is always written, as nil when there is no extra argument, so initializing
        // again clears an earlier value. NameError.new("m", :foo) with keep 1 stores :foo as name
        // and returns ["m"].
        boolean has = args.length > keep;
        setInstanceVariable(name, has ? args[args.length - 1] : runtime.getNil());
        return has ? Arrays.copyOf(args, args.length - 1) : args;
    }

    public static class NameErrorMethods {
        @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
        public static IRubyObject initialize(RubyException self, IRubyObject[] args) {
            // Leaves at most the message for Exception#initialize.
            return self.initialize(self.takeLast(args, 1, "name"));
        }

        @RubyMethodDef(name = "name")
        public static IRubyObject name(RubyException self) {
            return self.hidden("name");
        }
    }

    public static class NoMethodErrorMethods {
        @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
        public static IRubyObject initialize(RubyException self, IRubyObject[] args) {
            // Peels off args first, then name: NoMethodError.new("m", :foo, [1]) stores args [1]
            // and name :foo, while ("m", :foo) leaves args nil and stores name :foo.
            return NameErrorMethods.initialize(self, self.takeLast(args, 2, "args"));
        }

        @RubyMethodDef(name = "args")
        public static IRubyObject args(RubyException self) {
            return self.hidden("args");
        }
    }

    /** SystemExit.new(status = 0, message): true is 0 and false 1. */
    public static class SystemExitMethods {
        @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
        public static IRubyObject initialize(RubyException self, IRubyObject[] args) {
            Ruby runtime = self.getRuntime();
            IRubyObject status = runtime.newFixnum(0);
            // Only a leading boolean or Integer counts as a status, so SystemExit.new("bye") keeps
            // status 0 and message "bye".
            if (args.length > 0 && (args[0] instanceof RubyBoolean || args[0] instanceof RubyInteger)) {
                // An Integer is stored as given; true becomes 0 and false becomes 1, so
                // SystemExit.new(false, "bye") has status 1.
                status = args[0] instanceof RubyInteger ? args[0] : runtime.newFixnum(args[0].isTrue() ? 0 : 1);
                args = Arrays.copyOfRange(args, 1, args.length);
            }
            self.setInstanceVariable("status", status);
            return self.initialize(args);
        }

        @RubyMethodDef(name = "status")
        public static IRubyObject status(RubyException self) {
            return self.hidden("status");
        }

        @RubyMethodDef(name = "success?")
        public static IRubyObject success_p(RubyException self) {
            IRubyObject status = self.hidden("status");
            // A nil status (an exception that never ran initialize) or a Fixnum 0 counts as
            // success; any other value, including a Bignum, does not.
            return self.getRuntime().newBoolean(status.isNil() || status instanceof RubyFixnum && ((RubyFixnum) status).getLongValue() == 0);
        }
    }

    public static class LocalJumpErrorMethods {
        @RubyMethodDef(name = "reason")
        public static IRubyObject reason(RubyException self) {
            // Both accessors give nil while their hidden variable is unset.
            return self.hidden("reason");
        }

        @RubyMethodDef(name = "exit_value")
        public static IRubyObject exit_value(RubyException self) {
            return self.hidden("exit_value");
        }
    }

    public static class StopIterationMethods {
        @RubyMethodDef(name = "result", compat = CompatVersion.RUBY1_9)
        public static IRubyObject result(RubyException self) {
            // Defined for 1.9 only; it is nil until a result is stored.
            return self.hidden("result");
        }
    }

    /**
     * Errno::ENOENT.new("x"): "No such file or directory - x"; errno is the class's Errno constant.
     * SystemCallError.new(message, errno) or .new(errno) becomes an instance of the Errno class of that number.
     */
    public static class SystemCallErrorMethods {
        @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
        public static IRubyObject initialize(RubyException self, IRubyObject[] args) {
            Ruby runtime = self.getRuntime();
            // Plain SystemCallError takes 1 or 2 arguments, while Errno classes and other
            // subclasses take 0 or 1.
            boolean base = self.getType() == runtime.getClass("SystemCallError");
            RubyKernel.checkArgs(runtime, args, base ? 1 : 0, base ? 2 : 1);
            // SystemCallError.new(2) is read as a nil message with errno 2.
            if (base && args.length == 1 && args[0] instanceof RubyFixnum) args = new IRubyObject[] {runtime.getNil(), args[0]};
            // The number becomes a decimal string to match the table's second column; it is null
            // when no number was given, which is always the case for subclasses.
            String errno = args.length > 1 ? String.valueOf(TypeConverter.toLong(args[1])) : null;
            // A matching row changes the object's class, so SystemCallError.new("x", 2) becomes an
            // Errno::ENOENT.
            for (String[] row : ERRNO) if (row[1].equals(errno)) self.setMetaClass((RubyClass) runtime.getClass("Errno").getConstantAt(row[0]));
            RubyClass klass = self.getType();
            // A class with an Errno constant takes its table message; otherwise
            // SystemCallError.new("x", 99) gets "Unknown error 99 - x" and stays a
            // SystemCallError.
            String text = klass.getConstantAt("Errno") != null ? errnoMessage(klass.getBaseName()) : errno != null ? "Unknown error " + errno : "unknown error";
            // A nil or missing first argument adds no suffix.
            if (args.length > 0 && !args[0].isNil()) text += " - " + args[0].convertToString();
            self.message = runtime.newString(text);
            return self;
        }

        @RubyMethodDef(name = "errno")
        public static IRubyObject errno(RubyException self) {
            IRubyObject errno = self.getType().getConstantAt("Errno");
            // Gives nil for a class without an Errno constant.
            return errno == null ? self.getRuntime().getNil() : errno;
        }
    }

    @Override
    public String toString() {
        // Java's string form follows the Ruby to_s.
        return to_s().toString();
    }
}
