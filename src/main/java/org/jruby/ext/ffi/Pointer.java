/*
 * Ruby-facing methods of a memory pointer. Construction stores an address taken from a Ruby value,
 * optionally recording an element type's size first. Readers expose the raw address, a null test
 * and inspect, all working on the address and typeSize fields of the superclass.
 */
package org.jruby.ext.ffi;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/** FFI::Pointer: memory at an address, of unknown size unless it is a slice of sized memory. */
public class Pointer extends AbstractMemory {
    public Pointer(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject address) {
        this.address = addressOf(address);
        return runtime.getNil();
    }

    @RubyMethodDef(name = "initialize", visibility = Visibility.PRIVATE)
    public IRubyObject initialize(ThreadContext context, IRubyObject type, IRubyObject address) {
        // The type's size is stored before the shared one-argument form sets the address; the
        // one-argument form alone leaves typeSize as it was.
        typeSize = sizeOf(runtime, type);
        return initialize(context, address);
    }

    @RubyMethodDef(name = {"address", "to_i"})
    public IRubyObject address() {
        return runtime.newFixnum(address);
    }

    @RubyMethodDef(name = "null?")
    public IRubyObject null_p() {
        return runtime.newBoolean(address == 0);
    }

    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect(ThreadContext context) {
        return to_s(context, null);
    }
}
