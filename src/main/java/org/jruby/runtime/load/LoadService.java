/*
 * Implements require and load on top of two runtime globals: $: is the search path and $" is the
 * loaded-feature list. require first tries a table of built-in libraries, recording each as
 * "name.so" and running its Java setup once. Otherwise find locates a .rb file, and the feature is
 * recorded before the file runs and removed again if running throws. load skips the feature list
 * and runs the file each time. run tracks in-progress paths for isLoading.
 */
package org.jruby.runtime.load;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.runtime.builtin.IRubyObject;

/**
 * require and load: .rb files searched on $LOAD_PATH, and the built-in libraries, which define
 * their classes when required (enumerator's classes are there from the start).
 */
public class LoadService {
    private final Ruby runtime;
    /**
     * Keyed by name without extension; an empty routine only records the feature, since those
     * classes already exist.
     */
    private final Map<String, Consumer<Ruby>> builtins = new HashMap<String, Consumer<Ruby>>();
    /**
     * Read by the unsynchronized isLoading while run adds and removes paths.
     */
    private final List<String> loading = new CopyOnWriteArrayList<String>();

    public LoadService(Ruby runtime) {
        this.runtime = runtime;
        builtins.put("stringio", org.jruby.RubyStringIO::createStringIOClass);
        builtins.put("zlib", org.jruby.RubyZlib::load);
        builtins.put("ffi", org.jruby.ext.ffi.AbstractMemory::load);
        builtins.put("enumerator", r -> { });
        builtins.put("fcntl", org.jruby.RubyIO::defineFcntl);
        if (runtime.is1_9()) builtins.put("continuation", r -> { });
    }

    public void init(List<String> paths) {
        RubyArray loadPath = (RubyArray) runtime.getGlobalVariables().get("$:");
        for (String path : paths) loadPath.append(runtime.newString(path));
        // Outside 1.9 mode "." is searched last, after every given directory.
        if (!runtime.is1_9()) loadPath.append(runtime.newString("."));
    }

    private RubyArray features() {
        return (RubyArray) runtime.getGlobalVariables().get("$\"");
    }

    private boolean isLoaded(String feature) {
        for (IRubyObject loaded : features().toJavaList()) if (loaded.toString().equals(feature)) return true;
        return false;
    }

    /** Loads a feature once: true when it was loaded now, false when it had been before. */
    public synchronized boolean require(String name) {
        // Strips one trailing .rb, .so or .jar, so "zlib" and "zlib.so" both reach the built-in.
        String base = name.replaceFirst("\\.(rb|so|jar)$", "");
        Consumer<Ruby> builtin = builtins.get(base);
        if (builtin != null) {
            if (isLoaded(base + ".so")) return false;
            features().append(runtime.newString(base + ".so"));
            builtin.accept(runtime);
            return true;
        }
        File file = find(name.endsWith(".rb") ? name : name + ".rb");
        if (file == null) throw runtime.newLoadError("no such file to load -- " + name);
        // In 1.9 mode the feature is the absolute path, so one file reached by different names
        // loads once; otherwise it is the name with .rb, so "foo" and "foo.rb" match.
        String feature = runtime.is1_9() ? file.getAbsolutePath() : name.endsWith(".rb") ? name : name + ".rb";
        if (isLoaded(feature)) return false;
        // Recorded before running, so a require of the same feature from inside the file returns
        // false.
        features().append(runtime.newString(feature));
        try {
            run(file, false);
        } catch (RuntimeException e) {
            features().getList().remove(runtime.newString(feature));
            throw e;
        }
        return true;
    }

    /** Whether the file is being required or loaded now (its top level is "<top (required)>"). */
    public boolean isLoading(String file) {
        return loading.contains(file);
    }

    /** Runs a file every time, optionally wrapped in an anonymous module; a path not on $LOAD_PATH is read as it is. */
    public void load(String name, boolean wrap) {
        File file = find(name);
        if (file == null && new File(name).isFile()) file = new File(name);
        if (file == null) throw runtime.newLoadError("no such file to load -- " + name);
        run(file, wrap);
    }

    private void run(File file, boolean wrap) {
        loading.add(file.getPath());
        try {
            runtime.runScript(file.getPath(), Files.readAllBytes(file.toPath()), wrap);
        } catch (IOException e) {
            throw runtime.newLoadError("no such file to load -- " + file.getPath());
        } finally {
            loading.remove(file.getPath());
        }
    }

    private File find(String name) {
        File direct = new File(name);
        // Absolute, ./ and ../ names bypass $: and must exist as given.
        if (direct.isAbsolute() || name.startsWith("./") || name.startsWith("../")) return direct.isFile() ? direct : null;
        for (IRubyObject dir : ((RubyArray) runtime.getGlobalVariables().get("$:")).toJavaList()) {
            File file = new File(dir.toString(), name);
            // A hit in "." yields the name as given rather than "./name".
            if (file.isFile()) return dir.toString().equals(".") ? direct : file;
        }
        return null;
    }
}
