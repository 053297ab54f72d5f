/*
 * Holds a shape's rectangle as record type 61455 with a fixed 16-byte body of four 32-bit edges:
 * left, top, right, bottom. readData turns the edges into a normalized IntRectangle, and writeData
 * turns that rectangle back into edges.
 */
package ppt.records;

import app.drawing3.IntRectangle;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.wmf.math.ValueConverter;

/**
 * Anchor record (shape anchor points)
 */
public class AnchorRecord extends Record {

    public IntRectangle rect = new IntRectangle(0, 0, 0, 0);


    public final void setRect(IntRectangle value) {
        this.rect = new IntRectangle(value.getLocation(), value.getSize());
    }

    @Override
    public void writeData(BinaryWriter writer) {
        IntRectangle rect = this.rect;
        writer.writeInt32(rect.x);
        writer.writeInt32(rect.y);
        rect = this.rect;
        writer.writeInt32(rect.x + rect.width);
        rect = this.rect;
        writer.writeInt32(rect.y + rect.height);
    }

    public AnchorRecord() {
        super(61455, (byte)0);
    }

    @Override
    public int getDataSize() {
        return 16;
    }

    @Override
    public void readData(BinaryReader reader) {
        int left = reader.readInt32();
        int top = reader.readInt32();
        int right = reader.readInt32();
        int bottom = reader.readInt32();
        // Using the smaller edge as origin and the absolute difference as size accepts swapped
        // edges; for example, left 100 and right 40 give x 40 and width 60.
        this.rect = new IntRectangle(ValueConverter.minInt(left, right), ValueConverter.minInt(top, bottom), ValueConverter.absInt(right - left), ValueConverter.absInt(bottom - top));
    }


}
