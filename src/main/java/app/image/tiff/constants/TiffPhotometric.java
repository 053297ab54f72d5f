package app.image.tiff.constants;

import app.text.EnumBase;

/**
 * Registers thirteen photometric names under an Integer underlying type, each value held as a
 * long, in ascending order from -1.
 */
public final class TiffPhotometric extends EnumBase {
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(TiffPhotometric.class, Integer.class) {
            {
                // Undefined's -1 is the only negative value in this table.
                nameValues.put("Undefined", -1L);
                names = null;
                nameValues.put("MinIsWhite", 0L);
                names = null;
                nameValues.put("MinIsBlack", 1L);
                names = null;
                nameValues.put("Rgb", 2L);
                names = null;
                nameValues.put("Palette", 3L);
                names = null;
                nameValues.put("Mask", 4L);
                names = null;
                nameValues.put("Separated", 5L);
                names = null;
                nameValues.put("Ycbcr", 6L);
                names = null;
                // No name is registered for 7, so values go from Ycbcr (6) straight to Cielab (8).
                // Later they jump from Itulab (10) to Logl (32844).
                nameValues.put("Cielab", 8L);
                names = null;
                nameValues.put("Icclab", 9L);
                names = null;
                nameValues.put("Itulab", 10L);
                names = null;
                nameValues.put("Logl", 32844L);
                names = null;
                nameValues.put("Logluv", 32845L);
                names = null;
            }
        });
    }
}
