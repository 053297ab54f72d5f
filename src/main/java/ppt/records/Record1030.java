/*
 * Raw data record whose only setting is the type 1030.
 */
package ppt.records;

public class Record1030 extends RawDataRecord {
    public Record1030(){
        super(1030);
    }
}
