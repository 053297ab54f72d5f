/*
 * Takes its header from the given record and carries a BitmapData plus two byte arrays, all null
 * until assigned.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.BitmapData;

public class CreatePatternBrushRecord extends RecordBase {
        public CreatePatternBrushRecord(RecordBase record) {
            super(record);
        }
        public BitmapData bitmap;
        public byte[] second;
        public byte[] first;
}
