package app.image.tiff.constants;

import app.text.EnumBase;

/**
 * Registers two names, None as 1 and Horizontal as 2, under an Integer underlying type; no name
 * maps to 0.
 */
public final class TiffPredictor extends EnumBase {
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(TiffPredictor.class, Integer.class) {
            {
                nameValues.put("None", 1L);
                names = null;
                nameValues.put("Horizontal", 2L);
                names = null;
            }
        });
    }
}
