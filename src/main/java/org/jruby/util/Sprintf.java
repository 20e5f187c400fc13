/*
 * Renders a format string with arguments into a RubyString. format walks the string, gathers each
 * directive's flags, width, precision and argument, and hands them to code for characters,
 * strings, integers or floats. Fields carry state between directives: next counts positional
 * arguments used, numbered forbids mixing them with n$ references, at passes a position back from
 * star, and tainted and encoding collect what %s and %p arguments give the result.
 */
package org.jruby.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import org.jruby.Ruby;
import org.jruby.RubyBignum;
import org.jruby.RubyEncoding;
import org.jruby.RubyFixnum;
import org.jruby.RubyFloat;
import org.jruby.RubyHash;
import org.jruby.RubyString;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** The format engine of String#% and Kernel#sprintf/format/printf. */
public class Sprintf {
    /**
     * Values are 1 << position in "-+ 0#", which is how the parser sets them.
     */
    private static final int MINUS = 1, PLUS = 2, SPACE = 4, ZERO = 8, SHARP = 16;

    private final ThreadContext context;
    private final Ruby runtime;
    private final IRubyObject[] args;
    private final RubyString format;
    private RubyEncoding encoding;
    private int next, at;
    private boolean tainted, numbered;

    private Sprintf(ThreadContext context, RubyString format, IRubyObject[] args) {
        this.context = context;
        this.runtime = context.getRuntime();
        this.args = args;
        this.format = format;
        // Replaced by a %s or %p argument's encoding when the encoding compatible with both is not
        // the format's own.
        this.encoding = format.getEncoding();
    }

    /** format % args: flags "-+ 0#", width, precision, '*', n$, and under 1.9 %<name>s and %{name} with a Hash. */
    public static RubyString sprintf(ThreadContext context, RubyString format, IRubyObject[] args) {
        Sprintf sprintf = new Sprintf(context, format, args);
        // Widths and precision below count code points of this Java String, not bytes.
        String text = sprintf.format(format.toMatchString());
        RubyString result = RubyString.newMatchString(context.getRuntime(), text, sprintf.encoding);
        result.setTaint(format.isTaint() || sprintf.tainted);
        return result;
    }

    private IRubyObject arg() {
        // After any n$ reference, positional access is an error naming the index it would have
        // used.
        if (numbered) throw runtime.newArgumentError("unnumbered(" + (next + 1) + ") mixed with numbered");
        if (next >= args.length) throw runtime.newArgumentError("too few arguments");
        return args[next++];
    }

    private IRubyObject arg(int v) {
        // The reverse mix is rejected too; v is 1-based, so "%2$s" reads args[1].
        if (next > 0) throw runtime.newArgumentError("numbered(" + v + ") after unnumbered(" + next + ")");
        if (v < 1 || v > args.length) throw runtime.newArgumentError("invalid index - " + v + "$");
        numbered = true;
        return args[v - 1];
    }

    /** The argument of the '*' at i, the next one or the n-th when "n$" follows; `at` is left on its last character. */
    private int star(String f, int i) {
        // Digits after '*' are an index only when a '$' ends them: "*2$d" takes args[1] and leaves
        // at on the '$', while for "*5d" at stays on the '*' and the caller reads the 5 itself.
        int j = i + 1;
        while (j < f.length() && Character.isDigit(f.charAt(j))) j++;
        boolean dollar = j > i + 1 && j < f.length() && f.charAt(j) == '$';
        at = dollar ? j : i;
        return TypeConverter.toInt(dollar ? arg(Integer.parseInt(f.substring(i + 1, j))) : arg());
    }

    private IRubyObject named(String name) {
        if (args.length != 1 || !(args[0] instanceof RubyHash)) throw runtime.newArgumentError("one hash required");
        IRubyObject value = ((RubyHash) args[0]).getMap().get(runtime.newSymbol(name));
        if (value == null) throw runtime.newKeyError("key<" + name + "> not found");
        return value;
    }

    private String format(String f) {
        StringBuilder out = new StringBuilder();
        int n = f.length();
        for (int i = 0; i < n; i++) {
            char c = f.charAt(i);
            if (c != '%') {
                out.append(c);
                continue;
            }
            int flags = 0, width = -1, prec = -1, end;
            IRubyObject arg = null;
            for (;;) {
                // A '%' with nothing after it, at the end or before a newline, prints literally,
                // because stepping back makes c the '%' itself; once flags, width or precision
                // were read it is an error.
                if (++i >= n || f.charAt(i) == '\n') {
                    if (flags != 0 || width >= 0 || prec >= 0) throw runtime.newArgumentError("invalid format character - %");
                    c = f.charAt(--i);
                    break;
                }
                c = f.charAt(i);
                int flag = "-+ 0#".indexOf(c);
                if (flag >= 0) {
                    flags |= 1 << flag;
                } else if (c == '*') {
                    width = star(f, i);
                    i = at;
                    if (width < 0) {
                        flags |= MINUS;
                        width = -width;
                    }
                } else if (c == '.') {
                    // A bare '.' is precision 0; digits right after it build the value.
                    prec = 0;
                    if (i + 1 < n && f.charAt(i + 1) == '*') {
                        prec = star(f, ++i);
                        i = at;
                    }
                    for (; i + 1 < n && Character.isDigit(f.charAt(i + 1)); i++) prec = prec * 10 + f.charAt(i + 1) - '0';
                } else if (Character.isDigit(c)) {
                    int v = c - '0';
                    for (; i + 1 < n && Character.isDigit(f.charAt(i + 1)); i++) v = v * 10 + f.charAt(i + 1) - '0';
                    // Digits then '$' pick an argument, otherwise they are the width: "%3$5d"
                    // takes args[2] with width 5.
                    if (i + 1 < n && f.charAt(i + 1) == '$') {
                        arg = arg(v);
                        i++;
                    } else {
                        width = v;
                    }
                } else if ((c == '<' || c == '{') && runtime.is1_9() && (end = f.indexOf(c == '<' ? '>' : '}', i)) > 0) {
                    arg = named(f.substring(i + 1, end));
                    i = end;
                    if (c == '{') {
                        c = 's';
                        break;
                    }
                } else {
                    break;
                }
            }
            if (c == '%') {
                out.append('%');
                continue;
            }
            if ("cspdiuxXobBfeEgG".indexOf(c) < 0) throw runtime.newArgumentError("malformed format string - %" + c);
            if (arg == null) arg = arg();
            String s;
            if (c == 'c') {
                // In 1.9 mode %c also takes a String, which must be one character; otherwise the
                // argument is an integer code.
                IRubyObject str = runtime.is1_9() ? arg.checkStringType() : runtime.getNil();
                s = str.isNil() ? charOf(TypeConverter.toLong(arg)) : ((RubyString) str).toMatchString();
                if (s.codePointCount(0, s.length()) != 1) throw runtime.newArgumentError("%c requires a character");
            } else if (c == 's' || c == 'p') {
                RubyString str = c == 's' ? arg.asString() : arg.callMethod(context, "inspect").asString();
                tainted |= str.isTaint();
                if (format.compatible(str) != format.getEncoding()) encoding = str.getEncoding();
                s = str.toMatchString();
                // Precision cuts %s and %p to that many code points: %.2s of "héllo" gives "hé".
                if (prec >= 0 && prec < s.codePointCount(0, s.length())) s = s.substring(0, s.offsetByCodePoints(0, prec));
            } else if ("diuxXobB".indexOf(c) >= 0) {
                s = integer(c, arg, flags, width, prec);
                // integer and number already padded to width, so zero stops pad adding more.
                width = 0;
            } else {
                s = number(c, arg, flags, width, prec);
                width = 0;
            }
            pad(out, s, width, (flags & MINUS) != 0);
        }
        return out.toString();
    }

    private String charOf(long v) {
        // Outside 1.9 mode only the low byte counts: 321 gives 'A'.
        if (!runtime.is1_9()) return String.valueOf((char) (v & 0xff));
        if (!Character.isValidCodePoint((int) v)) throw runtime.newArgumentError("invalid character");
        return Character.toString((int) v);
    }

    private static void pad(StringBuilder out, String s, int width, boolean left) {
        if (left) out.append(s);
        for (int i = s.codePointCount(0, s.length()); i < width; i++) out.append(' ');
        if (!left) out.append(s);
    }

    private BigInteger toBig(IRubyObject arg) {
        if (arg instanceof RubyFloat) {
            double d = ((RubyFloat) arg).getDoubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) throw runtime.newFloatDomainError(Double.isNaN(d) ? "NaN" : d > 0 ? "Infinity" : "-Infinity");
            // Truncates the exact value toward zero: -2.7 becomes -2.
            return new BigDecimal(d).toBigInteger();
        }
        if (!(arg instanceof RubyFixnum || arg instanceof RubyBignum)) arg = runtime.getTopSelf().callMethod(context, "Integer", arg);
        return arg instanceof RubyBignum ? ((RubyBignum) arg).getValue() : BigInteger.valueOf(((RubyFixnum) arg).getLongValue());
    }

    /** %d %i %u %x %X %o %b %B; negative numbers without '+' or ' ' print in two's complement as "..f01". */
    private String integer(char c, IRubyObject arg, int flags, int width, int prec) {
        BigInteger v = toBig(arg);
        int base = "diu".indexOf(c) >= 0 ? 10 : c == 'o' ? 8 : c == 'b' || c == 'B' ? 2 : 16;
        // A negative number in base 2, 8 or 16 without '+' or ' ' prints as two's complement.
        boolean dots = v.signum() < 0 && base != 10 && (flags & (PLUS | SPACE)) == 0;
        String sign = v.signum() < 0 && !dots ? "-" : (flags & PLUS) != 0 ? "+" : (flags & SPACE) != 0 ? " " : "";
        String digits = v.abs().toString(base);
        if (dots) {
            // Adds base^(digits+1) and keeps one of the repeated leading digits: -5 in hex is 256
            // - 5 = "fb", shown "..fb"; -1 gives "ff", trimmed to "..f".
            String d = v.add(BigInteger.valueOf(base).pow(digits.length() + 1)).toString(base);
            int j = 0;
            while (j + 1 < d.length() && d.charAt(j + 1) == d.charAt(0)) j++;
            digits = d.substring(j);
        }
        if (c == 'X') digits = digits.toUpperCase();
        // '#' adds "0" for octal unless precision already gives a leading zero, and "0x", "0X",
        // "0b" or "0B" (taken from c) for hex and binary; it adds nothing for zero.
        String prefix = (flags & SHARP) == 0 || v.signum() == 0 ? "" : base == 8 ? prec > digits.length() ? "" : "0" : base == 16 || base == 2 ? "0" + c : "";
        prefix += dots ? ".." : "";
        width -= sign.length() + prefix.length();
        // '0' without '-' or a precision turns the width left after sign and prefix into
        // precision: %05d of -42 gets width 4 and prints "-0042".
        if ((flags & (ZERO | MINUS)) == ZERO && prec < 0) prec = width;
        // Two's complement fills with its top digit, such as 'f' or '7', which keeps the value.
        char fill = dots ? digits.charAt(0) : '0';
        StringBuilder s = new StringBuilder(sign).append(prefix);
        for (int i = digits.length(); i < prec; i++) s.append(fill);
        s.append(digits);
        StringBuilder out = new StringBuilder();
        pad(out, s.toString(), width + sign.length() + prefix.length(), (flags & MINUS) != 0);
        return out.toString();
    }

    /** %f %e %E %g %G, rounding the exact binary value half to even as C does; Inf and NaN as Ruby prints them. */
    private String number(char c, IRubyObject arg, int flags, int width, int prec) {
        if (!(arg instanceof RubyFloat)) arg = arg instanceof RubyFixnum || arg instanceof RubyBignum
            ? runtime.newFloat(toBig(arg).doubleValue()) : runtime.getTopSelf().callMethod(context, "Float", arg);
        double d = ((RubyFloat) arg).getDoubleValue();
        // 1 / d < 0 catches -0.0, so %f of it prints "-0.000000".
        boolean neg = d < 0 || d == 0 && 1 / d < 0, sharp = (flags & SHARP) != 0;
        String sign = neg ? "-" : (flags & PLUS) != 0 ? "+" : (flags & SPACE) != 0 ? " " : "", body;
        int p = prec < 0 ? 6 : prec;
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            body = Double.isNaN(d) ? "NaN" : "Inf";
            flags &= ~ZERO;
        } else {
            // new BigDecimal(double) is exact, so %.1f of 0.25 rounds half-even to 0.2, and 0.35,
            // stored just below, gives 0.3.
            BigDecimal v = new BigDecimal(Math.abs(d));
            char k = Character.toLowerCase(c);
            if (k == 'g') {
                p = Math.max(p, 1);
                BigDecimal r = v.round(new MathContext(p, RoundingMode.HALF_EVEN));
                // x is the decimal exponent after rounding to p digits: %.5g of 99999.5 rounds to
                // 1.0000E+5, so x is 5 and exponent form is used.
                int x = r.signum() == 0 ? 0 : r.precision() - r.scale() - 1;
                body = x < -4 || x >= p ? exponent(v, p - 1, sharp) : v.setScale(p - 1 - x, RoundingMode.HALF_EVEN).toPlainString();
                int e = body.indexOf('e') < 0 ? body.length() : body.indexOf('e');
                // Without '#', trailing zeros and a bare point go from the mantissa only:
                // "1.50000e+10" becomes "1.5e+10".
                if (!sharp && body.lastIndexOf('.', e) >= 0) body = body.substring(0, e).replaceAll("\\.?0+$", "") + body.substring(e);
            } else {
                // '#' with precision 0 keeps the point: %#.0f of 3.0 gives "3.".
                body = k == 'e' ? exponent(v, p, sharp) : v.setScale(p, RoundingMode.HALF_EVEN).toPlainString() + (sharp && p == 0 ? "." : "");
            }
            if (Character.isUpperCase(c)) body = body.toUpperCase();
        }
        StringBuilder s = new StringBuilder(sign);
        if ((flags & (ZERO | MINUS)) == ZERO) for (int i = sign.length() + body.length(); i < width; i++) s.append('0');
        StringBuilder out = new StringBuilder();
        pad(out, s.append(body).toString(), width, (flags & MINUS) != 0);
        return out.toString();
    }

    private static String exponent(BigDecimal v, int p, boolean sharp) {
        // Rounds to p + 1 significant digits; 12345 with p 2 becomes 1.23E+4, x = 3 - 1 + 2 = 4,
        // giving "1.23e+04".
        BigDecimal r = v.round(new MathContext(p + 1, RoundingMode.HALF_EVEN));
        String digits = r.unscaledValue().toString();
        int x = r.signum() == 0 ? 0 : digits.length() - 1 - r.scale();
        StringBuilder s = new StringBuilder(digits.substring(0, 1));
        if (p > 0 || sharp) s.append('.');
        s.append(digits, 1, Math.min(digits.length(), p + 1));
        // Pads when rounding left fewer digits: exactly 2.0 with p 3 gives "2.000e+00".
        for (int i = digits.length(); i <= p; i++) s.append('0');
        return s.append(x < 0 ? "e-" : "e+").append(Math.abs(x) < 10 ? "0" : "").append(Math.abs(x)).toString();
    }
}
