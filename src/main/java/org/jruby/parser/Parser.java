/*
 * Turns the token stream of the Lexer base class into a tree of nodes: parse reads the first
 * token, reads a statement list with compstmt and requires EOF after it. Every method reads the
 * shared token fields tok, text, val and tokLine and leaves the first token it did not use as
 * current, so callers test tok after each call. Parse-wide state lives in fields: scope is
 * replaced for each def, class, module and block and restored when its body ends, noDo decides
 * which call a `do` block belongs to, and blockPass carries the &block argument out of callArgs.
 * Statements descend from stmt through expr, arg, binary and unary down to primary and postfix.
 */
package org.jruby.parser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.UTF_8;
import org.jruby.ast.*;
import org.jruby.lexer.Lexer;
import org.jruby.lexer.SyntaxException;

/**
 * Recursive-descent parser for Ruby 1.8 and 1.9 syntax. Operators are parsed by precedence climbing;
 * assignment is parsed where its target ends, so `a && b = c` is `a && (b = c)` as in Ruby.
 */
public class Parser extends Lexer {
    /**
     * Empty arrays handed to toArray so the lists become Node[] and LocalAsgnNode[].
     */
    private static final Node[] NONE = Node.EMPTY;
    private static final LocalAsgnNode[] NO_OPT = {};
    /**
     * Token names for error messages, indexed by tok - IDENT, so the token codes IDENT through
     * LABEL must stay consecutive and in this order.
     */
    private static final String[] NAMES = {"tIDENTIFIER", "tCONSTANT", "tFID", "tIVAR", "tCVAR", "tGVAR", "tNTH_REF",
        "tBACK_REF", "tLABEL"};
    /**
     * Keywords that close a statement list; compstmt stops at them without consuming them.
     */
    private static final Set<String> BODY_END = Set.of("end", "else", "elsif", "when", "rescue", "ensure");
    /**
     * Keywords that may begin an argument of a call without parentheses, so `p nil` passes nil to
     * p.
     */
    private static final Set<String> ARG_KW = Set.of("nil", "true", "false", "self", "defined?", "__FILE__",
        "__LINE__", "case", "begin", "super", "yield");
    /**
     * Finds `(?<name>` in a regexp's source unless the paren is escaped; only names starting with
     * a lowercase letter or underscore are taken.
     */
    private static final Pattern NAMED = Pattern.compile("(?<!\\\\)\\(\\?<([a-z_]\\w*)>");
    /**
     * Scope where locals are looked up and declared; def, class, module and blocks replace it and
     * put the enclosing one back when their body is done.
     */
    private StaticScope scope;
    private boolean noDo;            // a `do` here belongs to an enclosing command call or loop
    private boolean inDef;           // in a method body, where constants cannot be assigned nor classes opened
    private boolean stmtHead;        // the next primary starts a statement, so `(a, b)` there may be assigned to
    /**
     * lastBegin is the node the last begin...end produced; blockPass is the &block argument of the
     * last callArgs, which each caller reads at once; preExe collects BEGIN blocks in source
     * order.
     */
    private Node lastBegin, blockPass, preExe;

    private Parser(String file, byte[] source, int line, boolean is19) {
        super(file, source, line, is19);
    }

    public static RootNode parse(String file, byte[] source, int startLine, boolean is19, StaticScope outer, String encoding) {
        Parser p = new Parser(file, source, startLine, is19);
        if (is19) p.encoding(encoding);
        StaticScope s = p.scope = new StaticScope(outer, outer != null);
        // A current token must exist before compstmt; anything left before EOF afterwards, such as
        // an unmatched `end`, is an error.
        p.next();
        Node body = p.compstmt();
        if (p.tok != EOF) throw p.unexpected();
        // BEGIN blocks found anywhere in the file are placed ahead of the body in the tree.
        if (p.preExe != null) body = body == null ? p.preExe : new BlockNode(startLine, new Node[] {p.preExe, body});
        return new RootNode(startLine, s, body, p.dataOffset);
    }

    protected boolean isLocal(String name) {
        return scope.isDefined(name) >= 0;
    }

    /**
     * Parses either a single variable reference (var) or a statement list that must stop at '}',
     * starting in BEG state, then restores every saved token field and the lexer state, so the
     * caller's current token is the same as before; the '}' is checked but not consumed.
     */
    protected Node interp(boolean var) {
        int t = tok, l = tokLine, st = state;
        String s = text;
        Node v = val;
        boolean sp = space;
        state = BEG;
        next();
        Node n = var ? varRef() : compstmt();
        if (!var && tok != '}') throw unexpected();
        tok = t;
        tokLine = l;
        state = st;
        text = s;
        val = v;
        space = sp;
        return n;
    }

    private void next() {
        yylex();
    }

    private boolean kw(String s) {
        return tok == KW && text.equals(s);
    }

    private boolean op(String s) {
        return tok == OP && text.equals(s);
    }

    private boolean acceptKw(String s) {
        if (!kw(s)) return false;
        next();
        return true;
    }

    private void expect(int t) {
        // The expected token is printed as the character (char) t, e.g. ')'.
        if (tok != t) throw unexpected("'" + (char) t + "'");
        next();
    }

    private void expectKw(String s) {
        if (!acceptKw(s)) throw unexpected(kwName(s));
    }

    private String kwName(String k) {
        // 1.9 spells keyword tokens as keyword_if, 1.8 as kIF.
        return is19 ? "keyword_" + k : "k" + k.toUpperCase();
    }

    private void skipNewlines() {
        while (tok == '\n') next();
    }

    private SyntaxException unexpected() {
        return unexpected(null);
    }

    private SyntaxException unexpected(String expecting) {
        // Names the offending token: keywords via kwName, named tokens via NAMES, other
        // punctuation by its text, and literals by the class of their value node, e.g. 1.5 reports
        // tFLOAT; a literal matching no listed class falls back to tSTRING_BEG.
        String n = tok == EOF ? "$end" : tok == KW ? kwName(text) : tok >= IDENT && tok <= LABEL ? NAMES[tok - IDENT]
            : tok == '\n' ? "'\\n'" : tok != LIT ? "'" + text + "'" : val instanceof FloatNode ? "tFLOAT"
            : val instanceof FixnumNode || val instanceof BignumNode ? "tINTEGER" : val instanceof SymbolNode || val instanceof DSymbolNode ? "tSYMBEG"
            : val instanceof RegexpNode || val instanceof DRegexpNode ? "tREGEXP_BEG" : val instanceof DXStrNode ? "tXSTRING_BEG"
            : val instanceof ArrayNode ? "tWORDS_BEG" : "tSTRING_BEG";
        return err(tokLine, "syntax error, unexpected " + n + (expecting == null ? "" : ", expecting " + expecting));
    }

    private Node compstmt() {
        // noDo is cleared so a `do` inside these statements binds to their own calls, and the
        // caller's value comes back at the end.
        boolean nd = noDo;
        noDo = false;
        List<Node> l = new ArrayList<>();
        for (;;) {
            while (tok == '\n' || tok == ';') next();
            if (atEnd()) break;
            l.add(new NewlineNode(tokLine, stmt()));
            // Two statements need a newline or ';' between them: `1 2` fails here after the 1.
            if (tok != '\n' && tok != ';' && !atEnd()) throw unexpected();
        }
        noDo = nd;
        // An empty list gives null, one statement itself, several a BlockNode at the first
        // statement's line.
        return l.isEmpty() ? null : l.size() == 1 ? l.get(0) : new BlockNode(l.get(0).getLine(), l.toArray(NONE));
    }

    private boolean atEnd() {
        return tok == EOF || tok == '}' || tok == ')' || tok == ']' || tok == KW && BODY_END.contains(text);
    }

    private Node stmt() {
        int l = tokLine;
        Node n;
        // methodName leaves its token current, hence the extra next; FNAME is set before the
        // second name is read so it is lexed in that state too.
        if (acceptKw("alias")) {
            String a = methodName();
            state = FNAME;
            next();
            n = new AliasNode(l, a, methodName());
            next();
        } else if (acceptKw("undef")) {
            List<Node> u = new ArrayList<>();
            for (;;) {
                u.add(new UndefNode(tokLine, methodName()));
                next();
                if (tok != ',') break;
                // Each name after a comma is lexed in FNAME state as well.
                state = FNAME;
                next();
            }
            n = u.size() == 1 ? u.get(0) : new BlockNode(l, u.toArray(NONE));
        } else {
            // Marks the first primary of the statement, the only place a parenthesized target list
            // like `(a, b) = ...` is accepted.
            stmtHead = true;
            // A leading * starts a target list such as `*a, b = x`.
            n = tok == STAR ? target(0) : expr();
            // `a = 1, 2`: the target already holds 1, so the rest is appended and its value
            // becomes the ArrayNode [1, 2].
            if (tok == ',' && n instanceof AssignableNode a && !(n instanceof MultipleAsgnNode) && a.value != null) {
                next();
                List<Node> v = new ArrayList<>(List.of(a.value));
                v.addAll(Arrays.asList(callArgs(0)));
                a.value = new ArrayNode(l, v.toArray(NONE));
            } else if (tok == ',' || n instanceof SplatNode || n instanceof MultipleAsgnNode m && m.value == null) {
                n = masgn(l, n);
                if (((MultipleAsgnNode) n).value == null && tok != ')') throw unexpected("'='");
            }
        }
        // Modifiers apply left to right, each wrapping the statement so far: `a if b while c` is a
        // while around the if.
        for (;;) {
            if (kw("if") || kw("unless")) {
                boolean u = kw("unless");
                next();
                Node c = cond(expr());
                n = u ? new IfNode(l, c, null, n) : new IfNode(l, c, n, null);
            } else if (kw("while") || kw("until")) {
                boolean u = kw("until");
                next();
                // The flag is true only when the body is the exact node the last begin...end
                // produced, the Ruby form whose body runs once before the condition is tested.
                n = new WhileNode(l, cond(expr()), n, n != null && n == lastBegin, u);
            } else if (acceptKw("rescue")) {
                // The rescue modifier has no exception list, hence NONE, and no else.
                n = new RescueNode(l, n, new RescueBodyNode[] {new RescueBodyNode(l, NONE, expr())}, null);
            } else {
                return n;
            }
        }
    }

    private Node expr() {
        // `and` and `or` share one level and associate left: `a or b and c` is `(a or b) and c`.
        Node n = notExpr();
        for (;;) {
            int l = tokLine;
            if (acceptKw("and")) n = new AndNode(l, n, notExpr());
            else if (acceptKw("or")) n = new OrNode(l, n, notExpr());
            else return n;
        }
    }

    private Node notExpr() {
        int l = tokLine;
        // `not` recurses and binds looser than every operator inside arg.
        return acceptKw("not") ? not(l, notExpr()) : arg();
    }

    private Node not(int l, Node n) {
        // 1.9 sends `!` as a method call with no arguments; 1.8 builds a NotNode.
        return is19 ? new CallNode(l, n, "!", NONE, null) : new NotNode(l, n);
    }

    /** A condition: a regexp literal matches $_, a range literal is a flip-flop whose state is a hidden local of the method's scope. */
    private Node cond(Node n) {
        // A range in a condition becomes a flip-flop whose state gets a hidden variable; the
        // packed slot splits into depth (high 16 bits) and index (low 16 bits), e.g. 0x10003 is
        // depth 1, index 3.
        if (n instanceof DotNode d) {
            int v = scope.addHiddenVariable();
            return new DotNode(d.getLine(), d.begin, d.end, d.exclusive, v >> 16, v & 0xffff);
        }
        return n instanceof RegexpNode || n instanceof DRegexpNode ? new MatchNode(n.getLine(), n, null, null) : n;
    }

    /** regexp =~ value; in 1.9 a regexp literal's named groups are assigned to locals of their names. */
    private Node match(int l, Node re, Node v) {
        List<LocalAsgnNode> a = new ArrayList<>();
        // Only an uninterpolated literal is scanned, and only in 1.9: `/(?<year>\d+)/ =~ s`
        // declares year as a local, or reuses an existing one, before the rest of the statement is
        // parsed.
        if (is19 && re instanceof RegexpNode x) for (Matcher m = NAMED.matcher(new String(x.value, UTF_8)); m.find();) a.add(local(l, m.group(1)));
        // Without named groups this is an ordinary =~ call.
        return a.isEmpty() ? call(l, re, "=~", v) : new MatchNode(l, re, v, a.toArray(NO_OPT));
    }

    private static CallNode call(int l, Node receiver, String name, Node arg) {
        return new CallNode(l, receiver, name, new Node[] {arg}, null);
    }

    /** Ternary and ranges over binary operators. */
    private Node arg() {
        int l = tokLine;
        Node c = binary(1);
        // A range takes binary operands on both sides, so `a..b..c` does not parse as one range;
        // the slot 0, -1 is replaced by cond when the range is a condition.
        if (op("..") || op("...")) {
            boolean x = text.length() == 3;
            next();
            c = new DotNode(l, c, binary(1), x, 0, -1);
        }
        // The branches are full args, so `a ? b : c ? d : e` nests to the right; a newline may
        // come before ':'.
        if (tok != '?') return c;
        next();
        Node a = arg();
        skipNewlines();
        expect(':');
        return new IfNode(l, cond(c), a, arg());
    }

    /**
     * Higher binds tighter; 0 marks any other operator and stops the loop in binary. Level 10,
     * between * and **, is used by unary minus.
     */
    private static int precedence(String o) {
        return switch (o) {
            case "||" -> 1;
            case "&&" -> 2;
            case "<=>", "==", "===", "!=", "=~", "!~" -> 3;
            case "<", "<=", ">", ">=" -> 4;
            case "|", "^" -> 5;
            case "&" -> 6;
            case "<<", ">>" -> 7;
            case "+", "-" -> 8;
            case "*", "/", "%" -> 9;
            case "**" -> 11;
            default -> 0;
        };
    }

    private Node binary(int min) {
        Node n = unary();
        // Precedence climbing: a left-associative operator parses its right side at p + 1, so `a -
        // b - c` is `(a - b) - c`; ** uses p and nests right, so `2 ** 3 ** 2` is 2 ** 9.
        for (int p; tok == OP && (p = precedence(text)) >= min;) {
            String o = text;
            int l = tokLine;
            next();
            Node r = binary(o.equals("**") ? p : p + 1);
            n = switch (o) {
                case "&&" -> new AndNode(l, n, r);
                case "||" -> new OrNode(l, n, r);
                // 1.9 calls != and !~ as methods; 1.8 negates == or =~, so `a != b` becomes
                // NotNode(a == b).
                case "!=", "!~" -> is19 ? call(l, n, o, r) : new NotNode(l, call(l, n, o.equals("!=") ? "==" : "=~", r));
                case "=~" -> match(l, n, r);
                default -> call(l, n, o, r);
            };
        }
        return n;
    }

    private Node unary() {
        int l = tokLine;
        if (op("!")) {
            next();
            return not(l, unary());
        }
        // Unary + and ~ become calls with no arguments named +@ and ~.
        if (op("~") || tok == UPLUS) {
            String m = tok == UPLUS ? "+@" : "~";
            next();
            return new CallNode(l, unary(), m, NONE, null);
        }
        if (tok == UMINUS) {
            next();
            // binary(10) takes only ** into the operand, so `-a ** b` is `-(a ** b)` while `-a *
            // b` is `(-a) * b`.
            return new CallNode(l, binary(10), "-@", NONE, null);
        }
        // A minus glued to a numeric literal negates the number in the tree, and `-2.abs` then
        // calls abs on -2; before **, `-2 ** 2` is built as -(2 ** 2), i.e. -4.
        if (tok == UMINUS_NUM) {
            next();
            Node n = val;
            next();
            if (op("**")) {
                next();
                return new CallNode(l, call(l, n, "**", binary(11)), "-@", NONE, null);
            }
            return operand(negate(n));
        }
        return operand(null);
    }

    private static Node negate(Node n) {
        int l = n.getLine();
        if (n instanceof FixnumNode f) return new FixnumNode(l, -f.value);
        if (n instanceof FloatNode f) return new FloatNode(l, -f.value);
        // Any other node is taken as a BignumNode; negating 2^63 gives -2^63, whose bitLength is
        // 63, so it becomes the FixnumNode Long.MIN_VALUE.
        BigInteger b = ((BignumNode) n).value.negate();
        return b.bitLength() < 64 ? new FixnumNode(l, b.longValue()) : new BignumNode(l, b);
    }

    /** A primary with its calls and indexes, and an assignment to it. */
    private Node operand(Node n) {
        n = postfix(n != null ? n : primary());
        // A parenthesized target list is left for stmt, which reads its `=`.
        if (n instanceof MultipleAsgnNode) return n;
        if (tok == '=') {
            AssignableNode a = assignable(n);
            next();
            a.value = rhs();
            return a;
        }
        // text holds the operator alone, e.g. "+" for +=, since it is used as the method name
        // below.
        if (tok != OPASGN) return n;
        if (n instanceof Colon2Node || n instanceof Colon3Node) throw err(tokLine, "constant re-assignment");
        String o = text;
        next();
        // 1.9 allows the same right side as `=`; 1.8 takes a plain arg.
        Node v = is19 ? rhs() : arg();
        int l = n.getLine();
        // `a.b += 1` and `a[i] += 1` keep receiver, name and arguments together in one OpAsgnNode
        // rather than a separate read and write.
        if (n instanceof CallNode c && c.receiver != null && c.iter == null) {
            return new OpAsgnNode(l, c.receiver, c.name, c.args, o, v);
        }
        // assignable runs first so an undefined x in `x ||= 1` is declared and the read uses the
        // new slot. Then `x += 1` is x = x + 1, `x ||= v` an OpAsgnOrNode of read and assignment,
        // and `x &&= v` an AndNode x && (x = v).
        AssignableNode a = assignable(n);
        Node r = a instanceof LocalAsgnNode x ? new LocalVarNode(l, x.name, x.depth, x.index) : n;
        a.value = o.equals("||") || o.equals("&&") ? v : call(l, r, o, v);
        return o.equals("||") ? new OpAsgnOrNode(l, r, a) : o.equals("&&") ? new AndNode(l, r, a) : a;
    }

    private Node rhs() {
        int l = tokLine;
        Node v = tok == STAR ? splat() : arg();
        // In `a = b rescue c` the rescue covers the value only.
        return acceptKw("rescue") ? new RescueNode(l, v, new RescueBodyNode[] {new RescueBodyNode(l, NONE, arg())}, null) : v;
    }

    private Node splat() {
        int l = tokLine;
        next();
        return new SplatNode(l, arg());
    }

    /**
     * Returns an assignment node with a null value that the caller fills in.
     */
    private AssignableNode assignable(Node n) {
        int l = n.getLine();
        // A bare identifier that is not yet a local becomes one.
        if (n instanceof VCallNode c) return local(l, c.name);
        if (n instanceof LocalVarNode v) return new LocalAsgnNode(l, v.name, v.depth, v.index, null);
        if (n instanceof InstVarNode v) return new InstAsgnNode(l, v.name, null);
        if (n instanceof GlobalVarNode v) return new GlobalAsgnNode(l, v.name, null);
        if (n instanceof ClassVarNode v) return new ClassVarAsgnNode(l, v.name, null);
        if (inDef && (n instanceof ConstNode || n instanceof Colon2Node || n instanceof Colon3Node)) throw err(l, "dynamic constant assignment");
        if (n instanceof SelfNode || n instanceof NilNode || n instanceof TrueNode || n instanceof FalseNode) {
            // The message comes from the class name: NilNode gives "Can't assign to nil".
            String k = n.getClass().getSimpleName().replace("Node", "").toLowerCase();
            throw err(l, k.equals("self") ? "Can't change the value of self" : "Can't assign to " + k);
        }
        if (n instanceof ConstNode v) return new ConstDeclNode(l, v.name, null, null);
        if (n instanceof Colon2Node v) return new ConstDeclNode(l, v.name, v, null);
        if (n instanceof Colon3Node v) return new ConstDeclNode(l, v.name, v, null);
        // Only a call with a receiver and no block is writable: `a.b` becomes b= and `a[i]`
        // becomes []= with the same index arguments.
        if (n instanceof CallNode c && c.receiver != null && c.iter == null && (c.args.length == 0 || c.name.equals("[]"))) {
            return new AttrAssignNode(l, c.receiver, c.name.equals("[]") ? "[]=" : c.name + "=", c.args, null);
        }
        throw unexpected();
    }

    private LocalAsgnNode local(int l, String name) {
        // Reuses a visible variable, else declares one in the current scope; the packed slot
        // splits as in cond.
        int d = scope.isDefined(name);
        if (d < 0) d = scope.addVariable(name);
        return new LocalAsgnNode(l, name, d >> 16, d & 0xffff, null);
    }

    /** Multiple assignment: the target list that starts with first, then `= values` unless inside parens. */
    private MultipleAsgnNode masgn(int l, Node first) {
        // A parenthesized list with no value and no following comma is the whole target, as in
        // `(a, b) = ...`; otherwise it and everything after the comma form one target list.
        MultipleAsgnNode m = first instanceof MultipleAsgnNode g && g.value == null && tok != ',' ? g : targets(l, first, 0);
        if (tok == '=') {
            next();
            // One value stays itself (`a, b = c`); several become an ArrayNode (`a, b = 1, 2`).
            m.value = values(l, callArgs(0));
        }
        return m;
    }

    private static Node values(int l, Node[] v) {
        return v.length == 1 ? v[0] : new ArrayNode(l, v);
    }

    /** A comma-separated list of targets; mode 0: any assignable, 1: method parameters, 2: block parameters. */
    private MultipleAsgnNode targets(int l, Node first, int mode) {
        List<Node> pre = new ArrayList<>(), post = new ArrayList<>();
        Node rest = null;
        for (Node n = first;;) {
            // A bare * becomes a StarNode; in parameter modes the splat already holds a parameter,
            // and in mode 0 its target is made assignable.
            if (n instanceof SplatNode s) rest = s.value == null ? new StarNode(s.getLine()) : mode > 0 ? s.value : assignable(s.value);
            else (rest == null ? pre : post).add(mode > 0 || n instanceof MultipleAsgnNode ? n : assignable(n));
            if (tok != ',') break;
            next();
            // A trailing comma, as in `a, = list` or `|a,|`, ends the list and adds an anonymous
            // rest.
            if (tok == '=' || tok == ')' || kw("in") || op("|")) {
                if (rest == null) rest = new StarNode(l);
                break;
            }
            n = target(mode);
        }
        return new MultipleAsgnNode(l, pre.toArray(NONE), rest, post.toArray(NONE));
    }

    private Node target(int mode) {
        int l = tokLine;
        if (tok == STAR || op("*")) {
            next();
            // In parameter modes the splat is named only by an identifier; in mode 0 `*` followed
            // by nothing that can start an argument is anonymous, as in `a, * = x`.
            return new SplatNode(l, mode > 0 ? tok == IDENT ? param(mode == 2) : null : startsArg() ? postfix(primary()) : null);
        }
        if (tok == LPAREN || tok == LPAREN_ARG || tok == '(') {
            next();
            MultipleAsgnNode m = targets(l, target(mode), mode);
            expect(')');
            return m;
        }
        // 1.8 block parameters may be any assignable, such as `|@a|` or `|a.b|`, so they are
        // parsed as an operand.
        if (mode == 2 && !is19 && tok != IDENT) return assignable(postfix(primary()));
        return mode > 0 ? param(mode == 2) : postfix(primary());
    }

    private LocalAsgnNode param(boolean block) {
        if (tok != IDENT) throw unexpected();
        // A name scope.exists already reports is a duplicate, except `_`; 1.8 block parameters
        // skip this check.
        if ((is19 || !block) && scope.exists(text) >= 0 && !text.equals("_")) throw err(tokLine, "duplicated argument name");
        // 1.8 block parameters go through local, which reuses a visible variable of that name; all
        // others get a new slot at depth 0 of the current scope.
        LocalAsgnNode p = block && !is19 ? local(tokLine, text) : new LocalAsgnNode(tokLine, text, 0, scope.addVariable(text), null);
        next();
        return p;
    }

    /** Parameters of a method, block or lambda up to the closing token. */
    private ArgsNode params(boolean block) {
        int l = tokLine;
        List<Node> pre = new ArrayList<>(), post = new ArrayList<>();
        List<LocalAsgnNode> opt = new ArrayList<>();
        Node rest = null;
        LocalAsgnNode blk = null;
        for (;;) {
            if (tok == STAR || op("*")) {
                next();
                // An anonymous * still gets a slot named "*" in a method; in a block it is a
                // StarNode.
                rest = tok == IDENT ? param(block) : block ? new StarNode(tokLine) : new LocalAsgnNode(l, "*", 0, scope.addVariable("*"), null);
            } else if (tok == AMPER || op("&")) {
                next();
                blk = param(block);
            } else if (tok == IDENT || tok == LPAREN || tok == '(' || block && !is19 && tok >= IVAR && tok <= GVAR) {
                Node p = target(block ? 2 : 1);
                if (tok == '=' && p instanceof LocalAsgnNode x) {
                    next();
                    // A block default is read by binary(6), which stops below the | operator, so
                    // in `|a = 1|` the closing bar is not taken as bitwise or.
                    x.value = block ? binary(6) : arg();
                    opt.add(x);
                } else {
                    (rest == null && opt.isEmpty() ? pre : post).add(p);
                }
            } else {
                break;
            }
            if (tok != ',') break;
            next();
            // `|a, |` ends with an anonymous rest.
            if (block && op("|")) {
                rest = new StarNode(l);
                break;
            }
        }
        // Block-local names after ';', as in `|a; b, c|`, are only declared in the block's scope.
        if (block && tok == ';') {
            do {
                next();
                if (tok != IDENT) throw unexpected();
                scope.addVariable(text);
                next();
            } while (tok == ',');
        }
        return new ArgsNode(l, pre.toArray(NONE), opt.toArray(NO_OPT), rest, post.toArray(NONE), blk);
    }

    /** Comma-separated call arguments with splats, trailing hash pairs and &block, up to close (0: none). */
    private Node[] callArgs(int close) {
        boolean nd = noDo;
        // Inside brackets a `do` belongs to calls within the arguments; without brackets the
        // caller's noDo is kept.
        if (close != 0) noDo = false;
        List<Node> a = new ArrayList<>(), h = new ArrayList<>();
        Node bp = null;
        for (;;) {
            if (close != 0) {
                // Newlines may surround bracketed arguments, and an empty list is allowed.
                skipNewlines();
                if (tok == close) break;
            }
            int l = tokLine;
            if (tok == STAR) {
                a.add(splat());
            } else if (tok == AMPER) {
                next();
                bp = new BlockPassNode(l, arg());
            } else if (tok == LABEL) {
                h.add(new SymbolNode(l, text));
                next();
                h.add(arg());
            } else {
                Node n = arg();
                if (tok == ASSOC) {
                    next();
                    h.add(n);
                    h.add(arg());
                } else {
                    a.add(n);
                }
            }
            if (tok != ',') break;
            next();
        }
        if (close != 0) {
            skipNewlines();
            expect(close);
        }
        noDo = nd;
        if (!h.isEmpty()) a.add(new HashNode(h.get(0).getLine(), h.toArray(NONE)));
        // Set on every call, also to null, so a stale &block never leaks; callers read it before
        // parsing any other argument list.
        blockPass = bp;
        return a.toArray(NONE);
    }

    private Node[] parenArgs() {
        next();
        return callArgs(')');
    }

    /** Can the current token begin an argument of a command call (a call without parentheses)? */
    private boolean startsArg() {
        return switch (tok) {
            case LIT, IDENT, FID, CONST, IVAR, CVAR, GVAR, NTHREF, BACKREF, LABEL, LBRACK, LPAREN, LPAREN_ARG, LBRACE,
                COLON3, STAR, AMPER, UMINUS, UMINUS_NUM, UPLUS, LAMBDA -> true;
            // Among OP tokens only ! and ~ qualify; prefix minus, splat and & arrive as their own
            // token kinds listed above.
            case OP -> text.equals("!") || text.equals("~");
            case KW -> ARG_KW.contains(text);
            default -> false;
        };
    }

    /** Arguments without parentheses; a `do` block after them belongs to this call. */
    private Node command(CallNode c) {
        boolean nd = noDo;
        // noDo stays set while the arguments are read, so in `puts list.map do |x| x end` the
        // block skips map and goes to puts.
        noDo = true;
        c.args = callArgs(0);
        c.iter = blockPass;
        noDo = nd;
        // A `do` block attaches only if no &block was passed and the enclosing context does not
        // own `do` itself, such as a while condition.
        if (c.iter == null && !noDo && kw("do")) c.iter = block(false);
        return c;
    }

    private Node postfix(Node n) {
        for (;;) {
            int l = tokLine;
            if (tok == '.' || tok == COLON2) {
                boolean colon = tok == COLON2;
                next();
                int t = tok;
                String s = text;
                // The name after the dot must be IDENT, CONST or FID; in 1.9 `f.(1)` is read as
                // f.call(1).
                if (t == IDENT || t == CONST || t == FID) next();
                else if (t == '(' && is19) s = "call";
                else throw unexpected();
                // `A::B` alone is a constant lookup; `A::B(1)` or `A::B x` is a method call.
                if (colon && t == CONST && tok != '(' && !startsArg()) {
                    n = new Colon2Node(l, n, s);
                    continue;
                }
                CallNode c = new CallNode(l, n, s, NONE, null);
                if (tok == '(') {
                    c.args = parenArgs();
                    c.iter = blockPass;
                } else if (startsArg()) {
                    command(c);
                }
                n = c;
            } else if (tok == '[') {
                next();
                // `a[1, 2]` is a call to [] with the bracketed arguments.
                n = new CallNode(l, n, "[]", callArgs(']'), null);
            } else if (n instanceof CallNode c && !(n instanceof VCallNode) && c.iter == null && (tok == '{' || kw("do") && !noDo)) {
                c.iter = block(false);
            } else {
                return n;
            }
        }
    }

    private Node primary() {
        int l = tokLine;
        // stmtHead holds only for the first primary of a statement, so it is cleared at once.
        boolean head = stmtHead;
        stmtHead = false;
        Node n;
        switch (tok) {
        case LIT:
            n = val;
            next();
            // Adjacent string literals join: `"a" "b"` is one string "ab".
            while (tok == LIT && isString(n) && isString(val)) {
                n = concat(n, val);
                next();
            }
            return n;
        case IDENT: case FID: case CONST:
            return identifier();
        case IVAR: case CVAR: case GVAR: case NTHREF: case BACKREF:
            n = varRef();
            next();
            return n;
        case COLON3:
            next();
            return new Colon3Node(l, constName());
        case LBRACK:
            next();
            return new ArrayNode(l, callArgs(']'));
        case LBRACE: {
            next();
            Node[] a = callArgs('}');
            // `{}` is empty and `{a => 1}` is the single HashNode callArgs built; 1.8 also takes
            // an even plain list, so `{1, 2, 3, 4}` maps 1 to 2 and 3 to 4. Anything else is an
            // error.
            if (a.length == 0) return new HashNode(l, NONE);
            if (a.length == 1 && a[0] instanceof HashNode) return a[0];
            if (!is19 && a.length % 2 == 0 && Arrays.stream(a).noneMatch(x -> x instanceof HashNode || x instanceof SplatNode)) return new HashNode(l, a);
            throw err(l, "syntax error, odd number list for Hash");
        }
        case LPAREN: case LPAREN_ARG: case '(':
            next();
            n = compstmt();
            expect(')');
            // A single statement in parentheses is unwrapped from its NewlineNode so the checks
            // below see the node itself.
            if (n instanceof NewlineNode nl) n = nl.next;
            // A parenthesized target list must be assigned, unless it starts a statement and is
            // followed by =, a comma or ')'.
            if (n instanceof MultipleAsgnNode m && m.value == null && !(head && (tok == '=' || tok == ',' || tok == ')'))) throw unexpected("'='");
            // `()` evaluates to nil.
            return n == null ? new NilNode(l) : n;
        case LAMBDA:
            return block(true);
        case KW:
            return keyword();
        }
        throw unexpected();
    }

    private static boolean isString(Node n) {
        // An exact class test, so subclasses of DStrNode are not joined.
        return n instanceof StrNode || n.getClass() == DStrNode.class;
    }

    private static Node concat(Node a, Node b) {
        if (a instanceof StrNode x && b instanceof StrNode y) {
            // Two plain strings join byte by byte and keep the first one's encoding.
            byte[] v = Arrays.copyOf(x.value, x.value.length + y.value.length);
            System.arraycopy(y.value, 0, v, x.value.length, y.value.length);
            StrNode n = new StrNode(a.getLine(), v);
            n.encoding = x.encoding;
            return n;
        }
        List<Node> p = new ArrayList<>();
        // Otherwise the parts of each dynamic string are flattened into one DStrNode: `"a#{b}"
        // "c"` gives the parts of the first followed by "c".
        for (Node n : new Node[] {a, b}) {
            if (n instanceof DStrNode d) p.addAll(Arrays.asList(d.parts));
            else p.add(n);
        }
        return new DStrNode(a.getLine(), p.toArray(NONE));
    }

    private Node varRef() {
        int l = tokLine;
        return switch (tok) {
            case IVAR -> new InstVarNode(l, text);
            case CVAR -> new ClassVarNode(l, text);
            // Dropping the leading $ gives 1 for `$1` and '&' for `$&`.
            case NTHREF -> new NthRefNode(l, Integer.parseInt(text.substring(1)));
            case BACKREF -> new BackRefNode(l, text.charAt(1));
            case GVAR -> new GlobalVarNode(l, text);
            default -> throw unexpected();
        };
    }

    private String constName() {
        if (tok != CONST) throw unexpected();
        String s = text;
        next();
        return s;
    }

    /** The current token as the name in def, alias and undef. */
    private String methodName() {
        // `alias :a :b` names come from symbol literals; the token stays current for the caller to
        // skip.
        if (tok == LIT && val instanceof SymbolNode s) return s.name;
        if (tok == IDENT || tok == CONST || tok == FID || tok == KW || tok == GVAR || tok == BACKREF || tok == NTHREF) return text;
        throw unexpected();
    }

    private Node identifier() {
        int l = tokLine, t = tok;
        String s = text;
        next();
        // `foo(...)` is always a call, even when foo is a local.
        if (tok == '(') {
            Node[] a = parenArgs();
            return new FCallNode(l, s, a, blockPass);
        }
        // `END { }` becomes an at_exit call; tok is forced to '{' so postfix attaches the
        // following block to it whichever brace token was lexed.
        if (t == CONST && s.equals("END") && (tok == LBRACE || tok == '{')) {
            tok = '{';
            return new FCallNode(l, "at_exit", NONE, null);
        }
        // `BEGIN { }` moves its body to preExe and leaves nil in its place.
        if (t == CONST && s.equals("BEGIN") && (tok == LBRACE || tok == '{')) {
            next();
            Node b = compstmt();
            expect('}');
            if (b != null) preExe = preExe == null ? b : new BlockNode(l, new Node[] {preExe, b});
            return new NilNode(l);
        }
        int d = t == IDENT ? scope.isDefined(s) : -1;
        // A known local is a variable read unless what follows looks like an argument: with local
        // x, `x 1` is still the call x(1).
        if (d >= 0 && tok != '{' && !(tok >= IDENT && tok <= LIT || tok == KW && ARG_KW.contains(text))) {
            return new LocalVarNode(l, s, d >> 16, d & 0xffff);
        }
        if (startsArg()) return command(new FCallNode(l, s, NONE, null));
        if (t == CONST) return new ConstNode(l, s);
        // A FID name or one followed by a block is an explicit call; a lone identifier is a
        // VCallNode, which assignable turns into a local if it is assigned.
        return t == FID || tok == '{' || kw("do") && !noDo ? new FCallNode(l, s, NONE, null) : new VCallNode(l, s);
    }

    private Node keyword() {
        int l = tokLine;
        String k = text;
        next();
        switch (k) {
        case "nil": return new NilNode(l);
        case "true": return new TrueNode(l);
        case "false": return new FalseNode(l);
        case "self": return new SelfNode(l);
        case "__FILE__": return new StrNode(l, file.getBytes(UTF_8));
        // __LINE__ is the keyword's own line.
        case "__LINE__": return new FixnumNode(l, l);
        case "redo": return new RedoNode(l);
        case "retry": return new RetryNode(l);
        case "return": case "break": case "next": {
            // `return 1, 2` returns an ArrayNode; with no argument the value is null.
            Node v = startsArg() ? values(l, callArgs(0)) : null;
            return k.equals("return") ? new ReturnNode(l, v) : k.equals("break") ? new BreakNode(l, v) : new NextNode(l, v);
        }
        case "yield":
            return new YieldNode(l, tok == '(' ? parenArgs() : startsArg() ? callArgs(0) : NONE);
        case "super":
            if (tok == '(') {
                Node[] a = parenArgs();
                return new SuperNode(l, a, blockPass);
            }
            // Bare `super` becomes a ZSuperNode; `super x` and `super(x)` carry their arguments.
            return startsArg() ? command(new SuperNode(l, NONE, null)) : new ZSuperNode(l);
        case "defined?": {
            // Without parentheses defined? takes one arg; with them a full expr such as
            // `defined?(a and b)`, with newlines allowed before ')'.
            if (tok != '(') return new DefinedNode(l, arg());
            next();
            Node e = expr();
            skipNewlines();
            expect(')');
            return new DefinedNode(l, e);
        }
        case "begin": {
            Node b = bodystmt();
            expectKw("end");
            // lastBegin lets a following while or until modifier see that its body is this begin
            // block.
            return lastBegin = b == null ? new NilNode(l) : b;
        }
        case "if": case "unless": {
            Node n = ifRest(l, k.equals("unless"));
            expectKw("end");
            return n;
        }
        case "while": case "until": {
            Node c = loopHead();
            Node b = compstmt();
            expectKw("end");
            return new WhileNode(l, c, b, false, k.equals("until"));
        }
        case "for": {
            Node v = target(0);
            // `for a, b in h` builds a target list; a single target becomes an assignment.
            v = tok == ',' ? targets(l, v, 0) : v instanceof MultipleAsgnNode ? v : assignable(v);
            expectKw("in");
            Node it = loopHead();
            Node b = compstmt();
            expectKw("end");
            return new ForNode(l, v, it, b);
        }
        case "case": {
            // The subject is optional: `case` followed by a newline, ';' or `when` has none.
            Node s = tok == '\n' || tok == ';' || kw("when") ? null : expr();
            while (tok == '\n' || tok == ';') next();
            List<WhenNode> w = new ArrayList<>();
            while (kw("when")) {
                int wl = tokLine;
                next();
                // `when` values are full call arguments, so `when *list` works.
                Node[] v = callArgs(0);
                then("then");
                w.add(new WhenNode(wl, v, compstmt()));
            }
            Node e = acceptKw("else") ? compstmt() : null;
            expectKw("end");
            return new CaseNode(l, s, w.toArray(new WhenNode[0]), e);
        }
        case "def":
            return def(l);
        case "not":
            // In 1.9 `not(x)` may stand where an operand is expected; any other `not` reaching
            // here is a syntax error.
            if (is19 && tok == LPAREN) return not(l, primary());
            break;
        case "class": {
            StaticScope outer = scope;
            // `class << obj` opens obj's singleton class; this branch runs before the inDef check
            // and body clears inDef, so it is allowed inside a method.
            if (op("<<")) {
                next();
                Node r = expr();
                scope = new StaticScope(outer, false);
                return new SClassNode(l, r, scope, body(outer, false));
            }
            if (inDef) throw err(l, "class definition in method body");
            // The superclass may be any expression after <.
            Node p = cpath(), sup = null;
            if (op("<")) {
                next();
                sup = expr();
            }
            scope = new StaticScope(outer, false);
            return new ClassNode(l, p, sup, scope, body(outer, false));
        }
        case "module": {
            if (inDef) throw err(l, "module definition in method body");
            StaticScope outer = scope;
            Node p = cpath();
            scope = new StaticScope(outer, false);
            return new ModuleNode(l, p, scope, body(outer, false));
        }
        }
        throw err(l, "syntax error, unexpected " + kwName(k));
    }

    /** The condition of while/until/for, where `do` starts the body. */
    private Node loopHead() {
        // While the condition is read noDo is set, so in `while x do ... end` the `do` ends the
        // condition instead of opening a block for a call in it.
        boolean nd = noDo;
        noDo = true;
        Node c = cond(expr());
        noDo = nd;
        then("do");
        return c;
    }

    private void then(String k) {
        boolean t = false;
        // A newline, ';' or, in 1.8, ':' can stand in for the keyword, and the keyword may still
        // follow them: `if a then b`, `if a; b`, `when 1: x` in 1.8.
        while (tok == '\n' || tok == ';' || tok == ':' && !is19) {
            next();
            t = true;
        }
        if (!acceptKw(k) && !t) throw unexpected(kwName(k));
    }

    private Node ifRest(int l, boolean unless) {
        Node c = cond(expr());
        then("then");
        Node a = compstmt(), b = null;
        int el = tokLine;
        // elsif recurses, nesting the next IfNode as the else branch; its line is read before the
        // keyword is consumed.
        if (acceptKw("elsif")) b = ifRest(el, false);
        else if (acceptKw("else")) b = compstmt();
        // unless swaps the branches.
        return unless ? new IfNode(l, c, b, a) : new IfNode(l, c, a, b);
    }

    private Node cpath() {
        int l = tokLine;
        boolean top = tok == COLON3;
        if (top) next();
        // A lowercase name gets its own message.
        if (tok == IDENT) throw err(tokLine, "class/module name must be CONSTANT");
        // `::A::B` nests as a Colon2Node over a Colon3Node.
        Node n = top ? new Colon3Node(l, constName()) : new ConstNode(l, constName());
        while (tok == COLON2) {
            next();
            n = new Colon2Node(l, n, constName());
        }
        return n;
    }

    /** Body of def/class/module up to `end`; leaves the body's scope for outer. */
    private Node body(StaticScope outer, boolean def) {
        // inDef is set only for method bodies and cleared for class and module bodies, then
        // restored; the caller pushed the body's scope, and it is popped here before `end` is
        // read.
        boolean d = inDef;
        inDef = def;
        Node b = bodystmt();
        inDef = d;
        scope = outer;
        expectKw("end");
        return b;
    }

    private Node def(int l) {
        // A possible receiver for `def recv.name`: self, an identifier, a constant or a variable;
        // instance and class variables can only be receivers, hence a null name.
        Node r = kw("self") ? new SelfNode(l) : tok == IDENT ? identRef(l) : tok == CONST ? new ConstNode(l, text)
            : tok == IVAR || tok == CVAR || tok == GVAR ? varRef() : null;
        String name = tok == IVAR || tok == CVAR ? null : methodName();
        next();
        // With a dot or :: after it, FNAME lexing reads the real name; otherwise the first token
        // was the name and the receiver is dropped, e.g. `def foo` discards a VCallNode foo.
        if (r != null && (tok == '.' || tok == COLON2)) {
            state = FNAME;
            next();
            name = methodName();
            next();
        } else {
            r = null;
        }
        if (name == null) throw unexpected();
        // Parameters and body share one new scope, kept in s for the node.
        StaticScope outer = scope, s = scope = new StaticScope(outer, false);
        ArgsNode a;
        if (tok == '(' || tok == LPAREN || tok == LPAREN_ARG) {
            next();
            a = params(false);
            skipNewlines();
            // BEG is set before ')' is consumed, so the token after it is lexed in that state.
            state = BEG;
            expect(')');
        } else {
            // Without parentheses params reads until a token that cannot be a parameter, such as
            // the newline.
            a = params(false);
        }
        Node b = body(outer, true);
        return r == null ? new DefnNode(l, name, a, s, b) : new DefsNode(l, r, name, a, s, b);
    }

    private Node identRef(int l) {
        int d = scope.isDefined(text);
        return d >= 0 ? new LocalVarNode(l, text, d >> 16, d & 0xffff) : new VCallNode(l, text);
    }

    private Node bodystmt() {
        int l = tokLine;
        Node b = compstmt();
        List<RescueBodyNode> rs = new ArrayList<>();
        while (kw("rescue")) {
            int rl = tokLine;
            next();
            List<Node> types = new ArrayList<>();
            // Exception classes are read until `=>`, a newline, ';' or `then`; splats are allowed,
            // and `rescue => e` lists none.
            while (tok != ASSOC && tok != '\n' && tok != ';' && !kw("then")) {
                types.add(tok == STAR ? splat() : arg());
                if (tok != ',') break;
                next();
            }
            AssignableNode v = null;
            if (tok == ASSOC) {
                next();
                v = assignable(postfix(primary()));
                // `=> e` assigns $! to the target as the first statement of the clause body.
                v.value = new GlobalVarNode(rl, "$!");
            }
            then("then");
            Node body = compstmt();
            if (v != null) body = body == null ? v : new BlockNode(rl, new Node[] {v, body});
            rs.add(new RescueBodyNode(rl, types.toArray(NONE), body));
        }
        Node e = acceptKw("else") ? compstmt() : null;
        // A RescueNode is made for rescue clauses or a lone else; ensure wraps it all, so `begin;
        // a; rescue; b; ensure; c; end` is an EnsureNode over a RescueNode of a with clause b,
        // then c.
        if (!rs.isEmpty() || e != null) b = new RescueNode(l, b, rs.toArray(new RescueBodyNode[0]), e);
        return acceptKw("ensure") ? new EnsureNode(l, b, compstmt()) : b;
    }

    /** A literal block ({ |args| } or do |args| end) or, for lambda, ->(args) { }. */
    private IterNode block(boolean lambda) {
        int l = tokLine;
        // The new scope is pushed before parameters are read so they are declared in it, and
        // popped before the closing token.
        StaticScope outer = scope, s = scope = new StaticScope(outer, true);
        ArgsNode a = null;
        if (lambda) {
            next();
            boolean paren = tok == '(' || tok == LPAREN_ARG || tok == LPAREN;
            if (paren) next();
            // A lambda takes parenthesized, bare (`-> a { }`) or no parameters, after which `{` or
            // `do` must follow.
            if (paren || tok != '{' && !kw("do")) a = params(true);
            if (paren) expect(')');
            if (tok != '{' && !kw("do")) throw unexpected();
        }
        boolean brace = tok == '{';
        next();
        // `{ || }` arrives as one || token and means an empty parameter list.
        if (!lambda && op("||")) {
            next();
            a = new ArgsNode(l, NONE, NO_OPT, null, NONE, null);
        } else if (!lambda && op("|")) {
            next();
            a = params(true);
            if (!op("|")) throw unexpected("'|'");
            next();
        }
        Node b = compstmt();
        scope = outer;
        // The opening token decides the close: '}' for a brace, `end` for `do`.
        if (brace) expect('}');
        else expectKw("end");
        return new IterNode(l, s, a, b);
    }
}
