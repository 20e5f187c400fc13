/*
 * Checks object creation, BasicObject, Proc, Method and UnboundMethod, exception objects and their
 * subclasses, and Process::Status after system. Each case runs Ruby source under 1.8 or 1.9
 * through eval, eval19 or error and compares inspect strings or error text.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectProcExceptionTest extends RubyTestCase {
    @Test
    public void classNewSuperclassAndInherited() {
        // Class.new(A) fires A's inherited hook with the new class, and its block defines B's
        // methods. allocate skips initialize, so x is nil. The top-level object's to_s and inspect
        // are both "main".
        String src = "class A; def initialize(x); @x = x; end; def x; @x; end; def self.inherited(k); $k = k; end; end\n"
                + "B = Class.new(A) { def y; x + 1; end }\n[B.new(1).y, B.superclass, $k == B, A.allocate.x, Object.superclass, [to_s, inspect]]";
        assertEquals("[2, A, true, nil, nil, [\"main\", \"main\"]]", eval(src));
        assertEquals("TypeError: superclass must be a Class (Fixnum given)", error(CompatVersion.RUBY1_8, "Class.new(1)"));
        assertEquals("ArgumentError: wrong number of arguments (1 for 0)", error(CompatVersion.RUBY1_9, "Object.new(1)"));
    }

    @Test
    public void basicObject19() {
        // BasicObject has nil as its superclass and only a handful of methods, yet ==, !, !=,
        // __send__ and instance_exec still work. instance_exec passes 2 as x, giving 5.
        assertEquals("[nil, BasicObject, true, false, true, true, 5]", eval19("o = BasicObject.new\n"
                + "[BasicObject.superclass, Object.superclass, o == o, !o, o != BasicObject.new, o.__send__(:equal?, o), o.instance_exec(2) { |x| x + 3 }]"));
        // Only the prefix is checked because the message embeds the object's address.
        assertTrue(error(CompatVersion.RUBY1_9, "BasicObject.new.foo").startsWith("NoMethodError: undefined method `foo' for #<BasicObject:0x"));
    }

    @Test
    public void procs() {
        // Proc.new without a block inside m captures the block given to m, so pr doubles its
        // argument. to_proc returns the same object.
        assertEquals("[4, 1, true, Binding]", eval("def m; Proc.new; end; pr = m { |x| x * 2 }\n"
                + "[pr.call(2), pr.arity, pr.to_proc.equal?(pr), pr.binding.class]"));
        // Proc#=== calls the proc, so 5 gives 10. lambda(&proc {}) keeps the proc's non-lambda
        // behaviour.
        assertEquals("[true, false, 10, false]", eval19("[lambda { }.lambda?, proc { }.lambda?, proc { |x| x * 2 } === 5, lambda(&proc { }).lambda?]"));
        assertEquals("ArgumentError: tried to create Proc object without a block", error(CompatVersion.RUBY1_8, "Proc.new"));
    }

    @Test
    public void methodsAndUnboundMethods() {
        // The Method inspect names the module in parentheses when the method comes from a mixin,
        // as in Fixnum(Comparable). bind then call gives [1, 2].size = 2, and &5.method(:+) maps 3
        // to 8.
        String src = "m = [1, 2].method(:reverse); u = m.unbind\n[m.call, m.arity, m.name, m.owner, m.receiver, m.inspect, u.inspect, "
                + "1.method(:between?).inspect, Array.instance_method(:size).bind([1, 2]).call, [3].map(&5.method(:+))]";
        String rest = "Array, [1, 2], \"#<Method: Array#reverse>\", \"#<UnboundMethod: Array#reverse>\", "
                + "\"#<Method: Fixnum(Comparable)#between?>\", 2, [8]]";
        // name is a String under 1.8 and a Symbol under 1.9; the rest of the expectation is
        // shared.
        assertEquals("[[2, 1], 0, \"reverse\", " + rest, eval(src));
        assertEquals("[[2, 1], 0, :reverse, " + rest, eval19(src));
        // bind rejects a receiver that is not an instance of the method's owner.
        assertEquals("TypeError: bind argument must be an instance of Array", error(CompatVersion.RUBY1_8, "Array.instance_method(:size).bind('x')"));
    }

    @Test
    public void exceptions() {
        // Without a message, message falls back to the class name, and an empty message makes
        // inspect show only the class name. exception with no argument returns the receiver
        // itself. exception('x') returns a copy, leaving e.message as "boom". backtrace stays nil
        // until the exception is raised.
        assertEquals("[\"boom\", \"#<RuntimeError: boom>\", \"RuntimeError\", \"RuntimeError\", true, \"x\", \"boom\", nil]",
                eval("e = RuntimeError.new('boom')\n[e.message, e.inspect, RuntimeError.new.message, RuntimeError.new('').inspect, "
                        + "e.exception.equal?(e), e.exception('x').message, e.message, e.backtrace]"));
        // set_backtrace wraps a single String into an array. $! read in an ensure clause holds the
        // exception still propagating, here the NoMethodError from nil.x.
        assertEquals("[ArgumentError, \"bad\", [\"x:1\"], true, false, NoMethodError]", eval19("begin; raise ArgumentError, 'bad'; rescue => e; end\n"
                + "f = RuntimeError.new('a'); f.set_backtrace('x:1'); begin; begin; nil.x; ensure; $e = $!; end; rescue; end\n"
                + "[e.class, e.message, f.backtrace, f == f.dup, f == RuntimeError.new('a'), $e.class]"));
        assertEquals("ArgumentError: wrong number of arguments (2 for 1)", error(CompatVersion.RUBY1_8, "RuntimeError.new(1, 2)"));
        // set_backtrace rejects an array holding non-Strings.
        assertEquals("TypeError: backtrace must be Array of String", error(CompatVersion.RUBY1_8, "RuntimeError.new.set_backtrace([1])"));
    }

    @Test
    public void exceptionSubclasses() {
        // SystemExit defaults to status 0, and status 3 is not success. Errno::ENOENT prefixes its
        // message with the system text and has errno 2. SystemCallError with an unknown errno says
        // "unknown error". With errno 2 it builds an Errno::ENOENT.
        assertEquals("[:x, [1], 0, false, \"bye\", \"No such file or directory - nofile.txt\", 2, \"unknown error - y\", Errno::ENOENT]",
                eval("[NameError.new('m', :x).name, NoMethodError.new('m', :x, [1]).args, SystemExit.new.status, SystemExit.new(3).success?, "
                        + "SystemExit.new(false, 'bye').message, Errno::ENOENT.new('nofile.txt').message, Errno::ENOENT.new.errno, SystemCallError.new('y').message, SystemCallError.new('z', 2).class]"));
    }

    @Test
    public void processStatusAndConstants() {
        // The pid differs on each run, so the sub calls replace it with N. to_i keeps the exit
        // code in the high byte: 3 * 256 = 768. Under 1.8 to_s is that raw number, and under 1.9
        // it reads "pid N exit 3".
        String src = "system('exit 3'); [$?.exitstatus, $?.success?, $?.exited?, $?.to_i, $?.to_s.sub(/\\d+ /, 'N '), $?.inspect.sub(/\\d+/, 'N'), RUBY_PLATFORM, RUBY_VERSION]";
        assertEquals("[3, false, true, 768, \"768\", \"#<Process::Status: pid=N,exited(3)>\", \"java\", \"1.8.7\"]", eval(src));
        assertEquals("[3, false, true, 768, \"pid N exit 3\", \"#<Process::Status: pid N exit 3>\", \"java\", \"1.9.2\"]", eval19(src));
    }
}
