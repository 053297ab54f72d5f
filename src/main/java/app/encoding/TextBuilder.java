/*
 * Growable char buffer for building strings. chars holds the text, length counts the used prefix,
 * and cachedString keeps the last toString result. Mutating methods call ensureCapacity, which
 * both grows chars and clears cachedString, so the next toString rebuilds the text. Appends copy
 * after length, inserts and removes shift the tail with System.arraycopy, and replace writes the
 * whole text back through a String. Formatting, float text and the appended platform value come
 * from StringUtils, ValueConverter and PlatformPaths.
 */
package app.encoding;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

import app.text.PlatformPaths;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

import java.util.Arrays;

public final class TextBuilder {

    /**
     * Backing array; only indexes below length hold text, and the array may be longer than length.
     */
    public char[] chars;
    /**
     * Count of chars in use at the front of chars.
     */
    public int length;
    /**
     * Last toString result, or null once ensureCapacity has cleared it; toString rebuilds it on
     * demand.
     */
    public String cachedString;
    /**
     * Upper limit on capacity; each constructor sets it to Integer.MAX_VALUE, and ensureCapacity
     * and setLength check against it.
     */
    public int maxCapacity;
    /**
     * Reports chars.length, except that an empty array reports min(maxCapacity, 16).
     */
    public int getCapacity() {
        if (chars.length == 0) return Math.min(maxCapacity, STRING_BUILDER_DEFAULT_CAPACITY);
        return chars.length;
    }

    /**
     * Default capacity of a new buffer, also the smallest size a growing buffer doubles from.
     */
    private static final int STRING_BUILDER_DEFAULT_CAPACITY = 16;

    /**
     * Chains to the String constructor with null, which becomes an empty string, so chars starts
     * as a zero-length array.
     */
    public TextBuilder() {
        this(null);
    }

    /**
     * Starts empty with chars sized to capacity; a capacity of 0 becomes 16 in the four-argument
     * constructor.
     */
    public TextBuilder(int capacity) {
        this(StringUtils.EMPTY, 0, 0, capacity);
    }

    /**
     * Adopts the string's chars and caches the string itself, so an immediate toString returns
     * that same string.
     */
    public TextBuilder(String value) {
        if (value == null) value = StringUtils.EMPTY;

        this.length = value.length();
        this.chars = value.toCharArray();
        this.cachedString = value;
        this.maxCapacity = Integer.MAX_VALUE;
    }

    public TextBuilder(CharSequence value) {
        this(value == null ? null : value.toString());
    }

    /**
     * Copies length chars of value from startIndex into a new array of max(length, capacity)
     * chars, leaving cachedString null. Example: ("hello", 1, 3, 0) gives capacity 16 and text
     * "ell".
     */
    public TextBuilder(String value, int startIndex, int length, int capacity) {
        if (value == null) {
            value = "";
        }
        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex, "StartIndex cannot be less than zero.");
        }
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", length, "Length cannot be less than zero.");
        }
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity", capacity, "capacity must be greater than zero.");
        }
        if (capacity > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("capacity", "Capacity exceeds maximum capacity.");
        }
        // Rejects ranges running past the end: for "abc", startIndex 2 with length 2 fails because
        // 2 > 3 - 2.
        if (startIndex > value.length() - length) {
            throw new ArgumentOutOfRangeException("startIndex", startIndex, "StartIndex and length must refer to a location within the string.");
        }

        if (capacity == 0) {
            capacity = STRING_BUILDER_DEFAULT_CAPACITY;
        }

        this.maxCapacity = Integer.MAX_VALUE;

        if (this.chars == null) {
            this.chars = new char[length > capacity ? length : capacity];
        }

        if (length > 0) {
            System.arraycopy(value.toCharArray(), startIndex, this.chars, 0, length);
        }
        this.length = length;
    }

    /**
     * Formats arg into builder through StringUtils.formatInto and returns the same builder; only a
     * null format is rejected here.
     */
    public static TextBuilder appendFormat(TextBuilder builder, String format, Object... arg) {
        if (format == null) {
            if (format == null)
                throw new ArgumentNullException(format == null ? "format" : "args");
        }
        StringUtils.formatInto(builder, null, format, arg);
        return builder;
    }

    /**
     * Grows chars to hold sizeNeeded chars and clears cachedString, even when no growth is needed.
     * Growth doubles the current length, starting from at least 16, and jumps straight to
     * sizeNeeded when doubling falls short: length 10 needing 11 gives 32, and length 40 needing
     * 100 gives 100. A negative result from the shift is clamped to Integer.MAX_VALUE and then
     * limited to maxCapacity. The first length chars are copied into the new array.
     */
    public final void ensureCapacity(int sizeNeeded) {
        int cap = this.chars.length;
        if (sizeNeeded > cap) {
            int newCapacity = this.chars.length;
            if (sizeNeeded > newCapacity) {
                int num1 = newCapacity;
                if (num1 < STRING_BUILDER_DEFAULT_CAPACITY) num1 = STRING_BUILDER_DEFAULT_CAPACITY;
                newCapacity = num1 << 1;
                if (sizeNeeded > newCapacity) newCapacity = sizeNeeded;
                if (newCapacity >= Integer.MAX_VALUE || newCapacity < 0)
                    newCapacity = Integer.MAX_VALUE;

                if (newCapacity > maxCapacity && sizeNeeded <= maxCapacity)
                    newCapacity = maxCapacity;

                if (newCapacity > maxCapacity)
                    throw new ArgumentOutOfRangeException("size", "capacity was less than the current size.");
            }

            char[] tmp = this.chars;
            this.chars = new char[newCapacity];

            if (length > 0) System.arraycopy(tmp, 0, this.chars, 0, length);

        }

        // Because clearing happens on every call, callers invoke ensureCapacity with the current
        // size just to invalidate the cached string.
        this.cachedString = null;

    }

    /**
     * Replaces each oldChar in the used prefix with newChar in place; length never changes.
     */
    public TextBuilder replaceChar(char oldChar, char newChar) {
        int count = this.length;
        int startIndex = 0;

        if (count - startIndex < 0) throw new ArgumentOutOfRangeException();
        if (startIndex < 0) throw new ArgumentOutOfRangeException();
        if (this.cachedString != null) {
            // drops the cached string before the buffer changes
            this.ensureCapacity(this.chars.length);
        }
        int endIndex = startIndex + count;
        for (int lIdx = startIndex; lIdx < endIndex; lIdx++) {
            if (this.chars[lIdx] == oldChar) this.setCharUnchecked(lIdx, newChar);
        }

        return this;
    }

    /**
     * Appends the decimal text produced by Long.toString.
     */
    public TextBuilder appendLong(long num) {
        this.appendString(Long.toString(num));
        return this;
    }

    public TextBuilder appendInt(int num) {
        this.appendString(Integer.toString(num));
        return this;
    }

    /**
     * Appends the float as formatted by ValueConverter.formatFloatInvariantText.
     */
    public TextBuilder appendFloat(float value) {
        this.appendString(ValueConverter.formatFloatInvariantText(value));
        return this;
    }

    /**
     * Appends s, then PlatformPaths.platformName; a null s adds only the second part.
     */
    public TextBuilder appendLine(String s) {
        this.appendString(s);

        return appendString(PlatformPaths.platformName);
    }

    /**
     * Writes straight into chars without checking idx against length and without clearing
     * cachedString, so callers must handle both.
     */
    public final void setCharUnchecked(int idx, char ch) {
        char[] self = this.chars;

        if (idx > self.length) throw new ArgumentOutOfRangeException("idx");

        self[idx] = ch;
    }

    /**
     * idx must lie in [0, length); any other value throws IndexOutOfRangeException even when chars
     * is larger.
     */
    public void setCharAt(int idx, char ch) {
        if (idx >= this.length || idx < 0) {
            throw new IndexOutOfRangeException();
        } else {
            if (this.cachedString != null) {
                // drops the cached string before the buffer changes
                this.ensureCapacity(this.length);
            }

            this.setCharUnchecked(idx, ch);
        }
    }

    /**
     * Reads only within the used prefix; an index at or past length throws even when chars has
     * room there.
     */
    public char charAt(int idx) {
        if (idx >= this.length || idx < 0) {
            throw new IndexOutOfRangeException();
        }

        return this.chars[idx];
    }

    /**
     * A null array appends nothing. The ensureCapacity call is skipped only when no cached string
     * exists and the array already fits.
     */
    public TextBuilder appendChars(char[] value) {
        if (value == null) {
            return this;
        }

        int newLength = length + value.length;
        if (cachedString != null || chars.length < newLength) ensureCapacity(newLength);

        System.arraycopy(value, 0, chars, length, value.length);

        length = newLength;

        return this;
    }

    /**
     * A null array is accepted only when offset and charCount are both 0, and otherwise throws.
     * Unlike appendChars, this method always calls ensureCapacity.
     */
    public TextBuilder appendCharRange(char[] value, int offset, int charCount) {
        if (value == null) {
            if (offset == 0 && charCount == 0) {
                return this;
            }

            throw new ArgumentNullException("value");
        }

        // offset > value.length - charCount is the overflow-free form of offset + charCount >
        // value.length.
        if (charCount < 0 || offset < 0 || offset > value.length - charCount) {
            throw new ArgumentOutOfRangeException();
        }

        int newLength = this.length + charCount;

        ensureCapacity(newLength);

        System.arraycopy(value, offset, chars, length, charCount);

        this.length = newLength;

        return this;
    }

    /** append */
    public TextBuilder appendChar(char ch) {
        return append(ch);
    }

    /**
     * Adds one char after the used prefix, growing the array or clearing the cache first when
     * needed.
     */
    public TextBuilder append(char ch) {
        int newLen = this.length + 1;

        if (cachedString != null || chars.length < newLen) ensureCapacity(newLen);

        this.setCharUnchecked(this.length, ch);
        this.length = newLen;

        return this;
    }

    /**
     * Reserves room for all repeatCount chars first, then writes them one by one while length
     * advances; a count of 0 still clears cachedString.
     */
    public TextBuilder appendRepeated(char ch, int repeatCount) {
        if (repeatCount < 0) throw new ArgumentOutOfRangeException();

        ensureCapacity(this.length + repeatCount);

        for (int i = 0; i < repeatCount; i++) {
            this.setCharUnchecked(this.length++, ch);
        }

        return this;
    }

    /**
     * Calls insertString once per copy at the same index, so the tail is shifted repeatCount
     * times; an empty ins inserts nothing.
     */
    public TextBuilder insertRepeated(int index, String ins, int repeatCount) {
        if (repeatCount < 0) {
            throw new ArgumentOutOfRangeException();
        }
        if (!StringUtils.equalsNullSafe(ins, StringUtils.EMPTY)) {
            for (int i = 0; i < repeatCount; i++) {
                this.insertString(index, ins);
            }
        }

        return this;
    }

    /**
     * Validates the char range, turns it into a String with StringUtils.fromCharRange, and inserts
     * that through insertString, which checks index.
     */
    public TextBuilder insertChars(int index, char[] value, int startIndex, int charCount) {
        if (charCount < 0 || startIndex < 0 || startIndex > value.length - charCount) {
            throw new ArgumentOutOfRangeException();
        }

        this.insertString(index, StringUtils.fromCharRange(value, startIndex, charCount));

        return this;
    }

    /**
     * Copies charCount chars of value from startIndex after the used prefix; value must not be
     * null, and the range check has the same overflow-free form as appendCharRange.
     */
    public TextBuilder appendSubstring(String value, int startIndex, int charCount) {
        if (charCount < 0 || startIndex < 0 || startIndex > value.length() - charCount) {
            throw new ArgumentOutOfRangeException();
        }

        int newLength = this.length + charCount;
        if (cachedString != null || chars.length < newLength) {
            ensureCapacity(newLength);
        }

        System.arraycopy(value.toCharArray(), startIndex, chars, length, charCount);

        this.length = newLength;

        return this;
    }

    /**
     * Raw copy of count chars of value into chars at destinationIndex; it checks no capacity and
     * updates neither length nor cachedString, so callers reserve room and adjust length
     * themselves.
     */
    public final void copyString(int destinationIndex, String value, int startIndex, int count) {
        System.arraycopy(value.toCharArray(), startIndex, chars, destinationIndex, count);
    }

    /**
     * index may equal length, which appends. The method grows first, shifts the tail right by
     * value.length(), then writes value into the gap: "ab" with "XY" at 1 gives "aXYb". A null or
     * empty value leaves the text unchanged, but a bad index still throws.
     */
    public TextBuilder insertString(int index, String value) {
        if (index > this.length || index < 0) {
            throw new ArgumentOutOfRangeException();
        } else {
            if (value != null && value.length() != 0) {
                this.ensureCapacity(this.length + value.length());

                // The shift must come before the copy; System.arraycopy handles the overlapping
                // source and target correctly.
                System.arraycopy(this.chars, index, this.chars, index + value.length(), this.length - index);

                this.copyString(index, value, 0, value.length());
                this.length += value.length();
                return this;
            } else {
                return this;
            }
        }
    }

    /**
     * Same grow, shift and write order as insertString, for a single char; ensureCapacity also
     * clears cachedString before the write.
     */
    public TextBuilder insertChar(int index, char ch) {
        if (index > this.length || index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }

        this.ensureCapacity(this.length + 1);

        System.arraycopy(this.chars, index, this.chars, index + 1, this.length - index);

        this.setCharUnchecked(index, ch);
        this.length++;

        return this;
    }

    /**
     * Deletes count chars from startIndex by moving the tail left over them. Example: "abcdef"
     * with remove(1, 2) moves "def" to index 1 and gives "adef". When the range ends at length
     * nothing moves and only length shrinks.
     */
    public TextBuilder remove(int startIndex, int count) {
        if (startIndex >= 0 && count >= 0 && startIndex <= this.length - count) {
            if (this.cachedString != null) {
                this.ensureCapacity(this.length);
            }

            int endIndex = startIndex + count;
            if (this.length - endIndex > 0) {
                System.arraycopy(this.chars, endIndex, this.chars, startIndex, this.length - endIndex);
            }

            this.length -= count;
            return this;
        }

        throw new ArgumentOutOfRangeException();
    }

    /**
     * Builds or reuses the cached full string, returns it directly when the whole text is
     * requested, and otherwise slices it with StringUtils.substring.
     */
    public String substring(int startIndex, int count) {
        if (startIndex < 0 || count < 0 || startIndex > this.length - count) {
            throw new ArgumentOutOfRangeException();
        } else {
            String cachedStr = this.toString();
            return startIndex == 0 && count == this.length
                    ? cachedStr
                    : StringUtils.substring(cachedStr, startIndex, count);
        }
    }

    /**
     * Shrinking only lowers length and leaves the old chars in the array; ensureCapacity(value)
     * never grows here and only clears the cache. Growing pads with '\0', so "abc" with
     * setLength(5) holds "abc\0\0".
     */
    public void setLength(int value) {
        if (value >= 0 && value <= this.maxCapacity) {
            if (value == this.length) {
                return;
            }

            if (value < this.length) {
                this.ensureCapacity(value);
                this.length = value;
            } else {
                this.appendRepeated('\0', value - this.length);
            }
        } else {
            throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Replaces every occurrence of oldValue in the whole text: it copies the used prefix into a
     * String, runs StringUtils.replace, and writes the result back. oldValue must be non-null and
     * non-empty. Since the range always covers the whole text, each tail move copies zero chars
     * and length ends equal to the result's length. Example: "aXbX" with X replaced by YY becomes
     * "aYYbYY" with length 6.
     */
    public TextBuilder replace(String oldValue, String newValue) {
        int startIndex = 0;
        int count = this.length;
        if (oldValue == null) {
            throw new ArgumentNullException("The old value cannot be null.");
        }

        if (count < 0 || count - startIndex < 0) {
            throw new ArgumentOutOfRangeException();
        }

        if (oldValue.length() == 0) {
            throw new ArgumentException("The old value cannot be zero length.");
        }

        char[] tmp = new char[count];
        System.arraycopy(this.chars, startIndex, tmp, 0, count);
        String src = new String(tmp);
        String tgt = StringUtils.replace(src, oldValue, newValue);

        // When nothing matched, the buffer and the cached string stay as they were.
        if (!StringUtils.equalsNullSafe(tgt, src)) {
            int lengthDelta = tgt.length() - count;
            this.ensureCapacity(this.length + lengthDelta);

            if (tgt.length() < count) {
                System.arraycopy(
                        this.chars, startIndex + count,
                        this.chars, startIndex + tgt.length(),
                        this.length - (startIndex) - count
                );
            } else if (tgt.length() > count) {
                System.arraycopy(
                        this.chars, startIndex + count,
                        this.chars, startIndex + tgt.length(),
                        this.length - (startIndex) - count
                );
            }

            this.copyString(startIndex, tgt, 0, tgt.length());

            this.length += tgt.length() - count;
        }

        return this;
    }

    /**
     * Builds the string from the used prefix once and keeps it until the next ensureCapacity; an
     * empty builder returns StringUtils.EMPTY and caches nothing.
     */
    @Override
    public String toString() {
        if (this.length == 0) {
            return StringUtils.EMPTY;
        } else {
            if (cachedString == null)
                cachedString = chars.length == length
                        ? new String(chars)
                        : new String(chars, 0, this.length);

            return cachedString;
        }
    }

    /**
     * The copy path runs when the builder already has text, the string fits in chars, or its
     * length reaches maxCapacity. The other branch stores the string as cachedString as well, so
     * toString returns it unchanged.
     */
    public TextBuilder appendString(String value) {
        if (value == null) {
            return this;
        } else if ((this.length != 0) || (value.length() >= this.maxCapacity)
                || (value.length() <= this.chars.length)) {
            int newLength = length + value.length();

            if (cachedString != null || chars.length < newLength) {
                ensureCapacity(newLength);
            }

            this.copyString(this.length, value, 0, value.length());
            this.length = newLength;

            return this;
        } else {
            // an empty builder takes over a string longer than its buffer
            this.length = value.length();
            this.chars = value.toCharArray();
            this.cachedString = value;

            return this;
        }
    }

    /**
     * Instance form of the static appendFormat, applied to this builder.
     */
    public TextBuilder appendFormat(String format, Object... args) {
        return appendFormat(this, format, args);
    }

    public TextBuilder append(String value) {
        return appendString(value);
    }

    public TextBuilder append(Object value) {
        return appendObject(value);
    }

    public TextBuilder appendText(String value) {
        return appendString(value);
    }

    public TextBuilder appendIndex(String value) {
        return appendString(value);
    }

    /**
     * Copies the other builder's used prefix straight from its array, without consulting its
     * cached string; null appends nothing.
     */
    public TextBuilder appendBuilder(TextBuilder value) {
        return value == null ? this : appendCharRange(value.chars, 0, value.length);
    }

    /**
     * Appends PlatformPaths.platformName and nothing else.
     */
    public TextBuilder appendLine() {
        return appendString(PlatformPaths.platformName);
    }

    public TextBuilder insert(int index, String value) {
        return insertString(index, value);
    }

    public int length() {
        return length;
    }

    public int getLength() {
        return length;
    }

    /**
     * A null object appends nothing, not the text "null"; otherwise its toString result is
     * appended.
     */
    public TextBuilder appendObject(Object obj) {

        if (obj == null) {
            return this;
        }
        return this.appendString(obj.toString());
    }

    /**
     * Combines length with a hash of the used chars only, so spare capacity beyond length has no
     * effect and builders with equal text hash alike.
     */
    @Override
    public int hashCode() {
        int hc = length*31;
        if (chars != null)
            hc += Arrays.hashCode(Arrays.copyOf(chars, length));
        return hc;
    }

    /**
     * Equal only to another instance of exactly this class with the same length and text; the
     * comparison goes through toString, which fills both caches.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TextBuilder.class != obj.getClass())
            return false;
        else {
            TextBuilder sb2 = (TextBuilder) obj;
            return (length != sb2.length)
                    ? false :
                    StringUtils.equalsNullSafe(this.toString(), sb2.toString());
        }
    }
}
