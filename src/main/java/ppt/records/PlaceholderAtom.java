package ppt.records;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * A string atom (record type 4026): its data is the text in UTF-16 little-endian, without a
 * terminator. The instance tells what the string is for within its container.
 */
public class PlaceholderAtom extends Record {
    public String text;

    public PlaceholderAtom() {
        this("", (short) 0);
    }

    public PlaceholderAtom(String text, short instance) {
        header.type = 4026;
        header.instance = instance;
        this.text = text;
    }

    @Override
    public int getDataSize() {
        return text == null ? 0 : text.length() * 2;
    }

    @Override
    public void readData(BinaryReader reader) {
        text = CodePageEncoding.getUnicodeLittleEndian().decodeToString(reader.readBytes(header.length));
    }

    @Override
    public void writeData(BinaryWriter writer) {
        if (text != null) {
            writer.writeBytes(CodePageEncoding.getUnicodeLittleEndian().encodeString(text));
        }
    }
}
