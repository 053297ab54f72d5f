/*
 * Holds a header copy plus an int, a PointF2 array and an int array; both arrays start null.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.PointF2;

public class PolyPolygonRecord extends RecordBase {
        public PolyPolygonRecord(RecordBase record) {
            super(record);
        }
        public int value;
        public PointF2[] points;
        public int[] indices;
}
