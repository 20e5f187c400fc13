/*
 * Defines File as a subclass of IO, along with File::Constants holding the open flags, File::Stat,
 * and class methods for file times. Path arguments go through pathOf, and attributes are read as a
 * map from RubyFileTest.attributes, then turned into Time or Stat objects. File.new either opens a
 * path through openFile and attaches the resulting stream, or hands an integer descriptor to IO's
 * initialize.
 */
package org.jruby;

import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/** File < IO: an IO opened on a path, with File::Constants and File::Stat. */
public class RubyFile extends RubyIO {
    public RubyFile(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    public static RubyClass createFileClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("File", runtime.getIO(), RubyFile::new);
        klass.defineAnnotatedMethods(RubyFile.class);
        RubyModule constants = klass.defineModuleUnder("Constants");
        String[] names = {"RDONLY", "WRONLY", "RDWR", "CREAT", "EXCL", "TRUNC", "APPEND", "NONBLOCK"};
        // Values are matched to names by index, so the two arrays must keep the same length and
        // order.
        int[] values = {RDONLY, WRONLY, RDWR, CREAT, EXCL, TRUNC, APPEND, NONBLOCK};
        for (int i = 0; i < names.length; i++) constants.setConstant(names[i], runtime.newFixnum(values[i]));
        // Because the module is included into IO, the flags also resolve as IO::RDONLY, and as
        // File::RDONLY since File inherits from IO.
        runtime.getIO().includeModule(constants);
        // The class is not allocatable, so File::Stat.new fails and instances come only from
        // newStat.
        klass.defineClassUnder("Stat", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE).defineAnnotatedMethods(Stat.class);
        return klass;
    }

    /** A path argument: a String, an IO's path (null for one without), or under 1.9 anything with to_path. */
    static String pathOf(IRubyObject file) {
        // An IO gives its stored path without conversion, and that path may be null.
        if (file instanceof RubyIO) return ((RubyIO) file).path;
        Ruby runtime = file.getRuntime();
        // Under 1.9 a non-String that responds to to_path is converted through it first; under 1.8
        // the object must convert to a String directly.
        if (runtime.is1_9() && !(file instanceof RubyString) && file.respondsTo("to_path")) file = file.callMethod(runtime.getCurrentContext(), "to_path");
        String path = file.convertToString().toString();
        // A path with an embedded NUL character raises ArgumentError.
        if (path.indexOf(0) >= 0) throw runtime.newArgumentError("string contains null byte");
        return path;
    }

    /** File.new(path, mode = "r", perm = 0666[, opts]), or File.new(fd, mode) as IO.new. */
    @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args, Block block) {
        // The arguments pass through options first, and one to three must remain.
        args = options(args);
        RubyKernel.checkArgs(runtime, args, 1, 3);
        // File.new(3, "r") takes IO's descriptor path.
        if (args[0] instanceof RubyInteger) return initialize(args, block);
        Stream stream = openFile(runtime, args, this);
        // The opened stream is registered with the runtime and attached with its own flags.
        attach(register(runtime, stream), stream, stream.flags);
        return this;
    }

    @RubyMethodDef(name = "path")
    public IRubyObject path() {
        // nil while no path is recorded.
        return path == null ? runtime.getNil() : runtime.newString(path);
    }

    /** The attributes of the file at path (following links); Errno::ENOENT when missing. */
    private static Map<String, Object> attributes(Ruby runtime, String path) {
        // true makes the lookup follow links; a null map means the path could not be read, and it
        // becomes Errno::ENOENT naming the path.
        Map<String, Object> attributes = RubyFileTest.attributes(path, true);
        if (attributes == null) throw runtime.newErrnoError("ENOENT", path);
        return attributes;
    }

    static IRubyObject stat(Ruby runtime, String path) {
        Map<String, Object> attributes = attributes(runtime, path);
        // The map holds mode as an Integer and size as a Long.
        return newStat(runtime, (Integer) attributes.get("mode"), (Long) attributes.get("size"));
    }

    /** A file's time as a Time, in whole seconds under 1.8. */
    private static IRubyObject time(IRubyObject file, String key) {
        Ruby runtime = file.getRuntime();
        // The key names the FileTime entry in the attribute map, such as lastModifiedTime.
        Instant instant = ((FileTime) attributes(runtime, pathOf(file)).get(key)).toInstant();
        // Under 1.8 fractions are dropped, so a time 12.7 seconds past the minute becomes 12
        // seconds.
        return new RubyTime(runtime, runtime.is1_9() ? instant : instant.truncatedTo(ChronoUnit.SECONDS));
    }

    /**
     * recv is the File class and is unused; file may be a path String, an IO, or under 1.9
     * anything with to_path.
     */
    @RubyMethodDef(name = "mtime", meta = true)
    public static IRubyObject mtime(IRubyObject recv, IRubyObject file) {
        return time(file, "lastModifiedTime");
    }

    @RubyMethodDef(name = "atime", meta = true)
    public static IRubyObject atime(IRubyObject recv, IRubyObject file) {
        return time(file, "lastAccessTime");
    }

    @RubyMethodDef(name = "ctime", meta = true)
    public static IRubyObject ctime(IRubyObject recv, IRubyObject file) {
        return time(file, "ctime");
    }

    static IRubyObject newStat(Ruby runtime, int mode, long size) {
        // Looks up the Stat class through the File constant on each call.
        return new Stat(runtime, (RubyClass) runtime.getFile().getConstantAt("Stat"), mode, size);
    }

    /** File::Stat: the mode word (type and permission bits) and size. */
    public static class Stat extends RubyObject {
        private final int mode;
        private final long size;

        Stat(Ruby runtime, RubyClass klass, int mode, long size) {
            super(runtime, klass);
            this.mode = mode;
            this.size = size;
        }

        @RubyMethodDef(name = "size")
        public IRubyObject size() {
            return runtime.newFixnum(size);
        }

        @RubyMethodDef(name = "mode")
        public IRubyObject mode() {
            return runtime.newFixnum(mode);
        }

        @RubyMethodDef(name = "file?")
        public IRubyObject file_p() {
            // Masks the type bits with S_IFMT and compares the whole type, so a directory's mode
            // gives false here and true for directory?.
            return runtime.newBoolean((mode & RubyFileTest.S_IFMT) == RubyFileTest.S_IFREG);
        }

        @RubyMethodDef(name = "directory?")
        public IRubyObject directory_p() {
            return runtime.newBoolean((mode & RubyFileTest.S_IFMT) == RubyFileTest.S_IFDIR);
        }

        @RubyMethodDef(name = "symlink?")
        public IRubyObject symlink_p() {
            // Stats made by stat follow links, so their type bits describe the link's target.
            return runtime.newBoolean((mode & RubyFileTest.S_IFMT) == RubyFileTest.S_IFLNK);
        }
    }
}
