package app.codec2;

import java.util.Arrays;

/**
 * A 128-bit globally unique identifier, kept in its 16-byte binary order: the first three groups
 * are stored little-endian, the last eight bytes as written.
 */
public final class Guid {
    public static final Guid EMPTY = new Guid(new byte[16]);
    public static final Guid NIL = EMPTY;
    public static final Guid DEFAULT = EMPTY;
    public static final Guid empty = EMPTY;

    private final byte[] bytes;

    public Guid(byte[] bytes) {
        if (bytes == null || bytes.length != 16) {
            throw new IllegalArgumentException("Byte array for GUID must be exactly 16 bytes long.");
        }
        this.bytes = bytes.clone();
    }

    /** Reads the text forms "dddddddd-dddd-dddd-dddd-dddddddddddd", with or without braces or parentheses, or 32 digits. */
    public Guid(String text) {
        String hex = text.trim();
        if (hex.length() > 2 && (hex.charAt(0) == '{' || hex.charAt(0) == '(')) {
            hex = hex.substring(1, hex.length() - 1);
        }
        hex = hex.replace("-", "");
        if (hex.length() != 32) {
            throw new IllegalArgumentException("Unrecognized Guid format.");
        }
        byte[] value = new byte[16];
        for (int i = 0; i < 16; i++) {
            value[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        // The first three groups are written most significant byte first.
        reverse(value, 0, 4);
        reverse(value, 4, 2);
        reverse(value, 6, 2);
        this.bytes = value;
    }

    private static void reverse(byte[] value, int offset, int length) {
        for (int i = 0; i < length / 2; i++) {
            byte b = value[offset + i];
            value[offset + i] = value[offset + length - 1 - i];
            value[offset + length - 1 - i] = b;
        }
    }

    /** A new random (version 4) identifier; bytes 6-7 hold the version in little-endian order. */
    public static Guid newGuid() {
        byte[] value = new byte[16];
        new java.security.SecureRandom().nextBytes(value);
        value[7] = (byte) (value[7] & 0x0F | 0x40);
        value[8] = (byte) (value[8] & 0x3F | 0x80);
        return new Guid(value);
    }

    public byte[] toByteArray() {
        return this.bytes.clone();
    }

    /** "D" (the default), "N" (digits only), "B" (in braces) or "P" (in parentheses). */
    public String format(String format) {
        byte[] value = this.bytes.clone();
        reverse(value, 0, 4);
        reverse(value, 4, 2);
        reverse(value, 6, 2);
        StringBuilder sb = new StringBuilder(38);
        boolean dashes = !"N".equalsIgnoreCase(format);
        for (int i = 0; i < 16; i++) {
            if (dashes && (i == 4 || i == 6 || i == 8 || i == 10)) {
                sb.append('-');
            }
            sb.append(Character.forDigit((value[i] >> 4) & 0xF, 16)).append(Character.forDigit(value[i] & 0xF, 16));
        }
        if ("B".equalsIgnoreCase(format)) {
            return "{" + sb + "}";
        }
        if ("P".equalsIgnoreCase(format)) {
            return "(" + sb + ")";
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return format("D");
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Guid && Arrays.equals(this.bytes, ((Guid) obj).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
