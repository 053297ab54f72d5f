/*
 * Writes every rectangle in an item-array record back to back as x, y, width and height, with no
 * count or header. Each rectangle takes 4 bytes or 8 bytes, depending on record flag 0x8000.
 */
package app.instruction.writer;

import app.drawing3.IntRectangle;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.packet.registry.OpHandler;
import emf.plus.records.ItemArrayRecord;
import emf.plus.records.MetafileRecord;

public class PackedPairsSerializer extends OpHandler {
    @Override
    public void handle(MetafileRecord item, ByteStream buffer) {
        ItemArrayRecord rec = (ItemArrayRecord)item;
        BinaryWriter sink = new BinaryWriter(buffer);
        // flag 0x8000 selects byte-sized coordinates instead of 16-bit ones
        boolean smallShort = (rec.flags & 0x8000) != 0;
        IntRectangle[] rectangles;
        int index;
        int count;
        IntRectangle rect;
        if(smallShort) {
            rectangles = rec.items;
            count = rectangles.length;

            for(index = 0; index < count; ++index) {
                rect = rectangles[index];
                // The byte casts keep only the low 8 bits. For example, x = 300 is written as 44,
                // and an empty items array writes nothing.
                sink.writeByte((byte)rect.x);
                sink.writeByte((byte)rect.y);
                sink.writeByte((byte)rect.width);
                sink.writeByte((byte)rect.height);
            }
        } else {
            rectangles = rec.items;
            count = rectangles.length;

            for(index = 0; index < count; ++index) {
                rect = rectangles[index];
                // The short casts keep only the low 16 bits. For example, 70000 is written as
                // 4464.
                sink.writeInt16((short)rect.x);
                sink.writeInt16((short)rect.y);
                sink.writeInt16((short)rect.width);
                sink.writeInt16((short)rect.height);
            }
        }
    }
}
