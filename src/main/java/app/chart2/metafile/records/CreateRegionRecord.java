/*
 * Holds a header copied from the given record, plus a RegionData that construction leaves null.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.RegionData;

public class CreateRegionRecord extends RecordBase {

        public CreateRegionRecord(RecordBase record) {
            super(record);
        }
        public RegionData region;
}
