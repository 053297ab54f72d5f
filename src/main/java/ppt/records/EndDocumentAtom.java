/*
 * Binds record type 4040 to RawDataRecord; all body handling is inherited.
 */
package ppt.records;

public class EndDocumentAtom extends RawDataRecord {
    public EndDocumentAtom() {
        super(4040);
    }
}
