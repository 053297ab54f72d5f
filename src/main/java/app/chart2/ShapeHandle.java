package app.chart2;

import blob.cache.BlobCopy.Listener;

/**
 * Listener tied to one Presentation, which is fixed at construction.
 */
public class ShapeHandle extends Listener {
    public final Presentation owner;
    public ShapeHandle(final Presentation owner) {
        this.owner = owner;
    }
}
