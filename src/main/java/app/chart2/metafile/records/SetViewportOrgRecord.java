/*
 * Uses the same two-short layout as the viewport extent record, after a copied header.
 */
package app.chart2.metafile.records;

public class SetViewportOrgRecord extends RecordBase {
        public SetViewportOrgRecord(RecordBase record) {
            super(record);
        }
        public short first;
        public short second;
}
