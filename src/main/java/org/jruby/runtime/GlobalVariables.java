/*
 * Stores each global as a record in a concurrent map keyed by name, and alias puts one record
 * under a second name so that value, accessor and traces are shared. A record with an Accessor
 * reads and writes through it instead of its stored value, which is how $~ and $_ reach the
 * current frame and $! reaches the thread context. set writes first and then calls each trace_var
 * proc with the written value. defineStandardGlobals installs accessors, constants, initial values
 * and aliases at startup.
 */
package org.jruby.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.runtime.builtin.IRubyObject;

/** The global variables: plain values, special accessors ($~, $_, $!, ...), aliases and trace_var procs. */
public class GlobalVariables {
    /** Reads and writes a special global; set raises for read-only ones. */
    public interface Accessor {
        IRubyObject get();

        IRubyObject set(IRubyObject value);
    }

    /**
     * When accessor is non-null it handles both get and set, and value is left unused; traces is
     * guarded by synchronizing on the list itself.
     */
    private static class Variable {
        Accessor accessor;
        IRubyObject value;
        final List<IRubyObject> traces = new ArrayList<IRubyObject>();
    }

    private final Ruby runtime;
    /**
     * After alias, several keys map to one record, so getNames also lists alias names.
     */
    private final Map<String, Variable> variables = new ConcurrentHashMap<String, Variable>();

    public GlobalVariables(Ruby runtime) {
        this.runtime = runtime;
    }

    /**
     * Creates the record on first use; putIfAbsent makes two threads racing on a new name end up
     * with the same record, the loser adopting the winner's.
     */
    private Variable variable(String name) {
        Variable variable = variables.get(name);
        if (variable == null) {
            variable = new Variable();
            Variable raced = variables.putIfAbsent(name, variable);
            if (raced != null) variable = raced;
        }
        return variable;
    }

    /**
     * A name that has only been read has no record, and a record with no accessor and a null value
     * still counts as undefined.
     */
    public boolean isDefined(String name) {
        Variable variable = variables.get(name);
        return variable != null && (variable.accessor != null || variable.value != null);
    }

    /** The value, nil when unset. */
    public IRubyObject get(String name) {
        Variable variable = variables.get(name);
        // Unlike set, reading an unknown name adds nothing to the map.
        if (variable == null) return runtime.getNil();
        if (variable.accessor != null) return variable.accessor.get();
        return variable.value == null ? runtime.getNil() : variable.value;
    }

    /** Sets the value and then runs the trace_var procs with it. */
    public IRubyObject set(String name, IRubyObject value) {
        Variable variable = variable(name);
        if (variable.accessor != null) variable.accessor.set(value);
        else variable.value = value;
        List<IRubyObject> traces;
        // Traces are copied under the lock and called outside it, so a proc that adds or removes
        // traces on this name does not disturb the loop.
        synchronized (variable.traces) {
            traces = new ArrayList<IRubyObject>(variable.traces);
        }
        ThreadContext context = runtime.getCurrentContext();
        // Each proc gets the value as passed in, not what the accessor would now return.
        for (IRubyObject trace : traces) trace.callMethod(context, "call", value);
        return value;
    }

    public void define(String name, Accessor accessor) {
        variable(name).accessor = accessor;
    }

    /** A read-only special global: assigning raises NameError "$x is a read-only variable". */
    public void defineReadonly(final String name, final Accessor getter) {
        define(name, new Accessor() {
            public IRubyObject get() {
                return getter.get();
            }

            public IRubyObject set(IRubyObject value) {
                // Because set calls the accessor first, for example `$$ = 1` raises here and no
                // trace proc runs.
                throw runtime.newNameError(name + " is a read-only variable", name);
            }
        });
    }

    /** alias $new $old: both names reach one variable. */
    public void alias(String newName, String oldName) {
        // Any record already under newName, with its value and traces, is replaced rather than
        // merged.
        variables.put(newName, variable(oldName));
    }

    public Set<String> getNames() {
        return variables.keySet();
    }

    public void addTrace(String name, IRubyObject trace) {
        Variable variable = variable(name);
        synchronized (variable.traces) {
            variable.traces.add(trace);
        }
    }

    /** Removes one trace, or all when trace is null; returns those removed. */
    public List<IRubyObject> removeTraces(String name, IRubyObject trace) {
        Variable variable = variable(name);
        synchronized (variable.traces) {
            List<IRubyObject> removed = new ArrayList<IRubyObject>();
            // Matching is by identity, so an equal but different proc object stays registered.
            for (IRubyObject each : variable.traces) if (trace == null || each == trace) removed.add(each);
            variable.traces.removeAll(removed);
            return removed;
        }
    }

    /** The globals every runtime has from the start. */
    public void defineStandardGlobals() {
        // Frame forwards back-ref and last-line to its home frame, so a block reads and writes its
        // method's $~ and $_.
        define("$~", new Accessor() {
            public IRubyObject get() {
                IRubyObject match = currentFrame().getBackRef();
                // A frame that has not stored a match yet holds null, which is reported as nil.
                return match == null ? runtime.getNil() : match;
            }

            public IRubyObject set(IRubyObject value) {
                currentFrame().setBackRef(value);
                return value;
            }
        });
        define("$_", new Accessor() {
            public IRubyObject get() {
                IRubyObject line = currentFrame().getLastLine();
                return line == null ? runtime.getNil() : line;
            }

            public IRubyObject set(IRubyObject value) {
                currentFrame().setLastLine(value);
                return value;
            }
        });
        // $! lives in each thread's ThreadContext, so threads do not see each other's.
        define("$!", new Accessor() {
            public IRubyObject get() {
                return runtime.getCurrentContext().getErrorInfo();
            }

            public IRubyObject set(IRubyObject value) {
                return runtime.getCurrentContext().setErrorInfo(value);
            }
        });
        defineReadonly("$$", new Accessor() {
            public IRubyObject get() {
                return runtime.newFixnum(ProcessHandle.current().pid());
            }

            public IRubyObject set(IRubyObject value) {
                return value;
            }
        });
        // Each argument becomes a tainted String, and the same array object later becomes $*, so
        // changes through ARGV show in $* too.
        RubyArray argv = RubyArray.newArray(runtime);
        for (String arg : runtime.getInstanceConfig().getArgv()) {
            IRubyObject string = runtime.newString(arg);
            string.setTaint(true);
            argv.append(string);
        }
        runtime.getObject().setConstant("ARGV", argv);
        boolean is19 = runtime.is1_9();
        runtime.getObject().setConstant("RUBY_VERSION", runtime.newString(is19 ? "1.9.2" : "1.8.7"));
        runtime.getObject().setConstant("RUBY_RELEASE_DATE", runtime.newString(is19 ? "2010-08-18" : "2010-06-23"));
        runtime.getObject().setConstant("RUBY_PATCHLEVEL", runtime.newFixnum(is19 ? 0 : 299));
        runtime.getObject().setConstant("RUBY_PLATFORM", runtime.newString("java"));
        for (String name : new String[] {"$,", "$;", "$\\"}) set(name, runtime.getNil());
        set("$*", argv);
        set("$FILENAME", runtime.newString("-"));
        set("$0", runtime.newString(runtime.getInstanceConfig().getScriptFileName()));
        // The alias follows the set so that both names share one record holding the value.
        alias("$PROGRAM_NAME", "$0");
        set("$:", RubyArray.newArray(runtime));
        alias("$LOAD_PATH", "$:");
        alias("$-I", "$:");
        set("$\"", RubyArray.newArray(runtime));
        alias("$LOADED_FEATURES", "$\"");
        set("$/", runtime.newString("\n"));
        alias("$-0", "$/");
        set("$VERBOSE", runtime.getFalse());
        alias("$-v", "$VERBOSE");
        alias("$-w", "$VERBOSE");
        set("$DEBUG", runtime.getFalse());
        alias("$-d", "$DEBUG");
        // Under 1.9 there is no $KCODE or $-K.
        if (is19) return;
        define("$KCODE", new Accessor() {
            // Stays null until the set at the end of this method.
            IRubyObject kcode;

            public IRubyObject get() {
                return kcode;
            }

            /** 1.8: the first letter names it: u UTF8, e EUC, s SJIS, else NONE. */
            public IRubyObject set(IRubyObject value) {
                // The first character is lowercased by OR-ing 0x20; for "UTF8", 'U' becomes 'u'
                // giving "UTF8", and an empty string reads the appended 'n', giving "NONE".
                int c = value.convertToString().toString().concat("n").charAt(0) | 0x20;
                kcode = runtime.newString(c == 'u' ? "UTF8" : c == 'e' ? "EUC" : c == 's' ? "SJIS" : "NONE");
                return value;
            }
        });
        alias("$-K", "$KCODE");
        set("$KCODE", runtime.newString(runtime.getInstanceConfig().getKCode()));
    }

    private Frame currentFrame() {
        // The frame on top of the calling thread's stack.
        return runtime.getCurrentContext().getCurrentFrame();
    }
}
