/*
 * Binds record type 4019 to RawDataRecord; all body handling is inherited.
 */
package ppt.records;

public class NotesAtom2 extends RawDataRecord {
    public NotesAtom2() {
        super(4019);
    }
}
