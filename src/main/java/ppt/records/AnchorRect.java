/*
 * Holds a rectangle as left, top, width and height, while its 16-byte body stores four 32-bit
 * values: left, top, right and bottom.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class AnchorRect extends Record
{
    public int left= 0, top= 0, width= 0, height= 0;

    public AnchorRect(){super(61449, (byte) 1);}

    @Override
    public int getDataSize()
    {
        return 16;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        left = reader.readInt32();
        top = reader.readInt32();
        int right = reader.readInt32();
        // Right and bottom become sizes, so left 100 and right 350 give width 250, and writeData
        // writes 100 + 250 = 350 back.
        width = right - left;
        int bottom = reader.readInt32();
        height = bottom - top;
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32(left);
        writer.writeInt32(top);
        writer.writeInt32(left + width);
        writer.writeInt32(top + height);
    }
}
