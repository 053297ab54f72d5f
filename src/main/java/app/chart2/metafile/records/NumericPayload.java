/*
 * CopyableRecord payload of five ints and two longs, all public and zero on creation.
 */
package app.chart2.metafile.records;

import app.imaging.model.CopyableRecord;

public class NumericPayload extends CopyableRecord {

        public int second;
        public int fifth;

        public int first;
        public int seventh;
    public int third;

    public long fourth;
    public long sixth;

}
