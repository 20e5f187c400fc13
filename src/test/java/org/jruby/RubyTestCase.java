package org.jruby;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.builtin.IRubyObject;

/** Boots a runtime per compat version and runs Ruby source through the real parser and interpreter. */
public abstract class RubyTestCase {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    protected Ruby runtime(CompatVersion version) {
        RubyInstanceConfig config = new RubyInstanceConfig();
        config.setCompatVersion(version);
        config.setOutput(new PrintStream(out, true));
        config.setError(new PrintStream(out, true));
        return Ruby.newInstance(config);
    }

    protected IRubyObject eval(CompatVersion version, String source) {
        return runtime(version).runScript("-e", source.getBytes(StandardCharsets.UTF_8), false);
    }

    /** The inspect of the script's value under 1.8. */
    protected String eval(String source) {
        return inspect(eval(CompatVersion.RUBY1_8, source));
    }

    /** The inspect of the script's value under 1.9. */
    protected String eval19(String source) {
        return inspect(eval(CompatVersion.RUBY1_9, source));
    }

    /** What the script printed (stdout and stderr) under the version, after running at_exit blocks. */
    protected String output(CompatVersion version, String source) {
        out.reset();
        Ruby runtime = runtime(version);
        try {
            runtime.runScript("-e", source.getBytes(StandardCharsets.UTF_8), false);
        } finally {
            runtime.tearDown();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    protected String output(String source) {
        return output(CompatVersion.RUBY1_8, source);
    }

    protected String output19(String source) {
        return output(CompatVersion.RUBY1_9, source);
    }

    /** "ClassName: message" of the exception the script raises, or null when it raises none. */
    protected String error(CompatVersion version, String source) {
        try {
            eval(version, source);
            return null;
        } catch (RaiseException e) {
            return e.getException().getType().getName() + ": " + e.getException();
        }
    }

    private static String inspect(IRubyObject value) {
        return value.callMethod(value.getRuntime().getCurrentContext(), "inspect").toString();
    }
}
