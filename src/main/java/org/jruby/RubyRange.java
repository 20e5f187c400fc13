/*
 * Implements Range as a pair of ends plus an exclusive flag, with Enumerable mixed in. newRange
 * and the private initialize both go through init, which rejects ends that cannot be compared.
 * initialize refuses to run once begin is set, and copyInstanceVariablesFrom carries the ends over
 * for dup and clone. each chooses how to iterate from the type of begin. Non-numeric step, counted
 * first and last, and the 1.9 include? work through each or Enumerable. Results differ between 1.8
 * and 1.9 for first/last arguments, Symbol ranges, numeric stepping and include?.
 */
package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallBlock;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

public class RubyRange extends RubyObject {
    /**
     * All three fields stay unset until init runs; initialize treats a null begin as a range not
     * yet set up.
     */
    private IRubyObject begin, end;
    private boolean exclusive;

    public RubyRange(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyClass createRangeClass(Ruby runtime) {
        // Unlike Proc, Range has an allocator, so Range.new allocates an empty range and then
        // calls initialize to fill it.
        RubyClass klass = runtime.defineClass("Range", runtime.getObject(), new ObjectAllocator() {
            public IRubyObject allocate(Ruby runtime, RubyClass klass) {
                return new RubyRange(runtime, klass);
            }
        });
        klass.includeModule(runtime.getEnumerable());
        klass.defineAnnotatedMethods(RubyRange.class);
        return klass;
    }

    /** A new Range; ArgumentError "bad value for range" when the ends do not compare. */
    public static RubyRange newRange(Ruby runtime, IRubyObject begin, IRubyObject end, boolean exclusive) {
        RubyRange range = new RubyRange(runtime, runtime.getRange());
        range.init(runtime.getCurrentContext(), begin, end, exclusive);
        return range;
    }

    private void init(ThreadContext context, IRubyObject begin, IRubyObject end, boolean exclusive) {
        // Two Fixnums skip the comparison check. Any other pair must get a result from rescueCmp,
        // or ArgumentError is raised before any field is set.
        if (!(begin instanceof RubyFixnum && end instanceof RubyFixnum) && RubyComparable.rescueCmp(context, begin, end) == null) {
            throw runtime.newArgumentError("bad value for range");
        }
        this.begin = begin;
        this.end = end;
        this.exclusive = exclusive;
    }

    public IRubyObject getBegin() {
        return begin;
    }

    public IRubyObject getEnd() {
        return end;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    /** dup and clone copy the ends too. */
    @Override
    public synchronized void copyInstanceVariablesFrom(RubyBasicObject other) {
        super.copyInstanceVariablesFrom(other);
        // Copying from an object that is not a Range keeps this range's ends as they are.
        if (!(other instanceof RubyRange)) return;
        RubyRange range = (RubyRange) other;
        begin = range.begin;
        end = range.end;
        exclusive = range.exclusive;
    }

    @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
        // Example: Range.new(1) reports 1 given for 2 expected, and Range.new(1, 2, 3, 4) reports
        // 4 for 3.
        if (args.length < 2 || args.length > 3) throw runtime.newArgumentError(args.length, args.length < 2 ? 2 : 3);
        // Blocks a second initialize, e.g. through send, on a range that already has its ends.
        if (begin != null) throw runtime.newNameError("`initialize' called twice", "initialize");
        // Any truthy third argument makes the range exclusive; nil, false or no third argument
        // leaves it inclusive.
        init(context, args[0], args[1], args.length > 2 && args[2].isTrue());
        return runtime.getNil();
    }

    @RubyMethodDef(name = "begin")
    public IRubyObject begin() {
        return begin;
    }

    @RubyMethodDef(name = "end")
    public IRubyObject end() {
        return end;
    }

    /** first and last take a count under 1.9: the first n values of each, the last n of to_a. */
    @RubyMethodDef(name = "first")
    public IRubyObject first(ThreadContext context, IRubyObject[] args) {
        // Without a count this returns begin itself, even for an empty range such as 5..1.
        return counted(args) ? RubyEnumerable.first(context, this, args[0]) : begin;
    }

    @RubyMethodDef(name = "last")
    public IRubyObject last(ThreadContext context, IRubyObject[] args) {
        // A counted last first builds the whole range with to_a and then takes the tail, e.g.
        // (1..10).last(3) gives [8, 9, 10].
        return counted(args) ? ((RubyArray) RubyEnumerable.to_a(context, this, IRubyObject.NULL_ARRAY)).last(args) : end;
    }

    private boolean counted(IRubyObject[] args) {
        // 1.8 accepts no argument and 1.9 at most one; any extra argument raises ArgumentError
        // instead of being ignored.
        int max = runtime.is1_9() ? 1 : 0;
        if (args.length > max) throw runtime.newArgumentError(args.length, max);
        return args.length == 1;
    }

    @RubyMethodDef(name = "exclude_end?")
    public IRubyObject exclude_end_p() {
        return runtime.newBoolean(exclusive);
    }

    /** Integers count up, Strings (and 1.9 Symbols) go through String#upto, anything else through succ and <=>. */
    @RubyMethodDef(name = "each")
    public IRubyObject each(ThreadContext context, Block block) {
        // Without a block, each returns an Enumerator over each.
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "each");
        if (begin instanceof RubyInteger) {
            // An Integer begin counts by 1 through RubyNumeric.loop, which receives the exclusive
            // flag and the end as given.
            RubyNumeric.loop(context, begin, end, runtime.newFixnum(1), exclusive, block);
        } else if (begin instanceof RubyString || runtime.is1_9() && begin instanceof RubySymbol && end instanceof RubySymbol) {
            // For Symbols, the caller's block is wrapped so each String that upto yields is turned
            // back into a Symbol before the block sees it.
            Block each = begin instanceof RubyString ? block : CallBlock.newCallClosure(context, 1, (ctx, values, b) -> block.yield(ctx, values[0].callMethod(ctx, "to_sym")));
            // Both ends go through asString, and upto receives the exclusive flag, e.g. "a"..."c"
            // yields "a" and "b".
            begin.asString().callMethod(context, "upto", new IRubyObject[] {end.asString(), runtime.newBoolean(exclusive)}, each);
        } else {
            // The generic path needs succ: values advance by succ and are compared with end
            // through <=> on each round.
            if (!begin.respondsTo("succ")) throw runtime.newTypeError("can't iterate from " + begin.getType().getName());
            for (IRubyObject value = begin; ; value = value.callMethod(context, "succ")) {
                int c = RubyComparable.cmpint(context, value, end);
                // cmpint gives the sign of <=>, and c > 0 means past the end. Stopping right after
                // the c == 0 yield means succ is never called beyond end. Example: for 1..3 this
                // yields 1, 2 and 3, then breaks.
                if (c > 0 || exclusive && c == 0) break;
                block.yield(context, value);
                if (c == 0) break;
            }
        }
        return this;
    }

    /** Numbers step by adding the unit (Floats as Numeric#step does); other ranges yield every n-th value of each. */
    @RubyMethodDef(name = "step")
    public IRubyObject step(ThreadContext context, IRubyObject[] args, final Block block) {
        if (args.length > 1) throw runtime.newArgumentError(args.length, 1);
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "step", args);
        boolean numeric = begin instanceof RubyNumeric;
        // The default unit is 1. A non-numeric argument goes through convertToInteger, so it must
        // convert to an Integer.
        IRubyObject unit = args.length == 0 ? runtime.newFixnum(1) : args[0] instanceof RubyNumeric ? args[0] : args[0].convertToInteger();
        IRubyObject zero = runtime.newFixnum(0);
        // Sign is checked before zero, e.g. step(-1) raises "step can't be negative" and step(0)
        // raises "step can't be 0".
        if (RubyNumeric.relop(context, unit, zero, "<")) throw runtime.newArgumentError("step can't be negative");
        if (RubyNumeric.relop(context, unit, zero, "==")) throw runtime.newArgumentError("step can't be 0");
        // 1.8 numeric ranges reuse the loop that each uses, with the unit as the increment; 1.9
        // hands them to RubyNumeric.step.
        if (numeric && !runtime.is1_9()) {
            RubyNumeric.loop(context, begin, end, unit, exclusive, block);
        } else if (numeric) {
            RubyNumeric.step(context, begin, end, unit, exclusive, block);
        } else {
            // The count lives in a one-element array so the lambda can increment it. Example:
            // ('a'..'e').step(2) yields a, c and e at counts 0, 2 and 4.
            final long every = TypeConverter.toLong(unit);
            final long[] count = {0};
            each(context, CallBlock.newCallClosure(context, 1, (ctx, values, b) -> count[0]++ % every == 0 ? block.yield(ctx, values[0]) : ctx.getRuntime().getNil()));
        }
        return this;
    }

    /** begin <= value and value <= end (< end when exclusive), by <=>; 1.9 iterates (Enumerable#include?) unless an end is a number. */
    @RubyMethodDef(name = {"include?", "member?", "==="})
    public IRubyObject include_p(ThreadContext context, IRubyObject value) {
        if (runtime.is1_9() && !(begin instanceof RubyNumeric || end instanceof RubyNumeric)) {
            // Starting the super lookup at Range skips this method and reaches the next include?
            // above it, such as Enumerable's.
            return Helpers.invokeSuper(context, this, runtime.getRange(), "include?", new IRubyObject[] {value}, Block.NULL_BLOCK);
        }
        Integer low = RubyComparable.cmp(context, begin, value);
        // low is null when begin and value don't compare, and high is computed only when begin <=
        // value. Example: (1...5).include?(5) gives low = -1 and high = 0, which is false because
        // the range is exclusive.
        Integer high = low == null || low > 0 ? null : RubyComparable.cmp(context, value, end);
        return runtime.newBoolean(high != null && (exclusive ? high < 0 : high <= 0));
    }

    @RubyMethodDef(name = "to_s")
    public IRubyObject to_s(ThreadContext context) {
        return show(context, "to_s");
    }

    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect(ThreadContext context) {
        return show(context, "inspect");
    }

    private IRubyObject show(ThreadContext context, String how) {
        // Example: to_s of 1...3 is "1...3", while inspect of "a".."b" quotes both ends.
        return runtime.newString(begin.callMethod(context, how) + (exclusive ? "..." : "..") + end.callMethod(context, how));
    }

    @RubyMethodDef(name = "==")
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        return equal(context, other, "==");
    }

    @RubyMethodDef(name = "eql?")
    public IRubyObject eql_p(ThreadContext context, IRubyObject other) {
        return equal(context, other, "eql?");
    }

    private IRubyObject equal(ThreadContext context, IRubyObject other, String how) {
        // The same object is equal without comparing ends. Otherwise the exclusive flags must
        // match and each end is compared with the same method, so (1..2) == (1.0..2.0) is true but
        // eql? is false.
        if (other == this) return runtime.getTrue();
        if (!(other instanceof RubyRange)) return runtime.getFalse();
        RubyRange range = (RubyRange) other;
        return runtime.newBoolean(exclusive == range.exclusive && begin.callMethod(context, how, range.begin).isTrue() && end.callMethod(context, how, range.end).isTrue());
    }

    @RubyMethodDef(name = "hash")
    public IRubyObject hash(ThreadContext context) {
        // Only the exclusive flag can set bit 0, because both end hashes are shifted left by at
        // least one bit. So 1..2 and 1...2 always differ in their lowest bit.
        long hash = exclusive ? 1 : 0;
        hash ^= TypeConverter.toLong(begin.callMethod(context, "hash")) << 1;
        hash ^= TypeConverter.toLong(end.callMethod(context, "hash")) << 9;
        return runtime.newFixnum(hash);
    }
}
