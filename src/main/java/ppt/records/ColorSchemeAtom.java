/*
 * Reads and writes a type-1007 record: a 32-bit flag word, eight one-byte scheme colors and
 * lastSaved as 32 bits, followed by whatever the ShapeOptionsAtom2 base reads or writes; readData
 * and writeData must keep this same field order.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ColorSchemeAtom extends ShapeOptionsAtom2 {
    public final int[] schemeColors;

    public long lastSaved;

    public int schemeFlags;

    public ColorSchemeAtom() {
        this.schemeColors = new int[8];
        this.header.type = 1007;
        this.header.version = 2;
        this.schemeFlags = 16;
        for (int i = 0; i < this.schemeColors.length; i++)
            this.schemeColors[i] = 0;
    }

    @Override
    public void writeData(BinaryWriter stream) {
        stream.writeInt32((int) (this.schemeFlags & 0xffffffffL));
        // Only the low 8 bits of each color are written, and readData restores them as 0 to 255.
        for (int i = 0; i < 8; i++)
            stream.writeByte((byte) this.schemeColors[i]);
        stream.writeInt32((int) this.lastSaved);
        super.writeData(stream);
    }

    @Override
    public int getDataSize() {
        return 8 + 16;
    }

    @Override
    public void readData(BinaryReader reader) {
        this.schemeFlags = reader.readInt32();
        for (int i = 0; i < 8; i++)
            this.schemeColors[i] = reader.readByte() & 0xFF;
        this.lastSaved = reader.readUInt32();
        super.readData(reader);
    }
}
