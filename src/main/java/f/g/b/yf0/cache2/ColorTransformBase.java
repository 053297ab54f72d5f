/*
 * Image loader base that turns its pixel handler into an in-memory PixelCache on first use and
 * then writes pixel blocks into that cache. decodePixels does the conversion: it sizes a cache to
 * the image and copies the palette. It then fills the cache from the current handler unless the
 * caller supplies the whole image, stores any given pixels, swaps the handler and reports the
 * cache size through storeOutput.
 */
package f.g.b.yf0.cache2;

import app.callback.IntSource;
import app.drawing3.IntRectangle;
import app.pixels.PixelCache;
import app.registry.ObjectConverter;
import app.util.refs.ArrayUtil;

public abstract class ColorTransformBase extends AbstractImageLoader {

    public ColorTransformBase() {
        super();
    }

    public ColorTransformBase(IntSource source) {
        super(source);
    }

    public abstract void storeOutput(int width, int height);

    @Override
    public final boolean isSpecialized() {
        return ObjectConverter.isInstanceOfType(m_handler, PixelCache.class);
    }

    @Override
    public final void applyDefault() {
        // An empty rectangle with null pixels only triggers the conversion and fill, and stores
        // nothing.
        decodePixels(IntRectangle.EMPTY.duplicate(), null);
    }

    @Override
    public final void decodePixels(IntRectangle rect, int[] pixels) {
        if (!ObjectConverter.isInstanceOfType(m_handler, PixelCache.class)) {
            PixelCache cachePixels = null;

            try {
                cachePixels = new PixelCache(getWidth(), getHeight());
                IntSource source = this.palette;
                if (cachePixels.palette != source) {
                    cachePixels.palette = source;
                }
                // Loading from the old handler is skipped only when non-null pixels cover exactly
                // the full bounds, since those pixels are then stored in its place.
                if (!IntRectangle.equalRects(rect, getBounds()) || pixels == null) {
                    PixelCollectorAdapter collectorAdapter = new PixelCollectorAdapter(cachePixels);
                    IntRectangle innerRect = getBounds().duplicate();
                    LoadDelegate ld = new LoadDelegate(m_handler, collectorAdapter);
                    ArrayUtil.process(innerRect.duplicate().duplicate(), ld, 0, 0, 0);

                    if (pixels != null) {
                        cachePixels.storePixels(rect.duplicate(), pixels);
                    }
                } else {
                    cachePixels.storePixels(rect.duplicate(), pixels);
                }
            } catch (RuntimeException ex) {
                // A failure disposes the partly built cache and rethrows, leaving the old handler
                // in place.
                if (cachePixels != null) {
                    cachePixels.dispose();
                }
                throw ex;
            }

            setHandler(cachePixels);
            storeOutput(cachePixels.width, cachePixels.height);
        } else if (pixels != null) {
            ObjectConverter.castOrNull(m_handler, PixelCache.class).storePixels(rect.duplicate(), pixels);
        }

    }
}
