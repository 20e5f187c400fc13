/*
 * Boots a runtime from the command-line options, requires the -r libraries, runs the inline code,
 * stdin or a script file, then runs at_exit blocks through tearDown and turns the outcome into the
 * exit status. main parses arguments and runs everything on a separate thread that requests a 1
 * GiB stack. It then exits with the status that thread stored. A raised Ruby exception is printed
 * and gives 1, SystemExit gives its own status, and MainExitException gives the status it carries.
 */
package org.jruby;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.jruby.exceptions.MainExitException;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.builtin.IRubyObject;

/** The start: java -jar ruby-runtime.jar [--1.9] [-I DIR] [-r LIB] [-e CODE | script.rb | -] [args]. */
public class Main {
    private final RubyInstanceConfig config;

    public Main(RubyInstanceConfig config) {
        this.config = config;
    }

    public static void main(String[] args) throws InterruptedException {
        RubyInstanceConfig config = new RubyInstanceConfig();
        try {
            // A bad option prints ruby: and the message and exits with status 1 before any runtime
            // is created.
            config.processArguments(args);
        } catch (RuntimeException e) {
            System.err.println("ruby: " + e.getMessage());
            System.exit(1);
        }
        int[] status = new int[1];
        // The one-element array lets the lambda hand its status back to main; 1L << 30 is the
        // requested stack size in bytes for the interpreter thread.
        Thread main = new Thread(null, () -> status[0] = new Main(config).run(), "main", 1L << 30);
        main.start();
        main.join();
        // join returns only after run has finished, so status[0] holds its result here.
        System.out.flush();
        System.exit(status[0]);
    }

    /** Runs the program and returns its exit status. */
    public int run() {
        Ruby runtime = Ruby.newInstance(config);
        RaiseException error = null;
        try {
            try {
                for (String library : config.getRequiredLibraries()) {
                    try {
                        runtime.getLoadService().require(library);
                    } catch (RaiseException e) {
                        IRubyObject trace = e.getException().getBacktrace();
                        // Under 1.8 a require failure with an empty backtrace gets the single line
                        // ruby, so printError prints ruby: before the message.
                        if (!runtime.is1_9() && trace instanceof RubyArray && ((RubyArray) trace).size() == 0) e.getException().setBacktrace(runtime.newArray(runtime.newString("ruby")));
                        throw e;
                    }
                }
                runtime.runScript(config.getScriptFileName(), readScript(), false);
            } catch (RaiseException e) {
                error = e;
                // Records the exception as the current context's error info before the at_exit
                // blocks run in tearDown.
                runtime.getCurrentContext().setErrorInfo(e.getException());
            }
            // tearDown runs whether or not the script raised; an exception from it replaces the
            // script's error as the one reported.
            try {
                runtime.tearDown();
            } catch (RaiseException e) {
                error = e;
            }
            return error == null ? 0 : handle(runtime, error);
        } catch (MainExitException e) {
            return e.getStatus();
        }
    }

    private int handle(Ruby runtime, RaiseException e) {
        RubyException exception = e.getException();
        if (runtime.getClass("SystemExit").isInstance(exception)) {
            IRubyObject status = exception.getInstanceVariable("status");
            // A status that is not a Fixnum gives 0; a Fixnum is narrowed from long to int.
            return status instanceof RubyFixnum ? (int) ((RubyFixnum) status).getLongValue() : 0;
        }
        runtime.printError(exception);
        return 1;
    }

    private byte[] readScript() {
        if (config.getInlineScript() != null) return config.getInlineScript().getBytes(StandardCharsets.UTF_8);
        // The name - reads the configured input stream; try-with-resources closes whichever stream
        // was opened, the input stream included.
        try (InputStream in = config.getScriptFileName().equals("-") ? config.getInput() : new FileInputStream(config.getScriptFileName())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            // Any read failure, not only a missing file, is reported in this LoadError form and
            // ends the run with status 1.
            config.getError().println("ruby: No such file or directory -- " + config.getScriptFileName() + " (LoadError)");
            throw new MainExitException(1);
        }
    }
}
