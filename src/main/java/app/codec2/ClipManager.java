package app.codec2;

import android.graphics.Matrix;
import android.graphics.Region;

public final class ClipManager implements Releasable {
    public CachedHolder clip;
    public OperationStack states = new OperationStack();
    public TextPainter painter;
    public PipelineContext context;
    public ResourceTracker tracker;
    /** The clip as a shape, rebuilt by refreshClip after a change. */
    public Bitmap2 clipShape;

    public ClipManager(PipelineContext pipelineContext) {
        this.context = pipelineContext;
        this.painter = new TextPainter(pipelineContext);
        this.clip = new CachedHolder(FloatRect.fromBounds(pipelineContext.config.bounds));
        this.tracker = new ResourceTracker(FloatRect.fromBounds(pipelineContext.config.bounds), this.clip, this.painter);
    }

    /** Rebuilds the clip shape and tells the observers of the clip. */
    public final void refreshClip() {
        if (this.clipShape == null && this.clip.cache != null) {
            this.clipShape = shapeOf(this.clip.cache);
        }
        this.clip.onClipChanged();
    }

    /** The region of the filled area of shape. */
    public static CacheEntry regionOf(Bitmap2 shape) {
        android.graphics.Path outline = PaintDefaults.toPath(shape);
        android.graphics.RectF bounds = new android.graphics.RectF();
        outline.computeBounds(bounds, true);
        CacheEntry entry = new CacheEntry();
        entry.region.setPath(outline, new Region(CacheEntry.toRect(FloatRect.fromLTRB(bounds.left, bounds.top, bounds.right, bounds.bottom))));
        return entry;
    }

    /** The region as a shape, one rectangle figure per rectangle of the region; null for no region. */
    public static Bitmap2 shapeOf(CacheEntry entry) {
        if (entry == null) {
            return null;
        }
        Bitmap2 shape = new Bitmap2();
        android.graphics.RegionIterator iterator = new android.graphics.RegionIterator(entry.region);
        android.graphics.Rect rect = new android.graphics.Rect();
        while (iterator.next(rect)) {
            shape.addPath(PathBuilder.fromRect(new FloatRect(rect.left, rect.top, rect.width(), rect.height())));
        }
        return shape;
    }

    /** Adds a drawn node in world coordinates; null draws nothing. */
    public final void draw(PathNode node) throws Exception {
        this.tracker.appendToCopy(node);
    }

    /** Starts the picture again over a background of the colour. */
    public final void clear(Color2 color) {
        this.tracker.startStream(color);
    }

    @Override
    public final void release() {
        CachedHolder cache2 = this.clip;
        if (cache2 != null) {
            cache2.clearCache();
        }
        this.clip = null;
    }

    /**
     * Bounds and region are copied. The cache entry is copied; the paint is shared with the live state.
     */
    public final IndexedStream snapshot(int i) {
        CachedHolder cache2 = this.clip;
        ResourceHolder resourceHolder = new ResourceHolder(cache2.cache != null ? cache2.cache.copy() : null, this.clipShape);
        TextPainter renderState = this.painter;
        PointPair2 pointPair = new PointPair2(renderState.worldTransform.copy(), renderState.pageTransform.copy());
        return new IndexedStream(resourceHolder, pointPair, i);
    }

    public final void applyClip(CacheEntry clip, int i) {
        // The clip is transformed in place, so the caller's object changes.
        Matrix matrix = MatrixUtil.toMatrix(this.painter.getTransform());
        clip.transform(matrix);
        CachedHolder cache2 = this.clip;
        // Mode 0 replaces the clip with a copy. Modes 1–5 combine with the current one, and it is
        // created if it does not exist yet.
        if (cache2.cache == null && i != 0) {
            cache2.cache = i == 1 ? new CacheEntry(cache2.bounds) : new CacheEntry();
        }
        if (i != 0) {
            switch (i) {
                case 1:
                    this.clip.cache.intersect(clip);
                    break;
                case 2:
                    this.clip.cache.region.op(clip.region, Region.Op.UNION);
                    break;
                case 3:
                    this.clip.cache.region.op(clip.region, Region.Op.XOR);
                    break;
                case 4:
                    this.clip.cache.region.op(clip.region, Region.Op.DIFFERENCE);
                    break;
                case 5:
                    this.clip.cache.region.op(clip.region, Region.Op.REVERSE_DIFFERENCE);
                    break;
                default:
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: mode");
            }
        } else {
            this.clip.clearCache();
            this.clip.cache = clip.copy();
        }
        // Cleared after every change so that refresh rebuilds it.
        this.clipShape = null;
        refreshClip();
    }

    public final void restoreSnapshot(IndexedStream stream) {
        CachedHolder cachedHolder = this.clip;
        ResourceHolder resourceHolder = stream.stream;
        PointPair2 pointPair = stream.context;
        cachedHolder.clearCache();
        CacheEntry entry = resourceHolder.resource;
        // Copied, so the same snapshot can be restored again.
        cachedHolder.cache = entry != null ? entry.copy() : null;
        this.clipShape = resourceHolder.owner;
        refreshClip();
        TextPainter renderState = this.painter;
        // The snapshot's own transforms become the live state.
        renderState.worldTransform = pointPair.first;
        renderState.pageTransform = pointPair.second;
        renderState.cachedTransform = null;
        renderState.update();
    }
}
