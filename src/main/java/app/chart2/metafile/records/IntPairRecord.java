/*
 * Record with two ints; one constructor copies only a header, the other also copies both ints.
 */
package app.chart2.metafile.records;

public class IntPairRecord extends RecordBase {
        public int first;
        public int second;
    public IntPairRecord(RecordBase other) {
        super(other);
    }
    public IntPairRecord(IntPairRecord other) {
        super(other);
        this.first = other.first;
        this.second = other.second;
    }
}
