/*
 * Checks StringIO by running Ruby snippets through the inherited eval, eval19 and error helpers
 * and comparing the returned text with expected strings. Each snippet goes through sio, so the
 * library is loaded first. Where 1.8 and 1.9 differ, the same kind of call is checked under each
 * version.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringIOTest extends RubyTestCase {
    /**
     * Shorthands passed to error to pick the compatibility version that a snippet runs under.
     */
    private static final CompatVersion V18 = CompatVersion.RUBY1_8, V19 = CompatVersion.RUBY1_9;

    /**
     * Prefixes the require, so every snippet in this class can use StringIO without loading it
     * itself.
     */
    private static String sio(String src) {
        return "require 'stringio'; " + src;
    }

    @Test
    public void makeAndReopen() {
        // Append mode writes into the caller's string, so s becomes "ab". A frozen source reports
        // closed_write? as true. Mode 'w' empties 'xyz'. open with a block returns the block's
        // value, here 7, and the yielded io answers string with nil once the block is done.
        assertEquals("[\"ab\", true, \"abc\", \"\", 7, nil]", eval(sio("s = 'a'; io = StringIO.new(s, 'a'); io.write('b'); w = StringIO.new('xyz', 'w');"
                + " f = StringIO.new('abc'.freeze); [s, f.closed_write?, f.read, w.string, StringIO.open('q') { 7 }, StringIO.open('q') { |i| i }.string]")));
        // d.pos = 1 shows up as io.pos, so a dup shares its position with the original, even after
        // reopen. Reading "def" through io moves o to 3. Assigning string returns "new" and resets
        // pos to 0.
        assertEquals("[\"xy\", 1, \"def\", 3, \"new\", 0]", eval(sio("io = StringIO.new('abc'); d = io.dup; d.read(1); r = [io.reopen('xy').read, (d.pos = 1; io.pos)];"
                + " o = StringIO.new('def'); r + [io.reopen(o).read, o.pos, (io.string = 'new'), io.pos]")));
        assertEquals("Errno::EACCES: Permission denied", error(V18, sio("StringIO.new('a'.freeze, 'r+')")));
        assertEquals("TypeError: can't convert Fixnum into StringIO", error(V18, sio("StringIO.new.reopen(1)")));
    }

    @Test
    public void read() {
        // Trace: gets gives "one\n" and sets $_, lineno 1; read(3) gives "two"; getc gives the
        // newline as 10; readline gives "three\n". At the end, read gives "", read(1) gives nil
        // and read(0) gives "".
        assertEquals("[\"one\\n\", \"one\\n\", 1, \"two\", 10, \"three\\n\", true, \"\", nil, \"\"]",
                eval(sio("io = StringIO.new(\"one\\ntwo\\nthree\\n\"); [io.gets, $_, io.lineno, io.read(3), io.getc, io.readline, io.eof?, io.read, io.read(1), io.read(0)]")));
        // readlines('') is paragraph mode: "a\n\n\nb\n" splits into "a\n\n" and "b\n". read(2, b)
        // replaces the buffer's "zzz" with the bytes read.
        assertEquals("[[\"a\\n\\n\", \"b\\n\"], [\"a,\", \"b\"], \"a\\n\\n\\nb\\n\", [\"ab\", \"ab\"]]", eval(sio("s = \"a\\n\\n\\nb\\n\"; a = []; StringIO.new('a,b').each(',') { |l| a << l };"
                + " [StringIO.new(s).readlines(''), a, StringIO.new(s).gets(nil), (io = StringIO.new('abc'); [io.read(2, b = 'zzz'), b])]")));
        // gets(2) returns "hé", which is three bytes, because the limit is stretched so that é is
        // not split. After read(1) the position is 1, so each_char yields é and l, and each_byte
        // starts with é's two bytes 195 and 169.
        assertEquals("[\"hé\", \"l\", \"ASCII-8BIT\", [\"é\", \"l\"], [195, 169]]", eval19(sio("io = StringIO.new(\"hél\"); [io.gets(2), io.gets(1), (io.rewind; io.read(1).encoding.name),"
                + " (a = []; io.each_char { |c| a << c }; a), (io.pos = 1; a = []; io.each_byte { |c| a << c }; a[0, 2])]")));
        // readpartial returns the 2 available bytes even though 5 were asked for; sysread at the
        // end raises EOFError.
        assertEquals("[\"ab\", \"EOFError\"]", eval19(sio("io = StringIO.new('ab'); [io.readpartial(5), (io.sysread(1) rescue $!.class.name)]")));
        assertEquals("ArgumentError: invalid limit: 0 for each_line", error(V19, sio("StringIO.new('a').each_line(0) {}")));
    }

    @Test
    public void ungetc() {
        // Under 1.8, ungetc at pos 1 overwrites the byte before it and moves pos to 0; a second
        // ungetc at pos 0 leaves the string as "xbc".
        assertEquals("[\"xbc\", 0, \"xbc\"]", eval(sio("io = StringIO.new('abc'); io.getc; io.ungetc(?x); r = [io.string.dup, io.pos]; io.ungetc(?y); r << io.string")));
        // Under 1.9, ungetc at pos 0 prepends instead, giving "yxbc".
        assertEquals("[\"xbc\", 0, \"yxbc\"]", eval19(sio("io = StringIO.new('abc'); io.getc; io.ungetc('x'); r = [io.string.dup, io.pos]; io.ungetc('y'); r << io.string")));
    }

    @Test
    public void write() {
        // Writing at pos 4 of "ab" pads with two NUL bytes and returns 1. Under 1.8, print nil
        // writes "nil", putc 65 writes "A", and printf writes "007". Swapping $stdout for a
        // StringIO captures puts until STDOUT is put back.
        assertEquals("[\"ab\\000\\000X\", 1, \"1\\n2\\nnilab007Az\", \"captured\\n\"]", eval(sio("s = 'ab'; io = StringIO.new(s); io.pos = 4; n = io.write('X'); o = StringIO.new;"
                + " o.puts 1, [2]; o.print nil, 'a'; o << 'b'; o.printf('%03d', 7); o.putc 65; o.putc 'z'; $stdout = StringIO.new; puts 'captured'; c = $stdout.string; $stdout = STDOUT; [s, n, o.string, c]")));
        // Under 1.9, print nil writes nothing.
        assertEquals("\"a\"", eval19(sio("o = StringIO.new; o.print nil, 'a'; o.string")));
        // Freezing the string after the io was made still blocks writes.
        assertEquals("IOError: not modifiable string", error(V18, sio("s = ''; io = StringIO.new(s); s.freeze; io.write('x')")));
    }

    @Test
    public void positionAndState() {
        // Trace: seek(-2, SEEK_END) returns 0, then read gives "ef". seek(3) followed by seek(0,
        // 1) stays at 3, so read(1) gives "d". Truncating to 4, then 3, then 4 leaves "abc\000",
        // because growing pads with NUL. size is 4.
        assertEquals("[0, \"ef\", 0, \"d\", \"abc\\000\", 0, 4]", eval(sio("s = 'abcdef'; io = StringIO.new(s); [io.seek(-2, IO::SEEK_END), io.read, io.seek(3), (io.seek(0, 1); io.read(1)),"
                + " (io.truncate(4); io.truncate(3); io.truncate(4); s), io.rewind, io.size]")));
        // e turns a raised error into "Class: message" text. closed? stays false until both sides
        // are closed; after that, close_read, gets and close each raise.
        assertEquals("[true, false, true, \"IOError: closing non-duplex IO for reading\", \"IOError: not opened for reading\", \"IOError: closed stream\"]",
                eval(sio("def e; yield; rescue => x; \"#{x.class}: #{x.message}\"; end; io = StringIO.new('a'); io.close_read; r = [io.closed_read?, io.closed?];"
                        + " io.close_write; r + [io.closed?, e { io.close_read }, e { io.gets }, e { io.close }]")));
        assertEquals("Errno::EINVAL: Invalid argument", error(V18, sio("StringIO.new.pos = -1")));
        assertEquals("IOError: not opened for writing", error(V18, sio("StringIO.new('a', 'r').write('b')")));
        assertEquals("NotImplementedError: fcntl() function is unimplemented on this machine", error(V18, sio("StringIO.new.fcntl")));
        assertEquals("NoMethodError", error(V19, sio("StringIO.new.path")).split(":")[0]);
    }
}
