package app.text;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.FormatException;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;

/**
 * A 128-bit globally unique identifier. Its 16 bytes are laid out as the runtime stores them: the
 * first 32-bit field and the two 16-bit fields little-endian, then eight single bytes. The text
 * form is 8-4-4-4-12 lowercase hexadecimal digits; braces, parentheses or no hyphens are accepted
 * on reading. Several members have more than one name; each alias says which member it is.
 */
public final class StyleGuid {

    /** The all-zero identifier. */
    public static final StyleGuid ZERO = new StyleGuid();
    /** ZERO */
    public static final StyleGuid EMPTY = ZERO;
    /** ZERO */
    public static final StyleGuid DEFAULT = ZERO;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] bytes = new byte[16];

    public StyleGuid() {
    }

    public StyleGuid(byte[] value) {
        if (value == null)
            throw new ArgumentNullException("b");
        if (value.length != 16)
            throw new ArgumentException("Byte array for GUID must be exactly 16 bytes long.");
        System.arraycopy(value, 0, bytes, 0, 16);
    }

    public StyleGuid(int a, short b, short c, byte d, byte e, byte f, byte g, byte h, byte i, byte j, byte k) {
        putInt(a);
        bytes[4] = (byte) b;
        bytes[5] = (byte) (b >> 8);
        bytes[6] = (byte) c;
        bytes[7] = (byte) (c >> 8);
        bytes[8] = d;
        bytes[9] = e;
        bytes[10] = f;
        bytes[11] = g;
        bytes[12] = h;
        bytes[13] = i;
        bytes[14] = j;
        bytes[15] = k;
    }

    /** Reads 32 hexadecimal digits, optionally hyphenated 8-4-4-4-12 and in braces or parentheses. */
    public StyleGuid(String text) {
        if (text == null)
            throw new ArgumentNullException("g");
        String s = text.trim();
        if (s.length() >= 2 && (s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}'
                || s.charAt(0) == '(' && s.charAt(s.length() - 1) == ')'))
            s = s.substring(1, s.length() - 1);
        if (s.length() == 36) {
            if (s.charAt(8) != '-' || s.charAt(13) != '-' || s.charAt(18) != '-' || s.charAt(23) != '-')
                throw new FormatException("Guid should contain 32 digits with 4 dashes (xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx).");
            s = s.replace("-", "");
        }
        if (s.length() != 32 || !s.matches("[0-9A-Fa-f]+"))
            throw new FormatException("Guid should contain 32 digits with 4 dashes (xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx).");
        putInt((int) Long.parseLong(s.substring(0, 8), 16));
        int b = Integer.parseInt(s.substring(8, 12), 16);
        int c = Integer.parseInt(s.substring(12, 16), 16);
        bytes[4] = (byte) b;
        bytes[5] = (byte) (b >> 8);
        bytes[6] = (byte) c;
        bytes[7] = (byte) (c >> 8);
        for (int n = 0; n < 8; n++)
            bytes[8 + n] = (byte) Integer.parseInt(s.substring(16 + 2 * n, 18 + 2 * n), 16);
    }

    private void putInt(int a) {
        bytes[0] = (byte) a;
        bytes[1] = (byte) (a >> 8);
        bytes[2] = (byte) (a >> 16);
        bytes[3] = (byte) (a >> 24);
    }

    /** A new random (version 4) identifier. */
    public static StyleGuid newGuid() {
        byte[] value = new byte[16];
        RANDOM.nextBytes(value);
        value[7] = (byte) (value[7] & 0x0F | 0x40);
        value[8] = (byte) (value[8] & 0x3F | 0x80);
        return new StyleGuid(value);
    }

    /** newGuid */
    public static StyleGuid generate() {
        return newGuid();
    }

    /** newGuid */
    public static StyleGuid create() {
        return newGuid();
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    /** toByteArray */
    public byte[] getBytes() {
        return toByteArray();
    }

    /** toByteArray */
    public byte[] toBytes() {
        return toByteArray();
    }

    public StyleGuid copy() {
        return new StyleGuid(bytes);
    }

    /** copy */
    public StyleGuid toGuid() {
        return copy();
    }

    /** copy */
    public StyleGuid getFields() {
        return copy();
    }

    public void copyTo(StyleGuid target) {
        System.arraycopy(bytes, 0, target.bytes, 0, 16);
    }

    /** Takes source's value. */
    public void copyFrom(StyleGuid source) {
        source.copyTo(this);
    }

    /** A new identifier with the same value, for a part that carries the project's identifier. */
    public StyleGuid createChild() {
        return copy();
    }

    /** Gives child this identifier's value. */
    public void addChild(StyleGuid child) {
        copyTo(child);
    }

    /** The text in a standard form: N (32 digits), D (hyphenated), B (in braces) or P (in parentheses). */
    public String getString(String format) {
        String text = toString();
        if (format == null || format.isEmpty() || format.equalsIgnoreCase("D"))
            return text;
        if (format.equalsIgnoreCase("N"))
            return text.replace("-", "");
        if (format.equalsIgnoreCase("B"))
            return "{" + text + "}";
        if (format.equalsIgnoreCase("P"))
            return "(" + text + ")";
        throw new FormatException("Format String can be only \"D\", \"d\", \"N\", \"n\", \"P\", \"p\", \"B\" or \"b\".");
    }

    /** getString */
    public String format(String format) {
        return getString(format);
    }

    /** getString */
    public String toString(String format) {
        return getString(format);
    }

    /** The identifier itself, for callers that unwrap a stored value. */
    public StyleGuid getValue() {
        return this;
    }

    /** getValue */
    public StyleGuid normalize() {
        return this;
    }

    /** getValue */
    public StyleGuid canonical() {
        return this;
    }

    /** getValue */
    public StyleGuid getGuid() {
        return this;
    }

    /** toString */
    public String toText() {
        return toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(36);
        hex(sb, 3, 0);
        sb.append('-');
        hex(sb, 5, 4);
        sb.append('-');
        hex(sb, 7, 6);
        sb.append('-');
        hex(sb, 8, 9);
        sb.append('-');
        hex(sb, 10, 15);
        return sb.toString();
    }

    // Appends bytes from index first to last (either direction) as two hex digits each.
    private void hex(StringBuilder sb, int first, int last) {
        int step = first <= last ? 1 : -1;
        for (int n = first; ; n += step) {
            sb.append(String.format(Locale.ROOT, "%02x", bytes[n] & 255));
            if (n == last)
                break;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StyleGuid && Arrays.equals(bytes, ((StyleGuid) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    public static boolean areEqual(StyleGuid a, StyleGuid b) {
        return a == null ? b == null : a.equals(b);
    }

    /** areEqual */
    public static boolean isSame(StyleGuid a, StyleGuid b) {
        return areEqual(a, b);
    }

    /** areEqual */
    public static boolean isSameGuid(StyleGuid a, StyleGuid b) {
        return areEqual(a, b);
    }

    /** areEqual */
    public static boolean matchesGuid(StyleGuid a, StyleGuid b) {
        return areEqual(a, b);
    }

    /** areEqual */
    public static boolean equalsGuid(StyleGuid a, StyleGuid b) {
        return areEqual(a, b);
    }

    /** areEqual */
    public static boolean guidEquals(StyleGuid a, StyleGuid b) {
        return areEqual(a, b);
    }

    public static boolean notEqual(StyleGuid a, StyleGuid b) {
        return !areEqual(a, b);
    }

    /** notEqual */
    public static boolean notEquals(StyleGuid a, StyleGuid b) {
        return notEqual(a, b);
    }

    /** notEqual */
    public static boolean differs(StyleGuid a, StyleGuid b) {
        return notEqual(a, b);
    }
}
