/**
 * STAND-IN for FFI's native callback trampoline (a C function that calls back into a Ruby proc),
 * which cannot be built on this JVM. put_callback stores the address handed out here instead: one
 * stable fake address per proc, below the lowest address Linux maps, that no native code can call.
 */
package org.jruby.ext.ffi;

import java.util.IdentityHashMap;
import java.util.Map;

final class CallbackStub {
    private static final Map<Object, Long> ADDRESSES = new IdentityHashMap<Object, Long>();

    static synchronized long address(Object proc) {
        return ADDRESSES.computeIfAbsent(proc, p -> 0x1000L + 16L * ADDRESSES.size());
    }
}
