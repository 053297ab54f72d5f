package app.codec2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/**
 * Writes PDF syntax into a byte stream: raw tokens, numbers, names, strings and dictionary
 * entries. A dictionary entry is the key, one space, the value and a line break; a text value is
 * a literal string in parentheses, or UTF-16BE hex with a byte order mark when it holds
 * characters outside Latin-1. Numbers have at most five decimals and no exponent.
 */
public class PdfWriter {
    public ByteStream2 sink;
    public Listener listener;

    public PdfWriter(ByteStream2 sink) {
        this.sink = sink;
    }

    // ---- numbers and values ----

    /**
     * A PDF number: up to eight decimals (a scale of 1/12700, points per EMU, keeps four digits), trailing zeros
     * dropped, e.g. 2.5f gives "2.5", 3f gives "3".
     */
    public static String formatNumber(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "0";
        }
        String text = new BigDecimal(Float.toString(value)).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    public static String formatFloat(float value) {
        return formatNumber(value);
    }

    /** The colour as three PDF numbers from 0 to 1, red green blue. */
    public static String formatColor(Color2 color) {
        return formatNumber(color.red() / 255f) + " " + formatNumber(color.green() / 255f) + " " + formatNumber(color.blue() / 255f);
    }

    public static String toColorOperands(Color2 color) {
        return formatColor(color);
    }

    /** A name token: a slash, then the characters, with delimiters, spaces and non-ASCII written as #xx. */
    public static String toName(String name) {
        StringBuilder sb = new StringBuilder("/");
        for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if (c < 0x21 || c > 0x7E || "#()<>[]{}/%".indexOf(c) >= 0) {
                sb.append('#').append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 0xF, 16));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    /** A string token: (text) with \, ( and ) escaped, or &lt;FEFF...&gt; hex when the text needs UTF-16. */
    public static String toStringToken(String text) {
        boolean latin = true;
        for (int i = 0; i < text.length() && latin; i++) {
            latin = text.charAt(i) < 0x100;
        }
        StringBuilder sb = new StringBuilder();
        if (latin) {
            sb.append('(');
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '(' || c == ')' || c == '\\') {
                    sb.append('\\');
                }
                if (c == '\r') {
                    sb.append("\\r");
                } else if (c == '\n') {
                    sb.append("\\n");
                } else {
                    sb.append(c);
                }
            }
            return sb.append(')').toString();
        }
        sb.append("<FEFF");
        for (byte b : text.getBytes(StandardCharsets.UTF_16BE)) {
            sb.append(Character.toUpperCase(Character.forDigit(b >> 4 & 0xF, 16))).append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.append('>').toString();
    }

    // ---- raw output ----

    public void write(String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        this.sink.write(bytes, 0, bytes.length);
    }

    public void writeRaw(String text) throws Exception {
        write(text);
    }

    public void writeText(String text) throws Exception {
        write(text);
    }

    public void writeString(String text) throws Exception {
        write(text);
    }

    /** An indirect reference ("12 0 R") followed by a space. */
    public void writeReference(String reference) throws Exception {
        write(reference);
        write(" ");
    }

    public void writeLine(String text) throws Exception {
        write(text);
    }

    public void writeOp(String text) throws Exception {
        write(text);
    }

    public void writeValue(String text) throws Exception {
        write(text);
    }

    /** A token followed by one space. */
    public void writeToken(String token) throws Exception {
        write(token);
        write(" ");
    }

    public void writeByte(byte value) throws Exception {
        this.sink.writeByte(value);
    }

    public void writeBytes(byte[] bytes, int count) throws Exception {
        this.sink.write(bytes, 0, count);
    }

    public void writeNumber(float value) throws Exception {
        write(formatNumber(value));
    }

    public void writeFloat(float value) throws Exception {
        write(formatNumber(value));
    }

    /** Numbers in brackets, e.g. [0 0 1 1]. */
    public void writeFloats(float[] values) throws Exception {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(formatNumber(values[i]));
        }
        write(sb.append(']').toString());
    }

    public void writeName(String name) throws Exception {
        write(toName(name));
    }

    public void writeFormat(String pattern, String arg) throws Exception {
        write(StringFormatter.format(pattern, arg));
    }

    public void writeFormat(String pattern, String arg1, String arg2) throws Exception {
        write(StringFormatter.format(pattern, arg1, arg2));
    }

    public void writeFormatPair(String pattern, String arg1, String arg2) throws Exception {
        writeFormat(pattern, arg1, arg2);
    }

    /** key and the date as a PDF date string (D:YYYYMMDDHHmmSS); nothing for an unset date. */
    public void writeDateEntry(String key, DateTime date) throws Exception {
        if (date == null || DateTime.isEqual(date, DateTime.MinValue)) {
            return;
        }
        writeEntry(key, String.format("(D:%04d%02d%02d%02d%02d%02d)", date.getYear(), date.getMonth(), date.getDay(), date.getHour(), date.getMinute(), date.getSecond()));
    }

    public void writeFormatted(String pattern, String arg) throws Exception {
        writeFormat(pattern, arg);
    }

    public void writeFormatArg(String pattern, String arg) throws Exception {
        writeFormat(pattern, arg);
    }

    public void writeFormatTwo(String pattern, String arg1, String arg2) throws Exception {
        writeFormat(pattern, arg1, arg2);
    }

    // ---- dictionary entries ----

    /** key, a space, the value as given, a line break. */
    public void writeEntry(String key, String value) throws Exception {
        write(key);
        write(" ");
        write(value);
        write("\r\n");
    }

    public void writeKeyValue(String key, String value) throws Exception {
        writeEntry(key, value);
    }

    public void putEntry(String key, String value) throws Exception {
        writeEntry(key, value);
    }

    public void writeName(String key, String value) throws Exception {
        writeEntry(key, value);
    }

    public void writeNameEntry(String key, String value) throws Exception {
        writeEntry(key, value);
    }

    public void writeEntryString(String key, String value) throws Exception {
        writeEntry(key, value);
    }

    public void writeArrayEntry(String key, String value) throws Exception {
        writeEntry(key, value);
    }

    /** key and the value written as a name token. */
    public void writeNameValue(String key, String name) throws Exception {
        writeEntry(key, toName(name));
    }

    public void writeEntry(String key, int value) throws Exception {
        writeEntry(key, Integer.toString(value));
    }

    public void writeIntEntry(String key, int value) throws Exception {
        writeEntry(key, Integer.toString(value));
    }

    public void writeInt(String key, int value) throws Exception {
        writeEntry(key, Integer.toString(value));
    }

    public void writeKeyInt(String key, int value) throws Exception {
        writeEntry(key, Integer.toString(value));
    }

    public void putInt(String key, int value) throws Exception {
        writeEntry(key, Integer.toString(value));
    }

    public void writeFloatEntry(String key, float value) throws Exception {
        writeEntry(key, formatNumber(value));
    }

    /** key and the text as a string token; nothing when the text is null. */
    public void writeTextEntry(String key, String text) throws Exception {
        if (text != null) {
            writeEntry(key, toStringToken(text));
        }
    }

    /** The flag tells whether an empty text is written too. */
    public void writeTextEntry(String key, String text, boolean writeEmpty) throws Exception {
        if (text != null && (writeEmpty || text.length() > 0)) {
            writeEntry(key, toStringToken(text));
        }
    }

    public void writeStringEntry(String key, String text, boolean writeEmpty) throws Exception {
        writeTextEntry(key, text, writeEmpty);
    }

    public void writeEntry(String key, String text, boolean writeEmpty) throws Exception {
        writeTextEntry(key, text, writeEmpty);
    }

    public void putText(String key, String text, boolean writeEmpty) throws Exception {
        writeTextEntry(key, text, writeEmpty);
    }

    public void putString(String key, String text) throws Exception {
        writeTextEntry(key, text);
    }

    public void writeString(String key, String text) throws Exception {
        writeTextEntry(key, text);
    }

    /** key and the rectangle as [left bottom right top]. */
    public void writeRect(String key, FloatRect rect) throws Exception {
        writeEntry(key, "[" + formatNumber(rect.x) + " " + formatNumber(rect.y) + " " + formatNumber(rect.x + rect.width) + " " + formatNumber(rect.y + rect.height) + "]");
    }

    public void writeRectEntry(String key, FloatRect rect) throws Exception {
        writeRect(key, rect);
    }

    public void writeKeyRect(String key, FloatRect rect) throws Exception {
        writeRect(key, rect);
    }

    /** key and the six matrix numbers a b c d e f in brackets. */
    public void writeMatrix(String key, Matrix2 m) throws Exception {
        writeEntry(key, "[" + formatNumber(m.a) + " " + formatNumber(m.b) + " " + formatNumber(m.c) + " " + formatNumber(m.d) + " " + formatNumber(m.e) + " " + formatNumber(m.f) + "]");
    }

    /** The six matrix numbers a b c d e f, space-separated. */
    public void writeMatrix(Matrix2 m) throws Exception {
        write(formatNumber(m.a) + " " + formatNumber(m.b) + " " + formatNumber(m.c) + " " + formatNumber(m.d) + " " + formatNumber(m.e) + " " + formatNumber(m.f));
    }

    public void writeMatrixEntry(String key, Matrix2 m) throws Exception {
        writeMatrix(key, m);
    }

    public void writeArray(String key, boolean[] values) throws Exception {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(values[i]);
        }
        writeEntry(key, sb.append(']').toString());
    }
}
