package app.image.tiff.cache;

import app.text.layout5.LayoutFactory;
import app.text.layout5.LayoutRenderer;

/**
 * Builds a LayoutRenderer only on the first getReader call and returns that same instance
 * afterwards; index and size are fixed at construction and passed unchanged to source.getLayout.
 */
public class CachedReaderHolder {
    public final int index;
    public final int size;
    public final LayoutFactory source;
    public LayoutRenderer cachedReader;

    public CachedReaderHolder(LayoutFactory source, int index, int size) {
        this.source = source;
        this.index = index;
        this.size = size;
    }

    public final LayoutRenderer getReader() {
        if (this.cachedReader == null) {
            this.cachedReader = this.source.getLayout(this.index, this.size);
        }
        return this.cachedReader;
    }
}
