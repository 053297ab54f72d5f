/*
 * Writes the workbook's style list to the stream between an opening record 159 and a closing
 * record 160. After the opening record comes an 8-byte block with the list handle and the style
 * count. Each style then follows, as formula data when it has a bitmap or as its string value
 * otherwise, and is finished onto the stream.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.codec2.ByteBuffer2;

public class RecordsWriter extends AbstractStreamTask {
    public Workbook document;

    @Override
    public void prepare() throws Exception {
        CellStyleList styles = this.document.sheets.styles;
        long handle = styles.getHandle();
        int num = styles.getCount();
        byte[] data = new byte[8];
        // Only the first four bytes of the handle's encoding go in, followed by four bytes of the
        // count.
        System.arraycopy(ByteUtil.longToBytes(handle), 0, data, 0, 4);
        System.arraycopy(ByteUtil.intToBytes(num), 0, data, 4, 4);
        ByteBuffer2 strm = this.stream;
        // opening record (159), closed by record 160 at the end
        byte[] rec = new byte[8];
        strm.write(rec, 0, BiffRecord.encode(rec, BiffRecord.encode(rec, 0, 159), 8));
        strm.write(data, 0, data.length);
        FormulaWriter w = new FormulaWriter();
        int num2 = styles.getCount();
        for (int i = 0; i < num2; i++) {
            IntHolder source = styles.getGlyph(i);
            if (source.hasBitmap()) {
                w.writeFormulaData((GlyphWithBitmap) source, this.document);
            } else {
                w.writeString(source.value);
            }
            w.finish(this.stream);
        }
        ByteBuffer2 end = this.stream;
        byte[] footer = new byte[8];
        end.write(footer, 0, BiffRecord.encode(footer, 0, 160) + 1);
    }

    public RecordsWriter(Workbook d) {
        this.document = d;
    }
}
