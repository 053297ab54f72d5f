/*
 * Holds six integer drawing fields under a fixed box type and version passed to Box, and reads and
 * writes them as six consecutive ints. The bounds constructor fills four of them from a
 * ShapeBounds4, or from defaults when none is given.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class DrawingRecord extends Box
{
    public int originX;
    public int originY;
    public int width;
    public int height;
    public int stretch;
    public int offset;

    public DrawingRecord()
    {
        super(61458, 1);
    }

    @Override
    public final void readData(BinaryReader2 reader) throws Exception
    {
        // The stream order is originX, width, height, originY, stretch, offset, not the
        // declaration order; writeData must keep this exact order or originY and the sizes swap on
        // a round trip.
        originX = reader.readInt();
        width = reader.readInt();
        height = reader.readInt();
        originY = reader.readInt();
        stretch = reader.readInt();
        offset = reader.readInt();
    }

    @Override
    public final void writeData(StreamWriter2 writer) throws Exception
    {
        writer.stream.writeInt(originX);
        writer.stream.writeInt(width);
        writer.stream.writeInt(height);
        writer.stream.writeInt(originY);
        writer.stream.writeInt(stretch);
        writer.stream.writeInt(offset);
    }

    public DrawingRecord(int originX, int originY, ShapeBounds4 bounds)
    {
        super(61458, 1);
        this.originX = originX;
        this.originY = originY;

        if (bounds != null)
        {
            width = bounds.startShapeId;
            height = bounds.endShapeId;
            stretch = bounds.startLocation;
            offset = bounds.endLocation;
        }
        else
        {
            width = 0;
            height = 0;
            // Without bounds the sizes stay 0 while stretch and offset become -1.
            stretch = -1;
            offset = -1;
        }
    }
}
