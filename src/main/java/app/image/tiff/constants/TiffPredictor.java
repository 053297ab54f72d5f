package app.image.tiff.constants;

import app.text.EncodeTask;

public final class TiffPredictor extends EncodeTask {
    static {
        // Maps each name to its TIFF Predictor value, stored as Integer.
        EncodeTask.register(new EncodeTask.PlainEnumInfo(TiffPredictor.class, Integer.class) {
            {
                nameValues.put("None", 1L);
                // The cache is cleared after every put, so no stale cache can miss a newly added
                // name.
                cachedValues = null;
                // Horizontal (2) is TIFF horizontal differencing; None (1) leaves samples
                // unchanged.
                nameValues.put("Horizontal", 2L);
                cachedValues = null;
            }
        });
    }
}
