/*
 * Exercises Kernel methods by evaluating Ruby snippets. These cover printing and format strings,
 * input through ARGV and $stdin, conversion functions, raise, catch and exit, bindings and
 * tracing, require and autoload, subprocesses and signals, identity, copying, reflection, random
 * numbers and the $_ shortcuts. Results are compared as the text that eval and eval19 return,
 * printed text through output and output19, and raised exceptions as 'Class: message' through
 * error. input and loading create temp files and pass their paths into the snippets as quoted
 * strings.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class KernelTest extends RubyTestCase {
    private static final CompatVersion V18 = CompatVersion.RUBY1_8, V19 = CompatVersion.RUBY1_9;

    @Test
    public void output() {
        String src = "puts 1, [2, [nil]], []; puts; print 'a', nil; $, = '-'; $\\ = \"!\\n\"; print 'b', 'c'; $\\ = nil; x = p(:y, 2); p x;"
                + " printf(\"%05.1f|%-3s|%x|%%|%+d|%o|%e|%c\\n\", 3.14159, 'a', 255, 3, 8, 1500.0, 65); putc 'xy'; putc 10;"
                + " o = Object.new; def o.write(s) (@s ||= '') << s.to_s end; $stdout = o; puts 'z'; 5.display; $stdout = STDOUT; p o.instance_variable_get(:@s)";
        assertEquals("1\n2\nnil\n\n\nanilb-c!\n:y\n2\nnil\n003.1|a  |ff|%|+3|10|1.500000e+03|A\nx\n\"z\\n5\"\n", output(src));
        // Differs from 1.8 in nil handling, where puts and print write nothing for it, and in p
        // with two arguments, which returns [:y, 2] instead of nil.
        assertEquals("1\n2\n\n\n\nab-c!\n:y\n2\n[:y, 2]\n003.1|a  |ff|%|+3|10|1.500000e+03|A\nx\n\"z\\n5\"\n", output19(src));
        assertEquals("\"a1\"", eval19("format('%<x>s%{y}', :x => 'a', :y => 1)"));
        // %2$*1$d takes its width 5 from argument 1 and the value 3 from argument 2. With 8, %#.3o
        // gives 010 because precision 3 already supplies the leading zero.
        assertEquals("[\"    3|\", \"ab  |\", \"1.50\", \"010\"]", eval("[sprintf('%2$*1$d|', 5, 3), sprintf('%1$-*2$s|', 'ab', 4), sprintf('%1$.*2$f', 1.5, 2), sprintf('%#.3o', 8)]"));
        assertEquals("ArgumentError: unnumbered(1) mixed with numbered", error(V18, "sprintf('%1$s %s', 'a', 'b')"));
        assertEquals("ArgumentError: numbered(1) after unnumbered(1)", error(V19, "sprintf('%s %1$s', 'a')"));
        // Setting $VERBOSE to nil silences warn, so only 'w' appears.
        assertEquals("w\n", output("warn 'w'; $VERBOSE = nil; warn 'v'"));
    }

    @Test
    public void input() throws Exception {
        File file = File.createTempFile("kernel", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "a\nb\n".getBytes());
        // The same file is listed twice, so gets continues into the second copy. $. keeps counting
        // across files and is 3 after the third gets. readlines takes the rest, and the final gets
        // returns nil.
        String f = file.getPath(), src = "ARGV.replace(['" + f + "'] * 2); [gets, $_, gets, gets, $., readlines, $., gets]";
        assertEquals("[\"a\\n\", \"a\\n\", \"b\\n\", \"a\\n\", 3, [\"b\\n\"], 4, nil]", eval(src));
        // '-' in ARGV stands for $stdin, here a StringIO. $FILENAME is '-' before the first read,
        // then the file's path, then '-' again once reading has moved to stdin.
        src = "require 'stringio'; $stdin = StringIO.new(\"s\\n\"); ARGV.replace(['" + f + "', '-']); [$FILENAME, gets, $FILENAME, gets, gets, $FILENAME, $., gets]";
        assertEquals("[\"-\", \"a\\n\", \"" + f + "\", \"b\\n\", \"s\\n\", \"-\", 3, nil]", eval19(src));
        // Unlike gets, readline raises EOFError once readlines has consumed all input.
        assertEquals("EOFError: end of file reached", error(V18, "ARGV.replace(['" + file.getPath() + "']); readlines; readline"));
    }

    @Test
    public void conversions() {
        // Integer() accepts prefixed strings, surrounding spaces and underscores, truncates -3.7
        // to -3 and uses to_int on other objects. Under 1.8 it turns nil into 0.
        assertEquals("[26, 5, 15, 1000, -3, 3, 150.0, \"12\", [], [1], 7, 0]",
                eval("o = Object.new; def o.to_int; 7; end; [Integer('0x1A'), Integer('0b101'), Integer('017'), Integer(' 1_000 '), Integer(-3.7), Integer(3),"
                        + " Float('1.5e2'), String(12), Array(nil), Array(1), Integer(o), Integer(nil)]"));
        assertEquals("ArgumentError: invalid value for Integer: \"12abc\"", error(V18, "Integer('12abc')"));
        assertEquals("ArgumentError: invalid value for Integer(): \"08\"", error(V19, "Integer('08')"));
        assertEquals("ArgumentError: invalid radix 99", error(V19, "Integer('1', 99)"));
        assertEquals("ArgumentError: invalid value for Float(): \"1.\"", error(V18, "Float('1.')"));
        assertEquals("TypeError: can't convert nil into Integer", error(V19, "Integer(nil)"));
        // With an explicit base 16, '0b1' reads as hex B1, that is 11 × 16 + 1 = 177.
        // Rational(0.75) is exact, giving 3/4.
        assertEquals("[3, 177, (1/3), (3/4), (1+2i)]", eval19("[Integer('11', 2), Integer('0b1', 16), Rational('1/3'), Rational(0.75), Complex(1, 2)]"));
    }

    @Test
    public void raising() {
        assertEquals("RuntimeError: boom", error(V18, "fail 'boom'"));
        assertEquals("RuntimeError: unhandled exception", error(V18, "raise"));
        assertEquals("TypeError: exception class/object expected", error(V18, "raise 3"));
        assertEquals("[\"x\", [\"t:1\"], \"x\"]", eval("begin; raise IOError, 'x', ['t:1']; rescue => e; [e.message, e.backtrace, (raise rescue $!.message)]; end"));
    }

    @Test
    public void control() {
        // throw :a unwinds past the inner catch to the outer one, which returns 5. loop rescues
        // StopIteration and returns nil, so || i yields 3. The continuation called at once makes
        // callcc return 1.
        assertEquals("[5, nil, 3, nil, 1]", eval("i = 0; [catch(:a) { catch(:b) { throw :a, 5 } }, catch('c') { throw :c }, loop { i += 1; raise StopIteration if i == 3 } || i, $!, callcc { |k| k.call(1); 2 }]"));
        assertEquals("NameError: uncaught throw `foo'", error(V18, "throw :foo"));
        assertEquals("ArgumentError: uncaught throw :foo", error(V19, "throw :foo"));
        assertEquals("[7, ArgumentError]", eval19("[catch { |tag| throw tag, 7 }, (catch('s') { throw 's' } rescue $!.class)]"));
        // The message after the colon is cut away, so only the exception class is compared.
        assertEquals("NotImplementedError", error(V18, "k = callcc { |c| c }; k.call").replaceAll(":.*", ""));
        assertEquals("[1, 0, 3]", eval("[false, true, 3].map { |s| begin; exit(s); rescue SystemExit => e; e.status; end }"));
        // abort's message is printed before the rescue runs. The at_exit handlers run in reverse
        // order of registration when the run ends.
        assertEquals("bye\n[\"bye\", 1]\n2\n1\n", output("at_exit { puts 1 }; at_exit { puts 2 }; begin; abort 'bye'; rescue SystemExit => e; p [e.message, e.status]; end"));
    }

    @Test
    public void codeAndScopes() {
        // Under 1.8 Kernel#proc builds a lambda, so calling it with too few arguments raises
        // ArgumentError. block_given? is false in m2, which was called without a block. The
        // block's binding reaches the outer a, and local_variables inside m lists only b.
        assertEquals("[ArgumentError, true, false, :m, 3, [\"b\"], \"-e:1:in `m'\"]",
                eval("def m(&b) [(proc { |a, b| }.call(1) rescue $!.class), block_given?, m2, __method__, eval('a + 1', b.binding), local_variables, caller(0)[0]] end;"
                        + " def m2; block_given?; end; a = 2; m { }"));
        // New locals made by eval on binding b stay visible to later evals on b. d, created by a
        // plain eval, does not show up afterwards, so local_variables is [:a, :b].
        assertEquals("[false, true, 2, [:a, :b]]", eval19("a = 1; b = binding; eval('c = 2', b); eval('d = 3'); [proc { }.lambda?, lambda { }.lambda?, eval('c', b), local_variables]"));
        // The filter keeps every event not starting with c- plus the C events for size, so the
        // text lists the line, call and return events of s around the single Array#size call.
        assertEquals("line  false\ncall s main\nline s main\nc-call size Array\nc-return size Array\nreturn s main\nline  false\n", output("def self.s; [].size; end;"
                + " set_trace_func proc { |e, f, l, id, b, c| puts \"#{e} #{id} #{c.inspect}\" if e !~ /c-/ || id == :size }; s; set_trace_func nil"));
        // untrace_var ends the block's recording, so only 1 is logged. Passed a proc, it returns
        // the removed procs, and caller with a depth beyond the stack gives nil.
        assertEquals("[[1], true, nil]", eval("$v = []; trace_var(:$t) { |x| $v << x }; $t = 1; untrace_var(:$t); $t = 2; pr = proc { }; trace_var(:$u, pr);"
                + " [$v, untrace_var(:$u, pr) == [pr], caller(99)]"));
    }

    @Test
    public void loading() throws Exception {
        File dir = Files.createTempDirectory("kernel").toFile();
        Files.write(new File(dir, "kt.rb").toPath(), "$n = ($n || 0) + 1".getBytes());
        Files.write(new File(dir, "kt2.rb").toPath(), "KtConst = 5".getBytes());
        // require loads kt.rb once and returns false the second time, while load reruns it, so $n
        // is 2. autoload? returns the registered name until the first use of KtConst loads kt2.rb,
        // and nil after that.
        assertEquals("[true, false, true, 2, \"kt2\", 5, nil]", eval("$:.unshift('" + dir + "'); autoload(:KtConst, 'kt2');"
                + " [require('kt'), require('kt'), load('kt.rb'), $n, autoload?(:KtConst), KtConst, autoload?(:KtConst)]"));
        assertEquals("LoadError: no such file to load -- nosuchlib", error(V18, "require 'nosuchlib'"));
    }

    @Test
    public void processes() {
        // system returns false for a non-zero exit and sets $?. Backticks capture the output and
        // also reset $? to 0.
        assertEquals("[false, 3, \"hi\\n\", 0, true]", eval("[system('exit 3'), $?.exitstatus, `echo hi`, $?.exitstatus, system('true')]"));
        assertEquals("a b\n", output("system('echo', 'a b')"));
        // Under 1.9 system returns nil when the command cannot be started, false when a shell runs
        // it and it fails, and takes a leading hash as extra environment variables.
        assertEquals("[nil, false, true]", eval19("[system('nosuchcommand', 'x'), system('nosuchcommand 2>/dev/null'), system({'K' => 'v'}, 'test \"$K\" = v')]"));
        assertEquals("NotImplementedError: fork() function is unimplemented on this machine", error(V18, "fork"));
        assertEquals("Errno::ENOENT: No such file or directory - nosuchcommand", error(V18, "`nosuchcommand`"));
        assertEquals("Errno::ENOENT: No such file or directory - nosuchcommand", error(V19, "spawn('nosuchcommand')"));
        assertEquals("/\n", output19("system('pwd', :chdir => '/')"));
        assertEquals("false", eval19("respond_to?(:fork)"));
        // trap returns the previous handler: 'DEFAULT' before the first call, then the 'IGNORE'
        // that call installed. USR1 and SIGUSR1 name the same signal.
        assertEquals("[0, true, false, true, false, \"DEFAULT\", \"IGNORE\"]",
                eval("[sleep(0.01), test(?d, '/tmp'), test(?e, '/nonexistent'), test(?=, '/tmp', '/tmp'), test(?<, '/tmp', '/nonexistent'), trap('USR1', 'IGNORE'), trap('SIGUSR1', 'DEFAULT')]"));
        assertEquals("RuntimeError: sig", error(V18, "trap('USR2') { raise 'sig' }; system(\"kill -USR2 #{$$}\"); sleep 5"));
    }

    @Test
    public void identity() {
        String src = "class Foo; def initialize; @a = 1; end; end; f = Foo.new; [f == f, f.eql?(f.dup), f === f, f =~ 1, f.equal?(f), f.instance_of?(Object), f.kind_of?(Object), f.nil?]";
        // eql? on a plain object is identity, so the dup is not eql. Under 1.8 =~ returns false,
        // and instance_of? matches only the exact class.
        assertEquals("[true, false, true, false, true, false, true, false]", eval(src));
        // The object address in inspect varies, so a pattern is matched instead. The class-level
        // @c does not appear in the instance's inspect.
        assertTrue(eval("Foo = Class.new { @c = 1; def initialize; @a = 1; end }; Foo.inspect + Foo.new.inspect").matches("\"Foo#<Foo:0x[0-9a-f]+ @a=1>\""));
        assertEquals("[0, nil, nil, true, \"c\"]", eval19("o = Object.new; [o <=> o, o <=> 1, o =~ 1, o !~ 1, Class.new { def initialize; @a = 1; end; def to_s; 'c'; end }.new.inspect]"));
    }

    @Test
    public void copyingAndState() {
        String src = "o = Object.new; def o.hi; :hi; end; o.freeze; c = o.clone; [c.hi, c.frozen?, o.dup.frozen?, o.dup.respond_to?(:hi), 'a'.taint.tainted?, nil.taint.tainted?, o.tap { }.equal?(o)]";
        // clone keeps the singleton method and the frozen state, while dup keeps neither. nil
        // stays untainted, and tap returns its receiver.
        assertEquals("[:hi, true, false, false, true, false, true]", eval(src));
        assertEquals("TypeError: can't modify frozen object", error(V18, "Object.new.freeze.instance_variable_set(:@a, 1)"));
        assertEquals("RuntimeError: can't modify frozen Object", error(V19, "Object.new.freeze.instance_variable_set(:@a, 1)"));
        assertEquals("TypeError: can't dup NilClass", error(V18, "nil.dup"));
        assertEquals("[true, false, :m, :hi]", eval19("o = Object.new; o.untrust; m = Module.new { def m; :m; end }; o.extend(m);"
                + " o.define_singleton_method(:hi) { :hi }; [o.untrusted?, o.trust.untrusted?, o.m, o.singleton_class.instance_method(:hi).name]"));
    }

    @Test
    public void reflection() {
        String src = "class Foo; def pub; end; private; def sec; :s; end; end; f = Foo.new; f.instance_variable_set(:@v, 1);"
                + " [f.send(:sec), f.respond_to?(:sec), f.respond_to?(:sec, true), f.public_methods(false),"
                + " f.instance_variables, f.instance_variable_get(:@v), f.method(:pub).arity, f.singleton_methods]";
        assertEquals("[:s, false, true, [\"pub\"], [\"@v\"], 1, 0, []]", eval(src));
        // Differs from 1.8 only in listing method and instance variable names as symbols instead
        // of strings. respond_to? sees the private sec only when passed true.
        assertEquals("[:s, false, true, [:pub], [:@v], 1, 0, []]", eval19(src));
        assertEquals("NoMethodError: undefined method `zz' for main:Object", error(V18, "self.zz"));
        // A bare name that could be a local gives NameError, while the explicit receiver on the
        // line above gives NoMethodError.
        assertEquals("NameError: undefined local variable or method `zz' for main:Object", error(V18, "zz"));
        assertEquals("NoMethodError: private method `puts' called for main:Object", error(V19, "public_send(:puts)"));
        assertEquals("NameError: `v' is not allowed as an instance variable name", error(V18, "instance_variable_get('v')"));
        assertEquals("ArgumentError: block not supplied", error(V18, "instance_eval"));
        assertEquals("[true, Enumerator]", eval19("o = Object.new; def o.respond_to_missing?(n, p) n == :x end; [o.respond_to?(:x), o.to_enum(:foo, 1).class]"));
    }

    @Test
    public void random() {
        // Reseeding with 5 repeats the same sequence, and the second srand returns the previous
        // seed, 5.
        assertEquals("[true, true, true]", eval("srand(5); a = [rand(100), rand]; b = srand(5); [[rand(100), rand] == a, b == 5, rand(3) < 3]"));
        assertEquals("true", eval19("(1..6).include?(rand(1..6))"));
    }

    @Test
    public void lastLineFunctions() {
        // The Kernel forms act on $_ and store their results back into it, so each .dup captures
        // one step. sub changes the first l, gsub! the second, and chop drops the 'o'. split
        // splits 'heLL' on e, and chomp! returns nil because there is no trailing newline.
        assertEquals("[\"heLlo\", \"heLLo\", \"heLL\", [\"h\", \"LL\"], nil, \"heLL\"]",
                eval("$_ = 'hello'; a = sub(/l/, 'L').dup; [a, gsub!(/l/, 'L').dup, chop, split(/e/), chomp!, $_]"));
        assertEquals("TypeError: $_ value need to be String (nil given)", error(V18, "$_ = nil; chop"));
    }
}
