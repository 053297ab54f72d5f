/*
 * Serializes PDF syntax into a ByteStream: raw ASCII text, numbers in invariant format, key/value
 * entries, rectangles, matrices, dates, and literal or hex strings. Most methods end in writeRaw,
 * which writes one byte per char. The two string-entry methods also consult the optional encryptor
 * field, writing encrypted bytes as a hex string when it is set and a parenthesized literal
 * otherwise. Many public methods are thin aliases that forward to writeNameValue, writeIntEntry,
 * writeRectangle or writeStringEntry.
 */
package f.g.b.yf0.pdfwriter;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.wmf.math.ValueConverter;
import f.g.b.yf0.crypto.StreamEncryptor;
import app.drawing3.RectangleF;
import app.encoding.CodePageEncoding;
import globalization.CultureInfo;
import app.io2.ByteStream;
import app.graphics.Matrix2;
import app.codec2.StringUtil;
import app.text.DateTimeValue;
import app.text.StringUtils;

public class PdfStreamWriter {

    public final ByteStream stream;
    /**
     * Null means strings are written unencrypted; when set, writeTextEntry and writeStringEntry
     * encrypt their values.
     */
    public StreamEncryptor encryptor;

    public PdfStreamWriter(ByteStream stream) {
        if (stream == null)
            throw new ArgumentNullException("stream");
        this.stream = stream;
        this.encryptor = null;
    }

    public static String formatNumber(float number) {
        // Gives up to twelve fractional digits with trailing zeros dropped and a period as the
        // separator whatever the locale: 2f gives "2" and 1.5f gives "1.5".
        return ValueConverter.formatDoubleWithFormatAndStyle(number, "0.############", CultureInfo.INVARIANT);
    }

    public final void writeEscapedByte(byte b) {
        // Backslash and both parentheses get a backslash prefix so they cannot end or break a
        // literal string; a carriage return is written as the octal escape \015 because a raw one
        // inside a literal would be read as a line end.
        if (b == 0x5c || b == 0x28 || b == 0x29) {
            stream.writeByte((byte)0x5c);
            stream.writeByte(b);
        } else if (b == 13)
            writeRaw("\\015");
        else
            stream.writeByte(b);
    }

    public final void writeDate(String key, DateTimeValue value) {
        // Empty dates write nothing; others become a "D:" prefixed text entry with escaping on,
        // which is encrypted when an encryptor is set.
        if (DateTimeValue.isEqualTo(value, DateTimeValue.EMPTY))
            return;

        String date = value.toDateTime().format("yyyyMMddHHmmssZ", 
                CultureInfo.INVARIANT);
        writeTextEntry(key, StringUtils.format("D:{0}", date), true);
    }

    public final void writeUnicodeChar(int ch) {
        // Writes the high byte then the low byte, each escaped: char 0x0128 becomes 0x01 followed
        // by a backslash and '('.
        writeEscapedByte((byte)(ch >> 8));
        writeEscapedByte((byte)ch);
    }

    public final void writeNameValue(String key, String value) {
        // An empty value writes nothing, not even the key; key and value are separated by one
        // space and nothing is written before the key.
        if (!StringUtil.isNotEmpty(value))
            return;

        // Append
        writeRaw(key);
        writeRaw(" ");
        writeRaw(value);
    }

    public final void writeRectangle(String key, RectangleF r) {
        // Write tag
        writeRaw(key);
        writeRaw(" ");
        writeRaw("[");

        // Write each
        writeFloat(r.x);
        writeRaw(" ");
        writeFloat(r.y);
        writeRaw(" ");
        writeFloat(r.getRight());
        writeRaw(" ");
        writeFloat(r.getBottom());
        writeRaw("]");
    }

    public final void writeMatrix(Matrix2 matrix) {
        // Writes the six operands in m11 m12 m21 m22 dx dy order, the a b c d e f order of the PDF
        // cm and Tm operators, with no operator after them.
        writeFloat(matrix.m11);
        writeRaw(" ");
        writeFloat(matrix.m12);
        writeRaw(" ");
        writeFloat(matrix.m21);
        writeRaw(" ");
        writeFloat(matrix.m22);
        writeRaw(" ");
        writeFloat(matrix.dx);
        writeRaw(" ");
        writeFloat(matrix.dy);
    }

    public final void writeFloat(float number) {
        writeRaw(formatNumber(number));
    }

    public final void writeRaw(String text) {
        for (int i = 0; i < text.length(); i++)
            stream.writeByte((byte)text.charAt(i));
    }

    public final void writeNumberEntry(String key, float number) {
        writeNameValue(key, formatNumber(number));
    }

    public final void writeLine(String line) {
        // Lines end in CR LF.
        writeRaw(line);
        writeRaw("\r\n");
    }

    public final void writeIntEntry(String key, int number) {
        writeNameValue(key, ValueConverter.formatIntInvariant(number));
    }

    /**
     * writeKeyValue, writeEntry and writeRef all forward unchanged to writeNameValue, so they
     * share its skip-on-empty rule.
     */
    public final void writeKeyValue(String key, String value) {
        writeNameValue(key, value);
    }

    public final void writeEntry(String key, String value) {
        writeNameValue(key, value);
    }

    public final void writeRef(String key, String reference) {
        writeNameValue(key, reference);
    }

    public final void writeKeyRect(String key, RectangleF r) {
        writeRectangle(key, r);
    }

    public final void writeKeyInt(String key, int number) {
        writeIntEntry(key, number);
    }

    public final void writeInt(String key, int number) {
        writeIntEntry(key, number);
    }

    public final void writeInt(int number) {
        writeRaw(ValueConverter.formatIntInvariant(number));
    }

    public final void writeKeyString(String key, String value) {
        writeStringEntry(key, value);
    }

    public final void append(String text) {
        writeRaw(text);
    }

    public final void appendNumber(float number) {
        writeFloat(number);
    }

    public final void writeTextEntry(String key, String value, boolean escape) {
        if (!StringUtil.isNotEmpty(value))
            return;

        // Append
        writeRaw(key);

        // Encrypt
        if (encryptor != null) {
            // The ASCII encoding gives one byte per char, so the buffer is sized to the string
            // length before it is encrypted and written as hex between angle brackets.
            byte[] data = new byte[value.length()];
            CodePageEncoding encoding = CodePageEncoding.getAscii();
            encoding.encodeStringInto(value, 0, value.length(),
                    data, 0);
            byte[] encrypted = encryptor.encrypt(data);
            writeRaw("<");
            writeRaw(StringUtil.toHexString(encrypted));
            writeRaw(">");
        }
        // Write as literal string
        else {
            // Write string
            writeRaw("(");

            // Escape
            if (escape)
                writeEscaped(value);
            // Write raw
            else
                writeRaw(value);

            // Close paren
            writeRaw(")");
        }
    }

    public final void writeFormattedLine(String format, String arg0) {
        String line = StringUtils.format(format, arg0);
        writeLine(line);
    }

    public final void writeStringEntry(String key, String value) {
        if (!StringUtil.isNotEmpty(value))
            return;

        // Append
        writeRaw(key);

        // Encrypt
        if (encryptor != null) {
            // Two bytes per char plus two for the FE FF byte order mark: "Ab" needs 6 bytes,
            // encoded big-endian from offset 2.
            byte[] data = new byte[value.length() * 2 + 2];
            data[0] = (byte)0xfe;
            data[1] = (byte)0xff;

            CodePageEncoding encoding = CodePageEncoding.getUnicodeBigEndian();
            encoding.encodeStringInto(value, 0, value.length(),
                    data, 2);
            byte[] encrypted = encryptor.encrypt(data);
            writeRaw("<");
            writeRaw(StringUtil.toHexString(encrypted));
            writeRaw(">");
        }
        // Write as raw
        else {
            // Write string
            writeRaw("(");

            // Write UTF-16 byte order marks
            stream.writeByte((byte)0xFE);
            stream.writeByte((byte)0xFF);

            // Without encryption the two mark bytes go out unescaped, since neither is special
            // inside a literal; each UTF-16 unit then follows as two escaped bytes, and a
            // surrogate pair is written as its two units.
            for (int i = 0; i < value.length(); i++)
                writeUnicodeChar(value.charAt(i));

            // Close paren
            writeRaw(")");
        }
    }

    public final void writeEscaped(String value) {
        // Escaping works per byte, so chars above 0xFF lose their high byte just as in writeRaw.
        for (int i = 0; i < value.length(); i++)
            writeEscapedByte((byte)value.charAt(i));
    }
}
