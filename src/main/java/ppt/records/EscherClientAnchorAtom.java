/*
 * Binds record type 61720 to RawDataRecord; all body handling is inherited.
 */
package ppt.records;

public class EscherClientAnchorAtom extends RawDataRecord {
    public EscherClientAnchorAtom() {
        super(61720);
    }
}
