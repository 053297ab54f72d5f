/*
 * Raw-data record fixed to type 11013 through RawDataRecord's constructor.
 */
package ppt.records;

public class ReservedRecordB extends RawDataRecord {

    public ReservedRecordB() {
        super(11013);
    }
}
