/*
 * Has the same fields as the polygon record: a copied header, a PointF2 array and a short count.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.PointF2;

public class PolylineRecord extends RecordBase {
        public PolylineRecord(RecordBase record) {
            super(record);
        }
        public PointF2[] points;
        public short count;
}
