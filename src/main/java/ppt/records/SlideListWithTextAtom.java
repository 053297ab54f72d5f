/*
 * Declares a raw-data record type that always passes 13000 to its parent constructor.
 */
package ppt.records;

public class SlideListWithTextAtom extends RawDataRecord {
    public SlideListWithTextAtom() {
        super(13000);
    }
}
