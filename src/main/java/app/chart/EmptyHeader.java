/*
 * A header record whose type is preset to 161 and whose other fields are left untouched.
 */
package app.chart;

public class EmptyHeader extends RecordHeader4 {
    public EmptyHeader() {
        recordType = (short)161;
    }
}
