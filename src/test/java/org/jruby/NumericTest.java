/*
 * Checks numeric and immediate-value behaviour: integer and float arithmetic, float formatting,
 * cross-type comparison and coercion, conversions, numeric iterators, nil/true/false operators and
 * symbols. Each assertion compares the inspect string from eval or eval19, or the error text from
 * error, with the output a Ruby of that version gives.
 */
package org.jruby;

import static org.jruby.CompatVersion.RUBY1_8;
import static org.jruby.CompatVersion.RUBY1_9;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumericTest extends RubyTestCase {
    @Test
    public void integerArithmeticFloorsAndOverflows() {
        // Integer division floors: 7 / -2 = -3.5 becomes -4. 7 % -3 takes the divisor's sign, -2,
        // since -3 * -3 - 2 = 7. Long.MAX_VALUE + 1 promotes to Bignum instead of wrapping, and a
        // Bignum result that fits, 1, demotes back to Fixnum.
        assertEquals("[-4, -2, [-4, -1], 9223372036854775808, Bignum, Fixnum]",
                eval("[7 / -2, 7 % -3, 7.divmod(-2), 9223372036854775807 + 1, (2**70).class, (2**70 - 2**70 + 1).class]"));
        assertEquals("ZeroDivisionError: divided by 0", error(RUBY1_8, "1 % 0"));
        // Float division by zero yields Infinity or NaN instead of raising. 7.5.divmod(2) floors
        // the quotient to 3 and keeps 1.5 as the remainder.
        assertEquals("[Infinity, -Infinity, NaN, [3, 1.5]]", eval("[1 / 0.0, -1.0 / 0, 0.0 / 0, 7.5.divmod(2)]"));
        assertEquals("0.5", eval("2 ** -1"));
        // 1.9 returns a Rational for a negative integer exponent, where 1.8 returned the Float
        // 0.5.
        assertEquals("(1/2)", eval19("2 ** -1"));
    }

    @Test
    public void floatFormatsAsRuby() {
        // Under 1.8, floats print with 15 significant digits, and 1e15 already switches to
        // exponent form.
        assertEquals("[1.0, 1.0e+20, 1.0e-05, 0.0001, 1.0e+15, 0.333333333333333, -0.0]", eval("[1.0, 1e20, 1e-5, 0.0001, 1e15, 1.0 / 3, -0.0]"));
        // Under 1.9, 1.0 / 3 shows 16 digits and exponent form starts at 1e16. A negative round
        // argument rounds left of the point: 1234.5 to 1200, and -15 away from zero to -20.
        assertEquals("[1000000000000000.0, 0.3333333333333333, 1.0e+16, 3.14, 1200, -20, 1.0]", eval19("[1e15, 1.0 / 3, 1e16, 3.14159.round(2), 1234.5.round(-2), -15.round(-1), 1.round(2)]"));
    }

    @Test
    public void comparesAndCoercesAcrossTypes() {
        // == compares values, but eql? also requires the same class, so 1 and 1.0 stay separate
        // hash keys. Against a String, <=> gives nil and == gives false. coerce returns the
        // argument converted first: [2.5, 1.0].
        assertEquals("[true, false, -1, true, nil, false, [2.5, 1.0], {1=>:i, 1.0=>:f}]",
                eval("[1 == 1.0, 1.eql?(1.0), 1 <=> 2**70, 2**70 > 1e20, 1 <=> 'a', 1 == 'a', 1.coerce(2.5), {1 => :i, 1.0 => :f}]"));
        assertEquals("ArgumentError: comparison of Fixnum with String failed", error(RUBY1_8, "1 < 'a'"));
        assertEquals("TypeError: nil can't be coerced into Fixnum", error(RUBY1_9, "1 + nil"));
    }

    @Test
    public void integerAndFloatConversions() {
        // & binds tighter than ^, which binds tighter than |: (6 & 3) | (8 ^ 1) = 2 | 9 = 11. -8
        // >> 1 shifts arithmetically to -4. -2.5.round goes away from zero to -3. 1e30.to_i gives
        // the double's exact value, not 10**30.
        assertEquals("[\"ff\", \"A\", 11, -6, 1180591620717411303424, -4, -3, -3, -2, 1000000000000000019884624838656]",
                eval("[255.to_s(16), 65.chr, 6 & 3 | 8 ^ 1, ~5, 1 << 70, -8 >> 1, -2.5.round, -2.5.floor, -2.5.ceil, 1e30.to_i]"));
        assertEquals("RangeError: 256 out of char range", error(RUBY1_8, "256.chr"));
        // Float divmod by zero raises FloatDomainError under 1.8, while Float % 0 under 1.9 raises
        // ZeroDivisionError.
        assertEquals("FloatDomainError: NaN", error(RUBY1_8, "1.0.divmod(0)"));
        assertEquals("ZeroDivisionError: divided by 0", error(RUBY1_9, "1.0 % 0"));
        assertEquals("TypeError: can't convert Float into Integer", error(RUBY1_8, "1 & 1.5"));
        // Rounding beyond a float's precision returns it unchanged, and rounding far to the left
        // gives 0.
        assertEquals("[1.5, 0, \"1+NaN*i\"]", eval19("[1.5.round(400), 1.5.round(-400), Complex(1, 0.0 / 0).to_s]"));
    }

    @Test
    public void iterators() {
        // step includes the end value when it lands on it (1, 4, 7, 10), and a Float receiver
        // yields Floats.
        assertEquals("[0, 1, 2, 1, 2, 3, 3, 2, 1, 1, 4, 7, 10, 1.0, 1.5, 2.0]",
                eval("a = []; 3.times { |i| a << i }; 1.upto(3) { |i| a << i }; 3.downto(1) { |i| a << i }; 1.step(10, 3) { |i| a << i }; 1.0.step(2.0, 0.5) { |f| a << f }; a"));
        assertEquals("Enumerator", eval19("3.times.class"));
        assertEquals("ArgumentError: step can't be 0", error(RUBY1_8, "1.step(2, 0) { }"));
        // step compares the step with 0, so a String step raises ArgumentError.
        assertEquals("ArgumentError: comparison of String with 0 failed", error(RUBY1_8, "1.step(2, 'a') { }"));
    }

    @Test
    public void nilTrueFalse() {
        // Only nil and false are falsy, so nil | 1 and true & 3 are true, and false ^ 1 is true.
        assertEquals("[\"\", [], 0, 0.0, true, false, true, false, true, true, \"nil\"]",
                eval("[nil.to_s, nil.to_a, nil.to_i, nil.to_f, nil.nil?, nil & true, nil | 1, true ^ true, false ^ 1, true & 3, nil.inspect]"));
    }

    @Test
    public void comparableGoesThroughCmp() {
        // A Numeric subclass whose <=> returns a difference, from which Comparable builds <,
        // between? and ==.
        String v = "class V < Numeric; attr_reader :v; def initialize(v) @v = v end; def <=>(o) v - o.v end end; ";
        // 0.1 - 0.2 is negative, so < holds. Comparing with 5, which has no v, yields false
        // instead of an error.
        assertEquals("[true, true, true, false]", eval(v + "[V.new(0.1) < V.new(0.2), V.new(2).between?(V.new(1), V.new(3)), V.new(1) == V.new(1), V.new(1) == 5]"));
        // When <=> returns nil, < raises ArgumentError naming both classes.
        assertEquals("ArgumentError: comparison of V with V failed", error(RUBY1_8, v + "class V; def <=>(o) nil end end; V.new(1) < V.new(2)"));
        // Under 1.9 a non-numeric <=> result is itself compared with 0, so the message names
        // String.
        assertEquals("ArgumentError: comparison of String with 0 failed", error(RUBY1_9, v + "class V; def <=>(o) 'x' end end; V.new(1) < V.new(2)"));
    }

    @Test
    public void symbols() {
        // Symbols that are not identifiers or operator method names inspect in quotes, and 1.8
        // quotes :!= as well. &:to_s turns the symbol into a block.
        assertEquals("[:a, :\"a b\", :[]=, :\"!=\", \"a\", :a, [\"1\", \"2\"]]", eval("[:a, :\"a b\", :[]=, :!=, :a.to_s, :a.to_sym, [1, 2].map(&:to_s)]"));
        assertEquals("-1", eval19(":a <=> :b"));
    }
}
