/*
 * Gives Ruby code typed access to a range of native memory. Each Ruby-visible method picks a type
 * code and an offset; get and put convert between Ruby values and raw bits, and read and write
 * move those bits through Unsafe after at() has rejected a zero address and check() an
 * out-of-range access. A type code packs the width into its low four bits, with flag bits that
 * steer conversion. The swap flag, set per object through order, reverses the bytes of every
 * scalar access. The + operator, [] and order return new Pointers over part of the same memory,
 * which keep this object as parent.
 */
package org.jruby.ext.ffi;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBignum;
import org.jruby.RubyClass;
import org.jruby.RubyFixnum;
import org.jruby.RubyFloat;
import org.jruby.RubyInteger;
import org.jruby.RubyModule;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.RubySymbol;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;
import org.jruby.util.TypeConverter;
import sun.misc.Unsafe;

/**
 * FFI::AbstractMemory: typed reads and writes of the native memory [address, address + size), through
 * sun.misc.Unsafe. A size of Long.MAX_VALUE means unknown (a Pointer made from an address).
 */
public class AbstractMemory extends RubyObject {
    static final Unsafe U;
    static {
        // Read from the private theUnsafe field; any reflective failure becomes
        // ExceptionInInitializerError, so the class cannot load without it.
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            U = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
    // A type is its size in bytes with the flags S (signed), F (floating point), P (pointer) or LL (C's long long).
    private static final int S = 16, F = 32, P = 64, LL = 128, ADDR = U.addressSize();
    /**
     * Example: I32 = 4 | 16 = 20, and 20 & 15 = 4. LONG, ULONG and PTR take the native pointer
     * width, so on a 64-bit host ULONG is 8 bytes without the LL flag.
     */
    private static final int I8 = 1 | S, U8 = 1, I16 = 2 | S, U16 = 2, I32 = 4 | S, U32 = 4, I64 = 8 | S | LL, U64 = 8 | LL,
            LONG = ADDR | S, ULONG = ADDR, F32 = 4 | F, F64 = 8 | F, PTR = ADDR | P;
    /**
     * Compared with swap to report and choose byte order; on a little-endian host, swap == true
     * means big-endian access.
     */
    private static final boolean NATIVE_BIG = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    private static final Map<String, Integer> TYPES = new HashMap<String, Integer>();
    static {
        // Pairs of space-separated aliases and a type code; each alias becomes its own key, so
        // :char and :int8 both map to I8.
        Object[] types = {"char int8", I8, "uchar uint8", U8, "short int16", I16, "ushort uint16", U16, "int int32", I32,
            "uint uint32", U32, "long_long int64", I64, "ulong_long uint64", U64, "long", LONG, "ulong", ULONG,
            "float float32", F32, "double float64", F64, "pointer", PTR};
        for (int i = 0; i < types.length; i += 2) for (String name : ((String) types[i]).split(" ")) TYPES.put(name, (Integer) types[i + 1]);
    }

    /**
     * An address of 0 marks null or freed memory; size bounds every access.
     */
    protected long address, size = Long.MAX_VALUE;
    /**
     * Width of one element in bytes, used by [] to turn an index into a byte offset.
     */
    protected int typeSize = 1;
    /**
     * When true, scalar reads and writes reverse their bytes, giving the non-native byte order.
     */
    boolean swap;
    AbstractMemory parent; // keeps the memory of a slice's owner alive

    public AbstractMemory(Ruby runtime, RubyClass klass) {
        super(runtime, klass);
    }

    /** require 'ffi': module FFI with AbstractMemory, Pointer, MemoryPointer and NullPointerError. */
    public static void load(Ruby runtime) {
        // ffi() later finds Pointer and NullPointerError by constant name under FFI, so this must
        // run before any memory access or Pointer creation.
        RubyModule ffi = runtime.defineModule("FFI");
        // NOT_ALLOCATABLE stops AbstractMemory itself from being instantiated from Ruby; the
        // subclasses below supply allocators.
        RubyClass memory = ffi.defineClassUnder("AbstractMemory", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE);
        memory.defineAnnotatedMethods(AbstractMemory.class);
        RubyClass pointer = ffi.defineClassUnder("Pointer", memory, Pointer::new);
        pointer.defineAnnotatedMethods(Pointer.class);
        // NULL keeps the default address 0, so any read or write through it raises
        // NullPointerError.
        pointer.setConstant("NULL", new Pointer(runtime, pointer));
        ffi.defineClassUnder("MemoryPointer", pointer, MemoryPointer::new).defineAnnotatedMethods(MemoryPointer.class);
        ffi.defineClassUnder("NullPointerError", (RubyClass) runtime.getClass("RuntimeError"), null);
    }

    private static RubyClass ffi(Ruby runtime, String name) {
        return (RubyClass) runtime.getClass("FFI").getConstantAt(name);
    }

    /** The size of a type given by name (:int, ...) or as a number of bytes. */
    static int sizeOf(Ruby runtime, IRubyObject type) {
        // A non-symbol is taken as a byte count as is, so 12 gives 12. A symbol such as :long_long
        // maps to I64 = 152, and 152 & 15 = 8.
        if (!(type instanceof RubySymbol)) return TypeConverter.toInt(type);
        Integer code = TYPES.get(type.toString());
        if (code == null) throw runtime.newTypeError("unable to resolve type '" + type + "'");
        return code & 15;
    }

    /** The address a Pointer, nil or an Integer stands for. */
    long addressOf(IRubyObject value) {
        // The order matters: a Pointer yields its own address, nil the null address, an Integer is
        // converted as an unsigned 64-bit value (so -1 becomes all ones), and any other object is
        // asked for to_ptr and resolved recursively.
        if (value instanceof AbstractMemory) return ((AbstractMemory) value).address;
        if (value.isNil()) return 0;
        if (value instanceof RubyInteger) return bits(U64, value);
        if (value.respondsTo("to_ptr")) return addressOf(value.callMethod(runtime.getCurrentContext(), "to_ptr"));
        throw runtime.newArgumentError("value is not a pointer");
    }

    private void check(long off, long len) {
        // One OR of four longs is negative if any of them is: a negative offset or length, an
        // offset + length that overflowed, or an end past size. Example: size 8, off 4, len 8
        // gives 8 - 12 = -4 and raises IndexError. With an unknown size the end test cannot fail,
        // so only the sign and overflow tests apply.
        if ((off | len | (off + len) | (size - (off + len))) < 0) {
            throw runtime.newIndexError("Memory access offset=" + off + " size=" + len + " is out of bounds");
        }
    }

    private long at(long off, long len, boolean write) {
        // The null test comes before the bounds check, so a null pointer reports NullPointerError
        // even for zero-length or out-of-range accesses.
        if (address == 0) throw runtime.newRaiseException(ffi(runtime, "NullPointerError"), "invalid memory " + (write ? "write" : "read") + " at address=0x0");
        check(off, len);
        return address + off;
    }

    private long read(long off, int type) {
        long a = at(off, type & 15, false);
        // Dispatches on width alone; callers handle signedness and type. Widening from byte, short
        // or int sign-extends, so a U8 byte 0xFF comes back as -1 and get() masks it.
        switch (type & 15) {
            case 1: return U.getByte(a);
            case 2: short s = U.getShort(a); return swap ? Short.reverseBytes(s) : s;
            case 4: int i = U.getInt(a); return swap ? Integer.reverseBytes(i) : i;
            // The default branch serves width 8, the only width left among the type codes.
            default: long l = U.getLong(a); return swap ? Long.reverseBytes(l) : l;
        }
    }

    private void write(long off, int type, long v) {
        long a = at(off, type & 15, true);
        switch (type & 15) {
            // The narrowing casts keep the low bytes, so bits() need not truncate: 300 written as
            // U8 stores 300 & 0xFF = 44.
            case 1: U.putByte(a, (byte) v); break;
            case 2: U.putShort(a, swap ? Short.reverseBytes((short) v) : (short) v); break;
            case 4: U.putInt(a, swap ? Integer.reverseBytes((int) v) : (int) v); break;
            default: U.putLong(a, swap ? Long.reverseBytes(v) : v);
        }
    }

    /**
     * The bits stored for a value, converted as C's NUM2INT, NUM2UINT, NUM2LONG, NUM2ULONG, NUM2LL, NUM2ULL and NUM2DBL do: an int
     * (unsigned up to 2**32 - 1) for types under 8 bytes, then truncated to the type's width.
     */
    private long bits(int type, IRubyObject value) {
        // Pointer types take their address through addressOf and skip the integer range checks.
        if ((type & P) != 0) return addressOf(value);
        int n = type & 15;
        // Floating-point and long long types reject String and nil with TypeError here; other
        // types pass such values on to TypeConverter.
        if ((type & (F | LL)) != 0 && (value instanceof RubyString || value.isNil())) throw runtime.newTypeError("no implicit conversion " + ((type & F) != 0 ? "to float " : "") + "from " + (value.isNil() ? "nil" : "string"));
        String c = (type & LL) != 0 ? "long long'" : "long'";
        // For signed integers, widths under 8 convert through toInt and then lose their upper
        // bytes when stored, so 200 written as I8 stores -56. 8-byte signed types reject any
        // Bignum with RangeError before toLong.
        if ((type & (S | F)) == S) {
            if (n == 8 && value instanceof RubyBignum) throw runtime.newRangeError("bignum too big to convert into `" + c);
            return n < 8 ? TypeConverter.toInt(value) : TypeConverter.toLong(value);
        }
        // Unsigned integers go through BigInteger so values up to 2**64 - 1 can be accepted. For
        // U32, 2**32 has bitLength 33 and raises "too big"; -2**31 - 1 has bitLength 32 but is
        // below Integer.MIN_VALUE and raises "too small"; -1 passes and is stored as 0xFFFFFFFF.
        if ((type & F) == 0) {
            BigInteger b = value instanceof RubyBignum ? ((RubyBignum) value).getValue() : BigInteger.valueOf(TypeConverter.toLong(value));
            // For 8 bytes only the magnitude is bounded: 2**64 - 1 has bitLength 64, and its
            // longValue of -1 stores all ones, while 2**64 raises.
            if (n == 8 ? b.abs().bitLength() > 64 : b.bitLength() > 32 || b.longValue() < Integer.MIN_VALUE) {
                throw runtime.newRangeError(n == 8 ? "bignum too big to convert into `unsigned " + c : "integer " + b + " too " + (b.signum() < 0 ? "small" : "big") + " to convert to `unsigned int'");
            }
            return b.longValue();
        }
        // Accepts anything with to_f. F32 narrows the double to a float first, so extra precision
        // is lost, and its 32 raw bits come back in the low half of the long.
        double d = ((RubyFloat) TypeConverter.convertToType(value, runtime.getFloat(), "to_f")).getDoubleValue();
        return type == F32 ? Float.floatToRawIntBits((float) d) : Double.doubleToRawLongBits(d);
    }

    private IRubyObject get(long off, int type) {
        long v = read(off, type);
        int n = type & 15;
        // Floats are rebuilt from their raw bits, pointers become new Pointers of unknown size,
        // and integers are widened according to signedness.
        if ((type & F) != 0) return runtime.newFloat(n == 4 ? Float.intBitsToFloat((int) v) : Double.longBitsToDouble(v));
        if ((type & P) != 0) return pointer(v);
        // Unsigned types under 8 bytes mask off the sign extension, so U16 read as -1 becomes
        // 65535. 8-byte unsigned types (U64, and ULONG on 64-bit hosts) with the top bit set
        // become a Bignum: -1 gives 18446744073709551615.
        if ((type & S) == 0 && n < 8) v &= (1L << 8 * n) - 1;
        else if ((type & S) == 0 && v < 0) return runtime.newInteger(new BigInteger(Long.toUnsignedString(v)));
        return runtime.newFixnum(v);
    }

    private IRubyObject get(IRubyObject off, int type) {
        return get(TypeConverter.toLong(off), type);
    }

    private IRubyObject put(long off, int type, IRubyObject value) {
        write(off, type, bits(type, value));
        return this;
    }

    private IRubyObject put(IRubyObject off, int type, IRubyObject value) {
        return put(TypeConverter.toLong(off), type, value);
    }

    private IRubyObject getArray(long off, int type, IRubyObject count) {
        long n = TypeConverter.toLong(count);
        int width = type & 15;
        // The whole span of n * width is checked before any element is read, so a count that is
        // too large or negative raises without a partial result. A count of 0 still raises on a
        // null pointer.
        at(off, n * width, false);
        RubyArray array = RubyArray.newArray(runtime);
        for (long i = 0; i < n; i++) array.append(get(off + i * width, type));
        return array;
    }

    private IRubyObject getArray(IRubyObject off, int type, IRubyObject count) {
        return getArray(TypeConverter.toLong(off), type, count);
    }

    private IRubyObject putArray(long off, int type, IRubyObject values) {
        // Values are converted one by one after the range check, so a value that fails to convert
        // raises with the earlier elements already written.
        List<IRubyObject> list = values.convertToArray().getList();
        int width = type & 15;
        at(off, (long) list.size() * width, true);
        for (int i = 0; i < list.size(); i++) write(off + (long) i * width, type, bits(type, list.get(i)));
        return this;
    }

    private IRubyObject putArray(IRubyObject off, int type, IRubyObject values) {
        return putArray(TypeConverter.toLong(off), type, values);
    }

    /** A Pointer of unknown size at an address read from memory. */
    private Pointer pointer(long address) {
        // The size stays unknown and swap stays false; no parent is set, so the result does not
        // keep this memory alive.
        Pointer pointer = new Pointer(runtime, ffi(runtime, "Pointer"));
        pointer.address = address;
        return pointer;
    }

    /** A Pointer to len bytes of this memory from off on, in the given byte order. */
    private Pointer slice(long off, long len, boolean swapped) {
        // For an unknown length only the start is checked, treated as one byte: off must be at
        // least 0 and below size.
        check(off, len == Long.MAX_VALUE ? 1 : len);
        // The slice shares the bytes, takes this object's element width, records the requested
        // byte order and keeps this object as parent.
        Pointer pointer = pointer(address + off);
        pointer.size = len;
        pointer.typeSize = typeSize;
        pointer.swap = swapped;
        pointer.parent = this;
        return pointer;
    }

    private static int strlen(long a, long max) {
        // Counts the bytes before the first NUL, stopping at max; with max set to Long.MAX_VALUE
        // it scans until a NUL is found.
        int n = 0;
        while (n < max && U.getByte(a + n) != 0) n++;
        return n;
    }

    /** A String of n bytes at an address (ASCII-8BIT under 1.9, tainted). */
    private IRubyObject string(long a, int n) {
        byte[] bytes = new byte[n];
        // Copies the bytes out of native memory into a Java array, so later changes to the memory
        // do not reach the String.
        U.copyMemory(null, a, bytes, Unsafe.ARRAY_BYTE_BASE_OFFSET, n);
        RubyString string = runtime.newString(new ByteList(bytes));
        if (runtime.is1_9()) string.setEncoding(runtime.getEncoding("ASCII-8BIT"));
        string.setTaint(true);
        return string;
    }

    private IRubyObject getString(long off, IRubyObject length) {
        // Without a length, the rest of the memory is the limit: off 2 in a 10-byte block allows 8
        // bytes. The string ends at the first NUL within that limit, or at the limit itself.
        long n = length == null || length.isNil() ? size - off : TypeConverter.toLong(length);
        long a = at(off, n, false);
        return string(a, strlen(a, n));
    }

    private IRubyObject putBytes(long off, byte[] bytes, int index, int n, int nul) {
        // When nul is 1 the checked range includes the terminator, so put_string of "abc" needs 4
        // bytes.
        long a = at(off, n + nul, true);
        U.copyMemory(bytes, Unsafe.ARRAY_BYTE_BASE_OFFSET + index, null, a, n);
        if (nul > 0) U.putByte(a + n, (byte) 0);
        return this;
    }

    /** The strings the char* pointers from off on point to: count of them (nil for a null one), else up to a null one. */
    private IRubyObject strings(long off, IRubyObject count) {
        boolean all = count == null || count.isNil();
        // With no count, n is the number of pointers that fit in the rest of the memory, and the
        // loop ends at the first null entry. With a count, the whole span is checked up front and
        // null entries become nil.
        long n = all ? (size - off) / ADDR : TypeConverter.toLong(count);
        if (!all) check(off, n * ADDR);
        RubyArray array = RubyArray.newArray(runtime);
        for (long i = 0; i < n; i++) {
            long p = read(off + i * ADDR, PTR);
            if (p == 0 && all) break;
            // Each target string is read with no bound, up to its NUL.
            array.append(p == 0 ? runtime.getNil() : string(p, strlen(p, Long.MAX_VALUE)));
        }
        return array;
    }

    public IRubyObject total(ThreadContext context) {
        return runtime.newFixnum(size);
    }

    public IRubyObject type_size(ThreadContext context) {
        return runtime.newFixnum(typeSize);
    }

    public IRubyObject clear(ThreadContext context) {
        // Zeroes all size bytes; at() raises first on a null pointer.
        U.setMemory(at(0, size, true), size, (byte) 0);
        return this;
    }

    public RubyFixnum hash(ThreadContext context) {
        return runtime.newFixnum(Long.hashCode(address));
    }

    public IRubyObject to_s(ThreadContext context, IRubyObject[] args) {
        // The size part is left out for memory of unknown size.
        return runtime.newString("#<" + getType().getName() + " address=0x" + Long.toHexString(address) + (size == Long.MAX_VALUE ? "" : " size=" + size) + ">");
    }

    public IRubyObject op_equal(ThreadContext context, IRubyObject other) {
        // Compares addresses alone, ignoring size, class and byte order; nil equals a null pointer
        // and nothing else.
        return runtime.newBoolean(other instanceof AbstractMemory ? ((AbstractMemory) other).address == address : other.isNil() && address == 0);
    }

    public IRubyObject op_plus(ThreadContext context, IRubyObject offset) {
        long off = TypeConverter.toLong(offset);
        // Sized memory yields a slice of the remaining bytes, so size 16 + 4 gives size 12; an
        // unknown size stays unknown. slice() checks the new start.
        return slice(off, size == Long.MAX_VALUE ? size : size - off, swap);
    }

    public IRubyObject aref(ThreadContext context, IRubyObject index) {
        // Scales the index by typeSize: for MemoryPointer.new(:int, 4), [2] is the same as + 8.
        return op_plus(context, runtime.newFixnum(TypeConverter.toLong(index) * typeSize));
    }

    public IRubyObject order(ThreadContext context) {
        // swap equals NATIVE_BIG exactly when access is little-endian: a little-endian host
        // without swap, or a big-endian host with swap.
        return runtime.newSymbol(swap == NATIVE_BIG ? "little" : "big");
    }

    public IRubyObject order(ThreadContext context, IRubyObject order) {
        String name = order.toString();
        // "network" means big-endian and "native" follows the host; any other name except "little"
        // raises ArgumentError.
        boolean big = name.equals("big") || name.equals("network") || name.equals("native") && NATIVE_BIG;
        if (!big && !name.equals("little") && !name.equals("native")) throw runtime.newArgumentError("unknown byte order: " + name);
        boolean swapped = big != NATIVE_BIG;
        // An unchanged order returns self. Otherwise the result is a slice of the whole memory
        // with the other swap flag, leaving this object's own order as it was.
        return swapped == swap ? this : slice(0, size, swapped);
    }

    public IRubyObject put_callback(ThreadContext context, IRubyObject offset, IRubyObject proc, IRubyObject info) {
        // Stores the address that CallbackStub gives for proc as a native pointer at offset, in
        // this memory's byte order.
        write(TypeConverter.toLong(offset), PTR, CallbackStub.address(proc));
        return this;
    }

    public IRubyObject put_string(ThreadContext context, IRubyObject offset, IRubyObject value) {
        ByteList bytes = TypeConverter.expectString(value).getByteList();
        // Writes the string's bytes followed by a NUL terminator.
        return putBytes(TypeConverter.toLong(offset), bytes.unsafeBytes(), 0, bytes.length(), 1);
    }

    public IRubyObject put_bytes(ThreadContext context, IRubyObject[] args) {
        // The arguments are offset and string, then an optional start index and byte count; the
        // count defaults to the rest of the string.
        if (args.length < 2 || args.length > 4) throw runtime.newArgumentError(args.length, args.length < 2 ? 2 : 4);
        ByteList bytes = TypeConverter.expectString(args[1]).getByteList();
        int index = args.length > 2 ? TypeConverter.toInt(args[2]) : 0;
        if (index < 0) throw runtime.newRangeError("index " + index + " out of range");
        int n = args.length > 3 ? TypeConverter.toInt(args[3]) : bytes.length() - index;
        // Example: a 5-byte string with index 3 and length 3 raises, since 6 > 5.
        if (index + n > bytes.length()) throw runtime.newRangeError("index+length is greater than size of string");
        // No NUL is appended here, unlike put_string.
        return putBytes(TypeConverter.toLong(args[0]), bytes.unsafeBytes(), index, n, 0);
    }

    private IRubyObject getBytes(long off, IRubyObject length) {
        long n = TypeConverter.toLong(length);
        // Returns exactly n bytes with any NULs included, unlike getString.
        return string(at(off, n, false), (int) n);
    }

    public IRubyObject get_bytes(ThreadContext context, IRubyObject offset, IRubyObject length) {
        return getBytes(TypeConverter.toLong(offset), length);
    }

    public IRubyObject get_string(ThreadContext context, IRubyObject offset) {
        return getString(TypeConverter.toLong(offset), null);
    }

    public IRubyObject get_string(ThreadContext context, IRubyObject offset, IRubyObject length) {
        return getString(TypeConverter.toLong(offset), length);
    }

    public IRubyObject read_string(ThreadContext context) {
        return getString(0, null);
    }

    public IRubyObject read_string(ThreadContext context, IRubyObject length) {
        // nil means read up to a NUL; an explicit length reads that many raw bytes.
        return length.isNil() ? getString(0, null) : getBytes(0, length);
    }

    public IRubyObject get_array_of_string(ThreadContext context, IRubyObject offset) {
        return strings(TypeConverter.toLong(offset), null);
    }

    public IRubyObject get_array_of_string(ThreadContext context, IRubyObject offset, IRubyObject count) {
        return strings(TypeConverter.toLong(offset), count);
    }

    public IRubyObject read_array_of_string(ThreadContext context) {
        return strings(0, null);
    }

    public IRubyObject read_array_of_string(ThreadContext context, IRubyObject count) {
        return strings(0, count);
    }

    // Scalars: get_X(offset), put_X(offset, value), read_X, write_X(value)

    public IRubyObject get_int8(ThreadContext context, IRubyObject offset) { return get(offset, I8); }
    public IRubyObject get_uint8(ThreadContext context, IRubyObject offset) { return get(offset, U8); }
    public IRubyObject get_int16(ThreadContext context, IRubyObject offset) { return get(offset, I16); }
    public IRubyObject get_uint16(ThreadContext context, IRubyObject offset) { return get(offset, U16); }
    public IRubyObject get_int32(ThreadContext context, IRubyObject offset) { return get(offset, I32); }
    public IRubyObject get_uint32(ThreadContext context, IRubyObject offset) { return get(offset, U32); }
    public IRubyObject get_int64(ThreadContext context, IRubyObject offset) { return get(offset, I64); }
    public IRubyObject get_uint64(ThreadContext context, IRubyObject offset) { return get(offset, U64); }
    public IRubyObject get_long(ThreadContext context, IRubyObject offset) { return get(offset, LONG); }
    public IRubyObject get_ulong(ThreadContext context, IRubyObject offset) { return get(offset, ULONG); }
    public IRubyObject get_float32(ThreadContext context, IRubyObject offset) { return get(offset, F32); }
    public IRubyObject get_float64(ThreadContext context, IRubyObject offset) { return get(offset, F64); }
    public IRubyObject get_pointer(ThreadContext context, IRubyObject offset) { return get(offset, PTR); }

    public IRubyObject put_int8(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, I8, value); }
    public IRubyObject put_uint8(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, U8, value); }
    public IRubyObject put_int16(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, I16, value); }
    public IRubyObject put_uint16(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, U16, value); }
    public IRubyObject put_int32(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, I32, value); }
    public IRubyObject put_uint32(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, U32, value); }
    public IRubyObject put_int64(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, I64, value); }
    public IRubyObject put_uint64(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, U64, value); }
    public IRubyObject put_long(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, LONG, value); }
    public IRubyObject put_ulong(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, ULONG, value); }
    public IRubyObject put_ulong(ThreadContext context, IRubyObject value) { return put(0, ULONG, value); }
    public IRubyObject put_float32(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, F32, value); }
    public IRubyObject put_float64(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, F64, value); }
    public IRubyObject put_pointer(ThreadContext context, IRubyObject offset, IRubyObject value) { return put(offset, PTR, value); }

    /**
     * The read_X and write_X methods are get and put at offset 0, named after the C types.
     */
    public IRubyObject read_char(ThreadContext context) { return get(0, I8); }
    public IRubyObject read_uchar(ThreadContext context) { return get(0, U8); }
    public IRubyObject read_short(ThreadContext context) { return get(0, I16); }
    public IRubyObject read_ushort(ThreadContext context) { return get(0, U16); }
    public IRubyObject read_int(ThreadContext context) { return get(0, I32); }
    public IRubyObject read_uint(ThreadContext context) { return get(0, U32); }
    public IRubyObject read_long_long(ThreadContext context) { return get(0, I64); }
    public IRubyObject read_ulong_long(ThreadContext context) { return get(0, U64); }
    public IRubyObject read_long(ThreadContext context) { return get(0, LONG); }
    public IRubyObject read_ulong(ThreadContext context) { return get(0, ULONG); }
    public IRubyObject read_float(ThreadContext context) { return get(0, F32); }
    public IRubyObject read_double(ThreadContext context) { return get(0, F64); }
    public IRubyObject read_pointer(ThreadContext context) { return get(0, PTR); }

    public IRubyObject write_char(ThreadContext context, IRubyObject value) { return put(0, I8, value); }
    public IRubyObject write_uchar(ThreadContext context, IRubyObject value) { return put(0, U8, value); }
    public IRubyObject write_short(ThreadContext context, IRubyObject value) { return put(0, I16, value); }
    public IRubyObject write_ushort(ThreadContext context, IRubyObject value) { return put(0, U16, value); }
    public IRubyObject write_int(ThreadContext context, IRubyObject value) { return put(0, I32, value); }
    public IRubyObject write_uint(ThreadContext context, IRubyObject value) { return put(0, U32, value); }
    public IRubyObject write_long_long(ThreadContext context, IRubyObject value) { return put(0, I64, value); }
    public IRubyObject write_ulong_long(ThreadContext context, IRubyObject value) { return put(0, U64, value); }
    public IRubyObject write_long(ThreadContext context, IRubyObject value) { return put(0, LONG, value); }
    public IRubyObject write_float(ThreadContext context, IRubyObject value) { return put(0, F32, value); }
    public IRubyObject write_double(ThreadContext context, IRubyObject value) { return put(0, F64, value); }
    public IRubyObject write_pointer(ThreadContext context, IRubyObject value) { return put(0, PTR, value); }

    // Arrays: get_array_of_X(offset, count), put_array_of_X(offset, array), read_array_of_X(count), write_array_of_X(array)

    public IRubyObject get_array_of_int8(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, I8, count); }
    public IRubyObject get_array_of_uint8(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, U8, count); }
    public IRubyObject get_array_of_int16(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, I16, count); }
    public IRubyObject get_array_of_uint16(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, U16, count); }
    public IRubyObject get_array_of_int32(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, I32, count); }
    public IRubyObject get_array_of_uint32(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, U32, count); }
    public IRubyObject get_array_of_int64(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, I64, count); }
    public IRubyObject get_array_of_uint64(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, U64, count); }
    public IRubyObject get_array_of_long(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, LONG, count); }
    public IRubyObject get_array_of_ulong(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, ULONG, count); }
    public IRubyObject get_array_of_float(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, F32, count); }
    public IRubyObject get_array_of_float64(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, F64, count); }
    public IRubyObject get_array_of_pointer(ThreadContext context, IRubyObject offset, IRubyObject count) { return getArray(offset, PTR, count); }

    public IRubyObject put_array_of_int8(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, I8, values); }
    public IRubyObject put_array_of_uint8(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, U8, values); }
    public IRubyObject put_array_of_int16(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, I16, values); }
    public IRubyObject put_array_of_uint16(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, U16, values); }
    public IRubyObject put_array_of_int32(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, I32, values); }
    public IRubyObject put_array_of_uint32(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, U32, values); }
    public IRubyObject put_array_of_int64(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, I64, values); }
    public IRubyObject put_array_of_uint64(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, U64, values); }
    public IRubyObject put_array_of_long(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, LONG, values); }
    public IRubyObject put_array_of_ulong(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, ULONG, values); }
    public IRubyObject put_array_of_float(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, F32, values); }
    public IRubyObject put_array_of_float64(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, F64, values); }
    public IRubyObject put_array_of_pointer(ThreadContext context, IRubyObject offset, IRubyObject values) { return putArray(offset, PTR, values); }

    /**
     * The read_array_of_X and write_array_of_X methods are getArray and putArray at offset 0.
     */
    public IRubyObject read_array_of_int8(ThreadContext context, IRubyObject count) { return getArray(0, I8, count); }
    public IRubyObject read_array_of_uint8(ThreadContext context, IRubyObject count) { return getArray(0, U8, count); }
    public IRubyObject read_array_of_int16(ThreadContext context, IRubyObject count) { return getArray(0, I16, count); }
    public IRubyObject read_array_of_uint16(ThreadContext context, IRubyObject count) { return getArray(0, U16, count); }
    public IRubyObject read_array_of_int32(ThreadContext context, IRubyObject count) { return getArray(0, I32, count); }
    public IRubyObject read_array_of_uint32(ThreadContext context, IRubyObject count) { return getArray(0, U32, count); }
    public IRubyObject read_array_of_int64(ThreadContext context, IRubyObject count) { return getArray(0, I64, count); }
    public IRubyObject read_array_of_uint64(ThreadContext context, IRubyObject count) { return getArray(0, U64, count); }
    public IRubyObject read_array_of_long(ThreadContext context, IRubyObject count) { return getArray(0, LONG, count); }
    public IRubyObject read_array_of_ulong(ThreadContext context, IRubyObject count) { return getArray(0, ULONG, count); }
    public IRubyObject read_array_of_float(ThreadContext context, IRubyObject count) { return getArray(0, F32, count); }
    public IRubyObject read_array_of_float64(ThreadContext context, IRubyObject count) { return getArray(0, F64, count); }
    public IRubyObject read_array_of_pointer(ThreadContext context, IRubyObject count) { return getArray(0, PTR, count); }

    public IRubyObject write_array_of_int8(ThreadContext context, IRubyObject values) { return putArray(0, I8, values); }
    public IRubyObject write_array_of_uint8(ThreadContext context, IRubyObject values) { return putArray(0, U8, values); }
    public IRubyObject write_array_of_int16(ThreadContext context, IRubyObject values) { return putArray(0, I16, values); }
    public IRubyObject write_array_of_uint16(ThreadContext context, IRubyObject values) { return putArray(0, U16, values); }
    public IRubyObject write_array_of_int32(ThreadContext context, IRubyObject values) { return putArray(0, I32, values); }
    public IRubyObject write_array_of_uint32(ThreadContext context, IRubyObject values) { return putArray(0, U32, values); }
    public IRubyObject write_array_of_int64(ThreadContext context, IRubyObject values) { return putArray(0, I64, values); }
    public IRubyObject write_array_of_uint64(ThreadContext context, IRubyObject values) { return putArray(0, U64, values); }
    public IRubyObject write_array_of_long(ThreadContext context, IRubyObject values) { return putArray(0, LONG, values); }
    public IRubyObject write_array_of_ulong(ThreadContext context, IRubyObject values) { return putArray(0, ULONG, values); }
    public IRubyObject write_array_of_float(ThreadContext context, IRubyObject values) { return putArray(0, F32, values); }
    public IRubyObject write_array_of_float64(ThreadContext context, IRubyObject values) { return putArray(0, F64, values); }
    public IRubyObject write_array_of_pointer(ThreadContext context, IRubyObject values) { return putArray(0, PTR, values); }
}
