/*
 * Reads and writes a 68-byte type-4023 font record: a 64-byte UTF-16 name field followed by four
 * single bytes for charset, family, pitch and a reserved byte.
 */
package ppt.records;

import app.encoding.Utf16Encoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.StringUtils;

public class FontEntityAtom extends Record {
    public String fontName;

    public byte charset;

    public byte family;

    public byte pitch;

    public byte reserved;

    public FontEntityAtom() {
        this.header.type = 4023;
    }

    @Override
    public void writeData(BinaryWriter stream) {
        Utf16Encoding enc = new Utf16Encoding();
        // Names longer than 31 chars are cut to 31, and the 64-byte array starts zero-filled
        // before the encoded bytes are copied in, so the unused tail holds zeros that readData
        // stops at.
        String fn = (this.fontName.length() > 31) ? StringUtils.substring(this.fontName, 0, 31) : this.fontName;
        byte[] bytes = enc.encodeToBytes(StringUtils.toCharArray(fn));
        byte[] b = new byte[64];
        System.arraycopy(bytes, 0, b, 0, bytes.length);
        stream.output.write(b, 0, 64);
        stream.writeByte(this.charset);
        stream.writeByte(this.family);
        stream.writeByte(this.pitch);
        stream.writeByte(this.reserved);
    }

    @Override
    public int getDataSize() {
        return 64 + 4;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.fontName = "";
        Utf16Encoding enc = new Utf16Encoding();
        byte[] bytes = reader.readBytes(64);
        this.fontName = StringUtils.fromCharArray(enc.decodeToChars(bytes));
        // Decoding all 64 bytes leaves the padding as chars, so the name ends at the first NUL;
        // with no NUL, all 32 decoded chars are kept.
        int index = StringUtils.indexOfChar(this.fontName, '\000');
        if (index > -1)
            this.fontName = StringUtils.substring(this.fontName, 0, index);
        this.charset = reader.readByte();
        this.family = reader.readByte();
        this.pitch = reader.readByte();
        this.reserved = reader.readByte();
    }
}
