/*
 * Allocates native memory sized from a type and a count, zero-filled unless asked otherwise. It
 * registers a Cleaner action that frees the memory either when free runs or when the object
 * becomes unreachable, whichever comes first.
 */
package org.jruby.ext.ffi;

import java.lang.ref.Cleaner;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.TypeConverter;

/** FFI::MemoryPointer: native memory allocated for the object, freed by free or once the object is collected. */
public class MemoryPointer extends Pointer {
    private static final Cleaner CLEANER = Cleaner.create();
    private Cleaner.Cleanable cleanable;

    public MemoryPointer(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    /** new(size) or new(type, count = 1, clear = true). */
    @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject[] args) {
        // Example: new(:int, 4) sets typeSize 4 and size 16, while new(12) gives 12 one-byte
        // elements.
        if (args.length < 1 || args.length > 3) throw runtime.newArgumentError(args.length, args.length < 1 ? 1 : 3);
        typeSize = sizeOf(runtime, args[0]);
        size = typeSize * (args.length > 1 ? TypeConverter.toLong(args[1]) : 1);
        long memory;
        try {
            // A zero size allocates one byte while size stays 0, so any access of nonzero length
            // still fails the bounds check. Allocation failures caught below become NoMemoryError.
            memory = address = U.allocateMemory(size == 0 ? 1 : size);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            throw runtime.newRaiseException(runtime.getClass("NoMemoryError"), "Failed to allocate memory size=" + size + " bytes");
        }
        if (args.length < 3 || args[2].isTrue()) U.setMemory(memory, size, (byte) 0);
        // The action captures the local address rather than this; a reference to this would keep
        // the object reachable, and the action would never run.
        cleanable = CLEANER.register(this, () -> U.freeMemory(memory));
        return runtime.getNil();
    }

    @RubyMethodDef(name = "free")
    public IRubyObject free() {
        // clean() runs the free at most once, so a later collection does not free again. Setting
        // the address to 0 makes later accesses raise NullPointerError.
        if (cleanable != null) cleanable.clean();
        address = 0;
        return this;
    }
}
