/*
 * Record of type 0x1015 holding a 32-bit value and a UTF-16 font name in a fixed 128-byte field;
 * reading also derives a display name with apostrophes removed.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.encoding.Utf16Encoding;
import app.text.StringUtils;

public class FontNameRecord extends IntValueAtom {

    public FontNameRecord(ShapeBuilder parent) {
        super(parent);

        this.header.type = 0x1015;
    }

    public String _fontName = null;
    public String _displayName = null;


    @Override
    public int getDataSize() {
        return 4 + 128;
    }


    @Override
    public void readData(BinaryReader reader) {
        this.value = reader.readInt32();

        // Reads the header length less the 4-byte value, never a negative count.
        final char[] chars = new Utf16Encoding().decodeToChars(reader.readBytes(Math.max(0, this.header.length - 4)));

        int pos = 0;
        // The name stops at the first NUL character, or runs to the end of the data if there is
        // none.
        for (; pos < chars.length; ++pos) {
            if (chars[pos] == 0) {
                break;
            }
        }

        this._fontName    = StringUtils.fromCharRange(chars, 0, pos);
        this._displayName = StringUtils.replace(_fontName, "\'", "");

    }

    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeInt32(this.value);

        final Utf16Encoding encoding = new Utf16Encoding();

        byte[] bytes = encoding.encodeString(this._fontName);

        // Keeps at most 128 bytes; with two bytes per character, "Arial" takes 10 and the padding
        // below adds 118 zeros.
        int len = bytes.length < 128 ? bytes.length : 128;

        for (int i = 0; i < len; ++i) {
            writer.writeByte(bytes[i]);
        }

        // Pad the name field to its fixed size of 128 bytes
        for (int i = len; i < 128; ++i) {
            writer.writeByte((byte) 0);
        }
    }
}
