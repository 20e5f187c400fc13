/*
 * Exercises Ruby threads through snippets evaluated by the inherited helpers: value and join,
 * raise and kill, Thread.critical, per-thread variables, stop and wakeup, error text,
 * abort_on_exception, and the thread registry. Many snippets spin on Thread.pass until t.stop? so
 * that the other thread is asleep before it is inspected; otherwise status checks would depend on
 * timing. Where inspect or error text contains a hex object id, a regex match is used.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreadTest extends RubyTestCase {
    @Test
    public void createJoinValueAndStatus() {
        // Thread.new passes 1 and 2 to the block, so value is 3. A finished thread has alive?
        // false and status false. u.join re-raises u's error, and the rescue then reads u.status,
        // which is nil for a thread that ended by an exception.
        assertEquals("[3, false, false, nil]", eval("t = Thread.new(1, 2) { |a, b| a + b }; u = Thread.new { raise 'x' }; "
                + "[t.value, t.alive?, t.status, (u.join rescue u.status)]"));
        assertTrue(eval19("t = Thread.new { sleep }; Thread.pass until t.stop?; [t.inspect, t.status]").matches("\\[\"#<Thread:0x[0-9a-f]+ sleep>\", \"sleep\"\\]"));
        // The subclass's initialize must pass a block to super. T.start runs its own block
        // instead, giving 7.
        assertEquals("[5, 7]", eval("class T < Thread; def initialize; super { 5 }; end; end; [T.new.value, T.start { 7 }.value]"));
    }

    @Test
    public void joinLimitRaiseAndKill() {
        // join(0.1) on a thread blocked in r.gets times out with nil while its status is "sleep".
        // Errors raised into threads come back through join. The pipe still works after its reader
        // was interrupted.
        assertEquals("[nil, \"sleep\", #<ArgumentError: bad>, #<IOError: IOError>, \"ok\\n\"]", eval("t = Thread.new { loop { } }; r, w = IO.pipe; u = Thread.new { r.gets }; "
                + "j = u.join(0.1); s = u.status; t.raise(ArgumentError, 'bad'); u.raise(IOError); [j, s, (t.join rescue $!), (u.join rescue $!), (w.puts 'ok'; r.gets)]"));
        // kill skips the rescue, so $r stays unset, but the ensure runs and sees the status
        // "aborting".
        assertEquals("[\"aborting\", false, false]", eval("t = Thread.new { begin; sleep; rescue Exception; $r = 1; ensure; $s = Thread.current.status; end }; "
                + "Thread.pass until t.stop?; Thread.kill(t); t.join; [$s, t.status, defined?($r) ? true : false]"));
        // Killing a thread that is joining another makes its value nil, and Thread.exit also gives
        // nil.
        assertEquals("[nil, nil, false]", eval19("t = Thread.new { Thread.new { sleep }.join; 1 }; Thread.pass until t.stop?; t.kill; [t.value, Thread.new { Thread.exit; 1 }.value, Thread.respond_to?(:s_exit)]"));
    }

    @Test
    public void criticalSerializesThreads() {
        // While critical is true, Thread.pass does not switch threads, so each read of a.size and
        // the append that follows act as one step and yield 0 to 9. Without this, two threads
        // could read the same size.
        assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", eval("a = []; ts = []; 10.times { ts << Thread.new { Thread.critical = true; x = a.size; "
                + "Thread.pass; a << x; Thread.critical = false } }; ts.each { |t| t.join }; a.sort"));
        // Once main sets critical, the counting thread stops running, so n does not move during
        // the 999 iterations.
        assertEquals("true", eval("n = 0; t = Thread.new { loop { n += 1 } }; sleep 0.05; Thread.critical = true; a = n; 999.times { }; a == n"));
        // 4 threads each push 0 to 999, giving 4000 items. Draining them with shift must hand out
        // each item once, so 7 appears 4 times, and 4 * 500 = 2000.
        assertEquals("[4000, 2000]", eval19("a = []; (1..4).map { Thread.new { 1000.times { |i| a << i } } }.each { |t| t.join }; "
                + "got = []; (1..4).map { Thread.new { while (x = a.shift); got << x; end } }.each { |t| t.join }; [got.size, got.count(7) * 500]"));
    }

    @Test
    public void threadLocals() {
        // Keys may be symbols or strings and come back as symbols. Setting a key to nil removes
        // it, so main's keys end up empty. Values are per thread, so main sees nil for :x.
        assertEquals("[[1, 2, [:x, :y], true], nil, []]", eval("t = Thread.new { c = Thread.current; c[:x] = 1; c['y'] = 2; [c[:x], c[:y], c.keys, c.key?('x')] }; "
                + "c = Thread.current; c[:z] = 1; c[:z] = nil; [t.value, c[:x], c.keys]"));
        // $? is per thread: a new thread starts with nil, and main keeps exit status 3 after the
        // other thread runs system('exit 4').
        assertEquals("[[nil, false], 3]", eval("system('exit 3'); [Thread.new { [$?, system('exit 4')] }.value, $?.exitstatus]"));
        assertEquals("TypeError: 1 is not a symbol", error(CompatVersion.RUBY1_8, "Thread.current[1]"));
    }

    @Test
    public void stopAndWakeup() {
        // The queue order proves that t stops after :a and resumes only after main calls run.
        assertEquals("[:a, :main, :b]", eval("q = []; t = Thread.new { q << :a; Thread.stop; q << :b }; Thread.pass until t.stop?; q << :main; t.run; t.join; q"));
        // wakeup leaves each of the 4 threads with status "run" and stop? false; uniq collapses
        // the results to one pair.
        assertEquals("[[\"run\", false]]", eval("ts = (1..4).map { Thread.new { Thread.stop; loop { Thread.pass } } }; ts.each { |t| Thread.pass until t.stop? }; "
                + "r = ts.map { |t| t.wakeup; [t.status, t.stop?] }.uniq; ts.each { |t| t.kill }; r"));
        // Threads blocked reading a pipe report "sleep". Main waits up to 20 × 0.05 s for both to
        // block.
        assertEquals("[[\"sleep\", \"sleep\"], [\"a\\n\", \"b\\n\"]]", eval("r, w = IO.pipe; ts = [1, 2].map { Thread.new { r.gets } }; 20.times { sleep 0.05 unless ts.all? { |t| t.stop? } }; "
                + "s = ts.map { |t| t.status }; w.puts 'a', 'b'; [s, ts.map { |t| t.value }.sort]"));
    }

    @Test
    public void errors() {
        assertEquals("ThreadError: must be called with a block", error(CompatVersion.RUBY1_8, "Thread.new"));
        assertEquals("ThreadError: Target thread must not be current thread", error(CompatVersion.RUBY1_9, "Thread.current.join"));
        assertTrue(error(CompatVersion.RUBY1_8, "Thread.current.join").matches("ThreadError: thread 0x[0-9a-f]+ tried to join itself"));
        assertEquals("TypeError: exception class/object expected", error(CompatVersion.RUBY1_8, "Thread.new { sleep }.raise(1)"));
        assertEquals("ThreadError: killed thread", error(CompatVersion.RUBY1_8, "t = Thread.new { }; t.join; t.wakeup"));
        assertEquals("ThreadError: stopping only thread\n\tnote: use sleep to stop forever", error(CompatVersion.RUBY1_9, "Thread.stop"));
        // An initialize that never calls super leaves the thread uninitialized.
        assertEquals("ThreadError: uninitialized thread - check `T#initialize'", error(CompatVersion.RUBY1_8, "class T < Thread; def initialize; end; end; T.new"));
    }

    @Test
    public void abortOnExceptionRaisesInMain() {
        // With the global flag set, the thread's error ends sleep in main with SystemExit, whose
        // status 1 is printed after the error line.
        assertEquals("-e:1: late (IOError)\n1\n", output("Thread.abort_on_exception = true; Thread.new { raise IOError, 'late' }; begin; sleep 5; rescue SystemExit; p $!.status; end"));
        // The per-thread flag alone re-raises that thread's error in main.
        assertEquals("RuntimeError: own", error(CompatVersion.RUBY1_9, "t = Thread.new { Thread.stop; raise 'own' }; t.abort_on_exception = true; Thread.pass until t.stop?; t.run; sleep 5"));
    }

    @Test
    public void registryAndSettings() {
        // The priority set to 10 reads back as 3, and a new thread also gets 3.
        // ThreadGroup::Default holds main and t.
        assertEquals("[true, true, 2, true, 0, 3, 3]", eval19("t = Thread.new { sleep }; Thread.pass until t.stop?; c = Thread.current; c.priority = 10; "
                + "[Thread.main == c, Thread.list.include?(t), ThreadGroup::Default.list.size, t.group == ThreadGroup::Default, t.safe_level, c.priority, Thread.new { Thread.current.priority }.value]"));
        assertEquals("[\"-e:1:in `sleep'\", \"-e:1:in `f'\"]", eval19("def f; sleep; end; t = Thread.new { f }; Thread.pass until t.stop?; t.backtrace[0, 2]"));
    }
}
