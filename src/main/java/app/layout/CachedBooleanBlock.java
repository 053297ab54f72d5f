/*
 * A shape element that carries an image and answers hasInvisibleBounds by asking ImageProbe
 * whether the image bytes have an alpha channel. Each answer is remembered in a per-instance map
 * keyed by a digest of the bytes. duplicate deep-copies the image, so a copy never shares it with
 * the original.
 */
package app.layout;

import app.codec2.ImageProbe;
import java.util.HashMap;

public class CachedBooleanBlock extends Shape {
    /**
     * Keyed by DigestKey(...).key of the image bytes. A probe that throws is stored as false, so
     * later calls return false without probing again.
     */
    public HashMap<Integer, Boolean> cache = new HashMap<>();
    public ImageShape imageData;

    public CachedBooleanBlock() {
    }

    @Override
    public final int getShapeKind() {
        return 2;
    }

    @Override
    public final ShapeElement duplicate(boolean flag, PairConsumer consumer) {
        CachedBooleanBlock copy = (CachedBooleanBlock)super.duplicate(flag, consumer);
        if (this.imageData != null) {
            copy.imageData = (ImageShape)this.imageData.copy();
        }

        return copy;
    }

    @Override
    public final boolean hasInvisibleBounds() throws Exception {
        boolean result;
        if (super.hasInvisibleBounds()) {
            return true;
        } else {
            if (this.imageData == null || this.imageData.getBytes() == null) {
                result = false;
            } else {
                int cacheKey = new DigestKey(this.imageData.getBytes()).key;
                if (!this.cache.containsKey(cacheKey)) {
                    try {
                        this.cache.put(cacheKey, ImageProbe.hasAlphaChannel(this.imageData.getBytes()));
                    } catch (Exception exc) {
                        this.cache.put(cacheKey, Boolean.FALSE);
                    }
                }

                result = this.cache.get(cacheKey);
            }

            return result;
        }
    }

    public PathData getEffectList() {
        return effectList;
    }
}
