/*
 * Implements Enumerable's methods as static Java methods over any receiver, and every pass over
 * elements goes through the private each helper. That helper runs the receiver's each with a
 * closure that hands each yield to a Visitor; a Visitor that returns false ends the run by
 * throwing a Stop tagged with a token that only this run catches. Yielded values are packed into
 * one object (nil, the single value, or an Array) for collected results, while yieldValues chooses
 * by runtime version how the user's block receives them. Called without a block, many methods
 * return an Enumerator instead, and ordering goes through compare and cmpint, which Comparable
 * also calls.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.List;
import org.jruby.exceptions.JumpException;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallBlock;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/** The methods of Enumerable, each driving the receiver's own each (an Array with Array's each is walked directly). */
public class RubyEnumerable {
    /**
     * A shared empty argument list for the runs of each that pass no arguments; nothing writes to
     * it.
     */
    private static final IRubyObject[] NO_ARGS = {};

    /** Ends a run of each once the answer is known; target is the run's own token. */
    private static final class Stop extends JumpException {
        /**
         * The value is null because a Stop only has to end the run, not carry a result.
         */
        Stop(Object token) {
            super(token, null);
        }
    }

    /** Gets the values of one yield; false stops the run. */
    private interface Visitor {
        boolean visit(ThreadContext context, IRubyObject[] values);
    }

    private static void each(ThreadContext context, IRubyObject self, IRubyObject[] args, Visitor visitor) {
        // The direct walk is taken only for a real Array given no arguments whose each is Array's
        // own, so a subclass that overrides each still has its override called.
        if (self instanceof RubyArray && args.length == 0 && self.getMetaClass().searchMethod("each") == context.getRuntime().getArray().searchMethod("each")) {
            List<IRubyObject> list = ((RubyArray) self).getList();
            // The size is read again on every step, so a block that grows or shrinks the array
            // changes how far the walk goes.
            for (int i = 0; i < list.size(); i++) if (!visitor.visit(context, new IRubyObject[] {list.get(i)})) return;
            return;
        }
        // Each run gets a fresh token, so when a block starts another Enumerable run inside this
        // one, a Stop from either run ends only that run.
        Object token = new Object();
        Block block = CallBlock.newCallClosure(context, -1, (ctx, values, unused) -> {
            if (!visitor.visit(ctx, values)) throw new Stop(token);
            // The nil is what the receiver's yield gets back while the visitor wants more.
            return ctx.getRuntime().getNil();
        });
        try {
            self.callMethod(context, "each", args, block);
        } catch (Stop stop) {
            // A Stop carrying another run's token is passed on so that the outer run it belongs to
            // can catch it.
            if (stop.getTarget() != token) throw stop;
        }
    }

    /** Several yielded values as one: nil for none, an Array for more than one. */
    private static IRubyObject pack(Ruby runtime, IRubyObject[] values) {
        // For example, yield gives nil, yield(1) gives 1 and yield(1, 2) gives [1, 2].
        return values.length == 0 ? runtime.getNil() : values.length == 1 ? values[0] : runtime.newArray(values);
    }

    /** Gives the user's block what each yielded: several values under 1.9, one packed value under 1.8. */
    private static IRubyObject yieldValues(ThreadContext context, Block block, IRubyObject[] values) {
        Ruby runtime = context.getRuntime();
        // Under 1.8 the block always gets one argument: yield(1, 2) arrives as the single Array
        // [1, 2].
        return runtime.is1_9() ? block.yieldSpecific(context, values) : block.yield(context, pack(runtime, values));
    }

    private static List<IRubyObject> entries(ThreadContext context, IRubyObject self, IRubyObject... args) {
        List<IRubyObject> list = new ArrayList<IRubyObject>();
        each(context, self, args, (ctx, values) -> list.add(pack(ctx.getRuntime(), values)));
        return list;
    }

    private static RubyArray array(ThreadContext context, IRubyObject self, IRubyObject... args) {
        return RubyArray.newArray(context.getRuntime(), entries(context, self, args));
    }

    /** The Enumerator a blockless call returns, named as the method was called (Array#map, not collect). */
    static IRubyObject enumerator(ThreadContext context, IRubyObject self, String name, IRubyObject... args) {
        // When no called name is recorded, the name the caller passed is used.
        String called = context.getCalledName();
        return RubyEnumerator.enumeratorize(context.getRuntime(), self, called != null ? called : name, args);
    }

    static boolean equal(ThreadContext context, IRubyObject a, IRubyObject b) {
        // The identity check skips the == call when both sides are the same object.
        return a == b || a.callMethod(context, "==", b).isTrue();
    }

    private static IRubyObject[] upTo(ThreadContext context, IRubyObject[] args, int max) {
        // For example, two arguments where max is 1 raise an ArgumentError built from the two
        // counts 2 and 1.
        if (args.length > max) throw context.getRuntime().newArgumentError(args.length, max);
        return args;
    }

    private static long size(IRubyObject n, String what) {
        long len = TypeConverter.toLong(n);
        // For example, take(-1) raises "attempt to take negative size".
        if (len < 0) throw n.getRuntime().newArgumentError("attempt to " + what + " negative size");
        return len;
    }

    // ---- search and test

    public static IRubyObject count(ThreadContext context, IRubyObject self, Block block) {
        // A null value means no argument was given, so countAny counts by the block or counts
        // every element.
        return countAny(context, self, null, block);
    }

    public static IRubyObject count(ThreadContext context, IRubyObject self, IRubyObject value, Block block) {
        return countAny(context, self, value, block);
    }

    private static IRubyObject countAny(ThreadContext context, IRubyObject self, IRubyObject value, Block block) {
        long[] n = {0};
        each(context, self, NO_ARGS, (ctx, values) -> {
            // With a value the block is ignored and elements are compared with ==, so [1, 2,
            // 1].count(1) gives 2; with no value and no block every element counts; otherwise the
            // block's truthy answers count.
            if (value != null ? equal(ctx, pack(ctx.getRuntime(), values), value) : !block.isGiven() || yieldValues(ctx, block, values).isTrue()) n[0]++;
            return true;
        });
        return context.getRuntime().newFixnum(n[0]);
    }

    public static IRubyObject find(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        return detectAny(context, self, "find", args, block);
    }

    public static IRubyObject detect(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        return detectAny(context, self, "detect", args, block);
    }

    /** The first element the block accepts, else what the ifnone argument's call gives, else nil. */
    private static IRubyObject detectAny(ThreadContext context, IRubyObject self, String name, IRubyObject[] args, Block block) {
        // Even without a block, more than one argument raises before the Enumerator is made.
        if (!block.isGiven()) return enumerator(context, self, name, upTo(context, args, 1));
        IRubyObject ifnone = upTo(context, args, 1).length == 0 ? context.getRuntime().getNil() : args[0];
        IRubyObject[] found = {null};
        each(context, self, NO_ARGS, (ctx, values) -> {
            IRubyObject value = pack(ctx.getRuntime(), values);
            // The block gets the single packed value here, not the spread values yieldValues would
            // give.
            if (!block.yield(ctx, value).isTrue()) return true;
            found[0] = value;
            return false;
        });
        // Java null means nothing matched; a matched nil or false element is a Ruby object, so it
        // is still returned.
        if (found[0] != null) return found[0];
        // When ifnone is not nil, its call result is returned, so detect(lambda { 0 }) { false }
        // gives 0.
        return ifnone.isNil() ? ifnone : ifnone.callMethod(context, "call");
    }

    public static IRubyObject find_index(ThreadContext context, IRubyObject self, Block block) {
        return block.isGiven() ? findIndex(context, self, null, block) : enumerator(context, self, "find_index");
    }

    public static IRubyObject find_index(ThreadContext context, IRubyObject self, IRubyObject value, Block block) {
        // With a value the block is never consulted, even when one is given.
        return findIndex(context, self, value, block);
    }

    private static IRubyObject findIndex(ThreadContext context, IRubyObject self, IRubyObject value, Block block) {
        long[] index = {0};
        boolean[] found = {false};
        each(context, self, NO_ARGS, (ctx, values) -> {
            // The index counts only the elements before the match: a match on the third element
            // gives 2, and no match gives nil.
            found[0] = value != null ? equal(ctx, pack(ctx.getRuntime(), values), value) : yieldValues(ctx, block, values).isTrue();
            if (!found[0]) index[0]++;
            return !found[0];
        });
        return found[0] ? context.getRuntime().newFixnum(index[0]) : context.getRuntime().getNil();
    }

    public static IRubyObject include_p(ThreadContext context, IRubyObject self, IRubyObject value) {
        // Reusing findIndex with a value makes include? stop at the first element that is == to
        // it.
        return context.getRuntime().newBoolean(!findIndex(context, self, value, Block.NULL_BLOCK).isNil());
    }

    public static IRubyObject all_p(ThreadContext context, IRubyObject self, Block block) {
        // all? counts falsy elements, stops at the first, and is true only when it found none.
        return quantify(context, self, block, false, 1, 0);
    }

    public static IRubyObject any_p(ThreadContext context, IRubyObject self, Block block) {
        // any? stops at the first truthy element and is true once it has found one.
        return quantify(context, self, block, true, 1, 1);
    }

    public static IRubyObject none_p(ThreadContext context, IRubyObject self, Block block) {
        // none? stops at the first truthy element and is true only when it found none.
        return quantify(context, self, block, true, 1, 0);
    }

    public static IRubyObject one_p(ThreadContext context, IRubyObject self, Block block) {
        // one? stops at the second truthy element: [nil, 1] gives true, [nil, 1, 2] stops with 2
        // and gives false.
        return quantify(context, self, block, true, 2, 1);
    }

    /** Counts the elements whose truth is want, up to limit, and answers whether the count is expected. */
    private static IRubyObject quantify(ThreadContext context, IRubyObject self, Block block, boolean want, int limit, int expected) {
        int[] n = {0};
        each(context, self, NO_ARGS, (ctx, values) -> {
            // Without a block each element's own truth is tested.
            boolean truth = (block.isGiven() ? yieldValues(ctx, block, values) : pack(ctx.getRuntime(), values)).isTrue();
            // The visitor keeps going while the element's truth differs from want, and otherwise
            // counts it and stops once the count reaches limit.
            return truth != want || ++n[0] < limit;
        });
        return context.getRuntime().newBoolean(n[0] == expected);
    }

    public static IRubyObject first(ThreadContext context, IRubyObject self) {
        // take stops the run after one element, so only the first element is read.
        return ((RubyArray) take(context, self, context.getRuntime().newFixnum(1), Block.NULL_BLOCK)).entry(0);
    }

    public static IRubyObject first(ThreadContext context, IRubyObject self, IRubyObject count) {
        // A negative count raises first's own message here, before take could raise its "attempt
        // to take negative size".
        if (TypeConverter.toLong(count) < 0) throw context.getRuntime().newArgumentError("negative array size (or size too big)");
        return take(context, self, count, Block.NULL_BLOCK);
    }

    public static IRubyObject grep(ThreadContext context, IRubyObject self, IRubyObject pattern, Block block) {
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        each(context, self, NO_ARGS, (ctx, values) -> {
            IRubyObject value = pack(ctx.getRuntime(), values);
            // Only elements that pattern === accepts are kept, replaced by the block's result when
            // a block is given.
            if (pattern.callMethod(ctx, "===", value).isTrue()) result.add(block.isGiven() ? block.yield(ctx, value) : value);
            return true;
        });
        return context.getRuntime().newArray(result);
    }

    // ---- transform

    public static IRubyObject collect(ThreadContext context, IRubyObject self, Block block) {
        // Under 1.8, collect without a block gives an Array of the elements rather than an
        // Enumerator.
        return block.isGiven() ? collectAny(context, self, block, false) : array(context, self);
    }

    public static IRubyObject collect19(ThreadContext context, IRubyObject self, Block block) {
        return block.isGiven() ? collectAny(context, self, block, false) : enumerator(context, self, "collect");
    }

    public static IRubyObject map19(ThreadContext context, IRubyObject self, Block block) {
        return block.isGiven() ? collectAny(context, self, block, false) : enumerator(context, self, "map");
    }

    public static IRubyObject flat_map19(ThreadContext context, IRubyObject self, Block block) {
        return block.isGiven() ? collectAny(context, self, block, true) : enumerator(context, self, "flat_map");
    }

    public static IRubyObject collect_concat19(ThreadContext context, IRubyObject self, Block block) {
        return block.isGiven() ? collectAny(context, self, block, true) : enumerator(context, self, "collect_concat");
    }

    private static IRubyObject collectAny(ThreadContext context, IRubyObject self, Block block, boolean flat) {
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        each(context, self, NO_ARGS, (ctx, values) -> {
            // checkArrayType gives nil for a value that is not an Array, so such results are added
            // as they are; when flat, an Array result is spliced in one level deep, so a block
            // answer of [1, [2]] adds 1 and [2].
            IRubyObject value = yieldValues(ctx, block, values), ary = flat ? value.checkArrayType() : ctx.getRuntime().getNil();
            if (ary.isNil()) result.add(value);
            else result.addAll(((RubyArray) ary).getList());
            return true;
        });
        return context.getRuntime().newArray(result);
    }

    public static IRubyObject select(ThreadContext context, IRubyObject self, Block block) {
        return filter(context, self, block, "select", true);
    }

    public static IRubyObject find_all(ThreadContext context, IRubyObject self, Block block) {
        return filter(context, self, block, "find_all", true);
    }

    public static IRubyObject reject(ThreadContext context, IRubyObject self, Block block) {
        return filter(context, self, block, "reject", false);
    }

    private static IRubyObject filter(ThreadContext context, IRubyObject self, Block block, String name, boolean want) {
        // Index 0 of split holds the accepted elements and index 1 the rejected ones; both halves
        // are built even when only one is returned.
        return block.isGiven() ? split(context, self, block)[want ? 0 : 1] : enumerator(context, self, name);
    }

    public static IRubyObject partition(ThreadContext context, IRubyObject self, Block block) {
        return block.isGiven() ? context.getRuntime().newArray(split(context, self, block)) : enumerator(context, self, "partition");
    }

    /** The elements the block accepts and those it rejects. */
    private static RubyArray[] split(ThreadContext context, IRubyObject self, Block block) {
        Ruby runtime = context.getRuntime();
        RubyArray[] parts = {RubyArray.newArray(runtime), RubyArray.newArray(runtime)};
        each(context, self, NO_ARGS, (ctx, values) -> {
            IRubyObject value = pack(runtime, values);
            parts[block.yield(ctx, value).isTrue() ? 0 : 1].append(value);
            return true;
        });
        return parts;
    }

    public static IRubyObject group_by(ThreadContext context, IRubyObject self, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "group_by");
        Ruby runtime = context.getRuntime();
        RubyHash hash = RubyHash.newHash(runtime);
        each(context, self, NO_ARGS, (ctx, values) -> {
            IRubyObject value = pack(runtime, values), key = block.yield(ctx, value), group = hash.getMap().get(key);
            // The first element with a new key creates that key's Array through op_aset; later
            // elements append to the same Array.
            if (group == null) hash.op_aset(ctx, key, group = RubyArray.newArray(runtime));
            ((RubyArray) group).append(value);
            return true;
        });
        return hash;
    }

    /** An Enumerator over [key, items] for each run of consecutive elements the block gives equal keys. */
    public static IRubyObject chunk(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        // The optional argument is an initial state; the block is required and its absence raises.
        IRubyObject state = upTo(context, args, 1).length == 0 ? null : args[0];
        if (!block.isGiven()) throw runtime.newArgumentError("no block given");
        Block chunks = CallBlock.newCallClosure(context, -1, (ctx, unused, yielder) -> {
            // The state is duplicated on every iteration of the Enumerator, so separate runs never
            // share one memo.
            IRubyObject memo = state == null ? null : state.callMethod(ctx, "dup");
            IRubyObject[] run = {null, null};
            each(ctx, self, NO_ARGS, (c, values) -> {
                IRubyObject value = pack(runtime, values), key = memo == null ? block.yield(c, value) : block.yieldSpecific(c, value, memo);
                // Only Symbol keys carry the special names; a key of any other type gets an empty
                // name and is grouped as an ordinary key.
                String name = key instanceof RubySymbol ? key.asJavaString() : "";
                boolean alone = name.equals("_alone"), drop = key.isNil() || name.equals("_separator");
                // Apart from :_alone and :_separator, any Symbol key starting with an underscore
                // raises.
                if (!alone && !drop && name.startsWith("_")) throw runtime.newRuntimeError("symbol begins with an underscore is reserved");
                // The open run is flushed when the key changes, or before a dropped or alone
                // element: keys true, true, false give [true, [1, 1]] and then [false, [2]].
                if (run[0] != null && (drop || alone || !equal(c, run[0], key))) {
                    yielder.yield(c, runtime.newArray(run[0], run[1]));
                    run[0] = null;
                }
                // An :_alone element is yielded at once as its own group and never joins a run.
                if (alone) {
                    yielder.yield(c, runtime.newArray(key, runtime.newArray(value)));
                } else if (!drop) {
                    if (run[0] == null) run[1] = RubyArray.newArray(runtime);
                    run[0] = key;
                    ((RubyArray) run[1]).append(value);
                }
                return true;
            });
            // The last open run is only flushed after each has finished.
            if (run[0] != null) yielder.yield(ctx, runtime.newArray(run[0], run[1]));
            return runtime.getNil();
        });
        // The Enumerator drives the proc's call, whose third closure parameter is the yielder it
        // passes in.
        return RubyEnumerator.enumeratorize(runtime, RubyProc.newProc(runtime, chunks, Block.Type.PROC), "call");
    }

    public static IRubyObject zip(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        return array(context, self).zip(context, args, block);
    }

    /** Arguments that are not arrays are read through their each, as far as needed (Array#zip). */
    public static IRubyObject zip19(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        for (IRubyObject arg : args) {
            // Each argument must convert to an Array or respond to each; otherwise a TypeError
            // names its class.
            if (arg.checkArrayType().isNil() && !arg.respondsTo("each")) throw context.getRuntime().newTypeError("wrong argument type " + arg.getType().getName() + " (must respond to :each)");
        }
        return array(context, self).zip(context, args, block);
    }

    public static IRubyObject each_with_index(ThreadContext context, IRubyObject self, Block block) {
        return eachWithIndex(context, self, NO_ARGS, block);
    }

    public static IRubyObject each_with_index19(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        return eachWithIndex(context, self, args, block);
    }

    private static IRubyObject eachWithIndex(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "each_with_index", args);
        long[] index = {0};
        each(context, self, args, (ctx, values) -> {
            // The index starts at 0 and rises once per yield; several yielded values reach the
            // block packed into one.
            block.yieldSpecific(ctx, pack(ctx.getRuntime(), values), ctx.getRuntime().newFixnum(index[0]++));
            return true;
        });
        return self;
    }

    public static IRubyObject enum_with_index(ThreadContext context, IRubyObject self, Block block) {
        // Without a block the Enumerator is always for each_with_index, whatever name was called.
        return block.isGiven() ? eachWithIndex(context, self, NO_ARGS, block) : RubyEnumerator.enumeratorize(context.getRuntime(), self, "each_with_index");
    }

    public static IRubyObject each_entry(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "each_entry", args);
        each(context, self, args, (ctx, values) -> {
            block.yield(ctx, pack(ctx.getRuntime(), values));
            return true;
        });
        return self;
    }

    public static IRubyObject to_a(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        return array(context, self, args);
    }

    public static IRubyObject to_a19(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        return array(context, self, args);
    }

    public static IRubyObject take(ThreadContext context, IRubyObject self, IRubyObject count, Block block) {
        long n = size(count, "take");
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        // With n of 0 the receiver's each is never run; otherwise add returns true, so the run
        // goes on only while fewer than n are kept: take(2) on [a, b, c] stops after b.
        if (n > 0) each(context, self, NO_ARGS, (ctx, values) -> result.add(pack(ctx.getRuntime(), values)) && result.size() < n);
        return context.getRuntime().newArray(result);
    }

    public static IRubyObject drop(ThreadContext context, IRubyObject self, IRubyObject count, Block block) {
        long n = size(count, "drop");
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        long[] seen = {0};
        // The first n elements are skipped, and after that add returns true so the run continues:
        // drop(1) on [a, b] gives [b].
        each(context, self, NO_ARGS, (ctx, values) -> seen[0]++ < n || result.add(pack(ctx.getRuntime(), values)));
        return context.getRuntime().newArray(result);
    }

    public static IRubyObject take_while(ThreadContext context, IRubyObject self, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "take_while");
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        // The first falsy answer stops the run, and that element is not kept.
        each(context, self, NO_ARGS, (ctx, values) -> yieldValues(ctx, block, values).isTrue() && result.add(pack(ctx.getRuntime(), values)));
        return context.getRuntime().newArray(result);
    }

    public static IRubyObject drop_while(ThreadContext context, IRubyObject self, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "drop_while");
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        boolean[] dropping = {true};
        each(context, self, NO_ARGS, (ctx, values) -> {
            // Once the block gives a falsy answer, dropping stays false and the block is not
            // called again.
            if (dropping[0]) dropping[0] = yieldValues(ctx, block, values).isTrue();
            return dropping[0] || result.add(pack(ctx.getRuntime(), values));
        });
        return context.getRuntime().newArray(result);
    }

    /** Yields the elements over and over (count times when given), reading each once. */
    public static IRubyObject cycle(ThreadContext context, IRubyObject self, IRubyObject[] count, Block block) {
        Ruby runtime = context.getRuntime();
        // The argument count is checked before the block test, so too many arguments raise even
        // without a block.
        IRubyObject limit = upTo(context, count, 1).length == 0 ? runtime.getNil() : count[0];
        if (!block.isGiven()) return enumerator(context, self, "cycle", count);
        boolean forever = limit.isNil();
        long n = forever ? 0 : TypeConverter.toLong(limit);
        // A count of zero or less returns nil without reading any element.
        if (!forever && n <= 0) return runtime.getNil();
        List<IRubyObject> seen = new ArrayList<IRubyObject>();
        // The first pass yields each element live while recording its packed value for the passes
        // after it.
        each(context, self, NO_ARGS, (ctx, values) -> {
            seen.add(pack(runtime, values));
            yieldValues(ctx, block, values);
            return true;
        });
        // The first pass already used one count, so cycle(3) gives the live pass and then two
        // replays; an empty receiver ends even an endless cycle.
        while (!seen.isEmpty() && (forever || --n > 0)) {
            // Replays hand the block the recorded packed value through yield.
            for (IRubyObject value : seen) block.yield(context, value);
        }
        return runtime.getNil();
    }

    public static IRubyObject reverse_each(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        if (!block.isGiven()) return enumerator(context, self, "reverse_each", args);
        // All elements are read first, since each only goes forward.
        List<IRubyObject> list = entries(context, self, args);
        for (int i = list.size() - 1; i >= 0; i--) block.yield(context, list.get(i));
        return self;
    }

    public static IRubyObject join(ThreadContext context, IRubyObject self, IRubyObject[] args) {
        return array(context, self).join19(context, args);
    }

    // ---- order and aggregate

    public static IRubyObject sort(ThreadContext context, IRubyObject self, Block block) {
        return array(context, self).sort(context, block);
    }

    public static IRubyObject sort_by(ThreadContext context, IRubyObject self, Block block) {
        // sort_by_bang works on a freshly built Array, so the receiver itself is not reordered.
        return block.isGiven() ? array(context, self).sort_by_bang(context, block) : enumerator(context, self, "sort_by");
    }

    /** The sign of a <=> b, or of the block's answer for a and b. */
    static int compare(ThreadContext context, Block block, IRubyObject a, IRubyObject b) {
        // Two Fixnums without a block are compared directly, with no <=> call.
        if (!block.isGiven() && a instanceof RubyFixnum && b instanceof RubyFixnum) return Long.compare(((RubyFixnum) a).getLongValue(), ((RubyFixnum) b).getLongValue());
        // The result of the block or of <=> passes through cmpint, so only its sign is returned.
        return cmpint(context, block.isGiven() ? block.yieldSpecific(context, a, b) : a.callMethod(context, "<=>", b), a, b);
    }

    /** The sign of cmp (what a <=> b gave: any number); ArgumentError when it is nil. */
    static int cmpint(ThreadContext context, IRubyObject cmp, IRubyObject a, IRubyObject b) {
        // For example, -5 gives -1, 0 gives 0 and 7 gives 1.
        if (cmp instanceof RubyFixnum) return Long.signum(((RubyFixnum) cmp).getLongValue());
        Ruby runtime = context.getRuntime();
        if (cmp.isNil()) throw runtime.newArgumentError("comparison of " + a.getType().getName() + " with " + Helpers.describeForComparison(b) + " failed");
        IRubyObject zero = runtime.newFixnum(0);
        // Other results, such as a Float, are tested against 0 with > and then with <; 2.5 gives
        // 1, and a value that passes neither test gives 0.
        return cmp.callMethod(context, ">", zero).isTrue() ? 1 : cmp.callMethod(context, "<", zero).isTrue() ? -1 : 0;
    }

    public static IRubyObject min(ThreadContext context, IRubyObject self, Block block) {
        // which is 1 for min only, 2 for max only and 3 for both.
        return extremes(context, self, block, false, 1).entry(0);
    }

    public static IRubyObject max(ThreadContext context, IRubyObject self, Block block) {
        return extremes(context, self, block, false, 2).entry(1);
    }

    public static IRubyObject minmax(ThreadContext context, IRubyObject self, Block block) {
        return extremes(context, self, block, false, 3);
    }

    public static IRubyObject min_by(ThreadContext context, IRubyObject self, Block block) {
        return block.isGiven() ? extremes(context, self, block, true, 1).entry(0) : enumerator(context, self, "min_by");
    }

    public static IRubyObject max_by(ThreadContext context, IRubyObject self, Block block) {
        return block.isGiven() ? extremes(context, self, block, true, 2).entry(1) : enumerator(context, self, "max_by");
    }

    public static IRubyObject minmax_by(ThreadContext context, IRubyObject self, Block block) {
        return block.isGiven() ? extremes(context, self, block, true, 3) : enumerator(context, self, "minmax_by");
    }

    /**
     * [min, max] (nil when empty), tracking the min when which has bit 1 and the max when it has bit 2;
     * by compares the block's keys with <=>, else the elements through compare.
     */
    private static RubyArray extremes(ThreadContext context, IRubyObject self, Block block, boolean by, int which) {
        Ruby runtime = context.getRuntime();
        IRubyObject[] best = {null, null}, keys = {null, null};
        // With by, the keys are compared with <=> and the block is used only for making keys;
        // otherwise the block, when given, is the comparator.
        Block cmp = by ? Block.NULL_BLOCK : block;
        each(context, self, NO_ARGS, (ctx, values) -> {
            IRubyObject value = pack(runtime, values), key = by ? block.yield(ctx, value) : value;
            for (int i = 0; i < 2; i++) {
                if ((which & (1 << i)) == 0) continue;
                // The new key is compared with the best one so far, and the sign is flipped for
                // the minimum, so a value replaces it only when strictly smaller, or larger for
                // the maximum; ties keep the earliest element.
                if (best[i] == null || compare(ctx, cmp, key, keys[i]) * (i == 0 ? -1 : 1) > 0) {
                    best[i] = value;
                    keys[i] = key;
                }
            }
            return true;
        });
        // An empty receiver gives [nil, nil].
        return runtime.newArray(best[0] == null ? runtime.getNil() : best[0], best[1] == null ? runtime.getNil() : best[1]);
    }

    /** Folds from init (else the first element) with the operator op named by a Symbol or String, else the block. */
    public static IRubyObject inject(ThreadContext context, IRubyObject self, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        int n = upTo(context, args, 2).length;
        // Arguments are read by count and block: inject(0) with a block sets init 0; inject(:+)
        // sets only op; inject(0, :+) sets both; a single argument with a block is taken as init,
        // and the block does the folding.
        IRubyObject init = n == 2 || n == 1 && block.isGiven() ? args[0] : null, op = n == 2 ? args[1] : n == 1 && init == null ? args[0] : null;
        String name = op == null ? null : op.asJavaString();
        // Without an operator or a block, a LocalJumpError is raised, its message chosen by
        // runtime version.
        if (name == null && !block.isGiven()) throw runtime.newLocalJumpError("noreason", runtime.getNil(), runtime.is1_9() ? "no block given (yield)" : "no block given");
        IRubyObject[] memo = {init};
        each(context, self, NO_ARGS, (ctx, values) -> {
            IRubyObject value = pack(runtime, values);
            // With no init, the first element becomes the memo without any call.
            if (memo[0] == null) memo[0] = value;
            else memo[0] = name != null ? memo[0].callMethod(ctx, name, value) : block.yieldSpecific(ctx, memo[0], value);
            return true;
        });
        // An empty receiver with no init gives nil.
        return memo[0] == null ? runtime.getNil() : memo[0];
    }
}
