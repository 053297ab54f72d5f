/*
 * Declares record type 4011, leaving all reading and writing to RawDataRecord.
 */
package ppt.records;

public class ExtendedAtom extends RawDataRecord {
    public ExtendedAtom() {
        super(4011);
    }
}
