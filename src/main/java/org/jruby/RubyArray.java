/*
 * Implements Ruby's Array class over a Java list of IRubyObject, registered by createArrayClass
 * with Enumerable mixed in and the annotated methods defined. Mutators call modify() first, which
 * raises a frozen error, and then change the one list object that getList exposes. Many readers
 * iterate a copy from toJavaList, so Ruby blocks that change the array mid-call do not disturb the
 * loop. Operations that can meet an array nested in itself (==, eql?, hash, inspect, join, <=>)
 * run inside guard. guard keeps a per-thread identity set for each operation name. Behaviour forks
 * on runtime.is1_9() between 1.8 and 1.9 semantics, and shared helpers turn negative indices and
 * ranges into start and length, padding with nil where a write lands past the end.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;
import org.jruby.util.Pack;
import org.jruby.util.TypeConverter;

/** A Ruby Array over a Java list; the methods that add or remove elements hold its lock, as threads share arrays. */
public class RubyArray extends RubyObject {
    /**
     * Gives each new instance its own empty ArrayList. create casts the result of klass.allocate()
     * to RubyArray, so it depends on the class allocating through this allocator.
     */
    public static final ObjectAllocator ARRAY_ALLOCATOR = new ObjectAllocator() {
        public IRubyObject allocate(Ruby runtime, RubyClass klass) {
            return new RubyArray(runtime, klass, new ArrayList<IRubyObject>());
        }
    };

    /** Per thread, the arrays each recursion-safe operation is inside of. */
    private static final ThreadLocal<Map<String, Set<Object>>> RUNNING = ThreadLocal.withInitial(HashMap::new);

    /**
     * Assigned only in the constructor. setList and the mutators change its contents in place, so
     * a list obtained from getList keeps reflecting this array.
     */
    private List<IRubyObject> list;
    /** 1.8 reports the array frozen while sort! runs. */
    private boolean sorting;

    /**
     * Stores the given list itself without copying, so the caller hands it over. The factories and
     * make always pass a freshly built list.
     */
    public RubyArray(Ruby runtime, RubyClass klass, List<IRubyObject> list) {
        super(runtime, klass);
        this.list = list;
    }

    /**
     * Defines Array under Object with ARRAY_ALLOCATOR, includes Enumerable, then installs the
     * annotated methods of this class on it.
     */
    public static RubyClass createArrayClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Array", runtime.getObject(), ARRAY_ALLOCATOR);
        klass.includeModule(runtime.getEnumerable());
        klass.defineAnnotatedMethods(RubyArray.class);
        return klass;
    }

    public static RubyArray newArray(Ruby runtime) {
        return new RubyArray(runtime, runtime.getArray(), new ArrayList<IRubyObject>());
    }

    /**
     * Collections.addAll copies the element references into a new list, so the caller's varargs
     * array is not shared with the array.
     */
    public static RubyArray newArray(Ruby runtime, IRubyObject... values) {
        List<IRubyObject> list = new ArrayList<IRubyObject>(values.length);
        Collections.addAll(list, values);
        return new RubyArray(runtime, runtime.getArray(), list);
    }

    /**
     * The collection is copied, so later changes to it do not show in the array.
     */
    public static RubyArray newArray(Ruby runtime, Collection<? extends IRubyObject> values) {
        return new RubyArray(runtime, runtime.getArray(), new ArrayList<IRubyObject>(values));
    }

    /** The live list of elements. */
    public List<IRubyObject> getList() {
        return list;
    }

    /** A copy of the elements, safe to iterate while Ruby code changes the array. */
    public List<IRubyObject> toJavaList() {
        return new ArrayList<IRubyObject>(list);
    }

    public IRubyObject[] toJavaArray() {
        return list.toArray(new IRubyObject[list.size()]);
    }

    public int size() {
        return list.size();
    }

    /** The element at index (negative counts from the end), or nil. */
    public IRubyObject entry(long index) {
        // A negative index is shifted by the size before the bounds test. The bounds test runs
        // before the int cast, so long indices outside the int range safely give nil. With size 3,
        // -1 becomes 2 (the last element), while -4 becomes -1 and gives nil.
        if (index < 0) index += list.size();
        return index >= 0 && index < list.size() ? list.get((int) index) : runtime.getNil();
    }

    /**
     * modify() runs before the add, so a frozen array raises and stays unchanged.
     */
    public synchronized RubyArray append(IRubyObject item) {
        modify();
        list.add(item);
        return this;
    }

    /**
     * Returns itself, so replace, concat and the set operators need no conversion when handed an
     * array.
     */
    @Override
    public RubyArray convertToArray() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        // Java equality, used by eql and by the hash-based collections in op_and, op_or, op_diff
        // and uniqList together with hashCode. It passes a null context, so same compares elements
        // with Java equals.
        return other == this || other instanceof RubyArray && same(null, (RubyArray) other);
    }

    /** Element-wise ==, or eql? without a context; true inside a recursion. */
    private boolean same(ThreadContext context, RubyArray other) {
        List<IRubyObject> that = other.list;
        // Differing sizes fail before any element is compared. The guard name is "eql" or "=="
        // depending on the mode, so the two comparisons track recursion separately. A re-entered
        // comparison counts as equal.
        return list.size() == that.size() && guard(context == null ? "eql" : "==", true, () -> {
            // Both sizes are re-checked on every step, and again after the loop, because
            // RubyEnumerable.equal can run Ruby code that changes either list during the
            // comparison.
            for (int i = 0; i < list.size() && i < that.size(); i++) {
                IRubyObject a = list.get(i), b = that.get(i);
                if (context == null ? !a.equals(b) : !RubyEnumerable.equal(context, a, b)) return false;
            }
            return list.size() == that.size();
        });
    }

    @Override
    public int hashCode() {
        // Seeds with the size and folds each element in as 31*h + e. [x] gives 31*1 +
        // x.hashCode(). A nested occurrence of an array already being hashed contributes 0, so
        // self-containing arrays still hash. Equal arrays agree here as long as their elements'
        // hashCode agrees with their equals.
        return guard("hash", 0, () -> {
            int hash = list.size();
            for (int i = 0; i < list.size(); i++) hash = 31 * hash + list.get(i).hashCode();
            return hash;
        });
    }

    // ---- helpers

    private void modify() {
        // Checks only isFrozen. The sorting flag is visible through frozen_p alone. The message
        // says "Array" under 1.9 and "array" under 1.8.
        if (isFrozen()) throw runtime.newFrozenError(runtime.is1_9() ? "Array" : "array");
    }

    /**
     * Always builds a plain Array, dropping any subclass. subseq, flattenAny and op_times build
     * with getType() instead to keep the receiver's class.
     */
    private RubyArray make(List<IRubyObject> elements) {
        return new RubyArray(runtime, runtime.getArray(), elements);
    }

    private IRubyObject enumFor(String name, IRubyObject... args) {
        return RubyEnumerable.enumerator(runtime.getCurrentContext(), this, name, args);
    }

    private RubyFixnum fix(long value) {
        return runtime.newFixnum(value);
    }

    private static long num(IRubyObject value) {
        return TypeConverter.toLong(value);
    }

    private int argc(IRubyObject[] args, int min, int max) {
        // Reports the bound that was broken. Three arguments against min 1 and max 2 raise "(3 for
        // 2)", and zero arguments against min 1 raise "(0 for 1)".
        if (args.length < min || args.length > max) throw runtime.newArgumentError(args.length, args.length < min ? min : max);
        return args.length;
    }

    private IRubyObject opt(IRubyObject[] args) {
        return argc(args, 0, 1) == 0 ? null : args[0];
    }

    /** An index where negative counts from the end. */
    private long start(IRubyObject index) {
        // Shifts a negative index by the size but does not clamp it. With size 5, -2 gives 3,
        // while -7 gives -2, which subseq then answers with nil.
        long beg = num(index);
        return beg < 0 ? beg + list.size() : beg;
    }

    /** Runs body unless this array is already inside the same operation on this thread (then onRecursion). */
    private <T> T guard(String what, T onRecursion, Supplier<T> body) {
        // The sets compare by identity, not by equals or hashCode. This matters because hashCode
        // and equals run through guard themselves. add returning false means this array is already
        // inside the operation on this thread. The finally removes the mark even when body raises,
        // so a failed call does not leave the array looking recursive.
        Set<Object> running = RUNNING.get().computeIfAbsent(what, k -> Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
        if (!running.add(this)) return onRecursion;
        try {
            return body.get();
        } finally {
            running.remove(this);
        }
    }

    private RaiseException negativeSize() {
        return runtime.newArgumentError("negative array size");
    }

    private RaiseException indexTooSmall(long index) {
        // Callers pass the index as the user gave it. With size 2 and index -5, the message is
        // "index -5 too small for array; minimum: -2" under 1.9.
        return runtime.newIndexError(runtime.is1_9() ? "index " + index + " too small for array; minimum: -" + list.size() : "index " + index + " out of array");
    }

    private void padTo(long size) {
        // Caps growth just below Integer.MAX_VALUE and appends nils one at a time. With size 2,
        // padTo(5) adds three nils.
        if (size >= Integer.MAX_VALUE - 8) throw runtime.newIndexError("index " + size + " too big");
        while (list.size() < size) list.add(runtime.getNil());
    }

    private void store(long index, IRubyObject value) {
        // After a negative index is shifted by the size it must be non-negative. The error message
        // subtracts the size again to show the original index.
        if (index < 0 && (index += list.size()) < 0) throw indexTooSmall(index - list.size());
        // Padding to index + 1 guarantees that set has a slot. [a] with store(3, x) becomes [a,
        // nil, nil, x].
        padTo(index + 1);
        list.set((int) index, value);
    }

    /** Replaces len elements at beg with rpl (growing with nil when beg is past the end). */
    private void splice(long beg, long len, List<IRubyObject> rpl) {
        // The size is taken before beg is normalized, and both the error message and the end clamp
        // use it.
        int size = list.size();
        if (len < 0) throw runtime.newIndexError("negative length (" + len + ")");
        if (beg < 0 && (beg += size) < 0) throw indexTooSmall(beg - size);
        // A start at or past the end ignores len: the list is padded with nil up to beg and rpl is
        // appended. For size 3, splice(5, 1, [x]) gives [e0, e1, e2, nil, nil, x].
        if (beg >= size) {
            padTo(beg);
            list.addAll(rpl);
            return;
        }
        // Removes the range clipped to the end, then inserts rpl where it began. [a, b, c, d] with
        // splice(1, 2, [x]) gives [a, x, d].
        list.subList((int) beg, (int) Math.min(size, beg + len)).clear();
        list.addAll((int) beg, rpl);
    }

    /** What []= puts in: the elements of an array, else the value alone (1.8: nil puts nothing). */
    private List<IRubyObject> replacement(IRubyObject value) {
        // Under 1.8 a nil value gives an empty list, so a[1, 2] = nil deletes the range.
        if (value.isNil() && !runtime.is1_9()) return new ArrayList<IRubyObject>();
        IRubyObject ary = value.checkArrayType();
        // An array value is copied through toJavaList. Splicing an array into itself therefore
        // reads its elements as they were before splice clears the target range.
        return ary.isNil() ? Collections.singletonList(value) : ((RubyArray) ary).toJavaList();
    }

    private IRubyObject subseq(long beg, long len) {
        int size = list.size();
        // A start equal to the size is allowed and yields an empty array. Only a start beyond it,
        // a negative start or a negative length give nil. [a, b] gives [] for (2, 1) and nil for
        // (3, 1). The slice is copied and keeps the receiver's class.
        if (beg > size || beg < 0 || len < 0) return runtime.getNil();
        return new RubyArray(runtime, getType(), new ArrayList<IRubyObject>(list.subList((int) beg, (int) Math.min(size, beg + len))));
    }

    /** Start and length a Range selects, as {beg, len}; out of range: null, or RangeError when err. */
    private long[] begLen(RubyRange range, boolean err) {
        // first and last are kept unchanged for the RangeError message, while beg and end are
        // normalized.
        long size = list.size(), first = num(range.getBegin()), last = num(range.getEnd());
        long beg = first, end = last;
        // && binds tighter than ||. A start still negative after adding the size always fails. A
        // start past the size fails only when reading (err false), since writers pad with nil.
        // When err is true the failure is a RangeError, otherwise null.
        if (beg < 0 && (beg += size) < 0 || !err && beg > size) {
            if (err) throw runtime.newRangeError(first + (range.isExclusive() ? "..." : "..") + last + " out of range");
            return null;
        }
        // Reading clamps the end to the size before the negative shift and the inclusive
        // increment. With size 5, 1..-2 gives end 3, then 4, so {1, 3}; -3...10 gives beg 2 and
        // end 5, so {2, 3}.
        if (!err && end > size) end = size;
        if (end < 0) end += size;
        if (!range.isExclusive()) end++;
        // A length below zero becomes 0, so an end before the start selects nothing rather than
        // failing.
        return new long[] {beg, Math.max(0, end - beg)};
    }

    /** A merge sort: unlike List.sort it never gives up on an inconsistent comparison. */
    private static <T> void mergeSort(T[] a, T[] tmp, int lo, int hi, Comparator<? super T> c) {
        // Ranges are half-open [lo, hi). Each merge copies the range into tmp and writes back into
        // a, so tmp needs only the same length and its initial contents never matter.
        if (hi - lo < 2) return;
        int mid = (lo + hi) >>> 1;
        mergeSort(a, tmp, lo, mid, c);
        mergeSort(a, tmp, mid, hi, c);
        System.arraycopy(a, lo, tmp, lo, hi - lo);
        // Takes the left run's element when the right run is exhausted, or when left <= right.
        // Ties therefore keep their original order (a stable sort). Every step advances i or j, so
        // the merge ends however the comparator answers.
        for (int i = lo, j = mid, k = lo; k < hi; k++) a[k] = j >= hi || i < mid && c.compare(tmp[i], tmp[j]) <= 0 ? tmp[i++] : tmp[j++];
    }

    private List<IRubyObject> sorted(ThreadContext context, Block block) {
        // Sorts a snapshot array, so a comparison block that changes the receiver cannot disturb
        // the sort. The result is a new list that sort_bang copies back and sort wraps.
        IRubyObject[] a = toJavaArray();
        mergeSort(a, a.clone(), 0, a.length, (x, y) -> RubyEnumerable.compare(context, block, x, y));
        return new ArrayList<IRubyObject>(Arrays.asList(a));
    }

    /**
     * Clears before copying, so elements must not be this array's own list. Every caller shown
     * passes a freshly built list.
     */
    private RubyArray setList(List<IRubyObject> elements) {
        list.clear();
        list.addAll(elements);
        return this;
    }

    // ---- create and convert

    public static IRubyObject create(IRubyObject klass, IRubyObject[] args, Block block) {
        // Bypasses initialize and the frozen check, putting the arguments straight into the new
        // object's list.
        RubyArray array = (RubyArray) ((RubyClass) klass).allocate();
        Collections.addAll(array.list, args);
        return array;
    }

    public static IRubyObject try_convert(ThreadContext context, IRubyObject recv, IRubyObject arg) {
        // Returns nil when arg cannot be converted, as checkArrayType is used throughout this
        // class.
        return arg.checkArrayType();
    }

    /**
     * Handles the forms (), (array), (size), (size, value) and (size) with a block. A repeated
     * value is the same object in every slot.
     */
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args, Block block) {
        modify();
        int n = argc(args, 0, 2);
        // A single non-Fixnum argument is first tried as an array, and a successful conversion
        // copies it through replace. A Fixnum skips that attempt and is always a size.
        IRubyObject value = n == 2 ? args[1] : null, ary = n == 1 && !(args[0] instanceof RubyFixnum) ? args[0].checkArrayType() : runtime.getNil();
        if (!ary.isNil()) return replace(ary);
        long len = n == 0 ? 0 : num(args[0]);
        if (len < 0) throw negativeSize();
        if (len >= Integer.MAX_VALUE - 8) throw runtime.newArgumentError("array size too big");
        if (value != null && block.isGiven()) runtime.warn("block supersedes default value argument");
        // Clears first, so re-initializing an existing array drops its old contents.
        list.clear();
        for (int i = 0; i < len; i++) {
            // store at index i, rather than add, keeps each block result at its own index even if
            // the block has grown or shrunk the array meanwhile.
            if (block.isGiven()) store(i, block.yield(context, fix(i)));
            else list.add(value == null ? runtime.getNil() : value);
        }
        return this;
    }

    public IRubyObject initialize_copy(IRubyObject orig) {
        return replace(orig);
    }

    public IRubyObject replace(IRubyObject orig) {
        modify();
        // other == this is skipped so a.replace(a) leaves the contents alone. Otherwise the
        // elements are copied, so later changes to orig do not show here.
        RubyArray other = orig.convertToArray();
        if (other != this) setList(other.toJavaList());
        return this;
    }

    public RubyArray to_a() {
        // A plain Array returns itself. A subclass instance returns a new plain Array with copied
        // elements.
        return getType() == runtime.getArray() ? this : make(toJavaList());
    }

    public IRubyObject to_ary() {
        return this;
    }

    public IRubyObject to_s() {
        // 1.9 gives the inspect form, while 1.8 joins the elements with $, as the separator.
        return runtime.is1_9() ? inspect() : joinAny(runtime.getCurrentContext(), null);
    }

    public IRubyObject inspect() {
        // The empty case returns before guard. A nested reference to an array already being
        // inspected prints "[...]", so a = [1]; a << a inspects as "[1, [...]]". The result takes
        // the array's taint.
        if (list.isEmpty()) return runtime.newString("[]");
        return guard("inspect", runtime.newString("[...]"), () -> {
            ThreadContext context = runtime.getCurrentContext();
            ByteList out = new ByteList().append('[');
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) out.append(',').append(' ');
                out.append(list.get(i).callMethod(context, "inspect").asString().getByteList());
            }
            RubyString str = runtime.newString(out.append(']'));
            str.setTaint(isTaint());
            return str;
        });
    }

    public RubyBoolean frozen_p(ThreadContext context) {
        // Also answers true while a 1.8 sort! is running, because sort_bang sets sorting.
        return runtime.newBoolean(isFrozen() || sorting);
    }

    // ---- access

    public IRubyObject at(IRubyObject index) {
        // Unlike aref, a Range is not special here; the argument goes through num and entry.
        return entry(num(index));
    }

    public IRubyObject aref(IRubyObject[] args) {
        // start shifts a negative start, but the length is used as given. [a, b, c][-2, 5] becomes
        // subseq(1, 5), which clips to [b, c].
        if (argc(args, 1, 2) == 2) return subseq(start(args[0]), num(args[1]));
        return aref(args[0]);
    }

    public IRubyObject aref19(IRubyObject[] args) {
        return aref(args);
    }

    private IRubyObject aref(IRubyObject arg) {
        // Fixnum indices skip conversion. Under 1.8 a Symbol raises TypeError before num could try
        // it. A Range out of reach gives nil. [a, b, c][1..5] gives begLen {1, 3}, which subseq
        // clips to [b, c].
        if (arg instanceof RubyFixnum) return entry(((RubyFixnum) arg).getLongValue());
        if (arg instanceof RubySymbol && !runtime.is1_9()) throw runtime.newTypeError("Symbol as array index");
        if (arg instanceof RubyRange) {
            long[] bl = begLen((RubyRange) arg, false);
            return bl == null ? runtime.getNil() : subseq(bl[0], bl[1]);
        }
        return entry(num(arg));
    }

    public IRubyObject first(IRubyObject[] args) {
        return ends(opt(args), false, false);
    }

    public IRubyObject last(IRubyObject[] args) {
        return ends(opt(args), true, false);
    }

    public IRubyObject fetch(ThreadContext context, IRubyObject[] args, Block block) {
        // The block takes precedence over the default argument, with a warning when both are
        // given.
        boolean ifNone = argc(args, 1, 2) == 2;
        if (ifNone && block.isGiven()) runtime.warn("block supersedes default value argument");
        long i = num(args[0]), size = list.size();
        // Valid indices run from -size to size - 1. Everything else falls to the block, the
        // default or an IndexError.
        if (i >= -size && i < size) return entry(i);
        if (block.isGiven()) return block.yield(context, args[0]);
        if (ifNone) return args[1];
        // The 1.8 message shows a negative index after shifting. With size 3, fetch(-5) reports
        // "index -2 out of array".
        throw runtime.newIndexError(runtime.is1_9() ? "index " + i + " outside of array bounds: " + -size + "..." + size : "index " + (i < 0 ? i + size : i) + " out of array");
    }

    public IRubyObject values_at(IRubyObject[] args) {
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        for (IRubyObject arg : args) {
            if (arg instanceof RubyRange) {
                long[] bl = begLen((RubyRange) arg, false);
                // Range positions go through entry, so ones past the end give nil. [a, b,
                // c].values_at(1..4) selects {1, 3} and yields b, c, nil. A range starting out of
                // reach contributes nothing.
                if (bl != null) for (long j = bl[0]; j < bl[0] + bl[1]; j++) result.add(entry(j));
            } else {
                result.add(entry(num(arg)));
            }
        }
        return make(result);
    }

    public IRubyObject indexes(IRubyObject[] args) {
        // The warning uses the name the method was called by. Each argument goes through the
        // one-argument aref, so a Range argument yields a nested array.
        runtime.warn("Array#" + runtime.getCurrentContext().getCalledName() + " is deprecated; use Array#values_at");
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        for (IRubyObject arg : args) result.add(aref(arg));
        return make(result);
    }

    public IRubyObject index(ThreadContext context, Block block) {
        return RubyEnumerable.find_index(context, this, block);
    }

    public IRubyObject index(ThreadContext context, IRubyObject obj, Block block) {
        return RubyEnumerable.find_index(context, this, obj, block);
    }

    public IRubyObject rindex(ThreadContext context, Block block) {
        // Without a block or argument it returns an enumerator. With a block it passes a null obj
        // so the two-argument form tests block results.
        if (!block.isGiven()) return enumFor("rindex");
        return rindex(context, null, block);
    }

    public IRubyObject rindex(ThreadContext context, IRubyObject obj, Block block) {
        for (int i = list.size() - 1; i >= 0; i--) {
            // When the block has shrunk the array below i, i is reset to the new size and the
            // loop's i-- moves it to the new last index. With size 5, if the block at index 3
            // removes three elements, the next step becomes index 1.
            if (i >= list.size()) {
                i = list.size();
                continue;
            }
            IRubyObject e = list.get(i);
            if (obj == null ? block.yield(context, e).isTrue() : RubyEnumerable.equal(context, e, obj)) return fix(i);
        }
        return runtime.getNil();
    }

    private IRubyObject assocAt(ThreadContext context, IRubyObject key, int at) {
        // Iterates a copy because equal can run Ruby code. Under 1.9 each element is converted
        // with checkArrayType; under 1.8 only real arrays count. A candidate needs more than at
        // elements. The first match is returned, in its converted form under 1.9.
        for (IRubyObject e : toJavaList()) {
            IRubyObject pair = runtime.is1_9() ? e.checkArrayType() : e;
            if (pair instanceof RubyArray && ((RubyArray) pair).size() > at && RubyEnumerable.equal(context, ((RubyArray) pair).list.get(at), key)) return pair;
        }
        return runtime.getNil();
    }

    public IRubyObject assoc(ThreadContext context, IRubyObject key) {
        return assocAt(context, key, 0);
    }

    public IRubyObject rassoc(ThreadContext context, IRubyObject value) {
        return assocAt(context, value, 1);
    }

    public RubyBoolean include_p(ThreadContext context, IRubyObject obj) {
        return (RubyBoolean) RubyEnumerable.include_p(context, this, obj);
    }

    public RubyFixnum length() {
        return fix(list.size());
    }

    public IRubyObject empty_p() {
        return runtime.newBoolean(list.isEmpty());
    }

    public IRubyObject count(ThreadContext context, Block block) {
        return RubyEnumerable.count(context, this, block);
    }

    public IRubyObject count(ThreadContext context, IRubyObject obj, Block block) {
        return RubyEnumerable.count(context, this, obj, block);
    }

    public IRubyObject nitems() {
        int n = 0;
        // Counts the elements that are not nil.
        for (IRubyObject e : list) if (!e.isNil()) n++;
        return fix(n);
    }

    // ---- mutate

    public synchronized IRubyObject aset(IRubyObject[] args) {
        modify();
        // argc returns the argument count, so this picks the last argument as the value.
        IRubyObject value = args[argc(args, 2, 3) - 1], index = args[0];
        if (args.length == 3) {
            // Two arguments go to store. A Range goes to begLen with err true, which allows
            // writing past the end but raises RangeError for a start too far below zero. a = [1,
            // 2, 3]; a[1..1] = [x, y] splices to [1, x, y, 3].
            splice(num(index), num(args[1]), replacement(value));
        } else if (index instanceof RubyRange) {
            long[] bl = begLen((RubyRange) index, true);
            splice(bl[0], bl[1], replacement(value));
        } else {
            store(num(index), value);
        }
        return value;
    }

    public synchronized IRubyObject aset19(IRubyObject[] args) {
        return aset(args);
    }

    public synchronized RubyArray push_m(IRubyObject[] items) {
        modify();
        Collections.addAll(list, items);
        return this;
    }

    public synchronized RubyArray push_m19(IRubyObject[] items) {
        return push_m(items);
    }

    /** The first (or last) element, or an array of count of them; removed from this array when remove. */
    private IRubyObject ends(IRubyObject count, boolean fromEnd, boolean remove) {
        // Only the removing forms check for frozen. first and last never modify.
        if (remove) modify();
        int size = list.size();
        // Without a count, an empty array answers nil. Otherwise one element is removed, or read
        // through entry.
        if (count == null) return size == 0 ? runtime.getNil() : remove ? list.remove(fromEnd ? size - 1 : 0) : entry(fromEnd ? -1 : 0);
        long n = num(count);
        if (n < 0) throw negativeSize();
        int k = (int) Math.min(n, size);
        // part is a live subList view. It is copied into the result before being cleared, which
        // also removes those elements from this list. [a, b, c, d] with pop(2) returns [c, d] and
        // leaves [a, b].
        List<IRubyObject> part = fromEnd ? list.subList(size - k, size) : list.subList(0, k);
        RubyArray taken = make(new ArrayList<IRubyObject>(part));
        if (remove) part.clear();
        return taken;
    }

    public synchronized IRubyObject pop(ThreadContext context, IRubyObject[] args) {
        return ends(opt(args), true, true);
    }

    public synchronized IRubyObject shift(ThreadContext context, IRubyObject[] args) {
        return ends(opt(args), false, true);
    }

    public synchronized IRubyObject unshift(IRubyObject[] items) {
        // Under 1.8, calling with no items returns before the frozen check. Under 1.9 a frozen
        // array raises even then.
        if (items.length == 0 && !runtime.is1_9()) return this;
        modify();
        list.addAll(0, Arrays.asList(items));
        return this;
    }

    public synchronized IRubyObject unshift19(IRubyObject[] items) {
        return unshift(items);
    }

    public IRubyObject insert() {
        throw runtime.newArgumentError("wrong number of arguments (at least 1)");
    }

    public synchronized IRubyObject insert(IRubyObject[] args) {
        if (args.length == 0) return insert();
        // A position alone changes nothing and returns before the frozen check.
        if (args.length == 1) return this;
        modify();
        long pos = num(args[0]);
        // -1 means append. Other negatives are raised by one so the items land after that
        // position. [a, b, c].insert(-2, x) becomes splice(-1, …), which normalizes to 2 and gives
        // [a, b, x, c]. Positions past the end pad with nil through splice.
        if (pos == -1) pos = list.size();
        else if (pos < 0) pos++;
        splice(pos, 0, Arrays.asList(args).subList(1, args.length));
        return this;
    }

    public synchronized IRubyObject insert19(IRubyObject[] args) {
        return insert(args);
    }

    public synchronized RubyArray concat(IRubyObject other) {
        modify();
        // The other array is copied before addAll, so a.concat(a) doubles the array.
        list.addAll(other.convertToArray().toJavaList());
        return this;
    }

    public synchronized RubyArray concat19(IRubyObject other) {
        return concat(other);
    }

    public IRubyObject delete(ThreadContext context, IRubyObject item, Block block) {
        IRubyObject found = null;
        // The index advances only when nothing was removed, so the element shifted into slot i is
        // tested too and every equal element is removed.
        for (int i = 0; i < list.size(); ) {
            IRubyObject e = list.get(i);
            if (RubyEnumerable.equal(context, e, item)) {
                // modify runs only on a match, so deleting an absent item from a frozen array does
                // not raise.
                modify();
                list.remove(i);
                found = e;
            } else {
                i++;
            }
        }
        // When something was removed, 1.9 returns the last removed element and 1.8 the argument.
        // When nothing was removed, the block's result or nil is returned.
        if (found != null) return runtime.is1_9() ? found : item;
        return block.isGiven() ? block.yield(context, item) : runtime.getNil();
    }

    public synchronized IRubyObject delete_at(IRubyObject index) {
        long i = num(index);
        if (i < 0) i += list.size();
        // An index out of range answers nil before the frozen check.
        if (i < 0 || i >= list.size()) return runtime.getNil();
        modify();
        return list.remove((int) i);
    }

    /** Removes the elements for which the block's truth is remove; a bang method answers nil when none went. */
    private IRubyObject removeIf(ThreadContext context, Block block, String name, boolean remove, boolean bang) {
        // modify runs before the first yield, so a frozen array raises even if the block would
        // remove nothing.
        if (!block.isGiven()) return enumFor(name);
        modify();
        boolean changed = false;
        for (int i = 0; i < list.size(); ) {
            // Compares truth with remove. For delete_if and reject! (remove true) truthy elements
            // go, for select! and keep_if (remove false) falsy ones go. i stays put after a
            // removal.
            if (block.yield(context, list.get(i)).isTrue() == remove) {
                list.remove(i);
                changed = true;
            } else {
                i++;
            }
        }
        return changed || !bang ? this : runtime.getNil();
    }

    public IRubyObject delete_if(ThreadContext context, Block block) {
        return removeIf(context, block, "delete_if", true, false);
    }

    public IRubyObject reject_bang(ThreadContext context, Block block) {
        return removeIf(context, block, "reject!", true, true);
    }

    public IRubyObject select_bang(ThreadContext context, Block block) {
        return removeIf(context, block, "select!", false, true);
    }

    public IRubyObject keep_if(ThreadContext context, Block block) {
        return removeIf(context, block, "keep_if", false, false);
    }

    public IRubyObject slice_bang(IRubyObject[] args) {
        modify();
        // Two arguments give {start, length}. A Range gives begLen without errors, which may be
        // null. A plain index leaves bl null and goes to delete_at.
        long[] bl = argc(args, 1, 2) == 2 ? new long[] {start(args[0]), num(args[1])} : args[0] instanceof RubyRange ? begLen((RubyRange) args[0], false) : null;
        if (bl == null) return args[0] instanceof RubyRange ? runtime.getNil() : delete_at(args[0]);
        IRubyObject result = subseq(bl[0], bl[1]);
        // subseq already clipped the copy to the list's end, so exactly that many elements are
        // cleared from bl[0]. [a, b, c, d].slice!(1, 5) returns [b, c, d] and leaves [a]. A nil
        // result removes nothing.
        if (!result.isNil()) list.subList((int) bl[0], (int) bl[0] + ((RubyArray) result).size()).clear();
        return result;
    }

    public IRubyObject compact() {
        List<IRubyObject> result = toJavaList();
        result.removeIf(IRubyObject::isNil);
        return make(result);
    }

    public IRubyObject compact_bang() {
        modify();
        // removeIf reports whether anything went, so an array without nils answers nil.
        return list.removeIf(IRubyObject::isNil) ? this : runtime.getNil();
    }

    /** Flattens ary into out down to level (negative: all); true when any element was an array. */
    private boolean flattenInto(List<IRubyObject> out, RubyArray ary, int level, Set<RubyArray> stack) {
        // stack holds the arrays on the current descent path, by identity. The same array
        // appearing twice side by side is fine; only an array containing itself on the path
        // raises. Level 0 stops conversion. A negative level keeps decreasing, so it never reaches
        // 0 and flattens fully. [1, [2, [3]]] at level 1 gives [1, 2, [3]].
        boolean changed = false;
        stack.add(ary);
        for (IRubyObject e : ary.toJavaList()) {
            IRubyObject sub = level == 0 ? runtime.getNil() : e.checkArrayType();
            if (sub.isNil()) {
                out.add(e);
                continue;
            }
            if (stack.contains(sub)) throw runtime.newArgumentError("tried to flatten recursive array");
            // changed is set only for elements of the array at this level. It answers whether the
            // top-level array held any array at all.
            changed = true;
            flattenInto(out, (RubyArray) sub, level - 1, stack);
        }
        stack.remove(ary);
        return changed;
    }

    private IRubyObject flattenAny(IRubyObject level, boolean bang) {
        if (bang) modify();
        List<IRubyObject> out = new ArrayList<IRubyObject>();
        // An absent or nil level means -1, that is, flatten everything. Level 0 copies the
        // elements unchanged and reports no change, so flatten! then answers nil.
        int depth = level == null || level.isNil() ? -1 : TypeConverter.toInt(level);
        boolean changed = flattenInto(out, this, depth, Collections.newSetFromMap(new IdentityHashMap<RubyArray, Boolean>()));
        // The non-bang form keeps the receiver's class.
        if (!bang) return new RubyArray(runtime, getType(), out);
        if (!changed) return runtime.getNil();
        setList(out);
        return this;
    }

    public IRubyObject flatten(ThreadContext context, IRubyObject[] args) {
        return flattenAny(opt(args), false);
    }

    public IRubyObject flatten19(ThreadContext context, IRubyObject[] args) {
        return flattenAny(opt(args), false);
    }

    public IRubyObject flatten_bang(ThreadContext context, IRubyObject[] args) {
        return flattenAny(opt(args), true);
    }

    public IRubyObject flatten_bang19(ThreadContext context, IRubyObject[] args) {
        return flattenAny(opt(args), true);
    }

    /** The first element of each run of eql? values (by block value when given). */
    private List<IRubyObject> uniqList(ThreadContext context, Block block) {
        Map<IRubyObject, IRubyObject> seen = new LinkedHashMap<IRubyObject, IRubyObject>();
        // Keys compare through Java equals and hashCode, RubyArray's own for nested arrays.
        // putIfAbsent keeps the first element seen for each key, and the LinkedHashMap keeps
        // first-seen order. [a, b, a2] with a eql? a2 gives [a, b].
        for (IRubyObject e : toJavaList()) seen.putIfAbsent(block.isGiven() ? block.yield(context, e) : e, e);
        return new ArrayList<IRubyObject>(seen.values());
    }

    public IRubyObject uniq(ThreadContext context) {
        return make(uniqList(context, Block.NULL_BLOCK));
    }

    public IRubyObject uniq19(ThreadContext context, Block block) {
        return make(uniqList(context, block));
    }

    public IRubyObject uniq_bang(ThreadContext context) {
        return uniq_bang19(context, Block.NULL_BLOCK);
    }

    public IRubyObject uniq_bang19(ThreadContext context, Block block) {
        modify();
        List<IRubyObject> result = uniqList(context, block);
        // An unchanged size means there were no duplicates, so nil is returned and the array is
        // left alone.
        if (result.size() == list.size()) return runtime.getNil();
        setList(result);
        return this;
    }

    public IRubyObject reverse_bang() {
        modify();
        Collections.reverse(list);
        return this;
    }

    public IRubyObject sort_bang(ThreadContext context, Block block) {
        modify();
        // The flag is set only under 1.8. The finally clears it even when the comparison block
        // raises.
        sorting = !runtime.is1_9();
        try {
            return setList(sorted(context, block));
        } finally {
            sorting = false;
        }
    }

    public IRubyObject sort_bang19(ThreadContext context, Block block) {
        return sort_bang(context, block);
    }

    public IRubyObject sort_by_bang(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumFor("sort_by!");
        modify();
        IRubyObject[][] pairs = new IRubyObject[list.size()][];
        // The block runs once per element, and each key is paired with its element. The stable
        // mergeSort then orders the pairs by key using <=>, with the default block.
        for (int i = 0; i < pairs.length; i++) pairs[i] = new IRubyObject[] {block.yield(context, list.get(i)), list.get(i)};
        mergeSort(pairs, pairs.clone(), 0, pairs.length, (x, y) -> RubyEnumerable.compare(context, Block.NULL_BLOCK, x[0], y[0]));
        list.clear();
        for (IRubyObject[] pair : pairs) list.add(pair[1]);
        return this;
    }

    public IRubyObject collect_bang(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumFor("collect!");
        modify();
        // The size is re-read each step. A value computed for an index that the block pushed past
        // the end is dropped rather than stored.
        for (int i = 0; i < list.size(); i++) {
            IRubyObject value = block.yield(context, list.get(i));
            if (i < list.size()) list.set(i, value);
        }
        return this;
    }

    public IRubyObject map_bang(ThreadContext context, Block block) {
        return block.isGiven() ? collect_bang(context, block) : enumFor("map!");
    }

    /** Fills from start (or a range) for length with value, or with the block's value for each index. */
    public IRubyObject fill(ThreadContext context, IRubyObject[] args, Block block) {
        // k counts the leading value argument: 0 with a block, 1 without. Up to two more arguments
        // (start, length) follow it.
        int k = block.isGiven() ? 0 : 1, n = argc(args, k, k + 2);
        IRubyObject value = k == 1 ? args[0] : null, start = n > k ? args[k] : null, length = n > k + 1 ? args[k + 1] : null;
        long size = list.size(), beg = 0, len = size;
        // A Range start only counts when no length follows. It goes through begLen with err true,
        // so a start too far below zero raises RangeError.
        long[] bl = start instanceof RubyRange && length == null ? begLen((RubyRange) start, true) : null;
        if (bl != null) {
            beg = bl[0];
            len = bl[1];
        } else if (start != null) {
            beg = start.isNil() ? 0 : num(start);
            // A negative start shifts by the size and clamps at 0 instead of raising. Without a
            // length, filling runs to the current end. [a, b, c, d].fill(x, -2) fills indices 2
            // and 3, while fill(x, 1, 5) pads to six elements and fills 1 through 5.
            if (beg < 0) beg = Math.max(0, beg + size);
            len = length == null || length.isNil() ? size - beg : num(length);
        }
        modify();
        // A negative length changes nothing, though modify has already run by this point.
        if (len < 0) return this;
        padTo(beg + len);
        for (long i = beg; i < beg + len; i++) {
            IRubyObject v = value != null ? value : block.yield(context, fix(i));
            // The block may shrink the array; writing stops at the new end.
            if (i >= list.size()) break;
            list.set((int) i, v);
        }
        return this;
    }

    public synchronized IRubyObject rb_clear() {
        modify();
        list.clear();
        return this;
    }

    private List<IRubyObject> rotated(IRubyObject[] args) {
        // The count defaults to 1. Java rotate by -k brings element k to the front. With [a, b, c,
        // d], 1 gives [b, c, d, a] and 5 gives the same, while -1 gives [d, a, b, c]. The empty
        // check also avoids a remainder by zero.
        List<IRubyObject> result = toJavaList();
        long n = opt(args) == null ? 1 : num(args[0]);
        if (!result.isEmpty()) Collections.rotate(result, (int) -(n % result.size()));
        return result;
    }

    public IRubyObject rotate(ThreadContext context, IRubyObject[] args) {
        return make(rotated(args));
    }

    public IRubyObject rotate_bang(ThreadContext context, IRubyObject[] args) {
        modify();
        return setList(rotated(args));
    }

    /** A random int below n, from the runtime's generator or from rng.rand(n). */
    private int random(ThreadContext context, IRubyObject rng, int n) {
        // A supplied generator is called as rng.rand(n) and its answer converted to an int.
        // Without one, the runtime's Random supplies nextInt(n).
        return rng == null ? runtime.getRandom().nextInt(n) : (int) num(rng.callMethod(context, "rand", fix(n)));
    }

    /** The rng of a 1.9 (random: rng) option, or null. */
    private IRubyObject rngOption(IRubyObject[] args) {
        // Accepts no argument or one Hash; anything else is an ArgumentError against 0. The
        // :random entry is looked up in the hash, and a null result falls back to the runtime's
        // generator.
        if (args.length > 1 || args.length == 1 && !(args[0] instanceof RubyHash)) throw runtime.newArgumentError(args.length, 0);
        return args.length == 0 ? null : ((RubyHash) args[0]).getMap().get(runtime.newSymbol("random"));
    }

    private List<IRubyObject> shuffled(ThreadContext context, IRubyObject rng) {
        List<IRubyObject> result = toJavaList();
        // A Fisher–Yates shuffle over a copy: from the last index down, each slot swaps with a
        // random index in 0..i.
        for (int i = result.size() - 1; i > 0; i--) Collections.swap(result, i, random(context, rng, i + 1));
        return result;
    }

    public IRubyObject shuffle(ThreadContext context) {
        return shuffle(context, IRubyObject.NULL_ARRAY);
    }

    public IRubyObject shuffle(ThreadContext context, IRubyObject[] args) {
        return make(shuffled(context, rngOption(args)));
    }

    public IRubyObject shuffle_bang(ThreadContext context) {
        return shuffle_bang(context, IRubyObject.NULL_ARRAY);
    }

    public IRubyObject shuffle_bang(ThreadContext context, IRubyObject[] args) {
        modify();
        return setList(shuffled(context, rngOption(args)));
    }

    public IRubyObject choice(ThreadContext context) {
        // An empty array gives nil; otherwise one index is drawn from the runtime's generator.
        return list.isEmpty() ? runtime.getNil() : list.get(random(context, null, list.size()));
    }

    public IRubyObject sample(ThreadContext context) {
        return choice(context);
    }

    public IRubyObject sample(ThreadContext context, IRubyObject count) {
        long n = num(count);
        if (n < 0) throw runtime.newArgumentError("negative sample number");
        // Shuffles a copy of the whole array with the runtime's generator, then keeps the first
        // min(n, size) elements.
        List<IRubyObject> result = shuffled(context, null);
        return make(new ArrayList<IRubyObject>(result.subList(0, (int) Math.min(n, result.size()))));
    }

    // ---- iterate and transform

    public IRubyObject each(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumFor("each");
        // The size is re-read each step, so elements appended by the block are visited too.
        for (int i = 0; i < list.size(); i++) block.yield(context, list.get(i));
        return this;
    }

    public IRubyObject each_index(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumFor("each_index");
        for (int i = 0; i < list.size(); i++) block.yield(context, fix(i));
        return this;
    }

    public IRubyObject reverse_each(ThreadContext context, Block block) {
        if (!block.isGiven()) return enumFor("reverse_each");
        // The pre-decrement in the condition visits size-1 down to 0. After each yield, i is
        // clamped to the current size, so a block that shrinks the array cannot push the index
        // past the end. With size 4, if the block at index 3 removes three elements, the next
        // yield is at index 0.
        for (int i = list.size(); i-- > 0; i = Math.min(i, list.size())) block.yield(context, list.get(i));
        return this;
    }

    public IRubyObject cycle(ThreadContext context, IRubyObject[] args, Block block) {
        return RubyEnumerable.cycle(context, this, args, block);
    }

    public IRubyObject each_slice(ThreadContext context, IRubyObject size, Block block) {
        long n = num(size);
        // The size is checked before the enumerator is built, so a bad size raises even without a
        // block.
        if (n <= 0) throw runtime.newArgumentError("invalid slice size");
        if (!block.isGiven()) return enumFor("each_slice", size);
        // Each slice is a copy clipped to the end and turned into a plain Array by to_a. [a, b, c,
        // d, e] in twos yields [a, b], [c, d], [e].
        for (long i = 0; i < list.size(); i += n) block.yield(context, ((RubyArray) subseq(i, n)).to_a());
        return runtime.getNil();
    }

    public IRubyObject collect(ThreadContext context, Block block) {
        return RubyEnumerable.collect(context, this, block);
    }

    public IRubyObject collect19(ThreadContext context, Block block) {
        return RubyEnumerable.collect19(context, this, block);
    }

    public IRubyObject select(ThreadContext context, Block block) {
        return RubyEnumerable.select(context, this, block);
    }

    public IRubyObject reject(ThreadContext context, Block block) {
        return RubyEnumerable.reject(context, this, block);
    }

    public IRubyObject zip(ThreadContext context, IRubyObject[] args, Block block) {
        RubyArray[] others = new RubyArray[args.length];
        for (int i = 0; i < args.length; i++) {
            IRubyObject ary = args[i].checkArrayType();
            // A non-array argument is, under 1.9, cut to this array's length through Enumerable
            // take. Under 1.8 it is converted through to_a.
            if (ary.isNil()) ary = runtime.is1_9() ? RubyEnumerable.take(context, args[i], fix(list.size()), Block.NULL_BLOCK) : TypeConverter.convertToType(args[i], runtime.getArray(), "to_a");
            others[i] = (RubyArray) ary;
        }
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        for (int i = 0; i < list.size(); i++) {
            List<IRubyObject> tuple = new ArrayList<IRubyObject>();
            tuple.add(list.get(i));
            // Tuples follow this array's length, and shorter arguments contribute nil through
            // entry.
            for (RubyArray other : others) tuple.add(other.entry(i));
            if (block.isGiven()) block.yield(context, make(tuple));
            else result.add(make(tuple));
        }
        return block.isGiven() ? runtime.getNil() : make(result);
    }

    public IRubyObject take(ThreadContext context, IRubyObject count) {
        return RubyEnumerable.take(context, this, count, Block.NULL_BLOCK);
    }

    public IRubyObject drop(ThreadContext context, IRubyObject count) {
        return RubyEnumerable.drop(context, this, count, Block.NULL_BLOCK);
    }

    public IRubyObject take_while(ThreadContext context, Block block) {
        return RubyEnumerable.take_while(context, this, block);
    }

    public IRubyObject drop_while(ThreadContext context, Block block) {
        return RubyEnumerable.drop_while(context, this, block);
    }

    public RubyArray transpose() {
        List<RubyArray> rows = new ArrayList<RubyArray>();
        int width = -1;
        for (IRubyObject e : toJavaList()) {
            RubyArray row = e.convertToArray();
            // Every row must match the first row's width. [[1, 2], [3, 4], [5, 6]] gives [[1, 3,
            // 5], [2, 4, 6]], and an empty array gives [].
            if (width < 0) width = row.size();
            else if (row.size() != width) throw runtime.newIndexError("element size differs (" + row.size() + " should be " + width + ")");
            rows.add(row);
        }
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        for (int j = 0; j < width; j++) {
            List<IRubyObject> column = new ArrayList<IRubyObject>();
            for (RubyArray row : rows) column.add(row.list.get(j));
            result.add(make(column));
        }
        return make(result);
    }

    public IRubyObject reverse() {
        List<IRubyObject> result = toJavaList();
        Collections.reverse(result);
        return make(result);
    }

    public RubyArray sort(ThreadContext context, Block block) {
        return make(sorted(context, block));
    }

    public RubyArray sort19(ThreadContext context, Block block) {
        return sort(context, block);
    }

    /** join: elements' strings (nested arrays joined alike) between sep, $, when sep is null or nil. */
    private IRubyObject joinAny(ThreadContext context, IRubyObject sepArg) {
        // A null or nil argument falls back to $,. If that is nil too, separator stays null and
        // elements are joined without one.
        IRubyObject sep = sepArg == null || sepArg.isNil() ? runtime.getGlobalVariables().get("$,") : sepArg;
        RubyString separator = sep.isNil() ? null : sep.convertToString();
        // An empty array returns a new empty string before the recursion and taint steps.
        if (list.isEmpty()) return runtime.newString("");
        boolean is19 = runtime.is1_9();
        RubyString recursive = runtime.newString("[...]");
        IRubyObject result = guard("join", recursive, () -> {
            RubyString out = runtime.newString("");
            for (int i = 0; i < list.size(); i++) {
                if (i > 0 && separator != null) out.concat(separator);
                // Strings are used as they are, and 1.9 also tries to_str. Otherwise arrays (1.9
                // also via to_ary) are joined recursively with the same separator, and anything
                // else uses asString.
                IRubyObject e = list.get(i), str = e instanceof RubyString ? e : is19 ? e.checkStringType() : runtime.getNil();
                if (str.isNil()) {
                    IRubyObject ary = e instanceof RubyArray ? e : is19 ? e.checkArrayType() : runtime.getNil();
                    str = ary.isNil() ? e.asString() : ((RubyArray) ary).joinAny(context, sep);
                }
                out.concat(str);
            }
            return out;
        });
        // Each call makes its own placeholder, so an identity test tells a re-entered join from a
        // real result. 1.9 raises ArgumentError at the nested call, while 1.8 embeds "[...]".
        if (result == recursive && is19) throw runtime.newArgumentError("recursive array join");
        if (isTaint()) result.setTaint(true);
        return result;
    }

    public IRubyObject join(ThreadContext context, IRubyObject[] args) {
        return joinAny(context, opt(args));
    }

    public IRubyObject join19(ThreadContext context, IRubyObject[] args) {
        return joinAny(context, opt(args));
    }

    // ---- set operations and comparison

    public IRubyObject op_and(IRubyObject other) {
        // Membership uses Java equals and hashCode. The LinkedHashSet drops duplicates and keeps
        // this array's order, so [a, a, b] & [a] gives [a].
        Set<IRubyObject> theirs = new HashSet<IRubyObject>(other.convertToArray().list);
        Set<IRubyObject> result = new LinkedHashSet<IRubyObject>();
        for (IRubyObject e : toJavaList()) if (theirs.contains(e)) result.add(e);
        return make(new ArrayList<IRubyObject>(result));
    }

    public IRubyObject op_or(IRubyObject other) {
        // Elements of this array come first, then new ones from other, each kept once at its first
        // position.
        Set<IRubyObject> result = new LinkedHashSet<IRubyObject>(list);
        result.addAll(other.convertToArray().list);
        return make(new ArrayList<IRubyObject>(result));
    }

    public IRubyObject op_plus(IRubyObject other) {
        // Plain concatenation that keeps duplicates.
        List<IRubyObject> result = toJavaList();
        result.addAll(other.convertToArray().list);
        return make(result);
    }

    public IRubyObject op_diff(IRubyObject other) {
        // Removes every element found in other and keeps duplicates of the rest, so [a, a, b, c] -
        // [a] gives [b, c].
        Set<IRubyObject> theirs = new HashSet<IRubyObject>(other.convertToArray().list);
        List<IRubyObject> result = toJavaList();
        result.removeIf(theirs::contains);
        return make(result);
    }

    public IRubyObject op_times(ThreadContext context, IRubyObject times) {
        // A String argument turns * into join with that string.
        IRubyObject sep = times.checkStringType();
        if (!sep.isNil()) return joinAny(context, sep);
        long n = num(times);
        if (n < 0) throw runtime.newArgumentError("negative argument");
        // Rejects results longer than Integer.MAX_VALUE - 8. For size 3 the largest count allowed
        // is 715827879. Zero gives an empty array that keeps the receiver's class.
        if (list.size() > 0 && n > (Integer.MAX_VALUE - 8) / list.size()) throw runtime.newArgumentError("argument too big");
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        for (long i = 0; i < n; i++) result.addAll(list);
        return new RubyArray(runtime, getType(), result);
    }

    public IRubyObject op_times19(ThreadContext context, IRubyObject times) {
        return op_times(context, times);
    }

    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        if (other == this) return runtime.getTrue();
        // A non-array that responds to to_ary is asked whether it equals this array, with the
        // operands reversed. Any other object is unequal.
        if (!(other instanceof RubyArray)) return runtime.newBoolean(other.respondsTo("to_ary") && RubyEnumerable.equal(context, other, this));
        return runtime.newBoolean(same(context, (RubyArray) other));
    }

    public IRubyObject eql(ThreadContext context, IRubyObject other) {
        return runtime.newBoolean(equals(other));
    }

    public RubyFixnum hash(ThreadContext context) {
        return fix(hashCode());
    }

    public RubyFixnum hash19(ThreadContext context) {
        return fix(hashCode());
    }

    public IRubyObject op_cmp(ThreadContext context, IRubyObject other) {
        // Under 1.9 an argument that cannot be converted gives nil. Under 1.8 it goes through
        // convertToArray.
        IRubyObject ary = runtime.is1_9() ? other.checkArrayType() : other.convertToArray();
        if (ary.isNil()) return runtime.getNil();
        List<IRubyObject> that = ((RubyArray) ary).list;
        IRubyObject cmp = guard("<=>", null, () -> {
            for (int i = 0; i < list.size() && i < that.size(); i++) {
                IRubyObject v = list.get(i).callMethod(context, "<=>", that.get(i));
                // The first element result that is not the Fixnum 0 decides, whether it is -1, 1,
                // nil or another object.
                if (!(v instanceof RubyFixnum) || ((RubyFixnum) v).getLongValue() != 0) return v;
            }
            return null;
        });
        // A re-entered comparison or an all-equal common prefix falls back to the size difference,
        // so [1, 2] <=> [1, 2, 3] gives -1.
        return cmp != null ? cmp : fix(Integer.signum(list.size() - that.size()));
    }

    // ---- combinatorics

    /** Yields every choice of k indices into src: ordered or not, with or without repeats. */
    private void choose(ThreadContext context, List<IRubyObject> src, int[] idx, int depth, boolean ordered, boolean repeat, boolean[] used, Block block) {
        // idx[0..depth-1] holds the indices chosen so far, and a full idx yields one new array. k
        // = 0 yields a single empty array.
        if (depth == idx.length) {
            List<IRubyObject> tuple = new ArrayList<IRubyObject>(idx.length);
            for (int i : idx) tuple.add(src.get(i));
            block.yield(context, make(tuple));
            return;
        }
        // Unordered choices start at the previous index, or one past it without repeats, giving
        // non-decreasing or strictly increasing index lists. combination(2) of [a, b, c] yields
        // [a, b], [a, c], [b, c], and repeated_combination(2) of [a, b] yields [a, a], [a, b], [b,
        // b].
        int start = ordered || depth == 0 ? 0 : idx[depth - 1] + (repeat ? 0 : 1);
        for (int i = start; i < src.size(); i++) {
            // used is consulted only for ordered choices without repeats. It is set before the
            // recursion and cleared after it, so each permutation uses an index at most once.
            if (ordered && !repeat && used[i]) continue;
            used[i] = true;
            idx[depth] = i;
            choose(context, src, idx, depth + 1, ordered, repeat, used, block);
            used[i] = false;
        }
    }

    private IRubyObject combinatorics(ThreadContext context, String name, IRubyObject count, boolean ordered, boolean repeat, Block block) {
        // Without a block it returns an enumerator that carries the count when one was given.
        if (!block.isGiven()) return count == null ? enumFor(name) : enumFor(name, count);
        long k = count == null ? list.size() : num(count);
        // A negative k, or a k above the size without repeats, yields nothing, and self is still
        // returned. Choices run over a copy, so the block's changes to the array do not affect
        // them.
        if (k >= 0 && (repeat || k <= list.size())) {
            choose(context, toJavaList(), new int[(int) k], 0, ordered, repeat, new boolean[list.size()], block);
        }
        return this;
    }

    public IRubyObject combination(ThreadContext context, IRubyObject num, Block block) {
        return combinatorics(context, "combination", num, false, false, block);
    }

    public IRubyObject permutation(ThreadContext context, Block block) {
        return combinatorics(context, "permutation", null, true, false, block);
    }

    public IRubyObject permutation(ThreadContext context, IRubyObject num, Block block) {
        return combinatorics(context, "permutation", num, true, false, block);
    }

    public IRubyObject repeatedCombination(ThreadContext context, IRubyObject num, Block block) {
        return combinatorics(context, "repeated_combination", num, false, true, block);
    }

    public IRubyObject repeated_permutation(ThreadContext context, IRubyObject num, Block block) {
        return combinatorics(context, "repeated_permutation", num, true, true, block);
    }

    private void productInto(ThreadContext context, List<List<IRubyObject>> lists, List<IRubyObject> tuple, List<IRubyObject> out, Block block) {
        // The tuple grows by one element per list, and the last list varies fastest. [1,
        // 2].product([3, 4]) gives [1, 3], [1, 4], [2, 3], [2, 4]. An empty list anywhere gives no
        // tuples.
        if (tuple.size() == lists.size()) {
            // The tuple is snapshotted because the same list keeps being changed as the recursion
            // backtracks.
            RubyArray made = make(new ArrayList<IRubyObject>(tuple));
            if (block.isGiven()) block.yield(context, made);
            else out.add(made);
            return;
        }
        for (IRubyObject e : lists.get(tuple.size())) {
            tuple.add(e);
            productInto(context, lists, tuple, out, block);
            tuple.remove(tuple.size() - 1);
        }
    }

    public IRubyObject product(ThreadContext context, IRubyObject[] args) {
        return product19(context, args, Block.NULL_BLOCK);
    }

    public IRubyObject product19(ThreadContext context, IRubyObject[] args, Block block) {
        List<List<IRubyObject>> lists = new ArrayList<List<IRubyObject>>();
        lists.add(toJavaList());
        // Every argument is converted and copied up front, so a block running during the yields
        // cannot change the lists being combined.
        for (IRubyObject arg : args) lists.add(arg.convertToArray().toJavaList());
        List<IRubyObject> out = new ArrayList<IRubyObject>();
        productInto(context, lists, new ArrayList<IRubyObject>(), out, block);
        // With a block the tuples have already been yielded, and the receiver is returned.
        return block.isGiven() ? this : make(out);
    }

    // ---- pack

    public RubyString pack(ThreadContext context, IRubyObject format) {
        // Hands Pack a copy of the elements and the bytes of the format string.
        return Pack.pack(runtime, toJavaList(), format.convertToString().getByteList());
    }

    public RubyString pack19(ThreadContext context, IRubyObject format) {
        return pack(context, format);
    }
}
