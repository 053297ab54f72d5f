package ppt.records;

/** Escher property 195 (0x00C3, WordArt font size) with its 16.16 fixed-point value. */
public class TimedRecord extends LongValueRecord {
    public TimedRecord(long value) {
        super(0xC3, false, value);
    }
}
