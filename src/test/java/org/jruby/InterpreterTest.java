/*
 * Checks how the interpreter handles literals, assignment forms, calls, blocks, control flow,
 * definitions, defined? and eval, and lexer and parser edge cases, by evaluating snippets and
 * comparing the returned text. both() demands one expected string from eval and from eval19, the
 * 1.8 and 1.9 modes as the paired expectations show, so it is used only where the two agree. Where
 * they differ, each mode gets its own assertion. error() checks the class and message a snippet
 * raises in a chosen mode.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InterpreterTest extends RubyTestCase {
    private static final CompatVersion V18 = CompatVersion.RUBY1_8, V19 = CompatVersion.RUBY1_9;

    /**
     * The 1.8 assertion runs first, so a 1.9 mismatch only shows once the 1.8 result already
     * matches.
     */
    private void both(String expected, String src) {
        assertEquals(expected, eval(src));
        assertEquals(expected, eval19(src));
    }

    @Test
    public void literals() {
        // The 20-digit literal exceeds the Fixnum range and must come back as an exact Bignum. The
        // escaped string has 8 characters: t, tab, n, backslash, space, then one character each
        // for \x41, \101 and \e.
        both("[31, 5, 15, 15, 1000, 1000.0, 12345678901234567890, :+, :[]=, :\"a b\", [\"a\", \"b\"], 8, 1..2, 1...2, {1=>2}]",
                "[0x1f, 0b101, 0o17, 017, 1_000, 1e3, 12345678901234567890, :+, :[]=, :\"a b\", %w(a b), \"t\\tn\\\\ \\x41\\101\\e\".size,"
                        + " 1..2, 1...2, {1 => 2}]");
        // The two heredocs joined by + take their bodies in order after that line. <<-B allows an
        // indented terminator, and <<'RAW' keeps #{x} and \n literal. nil interpolates as empty,
        // and __LINE__ is 6 because the array sits on the snippet's sixth line.
        both("[\"a 2\\nb\\n\", \"no \\#{x} \\\\n\\n\", \"xWy\", \"ab\", :symW, \"1s\", 6]",
                "w = 'W'; s = <<A + <<-B\na #{1 + 1}\nA\nb\n  B\n[s, <<'RAW', %Q(x#{w}y), 'a' \"b\", :\"sym#{w}\", \"#{1}#{nil}#{:s}\", __LINE__]\n"
                        + "no #{x} \\n\nRAW");
        assertEquals("[97, 10]", eval("[?a, ?\\\n]"));
        assertEquals("\"a\"", eval19("?a"));
        // Each call to s builds a new string, so appending to one result leaves the next call's
        // 'x' unchanged. A regexp literal, by contrast, is the same object on every call.
        both("[\"x\", true]", "def s; 'x'; end; s << 'y'; def r; /r/; end; [s, r.equal?(r)]");
    }

    @Test
    public void assignment() {
        // Trace: the swap leaves a = 2 and b = 1. The nested (d, e) takes [2, 3] and f takes the
        // rest, [4, 5]. h, = keeps only 9, and i, j = nil leaves j nil. ((k, l), m) sets l to 7.
        both("[2, 1, 1, [2, 3], 1, 2, 3, [4, 5], [1, 2], 9, nil, 7]",
                "a, b = 1, 2; a, b = b, a; x, *y = [1, 2, 3]; c, (d, e), *f = 1, [2, 3], 4, 5; *g = 1, 2; h, = [9, 8];"
                        + " i, j = nil; ((k, l), m) = [6, 7], 8; [a, b, x, y, c, d, e, f, g, h, j, l]");
        // o.v ||= 3 then += 1 gives 4, and r[3] ||= 9 pads index 2 with nil. &&= assigns only when
        // the left side is truthy, so n stays nil while t becomes 3.
        both("[4, [11, 2, nil, 9], nil, 3, 5, 2]",
                "class Acc; attr_accessor :v; end; o = Acc.new; o.v ||= 3; o.v += 1; r = [1, 2];"
                        + " r[0] += 10; r[3] ||= 9; n = nil; n &&= 1; t = 2; t &&= 3; $g ||= 5; class CV; @@c = 1; def self.inc; @@c += 1; end; end;"
                        + " [o.v, r, n, t, $g, CV.inc]");
        // Under 1.8 a splat of one element assigns the element itself and an empty splat assigns
        // nil; the 1.9 line keeps an array in each of the three cases.
        assertEquals("[1, [1, 2], nil]", eval("a = *[1]; b = *[1, 2]; c = *[]; [a, b, c]"));
        assertEquals("[[1], [1, 2], []]", eval19("a = *[1]; b = *[1, 2]; c = *[]; [a, b, c]"));
    }

    @Test
    public void calls() {
        // *nil adds no argument, and &pr passes the proc as the block. do...end binds to A.new.m,
        // not to to_a, so q is [7, 2, [], :blk]. lx { 5 } calls the method even though a local lx
        // exists, because the block forces a call.
        both("[[1, 2, 3], [3, 6], \"foo2\", :ok, [7, 2, [], :blk], 5]",
                "def sp(*a) a end; def blk(&b) b end; pr = blk { |x| x * 3 }; def lx; yield; end; lx = 1;"
                        + " class E; def method_missing(n, *a) \"#{n}#{a.size}\" end; def pub; priv; end; private; def priv; :ok; end; end;"
                        + " class A; def m(a, b = 2, *r, &k) [a, b, r, k && k.call] end; end; q = A.new.m 7 do :blk end.to_a;"
                        + " [sp(*[1, 2], 3, *nil), [1, 2].map(&pr), E.new.foo(1, 2), E.new.pub, q, lx { 5 }]");
        assertEquals("NoMethodError: private method `s' called for #<F:0x20>", error(V18, "class F; private; def s; end; end; F.new.s"));
        assertEquals("NameError: undefined local variable or method `zork' for main:Object", error(V18, "zork"));
    }

    @Test
    public void blocks() {
        // Only y2 { |a| } differs between modes: under 1.8 a receives both yielded values as [1,
        // 2], under 1.9 just 1.
        String yields = "def y2; yield 1, 2; end; def y1; yield [1, 2]; end; [y2 { |a| a }, y1 { |a, b| b }, y1 { |*a| a }, y2 { |a, (b, c)| b }]";
        assertEquals("[[1, 2], 2, [[1, 2]], 2]", eval(yields));
        assertEquals("[1, 2, [[1, 2]], 2]", eval19(yields));
        // next ends one block call but not e2, so a is :done, while break leaves e2 with 7. redo
        // reruns the block without a new yield, so c reaches 3 over two yields. A Proc whose
        // method has already returned raises 'unexpected return', and the proc's return inside
        // define_method makes pl return :p.
        both("[:done, 7, 3, 2, 8, 2, [1, nil], \"unexpected return\", :p]",
                "def e2; yield 1; yield 2; :done; end; c = 0; a = e2 { next 5 }; b = e2 { |x| break x * 7 };"
                        + " e2 { c += 1; redo if c == 1 }; def r; [1, 2, 3].each { |x| return x if x == 2 }; end;"
                        + " l = lambda { |x| return x * 2; 0 }; def mk; Proc.new { return 1 }; end;"
                        + " m = (mk.call rescue $!.message); class PL; define_method(:pl) { pr = Proc.new { [1].each { return :p } }; lambda { pr.call }.call; 2 }; end;"
                        + " [a, b, c, r, l.call(4), lambda { |x| break x }.call(2), Proc.new { |p, q| [p, q] }.call(1), m, PL.new.pl]");
        assertEquals("LocalJumpError: no block given", error(V18, "yield"));
        assertEquals("LocalJumpError: no block given (yield)", error(V19, "yield"));
        assertEquals("ArgumentError: wrong number of arguments (1 for 2)", error(V18, "lambda { |a, b| }.call(1)"));
        assertEquals("[3, 1]", eval19("[->(a, b) { a + b }.(1, 2), ->{ 1 }[]]"));
        assertEquals("LocalJumpError: break from proc-closure", error(V18, "Proc.new { break }.call"));
        assertEquals("[1, :return]", eval19("def bk; pr = proc { break 1 }; pr.call; rescue LocalJumpError; $!.exit_value; end; [bk, (proc { return }.call rescue $!.reason)]"));
        assertEquals("-e:1: warning: multiple values for a block parameter (2 for 1)\n\tfrom -e:1\n", output("def y; yield 1, 2; end; y { |a| }"));
        assertEquals("LocalJumpError: retry outside of rescue clause", error(V18, "retry"));
        // Under 1.8, retry in a block restarts the call to it, so the block runs three times and n
        // ends at 3.
        assertEquals("3", eval("n = 0; def it; yield; end; it { n += 1; retry if n < 3; n }"));
    }

    @Test
    public void control() {
        // when clauses are tried in order with ===, so 3 matches the range before Integer.
        // *[Symbol] expands into the clause list, and a case with no subject picks the first
        // truthy condition.
        both("[\"small\", \"int\", \"text\", \"text\", \"other\", \"cond\"]",
                "def k(x) case x when 1..5 then 'small' when Integer then 'int' when String, *[Symbol] then 'text' else 'other' end end;"
                        + " [k(3), k(10), k('a'), k(:a), k(7.5), (case when nil then 1 when 2 > 1 then 'cond' end)]");
        // begin...end while runs its body before testing, so k becomes 11 even though the
        // condition is false. for opens no new scope, so a is still 1 after the loop.
        both("[[2, 4, 6], 3, 11, 4, [[1, 2]], 1, 3]",
                "out = []; i = 0; while i < 10; i += 1; next if i % 2 == 1; break if i > 6; out << i; end;"
                        + " j = 0; begin; j += 1; end while j < 3; k = 10; begin; k += 1; end while false; m = 0; m += 1 until m == 4;"
                        + " f = []; for a, b in [[1, 2]]; f << [a, b]; end; [out, j, k, m, f, a, (if false then 1 elsif nil then 2 else 3 end)]");
        // The bare rescue catches RuntimeError, and next inside it still runs ensure. else runs
        // only for the nil pass, where nothing was raised. retry re-enters begin until t is 3.
        both("[[:at, ArgumentError], :ens, [:std, RuntimeError], :ens, [:else], :ens, \"mod\", 3, nil]",
                "out = []; [ArgumentError, RuntimeError, nil].each do |c| begin; raise c, 'bad' if c;"
                        + " rescue TypeError, ArgumentError => e; out << [:at, e.class]; rescue; out << [:std, $!.class]; next; else; out << [:else];"
                        + " ensure; out << :ens; end; end; t = 0; begin; t += 1; raise 'x' if t < 3; rescue; retry; end;"
                        + " out + [(raise 'x' rescue 'mod'), t, $!]");
        assertEquals("TypeError: class or module required for rescue clause", error(V18, "begin; raise 'x'; rescue 3; end"));
        // BEGIN runs before the rest of the program, so x already sees :b. The two-dot flip-flop
        // checks its end on the same pass it turns on; the three-dot one waits a pass. So the i %
        // 4 range runs 4 to 6 and restarts at 8.
        both("[:b, [3, 4, -4, 5, -5, -6, -8]]", "x = $b; BEGIN { $b = :b }; r = []; (1..8).each { |i| r << i if (i == 3)..(i == 5);"
                + " r << -i if (i % 4 == 0)...(i % 2 == 0) }; [x, r]");
        assertEquals("[1, \"2026\", \"12\", nil, nil]", eval19("[(/(?<y>\\d+)-(?<m>\\d+)/ =~ 'a2026-12'), y, m, (/(?<z>q)/ =~ 'x'), z]"));
    }

    @Test
    public void definitions() {
        // A bare super forwards the current argument values, so B#m passes a = 10, its own default
        // 5 and the block. B2's m(*) forwards 4 and 5. Inner finds K through the lexical Outer
        // scope, and undef makes respond_to?(:x) false.
        both("[\"Dog woof\", [10, 5, [], :b], [4, 5, [], nil], \"D hi\", :a, :b, :mf, 1, nil, \"uninitialized constant Outer::No\"]",
                "class Animal; def initialize(n) @n = n end; def speak; @n; end; end; class Dog < Animal; def speak; \"#{super} woof\" end; alias s speak; end;"
                        + " class A; def m(a, b = 2, *r, &k) [a, b, r, k && k.call] end; end; class B < A; def m(a, b = 5, *r); a = 10; super; end; end; class B2 < A; def m(*); super; end; end;"
                        + " module G; def hi; 'hi'; end; end; class D; include G; def hi; \"D #{super}\"; end; end;"
                        + " class C; def self.a; :a; end; class << self; def b; :b; end; end; end;"
                        + " module MF; module_function; def mf; :mf; end; end; class H; def x; end; undef x; end;"
                        + " module Outer; K = 1; class Inner; def k; K; end; end; end;"
                        + " [Dog.new('Dog').s, B.new.m(1) { :b }, B2.new.m(4, 5), D.new.hi, C.a, C.b, MF.mf, "
                        + " Outer::Inner.new.k, H.new.respond_to?(:x) ? 1 : nil, (Outer::No rescue $!.message)]");
        assertEquals("TypeError: superclass mismatch for class Foo", error(V18, "class Foo; end; class Foo < String; end"));
        assertEquals("TypeError: M is not a class", error(V19, "module M; end; class M; end"));
        // Unbounded recursion is rescuable with the message 'stack level too deep', and alias $y
        // $x makes $y read $x.
        assertEquals("[\"stack level too deep\", \"x\"]", eval("def d(n) d(n + 1) end; [(d(0) rescue $!.message), (alias $y $x; $x = 'x'; $y)]"));
    }

    @Test
    public void definedAndEval() {
        // defined? returns nil for unknown names, for an unset @x and for yield without a block.
        // defined?(super) is 'super' because P#m exists.
        both("[\"local-variable\", \"assignment\", \"method\", nil, \"constant\", nil, \"global-variable\", \"yield\", nil, \"super\"]",
                "class P; def m; end; end; class Q < P; def m; defined?(super); end; end; def y; defined?(yield); end; a = 1;"
                        + " [defined?(a), defined?(b = 1), defined?(puts), defined?(zork), defined?(String), defined?(@x), defined?($stdout),"
                        + " y {}, y, Q.new.m]");
        // class_eval with a string still sees the caller's local x. Evals on one binding share the
        // locals they create, so b is 1 and then gives 6.
        assertEquals("[11, :ev, [Class], 6]", eval("class Foo; end; x = 10; [Foo.class_eval('x + 1'), Foo.class_eval('def ev; :ev; end; new.ev'),"
                + " Foo.class_eval('[self.class]'), (bd = binding; eval('b = 1', bd); eval('b + 5', bd))]"));
        assertEquals("SyntaxError: -e:2: syntax error, unexpected $end, expecting keyword_end", error(V19, "\nif 1\n"));
        assertEquals("[\"-e\", 2]", eval19("def gb\nbinding end; eval('[__FILE__, __LINE__]', gb)"));
        assertEquals("[\"-e:2:in `block (2 levels) in f'\", \"raise\"]", eval19("set_trace_func proc { |e,| $e = e if e == 'raise' };"
                + " def f; [1].each { [2].each { [0,\nraise('x')] } }; end; [(f rescue $!.backtrace[0]), $e]"));
    }

    @Test
    public void lexerParserEdges() {
        // f -1 parses as a call with a negative argument, and M::C 2 as a method call. A heredoc
        // started inside another heredoc's interpolation reads its body first, making s
        // "ain\nb\n". A constant looked up under Comparable does not fall back to the top-level
        // one.
        both("[[-1], 2, \"ain\\nb\\n\", nil, \"uninitialized constant Comparable::String\", true]",
                "def f(*a) a end; module M; def self.C(x) x end; end; s = <<E\na#{<<I}b\nin\nI\nE\n"
                        + "[(f -1), (M::C 2), s, defined?(puts(zork)), (Comparable::String rescue $!.message), :é == \"é\".to_sym]");
        // 1.8-only forms: @v as a block parameter is assigned on each pass, {1, 2} is a hash, and
        // the rescue modifier covers the whole x += 1.
        assertEquals("[2, {1=>2}, :r]", eval("[1, 2].each { |@v| }; x = nil; x += 1 rescue r = :r; [@v, {1, 2}, r]"));
        assertEquals("[\"é\", true, \"can't define singleton\", \"-e:1:in `singleton class'\", \"uninitialized constant X::String\"]",
                eval19("[?é, not(), (class << 1; end rescue $!.message), (class << self; caller(0)[0]; end), (class X < BasicObject; String; end rescue $!.message)]"));
        assertEquals("RuntimeError: implicit argument passing of super from method defined by define_method() is not supported."
                + " Specify all arguments explicitly.", error(V19, "class A; def m(x) end; end; class B < A; define_method(:m) { |x| super }; end; B.new.m(1)"));
        // Each source is evaluated on its own and its SyntaxError message collected, so one
        // failure does not stop the rest.
        assertEquals("[\"(eval):1: dynamic constant assignment\", \"(eval):1: class/module name must be CONSTANT\", \"(eval):1: Can't assign to nil\","
                + " \"(eval):2: unterminated regexp meets end of file\", \"(eval):1: constant re-assignment\","
                + " \"(eval):1: syntax error, unexpected tINTEGER, expecting ')'\", \"(eval):1: syntax error, unexpected tSTRING_BEG\","
                + " \"(eval):1: syntax error, unexpected $end, expecting '='\"]",
                eval19("['def f; X = 1; end', 'class foo; end', 'nil = 1', \"p 1\\n/a\", 'A::B += 1', 'p(1 2)', 'p 1 \"a\"', 'x = (a,)']"
                        + ".map { |s| begin; eval(s); rescue SyntaxError; $!.message; end }"));
        assertEquals("SyntaxError: compile error\n(eval):1: Illegal octal digit", error(V18, "eval('p 08')"));
    }
}
