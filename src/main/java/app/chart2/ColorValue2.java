/*
 * Holds an RGBA colour as float components that are nominally 0..1, with alpha opaque by default.
 * It converts from and to the packed Color2 type and builds grey or hued colours from HSL through
 * hueToComponent. Two colours are compared by exact component equality. The fields accept
 * out-of-range values; they are clamped when the colour is packed.
 */
package app.chart2;

public class ColorValue2 {
    public float red;
    public float green;
    public float blue;
    public float alpha = 1.0F;
    public static final ColorValue2 BLACK = new ColorValue2(0.0F, 0.0F, 0.0F);

    public ColorValue2(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public ColorValue2(float alpha, float red, float green, float blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public ColorValue2(ColorValue2 color) {
        // A null source gives opaque black instead of failing.
        if (color == null) {
            this.alpha = 1.0F;
            this.red = 0.0F;
            this.green = 0.0F;
            this.blue = 0.0F;
        } else {
            this.alpha = color.alpha;
            this.red = color.red;
            this.green = color.green;
            this.blue = color.blue;
        }

    }

    public ColorValue2(app.drawing3.Color2 color) {
        // An empty Color2 also maps to opaque black. Otherwise each 0..255 channel is divided by
        // 255, so 255 becomes 1.0 and 51 becomes 0.2.
        if (color.isEmpty()) {
            this.alpha = 1.0F;
            this.red = 0.0F;
            this.green = 0.0F;
            this.blue = 0.0F;
        } else {
            this.alpha = (float) (color.getAlpha() & 255) / 255.0F;
            this.red = (float) (color.getRed() & 255) / 255.0F;
            this.green = (float) (color.getGreen() & 255) / 255.0F;
            this.blue = (float) (color.getBlue() & 255) / 255.0F;
        }

    }

    /** getColor, as the colour formats ask for the resolved colour. */
    public final app.drawing3.Color2 asColor() {
        return getColor();
    }

    public final app.drawing3.Color2 getColor() {
        return toPackedColor();
    }

    public final app.drawing3.Color2 toPackedColor() {
        // Any NaN component makes the result a copy of Color2.prototype instead of a packed value.
        if (!app.wmf.math.ValueConverter.isFloatNaN(this.red) && !app.wmf.math.ValueConverter.isFloatNaN(this.green) && !app.wmf.math.ValueConverter.isFloatNaN(this.blue) && !app.wmf.math.ValueConverter.isFloatNaN(this.alpha)) {
            // Components are clamped to 0..1 and then scaled to 0..255. For blue, 0.5 gives 127.5,
            // which half-to-even rounding takes to 128.
            float alpha = clamp01(this.alpha);
            float red = clamp01(this.red);
            float green = clamp01(this.green);
            float blue = clamp01(this.blue);
            return app.drawing3.Color2.fromArgb(app.helpers.Calculations.decodeNumericValue(alpha * 255.0F, 14), app.helpers.Calculations.decodeNumericValue(red * 255.0F, 14), app.helpers.Calculations.decodeNumericValue(green * 255.0F, 14), app.registry.ObjectConverter.toInt32(app.wmf.math.ValueConverter.roundHalfToEven(blue * 255.0F),14));
        } else {
            return app.drawing3.Color2.prototype.copy();
        }
    }

    @Override
    public int hashCode() {
        // Each component is truncated toward zero before the XOR, so 0.5 contributes 0 and 1.0
        // contributes 1. Colours with equal components always hash alike.
        return toInt(this.alpha) ^ toInt(this.red) ^ toInt(this.green) ^ toInt(this.blue);
    }

    public final void setFromHsl(float hue, float saturation, float lightness) {
        // Saturation below 1e-4 counts as grey, and all three channels take the lightness.
        if ((double) saturation < 1.0E-4D) {
            this.blue = lightness;
            this.green = lightness;
            this.red = lightness;
        } else {
            // For lightness under 0.5, m2 = lightness * (1 + saturation). With lightness 0.25,
            // saturation 1 and hue 0, m2 = 0.5 and m1 = 0. Red (angle 120) then comes out as 0.5,
            // and blue (angle -120, wrapped to 240) comes out as 0.
            float m2 = lightness < 0.5F ? lightness * (1.0F + saturation) : app.helpers.Calculations.affineProduct(1.0F, saturation, lightness, saturation);
            float m1 = 2.0F * lightness - m2;
            this.red = clamp(hueToComponent(m1, m2, hue + 120.0F), 0.0F, 1.0F);
            this.green = clamp(hueToComponent(m1, m2, hue), 0.0F, 1.0F);
            this.blue = clamp(hueToComponent(m1, m2, hue - 120.0F), 0.0F, 1.0F);
        }

    }

    public static float clamp(float value, float min, float max) {
        float bounded = value < min ? min : value;
        return bounded > max ? max : bounded;
    }

    public static float hueToComponent(float p, float q, float value) {
        // The angle is wrapped by at most one turn in either direction, so only inputs from -360
        // up to, but not including, 720 land in 0..360.
        float angle = (double) value < 0.0D ? value + 360.0F : value;
        if ((double) angle >= 360.0D) {
            angle -= 360.0F;
        }

        float result;
        // Below 60 degrees the component ramps from p toward q. From 60 to 180 it equals q, from
        // 180 to 240 it ramps back, and from 240 upward it equals p.
        if ((double) angle < 180.0D) {
            if ((double) angle < 60.0D) {
                result = app.helpers.Calculations.affineQuotient(q, p, angle, 60.0F, p);
            } else {
                result = q;
            }
        } else if ((double) angle < 240.0D) {
            result = app.helpers.Calculations.affineQuotient(240.0F, angle, q - p, 60.0F, p);
        } else {
            result = p;
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Both objects must have the same runtime type. Components are compared with ==, so
        // distinct colours with a NaN component never match, while -0.0 matches 0.0.
        return obj != null && app.wmf.math.ValueConverter.getObjectType(this) == app.wmf.math.ValueConverter.getObjectType(obj) && (app.wmf.math.ValueConverter.referenceEquals(this, obj) || this.sameComponents((ColorValue2) obj));
    }

    public static int toInt(float value) {
        // A NaN value also casts to 0.
        return value == 0.0F ? 0 : (int) value;
    }

    public static float clamp01(float value) {
        return value < 0.0F ? 0.0F : (value > 1.0F ? 1.0F : value);
    }

    public final boolean sameComponents(ColorValue2 other) {
        return other != null && this.alpha == other.alpha && this.red == other.red && this.green == other.green && this.blue == other.blue;
    }
}
