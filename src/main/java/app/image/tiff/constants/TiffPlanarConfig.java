package app.image.tiff.constants;

import app.text.EncodeTask;

public final class TiffPlanarConfig extends EncodeTask {
    static {
        // Maps each name to its TIFF PlanarConfiguration value.
        EncodeTask.register(new EncodeTask.PlainEnumInfo(TiffPlanarConfig.class, Integer.class) {
            {
                // Contiguous (1) interleaves all samples per pixel, while Separate (2) stores each
                // sample in its own plane.
                nameValues.put("Contiguous", 1L);
                cachedValues = null;
                nameValues.put("Separate", 2L);
                cachedValues = null;
            }
        });
    }
}
