package ppt.records;

/** Escher property 196 (0x00C4, WordArt letter spacing) with its 32-bit value. */
public class ShapeLongRecord196 extends LongValueRecord {
    public ShapeLongRecord196(long value) {
        super(0xC4, false, value);
    }
}
