package ppt.records;

/**
 * A colour as the text records store it: 32 bits, either red, green and blue in the low three
 * bytes or, with a flag in the high byte, an index into the colour scheme.
 */
public class BulletInfo {
    private final long value;

    public BulletInfo(long value) {
        this.value = value & 0xFFFFFFFFL;
    }

    public final long getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BulletInfo && ((BulletInfo) obj).value == value;
    }

    @Override
    public int hashCode() {
        return (int) value;
    }
}
