/*
 * Serializes a TextRecord as a flat run of 32-bit fields after the base class's index output. It
 * writes a rectangle, x and y, length and options, then the font holder's four bounds values, its
 * span rectangle and, when present, its rectangle array. The order of the writes is the binary
 * layout, so reordering any of them changes the bytes produced.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.TextRecord;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.imaging.core.metafile.objects.ArrayHolder;
import app.imaging.core.metafile.objects.FontBounds;
import f.g.b.yf0.opcodes.Instruction;

public class ArrayRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        var r = (TextRecord) record;
        Rectangle rect = r.color;
        writer.writeInt32(rect.left);
        writer.writeInt32(rect.top);
        writer.writeInt32(rect.right);
        writer.writeInt32(rect.bottom);
        // Masking to the low 32 bits writes x and y as unsigned 32-bit values; a value of
        // 4294967295 goes out as the bit pattern of -1.
        writer.writeInt32((int)(r.x & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.y & 0xFFFFFFFFL));
        writer.writeInt32(r.length);
        writer.writeInt32(r.options);
        // font, its bounds and its span must all be non-null; a null at any level throws
        // NullPointerException and leaves the record partly written.
        ArrayHolder f = r.font;
        FontBounds b = f.bounds;
        writer.writeInt32((int)(b.left & 0xFFFFFFFFL));
        writer.writeInt32((int)(b.top & 0xFFFFFFFFL));
        writer.writeInt32((int)(b.right & 0xFFFFFFFFL));
        writer.writeInt32((int)(b.bottom & 0xFFFFFFFFL));
        Rectangle br = b.span;
        writer.writeInt32(br.left);
        writer.writeInt32(br.top);
        writer.writeInt32(br.right);
        writer.writeInt32(br.bottom);
        // No count is written before the rectangles, and a null array adds nothing, so a null
        // array and an empty one produce the same bytes.
        Rectangle[] rects = f.rects;
        if (rects != null) {
            Rectangle[] a = rects;
            int j = 0;
            while (j < a.length) {
                Rectangle item = a[j];
                writer.writeInt32(item.left); writer.writeInt32(item.top); writer.writeInt32(item.right); writer.writeInt32(item.bottom);
                ++j;
            }
        }
        return true;
    }
}
