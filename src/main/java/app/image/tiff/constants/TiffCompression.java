package app.image.tiff.constants;

import app.text.EnumBase;

/**
 * Registers twenty-four compression names under an Integer underlying type, each value stored as a
 * long. All entries but one are put in ascending numeric order.
 */
public final class TiffCompression extends EnumBase {
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(TiffCompression.class, Integer.class) {
            {
                // Values start at 1; no name is registered for 0.
                nameValues.put("None", 1L);
                names = null;
                nameValues.put("CcittRle", 2L);
                names = null;
                nameValues.put("CcittFax3", 3L);
                names = null;
                nameValues.put("CcittFax4", 4L);
                names = null;
                nameValues.put("Lzw", 5L);
                names = null;
                nameValues.put("Ojpeg", 6L);
                names = null;
                nameValues.put("Jpeg", 7L);
                names = null;
                // After Jpeg (7), the next value listed is 32766, so 8 through 32765 have no name
                // here apart from AdobeDeflate's 8, which is added further down.
                nameValues.put("Next", 32766L);
                names = null;
                nameValues.put("CcittRleW", 32771L);
                names = null;
                nameValues.put("Packbits", 32773L);
                names = null;
                nameValues.put("Thunderscan", 32809L);
                names = null;
                nameValues.put("It8Ctpad", 32895L);
                names = null;
                nameValues.put("It8Lw", 32896L);
                names = null;
                nameValues.put("It8Mp", 32897L);
                names = null;
                nameValues.put("It8Bl", 32898L);
                names = null;
                nameValues.put("PixarFilm", 32908L);
                names = null;
                nameValues.put("PixarLog", 32909L);
                names = null;
                nameValues.put("Deflate", 32946L);
                names = null;
                // AdobeDeflate (8) is put out of numeric order, between Deflate (32946) and Dcs
                // (32947). It is the only entry here whose value is lower than the one before it.
                nameValues.put("AdobeDeflate", 8L);
                names = null;
                nameValues.put("Dcs", 32947L);
                names = null;
                nameValues.put("Jbig", 34661L);
                names = null;
                nameValues.put("Sgilog", 34676L);
                names = null;
                nameValues.put("Sgilog24", 34677L);
                names = null;
                nameValues.put("Jp2000", 34712L);
                names = null;
            }
        });
    }
}
