/*
 * Holds the settings a runtime is started with and fills them from a command line.
 * processArguments reads the leading options in order, then takes a script name unless -e supplied
 * code, and keeps whatever follows as argv. The getters expose the result, and the setters let an
 * embedder swap the compat version and the standard streams. getLoadPaths and getRequiredLibraries
 * hand out the very lists the parser appends to.
 */
package org.jruby;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** How a runtime is started: compat version, standard streams, script and arguments, load path. */
public class RubyInstanceConfig {
    private CompatVersion compatVersion = CompatVersion.RUBY1_8;
    private InputStream input = System.in;
    private PrintStream output = System.out;
    private PrintStream error = System.err;
    /**
     * Stays "-" when the command line gives neither a script name nor -e, and becomes "-e" when
     * inline code is given.
     */
    private String scriptFileName = "-";
    private String inlineScript;
    private String kcode = "NONE";
    private String[] argv = new String[0];
    private final List<String> loadPaths = new ArrayList<String>();
    private final List<String> requiredLibraries = new ArrayList<String>();

    /** Reads the command line: --1.8, --1.9, -e CODE (repeatable), -I DIR, -r LIB, -Kcode, then a script and its arguments. */
    public void processArguments(String[] args) {
        StringBuilder inline = null;
        int i = 0;
        // Option scanning stops at the first argument that does not start with '-', and also at a
        // bare "-", which is then taken as the script name.
        for (; i < args.length && args[i].startsWith("-") && !args[i].equals("-"); i++) {
            String arg = args[i];
            if (arg.equals("--")) {
                // Skips the "--" itself, so the argument after it is read as the script name even
                // if it starts with '-'.
                i++;
                break;
            } else if (arg.equals("--1.8")) {
                compatVersion = CompatVersion.RUBY1_8;
            } else if (arg.equals("--1.9")) {
                compatVersion = CompatVersion.RUBY1_9;
            } else if (arg.startsWith("-e")) {
                // The value may be attached, as -eCODE, or be the next argument, in which case i
                // also moves past it. -I and -r work the same way, while -K reads only an attached
                // value.
                String code = arg.length() > 2 ? arg.substring(2) : args[++i];
                // Repeated -e codes are joined by newlines: -e a -e b gives "a\nb".
                inline = inline == null ? new StringBuilder(code) : inline.append('\n').append(code);
            } else if (arg.startsWith("-I")) {
                loadPaths.add(arg.length() > 2 ? arg.substring(2) : args[++i]);
            } else if (arg.startsWith("-K")) {
                kcode = arg.substring(2);
            } else if (arg.startsWith("-r")) {
                requiredLibraries.add(arg.length() > 2 ? arg.substring(2) : args[++i]);
            } else {
                throw new IllegalArgumentException("invalid option " + arg);
            }
        }
        // Inline code wins over a script name: for ["-e", "p 1", "x"] the script name is "-e" and
        // argv is ["x"].
        if (inline != null) {
            inlineScript = inline.toString();
            scriptFileName = "-e";
        } else if (i < args.length) {
            scriptFileName = args[i++];
        }
        argv = java.util.Arrays.copyOfRange(args, i, args.length);
    }

    public CompatVersion getCompatVersion() {
        return compatVersion;
    }

    public void setCompatVersion(CompatVersion compatVersion) {
        this.compatVersion = compatVersion;
    }

    public InputStream getInput() {
        return input;
    }

    public void setInput(InputStream input) {
        this.input = input;
    }

    public PrintStream getOutput() {
        return output;
    }

    public void setOutput(PrintStream output) {
        this.output = output;
    }

    public PrintStream getError() {
        return error;
    }

    public void setError(PrintStream error) {
        this.error = error;
    }

    public String getScriptFileName() {
        return scriptFileName;
    }

    /** The code given with -e, or null. */
    public String getInlineScript() {
        return inlineScript;
    }

    /** The $KCODE -K gave. */
    public String getKCode() {
        return kcode;
    }

    public String[] getArgv() {
        return argv;
    }

    public List<String> getLoadPaths() {
        return loadPaths;
    }

    public List<String> getRequiredLibraries() {
        return requiredLibraries;
    }
}
