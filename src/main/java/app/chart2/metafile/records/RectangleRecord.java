/*
 * Holds a copied header plus four shorts declared third, second, fourth, first; all are zero after
 * construction.
 */
package app.chart2.metafile.records;

public class RectangleRecord extends RecordBase {
        public RectangleRecord(RecordBase record) {
            super(record);
        }
        public short third;
    public short second;
    public short fourth;
    public short first;
}
