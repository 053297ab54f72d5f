/*
 * Extends SizedRecord with four shorts, an int and a DibImage, so it also carries the timestamp
 * and reserved shorts; the image starts null.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.DibImage;

public class StretchDibRecord extends SizedRecord {
        public StretchDibRecord(RecordBase record) {
            super(record);
        }
        public short first;
    public int value;
    public short second;
    public short third;
    public short fourth;

    public DibImage image;

}
