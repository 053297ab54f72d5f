package app.image.tiff.constants;

import app.text.EnumBase;

/**
 * Registers two names, Contiguous as 1 and Separate as 2, under an Integer underlying type; 0 has
 * no name.
 */
public final class TiffPlanarConfig extends EnumBase {
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(TiffPlanarConfig.class, Integer.class) {
            {
                nameValues.put("Contiguous", 1L);
                names = null;
                nameValues.put("Separate", 2L);
                names = null;
            }
        });
    }
}
