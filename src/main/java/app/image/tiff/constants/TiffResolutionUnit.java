package app.image.tiff.constants;

import app.text.EncodeTask;

public final class TiffResolutionUnit extends EncodeTask {
    static {
        // Maps each name to its TIFF ResolutionUnit value; None, Inch and Centimeter take 1 to 3.
        EncodeTask.register(new EncodeTask.PlainEnumInfo(TiffResolutionUnit.class, Integer.class) {
            {
                nameValues.put("None", 1L);
                // The cache is cleared after each put, so it is rebuilt with every name included.
                cachedValues = null;
                nameValues.put("Inch", 2L);
                cachedValues = null;
                nameValues.put("Centimeter", 3L);
                cachedValues = null;
            }
        });
    }
}
