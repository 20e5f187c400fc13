/*
 * Ruby Hash backed by a LinkedHashMap, so entries keep insertion order and keys are matched by
 * their Java equals and hashCode. A lookup of a missing key falls back on the default value or the
 * default proc. Writes go through op_aset, which checks the frozen state, refuses new keys while
 * an iteration runs (the iterating counter), and stores unfrozen String keys as frozen copies.
 * Iteration and most operations over several entries walk a snapshot copy, so blocks and callbacks
 * may delete entries. Printing guards against a hash that contains itself with a per-thread set.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/** A Ruby Hash over an insertion-ordered Java map (keys compare by eql? and hash). */
public class RubyHash extends RubyObject {
    /**
     * Used by Hash.new and by Hash[] (through allocate) to build instances of Hash or a subclass.
     */
    public static final ObjectAllocator HASH_ALLOCATOR = new ObjectAllocator() {
        public IRubyObject allocate(Ruby runtime, RubyClass klass) {
            return new RubyHash(runtime, klass);
        }
    };

    /** The hashes being inspected on this thread, so a hash inside itself prints as {...}. */
    private static final ThreadLocal<Set<Object>> INSPECTING = ThreadLocal.withInitial(() -> Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));

    private final Map<IRubyObject, IRubyObject> map = new LinkedHashMap<IRubyObject, IRubyObject>();
    /**
     * Returned for missing keys when defaultProc is null; it starts as nil.
     */
    private IRubyObject defaultValue;
    /**
     * When set, it takes precedence over defaultValue; initialize with a block sets it, and
     * default= clears it.
     */
    private RubyProc defaultProc;
    /**
     * The number of iterate calls running on this hash; nested each calls raise it above 1, and
     * while it is positive, adding a key raises.
     */
    private int iterating;

    public RubyHash(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
        defaultValue = runtime.getNil();
    }

    public static RubyClass createHashClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Hash", runtime.getObject(), HASH_ALLOCATOR);
        klass.includeModule(runtime.getEnumerable());
        klass.defineAnnotatedMethods(RubyHash.class);
        return klass;
    }

    public static RubyHash newHash(Ruby runtime) {
        return new RubyHash(runtime, runtime.getHash());
    }

    /** The live map of entries. */
    public Map<IRubyObject, IRubyObject> getMap() {
        return map;
    }

    private void modify() {
        // Only the wording of the frozen error differs between versions: "Hash" in 1.9, "hash" in
        // 1.8.
        if (isFrozen()) throw runtime.newFrozenError(runtime.is1_9() ? "Hash" : "hash");
    }

    private RubyHash toHash(IRubyObject other) {
        return (RubyHash) TypeConverter.convertToType(other, runtime.getHash(), "to_hash");
    }

    private List<Map.Entry<IRubyObject, IRubyObject>> entries() {
        // A copy of the entries, because LinkedHashMap iterators are fail-fast: Ruby code run
        // during the walk (inspect, ==, blocks) could otherwise change the map and break the loop.
        return new ArrayList<Map.Entry<IRubyObject, IRubyObject>>(map.entrySet());
    }

    /** dup and clone copy the entries and the default too. */
    @Override
    public synchronized void copyInstanceVariablesFrom(RubyBasicObject other) {
        super.copyInstanceVariablesFrom(other);
        if (!(other instanceof RubyHash)) return;
        RubyHash hash = (RubyHash) other;
        // The copy shares the key and value objects with the original; only the map itself is new.
        map.putAll(hash.map);
        defaultValue = hash.defaultValue;
        defaultProc = hash.defaultProc;
    }

    /** Hash[hash], Hash[[[key, value], ...]] or Hash[key, value, ...]. */
    @RubyMethodDef(name = "[]", meta = true)
    public static IRubyObject create(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        RubyHash hash = (RubyHash) ((RubyClass) recv).allocate();
        if (args.length == 1) {
            // checkType gives nil when the argument does not convert with to_hash; then an array
            // of pairs is tried.
            IRubyObject other = TypeConverter.checkType(args[0], runtime.getHash(), "to_hash");
            if (!other.isNil()) {
                hash.map.putAll(((RubyHash) other).map);
                return hash;
            }
            IRubyObject pairs = args[0].checkArrayType();
            if (!pairs.isNil()) {
                for (IRubyObject pair : ((RubyArray) pairs).toJavaList()) {
                    IRubyObject entry = pair.checkArrayType();
                    int size = entry.isNil() ? 0 : ((RubyArray) entry).size();
                    // Only one- and two-element pairs are stored, through op_aset; non-arrays and
                    // pairs of other sizes are skipped.
                    if (size == 1 || size == 2) hash.op_aset(context, ((RubyArray) entry).entry(0), ((RubyArray) entry).entry(1));
                }
                return hash;
            }
        }
        // Hash[] with no arguments gives an empty hash; Hash[1, 2, 3] raises; a single argument
        // that is neither a hash nor an array also raises here.
        if (args.length % 2 != 0) throw runtime.newArgumentError("odd number of arguments for Hash");
        for (int i = 0; i < args.length; i += 2) hash.op_aset(context, args[i], args[i + 1]);
        return hash;
    }

    @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
    public IRubyObject initialize(IRubyObject[] args, Block block) {
        modify();
        if (block.isGiven()) {
            // With a block, any argument raises: Hash.new(0) { } is an error.
            if (args.length > 0) throw runtime.newArgumentError(args.length, 0);
            defaultProc = RubyProc.newProc(runtime, block, Block.Type.PROC);
        } else {
            if (args.length > 1) throw runtime.newArgumentError(args.length, 1);
            // Hash.new with no argument resets the default to nil.
            defaultValue = args.length == 0 ? runtime.getNil() : args[0];
        }
        return this;
    }

    @RubyMethodDef(name = "[]")
    public IRubyObject op_aref(ThreadContext context, IRubyObject key) {
        IRubyObject value = map.get(key);
        // Only an absent key gives Java null here, since a stored nil is itself a Ruby object; so
        // a default proc runs on each miss.
        return value != null ? value : default_value(context, new IRubyObject[] {key});
    }

    /** Stores the pair; an unfrozen String key not yet present is stored as a frozen copy. */
    @RubyMethodDef(name = {"[]=", "store"})
    public synchronized IRubyObject op_aset(ThreadContext context, IRubyObject key, IRubyObject value) {
        modify();
        // Existing keys may be updated during each; only adding a new key raises.
        if (!map.containsKey(key) && iterating > 0) throw runtime.newRuntimeError("can't add a new key into hash during iteration");
        // The caller's String is copied, so mutating it later cannot change the stored key's hash.
        // A key already present keeps its original object, because Map.put on an existing key
        // replaces only the value.
        if (key instanceof RubyString && !key.isFrozen() && !map.containsKey(key)) {
            RubyString copy = RubyString.newString(runtime, ((RubyString) key).getByteList().dup());
            copy.setEncoding(((RubyString) key).getEncoding());
            copy.setFrozen(true);
            key = copy;
        }
        map.put(key, value);
        return value;
    }

    @RubyMethodDef(name = "fetch")
    public IRubyObject fetch(ThreadContext context, IRubyObject[] args, Block block) {
        // Zero arguments or more than two raise; the expected count reported is 1 or 2.
        if (args.length < 1 || args.length > 2) throw runtime.newArgumentError(args.length, args.length < 1 ? 1 : 2);
        if (block.isGiven() && args.length == 2) runtime.warn("block supersedes default value argument");
        IRubyObject value = map.get(args[0]);
        // Order: a stored value wins, then the block, then the default argument, and only then
        // KeyError.
        if (value != null) return value;
        if (block.isGiven()) return block.yield(context, args[0]);
        if (args.length == 2) return args[1];
        throw runtime.newKeyError("key not found");
    }

    @RubyMethodDef(name = "delete")
    public IRubyObject delete(ThreadContext context, IRubyObject key, Block block) {
        modify();
        IRubyObject value = map.remove(key);
        if (value != null) return value;
        // A missing key gives the block's result when a block is given, else nil; a hash's default
        // is never consulted.
        return block.isGiven() ? block.yield(context, key) : runtime.getNil();
    }

    @RubyMethodDef(name = {"key?", "has_key?", "include?", "member?"})
    public IRubyObject has_key_p(IRubyObject key) {
        return runtime.newBoolean(map.containsKey(key));
    }

    @RubyMethodDef(name = {"value?", "has_value?"})
    public IRubyObject has_value_p(ThreadContext context, IRubyObject value) {
        // The values are copied because the equality test may run Ruby code that changes the hash.
        for (IRubyObject v : new ArrayList<IRubyObject>(map.values())) if (RubyEnumerable.equal(context, v, value)) return runtime.getTrue();
        return runtime.getFalse();
    }

    @RubyMethodDef(name = "keys")
    public IRubyObject keys() {
        // Keys come out in insertion order.
        return RubyArray.newArray(runtime, map.keySet());
    }

    @RubyMethodDef(name = "values")
    public IRubyObject values() {
        return RubyArray.newArray(runtime, map.values());
    }

    @RubyMethodDef(name = "values_at")
    public IRubyObject values_at(ThreadContext context, IRubyObject[] keys) {
        RubyArray result = RubyArray.newArray(runtime);
        // Goes through op_aref, so a missing key yields the hash's default, not necessarily nil.
        for (IRubyObject key : keys) result.append(op_aref(context, key));
        return result;
    }

    @RubyMethodDef(name = {"size", "length"})
    public IRubyObject size() {
        return runtime.newFixnum(map.size());
    }

    @RubyMethodDef(name = "empty?")
    public IRubyObject empty_p() {
        return runtime.newBoolean(map.isEmpty());
    }

    /** 1.8: each yields one [key, value] array. */
    @RubyMethodDef(name = "each", compat = CompatVersion.RUBY1_8)
    public IRubyObject each(ThreadContext context, Block block) {
        return iterate(context, block, "each", 0);
    }

    /** 1.8: each_pair yields key and value as two values. */
    @RubyMethodDef(name = "each_pair", compat = CompatVersion.RUBY1_8)
    public IRubyObject each_pair(ThreadContext context, Block block) {
        return iterate(context, block, "each_pair", 1);
    }

    /** 1.9: each and each_pair both yield one [key, value] array. */
    @RubyMethodDef(name = {"each", "each_pair"}, compat = CompatVersion.RUBY1_9)
    public IRubyObject each19(ThreadContext context, Block block) {
        return iterate(context, block, "each", 0);
    }

    @RubyMethodDef(name = "each_key")
    public IRubyObject each_key(ThreadContext context, Block block) {
        return iterate(context, block, "each_key", 2);
    }

    @RubyMethodDef(name = "each_value")
    public IRubyObject each_value(ThreadContext context, Block block) {
        return iterate(context, block, "each_value", 3);
    }

    /** Yields per entry still present: 0 [key, value], 1 key and value, 2 key, 3 value; an Enumerator without a block. */
    private IRubyObject iterate(ThreadContext context, Block block, String name, int mode) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, name);
        // The counter goes up before the walk and down in finally, so a break or an exception from
        // the block still lowers it; otherwise the hash would refuse new keys for good.
        iterating++;
        try {
            // Walks a snapshot of the keys: a key deleted by the block before its turn gives null
            // and is skipped. Example: in {a=>1, b=>2}, deleting b while at a means b is never
            // yielded.
            for (IRubyObject key : new ArrayList<IRubyObject>(map.keySet())) {
                IRubyObject value = map.get(key);
                if (value == null) continue;
                if (mode == 0) block.yield(context, runtime.newArray(key, value));
                else if (mode == 1) block.yieldSpecific(context, key, value);
                else block.yield(context, mode == 2 ? key : value);
            }
        } finally {
            iterating--;
        }
        return this;
    }

    @RubyMethodDef(name = "to_a")
    public IRubyObject to_a() {
        RubyArray result = RubyArray.newArray(runtime);
        for (Map.Entry<IRubyObject, IRubyObject> entry : map.entrySet()) result.append(runtime.newArray(entry.getKey(), entry.getValue()));
        return result;
    }

    @RubyMethodDef(name = "to_hash")
    public IRubyObject to_hash() {
        return this;
    }

    /** 1.8 joins the pairs (to_a.join), 1.9 inspects; a hash inside itself shows as {...}. */
    @RubyMethodDef(name = "to_s")
    public IRubyObject to_s(ThreadContext context) {
        return show(context, runtime.is1_9());
    }

    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect(ThreadContext context) {
        return show(context, true);
    }

    private IRubyObject show(ThreadContext context, boolean inspect) {
        // Tracked by identity, because equals compares contents: two distinct but equal hashes
        // nested in each other must both print, and hashing a hash that contains itself by content
        // would recurse.
        Set<Object> inspecting = INSPECTING.get();
        // add gives false when this hash is already being printed further up on this thread, which
        // means it contains itself.
        if (!inspecting.add(this)) return runtime.newString("{...}");
        try {
            // The 1.8 to_s joins the pairs with no separators: {1=>2, 3=>4} becomes "1234".
            if (!inspect) return to_a().callMethod(context, "join");
            StringBuilder text = new StringBuilder("{");
            for (Map.Entry<IRubyObject, IRubyObject> entry : entries()) {
                // Every entry but the first is preceded by ", ", judged by the text having grown
                // beyond "{".
                if (text.length() > 1) text.append(", ");
                text.append(entry.getKey().callMethod(context, "inspect")).append("=>").append(entry.getValue().callMethod(context, "inspect"));
            }
            return runtime.newString(text.append('}').toString());
        } finally {
            // Removed in finally, so an exception from an element's inspect does not leave this
            // hash marked, which would make it print as {...} from then on.
            inspecting.remove(this);
        }
    }

    @RubyMethodDef(name = "==")
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        if (other == this) return runtime.getTrue();
        // A non-Hash equals this hash only when it responds to to_hash and its own equality says
        // so.
        if (!(other instanceof RubyHash)) return runtime.newBoolean(other.respondsTo("to_hash") && RubyEnumerable.equal(context, other, this));
        // The sizes are checked first; then each key is looked up in the other hash and the values
        // are compared with RubyEnumerable.equal.
        if (((RubyHash) other).map.size() != map.size()) return runtime.getFalse();
        for (Map.Entry<IRubyObject, IRubyObject> entry : entries()) {
            IRubyObject value = ((RubyHash) other).map.get(entry.getKey());
            if (value == null || !RubyEnumerable.equal(context, entry.getValue(), value)) return runtime.getFalse();
        }
        return runtime.getTrue();
    }

    /** Content equality and hash (eql? on values), so hashes work as keys and in uniq, & and |. */
    @Override
    public boolean equals(Object other) {
        // Values are compared with their Java equals (Ruby's eql?), which is stricter than the ==
        // used by op_equal.
        return other == this || other instanceof RubyHash && map.equals(((RubyHash) other).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    /** The default value, or what the default block gives for the key (nil for it without a key). */
    @RubyMethodDef(name = "default")
    public IRubyObject default_value(ThreadContext context, IRubyObject[] args) {
        if (args.length > 1) throw runtime.newArgumentError(args.length, 1);
        // Without a proc, the default value is returned whatever the key.
        if (defaultProc == null) return defaultValue;
        // With a proc, h.default with no key gives nil, and h.default(k) calls the proc with the
        // hash and the key.
        return args.length == 0 ? runtime.getNil() : defaultProc.getBlock().call(context, this, args[0]);
    }

    @RubyMethodDef(name = "default=")
    public IRubyObject set_default(IRubyObject value) {
        modify();
        // Setting a plain default also drops any default proc, so the new value takes effect.
        defaultValue = value;
        defaultProc = null;
        return value;
    }

    @RubyMethodDef(name = "merge")
    public IRubyObject merge(ThreadContext context, IRubyObject other, Block block) {
        // Works on a dup, so the receiver is left unchanged; dup copies the entries and the
        // default through copyInstanceVariablesFrom.
        return ((RubyHash) dup()).update(context, other, block);
    }

    /** Adds the other hash's pairs; with a block, a key in both gets block(key, old, new). */
    @RubyMethodDef(name = {"merge!", "update"})
    public IRubyObject update(ThreadContext context, IRubyObject other, Block block) {
        modify();
        // The other hash's entries are walked as a snapshot, so h.update(h) does not change the
        // map while it is being walked.
        for (Map.Entry<IRubyObject, IRubyObject> entry : toHash(other).entries()) {
            IRubyObject key = entry.getKey(), value = entry.getValue(), old = map.get(key);
            // The block runs only for keys present in both hashes, receiving key, old value and
            // new value; its result is stored.
            if (old != null && block.isGiven()) value = block.yieldSpecific(context, key, old, value);
            // Stored through op_aset, so the frozen and iteration checks apply and new String keys
            // become frozen copies.
            op_aset(context, key, value);
        }
        return this;
    }

    @RubyMethodDef(name = "clear")
    public synchronized IRubyObject clear() {
        modify();
        map.clear();
        return this;
    }

    @RubyMethodDef(name = "invert")
    public IRubyObject invert(ThreadContext context) {
        RubyHash result = newHash(runtime);
        // When values repeat, a later entry overwrites an earlier one: {a=>1, b=>1}.invert is
        // {1=>b}.
        for (Map.Entry<IRubyObject, IRubyObject> entry : entries()) result.op_aset(context, entry.getValue(), entry.getKey());
        return result;
    }
}
