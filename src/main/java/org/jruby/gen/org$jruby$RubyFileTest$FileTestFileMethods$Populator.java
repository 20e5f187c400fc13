/*
 * Installs Ruby-callable wrappers for file test predicates such as writable?, exist?, size? and
 * identical? on a given module. The single populate method works through a fixed sequence. For
 * each entry it builds a JavaMethod wrapper bound to the module with public visibility, sets its
 * arity and call configuration through populateMethod, records the Java method it dispatches to
 * with setNativeCall, and installs it under one or more Ruby names. After all unconditional
 * entries are installed, it records a Java-name-to-Ruby-name binding for each on the runtime.
 * Finally it adds two more predicates only when the runtime's compatibility version is RUBY1_9 or
 * BOTH.
 */
package org.jruby.gen;

/**
 * Declares no fields, so all working state lives in locals of populate and an instance carries
 * nothing from one call to the next; populateMethod comes from the TypePopulator superclass.
 */
public class org$jruby$RubyFileTest$FileTestFileMethods$Populator extends org.jruby.anno.TypePopulator {
    @Override
    public void populate(org.jruby.RubyModule cls, Class dummy) {
        // One variable is reused for every wrapper in turn, and each block reassigns it before
        // configuring it, so a block's calls always act on the wrapper just constructed, never on
        // the previous one.
        org.jruby.internal.runtime.methods.JavaMethod method;
        // Read once before any wrapper is built; it is consulted only by the conditional block at
        // the end that decides whether world_writable? and world_readable? are installed.
        org.jruby.CompatVersion compatVersion = cls.getRuntime().getInstanceConfig().getCompatVersion();
        // The same runtime object as cls.getRuntime(), kept in a local because every bound-method
        // registration below is made on it.
        org.jruby.Ruby ruby = cls.getRuntime();
        // The wrapper is constructed against cls with PUBLIC visibility, and the same construct,
        // populateMethod, setNativeCall, add pattern repeats for every entry that follows.
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$writable_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        // The arity of 1 is one Ruby argument, and the string is the Java method name; for
        // predicates it ends in _p while the Ruby name it is installed under ends in ?, so
        // writable_p becomes writable? below.
        populateMethod(method, 1, "writable_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        // The parameter array lists two IRubyObject entries against an arity of 1; every entry
        // here lists exactly one IRubyObject more than its arity, and identical_p, with arity 2,
        // lists three.
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "writable_p", org.jruby.RubyBoolean.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("writable?", method);
        // Receives the very same wrapper object as writable?, so writable_real? dispatches to
        // writable_p with no separate Java method behind it.
        cls.addMethodAtBootTimeOnly("writable_real?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$chardev_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "chardev_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "chardev_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("chardev?", method);
        // chardev_p above returns IRubyObject while writable_p returns RubyBoolean; the return
        // class given to setNativeCall is set per entry and differs across this file.
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$size_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "size_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        // Unlike the entries before it, this signature begins with ThreadContext, so the Java
        // target takes the current thread context ahead of its two IRubyObject parameters; the
        // entries differ in whether they include it.
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "size_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        // Only the first of the two Ruby size methods; the plain size entry further down is a
        // distinct wrapper over a different Java method, not an alias of this one.
        cls.addMethodAtBootTimeOnly("size?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$grpowned_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "grpowned_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "grpowned_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("grpowned?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$symlink_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "symlink_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "symlink_p", org.jruby.RubyBoolean.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("symlink?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$owned_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "owned_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "owned_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("owned?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$readable_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "readable_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "readable_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("readable?", method);
        // Shares the readable? wrapper object in the same way writable_real? shares writable?, so
        // both names run readable_p.
        cls.addMethodAtBootTimeOnly("readable_real?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$exist_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "exist_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "exist_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("exist?", method);
        // exists? is a second name for the exist? wrapper; like the other doubled names it gets no
        // bound-method entry of its own in the list below.
        cls.addMethodAtBootTimeOnly("exists?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$setgid_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "setgid_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "setgid_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("setgid?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$zero_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "zero_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        // zero_p combines both variations seen so far: it returns RubyBoolean and also takes
        // ThreadContext as its first parameter.
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "zero_p", org.jruby.RubyBoolean.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("zero?", method);
        // Java method size, not size_p; its Ruby name is size with no question mark, and it keeps
        // the ThreadContext-first signature that size_p also uses.
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$size(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "size", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "size", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        // Installed as size; because size? was added earlier from a different wrapper, the two
        // Ruby names stay independent.
        cls.addMethodAtBootTimeOnly("size", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$sticky_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "sticky_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "sticky_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("sticky?", method);
        // executable_p and executable_real_p at the end are separate Java methods, unlike the
        // writable and readable pairs, which share one wrapper each.
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$executable_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "executable_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "executable_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("executable?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$directory_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "directory_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "directory_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("directory?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$pipe_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "pipe_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "pipe_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("pipe?", method);
        // file_p is one of four entries whose native return class is RubyBoolean, with writable_p,
        // symlink_p and zero_p.
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$file_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "file_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "file_p", org.jruby.RubyBoolean.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("file?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$setuid_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "setuid_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "setuid_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("setuid?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$socket_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "socket_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "socket_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("socket?", method);
        // The only entry constructed with arity 2, so identical? takes two Ruby arguments where
        // every other wrapper in this file takes one.
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$2$0$identical_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 2, "identical_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        // With the extra argument, the parameter array grows to three IRubyObject entries and
        // still carries no ThreadContext.
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "identical_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("identical?", method);
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$blockdev_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "blockdev_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "blockdev_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("blockdev?", method);
        // Last of the unconditional wrappers; all installation on cls that does not depend on the
        // compatibility version is complete once this entry has been added.
        method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$executable_real_p(cls, org.jruby.runtime.Visibility.PUBLIC);
        populateMethod(method, 1, "executable_real_p", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
        method.setNativeCall(
                org.jruby.RubyFileTest.FileTestFileMethods.class, "executable_real_p", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
        cls.addMethodAtBootTimeOnly("executable_real?", method);

        // Each call pairs a fully qualified Java method name with the first Ruby name it was
        // installed under; one entry appears per wrapper, so writable_real?, readable_real? and
        // exists? have no binding of their own.
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.writable_p",
                "writable?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.chardev_p",
                "chardev?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.size_p",
                "size?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.grpowned_p",
                "grpowned?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.symlink_p",
                "symlink?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.owned_p",
                "owned?");
        // Bound to readable? only, although the same wrapper was also installed as readable_real?.
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.readable_p",
                "readable?");
        // Bound to exist? only; the exists? alias installed from the same wrapper is absent here.
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.exist_p",
                "exist?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.setgid_p",
                "setgid?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.zero_p",
                "zero?");
        // The Java name size maps to the Ruby name size with no suffix, matching how that wrapper
        // was installed, and separate from the size_p binding to size? above.
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.size",
                "size");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.sticky_p",
                "sticky?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.executable_p",
                "executable?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.directory_p",
                "directory?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.pipe_p",
                "pipe?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.file_p",
                "file?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.setuid_p",
                "setuid?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.socket_p",
                "socket?");
        // The two-argument identical_p is bound the same way as the one-argument methods; the
        // binding records only the two names, not the arity.
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.identical_p",
                "identical?");
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.blockdev_p",
                "blockdev?");
        // Last unconditional binding; the list has one entry for each of the wrappers installed
        // above, in the same order.
        ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.executable_real_p",
                "executable_real?");

        // True only for RUBY1_9 or BOTH; for any other compatibility value neither world_writable?
        // nor world_readable? is installed or bound, while every earlier method is installed
        // regardless.
        if ((compatVersion == org.jruby.CompatVersion.RUBY1_9 || compatVersion == org.jruby.CompatVersion.BOTH)) {
            // Java name worldWritable is camelCase, so here the Ruby name world_writable? differs
            // from it by more than the _p to ? swap used by the other predicates.
            method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$worldWritable(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(method, 1, "worldWritable", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            // Both conditional entries take ThreadContext first and return IRubyObject, with the
            // same arity of 1 as the other one-argument predicates.
            method.setNativeCall(
                    org.jruby.RubyFileTest.FileTestFileMethods.class, "worldWritable", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
            cls.addMethodAtBootTimeOnly("world_writable?", method);
            // Reuses the method variable after world_writable? has been added, following the same
            // construct, configure, then install order as the unconditional entries.
            method = new org.jruby.RubyFileTest$FileTestFileMethods$s$1$0$worldReadable(cls, org.jruby.runtime.Visibility.PUBLIC);
            populateMethod(method, 1, "worldReadable", true, org.jruby.internal.runtime.methods.CallConfiguration.FrameNoneScopeNone, false);
            method.setNativeCall(
                    org.jruby.RubyFileTest.FileTestFileMethods.class, "worldReadable", org.jruby.runtime.builtin.IRubyObject.class, new Class[] { org.jruby.runtime.ThreadContext.class, org.jruby.runtime.builtin.IRubyObject.class, org.jruby.runtime.builtin.IRubyObject.class}, true);
            cls.addMethodAtBootTimeOnly("world_readable?", method);

            // These two bindings sit inside the same condition as the wrappers, so a runtime that
            // skips world_writable? and world_readable? gets no binding for them either.
            ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.worldWritable",
                    "world_writable?");
            ruby.addBoundMethod("org.jruby.RubyFileTest.FileTestFileMethods.worldReadable",
                    "world_readable?");
        }
    }
}
