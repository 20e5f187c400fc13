package org.jruby;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringTest extends RubyTestCase {
    private static final CompatVersion V18 = CompatVersion.RUBY1_8, V19 = CompatVersion.RUBY1_9;

    @Test
    public void createAndConvert() {
        String src = "[String.new('ab'), '-0x1A'.hex, '0x1f'.oct, '777'.oct, '1_000x'.to_i, '1__0'.to_i, 'z'.to_i(36), "
            + "'12345678901234567890'.to_i, ' 1.5e3x'.to_f, 'ab'.to_sym, 'ab'.crypt('ab'), 'a'.replace('b')]";
        assertEquals("[\"ab\", -26, 31, 511, 1000, 1, 35, 12345678901234567890, 1500.0, :ab, \"abAwh7.RciMzE\", \"b\"]", eval(src));
        assertEquals("[(3/4), (1+2i), (0-1i), nil, \"\"]", eval19("['0.75'.to_r, '1+2i'.to_c, '-i'.to_c, String.try_convert(1), 'a'.clear]"));
        assertEquals("ArgumentError: salt too short(need >=2 bytes)", error(V18, "'a'.crypt('a')"));
        assertEquals("Errno::EINVAL: Invalid argument - crypt", error(V18, "'a'.crypt(']a')"));
        assertEquals("ArgumentError: interning empty string", error(V18, "''.intern"));
        assertEquals("ArgumentError: illegal radix 1", error(V18, "'1'.to_i(1)"));
    }

    @Test
    public void inspectAndDumpEscapePerVersion() {
        String src = "[\"\\303\\251\\n\\e\\001\\377\".inspect, '#{a} #d'.inspect, \"\\303\\251\".dump]";
        assertEquals("[\"\\\"\\\\303\\\\251\\\\n\\\\e\\\\001\\\\377\\\"\", \"\\\"\\\\\\#{a} #d\\\"\", \"\\\"\\\\303\\\\251\\\"\"]", eval(src));
        assertEquals("[\"\\\"é\\\\n\\\\e\\\\u0001\\\\xFF\\\"\", \"\\\"\\\\\\#{a} #d\\\"\", \"\\\"\\\\u{e9}\\\"\"]", eval19(src));
        assertEquals("\"a\\u00E9\"", eval19("'aé'.encode('UTF-16LE')"));
    }

    @Test
    public void queryAndCompare() {
        String src = "s = 'h😀llo'; [s.length, s.bytesize, s.index('l'), s.rindex('l', 3), s.index(/l+/, -3), s.include?('ll'), "
            + "s.start_with?(1, 'h'), s.end_with?('x'), s =~ /o/, 'hello'.count('a-y', '^l'), 'ab'.sum, 'a' <=> 'ab', 'aB'.casecmp('Ab')]";
        assertEquals("[8, 8, 5, nil, 5, true, true, false, 7, 3, 195, -1, 0]", eval(src));
        assertEquals("[5, 8, 2, 3, 2, true, true, false, 4, 3, 195, -1, 0]", eval19(src));
        assertEquals("[1, nil, \"a\"]", eval("['abc'.index(98), 'a' <=> 1, 'abc'.match('.').to_s]"));
        assertEquals("ArgumentError: comparison of String with 1 failed", error(V18, "'a' < 1"));
        assertEquals("TypeError: type mismatch: String given", error(V18, "'a' =~ 'a'"));
        assertEquals("ArgumentError: wrong number of arguments (at least 1)", error(V19, "'a'.count"));
    }

    @Test
    public void transformAndBangs() {
        String src = "['hELLO wORLD'.capitalize, ' x '.strip, \"a\\r\\n\".chomp, \"a\\n\\n\".chomp(''), 'abc'.chop, "
            + "'abc'.center(10, '12'), 'aaabbb'.squeeze('a'), 'hello'.delete('l'), 'hello'.tr('^l', '*'), 'aabbc'.tr_s('ab', 'x'), 'ab'.tr('a-z', 'z-a'), "
            + "'ab'.upcase!, 'AB'.upcase!, 'a'.insert(-1, 'b'), 'ab' * 2, 'a' << 98]";
        assertEquals("[\"Hello world\", \"x\", \"a\", \"a\", \"ab\", \"121abc1212\", \"abbb\", \"heo\", \"**ll*\", \"xc\", \"zz\", \"AB\", nil, \"ab\", \"abab\", \"ab\"]", eval(src));
        assertEquals("[\"ba\", \"AAa\", \"2.0\", \"**+\", \"b.0\"]", eval("%w(az Zz 1.9 *** a.9).map { |s| s.succ }"));
        assertEquals("[\"a.10\", \"oll\\xA9\\xC3h\", \"aX\"]", eval19("['a.9'.succ, 'héllo'.force_encoding('BINARY').reverse, 'a😀😀'.tr_s('😀', 'X')]"));
        assertEquals("TypeError: can't modify frozen string", error(V18, "'a'.freeze.upcase!"));
        assertEquals("RuntimeError: can't modify frozen String", error(V19, "'a'.freeze.upcase!"));
        assertEquals("TypeError: can't convert Fixnum into String", error(V18, "'a' + 1"));
        assertEquals("ArgumentError: zero width padding", error(V18, "'a'.center(5, '')"));
    }

    @Test
    public void sliceAndAssign() {
        String src = "s = 'h😀llo'; [s[1], s[1, 2], s[1..2], s[-3..-1], s['ll'], s[/l(o)/, 1], s[9, 1]]";
        assertEquals("[240, \"\\360\\237\", \"\\360\\237\", \"llo\", \"ll\", \"o\", nil]", eval(src));
        assertEquals("[\"😀\", \"😀l\", \"😀l\", \"llo\", \"ll\", \"o\", nil]", eval19(src));
        assertEquals("[\"JeLies\", \"el\", \"hlo\"]", eval("s = 'hello'; s[0] = 'J'; s[-1, 1] = 'y'; s[/l+/] = 'L'; s['y'] = 'ies'; t = 'hello'; [s, t.slice!(1..2), t]"));
        assertEquals("IndexError: index 3 out of string", error(V18, "'a'[3] = 'x'"));
        assertEquals("IndexError: string not matched", error(V18, "'a'['z'] = 'x'"));
        assertEquals("RangeError: 3..4 out of range", error(V18, "'a'[3..4] = 'x'"));
    }

    @Test
    public void splitAndPartition() {
        String src = "['a,b,,c,,'.split(','), ' a  b c '.split(' ', 2), 'a1b2'.split(/(\\d)/), 'abc'.split(''), 'a,b,,'.split(',', -1), "
            + "'hello'.partition(/l+/), 'hello'.rpartition('l'), 'hello'.partition('z')]";
        assertEquals("[[\"a\", \"b\", \"\", \"c\"], [\"a\", \"b c \"], [\"a\", \"1\", \"b\", \"2\"], [\"a\", \"b\", \"c\"], [\"a\", \"b\", \"\", \"\"], "
            + "[\"he\", \"ll\", \"o\"], [\"hel\", \"l\", \"o\"], [\"hello\", \"\", \"\"]]", eval(src));
    }

    @Test
    public void iterate() {
        String src = "r = []; \"a\\nb\\n\\n\\nc\".each_line { |l| r << l }; \"a\\n\\n\\nb\".each_line('') { |l| r << l }; "
            + "'hé'.each_char { |c| r << c }; 'a'.each_byte { |b| r << b }; 'a8'.upto('b0') { |s| r << s }; "
            + "'a1b2'.scan(/[a-z](\\d)/) { r << $1 + $~[0] }; r << 'a1b22'.scan(/\\d+/)";
        assertEquals("[\"a\\n\", \"b\\n\", \"\\n\", \"\\n\", \"c\", \"a\\n\\n\\n\", \"b\", \"h\", \"\\303\", \"\\251\", 97, \"a8\", \"a9\", \"b0\", \"1a1\", \"2b2\", [\"1\", \"22\"]]", eval(src));
        String src19 = "r = []; 'hé'.chars { |c| r << c }; b = []; 'hé'.bytes { |x| b << x }; c = []; 'hé'.codepoints { |x| c << x }; "
            + "r + [b[0, 2], c, 'é'.getbyte(-1), 'ab'.setbyte(0, 1), 'ab'.each_char.class]";
        assertEquals("[\"h\", \"é\", [104, 195], [104, 233], 169, 1, Enumerator]", eval19(src19));
    }

    @Test
    public void substitute() {
        String src = "['hello'.sub(/l/, 'L'), 'hello'.gsub(/l/) { $&.upcase }, 'a-b'.gsub('-', '\\\\\\\\'), "
            + "'abc'.gsub(//, '-'), 'hello'.gsub(/e(l)/, '\\0|\\`'), 'hello'.sub!(/z/, 'x')]";
        assertEquals("[\"heLlo\", \"heLLo\", \"a\\\\b\", \"-a-b-c-\", \"hel|hlo\", nil]", eval(src));
        assertEquals("[\"heLLo\", \"ab<12>\", \"-😀-\"]", eval19("['hello'.gsub(/l/, 'l' => 'L'), 'ab12'.sub(/(?<d>\\d+)/, '<\\k<d>>'), '😀'.gsub(//, '-')]"));
    }

    @Test
    public void argumentErrorsAndEdges() {
        String map = "].map { |f| begin; f.call; rescue => e; e.message; end }", src = "[lambda { 'a'.index(nil) }, lambda { 'a'.scan(1) }, "
            + "lambda { 'a'[1, 2, 3] }, lambda { 'a' * 2**62 }, lambda { 'a'.sub(/a/) }, lambda { 'a'.unpack('%') }, lambda { s = \"a\\nb\"; s.each_line { s << 'c' } }";
        String out = "[\"type mismatch: NilClass given\", \"wrong argument type Fixnum (expected Regexp)\", \"wrong number of arguments (3 for 1)\", "
            + "\"argument too big\", \"wrong number of arguments (1 for ", end = ")\", \"% is not supported\", \"string modified\"";
        assertEquals(out + "2" + end + "]", eval(src + map));
        assertEquals(out + "1..2" + end + ", \"invalid range \\\"z-a\\\" in string transliteration\", \"invalid byte sequence in UTF-8\", "
            + "\"code converter not found (UTF-8 to FOO)\"]", eval19(src + ", lambda { 'a'.tr('z-a', '') }, lambda { \"\\xff\".codepoints.to_a }, lambda { 'a'.encode('FOO') }" + map));
        String edges = "['9'.upto('11').to_a, \"\\x80\".unpack('w'), 'abc'[1, 2**40], ('ab'.taint =~ /a/; $&.tainted?)]";
        assertEquals("[[], [], \"bc\", true]", eval(edges));
        assertEquals("[[\"9\", \"10\", \"11\"], [], \"bc\", true]", eval19(edges));
    }

    @Test
    public void unpack() {
        assertEquals("[1, 2, \"ab\", 258]", eval("\"\\001\\002ab\\001\\002\".unpack('C2a2yn')"));
        assertEquals("[[\"a\", \"\"], [\"\"], [\"ab\", \"b\"]]", eval("['abc'.unpack('ax*a'), 'abc'.unpack('@*a'), 'abc'.unpack('a2X*a')]"));
    }

    @Test
    public void encodings() throws Exception {
        String src = "['é'.encoding, 'é'.force_encoding('ASCII-8BIT').length, 'é'.encode('UTF-16LE').bytesize, \"\\xff\\xfe\".reverse.valid_encoding?, 'é'.force_encoding('BINARY') == 'é', "
            + "'é'.ascii_only?, 'é'.ord, 'éa'.chr, 'é'.encode('US-ASCII', :undef => :replace), 'ab'.sub('b', \"\\xff\".force_encoding('BINARY')).bytes.to_a]";
        assertEquals("[#<Encoding:UTF-8>, 2, 2, false, false, false, 233, \"é\", \"?\", [97, 255]]", eval19(src));
        assertEquals("Encoding::UndefinedConversionError: U+00E9 from UTF-8 to US-ASCII", error(V19, "'é'.encode('US-ASCII')"));
        assertEquals("Encoding::InvalidByteSequenceError: \"\\xFF\" on UTF-8", error(V19, "\"\\xff\".encode('UTF-16LE')"));
        assertEquals("Encoding::CompatibilityError: incompatible character encodings: ASCII-8BIT and UTF-8",
            error(V19, "'a' << \"\\xff\".force_encoding('BINARY') << 'é'"));
        assertEquals("[#<Encoding:ASCII-8BIT>, true]", eval19("b = [255].pack('C'); [\"#{b}x\".encoding, \"#{'x'.taint}\".tainted?]"));
        assertEquals("[#<Encoding:US-ASCII>, #<Encoding:US-ASCII>, #<Encoding:ASCII-8BIT>, #<Encoding:UTF-8>, #<Encoding:UTF-8>]",
            eval19("# coding: US-ASCII\n[__ENCODING__, 'a'.encoding, \"\\xff\".encoding, \"\\u0041\".encoding, eval('__ENCODING__'.encode('UTF-8'))]"));
        assertEquals("SyntaxError: -e:2: invalid multibyte char (US-ASCII)", error(V19, "# coding: us-ascii\n'é'"));
        java.nio.file.Path file = java.nio.file.Files.writeString(java.nio.file.Files.createTempFile("enc", ".rb"), "X = __ENCODING__");
        assertEquals("#<Encoding:US-ASCII>", eval19("load '" + file + "'; X"));
        java.nio.file.Files.delete(file);
        assertEquals("[\"NONE\", 5, 3, 6, \"UTF8\", 5, 5, \"héllo\"]",
            eval("s = \"h\\303\\251llo\"; [$KCODE, s.scan(/./u).size, s.scan(/[^l]/u).size, s.split(//n).size, ($KCODE = 'u'; $KCODE), s.chars.to_a.size, s.scan(/./).size, s]"));
    }

    @Test
    public void format() {
        String src = "'%-4s|%5.1f|%x|%+d|%e|%g|%g|%c|%%|%05d|%.2s|%#o|%08b' % ['ab', 3.14159, 255, 3, 12345.678, 0.0001, 1e10, 65, 42, 'abc', 8, -11]";
        assertEquals("\"ab  |  3.1|ff|+3|1.234568e+04|0.0001|1e+10|A|%|00042|ab|010|..110101\"", eval(src));
        assertEquals("[\"..f01 -ff\", \"1180591620717411303424\", \"0\", \"c a\", \"   1\", \"5%\\n\"]",
            eval("['%x %+x' % [-255, -255], '%d' % 2**70, '%.0f' % 0.5, '%3$s %1$s' % %w(a b c), '%*d' % [4, 1], \"%d%\\n\" % 5]"));
        assertEquals("\"😀  -002.0\"", eval19("'%<a>-3.1s-%{b}' % {:a => '😀😀', :b => '002.0'}"));
        assertEquals("ArgumentError: too few arguments", error(V18, "'%d %d' % [1]"));
        assertEquals("ArgumentError: malformed format string - %y", error(V18, "'%y' % 1"));
        assertEquals("TypeError: can't convert String into Integer", error(V18, "'%c' % 'h'"));
        assertEquals("ArgumentError: %c requires a character", error(V19, "'%c' % 'ab'"));
        assertEquals("ArgumentError: invalid character", error(V19, "'%c' % -1"));
        assertEquals("KeyError: key<a> not found", error(V19, "'%<a>s' % {}"));
    }
}
