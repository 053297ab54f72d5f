package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class SlideShowInfoAtom extends Record {

    @Override
    public void writeData(BinaryWriter writer) {
        VersionAndInstance flags = this.startFlags;
        writer.writeInt32(flags.version);
        writer.writeInt32(flags.instance);
        flags = this.endFlags;
        writer.writeInt32(flags.version);
        writer.writeInt32(flags.instance);
        // loopCount and speed are cast to a byte, so values above 255 wrap; readData returns them
        // as 0 to 255.
        writer.writeByte((byte)this.loopCount);
        writer.writeByte((byte)this.speed);
        writer.writeByte((byte)(this.loop?1:0));
        // autoAdvance goes in bit 0 and hidden in bit 1 of one byte, so both true writes 3.
        writer.writeByte((byte)((this.autoAdvance?1:0) + (this.hidden?2:0)));
    }

    public SlideShowInfoAtom() {
        super();
        this.startFlags = new VersionAndInstance();
        this.endFlags = new VersionAndInstance();
        this.loopCount = 1;
        this.speed = 1;
        this.loop = false;
        this.autoAdvance = false;
        this.hidden = false;
        this.header.type = 1045;
    }

    @Override
    public int getDataSize() {
        // Four 4-byte ints plus four single bytes give 20.
        return 20;
    }

    @Override
    public void readData(BinaryReader reader) {
        // Fills the objects the constructor created, so startFlags and endFlags must not be null
        // here.
        this.startFlags.readFrom(reader);
        this.endFlags.readFrom(reader);
        this.loopCount = reader.readByte()&255;
        this.speed = reader.readByte()&255;
        // Any nonzero byte reads as true, which is written back as 1.
        this.loop = (reader.readByte() & 255) != 0;
        int bits = reader.readByte() & 255;
        this.autoAdvance = (bits & 1) != 0;
        this.hidden = (bits & 2) != 0;
    }

    public VersionAndInstance startFlags;

    public VersionAndInstance endFlags;

    public int loopCount;

    public int speed;

    public boolean loop;

    public boolean autoAdvance;

    public boolean hidden;

}
