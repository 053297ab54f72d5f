/*
 * Reads and writes a 16-byte type-4083 record: two IDs kept as unsigned 32-bit values, three bytes
 * for view type and zoom, one byte packing three booleans, a layout byte and three padding bytes.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class SlideViewFlagsAtom extends Record {
    public long masterId;

    public long notesId;

    public byte viewType;

    public byte zoomX;

    public byte zoomY;

    public boolean hidden;

    public boolean snapToGrid;

    public boolean showMasterShapes;

    public byte layoutFlags;

    public SlideViewFlagsAtom() {
        this.header.type = 4083;
    }

    @Override
    public void writeData(BinaryWriter bw) {
        bw.writeInt32((int) (this.masterId & 0xffffffffL));
        bw.writeInt32((int) (this.notesId & 0xffffffffL));
        bw.writeByte(this.viewType);
        bw.writeByte(this.zoomX);
        bw.writeByte(this.zoomY);
        // The booleans pack into bits 0, 1 and 2: hidden together with showMasterShapes gives
        // 0x05, and all other bits are written as zero.
        byte flags = 0;
        if (this.hidden)
            flags = (byte) (flags & 0xFF | 0x1);
        if (this.snapToGrid)
            flags = (byte) (flags & 0xFF | 0x2);
        if (this.showMasterShapes)
            flags = (byte) (flags & 0xFF | 0x4);
        bw.writeByte(flags);
        bw.writeByte(this.layoutFlags);
        bw.writeByte((byte) 0);
        bw.writeByte((byte) 0);
        bw.writeByte((byte) 0);
    }

    @Override
    public int getDataSize() {
        return 16;
    }

    @Override
    public void readData(BinaryReader reader) {
        // Masking keeps the int as an unsigned value, so 0xFFFFFFFF reads as 4294967295 rather
        // than -1.
        this.masterId = reader.readInt32() & 0xffffffffL;
        this.notesId = reader.readInt32() & 0xffffffffL;
        this.viewType = reader.readByte();
        this.zoomX = reader.readByte();
        this.zoomY = reader.readByte();
        byte flags = reader.readByte();
        // Only the low three bits are kept, so any other bits set in the file are lost on rewrite.
        this.hidden = ((flags & 0xFF & 0x1) > 0);
        this.snapToGrid = ((flags & 0xFF & 0x2) > 0);
        this.showMasterShapes = ((flags & 0xFF & 0x4) > 0);
        this.layoutFlags = reader.readByte();
        reader.readByte();
        reader.readByte();
        reader.readByte();
    }
}
