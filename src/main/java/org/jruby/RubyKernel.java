/*
 * Implements the Kernel module functions as static methods that take the thread context or
 * receiver and return Ruby values. The output methods build their whole text in a ByteList and
 * pass it to the target's write in one call. The input methods share argfGets, which keeps its
 * cursor, a stdin marker and the line count as instance variables on the ARGV array. Many methods
 * branch on runtime.is1_9(), and most ...19 variants simply delegate. Process methods build a
 * ProcessBuilder through command and options and run it through run or start, while catch and
 * throw share the context's stack of active tags.
 */
package org.jruby;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jruby.exceptions.JumpException;
import org.jruby.exceptions.MainExitException;
import org.jruby.exceptions.RaiseException;
import org.jruby.internal.runtime.methods.DynamicMethod;
import org.jruby.runtime.Binding;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallBlock;
import org.jruby.runtime.CallType;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;
import org.jruby.util.Sprintf;
import org.jruby.util.TypeConverter;

public class RubyKernel {
    /**
     * Group 1 is the sign, group 2 a radix prefix (0x, 0b, 0o, 0d, or a lone 0 or 0_ before a
     * digit), and group 3 the digits, where single underscores may separate runs. " -0x1F " splits
     * into "-", "0x" and "1F", while "1__2" fails to match. Letters are accepted in any position,
     * so BigInteger is what rejects digits that are invalid for the radix.
     */
    private static final Pattern INTEGER = Pattern.compile("\\s*([+-]?)(0[xXbBoOdD]|0_?(?=[0-9]))?([0-9a-zA-Z]+(?:_[0-9a-zA-Z]+)*)\\s*");
    /**
     * The lookahead demands a digit, possibly after a dot, so ".5" and "1_000.5e3" match but "e5"
     * and "1." do not; a fraction part needs digits after its dot.
     */
    private static final Pattern FLOAT = Pattern.compile("\\s*[+-]?(?=\\.?\\d)(\\d+(_\\d+)*)?(\\.\\d+(_\\d+)*)?([eE][+-]?\\d+(_\\d+)*)?\\s*");
    /**
     * Pairs of a one-letter test command and the method it maps to, separated by single spaces. A
     * command is found by searching for " c ", and its method name starts three characters later:
     * "f" leads to "file?". Names ending in '?' are FileTest methods, and mtime, atime and ctime
     * are File methods.
     */
    private static final String TESTS = " e exist? f file? d directory? r readable? w writable? x executable? s size? z zero? l symlink? p pipe?"
            + " S socket? c chardev? b blockdev? u setuid? g setgid? k sticky? o owned? G grpowned? R readable_real? W writable_real?"
            + " X executable_real? - identical? M mtime A atime C ctime ";
    /**
     * The index is the signal number that trap accepts as a Fixnum, with 0 meaning EXIT.
     */
    private static final String[] SIGNALS = {"EXIT", "HUP", "INT", "QUIT", "ILL", "TRAP", "ABRT", "BUS", "FPE", "KILL", "USR1", "SEGV", "USR2", "PIPE", "ALRM", "TERM"};
    /**
     * The objects whose inspect is running on this thread, compared by Java identity so that
     * Ruby-level == and hash play no part in spotting a cycle.
     */
    private static final ThreadLocal<Set<IRubyObject>> INSPECTING = ThreadLocal.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<IRubyObject, Boolean>()));

    static void checkArgs(Ruby runtime, IRubyObject[] args, int min, int max) {
        // The error names the bound that was crossed: three arguments against a maximum of 2
        // report (3, 2).
        if (args.length < min || args.length > max) throw runtime.newArgumentError(args.length, args.length < min ? min : max);
    }

    private static IRubyObject[] rest(IRubyObject[] args, int from) {
        // A start past the end yields an empty array instead of an exception.
        return Arrays.copyOfRange(args, Math.min(from, args.length), args.length);
    }

    static RaiseException noBlock(Ruby runtime) {
        return runtime.newLocalJumpError("noreason", runtime.getNil(), runtime.is1_9() ? "no block given (yield)" : "no block given");
    }

    /** Names as reflection returns them: Strings under 1.8, Symbols under 1.9. */
    private static RubyArray names(Ruby runtime, Collection<String> names) {
        RubyArray list = RubyArray.newArray(runtime);
        for (String name : names) list.append(runtime.is1_9() ? runtime.newSymbol(name) : runtime.newString(name));
        return list;
    }

    private static IRubyObject global(Ruby runtime, String name) {
        return runtime.getGlobalVariables().get(name);
    }

    private static void write(ThreadContext context, IRubyObject io, ByteList bytes) {
        // The target gets a dynamic write call, so any object with a write method can stand in as
        // $stdout or $stderr.
        io.callMethod(context, "write", context.getRuntime().newString(bytes));
    }

    // Output

    public static IRubyObject puts(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return putsTo(context, global(context.getRuntime(), "$stdout"), args);
    }

    /** puts onto io through its write: each item on its own line, arrays flattened. */
    public static IRubyObject putsTo(ThreadContext context, IRubyObject io, IRubyObject[] args) {
        ByteList out = new ByteList();
        // With no arguments, puts still writes a single newline.
        if (args.length == 0) out.append('\n');
        // Each top-level argument starts with a fresh set of the arrays being expanded.
        for (IRubyObject arg : args) putsItem(context, out, arg, Collections.newSetFromMap(new IdentityHashMap<IRubyObject, Boolean>()));
        write(context, io, out);
        return context.getRuntime().getNil();
    }

    private static void putsItem(ThreadContext context, ByteList out, IRubyObject arg, Set<IRubyObject> seen) {
        Ruby runtime = context.getRuntime();
        // Strings and nil are never expanded; other objects become arrays only if checkArrayType
        // converts them, and otherwise give nil here.
        IRubyObject array = arg instanceof RubyString || arg.isNil() ? runtime.getNil() : arg.checkArrayType();
        // A failed add means this array is already being expanded further up, so it prints as
        // "[...]". For a = [1]; a << a, puts a writes "1\n[...]\n".
        if (!array.isNil() && seen.add(array)) {
            List<IRubyObject> items = ((RubyArray) array).toJavaList();
            // An empty array still gives a blank line.
            if (items.isEmpty()) out.append('\n');
            for (IRubyObject item : items) putsItem(context, out, item, seen);
            // Removing the array after its items means the same array appearing twice side by
            // side, rather than nested, is printed in full both times.
            seen.remove(array);
            return;
        }
        // nil prints as an empty line under 1.9 and as "nil" under 1.8.
        ByteList line = !array.isNil() ? ByteList.create("[...]") : arg.isNil() ? ByteList.create(runtime.is1_9() ? "" : "nil") : arg.asString().getByteList();
        out.append(line);
        // A newline is added only when the text does not already end with one, so "a\n" is not
        // doubled, and an empty text gets one.
        if (line.length() == 0 || line.get(line.length() - 1) != '\n') out.append('\n');
    }

    public static IRubyObject print(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return printTo(context, global(context.getRuntime(), "$stdout"), args);
    }

    /** print onto io through its write: $_ without arguments, $, between items, $\ after them. */
    public static IRubyObject printTo(ThreadContext context, IRubyObject io, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        // Without arguments, print writes the last line read, $_.
        if (args.length == 0) args = new IRubyObject[] {global(runtime, "$_")};
        IRubyObject separator = global(runtime, "$,"), terminator = global(runtime, "$\\");
        ByteList out = new ByteList();
        for (int i = 0; i < args.length; i++) {
            if (i > 0 && !separator.isNil()) out.append(separator.asString().getByteList());
            // $, goes only between items, never before the first one, and nil prints as "nil"
            // under 1.8.
            out.append(args[i].isNil() && !runtime.is1_9() ? ByteList.create("nil") : args[i].asString().getByteList());
        }
        // $\ is added once, after all items.
        if (!terminator.isNil()) out.append(terminator.asString().getByteList());
        write(context, io, out);
        return runtime.getNil();
    }

    public static IRubyObject p(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        ByteList out = new ByteList();
        // Each argument's inspect result is followed by a newline, and everything is written in
        // one call.
        for (IRubyObject arg : args) out.append(arg.callMethod(context, "inspect").asString().getByteList()).append('\n');
        // Nothing is written when there are no arguments.
        if (args.length > 0) write(context, global(runtime, "$stdout"), out);
        // Under 1.8 the result is nil. Under 1.9 it is nil with no arguments, the argument itself
        // with one, and an Array of them with several.
        if (!runtime.is1_9() || args.length == 0) return runtime.getNil();
        return args.length == 1 ? args[0] : runtime.newArray(args);
    }

    public static IRubyObject printf(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        if (args.length == 0) return runtime.getNil();
        IRubyObject out = global(runtime, "$stdout");
        // A first argument that is not a String is the destination, and the format follows it:
        // printf(io, "%d", 1) writes to io.
        if (!(args[0] instanceof RubyString)) {
            out = args[0];
            args = rest(args, 1);
        }
        out.callMethod(context, "write", sprintf(context, recv, args));
        return runtime.getNil();
    }

    public static IRubyObject sprintf(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        if (args.length == 0) throw context.getRuntime().newArgumentError("too few arguments");
        return Sprintf.sprintf(context, args[0].convertToString(), rest(args, 1));
    }

    public static IRubyObject putc(ThreadContext context, IRubyObject recv, IRubyObject ch) {
        return RubyIO.putcTo(context, global(context.getRuntime(), "$stdout"), ch);
    }

    public static IRubyObject display(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 0, 1);
        (args.length == 0 ? global(runtime, "$stdout") : args[0]).callMethod(context, "write", recv);
        return runtime.getNil();
    }

    public static IRubyObject warn(ThreadContext context, IRubyObject recv, IRubyObject message) {
        Ruby runtime = context.getRuntime();
        // Only a nil $VERBOSE silences warn; false still prints.
        if (!global(runtime, "$VERBOSE").isNil()) putsTo(context, global(runtime, "$stderr"), new IRubyObject[] {message});
        return runtime.getNil();
    }

    // Input

    /**
     * Reads a line from the files named in ARGV in turn (each taken out when opened, "-" standing for
     * $stdin, its name in $FILENAME), or from $stdin when ARGV was empty at first; counts $. across them.
     */
    private static IRubyObject argfGets(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        // The reader's state lives on the ARGV array as instance variables named "current",
        // "stdin" and "lineno". Their names lack '@', so ivarNames leaves them out of
        // instance_variables and inspect.
        RubyArray argv = (RubyArray) runtime.getObject().getConstantAt("ARGV");
        IRubyObject stdin = global(runtime, "$stdin"), line;
        while (true) {
            IRubyObject in = argv.getInstanceVariable("current");
            // current is null before the first read and nil after a source ran out; the two cases
            // are handled differently below.
            if (in == null || in.isNil()) {
                // A remaining name is shifted off ARGV and recorded as $FILENAME, so ARGV shrinks
                // as files are opened.
                if (argv.size() > 0) {
                    IRubyObject name = runtime.getGlobalVariables().set("$FILENAME", argv.getList().remove(0));
                    in = name.toString().equals("-") ? stdin : runtime.getFile().callMethod(context, "open", name);
                } else if (in == null) argv.setInstanceVariable("stdin", in = stdin);
                else return in;
                // The null case happens only on the first call with an empty ARGV: reading
                // switches to $stdin for good and sets the "stdin" marker. In the nil case the
                // previous source is done and nothing is left, so the nil is returned.
                argv.setInstanceVariable("current", in);
            }
            // A line ends the search. In stdin mode a nil from $stdin is also returned as is, so
            // the end of $stdin never moves on to anything else.
            if (!(line = in.callMethod(context, "gets", args)).isNil() || argv.getInstanceVariable("stdin") != null) break;
            // Files opened here are closed at their end. A "-" entry reuses $stdin, which is left
            // open.
            if (in != stdin) in.callMethod(context, "close");
            // The cursor is set to nil, not null, so the next pass opens the next file, or returns
            // nil when ARGV is empty, instead of switching to $stdin.
            argv.setInstanceVariable("current", runtime.getNil());
        }
        IRubyObject n = argv.getInstanceVariable("lineno");
        // The count carries across files and moves only on real lines: with a two-line file a and
        // a one-line file b, b's line gets $. = 3.
        if (!line.isNil()) runtime.getGlobalVariables().set("$.", argv.setInstanceVariable("lineno", runtime.newFixnum(n == null ? 1 : ((RubyFixnum) n).getLongValue() + 1)));
        return line;
    }

    public static IRubyObject gets(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        IRubyObject line = argfGets(context, args);
        // gets also stores the line, nil included, as the frame's $_, which the 1.8 $_ functions
        // at the end read.
        context.getCurrentFrame().setLastLine(line);
        return line;
    }

    public static IRubyObject readline(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        IRubyObject line = gets(context, recv, args);
        if (line.isNil()) throw context.getRuntime().newEOFError();
        return line;
    }

    public static IRubyObject readlines(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        RubyArray lines = RubyArray.newArray(context.getRuntime());
        // readlines collects lines until nil and does not change $_.
        for (IRubyObject line; !(line = argfGets(context, args)).isNil(); ) lines.append(line);
        return lines;
    }

    public static IRubyObject getc(ThreadContext context, IRubyObject recv) {
        Ruby runtime = context.getRuntime();
        // The obsolescence warning is given only under 1.8.
        if (!runtime.is1_9()) runtime.warn("getc is obsolete; use STDIN.getc instead");
        return global(runtime, "$stdin").callMethod(context, "getc");
    }

    public static IRubyObject select(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return context.getRuntime().getIO().callMethod(context, "select", args);
    }

    // Conversions

    public static IRubyObject new_array(ThreadContext context, IRubyObject recv, IRubyObject object) {
        Ruby runtime = context.getRuntime();
        // Anything already convertible to an Array is returned as that Array.
        IRubyObject array = object.checkArrayType();
        if (!array.isNil()) return array;
        // When to_a is missing or is Kernel's own, the object is wrapped instead: Array(5) gives
        // [5].
        if (!overridden(object, "to_a")) return runtime.newArray(object);
        if (runtime.is1_9()) return TypeConverter.convertToType(object, runtime.getArray(), "to_a");
        array = object.callMethod(context, "to_a");
        // Under 1.8 a to_a that returns something other than an Array is rejected here, while
        // under 1.9 convertToType does the checking.
        if (!(array instanceof RubyArray)) throw runtime.newTypeError("`to_a' did not return Array");
        return array;
    }

    /** Whether recv has the named method from elsewhere than Kernel. */
    private static boolean overridden(IRubyObject recv, String name) {
        DynamicMethod method = recv.getMetaClass().searchMethod(name);
        // A method that is not found at all also counts as not overridden.
        return method != null && method.getImplementationClass() != recv.getRuntime().getKernel();
    }

    public static IRubyObject new_string(ThreadContext context, IRubyObject recv, IRubyObject object) {
        IRubyObject string = object.checkStringType();
        // to_str is tried first, through checkStringType, and to_s only when that yields nil.
        return string.isNil() ? TypeConverter.convertToType(object, context.getRuntime().getString(), "to_s") : string;
    }

    public static IRubyObject new_string19(ThreadContext context, IRubyObject recv, IRubyObject object) {
        return new_string(context, recv, object);
    }

    public static RubyFloat new_float(IRubyObject recv, IRubyObject object) {
        Ruby runtime = recv.getRuntime();
        if (object instanceof RubyString) {
            String text = object.toString();
            // An embedded NUL is rejected before the pattern check.
            if (text.indexOf('\0') >= 0) throw runtime.newArgumentError("string for Float contains null byte");
            if (!FLOAT.matcher(text).matches()) throw runtime.newArgumentError("invalid value for Float(): " + object.callMethod(runtime.getCurrentContext(), "inspect"));
            // Underscores are removed only after the whole string matched FLOAT, so "1_000.5"
            // gives 1000.5, while prefixed forms such as "0x1A" fail the match and raise.
            return runtime.newFloat(Double.parseDouble(text.trim().replace("_", "")));
        }
        // nil gets its own TypeError; other non-strings are converted through to_f.
        if (object.isNil()) throw runtime.newTypeError("can't convert nil into Float");
        return (RubyFloat) TypeConverter.convertToType(object, runtime.getFloat(), "to_f");
    }

    public static RubyFloat new_float19(IRubyObject recv, IRubyObject object) {
        return new_float(recv, object);
    }

    public static IRubyObject new_integer(ThreadContext context, IRubyObject recv, IRubyObject object) {
        return toInteger(context, object, 0);
    }

    public static IRubyObject new_integer19(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 1, 2);
        // One argument keeps base 0, which reads the radix from the string's prefix.
        if (args.length == 1) return toInteger(context, args[0], 0);
        IRubyObject string = args[0].checkStringType();
        int base = TypeConverter.toInt(args[1]);
        if (string.isNil()) throw runtime.newArgumentError("base specified for non string value");
        // Base 1 and bases above 36 are refused here. Other radixes outside 2..36, such as
        // negative ones, reach BigInteger, whose NumberFormatException becomes the invalid-value
        // error.
        if (base == 1 || base > 36) throw runtime.newArgumentError("invalid radix " + base);
        return toInteger(context, string, base);
    }

    /** Integer(): numbers truncated, strings parsed strictly (base 0 reads the prefix), others through to_int or to_i. */
    private static IRubyObject toInteger(ThreadContext context, IRubyObject object, int base) {
        Ruby runtime = context.getRuntime();
        if (object instanceof RubyInteger) return object;
        // Floats are truncated through their own to_i.
        if (object instanceof RubyFloat) return object.callMethod(context, "to_i");
        if (object instanceof RubyString) {
            if (object.toString().indexOf('\0') >= 0) throw runtime.newArgumentError("string contains null byte");
            Matcher m = INTEGER.matcher(object.toString());
            if (m.matches()) {
                String prefix = m.group(2) == null ? "" : m.group(2).toLowerCase(), digits = m.group(3);
                // A bare leading 0 or 0_ and 0o give octal: "017" reads as 15.
                int radix = prefix.isEmpty() || prefix.equals("0d") ? 10 : prefix.equals("0b") ? 2 : prefix.equals("0x") ? 16 : 8;
                // An explicit base that differs from the prefix's radix puts the prefix back into
                // the digits. Integer("010", 10) then parses "010" as 10, while Integer("0x1A",
                // 10) fails on the 'x'.
                if (base != 0 && base != radix) digits = prefix + digits;
                try {
                    // The sign is prepended and underscores are dropped only now, after the
                    // pattern has checked their placement.
                    return runtime.newInteger(new BigInteger(m.group(1) + digits.replace("_", ""), base == 0 ? radix : base));
                } catch (NumberFormatException e) {
                    // reported below
                }
            }
            // The error text differs between 1.8 and 1.9.
            String what = runtime.is1_9() ? "Integer(): " : "Integer: ";
            throw runtime.newArgumentError("invalid value for " + what + object.callMethod(context, "inspect"));
        }
        // Under 1.8, nil is not refused here and goes through the to_int and to_i conversions
        // below.
        if (object.isNil() && runtime.is1_9()) throw runtime.newTypeError("can't convert nil into Integer");
        // to_int is tried first; to_i is used only when checkType returns nil.
        IRubyObject integer = TypeConverter.checkType(object, runtime.getInteger(), "to_int");
        return integer.isNil() ? TypeConverter.convertToType(object, runtime.getInteger(), "to_i") : integer;
    }

    private static BigInteger bigValue(IRubyObject integer) {
        // Only Fixnum and Bignum are expected here.
        return integer instanceof RubyBignum ? ((RubyBignum) integer).getValue() : BigInteger.valueOf(((RubyFixnum) integer).getLongValue());
    }

    /** A number, or a string such as "0.75" or "1/3", as numerator and denominator. */
    private static BigInteger[] fraction(ThreadContext context, IRubyObject value) {
        if (value.isNil()) throw context.getRuntime().newTypeError("can't convert nil into Rational");
        // A Rational supplies its numerator and denominator directly.
        if (value instanceof RubyRational) return new BigInteger[] {bigValue(value.callMethod(context, "numerator")), bigValue(value.callMethod(context, "denominator"))};
        // A Float is expanded through new BigDecimal(double), which keeps its exact binary value,
        // so 0.1 does not become 1/10 but a fraction with a long power-of-ten denominator.
        String text = value instanceof RubyString ? value.toString().trim().replace("_", "")
                : value instanceof RubyFloat ? new BigDecimal(((RubyFloat) value).getDoubleValue()).toString() : bigValue(toInteger(context, value, 0)).toString();
        // Appending "/1" gives plain numbers a denominator: "0.75" splits into ["0.75", "1"], and
        // "1/3" into ["1", "3", "1"], of which only the first two are used.
        String[] parts = (text + "/1").split("/");
        try {
            BigDecimal numerator = new BigDecimal(parts[0]), denominator = new BigDecimal(parts[1]);
            // Both parts are scaled by the larger decimal scale, floored at 0, so both become
            // whole numbers: "0.75" gives 75/100 and "1.5/0.25" gives 150/25. toBigIntegerExact
            // therefore does not fail.
            int scale = Math.max(0, Math.max(numerator.scale(), denominator.scale()));
            return new BigInteger[] {numerator.movePointRight(scale).toBigIntegerExact(), denominator.movePointRight(scale).toBigIntegerExact()};
        } catch (NumberFormatException e) {
            // An unparsable part, such as an empty string or "/3", becomes an ArgumentError.
            throw context.getRuntime().newArgumentError("invalid value for convert(): " + value.callMethod(context, "inspect"));
        }
    }

    public static IRubyObject new_rational(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 1, 2);
        BigInteger[] a = fraction(context, args[0]), b = args.length == 1 ? new BigInteger[] {BigInteger.ONE, BigInteger.ONE} : fraction(context, args[1]);
        // Dividing a0/a1 by b0/b1 cross-multiplies: Rational("1/3", "0.5") passes 1*10 over 3*5,
        // that is 10/15, on to newRational.
        return RubyRational.newRational(runtime, runtime.newInteger(a[0].multiply(b[1])), runtime.newInteger(a[1].multiply(b[0])));
    }

    public static IRubyObject new_complex(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 1, 2);
        // A single String is parsed by its own to_c.
        if (args.length == 1 && args[0] instanceof RubyString) return args[0].callMethod(context, "to_c");
        // Otherwise every part must be Numeric, and the imaginary part defaults to 0.
        for (IRubyObject part : args) if (!(part instanceof RubyNumeric)) throw TypeConverter.typeError(part, "Complex");
        return RubyComplex.newComplex(runtime, args[0], args.length > 1 ? args[1] : runtime.newFixnum(0));
    }

    // Raising and control

    public static IRubyObject raise(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 0, 3);
        IRubyObject exception = context.getErrorInfo();
        // With no arguments, a RuntimeError "unhandled exception" is made only when $! is nil, and
        // otherwise $! is raised again. With a single String, a RuntimeError carries that message.
        if (args.length == 0 ? exception.isNil() : args.length == 1 && args[0] instanceof RubyString) {
            exception = runtime.newRuntimeError(args.length == 0 ? "unhandled exception" : args[0].toString()).getException();
        } else if (args.length > 0) {
            if (!args[0].respondsTo("exception")) throw runtime.newTypeError("exception class/object expected");
            // Any object answering exception works: a class or an exception, called with the
            // optional message.
            exception = args[0].callMethod(context, "exception", args.length > 1 ? new IRubyObject[] {args[1]} : IRubyObject.NULL_ARRAY);
            if (!(exception instanceof RubyException)) throw runtime.newTypeError("exception object expected");
            // A third argument replaces the backtrace.
            if (args.length == 3) exception.callMethod(context, "set_backtrace", args[2]);
        }
        // $! is set before the trace function runs, so the hook sees the exception about to be
        // thrown.
        context.setErrorInfo(exception);
        runtime.callTraceFunction(context, "raise", context.getFile(), context.getLine(), context.getCurrentFrame().getName(), context.getFrameKlazz());
        throw new RaiseException((RubyException) exception);
    }

    public static IRubyObject rbCatch(ThreadContext context, IRubyObject recv, IRubyObject tag, Block block) {
        if (!block.isGiven()) throw noBlock(context.getRuntime());
        tag = catchTag(context.getRuntime(), tag);
        // The tag is pushed before the block runs so that throw can find it through isCatchActive,
        // and the finally pops it on every exit path.
        context.pushCatch(tag);
        try {
            return block.yield(context, tag);
        } catch (JumpException.ThrowJump jump) {
            // The target is compared by Java identity. A throw for an outer tag passes through to
            // the catch that owns it.
            if (jump.getTarget() != tag) throw jump;
            return jump.getValue();
        } finally {
            context.popCatch();
        }
    }

    /** 1.8 tags are symbols (a String is interned); 1.9 tags match by identity. */
    private static IRubyObject catchTag(Ruby runtime, IRubyObject tag) {
        return runtime.is1_9() ? tag : runtime.newSymbol(tag.asJavaString());
    }

    public static IRubyObject rbCatch19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 0, 1);
        // Without an argument, a fresh plain Object serves as a tag that only this block, which
        // receives it, can name.
        return rbCatch(context, recv, args.length == 0 ? new RubyObject(runtime, runtime.getObject()) : args[0], block);
    }

    public static IRubyObject rbThrow(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 1, 2);
        IRubyObject tag = catchTag(runtime, args[0]);
        // An unmatched throw fails at the throw site: ArgumentError under 1.9, and NameError under
        // 1.8.
        if (!context.isCatchActive(tag)) {
            if (runtime.is1_9()) throw runtime.newArgumentError("uncaught throw " + tag.callMethod(context, "inspect"));
            throw runtime.newNameError("uncaught throw `" + tag.asJavaString() + "'", tag.asJavaString());
        }
        // The value defaults to nil.
        throw new JumpException.ThrowJump(tag, args.length > 1 ? args[1] : runtime.getNil());
    }

    public static IRubyObject rbThrow19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        return rbThrow(context, recv, args, block);
    }

    public static IRubyObject loop(ThreadContext context, IRubyObject recv, Block block) {
        Ruby runtime = context.getRuntime();
        if (!block.isGiven()) {
            if (runtime.is1_9()) return RubyEnumerator.enumeratorize(runtime, recv, "loop");
            throw noBlock(runtime);
        }
        IRubyObject errorInfo = context.getErrorInfo();
        try {
            while (true) {
                block.yieldSpecific(context);
                // Pending thread events are checked between iterations.
                context.pollThreadEvents();
            }
        } catch (RaiseException e) {
            // Only StopIteration ends the loop quietly, and the value of $! from before the loop
            // is restored so the StopIteration does not linger in it. Other exceptions propagate.
            if (!runtime.getClass("StopIteration").isInstance(e.getException())) throw e;
            context.setErrorInfo(errorInfo);
            return runtime.getNil();
        }
    }

    private static int exitStatus(Ruby runtime, IRubyObject[] args, int status) {
        checkArgs(runtime, args, 0, 1);
        if (args.length == 0) return status;
        // true maps to 0 and false to 1; without an argument the caller's default applies, 0 for
        // exit and 1 for exit!.
        return args[0] == runtime.getTrue() ? 0 : args[0] == runtime.getFalse() ? 1 : TypeConverter.toInt(args[0]);
    }

    public static IRubyObject exit(IRubyObject recv, IRubyObject[] args) {
        // exit raises a Ruby SystemExit, while exit! throws a MainExitException with the status
        // directly.
        throw recv.getRuntime().newSystemExit(exitStatus(recv.getRuntime(), args, 0));
    }

    public static IRubyObject exit_bang(IRubyObject recv, IRubyObject[] args) {
        throw new MainExitException(exitStatus(recv.getRuntime(), args, 1));
    }

    public static IRubyObject abort(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 0, 1);
        RaiseException exit = runtime.newSystemExit(1);
        if (args.length == 1) {
            // The message is printed to $stderr and also stored on the SystemExit.
            RubyString message = args[0].convertToString();
            putsTo(context, global(runtime, "$stderr"), new IRubyObject[] {message});
            exit.getException().setMessage(message);
        } else if (context.getErrorInfo() instanceof RubyException) {
            // Without a message, a pending $! exception is printed instead, and the exit status is
            // 1 either way.
            runtime.printError((RubyException) context.getErrorInfo());
        }
        throw exit;
    }

    public static IRubyObject at_exit(ThreadContext context, IRubyObject recv, Block block) {
        Ruby runtime = context.getRuntime();
        if (!block.isGiven()) throw runtime.newArgumentError("called without a block");
        RubyProc proc = RubyProc.newProc(runtime, block, Block.Type.PROC);
        // The block becomes a Proc pushed onto the runtime's exit blocks, and that Proc is
        // returned.
        runtime.pushExitBlock(proc);
        return proc;
    }

    public static IRubyObject callcc(ThreadContext context, IRubyObject recv, Block block) {
        if (!block.isGiven()) throw noBlock(context.getRuntime());
        return RubyContinuation.callcc(context, block);
    }

    // Code and scopes

    private static RubyProc newProc(ThreadContext context, Block block, Block.Type type) {
        Ruby runtime = context.getRuntime();
        // A call without a block falls back to the block of the calling frame, so proc inside a
        // method called with a block captures that block.
        if (!block.isGiven()) block = context.getCurrentFrame().getBlock();
        if (!block.isGiven()) throw runtime.newArgumentError("tried to create Proc object without a block");
        // Under 1.9 an existing Proc for the block is reused, so the same object comes back. In
        // 1.8, proc and lambda both make LAMBDA procs, and only proc_1_9 makes a PROC.
        return runtime.is1_9() && block.getProcObject() != null ? block.getProcObject() : RubyProc.newProc(runtime, block, type);
    }

    public static RubyProc proc(ThreadContext context, IRubyObject recv, Block block) {
        return newProc(context, block, Block.Type.LAMBDA);
    }

    public static RubyProc proc_1_9(ThreadContext context, IRubyObject recv, Block block) {
        return newProc(context, block, Block.Type.PROC);
    }

    public static RubyProc lambda(ThreadContext context, IRubyObject recv, Block block) {
        return newProc(context, block, Block.Type.LAMBDA);
    }

    public static RubyBoolean block_given_p(ThreadContext context, IRubyObject recv) {
        return context.getRuntime().newBoolean(context.getCurrentFrame().getBlock().isGiven());
    }

    public static RubyBinding binding(ThreadContext context, IRubyObject recv, Block block) {
        return RubyBinding.newBinding(context.getRuntime(), Binding.current(context));
    }

    public static RubyBinding binding19(ThreadContext context, IRubyObject recv, Block block) {
        return binding(context, recv, block);
    }

    public static IRubyObject eval(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 1, 4);
        IRubyObject scope = args.length > 1 ? args[1] : runtime.getNil();
        // nil uses the current binding, a Binding its eval binding, and a Proc its block's
        // binding; anything else leaves null and raises a TypeError.
        Binding binding = scope.isNil() ? binding(context, recv, block).getEvalBinding() : scope instanceof RubyBinding ? ((RubyBinding) scope).getEvalBinding()
                : scope instanceof RubyProc ? ((RubyProc) scope).getBlock().getBinding() : null;
        if (binding == null) throw TypeConverter.wrongType(scope, "Proc/Binding");
        // The file defaults to "(eval)" and the line to 1.
        String file = args.length > 2 ? args[2].convertToString().toString() : "(eval)";
        return runtime.evalWithBinding(context, args[0].convertToString(), binding, file, args.length > 3 ? TypeConverter.toInt(args[3]) : 1);
    }

    /** 1.9: code run in a given Binding without a file is placed at the binding's file and line. */
    public static IRubyObject eval19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        if (args.length == 2 && args[1] instanceof RubyBinding) {
            Binding binding = ((RubyBinding) args[1]).getBinding();
            // Only the exact form (code, binding) is filled in; calls that pass a file keep it.
            args = new IRubyObject[] {args[0], args[1], context.getRuntime().newString(binding.getFile()), context.getRuntime().newFixnum(binding.getLine())};
        }
        return eval(context, recv, args, block);
    }

    public static RubyArray local_variables(ThreadContext context, IRubyObject recv) {
        return names(context.getRuntime(), context.getCurrentScope().getAllNamesInScope());
    }

    public static RubyArray local_variables19(ThreadContext context, IRubyObject recv) {
        return local_variables(context, recv);
    }

    public static RubyArray global_variables(ThreadContext context, IRubyObject recv) {
        return names(context.getRuntime(), context.getRuntime().getGlobalVariables().getNames());
    }

    public static RubyArray global_variables19(ThreadContext context, IRubyObject recv) {
        return global_variables(context, recv);
    }

    public static IRubyObject __method__(ThreadContext context, IRubyObject recv) {
        String name = context.getCurrentFrame().getName();
        return name == null ? context.getRuntime().getNil() : context.getRuntime().newSymbol(name);
    }

    public static IRubyObject caller(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 0, 1);
        // The level counts frames to skip and defaults to 1.
        int level = args.length == 0 ? 1 : TypeConverter.toInt(args[0]);
        if (level < 0) throw runtime.newArgumentError("negative level (" + level + ")");
        RubyArray trace = context.createBacktrace(0);
        // With three frames, caller(3) gives an empty array and caller(4) gives nil.
        return level > trace.size() ? runtime.getNil() : RubyArray.newArray(runtime, trace.getList().subList(level, trace.size()));
    }

    public static IRubyObject set_trace_func(ThreadContext context, IRubyObject recv, IRubyObject proc, Block block) {
        Ruby runtime = context.getRuntime();
        if (!proc.isNil() && !(proc instanceof RubyProc)) throw runtime.newTypeError("trace_func needs to be Proc");
        // nil clears the trace function.
        runtime.setTraceFunction(proc.isNil() ? null : (RubyProc) proc);
        return proc;
    }

    public static IRubyObject trace_var(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 1, 2);
        IRubyObject command = args.length > 1 ? args[1] : newProc(context, block, Block.Type.PROC);
        if (command instanceof RubyString) {
            // A String command is wrapped in a Proc that evaluates that string through eval with
            // the context current when the trace fires.
            command = RubyProc.newProc(runtime, CallBlock.newCallClosure(context, -1, (ctx, values, blk) -> eval(ctx, recv, rest(args, 1), Block.NULL_BLOCK)), Block.Type.PROC);
        }
        runtime.getGlobalVariables().addTrace(args[0].asJavaString(), command);
        return runtime.getNil();
    }

    public static IRubyObject untrace_var(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 1, 2);
        String name = args[0].asJavaString();
        // Naming an undefined global is a NameError even when no trace exists.
        if (!runtime.getGlobalVariables().getNames().contains(name)) throw runtime.newNameError("undefined global variable " + name, name);
        List<IRubyObject> removed = runtime.getGlobalVariables().removeTraces(name, args.length > 1 ? args[1] : null);
        // With only a name, every removed command is returned. With a command, the result is
        // [command] if it was found and removed, and nil otherwise.
        if (args.length == 1) return runtime.newArray(removed);
        return removed.isEmpty() ? runtime.getNil() : runtime.newArray(args[1]);
    }

    // Loading

    public static IRubyObject require(IRubyObject recv, IRubyObject name, Block block) {
        Ruby runtime = recv.getRuntime();
        // The result is whatever the load service reports, false included.
        return runtime.newBoolean(runtime.getLoadService().require(name.convertToString().toString()));
    }

    public static IRubyObject require19(ThreadContext context, IRubyObject recv, IRubyObject name, Block block) {
        return require(recv, name, block);
    }

    public static IRubyObject load(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        checkArgs(runtime, args, 1, 2);
        // The second argument is only tested for truth, as the wrap flag; the method returns true
        // unless loading raises.
        runtime.getLoadService().load(args[0].convertToString().toString(), args.length > 1 && args[1].isTrue());
        return runtime.getTrue();
    }

    public static IRubyObject load19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        return load(recv, args, block);
    }

    private static RubyModule autoloadModule(Ruby runtime) {
        RubyModule module = runtime.getCurrentContext().getCurrentScope().getModule();
        // Outside any module scope, autoloads go to Object.
        return module == null ? runtime.getObject() : module;
    }

    public static IRubyObject autoload(IRubyObject recv, IRubyObject symbol, IRubyObject file) {
        Ruby runtime = recv.getRuntime();
        String name = symbol.asJavaString(), path = file.convertToString().toString();
        // The name must look like a constant: "Foo_1" passes, "foo" is a NameError.
        if (!name.matches("[A-Z]\\w*")) throw runtime.newNameError("autoload must be constant name: " + name, name);
        if (path.isEmpty()) throw runtime.newArgumentError("empty file name");
        RubyModule module = autoloadModule(runtime);
        // An already defined constant leaves the autoload map unchanged, without an error.
        if (!module.getConstantMap().containsKey(name)) module.getAutoloadMap().put(name, path);
        return runtime.getNil();
    }

    public static IRubyObject autoload_p(ThreadContext context, IRubyObject recv, IRubyObject symbol) {
        String path = autoloadModule(context.getRuntime()).getAutoloadMap().get(symbol.asJavaString());
        return path == null ? context.getRuntime().getNil() : context.getRuntime().newString(path);
    }

    // Processes, signals, time

    /** A command string runs through /bin/sh -c only with these, or led by a shell word or an assignment; else its words run directly. */
    private static final Pattern SHELL = Pattern.compile("[*?{}\\[\\]<>()~&|\\\\$;'`\"\n]|^\\s*(\\S*=|(!|\\.|:|break|case|continue|do|done|elif|else|esac|eval|exec|exit|export|fi|for|if|in|readonly|return|set|shift|then|times|trap|unset|until|while)(\\s|$))");

    /** The command of system, spawn, exec and `: one string by the rule of SHELL, several words directly; 1.9 takes an env hash first. */
    static ProcessBuilder command(Ruby runtime, IRubyObject[] args) {
        // start and end bound the arguments that form the command, after a leading environment
        // hash and a trailing options hash are set aside.
        int start = 0, end = args.length;
        ProcessBuilder builder = new ProcessBuilder();
        if (runtime.is1_9() && end > 0 && args[0] instanceof RubyHash) {
            for (Map.Entry<IRubyObject, IRubyObject> entry : ((RubyHash) args[0]).getMap().entrySet()) {
                // A nil value removes the variable from the child's environment, and other pairs
                // are converted to strings and set.
                if (entry.getValue().isNil()) builder.environment().remove(entry.getKey().toString());
                else builder.environment().put(entry.getKey().convertToString().toString(), entry.getValue().convertToString().toString());
            }
            start++;
        }
        // A trailing Hash is options, which options reads later; it is not part of the command.
        if (runtime.is1_9() && end > start && args[end - 1] instanceof RubyHash) end--;
        // Nothing left to run is an ArgumentError(0, 1).
        if (end <= start) throw runtime.newArgumentError(0, 1);
        if (end - start == 1 && !(args[start] instanceof RubyArray)) {
            String line = args[start].convertToString().toString();
            // "ls -l" runs directly as ["ls", "-l"], split on whitespace. "ls *.rb", "a > b",
            // "FOO=1 cmd" and "exit 1" go through /bin/sh -c.
            return SHELL.matcher(line).find() ? builder.command("/bin/sh", "-c", line) : builder.command(line.trim().split("\\s+"));
        }
        List<String> words = new ArrayList<String>();
        // Several arguments are passed as words without splitting, so system("echo", "a b") gives
        // echo one argument. A first argument of [cmd, name] contributes only cmd.
        for (int i = start; i < end; i++) words.add((i == start && args[i] instanceof RubyArray ? ((RubyArray) args[i]).entry(0) : args[i]).convertToString().toString());
        return builder.command(words);
    }

    /** Where a 1.9 :in, :out or :err option leads: a file name, [name, mode] or an IO on a file; another IO is inherited. */
    private static ProcessBuilder.Redirect redirect(IRubyObject target, boolean in) {
        String mode = "";
        if (target instanceof RubyArray) {
            // In [name, mode], a mode starting with "a" appends.
            mode = ((RubyArray) target).entry(1).toString();
            target = ((RubyArray) target).entry(0);
        }
        String path = RubyFile.pathOf(target);
        // A target that RubyFile.pathOf turns into no path leaves the child on the parent's
        // stream.
        if (path == null) return ProcessBuilder.Redirect.INHERIT;
        java.io.File file = new java.io.File(path);
        // An IO on a file also appends, where a plain name truncates the file.
        return in ? ProcessBuilder.Redirect.from(file) : target instanceof RubyIO || mode.startsWith("a") ? ProcessBuilder.Redirect.appendTo(file) : ProcessBuilder.Redirect.to(file);
    }

    /** Applies the trailing options Hash of 1.9 spawn and system: :in, :out, :err and :chdir. */
    private static ProcessBuilder options(Ruby runtime, IRubyObject[] args, ProcessBuilder builder) {
        // Only 1.9 calls with a command and a trailing Hash carry options. Keys other than chdir,
        // in, out and err are ignored.
        if (!runtime.is1_9() || args.length < 2 || !(args[args.length - 1] instanceof RubyHash)) return builder;
        for (Map.Entry<IRubyObject, IRubyObject> entry : ((RubyHash) args[args.length - 1]).getMap().entrySet()) {
            String key = entry.getKey().toString();
            if (key.equals("chdir")) builder.directory(new java.io.File(entry.getValue().convertToString().toString()));
            if (key.equals("in")) builder.redirectInput(redirect(entry.getValue(), true));
            if (key.equals("out")) builder.redirectOutput(redirect(entry.getValue(), false));
            if (key.equals("err")) builder.redirectError(redirect(entry.getValue(), false));
        }
        return builder;
    }

    /** Runs the command with this runtime's streams (stdout into capture if given), sets $? and returns the status; -1 (status 127) if it cannot start. */
    private static int run(ThreadContext context, IRubyObject[] args, OutputStream capture) {
        Ruby runtime = context.getRuntime();
        // stdin and stderr come from the JVM process; these defaults are set before options, so
        // :in and :err can replace them.
        ProcessBuilder builder = command(runtime, args).redirectInput(ProcessBuilder.Redirect.INHERIT).redirectError(ProcessBuilder.Redirect.INHERIT);
        OutputStream out = capture != null ? capture : runtime.getInstanceConfig().getOutput();
        // When the configured output is the JVM's own System.out, the child writes to it directly
        // instead of being copied.
        if (out == System.out) builder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        Process process;
        try {
            process = options(runtime, args, builder).start();
        } catch (IOException e) {
            // A child that cannot start leaves $? with status 127 and pid 0, and the -1 lets
            // callers tell this apart from a real exit status.
            runtime.getGlobalVariables().set("$?", RubyProcessStatus.newStatus(runtime, 127, 0));
            return -1;
        }
        try {
            // All of stdout is copied before waitFor. When output was inherited, the stream is at
            // its end at once.
            process.getInputStream().transferTo(out);
            int status = process.waitFor();
            runtime.getGlobalVariables().set("$?", RubyProcessStatus.newStatus(runtime, status, process.pid()));
            return status;
        } catch (IOException e) {
            throw runtime.newIOError(e.getMessage());
        } catch (InterruptedException e) {
            // On interruption the child is destroyed, and pending thread events are handled before
            // the IOError is raised.
            process.destroy();
            context.pollThreadEvents();
            throw runtime.newIOError("interrupted");
        }
    }

    public static RubyBoolean system(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        // Under 1.8 a command that cannot start also gives false.
        return context.getRuntime().newBoolean(run(context, args, null) == 0);
    }

    public static IRubyObject system19(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        int status = run(context, args, null);
        // Under 1.9 a command that cannot start gives nil, exit 0 gives true, and other statuses
        // give false.
        return status < 0 ? context.getRuntime().getNil() : context.getRuntime().newBoolean(status == 0);
    }

    /** Starts the process; Errno::ENOENT when it cannot run. */
    static Process start(Ruby runtime, ProcessBuilder builder) {
        try {
            return builder.start();
        } catch (IOException e) {
            // The error names the command's first word.
            throw runtime.newErrnoError("ENOENT", builder.command().get(0));
        }
    }

    public static RubyFixnum spawn(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        // spawn returns the child's pid without waiting; options apply after inheritIO, so they
        // override it.
        return context.getRuntime().newFixnum(start(context.getRuntime(), options(context.getRuntime(), args, command(context.getRuntime(), args).inheritIO())).pid());
    }

    public static IRubyObject backquote(ThreadContext context, IRubyObject recv, IRubyObject command) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IRubyObject[] args = {command.convertToString()};
        // The output is captured in memory rather than sent to the runtime's output, and a command
        // that cannot start raises Errno::ENOENT.
        if (run(context, args, out) < 0) throw context.getRuntime().newErrnoError("ENOENT", args[0].toString());
        RubyString result = context.getRuntime().newString(new ByteList(out.toByteArray()));
        // The captured output is marked tainted.
        result.setTaint(true);
        return result;
    }

    public static IRubyObject exec(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        int status;
        try {
            // The child runs with the inherited streams until it ends, and its status then ends
            // this runtime through MainExitException.
            status = start(context.getRuntime(), command(context.getRuntime(), args).inheritIO()).waitFor();
        } catch (InterruptedException e) {
            // An interrupted wait exits with status 1.
            status = 1;
        }
        throw new MainExitException(status);
    }

    public static IRubyObject fork(ThreadContext context, IRubyObject recv, Block block) {
        throw context.getRuntime().newNotImplementedError("fork() function is unimplemented on this machine");
    }

    public static IRubyObject fork19(ThreadContext context, IRubyObject recv, Block block) {
        return fork(context, recv, block);
    }

    public static IRubyObject syscall(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        throw context.getRuntime().newNotImplementedError("syscall() function is unimplemented on this machine");
    }

    private static String signalName(Ruby runtime, IRubyObject signal) {
        if (signal instanceof RubyFixnum) {
            long number = ((RubyFixnum) signal).getLongValue();
            // Numbers index SIGNALS, and any number outside it is an ArgumentError.
            if (number >= 0 && number < SIGNALS.length) return SIGNALS[(int) number];
            throw runtime.newArgumentError("invalid signal number (" + number + ")");
        }
        String name = signal.asJavaString();
        // Names may carry the SIG prefix: "SIGINT" and "INT" both give "INT".
        return name.startsWith("SIG") ? name.substring(3) : name;
    }

    public static IRubyObject trap(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 1, 2);
        String name = signalName(runtime, args[0]);
        IRubyObject handler = args.length > 1 ? args[1] : newProc(context, block, Block.Type.PROC);
        // command is null for a Proc handler, "" for nil, and otherwise the handler as a string.
        String command = handler instanceof RubyProc ? null : handler.isNil() ? "" : handler.convertToString().toString();
        if (name.equals("EXIT")) {
            // For EXIT, only a Proc is registered, pushed as an exit block. Other EXIT handlers
            // are merely recorded below.
            if (command == null) runtime.pushExitBlock((RubyProc) handler);
        } else {
            // A Proc, or the string "EXIT", installs a handler that runs on the JVM's signal
            // thread. "EXIT" raises SystemExit(0) there, and a Proc is called with the signal
            // number. Any Ruby exception from either is delivered to the main thread instead of
            // dying on the signal thread.
            sun.misc.SignalHandler action = command == null || command.equals("EXIT") ? signal -> {
                try {
                    if (command != null) throw runtime.newSystemExit(0);
                    handler.callMethod(runtime.getCurrentContext(), "call", runtime.newFixnum(signal.getNumber()));
                } catch (RaiseException e) {
                    RubyThread.mainOf(runtime).deliver(e.getException());
                }
            } : command.matches("|IGNORE|SIG_IGN") ? sun.misc.SignalHandler.SIG_IGN : sun.misc.SignalHandler.SIG_DFL;
            try {
                sun.misc.Signal.handle(new sun.misc.Signal(name), action);
            } catch (IllegalArgumentException e) {
                // Signals the JVM refuses become an ArgumentError.
                throw runtime.newArgumentError("unsupported signal SIG" + name);
            }
        }
        // The previous handler is kept on Kernel under "trap NAME", a name without '@'. The first
        // trap of a signal returns "DEFAULT", or nil for EXIT.
        IRubyObject previous = runtime.getKernel().getInstanceVariable("trap " + name);
        runtime.getKernel().setInstanceVariable("trap " + name, handler);
        return previous != null ? previous : name.equals("EXIT") ? runtime.getNil() : runtime.newString("DEFAULT");
    }

    public static IRubyObject sleep(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 0, 1);
        // Without an argument, the sleep lasts until an interrupt ends it.
        long millis = Long.MAX_VALUE;
        if (args.length == 1) {
            if (!(args[0] instanceof RubyNumeric)) throw runtime.newTypeError("can't convert " + TypeConverter.typeName(args[0]) + " into time interval");
            // to_f is cast to RubyFloat, so numerics whose to_f returns something else fail here.
            double seconds = ((RubyFloat) args[0].callMethod(context, "to_f")).getDoubleValue();
            if (seconds < 0) throw runtime.newArgumentError("time interval must be positive");
            // Seconds are rounded to milliseconds: 1.2345 becomes 1235.
            millis = Math.round(seconds * 1000);
        }
        long start = System.currentTimeMillis();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // woken up
        }
        // An interrupt ends the sleep early, and pending thread events are then handled.
        context.pollThreadEvents();
        // The result is the elapsed time in whole seconds, rounded: 1.6 s gives 2.
        return runtime.newFixnum(Math.round((System.currentTimeMillis() - start) / 1000.0));
    }

    public static IRubyObject test(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 2, 3);
        // A Fixnum is read as a character code, so 1.8's ?e, the number 101, gives "e".
        String command = args[0] instanceof RubyString ? args[0].toString() : String.valueOf((char) TypeConverter.toLong(args[0]));
        // Only the first character counts, and an empty string stays empty, finds no entry and is
        // rejected as unknown.
        command = command.substring(0, Math.min(1, command.length()));
        int at = TESTS.indexOf(" " + command + " ");
        // "=", "<" and ">" compare modification times. "-" is in TESTS as identical?, so it goes
        // through the table but still needs two files.
        boolean twoFiles = command.length() == 1 && "=<>-".contains(command);
        if (at < 0 && !twoFiles) throw runtime.newArgumentError("unknown command " + (runtime.is1_9() ? "'" + command + "'" : "?" + command));
        // The exact count is enforced once the command is known: three arguments for two-file
        // tests, and two for the rest.
        checkArgs(runtime, args, twoFiles ? 3 : 2, twoFiles ? 3 : 2);
        if (at < 0) {
            FileTime a = mtime(args[1]), b = mtime(args[2]);
            // "<=>".indexOf(command) - 1 gives -1 for '<', 0 for '=' and 1 for '>', matched
            // against the sign of a.compareTo(b). test(?<, a, b) is true when a is older, and a
            // file without attributes makes it false.
            return runtime.newBoolean(a != null && b != null && "<=>".indexOf(command) - 1 == Integer.signum(a.compareTo(b)));
        }
        // The method name runs from three characters past the match up to the next space.
        String method = TESTS.substring(at + 3, TESTS.indexOf(' ', at + 3));
        RubyModule target = method.endsWith("?") ? runtime.getFileTest() : runtime.getFile();
        return target.callMethod(context, method, rest(args, 1));
    }

    private static FileTime mtime(IRubyObject file) {
        // mtime is null when no attributes come back for the path.
        Map<String, Object> attributes = RubyFileTest.attributes(RubyFile.pathOf(file), true);
        return attributes == null ? null : (FileTime) attributes.get("lastModifiedTime");
    }

    // Identity and equality

    private static boolean same(IRubyObject a, IRubyObject b) {
        // Fixnums also compare through Java equals, since equal values need not be the same
        // object.
        return a == b || a instanceof RubyFixnum && a.equals(b);
    }

    public static IRubyObject op_equal(ThreadContext context, IRubyObject recv, IRubyObject other) {
        return context.getRuntime().newBoolean(same(recv, other));
    }

    public static IRubyObject equal_p(ThreadContext context, IRubyObject recv, IRubyObject other) {
        return context.getRuntime().newBoolean(same(recv, other));
    }

    public static IRubyObject eql_p(IRubyObject recv, IRubyObject other) {
        return recv.getRuntime().newBoolean(same(recv, other));
    }

    public static IRubyObject op_eqq(ThreadContext context, IRubyObject recv, IRubyObject other) {
        // === holds on identity or on the receiver's own ==.
        return context.getRuntime().newBoolean(same(recv, other) || recv.callMethod(context, "==", other).isTrue());
    }

    public static IRubyObject op_match(ThreadContext context, IRubyObject recv, IRubyObject other) {
        return context.getRuntime().getFalse();
    }

    public static IRubyObject op_match19(ThreadContext context, IRubyObject recv, IRubyObject other) {
        return context.getRuntime().getNil();
    }

    public static IRubyObject op_not_match(ThreadContext context, IRubyObject recv, IRubyObject other) {
        // !~ negates whatever =~ returns, so with the default =~ it is true.
        return context.getRuntime().newBoolean(!recv.callMethod(context, "=~", other).isTrue());
    }

    public static IRubyObject op_cmp(ThreadContext context, IRubyObject recv, IRubyObject other) {
        Ruby runtime = context.getRuntime();
        // Only equal objects compare, giving 0; any other pair gives nil.
        return same(recv, other) || recv.callMethod(context, "==", other).isTrue() ? runtime.newFixnum(0) : runtime.getNil();
    }

    public static RubyFixnum hash(IRubyObject recv) {
        // The hash is the object id, matching the identity-based eql?.
        return recv.getRuntime().newFixnum(recv.getObjectId());
    }

    public static IRubyObject id(IRubyObject recv) {
        return recv.id();
    }

    public static IRubyObject id_deprecated(IRubyObject recv) {
        recv.getRuntime().warn("Object#id will be deprecated; use Object#object_id");
        return recv.id();
    }

    public static RubyClass type(IRubyObject recv) {
        return recv.getType();
    }

    public static RubyClass type_deprecated(IRubyObject recv) {
        recv.getRuntime().warn("Object#type is deprecated; use Object#class");
        return recv.getType();
    }

    private static RubyModule checkModule(Ruby runtime, IRubyObject module) {
        if (!(module instanceof RubyModule)) throw runtime.newTypeError("class or module required");
        return (RubyModule) module;
    }

    public static RubyBoolean instance_of_p(ThreadContext context, IRubyObject recv, IRubyObject type) {
        return context.getRuntime().newBoolean(recv.getType() == checkModule(context.getRuntime(), type));
    }

    public static RubyBoolean kind_of_p(ThreadContext context, IRubyObject recv, IRubyObject type) {
        return context.getRuntime().newBoolean(checkModule(context.getRuntime(), type).isInstance(recv));
    }

    public static IRubyObject nil_p(ThreadContext context, IRubyObject recv) {
        return context.getRuntime().getFalse();
    }

    private static List<String> ivarNames(IRubyObject recv) {
        List<String> names = new ArrayList<String>();
        for (String name : recv.getInstanceVariableNames()) if (name.startsWith("@")) names.add(name);
        return names;
    }

    public static IRubyObject inspect(IRubyObject recv) {
        Ruby runtime = recv.getRuntime();
        ThreadContext context = runtime.getCurrentContext();
        List<String> names = ivarNames(recv);
        // The variable listing is used only for direct RubyObject instances with '@' variables,
        // and under 1.9 only when to_s is Kernel's; otherwise inspect is to_s.
        if (names.isEmpty() || recv.getClass() != RubyObject.class || runtime.is1_9() && overridden(recv, "to_s")) return recv.callMethod(context, "to_s");
        String address = ((RubyBasicObject) recv).anyToString();
        // The last character of anyToString is dropped so the variables can go before the '>'
        // appended at the end.
        ByteList out = ByteList.create(address.substring(0, address.length() - 1));
        Set<IRubyObject> active = INSPECTING.get();
        // A failed add means this object is already being inspected on this thread, and it prints
        // as " ...>". For o.@me = o, the output has the form "#<Foo:... @me=#<Foo:... ...>>".
        if (!active.add(recv)) return runtime.newString(out.append(ByteList.create(" ...>")));
        try {
            for (int i = 0; i < names.size(); i++) {
                out.append(ByteList.create((i == 0 ? " " : ", ") + names.get(i) + "="));
                out.append(recv.getInstanceVariable(names.get(i)).callMethod(context, "inspect").asString().getByteList());
            }
        } finally {
            // The finally unmarks the object even when a nested inspect raises, so later calls are
            // not cut short.
            active.remove(recv);
        }
        return runtime.newString(out.append('>'));
    }

    public static IRubyObject to_s(IRubyObject recv) {
        return recv.getRuntime().newString(((RubyBasicObject) recv).anyToString());
    }

    public static RubyArray to_a(IRubyObject recv) {
        recv.getRuntime().warn("default `to_a' will be obsolete");
        // Warns and wraps the receiver: [recv].
        return recv.getRuntime().newArray(recv);
    }

    // Copying and state

    /** nil, true, false, Fixnums and Symbols: no copies, no taint. */
    private static boolean immediate(IRubyObject recv) {
        return recv.isNil() || recv instanceof RubyBoolean || recv instanceof RubyFixnum || recv instanceof RubySymbol;
    }

    private static void checkCopyable(IRubyObject recv, String what) {
        // dup and clone of nil, true, false, a Fixnum or a Symbol raise a TypeError such as "can't
        // dup Fixnum".
        if (immediate(recv)) throw recv.getRuntime().newTypeError("can't " + what + " " + recv.getType().getName());
    }

    public static IRubyObject dup(IRubyObject recv) {
        checkCopyable(recv, "dup");
        return recv.dup();
    }

    public static IRubyObject rbClone(IRubyObject recv) {
        checkCopyable(recv, "clone");
        return recv.rbClone();
    }

    public static IRubyObject initialize_copy(IRubyObject recv, IRubyObject original) {
        // Copying onto itself is a no-op and skips the frozen check.
        if (recv == original) return recv;
        recv.checkFrozen();
        // Source and target must be of exactly the same class.
        if (recv.getType() != original.getType()) throw recv.getRuntime().newTypeError("initialize_copy should take same class object");
        return recv;
    }

    public static IRubyObject freeze(ThreadContext context, IRubyObject recv) {
        recv.setFrozen(true);
        return recv;
    }

    public static RubyBoolean frozen_p(ThreadContext context, IRubyObject recv) {
        return context.getRuntime().newBoolean(recv.isFrozen());
    }

    /** Sets the taint (or untrusted) flag, which a frozen object may not change. */
    private static IRubyObject flag(IRubyObject recv, boolean taint, boolean value) {
        // Only a real change is made. A frozen object may be asked for the state it already has,
        // and immediates are left as they are without an error.
        if ((taint ? recv.isTaint() : recv.isUntrusted()) != value && !immediate(recv)) {
            recv.checkFrozen();
            if (taint) recv.setTaint(value);
            else recv.setUntrusted(value);
        }
        return recv;
    }

    public static IRubyObject taint(ThreadContext context, IRubyObject recv) {
        return flag(recv, true, true);
    }

    public static IRubyObject untaint(ThreadContext context, IRubyObject recv) {
        return flag(recv, true, false);
    }

    public static RubyBoolean tainted_p(ThreadContext context, IRubyObject recv) {
        return context.getRuntime().newBoolean(recv.isTaint());
    }

    public static IRubyObject untrust(ThreadContext context, IRubyObject recv) {
        return flag(recv, false, true);
    }

    public static IRubyObject trust(ThreadContext context, IRubyObject recv) {
        return flag(recv, false, false);
    }

    public static RubyBoolean untrusted_p(ThreadContext context, IRubyObject recv) {
        return context.getRuntime().newBoolean(recv.isUntrusted());
    }

    public static IRubyObject tap(ThreadContext context, IRubyObject recv, Block block) {
        if (!block.isGiven()) throw noBlock(context.getRuntime());
        block.yield(context, recv);
        return recv;
    }

    public static IRubyObject extend(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        // At least one module is required, and every argument is checked before any is applied, so
        // a class among them extends nothing.
        if (args.length == 0) throw runtime.newArgumentError(0, 1);
        for (IRubyObject module : args) {
            if (!(module instanceof RubyModule) || ((RubyModule) module).isClass()) {
                throw TypeConverter.wrongType(module, "Module");
            }
        }
        ThreadContext context = runtime.getCurrentContext();
        // Modules are applied from the last to the first, each with extend_object followed by the
        // extended hook.
        for (int i = args.length - 1; i >= 0; i--) {
            args[i].callMethod(context, "extend_object", recv);
            args[i].callMethod(context, "extended", recv);
        }
        return recv;
    }

    public static IRubyObject singleton_class(IRubyObject recv) {
        return recv.getSingletonClass();
    }

    public static IRubyObject define_singleton_method(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        // Defining goes through define_method on the receiver's singleton class, with the block
        // passed along.
        return recv.getSingletonClass().callMethod(context, "define_method", args, block);
    }

    // Reflection and dispatch

    private static IRubyObject callByName(ThreadContext context, IRubyObject caller, IRubyObject recv, IRubyObject[] args, CallType type, Block block) {
        if (args.length == 0) throw context.getRuntime().newArgumentError("no method name given");
        // The first argument names the method and the rest are passed on.
        return Helpers.invoke(context, caller, recv, args[0].asJavaString(), rest(args, 1), type, block);
    }

    public static IRubyObject send(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        // send calls as a functional call, with the receiver itself as caller.
        return callByName(context, recv, recv, args, CallType.FUNCTIONAL, block);
    }

    public static IRubyObject send19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        return send(context, recv, args, block);
    }

    public static IRubyObject public_send(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        // public_send uses a NORMAL call with nil as caller, and it passes no block.
        return callByName(context, context.getRuntime().getNil(), recv, args, CallType.NORMAL, Block.NULL_BLOCK);
    }

    public static IRubyObject respond_to_p(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 1, 2);
        String name = args[0].asJavaString();
        boolean includePrivate = args.length > 1 && args[1].isTrue();
        DynamicMethod method = recv.getMetaClass().searchMethod(name);
        // A method marked not-implemented counts as absent, and a private one counts only when the
        // second argument is true.
        if (method != null && !method.isNotImplemented() && (includePrivate || !method.getVisibility().isPrivate())) return runtime.getTrue();
        // Otherwise 1.9 asks respond_to_missing? with the name as a Symbol and the flag, while 1.8
        // answers false.
        return runtime.newBoolean(runtime.is1_9()
                && recv.callMethod(context, "respond_to_missing?", new IRubyObject[] {runtime.newSymbol(name), runtime.newBoolean(includePrivate)}).isTrue());
    }

    public static IRubyObject respond_to_p19(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return respond_to_p(context, recv, args);
    }

    public static IRubyObject respond_to_missing_p(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        checkArgs(context.getRuntime(), args, 1, 2);
        // The default answer is false, after the argument count check.
        return context.getRuntime().getFalse();
    }

    /** A Method for the named method, which must be public when publicOnly (NameError otherwise). */
    private static IRubyObject methodObject(IRubyObject recv, IRubyObject name, boolean publicOnly) {
        Ruby runtime = recv.getRuntime();
        String methodName = name.asJavaString();
        DynamicMethod method = recv.getMetaClass().searchMethod(methodName);
        if (method == null || publicOnly && method.getVisibility() != Visibility.PUBLIC) {
            // A method that exists but is not public is named with its visibility: "undefined
            // private method `foo' for class `Bar'".
            String kind = method == null ? "" : " " + method.getVisibility().name().toLowerCase();
            throw runtime.newNameError("undefined" + kind + " method `" + methodName + "' for class `" + recv.getType().getName() + "'", methodName);
        }
        return RubyMethod.newMethod(runtime, recv, methodName, method);
    }

    public static IRubyObject method(IRubyObject recv, IRubyObject name) {
        return methodObject(recv, name, false);
    }

    public static IRubyObject method19(IRubyObject recv, IRubyObject name) {
        return methodObject(recv, name, false);
    }

    public static IRubyObject public_method(ThreadContext context, IRubyObject recv, IRubyObject name) {
        return methodObject(recv, name, true);
    }

    /** Method names of recv's class chain, each decided by its first entry; without all, or for singleton methods, up to the first real class. */
    private static RubyArray methodList(IRubyObject recv, IRubyObject[] args, boolean singleton, Visibility... wanted) {
        Ruby runtime = recv.getRuntime();
        checkArgs(runtime, args, 0, 1);
        // all is true without an argument or with a true one.
        boolean all = args.length == 0 || args[0].isTrue();
        List<Visibility> visibilities = Arrays.asList(wanted);
        Set<String> seen = new HashSet<String>();
        List<String> names = new ArrayList<String>();
        RubyModule first = recv.getMetaClass();
        // The walk goes from the receiver's metaclass up through its superclasses.
        for (RubyModule module = first; module != null; module = module.getSuperClass()) {
            boolean real = !module.isSingleton() && !module.isIncluded();
            // Singleton listings stop at the first real class, and without all they stop after the
            // first module.
            if (singleton && (real || !all && module != first)) break;
            for (Map.Entry<String, DynamicMethod> entry : module.getMethods().entrySet()) {
                DynamicMethod method = entry.getValue();
                // A name is decided by the first module that has it: if that entry is undefined or
                // of another visibility, later definitions of the name are ignored.
                if (seen.add(entry.getKey()) && !method.isUndefined() && visibilities.contains(method.getVisibility())) names.add(entry.getKey());
            }
            // Without all, the walk stops after the first real class, so included modules above it
            // are skipped.
            if (!all && real) break;
        }
        return names(runtime, names);
    }

    public static IRubyObject methods(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        boolean all = args.length == 0 || args[0].isTrue();
        // methods(false) becomes a singleton listing: only the object's own singleton class
        // counts, and an object without one gives an empty list.
        return methodList(recv, args, !all, Visibility.PUBLIC, Visibility.PROTECTED);
    }

    public static IRubyObject methods19(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return methods(context, recv, args);
    }

    public static IRubyObject public_methods(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return methodList(recv, args, false, Visibility.PUBLIC);
    }

    public static IRubyObject public_methods19(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return public_methods(context, recv, args);
    }

    public static IRubyObject private_methods(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return methodList(recv, args, false, Visibility.PRIVATE);
    }

    public static IRubyObject private_methods19(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return private_methods(context, recv, args);
    }

    public static IRubyObject protected_methods(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return methodList(recv, args, false, Visibility.PROTECTED);
    }

    public static IRubyObject protected_methods19(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return protected_methods(context, recv, args);
    }

    public static RubyArray singleton_methods(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return methodList(recv, args, true, Visibility.PUBLIC, Visibility.PROTECTED);
    }

    public static RubyArray singleton_methods19(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return singleton_methods(context, recv, args);
    }

    private static String ivarName(Ruby runtime, IRubyObject name) {
        String text = name.asJavaString();
        // Only "@" followed by a letter or underscore and word characters passes: "@x1" does, "x"
        // and "@@x" raise a NameError.
        if (!text.matches("@[A-Za-z_]\\w*")) throw runtime.newNameError("`" + text + "' is not allowed as an instance variable name", text);
        return text;
    }

    public static RubyArray instance_variables(ThreadContext context, IRubyObject recv) {
        return names(context.getRuntime(), ivarNames(recv));
    }

    public static RubyArray instance_variables19(ThreadContext context, IRubyObject recv) {
        return instance_variables(context, recv);
    }

    public static IRubyObject instance_variable_get(ThreadContext context, IRubyObject recv, IRubyObject name) {
        IRubyObject value = recv.getInstanceVariable(ivarName(context.getRuntime(), name));
        // An unset variable reads as nil.
        return value == null ? context.getRuntime().getNil() : value;
    }

    public static IRubyObject instance_variable_set(IRubyObject recv, IRubyObject name, IRubyObject value) {
        return recv.setInstanceVariable(ivarName(recv.getRuntime(), name), value);
    }

    public static IRubyObject instance_variable_defined_p(ThreadContext context, IRubyObject recv, IRubyObject name) {
        return context.getRuntime().newBoolean(recv.hasInstanceVariable(ivarName(context.getRuntime(), name)));
    }

    public static IRubyObject remove_instance_variable(ThreadContext context, IRubyObject recv, IRubyObject name, Block block) {
        Ruby runtime = context.getRuntime();
        String text = ivarName(runtime, name);
        IRubyObject value = recv.removeInstanceVariable(text);
        // Removing an unset variable raises a NameError.
        if (value == null) throw runtime.newNameError("instance variable " + text + " not defined", text);
        return value;
    }

    /** The module def defines into while self is recv: its singleton class where it can have one. */
    private static RubyModule evalDefinee(IRubyObject recv) {
        // Objects that cannot have a singleton class define into their metaclass instead.
        return ((RubyBasicObject) recv).canHaveSingleton() ? recv.getSingletonClass() : recv.getMetaClass();
    }

    /** The string form of instance_eval and module_eval takes the code, a file and a line. */
    static void checkEvalArgs(Ruby runtime, IRubyObject[] args, String name) {
        if (args.length == 0) throw runtime.newArgumentError("block not supplied");
        // The string form takes one to three arguments: code, file and line.
        if (args.length > 3) throw runtime.newArgumentError("wrong number of arguments: " + name + "(src) or " + name + "{..}");
    }

    public static IRubyObject instance_eval(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        if (block.isGiven()) {
            // With a block, no arguments are allowed; the block runs with recv as self and gets
            // recv as its argument.
            checkArgs(runtime, args, 0, 0);
            return block.yieldUnder(context, new IRubyObject[] {recv}, recv, evalDefinee(recv));
        }
        checkEvalArgs(runtime, args, "instance_eval");
        // The file defaults to "(eval)" and the line to 1, as in eval.
        String file = args.length > 1 ? args[1].convertToString().toString() : "(eval)";
        return runtime.evalUnder(context, context.getCurrentFrame(), recv, evalDefinee(recv), args[0].convertToString(), file, args.length > 2 ? TypeConverter.toInt(args[2]) : 1);
    }

    public static IRubyObject instance_exec(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        if (!block.isGiven()) throw noBlock(context.getRuntime());
        // Unlike instance_eval, the arguments go to the block.
        return block.yieldUnder(context, args, recv, evalDefinee(recv));
    }

    public static IRubyObject method_missing(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        // The first argument must be the method name as a Symbol.
        if (args.length == 0 || !(args[0] instanceof RubySymbol)) throw context.getRuntime().newArgumentError("no id given");
        RuntimeException error = Helpers.newMethodMissingError(context, recv, args[0].asJavaString(), rest(args, 1));
        // A Ruby exception gets a fresh backtrace from createBacktrace(1) before it is thrown.
        if (error instanceof RaiseException) ((RaiseException) error).getException().setBacktrace(context.createBacktrace(1));
        throw error;
    }

    public static IRubyObject singleton_method_added(ThreadContext context, IRubyObject recv, IRubyObject name, Block block) {
        return context.getRuntime().getNil();
    }

    public static IRubyObject singleton_method_removed(ThreadContext context, IRubyObject recv, IRubyObject name, Block block) {
        return context.getRuntime().getNil();
    }

    public static IRubyObject singleton_method_undefined(ThreadContext context, IRubyObject recv, IRubyObject name, Block block) {
        return context.getRuntime().getNil();
    }

    public static IRubyObject to_enum(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return RubyEnumerator.enumeratorize(context.getRuntime(), recv, args.length > 0 ? args[0].asJavaString() : "each", rest(args, 1));
    }

    public static IRubyObject open(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        if (args.length == 0) throw runtime.newArgumentError(0, 1);
        String path = args[0].convertToString().toString();
        // Paths without a leading '|' go to File.open unchanged.
        if (!path.startsWith("|")) return runtime.getFile().callMethod(context, "open", args, block);
        // The arguments are cloned before the '|' is stripped, so the caller's array is left as it
        // was, and the rest goes to IO.popen.
        args = args.clone();
        args[0] = runtime.newString(path.substring(1));
        return runtime.getIO().callMethod(context, "popen", args, block);
    }

    public static IRubyObject open19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        return open(context, recv, args, block);
    }

    // Random numbers

    public static IRubyObject rand(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 0, 1);
        Random random = runtime.getRandom();
        IRubyObject max = args.length == 0 ? runtime.getNil() : args[0];
        if (runtime.is1_9() && max instanceof RubyRange) {
            RubyRange range = (RubyRange) max;
            // count is the number of values in the range: rand(1..6) gives low 1 and count 6, and
            // 1...6 gives 5.
            long low = TypeConverter.toLong(range.getBegin()), count = TypeConverter.toLong(range.getEnd()) - low + (range.isExclusive() ? 0 : 1);
            // An empty or reversed range gives nil.
            return count <= 0 ? runtime.getNil() : runtime.newFixnum(low + random.nextLong(count));
        }
        // The limit is the absolute value. Under 1.8 it is converted like Integer(), so a String
        // such as "10" works.
        BigInteger limit = max.isNil() ? BigInteger.ZERO : bigValue(runtime.is1_9() ? max.convertToInteger() : toInteger(context, max, 0)).abs();
        // A nil or zero limit gives a Float from nextDouble.
        if (limit.signum() == 0) return runtime.newFloat(random.nextDouble());
        BigInteger value;
        do {
            value = new BigInteger(limit.bitLength(), random);
        } while (value.compareTo(limit) >= 0);
        return runtime.newInteger(value);
    }

    public static IRubyObject rand19(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return rand(context, recv, args);
    }

    public static IRubyObject srand(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        checkArgs(runtime, args, 0, 1);
        // Without an argument, the seed mixes the clock's nanoseconds with the process id.
        IRubyObject seed = args.length == 0 ? runtime.newFixnum(System.nanoTime() ^ ProcessHandle.current().pid()) : args[0].convertToInteger();
        IRubyObject previous = runtime.getRandomSeed();
        // Only the low 64 bits of a Bignum seed reach Random, while the full seed object is kept,
        // and srand returns the previous one.
        runtime.setRandom(new Random(bigValue(seed).longValue()), seed);
        return previous;
    }

    public static IRubyObject srand19(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return srand(context, recv, args);
    }

    // The 1.8 functions on $_

    private static RubyString lastLine(ThreadContext context) {
        IRubyObject line = context.getCurrentFrame().getLastLine();
        if (line instanceof RubyString) return (RubyString) line;
        // The error names nil or the class of the non-String found in $_.
        String given = line == null || line.isNil() ? "nil" : line.getType().getName();
        throw context.getRuntime().newTypeError("$_ value need to be String (" + given + " given)");
    }

    /** sub, gsub, chomp, chop: the bang method on a copy of $_, which becomes $_ when it changed. */
    private static IRubyObject onCopy(ThreadContext context, String bang, IRubyObject[] args, Block block) {
        IRubyObject copy = lastLine(context).dup();
        // A nil from the bang method means nothing changed, and $_ is then left alone. The copy is
        // returned either way.
        if (!copy.callMethod(context, bang, args, block).isNil()) context.getCurrentFrame().setLastLine(copy);
        return copy;
    }

    public static IRubyObject sub(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        return onCopy(context, "sub!", args, block);
    }

    public static IRubyObject sub_bang(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        // The bang forms change $_ in place and return the bang method's own result, nil when
        // nothing changed.
        return lastLine(context).callMethod(context, "sub!", args, block);
    }

    public static IRubyObject gsub(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        return onCopy(context, "gsub!", args, block);
    }

    public static IRubyObject gsub_bang(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        return lastLine(context).callMethod(context, "gsub!", args, block);
    }

    public static IRubyObject chomp(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return onCopy(context, "chomp!", args, Block.NULL_BLOCK);
    }

    public static IRubyObject chomp_bang(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return lastLine(context).callMethod(context, "chomp!", args);
    }

    public static IRubyObject chop(ThreadContext context, IRubyObject recv, Block block) {
        return onCopy(context, "chop!", IRubyObject.NULL_ARRAY, block);
    }

    public static IRubyObject chop_bang(ThreadContext context, IRubyObject recv, Block block) {
        return lastLine(context).callMethod(context, "chop!");
    }

    public static IRubyObject split(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        return lastLine(context).callMethod(context, "split", args);
    }

    public static IRubyObject scan(ThreadContext context, IRubyObject recv, IRubyObject pattern, Block block) {
        return lastLine(context).callMethod(context, "scan", new IRubyObject[] {pattern}, block);
    }
}
