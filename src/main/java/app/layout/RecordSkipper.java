package app.layout;

import app.codec2.BinaryReader2;

/**
 * One entry of a form's class table: a version, a byte count and that many bytes, which are read
 * past unparsed.
 */
public final class RecordSkipper {
    public int version;
    public int size;

    public RecordSkipper(BinaryReader2 reader) throws Exception {
        this.version = reader.readShort() & 0xFFFF;
        this.size = reader.readShort() & 0xFFFF;
        reader.readBytes(this.size);
    }
}
