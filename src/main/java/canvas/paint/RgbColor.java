/*
 * Stores a color as one packed Android ARGB int, built with Color.rgb or Color.argb and read back
 * one channel at a time through Color's extractors. Equality and hashing both use that int, so two
 * colors are equal exactly when all four channels match. Named constants cover common opaque
 * colors, and the two alias fields point at the same objects as GRAY and BLACK.
 */
package canvas.paint;

import android.graphics.Color;

import java.io.Serializable;

/**
 * This class encapsulates color information (with alpha)
 */
public class RgbColor implements PaintSpec, Serializable {

    public static final RgbColor WHITE = new RgbColor(255, 255, 255);
    public static final RgbColor LIGHT_GRAY = new RgbColor(192, 192, 192);
    public static final RgbColor GRAY = new RgbColor(128, 128, 128);
    public static final RgbColor GRAY_ALIAS = RgbColor.GRAY;
    public static final RgbColor DARK_GRAY = new RgbColor(64, 64, 64);
    public static final RgbColor BLACK = new RgbColor(0, 0, 0);
    public static final RgbColor BLACK_ALIAS = RgbColor.BLACK;
    public static final RgbColor RED = new RgbColor(255, 0, 0);
    public static final RgbColor PINK = new RgbColor(255, 175, 175);
    public static final RgbColor ORANGE = new RgbColor(255, 200, 0);
    public static final RgbColor YELLOW = new RgbColor(255, 255, 0);
    public static final RgbColor GREEN = new RgbColor(0, 255, 0);
    public static final RgbColor MAGENTA = new RgbColor(255, 0, 255);
    public static final RgbColor CYAN = new RgbColor(0, 255, 255);
    public static final RgbColor BLUE = new RgbColor(0, 0, 255);
    @Override
    public boolean equals(Object other) {
        return (other instanceof RgbColor) && ((RgbColor)other).argb == this.argb;
    }
    public int argb;

    public RgbColor(int red, int green, int blue) {
        // Color.rgb sets alpha to 255, so colors from this constructor are fully opaque.
        this.argb = Color.rgb(red, green, blue);
    }

    public RgbColor(int red, int green, int blue, int alpha) {
        // Color.argb takes alpha first, so red 255, green 0, blue 0 and alpha 128 pack as
        // 0x80FF0000.
        this.argb = Color.argb(alpha, red, green, blue);
    }

    public int getAlpha() {
        return Color.alpha(this.argb);
    }
    public int getBlue() {
        return Color.blue(this.argb);
    }
    public int getGreen() {
        return Color.green(this.argb);
    }
    public int getRed() {
        return Color.red(this.argb);
    }

    @Override
    public int hashCode() {
        return this.argb;
    }

    @Override
    public String toString() {
        // Alpha is left out of the text form.
        return RgbColor.class.getName() + "[r=" + this.getRed() + ",g=" + this.getGreen() + ",b=" + this.getBlue() + "]";
    }
}
