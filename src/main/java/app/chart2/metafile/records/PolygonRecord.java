/*
 * Holds a copied header, a PointF2 array and a short count; the class does not tie count to the
 * array length.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.PointF2;

public class PolygonRecord extends RecordBase {
        public PolygonRecord(RecordBase record) {
            super(record);
        }
        public PointF2[] points;
        public short count;
}
