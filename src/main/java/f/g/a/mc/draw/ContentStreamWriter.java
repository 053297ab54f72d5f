/*
 * Writes PDF object syntax into a byte stream: key/value pairs, literal and hex strings, dates,
 * rectangles and object headers. Every write ends in writeRaw or writeByte on the output. When
 * cipher is set, dates and text are written as hex strings instead of literals. All numbers go
 * through appendFloat, so coordinates and colors share one formatting rule.
 */
package f.g.a.mc.draw;

import app.chart.Color2;
import app.chart.DateValue;
import app.chart.TextCodec;
import app.chart.StringUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.io2.ByteStream;
import app.crypto.ColumnNameUtil;
import app.helpers.Calculations;
import app.chart.CellsCalculations;

public class ContentStreamWriter {
    public SeparatorMarker cipher;
    public ByteStream output;
    /** The byte offset of each object written, by object number; entry 0 heads the free list. */
    public SortedIntObjectMap objects = new SortedIntObjectMap();

    public ContentStreamWriter(ByteStream byteStream) {
        if (byteStream != null) {
            this.output = byteStream;
            this.objects.put(0, 0);
            return;
        }
        throw new IllegalArgumentException("stream");
    }

    /**
     * DateValue.EMPTY writes nothing. The plain form writes the key and (D:...) through
     * writeValue. The cipher form writes the key directly followed by <hex>, with no space between
     * them and no trailing space, unlike writeValue.
     */
    public void writeDate(String key, DateValue date) throws Exception {
        if (!DateValue.EMPTY.equals(date)) {
            if (this.cipher == null) {
                StringBuilder sb = new StringBuilder(16);
                sb.append("(D:");
                ColumnNameUtil.appendDate(date, sb);
                writeValue(key, ByteUtil.builderToString(sb.append(')')));
                return;
            }
            StringBuilder sb2 = new StringBuilder(16);
            sb2.append("D:");
            ColumnNameUtil.appendDate(date, sb2);
            writeRaw(key);
            writeRaw("<");
            writeHex(this.cipher.encryptText(ByteUtil.builderToString(sb2)));
            writeRaw(">");
        }
    }

    public void writeValue(String key, int value) throws Exception {
        writeValue(key, Integer.toString(value));
    }

    /**
     * Passes 6 instead of 4 to formatFloat when the magnitude is below 0.001, so 0.0005 goes in
     * with 6 and 0.5 with 4.
     */
    public static void appendFloat(float value, StringBuilder sb) {
        sb.append(ColumnNameUtil.formatFloat(value, ((double) Math.abs(value)) < 0.001d ? 6 : 4));
    }

    public static void appendNumber(float value, StringBuilder sb) {
        appendFloat(value, sb);
    }

    public static void appendPoint(FloatPoint point, StringBuilder sb) {
        appendFloat(point.x, sb);
        sb.append(' ');
        appendFloat(point.y, sb);
    }

    /**
     * values must hold at least one element, because values[0] is read unconditionally and an
     * empty array throws ArrayIndexOutOfBoundsException.
     */
    public static void appendArray(float[] values, StringBuilder sb) {
        sb.append("[");
        appendFloat(values[0], sb);
        for (int i = 1; i < values.length; i++) {
            sb.append(' ');
            appendFloat(values[i], sb);
        }
        sb.append("]");
    }

    /**
     * Emits [x bottom right top] in that order as the value for key.
     */
    public void writeRect(String key, Bounds bounds) throws Exception {
        StringBuilder sb = new StringBuilder(64);
        sb.append('[');
        appendFloat(bounds.x, sb);
        sb.append(' ');
        appendFloat(bounds.getBottom(), sb);
        sb.append(' ');
        appendFloat(bounds.right(), sb);
        sb.append(' ');
        appendFloat(bounds.top(), sb);
        writeValue(key, ByteUtil.builderToString(sb.append(']')));
    }

    // Writes a byte of a literal string, escaping backslash, parentheses and carriage return.
    public void writeEscaped(byte b) throws Exception {
        // A bare carriage return inside a literal string would be read back as an end of line, so
        // it goes out as an octal escape instead.
        if (b == 13) {
            writeRaw("\\015");
            return;
        }
        if (b == 92 || b == 40 || b == 41) {
            this.output.writeByte((byte) 92);
        }
        this.output.writeByte(b);
    }

    /**
     * Each char is cast to a byte, so only its low 8 bits survive, and keys and values must stay
     * within single-byte characters.
     */
    public void writeRaw(String str) throws Exception {
        for (int i = 0; i < str.length(); i++) {
            this.output.writeByte((byte) str.charAt(i));
        }
    }

    public void writeValue(String key, float value) throws Exception {
        StringBuilder sb = new StringBuilder(16);
        appendFloat(value, sb);
        writeValue(key, ByteUtil.builderToString(sb));
    }

    /**
     * Scales each 0 to 255 channel to the range 0 to 1, so 128 becomes about 0.502.
     */
    public static void appendColor(Color2 color, StringBuilder sb) {
        appendFloat(((float) (color.getRed() & 255)) / 255.0f, sb);
        sb.append(' ');
        appendFloat(((float) (color.getGreen() & 255)) / 255.0f, sb);
        sb.append(' ');
        appendFloat(((float) (color.getBlue() & 255)) / 255.0f, sb);
    }

    public void writeHex(byte[] bytes) throws Exception {
        for (byte b : bytes) {
            // Masking with 255 turns negative bytes into 128 to 255 before hex conversion.
            writeRaw(ColumnNameUtil.toHex(b & 255));
        }
    }

    public void writeLine(String str) throws Exception {
        writeRaw(str);
        writeRaw("\r\n");
    }

    /**
     * A null or empty value writes nothing, not even the key, so callers may pass missing values.
     */
    public void writeValue(String key, String value) throws Exception {
        if (value != null && !StringUtil.isEqual(value, "")) {
            writeRaw(key);
            writeRaw(" ");
            writeRaw(value);
            writeRaw(" ");
        }
    }

    // Writes the text as UTF-16BE with a byte order mark, as a literal or, when encrypted, as a hex string.
    public void writeText(String key, String text) throws Exception {
        if (text != null && !StringUtil.isEqual(text, "")) {
            writeRaw(key);
            String closing;
            if (this.cipher == null) {
                writeRaw("(");
                this.output.writeByte((byte) -2);
                this.output.writeByte((byte) -1);
                for (int i = 0; i < text.length(); i++) {
                    char charAt = text.charAt(i);
                    // Writes the high byte first and escapes each byte on its own, so a char
                    // 0x2829 becomes two escaped bytes.
                    writeEscaped((byte) ((charAt >> 8) & 255));
                    writeEscaped((byte) (charAt & 255));
                }
                closing = ")";
            } else {
                writeRaw("<");
                SeparatorMarker p = this.cipher;
                if (p != null) {
                    // The codec bytes get 0xFE 0xFF in front. Then, if the codec produced any
                    // bytes, the cipher is reset and copyBytes runs over the whole buffer, marker
                    // included, writing back into it before hex output.
                    byte[] encodeStringBytes = CellsCalculations.encodeStringBytes(TextCodec.defaultCodec(), text);
                    byte[] bArr = new byte[(encodeStringBytes.length + 2)];
                    System.arraycopy(encodeStringBytes, 0, bArr, 2, encodeStringBytes.length);
                    bArr[0] = -2;
                    bArr[1] = -1;
                    if (encodeStringBytes.length != 0) {
                        p.reset();
                        p.copyBytes(bArr, 0, bArr.length, bArr);
                    }
                    writeHex(bArr);
                    closing = ">";
                } else {
                    throw null;
                }
            }
            writeRaw(closing);
        }
    }

    /** Records where the object starts, for the cross-reference table, and opens it. */
    public void beginObject(Vector2D obj) throws Exception {
        // The header is the id followed by 0 obj and CRLF, so the generation number is always 0;
        // the position is cast to int.
        this.objects.put(obj.id, Integer.valueOf((int) this.output.getPosition()));
        writeRaw(obj.id + " 0 obj");
        writeRaw("\r\n");
    }

    /**
     * These wrappers only forward to writeValue or writeRaw. writeName adds no slash or other
     * prefix, so key and value must already be in their final syntax.
     */
    public void writeEntry(String key, String value) throws Exception {
        writeValue(key, value);
    }

    public void writeName(String key, String value) throws Exception {
        writeValue(key, value);
    }

    public void writeNameEntry(String key, String value) throws Exception {
        writeValue(key, value);
    }

    public void writeInt(String key, int value) throws Exception {
        writeValue(key, value);
    }

    public void writeFloat(String key, float value) throws Exception {
        writeValue(key, value);
    }

    public void write(String str) throws Exception {
        writeRaw(str);
    }
}
