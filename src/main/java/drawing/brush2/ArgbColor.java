/*
 * Holds one color as four separate alpha, blue, green and red bytes and converts it to and from
 * Color2. Equality and hashing use the four bytes, and size() reports the four bytes the record
 * takes.
 */
package drawing.brush2;

import app.drawing3.Color2;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public final class ArgbColor extends ObjectRecord {
    public byte alpha;

    public byte blue;

    public byte green;

    public byte red;


    @Override
    public int size() {
        return 4;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(o, ArgbColor.class)) {
            ArgbColor typedObj = (ArgbColor) o;
            if ((this.alpha == typedObj.alpha && this.blue == typedObj.blue) && this.green == typedObj.green) {
                if (this.red == typedObj.red) {
                    return true;
                }
            }
        }
        return false;
    }

    public final Color2 toColor() {
        // Java bytes are signed, so each channel is masked with 255 to give 0 to 255; a stored
        // byte of -1 reaches Color2.fromArgb as 255.
        return Color2.fromArgb(this.alpha & 255, this.red & 255, this.green & 255, this.blue & 255);
    }

    @Override
    public int hashCode() {
        // Masks each byte the same way as toColor and folds them with the multiplier 397 in the
        // order alpha, blue, green, red.
        return (((this.alpha & 0xff) * 397 ^ this.blue & 0xff) * 397 ^ this.green & 0xff) * 397 ^ this.red & 0xff;
    }

    @Override
    public String toString() {
        return StringUtils.format("Alpha: {0}, Blue: {1}, Green: {2}, Red: {3}", this.alpha, this.blue, this.green, this.red);
    }


    public ArgbColor() {
    }

    public ArgbColor(Color2 Color) {
        this.alpha = Color.getAlpha();
        this.blue = Color.getBlue();
        this.green = Color.getGreen();
        this.red = Color.getRed();
    }
}
