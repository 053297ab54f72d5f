/*
 * Raw data record whose only setting is the type 4020.
 */
package ppt.records;

public class Record4020 extends RawDataRecord {
    public Record4020(){
        super(4020);
    }
}
