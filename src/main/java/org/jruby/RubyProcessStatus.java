/*
 * Holds a finished child's exit code and pid and exposes them as Process::Status.
 * createProcessModule defines Process and its Status class without an allocator, so instances come
 * from newStatus. newStatus looks the class up by name, so createProcessModule must have run
 * first. $? is backed by an accessor that reads and writes the lastStatus field of the current
 * thread, so each thread sees only what it stored itself. The status field holds the plain exit
 * code, which to_i and the 1.8 to_s shift into a status word.
 */
package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.GlobalVariables;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.builtin.IRubyObject;

/** Process::Status, the value of $?: the exit status and pid of a finished child process. */
public class RubyProcessStatus extends RubyObject {
    private final long status, pid;

    private RubyProcessStatus(Ruby runtime, RubyClass klass, long status, long pid) {
        super(runtime, klass);
        this.status = status;
        this.pid = pid;
    }

    /** The Process module with its class Status, and $?, which each thread has its own of. */
    public static void createProcessModule(final Ruby runtime) {
        RubyModule process = runtime.defineModule("Process");
        process.defineClassUnder("Status", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE).defineAnnotatedMethods(RubyProcessStatus.class);
        runtime.getGlobalVariables().define("$?", new GlobalVariables.Accessor() {
            public IRubyObject get() {
                // A thread that has stored nothing has null here, which reads as nil.
                IRubyObject status = RubyThread.currentOf(runtime.getCurrentContext()).lastStatus;
                return status == null ? runtime.getNil() : status;
            }

            public IRubyObject set(IRubyObject value) {
                // Stores whatever object is assigned and returns it as the value of the
                // assignment.
                return RubyThread.currentOf(runtime.getCurrentContext()).lastStatus = value;
            }
        });
    }

    public static RubyProcessStatus newStatus(Ruby runtime, long exitCode, long pid) {
        return new RubyProcessStatus(runtime, (RubyClass) runtime.getClass("Process").getConstantAt("Status"), exitCode, pid);
    }

    @RubyMethodDef(name = "exitstatus")
    public IRubyObject exitstatus() {
        return runtime.newFixnum(status);
    }

    @RubyMethodDef(name = "exited?")
    public IRubyObject exited_p() {
        // Always true, since this class keeps no signal or stop state alongside the exit code.
        return runtime.getTrue();
    }

    @RubyMethodDef(name = "success?")
    public IRubyObject success_p() {
        return runtime.newBoolean(status == 0);
    }

    @RubyMethodDef(name = "pid")
    public IRubyObject pid() {
        return runtime.newFixnum(pid);
    }

    /** The status word: the exit status shifted left by 8 bits. */
    @RubyMethodDef(name = "to_i")
    public IRubyObject to_i() {
        // Example: exit code 3 gives 3 << 8 = 768.
        return runtime.newFixnum(status << 8);
    }

    /** 1.8: the status word; 1.9: "pid 123 exit 0". */
    @RubyMethodDef(name = "to_s")
    public IRubyObject to_s() {
        // Under 1.8 this is the same status word as to_i, e.g. "768" for exit code 3.
        return runtime.newString(runtime.is1_9() ? "pid " + pid + " exit " + status : String.valueOf(status << 8));
    }

    /** 1.8: #<Process::Status: pid=123,exited(0)>; 1.9: #<Process::Status: pid 123 exit 0>. */
    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect() {
        // Under 1.9 this reuses to_s, e.g. pid 42 with exit code 1 gives "#<Process::Status: pid
        // 42 exit 1>".
        String text = runtime.is1_9() ? to_s().toString() : "pid=" + pid + ",exited(" + status + ")";
        return runtime.newString("#<Process::Status: " + text + ">");
    }
}
