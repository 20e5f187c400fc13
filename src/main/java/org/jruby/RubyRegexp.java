package org.jruby;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import org.jruby.anno.RubyMethodDef;
import org.jruby.ast.RegexpNode;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/**
 * A Regexp over java.util.regex. Sources and subject texts are in RubyString#toMatchString form (1.8: one
 * char per byte, 1.9: the characters), so every position here is a byte offset under 1.8 and a character
 * offset under 1.9. $~ is the current frame's back reference (the caller's, for the FrameNone methods).
 */
public class RubyRegexp extends RubyObject {
    public static final int IGNORECASE = 1, EXTENDED = 2, MULTILINE = 4;
    private static final int[] FLAG_BITS = {MULTILINE, IGNORECASE, EXTENDED};
    private static final Pattern QUANTIFIER = Pattern.compile("\\{(\\d*)(?:,\\d*)?\\}"), NAMED = Pattern.compile("\\(\\?<[A-Za-z_]");
    /** 1.9's POSIX brackets, Unicode-aware (1.8's are ASCII). */
    private static final Map<String, String> POSIX19 = Map.of("alpha", "\\p{IsAlphabetic}", "alnum", "\\p{IsAlphabetic}\\p{Nd}", "upper", "\\p{IsUppercase}",
        "lower", "\\p{IsLowercase}", "digit", "\\p{Nd}", "space", "\\p{IsWhite_Space}", "punct", "\\p{P}", "word", "\\p{L}\\p{M}\\p{N}\\p{Pc}");
    private static final String MB = "[\\xc0-\\xfd][\\x80-\\xbf]*";
    private static final String[][] ERRORS = {
        {"Unclosed group", "end pattern with unmatched parenthesis"}, {"Unmatched closing", "unmatched close parenthesis"},
        {"Unclosed character", "premature end of char-class"}, {"Dangling", "target of repeat operator is not specified"}
    };

    private String source;
    private int options, kcode;
    /** 1.8: matches UTF-8 characters (/u, or $KCODE UTF8 for a regexp without n, e, s or u), on the bytes still. */
    private boolean utf8;
    private Pattern pattern;
    private final Map<String, Integer> names = new LinkedHashMap<String, Integer>();

    public RubyRegexp(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyClass createRegexpClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Regexp", runtime.getObject(), new ObjectAllocator() {
            public IRubyObject allocate(Ruby runtime, RubyClass klass) {
                return new RubyRegexp(runtime, klass);
            }
        });
        klass.setConstant("IGNORECASE", runtime.newFixnum(IGNORECASE));
        klass.setConstant("EXTENDED", runtime.newFixnum(EXTENDED));
        klass.setConstant("MULTILINE", runtime.newFixnum(MULTILINE));
        klass.defineAnnotatedMethods(RubyRegexp.class);
        return klass;
    }

    /** A new Regexp; source in toMatchString form (a literal's bytes: RubyString.newString(runtime, bytes).toMatchString()). */
    public static RubyRegexp newRegexp(Ruby runtime, String source, int options) {
        return new RubyRegexp(runtime, runtime.getRegexp()).init(source, options);
    }

    /** A Regexp argument as is, else a String (to_str) compiled, quoted to match that text literally (sub, scan, ...) or not (match). */
    public static RubyRegexp patternFor(Ruby runtime, IRubyObject pattern, boolean quote) {
        if (pattern instanceof RubyRegexp) return (RubyRegexp) pattern;
        IRubyObject str = pattern.checkStringType();
        if (str.isNil()) throw TypeConverter.wrongType(pattern, "Regexp");
        String text = ((RubyString) str).toMatchString();
        return newRegexp(runtime, quote ? quote(text) : text, 0);
    }

    /** Escapes the regexp metacharacters of a text in toMatchString form, as Regexp.escape does. */
    public static String quote(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            int special = "[]{}()|-*.\\?+^$# \t\f\u000b\n\r".indexOf(c);
            if (special < 0) out.append(c);
            else out.append('\\').append(special < 17 ? c : "tfvnr".charAt(special - 17));
        }
        return out.toString();
    }

    /** $1..$9 ($& for n = 0), and below $&, $`, $' and $+ (the last group that matched) of match ($~: a MatchData or nil). */
    public static IRubyObject nth_match(int n, IRubyObject match) {
        if (!(match instanceof RubyMatchData)) return match;
        RubyMatchData data = (RubyMatchData) match;
        return n < data.size() ? data.group(n) : data.getRuntime().getNil();
    }

    public static IRubyObject last_match(IRubyObject match) {
        return nth_match(0, match);
    }

    public static IRubyObject match_pre(IRubyObject match) {
        return match instanceof RubyMatchData ? ((RubyMatchData) match).pre_match(null) : match;
    }

    public static IRubyObject match_post(IRubyObject match) {
        return match instanceof RubyMatchData ? ((RubyMatchData) match).post_match(null) : match;
    }

    public static IRubyObject match_last(IRubyObject match) {
        if (!(match instanceof RubyMatchData)) return match;
        RubyMatchData data = (RubyMatchData) match;
        int n = data.size() - 1;
        while (n > 0 && data.groupBegin(n) < 0) n--;
        return n == 0 ? data.getRuntime().getNil() : data.group(n);
    }

    /** dup and clone: the copy matches as the original does. */
    @Override
    public void copyInstanceVariablesFrom(RubyBasicObject other) {
        super.copyInstanceVariablesFrom(other);
        RubyRegexp original = (RubyRegexp) other;
        if (original.pattern != null) init(original.source, original.options | original.kcode);
    }

    private RubyRegexp init(String source, int options) {
        this.source = source;
        this.options = options & 7;
        utf8 = (kcode = options & 0xf0) == 0 ? RubyString.kcodeUtf8(runtime) : kcode == RegexpNode.KCODE_UTF8 && !runtime.is1_9();
        names.clear();
        int flags = Pattern.MULTILINE | Pattern.UNIX_LINES;
        if ((options & IGNORECASE) != 0) flags |= Pattern.CASE_INSENSITIVE | (runtime.is1_9() ? Pattern.UNICODE_CASE : 0);
        if ((options & MULTILINE) != 0) flags |= Pattern.DOTALL;
        try {
            pattern = Pattern.compile(translate(source, (options & EXTENDED) != 0), flags);
        } catch (PatternSyntaxException e) {
            String message = e.getDescription();
            for (String[] row : ERRORS) if (message.startsWith(row[0])) message = row[1];
            throw runtime.newRegexpError(message + ": /" + source + "/");
        }
        return this;
    }

    /** Rewrites Ruby's syntax into java.util.regex's: named groups, \h, POSIX brackets, (?m), {,n}, /x, (?#...). */
    private String translate(String s, boolean extended) {
        boolean is19 = runtime.is1_9(), named = is19 && NAMED.matcher(s).find();
        StringBuilder out = new StringBuilder(s.length() + 16);
        int depth = 0, group = 0, n = s.length(), end;
        boolean close = false;
        for (int i = 0; i < n; i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < n) {
                char e = s.charAt(++i);
                if (e == '0') {
                    out.append("\\00");
                } else if (e == 'h' || e == 'H') {
                    out.append(e == 'h' ? "[0-9a-fA-F]" : "[^0-9a-fA-F]");
                } else if (named && e >= '1' && e <= '9') {
                    throw runtime.newRegexpError("numbered backref/call is not allowed. (use name): /" + s + "/");
                } else if (e == 'k' && is19 && s.startsWith("<", i + 1) && (end = s.indexOf('>', i)) > 0) {
                    out.append('\\').append(groupNumber(s.substring(i + 2, end)));
                    i = end;
                } else {
                    out.append(c).append(e);
                }
            } else if (depth > 0) {
                if (c == '[' && s.startsWith(":", i + 1) && (end = s.indexOf(":]", i + 2)) > 0) {
                    String name = s.substring(i + 2, end);
                    boolean not = name.startsWith("^");
                    if (not) name = name.substring(1);
                    String unicode = is19 ? POSIX19.get(name) : null;
                    if (unicode != null) out.append(not ? "[^" + unicode + "]" : unicode);
                    else if (name.equals("word")) out.append(not ? "\\W" : "\\w");
                    else out.append(not ? "\\P{" : "\\p{").append(name.equals("xdigit") ? "XDigit" : name.equals("ascii") ? "ASCII"
                            : Character.toUpperCase(name.charAt(0)) + name.substring(1)).append('}');
                    i = end + 1;
                } else if (!is19 && (c == '[' || c == '&')) {
                    out.append('\\').append(c);
                } else {
                    depth += c == '[' ? 1 : c == ']' ? -1 : 0;
                    out.append(c);
                    if (depth == 0 && close) out.append(')');
                    close &= depth > 0;
                }
            } else if (c == '[') {
                depth++;
                close = utf8 && s.startsWith("^", i + 1);
                out.append(close ? "(?:" + MB + "|[" : "[");
            } else if (utf8 && (c == '.' || c >= 0xc0)) {
                out.append("(?:").append(c == '.' ? MB + "|." : c);
                while (c != '.' && i + 1 < n && s.charAt(i + 1) >> 6 == 2) out.append(s.charAt(++i));
                out.append(')');
            } else if (extended && (c == '#' || Character.isWhitespace(c))) {
                if (c == '#') i = (end = s.indexOf('\n', i)) < 0 ? n : end;
            } else if (c == '(' && s.startsWith("?#", i + 1)) {
                i = (end = s.indexOf(')', i)) < 0 ? n : end;
            } else if (c == '(' && is19 && s.startsWith("?<", i + 1) && "=!".indexOf(s.charAt(Math.min(i + 3, n - 1))) < 0
                    && (end = s.indexOf('>', i)) > 0) {
                names.put(s.substring(i + 3, end), ++group);
                out.append('(');
                i = end;
            } else if (c == '(' && s.startsWith("?", i + 1)) {
                int j = i + 2;
                while (j < n && "imx-".indexOf(s.charAt(j)) >= 0) j++;
                out.append(s.substring(i, j).replace('m', 's'));
                i = j - 1;
            } else if (c == '(') {
                if (!named) group++;
                out.append(named ? "(?:" : "(");
            } else if (c == '{') {
                Matcher q = QUANTIFIER.matcher(s).region(i, n);
                if (q.lookingAt() && q.group().length() > (q.group(1).isEmpty() ? 3 : 2)) {
                    out.append(q.group(1).isEmpty() ? "{0" + q.group().substring(1) : q.group());
                    i = q.end() - 1;
                } else {
                    out.append("\\{");
                }
            } else {
                out.append(c);
            }
        }
        return utf8 ? "(?![\\x80-\\xbf])(?:" + out + ")" : out.toString();
    }

    /** The group number of a named group, IndexError "undefined group name reference: x" for another name. */
    public int groupNumber(String name) {
        Integer group = names.get(name);
        if (group == null) throw runtime.newIndexError("undefined group name reference: " + name);
        return group;
    }

    Map<String, Integer> getNames() {
        return names;
    }

    /** A Matcher over text (toMatchString form) whose lookbehind and anchors see past a region's bounds. */
    public Matcher matcher(String text) {
        if (kcode == 0 && utf8 != RubyString.kcodeUtf8(runtime)) init(source, options);
        return pattern.matcher(text).useTransparentBounds(true).useAnchoringBounds(false);
    }

    /**
     * Sets $~ in the current frame to a MatchData of the result of matching text (str.toMatchString()),
     * or to nil when result is null; returns that value. For loops over matcher(text) (gsub, scan, split).
     */
    public IRubyObject updateBackRef(ThreadContext context, RubyString str, String text, MatchResult result) {
        IRubyObject match = result == null ? runtime.getNil() : new RubyMatchData(runtime, this, text, str.getEncoding(), result);
        if (result != null && str.isTaint()) match.setTaint(true);
        context.getCurrentFrame().setBackRef(match);
        return match;
    }

    /**
     * Matches str from start (reverse: the last match starting at or before start), sets $~ to the
     * MatchData or nil, and returns the match's position or -1. Positions are toMatchString offsets.
     */
    public int search(ThreadContext context, RubyString str, int start, boolean reverse) {
        String text = str.toMatchString();
        Matcher m = matcher(text);
        boolean found = false;
        if (!reverse) found = start >= 0 && start <= text.length() && m.find(start);
        else for (int pos = Math.min(start, text.length()); !found && pos >= 0; pos--) found = m.region(pos, text.length()).lookingAt();
        updateBackRef(context, str, text, found ? m : null);
        return found ? m.start() : -1;
    }

    private static IRubyObject backRef(ThreadContext context) {
        IRubyObject match = context.getCurrentFrame().getBackRef();
        return match == null ? context.getRuntime().getNil() : match;
    }

    @RubyMethodDef(name = "compile", meta = true)
    public static IRubyObject compile(ThreadContext context, IRubyObject recv, IRubyObject[] args, Block block) {
        return ((RubyClass) recv).newInstance(context, args, block);
    }

    @RubyMethodDef(name = {"escape", "quote"}, meta = true)
    public static IRubyObject escape(ThreadContext context, IRubyObject recv, IRubyObject text) {
        RubyString str = text instanceof RubySymbol ? context.getRuntime().newString(text.asJavaString()) : text.convertToString();
        return RubyString.newMatchString(context.getRuntime(), quote(str.toMatchString()), str.getEncoding());
    }

    @RubyMethodDef(name = "last_match", meta = true)
    public static IRubyObject last_match_s(ThreadContext context, IRubyObject recv) {
        return backRef(context);
    }

    @RubyMethodDef(name = "last_match", meta = true)
    public static IRubyObject last_match_s(ThreadContext context, IRubyObject recv, IRubyObject index) {
        IRubyObject match = backRef(context);
        return match.isNil() ? match : ((RubyMatchData) match).op_aref(context, index);
    }

    @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
        if (args.length < 1 || args.length > 3) throw runtime.newArgumentError(args.length, args.length < 1 ? 1 : 3);
        if (args[0] instanceof RubyRegexp) return init(((RubyRegexp) args[0]).source, ((RubyRegexp) args[0]).options);
        IRubyObject flags = args.length > 1 ? args[1] : runtime.getNil();
        int options = flags instanceof RubyFixnum ? (int) ((RubyFixnum) flags).getLongValue() : flags.isTrue() ? IGNORECASE : 0;
        return init(args[0].convertToString().toMatchString(), options);
    }

    @RubyMethodDef(name = "source")
    public IRubyObject source(ThreadContext context) {
        return RubyString.newMatchString(runtime, source, runtime.getDefaultEncoding());
    }

    @RubyMethodDef(name = "options")
    public IRubyObject options(ThreadContext context) {
        return runtime.newFixnum(options);
    }

    @RubyMethodDef(name = "to_s")
    public IRubyObject to_s(ThreadContext context) {
        String off = flags(false);
        return RubyString.newMatchString(runtime, "(?" + flags(true) + (off.isEmpty() ? "" : "-" + off) + ":" + slashed() + ")", runtime.getDefaultEncoding());
    }

    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect(ThreadContext context) {
        return RubyString.newMatchString(runtime, "/" + slashed() + "/" + flags(true), runtime.getDefaultEncoding());
    }

    private String flags(boolean on) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 3; i++) if (((options & FLAG_BITS[i]) != 0) == on) out.append("mix".charAt(i));
        return out.toString();
    }

    /** The source with each unescaped '/' escaped, as inspect and to_s print it. */
    private String slashed() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c == '/') out.append('\\');
            out.append(c);
            if (c == '\\' && i + 1 < source.length()) out.append(source.charAt(++i));
        }
        return out.toString();
    }

    @RubyMethodDef(name = "==")
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        return runtime.newBoolean(other instanceof RubyRegexp && ((RubyRegexp) other).source.equals(source) && ((RubyRegexp) other).options == options);
    }

    @RubyMethodDef(name = "===")
    public IRubyObject eqq(ThreadContext context, IRubyObject other) {
        RubyString str = target(other, false);
        if (str == null) context.getCurrentFrame().setBackRef(runtime.getNil());
        return runtime.newBoolean(str != null && search(context, str, 0, false) >= 0);
    }

    @RubyMethodDef(name = "=~")
    public IRubyObject op_match(ThreadContext context, IRubyObject other) {
        return doMatch(context, other, 0, true);
    }

    @RubyMethodDef(name = "match")
    public IRubyObject match(ThreadContext context, IRubyObject other) {
        return doMatch(context, other, 0, false);
    }

    @RubyMethodDef(name = "match", compat = CompatVersion.RUBY1_9)
    public IRubyObject match(ThreadContext context, IRubyObject other, IRubyObject pos) {
        return doMatch(context, other, TypeConverter.toInt(pos), false);
    }

    private IRubyObject doMatch(ThreadContext context, IRubyObject other, int pos, boolean index) {
        RubyString str = target(other, true);
        if (str == null) {
            context.getCurrentFrame().setBackRef(runtime.getNil());
            return runtime.getNil();
        }
        String text = str.toMatchString();
        int len = text.codePointCount(0, text.length());
        if (pos < 0) pos += len;
        int at = search(context, str, pos < 0 || pos > len ? -1 : text.offsetByCodePoints(0, pos), false);
        return at < 0 ? runtime.getNil() : index ? runtime.newFixnum(text.codePointCount(0, at)) : backRef(context);
    }

    /** The String a match runs on: a Symbol's name under 1.9, else to_str (strict: TypeError); null for nil or no to_str. */
    private RubyString target(IRubyObject other, boolean strict) {
        if (other instanceof RubySymbol && runtime.is1_9()) return runtime.newString(other.asJavaString());
        IRubyObject str = strict && !other.isNil() ? other.convertToString() : other.checkStringType();
        return str.isNil() ? null : (RubyString) str;
    }
}
