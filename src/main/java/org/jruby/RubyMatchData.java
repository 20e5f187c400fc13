/*
 * Holds one Regexp match: the subject text, its encoding, and the begin and end offsets of every
 * group, all copied out of a java.util.regex MatchResult when the object is built and never
 * changed after. Each Ruby-level method reads from those two arrays. group and part turn an offset
 * pair into a new Ruby string that carries this object's encoding and taint. position turns Java
 * char offsets into the character counts Ruby reports. op_aref handles plain integers and names
 * itself and hands every other index form to Array#[] on to_a. substitute expands sub/gsub
 * replacement escapes against the same offsets.
 */
package org.jruby;

import java.util.Map;
import java.util.regex.MatchResult;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/** The result of a Regexp match: the matched text (toMatchString form) and each group's offsets in it. */
public class RubyMatchData extends RubyObject {
    /**
     * The regexp that produced the match; it resolves group names for \k<name>, names and inspect.
     */
    private final RubyRegexp regexp;
    private final String text;
    private final RubyEncoding encoding;
    /**
     * Parallel arrays indexed by group number, with slot 0 for the whole match. Offsets are UTF-16
     * char indexes into text, and both are -1 for a group that took no part.
     */
    private final int[] begins, ends;

    RubyMatchData(Ruby runtime, RubyRegexp regexp, String text, RubyEncoding encoding, MatchResult result) {
        super(runtime, runtime.getMatchData());
        this.regexp = regexp;
        this.text = text;
        this.encoding = encoding;
        // groupCount() leaves out group 0, so one is added: /(a)(b)?/ gives arrays of length 3.
        begins = new int[result.groupCount() + 1];
        ends = new int[begins.length];
        for (int i = 0; i < begins.length; i++) {
            // MatchResult.start and end return -1 for a group that did not match, and that -1 is
            // the "no part" marker the other methods test.
            begins[i] = result.start(i);
            ends[i] = result.end(i);
        }
    }

    public static RubyClass createMatchDataClass(Ruby runtime) {
        // NOT_ALLOCATABLE keeps MatchData.new from Ruby code, so every instance comes from the
        // constructor with filled arrays.
        RubyClass klass = runtime.defineClass("MatchData", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyMatchData.class);
        return klass;
    }

    /** The number of groups, the whole match included. */
    public int size() {
        return begins.length;
    }

    /** Where group n starts in the text, -1 when it did not take part. */
    public int groupBegin(int n) {
        return begins[n];
    }

    /** Where group n ends in the text, -1 when it did not take part. */
    public int groupEnd(int n) {
        return ends[n];
    }

    /** Group n as a new String of the subject's encoding, or nil when it did not take part. */
    public IRubyObject group(int n) {
        // Only begins is tested, because a group with no part has -1 in both arrays.
        return begins[n] < 0 ? runtime.getNil() : part(text.substring(begins[n], ends[n]));
    }

    private RubyString part(String part) {
        RubyString string = RubyString.newMatchString(runtime, part, encoding);
        // Each piece copies the taint of this match object, not the taint of the subject.
        string.setTaint(isTaint());
        return string;
    }

    /** Expands a sub/gsub replacement (toMatchString form) against this match: \0-\9, \&, \`, \', \\ and \k<name> (1.9). */
    public String substitute(String replacement) {
        // Example: for text "hello" matched by /l(l)/, begins is [2,3] and ends is [4,4]. The
        // replacement "<\1|\`|\'>" then yields "<l|he|o>".
        StringBuilder out = new StringBuilder();
        int n = replacement.length(), end;
        for (int i = 0; i < n; i++) {
            char c = replacement.charAt(i);
            // A backslash that is the last character has nothing to escape and is copied as it
            // stands.
            if (c != '\\' || i + 1 == n) {
                out.append(c);
                continue;
            }
            // The pre-increment consumes the escape character, so the loop resumes after it.
            char e = replacement.charAt(++i);
            // A digit gives that group and & gives group 0. Any other character gives -1 and is
            // handled by the branches below.
            int group = e >= '0' && e <= '9' ? e - '0' : e == '&' ? 0 : -1;
            // The \k<name> form only counts under 1.9 with a '>' after it. indexOf starts at the
            // 'k', and i jumps to the '>' so the name is not copied out again. Without a closing
            // '>' it falls through and "\k" is kept literally.
            if (e == 'k' && runtime.is1_9() && replacement.startsWith("<", i + 1) && (end = replacement.indexOf('>', i)) > 0) {
                group = regexp.groupNumber(replacement.substring(i + 2, end));
                i = end;
            }
            if (group >= 0) {
                // A group number past the last group, such as \9 with two groups, or a group that
                // took no part, adds nothing.
                if (group < begins.length && begins[group] >= 0) out.append(text, begins[group], ends[group]);
            } else if (e == '`') {
                // \` is the text before the whole match, and \' is the text after it.
                out.append(text, 0, begins[0]);
            } else if (e == '\'') {
                out.append(text, ends[0], text.length());
            } else {
                // A double backslash gives one backslash. Any unknown escape keeps its backslash,
                // so "\q" stays "\q".
                out.append(e == '\\' ? "\\" : "\\" + e);
            }
        }
        return out.toString();
    }

    /** A group by number (IndexError "index 5 out of matches" past the last) or, under 1.9, by name. */
    private int groupIndex(IRubyObject index) {
        // A name is resolved by the regexp with no range check here. An integer goes through
        // TypeConverter and must lie in 0..size-1, negatives included as errors, unlike [].
        if (runtime.is1_9() && (index instanceof RubyString || index instanceof RubySymbol)) return regexp.groupNumber(index.asJavaString());
        long n = TypeConverter.toLong(index);
        if (n < 0 || n >= begins.length) throw runtime.newIndexError("index " + n + " out of matches");
        return (int) n;
    }

    /** A position in the text as Ruby counts it: a surrogate pair is one character. */
    private IRubyObject position(int n) {
        // A surrogate pair counts as one character: in "😀a" the "a" starts at char 2 but at
        // position 1. A -1 offset becomes nil.
        return n < 0 ? runtime.getNil() : runtime.newFixnum(text.codePointCount(0, n));
    }

    @RubyMethodDef(name = "[]")
    public IRubyObject op_aref(ThreadContext context, IRubyObject index) {
        if (index instanceof RubyFixnum) {
            long n = ((RubyFixnum) index).getLongValue();
            // A negative index counts from the end: with 3 groups, -1 becomes 2 and -4 stays
            // negative and gives nil.
            if (n < 0) n += begins.length;
            // An index out of range gives nil here, whereas begin, end and offset raise
            // IndexError.
            return n >= 0 && n < begins.length ? group((int) n) : runtime.getNil();
        }
        if (runtime.is1_9() && (index instanceof RubyString || index instanceof RubySymbol)) return group(groupIndex(index));
        // Ranges and any other index are answered by Array#[] on the full group list, so they
        // behave as they do on to_a.
        return to_a(context).callMethod(context, "[]", index);
    }

    @RubyMethodDef(name = "[]")
    public IRubyObject op_aref(ThreadContext context, IRubyObject start, IRubyObject length) {
        // The start and length form is likewise delegated to the array of all groups.
        return to_a(context).callMethod(context, "[]", new IRubyObject[] {start, length});
    }

    @RubyMethodDef(name = "to_a")
    public RubyArray to_a(ThreadContext context) {
        return RubyArray.newArray(runtime, groups(0));
    }

    @RubyMethodDef(name = "captures")
    public IRubyObject captures(ThreadContext context) {
        return RubyArray.newArray(runtime, groups(1));
    }

    private IRubyObject[] groups(int from) {
        IRubyObject[] values = new IRubyObject[begins.length - from];
        // Starting at 0 gives every group including the whole match. Starting at 1 gives captures
        // only. A group with no part becomes nil.
        for (int i = from; i < begins.length; i++) values[i - from] = group(i);
        return values;
    }

    @RubyMethodDef(name = "values_at")
    public IRubyObject values_at(ThreadContext context, IRubyObject[] indexes) {
        RubyArray values = RubyArray.newArray(runtime);
        // Each index goes through the one-argument [], so negative numbers, names and ranges act
        // as they do there.
        for (IRubyObject index : indexes) values.append(op_aref(context, index));
        return values;
    }

    @RubyMethodDef(name = "pre_match")
    public IRubyObject pre_match(ThreadContext context) {
        // Group 0 of a successful match always has offsets, so begins[0] and ends[0] are never -1
        // here.
        return part(text.substring(0, begins[0]));
    }

    @RubyMethodDef(name = "post_match")
    public IRubyObject post_match(ThreadContext context) {
        return part(text.substring(ends[0]));
    }

    @RubyMethodDef(name = "begin")
    public IRubyObject begin(ThreadContext context, IRubyObject index) {
        // A group that took no part has begin and end of nil, through position.
        return position(begins[groupIndex(index)]);
    }

    @RubyMethodDef(name = "end")
    public IRubyObject end(ThreadContext context, IRubyObject index) {
        return position(ends[groupIndex(index)]);
    }

    @RubyMethodDef(name = "offset")
    public IRubyObject offset(ThreadContext context, IRubyObject index) {
        int n = groupIndex(index);
        return runtime.newArray(position(begins[n]), position(ends[n]));
    }

    @RubyMethodDef(name = "to_s")
    public IRubyObject to_s(ThreadContext context) {
        return group(0);
    }

    @RubyMethodDef(name = "string")
    public IRubyObject string(ThreadContext context) {
        // part already builds a new string, so freezing it leaves the stored text as it was.
        RubyString string = part(text);
        string.setFrozen(true);
        return string;
    }

    @RubyMethodDef(name = {"size", "length"})
    public IRubyObject length(ThreadContext context) {
        return runtime.newFixnum(begins.length);
    }

    @RubyMethodDef(name = "names", compat = CompatVersion.RUBY1_9)
    public IRubyObject names(ThreadContext context) {
        RubyArray names = RubyArray.newArray(runtime);
        // Names come out in the order the regexp's name map iterates.
        for (String name : regexp.getNames().keySet()) names.append(runtime.newString(name));
        return names;
    }

    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect(ThreadContext context) {
        // Under 1.8, inspect is the plain object form with no groups shown.
        if (!runtime.is1_9()) return runtime.newString(anyToString());
        String[] labels = new String[begins.length];
        // The labels array is indexed by group number. Groups without a name keep null and are
        // printed by number.
        for (Map.Entry<String, Integer> name : regexp.getNames().entrySet()) labels[name.getValue()] = name.getKey();
        StringBuilder out = new StringBuilder("#<MatchData ").append(group(0).callMethod(context, "inspect"));
        for (int i = 1; i < begins.length; i++) {
            // A match of /(a)(?<x>b)?/ on "a" prints as #<MatchData "a" 1:"a" x:nil>.
            out.append(' ').append(labels[i] == null ? String.valueOf(i) : labels[i]).append(':').append(group(i).callMethod(context, "inspect"));
        }
        return runtime.newString(out.append('>').toString());
    }
}
