/*
 * Holds a Complex as two Ruby objects, a real and an imaginary part, and gives it real, imaginary
 * (also imag), to_s, inspect and ==. The class sits under Numeric with no allocator, so instances
 * come only from newComplex.
 */
package org.jruby;

import org.jruby.anno.RubyMethodDef;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A Complex (1.9), only as a value: a real and an imaginary part, any real numbers. */
public class RubyComplex extends RubyNumeric {
    private final IRubyObject real, imaginary;

    private RubyComplex(Ruby runtime, IRubyObject real, IRubyObject imaginary) {
        super(runtime, (RubyClass) runtime.getClass("Complex"));
        this.real = real;
        this.imaginary = imaginary;
    }

    public static void createComplexClass(Ruby runtime) {
        runtime.defineClass("Complex", runtime.getNumeric(), ObjectAllocator.NOT_ALLOCATABLE).defineAnnotatedMethods(RubyComplex.class);
    }

    public static RubyComplex newComplex(Ruby runtime, IRubyObject real, IRubyObject imaginary) {
        return new RubyComplex(runtime, real, imaginary);
    }

    @RubyMethodDef(name = "real")
    public IRubyObject real(ThreadContext context) {
        return real;
    }

    @RubyMethodDef(name = {"imaginary", "imag"})
    public IRubyObject imaginary(ThreadContext context) {
        return imaginary;
    }

    @RubyMethodDef(name = "to_s")
    public IRubyObject to_s(ThreadContext context) {
        String imag = imaginary.asString().toString();
        // A sign is added only when the imaginary text lacks a leading minus: real 1 with
        // imaginary 2 gives "1+2i", with -2 gives "1-2i". When the imaginary text does not end in
        // a digit, the suffix becomes "*i", so "NaN" gives "1+NaN*i".
        return runtime.newString(real.asString() + (imag.startsWith("-") ? "" : "+") + imag + (Character.isDigit(imag.charAt(imag.length() - 1)) ? "i" : "*i"));
    }

    @RubyMethodDef(name = "inspect")
    public IRubyObject inspect(ThreadContext context) {
        return runtime.newString("(" + to_s(context) + ")");
    }

    @RubyMethodDef(name = "==")
    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        if (other instanceof RubyComplex) {
            RubyComplex complex = (RubyComplex) other;
            return runtime.newBoolean(real.callMethod(context, "==", complex.real).isTrue() && imaginary.callMethod(context, "==", complex.imaginary).isTrue());
        }
        if (other instanceof RubyNumeric) {
            // A plain number equals this value only when the imaginary part == 0 and the real part
            // == that number, so a Complex of 3 and 0 equals 3.
            return runtime.newBoolean(imaginary.callMethod(context, "==", runtime.newFixnum(0)).isTrue() && real.callMethod(context, "==", other).isTrue());
        }
        // For anything that is not numeric, the answer comes from the other object's ==, called
        // with this value as its argument.
        return other.callMethod(context, "==", this);
    }
}
