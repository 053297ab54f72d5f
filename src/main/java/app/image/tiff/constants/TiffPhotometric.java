package app.image.tiff.constants;

import app.text.EncodeTask;

public final class TiffPhotometric extends EncodeTask {
    static {
        // Integer holds both the -1 Undefined marker and values up to 32845.
        EncodeTask.register(new EncodeTask.PlainEnumInfo(TiffPhotometric.class, Integer.class) {
            {
                // -1 is not a TIFF photometric code; it marks a photometric value that is not set.
                nameValues.put("Undefined", -1L);
                cachedValues = null;
                // MinIsWhite (0) and MinIsBlack (1) differ only in which end of the sample range
                // is black.
                nameValues.put("MinIsWhite", 0L);
                cachedValues = null;
                nameValues.put("MinIsBlack", 1L);
                cachedValues = null;
                nameValues.put("Rgb", 2L);
                cachedValues = null;
                nameValues.put("Palette", 3L);
                cachedValues = null;
                nameValues.put("Mask", 4L);
                cachedValues = null;
                nameValues.put("Separated", 5L);
                cachedValues = null;
                nameValues.put("Ycbcr", 6L);
                cachedValues = null;
                nameValues.put("Cielab", 8L);
                cachedValues = null;
                nameValues.put("Icclab", 9L);
                cachedValues = null;
                nameValues.put("Itulab", 10L);
                cachedValues = null;
                nameValues.put("Logl", 32844L);
                cachedValues = null;
                nameValues.put("Logluv", 32845L);
                cachedValues = null;
            }
        });
    }
}
