/*
 * Stores a shape rectangle as record type 61456. It reads either a 16-byte form of 32-bit values
 * or a form of 16-bit values, but always writes the 8-byte 16-bit form.
 */
package ppt.records;

import app.drawing3.IntRectangle;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.wmf.math.ValueConverter;

/**
 * Shape rectangle record
 */
public class ShapeRectangleRecord extends Record {

    public IntRectangle rect = new IntRectangle(0, 0, 0, 0);

    @Override
    public void readData(BinaryReader reader) {
        int left;
        int bottom;
        int top;
        int right;
        // 16-byte form stores 32-bit values, otherwise 16-bit values with top first
        if(this.header.length == 16) {
            left = reader.readInt32();
            top = reader.readInt32();
            right = reader.readInt32();
            bottom = reader.readInt32();
        } else {
            top = reader.readInt16();
            left = reader.readInt16();
            right = reader.readInt16();
            bottom = reader.readInt16();
        }

        // Swapped edges are normalized; for example, top 10, left 20, right 5 and bottom 30 give x
        // 5, y 10, width 15 and height 20.
        this.rect = new IntRectangle(ValueConverter.minInt(left, right), ValueConverter.minInt(top, bottom), ValueConverter.absInt(right - left), ValueConverter.absInt(bottom - top));
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // Writes top, left, right and bottom as shorts, the order the 16-bit branch reads.
        // Coordinates outside the short range wrap, and a record read in 16-byte form comes out as
        // 8 bytes.
        writer.writeInt16((short)this.rect.y);
        writer.writeInt16((short)this.rect.x);
        writer.writeInt16((short)(this.rect.x + this.rect.width));
        writer.writeInt16((short)(this.rect.y + this.rect.height));
    }

    public ShapeRectangleRecord() {
        super(61456, (byte)0);
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    public final void setRect(IntRectangle value) {
        this.rect = new IntRectangle(value.getLocation(), value.getSize());
    }

}
