/*
 * Holds a header copied from the given record plus three shorts, a RectangleS, a byte array, a
 * short array and an int; the references start null.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.RectangleS;

public class ExtTextOutRecord extends RecordBase {
        public ExtTextOutRecord(RecordBase record) {
            super(record);
        }
        public short style;
        public short weight;
        public RectangleS bounds;
        public short mode;
        public byte[] data;
        public short[] indices;
        public int size;
}
