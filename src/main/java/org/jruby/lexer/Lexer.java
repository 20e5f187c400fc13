/*
 * Turns Ruby source bytes into tokens, one per yylex call: it skips blanks, comments, line
 * continuations and =begin blocks, then sets tok, text or val, tokLine and the next state. The
 * state records what may follow and decides ambiguous characters, such as `-` as unary or binary,
 * `/` as regexp or division, `[` as array or index. Literals are read by content into parts and
 * shaped into nodes by build; heredoc bodies are read ahead, and afterHeredoc jumps past them at
 * the newline that ends their opening line.
 */
package org.jruby.lexer;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import org.jruby.ast.*;

/**
 * Ruby's lexer over source bytes. The parser extends it, reads one token at a time with yylex() and sets
 * the state where the grammar decides it. Literals (numbers, strings, heredocs, symbols, regexps, words)
 * come as one LIT token whose val is the node; interpolated code is parsed through interp().
 * Names are Java Strings decoded from the source's UTF-8, as the runtime's symbols hold them.
 */
public abstract class Lexer {
    // token kinds; punctuation without variants is the character itself: ( ) [ ] { } , ; . ? : = \n
    // ( [ { are a call's parens, an index and a block; LPAREN, LBRACK, LBRACE start a group, array, hash
    protected static final int EOF = -1, IDENT = 256, CONST = 257, FID = 258, IVAR = 259, CVAR = 260, GVAR = 261,
        NTHREF = 262, BACKREF = 263, LABEL = 264, LIT = 265, KW = 266, OP = 267, OPASGN = 268, STAR = 269,
        AMPER = 270, UMINUS = 271, UMINUS_NUM = 272, UPLUS = 273, LBRACK = 274, LPAREN = 275, LPAREN_ARG = 276,
        LBRACE = 277, COLON2 = 278, COLON3 = 279, ASSOC = 280, LAMBDA = 281;
    /**
     * beg() groups BEG, MID and CLASS as places where an expression may start; a keyword leaves
     * the lexer in the state paired with it in the static table below.
     */
    protected static final int BEG = 0, END = 1, ARG = 2, MID = 3, FNAME = 4, DOT = 5, CLASS = 6;
    /**
     * Flags for string(): EXPAND allows #{} and escapes, REGEXP keeps escapes for the engine and
     * reads trailing options, WORDS splits on blanks, SYMBOL and XSTR choose the node built.
     */
    private static final int EXPAND = 1, REGEXP = 2, WORDS = 4, SYMBOL = 8, XSTR = 16;
    private static final Map<String, Integer> KEYWORDS = new HashMap<>();
    /**
     * An optional #! line, then a comment line with coding: or coding=, capturing the name after
     * it.
     */
    private static final Pattern MAGIC = Pattern.compile("(?:#!.*\n)?[ \t]*#.*?coding[:=][ \t]*([\\w.-]+)");
    /**
     * Longer names come first so the prefix match in opName takes `[]=` before `[]`, `<=>` before
     * `<=` and `+@` before `+`.
     */
    private static final String[] OPS = {"[]=", "[]", "<=>", "===", "==", "=~", "!=", "!~", "!", "**", "+@", "-@",
        "+", "-", "*", "/", "%", "<<", "<=", "<", ">>", ">=", ">", "~", "&", "|", "^", "`"};

    static {
        // Rows pair by index with st: `end` and `nil` leave END, `yield` ARG, `return` MID, `def`
        // FNAME, `class` CLASS.
        String[] kw = {"if unless while until and or not then else elsif case when in do begin ensure module for",
            "end self nil true false __FILE__ __LINE__ redo retry", "defined? super yield",
            "return break next rescue", "def alias undef", "class"};
        int[] st = {BEG, END, ARG, MID, FNAME, CLASS};
        for (int i = 0; i < kw.length; i++) for (String k : kw[i].split(" ")) KEYWORDS.put(k, st[i]);
    }

    protected final String file;
    protected final boolean is19;
    /** 1.9: the source's encoding; uni: the literal being read holds a \\u escape (so it is UTF-8). */
    protected String encoding;
    private boolean uni;
    private final byte[] src;
    private final int end;
    /**
     * hdEnd and hdLine: position and line just past the last heredoc body read, hdEnd -1 when none
     * is pending.
     */
    private int pos, line, hdEnd = -1, hdLine;
    /**
     * tokLine is the line the current token began on; dataOffset becomes the offset after an
     * __END__ line, else stays -1.
     */
    protected int state = BEG, tok, tokLine, dataOffset = -1;
    protected String text;
    protected Node val;
    /**
     * True when blanks or a backslash-newline came before the token; it separates `foo -1` from
     * `foo-1`.
     */
    protected boolean space;

    protected Lexer(String file, byte[] src, int line, boolean is19) {
        this.file = file;
        this.src = src;
        this.end = src.length;
        this.line = line;
        this.is19 = is19;
        // Skips a UTF-8 byte order mark, so lexing starts at offset 3.
        if (end >= 3 && src[0] == (byte) 0xef && src[1] == (byte) 0xbb && src[2] == (byte) 0xbf) pos = 3;
    }

    /** 1.9: a magic comment on the first line (the second after #!) names the source's encoding, else dflt. */
    protected void encoding(String dflt) {
        // At most 400 bytes, decoded one char per byte so no byte can fail decoding; lookingAt
        // anchors the match at pos.
        Matcher m = MAGIC.matcher(new String(src, pos, Math.min(end - pos, 400), ISO_8859_1));
        encoding = m.lookingAt() ? m.group(1) : dflt;
    }

    private boolean ascii() {
        // In 1.9 mode encoding() must have run first, since encoding is read here.
        return is19 && encoding.equalsIgnoreCase("US-ASCII");
    }

    /** A 1.9 literal is in the source's encoding, UTF-8 with \\u, ASCII-8BIT when it holds bytes above 0x7F in a US-ASCII source. */
    private StrNode strNode(int l, byte[] v) {
        StrNode n = new StrNode(l, v);
        boolean high = false;
        // A negative byte is one at 0x80 or above.
        for (byte b : v) high |= b < 0;
        if (is19) n.encoding = uni ? "UTF-8" : high && ascii() ? "ASCII-8BIT" : encoding;
        uni = false;
        return n;
    }

    protected abstract boolean isLocal(String name);

    /** Parses the code of #{...} (the lexer stands after the brace) or, if var, one #@ivar / #$gvar. */
    protected abstract Node interp(boolean var);

    protected SyntaxException err(int line, String message) {
        return new SyntaxException(file, line, message);
    }

    private int eofLine() {
        return end > 0 && src[end - 1] == '\n' ? line - 1 : line;
    }

    private int peek(int o) {
        // Bytes come back as 0..255 and the end as -1, so callers compare with characters
        // directly.
        return pos + o < end ? src[pos + o] & 0xff : -1;
    }

    private int nextc() {
        if (pos >= end) {
            // pos moves past the end too, so a later pos-- (as in charLiteral) puts it back
            // correctly.
            pos++;
            return -1;
        }
        int c = src[pos++] & 0xff;
        if (c == '\n') line++;
        return c;
    }

    private boolean eat(int c) {
        if (peek(0) != c) return false;
        // Unlike nextc this does not count lines; no caller here passes a newline.
        pos++;
        return true;
    }

    private boolean at(String s, int p) {
        // Compares raw bytes with chars, so s must be ASCII.
        if (p + s.length() > end) return false;
        for (int i = 0; i < s.length(); i++) if (src[p + i] != s.charAt(i)) return false;
        return true;
    }

    private static boolean idStart(int c) {
        // Every byte of 128 or above counts, so multibyte UTF-8 names lex as identifiers.
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '_' || c >= 128;
    }

    private static boolean idChar(int c) {
        return idStart(c) || c >= '0' && c <= '9';
    }

    private static boolean isSpace(int c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f' || c == 11;
    }

    private boolean beg() {
        return state == BEG || state == MID || state == CLASS;
    }

    /** An argument of a command call starts here: `foo -1`, `foo *a`, `foo [1]`, `foo /re/`. */
    private boolean spaceArg() {
        // In `foo -1` the minus is unary; in `foo - 1` a blank follows it, so it is binary.
        return state == ARG && space && !isSpace(peek(0));
    }

    private String str(int from, int to) {
        return new String(src, from, to - from, UTF_8);
    }

    private void set(int kind, String t) {
        tok = kind;
        text = t;
    }

    private void lit(Node n) {
        tok = LIT;
        val = n;
        // Every literal leaves END, so `"a" /b` divides rather than starting a regexp.
        state = END;
    }

    protected void yylex() {
        // Reset per token: the loop sets space for each blank it skips, and only lit sets val.
        space = false;
        val = null;
        for (;;) {
            tokLine = line;
            int c = nextc();
            text = String.valueOf((char) c);
            // After def or a dot an operator is a method name: `def <=>(o)` gives IDENT `<=>` in
            // ARG; with no match the character is read again below.
            if ((state == FNAME || state == DOT) && c >= 0 && "[]=<>!+-*/%~&|^`".indexOf(c) >= 0) {
                pos--;
                String s = opName();
                if (s != null) {
                    set(IDENT, s);
                    state = ARG;
                    return;
                }
                pos++;
            }
            switch (c) {
            case -1:
                tok = EOF;
                tokLine = eofLine();
                return;
            case ' ': case '\t': case '\f': case '\r': case 11:
                space = true;
                continue;
            case '#':
                while (pos < end && src[pos] != '\n') pos++;
                continue;
            case '\\':
                // A backslash before a newline, with an optional \r, joins lines and counts as a
                // blank.
                eat('\r');
                if (peek(0) == '\n') {
                    nextc();
                    space = true;
                    continue;
                }
                throw err(line, "syntax error, unexpected '\\'");
            case '\n':
                // The newline ends a line that opened heredocs, so lexing jumps past their bodies
                // first.
                afterHeredoc();
                // Where an expression is still open the newline is a blank: after `a +` the state
                // is BEG.
                if (state == BEG || state == FNAME || state == DOT || state == CLASS) continue;
                // 1.9: a next line beginning with `.` but not `..` continues a call chain, so the
                // newline is dropped.
                if (is19) {
                    int p = pos;
                    while (p < end && (src[p] == ' ' || src[p] == '\t')) p++;
                    if (p + 1 < end && src[p] == '.' && src[p + 1] != '.') continue;
                }
                state = BEG;
                tok = '\n';
                return;
            case '=':
                // =begin counts only at a line start and before a blank or the end; whole lines
                // are skipped until one starting with =end followed likewise.
                if ((pos == 1 || src[pos - 2] == '\n') && at("begin", pos) && (pos + 5 >= end || isSpace(src[pos + 5]))) {
                    do {
                        while (pos < end && src[pos] != '\n') pos++;
                        if (nextc() < 0) throw err(eofLine(), "embedded document meets end of file");
                    } while (!at("=end", pos) || pos + 4 < end && !isSpace(src[pos + 4]));
                    while (pos < end && src[pos] != '\n') pos++;
                    continue;
                }
                state = BEG;
                // `===` eats two more equals, `=>` is ASSOC, and a lone `=` is returned as its own
                // character.
                if (eat('=')) set(OP, eat('=') ? "===" : "==");
                else if (eat('~')) set(OP, "=~");
                else if (eat('>')) set(ASSOC, "=>");
                else tok = '=';
                return;
            case '<':
                // A heredoc may open only where an operand may start; after a name it needs a
                // blank before it, so `a<<b` stays a shift. heredoc returns null without an
                // identifier, as in `<< 1`.
                if (peek(0) == '<' && state != END && state != CLASS && (state != ARG || space)) {
                    Node n = heredoc();
                    if (n != null) {
                        lit(n);
                        return;
                    }
                }
                state = BEG;
                if (eat('=')) set(OP, eat('>') ? "<=>" : "<=");
                else if (eat('<')) set(eat('=') ? OPASGN : OP, "<<");
                else set(OP, "<");
                return;
            case '>':
                state = BEG;
                if (eat('=')) set(OP, ">=");
                else if (eat('>')) set(eat('=') ? OPASGN : OP, ">>");
                else set(OP, ">");
                return;
            case '!':
                state = BEG;
                set(OP, eat('=') ? "!=" : eat('~') ? "!~" : "!");
                return;
            case '+': case '-':
                if (eat('=')) {
                    state = BEG;
                    // text still holds the one character set at the loop's top, so `+=` is OPASGN
                    // with text `+`.
                    tok = OPASGN;
                    return;
                }
                if (c == '-' && is19 && eat('>')) {
                    state = ARG;
                    set(LAMBDA, "->");
                    return;
                }
                // In operand position before a digit, `-` yields UMINUS_NUM for the parser, while
                // `+5` is read at once as the literal 5.
                if (beg() || spaceArg()) {
                    state = BEG;
                    if (peek(0) >= '0' && peek(0) <= '9') {
                        if (c == '-') tok = UMINUS_NUM;
                        else lit(number(nextc()));
                        return;
                    }
                    tok = c == '-' ? UMINUS : UPLUS;
                    return;
                }
                state = BEG;
                tok = OP;
                return;
            case '*':
                // `**=` and `*=` are OPASGN; a lone `*` where an operand may start is a splat.
                if (eat('*')) set(eat('=') ? OPASGN : OP, "**");
                else if (eat('=')) tok = OPASGN;
                else tok = beg() || spaceArg() ? STAR : OP;
                state = BEG;
                return;
            case '&':
                if (eat('&')) set(eat('=') ? OPASGN : OP, "&&");
                else if (eat('=')) tok = OPASGN;
                else tok = beg() || spaceArg() ? AMPER : OP;
                state = BEG;
                return;
            case '|':
                state = BEG;
                if (eat('|')) set(eat('=') ? OPASGN : OP, "||");
                else tok = eat('=') ? OPASGN : OP;
                return;
            case '^':
                state = BEG;
                tok = eat('=') ? OPASGN : OP;
                return;
            case '~':
                state = BEG;
                tok = OP;
                return;
            case '/':
                // A regexp starts in operand position, or after a command name and blank unless
                // `/=` follows: `foo /x/` versus `a /= 2`.
                if (beg() || spaceArg() && peek(0) != '=') {
                    lit(string('/', -2, EXPAND | REGEXP));
                    return;
                }
                state = BEG;
                tok = eat('=') ? OPASGN : OP;
                return;
            case '%':
                // Same rule as for `/`: `%w(a b)` is a literal, while `x % 2` has a blank after
                // the `%` and is the operator.
                if (beg() || spaceArg() && peek(0) != '=') {
                    lit(percent());
                    return;
                }
                state = BEG;
                tok = eat('=') ? OPASGN : OP;
                return;
            case '"':
                // paren -2 never equals a byte or the end value -1, so these quotes never nest.
                lit(string('"', -2, EXPAND));
                return;
            case '\'':
                lit(string('\'', -2, 0));
                return;
            case '`':
                lit(string('`', -2, EXPAND | XSTR));
                return;
            case '?':
                charLiteral();
                return;
            case ':':
                if (eat(':')) {
                    // `::` at an expression start or after a command name and blank is top-level,
                    // as in `::Foo`; otherwise the name after it is read like one after a dot.
                    boolean top = beg() || state == ARG && space;
                    set(top ? COLON3 : COLON2, "::");
                    state = top ? BEG : DOT;
                    return;
                }
                c = peek(0);
                // After an operand, at the end or before a blank, `:` is plain, as in `a ? b : c`.
                if (state == END || c < 0 || isSpace(c)) {
                    state = BEG;
                    tok = ':';
                    return;
                }
                if (c == '"' || c == '\'') {
                    pos++;
                    lit(string(c, -2, c == '"' ? EXPAND | SYMBOL : SYMBOL));
                    return;
                }
                // The name is lexed in FNAME so `:[]=`, `:a=` and keywords like `:end` are
                // accepted, then wrapped as one LIT.
                state = FNAME;
                yylex();
                // Only IDENT through BACKREF or a keyword may follow; `:1` ends here with an
                // error.
                if ((tok < IDENT || tok > BACKREF) && tok != KW) throw err(line, "syntax error, unexpected ':'");
                lit(new SymbolNode(tokLine, text));
                return;
            case '@': {
                int s = pos - 1;
                boolean cvar = eat('@');
                if (!idStart(peek(0))) throw err(line, "`@' without identifiers is not allowed as an instance variable name");
                while (idChar(peek(0))) pos++;
                set(cvar ? CVAR : IVAR, str(s, pos));
                state = END;
                return;
            }
            case '$':
                gvar();
                return;
            case '.':
                // `..` and `...` are ranges; `.5` is rejected, so a float needs a leading digit.
                if (eat('.')) {
                    state = BEG;
                    set(OP, eat('.') ? "..." : "..");
                    return;
                }
                if (peek(0) >= '0' && peek(0) <= '9') throw err(line, "no .<digit> floating literal anymore; put 0 before dot");
                state = DOT;
                tok = '.';
                return;
            case ',': case ';':
                state = BEG;
                tok = c;
                return;
            case '(':
                // LPAREN at an expression start, LPAREN_ARG for `foo (1)` with a blank, else the
                // call paren of `foo(1)`.
                tok = beg() ? LPAREN : state == ARG && space ? LPAREN_ARG : '(';
                state = BEG;
                return;
            case '[':
                // LBRACK for an array or a command argument `foo [1]`; `a[1]` is an index.
                tok = beg() || state == ARG && space ? LBRACK : '[';
                state = BEG;
                return;
            case '{':
                // Only where an expression may start is `{` a hash; after a name or operand it
                // opens a block.
                tok = beg() ? LBRACE : '{';
                state = BEG;
                return;
            case ')': case ']': case '}':
                // Closers end an operand, so a following `/` or `[` is an operator or index.
                state = END;
                tok = c;
                return;
            default:
                if (c >= '0' && c <= '9') {
                    lit(number(c));
                    return;
                }
                if (!idStart(c)) throw err(line, "Invalid char `" + (char) c + "' in expression");
                // `__END__` alone on its line ends the source; dataOffset points after its newline
                // or \r\n, clamped to the source length.
                if (c == '_' && (pos == 1 || src[pos - 2] == '\n') && at("_END__", pos)
                    && (pos + 6 == end || src[pos + 6] == '\n' || src[pos + 6] == '\r')) {
                    dataOffset = Math.min(end, pos + 7 + (pos + 6 < end && src[pos + 6] == '\r' ? 1 : 0));
                    pos = end;
                    tok = EOF;
                    return;
                }
                identifier(pos - 1);
                return;
            }
        }
    }

    private String opName() {
        for (String o : OPS) {
            if (at(o, pos)) {
                pos += o.length();
                return o;
            }
        }
        return null;
    }

    private void identifier(int s) {
        while (idChar(peek(0))) pos++;
        int c = peek(0);
        // A trailing ! or ? joins the name unless `=` follows, so `a!=b` is a != b.
        boolean fid = (c == '!' || c == '?') && peek(1) != '=';
        if (fid) pos++;
        else if (state == FNAME && c == '=' && peek(1) != '~' && peek(1) != '>' && (peek(1) != '=' || peek(2) == '>')) pos++;
        text = str(s, pos);
        if (is19 && text.equals("__ENCODING__")) {
            // Becomes the call ::Encoding.find with the source encoding's name.
            lit(new CallNode(tokLine, new Colon3Node(tokLine, "Encoding"), "find", new Node[] {new StrNode(tokLine, encoding.getBytes())}, null));
            return;
        }
        // A 1.9 label `a: 1`; `a::B` is excluded. text keeps the name without its colon.
        if (is19 && (beg() || state == ARG) && peek(0) == ':' && peek(1) != ':') {
            pos++;
            tok = LABEL;
            state = BEG;
            return;
        }
        // After a dot every word is a method name, so `x.class` is no keyword; a keyword after def
        // (`def end`) leaves END rather than its own state.
        Integer kw = state == DOT ? null : KEYWORDS.get(text);
        if (kw != null) {
            tok = KW;
            state = state == FNAME ? END : kw;
            return;
        }
        tok = fid ? FID : src[s] >= 'A' && src[s] <= 'Z' ? CONST : IDENT;
        // A known local is an operand (END), so `x -1` subtracts; other names may take command
        // arguments (ARG). From FNAME or END the result is END.
        state = (beg() || state == ARG || state == DOT) && !(tok == IDENT && isLocal(text)) ? ARG : END;
    }

    private void gvar() {
        int s = pos - 1, c = nextc();
        // `$_` alone goes to the special list below; `$_x` and `$abc` are ordinary names.
        if (c == '_' && idChar(peek(0)) || c != '_' && idStart(c)) {
            while (idChar(peek(0))) pos++;
            tok = GVAR;
        } else if (c == '-') {
            // `$-` takes one more name character, as in `$-w`.
            if (idChar(peek(0))) pos++;
            tok = GVAR;
        } else if ("&`'+".indexOf(c) >= 0) {
            // `$&` and `$1` are match references, except as names after alias (FNAME).
            tok = state == FNAME ? GVAR : BACKREF;
        } else if (c >= '1' && c <= '9') {
            while (peek(0) >= '0' && peek(0) <= '9') pos++;
            tok = state == FNAME ? GVAR : NTHREF;
        } else if ("~*$?!@/\\;,.=:<>\"_0".indexOf(c) >= 0) {
            tok = GVAR;
        } else {
            throw err(tokLine, "syntax error, unexpected $undefined");
        }
        text = str(s, pos);
        state = END;
    }

    private Node number(int c) {
        int s = pos - 1;
        // After 0, x, b, o or d in either case choose the radix; a digit or underscore means
        // octal: `0x1F` is 31, `017` is 15.
        if (c == '0' && pos < end) {
            int d = src[pos] | 0x20, r = d == 'x' ? 16 : d == 'b' ? 2 : d == 'o' ? 8 : d == 'd' ? 10 : 0;
            if (r > 0) pos++;
            else if (src[pos] >= '0' && src[pos] <= '9' || src[pos] == '_') r = 8;
            if (r > 0) {
                int b = pos;
                while (Character.digit(peek(0), r) >= 0 || peek(0) == '_') pos++;
                // An 8 or 9 right after octal digits is an error, worded by mode.
                if (r == 8 && (peek(0) == '8' || peek(0) == '9')) throw err(line, is19 ? "Invalid octal digit" : "Illegal octal digit");
                return integer(str(b, pos), r);
            }
        }
        boolean f = false;
        while (Character.isDigit(peek(0)) || peek(0) == '_') pos++;
        // A dot counts only before a digit, so `1..2` and `1.to_s` keep 1 an integer.
        if (peek(0) == '.' && Character.isDigit(peek(1))) {
            f = true;
            pos++;
            while (Character.isDigit(peek(0)) || peek(0) == '_') pos++;
        }
        // An exponent needs a digit, optionally signed: `1e5` and `2E-3` are floats, while `1e`
        // leaves the integer 1 and a name.
        if ((peek(0) | 0x20) == 'e' && (Character.isDigit(peek(1)) || (peek(1) == '-' || peek(1) == '+') && Character.isDigit(peek(2)))) {
            f = true;
            pos += 2;
            while (Character.isDigit(peek(0))) pos++;
        }
        return f ? new FloatNode(tokLine, Double.parseDouble(str(s, pos).replace("_", ""))) : integer(str(s, pos), 10);
    }

    private Node integer(String t, int radix) {
        try {
            BigInteger b = new BigInteger(t.replace("_", ""), radix);
            // bitLength below 64 fits a signed long: 2**63 - 1 is a Fixnum, 2**63 a Bignum.
            return b.bitLength() < 64 ? new FixnumNode(tokLine, b.longValue()) : new BignumNode(tokLine, b);
        } catch (NumberFormatException e) {
            // Reached when a prefix has no digits after it, as in `0x`.
            throw err(line, "numeric literal without digits");
        }
    }

    private void charLiteral() {
        // After an operand `?` is the ternary operator.
        if (state == END) {
            state = BEG;
            tok = '?';
            return;
        }
        int c = nextc(), n = 0;
        while (is19 && c >= 0xc0 && (peek(n) & 0xc0) == 0x80) n++;
        // `? `, `?` at the end and `?ab` fall back to a ternary `?`, with pos and line put back.
        if (c < 0 || isSpace(c) || idChar(c) && idChar(peek(n))) {
            pos--;
            if (c == '\n') line--;
            state = BEG;
            tok = '?';
            return;
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if (c == '\\' && peek(0) != '\n') escape(b, nextc());
        else b.write(c == '\\' ? nextc() : c);
        while (is19 && c >= 0xc0 && (peek(0) & 0xc0) == 0x80) b.write(nextc());
        byte[] v = b.toByteArray();
        // 1.9 gives a one-character string; 1.8 the byte's integer value, so `?a` is 97.
        lit(is19 ? strNode(tokLine, v) : new FixnumNode(tokLine, v[0] & 0xff));
    }

    private Node percent() {
        int c = nextc(), t = 'Q';
        // A letter after `%` selects the kind, as in `%w`; two letters are an error, and a bare
        // `%(` means `%Q`.
        if (idChar(c)) {
            t = c;
            c = nextc();
            if (idChar(c)) throw err(line, "unknown type of %string");
        }
        if (c < 0) throw err(line, "unterminated quoted string meets end of file");
        int i = "([{<".indexOf(c);
        int f = switch (t) {
            case 'Q' -> EXPAND;
            case 'q' -> 0;
            case 'W' -> EXPAND | WORDS;
            case 'w' -> WORDS;
            case 'x' -> EXPAND | XSTR;
            case 'r' -> EXPAND | REGEXP;
            case 's' -> SYMBOL;
            default -> throw err(line, "unknown type of %string");
        };
        // Bracket delimiters nest, so `%w(a (b) c)` ends at the matching `)`; other delimiters
        // close with themselves and never nest.
        return string(i >= 0 ? ")]}>".charAt(i) : c, i >= 0 ? c : -2, f);
    }

    private Node string(int term, int paren, int flags) {
        List<Node> parts = new ArrayList<>();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        content(parts, buf, term, paren, flags);
        return build(parts, buf, flags);
    }

    /** Reads string content up to term into parts; a null part separates %w words. */
    private void content(List<Node> parts, ByteArrayOutputStream buf, int term, int paren, int flags) {
        // depth counts unclosed openers; the closer ends the literal only when depth is 0.
        for (int depth = 0;;) {
            int c = nextc();
            if (c < 0) throw err(tokLine, "unterminated " + ((flags & REGEXP) != 0 ? "regexp" : "string") + " meets end of file");
            if (c == paren) {
                depth++;
            } else if (c == term && depth-- == 0) {
                return;
            } else if ((flags & WORDS) != 0 && isSpace(c)) {
                flush(parts, buf);
                parts.add(null);
                continue;
            } else if ((flags & EXPAND) != 0 && c == '#') {
                int d = peek(0), e = peek(1);
                // Interpolation starts only at `#{`, `#@name`, `#@@name` or `#$` before a global's
                // name; any other `#` is text.
                if (d == '{' || d == '@' && idStart(e == '@' ? peek(2) : e)
                    || d == '$' && (idStart(e) || e >= 0 && "~*$?!@/\\;,.=:<>\"&`'+0123456789-".indexOf(e) >= 0)) {
                    flush(parts, buf);
                    // For `#{` the brace is eaten before interp parses the code; for `#@x` interp
                    // reads the variable itself.
                    if (d == '{') pos++;
                    Node n = interp(d != '{');
                    if (n != null) parts.add(n);
                    continue;
                }
            } else if (c == '\\') {
                c = nextc();
                if (c < 0) throw err(line, "unterminated string meets end of file");
                // Regexps keep backslash and character for the engine, while a backslash-newline
                // vanishes.
                if ((flags & REGEXP) != 0) {
                    if (c != '\n') buf.write('\\');
                } else if ((flags & EXPAND) != 0) {
                    escape(buf, c);
                    continue;
                } else if (c != term && c != paren && c != '\\' && !((flags & WORDS) != 0 && isSpace(c))) {
                    buf.write('\\');
                }
                if (c == '\n' && (flags & REGEXP) != 0) continue;
            } else if (c > 0x7f && ascii()) {
                throw err(line, "invalid multibyte char (US-ASCII)");
            }
            buf.write(c);
        }
    }

    private void flush(List<Node> parts, ByteArrayOutputStream buf) {
        // Empty text adds no part, so `"#{a}"` holds only the interpolated part.
        if (buf.size() > 0) parts.add(strNode(tokLine, buf.toByteArray()));
        buf.reset();
    }

    private void escape(ByteArrayOutputStream b, int c) {
        if (c == 'u' && is19) {
            uni = true;
            boolean brace = eat('{');
            do {
                b.writeBytes(new String(Character.toChars(hex(brace ? 6 : 4))).getBytes(UTF_8));
                while (brace && eat(' ')) ;
            } while (brace && !eat('}'));
        } else if (c != '\n') {
            b.write(escByte(c));
        }
    }

    private int escByte(int c) {
        switch (c) {
        case 'n': return '\n';
        case 't': return '\t';
        case 'r': return '\r';
        case 'f': return '\f';
        case 'v': return 11;
        case 'a': return 7;
        case 'b': return 8;
        case 'e': return 27;
        case 's': return ' ';
        case 'x': return hex(2);
        case 'c': return control();
        case 'C': if (eat('-')) return control(); break;
        case 'M':
            if (eat('-')) {
                int d = nextc();
                // Sets the high bit: `\M-a` is 0x61 | 0x80 = 0xE1.
                return (d == '\\' ? escByte(nextc()) : d) | 0x80;
            }
            break;
        case -1: throw err(line, "Invalid escape character syntax");
        }
        // Up to three octal digits kept to one byte: `\101` is 65, `\777` is 511 & 0xff = 255.
        if (c >= '0' && c <= '7') {
            int v = c - '0';
            for (int i = 0; i < 2 && peek(0) >= '0' && peek(0) <= '7'; i++) v = v * 8 + nextc() - '0';
            return v & 0xff;
        }
        // Other escapes give the character itself: `\q` is q.
        return c;
    }

    private int control() {
        int d = nextc();
        if (d == '\\') d = escByte(nextc());
        // Keeps bits 0x9F: `\ca` is 0x61 & 0x9F = 1; `\c?` is 127.
        return d == '?' ? 127 : d & 0x9f;
    }

    private int hex(int max) {
        int v = 0, i = 0;
        // Stops at max digits or the first non-hex character: `\x41g` gives 0x41.
        for (; i < max && Character.digit(peek(0), 16) >= 0; i++) v = v * 16 + Character.digit(nextc(), 16);
        if (i == 0) throw err(line, "Invalid escape character syntax");
        return v;
    }

    /** `<<ID`, `<<-ID`, quoted IDs: reads the body from the next line (or after the previous heredoc's). */
    private Node heredoc() {
        // p walks the identifier from after `<<`; pos stays at the second `<` until the body is
        // read.
        int p = pos + 1;
        boolean indent = p < end && src[p] == '-';
        if (indent) p++;
        int q = p < end ? src[p] : -1, s, e, flags = EXPAND;
        if (q == '\'' || q == '"' || q == '`') {
            s = ++p;
            while (p < end && src[p] != q && src[p] != '\n') p++;
            if (p >= end || src[p] != q) throw err(line, "unterminated here document identifier");
            e = p++;
            flags = q == '\'' ? 0 : q == '`' ? EXPAND | XSTR : EXPAND;
        } else {
            s = p;
            while (p < end && idChar(src[p])) p++;
            // Without an identifier nothing has moved, so yylex goes on to lex a shift.
            if (p == s) return null;
            e = p;
        }
        byte[] id = Arrays.copyOfRange(src, s, e);
        // Lexing resumes here, just after the identifier on the opening line.
        int resume = p, resumeLine = line;
        // The first heredoc on a line reads its body from the next line; a later one starts where
        // the previous body ended, via afterHeredoc.
        if (hdEnd < 0) {
            pos = p;
            while (pos < end && src[pos] != '\n') pos++;
            pos++;
            line++;
        }
        afterHeredoc();
        List<Node> parts = new ArrayList<>();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (;;) {
            if (pos >= end) throw err(resumeLine, "can't find string \"" + str(s, e) + "\" anywhere before EOF");
            int b = pos, le = pos;
            while (le < end && src[le] != '\n') le++;
            int x = le > b && src[le - 1] == '\r' ? le - 1 : le;
            while (indent && b < x && (src[b] == ' ' || src[b] == '\t')) b++;
            // The terminator line must equal the identifier, a trailing \r aside; with `<<-`
            // leading blanks are skipped first.
            if (Arrays.equals(src, b, x, id, 0, id.length)) {
                pos = le + 1;
                line++;
                break;
            }
            if ((flags & EXPAND) == 0) {
                // Without expansion each line is copied as raw bytes.
                buf.write(src, pos, Math.min(le + 1, end) - pos);
                pos = le + 1;
                line++;
            } else {
                // With expansion each line goes through content with newline as closer, so escapes
                // and #{} work, and the newline is written back; afterHeredoc then skips bodies of
                // heredocs opened inside an interpolation on that line.
                content(parts, buf, '\n', -2, flags);
                buf.write('\n');
                afterHeredoc();
            }
        }
        // Records where the body ended and returns to the opening line; the body is skipped when
        // that line's newline is lexed.
        hdEnd = Math.min(pos, end);
        hdLine = line;
        pos = resume;
        line = resumeLine;
        return build(parts, buf, flags);
    }

    /** At the end of a line that started heredocs: go on after their bodies. */
    private void afterHeredoc() {
        if (hdEnd < 0) return;
        pos = hdEnd;
        line = hdLine;
        hdEnd = -1;
    }

    private Node build(List<Node> parts, ByteArrayOutputStream buf, int flags) {
        flush(parts, buf);
        int l = tokLine;
        // The added null closes the last word; a single plain string stays a StrNode, anything
        // else a DStrNode: `%W(a#{b} c)` gives [DStr(a, b), Str(c)].
        if ((flags & WORDS) != 0) {
            List<Node> words = new ArrayList<>(), w = new ArrayList<>();
            parts.add(null);
            for (Node n : parts) {
                if (n != null) {
                    w.add(n);
                } else if (!w.isEmpty()) {
                    words.add(w.size() == 1 && w.get(0) instanceof StrNode ? w.get(0) : new DStrNode(l, w.toArray(Node.EMPTY)));
                    w.clear();
                }
            }
            return new ArrayNode(l, words.toArray(Node.EMPTY));
        }
        // 1.9: a dynamic literal is made to begin with a string part, empty if needed.
        if (is19 && !parts.isEmpty() && !(parts.get(0) instanceof StrNode)) parts.add(0, strNode(l, new byte[0]));
        Node[] a = parts.toArray(Node.EMPTY);
        // v is the static content when there are no parts or a single plain string part, else
        // null.
        byte[] v = a.length == 0 ? new byte[0] : a.length == 1 && a[0] instanceof StrNode sn ? sn.value : null;
        if ((flags & XSTR) != 0) return new DXStrNode(l, a);
        if ((flags & SYMBOL) != 0) return v != null ? new SymbolNode(l, new String(v, UTF_8)) : new DSymbolNode(l, a);
        if ((flags & REGEXP) != 0) {
            int o = 0;
            // Option letters set bit i for their place in ixmonesu: `/a/im` gives 1 | 4 = 5.
            for (int i; (i = "ixmonesu".indexOf(peek(0))) >= 0; pos++) o |= 1 << i;
            if (idChar(peek(0))) throw err(line, "unknown regexp option - " + (char) peek(0));
            return v != null ? new RegexpNode(l, v, o) : new DRegexpNode(l, a, o);
        }
        // A static string reuses its single StrNode, keeping its encoding; an empty one gets a new
        // node.
        return v == null ? new DStrNode(l, a) : a.length > 0 ? a[0] : strNode(l, v);
    }
}
