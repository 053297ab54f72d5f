/*
 * Tracks a clip as two optional regions, a committed clip path and a pending path, each owned and
 * disposed here. combinedPath hands back a fresh copy, so the caller owns the result. applyClip
 * edits the committed path in place and then drops the cached clip.
 */
package app.codec2;

import android.graphics.Region;

public final class ClipState extends ClipBase implements Releasable {
    public CacheEntry clipPath;
    public CacheEntry pendingPath;

    public ClipState(final FloatRect bounds) {
        super(bounds);
    }

    @Override
    public final void release() {
        this.clearClipPath();
        if (this.pendingPath != null) {
            this.pendingPath.dispose();
        }
        this.pendingPath = null;
    }

    @Override
    public final CacheEntry combinedPath() {
        // With neither path set there is no clip at all, signalled by null.
        if (this.pendingPath == null && this.clipPath == null) {
            return null;
        }
        if (this.pendingPath == null) {
            return this.clipPath.copy();
        }
        if (this.clipPath == null) {
            return this.pendingPath.copy();
        }
        // When both paths exist, the copy is cut down to their intersection and both fields stay
        // untouched.
        final CacheEntry clone = this.pendingPath.copy();
        clone.intersect(this.clipPath);
        return clone;
    }

    public final void clearClipPath() {
        if (this.clipPath != null) {
            this.clipPath.dispose();
        }
        this.clipPath = null;
    }

    /**
     * Mode n picks the operation: 1 intersect, 2 union, 3 xor, 4 difference, 5 replace with a copy
     * of p. Any other value changes nothing but still resets the cache.
     */
    public final void applyClip(final CacheEntry p, final int n) {
        if (this.clipPath == null) {
            switch (n) {
                // Union, xor and difference start from the full bounds when there is no clip yet;
                // mode 1 also starts from the full bounds.
                case 2:
                case 3:
                case 4: {
                    this.clipPath = new CacheEntry(this.bounds);
                    break;
                }
                case 1: {
                    this.clipPath = new CacheEntry(this.bounds);
                    break;
                }
            }
        }
        switch (n) {
            case 1: {
                this.clipPath.intersect(p);
                break;
            }
            case 2: {
                this.clipPath.region.op(p.region, Region.Op.UNION);
                break;
            }
            case 3: {
                this.clipPath.region.op(p.region, Region.Op.XOR);
                break;
            }
            case 4: {
                this.clipPath.region.op(p.region, Region.Op.DIFFERENCE);
                break;
            }
            // Replace disposes the old path first; p itself stays owned by the caller.
            case 5: {
                this.clearClipPath();
                this.clipPath = p.copy();
                break;
            }
        }
        this.cachedClip = null;
        this.onClipChanged();
    }
}
