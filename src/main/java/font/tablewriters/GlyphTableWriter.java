/*
 * Serializes a CreateRegion record: the region flag fields, a 32-bit count, three bounds fields,
 * the bounding rectangle, and then every scan run with its spans.
 */
package font.tablewriters;

import f.g.b.yf0.dib.RectangleS;
import f.g.b.yf0.dib.RegionData;
import f.g.b.yf0.dib.ScanRun;
import f.g.b.yf0.dib.Span;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.CreateRegionRecord;
import app.chart2.metafile.records.RecordBase;

public class GlyphTableWriter extends OperatorBase {

    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        CreateRegionRecord glyphTableRec = (CreateRegionRecord) rec;
        BinaryWriter writer = new BinaryWriter(sink);
        RegionData region = glyphTableRec.region;
        writer.writeInt16(region.flags);
        writer.writeInt16(region.reserved);

        // count is written from the field as stored, while the loop below walks scanRuns.length.
        int count = region.count;
        writer.writeInt32(count);

        writer.writeInt16(region.boundsLeft);
        writer.writeInt16(region.boundsTop);
        writer.writeInt16(region.boundsFlags);

        RectangleS bounds = region.header;
        writer.writeInt16(bounds.left);
        writer.writeInt16(bounds.top);
        writer.writeInt16(bounds.right);
        writer.writeInt16(bounds.bottom);


        // Each scan writes flags, startRow and endRow, two 16-bit values per span, and a trailing
        // reserved word. A scan with 3 spans takes 3 + 6 + 1 = 10 words, or 20 bytes.
        for (int i = 0; i < region.scanRuns.length; i++) {
            ScanRun scan = region.scanRuns[i];
            // Each int field is masked to its low 16 bits before the short cast.
            writer.writeInt16((short) (scan.flags & 0xFFFF));
            writer.writeInt16((short) (scan.startRow & 0xFFFF));
            writer.writeInt16((short) (scan.endRow & 0xFFFF));

            for (int j = 0; j < scan.spans.length; j++) {
                Span sliceSpan = scan.spans[j];
                writer.writeInt16((short) (sliceSpan.start & 0xFFFF));
                writer.writeInt16((short) (sliceSpan.length & 0xFFFF));
            }

            writer.writeInt16((short) (scan.reserved & 0xFFFF));
        }

        return true;
    }
}
