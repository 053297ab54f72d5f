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

    /** A colour from its index byte (254: the red, green and blue bytes hold the colour) and its RGB value. */
    public BulletInfo(long index, app.drawing3.Color2 color) {
        this((color.getR() & 0xFFL) | (color.getG() & 0xFFL) << 8 | (color.getB() & 0xFFL) << 16 | (index & 0xFFL) << 24);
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
