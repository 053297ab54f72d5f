package f.g.a.mc.draw;

import app.drawing3.IntRectangle;

/**
 * Reads a Windows metafile without a placeable header. Such a file stores no size, so the bounds
 * are taken from its SetWindowOrg and SetWindowExt records; they stay empty when it has none.
 */
public class WmfHeaderReader {
    public int originX;
    public int originY;
    public int extentX;
    public int extentY;
    public double unitsPerInch = ImageWriter.defaultResolution;

    public void read(StreamReader reader) {
        long length = reader.input.getLength();
        reader.readInt16(); // type
        int headerWords = reader.readUInt16();
        reader.input.setPosition(headerWords * 2L);
        while (reader.input.getPosition() + 6 <= length) {
            long start = reader.input.getPosition();
            long recordWords = reader.readUInt32();
            int function = reader.readUInt16();
            if (function == 0 || recordWords < 3) {
                break;
            }
            if (function == 0x020B) { // SetWindowOrg: y, x
                originY = reader.readInt16();
                originX = reader.readInt16();
            } else if (function == 0x020C) { // SetWindowExt: height, width
                extentY = reader.readInt16();
                extentX = reader.readInt16();
            }
            reader.input.setPosition(start + recordWords * 2);
        }
    }

    public IntRectangle getBounds() {
        return new IntRectangle(originX, originY, extentX, extentY);
    }
}
