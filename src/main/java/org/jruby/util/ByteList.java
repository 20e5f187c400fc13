/*
 * Keeps bytes in an array that may be longer than the logical length; only indexes below length
 * hold contents. Growth goes through ensure, which at least doubles the array so repeated appends
 * stay cheap. The (byte[], int) constructor and unsafeBytes share the array with the caller, while
 * bytes, dup and slice return copies. equals and hashCode read only the logical contents.
 */
package org.jruby.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A growable run of bytes: the contents of a Ruby String. */
public final class ByteList {
    private byte[] bytes;
    private int length;

    public ByteList() {
        this(new byte[16], 0);
    }

    public ByteList(byte[] bytes) {
        this(bytes, bytes.length);
    }

    /** Takes the array as it is (no copy); length bytes of it are the contents. */
    public ByteList(byte[] bytes, int length) {
        this.bytes = bytes;
        this.length = length;
    }

    public static ByteList create(CharSequence text) {
        return new ByteList(text.toString().getBytes(StandardCharsets.UTF_8));
    }

    public int length() {
        return length;
    }

    public byte get(int index) {
        return bytes[index];
    }

    public void set(int index, int value) {
        bytes[index] = (byte) value;
    }

    /** The backing array; only the first length() bytes count. */
    public byte[] unsafeBytes() {
        return bytes;
    }

    public byte[] bytes() {
        return Arrays.copyOf(bytes, length);
    }

    public void ensure(int capacity) {
        // Grows to the larger of the request and twice the size: capacity 17 on 16 bytes gives 32,
        // and capacity 40 gives 40.
        if (capacity > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(capacity, bytes.length * 2));
    }

    public void setLength(int newLength) {
        ensure(newLength);
        // Zeroes the bytes exposed by growing, since the array may hold old data past length.
        if (newLength > length) Arrays.fill(bytes, length, newLength, (byte) 0);
        length = newLength;
    }

    public ByteList append(int b) {
        ensure(length + 1);
        bytes[length++] = (byte) b;
        return this;
    }

    public ByteList append(byte[] other, int start, int count) {
        ensure(length + count);
        System.arraycopy(other, start, bytes, length, count);
        length += count;
        return this;
    }

    public ByteList append(byte[] other) {
        return append(other, 0, other.length);
    }

    public ByteList append(ByteList other) {
        return append(other.bytes, 0, other.length);
    }

    /** Replaces count bytes at start with the given ones. */
    public void replace(int start, int count, byte[] with, int withStart, int withCount) {
        // Shifts the tail first, then copies in the new bytes; e.g. length 10, start 2, count 3,
        // withCount 5 moves 5 tail bytes from index 5 to 7, giving length 12.
        int newLength = length - count + withCount;
        ensure(newLength);
        System.arraycopy(bytes, start + count, bytes, start + withCount, length - start - count);
        System.arraycopy(with, withStart, bytes, start, withCount);
        length = newLength;
    }

    public void replace(byte[] with) {
        // Keeps at least 16 bytes of room for later appends.
        bytes = Arrays.copyOf(with, Math.max(with.length, 16));
        length = with.length;
    }

    public ByteList slice(int start, int count) {
        return new ByteList(Arrays.copyOfRange(bytes, start, start + count));
    }

    public ByteList dup() {
        return new ByteList(bytes(), length);
    }

    public int indexOf(byte[] pattern, int from) {
        // Tries each start from max(from, 0) to length - pattern.length; a pattern longer than the
        // contents gives -1.
        outer:
        for (int i = Math.max(from, 0); i <= length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (bytes[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    public String toString(Charset charset) {
        return new String(bytes, 0, length, charset);
    }

    @Override
    public String toString() {
        return toString(StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ByteList)) return false;
        ByteList list = (ByteList) other;
        return length == list.length && Arrays.equals(bytes, 0, length, list.bytes, 0, list.length);
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Same 31-based scheme as Arrays.hashCode, over the first length bytes only.
        for (int i = 0; i < length; i++) hash = 31 * hash + bytes[i];
        return hash;
    }
}
