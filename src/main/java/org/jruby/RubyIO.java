/*
 * Ruby IO on the JVM. Each RubyIO points at a Stream (an open file description backed by a
 * FileChannel, a Pipe source, or the input and output streams of the console or of a child
 * process) that is registered in the runtime's descriptor table. Several RubyIO objects and table
 * numbers may share one Stream, counted by refs; the release that drops the last reference closes
 * it. Reads go through a private buffer (buf, pos, end) that fill refills after await has polled
 * ready, so waiting stays responsive to thread events; writes bypass the buffer but first call
 * unbuffer. Opening maps Ruby mode strings to NIO options and Java I/O failures to Errno errors,
 * while 1.9 adds encodings, option hashes and transcoding.
 */
package org.jruby;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.Pipe;
import java.nio.file.AccessDeniedException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;
import java.nio.file.OpenOption;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.GlobalVariables;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;
import org.jruby.util.TypeConverter;

/** IO over Java files, pipes and process streams, reached through the runtime's descriptor table. */
public class RubyIO extends RubyObject {
    /**
     * The low two bits hold the access mode (RDONLY, WRONLY or RDWR) and are always tested as
     * flags & 3; the other constants are single bits.
     */
    static final int RDONLY = 0, WRONLY = 1, RDWR = 2, CREAT = 0100, EXCL = 0200, TRUNC = 01000, APPEND = 02000, NONBLOCK = 04000;

    /** An open file description: what descriptors in the runtime's table refer to. */
    static final class Stream {
        /**
         * The path the stream was opened on, or null for pipes and processes.
         */
        final String path;
        /**
         * flags are the O_* bits the stream was opened with, changed later only by fcntl; refs
         * counts the descriptor-table entries that point at this stream.
         */
        int flags, refs;
        /**
         * std marks the console streams, which close leaves open; cloexec is only stored and
         * reported by fcntl.
         */
        boolean std, cloexec;
        FileChannel file;
        Pipe.SourceChannel pipe;
        InputStream in;
        OutputStream out;
        Process process;
        /**
         * The thread that copies a write-only popen child's output to the console; release joins
         * it before setting $?.
         */
        Thread pump;
        /**
         * A pending background read of one byte started by inReady; read hands that byte out
         * before reading more.
         */
        CompletableFuture<Integer> peek;

        Stream(String path, int flags) {
            this.path = path;
            this.flags = flags;
        }

        int read(byte[] b, int off, int len) throws IOException {
            // Channel reads return -1 at end of file, which fill treats as zero bytes.
            if (file != null) return file.read(ByteBuffer.wrap(b, off, len));
            if (pipe != null) return pipe.read(ByteBuffer.wrap(b, off, len));
            if (in == null) throw new IOException("Bad file descriptor");
            if (peek == null) return in.read(b, off, len);
            // Waits for the byte read in the background, then takes at most what is available
            // right away, capped at len - 1 so the total fits. Example: len 8192 and 10 bytes
            // available give 1 + 10 bytes.
            int c = peek.join(), more = Math.min(len - 1, in.available());
            peek = null;
            // -1 from the background read means end of file, or a read that failed.
            if (c < 0) return c;
            b[off] = (byte) c;
            return 1 + (more > 0 ? in.read(b, off + 1, more) : 0);
        }

        /** Whether a read of in would not block: bytes are available, or a background read of one byte has ended (-1 at end of file). */
        boolean inReady() throws IOException {
            // The first time nothing is available, one thread is started to read a single byte;
            // later calls only report whether it has finished. The executor starts a new thread
            // for the task rather than using the shared common pool.
            if (peek == null && in.available() > 0) return true;
            if (peek == null) peek = CompletableFuture.supplyAsync(() -> {
                try {
                    return in.read();
                } catch (IOException e) {
                    return -1;
                }
            }, task -> new Thread(task).start());
            return peek.isDone();
        }

        void write(byte[] b, int off, int len) throws IOException {
            if (file != null) {
                // With APPEND, each write first moves to the current end of the file, so output
                // lands at the end even after a seek.
                if ((flags & APPEND) != 0) file.position(file.size());
                // Loops because FileChannel.write may write fewer bytes than remain.
                for (ByteBuffer buffer = ByteBuffer.wrap(b, off, len); buffer.hasRemaining(); ) file.write(buffer);
            } else {
                if (out == null) throw new IOException("Bad file descriptor");
                out.write(b, off, len);
                out.flush();
                // PrintStream does not throw on failure and only sets an error flag, so the flag
                // is turned into an IOException whose "Broken pipe" text error maps to EPIPE.
                if (out instanceof java.io.PrintStream && ((java.io.PrintStream) out).checkError()) throw new IOException("Broken pipe");
            }
        }

        void close() throws IOException {
            // The console streams are never closed, so closing STDOUT keeps the JVM's own output
            // usable.
            if (std) return;
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                // a child's stdin still holding what a failed write (which raised) left in its buffer
            }
            // Closes whichever of the file channel, pipe and input stream exist.
            for (java.io.Closeable c : new java.io.Closeable[] {file, pipe, in}) if (c != null) c.close();
        }
    }

    /**
     * Null once this IO is closed; every check goes through openStream.
     */
    Stream stream;
    String path;
    /**
     * fd is this IO's number in the descriptor table; mode holds this IO's own flags, which may
     * narrow the stream's access (close_read changes mode, not the stream).
     */
    int fd = -1, mode;
    private boolean sync, autoclose = true, binmode;
    private RubyEncoding external, internal;
    /**
     * buf[pos..end) holds read-ahead bytes not yet handed out; unread may swap in a larger array.
     */
    private byte[] buf = new byte[8192];
    private int pos, end;
    private long lineno;
    /**
     * Set once a reading method has passed its checks; 1.8 ungetc raises until then.
     */
    private boolean readSome;

    public RubyIO(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyClass createIOClass(Ruby runtime) {
        // RubyIO::new serves as the allocator, so IO subclasses get RubyIO instances.
        RubyClass klass = runtime.defineClass("IO", runtime.getObject(), RubyIO::new);
        klass.includeModule(runtime.getEnumerable());
        klass.defineAnnotatedMethods(RubyIO.class);
        String[] seek = {"SEEK_SET", "SEEK_CUR", "SEEK_END"};
        // SEEK_SET, SEEK_CUR and SEEK_END are 0, 1 and 2, the whence values seekTo takes.
        for (int i = 0; i < 3; i++) klass.setConstant(seek[i], runtime.newFixnum(i));
        if (runtime.is1_9()) for (String name : new String[] {"WaitReadable", "WaitWritable"}) klass.defineModuleUnder(name);
        RubyInstanceConfig config = runtime.getInstanceConfig();
        String[] names = {"STDIN", "STDOUT", "STDERR"};
        for (int i = 0; i < 3; i++) {
            // The standard streams get paths such as "/dev/stdin", which stat and tty? read.
            Stream stream = new Stream("/dev/" + names[i].toLowerCase(), i == 0 ? RDONLY : WRONLY);
            stream.std = true;
            if (i == 0) stream.in = config.getInput();
            else stream.out = i == 1 ? config.getOutput() : config.getError();
            RubyIO io = newIO(runtime, klass, stream);
            // Only $stderr starts in sync mode, and only in 1.9.
            io.sync = i == 2 && runtime.is1_9();
            runtime.getObject().setConstant(names[i], io);
            // $stdin accepts any object; $stdout and $stderr must respond to write.
            defineStdGlobal(runtime, "$" + names[i].toLowerCase(), io, i > 0);
        }
        runtime.getGlobalVariables().alias("$>", "$stdout");
        // $. starts at 0 until a gets counts a line.
        runtime.getGlobalVariables().set("$.", runtime.newFixnum(0));
        return klass;
    }

    private static void defineStdGlobal(final Ruby runtime, final String name, final IRubyObject io, final boolean output) {
        runtime.getGlobalVariables().define(name, new GlobalVariables.Accessor() {
            private IRubyObject value = io;

            public IRubyObject get() {
                return value;
            }

            public IRubyObject set(IRubyObject v) {
                // Assigning an object without write to $stdout or $stderr raises TypeError and
                // keeps the old value.
                if (output && !v.respondsTo("write")) throw runtime.newTypeError(name + " must have write method, " + v.getType().getName() + " given");
                return value = v;
            }
        });
    }

    // Descriptors, opening and errors

    /** Puts the stream into the runtime's descriptor table at the lowest free number. */
    static int register(Ruby runtime, Stream stream) {
        // Takes the lowest unused number, as POSIX open does: with 0, 1, 2 and 4 taken, the stream
        // gets 3. The table lock is shared with release, reopen and initialize.
        Map<Integer, Stream> table = runtime.getDescriptors();
        synchronized (table) {
            int fd = 0;
            while (table.containsKey(fd)) fd++;
            table.put(fd, stream);
            // Each table entry holds one reference; release closes the stream only when the count
            // drops to 0.
            stream.refs++;
            return fd;
        }
    }

    static RubyIO newIO(Ruby runtime, RubyClass klass, Stream stream) {
        RubyIO io = (RubyIO) klass.allocate();
        // Every newIO takes a new descriptor number, so a new IO never shares a number with an
        // existing one.
        io.attach(register(runtime, stream), stream, stream.flags);
        return io;
    }

    void attach(int fd, Stream stream, int mode) {
        this.fd = fd;
        this.stream = stream;
        this.mode = mode;
        this.path = stream.path;
        // Clears the buffer so bytes read ahead from a previous stream are never returned.
        pos = end = 0;
    }

    /** Opens the file of (path, mode = "r", perm = 0666); a mode String also sets io's binmode and encodings. */
    static Stream openFile(Ruby runtime, IRubyObject[] args, RubyIO io) {
        String path = RubyFile.pathOf(args[0]);
        // An empty path raises ENOENT before any Java call is made.
        if (path.isEmpty()) throw runtime.newErrnoError("ENOENT", path);
        // modeFlags may also set io's binmode and encodings when io is not null.
        int flags = args.length > 1 ? modeFlags(runtime, args[1], io) : RDONLY;
        // A nil or absent permission means 0666.
        int perm = args.length > 2 && !args[2].isNil() ? TypeConverter.toInt(args[2]) : 0666;
        Set<OpenOption> options = new HashSet<OpenOption>();
        int access = flags & 3;
        // Access modes map to READ and WRITE options; RDWR gets both.
        if (access != WRONLY) options.add(StandardOpenOption.READ);
        if (access != RDONLY) options.add(StandardOpenOption.WRITE);
        // CREAT with EXCL becomes CREATE_NEW, which fails when the file exists; error turns that
        // into EEXIST. APPEND is not an open option, since Stream.write handles it.
        if ((flags & CREAT) != 0) options.add((flags & EXCL) != 0 ? StandardOpenOption.CREATE_NEW : StandardOpenOption.CREATE);
        if ((flags & TRUNC) != 0) options.add(StandardOpenOption.TRUNCATE_EXISTING);
        Set<PosixFilePermission> perms = EnumSet.noneOf(PosixFilePermission.class);
        PosixFilePermission[] all = PosixFilePermission.values();
        // PosixFilePermission lists owner, group and others, each as read, write and execute,
        // matching the octal bits from 0400 down to 01. Example: 0644 gives OWNER_READ,
        // OWNER_WRITE, GROUP_READ and OTHERS_READ. The permissions apply only when the file is
        // created.
        for (int i = 0; i < 9; i++) if ((perm & (0400 >> i)) != 0) perms.add(all[i]);
        Stream stream = new Stream(path, flags);
        // Open failures surface as Errno errors carrying the path.
        stream.file = io(runtime, path, () -> FileChannel.open(Paths.get(path), options, PosixFilePermissions.asFileAttribute(perms)));
        return stream;
    }

    /**
     * These interfaces let lambdas that throw IOException go through io, which converts the
     * exception.
     */
    interface IOCall<T> {
        T run() throws IOException;
    }

    interface IOAction {
        void run() throws IOException;
    }

    /** Runs a Java I/O call, raising the Ruby error of its failure. */
    static <T> T io(Ruby runtime, String path, IOCall<T> call) {
        try {
            return call.run();
        } catch (IOException e) {
            // Every IOException becomes a Ruby exception through error, with the path for the
            // message.
            throw error(runtime, e, path);
        }
    }

    private <T> T io(IOCall<T> call) {
        return io(runtime, path, call);
    }

    private void io(IOAction action) {
        io(runtime, path, () -> {
            action.run();
            return null;
        });
    }

    /** The Errno error (or IOError) for a Java I/O failure. */
    static RaiseException error(Ruby runtime, IOException e, String path) {
        // A channel closed by a thread interrupt lets the pending thread event run first, so for
        // example a kill takes effect before this error would be raised.
        if (e instanceof java.nio.channels.ClosedByInterruptException) runtime.getCurrentContext().pollThreadEvents();
        // String.valueOf turns a null message into "null", so the contains tests below never see
        // null.
        String message = String.valueOf(e.getMessage()), name = null;
        // Exception types are checked before message text, so the order of the branches matters.
        // Broken pipes and closed streams return EPIPE and EBADF at once with no path; anything
        // unmatched becomes IOError with the Java message.
        if (e instanceof NoSuchFileException) name = "ENOENT";
        else if (e instanceof AccessDeniedException) name = "EACCES";
        else if (e instanceof FileAlreadyExistsException) name = "EEXIST";
        else if (e instanceof NotDirectoryException || message.contains("Not a directory")) name = "ENOTDIR";
        else if (message.contains("Is a directory")) name = "EISDIR";
        else if (message.contains("Broken pipe") || message.equals("Stream closed")) return runtime.newErrnoError("EPIPE", null);
        else if (e instanceof ClosedChannelException || message.contains("Bad file descriptor") || message.contains("closed")) return runtime.newErrnoError("EBADF", null);
        return name == null ? runtime.newIOError(message) : runtime.newErrnoError(name, path);
    }

    /** O_* flags of a mode String ("r", "w+", "ab", "r:UTF-8") or Integer; a String also sets io's binmode and encodings. */
    static int modeFlags(Ruby runtime, IRubyObject mode, RubyIO io) {
        // nil means read-only. A non-String without to_str is taken as an Integer of O_* flags as
        // it stands.
        if (mode.isNil()) return RDONLY;
        if (!(mode instanceof RubyString) && mode.checkStringType().isNil()) return (int) TypeConverter.toLong(mode);
        String text = mode.convertToString().toString();
        // Splits at the first colon only: "r:UTF-8" gives the mode "r" and "UTF-8";
        // "r:UTF-8:EUC-JP" leaves "UTF-8:EUC-JP" for setEncodings.
        String[] parts = text.split(":", 2);
        int flags;
        String bad = (runtime.is1_9() ? "invalid" : "illegal") + " access mode " + text;
        // An empty mode, or one starting with a letter other than r, w or a, raises ArgumentError.
        switch (parts[0].isEmpty() ? ' ' : parts[0].charAt(0)) {
            case 'r': flags = RDONLY; break;
            case 'w': flags = WRONLY | CREAT | TRUNC; break;
            case 'a': flags = WRONLY | CREAT | APPEND; break;
            default: throw runtime.newArgumentError(bad);
        }
        for (char c : parts[0].substring(1).toCharArray()) {
            // '+' replaces the access bits with RDWR: "a+" gives RDWR | CREAT | APPEND.
            if (c == '+') flags = flags & ~3 | RDWR;
            else if (c == 'b' && io != null) io.setBinmode();
            else if (c != 'b' && c != 't') throw runtime.newArgumentError(bad);
        }
        // Encodings after the colon apply only in 1.9 and only when there is an IO to hold them;
        // popen passes null.
        if (parts.length > 1 && io != null && runtime.is1_9()) io.setEncodings(runtime.newString(parts[1]), runtime.getNil());
        return flags;
    }

    /** 1.9: takes a trailing options Hash off (mode:, encoding:, external_encoding:, internal_encoding:, binmode:, autoclose:), the mode going second. */
    IRubyObject[] options(IRubyObject[] args) {
        // Example: File.new("x", mode: "w") arrives as ["x", {mode: "w"}]. The array is cut to
        // length 2, and the hash's slot is overwritten with "w". Without mode: the hash is simply
        // dropped. A mode: option replaces a positional mode.
        if (!runtime.is1_9() || args.length == 0 || !(args[args.length - 1] instanceof RubyHash)) return args;
        Map<IRubyObject, IRubyObject> opts = ((RubyHash) args[args.length - 1]).getMap();
        IRubyObject[] o = new IRubyObject[6];
        String[] names = {"mode", "encoding", "external_encoding", "internal_encoding", "binmode", "autoclose"};
        for (int i = 0; i < 6; i++) o[i] = opts.get(runtime.newSymbol(names[i]));
        args = Arrays.copyOf(args, o[0] == null ? args.length - 1 : Math.max(args.length - 1, 2));
        if (o[0] != null) args[1] = o[0];
        // external_encoding: wins over encoding: when both are given.
        if (o[1] != null || o[2] != null) setEncodings(o[2] != null ? o[2] : o[1], runtime.getNil());
        // internal_encoding: nil clears any internal encoding.
        if (o[3] != null) internal = o[3].isNil() ? null : encoding(o[3], false);
        if (o[4] != null && o[4].isTrue()) setBinmode();
        if (o[5] != null) autoclose = o[5].isTrue();
        return args;
    }

    /** The encoding of enc: ArgumentError for an unknown name, or when lenient (a mode string's name) a warning and null. */
    private RubyEncoding encoding(IRubyObject enc, boolean lenient) {
        if (enc instanceof RubyEncoding) return (RubyEncoding) enc;
        // A "bom|" prefix is dropped, in any case: "BOM|UTF-8" looks up "UTF-8".
        String name = enc.convertToString().toString(), bare = name.regionMatches(true, 0, "bom|", 0, 4) ? name.substring(4) : name;
        if (!lenient) return RubyEncoding.forName(runtime, bare);
        RubyEncoding found = RubyEncoding.lookup(runtime, bare);
        if (found == null) runtime.warn("Unsupported encoding " + name + " ignored");
        return found;
    }

    private void setEncodings(IRubyObject ext, IRubyObject in) {
        // Lenient lookup, warning instead of raising, applies only to a String external encoding
        // with no separate internal one, as from a mode string; that string may carry "ext:int".
        boolean mode = in.isNil() && ext instanceof RubyString;
        if (mode && ext.toString().contains(":")) {
            String[] names = ext.toString().split(":", 2);
            ext = runtime.newString(names[0]);
            in = runtime.newString(names[1]);
        }
        external = ext.isNil() ? null : encoding(ext, mode);
        internal = in.isNil() ? null : encoding(in, mode);
        // An internal encoding equal to the external one means no transcoding, so it is dropped.
        if (internal == external) internal = null;
    }

    private RubyEncoding readEncoding() {
        return external != null ? external : runtime.getDefaultEncoding();
    }

    /** A new String of read bytes: ASCII-8BIT when binary (1.9), else the external encoding, transcoded to the internal one when set. */
    private RubyString str(ByteList bytes, boolean binary) {
        RubyString string = runtime.newString(bytes);
        // Every String read from an IO is tainted.
        string.setTaint(true);
        if (!runtime.is1_9()) return string;
        RubyEncoding encoding = binary ? runtime.getEncoding("ASCII-8BIT") : readEncoding();
        if (!binary && internal != null) {
            // Transcodes through a Java String: the bytes are decoded with the external charset
            // and encoded with the internal one.
            string.setValue(new ByteList(bytes.toString(encoding.getCharset()).getBytes(internal.getCharset())));
            encoding = internal;
        }
        string.setEncoding(encoding);
        return string;
    }

    // State checks

    private Stream openStream() {
        // Each operation on a closed IO raises IOError "closed stream".
        if (stream == null) throw runtime.newIOError("closed stream");
        return stream;
    }

    private void readable() {
        openStream();
        // A write-only IO refuses reads; readSome is set only after this check passes.
        if ((mode & 3) == WRONLY) throw runtime.newIOError("not opened for reading");
        readSome = true;
    }

    private void writable() {
        openStream();
        if ((mode & 3) == RDONLY) throw runtime.newIOError("not opened for writing");
    }

    private static RubyIO toIO(IRubyObject obj) {
        return obj instanceof RubyIO ? (RubyIO) obj : (RubyIO) TypeConverter.convertToType(obj, obj.getRuntime().getIO(), "to_io");
    }

    // The read buffer

    /** True when bytes are buffered, after reading more when none are (waiting in sleeps that take thread events, as an interrupt would close a channel); false at end of file. */
    private boolean fill() {
        // Waits with no deadline until ready says a read will not block; for a pipe, ready may
        // already have filled the buffer.
        await(runtime.getCurrentContext(), Long.MAX_VALUE, this::ready);
        if (pos < end) return true;
        pos = end = 0;
        // Reads at the start of the buffer; end of file (-1) becomes end = 0, so fill answers
        // false.
        end = Math.max(0, io(() -> openStream().read(buf, 0, buf.length)));
        return end > 0;
    }

    /** True when a read would not block: data buffered or at hand, or end of file. */
    private boolean ready() {
        if (pos < end) return true;
        Stream s = openStream();
        return io(() -> {
            // File reads never wait, and a stream with no input counts as ready so the read that
            // follows raises "Bad file descriptor"; console and child input ask inReady.
            if (s.pipe == null) return s.file != null || s.in == null || s.inReady();
            // A non-blocking read straight into buf. It is reached only when pos >= end, so
            // nothing unread is overwritten. n > 0 fills the buffer; -1 (end of file) counts as
            // ready, with end = 0; 0 means nothing yet.
            s.pipe.configureBlocking(false);
            try {
                int n = s.pipe.read(ByteBuffer.wrap(buf));
                pos = 0;
                end = Math.max(n, 0);
                return n != 0;
            } finally {
                // Blocking is restored, so the read in fill and other users of the channel block
                // normally.
                s.pipe.configureBlocking(true);
            }
        });
    }

    private void unread(byte[] bytes, int length) {
        // When pos has room in front of it, the bytes go just before the unread ones.
        if (pos >= length) {
            pos -= length;
        } else {
            // Otherwise a new array takes the unread bytes after a gap for the pushed-back ones.
            // Example: pos 0, end 5 and 3 bytes give an array of max(8192, 8), the old bytes at
            // 3..7, end 8, and the new ones at 0..2.
            byte[] bigger = new byte[Math.max(buf.length, end - pos + length)];
            System.arraycopy(buf, pos, bigger, length, end - pos);
            end = end - pos + length;
            pos = 0;
            buf = bigger;
        }
        System.arraycopy(bytes, 0, buf, pos, length);
    }

    /** Drops a file's read buffer, moving the file back to the position the reader has reached. */
    private void unbuffer() {
        if (stream == null || stream.file == null || pos == end) return;
        // Example: after fill the channel is at 8192; with pos 100 and end 8192 it moves back to
        // 100, where the reader stopped.
        io(() -> stream.file.position(stream.file.position() - (end - pos)));
        pos = end = 0;
    }

    /** Up to n bytes: as many as can be had (blocking until n or end of file), or when partial the first that come. */
    private synchronized ByteList readBytes(long n, boolean partial) {
        ByteList out = new ByteList();
        // n = Long.MAX_VALUE reads to end of file; partial stops after the first chunk, as
        // readpartial needs.
        while (out.length() < n && fill()) {
            // The int cast holds because the count is at most end - pos, which fits in the buffer.
            int count = (int) Math.min(n - out.length(), end - pos);
            out.append(buf, pos, count);
            pos += count;
            if (partial) break;
        }
        return out;
    }

    private static boolean endsWith(ByteList line, byte[] sep) {
        int start = line.length() - sep.length;
        if (start < 0) return false;
        for (int i = 0; i < sep.length; i++) if (line.get(start + i) != sep[i]) return false;
        return true;
    }

    private void skipNewlines() {
        while (fill() && buf[pos] == '\n') pos++;
    }

    /** A line ending with sep (null: all the rest; empty: a paragraph), at most limit bytes (negative: no limit); null at end of file. */
    private synchronized ByteList readLine(byte[] sep, long limit) {
        // A nil separator with no limit reads everything left; end of file gives null, so gets
        // returns nil.
        if (sep == null && limit < 0) {
            ByteList all = readBytes(Long.MAX_VALUE, false);
            return all.length() == 0 ? null : all;
        }
        boolean paragraph = sep != null && sep.length == 0;
        // Paragraph mode: "" acts as "\n\n", leading newlines are skipped, and after a match
        // further newlines are eaten. "a\n\n\n\nb" gives "a\n\n" and then "b".
        if (paragraph) {
            sep = new byte[] {'\n', '\n'};
            skipNewlines();
        }
        ByteList line = new ByteList();
        // Reads one byte at a time, so the separator check never runs past the buffer and a limit
        // cuts lines exactly.
        while ((limit < 0 || line.length() < limit) && fill()) {
            line.append(buf[pos++]);
            if (sep != null && endsWith(line, sep)) {
                if (paragraph) skipNewlines();
                break;
            }
        }
        // With a limit, in 1.9 under the default encoding, following bytes of the form 10xxxxxx
        // (UTF-8 continuation bytes) are appended so a character is not split: limit 1 on "é"
        // (0xC3 0xA9) returns both bytes.
        if (limit > 0 && runtime.is1_9() && readEncoding() == runtime.getDefaultEncoding()) {
            while (fill() && (buf[pos] & 0xc0) == 0x80) line.append(buf[pos++]);
        }
        // A limit of 0 yields an empty line even at end of file; otherwise an empty read means end
        // of file.
        return line.length() == 0 && limit != 0 ? null : line;
    }

    /** One character: a whole UTF-8 sequence when multibyte and the encoding is UTF-8, else one byte; null at end of file. */
    private RubyString readChar(boolean multibyte) {
        readable();
        if (!fill()) return null;
        int lead = buf[pos] & 0xff, n = 1;
        // The lead byte sets the length: below 0xC0 one byte (ASCII or a stray continuation byte),
        // below 0xE0 two, below 0xF0 three, else four.
        if (multibyte && readEncoding() == runtime.getDefaultEncoding()) n = lead < 0xc0 ? 1 : lead < 0xe0 ? 2 : lead < 0xf0 ? 3 : 4;
        return str(readBytes(n, false), false);
    }

    // Open and close

    public static IRubyObject open(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        IRubyObject io = recv.callMethod(context, "new", args);
        // With a block, the IO is closed after the block ends, normally or by exception.
        return block.isGiven() ? yieldAndClose(context, block, io) : io;
    }

    /** Yields the values, then closes the open IOs among them, those waiting for a child last. */
    private static IRubyObject yieldAndClose(ThreadContext context, Block block, IRubyObject... values) {
        try {
            return values.length == 1 ? block.yield(context, values[0]) : block.yieldSpecific(context, values);
        } finally {
            // Pass 0 closes IOs without a child and pass 1 those with one, so popen3's stdin is
            // closed (the child sees end of file) before closing stdout waits for the child.
            // Already closed IOs and non-IO values such as popen4's pid are skipped.
            for (int pass = 0; pass < 2; pass++) {
                for (IRubyObject value : values) {
                    Stream s = value instanceof RubyIO ? ((RubyIO) value).stream : null;
                    if (s != null && (s.process != null) == (pass == 1)) value.callMethod(context, "close");
                }
            }
        }
    }

    public static IRubyObject newInstance(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        RubyClass klass = (RubyClass) recv;
        // IO.new ignores a block and only warns, pointing to IO.open.
        if (block.isGiven()) context.getRuntime().warn(klass.getName() + "::new() does not take block; use " + klass.getName() + "::open() instead");
        return klass.newInstance(context, args, block);
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        RubyKernel.checkArgs(runtime, args, 1, 2);
        int fd = TypeConverter.toInt(args[0]);
        Map<Integer, Stream> table = runtime.getDescriptors();
        Stream s;
        synchronized (table) {
            // IO.new(fd) takes the stream already at that number: it shares the number and adds no
            // table entry or reference.
            s = table.get(fd);
        }
        if (s == null) throw runtime.newErrnoError("EBADF", null);
        int flags = args.length > 1 ? modeFlags(runtime, args[1], this) : s.flags;
        // The requested access must equal the stream's unless the stream is RDWR: IO.new on a
        // read-only descriptor with "w" raises EINVAL, while an RDWR stream accepts any access.
        if ((flags & 3) != (s.flags & 3) && (s.flags & 3) != RDWR) throw runtime.newErrnoError("EINVAL", null);
        attach(fd, s, flags);
        return this;
    }

    public IRubyObject initialize19(ThreadContext context, IRubyObject[] args, Block block) {
        return initialize(options(args), block);
    }

    public static IRubyObject sysopen(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyKernel.checkArgs(runtime, args, 1, 3);
        // Opens and registers a stream with no IO object and returns its descriptor number.
        return runtime.newFixnum(register(runtime, openFile(runtime, args, null)));
    }

    public static IRubyObject sysopen19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        return sysopen(recv, args, block);
    }

    public static IRubyObject tryConvert(ThreadContext context, IRubyObject recv, IRubyObject obj) {
        return TypeConverter.checkType(obj, context.getRuntime().getIO(), "to_io");
    }

    public IRubyObject close() {
        // Closing an IO that is already closed raises IOError.
        openStream();
        release();
        return runtime.getNil();
    }

    /** Closes this IO: its descriptor leaves the table, and the last descriptor of a stream closes it (waiting for a child, setting $?). */
    private void release() {
        Stream s = stream;
        // The IO reads as closed from here on, even when closing the stream below fails.
        stream = null;
        pos = end = 0;
        // With autoclose off the IO is closed but its descriptor and stream stay in the table.
        if (!autoclose) return;
        Map<Integer, Stream> table = runtime.getDescriptors();
        synchronized (table) {
            // remove(fd, s) drops the entry only if it still maps to this stream, since reopen may
            // have replaced it; other references keep the stream open.
            if (!table.remove(fd, s) || --s.refs > 0) return;
        }
        io(s::close);
        if (s.process == null) return;
        try {
            // Waits for the child, then for the pump thread, so its output is fully copied before
            // $? is set.
            int status = s.process.waitFor();
            if (s.pump != null) s.pump.join();
            runtime.getGlobalVariables().set("$?", RubyProcessStatus.newStatus(runtime, status, s.process.pid()));
        } catch (InterruptedException e) {
            // The interrupt flag is restored; $? is then left as it was.
            Thread.currentThread().interrupt();
        }
    }

    private IRubyObject closeHalf(boolean read) {
        Stream s = openStream();
        int other = read ? WRONLY : RDONLY;
        // Closing the only half this IO has closes it entirely; in 1.9 close_write on a read-write
        // IO that is not a process does so too.
        if ((mode & 3) == (read ? RDONLY : WRONLY) || !read && s.process == null && runtime.is1_9() && (mode & 3) == RDWR) return close();
        // Only a process IO with both directions can lose one half.
        if (s.process == null || s.in == null || s.out == null || (mode & 3) != RDWR) {
            throw runtime.newIOError("closing non-duplex IO for " + (read ? "reading" : "writing"));
        }
        // Closing the child's stdin sends it end of file; closing its stdout stops reading.
        io(() -> (read ? s.in : s.out).close());
        // The closed half leaves the access bits: RDWR becomes WRONLY after close_read.
        mode = mode & ~3 | other;
        return runtime.getNil();
    }

    public IRubyObject close_read(ThreadContext context) {
        return closeHalf(true);
    }

    public IRubyObject close_write(ThreadContext context) {
        return closeHalf(false);
    }

    public RubyBoolean closed_p(ThreadContext context) {
        return runtime.newBoolean(stream == null);
    }

    public IRubyObject reopen(ThreadContext context, IRubyObject[] args) {
        RubyKernel.checkArgs(runtime, args, 1, 2);
        // A single argument that converts with to_io reuses that IO's stream; a path (no to_io) is
        // opened instead.
        IRubyObject other = args.length == 1 ? TypeConverter.checkType(args[0], runtime.getIO(), "to_io") : runtime.getNil();
        Stream s;
        int flags;
        if (other instanceof RubyIO) {
            RubyIO io = (RubyIO) other;
            s = io.openStream();
            // The other IO's buffer is dropped first, so its file position is where its reader
            // stopped and both read on from there.
            io.unbuffer();
            flags = io.mode;
            lineno = io.lineno;
        } else {
            int current = mode & 3;
            // Without a mode, the path is reopened with this IO's current access: RDWR as "r+",
            // WRONLY as "w" (truncating) and RDONLY as "r".
            IRubyObject m = args.length > 1 ? args[1] : runtime.newString(current == RDWR ? "r+" : current == WRONLY ? "w" : "r");
            s = openFile(runtime, new IRubyObject[] {args[0], m}, this);
            flags = s.flags;
        }
        Map<Integer, Stream> table = runtime.getDescriptors();
        int number = fd;
        Stream old;
        synchronized (table) {
            // The new stream takes this IO's number. Reopening onto the same stream changes
            // nothing; otherwise the new stream gains a reference and the old one loses one, and
            // it is closed when that was its last.
            old = table.put(number, s);
            if (old == s) old = null;
            else s.refs++;
            if (old != null && --old.refs > 0) old = null;
        }
        if (old != null) io(old::close);
        attach(number, s, flags);
        return this;
    }

    public IRubyObject autoclose(ThreadContext context) {
        return runtime.newBoolean(autoclose);
    }

    public IRubyObject autoclose_set(ThreadContext context, IRubyObject value) {
        // Only decides whether close releases the descriptor; any object is taken by truthiness.
        autoclose = value.isTrue();
        return value;
    }

    public RubyFixnum fileno(ThreadContext context) {
        openStream();
        return runtime.newFixnum(fd);
    }

    public RubyIO to_io() {
        return this;
    }

    public IRubyObject binmode() {
        openStream();
        setBinmode();
        return this;
    }

    private void setBinmode() {
        binmode = true;
        if (runtime.is1_9()) {
            external = runtime.getEncoding("ASCII-8BIT");
            internal = null;
        }
    }

    public IRubyObject op_binmode(ThreadContext context) {
        openStream();
        return runtime.newBoolean(binmode);
    }

    public RubyBoolean sync(ThreadContext context) {
        openStream();
        return runtime.newBoolean(sync);
    }

    public IRubyObject sync_set(IRubyObject value) {
        openStream();
        sync = value.isTrue();
        return value;
    }

    public RubyIO flush() {
        // Only output streams are flushed; file channels hold no buffer here.
        if (openStream().out != null) io(stream.out::flush);
        return this;
    }

    public RubyFixnum fsync(ThreadContext context) {
        flush();
        // force(true) pushes both the file's data and its metadata to the storage device.
        if (stream.file != null) io(() -> stream.file.force(true));
        return runtime.newFixnum(0);
    }

    public IRubyObject stat(ThreadContext context) {
        openStream();
        // An IO with no path (pipe or process) gets a stat with mode 010600: FIFO type bits and
        // permission 0600.
        return path != null ? RubyFile.stat(runtime, path) : RubyFile.newStat(runtime, 010600, 0);
    }

    public RubyBoolean tty_p(ThreadContext context) {
        Stream s = openStream();
        // A standard stream is a tty when the JVM has a console; other IOs only when their path
        // starts with "/dev/tty".
        return runtime.newBoolean(s.std && System.console() != null || path != null && path.startsWith("/dev/tty"));
    }

    public IRubyObject pid(ThreadContext context) {
        Process process = openStream().process;
        return process == null ? runtime.getNil() : runtime.newFixnum(process.pid());
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        RubyIO io = toIO(original);
        Stream s = io.openStream();
        // dup shares the stream under a new number, so closing either copy keeps the other open.
        // The original's buffer is dropped so both continue from the same file position.
        io.unbuffer();
        attach(register(runtime, s), s, io.mode);
        path = io.path;
        sync = io.sync;
        binmode = io.binmode;
        external = io.external;
        internal = io.internal;
        lineno = io.lineno;
        return this;
    }

    public IRubyObject fcntl(ThreadContext context, IRubyObject[] args) {
        RubyKernel.checkArgs(runtime, args, 1, 2);
        Stream s = openStream();
        int command = TypeConverter.toInt(args[0]);
        IRubyObject value = args.length > 1 ? args[1] : runtime.getNil();
        // nil and false count as 0, true as 1, anything else as an Integer.
        long arg = value.isNil() || value == runtime.getFalse() ? 0 : value == runtime.getTrue() ? 1 : TypeConverter.toLong(value);
        switch (command) {
            // Commands as numbered in defineFcntl: 1 F_GETFD, 2 F_SETFD, 3 F_GETFL, 4 F_SETFL.
            case 1: return runtime.newFixnum(s.cloexec ? 1 : 0);
            case 2: s.cloexec = (arg & 1) != 0; return runtime.newFixnum(0);
            case 3: return runtime.newFixnum(s.flags & (3 | APPEND | NONBLOCK));
            // Only APPEND and NONBLOCK change, on the shared stream, so every IO sharing it is
            // affected. Example: WRONLY|CREAT|TRUNC with arg APPEND keeps those and adds APPEND.
            case 4: s.flags = s.flags & ~(APPEND | NONBLOCK) | (int) arg & (APPEND | NONBLOCK); return runtime.newFixnum(0);
            default: throw runtime.newNotImplementedError("fcntl command " + command + " is not available on the JVM");
        }
    }

    /** require 'fcntl': the module of the command and flag numbers fcntl takes. */
    public static void defineFcntl(Ruby runtime) {
        RubyModule fcntl = runtime.defineModule("Fcntl");
        String[] names = {"F_GETFD", "F_SETFD", "F_GETFL", "F_SETFL", "FD_CLOEXEC", "O_NONBLOCK", "O_APPEND", "O_ACCMODE", "O_RDONLY", "O_WRONLY", "O_RDWR"};
        // These values are exactly the command numbers and bits fcntl tests.
        int[] values = {1, 2, 3, 4, 1, NONBLOCK, APPEND, 3, RDONLY, WRONLY, RDWR};
        for (int i = 0; i < names.length; i++) fcntl.setConstant(names[i], runtime.newFixnum(values[i]));
    }

    public IRubyObject ioctl(ThreadContext context, IRubyObject[] args) {
        RubyKernel.checkArgs(runtime, args, 1, 2);
        // Arguments are checked before the error, so a wrong count raises ArgumentError instead.
        throw runtime.newNotImplementedError("ioctl() function is unimplemented on this machine");
    }

    // Reading

    /** gets' arguments as {separator bytes (null for nil), limit (-1 for none)}: 1.8 (sep = $/), 1.9 also (sep, limit) or (limit). */
    static Object[] lineArgs(Ruby runtime, IRubyObject[] args) {
        int max = runtime.is1_9() ? 2 : 1;
        if (args.length > max) throw runtime.newArgumentError(args.length, max);
        IRubyObject sep = args.length > 0 ? args[0] : runtime.getGlobalVariables().get("$/"), limit = args.length > 1 ? args[1] : runtime.getNil();
        // In 1.9 a single non-String argument is a limit: gets(10) reads up to 10 bytes using $/
        // as the separator.
        if (max == 2 && args.length == 1 && !sep.isNil() && sep.checkStringType().isNil()) {
            limit = sep;
            sep = runtime.getGlobalVariables().get("$/");
        }
        // A nil separator becomes null (read everything); limits below -1 become -1 (no limit).
        return new Object[] {sep.isNil() ? null : sep.convertToString().getByteList().bytes(), limit.isNil() ? -1 : Math.max(-1, TypeConverter.toLong(limit))};
    }

    /** 1.9 each_line and readlines refuse a limit of 0, which would never end. */
    static void checkLimit(Ruby runtime, IRubyObject[] args, String name) {
        if (runtime.is1_9() && (Long) lineArgs(runtime, args)[1] == 0) throw runtime.newArgumentError("invalid limit: 0 for " + name);
    }

    /** gets' line; counts lineno and $. */
    private IRubyObject getline(IRubyObject[] args) {
        Object[] sepLimit = lineArgs(runtime, args);
        readable();
        ByteList line = readLine((byte[]) sepLimit[0], (Long) sepLimit[1]);
        if (line == null) return runtime.getNil();
        // The IO's lineno counts each line read, and $. is set to it.
        runtime.getGlobalVariables().set("$.", runtime.newFixnum(++lineno));
        return str(line, false);
    }

    public IRubyObject gets(ThreadContext context, IRubyObject[] args) {
        IRubyObject line = getline(args);
        // gets also sets the caller's $_ to the line, nil at end of file included.
        context.getCurrentFrame().setLastLine(line);
        return line;
    }

    public IRubyObject gets19(ThreadContext context, IRubyObject[] args) {
        return gets(context, args);
    }

    public IRubyObject readline(ThreadContext context, IRubyObject[] args) {
        return orEOF(gets(context, args));
    }

    public RubyArray readlines(ThreadContext context, IRubyObject[] args) {
        checkLimit(runtime, args, "readlines");
        RubyArray lines = RubyArray.newArray(runtime);
        // Reads until gets would answer nil; the same separator and limit apply to every line.
        for (IRubyObject line; !(line = getline(args)).isNil(); ) lines.append(line);
        return lines;
    }

    public IRubyObject each(ThreadContext context, IRubyObject[] args, Block block) {
        // Without a block, an Enumerator over each_line with the same arguments.
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "each_line", args);
        checkLimit(runtime, args, "each_line");
        for (IRubyObject line; !(line = getline(args)).isNil(); ) block.yield(context, line);
        return this;
    }

    public IRubyObject each_line(ThreadContext context, IRubyObject[] args, Block block) {
        return each(context, args, block);
    }

    public IRubyObject lines(ThreadContext context, Block block) {
        return each(context, IRubyObject.NULL_ARRAY, block);
    }

    public IRubyObject lines19(ThreadContext context, Block block) {
        return lines(context, block);
    }

    public IRubyObject each_byte(ThreadContext context, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "each_byte");
        readable();
        while (fill()) block.yield(context, runtime.newFixnum(buf[pos++] & 0xff));
        return this;
    }

    public IRubyObject bytes(ThreadContext context) {
        return RubyEnumerator.enumeratorize(runtime, this, "each_byte");
    }

    public IRubyObject each_char(ThreadContext context, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "each_char");
        // Characters are multibyte only in 1.9; in 1.8 each_char yields single bytes.
        for (RubyString c; (c = readChar(runtime.is1_9())) != null; ) block.yield(context, c);
        return this;
    }

    public IRubyObject chars(ThreadContext context, Block block) {
        return each_char(context, block);
    }

    public IRubyObject each_codepoint(ThreadContext context, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "each_codepoint");
        // In binmode the codepoints are byte values; otherwise each character's first codepoint is
        // yielded.
        for (RubyString c; (c = readChar(!binmode)) != null; ) {
            block.yield(context, runtime.newFixnum(binmode ? c.getByteList().get(0) & 0xff : c.getByteList().toString().codePointAt(0)));
        }
        return this;
    }

    public IRubyObject codepoints(ThreadContext context, Block block) {
        return each_codepoint(context, block);
    }

    public IRubyObject getc() {
        readable();
        // In 1.8 getc yields a byte as an Integer, e.g. 97 for "a"; the 1.9 getbyte shares it.
        return fill() ? runtime.newFixnum(buf[pos++] & 0xff) : runtime.getNil();
    }

    public IRubyObject getbyte19(ThreadContext context) {
        return getc();
    }

    public IRubyObject getc19(ThreadContext context) {
        RubyString c = readChar(true);
        return c == null ? runtime.getNil() : c;
    }

    static IRubyObject orEOF(IRubyObject value) {
        if (value.isNil()) throw value.getRuntime().newEOFError();
        return value;
    }

    public IRubyObject readchar() {
        return orEOF(getc());
    }

    public IRubyObject readchar19(ThreadContext context) {
        return orEOF(getc19(context));
    }

    /** The bytes of a codepoint in the encoding (1.9 ungetc with an Integer); RangeError when it is none. */
    static byte[] codepointBytes(IRubyObject c, RubyEncoding encoding) {
        int codepoint = TypeConverter.toInt(c);
        // Values outside Unicode, such as -1 or 0x110000, raise RangeError. For example, 233 in
        // UTF-8 gives two bytes.
        if (!Character.isValidCodePoint(codepoint)) throw c.getRuntime().newRangeError(codepoint + " out of char range");
        return new String(Character.toChars(codepoint)).getBytes(encoding.getCharset());
    }

    public IRubyObject ungetc(IRubyObject c) {
        // In 1.8, pushing back before anything has been read raises "unread stream"; on a closed
        // IO openStream raises first.
        if (!runtime.is1_9() && openStream() != null && !readSome) throw runtime.newIOError("unread stream");
        readable();
        if (c.isNil()) return c;
        byte[] bytes;
        // In 1.9 a String pushes back all its bytes and an Integer its encoded codepoint; in 1.8
        // the Integer's low byte.
        if (runtime.is1_9() && c instanceof RubyString) bytes = ((RubyString) c).getByteList().bytes();
        else if (runtime.is1_9()) bytes = codepointBytes(c, readEncoding());
        else bytes = new byte[] {(byte) TypeConverter.toLong(c)};
        // The pushed-back bytes come before any buffered ones, so the next read returns them
        // first.
        unread(bytes, bytes.length);
        return runtime.getNil();
    }

    public IRubyObject ungetc19(IRubyObject c) {
        return ungetc(c);
    }

    public RubyBoolean eof_p(ThreadContext context) {
        readable();
        // May block, since answering needs a read until data or end of file arrives.
        return runtime.newBoolean(!fill());
    }

    public RubyFixnum lineno(ThreadContext context) {
        openStream();
        return runtime.newFixnum(lineno);
    }

    public RubyFixnum lineno_set(ThreadContext context, IRubyObject value) {
        openStream();
        // Changes only this IO's count; $. is updated by the next gets.
        lineno = TypeConverter.toLong(value);
        return runtime.newFixnum(lineno);
    }

    /** The read buffer argument: nil gives a new String, else the String's contents are replaced. */
    private IRubyObject into(IRubyObject buffer, ByteList bytes, boolean binary) {
        if (buffer.isNil()) return str(bytes, binary);
        RubyString string = buffer.convertToString();
        // The buffer String is filled in place, so it must be modifiable.
        string.modify();
        string.setValue(bytes);
        string.setTaint(true);
        return string;
    }

    public IRubyObject read(ThreadContext context, IRubyObject[] args) {
        RubyKernel.checkArgs(runtime, args, 0, 2);
        readable();
        IRubyObject length = args.length > 0 ? args[0] : runtime.getNil(), buffer = args.length > 1 ? args[1] : runtime.getNil();
        // read() or read(nil) returns everything left, and "" at end of file, never nil.
        if (length.isNil()) return into(buffer, readBytes(Long.MAX_VALUE, false), false);
        long n = TypeConverter.toLong(length);
        if (n < 0) throw runtime.newArgumentError("negative length " + n + " given");
        ByteList bytes = readBytes(n, false);
        IRubyObject result = into(buffer, bytes, true);
        // With a positive length, end of file gives nil; read(0) gives "".
        return bytes.length() == 0 && n > 0 ? runtime.getNil() : result;
    }

    /** readpartial, sysread and read_nonblock: what is at hand (blocking for the first bytes unless nonblock), EOFError at end. */
    private IRubyObject partial(IRubyObject[] args, boolean nonblock) {
        RubyKernel.checkArgs(runtime, args, 1, 2);
        readable();
        long n = TypeConverter.toLong(args[0]);
        if (n < 0) throw runtime.newArgumentError("negative length " + n + " given");
        IRubyObject buffer = args.length > 1 ? args[1] : runtime.getNil();
        // A length of 0 returns an empty string without checking for data or end of file.
        if (n == 0) return into(buffer, new ByteList(), true);
        // Non-blocking applies for read_nonblock or when fcntl has set NONBLOCK on the stream.
        if ((nonblock || (stream.flags & NONBLOCK) != 0) && !ready()) {
            if (!runtime.is1_9()) throw runtime.newErrnoError("EAGAIN", null);
            RaiseException e = runtime.newErrnoError("EAGAIN", "read would block");
            // In 1.9 the exception's singleton class includes IO::WaitReadable, so rescue
            // IO::WaitReadable catches it.
            e.getException().getSingletonClass().includeModule((RubyModule) runtime.getIO().getConstantAt("WaitReadable"));
            throw e;
        }
        ByteList bytes = readBytes(n, true);
        // Blocks only for the first chunk; an empty result means end of file and raises EOFError.
        if (bytes.length() == 0) throw runtime.newEOFError();
        return into(buffer, bytes, true);
    }

    public IRubyObject readpartial(ThreadContext context, IRubyObject[] args) {
        return partial(args, false);
    }

    public IRubyObject read_nonblock(ThreadContext context, IRubyObject[] args) {
        return partial(args, true);
    }

    /** Reads past the buffer (IOError while it holds data) into one no longer than asked for, so nothing is left buffered. */
    public IRubyObject sysread(ThreadContext context, IRubyObject[] args) {
        unbuffered("sysread");
        byte[] kept = buf;
        // The buffer is swapped for one no larger than asked for (at least 1 byte, at most the old
        // size), so fill cannot read beyond it. sysread(10) uses a 10-byte buffer.
        if (args.length > 0) buf = new byte[(int) Math.max(1, Math.min(TypeConverter.toLong(args[0]), kept.length))];
        try {
            return partial(args, false);
        } finally {
            // The normal buffer comes back even when the read raises.
            buf = kept;
        }
    }

    private void unbuffered(String method) {
        // openStream raises for a closed IO; an IO holding buffered bytes refuses the unbuffered
        // call.
        if (openStream() != null && pos < end) throw runtime.newIOError(method + " for buffered IO");
    }

    private static RubyIO openPath(ThreadContext context, IRubyObject path, IRubyObject... rest) {
        IRubyObject[] args = new IRubyObject[rest.length + 1];
        args[0] = path;
        System.arraycopy(rest, 0, args, 1, rest.length);
        // Goes through File.new, so subclasses and option hashes are handled as by File.new.
        return (RubyIO) context.getRuntime().getFile().callMethod(context, "new", args);
    }

    /** IO.read(path, length = nil, offset = nil[, opts]). */
    private static IRubyObject readFile(ThreadContext context, IRubyObject[] args, IRubyObject... openArgs) {
        Ruby runtime = context.getRuntime();
        RubyKernel.checkArgs(runtime, args, 1, 3);
        RubyIO io = openPath(context, args[0], openArgs);
        try {
            // A non-nil offset seeks before reading; IO.read("f", 5, 10) returns bytes 10 to 14.
            if (args.length > 2 && !args[2].isNil()) io.seekTo(TypeConverter.toLong(args[2]), 0);
            return io.read(context, args.length > 1 ? new IRubyObject[] {args[1]} : IRubyObject.NULL_ARRAY);
        } finally {
            // The file is closed even when the seek or the read raises.
            io.close();
        }
    }

    public static IRubyObject readStatic(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        return readFile(context, args);
    }

    public static IRubyObject read19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        if (args.length > 1 && args[args.length - 1] instanceof RubyHash) {
            // A trailing Hash goes to File.new as its open options, not to read.
            return readFile(context, Arrays.copyOf(args, args.length - 1), args[args.length - 1]);
        }
        return readFile(context, args);
    }

    public static IRubyObject binread(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        // "rb" opens the file read-only and in binmode.
        return readFile(context, args, context.getRuntime().newString("rb"));
    }

    public static RubyArray readlines(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        if (args.length < 1) throw context.getRuntime().newArgumentError(0, 1);
        RubyIO io = openPath(context, args[0]);
        try {
            // The arguments after the path are the separator and limit of readlines.
            return io.readlines(context, Arrays.copyOfRange(args, 1, args.length));
        } finally {
            io.close();
        }
    }

    public static IRubyObject foreach(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, recv, "foreach", args);
        if (args.length < 1) throw runtime.newArgumentError(0, 1);
        RubyIO io = openPath(context, args[0]);
        try {
            io.each(context, Arrays.copyOfRange(args, 1, args.length), block);
        } finally {
            io.close();
        }
        return runtime.getNil();
    }

    public static IRubyObject foreach19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        return foreach(context, recv, args, block);
    }

    // Writing

    private int writeBytes(ByteList bytes) {
        writable();
        unbuffer();
        // Drops read-ahead first, so a write to a file lands where the reader stopped, not at the
        // end of what was read ahead.
        io(() -> stream.write(bytes.unsafeBytes(), 0, bytes.length()));
        return bytes.length();
    }

    /** 1.9 transcodes text to the external encoding when one is set (other than binary). */
    public IRubyObject write(ThreadContext context, IRubyObject obj) {
        RubyString s = obj.asString();
        RubyEncoding from = s.getEncoding(), binary = runtime.getEncoding("ASCII-8BIT");
        // Transcodes only in 1.9, with an external encoding set that is not binary, and for
        // strings in neither it nor binary.
        boolean convert = runtime.is1_9() && external != null && external != binary && from != external && from != binary;
        return runtime.newFixnum(writeBytes(convert ? new ByteList(s.toString().getBytes(external.getCharset())) : s.getByteList()));
    }

    public IRubyObject syswrite(ThreadContext context, IRubyObject obj) {
        // syswrite skips transcoding and writes the String's bytes as they are.
        return runtime.newFixnum(writeBytes(obj.asString().getByteList()));
    }

    public IRubyObject write_nonblock(ThreadContext context, IRubyObject obj) {
        // Behaves as write, so it may block.
        return write(context, obj);
    }

    public IRubyObject op_append(ThreadContext context, IRubyObject obj) {
        // Goes through a method call so a subclass's write is used; returns self so io << a << b
        // chains.
        callMethod(context, "write", obj);
        return this;
    }

    public IRubyObject puts(ThreadContext context, IRubyObject[] args) {
        return RubyKernel.putsTo(context, this, args);
    }

    public IRubyObject print(ThreadContext context, IRubyObject[] args) {
        return RubyKernel.printTo(context, this, args);
    }

    public IRubyObject printf(ThreadContext context, IRubyObject[] args) {
        callMethod(context, "write", RubyKernel.sprintf(context, this, args));
        return runtime.getNil();
    }

    public IRubyObject putc(ThreadContext context, IRubyObject ch) {
        return putcTo(context, this, ch);
    }

    /** putc onto io through its write: the first byte of a String (1.8.7 and 1.9.2 alike), or the low byte of an Integer. */
    static IRubyObject putcTo(ThreadContext context, IRubyObject io, IRubyObject ch) {
        // putc("abc") writes "a", an empty String writes nothing, and an Integer is reduced to one
        // byte.
        ByteList b = ch instanceof RubyString ? ((RubyString) ch).getByteList() : new ByteList().append((int) TypeConverter.toLong(ch));
        io.callMethod(context, "write", context.getRuntime().newString(b.slice(0, Math.min(1, b.length()))));
        return ch;
    }

    // Position

    private long tell() {
        Stream s = openStream();
        // Only file streams have a position; pipes and processes raise ESPIPE.
        if (s.file == null) throw runtime.newErrnoError("ESPIPE", null);
        // The channel's position minus the bytes read ahead: channel at 8192 with pos 100 and end
        // 8192 gives 100.
        return io(() -> s.file.position() - (end - pos));
    }

    private long seekTo(long offset, int whence) {
        // tell is called for every whence, so a pipe raises ESPIPE even for an absolute seek.
        // Whence 2 counts from the size: size 500 and offset -10 give 490.
        long now = tell(), at = (whence == 2 ? io(stream.file::size) : whence == 1 ? now : 0) + offset;
        if (at < 0) throw runtime.newErrnoError("EINVAL", path);
        io(() -> stream.file.position(at));
        // The read-ahead belongs to the old position, so it is dropped.
        pos = end = 0;
        return at;
    }

    private long seekArgs(IRubyObject[] args) {
        RubyKernel.checkArgs(runtime, args, 1, 2);
        int whence = 0;
        if (args.length > 1) {
            IRubyObject w = args[1];
            // Accepts :SET, :CUR or :END, or an Integer 0 to 2; anything else (an unknown Symbol
            // gives -1) raises EINVAL.
            whence = w instanceof RubySymbol ? Arrays.asList("SET", "CUR", "END").indexOf(w.toString()) : TypeConverter.toInt(w);
            if (whence < 0 || whence > 2) throw runtime.newErrnoError("EINVAL", path);
        }
        return seekTo(TypeConverter.toLong(args[0]), whence);
    }

    public IRubyObject seek(ThreadContext context, IRubyObject[] args) {
        seekArgs(args);
        // seek returns 0; sysseek returns the new offset.
        return runtime.newFixnum(0);
    }

    public RubyFixnum sysseek(ThreadContext context, IRubyObject[] args) {
        // Refused while bytes are buffered, since they would be lost.
        unbuffered("sysseek");
        return runtime.newFixnum(seekArgs(args));
    }

    public RubyFixnum pos(ThreadContext context) {
        return runtime.newFixnum(tell());
    }

    public RubyFixnum pos_set(ThreadContext context, IRubyObject offset) {
        return runtime.newFixnum(seekTo(TypeConverter.toLong(offset), 0));
    }

    public RubyFixnum rewind(ThreadContext context) {
        seekTo(0, 0);
        // rewind resets this IO's lineno but not $.
        lineno = 0;
        return runtime.newFixnum(0);
    }

    // Encodings (1.9)

    public IRubyObject set_encoding(ThreadContext context, IRubyObject[] args) {
        RubyKernel.checkArgs(runtime, args, 1, 3);
        openStream();
        // A Hash as the second argument is treated as options and ignored; a third argument is not
        // used.
        setEncodings(args[0], args.length > 1 && !(args[1] instanceof RubyHash) ? args[1] : runtime.getNil());
        return this;
    }

    public IRubyObject external_encoding(ThreadContext context) {
        openStream();
        if (external != null) return external;
        // An IO without an explicit external encoding reports the default, except a write-only
        // one, which reports nil.
        return (mode & 3) == WRONLY ? runtime.getNil() : runtime.getDefaultEncoding();
    }

    public IRubyObject internal_encoding(ThreadContext context) {
        openStream();
        return internal == null ? runtime.getNil() : internal;
    }

    // Pipes, processes, select

    public static IRubyObject pipe(ThreadContext context, IRubyObject recv) {
        Ruby runtime = context.getRuntime();
        Pipe pipe = io(runtime, null, Pipe::open);
        Stream read = new Stream(null, RDONLY), write = new Stream(null, WRONLY);
        // The read end stays a channel, so ready can try a non-blocking read; the write end is a
        // stream over the sink.
        read.pipe = pipe.source();
        write.out = Channels.newOutputStream(pipe.sink());
        RubyIO writer = newIO(runtime, (RubyClass) recv, write);
        writer.sync = true;
        // Both ends take new descriptor numbers, read end first.
        return runtime.newArray(newIO(runtime, (RubyClass) recv, read), writer);
    }

    /** Where a child's descriptor 1 or 2 leads: appended to the file it was reopened on, inherited when it is the JVM's own, else null (pumped). */
    static ProcessBuilder.Redirect childOutput(Ruby runtime, int fd) {
        Map<Integer, Stream> table = runtime.getDescriptors();
        Stream s;
        synchronized (table) {
            s = table.get(fd);
        }
        // A descriptor 1 or 2 that has been reopened onto a file makes the child append to that
        // file's path.
        if (s != null && s.file != null) return ProcessBuilder.Redirect.appendTo(new java.io.File(s.path));
        OutputStream console = fd == 1 ? runtime.getInstanceConfig().getOutput() : runtime.getInstanceConfig().getError();
        // When the runtime writes to the JVM's own System.out or System.err, the child inherits
        // them directly; otherwise null tells popen to copy the output itself.
        return console == System.out || console == System.err ? ProcessBuilder.Redirect.INHERIT : null;
    }

    /** The command of popen: one String as Kernel's (1.8: through /bin/sh -c, as its child reports a failed start), an Array (1.9, optionally led by an env Hash) directly. */
    private static ProcessBuilder command(Ruby runtime, IRubyObject cmd) {
        // "-" asks for a fork, which the JVM cannot do.
        if (!(cmd instanceof RubyArray) && cmd.convertToString().toString().equals("-")) {
            throw runtime.newNotImplementedError("fork() function is unimplemented on this machine");
        }
        // In 1.8 a String command runs through /bin/sh -c.
        if (!runtime.is1_9() && !(cmd instanceof RubyArray)) return new ProcessBuilder("/bin/sh", "-c", cmd.convertToString().toString());
        List<IRubyObject> words = cmd instanceof RubyArray ? ((RubyArray) cmd).toJavaList() : Arrays.asList(cmd);
        ProcessBuilder builder = RubyKernel.command(runtime, words.toArray(new IRubyObject[0]));
        // A one-element Array runs that word as the program, with no splitting into words.
        if (cmd instanceof RubyArray && words.size() == 1) builder.command(cmd.convertToArray().entry(0).convertToString().toString());
        return builder;
    }

    public static IRubyObject popen(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        RubyKernel.checkArgs(runtime, args, 1, 3);
        // A trailing options Hash is dropped before the mode is read; a lone Hash argument is left
        // as the command.
        if (args[args.length - 1] instanceof RubyHash && args.length > 1) args = Arrays.copyOf(args, args.length - 1);
        int mode = args.length > 1 ? modeFlags(runtime, args[1], null) : RDONLY, access = mode & 3;
        ProcessBuilder.Redirect out = childOutput(runtime, 1), err = childOutput(runtime, 2);
        // stderr goes to the reopened file when there is one, else it is inherited.
        ProcessBuilder builder = command(runtime, args[0]).redirectError(err == null ? ProcessBuilder.Redirect.INHERIT : err);
        OutputStream console = runtime.getInstanceConfig().getOutput();
        // A read-only popen lets the child read the JVM's own stdin.
        if (access == RDONLY) builder.redirectInput(ProcessBuilder.Redirect.INHERIT);
        // A write-only child sends its stdout to the target childOutput picked; with none it is
        // pumped below.
        if (access == WRONLY && out != null) builder.redirectOutput(out);
        Process process = RubyKernel.start(runtime, builder);
        Stream s = new Stream(null, mode);
        s.process = process;
        if (access != WRONLY) s.in = process.getInputStream();
        if (access != RDONLY) s.out = process.getOutputStream();
        if (access == WRONLY && out == null) {
            // Copies the child's stdout to the runtime's output until the child closes it.
            s.pump = new Thread(() -> {
                try {
                    process.getInputStream().transferTo(console);
                } catch (IOException e) {
                    // the child's output ends with it
                }
            });
            s.pump.start();
        }
        RubyIO io = newIO(runtime, (RubyClass) recv, s);
        // popen IOs start in sync mode.
        io.sync = true;
        return block.isGiven() ? yieldAndClose(context, block, io) : io;
    }

    public static IRubyObject popen19(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        if (args.length > 1 && args[0] instanceof RubyHash) {
            // An env Hash leads the command Array: popen({"A"=>"1"}, "ls", "r") becomes
            // popen([{"A"=>"1"}, "ls"], "r").
            RubyArray cmd = RubyArray.newArray(context.getRuntime(), args[0]);
            if (args[1] instanceof RubyArray) cmd.getList().addAll(((RubyArray) args[1]).toJavaList());
            else cmd.append(args[1]);
            args = Arrays.copyOfRange(args, 1, args.length);
            args[0] = cmd;
        }
        return popen(context, recv, args, block);
    }

    /** popen3/popen4's streams: the child's stdin, stdout (which waits for it when closed) and stderr. */
    private static RubyIO[] popenAll(ThreadContext context, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        if (args.length < 1) throw runtime.newArgumentError(0, 1);
        // Several arguments form a command Array run directly; a single one is a String or an
        // Array.
        Process process = RubyKernel.start(runtime, command(runtime, args.length == 1 ? args[0] : runtime.newArray(args)));
        Stream in = new Stream(null, WRONLY), out = new Stream(null, RDONLY), err = new Stream(null, RDONLY);
        in.out = process.getOutputStream();
        out.in = process.getInputStream();
        // Only stdout holds the process, so closing it waits for the child and sets $?.
        out.process = process;
        err.in = process.getErrorStream();
        RubyClass io = runtime.getIO();
        // Returned in the order stdin, stdout, stderr, each with its own descriptor number.
        return new RubyIO[] {newIO(runtime, io, in), newIO(runtime, io, out), newIO(runtime, io, err)};
    }

    public static IRubyObject popen3(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        RubyIO[] ios = popenAll(context, args);
        return block.isGiven() ? yieldAndClose(context, block, ios) : context.getRuntime().newArray(ios);
    }

    public static IRubyObject popen4(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = context.getRuntime();
        RubyIO[] ios = popenAll(context, args);
        // The pid comes from the stdout stream, the one that holds the process.
        IRubyObject pid = runtime.newFixnum(ios[1].stream.process.pid());
        if (!block.isGiven()) return runtime.newArray(pid, ios[0], ios[1], ios[2]);
        yieldAndClose(context, block, pid, ios[0], ios[1], ios[2]);
        // After the block, closing stdout has set $?, which is returned.
        return runtime.getGlobalVariables().get("$?");
    }

    public static IRubyObject select(ThreadContext context, IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = context.getRuntime();
        RubyKernel.checkArgs(runtime, args, 1, 4);
        double timeout = -1;
        if (args.length > 3 && !args[3].isNil()) {
            timeout = ((RubyFloat) TypeConverter.convertToType(args[3], runtime.getFloat(), "to_f")).getDoubleValue();
            // A negative timeout raises; nil or absent waits forever.
            if (timeout < 0) throw runtime.newArgumentError("time interval must be positive");
        }
        long deadline = timeout < 0 ? Long.MAX_VALUE : System.nanoTime() + (long) (timeout * 1e9);
        RubyArray[] ready = new RubyArray[3];
        return await(context, deadline, () -> {
            // Fresh result arrays on each poll, so a retry never reports an IO twice.
            for (int i = 0; i < 3; i++) ready[i] = RubyArray.newArray(runtime);
            for (int i = 0; i < 3 && i < args.length; i++) {
                if (args[i].isNil()) continue;
                if (!(args[i] instanceof RubyArray)) throw TypeConverter.wrongType(args[i], "Array");
                for (IRubyObject obj : ((RubyArray) args[i]).toJavaList()) {
                    RubyIO io = toIO(obj);
                    io.openStream();
                    // Readable means ready (data, end of file, or a file); writable means not
                    // read-only. The third array is never filled.
                    if (i == 0 ? io.ready() : i == 1 && (io.mode & 3) != RDONLY) ready[i].append(obj);
                }
            }
            // select([r], nil, nil, 0.5) gives [[r], [], []] once r is readable, or nil when the
            // deadline passes.
            return ready[0].size() + ready[1].size() > 0;
        }) ? runtime.newArray(ready) : runtime.getNil();
    }

    /** Polls until ready (false at the deadline) in sleeps that take thread events; meanwhile Thread#status calls the thread asleep. */
    private static boolean await(ThreadContext context, long deadline, java.util.function.BooleanSupplier ready) {
        // A first check without marking the thread as waiting answers at once when the IO is
        // ready.
        if (ready.getAsBoolean()) return true;
        RubyThread thread = RubyThread.currentOf(context);
        thread.waiting = true;
        try {
            while (!ready.getAsBoolean()) {
                if (System.nanoTime() >= deadline) return false;
                try {
                    // Sleeps at most 10 ms, or what is left before the deadline, between polls.
                    Thread.sleep(Math.max(0, Math.min(10, (deadline - System.nanoTime()) / 1000000)));
                } catch (InterruptedException e) {
                    // a thread event: polled below
                }
                // Thread events (kill, raise) are handled here and may raise out of the wait; the
                // finally block then clears waiting.
                context.pollThreadEvents();
            }
            return true;
        } finally {
            thread.waiting = false;
        }
    }

    private static boolean isPath(IRubyObject obj) {
        // Strings, and non-IO objects with to_path, are opened as files; anything else is used as
        // an IO-like object.
        return obj instanceof RubyString || !(obj instanceof RubyIO) && obj.respondsTo("to_path");
    }

    public static IRubyObject copy_stream(ThreadContext context, IRubyObject recv, IRubyObject src, IRubyObject dst) {
        Ruby runtime = context.getRuntime();
        IRubyObject in = isPath(src) ? openPath(context, src) : src;
        IRubyObject out = null;
        long total = 0;
        try {
            out = isPath(dst) ? openPath(context, dst, runtime.newString("w")) : dst;
            while (true) {
                // Copies in chunks of 16384 bytes through read and write calls, so any object with
                // those methods works. 40000 bytes go as 16384, 16384 and 7232, then an empty or
                // nil read ends the loop.
                IRubyObject chunk = in.callMethod(context, "read", runtime.newFixnum(16384));
                int n = chunk.isNil() ? 0 : chunk.convertToString().getByteList().length();
                if (n == 0) break;
                total += n;
                out.callMethod(context, "write", chunk);
            }
        } finally {
            // Closes only the endpoints this method opened; IOs passed in stay open.
            if (in != src) in.callMethod(context, "close");
            if (out != null && out != dst) out.callMethod(context, "close");
        }
        return runtime.newFixnum(total);
    }
}
