package app.layout;

import app.codec2.BinaryReader2;

/**
 * Keeps the payload raw: reads exactly header.length bytes and writes them back as held.
 */
public final class ByteArrayProperty extends Box {
    public byte[] data;
    @Override
    public void readData(BinaryReader2 data) throws Exception {
        this.data = data.readBytes(this.header.length);
    }
    @Override
    public void writeData(StreamWriter2 data) throws Exception {
        data.writeBytes(this.data);
    }
}
