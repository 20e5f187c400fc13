/*
 * Checks FFI memory access from Ruby. REQ allocates m as four 32-bit slots, 16 bytes in all, and
 * the expected numbers assume little-endian order, which memoryObject confirms through m.order.
 * Reading a type other than the one written reinterprets the same bytes, so width and signedness
 * decide each result.
 */
package org.jruby;

import static org.jruby.CompatVersion.RUBY1_8;
import static org.jruby.CompatVersion.RUBY1_9;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FFITest extends RubyTestCase {
    private static final String REQ = "require 'ffi'; m = FFI::MemoryPointer.new(:int32, 4); ";

    @Test
    public void scalarsWrapAndReadUnsigned() {
        // 200 stored as one byte reads back signed as 200 - 256 = -56. -2 written as an int32
        // reads as the short -2 or the unsigned 65534, and 2**64 - 1 reads signed as -1.
        assertEquals("[-56, 200, -2, 65534, 18446744073709551615, -1, 7, 1.5, 2.25]",
                eval(REQ + "m.put_int8(0, 200); a = [m.get_char(0), m.read_uchar]; m.put_int32(0, -2); a += [m.get_short(0), m.get_uint16(0)]; "
                        + "m.put_uint64(0, 2**64 - 1); a += [m.get_ulong_long(0), m.read_long]; m.write_ulong(7); a << m.read_ulong; "
                        + "m.put_double(0, 1.5); m.put_float32(8, 2.25); a + [m.read_double, m.get_float(8)]"));
    }

    @Test
    public void boundsAndNullPointer() {
        assertEquals("IndexError: Memory access offset=8 size=4 is out of bounds", error(RUBY1_8, "require 'ffi'; FFI::MemoryPointer.new(4).get_int32(8)"));
        assertEquals("IndexError: Memory access offset=-1 size=1 is out of bounds", error(RUBY1_9, "require 'ffi'; FFI::MemoryPointer.new(4).put_uint8(-1, 0)"));
        assertEquals("FFI::NullPointerError: invalid memory read at address=0x0", error(RUBY1_8, REQ + "m.free; m.read_int"));
        assertEquals("TypeError: no implicit conversion to float from string", error(RUBY1_8, REQ + "m.put_float(0, 'x')"));
        assertEquals("NoMemoryError: Failed to allocate memory size=-4 bytes", error(RUBY1_8, "require 'ffi'; FFI::MemoryPointer.new(:int, -1)"));
        assertEquals("ArgumentError: value is not a pointer", error(RUBY1_8, REQ + "m.write_pointer('x')"));
    }

    @Test
    public void arrays() {
        // Offset 4 read unsigned turns -2 into 2**32 - 2 = 4294967294.
        assertEquals("[[1, -2, 3, 4], [3, 4], [4294967294], [1.5]]",
                eval(REQ + "m.put_array_of_int32(0, [1, -2, 3, 4]); a = [m.get_array_of_int(0, 4), m.get_array_of_int32(8, 2), m.get_array_of_uint(4, 1)]; "
                        + "m.write_array_of_double([1.5]); a << m.read_array_of_float64(1)"));
        // Four int32 values need 16 bytes, but offset 8 leaves only 8.
        assertEquals("IndexError: Memory access offset=8 size=16 is out of bounds", error(RUBY1_8, REQ + "m.put_array_of_int32(8, [1, 2, 3, 4])"));
        assertEquals("RangeError: integer 2147483648 too big to convert to `int'", error(RUBY1_8, REQ + "m.put_array_of_int32(0, [2**31])"));
        assertEquals("RangeError: integer 4294967296 too big to convert to `unsigned int'", error(RUBY1_9, REQ + "m.put_uint16(0, 2**32)"));
    }

    @Test
    public void stringsBytesAndPointersBetweenMemories() {
        // put_string writes a trailing NUL, which get_bytes shows as the sixth byte. q's pointer
        // slots lie 8 bytes apart and the third stays null, so get_array_of_string returns nil for
        // it, while read_array_of_string stops before it.
        String src = "require 'ffi'; s = FFI::MemoryPointer.new(16); s.put_string(0, 'hello'); q = FFI::MemoryPointer.new(:pointer, 3); q.put_pointer(0, s); q.put_pointer(8, s + 1); "
                + "s.put_bytes(8, 'abcdef', 2, 3); [q.get_pointer(0).get_string(0), s.get_string(1, 3), s.read_string(2), s.read_string, s.get_bytes(0, 6), s.get_string(8), "
                + "q.read_array_of_string, q.get_array_of_string(0, 3), q.read_pointer == s, q.get_pointer(16).null?, FFI::Pointer::NULL == nil]";
        assertEquals("[\"hello\", \"ell\", \"he\", \"hello\", \"hello\\000\", \"cde\", [\"hello\", \"ello\"], [\"hello\", \"ello\", nil], true, true, true]", eval(src));
        assertEquals("[\"hello\", \"ell\", \"he\", \"hello\", \"hello\\x00\", \"cde\", [\"hello\", \"ello\"], [\"hello\", \"ello\", nil], true, true, true]", eval19(src));
        // 'abcd' plus its NUL needs 5 of the 4 bytes.
        assertEquals("IndexError: Memory access offset=0 size=5 is out of bounds", error(RUBY1_8, "require 'ffi'; FFI::MemoryPointer.new(4).put_string(0, 'abcd')"));
        assertEquals("RangeError: index+length is greater than size of string", error(RUBY1_8, REQ + "m.put_bytes(0, 'abc', 1, 3)"));
    }

    @Test
    public void memoryObject() {
        // b views the same memory big-endian, so writing 1 puts it in the fourth byte. m reads
        // that back little-endian as 2**24 = 16777216, and get_uint8(3) gives 1. m[1] advances by
        // the type_size of 4, which leaves 12 bytes.
        assertEquals("[16, 4, 12, 4, 12, [16777216, 0, 0, 0], :little, :big, 1, true, true, \"#<FFI::Pointer address=0x1234>\", 4660, true]",
                eval(REQ + "m.write_array_of_int([1, 2, 3, 4]); a = [m.total, m.type_size, (m + 4).size, m[1].address - m.address, m[1].size]; m.clear; "
                        + "b = m.order(:big); b.put_int32(0, 1); a += [m.read_array_of_int(4), m.order, b.order, m.get_uint8(3), b == m, m.order(:little).equal?(m)]; "
                        + "pt = FFI::Pointer.new(0x1234); a + [pt.inspect, pt.to_i, m.to_s =~ /\\A#<FFI::MemoryPointer address=0x\\h+ size=16>\\z/ ? true : m.to_s]"));
        assertEquals("[true, true]", eval(REQ + "pr = proc { }; m.put_callback(0, pr, nil); a = m.read_pointer; m.put_callback(8, pr, nil); [a == m.get_pointer(8), !a.null?]"));
        // m[5] starts at byte 20, past the 16-byte end, so the size it reports is 16 - 20 = -4.
        assertEquals("IndexError: Memory access offset=20 size=-4 is out of bounds", error(RUBY1_8, REQ + "m[5]"));
    }
}
