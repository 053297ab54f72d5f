/*
 * Collects BitmapEncoder items and returns whatever buildChain makes of them; getFirst first adds
 * a GifBitmapEncoder when the list is empty, so the chain is never built from nothing.
 * ImageOptions is a plain holder whose defaults are quality 80, one frame, no border and 96 on
 * both resolution axes.
 */
package app.codec2;

import android.graphics.Bitmap;

public final class ImageCollection extends ChainBuilder<BitmapEncoder> {

    public final BitmapEncoder getFirst() {
        if (items.isEmpty()) {
            items.add(new GifBitmapEncoder());
        }
        return (BitmapEncoder) buildChain();
    }

    public final BitmapEncoder firstOrNew() {
        return getFirst();
    }

    public final ImageCollection addNew() {
        items.add(new GifBitmapEncoder());
        return this;
    }

    public final ImageCollection addDefaults() {
        return addNew();
    }

    public static final class ImageOptions {

        public Bitmap bitmap;
        public byte pixelFormat;
        /**
         * Unlike the other Integer fields, width gets no default and stays null until set.
         */
        public Integer width;
        public Integer frameCount;
        public Integer borderWidth;
        public Integer quality;
        public double xResolution;
        public double yResolution;

        public ImageOptions() {
            this.pixelFormat = -128;
            this.frameCount = 1;
            this.borderWidth = 0;
            this.quality = 80;
            this.xResolution = 96.0;
            this.yResolution = 96.0;
        }
    }
}
