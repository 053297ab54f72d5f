/*
 * Writes an ObjectRecord as the indices, the penRef rectangle and the unsigned object id. After
 * that come the font holder's four bounds values, its span rectangle and, when present, each
 * rectangle of its array. ArrayRecordWriter writes the font section in the same order and with the
 * same masking.
 */
package app.packet.writers;

import app.geometry.model.ObjectRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.imaging.core.metafile.objects.ArrayHolder;
import app.imaging.core.metafile.objects.FontBounds;
import f.g.b.yf0.opcodes.Instruction;

public class NestedArrayWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        ObjectRecord r = (ObjectRecord) record;
        Rectangle rect = r.penRef; writer.writeInt32(rect.left);
        writer.writeInt32(rect.top);
        writer.writeInt32(rect.right);
        writer.writeInt32(rect.bottom);
        writer.writeInt32((int)(r.objectId & 0xFFFFFFFFL));
        // fontHandle, its bounds and its span must be non-null; a null at any level throws
        // NullPointerException before the remaining fields are written.
        ArrayHolder f = r.fontHandle;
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
        // Rectangles are written back to back as four ints each with no leading count; three
        // rectangles add 48 bytes, and a null array adds none.
        Rectangle[] rects = f.rects;
        if (rects != null) {
            Rectangle[] e = rects;
            int j = 0;
            while (j < e.length) {
                Rectangle item = e[j];
                writer.writeInt32(item.left); writer.writeInt32(item.top); writer.writeInt32(item.right); writer.writeInt32(item.bottom);
                ++j;
            }
        }
        return true;
    }
}
