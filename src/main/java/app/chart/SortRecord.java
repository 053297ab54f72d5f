package app.chart;

/**
 * The SORT record (type 144) of a sheet's filter: options, the character counts and the captions
 * of up to three sort keys; the writer sets the data. overflow tells the writer the filter needs
 * its own records after this one.
 */
public class SortRecord extends RecordHeader4 {
    public boolean overflow;

    public SortRecord() {
        this.recordType = 144;
    }
}
