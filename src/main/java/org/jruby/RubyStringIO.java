/*
 * Implements Ruby's StringIO as an IO object whose reads and writes act directly on the byte list
 * of a Ruby String. The position, line count, string and open-mode bits all live in one State
 * object, `d`. initialize_copy adopts another instance's State, so a copy and its original move a
 * single shared cursor. initialize and set_string install the string and reset the counters.
 * Readers pass check(READABLE) and then go through substr or getline, which advance d.pos; write
 * passes check(WRITABLE) and modifiable() before overwriting bytes at d.pos. Character boundaries
 * come from charLength, and closing only clears flag bits.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;
import org.jruby.util.TypeConverter;

/** StringIO (require 'stringio'): an IO over a String shared with the caller; dup and reopen(other) share the state too, as Ruby's do. */
public class RubyStringIO extends RubyObject {
    /**
     * Bit flags kept in State.flags: the stream is open while READABLE or WRITABLE is set and
     * closed once both are cleared, and APPEND makes write jump to the end first.
     */
    static final int READABLE = 1, WRITABLE = 2, APPEND = 4;

    /**
     * Kept apart from the Ruby object so several StringIO instances can point at one State; pos is
     * a byte offset and may lie past the end of the string after seek or pos=.
     */
    static final class State {
        RubyString string;
        long pos, lineno;
        int flags;
    }

    /**
     * initialize_copy replaces this reference rather than copying its fields, so a change made
     * through one holder is seen by every holder.
     */
    State d = new State();

    public RubyStringIO(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyClass createStringIOClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("StringIO", runtime.getObject(), RubyStringIO::new);
        // Enumerable's methods are driven by each, which walks lines through getline.
        klass.includeModule(runtime.getEnumerable());
        klass.defineAnnotatedMethods(RubyStringIO.class);
        return klass;
    }

    /**
     * The message is chosen by comparing against READABLE, so any other flag reports writing.
     */
    void check(int flag) {
        if ((d.flags & flag) == 0) throw runtime.newIOError(flag == READABLE ? "not opened for reading" : "not opened for writing");
    }

    /**
     * The live storage of the current string: edits through it change the caller's String.
     * d.string must be set.
     */
    ByteList bytes() {
        return d.string.getByteList();
    }

    /** The bytes of a whole character of s at i: a UTF-8 sequence under 1.9, else one byte. */
    private int charLength(RubyString s, int i) {
        ByteList b = s.getByteList();
        int lead = b.get(i) & 0xff;
        // The lead byte decides the length: below 0xc0 gives 1, below 0xe0 gives 2, below 0xf0
        // gives 3, otherwise 4. For example, lead 0xe3 gives 3; other encodings and 1.8 always
        // give 1.
        int n = !runtime.is1_9() || s.getEncoding() != runtime.getEncoding("UTF-8") || lead < 0xc0 ? 1 : lead < 0xe0 ? 2 : lead < 0xf0 ? 3 : 4;
        // Clamped so a sequence cut short at the end yields only the bytes that remain; for
        // example, lead 0xf0 with 2 bytes left gives 2.
        return Math.min(n, b.length() - i);
    }

    /** Up to len bytes from start, in the string's encoding. */
    private RubyString substr(long start, long len) {
        // Both ends are clamped to the size: with size 5, start 3 and len 10, from is 3 and to is
        // 5, giving 2 bytes; a start past the end gives an empty string.
        int size = bytes().length(), from = (int) Math.min(start, size), to = (int) Math.min(start + len, size);
        RubyString s = runtime.newString(bytes().slice(from, to - from));
        s.setEncoding(d.string.getEncoding());
        return s;
    }

    // Make and reopen

    public static IRubyObject open(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        // Goes through "new" so that the receiver's own initialize runs.
        IRubyObject io = recv.callMethod(context, "new", args);
        if (!block.isGiven()) return io;
        try {
            return block.yield(context, io);
        } finally {
            // Runs even when the block raises: the string is dropped and every flag is cleared on
            // the shared State. Later reads then raise and string returns nil, while the block's
            // value is still returned.
            if (io instanceof RubyStringIO) {
                ((RubyStringIO) io).d.string = null;
                ((RubyStringIO) io).d.flags = 0;
            }
        }
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        RubyKernel.checkArgs(runtime, args, 0, 2);
        // set_string sets the flags from frozenness and zeroes pos and lineno; without arguments a
        // fresh empty string is used.
        RubyString string = (RubyString) set_string(args.length > 0 ? args[0] : RubyString.newEmptyString(runtime));
        if (args.length == 2) {
            // mode & 3 isolates the access bits so they can be compared with RubyIO.RDONLY and
            // RubyIO.WRONLY.
            int mode = RubyIO.modeFlags(runtime, args[1], null), access = mode & 3;
            // RDONLY gives READABLE only, WRONLY gives WRITABLE only, and any other access gives
            // both; APPEND is carried over when its bit is set.
            d.flags = (access != RubyIO.WRONLY ? READABLE : 0) | (access != RubyIO.RDONLY ? WRITABLE : 0) | ((mode & RubyIO.APPEND) != 0 ? APPEND : 0);
            // With an explicit mode a frozen string cannot be made writable; without one,
            // set_string has already made it read-only.
            if ((d.flags & WRITABLE) != 0 && string.isFrozen()) throw runtime.newErrnoError("EACCES", null);
            // The caller's own string is emptied, and only after the frozen check has passed.
            if ((mode & RubyIO.TRUNC) != 0) string.getByteList().setLength(0);
        }
        return this;
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        // Non-StringIO arguments are converted with to_strio. Afterwards pos, lineno, flags and
        // string are shared both ways with the original.
        d = ((RubyStringIO) TypeConverter.convertToType(original, (RubyClass) runtime.getClass("StringIO"), "to_strio")).d;
        return this;
    }

    public IRubyObject reopen(IRubyObject[] args) {
        // A single non-String argument adopts another stream's state; a String or two arguments
        // reinitialize and reset pos and lineno.
        if (args.length == 1 && !(args[0] instanceof RubyString)) return initialize_copy(args[0]);
        return initialize(args, Block.NULL_BLOCK);
    }

    public IRubyObject string() {
        return d.string == null ? runtime.getNil() : d.string;
    }

    public IRubyObject set_string(IRubyObject obj) {
        RubyString string = obj.convertToString();
        // Replaces any mode set earlier: frozen means read-only and anything else read-write,
        // while APPEND is dropped.
        d.flags = string.isFrozen() ? READABLE : READABLE | WRITABLE;
        // Both counters restart, even when the same string is set again.
        d.pos = d.lineno = 0;
        return d.string = string;
    }

    // Read

    public IRubyObject read(IRubyObject[] args) {
        check(READABLE);
        if (args.length > 2) throw runtime.newArgumentError("wrong number of arguments (" + args.length + " for 0)");
        // An optional buffer is filled in place and returned instead of a new string.
        RubyString buffer = args.length > 1 ? args[1].convertToString() : null;
        if (buffer != null) buffer.modify();
        // A non-nil length switches to byte-count mode: the result is binary under 1.9, and
        // reading at the end gives nil.
        boolean binary = args.length > 0 && !args[0].isNil();
        // Without a length, n is everything left; the max guards against pos lying past the end.
        long size = bytes().length(), n = Math.max(size - d.pos, 0);
        if (binary) {
            n = TypeConverter.toLong(args[0]);
            if (n < 0) throw runtime.newArgumentError("negative length " + n + " given");
            // With size 4 and pos 4, read(3) returns nil and empties the buffer, while read(0) and
            // read() return an empty string.
            if (n > 0 && d.pos >= size) {
                if (buffer != null) buffer.setValue(new ByteList());
                return runtime.getNil();
            }
        }
        // substr clamps, so read(10) with 3 bytes left returns 3 bytes.
        RubyString str = substr(d.pos, n);
        if (binary && runtime.is1_9()) str.setEncoding(runtime.getEncoding("ASCII-8BIT"));
        // Advances by the bytes actually returned, not by n, so pos stops at the end.
        d.pos += str.getByteList().length();
        if (buffer == null) return str;
        buffer.setValue(str.getByteList());
        buffer.setEncoding(str.getEncoding());
        return buffer;
    }

    public IRubyObject sysread(IRubyObject[] args) {
        return RubyIO.orEOF(read(args));
    }

    public IRubyObject readpartial(ThreadContext context, IRubyObject[] args) {
        // A string never blocks, so readpartial and read_nonblock behave exactly like sysread.
        return sysread(args);
    }

    public IRubyObject read_nonblock(ThreadContext context, IRubyObject[] args) {
        return sysread(args);
    }

    /** The next line (RubyIO.lineArgs); a nil separator reads the rest, "" a paragraph. */
    IRubyObject getline(IRubyObject[] args) {
        // The separator arrives as bytes (null reads the rest) together with the limit, and it is
        // parsed before the stream check.
        Object[] sepLimit = RubyIO.lineArgs(runtime, args);
        check(READABLE);
        byte[] pattern = (byte[]) sepLimit[0];
        long limit = (Long) sepLimit[1];
        // A limit of 0 gives an empty string without moving pos or counting a line.
        if (limit == 0) return substr(0, 0);
        ByteList b = bytes();
        int s = (int) Math.min(d.pos, Integer.MAX_VALUE), e = b.length();
        if (s >= e) return runtime.getNil();
        // A positive limit moves e forward whole characters until at least limit bytes are
        // covered, so a UTF-8 character is never split: limit 2 at a 3-byte character gives e = s
        // + 3.
        if (limit > 0 && s + limit < e) {
            e = s;
            while (e < s + limit) e += charLength(d.string, e);
        }
        if (pattern != null) {
            if (pattern.length == 0) {
                while (b.get(s) == '\n') if (++s == e) return runtime.getNil();
                // For "\n\na\n\nb" from 0, s skips to 2, "\n\n" is found at 3 and e becomes 5, so
                // the result is "a\n\n"; the next call returns "b".
                pattern = new byte[] {'\n', '\n'};
            }
            int at = b.indexOf(pattern, s);
            // The separator ends the line only if it fits inside the limit, and it is included in
            // the line; otherwise the line runs to e.
            if (at >= 0 && at + pattern.length <= e) e = at + pattern.length;
        }
        d.pos = e;
        d.lineno++;
        return substr(s, e - s);
    }

    public IRubyObject gets(ThreadContext context, IRubyObject[] args) {
        IRubyObject line = getline(args);
        // The line, nil included, becomes the caller frame's last line, which is $_.
        context.getCurrentFrame().setLastLine(line);
        return line;
    }

    public IRubyObject readline(ThreadContext context, IRubyObject[] args) {
        return RubyIO.orEOF(gets(context, args));
    }

    public IRubyObject readlines(ThreadContext context, IRubyObject[] args) {
        RubyIO.checkLimit(runtime, args, "readlines");
        RubyArray lines = RubyArray.newArray(runtime);
        // getline is called with the same arguments until it returns nil.
        for (IRubyObject line; !(line = getline(args)).isNil(); ) lines.append(line);
        return lines;
    }

    private IRubyObject eachLine(ThreadContext context, IRubyObject[] args, Block block, String name) {
        // Without a block an enumerator is returned under the name the caller was invoked by.
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, name, args);
        RubyIO.checkLimit(runtime, args, "each_line");
        for (IRubyObject line; !(line = getline(args)).isNil(); ) block.yield(context, line);
        return this;
    }

    public IRubyObject each(ThreadContext context, IRubyObject[] args, Block block) {
        return eachLine(context, args, block, "each");
    }

    public IRubyObject each_line(ThreadContext context, IRubyObject[] args, Block block) {
        return eachLine(context, args, block, "each_line");
    }

    public IRubyObject lines(ThreadContext context, IRubyObject[] args, Block block) {
        return eachLine(context, args, block, "lines");
    }

    public IRubyObject each_byte19(ThreadContext context, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "each_byte");
        // Built on getc, so each value is an integer byte from 0 to 255.
        for (IRubyObject b; !(b = getc()).isNil(); ) block.yield(context, b);
        return this;
    }

    public IRubyObject bytes(ThreadContext context, Block block) {
        return each_byte19(context, block);
    }

    public IRubyObject each_char(ThreadContext context, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "each_char");
        // Built on getc19, so each value is a one-character string.
        for (IRubyObject c; !(c = getc19(context)).isNil(); ) block.yield(context, c);
        return this;
    }

    public IRubyObject chars(ThreadContext context, Block block) {
        return each_char(context, block);
    }

    public IRubyObject getc() {
        check(READABLE);
        return d.pos < bytes().length() ? runtime.newFixnum(bytes().get((int) d.pos++) & 0xff) : runtime.getNil();
    }

    public IRubyObject getc19(ThreadContext context) {
        check(READABLE);
        if (d.pos >= bytes().length()) return runtime.getNil();
        // pos moves past the whole character, and substr then reads back the bytes just passed.
        int n = charLength(d.string, (int) d.pos);
        d.pos += n;
        return substr(d.pos - n, n);
    }

    public IRubyObject readchar() {
        return RubyIO.orEOF(getc());
    }

    public IRubyObject readchar19(ThreadContext context) {
        return RubyIO.orEOF(getc19(context));
    }

    /** The string, once checked writable in place. */
    private ByteList modifiable() {
        // Checked when the change is made, since the string may have been frozen after the stream
        // was opened.
        if (d.string.isFrozen()) throw runtime.newIOError("not modifiable string");
        return bytes();
    }

    /** 1.8: puts the byte back before pos, overwriting the string there when it differs; nothing at 0. */
    public IRubyObject ungetc(IRubyObject c) {
        check(READABLE);
        int cc = TypeConverter.toInt(c);
        // A value of -1, or pos at the start, leaves everything unchanged.
        if (cc == -1 || d.pos == 0) return runtime.getNil();
        int at = (int) d.pos - 1;
        // If the byte already matches, only pos moves back. Otherwise the byte at pos-1 is
        // overwritten, growing the string when pos lay past the end: "abc" at pos 2 with
        // ungetc(?x) becomes "axc" at pos 1.
        if (bytes().length() <= at || bytes().get(at) != (byte) cc) {
            ByteList b = modifiable();
            if (b.length() <= at) b.setLength(at + 1);
            b.set(at, cc);
        }
        d.pos--;
        return runtime.getNil();
    }

    /** 1.9: replaces the character before pos with c (a String or codepoint), or inserts it at 0. */
    public IRubyObject ungetc19(ThreadContext context, IRubyObject c) {
        check(READABLE);
        if (c.isNil()) return c;
        // An integer is encoded as a codepoint in the string's encoding; anything else contributes
        // its string bytes.
        byte[] with = c instanceof RubyFixnum ? RubyIO.codepointBytes(c, d.string.getEncoding())
                : c.convertToString().getByteList().bytes();
        ByteList b = modifiable();
        int pos = (int) d.pos;
        // When pos lies past the end, the string is cut to pos-1 bytes and c is appended: with
        // length 2 and pos 5, c lands at 4 and pos becomes 4.
        if (b.length() < pos) {
            b.setLength(pos - 1);
            b.append(with);
            d.pos--;
            return runtime.getNil();
        }
        int start = 0;
        while (pos > 0 && start + charLength(d.string, start) < pos) start += charLength(d.string, start);
        // The replacement may differ in length from the character it replaces; at pos 0 it inserts
        // at the front.
        b.replace(start, pos - start, with, 0, with.length);
        // pos lands on the pushed-back bytes, so the next read returns them.
        d.pos = start;
        return runtime.getNil();
    }

    public IRubyObject eof() {
        check(READABLE);
        return runtime.newBoolean(d.pos >= bytes().length());
    }

    // Write

    /** Writes at pos (at the end in append mode), padding with NUL past the end. */
    public synchronized IRubyObject write(ThreadContext context, IRubyObject obj) {
        // The argument is converted with to_s before the writability check.
        ByteList src = obj.asString().getByteList();
        check(WRITABLE);
        int len = src.length();
        // An empty write returns 0 without touching the string, even a frozen one.
        if (len == 0) return runtime.newFixnum(0);
        ByteList b = modifiable();
        if ((d.flags & APPEND) != 0) d.pos = b.length();
        int at = (int) d.pos;
        // The string grows when the write runs past the end: "ab" at pos 4 writing "x" gives
        // length 5 with 'x' at index 4.
        if (at + len > b.length()) b.setLength(at + len);
        System.arraycopy(src.unsafeBytes(), 0, b.unsafeBytes(), at, len);
        d.pos += len;
        return runtime.newFixnum(len);
    }

    public IRubyObject append(ThreadContext context, IRubyObject obj) {
        // Dispatches through the write method so that overrides apply, and returns self for
        // chaining with <<.
        callMethod(context, "write", obj);
        return this;
    }

    public IRubyObject print(ThreadContext context, IRubyObject[] args) {
        return RubyKernel.printTo(context, this, args);
    }

    public IRubyObject print19(ThreadContext context, IRubyObject[] args) {
        return print(context, args);
    }

    public IRubyObject puts(ThreadContext context, IRubyObject[] args) {
        return RubyKernel.putsTo(context, this, args);
    }

    public IRubyObject printf(ThreadContext context, IRubyObject[] args) {
        // The formatted string goes through write, but printf itself returns nil.
        callMethod(context, "write", RubyKernel.sprintf(context, this, args));
        return runtime.getNil();
    }

    public IRubyObject putc(IRubyObject ch) {
        return RubyIO.putcTo(runtime.getCurrentContext(), this, ch);
    }

    // Position and state

    public IRubyObject pos() {
        return runtime.newFixnum(d.pos);
    }

    public IRubyObject set_pos(IRubyObject pos) {
        long p = TypeConverter.toLong(pos);
        // Negative positions raise, while any position past the end is accepted.
        if (p < 0) throw runtime.newErrnoError("EINVAL", null);
        d.pos = p;
        return pos;
    }

    public IRubyObject seek(IRubyObject[] args) {
        RubyKernel.checkArgs(runtime, args, 1, 2);
        long offset = TypeConverter.toLong(args[0]);
        if ((d.flags & (READABLE | WRITABLE)) == 0) throw runtime.newIOError("closed stream");
        long whence = args.length > 1 && !args[1].isNil() ? TypeConverter.toLong(args[1]) : 0;
        // whence 0 is absolute, 1 is relative to pos and 2 is relative to the end: with length 10,
        // seek(-3, 2) sets pos to 7.
        if (whence == 1) offset += d.pos;
        else if (whence == 2) offset += bytes().length();
        else if (whence != 0) throw runtime.newErrnoError("EINVAL", "invalid whence");
        if (offset < 0) throw runtime.newErrnoError("EINVAL", null);
        d.pos = offset;
        return runtime.newFixnum(0);
    }

    public IRubyObject rewind() {
        d.pos = d.lineno = 0;
        return runtime.newFixnum(0);
    }

    public IRubyObject truncate(IRubyObject len) {
        check(WRITABLE);
        long n = TypeConverter.toLong(len);
        if (n < 0) throw runtime.newErrnoError("EINVAL", "negative legnth"); // sic: Ruby's message
        // The string is made modifiable before its length changes; a larger n extends it.
        d.string.modify();
        bytes().setLength((int) n);
        return len;
    }

    public IRubyObject lineno() {
        return runtime.newFixnum(d.lineno);
    }

    public IRubyObject set_lineno(IRubyObject lineno) {
        d.lineno = TypeConverter.toLong(lineno);
        return lineno;
    }

    public IRubyObject length() {
        // Raises only once the string has been dropped by block-form open, not after close.
        if (d.string == null) throw runtime.newIOError("not opened");
        return runtime.newFixnum(bytes().length());
    }

    public IRubyObject close() {
        if ((d.flags & (READABLE | WRITABLE)) == 0) throw runtime.newIOError("closed stream");
        // Closing an already closed stream raises, and the APPEND bit is left as it was.
        d.flags &= ~(READABLE | WRITABLE);
        return runtime.getNil();
    }

    private IRubyObject closeHalf(int flag, String what) {
        // Closing a half that is already closed raises, naming that half.
        if ((d.flags & flag) == 0) throw runtime.newIOError("closing non-duplex IO for " + what);
        d.flags &= ~flag;
        return runtime.getNil();
    }

    public IRubyObject close_read() {
        return closeHalf(READABLE, "reading");
    }

    public IRubyObject close_write() {
        return closeHalf(WRITABLE, "writing");
    }

    private IRubyObject closed(int mask) {
        // True when every bit in mask is clear.
        return runtime.newBoolean((d.flags & mask) == 0);
    }

    public IRubyObject closed_p() {
        return closed(READABLE | WRITABLE);
    }

    public IRubyObject closed_read_p() {
        return closed(READABLE);
    }

    public IRubyObject closed_write_p() {
        return closed(WRITABLE);
    }

    public IRubyObject sync() {
        // Writes go straight into the string, so there is no buffer: sync is always true and
        // set_sync ignores its value.
        return runtime.getTrue();
    }

    public IRubyObject set_sync(IRubyObject value) {
        return value;
    }

    public IRubyObject flush() {
        return this;
    }

    public IRubyObject fsync() {
        return runtime.newFixnum(0);
    }

    public IRubyObject binmode() {
        return this;
    }

    public IRubyObject fileno() {
        // No file descriptor or process lies behind the stream, so fileno and pid give nil.
        return runtime.getNil();
    }

    public IRubyObject isatty() {
        return runtime.getFalse();
    }

    public IRubyObject pid() {
        return runtime.getNil();
    }

    public IRubyObject fcntl() {
        throw runtime.newNotImplementedError("fcntl() function is unimplemented on this machine");
    }

    public IRubyObject path() {
        return runtime.getNil();
    }

    /** 1.9.2's StringIO has no path: the NoMethodError of an undefined method. */
    public IRubyObject path19(ThreadContext context) {
        throw runtime.newNoMethodError("undefined method `path' for " + Helpers.describe(this), "path", IRubyObject.NULL_ARRAY);
    }
}
