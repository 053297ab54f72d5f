package app.codec2;

/** A saved clip: the clip path, the pending path and the worked-out clip of that moment. */
public final class PointTransform implements Releasable {
    public CacheEntry clipPath;
    public CacheEntry pendingPath;
    public CacheEntry cached;

    public PointTransform(CacheEntry clipPath, CacheEntry pendingPath, CacheEntry cached) {
        this.clipPath = clipPath != null ? clipPath.copy() : null;
        this.pendingPath = pendingPath != null ? pendingPath.copy() : null;
        this.cached = cached;
    }

    @Override
    public final void release() {
        if (this.clipPath != null) {
            this.clipPath.dispose();
        }
        if (this.pendingPath != null) {
            this.pendingPath.dispose();
        }
    }
}
