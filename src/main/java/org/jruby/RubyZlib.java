package org.jruby;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;
import org.jruby.util.TypeConverter;

/** The built-in library zlib: module Zlib with its errors, GzipFile and GzipReader (decompression through java.util.zip). */
public class RubyZlib {
    public static void load(Ruby runtime) {
        RubyModule zlib = runtime.defineModule("Zlib");
        RubyClass error = zlib.defineClassUnder("Error", (RubyClass) runtime.getClass("StandardError"), null);
        zlib.defineClassUnder("DataError", error, null);
        RubyClass gzipFile = zlib.defineClassUnder("GzipFile", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        RubyClass gzipError = gzipFile.defineClassUnder("Error", error, null);
        for (String name : new String[] {"NoFooter", "CRCError", "LengthError"}) gzipFile.defineClassUnder(name, gzipError, null);
        RubyClass reader = zlib.defineClassUnder("GzipReader", gzipFile, RubyGzipReader::new);
        reader.includeModule(runtime.getEnumerable());
        reader.defineAnnotatedMethods(RubyGzipReader.class);
    }

    /**
     * A reader over one gzip member, inflated whole when opened and read as a StringIO over the data. An error found past
     * the data (truncation, bad data) is raised by reading all or by the first read (or close) at the end; a bad footer only by the latter.
     */
    public static class RubyGzipReader extends RubyStringIO {
        private IRubyObject io;
        private byte[] data, unused;
        private String[] pending;
        private boolean closed, late; // late: pending is a footer error

        public RubyGzipReader(Ruby runtime, RubyClass klass) {
            super(runtime, klass);
        }

        /** The error Zlib::<path> (e.g. "GzipFile::CRCError") with the message. */
        private RaiseException error(String path, String message) {
            IRubyObject klass = runtime.getClass("Zlib");
            for (String name : path.split("::")) klass = ((RubyModule) klass).getConstantAt(name);
            return runtime.newRaiseException((RubyClass) klass, message);
        }

        private RubyGzipReader live() {
            if (closed || data == null) throw error("GzipFile::Error", "closed gzip stream");
            return this;
        }

        private boolean atEnd() {
            return d.pos >= bytes().length();
        }

        @Override
        void check(int flag) {
            live();
            footer();
            super.check(flag);
        }

        /** Raises the pending error once the data is read to its end. */
        private void footer() {
            if (pending != null && atEnd()) {
                String[] e = pending;
                pending = null;
                throw error(e[0], e[1]);
            }
        }

        public static IRubyObject open(ThreadContext context, IRubyObject recv, IRubyObject path, Block block) {
            Ruby runtime = context.getRuntime();
            if (!runtime.is1_9() || !path.respondsTo("to_path")) path = path.convertToString();
            IRubyObject file = runtime.getFile().callMethod(context, "open", new IRubyObject[] {path, runtime.newString("rb")});
            IRubyObject gz = recv.callMethod(context, "new", file);
            if (!block.isGiven()) return gz;
            try {
                return block.yield(context, gz);
            } finally {
                if (!(gz instanceof RubyGzipReader) || !((RubyGzipReader) gz).closed) gz.callMethod(context, "close");
            }
        }

        public static RubyGzipReader newInstance(IRubyObject recv, IRubyObject[] args, Block block) {
            return (RubyGzipReader) ((RubyClass) recv).newInstance(recv.getRuntime().getCurrentContext(), args, block);
        }

        public IRubyObject initialize(IRubyObject io, Block block) {
            this.io = io;
            IRubyObject read = io.callMethod(runtime.getCurrentContext(), "read").checkStringType();
            byte[] in = read.isNil() ? new byte[0] : ((RubyString) read).getByteList().bytes();
            if (in.length < 10 || (in[0] & 0xff) != 0x1f || (in[1] & 0xff) != 0x8b || in[2] != 8) throw error("GzipFile::Error", "not in gzip format");
            int flags = in[3], at = 10;
            if ((flags & 4) != 0) at += in.length < 12 ? 2 : 2 + (in[10] & 0xff | (in[11] & 0xff) << 8);
            for (int bit = 8; bit <= 16; bit += 8) if ((flags & bit) != 0) while (at < in.length && in[at++] != 0) ;
            if ((flags & 2) != 0) at += 2;
            if (at > in.length) throw error("GzipFile::Error", "unexpected end of file");
            Inflater inflater = new Inflater(true);
            inflater.setInput(in, at, in.length - at);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int end = in.length;
            try {
                while (!inflater.finished() && pending == null) {
                    int n = inflater.inflate(chunk);
                    if (n == 0 && inflater.needsInput()) pending = new String[] {"GzipFile::Error", "unexpected end of file"};
                    out.write(chunk, 0, n);
                }
                end -= inflater.getRemaining();
            } catch (DataFormatException e) {
                pending = new String[] {"DataError", e.getMessage()};
            } finally {
                inflater.end();
            }
            data = out.toByteArray();
            if (pending == null) late = (pending = footerError(in, end)) != null;
            unused = pending == null && end + 8 < in.length ? Arrays.copyOfRange(in, end + 8, in.length) : null;
            rewind();
            return this;
        }

        /** The error (class and message) of a missing or wrong footer (CRC-32 and length of the data, little-endian) at in[end], or null. */
        private String[] footerError(byte[] in, int end) {
            if (end + 8 > in.length) return new String[] {"GzipFile::NoFooter", "footer is not found"};
            long crc = 0, length = 0;
            for (int i = 3; i >= 0; i--) {
                crc = crc << 8 | in[end + i] & 0xff;
                length = length << 8 | in[end + 4 + i] & 0xff;
            }
            CRC32 actual = new CRC32();
            actual.update(data);
            if (actual.getValue() != crc) return new String[] {"GzipFile::CRCError", "invalid compressed data -- crc error"};
            return length == (data.length & 0xffffffffL) ? null : new String[] {"GzipFile::LengthError", "invalid compressed data -- length error"};
        }

        /** Unlike StringIO's, a separator is a String (no conversion) and a paragraph read swallows the newlines after it. */
        @Override
        IRubyObject getline(IRubyObject[] args) {
            if (args.length > 0 && !args[0].isNil()) TypeConverter.expectString(args[0]);
            IRubyObject line = super.getline(args);
            byte[] sep = (byte[]) RubyIO.lineArgs(runtime, args)[0];
            if (sep != null && sep.length == 0) while (!atEnd() && bytes().get((int) d.pos) == '\n') d.pos++;
            return line;
        }

        public IRubyObject gets(ThreadContext context, IRubyObject[] args) {
            IRubyObject line = getline(args);
            if (!line.isNil()) context.getCurrentFrame().setLastLine(line);
            return line;
        }

        public IRubyObject readline(ThreadContext context) {
            return readline(context, IRubyObject.NULL_ARRAY);
        }

        public IRubyObject readlines(IRubyObject[] args) {
            return readlines(runtime.getCurrentContext(), args);
        }

        public IRubyObject each(ThreadContext context, IRubyObject[] args, Block block) {
            return super.each(context, args, block);
        }

        public IRubyObject each_line(ThreadContext context, IRubyObject[] args, Block block) {
            return super.each_line(context, args, block);
        }

        /** 1.8: the next byte as a Fixnum; 1.9: the next character as a String. */
        public IRubyObject getc() {
            return runtime.is1_9() ? getc19(runtime.getCurrentContext()) : super.getc();
        }

        public IRubyObject readchar() {
            return super.readchar();
        }

        public IRubyObject each_byte(ThreadContext context, Block block) {
            if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "each_byte");
            for (IRubyObject b; !(b = super.getc()).isNil(); ) block.yield(context, b);
            return runtime.getNil();
        }

        /** Pushes back the byte of an Integer or a String (1.8: its first byte) in front of the position, which goes back as far. */
        public IRubyObject ungetc(IRubyObject c) {
            ByteList with = c instanceof RubyString ? ((RubyString) c).getByteList() : new ByteList().append((int) TypeConverter.toLong(c));
            int n = runtime.is1_9() ? with.length() : Math.min(1, with.length()), start = (int) Math.max(0, live().d.pos - n);
            bytes().replace(start, (int) d.pos - start, with.bytes(), 0, n);
            d.pos = start;
            return runtime.getNil();
        }

        /** Reading all raises an error in the data (not a bad footer) at once. */
        public IRubyObject read(IRubyObject[] args) {
            IRubyObject data = super.read(args);
            if ((args.length == 0 || args[0].isNil()) && !late) check(READABLE);
            return data;
        }

        public IRubyObject eof() {
            return runtime.newBoolean(live().atEnd());
        }

        public IRubyObject eof_p() {
            return eof();
        }

        public IRubyObject lineno() {
            live();
            return super.lineno();
        }

        public IRubyObject set_lineno(IRubyObject value) {
            live();
            return super.set_lineno(value);
        }

        public IRubyObject pos() {
            live();
            return super.pos();
        }

        public IRubyObject rewind() {
            live();
            set_string(RubyString.newString(runtime, data));
            return runtime.newFixnum(0);
        }

        /** The CRC-32 of the data read so far. */
        public IRubyObject crc() {
            CRC32 crc = new CRC32();
            crc.update(data, 0, (int) Math.min(live().d.pos, data.length));
            return runtime.newFixnum(crc.getValue());
        }

        /** The input after the member once it is read to its end (ASCII-8BIT under 1.9), else nil. */
        public IRubyObject unused() {
            if (closed || data == null || !atEnd()) return runtime.getNil();
            footer();
            if (unused == null) return runtime.getNil();
            RubyString s = RubyString.newString(runtime, unused);
            if (runtime.is1_9()) s.setEncoding(runtime.getEncoding("ASCII-8BIT"));
            return s;
        }

        /** Closes the reader and the underlying IO (when it can be closed), returning it; an error pending at the end raises first, leaving the IO open. */
        public IRubyObject close() {
            live().closed = true;
            footer();
            if (io.respondsTo("close")) io.callMethod(runtime.getCurrentContext(), "close");
            return io;
        }
    }
}
