/*
 * Subclass of EscherBlipRecord that passes 61481 and 1764 to its base constructor.
 */
package ppt.records;

public class Record61481 extends EscherBlipRecord {
    public Record61481(){
        super(61481, (short)1764);
    }
}
