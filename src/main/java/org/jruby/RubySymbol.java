/*
 * Represents a Ruby Symbol as a wrapper around its name, where equality is identity because one
 * object stands for each name. createSymbolClass registers the class and binds the annotated
 * methods. It adds Comparable only under 1.9, the only version that defines <=>. inspect matches
 * the name against PLAIN to choose between a bare :name and a quoted form. to_proc turns the name
 * into a Proc that sends it to whatever receiver the Proc is called with.
 */
package org.jruby;

import java.util.regex.Pattern;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallBlock;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A Symbol: one object per name (Ruby#newSymbol keeps the table). */
public class RubySymbol extends RubyObject {
    /** Names that inspect without quotes: identifiers, variables and operator method names (1.8 has no !, != or !~). */
    private static final Pattern PLAIN = Pattern.compile("(?:[A-Za-z_\\u0080-\\uffff][\\w\\u0080-\\uffff]*[?!=]?|@@?[A-Za-z_\\u0080-\\uffff][\\w\\u0080-\\uffff]*"
            + "|\\$(?:[A-Za-z_\\u0080-\\uffff][\\w\\u0080-\\uffff]*|[~*$?!@/\\\\;,.=:<>\"&`'+0-9]|-\\w)"
            + "|\\[\\]=?|[-+]@?|\\*\\*?|[/%~`^&|!]|!=|!~|=~|===?|<=>|<[<=]?|>[>=]?)");

    /**
     * The name; asJavaString, toString and hashCode all read it unchanged.
     */
    private final String symbol;

    /**
     * Package-private, so instances are built only from within org.jruby; the class is always the
     * runtime's Symbol class.
     */
    RubySymbol(Ruby runtime, String symbol) {
        super(runtime, runtime.getSymbol());
        this.symbol = symbol;
    }

    public static RubyClass createSymbolClass(Ruby runtime) {
        // The allocator passed is NOT_ALLOCATABLE, so instances come only from the constructor,
        // never from Symbol.new.
        RubyClass klass = runtime.defineClass("Symbol", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        // Comparable is mixed in only under 1.9, matching <=> being defined only for RUBY1_9.
        if (runtime.is1_9()) klass.includeModule(runtime.getComparable());
        klass.defineAnnotatedMethods(RubySymbol.class);
        return klass;
    }

    @RubyMethodDef(name = {"to_s", "id2name"})
    public IRubyObject to_s() {
        return runtime.newString(symbol);
    }

    @RubyMethodDef(name = "to_sym")
    public IRubyObject to_sym() {
        return this;
    }

    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect(ThreadContext context) {
        // ":foo?" comes back bare, and ":foo bar" fails the match and goes through String#inspect,
        // giving :"foo bar". Under 1.8 a name such as "!=" matches PLAIN but starts with "!", so
        // it is quoted too.
        if (PLAIN.matcher(symbol).matches() && (runtime.is1_9() || !symbol.startsWith("!"))) return runtime.newString(":" + symbol);
        return runtime.newString(":" + runtime.newString(symbol).callMethod(context, "inspect"));
    }

    @RubyMethodDef(name = "<=>", compat = CompatVersion.RUBY1_9)
    public IRubyObject op_cmp(IRubyObject other) {
        if (!(other instanceof RubySymbol)) return runtime.getNil();
        // signum turns compareTo's raw difference into -1, 0 or 1: "a" against "c" gives -2, then
        // -1. A non-Symbol gives nil.
        return runtime.newFixnum(Integer.signum(symbol.compareTo(((RubySymbol) other).symbol)));
    }

    /** A Proc that calls this method on its first argument, passing the rest and the block. */
    @RubyMethodDef(name = "to_proc")
    public IRubyObject to_proc(ThreadContext context) {
        // Arity -1 accepts any number of arguments; the first is the receiver, so
        // :upcase.to_proc.call("a") calls "a".upcase.
        Block block = CallBlock.newCallClosure(context, -1, (ctx, args, blockArg) -> {
            if (args.length == 0) throw ctx.getRuntime().newArgumentError("no receiver given");
            // Arguments after the receiver are passed on: [r, x, y] calls r.name(x, y), along with
            // any block given to the Proc.
            return args[0].callMethod(ctx, symbol, java.util.Arrays.copyOfRange(args, 1, args.length), blockArg);
        });
        return RubyProc.newProc(runtime, block, Block.Type.PROC);
    }

    @Override
    public String asJavaString() {
        return symbol;
    }

    @Override
    protected boolean canHaveSingleton() {
        // Symbols refuse singleton methods.
        return false;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality works only because each name has one object; hashCode from the name
        // stays consistent with it.
        return other == this;
    }

    @Override
    public int hashCode() {
        return symbol.hashCode();
    }

    @Override
    public String toString() {
        return symbol;
    }
}
