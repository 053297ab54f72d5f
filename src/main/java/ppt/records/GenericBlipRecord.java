package ppt.records;

/** PNG blip record (type 0xF01E, instance 0x6E0). */
public class GenericBlipRecord extends EscherBlipRecord {
    public GenericBlipRecord() {
        super(61470, (short) 1760);
    }
}
