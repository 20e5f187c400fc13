package org.jruby;

import java.io.ByteArrayOutputStream;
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
        RubyClass gzipFile = zlib.defineClassUnder("GzipFile", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        gzipFile.defineClassUnder("Error", error, null);
        RubyClass reader = zlib.defineClassUnder("GzipReader", gzipFile, RubyGzipReader::new);
        reader.includeModule(runtime.getEnumerable());
        reader.defineAnnotatedMethods(RubyGzipReader.class);
    }

    /** A reader over one gzip member, inflated whole when opened; ungetc splices bytes in before the position. */
    public static class RubyGzipReader extends RubyObject {
        private IRubyObject io;
        private byte[] data, unused;
        private ByteList buf;
        private int pos, ungot;
        private long lineno;

        public RubyGzipReader(Ruby runtime, RubyClass klass) {
            super(runtime, klass);
        }

        private RaiseException error(String message) {
            RubyModule gzipFile = (RubyModule) ((RubyModule) runtime.getClass("Zlib")).getConstantAt("GzipFile");
            return runtime.newRaiseException((RubyModule) gzipFile.getConstantAt("Error"), message);
        }

        private ByteList buf() {
            if (buf == null) throw error("closed gzip stream");
            return buf;
        }

        public static IRubyObject open(ThreadContext context, IRubyObject recv, IRubyObject path, Block block) {
            Ruby runtime = context.getRuntime();
            IRubyObject file = runtime.getFile().callMethod(context, "open", new IRubyObject[] {path, runtime.newString("rb")});
            IRubyObject gz = recv.callMethod(context, "new", file);
            if (!block.isGiven()) return gz;
            try {
                return block.yield(context, gz);
            } finally {
                if (!(gz instanceof RubyGzipReader) || ((RubyGzipReader) gz).buf != null) gz.callMethod(context, "close");
            }
        }

        public static RubyGzipReader newInstance(IRubyObject recv, IRubyObject[] args, Block block) {
            return (RubyGzipReader) ((RubyClass) recv).newInstance(recv.getRuntime().getCurrentContext(), args, block);
        }

        public IRubyObject initialize(IRubyObject io, Block block) {
            this.io = io;
            IRubyObject read = io.callMethod(runtime.getCurrentContext(), "read").checkStringType();
            byte[] in = read.isNil() ? new byte[0] : ((RubyString) read).getByteList().bytes();
            if (in.length < 10 || (in[0] & 0xff) != 0x1f || (in[1] & 0xff) != 0x8b || in[2] != 8) throw error("not in gzip format");
            int flags = in[3], at = 10;
            if ((flags & 4) != 0) at += in.length < 12 ? 2 : 2 + (in[10] & 0xff | (in[11] & 0xff) << 8);
            for (int bit = 8; bit <= 16; bit += 8) if ((flags & bit) != 0) while (at < in.length && in[at++] != 0) ;
            if ((flags & 2) != 0) at += 2;
            if (at > in.length) throw error("unexpected end of file");
            Inflater inflater = new Inflater(true);
            inflater.setInput(in, at, in.length - at);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int rest;
            try {
                while (!inflater.finished()) {
                    int n = inflater.inflate(chunk);
                    if (n == 0 && inflater.needsInput()) throw error("footer is not found");
                    out.write(chunk, 0, n);
                }
                rest = inflater.getRemaining() - 8;
            } catch (DataFormatException e) {
                throw error(e.getMessage());
            } finally {
                inflater.end();
            }
            if (rest < 0) throw error("footer is not found");
            unused = rest > 0 ? java.util.Arrays.copyOfRange(in, in.length - rest, in.length) : null;
            data = out.toByteArray();
            rewind();
            return this;
        }

        /** The next n bytes (at most what is left) as a String, moving past them. */
        private RubyString take(int n) {
            ByteList b = buf();
            n = Math.min(n, b.length() - pos);
            RubyString s = runtime.newString(b.makeShared(pos, n));
            pos += n;
            return s;
        }

        private void skipNewlines() {
            while (pos < buf.length() && buf.get(pos) == '\n') pos++;
        }

        /** gets' line: (sep = $/), under 1.9 also (sep, limit) or (limit); sep nil reads all, "" a paragraph. */
        private IRubyObject line(IRubyObject[] args) {
            ByteList b = buf();
            int max = runtime.is1_9() ? 2 : 1;
            if (args.length > max) throw runtime.newArgumentError(args.length, max);
            IRubyObject sep = args.length > 0 ? args[0] : runtime.getGlobalVariables().get("$/");
            IRubyObject limit = args.length > 1 ? args[1] : runtime.getNil();
            if (max == 2 && args.length == 1 && !sep.isNil() && sep.checkStringType().isNil()) {
                limit = sep;
                sep = runtime.getGlobalVariables().get("$/");
            }
            byte[] s = sep.isNil() ? null : sep.convertToString().getByteList().bytes();
            boolean paragraph = s != null && s.length == 0;
            if (paragraph) {
                s = new byte[] {'\n', '\n'};
                skipNewlines();
            }
            if (pos >= b.length()) return runtime.getNil();
            int i = s == null ? -1 : b.indexOf(s, pos), end = i < 0 ? b.length() : i + s.length;
            int n = limit.isNil() ? -1 : TypeConverter.toInt(limit);
            RubyString line = take(n < 0 ? end - pos : Math.min(n, end - pos));
            if (paragraph) skipNewlines();
            lineno++;
            return line;
        }

        public IRubyObject gets(ThreadContext context, IRubyObject[] args) {
            IRubyObject line = line(args);
            if (!line.isNil()) context.getCurrentFrame().setLastLine(line);
            return line;
        }

        public IRubyObject readline(ThreadContext context) {
            IRubyObject line = gets(context, IRubyObject.NULL_ARRAY);
            if (line.isNil()) throw runtime.newEOFError();
            return line;
        }

        public IRubyObject readlines(IRubyObject[] args) {
            RubyArray lines = RubyArray.newArray(runtime);
            for (IRubyObject line; !(line = line(args)).isNil(); ) lines.append(line);
            return lines;
        }

        public IRubyObject each(ThreadContext context, IRubyObject[] args, Block block) {
            if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "each", args);
            for (IRubyObject line; !(line = line(args)).isNil(); ) block.yield(context, line);
            return this;
        }

        public IRubyObject each_line(ThreadContext context, IRubyObject[] args, Block block) {
            return each(context, args, block);
        }

        /** 1.8: the next byte as a Fixnum; 1.9: the next character (a whole UTF-8 sequence) as a String; nil at end. */
        public IRubyObject getc() {
            ByteList b = buf();
            if (pos >= b.length()) return runtime.getNil();
            if (!runtime.is1_9()) return runtime.newFixnum(b.get(pos++) & 0xff);
            int lead = b.get(pos) & 0xff;
            return take(lead < 0xc0 ? 1 : lead < 0xe0 ? 2 : lead < 0xf0 ? 3 : 4);
        }

        public IRubyObject readchar() {
            IRubyObject c = getc();
            if (c.isNil()) throw runtime.newEOFError();
            return c;
        }

        public IRubyObject each_byte(ThreadContext context, Block block) {
            if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "each_byte");
            while (pos < buf().length()) block.yield(context, runtime.newFixnum(buf.get(pos++) & 0xff));
            return runtime.getNil();
        }

        public IRubyObject ungetc(IRubyObject c) {
            byte[] bytes = c instanceof RubyString ? ((RubyString) c).getByteList().bytes() : new byte[] {(byte) TypeConverter.toLong(c)};
            buf().replace(pos, 0, bytes, 0, bytes.length);
            ungot += bytes.length;
            return runtime.getNil();
        }

        public IRubyObject read(IRubyObject[] args) {
            if (args.length > 1) throw runtime.newArgumentError(args.length, 1);
            int left = buf().length() - pos;
            if (args.length == 0 || args[0].isNil()) return take(left);
            int n = TypeConverter.toInt(args[0]);
            if (n < 0) throw runtime.newArgumentError("negative length " + n + " given");
            if (n > 0 && left == 0) return runtime.getNil();
            RubyString s = take(n);
            if (runtime.is1_9()) s.setEncoding(runtime.getEncoding("ASCII-8BIT"));
            return s;
        }

        public IRubyObject eof() {
            return runtime.newBoolean(pos >= buf().length());
        }

        public IRubyObject eof_p() {
            return eof();
        }

        public IRubyObject lineno() {
            buf();
            return runtime.newFixnum(lineno);
        }

        public IRubyObject set_lineno(IRubyObject value) {
            buf();
            lineno = TypeConverter.toLong(value);
            return value;
        }

        public IRubyObject pos() {
            buf();
            return runtime.newFixnum(pos - ungot);
        }

        public IRubyObject rewind() {
            buf = new ByteList(data.clone());
            pos = ungot = 0;
            lineno = 0;
            return runtime.newFixnum(0);
        }

        public IRubyObject crc() {
            buf();
            CRC32 crc = new CRC32();
            crc.update(data, 0, Math.max(0, pos - ungot));
            return runtime.newFixnum(crc.getValue());
        }

        public IRubyObject unused() {
            buf();
            return unused == null ? runtime.getNil() : runtime.newString(new ByteList(unused));
        }

        public IRubyObject close() {
            buf();
            buf = null;
            if (io.respondsTo("close")) io.callMethod(runtime.getCurrentContext(), "close");
            return io;
        }
    }
}
