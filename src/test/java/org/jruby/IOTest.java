/*
 * Runs Ruby snippets that use IO and File through the inherited eval, eval19, output and error
 * helpers, and compares the returned text with expected inspect output under the 1.8 or 1.9 mode.
 * makeDir creates one temporary directory before any test runs, and its path, kept in dir, is
 * spliced into the snippet source. Snippets get that path either directly or through with(), which
 * first writes known content to a named file and binds its path to p. Each test therefore reads
 * back contents it wrote itself.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

public class IOTest extends RubyTestCase {
    private static final CompatVersion V18 = CompatVersion.RUBY1_8, V19 = CompatVersion.RUBY1_9;
    private static String dir;

    @BeforeClass
    public static void makeDir() throws Exception {
        java.io.File tmp = Files.createTempDirectory("iotest").toFile();
        tmp.deleteOnExit();
        dir = tmp.getPath();
    }

    /** Source that first writes text to the file f (a path in the temp dir) and binds it as p. */
    private static String with(String file, String text, String src) {
        // text is spliced in as a Ruby expression, so callers pass it already quoted. The write
        // block closes the file before src runs, so src reads the whole content.
        return "p = '" + dir + "/" + file + "'; File.open(p, 'w') { |o| o.write(" + text + ") }; " + src;
    }

    @Test
    public void write() {
        // Each element of n is the value one call returns. write gives its byte count 2, and <<
        // returns the IO, so the chain's class is File. puts, print and printf give nil, and putc
        // gives 65. Appending 'Z' in mode 'a' makes the last two bytes "AZ".
        String src = "p = '" + dir + "/w.txt'; n = File.open(p, 'w') { |f| [f.write('ab'), (f << 'c' << \"\\n\").class, f.puts([1, [2]], nil),"
                + " f.print('x', 'y'), f.printf('%03d', 7), f.putc(65)] }; [n, File.read(p), (File.open(p, 'a') { |f| f.write 'Z' }; IO.read(p)[-2, 2])]";
        assertEquals("[[2, File, nil, nil, nil, 65], \"abc\\n1\\n2\\nnil\\nxy007A\", \"AZ\"]", eval(src));
        // Differs from the 1.8 expectation only in how puts writes nil: 1.9 writes an empty line.
        assertEquals("[[2, File, nil, nil, nil, 65], \"abc\\n1\\n2\\n\\nxy007A\", \"AZ\"]", eval19(src));
        // Four threads each write the 3-byte 'ab' plus newline 200 times to one File and one
        // StringIO. Since 4 × 200 × 3 = 2400, both sizes come out right only if no concurrent
        // write is lost.
        assertEquals("[2400, 2400]", eval("require 'stringio'; p = '" + dir + "/t.txt'; f = File.open(p, 'w'); s = StringIO.new; "
                + "(1..4).map { Thread.new { 200.times { f.write 'ab\n'; s.write 'ab\n' } } }.each { |t| t.join }; f.close; [File.size(p), s.size]"));
    }

    @Test
    public void read() {
        // $. is 0 before the first gets. read(3) then takes 'two', and getc returns the newline as
        // the integer 10 under 1.8. After readline the file is at its end, where read gives an
        // empty string but read(1) gives nil.
        String src = with("r.txt", "\"one\\ntwo\\nthree\\n\"", "File.open(p) { |f| [$., f.gets, $_, f.lineno, f.read(3), f.getc, f.readline, f.eof?, f.read, f.read(1)] }");
        assertEquals("[0, \"one\\n\", \"one\\n\", 1, \"two\", 10, \"three\\n\", true, \"\", nil]", eval(src));
        assertEquals("[\"tw\", [\"one\\n\", \"two\\n\"], [\"o\", \"ne\\ntwo\\nthree\\n\"], \"two\"]",
                eval(with("r.txt", "\"one\\ntwo\\nthree\\n\"", "[IO.read(p, 2, 4), IO.readlines(p)[0, 2], File.open(p) { |f| [f.gets('o'), f.gets(nil)] }, (a = []; IO.foreach(p) { |l| a << l.chomp }; a[1])]")));
        // gets('') is paragraph mode: leading newlines are skipped, each paragraph keeps at most
        // two trailing newlines, and at the end it returns nil.
        assertEquals("[\"a\\nb\\n\\n\", \"c\\n\", nil]", eval(with("g.txt", "\"\\n\\na\\nb\\n\\n\\n\\nc\\n\"", "File.open(p) { |f| [f.gets(''), f.gets(''), f.gets('')] }")));
        // Under 1.9 getc returns whole characters, while getbyte returns the byte 108. gets(2)
        // stretches its byte limit to finish 'é', giving 'hé'. read with a length returns bytes
        // tagged ASCII-8BIT.
        assertEquals("[\"h\", \"é\", 108, \"hé\", \"\\xC3\\xA9\", \"ASCII-8BIT\", [233, 108]]",
                eval19(with("u.txt", "'hél'", "File.open(p) { |f| [f.getc, f.getc, f.getbyte, (f.rewind; f.gets(2)), (f.seek(1); f.read(2)), (f.seek(1); f.read(2).encoding.name), (f.seek(1); a = []; f.each_codepoint { |c| a << c }; a)] }")));
        assertEquals("[104, [\"a\", \"a\", \"b\"]]", eval(with("c.txt", "'hab'", "File.open(p) { |f| [f.getc, (f.ungetc(97); a = []; f.each_char { |c| a << c }; a)] }")));
        assertEquals("[104, 195, 169]", eval(with("b.txt", "'hé'", "File.open(p) { |f| f.binmode; f.codepoints.to_a }")));
        // sysread and sysseek raise while gets has left data in the buffer. Once read has drained
        // the buffer, sysseek(0) succeeds and sysread reads straight from the start.
        assertEquals("[\"a\\n\", \"sysread for buffered IO\", \"sysseek for buffered IO\", \"b\\n\", \"a\", \"\\nb\"]", eval(with("s.txt", "\"a\\nb\\n\"",
                "File.open(p) { |f| [f.gets, (f.sysread(1) rescue $!.message), (f.sysseek(0) rescue $!.message), f.read, (f.sysseek(0); f.sysread(1)), f.sysread(2)] }")));
    }

    @Test
    public void position() {
        assertEquals("[3, 0, 5, \"aXcdef\", \"f\", 0]", eval(with("p.txt", "'abcdef'",
                "File.open(p, 'r+') { |f| f.read(3); r = [f.pos]; f.seek(1); f.write('X'); f.rewind; r += [f.lineno, f.pos = 5, f.read(0) + (f.pos = 0; f.read), (f.seek(-1, IO::SEEK_END); f.read), f.rewind] }")));
    }

    @Test
    public void descriptors() {
        // io and its dup share one file offset, so d must rewind after io.read before it sees 'x'.
        // reopen with a path keeps io's descriptor number while reading the second file.
        assertEquals("[0, 1, 2, true, \"x\", true, \"x\", true, \"y\"]", eval(with("d.txt", "'x'",
                "fd = IO.sysopen(p); io = IO.for_fd(fd); d = io.dup; r = [STDIN.fileno, $stdout.fileno, STDERR.to_i, io.fileno == fd, io.read, d.fileno != fd, (d.rewind; d.read)];"
                        + " File.open(p + '2', 'w') { |o| o.write 'y' }; io.reopen(p + '2'); r + [io.fileno == fd, io.read]")));
        assertEquals("\"to file\\nchild\\n\"", eval(with("o.txt", "''", "o = File.open(p, 'w'); $stdout.reopen(o); puts 'to file'; IO.popen('cat', 'w') { |c| c.puts 'child' }; $stdout.reopen(STDERR); File.read(p)")));
    }

    @Test
    public void processes() {
        // close_write sends EOF so that cat can finish before read. popen('exit 3').close sets $?.
        // popen4 returns a status when given a block, and without one an array whose first element
        // is the pid.
        assertEquals("[\"pipe\\n\", \"hi\\n\", 3, \"abc\\n\", [\"err\\n\", \"x\\n\"], 4, Fixnum]", eval("r, w = IO.pipe; w.puts 'pipe'; w.close;"
                + " [r.read, IO.popen('echo hi') { |i| i.read }, (IO.popen('exit 3').close; $?.exitstatus),"
                + " IO.popen('cat', 'r+') { |c| c.write 'abc\n'; c.close_write; c.read }, IO.popen3('cat; echo err >&2') { |i, o, e| i.puts 'x'; i.close; [e.read, o.read] },"
                + " IO.popen4('exit 4') { |pid, i, o, e| }.exitstatus, IO.popen4('true')[0].class]"));
        assertEquals("piped\n", output("IO.popen('cat', 'w') { |c| c.puts 'piped' }"));
        // The 0.05-second select on an empty pipe returns nil, and with nothing to read only the
        // write end is ready, giving sizes [0, 1, 0]. A child that closes its stdout counts as
        // ready within the one-second timeout even though it sleeps for two.
        assertEquals("[\"a b\\n\", nil, [0, 1, 0], \"x\", 2, true, 1, \"ab\\n\"]", eval19("r, w = IO.pipe; [IO.popen(['echo', 'a b']).read, IO.select([r], nil, nil, 0.05),"
                + " IO.select([r], [w], nil).map { |a| a.size }, (w << 'x'; r.read_nonblock(5)), (w.close; IO.copy_stream(IO.popen('echo a'), IO.pipe[1])), IO.pipe[1].sync,"
                + " IO.select([IO.popen('exec >&-; sleep 2')], nil, nil, 1)[0].size, (i = IO.popen('sleep 0.1; echo ab'); IO.select([i]); sleep 0.1; i.read_nonblock(9))]"));
    }

    @Test
    public void errors() {
        assertEquals("Errno::ENOENT: No such file or directory - " + dir + "/none", error(V18, "File.open('" + dir + "/none')"));
        assertEquals("Errno::EISDIR: Is a directory - " + dir, error(V18, "File.open('" + dir + "', 'w')"));
        assertEquals("Errno::EBADF: Bad file descriptor", error(V18, "IO.new(99)"));
        assertEquals("IOError: closed stream", error(V18, "r, w = IO.pipe; r.close; r.read"));
        assertEquals("IOError: not opened for writing", error(V18, "IO.pipe[0].write 'x'"));
        assertEquals("IOError: not opened for reading", error(V18, "IO.pipe[1].read"));
        assertEquals("EOFError: end of file reached", error(V18, "r, w = IO.pipe; w.close; r.sysread(1)"));
        assertEquals("Errno::ESPIPE: Illegal seek", error(V18, "IO.pipe[0].pos"));
        assertEquals("Errno::EPIPE: Broken pipe", error(V18, "r, w = IO.pipe; r.close; w.write 'x'"));
        // The sleep lets the child exit first, so the write hits a closed pipe and raises EPIPE,
        // while close still returns nil.
        assertEquals("[#<Errno::EPIPE: Broken pipe>, nil]", eval("w = IO.popen('true', 'w'); sleep 0.3; [(w.write 'x' rescue $!), w.close]"));
        assertEquals("\"Resource temporarily unavailable - read would block\"", eval19("begin; IO.pipe[0].read_nonblock(1); rescue IO::WaitReadable; $!.message; end"));
        assertEquals("Errno::ENOENT: No such file or directory - ", error(V18, "File.open('')"));
        assertEquals("ArgumentError: string contains null byte", error(V19, "File.exist?(\"a\\0\")"));
        assertEquals("Errno::EINVAL: Invalid argument", error(V18, "IO.new(IO.sysopen('/dev/null'), 'w')"));
        assertEquals("IOError: closing non-duplex IO for writing", error(V18, "File.open('" + dir + "/cw', 'w+').close_write"));
        assertEquals("true", eval19("f = File.open('" + dir + "/cw', 'w+'); f.close_write; f.closed?"));
        assertEquals("-e:1: warning: IO::new() does not take block; use IO::open() instead\n", output("IO.new(1) { }"));
        assertEquals("ArgumentError: illegal access mode q", error(V18, "File.open('" + dir + "', 'q')"));
        assertEquals("ArgumentError: invalid limit: 0 for each_line", error(V19, "IO.pipe[0].each_line(0) {}"));
        assertEquals("NotImplementedError: ioctl() function is unimplemented on this machine", error(V18, "STDOUT.ioctl(0)"));
        assertEquals("[2048, 0, 1]", eval("require 'fcntl'; r = IO.pipe[0]; r.fcntl(Fcntl::F_SETFL, Fcntl::O_NONBLOCK); [r.fcntl(Fcntl::F_GETFL), r.fcntl(1), (r.fcntl(2, 1); r.fcntl(1))]"));
    }

    @Test
    public void encodings() {
        // With 'r:ISO-8859-1:UTF-8' the two bytes of 'é' are read as two Latin-1 characters and
        // transcoded to UTF-8, giving 'Ã©'. Writing 'é' with external ISO-8859-1 stores the single
        // byte 233.
        assertEquals("[\"UTF-8\", nil, \"ASCII-8BIT\", true, \"ISO-8859-1\", \"UTF-8\", \"Ã©\", [233]]", eval19(with("e.txt", "'é'",
                "a = File.open(p) { |f| [f.external_encoding.name, f.internal_encoding, (f.binmode; f.read.encoding.name), f.binmode?] };"
                        + " a + File.open(p, 'r:ISO-8859-1:UTF-8') { |f| [f.external_encoding.name, f.internal_encoding.name, f.read] } +"
                        + " [(File.open(p, 'w:ISO-8859-1') { |f| f.print 'é' }; File.read(p).bytes.to_a)]")));
    }

    @Test
    public void fileTest() throws Exception {
        new ProcessBuilder("mkfifo", dir + "/fifo").start().waitFor();
        String src = with("f.txt", "'abc'", "d = '" + dir + "'; [File.exist?(p), FileTest.exists?(d + '/x') || File.exist?(''), File.file?(p), FileTest.directory?(d), File.size(p),"
                + " File.size?(d + '/x'), File.zero?('/dev/null'), File.pipe?(d + '/fifo'), File.writable?(d + '/x'),"
                + " File.owned?(p), File.identical?(p, File.open(p)), File.open(p).stat.size, File.open(p).stat.file?]");
        assertEquals("[true, false, true, true, 3, nil, true, true, false, true, true, 3, true]", eval(src));
        assertEquals("Errno::ENOENT: No such file or directory - " + dir + "/x", error(V18, "File.size('" + dir + "/x')"));
        // After chmod 644, world_readable? returns the permission bits 420, which is 0644 read as
        // octal, and world_writable? returns nil.
        assertEquals("[420, nil]", eval19(with("m.txt", "''", "system('chmod 644 ' + p); [File.world_readable?(p), File.world_writable?(p)]")));
    }
}
