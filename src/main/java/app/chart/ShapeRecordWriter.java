/*
 * Serializes drawing data as records of type 0x866 with a 14-byte header. encodeSeriesList sizes
 * and fills a DrawingBuffer from a DrawingContainer: the id allocator's record, then for each
 * object a container header, a shape header with width and flags, the renderer's bytes and a
 * width/height record, and finally the buffer writer's trailing bytes. writeHeader emits that
 * buffer as one record, while writeSegments emits shapeData as a first record plus one
 * continuation record per child block, distinguished by byte 12 of the header.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

import java.util.ArrayList;
import java.util.Iterator;

public class ShapeRecordWriter extends RecordHeader4 {
    public ChunkWriter2 shapeData;
    public DrawingBuffer drawingBuffer;
    public short recordHeaderSize;

    public ShapeRecordWriter()
    {
        recordType = (short) 0x866;
        recordHeaderSize = (short)(12 + 2);
    }

    public void encodeSeriesList(DrawingContainer list) {

        DrawingBuffer buffer = new DrawingBuffer(null);
        drawingBuffer = buffer;
        if (buffer == null) {
            throw null;
        }

        RecordWriter2 w1s = list.idAllocator;
        // The total size is computed before anything is written: the allocator's record length,
        // 0x30, and each object's renderer size plus 0x30; two objects with sizes 100 and 60 give
        // 48 + 148 + 108 = 304 bytes on top of len.
        int len = w1s.recordSize();
        int w2l = 0x30;
        for (int i = 0; i < list.getCount(); i++) {
            DrawingObject asc = list.getObject(i);

            w2l += asc.drawContext.getRenderer().getRecordSize() + 0x30;
        }
        int num = len + w2l;
        ChartRecordWriter2 trailer = buffer.writer;
        if (trailer != null)
        {
            byte[] extra = trailer.recordBytes;
            if (extra != null)
            {
                num += extra.length;
            }
        }

        // The array is 8 bytes longer than num; writeRecord fills the start and returns the offset
        // where the per-object records begin.
        int a = w1s.writeRecord(buffer.data = new byte[buffer.size = num + 8], 0, num, w2l);
        Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
            DrawingObject asc2 = (DrawingObject) iterator.next();
            // Every object must be a CellHost (a header/footer picture); any other type throws ClassCastException.
            DrawingObject shape = (CellHost) asc2;
            byte[] bytes = buffer.data;

            // container header, record type 0xF004
            bytes[a] = (byte)15;
            bytes[a + 2] = (byte)4;
            bytes[a + 3] = (byte)0xf0;

            // The container's length field is the renderer's record size plus 40.
            a = Calculations.copyBytesOffset(a, 4, ByteUtil.toBytes(shape.drawContext.getRenderer().getRecordSize() + 40), 0, buffer.data, 4, a, 8);
            bytes = buffer.data;

            // shape header, record type 0xF00A, 8 bytes of id and flags
            bytes[a] = (byte)0xb2;
            bytes[a + 1] = (byte)4;
            bytes[a + 2] = (byte)0xa;
            bytes[a + 3] = (byte)0xf0;
            bytes[a + 4] = (byte)8;
            a += 8;
            System.arraycopy(ByteUtil.toBytes(shape.drawContext.modifier.width), 0, buffer.data, a, 4);
            a = Calculations.copyBytesOffset(a, 4, ByteUtil.toBytes(shape.drawContext.modifier.flags), 0, buffer.data, 4, a, 8);

            // The renderer writes the object's own bytes and returns their count, which advances
            // the offset.
            a += shape.drawContext.getRenderer().write(asc2, buffer.data, a, false);
            bytes = buffer.data;

            // record type 0xF010, 8 bytes of width and height
            bytes[a + 2] = 0x10;
            bytes[a + 3] = (byte)0xf0;
            bytes[a + 4] = 8;
            a += 8;
            System.arraycopy(ByteUtil.toBytes(shape.getWidth()), 0, buffer.data, a, 4);
            a = Calculations.copyBytesOffset(a, 4, ByteUtil.toBytes(shape.getHeight()), 0, buffer.data, 4, a, 8);
        }
        // Trailing bytes go last at the final offset; their length was already counted into num.
        trailer = buffer.writer;
        if (trailer != null)
        {
            byte[] extra = trailer.recordBytes;
            if (extra != null)
            {
                System.arraycopy(extra, 0, buffer.data, a, extra.length);
            }
        }
    }

    /**
     * With no segment list the whole dataLength goes out as one record; otherwise segments[0]
     * sizes the first record and segments[i] sizes child block i-1, falling back to the block's
     * full length when the list is shorter.
     */
    public void writeSegments(DataStreamWriter writer ) throws Exception {

        ArrayList segments = shapeData.segments;
        int length = segments == null ? shapeData.dataLength : (Integer)segments.get(0);

        writer.writeShort(recordType);
        writer.writeShort((short)(recordHeaderSize + length)) ;

        byte[] bytes = new byte[recordHeaderSize];

        bytes[0] = 0x66;
        bytes[1] = 0x8;
        bytes[12] = 2;
        writer.stream.write(bytes, 0, recordHeaderSize);

        writer.writeBytesLength(shapeData.data, length);

        ArrayList blocks = shapeData.childBlocks;
        if (blocks != null)
        {
            // Byte 12 is 2 for the first record and 6 for every continuation; writeHeader uses 1.
            bytes[12] = 6;
            int i = 0;
            while (i < blocks.size())
            {
                byte[] buffer = (byte[]) blocks.get(i);
                i++;
                int segmentSize = segments != null && i < segments.size() ? (Integer) segments.get(i) : buffer.length;

                writer.writeShort(recordType);
                writer.writeShort((short)(segmentSize + recordHeaderSize));

                writer.stream.write(bytes, 0, recordHeaderSize);

                writer.writeBytesLength(buffer, segmentSize);
            }
        }
    }

    /**
     * Requires encodeSeriesList to have filled drawingBuffer; all of its data, including the 8
     * extra bytes, goes out in one record.
     */
    public void writeHeader(DataStreamWriter wr ) throws Exception
    {
        wr.writeShort(recordType);
        wr.writeShort((short)(drawingBuffer.size + recordHeaderSize));

        byte[] bytes = new byte[recordHeaderSize];
        bytes[0] = 0x66;
        bytes[1] = 0x8;
        bytes[12] = 1;

        wr.stream.write(bytes, 0, recordHeaderSize);

        wr.writeBytes(drawingBuffer.data);
    }
}
