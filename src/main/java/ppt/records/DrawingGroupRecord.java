package ppt.records;

import app.collections2.ResizableArray;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The drawing group record (0xF006): the largest shape id, the counts of saved shapes and
 * drawings, and one id cluster per drawing. The stored cluster count is one more than the
 * number of clusters.
 */
public class DrawingGroupRecord extends Record
{
    public long maxShapeId;
    public long shapeCount;
    public long drawingCount;
    public final ResizableArray<IdClusterEntry> clusters = new ResizableArray<IdClusterEntry>();

    public DrawingGroupRecord()
    {
        header.type = 0xF006;
    }

    @Override
    public int getDataSize()
    {
        return 16 + 8 * clusters.size;
    }

    @Override
    public void readData(BinaryReader reader)
    {
        maxShapeId = reader.readUInt32();
        long clusterCount = reader.readUInt32();
        shapeCount = reader.readUInt32();
        drawingCount = reader.readUInt32();
        clusters.clear();
        for (long i = 1; i < clusterCount; i++)
        {
            clusters.appendItem(new IdClusterEntry(reader));
        }
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeInt32((int)maxShapeId);
        writer.writeInt32(clusters.size + 1);
        writer.writeInt32((int)shapeCount);
        writer.writeInt32((int)drawingCount);
        for (int i = 0; i < clusters.size; i++)
        {
            IdClusterEntry entry = clusters.getAt(i);
            writer.writeInt32((int)entry.drawingGroupId);
            writer.writeInt32((int)entry.currentShapeId);
        }
    }
}
