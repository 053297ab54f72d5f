/*
 * Produces a text-drawing record: a 12-byte header, three 32-bit fields, a layout rectangle, the
 * text as UTF-16, and a 2-byte pad when the character count is odd. The pad keeps the total at 40
 * + 2n rounded to a multiple of 4.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;
import canvas.paint.Rectangle;
import canvas.paint.RgbColor;

@SuppressWarnings("WeakerAccess")
public class DrawStringRecord extends EmfPlusRecord {

    public Rectangle layout;
    public int fontId, formatFlags, options;
    public String text;

    public DrawStringRecord(RgbColor c, int fontId, int textAlign, String s, Rectangle area) {
        // The color's ARGB value is stored in fontId and written as the first data field, while
        // the fontId argument goes into the flags instead.
        this.fontId = c.argb;
        formatFlags = textAlign;
        text = s;
        layout = area;
        // Bit 0x8000 is always set, and the fontId argument is ORed into the low bits.
        options = 0x8000 | fontId;
    }

    @Override
    public int getType() {
        return 0x401C;
    }

    @Override
    public int getSize() {
        // The 28 fixed data bytes cover the three ints (12) and the rectangle (16). For example, a
        // 5-character string gives 12 + 28 + 10 + 2 = 52 bytes.
        return 12 + 28 + (text.length() << 1) + ((text.length() & 1) != 0 ? 2 : 0);
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        int size = getSize();
        writer.writeUInt16(0x401C);
        writer.writeUInt16(options);
        writer.writeInt32(size);         // record size
        writer.writeInt32(size - 12);    // data size
        writer.writeInt32(fontId);
        writer.writeInt32(formatFlags);
        writer.writeInt32(text.length());
        writer.writeRect(layout);
        writer.writeUtf16String(text);
        // An odd length leaves the text 2 bytes short of a 4-byte boundary; this zero char matches
        // the 2 bytes getSize adds.
        if ((text.length() & 1) != 0) writer.writeUInt16(0);

        return size;
    }
}
