/*
 * Holds a recorder, an LRU image cache and drawing settings copied once at construction.
 * findMatchingEntry maps a bitmap back to its cache key by scanning a snapshot of the cache. After
 * construction, defaultAlign and defaultFill hold a listener even when the settings gave none.
 */
package app.chart2;

import app.cache.ImageCacheKey;
import app.cache.ImageSource;
import app.cache2.LruCache;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.drawing3.BaseImage;
import app.drawing3.RectangleF;
import app.text.Callback;
import app.wmf.math.ValueConverter;

public final class Renderer {
    public final StyleHost context;
    public final LruCache<ImageCacheKey, ImageSource> cache;

    /**
     * Returns the key of the first snapshot entry whose ImageSource has a source that is this very
     * image object by reference. Entries without a source are skipped, and null means no entry
     * matched.
     */
    public final ImageCacheKey findMatchingEntry(final BaseImage image) {
        LookupMap.EntryIterator<ImageCacheKey, ImageSource> lookupMapEnumerator = this.cache.snapshot().iterator();

        try {
            KeyValuePair pair;

            do {
                if (!lookupMapEnumerator.hasNext()) {
                    return null;
                }

                // advance must run before current is read, since current holds the entry the
                // enumerator has just moved to.
                lookupMapEnumerator.advance();
                pair = lookupMapEnumerator.current;
            } while (!((ImageSource) pair.value).hasSource()
             || !ValueConverter.referenceEquals(image,
                   ((ImageSource) pair.value).getSource()));

            return (ImageCacheKey) pair.key;
        }
        finally {
            // The enumerator is disposed only when it is a Callback, including on the early null
            // return.
            if (Callback.class.isInstance(lookupMapEnumerator)) {
                lookupMapEnumerator.dispose();
            }
        }
    }

    public final boolean clipEnabled;
    public RectangleF cursor;
    public final float scale;
    public final boolean snapEnabled;
    public final boolean wrapEnabled;
    public final float margin;
    public final int maxDepth;
    public ShapeInfo shapeInfo;
    public Marker4 defaultAlign;
    public ShapeListener defaultFill;

    /**
     * Copies settings by position: visible goes to clipEnabled, flipped to snapEnabled, rotated to
     * wrapEnabled, dpi to margin and resolution to maxDepth. A null fillFormat or outline is
     * replaced with EmptyListener2.INSTANCE or NoOpListener.INSTANCE.
     */
    public Renderer(final StyleHost recorder, final LruCache<ImageCacheKey, ImageSource> cache,
            final DrawingSettings settings)
    {
        this.cursor = new RectangleF();
        this.context = recorder;
        this.cache = cache;
        this.clipEnabled = settings.visible;
        this.scale = settings.scale;
        this.snapEnabled = settings.flipped;
        this.wrapEnabled = settings.rotated;
        this.margin = settings.dpi;
        this.maxDepth = settings.resolution;
        defaultAlign = settings.fillFormat;
        if (defaultAlign == null) {
            defaultAlign = EmptyListener2.INSTANCE;
        }

        defaultFill = settings.outline;
        if (defaultFill == null) {
            defaultFill = NoOpListener.INSTANCE;
        }
    }
}
