/*
 * Stores a color as three signed bytes. It converts to an opaque Color2, compares only the red,
 * green and blue channels, and hashes them as a packed 24-bit value.
 */
package app.imaging.model;

import app.drawing3.Color2;
import app.wmf.math.ValueConverter;

public class RgbColor {

    public RgbColor(byte r, byte g, byte b) {
        this.red = r;
        this.green = g;
        this.blue = b;
    }

    public RgbColor(Color2 color) {
        this.red = color.getRed();
        this.green = color.getGreen();
        this.blue = color.getBlue();
    }

    public byte red;
    public byte green;
    public byte blue;

    /**
     * Alpha is ignored here, so ArgbColor uses this and adds its own alpha check.
     */
    public final boolean sameColorAs(RgbColor other) {
        return (red == other.red) &&
                (green == other.green) && (blue == other.blue);
    }

    public Color2 toColor() {
        // Masking with 0xff turns signed bytes into 0 to 255, so byte -1 becomes 255. Alpha is
        // fixed at 255.
        return Color2.fromArgb(255, red & 0xff, green & 0xff, blue & 0xff);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }

        // Exact type matching keeps a plain RgbColor from equaling an ArgbColor.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }

        return sameColorAs((RgbColor) obj);
    }

    @Override
    public int hashCode() {
        // Example: red 0x12, green 0x34, blue 0x56 hash to 0x123456. ArgbColor inherits this, so
        // alpha does not affect the hash.
        return ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
    }
}
