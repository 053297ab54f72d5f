package app.image.tiff.constants;

import app.text.EnumBase;

/**
 * Registers three names, Unspecified, Associated and Unassociated, for the values 0, 1 and 2 in
 * that order, with Integer as the declared underlying type.
 */
public final class TiffExtraSamples extends EnumBase {
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(TiffExtraSamples.class, Integer.class) {
            {
                nameValues.put("Unspecified", 0L);
                names = null;
                nameValues.put("Associated", 1L);
                names = null;
                nameValues.put("Unassociated", 2L);
                names = null;
            }
        });
    }
}
