/*
 * Implements Ruby's FileTest predicates and size queries as static methods, installed on both the
 * FileTest module and File's singleton class. Most of them go through attributes, which reads the
 * "unix:*" attribute view of a path and gives null when the path is null or empty or reading it
 * fails. Private helpers turn that map into a mode word (-1 when missing), a file-type test on the
 * S_IFMT bits, or a test of one permission bit. The access checks use Files.isReadable, isWritable
 * and isExecutable instead, and ownership compares the file's uid or gid with those of /proc/self.
 * Of these methods only size raises for an unreachable file.
 */
package org.jruby;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFileTest {
    /**
     * POSIX file-type values: masking a mode with S_IFMT keeps only the type bits, which are then
     * compared with one of the others. Example: a directory with mode 040755 gives 040755 &
     * 0170000 = 040000, which is S_IFDIR.
     */
    static final int S_IFMT = 0170000, S_IFSOCK = 0140000, S_IFLNK = 0120000, S_IFREG = 0100000, S_IFBLK = 060000, S_IFDIR = 040000,
            S_IFCHR = 020000, S_IFIFO = 010000;

    /** FileTest and File's singleton classes both get the FileTest methods. */
    public static RubyModule createFileTestModule(Ruby runtime) {
        RubyModule fileTest = runtime.defineModule("FileTest");
        // Defining on the module's singleton class makes these module functions, so
        // FileTest.file?(path) works without an instance.
        fileTest.getSingletonClass().defineAnnotatedMethods(FileTestFileMethods.class);
        // The same method class goes onto File's singleton class, so File.file?(path) and
        // FileTest.file?(path) run the same code.
        runtime.getFile().getSingletonClass().defineAnnotatedMethods(FileTestFileMethods.class);
        return fileTest;
    }

    /** The unix:* attributes (mode, size, uid, gid, ...) of the file, or null when it cannot be reached. */
    static Map<String, Object> attributes(String path, boolean follow) {
        try {
            // With follow false, NOFOLLOW_LINKS makes a symbolic link report its own attributes
            // rather than its target's; symlink? depends on this. A null or empty path gives null
            // without touching the filesystem, the same answer as a missing file.
            return path == null || path.isEmpty() ? null : Files.readAttributes(Paths.get(path), "unix:*", follow ? new LinkOption[0] : new LinkOption[] {LinkOption.NOFOLLOW_LINKS});
        } catch (IOException e) {
            // Every IOException (missing file, permission denied, broken link) folds into null, so
            // callers cannot tell these cases apart and treat all of them as "does not exist".
            return null;
        }
    }

    /**
     * Each public method takes the receiver, which it ignores, and a path-like object that
     * RubyFile.pathOf turns into a String.
     */
    public static class FileTestFileMethods {
        private static Map<String, Object> attributes(IRubyObject file, boolean follow) {
            return RubyFileTest.attributes(RubyFile.pathOf(file), follow);
        }

        /** The mode word of the file, or -1 when it does not exist. */
        private static int mode(IRubyObject file, boolean follow) {
            Map<String, Object> attributes = attributes(file, follow);
            // The "mode" attribute is the whole st_mode word: type bits plus the permission and
            // setuid/setgid/sticky bits.
            return attributes == null ? -1 : (Integer) attributes.get("mode");
        }

        private static RubyBoolean isType(IRubyObject file, int type, boolean follow) {
            int mode = mode(file, follow);
            // The -1 check matters: -1 & S_IFMT is 0170000, which matches no type, but callers
            // must not rely on that.
            return file.getRuntime().newBoolean(mode != -1 && (mode & S_IFMT) == type);
        }

        private static RubyBoolean hasBit(IRubyObject file, int bit) {
            int mode = mode(file, true);
            // Without the -1 check a missing file would pass every bit test, since -1 has all bits
            // set; with it, setuid? on a missing path is false.
            return file.getRuntime().newBoolean(mode != -1 && (mode & bit) != 0);
        }

        private static Path path(IRubyObject file) {
            String path = RubyFile.pathOf(file);
            // Null for an empty path, so the access checks answer false instead of asking about
            // Paths.get("").
            return path == null || path.isEmpty() ? null : Paths.get(path);
        }

        /** The owner (uid, or gid) of the file equals this process's, read from /proc/self. */
        private static RubyBoolean ownedBy(IRubyObject file, String key) {
            // The file's attributes follow links; /proc/self is read for the process's own uid and
            // gid. Where /proc is absent, self is null and the answer is false.
            Map<String, Object> attributes = attributes(file, true), self = RubyFileTest.attributes("/proc/self", true);
            return file.getRuntime().newBoolean(attributes != null && self != null && attributes.get(key).equals(self.get(key)));
        }

        public static IRubyObject exist_p(ThreadContext context, IRubyObject recv, IRubyObject file) {
            // Follows links, so a dangling symbolic link reports false.
            return context.getRuntime().newBoolean(attributes(file, true) != null);
        }

        public static RubyBoolean file_p(ThreadContext context, IRubyObject recv, IRubyObject file) {
            return isType(file, S_IFREG, true);
        }

        public static IRubyObject directory_p(ThreadContext context, IRubyObject recv, IRubyObject file) {
            return isType(file, S_IFDIR, true);
        }

        public static RubyBoolean symlink_p(IRubyObject recv, IRubyObject file) {
            // The only type test that does not follow links; following them would report the
            // target's type and never S_IFLNK.
            return isType(file, S_IFLNK, false);
        }

        public static IRubyObject pipe_p(IRubyObject recv, IRubyObject file) {
            return isType(file, S_IFIFO, true);
        }

        public static IRubyObject socket_p(IRubyObject recv, IRubyObject file) {
            return isType(file, S_IFSOCK, true);
        }

        public static IRubyObject chardev_p(IRubyObject recv, IRubyObject file) {
            return isType(file, S_IFCHR, true);
        }

        public static IRubyObject blockdev_p(IRubyObject recv, IRubyObject file) {
            return isType(file, S_IFBLK, true);
        }

        public static IRubyObject setuid_p(IRubyObject recv, IRubyObject file) {
            return hasBit(file, 04000);
        }

        public static IRubyObject setgid_p(IRubyObject recv, IRubyObject file) {
            return hasBit(file, 02000);
        }

        public static IRubyObject sticky_p(IRubyObject recv, IRubyObject file) {
            return hasBit(file, 01000);
        }

        public static IRubyObject size(ThreadContext context, IRubyObject recv, IRubyObject file) {
            Map<String, Object> attributes = attributes(file, true);
            // Any unreachable file, a permission failure included, raises ENOENT because
            // attributes gives null for all of them.
            if (attributes == null) throw context.getRuntime().newErrnoError("ENOENT", RubyFile.pathOf(file));
            return context.getRuntime().newFixnum((Long) attributes.get("size"));
        }

        public static IRubyObject size_p(ThreadContext context, IRubyObject recv, IRubyObject file) {
            Map<String, Object> attributes = attributes(file, true);
            // Returns nil for a missing file and for an empty one alike; otherwise the byte count,
            // e.g. 42 for a 42-byte file.
            long size = attributes == null ? 0 : (Long) attributes.get("size");
            return size == 0 ? context.getRuntime().getNil() : context.getRuntime().newFixnum(size);
        }

        public static RubyBoolean zero_p(ThreadContext context, IRubyObject recv, IRubyObject file) {
            Map<String, Object> attributes = attributes(file, true);
            // A missing file is not zero-sized: the null check comes first, so the answer is
            // false.
            return context.getRuntime().newBoolean(attributes != null && (Long) attributes.get("size") == 0);
        }

        public static IRubyObject readable_p(ThreadContext context, IRubyObject recv, IRubyObject file) {
            Path path = path(file);
            // Files.isReadable asks the operating system about this JVM process's access, not
            // about the mode bits alone.
            return context.getRuntime().newBoolean(path != null && Files.isReadable(path));
        }

        public static RubyBoolean writable_p(IRubyObject recv, IRubyObject file) {
            Path path = path(file);
            return file.getRuntime().newBoolean(path != null && Files.isWritable(path));
        }

        public static IRubyObject executable_p(IRubyObject recv, IRubyObject file) {
            Path path = path(file);
            return file.getRuntime().newBoolean(path != null && Files.isExecutable(path));
        }

        public static IRubyObject executable_real_p(IRubyObject recv, IRubyObject file) {
            // Gives the same answer as executable?, with no separate check against the real ids.
            return executable_p(recv, file);
        }

        public static IRubyObject owned_p(IRubyObject recv, IRubyObject file) {
            return ownedBy(file, "uid");
        }

        public static IRubyObject grpowned_p(IRubyObject recv, IRubyObject file) {
            return ownedBy(file, "gid");
        }

        public static IRubyObject identical_p(IRubyObject recv, IRubyObject file, IRubyObject other) {
            Path a = path(file), b = path(other);
            try {
                // Both paths must exist first, because Files.isSameFile returns true for two equal
                // paths without touching the filesystem; with the checks, identical?("x", "x") for
                // a missing "x" is false.
                return recv.getRuntime().newBoolean(a != null && b != null && Files.exists(a) && Files.exists(b) && Files.isSameFile(a, b));
            } catch (IOException e) {
                // A failure while comparing (for example, permission denied) counts as not
                // identical.
                return recv.getRuntime().getFalse();
            }
        }

        /** 1.9: the permission bits when others have the bit, else nil. */
        private static IRubyObject world(ThreadContext context, IRubyObject file, int bit) {
            int mode = mode(file, true);
            // Returns the permission bits mode & 0777 when the given "others" bit is set. Example:
            // mode 0100644 with bit 04 gives 0644 (420); with bit 02, 0644 & 02 is 0, so nil.
            return mode != -1 && (mode & bit) != 0 ? context.getRuntime().newFixnum(mode & 0777) : context.getRuntime().getNil();
        }

        public static IRubyObject worldReadable(ThreadContext context, IRubyObject recv, IRubyObject file) {
            return world(context, file, 04);
        }

        public static IRubyObject worldWritable(ThreadContext context, IRubyObject recv, IRubyObject file) {
            return world(context, file, 02);
        }
    }
}
