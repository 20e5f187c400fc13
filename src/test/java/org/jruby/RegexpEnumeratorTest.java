/*
 * Checks Regexp matching and its last-match globals, how Ruby regex syntax is translated, byte
 * versus character offsets, MatchData accessors, named groups, Enumerator iteration, and Encoding,
 * Rational and Complex values. Each script is run through eval, eval19 or error, and its inspect
 * or error text is compared with what Ruby of that version gives.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RegexpEnumeratorTest extends RubyTestCase {
    @Test
    public void matchSetsLastMatchGlobals() {
        // $~ is local to the method frame, so the match inside f leaves the caller's $~ and
        // last_match nil.
        String src = "def f(s) /(\\d)/ =~ s end; i = f('ab1yc'); [i, $~, Regexp.last_match(1)]";
        assertEquals("[2, nil, nil]", eval(src));
        // Groups that did not take part are nil, and $+ is the last group that matched, (y). The
        // match starts at index 2.
        src = "i = /(\\d)(x)?(y)?/ =~ 'ab1yc'; [i, $`, $&, $1, $2, $', $+, Regexp.last_match(3)]";
        assertEquals("[2, \"ab\", \"1y\", \"1\", nil, \"c\", \"y\", \"y\"]", eval(src));
        // =~ against nil gives nil, and === with a non-String gives false instead of raising,
        // unlike =~ with 5 on the next line.
        assertEquals("[nil, nil, false, true]", eval("[/a/ =~ nil, /a/.match('b'), /a/ === 5, /a/ === 'a']"));
        assertEquals("TypeError: can't convert Fixnum into String", error(CompatVersion.RUBY1_8, "/a/ =~ 5"));
    }

    @Test
    public void rubySyntaxMapsOntoJava() {
        // ^ matches after the newline at index 2, and . skips the newline unless /m is given. /x
        // drops the space and the # comment, and \Z matches before a final newline. A lone { and a
        // [ inside a class are taken literally.
        assertEquals("[2, nil, 0, 1, 0, 0, 1, 1]", eval("[\"a\\nb\" =~ /^b$/, \"a\\nb\" =~ /a.b/, \"a\\nb\" =~ /a.b/m, 'ab' =~ /b \\z # c/x, \"a\\n\" =~ /\\Aa\\Z/, 'x{' =~ /x{/, 'a[' =~ /[[]/, \"a\\0\" =~ /\\0/]"));
        // \h matches hex digits, and a{,2} means zero to two a's. [[:alpha:]] takes é only in 1.9,
        // as the next two lines show.
        String src = "[/\\h+/.match('xf9').to_s, /[[:alpha:]]+/.match('aé!').to_s, /a{,2}b/.match('aaab').to_s]";
        assertEquals("[\"f9\", \"a\", \"aab\"]", eval(src));
        assertEquals("[\"f9\", \"aé\", \"aab\"]", eval19(src));
        assertEquals("RegexpError: end pattern with unmatched parenthesis: /(/", error(CompatVersion.RUBY1_8, "Regexp.new('(')"));
        // With named groups present, 1.9 rejects a numbered back-reference.
        assertEquals("RegexpError: numbered backref/call is not allowed. (use name): /(?<a>.)\\1/", error(CompatVersion.RUBY1_9, "Regexp.new('(?<a>.)\\\\1')"));
    }

    @Test
    public void offsetsAreBytesIn18AndCharactersIn19() {
        // The emoji takes four UTF-8 bytes, so 1.8 reports offset 4 while 1.9 counts it as one
        // character.
        assertEquals("[4, 5]", eval("m = /b/.match('😀b'); [m.begin(0), m.end(0)]"));
        assertEquals("[1, 2]", eval19("m = /b/.match('😀b'); [m.begin(0), m.end(0)]"));
    }

    @Test
    public void regexpDescribesItself() {
        // options is IGNORECASE | MULTILINE = 1 | 4 = 5. to_s embeds the flags and escapes the
        // slash. compile with a true second argument sets ignore-case. escape backslashes ".", the
        // space and "*".
        String src = "r = Regexp.new('a/b', Regexp::IGNORECASE | Regexp::MULTILINE); "
            + "[r.source, r.to_s, r.inspect, r.options, Regexp.compile('x', true).to_s, r == Regexp.new(r), Regexp.escape('a.b c*')]";
        assertEquals("[\"a/b\", \"(?mi-x:a\\\\/b)\", \"/a\\\\/b/mi\", 5, \"(?i-mx:x)\", true, \"a\\\\.b\\\\ c\\\\*\"]", eval(src));
    }

    @Test
    public void matchDataParts() {
        // The match is "xa" at offset 0, so pre_match is empty. m[-1] is the unmatched (z), so it
        // is nil. size counts group 0, giving 4.
        String src = "m = /(.)(.)(z)?/.match('xabc'); [m[0], m[-1], m[1..2], m[1, 2], m.captures, m.values_at(0, 2), m.offset(2), "
            + "m.begin(3), m.pre_match, m.post_match, m.size, m.string.frozen?, m.to_s]";
        assertEquals("[\"xa\", nil, [\"x\", \"a\"], [\"x\", \"a\"], [\"x\", \"a\", nil], [\"xa\", \"a\"], [1, 2], nil, \"\", \"bc\", 4, true, \"xa\"]", eval(src));
        assertEquals("IndexError: index 4 out of matches", error(CompatVersion.RUBY1_8, "/a/.match('a').begin(4)"));
    }

    @Test
    public void namedGroupsAndPositionIn19() {
        // Matching starts at position 1. With named groups, the plain (\w) does not capture, so
        // names and inspect show only first_x and b. b matches at index 3 of '-ab11'. A -1 start
        // searches only the last character, so /a/ finds nothing.
        String src = "m = /(?<first_x>\\w)(\\w)(?<b>\\d)\\k<b>/.match('-ab11', 1); [m[:first_x], m['b'], m.begin(:b), m.names, m.inspect, /a/.match('ab', -1)]";
        assertEquals("[\"a\", \"1\", 3, [\"first_x\", \"b\"], \"#<MatchData \\\"ab11\\\" first_x:\\\"a\\\" b:\\\"1\\\">\", nil]", eval19(src));
        assertEquals("IndexError: undefined group name reference: c", error(CompatVersion.RUBY1_9, "/(?<b>.)/.match('a')[:c]"));
    }

    @Test
    public void enumeratorIteratesAndIndexes() {
        // next pulls values one at a time, so the infinite each is fine, and rewind restarts at 1.
        // each_with_index without a block returns an Enumerator whose next yields [7, 0].
        String src = "e = []; [5, 6].each.each_with_index { |x, i| e << [x, i] }; o = Object.new; def o.each; i = 0; loop { yield i += 1 } end; "
            + "n = o.to_enum; v = [n.next, n.next]; n.rewind; [e, v, n.next, [7].each.each_with_index.next]";
        assertEquals("[[[5, 0], [6, 1]], [1, 2], 1, [7, 0]]", eval19(src));
        // with_index(1) starts counting at 1 instead of 0.
        assertEquals("[\"a1\", \"b2\"]", eval19("%w(a b).map.with_index(1) { |s, i| s + i.to_s }"));
        // next past the last element raises StopIteration.
        assertEquals("StopIteration: iteration reached at end", error(CompatVersion.RUBY1_8, "e = [1].to_enum; e.next; e.next"));
        assertEquals("\"#<Enumerator: [1, 2]:each_slice(2)>\"", eval19("[1, 2].each_slice(2).inspect"));
        // In 1.8 the Enumerator class is reached as Enumerable::Enumerator.
        assertEquals("true", eval("[1].to_enum.class == Enumerable::Enumerator"));
    }

    @Test
    public void encodings() {
        // BINARY inspects under its canonical name ASCII-8BIT, and find ignores case and returns
        // the canonical name "US-ASCII".
        String src = "[Encoding::UTF_8, Encoding::BINARY, Encoding.find('us-ascii').name, "
            + "Encoding.find('utf-16le') == Encoding::UTF_16LE, Encoding::CompatibilityError.superclass]";
        assertEquals("[#<Encoding:UTF-8>, #<Encoding:ASCII-8BIT>, \"US-ASCII\", true, EncodingError]", eval19(src));
        assertEquals("ArgumentError: unknown encoding name - foo", error(CompatVersion.RUBY1_9, "Encoding.find('foo')"));
    }

    @Test
    public void rationalAndComplexValues() {
        // Rational moves the sign to the numerator and reduces 6/-8 to -3/4. A Complex with zero
        // imaginary part equals the Integer 3.
        String src = "r = Rational(6, -8); c = Complex(1, -2); [r, r.numerator, r.denominator, r.to_s, r == Rational(-3, 4), c, c.real, c.imaginary, c.to_s, c == Complex(1, -2), Complex(3, 0) == 3]";
        assertEquals("[(-3/4), -3, 4, \"-3/4\", true, (1-2i), 1, -2, \"1-2i\", true, true]", eval19(src));
    }
}
