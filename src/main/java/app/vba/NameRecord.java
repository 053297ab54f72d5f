/*
 * Record 4 holding a name whose bytes are decoded with the code page given by index.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;

public class NameRecord extends VbaRecord {
    public long nameSize;
    public String name;
    public final int index;

    public NameRecord(int index) {
        this.index = index;
    }

    @Override
    public int recordId() {
        return 4;
    }

    @Override
    public void readBody(BinaryReader in) {
        // nameSize gives the byte count read before decoding; writeBody passes only the string to
        // CodecUtils.writeString and never writes nameSize itself.
        this.nameSize = in.readUInt32();
        byte[] nameData = in.readBytes((int) this.nameSize);
        this.name = CodecUtils.decodeBytes(nameData, this.index);
    }

    @Override
    public void writeBody(BinaryWriter out) {
        CodecUtils.writeString(out, this.name, this.index);
    }
}
