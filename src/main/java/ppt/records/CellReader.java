package ppt.records;

/** JPEG blip record (type 0xF01D, RGB instance 0x46A). */
public class CellReader extends EscherBlipRecord {
    public CellReader() {
        super(61469, (short) 1130);
    }
}
