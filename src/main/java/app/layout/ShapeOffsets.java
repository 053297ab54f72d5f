/*
 * Serialises a box as four ints, which are the left, top, right and bottom edges. In memory, right
 * and bottom hold extents measured from left and top.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class ShapeOffsets extends Box
{
    @Override
    public final void readData(BinaryReader2 reader) throws Exception
    {
        left = reader.readInt();
        top = reader.readInt();
        // Edges 10 and 50 give right = 40. writeData adds the offset back and writes 50 again.
        right = reader.readInt() - left;
        bottom = reader.readInt() - top;
    }

    public ShapeOffsets()
    {
        super(61455, 0);
    }

    public int left;
    public int top;
    public int right;
    public int bottom;

    @Override
    public final void writeData(StreamWriter2 td) throws Exception
    {
        int x1 = left;
        td.stream.writeInt(x1);
        int y1 = top;
        td.stream.writeInt(y1);
        int x2 = left + right;
        td.stream.writeInt(x2);
        int y2 = top + bottom;
        td.stream.writeInt(y2);
    }
}
