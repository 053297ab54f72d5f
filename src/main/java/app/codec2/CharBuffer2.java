/*
 * A growable char array whose logical size, length, is kept apart from the capacity of the backing
 * array. Nothing here changes length, so whoever writes into chars sets it. Growth at least
 * doubles the capacity, and equality, hashing and printing all consider only the first length
 * chars.
 */
package app.codec2;

public class CharBuffer2 {

    public static char[] EMPTY = new char[0];
    public char[] chars;
    public int length;

    public CharBuffer2() {
        chars = EMPTY;
    }

    public final void ensureCapacity(int i) {
        if (chars.length >= i) {
            return;
        }
        // Grows to the larger of double the current capacity (4 when empty) and the requested
        // size. For example, capacity 8 asked for 9 becomes 16, and asked for 20 becomes 20.
        int newCapacity = chars.length == 0 ? 4 : chars.length * 2;
        if (newCapacity >= i) {
            i = newCapacity;
        }

        if (i != chars.length) {
            RuntimeHelpers.checkNonNegative(i, "value");
            if (i < length) {
                throw new IllegalArgumentException("The specified capacity is less than the current size.\r\nParameter name: value");
            }
            if (i > 0) {
                char[] newChars = new char[i];
                // Only the first length chars are copied into the new array.
                if (length > 0) {
                    RuntimeHelpers.copyArray(chars, 0, newChars, 0, length);
                }
                chars = newChars;
            } else {
                chars = EMPTY;
            }
        }
    }

    public final char charAt(int i) {
        ArrayUtil.checkRange(i, 0, length - 1, "index");
        return chars[i];
    }

    @Override
    public boolean equals(Object other) {
        if (RuntimeHelpers.isSameRef(null, other)) {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, other)) {
            return true;
        }
        if (other.getClass() != CharBuffer2.class) {
            return false;
        }
        CharBuffer2 that = (CharBuffer2)other;
        if (!RuntimeHelpers.isSameRef(null, that) && !RuntimeHelpers.isSameRef(this, that)) {
            // Lengths are compared first, then each char up to length. Chars past length are
            // ignored, so buffers with different capacities can be equal.
            if (length != that.length) {
                return false;
            }
            for (int i = 0; i < length; i++) {
                if (charAt(i) != that.charAt(i)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-31 scheme as String.hashCode over the used chars only, which
        // keeps it consistent with equals. For example, {'a'} gives 31 + 97 = 128.
        int h = 1;
        for (int i = 0; i < length; i++) {
            h = 31 * h + chars[i];
        }
        return h;
    }

    public CharBuffer2(int capacity) {
        RuntimeHelpers.checkNonNegative(capacity, "capacity");
        chars = new char[capacity];
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Chars are joined by single spaces, so 'a','b' prints as "a b".
            if (i != 0)
                result.append(" ");
            result.append(chars[i]);
        }
        return result.toString();
    }
}
