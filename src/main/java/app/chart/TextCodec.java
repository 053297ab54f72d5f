package app.chart;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Turns text into bytes and back in one character set. Records keep wide text as UTF-16
 * little-endian and compressed text as one Latin-1 byte per character; XML parts are UTF-8.
 */
public class TextCodec {
    public static final TextCodec WIDE = new TextCodec(StandardCharsets.UTF_16LE);
    public static final TextCodec NARROW = new TextCodec(StandardCharsets.ISO_8859_1);
    public static final TextCodec UTF8 = new TextCodec(StandardCharsets.UTF_8);

    public final Charset charset;

    public TextCodec(Charset charset) {
        this.charset = charset;
    }

    // ---- the character sets, under the names the engine asks for them

    /** UTF-16 little-endian. */
    public static TextCodec getInstance() {
        return WIDE;
    }

    public static TextCodec instance() {
        return WIDE;
    }

    public static TextCodec unicode() {
        return WIDE;
    }

    public static TextCodec utf16() {
        return WIDE;
    }

    public static TextCodec wideCodec() {
        return WIDE;
    }

    public static TextCodec getUnicodeCodec() {
        return WIDE;
    }

    public static TextCodec getCodec() {
        return WIDE;
    }

    public static TextCodec getEncoder() {
        return WIDE;
    }

    public static TextCodec defaultEncoding() {
        return WIDE;
    }

    public static TextCodec getDefaultEncoding() {
        return WIDE;
    }

    /** One Latin-1 byte per character. */
    public static TextCodec narrowCodec() {
        return NARROW;
    }

    public static TextCodec singleByte() {
        return NARROW;
    }

    public static TextCodec compressed() {
        return NARROW;
    }

    public static TextCodec getCompressedCodec() {
        return NARROW;
    }

    public static TextCodec latin1() {
        return NARROW;
    }

    /** UTF-8. */
    public static TextCodec getDefault() {
        return UTF8;
    }

    public static TextCodec defaultCodec() {
        return UTF8;
    }

    public static TextCodec createDefault() {
        return UTF8;
    }

    public static TextCodec fallback() {
        return UTF8;
    }

    /** The Windows code page, e.g. 1251 for Cyrillic. */
    public static TextCodec forCodePage(int codePage) {
        return new TextCodec(Charset.forName(codePage == 65001 ? "UTF-8" : codePage == 1200 ? "UTF-16LE"
                : "windows-" + codePage));
    }

    public static TextCodec forName(String name) {
        return new TextCodec(Charset.forName(name));
    }

    /**
     * A short record string at offset: a length byte, an option byte whose bit 0 marks wide
     * characters, then the characters.
     */
    public static String readShortString(byte[] data, int offset) {
        int length = data[offset] & 0xFF;
        boolean wide = (data[offset + 1] & 1) != 0;
        return (wide ? WIDE : NARROW).decode(data, offset + 2, wide ? length * 2 : length);
    }

    // ---- conversions

    public Charset charset() {
        return charset;
    }

    public Charset getCharset() {
        return charset;
    }

    public String decode(byte[] data) {
        return new String(data, charset);
    }

    public String decode(byte[] data, int offset, int count) {
        return new String(data, offset, count, charset);
    }

    public String decodeAt(byte[] data, int offset, int count) {
        return decode(data, offset, count);
    }

    public String decodeBytes(byte[] data, int offset, int count) {
        return decode(data, offset, count);
    }

    public String getString(byte[] data) {
        return decode(data);
    }

    /** The bytes left in the buffer. */
    public byte[] toBytes(java.nio.ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    /** Writes text into data at offset as UTF-16 little-endian, two bytes a character. */
    public static void writeUnicode(byte[] data, int offset, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(bytes, 0, data, offset, bytes.length);
    }

    public byte[] toByteArray(java.nio.ByteBuffer buffer) {
        return toBytes(buffer);
    }

    public byte[] encode(String text) {
        return text.getBytes(charset);
    }

    public byte[] encodeChars(char[] chars, int offset, int count) {
        return encode(new String(chars, offset, count));
    }

    public byte[] encodeChars(String text, int offset, int count) {
        return encode(text.substring(offset, offset + count));
    }

    public static TextCodec forUtf16() {
        return utf16();
    }
}
