/*
 * Implements Ruby's String as a byte list plus an encoding label, with Ruby 1.8 or 1.9 behaviour
 * chosen per call by runtime.is1_9(). Character-level methods decode the bytes into a Java String,
 * work on that text, and write it back with setText, which re-encodes it and restores invalid
 * bytes; byte-level methods work on value directly. Mutating methods call modify() before changing
 * anything, and bang variants return nil when nothing changed. Most non-bang variants run their
 * bang on copy() through nonBang and return that copy. scan, sub and gsub leave the last match, or
 * nil, in the caller's frame as the back reference, and op_aref, op_aset and partition read it
 * after a RubyRegexp search.
 */
package org.jruby;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.commons.codec.digest.UnixCrypt;
import org.jruby.runtime.Block;
import org.jruby.runtime.Helpers;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;
import org.jruby.util.Pack;
import org.jruby.util.Sprintf;
import org.jruby.util.TypeConverter;

/**
 * A Ruby String: bytes, and under 1.9 the encoding they are in. Methods that count in characters work on
 * toMatchString() (1.8: one char per byte, 1.9: the characters), so the 1.8 and 1.9 twins mostly share code.
 */
public class RubyString extends RubyObject {
    /**
     * Creates each new instance for whatever class it is handed, with an empty byte list;
     * createStringClass registers it for String.
     */
    public static final ObjectAllocator STRING_ALLOCATOR = new ObjectAllocator() {
        public IRubyObject allocate(Ruby runtime, RubyClass klass) {
            return new RubyString(runtime, klass, new ByteList());
        }
    };
    /**
     * A decimal number as three groups: the integer digits, the fraction digits and the exponent,
     * with single underscores allowed between digit runs. RATIONAL and COMPLEX embed it, so their
     * group numbers jump by three around it.
     */
    private static final String NUM = "(\\d+(?:_\\d+)*)(?:\\.(\\d+(?:_\\d+)*))?(?:[eE]([-+]?\\d+))?";
    private static final Pattern FLOAT = Pattern.compile("[ \\t\\n\\x0b\\f\\r]*([-+]?(\\d+(_\\d+)*)?(\\.\\d+(_\\d+)*)?([eE][-+]?\\d+)?)"),
        RATIONAL = Pattern.compile("\\s*([-+]?)" + NUM + "(?:/(\\d+(?:_\\d+)*))?"),
        COMPLEX = Pattern.compile("\\s*(?:([-+]?)" + NUM + "(?![\\d_.eEi]))?(?:([-+]?)(?:" + NUM + ")?i)?");

    /**
     * The string's bytes; text() reads them one char per byte under 1.8, whatever the encoding
     * says.
     */
    private ByteList value;
    /**
     * The label for the bytes; force_encoding changes it without touching value, while concat,
     * splice and subst update it through compatible().
     */
    private RubyEncoding encoding;

    /**
     * Keeps the given ByteList itself, not a copy, and labels it with the runtime's default
     * encoding; newMatchString and dupAs set another label afterwards.
     */
    public RubyString(Ruby runtime, RubyClass klass, ByteList value) {
        super(runtime, klass);
        this.value = value;
        this.encoding = runtime.getDefaultEncoding();
    }

    public static RubyClass createStringClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("String", runtime.getObject(), STRING_ALLOCATOR);
        klass.includeModule(runtime.getComparable());
        // Comparable is always mixed in, Enumerable only under 1.8.
        if (!runtime.is1_9()) klass.includeModule(runtime.getEnumerable());
        klass.defineAnnotatedMethods(RubyString.class);
        return klass;
    }

    public static RubyString newString(Ruby runtime, String value) {
        return new RubyString(runtime, runtime.getString(), ByteList.create(value));
    }

    public static RubyString newString(Ruby runtime, ByteList value) {
        return new RubyString(runtime, runtime.getString(), value);
    }

    public static RubyString newString(Ruby runtime, byte[] bytes) {
        // The array is cloned, so later writes to the caller's array don't reach the string.
        return new RubyString(runtime, runtime.getString(), new ByteList(bytes.clone()));
    }

    public static RubyString newEmptyString(Ruby runtime) {
        return new RubyString(runtime, runtime.getString(), new ByteList());
    }

    public ByteList getByteList() {
        // Returns the live ByteList, not a copy.
        return value;
    }

    /** Replaces the contents (callers check frozenness first through modify()). */
    public void setValue(ByteList value) {
        this.value = value;
    }

    /** Checks the string may be changed: raises the frozen error otherwise. */
    public void modify() {
        // The error message names the class differently per version.
        if (isFrozen()) throw runtime.newFrozenError(runtime.is1_9() ? "String" : "string");
    }

    public RubyEncoding getEncoding() {
        return encoding;
    }

    public void setEncoding(RubyEncoding encoding) {
        this.encoding = encoding;
    }

    public Charset getCharset() {
        return encoding.getCharset();
    }

    /**
     * The text regexps match against: under 1.8 one char per byte (ISO-8859-1), under 1.9 the
     * characters of the string's encoding, so match offsets are byte or character positions.
     * Each byte of an invalid sequence becomes the lone surrogate U+DC00+byte, which encode() gives back.
     */
    public String toMatchString() {
        return decode(value, units());
    }

    /**
     * Decodes with endOfInput set. Each error result leaves the input positioned at the offending
     * bytes.
     */
    private static String decode(ByteList bytes, Charset charset) {
        CharsetDecoder decoder = charset.newDecoder();
        ByteBuffer in = ByteBuffer.wrap(bytes.unsafeBytes(), 0, bytes.length());
        CharBuffer out = CharBuffer.allocate(bytes.length());
        // The inner loop consumes exactly r.length() bytes as surrogates, and decoding resumes
        // after them. Example: UTF-8 bytes 61 FF 62 give "a", U+DCFF, "b".
        for (CoderResult r; (r = decoder.decode(in, out, true)).isError();) {
            for (int k = r.length(); k > 0; k--) out.put((char) (0xdc00 | in.get() & 0xff));
        }
        return out.flip().toString();
    }

    /** The inverse of toMatchString: a new String of the given encoding holding that text. */
    public static RubyString newMatchString(Ruby runtime, String text, RubyEncoding encoding) {
        // Under 1.8, ISO-8859-1 maps each char back to one byte, matching how toMatchString read
        // it. The encoding is set afterwards because newString labels strings with the default
        // encoding.
        RubyString string = newString(runtime, encode(text, runtime.is1_9() ? encoding.getCharset() : ISO_8859_1));
        string.encoding = encoding;
        return string;
    }

    /**
     * Encodes runs of ordinary text with the charset and writes each lone U+DC00–U+DCFF char,
     * through ByteList's append(int), as the single byte decode() made it from.
     */
    private static ByteList encode(CharSequence text, Charset charset) {
        String t = text.toString();
        ByteList out = new ByteList();
        int start = 0;
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            if (c >> 8 == 0xdc && (i == 0 || !Character.isHighSurrogate(t.charAt(i - 1)))) {
                out.append(t.substring(start, i).getBytes(charset)).append(c);
                start = i + 1;
            }
        }
        return out.append(t.substring(start).getBytes(charset));
    }

    @Override
    public RubyString asString() {
        return this;
    }

    @Override
    public String asJavaString() {
        return toString();
    }

    @Override
    public RubyString convertToString() {
        return this;
    }

    /** Ruby's eql?: the same bytes, and under 1.9 comparable encodings (the same one, or ASCII-only text). */
    @Override
    public boolean equals(Object other) {
        // Byte equality comes first. The encoding test then matters only under 1.9, where this
        // being ASCII-only means the other string, having the same bytes, is too. Example: "abc"
        // as UTF-8 and as ASCII-8BIT are equal, but byte E9 labelled ISO-8859-1 and labelled
        // ASCII-8BIT are not.
        if (!(other instanceof RubyString) || !((RubyString) other).value.equals(value)) return false;
        return !v19() || encoding == ((RubyString) other).encoding || isAscii();
    }

    @Override
    public int hashCode() {
        // Hashes the bytes only, which stays consistent with equals since equal strings always
        // have equal bytes.
        return value.hashCode();
    }

    @Override
    public String toString() {
        // Decodes with the string's own charset under both versions, unlike text(), which reads
        // bytes under 1.8.
        return value.toString(getCharset());
    }

    // Shared helpers: units are bytes under 1.8 and characters under 1.9.

    private boolean v19() {
        return runtime.is1_9();
    }

    private Charset units() {
        // The charset that defines a unit: ISO-8859-1 makes each byte one char, so the same
        // String-based code counts bytes under 1.8 and characters under 1.9.
        return runtime.is1_9() ? getCharset() : ISO_8859_1;
    }

    private String text() {
        return toMatchString();
    }

    private static String text(IRubyObject o) {
        return o.convertToString().toMatchString();
    }

    private void setText(CharSequence text) {
        // Stores the text re-encoded in units(), so lone invalid-byte surrogates turn back into
        // their bytes. Frozenness is not checked here; callers call modify() first.
        value = encode(text, units());
    }

    /**
     * Builds a string of klass around the bytes as given, carrying over this string's encoding and
     * taint.
     */
    private RubyString dupAs(RubyClass klass, ByteList bytes) {
        RubyString s = new RubyString(runtime, klass, bytes);
        s.encoding = encoding;
        s.setTaint(isTaint());
        return s;
    }

    private RubyString make(ByteList bytes) {
        // Keeps the receiver's class, so results built here for a subclass instance are instances
        // of that subclass.
        return dupAs(getType(), bytes);
    }

    private RubyString make(CharSequence text) {
        return make(encode(text, units()));
    }

    private RubyString copy() {
        // Same class, encoding and taint as this, over value.dup(); nonBang runs bang methods on
        // it.
        return make(value.dup());
    }

    /**
     * The bang's return value, nil when nothing changed, is dropped. The non-bang form therefore
     * always returns a new string, even when it equals the receiver.
     */
    private RubyString nonBang(Consumer<RubyString> bang) {
        RubyString s = copy();
        bang.accept(s);
        return s;
    }

    /**
     * The bang convention: nil when the text came out the same; otherwise the new text is stored
     * and this returned.
     */
    private IRubyObject changeTo(String old, CharSequence now) {
        if (old.contentEquals(now)) return runtime.getNil();
        setText(now);
        return this;
    }

    private RubyFixnum fix(long v) {
        return runtime.newFixnum(v);
    }

    private static int toInt(IRubyObject o) {
        return TypeConverter.toInt(o);
    }

    /** An index or length to read at, clamped to int (past any string's bounds either way). */
    private static int clamp(IRubyObject o) {
        // Example: an index of 2**40 becomes Integer.MAX_VALUE, still past the end, so substr and
        // getbyte answer nil instead of wrapping to a wrong position.
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, TypeConverter.toLong(o)));
    }

    private IRubyObject[] argc(IRubyObject[] args, int min, int max) {
        // The error names max when there are too many arguments and min when too few; three
        // arguments to a 0..1 method report 3 against 1.
        if (args.length < min || args.length > max) throw runtime.newArgumentError(args.length, args.length < min ? min : max);
        return args;
    }

    /** The length of t in characters as Ruby counts them (1.9: a surrogate pair is one). */
    private static int chars(String t) {
        return t.codePointCount(0, t.length());
    }

    /** The index in t just past the character at i (i + 1 at the end), for stepping over empty matches. */
    private static int next(String t, int i) {
        // Example: for "ab", next(t, 2) is 3, which pushes a loop bounded by start <= length past
        // the end.
        return i < t.length() ? i + Character.charCount(t.codePointAt(i)) : i + 1;
    }

    /** The index into t of character i (0 <= i <= chars(t)). */
    private static int at(String t, int i) {
        return t.offsetByCodePoints(0, i);
    }

    private static boolean isSpace(int c) {
        // Space plus the control range 9–13: tab, newline, vertical tab, form feed and carriage
        // return.
        return c == ' ' || c >= 9 && c <= 13;
    }

    private RubyString strArg(IRubyObject o) {
        IRubyObject s = o.checkStringType();
        // When checkStringType gives nil, a TypeError names the argument's class.
        if (s.isNil()) throw runtime.newTypeError("type mismatch: " + o.getType().getName() + " given");
        return (RubyString) s;
    }

    /** 1.8: $KCODE is UTF8, so regexps without a flag, each_char and inspect see UTF-8 characters. */
    static boolean kcodeUtf8(Ruby runtime) {
        // Reads $KCODE as a string on each call, so a change takes effect at once; always false
        // under 1.9.
        return !runtime.is1_9() && runtime.getGlobalVariables().get("$KCODE").toString().equals("UTF8");
    }

    private boolean isAscii() {
        // Java bytes are signed, so any byte 0x80 or above reads as negative.
        for (int i = 0; i < value.length(); i++) if (value.get(i) < 0) return false;
        return true;
    }

    private RubyMatchData backRef(ThreadContext c) {
        // op_aref, op_aset and partitionAt read this right after a RubyRegexp search.
        return (RubyMatchData) c.getCurrentFrame().getBackRef();
    }

    private int groupIndex(RubyRegexp re, IRubyObject group) {
        // Under 1.9 a String or Symbol names a group and is resolved by the regexp; anything else
        // is a group number.
        return v19() && (group instanceof RubyString || group instanceof RubySymbol) ? re.groupNumber(group.asJavaString()) : toInt(group);
    }

    // Create and convert

    public static IRubyObject try_convert(ThreadContext c, IRubyObject recv, IRubyObject o) {
        return o.checkStringType();
    }

    public IRubyObject initialize(IRubyObject[] args) {
        // An argument replaces the content through replace19, which also takes over the argument's
        // encoding and taint.
        if (argc(args, 0, 1).length > 0) replace19(args[0]);
        return this;
    }

    /** With no argument the string is ASCII-8BIT. */
    public IRubyObject initialize19(IRubyObject[] args) {
        if (args.length == 0) encoding = runtime.getEncoding("ASCII-8BIT");
        return initialize(args);
    }

    public IRubyObject to_s() {
        // A subclass instance yields a plain String over a dup of its bytes, keeping encoding and
        // taint; a plain String returns itself.
        return getType() == runtime.getString() ? this : dupAs(runtime.getString(), value.dup());
    }

    public IRubyObject replace(IRubyObject o) {
        return replace19(o);
    }

    public RubyString replace19(IRubyObject o) {
        // modify comes before the self check, so a frozen string raises even when replaced with
        // itself.
        modify();
        RubyString s = o.convertToString();
        if (s == this) return this;
        value = s.value.dup();
        encoding = s.encoding;
        // Taint is only added here, never cleared.
        if (s.isTaint()) setTaint(true);
        return this;
    }

    public RubyString clear() {
        modify();
        // A fresh ByteList instead of truncating, so a ByteList obtained earlier through
        // getByteList keeps its bytes.
        value = new ByteList();
        return this;
    }

    /** String#to_i: leading whitespace, a sign, the prefix of the base (0x, 0b, 0o, 0d), digits with single underscores. */
    public static IRubyObject toInteger(Ruby runtime, String s, int base) {
        // Scans s by hand so the prefix can decide the base. The collected digits go to
        // BigInteger, so any length fits.
        int i = 0, n = s.length();
        while (i < n && isSpace(s.charAt(i))) i++;
        boolean neg = i < n && s.charAt(i) == '-';
        if (i < n && (neg || s.charAt(i) == '+')) i++;
        // p is the letter after a leading '0', or 0 when there is none.
        char p = i + 1 < n && s.charAt(i) == '0' ? Character.toLowerCase(s.charAt(i + 1)) : 0;
        // A base of 0 or below means detect: a matching prefix picks its base, a bare leading '0'
        // means octal, and otherwise -base or 10 is used. oct passes -8, so "0x1f".oct is 31 and
        // "777".oct is 511, while to_i(0) on plain digits uses 10.
        if (base <= 0) base = p == 'x' ? 16 : p == 'b' ? 2 : p == 'o' ? 8 : p == 'd' ? 10 : i < n && s.charAt(i) == '0' ? 8 : base < -1 ? -base : 10;
        if (base < 2 || base > 36) throw runtime.newArgumentError("illegal radix " + base);
        // The prefix is skipped only when it agrees with the base. "0b101".to_i(2) is 5, but
        // "0b1".to_i(16) reads 0b1 as hex digits, giving 177.
        if (p == 'x' && base == 16 || p == 'b' && base == 2 || p == 'o' && base == 8 || p == 'd' && base == 10) i += 2;
        StringBuilder digits = new StringBuilder();
        for (; i < n; i++) {
            char c = s.charAt(i);
            // An underscore is dropped only between a digit and a non-underscore. "1_000" gives
            // 1000; in "1__0" the first underscore is not skipped, fails as a digit and ends the
            // number at 1.
            if (c == '_' && digits.length() > 0 && i + 1 < n && s.charAt(i + 1) != '_') continue;
            // Character.digit also accepts non-ASCII digits and letters, so anything above 'z'
            // ends the number.
            if (c > 'z' || Character.digit(c, base) < 0) break;
            digits.append(c);
        }
        // No digits at all, as in "abc" or "0x", gives 0.
        if (digits.length() == 0) return runtime.newFixnum(0);
        BigInteger v = new BigInteger(digits.toString(), base);
        return runtime.newInteger(neg ? v.negate() : v);
    }

    /** String#to_f: the longest leading decimal number (underscores between digits), else 0.0. */
    public static double toDouble(String s) {
        Matcher m = FLOAT.matcher(s);
        // lookingAt always succeeds, since the pattern can match nothing. Example: "  1_000.5kg"
        // yields the group "1_000.5" and the value 1000.5.
        m.lookingAt();
        try {
            return Double.parseDouble(m.group(1).replace("_", ""));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public IRubyObject to_i(IRubyObject[] args) {
        // Base 0 is allowed and means detect from the prefix; base 1 and bases over 36 are
        // rejected in toInteger.
        int base = argc(args, 0, 1).length == 0 ? 10 : toInt(args[0]);
        if (base < 0) throw runtime.newArgumentError("illegal radix " + base);
        // Read as ISO-8859-1, so each byte is one char whatever the encoding.
        return toInteger(runtime, value.toString(ISO_8859_1), base);
    }

    public IRubyObject to_i19(IRubyObject[] args) {
        return to_i(args);
    }

    public IRubyObject to_f() {
        return runtime.newFloat(toDouble(value.toString(ISO_8859_1)));
    }

    public IRubyObject to_f19() {
        return to_f();
    }

    public IRubyObject hex(ThreadContext c) {
        // Base 16 still allows a sign and skips a 0x prefix.
        return toInteger(runtime, value.toString(ISO_8859_1), 16);
    }

    public IRubyObject hex19(ThreadContext c) {
        return hex(c);
    }

    public IRubyObject oct(ThreadContext c) {
        // -8 lets a 0x, 0b, 0o or 0d prefix choose the base, with octal as the default.
        return toInteger(runtime, value.toString(ISO_8859_1), -8);
    }

    public IRubyObject oct19(ThreadContext c) {
        return oct(c);
    }

    public IRubyObject to_r(ThreadContext c) {
        // Builds numerator and denominator exactly from the decimal digits. Example "1.25e-1/3":
        // the digits give 125 over 100, the exponent -1 makes the denominator 1000, and the /3
        // makes it 3000, so newRational receives 125 and 3000.
        Matcher m = RATIONAL.matcher(text());
        // No number at the start gives 0/1.
        if (!m.lookingAt()) return RubyRational.newRational(runtime, fix(0), fix(1));
        String frac = m.group(3) == null ? "" : m.group(3).replace("_", "");
        BigInteger num = new BigInteger(m.group(2).replace("_", "") + frac), den = BigInteger.TEN.pow(frac.length());
        int e = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
        // A positive exponent scales the numerator; zero or negative scales the denominator, where
        // 10^0 leaves it unchanged.
        if (e > 0) num = num.multiply(BigInteger.TEN.pow(e));
        else den = den.multiply(BigInteger.TEN.pow(-e));
        if (m.group(5) != null) den = den.multiply(new BigInteger(m.group(5).replace("_", "")));
        return RubyRational.newRational(runtime, runtime.newInteger("-".equals(m.group(1)) ? num.negate() : num), runtime.newInteger(den));
    }

    public IRubyObject to_c(ThreadContext c) {
        // lookingAt may match nothing, leaving every group null, so such text gives 0+0i.
        Matcher m = COMPLEX.matcher(text());
        m.lookingAt();
        return RubyComplex.newComplex(runtime, complexPart(m, 1), complexPart(m, 5));
    }

    private IRubyObject complexPart(Matcher m, int g) {
        // A missing number means 0 for the real part. For the imaginary part, a bare 'i' means 1
        // and '-i' means -1. No imaginary part at all means 0, since its sign group is then null.
        if (m.group(g + 1) == null) return fix(m.group(g) == null || g == 1 ? 0 : "-".equals(m.group(g)) ? -1 : 1);
        String s = (m.group(g) + m.group(g + 1) + (m.group(g + 2) == null ? "" : "." + m.group(g + 2))).replace("_", "");
        // With no fraction or exponent the part stays an Integer, otherwise it becomes a Float;
        // "3.5e2+2i" gives 350.0 and 2.
        if (m.group(g + 2) == null && m.group(g + 3) == null) return toInteger(runtime, s, 10);
        return runtime.newFloat(Double.parseDouble(s + (m.group(g + 3) == null ? "" : "e" + m.group(g + 3))));
    }

    public RubySymbol intern() {
        // Uses the string's own charset; only 1.8 rejects empty strings and NULs.
        String s = toString();
        if (!v19() && s.isEmpty()) throw runtime.newArgumentError("interning empty string");
        if (!v19() && s.indexOf(0) >= 0) throw runtime.newArgumentError("symbol string may not contain `\\0'");
        return runtime.newSymbol(s);
    }

    public RubySymbol intern19() {
        return intern();
    }

    public RubyString crypt(ThreadContext c, IRubyObject salt) {
        // Only the first two salt bytes are used; ISO-8859-1 makes those bytes, not characters.
        String s = salt.convertToString().value.toString(ISO_8859_1);
        if (s.length() < 2) throw runtime.newArgumentError("salt too short(need >=2 bytes)");
        RubyString r;
        try {
            r = newString(runtime, UnixCrypt.crypt(value.bytes(), s.substring(0, 2)));
        } catch (IllegalArgumentException e) {
            // UnixCrypt's IllegalArgumentException is reported as Errno::EINVAL.
            throw runtime.newErrnoError("EINVAL", "crypt");
        }
        r.setTaint(isTaint() || salt.isTaint());
        return r;
    }

    @Override
    public IRubyObject inspect() {
        return inspect(false);
    }

    public IRubyObject inspect19() {
        return inspect(false);
    }

    public IRubyObject dump() {
        return inspect(true);
    }

    public IRubyObject dump19() {
        return inspect(true);
    }

    /** inspect and dump: 1.8 octal escapes for other bytes; 1.9 UTF-8 characters as they are (dump: \\u{e9}), other UTF \\u, else \\x. */
    private IRubyObject inspect(boolean dump) {
        boolean v19 = v19(), utf8 = v19 ? getCharset() == UTF_8 : !dump && kcodeUtf8(runtime), uni = utf8 || v19 && !dump && encoding.getName().startsWith("UTF");
        // Without uni, one char per byte, so every non-printable byte escapes separately; invalid
        // bytes of a decoded string arrive as U+DC00+byte.
        String t = uni ? decode(value, utf8 ? UTF_8 : getCharset()) : value.toString(ISO_8859_1);
        StringBuilder s = new StringBuilder("\"");
        for (int i = 0, c; i < t.length(); i += Character.charCount(c)) {
            c = t.codePointAt(i);
            // wide means a real non-ASCII character, not an invalid-byte surrogate.
            boolean wide = uni && c > 0x7f && c >> 8 != 0xdc;
            // Quote, backslash and the named control characters map to their one-letter escapes by
            // position in the two strings.
            int e = "\"\\\n\r\t\f\013\010\007\033".indexOf(c);
            if (e >= 0) s.append('\\').append("\"\\nrtfvbae".charAt(e));
            else if (c == '#' && i + 1 < t.length() && "$@{".indexOf(t.charAt(i + 1)) >= 0) s.append("\\#");
            else if (c >= 0x20 && c < 0x7f || wide && utf8 && !dump && !Character.isISOControl(c) && Character.isDefined(c)) s.appendCodePoint(c);
            else if (!v19) s.append(String.format("\\%03o", c & 0xff));
            else if (wide || uni && c < 0x80 && !dump) s.append(String.format(dump ? "\\u{%x}" : c > 0xffff ? "\\u{%X}" : "\\u%04X", c));
            else s.append(String.format("\\x%02X", c & 0xff));
        }
        RubyString r = newString(runtime, s.append('"').toString());
        r.setTaint(isTaint());
        return r;
    }

    // Query and compare

    public RubyFixnum length() {
        // Under 1.9 each invalid byte counts as one character, since decode turns it into one
        // surrogate.
        return fix(v19() ? text().codePoints().count() : value.length());
    }

    public RubyFixnum length19() {
        return length();
    }

    public RubyFixnum bytesize() {
        return fix(value.length());
    }

    public RubyBoolean empty_p(ThreadContext c) {
        return runtime.newBoolean(value.length() == 0);
    }

    public RubyBoolean include_p(ThreadContext c, IRubyObject o) {
        // Under 1.8 an Integer is a byte value: "abc".include?(98) is true. Otherwise the
        // argument's bytes are searched for in this string's bytes.
        if (!v19() && o instanceof RubyFixnum) return runtime.newBoolean(text().indexOf((int) ((RubyFixnum) o).getLongValue()) >= 0);
        return runtime.newBoolean(value.indexOf(o.convertToString().value.bytes(), 0) >= 0);
    }

    public RubyBoolean include_p19(ThreadContext c, IRubyObject o) {
        return include_p(c, o);
    }

    public IRubyObject index(ThreadContext c, IRubyObject[] args) {
        return find(c, args, false);
    }

    public IRubyObject index19(ThreadContext c, IRubyObject[] args) {
        return find(c, args, false);
    }

    public IRubyObject rindex(ThreadContext c, IRubyObject[] args) {
        return find(c, args, true);
    }

    public IRubyObject rindex19(ThreadContext c, IRubyObject[] args) {
        return find(c, args, true);
    }

    private IRubyObject find(ThreadContext c, IRubyObject[] args, boolean back) {
        // Positions are character indexes. A negative start counts from the end; a start past the
        // end fails for index but is clamped for rindex. The Java index found is turned back into
        // a character count, so a surrogate pair counts once. Example: "hello".rindex("l", -2)
        // starts at 3 and returns 3.
        String t = text();
        int len = chars(t), pos = argc(args, 1, 2).length > 1 ? clamp(args[1]) : back ? len : 0, r;
        IRubyObject sub = args[0];
        if (pos < 0 && (pos += len) < 0 || pos > len && !back) {
            // An out-of-range start with a regexp argument still clears $~.
            if (sub instanceof RubyRegexp) c.getCurrentFrame().setBackRef(runtime.getNil());
            return runtime.getNil();
        }
        pos = at(t, Math.min(pos, len));
        if (sub instanceof RubyRegexp) {
            // search is given, and answers with, char indexes into the same text, negative on
            // failure.
            r = ((RubyRegexp) sub).search(c, this, pos, back);
        } else if (!v19() && sub instanceof RubyFixnum) {
            // 1.8: an Integer argument is searched for as one byte's char.
            int ch = (int) ((RubyFixnum) sub).getLongValue();
            r = back ? t.lastIndexOf(ch, pos) : t.indexOf(ch, pos);
        } else {
            String s = strArg(sub).text();
            r = back ? t.lastIndexOf(s, pos) : t.indexOf(s, pos);
        }
        return r < 0 ? runtime.getNil() : fix(t.codePointCount(0, r));
    }

    public IRubyObject start_with_p(ThreadContext c, IRubyObject[] args) {
        return affix(args, true);
    }

    public IRubyObject end_with_p(ThreadContext c, IRubyObject[] args) {
        return affix(args, false);
    }

    private IRubyObject affix(IRubyObject[] args, boolean start) {
        // Arguments that aren't strings are skipped. Each candidate is compared bytewise at the
        // start or the end, and an empty one always matches. Example: "hello".end_with?("lo")
        // compares bytes 3 and 4.
        for (IRubyObject a : args) {
            IRubyObject s = a.checkStringType();
            if (s.isNil()) continue;
            byte[] b = ((RubyString) s).value.bytes();
            int off = start ? 0 : value.length() - b.length;
            if (off >= 0 && b.length <= value.length() && Arrays.equals(value.unsafeBytes(), off, off + b.length, b, 0, b.length)) return runtime.getTrue();
        }
        return runtime.getFalse();
    }

    public IRubyObject op_match(ThreadContext c, IRubyObject o) {
        // String =~ String is a TypeError; anything else has =~ called on it with this string, so
        // the argument decides what matching means.
        if (o instanceof RubyString) throw runtime.newTypeError("type mismatch: String given");
        return o.callMethod(c, "=~", this);
    }

    public IRubyObject op_match19(ThreadContext c, IRubyObject o) {
        return op_match(c, o);
    }

    public IRubyObject match(ThreadContext c, IRubyObject pattern) {
        return match19(c, new IRubyObject[] {pattern}, Block.NULL_BLOCK);
    }

    public IRubyObject match19(ThreadContext c, IRubyObject[] args, Block block) {
        // The pattern becomes a regexp, and its match is called with this string in the pattern's
        // place, keeping an optional start position. The block only sees a successful match, and
        // its value becomes the result.
        IRubyObject re = RubyRegexp.patternFor(runtime, argc(args, 1, 2)[0], false);
        IRubyObject[] matchArgs = args.clone();
        matchArgs[0] = this;
        IRubyObject m = re.callMethod(c, "match", matchArgs);
        return block.isGiven() && !m.isNil() ? block.yield(c, m) : m;
    }

    public IRubyObject count(ThreadContext c, IRubyObject[] args) {
        String[] sets = sets(args, true);
        // A character counts only if it belongs to every set: "hello".count("lo", "o") counts just
        // the o, giving 1.
        return fix(text().codePoints().filter(ch -> member(sets, ch)).count());
    }

    public IRubyObject count19(ThreadContext c, IRubyObject[] args) {
        return count(c, args);
    }

    /** tr-style character sets ("a-z", "^aeiou", "\\-"), each prefixed by '^' when negated and '+' otherwise. */
    private String[] sets(IRubyObject[] args, boolean required) {
        if (required && args.length == 0) throw runtime.newArgumentError("wrong number of arguments" + (v19() ? " (at least 1)" : ""));
        String[] sets = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            String s = text(args[i]);
            // A lone "^" is a literal caret, not an empty negated set.
            boolean neg = s.length() > 1 && s.charAt(0) == '^';
            // The marker lets member() read the negation at position 0 and search the set from
            // position 1.
            sets[i] = (neg ? "^" : "+") + expand(s, neg ? 1 : 0);
        }
        return sets;
    }

    private static boolean member(String[] sets, int ch) {
        // A character fails as soon as its presence in a set disagrees with that set's sign. With
        // "+abc" and "^b", 'a' is a member but 'b' is not. With no sets at all, every character is
        // a member, which squeeze relies on.
        for (String s : sets) if (s.indexOf(ch, 1) > 0 == (s.charAt(0) == '^')) return false;
        return true;
    }

    /**
     * A backslash makes the next character literal, and a '-' between two characters becomes the
     * whole range: "a-ce" expands to "abce". A '-' at either end stays literal, as does a trailing
     * backslash.
     */
    private String expand(String s, int i) {
        int[] c = s.codePoints().toArray();
        StringBuilder b = new StringBuilder();
        for (; i < c.length; i++) {
            if (c[i] == '\\' && i + 1 < c.length) {
                i++;
            } else if (i + 2 < c.length && c[i + 1] == '-') {
                int x = c[i], y = c[i += 2];
                // A reversed range such as "z-a" raises under 1.9; under 1.8 the loop below adds
                // nothing for it.
                if (x > y && v19()) throw runtime.newArgumentError("invalid range " + (x < 128 ? "\"" + (char) x + "-" + (char) y + "\" " : "") + "in string transliteration");
                for (; x <= y; x++) b.appendCodePoint(x);
                continue;
            }
            b.appendCodePoint(c[i]);
        }
        return b.toString();
    }

    public IRubyObject sum(IRubyObject[] args) {
        int bits = argc(args, 0, 1).length == 0 ? 16 : toInt(args[0]);
        long sum = 0;
        // Adds the unsigned bytes; with the default 16 bits, "ab" sums to 97 + 98 = 195.
        for (int i = 0; i < value.length(); i++) sum += value.get(i) & 0xff;
        // A bits value of 0, below 0, or 63 and up returns the sum unmasked.
        return fix(bits > 0 && bits < 63 ? sum & ((1L << bits) - 1) : sum);
    }

    private int cmp(RubyString o) {
        // Unsigned bytewise order, with a proper prefix first; signum maps the result to -1, 0 or
        // 1.
        return Integer.signum(Arrays.compareUnsigned(value.unsafeBytes(), 0, value.length(), o.value.unsafeBytes(), 0, o.value.length()));
    }

    private int order(IRubyObject o) {
        // Other objects go through compareTo.
        return o instanceof RubyString ? cmp((RubyString) o) : compareTo(o);
    }

    public IRubyObject op_equal(ThreadContext c, IRubyObject o) {
        if (o instanceof RubyString) return runtime.newBoolean(equals(o));
        // A non-String is equal only if it has to_str and its own == says so when handed this
        // string.
        return runtime.newBoolean(o.respondsTo("to_str") && o.callMethod(c, "==", this).isTrue());
    }

    public IRubyObject op_equal19(ThreadContext c, IRubyObject o) {
        return op_equal(c, o);
    }

    public IRubyObject str_eql_p(ThreadContext c, IRubyObject o) {
        return runtime.newBoolean(equals(o));
    }

    public IRubyObject str_eql_p19(ThreadContext c, IRubyObject o) {
        return str_eql_p(c, o);
    }

    public RubyFixnum hash() {
        return fix(value.hashCode());
    }

    public IRubyObject op_cmp(ThreadContext c, IRubyObject o) {
        if (o instanceof RubyString) return fix(cmp((RubyString) o));
        // Objects without to_str or <=> can't be compared, giving nil.
        if (!o.respondsTo("to_str") || !o.respondsTo("<=>")) return runtime.getNil();
        IRubyObject r = o.callMethod(c, "<=>", this);
        // The other side compared itself with this string, so the sign is flipped: its 1 becomes
        // -1.
        return r.isNil() ? r : fix(-TypeConverter.toLong(r));
    }

    public IRubyObject op_cmp19(ThreadContext c, IRubyObject o) {
        return op_cmp(c, o);
    }

    public IRubyObject op_lt(ThreadContext c, IRubyObject o) {
        return runtime.newBoolean(order(o) < 0);
    }

    public IRubyObject op_lt19(ThreadContext c, IRubyObject o) {
        return op_lt(c, o);
    }

    public IRubyObject op_le(ThreadContext c, IRubyObject o) {
        return runtime.newBoolean(order(o) <= 0);
    }

    public IRubyObject op_le19(ThreadContext c, IRubyObject o) {
        return op_le(c, o);
    }

    public IRubyObject op_gt(ThreadContext c, IRubyObject o) {
        return runtime.newBoolean(order(o) > 0);
    }

    public IRubyObject op_gt19(ThreadContext c, IRubyObject o) {
        return op_gt(c, o);
    }

    public IRubyObject op_ge(ThreadContext c, IRubyObject o) {
        return runtime.newBoolean(order(o) >= 0);
    }

    public IRubyObject op_ge19(ThreadContext c, IRubyObject o) {
        return op_ge(c, o);
    }

    public IRubyObject casecmp(ThreadContext c, IRubyObject o) {
        // A–Z fold to lowercase in the arrays from bytes(), and other bytes stay as they are; then
        // unsigned order applies, so "aBc" against "AbD" is -1.
        byte[] a = fold(this), b = fold(o.convertToString());
        return fix(Integer.signum(Arrays.compareUnsigned(a, b)));
    }

    public IRubyObject casecmp19(ThreadContext c, IRubyObject o) {
        return casecmp(c, o);
    }

    private static byte[] fold(RubyString s) {
        byte[] b = s.value.bytes();
        for (int i = 0; i < b.length; i++) if (b[i] >= 'A' && b[i] <= 'Z') b[i] += 32;
        return b;
    }

    // Transform

    public RubyString upcase(ThreadContext c) {
        return nonBang(s -> s.caseMap(0));
    }

    public RubyString upcase19(ThreadContext c) {
        return upcase(c);
    }

    public IRubyObject upcase_bang(ThreadContext c) {
        return caseMap(0);
    }

    public IRubyObject upcase_bang19(ThreadContext c) {
        return caseMap(0);
    }

    public RubyString downcase(ThreadContext c) {
        return nonBang(s -> s.caseMap(1));
    }

    public RubyString downcase19(ThreadContext c) {
        return downcase(c);
    }

    public IRubyObject downcase_bang(ThreadContext c) {
        return caseMap(1);
    }

    public IRubyObject downcase_bang19(ThreadContext c) {
        return caseMap(1);
    }

    public RubyString swapcase(ThreadContext c) {
        return nonBang(s -> s.caseMap(2));
    }

    public RubyString swapcase19(ThreadContext c) {
        return swapcase(c);
    }

    public IRubyObject swapcase_bang(ThreadContext c) {
        return caseMap(2);
    }

    public IRubyObject swapcase_bang19(ThreadContext c) {
        return caseMap(2);
    }

    public IRubyObject capitalize(ThreadContext c) {
        return nonBang(s -> s.caseMap(3));
    }

    public IRubyObject capitalize19(ThreadContext c) {
        return capitalize(c);
    }

    public IRubyObject capitalize_bang(ThreadContext c) {
        return caseMap(3);
    }

    public IRubyObject capitalize_bang19(ThreadContext c) {
        return caseMap(3);
    }

    /** ASCII case mapping in place (both versions map only ASCII letters): 0 up, 1 down, 2 swap, 3 capitalize. */
    private IRubyObject caseMap(int mode) {
        modify();
        boolean changed = false;
        for (int i = 0; i < value.length(); i++) {
            // Works on bytes, so only ASCII letters change. capitalize uppercases byte 0 only if
            // it is a lowercase letter and lowercases the rest, so "hELLO" becomes "Hello".
            int c = value.get(i), n = c;
            if (c >= 'a' && c <= 'z' && (mode == 0 || mode == 2 || mode == 3 && i == 0)) n = c - 32;
            else if (c >= 'A' && c <= 'Z' && (mode == 1 || mode == 2 || mode == 3 && i > 0)) n = c + 32;
            if (n != c) value.set(i, n);
            changed |= n != c;
        }
        // nil when no byte changed; modify() already ran, so a frozen string raises even then.
        return changed ? this : runtime.getNil();
    }

    public IRubyObject strip(ThreadContext c) {
        return nonBang(s -> s.stripBang(3));
    }

    public IRubyObject strip19(ThreadContext c) {
        return strip(c);
    }

    public IRubyObject strip_bang(ThreadContext c) {
        return stripBang(3);
    }

    public IRubyObject strip_bang19(ThreadContext c) {
        return stripBang(3);
    }

    public IRubyObject lstrip(ThreadContext c) {
        return nonBang(s -> s.stripBang(1));
    }

    public IRubyObject lstrip19(ThreadContext c) {
        return lstrip(c);
    }

    public IRubyObject lstrip_bang(ThreadContext c) {
        return stripBang(1);
    }

    public IRubyObject lstrip_bang19(ThreadContext c) {
        return stripBang(1);
    }

    public IRubyObject rstrip(ThreadContext c) {
        return nonBang(s -> s.stripBang(2));
    }

    public IRubyObject rstrip19(ThreadContext c) {
        return rstrip(c);
    }

    public IRubyObject rstrip_bang(ThreadContext c) {
        return stripBang(2);
    }

    public IRubyObject rstrip_bang19(ThreadContext c) {
        return stripBang(2);
    }

    /** Strips whitespace on the left (1), whitespace and NULs on the right (2), or both (3). */
    private IRubyObject stripBang(int sides) {
        modify();
        // Works on bytes; the right side also drops NUL bytes, so "  hi\0 \n" strips to "hi".
        int s = 0, e = value.length();
        if ((sides & 1) != 0) while (s < e && isSpace(value.get(s))) s++;
        if ((sides & 2) != 0) while (e > s && (value.get(e - 1) == 0 || isSpace(value.get(e - 1)))) e--;
        // Nothing removed gives nil.
        if (s == 0 && e == value.length()) return runtime.getNil();
        value = value.slice(s, e - s);
        return this;
    }

    public IRubyObject chomp(ThreadContext c, IRubyObject[] args) {
        return nonBang(s -> s.chomp_bang(c, args));
    }

    public IRubyObject chomp19(ThreadContext c, IRubyObject[] args) {
        return chomp(c, args);
    }

    public IRubyObject chomp_bang19(ThreadContext c, IRubyObject[] args) {
        return chomp_bang(c, args);
    }

    public IRubyObject chomp_bang(ThreadContext c, IRubyObject[] args) {
        modify();
        // No argument means $/; a nil separator, like an empty string, leaves the string
        // unchanged.
        IRubyObject sep = argc(args, 0, 1).length > 0 ? args[0] : runtime.getGlobalVariables().get("$/");
        int len = value.length(), n = 0;
        if (len == 0 || sep.isNil()) return runtime.getNil();
        byte[] b = value.unsafeBytes(), rs = sep.convertToString().value.bytes();
        // An empty separator removes every trailing newline, each with an optional \r before it.
        // "\n" removes one \r\n, \n or \r. Any other separator must match the end byte for byte.
        if (rs.length == 0) {
            // Trace "ab\r\n\n": the last \n goes (n = 1), then \r\n (n = 3), then 'b' stops it,
            // leaving "ab". n is recomputed after each removal.
            for (int e = len; e > 0 && b[e - 1] == '\n'; n = len - e) if (--e > 0 && b[e - 1] == '\r') e--;
        } else if (rs.length == 1 && rs[0] == '\n') {
            // Example: "a\r" loses 1 byte and "a\r\n" loses 2.
            n = b[len - 1] == '\n' ? len > 1 && b[len - 2] == '\r' ? 2 : 1 : b[len - 1] == '\r' ? 1 : 0;
        } else if (len >= rs.length && Arrays.equals(b, len - rs.length, len, rs, 0, rs.length)) {
            n = rs.length;
        }
        if (n == 0) return runtime.getNil();
        value.setLength(len - n);
        return this;
    }

    public IRubyObject chop(ThreadContext c) {
        return nonBang(s -> s.chop_bang(c));
    }

    public IRubyObject chop19(ThreadContext c) {
        return chop(c);
    }

    public IRubyObject chop_bang19(ThreadContext c) {
        return chop_bang(c);
    }

    public IRubyObject chop_bang(ThreadContext c) {
        modify();
        int len = value.length();
        if (len == 0) return runtime.getNil();
        // Decoded so the last character's byte length is known; \r\n is handled first as one unit.
        String t = text();
        // offsetByCodePoints steps back over a whole surrogate pair. Re-encoding that character
        // gives its length in bytes, e.g. 2 for é in UTF-8.
        int n = len > 1 && value.get(len - 1) == '\n' && value.get(len - 2) == '\r' ? 2
            : t.substring(t.offsetByCodePoints(t.length(), -1)).getBytes(units()).length;
        value.setLength(len - n);
        return this;
    }

    public IRubyObject center(IRubyObject[] args) {
        return justify(args, 2);
    }

    public IRubyObject center19(IRubyObject[] args) {
        return justify(args, 2);
    }

    public IRubyObject ljust(IRubyObject[] args) {
        return justify(args, 0);
    }

    public IRubyObject ljust19(IRubyObject[] args) {
        return justify(args, 0);
    }

    public IRubyObject rjust(IRubyObject[] args) {
        return justify(args, 1);
    }

    public IRubyObject rjust19(IRubyObject[] args) {
        return justify(args, 1);
    }

    private IRubyObject justify(IRubyObject[] args, int mode) {
        // Width counts characters; the pad may hold several characters and repeats.
        int width = toInt(argc(args, 1, 2)[0]);
        String pad = args.length > 1 ? text(args[1]) : " ", t = text();
        if (pad.isEmpty()) throw runtime.newArgumentError("zero width padding");
        // n is the padding needed. ljust puts none on the left, rjust puts all of it there, and
        // center puts the smaller half there: "ab".center(7, "xy") puts 2 left and 3 right, giving
        // "xyabxyx".
        int n = width - chars(t), left = mode == 0 ? 0 : mode == 1 ? n : n / 2;
        // This comes after the empty-pad test, so an empty pad raises even when no padding is
        // needed.
        if (n <= 0) return copy();
        RubyString r = make(fill(pad, left) + t + fill(pad, n - left));
        // Taint also comes from the pad.
        if (args.length > 1 && args[1].isTaint()) r.setTaint(true);
        return r;
    }

    private static String fill(String pad, int n) {
        int[] p = pad.codePoints().toArray();
        StringBuilder b = new StringBuilder(n);
        // Each side restarts the pad from its first character.
        for (int i = 0; i < n; i++) b.appendCodePoint(p[i % p.length]);
        return b.toString();
    }

    public IRubyObject reverse(ThreadContext c) {
        return nonBang(s -> s.reverse_bang(c));
    }

    public IRubyObject reverse19(ThreadContext c) {
        return reverse(c);
    }

    public RubyString reverse_bang19(ThreadContext c) {
        return reverse_bang(c);
    }

    public RubyString reverse_bang(ThreadContext c) {
        modify();
        // StringBuilder.reverse keeps surrogate pairs in order, so 1.9 characters reverse whole.
        // The method always returns this, never nil.
        setText(new StringBuilder(text()).reverse());
        return this;
    }

    public IRubyObject delete(ThreadContext c, IRubyObject[] args) {
        return nonBang(s -> s.delete_bang(c, args));
    }

    public IRubyObject delete19(ThreadContext c, IRubyObject[] args) {
        return delete(c, args);
    }

    public IRubyObject delete_bang19(ThreadContext c, IRubyObject[] args) {
        return delete_bang(c, args);
    }

    public IRubyObject delete_bang(ThreadContext c, IRubyObject[] args) {
        // The sets are parsed before modify, so bad arguments raise before the frozen check.
        String[] sets = sets(args, true);
        modify();
        String t = text();
        StringBuilder b = new StringBuilder();
        t.codePoints().filter(ch -> !member(sets, ch)).forEach(b::appendCodePoint);
        return changeTo(t, b);
    }

    public IRubyObject squeeze(ThreadContext c, IRubyObject[] args) {
        return nonBang(s -> s.squeeze_bang(c, args));
    }

    public IRubyObject squeeze19(ThreadContext c, IRubyObject[] args) {
        return squeeze(c, args);
    }

    public IRubyObject squeeze_bang19(ThreadContext c, IRubyObject[] args) {
        return squeeze_bang(c, args);
    }

    public IRubyObject squeeze_bang(ThreadContext c, IRubyObject[] args) {
        // Sets are optional; with none, member() accepts every character and every run squeezes.
        String[] sets = sets(args, false);
        modify();
        String t = text();
        StringBuilder b = new StringBuilder();
        int last = -1;
        for (int ch : t.codePoints().toArray()) {
            // A character is dropped only when it repeats the previous one and is in the sets:
            // "aaabbb".squeeze("a") is "abbb".
            if (ch != last || !member(sets, ch)) b.appendCodePoint(ch);
            last = ch;
        }
        return changeTo(t, b);
    }

    public IRubyObject tr(ThreadContext c, IRubyObject from, IRubyObject to) {
        return nonBang(s -> s.tr(from, to, false));
    }

    public IRubyObject tr19(ThreadContext c, IRubyObject from, IRubyObject to) {
        return tr(c, from, to);
    }

    public IRubyObject tr_bang(ThreadContext c, IRubyObject from, IRubyObject to) {
        return tr(from, to, false);
    }

    public IRubyObject tr_bang19(ThreadContext c, IRubyObject from, IRubyObject to) {
        return tr(from, to, false);
    }

    public IRubyObject tr_s(ThreadContext c, IRubyObject from, IRubyObject to) {
        return nonBang(s -> s.tr(from, to, true));
    }

    public IRubyObject tr_s19(ThreadContext c, IRubyObject from, IRubyObject to) {
        return tr_s(c, from, to);
    }

    public IRubyObject tr_s_bang(ThreadContext c, IRubyObject from, IRubyObject to) {
        return tr(from, to, true);
    }

    public IRubyObject tr_s_bang19(ThreadContext c, IRubyObject from, IRubyObject to) {
        return tr(from, to, true);
    }

    /** tr! and tr_s!: later mappings of a character win; a short replacement repeats its last character. */
    private IRubyObject tr(IRubyObject from, IRubyObject to, boolean squeeze) {
        modify();
        String f = text(from), r = text(to), t = text();
        // An empty from set changes nothing; an empty replacement turns tr into delete.
        if (f.isEmpty()) return runtime.getNil();
        if (r.isEmpty()) return delete_bang(runtime.getCurrentContext(), new IRubyObject[] {from});
        boolean neg = f.length() > 1 && f.charAt(0) == '^';
        // Example "hello".tr("el", "ip"): e maps to i and l to p, giving "hippo".
        int[] fs = expand(f, neg ? 1 : 0).codePoints().toArray(), rs = expand(r, 0).codePoints().toArray();
        // rs is empty only when r's ranges expand to nothing, such as "z-a" under 1.8; r's first
        // character is used then.
        if (rs.length == 0) rs = new int[] {r.codePointAt(0)};
        StringBuilder b = new StringBuilder();
        int last = -1;
        for (int ch : t.codePoints().toArray()) {
            // Searching from the end makes the last occurrence of a character in from win.
            int k = fs.length;
            while (--k >= 0 && fs[k] != ch) continue;
            // o is -1 for characters kept as they are. With a negated set, only characters outside
            // it change, all to the last replacement. Otherwise the index is capped, so a short
            // replacement repeats its last character.
            int o = neg ? k < 0 ? rs[rs.length - 1] : -1 : k < 0 ? -1 : rs[Math.min(k, rs.length - 1)];
            if (o < 0) b.appendCodePoint(ch);
            else if (!squeeze || o != last) b.appendCodePoint(o);
            // last tracks the previous replacement, -1 after a kept character, so tr_s collapses
            // only runs produced by translation: "hello".tr_s("l", "r") is "hero".
            last = o;
        }
        return changeTo(t, b);
    }

    public IRubyObject succ(ThreadContext c) {
        return nonBang(s -> s.succ_bang());
    }

    public IRubyObject succ19(ThreadContext c) {
        return succ(c);
    }

    public IRubyObject succ_bang19() {
        return succ_bang();
    }

    public IRubyObject succ_bang() {
        modify();
        // Always returns this, never nil, even for the empty string, whose successor is itself.
        setText(succ(text()));
        return this;
    }

    private static boolean isAlnum(char c) {
        // ASCII only; other letters and digits count as punctuation for succ.
        return c < 128 && Character.isLetterOrDigit(c);
    }

    /** The successor: the rightmost alphanumeric counts up with carries ("az" "ba", "zz" "aaa"), else the last character. */
    private String succ(String t) {
        StringBuilder b = new StringBuilder(t);
        int pos = -1;
        char carry = 0;
        boolean gap = false, alnum = false;
        // Without any ASCII alphanumeric, succ increments the last character instead, carrying
        // leftward.
        for (char ch : t.toCharArray()) alnum |= isAlnum(ch);
        for (int i = b.length() - 1; i >= 0; i--) {
            char ch = b.charAt(i);
            if (!alnum) {
                // The character is bumped unless it is at its maximum (U+FFFF under 1.9, 0xFF
                // under 1.8). Otherwise it becomes 0, and a 1 is inserted at the front if every
                // character rolls over.
                if (ch < (v19() ? 0xffff : 0xff)) {
                    b.setCharAt(i, (char) (ch + 1));
                    return b.toString();
                }
                b.setCharAt(i, (char) 0);
                pos = 0;
                carry = 1;
            } else if (!isAlnum(ch)) {
                // A non-alphanumeric after a carry marks a gap the carry must cross.
                gap |= pos >= 0;
            } else if (gap && v19() && Character.isDigit(ch) != Character.isDigit(b.charAt(pos))) {
                break;
            } else if (ch == 'z' || ch == 'Z' || ch == '9') {
                // z and Z roll to a and A (ch - 25) and carry that letter; 9 rolls to 0 and
                // carries 1. So "az" gives "ba", "Zz" gives "AAa" and "99" gives "100".
                carry = ch == '9' ? '1' : (char) (ch - 25);
                b.setCharAt(i, ch == '9' ? '0' : carry);
                pos = i;
                gap = false;
            } else {
                b.setCharAt(i, (char) (ch + 1));
                return b.toString();
            }
        }
        // pos is still -1 only for the empty string, which is returned as it is. Otherwise the
        // carry goes in front of the leftmost rolled character.
        return pos < 0 ? t : b.insert(pos, carry).toString();
    }

    public IRubyObject op_mul(ThreadContext c, IRubyObject times) {
        long n = TypeConverter.toLong(times);
        if (n < 0) throw runtime.newArgumentError("negative argument");
        // Keeps the result within an int byte count; a 3-byte string allows up to 715827882
        // copies.
        if (value.length() > 0 && n > Integer.MAX_VALUE / value.length()) throw runtime.newArgumentError("argument too big");
        ByteList b = new ByteList();
        for (long i = 0; i < n; i++) b.append(value);
        // make keeps the receiver's class, encoding and taint.
        return make(b);
    }

    public IRubyObject op_mul19(ThreadContext c, IRubyObject times) {
        return op_mul(c, times);
    }

    public IRubyObject op_plus(ThreadContext c, RubyString o) {
        // A plain String copy of this; concat then checks the encodings and brings in the
        // argument's taint.
        return dupAs(runtime.getString(), value.dup()).concat(o);
    }

    public IRubyObject op_plus19(ThreadContext c, RubyString o) {
        return op_plus(c, o);
    }

    public IRubyObject op_format(ThreadContext c, IRubyObject arg) {
        IRubyObject a = arg.checkArrayType();
        // An Array argument supplies all the format arguments; anything else is the single one.
        return Sprintf.sprintf(c, this, a.isNil() ? new IRubyObject[] {arg} : ((RubyArray) a).toJavaArray());
    }

    public IRubyObject insert(ThreadContext c, IRubyObject index, IRubyObject s) {
        int i = toInt(index);
        // -1 appends. Other negative indexes insert after that character counted from the end:
        // "abc".insert(-2, "X") splices at 2, giving "abXc".
        if (i == -1) return concat(s);
        splice(i < 0 ? i + 1 : i, 0, s);
        return this;
    }

    public IRubyObject insert19(ThreadContext c, IRubyObject index, IRubyObject s) {
        return insert(c, index, s);
    }

    /** <<: a String, or an Integer for that character (1.8: a byte, 1.9: a codepoint of the encoding). */
    public RubyString concat(IRubyObject o) {
        modify();
        if (o instanceof RubyFixnum || o instanceof RubyBignum) {
            long v = TypeConverter.toLong(o);
            if (v19()) {
                String name = encoding.getName();
                // The upper bound follows the encoding: 0x7F for US-ASCII, 0xFF for ISO-8859-1,
                // U+10FFFF otherwise. In UTF-8, 233 appends é as the bytes C3 A9.
                if (v < 0 || v > (name.equals("US-ASCII") ? 0x7f : getCharset() == ISO_8859_1 ? 0xff : 0x10ffff)) {
                    throw runtime.newRangeError(v + " out of char range");
                }
                value.append(Character.toString((int) v).getBytes(getCharset()));
                return this;
            }
            // Under 1.8 only 0–255 append a byte; other integers go on to convertToString below.
            if (v >= 0 && v < 256) {
                value.append((int) v);
                return this;
            }
        }
        RubyString s = o.convertToString();
        // The encoding is settled before appending, so an incompatible pair raises with the bytes
        // untouched.
        encoding = compatible(s);
        value.append(s.value);
        if (s.isTaint()) setTaint(true);
        return this;
    }

    /** The encoding of this joined with s: under 1.9 s's when only s holds non-ASCII text, CompatibilityError when both do. */
    public RubyEncoding compatible(RubyString s) {
        // Example: UTF-8 "abc" joined with ISO-8859-1 "é" takes ISO-8859-1; when s is ASCII-only,
        // this string's encoding stays.
        if (!v19() || encoding == s.encoding || s.isAscii()) return encoding;
        if (!isAscii()) throw encodingError("CompatibilityError", "incompatible character encodings: " + encoding + " and " + s.encoding);
        return s.encoding;
    }

    public RubyString concat19(ThreadContext c, IRubyObject o) {
        return concat(o);
    }

    // Slice and iterate

    public IRubyObject op_aref(ThreadContext c, IRubyObject[] args) {
        // Argument kinds are tried in this order: Regexp, then start and length, String, Range,
        // and finally a single index. A single index gives a byte value under 1.8 and a
        // one-character string under 1.9.
        if (args.length < 1 || args.length > 2) throw runtime.newArgumentError(args.length, 1);
        IRubyObject a = args[0];
        String t = text();
        if (a instanceof RubyRegexp) {
            RubyRegexp re = (RubyRegexp) a;
            if (re.search(c, this, 0, false) < 0) return runtime.getNil();
            RubyMatchData m = backRef(c);
            int g = args.length > 1 ? groupIndex(re, args[1]) : 0;
            // A negative group counts from the end, so -1 is the last group.
            if (g < 0) g += m.size();
            return g >= 0 && g < m.size() ? m.group(g) : runtime.getNil();
        }
        if (args.length == 2) return substr(t, clamp(a), clamp(args[1]));
        // A contained String returns a copy of the argument, with the argument's class and
        // encoding.
        if (a instanceof RubyString) return t.contains(((RubyString) a).text()) ? ((RubyString) a).copy() : runtime.getNil();
        if (a instanceof RubyRange) {
            int[] r = range(a, chars(t), false);
            // Example: "hello"[1..-2] resolves to start 1 and length 3, giving "ell".
            return r == null ? runtime.getNil() : substr(t, r[0], r[1]);
        }
        if (!v19()) return getbyte(c, a);
        // substr allows a start equal to the length and gives "" there, so "abc"[3] is nil while
        // "abc"[3, 1] is "".
        IRubyObject s = substr(t, clamp(a), 1);
        return s.isNil() || ((RubyString) s).value.length() == 0 ? runtime.getNil() : s;
    }

    public IRubyObject op_aref19(ThreadContext c, IRubyObject[] args) {
        return op_aref(c, args);
    }

    /**
     * beg may equal the length, giving an empty result, and counts from the end when negative; n
     * is capped at what remains. "hello" with -3, 2 starts at 2 and gives "ll".
     */
    private IRubyObject substr(String t, int beg, int n) {
        int len = chars(t);
        if (n < 0 || beg > len || beg < 0 && (beg += len) < 0) return runtime.getNil();
        return make(t.substring(at(t, beg), at(t, beg + Math.min(n, len - beg))));
    }

    /** A Range's start and length within len units, or null (raise: RangeError) when it starts outside. */
    private int[] range(IRubyObject a, int len, boolean raise) {
        RubyRange r = (RubyRange) a;
        int beg = toInt(r.getBegin()), end = toInt(r.getEnd());
        if (beg < 0) beg += len;
        if (end < 0) end += len;
        // An inclusive end counts its last character, so the exclusive end is one more.
        if (!r.isExclusive()) end++;
        // The end is clamped to len, and the length never goes negative. (1...10) on 5 units gives
        // start 1, length 4; a start of 5 gives start 5, length 0, an empty slice.
        if (beg >= 0 && beg <= len) return new int[] {beg, Math.max(0, Math.min(end, len) - beg)};
        if (raise) throw runtime.newRangeError(r.callMethod(runtime.getCurrentContext(), "inspect") + " out of range");
        return null;
    }

    public IRubyObject op_aset(ThreadContext c, IRubyObject[] args) {
        // The value is always the last argument, so the forms take two or three arguments.
        if (args.length < 2 || args.length > 3) throw runtime.newArgumentError(args.length, 2);
        IRubyObject a = args[0], v = args[args.length - 1];
        String t = text();
        if (a instanceof RubyRegexp) {
            RubyRegexp re = (RubyRegexp) a;
            if (re.search(c, this, 0, false) < 0) throw runtime.newIndexError("regexp not matched");
            RubyMatchData m = backRef(c);
            int g = args.length > 2 ? groupIndex(re, args[1]) : 0, n = g < 0 ? g + m.size() : g;
            if (n < 0 || n >= m.size()) throw runtime.newIndexError("index " + g + " out of regexp");
            if (m.groupBegin(n) < 0) throw runtime.newIndexError("regexp group " + n + " not matched");
            // Group bounds are Java indexes into t; codePointCount turns them into the character
            // positions splice takes.
            int b = t.codePointCount(0, m.groupBegin(n));
            splice(b, t.codePointCount(0, m.groupEnd(n)) - b, v);
        } else if (args.length == 3) {
            splice(toInt(a), toInt(args[1]), v);
        } else if (a instanceof RubyString) {
            String sub = ((RubyString) a).text();
            int i = t.indexOf(sub);
            if (i < 0) throw runtime.newIndexError("string not matched");
            splice(t.codePointCount(0, i), chars(sub), v);
        } else if (a instanceof RubyRange) {
            int[] r = range(a, chars(t), true);
            splice(r[0], r[1], v);
        } else if (!v19() && v instanceof RubyFixnum) {
            // Under 1.8, an Integer index with an Integer value sets that byte.
            setbyte(c, a, v);
        } else {
            int i = toInt(a), len = chars(t);
            // 1.8 rejects an index equal to the length here; under 1.9 splice accepts it, so the
            // value is appended.
            if (!v19() && (i >= len || i < -len)) throw runtime.newIndexError("index " + i + " out of string");
            splice(i, 1, v);
        }
        return v;
    }

    public IRubyObject op_aset19(ThreadContext c, IRubyObject[] args) {
        return op_aset(c, args);
    }

    /**
     * Validation comes before modify, so range errors win over the frozen error; the encoding
     * check may still raise before anything is written. Example: "hello" with 1, 3 and "EY"
     * becomes "hEYo".
     */
    private void splice(int beg, int n, IRubyObject v) {
        String t = text(), s = text(v);
        int len = chars(t);
        if (n < 0) throw runtime.newIndexError("negative length " + n);
        if (beg > len || beg < -len) throw runtime.newIndexError("index " + beg + " out of string");
        if (beg < 0) beg += len;
        modify();
        encoding = compatible(v.convertToString());
        // The replaced span is capped at the end of the string, so a long n replaces just the
        // rest.
        setText(t.substring(0, at(t, beg)) + s + t.substring(at(t, beg + Math.min(n, len - beg))));
        if (v.isTaint()) setTaint(true);
    }

    public IRubyObject slice_bang(ThreadContext c, IRubyObject[] args) {
        // Reads the slice first; nil means there is nothing to remove, and nothing changes.
        IRubyObject r = op_aref(c, args);
        if (r.isNil()) return r;
        IRubyObject[] set = Arrays.copyOf(args, args.length + 1);
        // Assigning "" through op_aset with the same arguments removes exactly what was read.
        set[args.length] = newString(runtime, "");
        op_aset(c, set);
        return r;
    }

    public IRubyObject slice_bang19(ThreadContext c, IRubyObject[] args) {
        return slice_bang(c, args);
    }

    public IRubyObject partition(ThreadContext c, IRubyObject[] args, Block block) {
        // Under 1.8, partition with no separator is Enumerable's block form, reached through
        // super.
        if (args.length == 0 && !v19()) return Helpers.invokeSuper(c, this, runtime.getString(), "partition", args, block);
        return partitionAt(c, argc(args, 1, 1)[0], false);
    }

    public IRubyObject rpartition(ThreadContext c, IRubyObject sep) {
        return partitionAt(c, sep, true);
    }

    private IRubyObject partitionAt(ThreadContext c, IRubyObject sep, boolean back) {
        // Splits around the first match, or the last for rpartition. A miss puts the whole string
        // in the first slot, or in the last for rpartition. "a-b-c".rpartition("-") gives "a-b",
        // "-", "c".
        String t = text();
        int pos, n;
        if (sep instanceof RubyRegexp) {
            pos = ((RubyRegexp) sep).search(c, this, back ? t.length() : 0, back);
            // The matched length comes from the end of group 0 in $~ after the search.
            n = pos < 0 ? 0 : backRef(c).groupEnd(0) - pos;
        } else {
            String s = strArg(sep).text();
            pos = back ? t.lastIndexOf(s) : t.indexOf(s);
            n = s.length();
        }
        if (pos < 0) return back ? runtime.newArray(make(""), make(""), make(t)) : runtime.newArray(make(t), make(""), make(""));
        return runtime.newArray(make(t.substring(0, pos)), make(t.substring(pos, pos + n)), make(t.substring(pos + n)));
    }

    public IRubyObject split(ThreadContext c, IRubyObject[] args) {
        // i counts fields starting at 1, so a positive limit stops splitting once lim - 1 fields
        // are out, and the rest becomes the last field.
        int lim = argc(args, 0, 2).length > 1 ? toInt(args[1]) : 0, i = 1, beg = 0;
        String t = text();
        int len = t.length();
        RubyArray result = RubyArray.newArray(runtime);
        // A limit of 1 returns the receiver itself in the array, or an empty array for an empty
        // string.
        if (lim == 1) return len == 0 ? result : result.append(this);
        IRubyObject pat = args.length > 0 ? args[0] : runtime.getNil();
        if (pat.isNil()) pat = runtime.getGlobalVariables().get("$;");
        IRubyObject str = pat.checkStringType();
        // No pattern and no $;, or a single space, means awk mode: split on whitespace runs and
        // ignore leading whitespace.
        if (pat.isNil() || !str.isNil() && text(str).equals(" ")) {
            boolean skip = true;
            // Trace " a  b c ".split(" ", 2): the leading space moves beg to 1, "a" is emitted at
            // the next space, and at 'b' the limit is reached and the loop stops. The tail "b c "
            // becomes the last field.
            for (int p = 0, end = 0; p < len; p++) {
                boolean space = isSpace(t.charAt(p));
                if (skip && space) {
                    beg = p + 1;
                } else if (skip) {
                    skip = false;
                    // Checked when a new field starts, so the limit keeps that field and
                    // everything after it whole.
                    if (lim > 0 && lim <= i) break;
                } else if (space) {
                    result.append(make(t.substring(beg, end)));
                    skip = true;
                    beg = p + 1;
                    i++;
                }
                // end marks just past the last non-space, so fields leave out trailing whitespace.
                if (!space) end = p + 1;
            }
        } else {
            Matcher m = RubyRegexp.patternFor(runtime, pat, true).matcher(t);
            boolean lastNull = false;
            for (int start = 0; start <= len && m.find(start);) {
                // For an empty match at start, the first time start moves on one character and the
                // search repeats. If the match is empty there too, one character from beg is
                // emitted. So "abc".split(//) gives "a", "b", "c".
                if (start == m.start() && m.start() == m.end()) {
                    if (len == 0) {
                        // An empty string yields one "" here, which the trailing-empty removal
                        // deletes when lim is 0.
                        result.append(make(""));
                        break;
                    } else if (!lastNull) {
                        start = next(t, start);
                        lastNull = true;
                        continue;
                    }
                    result.append(make(t.substring(beg, next(t, beg))));
                    beg = start;
                } else {
                    // A match elsewhere ends the field at its start; the next field begins at its
                    // end.
                    result.append(make(t.substring(beg, m.start())));
                    beg = start = m.end();
                }
                lastNull = false;
                // Captured groups that took part in the match are inserted as fields of their own.
                for (int g = 1; g <= m.groupCount(); g++) if (m.start(g) >= 0) result.append(make(m.group(g)));
                if (lim > 0 && lim <= ++i) break;
            }
        }
        // The rest of the text is the last field when a limit is set, even if it is empty, or when
        // anything remains: "a,".split(",", -1) ends with "".
        if (len > 0 && (lim != 0 || len > beg)) result.append(make(t.substring(Math.min(beg, len))));
        // With no limit, trailing empty fields are dropped: "a,b,,".split(",") gives "a", "b".
        List<IRubyObject> list = result.getList();
        while (lim == 0 && !list.isEmpty() && ((RubyString) list.get(list.size() - 1)).value.length() == 0) list.remove(list.size() - 1);
        return result;
    }

    public IRubyObject split19(ThreadContext c, IRubyObject[] args) {
        return split(c, args);
    }

    public IRubyObject each18(ThreadContext c, IRubyObject[] args, Block block) {
        return eachLine(c, "each", args, block);
    }

    public IRubyObject each_line18(ThreadContext c, IRubyObject[] args, Block block) {
        return eachLine(c, "each_line", args, block);
    }

    public IRubyObject each_line19(ThreadContext c, IRubyObject[] args, Block block) {
        return eachLine(c, "each_line", args, block);
    }

    public IRubyObject lines18(ThreadContext c, IRubyObject[] args, Block block) {
        return eachLine(c, "lines", args, block);
    }

    public IRubyObject lines(ThreadContext c, IRubyObject[] args, Block block) {
        return eachLine(c, "lines", args, block);
    }

    /** Lines ending with the separator ($/ by default; "" for paragraphs, which keep all their newlines). */
    private IRubyObject eachLine(ThreadContext c, String name, IRubyObject[] args, Block block) {
        IRubyObject sep = argc(args, 0, 1).length > 0 ? args[0] : runtime.getGlobalVariables().get("$/");
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, name, args);
        // A nil separator yields the whole string once.
        if (sep.isNil()) {
            block.yield(c, this);
            return this;
        }
        byte[] rs = sep.convertToString().value.bytes(), b = value.bytes();
        // A line can't end before rl bytes, so p starts at rl. nl, the separator's last byte, is
        // tested before the full comparison.
        int rl = rs.length, s = 0, end = b.length, p = rl;
        byte nl = rl == 0 ? (byte) '\n' : rs[rl - 1];
        for (; p < end; p++) {
            // In paragraph mode a single newline doesn't end a line, while two or more end it
            // after the whole run: "a\n\n\nb" yields "a\n\n\n" and "b".
            if (rl == 0 && b[p] == '\n') {
                if (++p >= end || b[p] != '\n') continue;
                while (p < end && b[p] == '\n') p++;
            }
            // Default mode: "a\nb\n" yields "a\n" and "b\n".
            if (p > 0 && b[p - 1] == nl && (rl <= 1 || Arrays.equals(b, p - rl, p, rs, 0, rl))) {
                block.yield(c, make(new ByteList(Arrays.copyOfRange(b, s, p))));
                // Only a change of length is detected; the scan works on the bytes taken before
                // the loop.
                if (value.length() != end) throw runtime.newRuntimeError("string modified");
                s = p;
            }
        }
        // Text after the last separator is yielded without one.
        if (s < end) block.yield(c, make(new ByteList(Arrays.copyOfRange(b, s, end))));
        return this;
    }

    public IRubyObject each_char18(ThreadContext c, Block block) {
        return eachChar(c, "each_char", block);
    }

    public IRubyObject each_char19(ThreadContext c, Block block) {
        return eachChar(c, "each_char", block);
    }

    public IRubyObject chars18(ThreadContext c, Block block) {
        return eachChar(c, "chars", block);
    }

    public IRubyObject chars19(ThreadContext c, Block block) {
        return eachChar(c, "chars", block);
    }

    private IRubyObject eachChar(ThreadContext c, String name, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, name);
        String t = text();
        // Under 1.8 with $KCODE UTF8, t holds one char per byte. A lead byte of 0xC0 or above
        // collects the continuation bytes (10xxxxxx) after it, so C3 A9 yields é as one two-byte
        // string.
        boolean u = kcodeUtf8(runtime);
        for (int i = 0, n; i < t.length(); i += n) {
            n = Character.charCount(t.codePointAt(i));
            while (u && t.charAt(i) >= 0xc0 && i + n < t.length() && t.charAt(i + n) >> 6 == 2) n++;
            block.yield(c, make(t.substring(i, i + n)));
        }
        return this;
    }

    public IRubyObject bytes(ThreadContext c, Block block) {
        return eachInt(c, "bytes", block);
    }

    public IRubyObject each_byte19(ThreadContext c, Block block) {
        return eachInt(c, "each_byte", block);
    }

    public IRubyObject each_codepoint(ThreadContext c, Block block) {
        return eachInt(c, "each_codepoint", block);
    }

    public IRubyObject codepoints(ThreadContext c, Block block) {
        return eachInt(c, "codepoints", block);
    }

    /** Yields each byte, or each codepoint. */
    private IRubyObject eachInt(ThreadContext c, String name, Block block) {
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, name);
        // Names containing "byte" yield bytes 0–255 through ISO-8859-1. The others yield
        // codepoints and raise on an invalid byte through valid().
        for (int i : (name.contains("byte") ? value.toString(ISO_8859_1) : text()).codePoints().toArray()) block.yield(c, fix(valid(i)));
        return this;
    }

    public IRubyObject getbyte(ThreadContext c, IRubyObject index) {
        // clamp keeps huge indexes out of range, so they give nil rather than wrapping.
        int i = clamp(index), len = value.length();
        if (i < 0) i += len;
        return i < 0 || i >= len ? runtime.getNil() : fix(value.get(i) & 0xff);
    }

    public IRubyObject setbyte(ThreadContext c, IRubyObject index, IRubyObject b) {
        modify();
        int i = toInt(index), len = value.length();
        // Valid indexes run from -len to len - 1.
        if (i < -len || i >= len) throw runtime.newIndexError("index " + i + " out of string");
        value.set(i < 0 ? i + len : i, toInt(b));
        return b;
    }

    public IRubyObject upto18(ThreadContext c, IRubyObject[] args, Block block) {
        return upto19(c, args, block);
    }

    public IRubyObject upto19(ThreadContext c, IRubyObject[] args, Block block) {
        // The end is converted, and the argument count checked, before the enumerator is made, so
        // a bad end raises even without a block.
        RubyString last = argc(args, 1, 2)[0].convertToString();
        if (!block.isGiven()) return RubyEnumerator.enumeratorize(runtime, this, "upto", args);
        // Up to 18 digits always fit in a long.
        boolean excl = args.length > 1 && args[1].isTrue(), digits = text().matches("\\d{1,18}") && last.text().matches("\\d{1,18}");
        // Two 1.9 fast paths. Two digit strings count numerically, padded to the receiver's byte
        // length ("08" to "11" gives 08, 09, 10, 11). Two single ASCII characters step through
        // their codes.
        if (v19() && (digits || value.length() == 1 && last.value.length() == 1 && isAscii() && last.isAscii())) {
            long i = digits ? Long.parseLong(text()) : value.get(0), to = digits ? Long.parseLong(last.text()) : last.value.get(0);
            for (; i < to || !excl && i == to; i++) block.yield(c, make(digits ? String.format("%0" + value.length() + "d", i) : String.valueOf((char) i)));
            return this;
        }
        // Otherwise nothing is yielded when this sorts bytewise after last, or equals it with
        // excl.
        int n = cmp(last);
        if (n > 0 || excl && n == 0) return this;
        String end = last.text(), after = succ(end), cur = text();
        // Yields succ steps until last. The loop also stops at succ(last), past last's length, or
        // on an empty string, so a sequence that never meets last still ends. Example: "az" to
        // "bc" yields az, ba, bb, bc.
        while (!cur.equals(after)) {
            block.yield(c, make(cur));
            if (!excl && cur.equals(end)) break;
            cur = succ(cur);
            if (excl && cur.equals(end) || cur.length() > end.length() || cur.isEmpty()) break;
        }
        return this;
    }

    public IRubyObject scan(ThreadContext c, IRubyObject pattern, Block block) {
        RubyRegexp re = RubyRegexp.patternFor(runtime, pattern, true);
        String t = text();
        Matcher m = re.matcher(t);
        RubyArray result = RubyArray.newArray(runtime);
        IRubyObject match = runtime.getNil();
        // An empty match advances one character so the same spot isn't matched again; otherwise
        // the next search starts at the match end.
        for (int start = 0; start <= t.length() && m.find(start); start = m.end() == m.start() ? next(t, m.end()) : m.end()) {
            RubyMatchData data = (RubyMatchData) (match = re.updateBackRef(c, this, t, m));
            // Without groups each item is the matched text; with groups it is the array of
            // captures. "a1b22".scan(/\d+/) gives "1", "22".
            IRubyObject item = data.size() == 1 ? data.group(0) : data.captures(c);
            if (block.isGiven()) block.yield(c, item);
            else result.append(item);
        }
        // $~ ends as the last match, or nil when there was none.
        c.getCurrentFrame().setBackRef(match);
        return block.isGiven() ? this : result;
    }

    public IRubyObject scan19(ThreadContext c, IRubyObject pattern, Block block) {
        return scan(c, pattern, block);
    }

    // Substitute

    public IRubyObject sub(ThreadContext c, IRubyObject[] args, Block block) {
        return subst(c, args, block, false, false);
    }

    public IRubyObject sub19(ThreadContext c, IRubyObject[] args, Block block) {
        return subst(c, args, block, false, false);
    }

    public IRubyObject sub_bang(ThreadContext c, IRubyObject[] args, Block block) {
        return subst(c, args, block, false, true);
    }

    public IRubyObject sub_bang19(ThreadContext c, IRubyObject[] args, Block block) {
        return subst(c, args, block, false, true);
    }

    public IRubyObject gsub(ThreadContext c, IRubyObject[] args, Block block) {
        return subst(c, args, block, true, false);
    }

    public IRubyObject gsub19(ThreadContext c, IRubyObject[] args, Block block) {
        return subst(c, args, block, true, false);
    }

    public IRubyObject gsub_bang(ThreadContext c, IRubyObject[] args, Block block) {
        return subst(c, args, block, true, true);
    }

    public IRubyObject gsub_bang19(ThreadContext c, IRubyObject[] args, Block block) {
        return subst(c, args, block, true, true);
    }

    /** sub, gsub and their bangs: a replacement String (\\1, \\k<name>...), a Hash (1.9) or the block, with $~ set for it. */
    private IRubyObject subst(ThreadContext c, IRubyObject[] args, Block block, boolean global, boolean bang) {
        // gsub with only a pattern and no block returns an enumerator.
        if (args.length == 1 && !block.isGiven() && global) return RubyEnumerator.enumeratorize(runtime, this, bang ? "gsub!" : "gsub", args);
        if (args.length != 2 && (args.length != 1 || !block.isGiven())) {
            throw runtime.newArgumentError("wrong number of arguments (" + args.length + (v19() ? " for 1..2)" : " for 2)"));
        }
        IRubyObject repl = args.length > 1 ? args[1] : null;
        // r is the replacement text, or null when a block or, under 1.9, a Hash supplies each
        // piece.
        String r = repl == null || v19() && repl instanceof RubyHash ? null : text(repl), t = text();
        RubyRegexp re = RubyRegexp.patternFor(runtime, args[0], true);
        Matcher m = re.matcher(t);
        StringBuilder out = new StringBuilder();
        boolean tainted = repl != null && repl.isTaint();
        int last = 0, len = t.length();
        IRubyObject match = runtime.getNil();
        RubyEncoding enc = encoding;
        for (int start = 0; start <= len && m.find(start);) {
            // Each match's data supplies the substitution for \1-style references, or the text
            // handed to the Hash or block.
            RubyMatchData data = (RubyMatchData) (match = re.updateBackRef(c, this, t, m));
            String piece;
            if (r != null) {
                piece = data.substitute(r);
            } else {
                IRubyObject v = repl != null ? repl.callMethod(c, "[]", data.group(0)) : block.yield(c, data.group(0));
                piece = v.asString().toMatchString();
                // Each block or Hash value is checked against the receiver's encoding, and the
                // latest result is kept for the string.
                enc = compatible(v.asString());
                tainted |= v.isTaint();
            }
            // The text between the previous match and this one is copied, then the replacement.
            out.append(t, last, m.start()).append(piece);
            start = last = m.end();
            if (!global) break;
            // After an empty match, one character is copied and skipped so the search moves on:
            // "abc".gsub(//, "-") gives "-a-b-c-".
            if (m.start() == m.end()) {
                out.append(t, last, Math.min(len, start = last = next(t, last)));
            }
        }
        // $~ is the last match, or nil, once the loop is done.
        c.getCurrentFrame().setBackRef(match);
        // No match: sub! and gsub! return nil, while sub and gsub return a copy.
        if (match.isNil()) return bang ? runtime.getNil() : copy();
        if (last < len) out.append(t, last, len);
        RubyString s = bang ? this : copy();
        // For bang forms on a frozen string, this raises only once a match was found and the
        // pieces were built.
        s.modify();
        // A String replacement decides the encoding through compatible(); otherwise the encoding
        // collected from the block or Hash values is used.
        s.encoding = r != null ? compatible(repl.convertToString()) : enc;
        s.setText(out);
        if (tainted) s.setTaint(true);
        return s;
    }

    // Binary and encodings

    public RubyArray unpack(IRubyObject format) {
        return Pack.unpack(runtime, value, format.convertToString().value);
    }

    public IRubyObject encoding(ThreadContext c) {
        return encoding;
    }

    public IRubyObject force_encoding(ThreadContext c, IRubyObject enc) {
        // Only relabels; the bytes stay as they are.
        modify();
        encoding = toEncoding(enc, true);
        return this;
    }

    private RubyEncoding toEncoding(IRubyObject o, boolean raise) {
        // An Encoding is used as it is. A name goes to forName, or to lookup, whose null result
        // encode reports as ConverterNotFoundError.
        if (o instanceof RubyEncoding) return (RubyEncoding) o;
        String name = o.convertToString().toString();
        return raise ? RubyEncoding.forName(runtime, name) : RubyEncoding.lookup(runtime, name);
    }

    private RuntimeException encodingError(String name, String message) {
        // The exception class is the constant of that name under Encoding, e.g.
        // Encoding::CompatibilityError.
        return runtime.newRaiseException((RubyModule) runtime.getClass("Encoding").getConstantAt(name), message);
    }

    public IRubyObject valid_encoding_p(ThreadContext c) {
        // Decodes with the real charset even under 1.8; any invalid-byte surrogate means invalid,
        // as for the single byte FF in UTF-8.
        return runtime.newBoolean(decode(value, getCharset()).codePoints().noneMatch(cp -> cp >> 8 == 0xdc));
    }

    public IRubyObject ascii_only_p(ThreadContext c) {
        return runtime.newBoolean(isAscii());
    }

    public IRubyObject ord(ThreadContext c) {
        if (value.length() == 0) throw runtime.newArgumentError("empty string");
        // Under 1.8, text is one char per byte, so this is the first byte's value.
        return fix(valid(text().codePointAt(0)));
    }

    private int valid(int cp) {
        if (cp >> 8 == 0xdc) throw runtime.newArgumentError("invalid byte sequence in " + encoding);
        return cp;
    }

    public IRubyObject chr(ThreadContext c) {
        String t = text();
        // The first character, including a whole surrogate pair; "" for an empty string.
        return make(t.isEmpty() ? t : t.substring(0, Character.charCount(t.codePointAt(0))));
    }

    public IRubyObject encode(ThreadContext c, IRubyObject[] args) {
        // A trailing Hash holds the options and doesn't count as a positional argument.
        RubyHash opts = args.length > 0 && args[args.length - 1] instanceof RubyHash ? (RubyHash) args[args.length - 1] : null;
        int n = argc(args, 0, opts == null ? 2 : 3).length - (opts == null ? 0 : 1);
        // One argument converts from this string's own encoding, and two name the source
        // explicitly; none returns a plain copy.
        RubyEncoding to = n > 0 ? toEncoding(args[0], false) : null, from = n > 1 ? toEncoding(args[1], false) : encoding;
        if (n > 0 && (to == null || from == null)) {
            throw encodingError("ConverterNotFoundError", "code converter not found (" + (n > 1 ? args[1] : encoding) + " to " + args[0] + ")");
        }
        RubyString r = copy();
        if (to == null) return r;
        // With the same encoding, the copied bytes are just relabelled. Example: UTF-8 "é" to
        // ISO-8859-1 becomes the single byte E9.
        if (to != from) r.value = transcode(from, to, opts);
        r.encoding = to;
        return r;
    }

    public IRubyObject encode_bang(ThreadContext c, IRubyObject[] args) {
        modify();
        // Takes over the converted copy's bytes and encoding; modify came first, so a frozen
        // string raises before converting.
        RubyString r = (RubyString) encode(c, args);
        value = r.value;
        encoding = r.encoding;
        return this;
    }

    /** The bytes in another encoding; ASCII-8BIT holds only ASCII characters. Options :invalid, :undef (:replace) and :replace. */
    private ByteList transcode(RubyEncoding from, RubyEncoding to, RubyHash opts) {
        // An ASCII-8BIT source is read as US-ASCII, so every byte 0x80 or above becomes an
        // invalid-byte surrogate. An ASCII-8BIT target encodes as US-ASCII, so only ASCII
        // survives.
        boolean binary = from.getName().equals("ASCII-8BIT");
        Charset target = to.getName().equals("ASCII-8BIT") ? US_ASCII : to.getCharset();
        String repl = option(opts, "replace"), text = decode(value, binary ? US_ASCII : from.getCharset());
        // Without :replace, UTF targets get U+FFFD and the rest get "?".
        if (repl == null) repl = target.name().startsWith("UTF") ? "\uFFFD" : "?";
        CharsetEncoder encoder = target.newEncoder();
        StringBuilder out = new StringBuilder();
        for (int i = 0, cp; i < text.length(); i += Character.charCount(cp)) {
            String ch = Character.toString(cp = text.codePointAt(i));
            // bad marks an invalid byte of the source.
            boolean bad = cp >> 8 == 0xdc;
            // Invalid bytes never pass through; they fall under :invalid, while unencodable
            // characters and high bytes of an ASCII-8BIT source fall under :undef. Only the value
            // :replace substitutes. Otherwise the errors read "\xFF" on UTF-8
            // (InvalidByteSequenceError), "\xE9" from ASCII-8BIT to UTF-8, or U+20AC from UTF-8 to
            // ISO-8859-1 (both UndefinedConversionError).
            if (!bad && encoder.canEncode(ch)) out.append(ch);
            else if ("replace".equals(option(opts, bad && !binary ? "invalid" : "undef"))) out.append(repl);
            else if (bad) throw encodingError(binary ? "UndefinedConversionError" : "InvalidByteSequenceError",
                String.format("\"\\x%02X\"", cp & 0xff) + (binary ? " from ASCII-8BIT to " + to : " on " + from));
            else throw encodingError("UndefinedConversionError", String.format("U+%04X from %s to %s", cp, from, to));
        }
        return new ByteList(out.toString().getBytes(target));
    }

    private String option(RubyHash opts, String key) {
        // Keys are symbols; a missing or nil value reads as null.
        IRubyObject v = opts == null ? null : opts.getMap().get(runtime.newSymbol(key));
        return v == null || v.isNil() ? null : v.asJavaString();
    }
}
