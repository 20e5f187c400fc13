/*
 * Checks Hash and Range by running Ruby source and comparing the result strings and error texts
 * for each dialect.
 */
package org.jruby;

import static org.jruby.CompatVersion.RUBY1_8;
import static org.jruby.CompatVersion.RUBY1_9;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HashRangeTest extends RubyTestCase {
    @Test
    public void hashKeepsOrderAndFreezesStringKeys() {
        // keys[1] comes back frozen while the caller's k stays unfrozen. value? matches 2.0
        // against 2 by ==, and values_at gives nil for a missing key.
        assertEquals("[{1=>2, \"a\"=>:b}, 2, [1, \"a\"], [2, nil], true, true, [[1, 2], [\"a\", :b]], [false, true]]",
                eval("k = 'a'; h = {1 => 2}; h[k] = :b; h[:c] = 3; h.delete(:c); [h, h.size, h.keys, h.values_at(1, 9), h.key?('a'), h.value?(2.0), h.to_a, [k.frozen?, h.keys[1].frozen?]]"));
        assertEquals("[{1=>2, 3=>4}, {1=>2}]", eval("[Hash[1, 2, 3, 4], Hash[[[1, 2]]]]"));
        assertEquals("ArgumentError: odd number of arguments for Hash", error(RUBY1_8, "Hash[1]"));
    }

    @Test
    public void defaultsAndFetch() {
        // h[:x] += 1 reads the default 0 and stores 1, while h[:y] returns 0 without adding a key.
        // g's block stores 3 * 2, so g holds {3=>6}.
        assertEquals("[{:x=>1}, 0, 6, {3=>6}, 5, :z]",
                eval("h = Hash.new(0); h[:x] += 1; g = Hash.new { |hash, k| hash[k] = k * 2 }; [h, h[:y], g[3], g, h.fetch(:z, 5), h.fetch(:z) { |k| k }]"));
        assertEquals("IndexError: key not found", error(RUBY1_8, "{}.fetch(:a)"));
        assertEquals("KeyError: key not found", error(RUBY1_9, "{}.fetch(:a)"));
        assertEquals("ArgumentError: wrong number of arguments (1 for 0)", error(RUBY1_8, "Hash.new(0) { }"));
    }

    @Test
    public void eachYieldsAsEachVersionDoes() {
        // Deleting key 3 during the first step ends each after one pass. Under 1.8, each passes
        // [1, 2] as one value and each_pair passes two; under 1.9 both pass one array.
        String src = "a = []; h = {1 => 2, 3 => 4}; h.each { |*x| a << x; h.delete(3) }; h.each_pair { |*x| a << x }; a";
        assertEquals("[[[1, 2]], [1, 2]]", eval(src));
        assertEquals("[[[1, 2]], [[1, 2]]]", eval19(src));
        assertEquals("Enumerator", eval19("{}.each.class"));
    }

    @Test
    public void mergeInvertEqualityInspect() {
        // The merge block receives the key, the old value and the new value, so 1 + 2 gives
        // {:a=>3}. update changes h itself, and r, which contains itself, prints that entry as
        // {...}.
        assertEquals("[{:a=>1, :b=>2}, {:a=>3}, {1=>:a}, true, {:a=>1, :c=>3}, \"{:s=>{...}}\", \"s{...}\", 1]",
                eval("h = {:a => 1}; r = {}; r[:s] = r; [h.merge(:b => 2), h.merge(:a => 2) { |k, o, n| o + n }, h.invert, h == {:a => 1.0}, h.update(:c => 3), r.inspect, r.to_s, [{1 => 2}, {1 => 2}].uniq.size]"));
        assertEquals("TypeError: can't modify frozen hash", error(RUBY1_8, "{}.freeze[1] = 2"));
        assertEquals("RuntimeError: can't modify frozen Hash", error(RUBY1_9, "{}.freeze.clear"));
        assertEquals("RuntimeError: can't add a new key into hash during iteration", error(RUBY1_8, "h = {1 => 2}; h.each { h[3] = 4 }"));
    }

    @Test
    public void rangeBasics() {
        assertEquals("[1, 4, true, \"1...4\", \"\\\"a\\\"..\\\"c\\\"\", true, false, true]",
                eval("r = (1...4); [r.first, r.last, r.exclude_end?, r.to_s, ('a'..'c').inspect, (1..3) == (1..3), (1..3).eql?(1..3.0), (1..3).hash == (1..3).hash]"));
        assertEquals("[[1, 2], [2, 3], [:a, :b]]", eval19("[(1..3).first(2), (1..3).last(2), (:a...:c).to_a]"));
        assertEquals("NameError: `initialize' called twice", error(RUBY1_8, "(1..2).send(:initialize, 3, 4)"));
        assertEquals("ArgumentError: bad value for range", error(RUBY1_8, "Range.new(1, 'a')"));
    }

    @Test
    public void rangeEachAndStep() {
        // A float step of 0.5 on 1..2 yields 1, 1.5 and 2.0, and a String range steps over every
        // second successor: a, c, e.
        assertEquals("[1, 2, 3, \"a\", \"b\", \"c\", 1, 4, 7, 10, 1, 1.5, 2.0, \"a\", \"c\", \"e\"]",
                eval("a = []; (1...4).each { |i| a << i }; ('a'..'c').each { |s| a << s }; (1..10).step(3) { |i| a << i }; (1..2).step(0.5) { |f| a << f }; ('a'..'e').step(2) { |s| a << s }; a"));
        assertEquals("TypeError: can't iterate from Float", error(RUBY1_8, "(1.0..2.0).each { }"));
        assertEquals("ArgumentError: step can't be negative", error(RUBY1_8, "(1..5).step(-1) { }"));
    }

    @Test
    public void includeCompares() {
        // With Strings, === under 1.8 compares by order, so 'bb' falls between 'a' and 'z'; eval19
        // returns false for the same check.
        assertEquals("[true, false, true, true, false]", eval("[(1..5) === 3, (1...5).include?(5), (1..5).member?(5.0), ('a'..'z') === 'bb', (1..5) === 'a']"));
        assertEquals("false", eval19("('a'..'z') === 'bb'"));
    }
}
