/*
 * Reads one glyph-run record into a GlyphRun: the font size, a character count, the text and
 * spacing offsets, option bits and a bounding rectangle. It then seeks twice, relative to the base
 * offset given to the constructor, to load the raw text bytes and the per-character spacing
 * values. The stream is left after the spacing data, not after the fixed header.
 */
package f.g.b.yf0.metafile2;

import app.chart2.ArrayUtil;
import app.collections2.ResizableArray;
import f.g.b.yf0.color.CloneableNode;
import app.imaging.core.metafile.objects.GlyphRun;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.wmf.math.ValueConverter;

public class DibRecord extends Record {
    public boolean wideChars;
    /**
     * Base position that the stored text and spacing offsets are added to; both seeks in read use
     * it.
     */
    public final long offset;

    public DibRecord(long p_offs, boolean p_wc) {
        this.wideChars = false;
        this.offset = p_offs;
        wideChars = p_wc;
    }

    public CloneableNode read(BinaryReader reader) {
        final GlyphRun rec = new GlyphRun();

        IntSize font = new IntSize();
        font.width = reader.readInt32();
        font.height = reader.readInt32();
        rec.font = font;

        // Used below as the character count; the text read is start bytes, or twice that for wide
        // characters.
        rec.start = reader.readUInt32();
        final int pad = wideChars ? 2 : 1;
        ArrayUtil.skip(reader.stream, pad);

        rec.end = reader.readUInt32();
        rec.option = reader.readUInt32() & 0xFFFFFFFFL;
        Rectangle r = new Rectangle();
        r.left = reader.readInt32();
        r.top = reader.readInt32();
        r.right = reader.readInt32();
        r.bottom = reader.readInt32();
        rec.extent = r;

        ArrayUtil.skip(reader.stream, 4);
        rec.offset = reader.readUInt32();

        // Both offsets are masked to unsigned, so a value with the top bit set still seeks
        // forward.
        long pos = offset + (rec.end & 0xFFFFFFFFL);
        reader.stream.seek(pos, 0);
        byte[] bytes = reader.readBytes((int) rec.start * (wideChars ? 2 : 1));

        rec.decoded = false;
        rec.bytes = bytes;
        if (wideChars) {
            // Only wide-character text gets charset index 1200; narrow text keeps whatever
            // GlyphRun sets by default.
            rec.setCharsetIndex(1200);
        }

        pos = offset + (rec.offset & 0xFFFFFFFFL);
        reader.stream.seek(pos, 0);

        final int l = wideChars ? (int) rec.start : (int) rec.start;
        // With option bit 0x2000 set, each character has two 32-bit spacing values instead of one.
        // For 5 characters that gives 10 entries and a 40-byte read.
        final boolean extraPresent = (rec.option & 8192L) == 0x2000L;
        final int extLen = extraPresent ? l << 1 : l;
        ResizableArray<Long> dxRes = new ResizableArray<Long>(extLen);

        byte[] tmp = reader.readBytes(extLen << 2);
        // i walks characters and getPos walks bytes in tmp, so a skipped lead-byte entry keeps the
        // two in step.
        for (int i = 0, getPos = 0; i < (rec.start & 0xFFFFFFFFL); ++i) {
            if (!wideChars) {
                int word = rec.bytes[i] & 0xFF;
                // A lead byte also takes the next byte; the spacing entry of the lead byte is skipped
                if (word > 0x7F) {
                    ++i;
                    getPos += extraPresent ? 8 : 4;
                }
            }
            // Stops rather than reading past tmp, so dxValues can hold fewer entries than
            // characters.
            if (getPos + (extraPresent ? 8 : 4) > tmp.length) {
                break;
            }
            dxRes.add(ValueConverter.toUInt32(tmp, getPos));
            getPos += 4;
            if (extraPresent) {
                dxRes.add(ValueConverter.toUInt32(tmp, getPos));
                getPos += 4;
            }
        }
        long[] values = new long[dxRes.count];
        for (int i = 0; i < values.length; ++i) {
            values[i] = dxRes.getAt(i);
        }
        rec.dxValues = values;
        return rec;
    }
}
