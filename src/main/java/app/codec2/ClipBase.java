package app.codec2;

import java.util.ArrayList;

/**
 * A clip inside bounds. combinedPath gives the clip as it stands; getCache keeps it in cachedClip
 * until the clip changes. invalidate tells the observers that the clip changed.
 */
public class ClipBase {
    public FloatRect bounds;
    public CacheEntry cachedClip;
    public ArrayList<Resettable> observers = new ArrayList<>();

    public ClipBase(FloatRect bounds) {
        this.bounds = bounds;
    }

    /** The clip as it stands, null for none. */
    public CacheEntry combinedPath() {
        return null;
    }

    /** A copy of the clip, worked out once and kept until the clip changes. */
    public CacheEntry getCache() {
        if (this.cachedClip == null) {
            this.cachedClip = combinedPath();
        }
        return this.cachedClip == null ? null : this.cachedClip.copy();
    }

    public void onClipChanged() {
        this.cachedClip = null;
        for (Resettable observer : this.observers) {
            observer.reset();
        }
    }

    public final void invalidate() {
        onClipChanged();
    }

    /**
     * True when the clip leaves nothing visible, so drawing is dropped.
     */
    public boolean isSuspended() {
        CacheEntry clip = getCache();
        return clip != null && clip.region.isEmpty();
    }

}
