/*
 * Defines nil and its class NilClass. createNilClass registers NilClass under Object with
 * NOT_ALLOCATABLE as its allocator and binds the annotated methods, which answer with fixed values
 * ("", "nil", [], 0, 0.0). The isNil and isTrue overrides let Java code test nil as a falsy value
 * without calling into Ruby.
 */
package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyNil extends RubyObject {
    public RubyNil(Ruby runtime) {
        super(runtime, runtime.getNilClass());
    }

    public static RubyClass createNilClass(Ruby runtime) {
        RubyClass klass = runtime.defineClass("NilClass", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        klass.defineAnnotatedMethods(RubyNil.class);
        return klass;
    }

    @RubyMethodDef(name = "to_s")
    public IRubyObject to_s() {
        return runtime.newString("");
    }

    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect() {
        return runtime.newString("nil");
    }

    @RubyMethodDef(name = "&")
    public IRubyObject op_and(IRubyObject other) {
        // The result is false whatever other is, because nil is already false.
        return runtime.getFalse();
    }

    @RubyMethodDef(name = {"|", "^"})
    public IRubyObject op_or(IRubyObject other) {
        // Serves both | and ^. Since nil is false, each reduces to other's truthiness: nil | 5
        // gives true, and nil ^ nil gives false.
        return runtime.newBoolean(other.isTrue());
    }

    @RubyMethodDef(name = "to_a")
    public IRubyObject to_a() {
        return runtime.newArray();
    }

    @RubyMethodDef(name = "to_i")
    public IRubyObject to_i() {
        return runtime.newFixnum(0);
    }

    @RubyMethodDef(name = "to_f")
    public IRubyObject to_f() {
        return runtime.newFloat(0);
    }

    @RubyMethodDef(name = "nil?")
    public IRubyObject nil_p() {
        return runtime.getTrue();
    }

    @Override
    public boolean isNil() {
        return true;
    }

    @Override
    public boolean isTrue() {
        return false;
    }

    /** nil's singleton class is NilClass itself. */
    @Override
    public RubyClass getSingletonClass() {
        // Hands back the class this object was built with, so nil never gets a separate singleton
        // class.
        return metaClass;
    }

    @Override
    public long getObjectId() {
        // A fixed id, not one assigned per object.
        return 4;
    }
}
