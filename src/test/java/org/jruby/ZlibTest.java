/*
 * Tests Zlib::GzipReader on gzip files written in Java before any test runs. makeFiles compresses
 * TEXT into one file, then writes a second file holding the same gzip data followed by four extra
 * bytes. The static gz and tail hold their paths and are pasted into the snippets, and with wraps
 * a snippet in a block form of open so that the reader is closed afterwards.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;

public class ZlibTest extends RubyTestCase {
    /**
     * 19 bytes in all. The blank-line run feeds the paragraph-mode gets('') cases.
     */
    private static final String TEXT = "one\ntwo\n\n\npara\nlast";
    private static String gz, tail;

    @BeforeClass
    public static void makeFiles() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the gzip trailer. Taking the bytes before the block ends would
        // give an incomplete file.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(TEXT.getBytes(StandardCharsets.UTF_8));
        }
        gz = write("a.gz", bytes.toByteArray());
        // This appends to the same buffer after the first file was written, so the second file is
        // the full gzip data plus "TAIL".
        bytes.write("TAIL".getBytes(StandardCharsets.UTF_8));
        tail = write("t.gz", bytes.toByteArray());
    }

    private static String write(String name, byte[] data) throws Exception {
        File file = File.createTempFile("zlibtest", name);
        file.deleteOnExit();
        Files.write(file.toPath(), data);
        return file.getPath();
    }

    /** Runs src with gz bound to a reader over the test file, closing it afterwards. */
    private static String with(String src) {
        return "require 'zlib'; Zlib::GzipReader.open('" + gz + "') { |gz| " + src + " }";
    }

    @Test
    public void open() {
        assertEquals("[\"one\\n\", Zlib::GzipReader, true]", eval("require 'zlib'; [Zlib::GzipReader.open('" + gz + "') { |gz| gz.gets }, Zlib::GzipReader.open('" + gz + "').class, Zlib::GzipReader.ancestors.include?(Enumerable)]"));
        assertEquals("[true, true]", eval("require 'zlib'; f = File.open('" + gz + "'); gz = Zlib::GzipReader.new(f); [gz.close.equal?(f), f.closed?]"));
    }

    @Test
    public void read() {
        // crc covers only the bytes read so far, so after the first gets it must equal CRC32 of
        // "one\n".
        CRC32 crc = new CRC32();
        crc.update("one\n".getBytes(StandardCharsets.UTF_8));
        // Positions: 4 after "one\n", 7 after "two", then 8 and 9 after two newlines (10).
        // ungetc(?x) moves back to 8, and getc returns 120. gets('') skips the blank run and gives
        // "para\nlast". At the end, read gives "", read(1) gives nil and readline raises EOFError.
        assertEquals("[\"one\\n\", \"one\\n\", 1, 4, " + crc.getValue() + ", \"two\", 10, 10, 8, 120, 9, \"para\\nlast\", nil, true, \"\", nil, \"EOFError\"]",
                eval(with("[gz.gets, $_, gz.lineno, gz.pos, gz.crc, gz.read(3), gz.getc, gz.readchar, (gz.ungetc(?x); gz.pos), gz.getc, gz.pos,"
                        + " gz.gets(''), gz.gets, gz.eof?, gz.read, gz.read(1), (gz.readline rescue $!.class.name)]")));
        crc.reset();
        crc.update(TEXT.getBytes(StandardCharsets.UTF_8));
        // rewind returns 0 and resets lineno. readlines('o') ends each line after an o, giving "o"
        // and "ne\ntwo". each_byte counts all 19 bytes.
        assertEquals("[" + crc.getValue() + ", 0, 0, [\"one\\n\", \"two\\n\", \"\\n\", \"\\n\", \"para\\n\", \"last\"], [\"o\", \"ne\\ntwo\"], 19, \"para\\n\"]",
                eval(with("gz.read; [gz.crc, gz.rewind, gz.lineno, (a = []; gz.each_line { |l| a << l }; a), (gz.rewind; gz.readlines('o')[0, 2]),"
                        + " (gz.rewind; n = 0; gz.each_byte { n += 1 }; n), (gz.rewind; gz.gets; gz.gets(''); gz.gets)]")));
    }

    @Test
    public void read19() {
        // After read(3) the reader is at "\ntwo". The limit of 3 ends the line at "\ntw", before
        // any o.
        assertEquals("[\"o\", \"ASCII-8BIT\", \"\\ntw\"]",
                eval19(with("[gz.getc, (gz.rewind; gz.read(3)[1, 2].encoding.name), gz.gets('o', 3)]")));
    }

    @Test
    public void unusedAndClose() {
        // unused is nil until the gzip data is used up, then returns the trailing "TAIL". close
        // returns the underlying File, and reading afterwards raises.
        assertEquals("[nil, \"TAIL\", File, \"Zlib::GzipFile::Error: closed gzip stream\", nil]", eval("require 'zlib'; gz = Zlib::GzipReader.open('" + tail
                + "'); r = [(gz.read(1); gz.unused), (gz.read; gz.unused), gz.close.class, (gz.read rescue \"#{$!.class}: #{$!.message}\")]; r << Zlib::GzipReader.open('" + gz + "') { |g| g.unused }"));
    }

    @Test
    public void errors() {
        // The object's read returns plain text, which the reader rejects.
        assertEquals("Zlib::GzipFile::Error: not in gzip format",
                error(CompatVersion.RUBY1_8, "require 'zlib'; o = Object.new; def o.read; 'plain text here'; end; Zlib::GzipReader.new(o)"));
        assertEquals("ArgumentError: negative length -1 given", error(CompatVersion.RUBY1_9, with("gz.read(-1)")));
        assertEquals("true", eval("require 'zlib'; Zlib::GzipFile::Error.ancestors.include?(Zlib::Error)"));
        // The gzip trailer's last 8 bytes hold the CRC then the size, so flipping the low bit of
        // s[-8] corrupts the CRC. The 19 bytes still read, but close raises CRCError and leaves
        // the StringIO open.
        assertEquals("[19, Zlib::GzipFile::CRCError, false, \"closed gzip stream\"]", eval("require 'zlib'; require 'stringio'; s = File.open('" + gz + "', 'rb') { |f| f.read };"
                + " s[-8] = (s[-8] ^ 1).chr; r = Zlib::GzipReader.new(io = StringIO.new(s)); [r.read.size, (r.close rescue $!.class), io.closed?, (r.read rescue $!.message)]"));
    }
}
