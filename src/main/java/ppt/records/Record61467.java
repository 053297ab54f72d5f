/*
 * Subclass of ExOleObjStgRecord that passes 61467 and 534 to its base constructor.
 */
package ppt.records;

public class Record61467 extends ExOleObjStgRecord {
    public Record61467() {
        super(61467, (short) 534);
    }
}
