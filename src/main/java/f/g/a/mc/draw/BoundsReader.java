package f.g.a.mc.draw;

import app.drawing3.IntRectangle;

/**
 * Reads the header record of an enhanced metafile: the bounds in device units and the size of the
 * reference device in pixels and in millimetres.
 */
public class BoundsReader {
    public IntRectangle bounds;
    public int deviceWidth;
    public int deviceHeight;
    public int deviceWidthMm;
    public int deviceHeightMm;

    public void read(StreamReader reader) {
        reader.readUInt32(); // record type
        reader.readUInt32(); // record size
        int left = reader.readInt32();
        int top = reader.readInt32();
        int right = reader.readInt32();
        int bottom = reader.readInt32();
        bounds = IntRectangle.FromEdges(left, top, right, bottom);
        for (int i = 0; i < 4; i++) {
            reader.readInt32(); // frame in 0.01 mm
        }
        reader.readUInt32(); // signature
        reader.readUInt32(); // version
        reader.readUInt32(); // size in bytes
        reader.readUInt32(); // record count
        reader.readInt16(); // handles
        reader.readInt16(); // reserved
        reader.readUInt32(); // description length
        reader.readUInt32(); // description offset
        reader.readUInt32(); // palette entries
        deviceWidth = reader.readInt32();
        deviceHeight = reader.readInt32();
        deviceWidthMm = reader.readInt32();
        deviceHeightMm = reader.readInt32();
    }
}
