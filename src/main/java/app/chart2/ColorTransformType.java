/*
 * Registers 28 named color transforms with Integer values from 0 to 27. Each name is put into
 * nameValues, and names is set to null after every put.
 */
package app.chart2;

import app.text.EnumBase;

public final class ColorTransformType extends EnumBase {

    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(ColorTransformType.class, Integer.class) {
            {
                // Values 0 to 4 are standalone transforms: tint, shade, complement, inverse and
                // grayscale.
                nameValues.put("Tint", 0L);
                names = null;
                nameValues.put("Shade", 1L);
                names = null;
                nameValues.put("Complement", 2L);
                names = null;
                nameValues.put("Inverse", 3L);
                names = null;
                nameValues.put("Grayscale", 4L);
                names = null;
                // From 5 to 25 the values come in Set, Add, Multiply triples for each channel:
                // alpha 5-7, hue 8-10, saturation 11-13, luminance 14-16, red 17-19, green 20-22,
                // blue 23-25.
                nameValues.put("SetAlpha", 5L);
                names = null;
                nameValues.put("AddAlpha", 6L);
                names = null;
                nameValues.put("MultiplyAlpha", 7L);
                names = null;
                nameValues.put("SetHue", 8L);
                names = null;
                nameValues.put("AddHue", 9L);
                names = null;
                nameValues.put("MultiplyHue", 10L);
                names = null;
                nameValues.put("SetSaturation", 11L);
                names = null;
                nameValues.put("AddSaturation", 12L);
                names = null;
                nameValues.put("MultiplySaturation", 13L);
                names = null;
                nameValues.put("SetLuminance", 14L);
                names = null;
                nameValues.put("AddLuminance", 15L);
                names = null;
                nameValues.put("MultiplyLuminance", 16L);
                names = null;
                nameValues.put("SetRed", 17L);
                names = null;
                nameValues.put("AddRed", 18L);
                names = null;
                nameValues.put("MultiplyRed", 19L);
                names = null;
                nameValues.put("SetGreen", 20L);
                names = null;
                nameValues.put("AddGreen", 21L);
                names = null;
                nameValues.put("MultiplyGreen", 22L);
                names = null;
                nameValues.put("SetBlue", 23L);
                names = null;
                nameValues.put("AddBlue", 24L);
                names = null;
                nameValues.put("MultiplyBlue", 25L);
                names = null;
                // The two gamma transforms close the range at 26 and 27.
                nameValues.put("Gamma", 26L);
                names = null;
                nameValues.put("InverseGamma", 27L);
                names = null;
            }
        });
    }
}
