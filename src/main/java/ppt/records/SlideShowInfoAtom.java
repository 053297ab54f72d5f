package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class SlideShowInfoAtom extends Record {

    @Override
    public void writeData(BinaryWriter writer) {
        VersionAndInstance flags = this.leftPortion;
        writer.writeInt32(flags.version);
        writer.writeInt32(flags.instance);
        flags = this.topPortion;
        writer.writeInt32(flags.version);
        writer.writeInt32(flags.instance);
        // vertBarState and horizBarState are cast to a byte, so values above 255 wrap; readData
        // returns them as 0 to 255.
        writer.writeByte((byte)this.vertBarState);
        writer.writeByte((byte)this.horizBarState);
        writer.writeByte((byte)(this.preferSingleSet?1:0));
        // hideIcons goes in bit 0 and barSnapped in bit 1 of one byte, so both true writes 3.
        writer.writeByte((byte)((this.hideIcons?1:0) + (this.barSnapped?2:0)));
    }

    public SlideShowInfoAtom() {
        super();
        this.leftPortion = new VersionAndInstance();
        this.topPortion = new VersionAndInstance();
        this.vertBarState = 1;
        this.horizBarState = 1;
        this.preferSingleSet = false;
        this.hideIcons = false;
        this.barSnapped = false;
        this.header.type = 1045;
    }

    @Override
    public int getDataSize() {
        // Four 4-byte ints plus four single bytes give 20.
        return 20;
    }

    @Override
    public void readData(BinaryReader reader) {
        // Fills the objects the constructor created, so leftPortion and topPortion must not be null
        // here.
        this.leftPortion.readFrom(reader);
        this.topPortion.readFrom(reader);
        this.vertBarState = reader.readByte()&255;
        this.horizBarState = reader.readByte()&255;
        // Any nonzero byte reads as true, which is written back as 1.
        this.preferSingleSet = (reader.readByte() & 255) != 0;
        int bits = reader.readByte() & 255;
        this.hideIcons = (bits & 1) != 0;
        this.barSnapped = (bits & 2) != 0;
    }

    public VersionAndInstance leftPortion;

    public VersionAndInstance topPortion;

    public int vertBarState;

    public int horizBarState;

    public boolean preferSingleSet;

    public boolean hideIcons;

    public boolean barSnapped;

}
