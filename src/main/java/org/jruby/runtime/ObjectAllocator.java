/*
 * Creates a bare instance of the given class; NOT_ALLOCATABLE instead raises TypeError "allocator
 * undefined for" and the class name.
 */
package org.jruby.runtime;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.runtime.builtin.IRubyObject;

public interface ObjectAllocator {
    ObjectAllocator NOT_ALLOCATABLE = new ObjectAllocator() {
        public IRubyObject allocate(Ruby runtime, RubyClass klass) {
            throw runtime.newTypeError("allocator undefined for " + klass.getName());
        }
    };

    IRubyObject allocate(Ruby runtime, RubyClass klass);
}
