/*
 * Raw-data record fixed to type 61722 through RawDataRecord's constructor.
 */
package ppt.records;

public class ReservedRecordA extends RawDataRecord {

    public ReservedRecordA() {
        super(61722);
    }
}
