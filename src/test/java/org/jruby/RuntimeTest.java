/*
 * Checks the runtime from the Java side and through the command-line entry point. One test calls
 * core methods from Java with callMethod and catches RaiseException. Another checks that fork is
 * reported as unimplemented. The last runs whole scripts through Main via run and compares the
 * exit status and the printed output.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.junit.Test;

public class RuntimeTest extends RubyTestCase {
    @Test
    public void javaCallsGoThroughPopulatedInvokers() {
        Ruby runtime = runtime(CompatVersion.RUBY1_8);
        ThreadContext context = runtime.getCurrentContext();
        RubyArray array = runtime.newArray(runtime.newFixnum(1), runtime.newFixnum(2));
        // callMethod dispatches by name into core methods from Java, and each result is a Ruby
        // object again.
        assertEquals("[2, 1]", array.callMethod(context, "reverse").callMethod(context, "inspect").toString());
        // Array <=> compares element by element: 1 against 2 gives -1.
        assertEquals(runtime.newFixnum(-1), array.callMethod(context, "<=>", runtime.newArray(runtime.newFixnum(2))));
        // A wrong argument count surfaces in Java as RaiseException carrying the Ruby
        // ArgumentError, and fail() catches the case where nothing is raised.
        try {
            array.callMethod(context, "reverse", runtime.newFixnum(1));
            fail();
        } catch (RaiseException e) {
            assertEquals("ArgumentError", e.getException().getType().getName());
            assertEquals("wrong number of arguments (1 for 0)", e.getException().toString());
        }
        // Arguments are passed as an IRubyObject array to the module function format on Kernel.
        IRubyObject formatted = runtime.getKernel().callMethod(context, "format", new IRubyObject[] {runtime.newString("%03d"), runtime.newFixnum(7)});
        assertEquals("007", formatted.toString());
    }

    @Test
    public void notImplementedMethodsRaiseAndAreHidden() {
        // fork is hidden from respond_to? and raises NotImplementedError when called.
        assertEquals("[false, \"fork() function is unimplemented on this machine\"]", eval19("[respond_to?(:fork), begin; fork; rescue NotImplementedError; $!.message; end]"));
    }

    @Test
    public void mainRunsScriptsAndReportsUncaughtErrors() {
        assertEquals("0 1\n", run("-e", "puts 1"));
        // An uncaught exception exits with status 1 and prints file:line, the message and the
        // class. The 1.9 trace on the next line names blocks, the class body and <main>.
        assertEquals("1 -e:1: boom (RuntimeError)\n", run("-e", "raise 'boom'"));
        assertEquals("1 -e:2:in `foo': boom (RuntimeError)\n\tfrom -e:3\n", run("-e", "def foo\nraise 'boom' end\nfoo"));
        assertEquals("1 -e:2:in `block in <class:A>': x (RuntimeError)\n\tfrom -e:2:in `each'\n\tfrom -e:2:in `<class:A>'\n\tfrom -e:1:in `<main>'\n",
                run("--1.9", "-e", "class A\n[1].each { raise 'x' }\nend"));
        assertEquals("1 -e:1: syntax error, unexpected '('\n", run("-e", "def ("));
        // at_exit blocks run before the process exits with the status given to exit.
        assertEquals("3 at_exit\n", run("-e", "at_exit { puts 'at_exit' }; exit 3"));
        // at_exit sees the pending exception in $!, and its output comes before the error report.
        assertEquals("1 NoMethodError\n-e:1: undefined method `foo' for nil:NilClass (NoMethodError)\n", run("-e", "at_exit { puts $!.class }; nil.foo"));
        assertEquals("0 12\n", run("--1.9", "-e", "p RUBY_VERSION.to_i + 11"));
    }

    /**
     * Builds the config from command-line arguments and sends stdout and stderr into one buffer,
     * so their output appears in the order written. It returns the exit status, a space, then that
     * output.
     */
    private static String run(String... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RubyInstanceConfig config = new RubyInstanceConfig();
        config.processArguments(args);
        config.setOutput(new PrintStream(out, true));
        config.setError(new PrintStream(out, true));
        int status = new Main(config).run();
        return status + " " + out;
    }
}
