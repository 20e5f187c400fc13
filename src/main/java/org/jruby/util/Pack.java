package org.jruby.util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBignum;
import org.jruby.RubyFixnum;
import org.jruby.RubyFloat;
import org.jruby.RubyString;
import org.jruby.runtime.builtin.IRubyObject;

/** Array#pack and String#unpack. Native sizes and byte order are those of x86-64 (little-endian). */
public class Pack {
    private static final byte[] B64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] UU = "`!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_".getBytes();
    private static final String HEX = "0123456789ABCDEF", INTS = "cCsSiIlLqQnNvV", FLOATS = "eEfFdDgG";

    /** Reads a format: each next() gives a directive, its '_'/'!' flag and its count ('*' or -1 when absent). */
    private static final class Format {
        final Ruby runtime;
        final byte[] f;
        int p;
        char type;
        boolean nat, star;
        long count;

        Format(Ruby runtime, ByteList format) {
            this.runtime = runtime;
            this.f = format.bytes();
        }

        boolean next() {
            while (p < f.length) {
                type = (char) (f[p++] & 0xff);
                if (type == '#') {
                    while (p < f.length && f[p] != '\n') p++;
                    continue;
                }
                if (" \t\n\u000b\f\r".indexOf(type) >= 0) continue;
                if (type == '%') throw runtime.newArgumentError("% is not supported");
                nat = star = false;
                count = -1;
                while (p < f.length && (f[p] == '_' || f[p] == '!')) {
                    if ("sSiIlL".indexOf(type) < 0) throw runtime.newArgumentError("'" + (char) f[p] + "' allowed only after types sSiIlL");
                    nat = true;
                    p++;
                }
                if (p < f.length && f[p] == '*') {
                    star = true;
                    p++;
                } else if (p < f.length && f[p] >= '0' && f[p] <= '9') {
                    count = 0;
                    while (p < f.length && f[p] >= '0' && f[p] <= '9') count = count * 10 + f[p++] - '0';
                }
                return true;
            }
            return false;
        }

        long count(long absent) {
            return count < 0 ? absent : count;
        }
    }

    private static int intSize(char type, boolean nat) {
        switch (type) {
            case 'c': case 'C': return 1;
            case 's': case 'S': case 'n': case 'v': return 2;
            case 'l': case 'L': return nat ? 8 : 4;
            case 'q': case 'Q': return 8;
            default: return 4;
        }
    }

    private static void putInt(ByteList out, long value, int size, boolean big) {
        for (int k = 0; k < size; k++) out.append((int) (value >> 8 * (big ? size - 1 - k : k)));
    }

    private static long getInt(byte[] s, int pos, int size, boolean big) {
        long value = 0;
        for (int k = 0; k < size; k++) value |= (long) (s[pos + (big ? size - 1 - k : k)] & 0xff) << 8 * k;
        return value;
    }

    private static double doubleValue(IRubyObject item) {
        if (item instanceof RubyFloat) return ((RubyFloat) item).getDoubleValue();
        if (item instanceof RubyBignum) return ((RubyBignum) item).getValue().doubleValue();
        if (item instanceof RubyFixnum) return ((RubyFixnum) item).getLongValue();
        if (item.isNil() || item instanceof RubyString) throw TypeConverter.typeError(item, "Float");
        return ((RubyFloat) TypeConverter.convertToType(item, item.getRuntime().getFloat(), "to_f")).getDoubleValue();
    }

    /** Base64 ('m') or uuencode ('u') lines of len bytes each; no line breaks when strict. */
    private static void encode(ByteList out, byte[] s, long len, boolean uu, boolean strict) {
        byte[] table = uu ? UU : B64;
        int pad = uu ? '`' : '=';
        for (int i = 0; i < s.length; i += len) {
            int end = (int) Math.min(s.length, i + len);
            if (uu) out.append(' ' + end - i);
            for (int j = i; j < end; j += 3) {
                int b0 = s[j] & 0xff, b1 = j + 1 < end ? s[j + 1] & 0xff : 0, b2 = j + 2 < end ? s[j + 2] & 0xff : 0;
                out.append(table[b0 >> 2]).append(table[(b0 << 4 | b1 >> 4) & 63]);
                out.append(j + 1 < end ? table[(b1 << 2 | b2 >> 6) & 63] : pad).append(j + 2 < end ? table[b2 & 63] : pad);
            }
            if (!strict) out.append('\n');
        }
    }

    private static void quotedPrintable(ByteList out, byte[] s, long len) {
        int n = 0, prev = -1;
        for (byte b : s) {
            int c = b & 0xff;
            if (c > 126 || c < 32 && c != '\n' && c != '\t' || c == '=') {
                out.append('=').append(HEX.charAt(c >> 4)).append(HEX.charAt(c & 15));
                n += 3;
                prev = -1;
            } else if (c == '\n') {
                if (prev == ' ' || prev == '\t') out.append('=').append(c);
                out.append(c);
                n = 0;
                prev = c;
            } else {
                out.append(c);
                n++;
                prev = c;
            }
            if (n > len) {
                out.append('=').append('\n');
                n = 0;
                prev = '\n';
            }
        }
        if (n > 0) out.append('=').append('\n');
    }

    private static IRubyObject item(Ruby runtime, List<IRubyObject> items, int index) {
        if (index >= items.size()) throw runtime.newArgumentError("too few arguments");
        return items.get(index);
    }

    private static byte[] bytes(IRubyObject item) {
        return item.isNil() ? new byte[0] : item.convertToString().getByteList().bytes();
    }

    /** The items packed by format into a String (1.9: ASCII-8BIT, or UTF-8 when 'U' comes first). */
    public static RubyString pack(Ruby runtime, List<IRubyObject> items, ByteList format) {
        ByteList out = new ByteList();
        int next = 0;
        Format f = new Format(runtime, format);
        int enc = 1;
        boolean taint = false;
        while (f.next()) {
            char t = f.type;
            enc = t == 'U' ? (enc == 1 ? 2 : enc) : "mMu".indexOf(t) >= 0 ? enc : 0;
            long len = f.star ? ("@Xxu".indexOf(t) >= 0 ? 0 : "Mm".indexOf(t) >= 0 ? 1 : items.size() - next) : f.count(1);
            switch (t) {
                case 'a': case 'A': case 'Z': {
                    IRubyObject item = item(runtime, items, next++);
                    taint |= item.isTaint();
                    byte[] s = bytes(item);
                    if (f.star) len = s.length + (t == 'Z' ? 1 : 0);
                    out.append(s, 0, (int) Math.min(len, s.length));
                    for (long i = s.length; i < len; i++) out.append(t == 'A' ? ' ' : 0);
                    break;
                }
                case 'B': case 'b': case 'H': case 'h': {
                    byte[] s = bytes(item(runtime, items, next++));
                    int bits = t == 'B' || t == 'b' ? 1 : 4, per = 8 / bits;
                    if (f.star) len = s.length;
                    for (long i = 0; i < len; i += per) {
                        int b = 0;
                        for (int k = 0; k < per && i + k < len; k++) {
                            int c = i + k < s.length ? s[(int) (i + k)] : '0';
                            int d = bits == 1 ? c & 1 : Character.isLetter(c) ? (c & 15) + 9 & 15 : c & 15;
                            b |= Character.isUpperCase(t) ? d << 8 - bits * (k + 1) : d << bits * k;
                        }
                        out.append(b);
                    }
                    break;
                }
                case 'M':
                    quotedPrintable(out, item(runtime, items, next++).asString().getByteList().bytes(), len <= 1 ? 72 : len);
                    break;
                case 'm': case 'u': {
                    boolean strict = t == 'm' && f.count == 0 && runtime.is1_9();
                    byte[] s = bytes(item(runtime, items, next++));
                    encode(out, s, strict ? Math.max(1, s.length) : len <= 2 ? 45 : len / 3 * 3, t == 'u', strict);
                    break;
                }
                case 'x':
                    for (long i = 0; i < len; i++) out.append(0);
                    break;
                case 'X':
                    if (len > out.length()) throw runtime.newArgumentError("X outside of string");
                    out.setLength(out.length() - (int) len);
                    break;
                case '@':
                    out.setLength((int) len);
                    break;
                default:
                    boolean isInt = INTS.indexOf(t) >= 0;
                    if (!isInt && FLOATS.indexOf(t) < 0 && t != 'U' && t != 'w') {
                        if (runtime.is1_9()) runtime.warning("unknown pack directive '" + t + "' in '" + format + "'");
                        break;
                    }
                    for (long i = 0; i < len; i++) {
                        IRubyObject item = item(runtime, items, next++);
                        if (isInt) {
                            IRubyObject n = item.convertToInteger();
                            putInt(out, n instanceof RubyBignum ? ((RubyBignum) n).getValue().longValue() : ((RubyFixnum) n).getLongValue(), intSize(t, f.nat), t == 'n' || t == 'N');
                        } else if (t == 'U') {
                            long c = TypeConverter.toLong(item);
                            if (c < 0 || c > 0x7fffffff) throw runtime.newRangeError("pack(U): value out of range");
                            int n = c < 0x80 ? 1 : c < 0x800 ? 2 : c < 0x10000 ? 3 : c < 0x200000 ? 4 : c < 0x4000000 ? 5 : 6;
                            out.append(n == 1 ? (int) c : (0xff00 >> n) & 0xff | (int) (c >> 6 * (n - 1)));
                            for (int k = n - 2; k >= 0; k--) out.append(0x80 | (int) (c >> 6 * k) & 0x3f);
                        } else if (t == 'w') {
                            BigInteger v = item instanceof RubyBignum ? ((RubyBignum) item).getValue() : BigInteger.valueOf(TypeConverter.toLong(item));
                            if (v.signum() < 0) throw runtime.newArgumentError("can't compress negative numbers");
                            ByteList ber = new ByteList();
                            do {
                                ber.append(v.intValue() & 0x7f | (ber.length() > 0 ? 0x80 : 0));
                                v = v.shiftRight(7);
                            } while (v.signum() > 0);
                            for (int k = ber.length() - 1; k >= 0; k--) out.append(ber.get(k));
                        } else {
                            double d = doubleValue(item);
                            boolean single = "efFg".indexOf(t) >= 0;
                            putInt(out, single ? Float.floatToRawIntBits((float) d) : Double.doubleToRawLongBits(d), single ? 4 : 8, t == 'g' || t == 'G');
                        }
                    }
            }
        }
        RubyString result = RubyString.newString(runtime, out);
        result.setTaint(taint);
        if (runtime.is1_9()) result.setEncoding(runtime.getEncoding(enc == 2 ? "UTF-8" : enc == 1 ? "US-ASCII" : "ASCII-8BIT"));
        return result;
    }

    private static RubyString string(Ruby runtime, byte[] bytes, String encoding) {
        RubyString string = RubyString.newString(runtime, new ByteList(bytes));
        if (runtime.is1_9()) string.setEncoding(runtime.getEncoding(encoding));
        return string;
    }

    /** The values format reads from data (String#unpack). */
    public static RubyArray unpack(Ruby runtime, ByteList data, ByteList format) {
        byte[] s = data.bytes();
        int pos = 0;
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        Format f = new Format(runtime, format);
        while (f.next()) {
            char t = f.type;
            int rest = s.length - pos;
            switch (t) {
                case 'a': case 'A': case 'Z': {
                    int len = f.star ? rest : (int) Math.min(f.count(1), rest), end = pos + len;
                    if (t == 'Z') {
                        int zero = pos;
                        while (zero < end && s[zero] != 0) zero++;
                        if (f.star && zero < end) len = zero + 1 - pos;
                        end = zero;
                    } else if (t == 'A') {
                        while (end > pos && (s[end - 1] == ' ' || s[end - 1] == 0)) end--;
                    }
                    result.add(string(runtime, Arrays.copyOfRange(s, pos, end), "ASCII-8BIT"));
                    pos += len;
                    break;
                }
                case 'B': case 'b': case 'H': case 'h': {
                    int bits = t == 'B' || t == 'b' ? 1 : 4, per = 8 / bits;
                    long len = f.star ? (long) rest * per : Math.min(f.count(1), (long) rest * per);
                    byte[] digits = new byte[(int) len];
                    for (int i = 0; i < len; i++) {
                        int b = s[pos + i / per] & 0xff, k = i % per;
                        int d = Character.isUpperCase(t) ? b >> 8 - bits * (k + 1) : b >> bits * k;
                        digits[i] = (byte) Character.forDigit(d & (bits == 1 ? 1 : 15), 16);
                    }
                    pos += (len + per - 1) / per;
                    result.add(string(runtime, digits, "US-ASCII"));
                    break;
                }
                case 'U': case 'w':
                    for (long n = f.star ? Long.MAX_VALUE : f.count(1); n > 0 && pos < s.length; n--) {
                        if (t == 'w') {
                            BigInteger v = BigInteger.ZERO;
                            int b;
                            do {
                                b = s[pos++] & 0xff;
                                v = v.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
                            } while ((b & 0x80) != 0 && pos < s.length);
                            if ((b & 0x80) == 0) result.add(runtime.newInteger(v));
                            continue;
                        }
                        int b = s[pos] & 0xff, len = b < 0x80 ? 1 : b < 0xc0 ? 0 : b < 0xe0 ? 2 : b < 0xf0 ? 3 : b < 0xf8 ? 4 : b < 0xfc ? 5 : b < 0xfe ? 6 : 0;
                        if (len == 0) throw runtime.newArgumentError("malformed UTF-8 character");
                        if (len > s.length - pos) {
                            throw runtime.newArgumentError("malformed UTF-8 character (expected " + len + " bytes, given " + (s.length - pos) + " bytes)");
                        }
                        long c = len == 1 ? b : b & 0x7f >> len;
                        for (int k = 1; k < len; k++) {
                            if ((s[pos + k] & 0xc0) != 0x80) throw runtime.newArgumentError("malformed UTF-8 character");
                            c = c << 6 | s[pos + k] & 0x3f;
                        }
                        pos += len;
                        result.add(runtime.newFixnum(c));
                    }
                    break;
                case 'x': case 'X': case '@': {
                    long len = f.star ? rest : f.count(t == '@' ? 0 : 1), to = t == 'x' ? pos + len : t == 'X' ? pos - len : len;
                    if (to < 0 || to > s.length) throw runtime.newArgumentError(t + " outside of string");
                    pos = (int) to;
                    break;
                }
                case 'M': {
                    ByteList out = new ByteList();
                    for (; pos < s.length; pos++) {
                        if (s[pos] != '=') {
                            out.append(s[pos]);
                            continue;
                        }
                        if (++pos == s.length) break;
                        if (pos + 1 < s.length && s[pos] == '\r' && s[pos + 1] == '\n') pos++;
                        if (s[pos] == '\n') continue;
                        int hi = Character.digit(s[pos], 16), lo = pos + 1 < s.length ? Character.digit(s[pos + 1], 16) : -1;
                        if (hi < 0 || lo < 0) break;
                        out.append(hi << 4 | lo);
                        pos++;
                    }
                    pos = s.length;
                    result.add(string(runtime, out.bytes(), "ASCII-8BIT"));
                    break;
                }
                case 'm': {
                    ByteList out = new ByteList();
                    if (f.count == 0 && runtime.is1_9()) {
                        try {
                            out.append(Base64.getDecoder().decode(Arrays.copyOfRange(s, pos, s.length)));
                        } catch (IllegalArgumentException e) {
                            throw runtime.newArgumentError("invalid base64");
                        }
                    } else {
                        int acc = 0, bits = 0;
                        for (int i = pos; i < s.length && s[i] != '='; i++) {
                            int c = s[i], v = c >= 'A' && c <= 'Z' ? c - 'A' : c >= 'a' && c <= 'z' ? c - 'a' + 26 : c >= '0' && c <= '9' ? c + 4 : c == '+' ? 62 : c == '/' ? 63 : -1;
                            if (v < 0) continue;
                            acc = acc << 6 | v;
                            bits += 6;
                            if (bits >= 8) out.append(acc >> (bits -= 8) & 0xff);
                        }
                    }
                    pos = s.length;
                    result.add(string(runtime, out.bytes(), "ASCII-8BIT"));
                    break;
                }
                case 'u': {
                    ByteList out = new ByteList();
                    while (pos < s.length && s[pos] > ' ' && s[pos] < 'a') {
                        int len = s[pos++] - ' ' & 63;
                        while (len > 0) {
                            int[] c = new int[4];
                            for (int k = 0; k < 4; k++) c[k] = pos < s.length && s[pos] >= ' ' ? s[pos++] - ' ' & 63 : 0;
                            int[] hunk = {c[0] << 2 | c[1] >> 4, c[1] << 4 | c[2] >> 2, c[2] << 6 | c[3]};
                            for (int k = 0; k < 3 && len > 0; k++, len--) out.append(hunk[k]);
                        }
                        while (pos < s.length && s[pos] != '\n') pos++;
                        pos++;
                    }
                    pos = Math.min(pos, s.length);
                    result.add(string(runtime, out.bytes(), "ASCII-8BIT"));
                    break;
                }
                default: {
                    boolean isInt = INTS.indexOf(t) >= 0;
                    if (!isInt && FLOATS.indexOf(t) < 0) {
                        runtime.warning("unknown unpack directive '" + t + "' in '" + format + "'");
                        break;
                    }
                    int size = isInt ? intSize(t, f.nat) : "efFg".indexOf(t) >= 0 ? 4 : 8;
                    boolean big = t == 'n' || t == 'N' || t == 'g' || t == 'G';
                    for (long n = f.star ? rest / size : f.count(1); n > 0; n--) {
                        if (s.length - pos < size) {
                            result.add(runtime.getNil());
                            continue;
                        }
                        long v = getInt(s, pos, size, big);
                        pos += size;
                        if (!isInt) {
                            result.add(runtime.newFloat(size == 4 ? Float.intBitsToFloat((int) v) : Double.longBitsToDouble(v)));
                        } else if (Character.isLowerCase(t) && t != 'n' && t != 'v') {
                            result.add(runtime.newFixnum(v << 64 - 8 * size >> 64 - 8 * size));
                        } else {
                            result.add(v < 0 ? runtime.newInteger(BigInteger.valueOf(v).add(BigInteger.ONE.shiftLeft(64))) : runtime.newFixnum(v));
                        }
                    }
                }
            }
        }
        return RubyArray.newArray(runtime, result);
    }
}
