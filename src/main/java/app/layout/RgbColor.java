/*
 * Color fill that stores red, green and blue as fractions and resolves them to an opaque Color2 by
 * multiplying each by 255 and rounding; for example, 0.2 becomes 51.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class RgbColor
extends FillTransform {
    public double red;
    public double green;
    public double blue;

    @Override
    public final Color2 resolveColor(Marker8 graphics) {
        int redValue = MathUtil2.roundToInt(this.red * 255.0);
        int greenValue = MathUtil2.roundToInt(this.green * 255.0);
        int blueValue = MathUtil2.roundToInt(this.blue * 255.0);
        return new Color2(255, redValue, greenValue, blueValue);
    }

    @Override
    public final boolean equals(Object object) {
        // The base comparison runs first, and the channels are then compared with approxEqual
        // rather than exact equality.
        if (!super.equals(object)) {
            return false;
        }
        RgbColor that = (RgbColor)object;
        return MathUtil2.approxEqual(that.red, this.red) && MathUtil2.approxEqual(that.green, this.green) && MathUtil2.approxEqual(that.blue, this.blue);
    }

    @Override
    public final FillTransform copy() {
        RgbColor clone = new RgbColor();
        clone.red = this.red;
        clone.green = this.green;
        clone.blue = this.blue;
        // copyTo carries over the base class state, so the clone matches beyond the three
        // channels.
        this.copyTo(clone);
        return clone;
    }

    @Override
    public final int hashCode() {
        return super.hashCode() ^ DoubleFormatter.hash(this.red) ^ DoubleFormatter.hash(this.green) ^ DoubleFormatter.hash(this.blue);
    }

    @Override
    public final int getKind() {
        return 2;
    }
}
