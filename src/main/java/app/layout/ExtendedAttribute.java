package app.layout;

import app.codec2.BinaryReader2;

/**
 * Paragraph properties as stored in a .doc: the style index followed by the property bytes.
 */
public final class ExtendedAttribute extends ByteArrayKey {
    public int styleIndex;

    public ExtendedAttribute() {
        super(new byte[0]);
    }

    /**
     * In a formatted disk page the length is a count of two-byte units (a zero count is followed by
     * a second count, which files before Word 97 don't have); elsewhere it is a two-byte byte count.
     */
    public static ExtendedAttribute read(BinaryReader2 reader, boolean inPage, int version) throws Exception {
        int length;
        if (inPage) {
            int count = reader.readByte() & 0xFF;
            if (FileInformationBlock.isWord95(version))
                length = 2 * count;
            else
                length = count == 0 ? 2 * (reader.readByte() & 0xFF) : 2 * count - 1;
        } else {
            length = reader.readShort() & 0xFFFF;
        }
        ExtendedAttribute result = new ExtendedAttribute();
        if (length < 2)
            return result;
        result.styleIndex = reader.readShort() & 0xFFFF;
        result.bytes = reader.readBytes(length - 2);
        return result;
    }
}
