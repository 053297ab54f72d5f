/*
 * Passes its constructor arguments straight to LongValueRecord, and every instance reports the
 * same hash code.
 */
package ppt.records;

public class RecordBase extends LongValueRecord {
    public RecordBase(int i, long j) {
        super(i, j);
    }

    public RecordBase(int i, boolean z, long j) {
        super(i, z, j);
    }

    @Override
    public int hashCode() {
        return 23454;
    }
}
