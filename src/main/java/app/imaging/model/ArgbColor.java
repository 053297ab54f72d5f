/*
 * Adds an alpha byte to the RGB color, built from a Color2 or from four bytes, and converts back
 * to Color2 with that alpha. Equality compares all four channels.
 */
package app.imaging.model;

import app.drawing3.Color2;
import app.wmf.math.ValueConverter;

public class ArgbColor extends RgbColor {

    public ArgbColor(Color2 color) {
        // RGB is read from a copy of the color, while alpha is read from the original.
        super(color.copy());
        alpha = color.getAlpha();
    }

    public ArgbColor(byte a, byte r, byte g, byte b) {
        super(r, g, b);
        alpha = a;

        // A fully transparent color is stored as transparent black.
        if ((alpha & 0xff) == 0) {
            red = green = blue = 0;
        }
    }

    public byte alpha;

    @Override
    public Color2 toColor() {
        // Unlike the base class, which always uses alpha 255, this passes the stored alpha
        // through.
        return Color2.fromArgb(alpha & 0xff, red & 0xff, green & 0xff, blue & 0xff);
    }

    @Override
    public boolean equals(final java.lang.Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }

        // Runtime types must match exactly, so an ArgbColor never equals a plain RgbColor with the
        // same channels.
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }

        return equals((ArgbColor) obj);
    }

    private boolean equals(final ArgbColor other) {
        // Because the byte constructor zeroes RGB when alpha is 0, two such colors built from
        // bytes compare equal whatever RGB was passed.
        return super.sameColorAs((RgbColor) other) && alpha == other.alpha;
    }
}
