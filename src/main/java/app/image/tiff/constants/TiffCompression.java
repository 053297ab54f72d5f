package app.image.tiff.constants;

import app.text.EncodeTask;

public final class TiffCompression extends EncodeTask {
    static {
        // Integer is the underlying type because values reach 34712, which is above
        // Short.MAX_VALUE (32767).
        EncodeTask.register(new EncodeTask.PlainEnumInfo(TiffCompression.class, Integer.class) {
            {
                nameValues.put("None", 1L);
                // The cache is cleared after each put, so every scheme added is picked up.
                cachedValues = null;
                nameValues.put("CcittRle", 2L);
                cachedValues = null;
                nameValues.put("CcittFax3", 3L);
                cachedValues = null;
                nameValues.put("CcittFax4", 4L);
                cachedValues = null;
                nameValues.put("Lzw", 5L);
                cachedValues = null;
                nameValues.put("Ojpeg", 6L);
                cachedValues = null;
                nameValues.put("Jpeg", 7L);
                cachedValues = null;
                // Entries from 32766 upward come from the TIFF private range, not the baseline 1
                // to 8.
                nameValues.put("Next", 32766L);
                cachedValues = null;
                nameValues.put("CcittRleW", 32771L);
                cachedValues = null;
                nameValues.put("Packbits", 32773L);
                cachedValues = null;
                nameValues.put("Thunderscan", 32809L);
                cachedValues = null;
                nameValues.put("It8Ctpad", 32895L);
                cachedValues = null;
                nameValues.put("It8Lw", 32896L);
                cachedValues = null;
                nameValues.put("It8Mp", 32897L);
                cachedValues = null;
                nameValues.put("It8Bl", 32898L);
                cachedValues = null;
                nameValues.put("PixarFilm", 32908L);
                cachedValues = null;
                nameValues.put("PixarLog", 32909L);
                cachedValues = null;
                nameValues.put("Deflate", 32946L);
                cachedValues = null;
                // AdobeDeflate is 8 even though it is listed after Deflate (32946). The order of
                // the puts does not follow the values, so nothing should rely on insertion order.
                nameValues.put("AdobeDeflate", 8L);
                cachedValues = null;
                nameValues.put("Dcs", 32947L);
                cachedValues = null;
                nameValues.put("Jbig", 34661L);
                cachedValues = null;
                nameValues.put("Sgilog", 34676L);
                cachedValues = null;
                nameValues.put("Sgilog24", 34677L);
                cachedValues = null;
                nameValues.put("Jp2000", 34712L);
                cachedValues = null;
            }
        });
    }
}
