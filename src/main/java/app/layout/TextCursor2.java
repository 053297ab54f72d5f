/*
 * Holds the bytes of a control word in a byte buffer, plus a separate output text buffer. Bytes
 * arrive through writeByte. The public length field counts the trailing parameter bytes, so
 * readText takes the bytes before them as text and parseInt and readFlag read the parameter from
 * the end. Results of readText and parseInt are cached until reset clears every field. readText
 * returns text only in mode 1.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.StringUtil;
import app.helpers.Calculations;

public final class TextCursor2 {

    public int mode;
    public ByteBuffer2 reader = new ByteBuffer2(0);

    public StringBuilder textBuffer = new StringBuilder();
    public String   cachedText;
    public int      length;

    public StringBuilder outBuffer = new StringBuilder();
    public byte[]   rawBytes;
    public boolean  negative;
    public boolean  parsed;
    public int      parsedValue;

    public TextCursor2() {}

    public TextCursor2(int mode) {
        this.mode = mode;
    }

    /**
     * This is the total buffer length, not the number of bytes left after the position.
     */
    public final int remaining() throws Exception { return (int) reader.length(); }

    public final String readText() throws Exception {
        if (mode != 1) return "";
        String cached = cachedText;
        if (cached != null) return cached;

        reader.seek(0);
        textBuffer.setLength(0);

        int count = (int) reader.length() - length;
        // Each byte becomes one char; the parameter bytes at the end are left out.
        for (int i = 0; i < count; i++) {
            textBuffer.append((char) reader.read());
        }
        cachedText = textBuffer.toString();
        return cachedText;
    }

    /**
     * Must be called between words, or readText and parseInt keep returning the previous word's
     * cached results.
     */
    public final void reset(int newMode) throws Exception {
        mode = newMode;
        reader.setLength(0);
        length = 0; cachedText = null; parsed = false; parsedValue = 0;
        outBuffer.setLength(0); rawBytes = null; negative = false;
    }

    /**
     * Only the low 8 bits are kept, so 300 is stored as 44.
     */
    public final void writeByte(int value) throws Exception { reader.write((byte) value); }

    public final void   append(String s) { outBuffer.append(s != null ? s : ""); }
    public final String getText()        { return outBuffer.toString(); }
    public final int    getLength()      { return outBuffer.length(); }
    public final byte[] toBytes()        { return StringUtil.toBytes(getText()); }

    public final int parseInt() throws Exception {
        if (parsed) return parsedValue;
        parsed = true;
        parsedValue = 0;
        if (length == 0) return 0;

        // For "-42" with length 3, the '-' is consumed and the two digits give 42, then -42. For
        // "17" the first read sees '1', so the position steps back one place.
        reader.seek(reader.length() - length);
        boolean isNegative = reader.read() == '-';

        int digits = isNegative ? length - 1 : length;
        // Without a sign the first character is read again as a digit.
        if (!isNegative) reader.seek(reader.position() - 1);
        for (int i = digits - 1; i >= 0; --i) {
            int chr = reader.read();
            if (chr == '.') break;
            int digit = chr - '0';
            // These checks stop before overflow. The value keeps the digits read so far, already
            // multiplied by ten if the second check stops it, so 2147483648 gives 2147483640. A
            // '.' also ends the number.
            if (parsedValue > 214748364) break;
            parsedValue *= 10;
            if (parsedValue > Integer.MAX_VALUE - digit) break;
            parsedValue += digit;
        }
        if (isNegative) parsedValue = -parsedValue;
        return parsedValue;
    }

    /**
     * An empty parameter or a single '1' counts as true. A single '0', any other single character
     * or a longer parameter counts as false.
     */
    public final boolean readFlag() throws Exception {
        int len = length;
        if (len == 0) return true;
        if (len != 1) return false;
        reader.seek(reader.length() - 1);
        return reader.read() == '1';
    }

    /** The control word's parameter as a flag, a number and the keyword itself, under the names the handlers use. */
    public final boolean getBoolean() throws Exception {
        return readFlag();
    }

    public final int getInt() throws Exception {
        return parseInt();
    }

    public final String getName() throws Exception {
        return readText();
    }

    public final String getKeyword() throws Exception {
        return readText();
    }

    public final String getOutput() {
        String result = outBuffer.toString();
        // Only text that ends in ';' goes through substringLength; other text is returned as it
        // is.
        if (!outBuffer.toString().endsWith(";")) return result;
        return Calculations.substringLength(result, -1, 0, 0);
    }
}
