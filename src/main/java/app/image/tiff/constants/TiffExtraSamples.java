package app.image.tiff.constants;

import app.text.EncodeTask;

public final class TiffExtraSamples extends EncodeTask {
    static {
        // Maps each name to its TIFF ExtraSamples value, from 0 to 2.
        EncodeTask.register(new EncodeTask.PlainEnumInfo(TiffExtraSamples.class, Integer.class) {
            {
                nameValues.put("Unspecified", 0L);
                cachedValues = null;
                // Associated means premultiplied alpha; Unassociated means alpha is stored apart
                // from the colour values.
                nameValues.put("Associated", 1L);
                cachedValues = null;
                nameValues.put("Unassociated", 2L);
                cachedValues = null;
            }
        });
    }
}
