/*
 * Runs each Ruby thread on a daemon Java thread with its own ThreadContext, listed in the Default
 * ThreadGroup while it lives. Raise, kill and exit aimed at another thread never touch it
 * directly. deliver stores the event in pending and interrupts the Java thread, and the target
 * throws the event from pollThreadEvents. pollThreadEvents also blocks while another thread holds
 * the critical section. A thread ends through body, which records the result or error, leaves the
 * group, releases the critical section, opens the done latch that join waits on, and forwards
 * exits or aborts to main.
 */
package org.jruby;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.jruby.anno.RubyMethodDef;
import org.jruby.exceptions.JumpException;
import org.jruby.exceptions.MainExitException;
import org.jruby.exceptions.RaiseException;
import org.jruby.parser.StaticScope;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.GlobalVariables;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/**
 * A Ruby thread on its own Java thread and ThreadContext; Thread.main also holds the critical-section holder,
 * Thread.abort_on_exception and ThreadGroup::Default. Raise and kill are events taken at the target's next poll.
 */
public class RubyThread extends RubyObject {
    /** Unwinds a killed thread: ensure blocks run, rescue does not see it. */
    private static class Kill extends RuntimeException {
        Kill() {
            // No message, cause, suppression or stack trace, so the one shared KILL can be thrown
            // repeatedly without recording a trace.
            super(null, null, false, false);
        }
    }

    private static final Kill KILL = new Kill();

    /** ThreadGroup: Default holds every live thread. */
    public static class Group extends RubyObject {
        /**
         * Threads add and remove themselves from their own Java threads; list still locks it,
         * because copying iterates.
         */
        final List<RubyThread> threads = Collections.synchronizedList(new ArrayList<RubyThread>());

        public Group(Ruby runtime, RubyClass klass) {
            super(runtime, klass);
        }

        @RubyMethodDef(name = "list")
        public RubyArray list() {
            synchronized (threads) {
                return RubyArray.newArray(runtime, threads);
            }
        }
    }

    /**
     * The main thread object, shared by every thread; critical and abortAll are only ever read and
     * written on it.
     */
    private RubyThread main;
    private Group group;
    private Thread thread;
    private ThreadContext context;
    /**
     * Counted down once, in body's finally; alive() and join read it.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Thread-locals, keyed by Symbol (see key) and kept in insertion order for keys.
     */
    private final Map<IRubyObject, IRubyObject> locals = Collections.synchronizedMap(new LinkedHashMap<IRubyObject, IRubyObject>());
    /**
     * At most one undelivered event: KILL, a RubyException to raise, or another RuntimeException
     * such as MainExitException.
     */
    private volatile Object pending;
    /**
     * killing: a kill is unwinding this thread (status "aborting"); woken: a wakeup arrived since
     * the last poll.
     */
    private volatile boolean killing, abort, abortAll, woken;
    private volatile int safe;
    private volatile RubyThread critical;
    /**
     * True while the thread waits inside Thread.stop; guarded by this object's monitor.
     */
    private boolean stopped;
    private IRubyObject result;
    private RubyException exception;
    private int priority;
    IRubyObject lastStatus;
    volatile boolean waiting;

    public RubyThread(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyClass createThreadClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("Thread", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyThread.class);
        RubyClass groupClass = runtime.defineClass("ThreadGroup", runtime.getObject(), Group::new);
        groupClass.defineAnnotatedMethods(Group.class);
        // Main wraps the Java thread that creates the runtime and is its own main; mainOf finds it
        // again through the instance variable main.
        RubyThread main = new RubyThread(runtime, klass);
        main.main = main;
        main.group = new Group(runtime, groupClass);
        groupClass.setConstant("Default", main.group);
        klass.setInstanceVariable("main", main);
        main.attach(Thread.currentThread());
        main.bind(runtime.getCurrentContext());
        // $SAFE reads and writes the level of whichever thread is current, so each thread keeps
        // its own; assignment truncates to int.
        runtime.getGlobalVariables().define("$SAFE", new GlobalVariables.Accessor() {
            public IRubyObject get() {
                return current(klass).safe_level();
            }

            public IRubyObject set(IRubyObject value) {
                current(klass).safe = (int) TypeConverter.toLong(value);
                return value;
            }
        });
        return klass;
    }

    private void attach(Thread javaThread) {
        thread = javaThread;
        group.threads.add(this);
    }

    private void bind(ThreadContext context) {
        this.context = context;
        context.setThread(this);
    }

    static RubyThread mainOf(Ruby runtime) {
        return (RubyThread) runtime.getThread().getInstanceVariable("main");
    }

    /** The thread running this context; code on a Java thread that no Ruby thread owns (a trap handler) runs as main. */
    static RubyThread currentOf(ThreadContext context) {
        RubyThread thread = context.getThread();
        return thread != null ? thread : mainOf(context.getRuntime());
    }

    /** Takes the events other threads sent this one: a raise, a kill, a critical section to wait out. */
    public void pollThreadEvents(ThreadContext context) {
        // Checked before the event, but waitCritical returns once an event is pending, so a kill
        // or raise still reaches a thread parked there.
        if (main.critical != null && main.critical != this) waitCritical();
        // A wakeup counts only until the next poll.
        if (woken) woken = false;
        // Lock-free fast path for the usual case of no event.
        if (pending == null) return;
        Object event;
        synchronized (this) {
            event = pending;
            pending = null;
            // Clears the interrupt deliver set, so it cannot cut short a later sleep or wait.
            Thread.interrupted();
        }
        // Marks the thread "aborting" while KILL unwinds through ensure blocks.
        if (event == KILL) killing = true;
        throw event instanceof RubyException ? new RaiseException((RubyException) event) : (RuntimeException) event;
    }

    void deliver(Object event) {
        synchronized (this) {
            // A pending KILL is never replaced, so a later raise cannot cancel a kill; any other
            // pending event is overwritten by the newer one.
            if (pending != KILL) pending = event;
            // Wakes the target from a Java sleep, wait or join so it reaches a poll soon.
            thread.interrupt();
        }
    }

    private void waitCritical() {
        synchronized (main) {
            // main is the one monitor for the critical section; setCritical's notifyAll wakes
            // every waiter to recheck.
            while (main.critical != null && main.critical != this && pending == null) {
                try {
                    main.wait();
                } catch (InterruptedException e) {
                    // a wakeup or an event: the loop decides
                }
            }
        }
    }

    private void setCritical(RubyThread holder) {
        synchronized (main) {
            main.critical = holder;
            main.notifyAll();
        }
    }

    private void releaseCritical() {
        if (main.critical == this) setCritical(null);
    }

    private boolean alive() {
        // thread is null until attach and the latch opens only when body ends; main never runs
        // body, so it stays alive.
        return thread != null && done.getCount() > 0;
    }

    private boolean sleeping() {
        Thread.State state = thread.getState();
        return state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING;
    }

    /** Asleep for status and stop?: sleeping, waiting on IO (which polls) or blocked behind another reader of an IO (not on the interpreter's own locks); not once woken. */
    private boolean asleep() {
        if (woken) return false;
        if (waiting || sleeping()) return true;
        // A thread BLOCKED on a monitor counts as asleep only when getLockName shows a RubyIO or
        // RubyFile object.
        ThreadInfo info = thread.getState() == Thread.State.BLOCKED ? ManagementFactory.getThreadMXBean().getThreadInfo(thread.getId()) : null;
        return info != null && String.valueOf(info.getLockName()).matches("org\\.jruby\\.Ruby(IO|File)@.*");
    }

    private String statusName() {
        // Order decides ties: dead before aborting before sleep.
        return !alive() ? "dead" : killing ? "aborting" : asleep() ? "sleep" : "run";
    }

    private String hexId() {
        // Object id 5 gives "0x28".
        return "0x" + Long.toHexString(getObjectId() * 8);
    }

    private IRubyObject key(IRubyObject key) {
        // A String and a Symbol of the same name share one entry: "a" and :a both become :a.
        return runtime.newSymbol(key.asJavaString());
    }

    public static IRubyObject newInstance(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyThread thread = new RubyThread(runtime, (RubyClass) recv);
        // initialize is dispatched dynamically, so a subclass override runs; if it skips super, no
        // Java thread is attached and the error below follows.
        thread.callMethod(runtime.getCurrentContext(), "initialize", args, block);
        if (thread.thread == null) throw runtime.newThreadError("uninitialized thread - check `" + ((RubyClass) recv).getName() + "#initialize'");
        return thread;
    }

    public static RubyThread start(IRubyObject recv, IRubyObject[] args, Block block) {
        RubyThread thread = new RubyThread(recv.getRuntime(), (RubyClass) recv);
        // Calls initialize directly, skipping any subclass override.
        thread.initialize(recv.getRuntime().getCurrentContext(), args, block);
        return thread;
    }

    public IRubyObject initialize(ThreadContext context, IRubyObject[] args, Block block) {
        if (!block.isGiven()) throw runtime.newThreadError("must be called with a block");
        if (thread != null) throw runtime.newThreadError("already initialized thread");
        // The new thread takes main, group, priority and safe level from the thread creating it.
        RubyThread creator = currentOf(context);
        main = creator.main;
        group = main.group;
        priority = creator.priority;
        safe = creator.safe;
        // Read here, on the creating thread, since body runs on the new thread.
        String file = context.getFile();
        // Attached before start, so alive() and the group include it at once; the stack size asked
        // for is 1L << 28 = 268435456 bytes.
        attach(new Thread(null, () -> body(file, args, block), "Ruby" + hexId(), 1L << 28));
        // Daemon, so a running Ruby thread never keeps the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
        return runtime.getNil();
    }

    private void body(String file, IRubyObject[] args, Block block) {
        ThreadContext context = runtime.getCurrentContext();
        Object event = null;
        bind(context);
        // A top-level frame and module scope with top self and Object, so the block runs as at the
        // top of file.
        context.pushFrame(new Frame(runtime.getTopSelf(), null, runtime.getObject(), Block.NULL_BLOCK, file, 0));
        context.pushScope(DynamicScope.newModuleScope(new StaticScope(null, false), runtime.getObject(), null));
        try {
            try {
                result = block.call(context, args);
            } catch (JumpException.BreakJump | JumpException.ReturnJump e) {
                // A break or return escaping the block becomes a LocalJumpError, raised inside the
                // outer try and stored like any other error.
                boolean broke = e instanceof JumpException.BreakJump;
                throw runtime.newLocalJumpError(broke ? "break" : "return", e.getValue(), broke ? "break from proc-closure" : "unexpected return");
            }
        } catch (Kill e) {
            // killed: ends quietly
        } catch (RaiseException e) {
            // Kept so join and value raise it again in the joining thread.
            exception = e.getException();
            // exit inside a thread always goes to main. Any other error aborts only if this
            // thread's flag, main's abortAll or $DEBUG is set: 1.9 re-raises it in main, while 1.8
            // prints it and exits with status 1.
            if (runtime.getClass("SystemExit").isInstance(exception)) event = exception;
            else if (abort || main.abortAll || runtime.getGlobalVariables().get("$DEBUG").isTrue()) {
                if (runtime.is1_9()) event = exception;
                else {
                    runtime.printError(exception);
                    event = runtime.newSystemExit(1).getException();
                }
            }
        } catch (MainExitException e) {
            event = e;
        } finally {
            // removeIf compares by identity, not Ruby equality.
            group.threads.removeIf(t -> t == this);
            // A thread dying inside the critical section must not leave others stuck in
            // waitCritical.
            releaseCritical();
            done.countDown();
            // Sent after the latch opens, so main already sees this thread as dead.
            if (event != null) main.deliver(event);
        }
    }

    public IRubyObject join(IRubyObject[] args) {
        if (args.length > 1) throw runtime.newArgumentError(args.length, 1);
        ThreadContext context = runtime.getCurrentContext();
        RubyThread current = currentOf(context);
        if (current == this) throw runtime.newThreadError(runtime.is1_9() ? "Target thread must not be current thread" : "thread " + hexId() + " tried to join itself");
        // Seconds to nanoseconds: 0.5 gives 500000000; no argument or nil means no limit
        // (Long.MAX_VALUE).
        long limit = args.length == 0 || args[0].isNil() ? Long.MAX_VALUE : (long) (RubyNumeric.dbl(args[0]) * 1e9), start = System.nanoTime();
        // A critical section held by the joiner is handed back, or the target would block at its
        // next poll and never end.
        current.releaseCritical();
        while (alive()) {
            long left = limit - (System.nanoTime() - start);
            if (left <= 0) return runtime.getNil();
            try {
                done.await(left, TimeUnit.NANOSECONDS);
            } catch (InterruptedException e) {
                // an event for the joiner, taken below
            }
            // A raise or kill sent to the joiner ends the join here.
            context.pollThreadEvents();
        }
        // An error that ended the thread re-raises in every joiner; a killed thread has none.
        if (exception != null) throw new RaiseException(exception);
        return this;
    }

    public IRubyObject value() {
        join(IRubyObject.NULL_ARRAY);
        // result stays null when the thread was killed, giving nil.
        return result == null ? runtime.getNil() : result;
    }

    public RubyBoolean alive_p() {
        return runtime.newBoolean(alive());
    }

    public IRubyObject status() {
        // Dead: nil after an error, false after a normal end or a kill.
        if (!alive()) return exception != null ? runtime.getNil() : runtime.getFalse();
        return runtime.newString(statusName());
    }

    public RubyBoolean stop_p() {
        return runtime.newBoolean(!alive() || asleep());
    }

    public IRubyObject inspect() {
        return runtime.newString("#<" + getType().getName() + ":" + hexId() + " " + statusName() + ">");
    }

    /** Killing another thread waits (up to a second) for it to end, as Ruby's scheduler runs it at once. */
    public IRubyObject kill() {
        // A dead or already aborting thread is left alone.
        if (!alive() || killing) return this;
        boolean self = currentOf(runtime.getCurrentContext()) == this;
        // Killing main, from main or another thread, exits the process with status 0 through
        // SystemExit.
        if (this == main) {
            RaiseException exit = runtime.newSystemExit(0);
            if (self) throw exit;
            deliver(exit.getException());
        } else if (self) {
            killing = true;
            // Unwinds to body's catch of Kill, running ensure blocks on the way.
            throw KILL;
        } else {
            deliver(KILL);
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller's next blocking step or poll still
                // sees it.
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    public IRubyObject kill_bang() {
        return kill();
    }

    public static IRubyObject kill(IRubyObject recv, IRubyObject thread, Block block) {
        if (!(thread instanceof RubyThread)) throw TypeConverter.typeError(thread, "Thread");
        return ((RubyThread) thread).kill();
    }

    public static IRubyObject s_exit(IRubyObject recv, Block block) {
        return currentOf(recv.getRuntime().getCurrentContext()).kill();
    }

    public IRubyObject raise(IRubyObject[] args, Block block) {
        ThreadContext context = runtime.getCurrentContext();
        // Raising in the current thread is plain Kernel#raise.
        if (currentOf(context) == this) return RubyKernel.raise(context, this, args, block);
        if (!alive()) return runtime.getNil();
        IRubyObject errorInfo = context.getErrorInfo();
        try {
            // Kernel#raise builds the exception from the arguments as a local raise would; it is
            // caught here instead of unwinding the caller.
            RubyKernel.raise(context, this, args, block);
        } catch (RaiseException e) {
            // Only an exception left as the context's error info counts as built from the
            // arguments; any other propagates. The caller's error info is restored either way.
            boolean made = context.getErrorInfo() == e.getException();
            context.setErrorInfo(errorInfo);
            if (!made) throw e;
            // The backtrace recorded is the caller's; unless a third argument supplied one, it is
            // cleared.
            if (args.length < 3) e.getException().setBacktrace(runtime.getNil());
            deliver(e.getException());
        }
        return runtime.getNil();
    }

    public RubyThread wakeup() {
        if (!alive()) throw runtime.newThreadError("killed thread");
        synchronized (this) {
            // A thread inside Thread.stop is released through its monitor.
            if (stopped) {
                stopped = false;
                woken = true;
                notifyAll();
                return this;
            }
        }
        // Otherwise a thread in a Java sleep or wait is interrupted; woken keeps status from
        // calling it asleep until it polls.
        if (sleeping()) {
            woken = true;
            thread.interrupt();
        }
        return this;
    }

    public IRubyObject run() {
        wakeup();
        Thread.yield();
        return this;
    }

    public static IRubyObject stop(ThreadContext context, IRubyObject recv) {
        RubyThread current = currentOf(context);
        // Refused when this thread is alone in its group, as nothing could wake it.
        if (current.group.threads.size() <= 1) throw context.getRuntime().newThreadError("stopping only thread\n\tnote: use sleep to stop forever");
        synchronized (current) {
            // Flag and release happen under the monitor wakeup takes, so a wakeup cannot slip in
            // before the wait.
            current.stopped = true;
            current.releaseCritical();
            try {
                while (current.stopped && current.pending == null) current.wait();
            } catch (InterruptedException e) {
                // an event, taken below
            } finally {
                // Reset even when deliver's interrupt ends the wait.
                current.stopped = false;
            }
        }
        // Takes the event that ended the wait, if any.
        context.pollThreadEvents();
        return context.getRuntime().getNil();
    }

    public static IRubyObject pass(IRubyObject recv) {
        Thread.yield();
        return recv.getRuntime().getNil();
    }

    public static IRubyObject critical(IRubyObject recv) {
        return recv.getRuntime().newBoolean(mainOf(recv.getRuntime()).critical != null);
    }

    public static IRubyObject critical_set(IRubyObject recv, IRubyObject value) {
        RubyThread current = currentOf(recv.getRuntime().getCurrentContext());
        synchronized (current.main) {
            // Waiting out another holder and taking the section both happen under main's monitor,
            // so no thread takes it in between.
            if (value.isTrue()) current.waitCritical();
            current.setCritical(value.isTrue() ? current : null);
        }
        // a thread past its last poll stops at the next: wait (a moment at most) for that
        long deadline = System.nanoTime() + 100000000;
        if (value.isTrue()) for (Object t : current.main.group.list().getList()) {
            while (t != current && ((RubyThread) t).thread.getState() == Thread.State.RUNNABLE && System.nanoTime() < deadline) Thread.yield();
        }
        return value;
    }

    public IRubyObject op_aref(IRubyObject key) {
        // A missing key reads as nil.
        IRubyObject value = locals.get(key(key));
        return value == null ? runtime.getNil() : value;
    }

    public IRubyObject op_aset(IRubyObject key, IRubyObject value) {
        // Assigning nil deletes the key, so key? then gives false.
        if (value.isNil()) locals.remove(key(key));
        else locals.put(key(key), value);
        return value;
    }

    public RubyBoolean key_p(IRubyObject key) {
        return runtime.newBoolean(locals.containsKey(key(key)));
    }

    public RubyArray keys() {
        synchronized (locals) {
            return RubyArray.newArray(runtime, locals.keySet());
        }
    }

    public RubyFixnum priority() {
        return runtime.newFixnum(priority);
    }

    public IRubyObject priority_set(IRubyObject value) {
        int wanted = (int) TypeConverter.toLong(value);
        // 1.9 clamps to -3..3 (5 becomes 3); 1.8 keeps any value. It is only stored and copied
        // into threads this one creates.
        priority = runtime.is1_9() ? Math.max(-3, Math.min(3, wanted)) : wanted;
        return value;
    }

    public RubyBoolean abort_on_exception() {
        return runtime.newBoolean(abort);
    }

    public IRubyObject abort_on_exception_set(IRubyObject value) {
        // Per-thread flag; the class-level abortAll on main applies to every thread.
        abort = value.isTrue();
        return value;
    }

    public static RubyBoolean abort_on_exception_x(IRubyObject recv) {
        return recv.getRuntime().newBoolean(mainOf(recv.getRuntime()).abortAll);
    }

    public static IRubyObject abort_on_exception_set_x(IRubyObject recv, IRubyObject value) {
        mainOf(recv.getRuntime()).abortAll = value.isTrue();
        return value;
    }

    public IRubyObject safe_level() {
        return runtime.newFixnum(safe);
    }

    public IRubyObject group() {
        // A dead thread reports no group.
        return alive() ? group : runtime.getNil();
    }

    public IRubyObject backtrace(ThreadContext current) {
        if (!alive()) return runtime.getNil();
        // context is null until body binds it, giving an empty backtrace.
        return context == null ? RubyArray.newArray(runtime) : context.createBacktrace(0);
    }

    public static RubyThread current(IRubyObject recv) {
        return currentOf(recv.getRuntime().getCurrentContext());
    }

    public static RubyThread main(IRubyObject recv) {
        return mainOf(recv.getRuntime());
    }

    public static RubyArray list(IRubyObject recv) {
        return mainOf(recv.getRuntime()).group.list();
    }
}
