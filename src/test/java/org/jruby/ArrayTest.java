/*
 * Exercises Ruby's Array by running Ruby source strings. The inherited eval and eval19 helpers
 * return a result string, error returns "Class: message" for the given CompatVersion, and output
 * returns printed text such as warnings. Most assertions pack many expressions into one array
 * literal, so each expected string lists the results in the same order as the expressions; adding
 * a case means adding its result at the matching position. Where the two dialects disagree, the
 * same source is asserted twice, as with [1, 2].to_s, which gives "12" under eval and "[1, 2]"
 * under eval19.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArrayTest extends RubyTestCase {
    @Test
    public void createAndConvert() {
        // The subclass results show which methods keep the receiver's class: slicing, * 2 and
        // flatten on an A return an A, while first(1) returns a plain Array. a << a makes a
        // self-containing array, whose inspect prints the loop as [...].
        String src = "class A < Array; end; b = A[1, [2]]; a = [1, nil]; a << a; [Array.new(2), Array.new(2, 0), Array.new(3) { |i| i * i }, Array.new([1]),"
                + " [b[0, 1].class, (b * 2).class, b.flatten.class, b.first(1).class], a.inspect, [1, 2].to_s]";
        assertEquals("[[nil, nil], [0, 0], [0, 1, 4], [1], [A, A, A, Array], \"[1, nil, [...]]\", \"12\"]", eval(src));
        assertEquals("[[nil, nil], [0, 0], [0, 1, 4], [1], [A, A, A, Array], \"[1, nil, [...]]\", \"[1, 2]\"]", eval19(src));
        assertEquals("[[1], nil, [2], true]", eval19("[Array.try_convert([1]), Array.try_convert(1), [1].replace([2]), [].freeze.frozen?]"));
        assertEquals("ArgumentError: negative array size", error(CompatVersion.RUBY1_8, "Array.new(-1)"));
    }

    @Test
    public void access() {
        assertEquals("[[2, 3], [2, 3], nil, [], [1, 2], 4, [1, 3, nil], 2, 1, true, 2, 0, [2, :b], [1, :a], 9, 1]",
                eval("a = [1, 2, 3, 4]; [a[1..2], a[-3, 2], a[5], a[4, 1], a.first(2), a.last, a.values_at(0, 2, 9), a.index(3),"
                        + " a.rindex { |x| x < 3 }, a.include?(4), a.count { |x| x > 2 }, [].size, [[1, :a], [2, :b]].assoc(2),"
                        + " [[1, :a], [2, :b]].rassoc(:a), a.fetch(9) { 9 }, [nil, 1, nil].nitems]"));
        // Under 1.8 the size is added to a negative index before it is reported, so -9 + 2 gives
        // -7; 1.9 keeps -9 and names the valid range -2...2.
        assertEquals("IndexError: index -7 out of array", error(CompatVersion.RUBY1_8, "[1, 2].fetch(-9)"));
        assertEquals("IndexError: index -9 outside of array bounds: -2...2", error(CompatVersion.RUBY1_9, "[1, 2].fetch(-9)"));
        // When fetch gets both a default and a block, the block wins and the run prints a warning
        // instead of raising.
        assertEquals("-e:1: warning: block supersedes default value argument\n", output("[1].fetch(0, 2) { }"));
    }

    @Test
    public void mutate() {
        // Trace: a[5] = 6 pads [1, 2, 3] with nils to [1, 2, 3, nil, nil, 6], and a[1..2] = [7]
        // turns it into [1, 7, nil, nil, 6]. After << 8 and unshift(0), insert(-3, :x) places :x
        // before the last two elements. r = a.dup keeps that state before pop, shift(2), delete
        // and slice! shrink a to [nil, :x, 6]. delete(3) finds no 3, so it returns the block's 3.
        assertEquals("[[0, 1, 7, nil, nil, :x, 6, 8], 8, [0, 1], 3, [7, nil], [nil, :x, 6]]",
                eval("a = [1, 2, 3]; a[5] = 6; a[1..2] = [7]; a << 8; a.unshift(0); a.insert(-3, :x); r = a.dup;"
                        + " [r, a.pop, a.shift(2), a.delete(3) { 3 }, a.slice!(0, 2), a]"));
        // Bang methods return nil when nothing changed, as uniq!, flatten! and reject! on [1] do,
        // while flatten! on [[1], 2] returns the changed array.
        assertEquals("[[2, 4], [2, 3], [3, 2], [9, 9, 0], [0, 2], [2], nil, nil, nil, [1, 2], nil]",
                eval("a = [1, 2, 3, 4]; a.delete_if { |x| x % 2 == 1 }; b = [1, 2, nil, 3]; b.compact!; b.delete_at(0); c = [2, 3]; c.reverse!;"
                        + " [a, b, c, [1, 2, 3].fill(9, 0, 2).fill(0, 2), [1, 2].fill { |i| i * 2 }, [2].concat([]),"
                        + " [1].uniq!, [1].flatten!, [1].reject! { false }, [[1], 2].flatten!, [].freeze.delete_at(0)]"));
        assertEquals("[[1, 2], [3, 1, 2], [3, 1, 2]]", eval19("a = [2, 1]; a.sort_by! { |x| x }; b = [1, 2, 3]; b.rotate!(-1); c = [1, 2, 3]; [a, b, c.rotate(2)]"));
        assertEquals("TypeError: can't modify frozen array", error(CompatVersion.RUBY1_8, "[].freeze << 1"));
        assertEquals("RuntimeError: can't modify frozen Array", error(CompatVersion.RUBY1_9, "[1].freeze.sort!"));
    }

    @Test
    public void iterateAndTransform() {
        // reverse_each stops once the block clears the array, so from [6, 5] only 5 is collected.
        // With each_slice giving [1, 2] and [3], and cycle(2) giving 3, 4, 3, 4, r ends as
        // expected.
        String src = "r = []; [1, 2, 3].each_slice(2) { |s| r << s }; [3, 4].cycle(2) { |x| r << x }; a = [6, 5]; a.reverse_each { |x| r << x; a.clear };"
                + " [r, [1, 2].collect.class == Array, [1, 3, 2].sort { |a, b| b <=> a }, [1, 2, 3].select { |x| x > 1 }, [1, 2].zip([3, 4]),"
                + " [[1, 2], [3, 4]].transpose, [1, [2, [3]]].flatten(1), [1, [2, [3]]].join('-')]";
        assertEquals("[[[1, 2], [3], 3, 4, 3, 4, 5], true, [3, 2, 1], [2, 3], [[1, 3], [2, 4]], [[1, 3], [2, 4]], [1, 2, [3]], \"1-2-3\"]", eval(src));
        assertEquals("[true, [1], [3], [2, nil]]", eval19("[[1].map.inspect == '#<Enumerator: [1]:map>', [1, 2, 3].take_while { |x| x < 2 }, [1, 2, 3].drop(2), [1, 2].values_at(1..3)]"));
        assertEquals("NoMethodError: undefined method `each' for 1:Fixnum", error(CompatVersion.RUBY1_9, "[1].zip(1)"));
        // $, sets the default join separator, hence "1:2". Under 1.8 join writes a self-reference
        // as [...], while the 1.9 case below raises instead.
        assertEquals("[\"1:2\", \"1,[...]\", true, true]", eval("$, = ':'; a = [1]; a << a; [[1, 2].join, a.join(','), ['a'.taint].join.tainted?, [1].taint.inspect.tainted?]"));
        assertEquals("ArgumentError: recursive array join", error(CompatVersion.RUBY1_9, "a = [1]; a << a; a.join"));
        assertEquals("ArgumentError: comparison of Fixnum with String failed", error(CompatVersion.RUBY1_8, "[1, 'a'].sort"));
        assertEquals("IndexError: element size differs (1 should be 2)", error(CompatVersion.RUBY1_8, "[[1, 2], [3]].transpose"));
        assertEquals("ArgumentError: tried to flatten recursive array", error(CompatVersion.RUBY1_9, "a = [1]; a << a; a.flatten"));
    }

    @Test
    public void setOperationsAndComparison() {
        assertEquals("[[1], [1, 2, 3], [1, 2, 3], [2], [1, 2, 1, 2], \"1,2\", -1, true, false, true, true]",
                eval("a = [1]; a << a; [[1, 1, 2] & [1], [1, 2] | [2, 3], [1, 2] + [3], [1, 1, 2] - [1], [1, 2] * 2, [1, 2] * ',',"
                        + " [1, 2] <=> [1, 3], [1, 2] == [1, 2.0], [1, 2].eql?([1, 2.0]), [1, [2]].hash == [1, [2]].hash, a.hash == a.hash]"));
    }

    @Test
    public void combinatoricsAndRandom() {
        assertEquals("[[1, 2], [1, 3], [2, 3], [1, 2], [2, 1], [1, 1], [1, 2], [2, 2], [1, 3], [2, 3], 4, 3, [1, 2, 3]]",
                eval19("r = []; [1, 2, 3].combination(2) { |c| r << c }; [1, 2].permutation { |c| r << c }; [1, 2].repeated_combination(2) { |c| r << c };"
                        + " [1, 2].product([3]) { |c| r << c }; n = 0; [1, 2].repeated_permutation(2) { n += 1 }; r + [n, [1, 2, 3].sample(5).size, [3, 1, 2].shuffle.sort]"));
        assertEquals("[[1, 3], [2, 3]]", eval("[1, 2].product([3])"));
    }

    @Test
    public void pack() {
        // 'n' writes 1 as a big-endian 16-bit value and 'V' writes 2 as a little-endian 32-bit
        // value, giving the six bytes compared. -1 packed with 's' reads back through unsigned 'S'
        // as 65535, and 'B*' on '10' sets the top bit, giving 128.
        String src = "[[65, 66].pack('C*'), ['ab', 'c'].pack('a3A2'), [1, 2].pack('nV') == \"\\000\\001\\002\\000\\000\\000\", [8364].pack('U'),"
                + " ['abc'].pack('m'), [-1].pack('s').unpack('S'), [300].pack('w').unpack('w'), ['10'].pack('B*').unpack('C'), ['a'.taint].pack('a').tainted?]";
        assertEquals("[\"AB\", \"ab\\000c \", true, \"\\342\\202\\254\", \"YWJj\\n\", [65535], [300], [128], true]", eval(src));
        assertEquals("[\"ASCII-8BIT\", \"UTF-8\"]", eval19("[[1].pack('C').encoding.to_s, [1].pack('U').encoding.to_s]"));
        assertEquals("ArgumentError: too few arguments", error(CompatVersion.RUBY1_8, "[1].pack('C2')"));
        assertEquals("TypeError: can't convert nil into Integer", error(CompatVersion.RUBY1_8, "[nil].pack('C')"));
        // The y directive adds no bytes, so only the two C values appear.
        assertEquals("\"\\001\\002\"", eval("[1, 2].pack('CyC')"));
    }
}
