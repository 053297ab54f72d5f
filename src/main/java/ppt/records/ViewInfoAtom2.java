/*
 * Reads and writes a fixed 52-byte view record of type 1021. It holds two scale pairs, 24 reserved
 * bytes, an origin point, two flag bytes and 2 padding bytes. applyPreset fills the fields with
 * one of two default views.
 */
package ppt.records;

import app.drawing3.IntPoint;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ViewInfoAtom2 extends Record {
    public StylePair scale = new StylePair();
    public IntPoint origin = new IntPoint(0, 0);
    public boolean followMaster;
    public boolean showGuides;

    public ViewInfoAtom2() {
        header.type = 1021;
    }

    @Override
    public void readData(BinaryReader binaryReader) {
        scale.primaryStyle.readFrom(binaryReader);
        scale.secondaryStyle.readFrom(binaryReader);
        // 24 reserved bytes
        binaryReader.readBytes(24);
        // Java evaluates arguments left to right, so x is read before y, matching writeData.
        origin = new IntPoint(binaryReader.readInt32(), binaryReader.readInt32());
        // Any nonzero byte counts as true, while writeData only ever emits 0 or 1.
        followMaster = (binaryReader.readByte() & 255) != 0;
        showGuides = (binaryReader.readByte() & 255) != 0;
        binaryReader.readInt16(); // the 2 padding bytes writeData ends with
    }

    @Override
    public void writeData(BinaryWriter binaryWriter) {
        // Four ints make 16 bytes; with 24 reserved, 8 of origin, 2 of flags and 2 of padding,
        // this gives the 52 bytes getDataSize reports.
        binaryWriter.writeInt32(scale.primaryStyle.version);
        binaryWriter.writeInt32(scale.primaryStyle.instance);
        binaryWriter.writeInt32(scale.secondaryStyle.version);
        binaryWriter.writeInt32(scale.secondaryStyle.instance);
        // 24 reserved bytes
        for (int i = 0; i < 6; i++) {
            binaryWriter.writeInt32(0);
        }
        binaryWriter.writeInt32(origin.getX());
        binaryWriter.writeInt32(origin.getY());
        binaryWriter.writeByte((byte) (followMaster ? 1 : 0));
        binaryWriter.writeByte((byte) (showGuides ? 1 : 0));
        binaryWriter.writeInt16((short) 0);
    }

    public final void applyPreset(int i) {
        // Preset 0 gives scale 68/100, origin (-102, -26) and followMaster on. Preset 1 gives
        // 100/100 at (0, 0) with guides shown. Any other value changes nothing.
        switch (i) {
            case 0:
                scale.primaryStyle = new VersionAndInstance(68, 100);
                scale.secondaryStyle = new VersionAndInstance(68, 100);
                origin = new IntPoint(-102, -26);
                followMaster = true;
                showGuides = false;
                return;
            case 1:
                scale.primaryStyle = new VersionAndInstance(100, 100);
                scale.secondaryStyle = new VersionAndInstance(100, 100);
                origin = new IntPoint(0, 0);
                followMaster = false;
                showGuides = true;
                return;
            default:
                return;
        }
    }

    @Override
    public int getDataSize() {
        return 52;
    }
}
