/*
 * Raw data record whose only setting is the type 1032.
 */
package ppt.records;

public class Record1032 extends RawDataRecord {
    public Record1032(){
        super(1032);
    }
}
