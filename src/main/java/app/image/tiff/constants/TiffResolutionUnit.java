package app.image.tiff.constants;

import app.text.EnumBase;

/**
 * Registers three names, None, Inch and Centimeter, for the values 1, 2 and 3 in order under an
 * Integer underlying type; no name maps to 0.
 */
public final class TiffResolutionUnit extends EnumBase {
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(TiffResolutionUnit.class, Integer.class) {
            {
                nameValues.put("None", 1L);
                names = null;
                nameValues.put("Inch", 2L);
                names = null;
                nameValues.put("Centimeter", 3L);
                names = null;
            }
        });
    }
}
