/*
 * Shifts a colour's red, green and blue channels toward black for a negative diff or toward white
 * for a positive one, and keeps alpha unchanged.
 */
package app.chart;

import app.helpers.Calculations;

public final class ColorUtils {

    public static Color2 adjustBrightness(Color2 color, float diff) {
        float redF;
        float greenF;
        float blueF;
        // A zero diff returns the same instance untouched.
        if (diff == 0.0f) {
            return color;
        }
        // Masking with 255 keeps the low eight bits, so each channel reads as 0 to 255.
        float redValue = (color.redComponent() & 255);
        float greenValue = (color.greenComponent() & 255);
        float blueValue = (color.blueComponent() & 255);
        if (diff < 0.0f) {
            // A negative diff becomes a scale factor: -0.25 gives 0.75, which turns a channel of
            // 200 into 150.
            diff += 1.0f;
            redF = redValue * diff;
            greenF = greenValue * diff;
            blueF = blueValue * diff;
        } else {
            redF = Calculations.affineProduct(255.0f, redValue, diff, redValue);
            greenF = Calculations.affineProduct(255.0f, greenValue, diff, greenValue);
            blueF = Calculations.affineProduct(255.0f, blueValue, diff, blueValue);
        }
        return Color2.fromArgb(color.alpha() & 255, (int)redF, (int)greenF, (int)blueF);
    }
}
