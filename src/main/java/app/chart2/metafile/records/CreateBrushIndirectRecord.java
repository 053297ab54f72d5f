/*
 * Pairs a header copied from the given record with a BrushInfo that callers fill in.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.BrushInfo;

public class CreateBrushIndirectRecord extends RecordBase {
        public CreateBrushIndirectRecord(RecordBase record) {
            super(record);
        }
        public BrushInfo brush;
}
