/*
 * Binds record type 4021 to RawDataRecord; all body handling is inherited.
 */
package ppt.records;

public class MasterTextPropAtom extends RawDataRecord {
    public MasterTextPropAtom() {
        super(4021);
    }
}
