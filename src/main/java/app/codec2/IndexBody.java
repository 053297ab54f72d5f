package app.codec2;

import android.graphics.Matrix;
import android.graphics.Region;

public final class IndexBody implements Releasable {
    public CachedHolder cache;
    public OperationStack operations = new OperationStack();
    public RenderState state;
    public PipelineContext context;
    public ResourceTracker tracker;

    public IndexBody(PipelineContext pipelineContext) {
        this.context = pipelineContext;
        this.state = new RenderState(pipelineContext);
        this.cache = new CachedHolder(FloatRect.fromBounds(pipelineContext.config.bounds));
        this.tracker = new ResourceTracker(FloatRect.fromBounds(pipelineContext.config.bounds), this.cache, this.state);
    }

    @Override
    public final void release() {
        CachedHolder cache2 = this.cache;
        if (cache2 != null) {
            cache2.clearCache();
        }
        this.cache = null;
    }

    /**
     * Bounds and region are copied. The cache entry and paint are shared with the live state.
     */
    public final IndexedStream snapshot(int i) {
        CachedHolder cache2 = this.cache;
        ResourceHolder resourceHolder = new ResourceHolder(cache2.cache, cache2.paint);
        RenderState renderState = this.state;
        PointPair2 pointPair = new PointPair2(renderState.bounds.copy(), renderState.region.copy());
        return new IndexedStream(resourceHolder, pointPair, i);
    }

    public final void applyClip(CacheEntry clip, int i) {
        // The clip is transformed in place, so the caller's object changes.
        Matrix matrix = MatrixUtil.toMatrix(this.state.getTransform());
        clip.transform(matrix);
        CachedHolder cache2 = this.cache;
        // Mode 0 replaces the clip with a copy. Modes 1–5 combine with the current one, and it is
        // created if it does not exist yet.
        if (cache2.cache == null && i != 0) {
            cache2.cache = new CacheEntry();
        }
        if (i != 0) {
            switch (i) {
                case 1:
                    this.cache.cache.union(clip);
                    break;
                case 2:
                    this.cache.cache.region.op(clip.region, Region.Op.UNION);
                    break;
                case 3:
                    this.cache.cache.region.op(clip.region, Region.Op.XOR);
                    break;
                case 4:
                    this.cache.cache.region.op(clip.region, Region.Op.DIFFERENCE);
                    break;
                case 5:
                    this.cache.cache.region.op(clip.region, Region.Op.REVERSE_DIFFERENCE);
                    break;
                default:
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: mode");
            }
        } else {
            this.cache.clearCache();
            this.cache.cache = clip.copy();
        }
        // Cleared after every change so that refresh rebuilds it.
        this.cache.paint = null;
        this.cache.refresh();
    }

    public final void restoreSnapshot(IndexedStream stream) {
        CachedHolder cachedHolder = this.cache;
        ResourceHolder resourceHolder = stream.stream;
        PointPair2 pointPair = stream.context;
        cachedHolder.clearCache();
        CacheEntry entry = resourceHolder.resource;
        // Copied, so the same snapshot can be restored again.
        cachedHolder.cache = entry != null ? entry.copy() : null;
        cachedHolder.paint = resourceHolder.owner;
        cachedHolder.refresh();
        RenderState renderState = this.state;
        // The snapshot's own bounds and region objects become the live state.
        renderState.bounds = pointPair.first;
        renderState.region = pointPair.second;
        renderState.path = null;
        renderState.apply();
    }
}
