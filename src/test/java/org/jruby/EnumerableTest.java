/*
 * Checks Enumerable methods on small Ruby classes that define only each, asserting one expected
 * string for both eval and eval19 wherever the dialects agree. C counts in n how many values its
 * each has yielded, so a result can show how far a method iterated. Nat never finishes, so any
 * method called on it has to stop early or the run would not return.
 */
package org.jruby;

import static org.jruby.CompatVersion.RUBY1_8;
import static org.jruby.CompatVersion.RUBY1_9;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EnumerableTest extends RubyTestCase {
    /** C counts the values its each yields; Nat never ends; Pairs yields two values at a time. */
    private static final String CLASSES = "class C; include Enumerable; attr_reader :n; def initialize(*a) @a = a; @n = 0 end;"
            + " def each(*x) @a.each { |v| @n += 1; yield v }; self end end;"
            + " class Nat; include Enumerable; def each; i = 0; loop { yield i += 1 } end end;"
            + " class Pairs; include Enumerable; def each; yield 1, 2; yield 3, 4 end end; c = C.new(3, 1, 2); n = Nat.new; ";

    @Test
    public void searchStopsAtTheAnswer() {
        // find stops at 1, the second value, so c.n reads 2. find_index on Nat gives 3 because Nat
        // starts at 1. all?, none? and one? return false at the first value that settles them: 3,
        // 4, and the second match 5.
        String src = CLASSES + "[c.find { |x| x < 3 }, c.n, c.detect(lambda { :no }) { false }, n.find_index(4), (1..3).find_index { |x| x > 1 },"
                + " n.include?(5), n.any? { |x| x > 2 }, n.all? { |x| x < 3 }, n.none? { |x| x > 3 }, n.one? { |x| x > 3 }, [1, nil].one?, [].all?,"
                + " c.count, c.count(1), c.count { |x| x > 1 }, n.first, n.first(2), %w(a bb c).grep(/b/) { |s| s.upcase }, (1..6).grep(2..3)]";
        String expected = "[1, 2, :no, 3, 1, true, true, false, false, false, true, true, 3, 1, 2, 1, [1, 2], [\"BB\"], [2, 3]]";
        assertEquals(expected, eval(src));
        assertEquals(expected, eval19(src));
    }

    @Test
    public void transform() {
        String src = CLASSES + "h = {:a => 1, :b => 2}; r = (1..6); [h.map { |k, v| [v, k] }, c.select { |x| x > 1 }, r.reject { |x| x % 2 == 0 },"
                + " r.partition { |x| x > 3 }, h.group_by { |k, v| v > 1 }, c.zip([4, 5], 6..6), c.each_with_index.to_a, c.to_a, h.entries,"
                + " r.take(2), r.drop(4), n.take_while { |x| x < 3 }, r.drop_while { |x| x < 5 }, n.cycle.first(3) == [1, 2, 3]]";
        String expected = "[[[1, :a], [2, :b]], [3, 2], [1, 3, 5], [[4, 5, 6], [1, 2, 3]], {false=>[[:a, 1]], true=>[[:b, 2]]}, [[3, 4, 6], [1, 5, nil], [2, nil, nil]],"
                + " [[3, 0], [1, 1], [2, 2]], [3, 1, 2], [[:a, 1], [:b, 2]], [1, 2], [5, 6], [1, 2], [5, 6], true]";
        assertEquals(expected, eval(src));
        assertEquals(expected, eval19(src));
        // cycle(2) yields 3, 1, 2 twice, and reverse_each then yields 2, 1, 3. break leaves
        // each_with_index on Nat once the index reaches 2, adding that 2 last.
        String loops = CLASSES + "a = []; c.cycle(2) { |x| a << x }; c.reverse_each { |x| a << x }; n.each_with_index { |x, i| break a << i if i > 1 }; a";
        assertEquals("[3, 1, 2, 3, 1, 2, 2, 1, 3, 2]", eval(loops));
        assertEquals("[3, 1, 2]", eval(CLASSES + "c.collect"));
        // enum_with_index runs each twice on the same c, with three yields per pass, so n reads 6.
        // The block form returns c itself because C#each returns self.
        assertEquals("[[[3, 0], [1, 1], [2, 2]], 6]", eval(CLASSES + "[c.enum_with_index.to_a, c.enum_with_index { }.n]"));
        assertEquals("[\"Enumerator\", [3, -3, 1, -1, 2, -2], \"1-2-3\", [[1, 3, 5], [2, 1, 5]], [[3, 0], [1, 1]]]",
                eval19(CLASSES + "[c.map.class.name, c.flat_map { |x| [x, -x] }, (1..3).join('-'), (1..2).zip(c.take(2), [5].cycle),"
                        + " c.each_with_index.select { |x, i| i < 2 }]"));
        // chunk groups consecutive equal keys. :_alone puts 4 in a chunk of its own and nil drops
        // 6, so 3, with key true, splits the false runs.
        assertEquals("[[false, [1, 2]], [true, [3]], [:_alone, [4]], [false, [5]]]",
                eval19("(1..6).chunk { |x| x == 4 ? :_alone : x == 6 ? nil : x % 3 == 0 }.to_a"));
    }

    @Test
    public void severalYieldedValues() {
        // Pairs yields two values per step. map with two block parameters adds them to 3 and 7,
        // while to_a and each_with_index pack each step into an array.
        assertEquals("[[3, 7], [[1, 2], [3, 4]], [[3, 4]], [[[1, 2], 0], [[3, 4], 1]], [[1, 2], [3, 4]]]",
                eval(CLASSES + "p = Pairs.new; [p.map { |a, b| a + b }, p.to_a, p.select { |a, b| b > 2 }, p.each_with_index.to_a, p.inject { |s, x| [s, x] }]"));
        // Under 1.9 a single-parameter block receives only the first value of each step, giving
        // [1, 3].
        assertEquals("[1, 3]", eval19(CLASSES + "Pairs.new.map { |a| a }"));
    }

    @Test
    public void orderAndAggregate() {
        // max with a block that reverses the comparison returns the smallest element, 1.
        // inject(10) adds 10 to the 21 of 1..6, giving 31, and reduce(2, :+) gives 23.
        String src = CLASSES + "w = %w(ccc a bb); r = (1..6); [c.sort, c.sort { |a, b| b <=> a }, w.sort_by { |s| s.size }, c.min, c.max { |a, b| (b - a) * 0.1 },"
                + " w.min_by { |s| s.size }, w.max_by { |s| s.size }, c.minmax, w.minmax_by { |s| s.size }, r.inject { |s, x| s + x },"
                + " r.inject(10) { |s, x| s + x }, r.inject(:*), r.reduce(2, :+), {:a => 1, :b => 2}.inject(0) { |s, (k, v)| s + v }]";
        String expected = "[[1, 2, 3], [3, 2, 1], [\"a\", \"bb\", \"ccc\"], 1, 1, \"a\", \"ccc\", [1, 3], [\"a\", \"ccc\"], 21, 31, 720, 23, 3]";
        assertEquals(expected, eval(src));
        assertEquals(expected, eval19(src));
    }

    @Test
    public void emptyCollectionsAndErrors() {
        // C.new yields nothing, so min and inject return nil, minmax gives two nils and count is
        // 0.
        assertEquals("[nil, nil, [nil, nil], nil, [], nil, [], 0, nil]", eval(CLASSES + "e = C.new; [e.min, e.max_by { |x| x }, e.minmax, e.inject(:+), e.sort,"
                + " e.first, e.first(1), e.count, e.cycle { }]"));
        assertEquals("ArgumentError: comparison of String with 3 failed", error(RUBY1_8, CLASSES + "C.new(3, 'a').max"));
        assertEquals("ArgumentError: comparison of Fixnum with 1 failed", error(RUBY1_9, CLASSES + "C.new(1, 2).min { nil }"));
        assertEquals("ArgumentError: attempt to take negative size", error(RUBY1_8, CLASSES + "C.new.take(-1)"));
        assertEquals("ArgumentError: negative array size (or size too big)", error(RUBY1_9, "(1..2).first(-1)"));
        assertEquals("LocalJumpError: no block given (yield)", error(RUBY1_9, CLASSES + "c.inject"));
        assertEquals("TypeError: 1 is not a symbol", error(RUBY1_8, CLASSES + "c.inject(1)"));
        assertEquals("TypeError: wrong argument type Fixnum (must respond to :each)", error(RUBY1_9, CLASSES + "c.zip(1)"));
        assertEquals("ArgumentError: no block given", error(RUBY1_9, "[1].chunk"));
    }
}
