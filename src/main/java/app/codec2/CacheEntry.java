package app.codec2;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * A clip area of a metafile canvas, held as a device-space region.
 */
public final class CacheEntry {
    public Region region;

    public CacheEntry() {
        this.region = new Region();
    }

    public CacheEntry(FloatRect bounds) {
        this.region = new Region(toRect(bounds.x, bounds.y, bounds.right(), bounds.bottom()));
    }

    public static Rect toRect(FloatRect rect) {
        return toRect(rect.x, rect.y, rect.right(), rect.bottom());
    }

    private static Rect toRect(float left, float top, float right, float bottom) {
        return new Rect((int) Math.floor(left), (int) Math.floor(top), (int) Math.ceil(right), (int) Math.ceil(bottom));
    }

    /** A holder's own copy of the region, so the live region can change after a snapshot. */
    public CacheEntry addReference() {
        return copy();
    }

    public void removeReference() {
        dispose();
    }

    public CacheEntry duplicate() {
        return copy();
    }

    public CacheEntry copy() {
        CacheEntry copy = new CacheEntry();
        copy.region.set(this.region);
        return copy;
    }

    public void intersect(CacheEntry other) {
        this.region.op(other.region, Region.Op.INTERSECT);
    }

    public void offset(float dx, float dy) {
        this.region.translate(Math.round(dx), Math.round(dy));
    }

    /** Maps the region's outline through the matrix and fills the result again. */
    public void transform(Matrix matrix) {
        Path outline = this.region.getBoundaryPath();
        outline.transform(matrix);
        RectF bounds = new RectF();
        outline.computeBounds(bounds, true);
        this.region.setPath(outline, new Region(toRect(bounds.left, bounds.top, bounds.right, bounds.bottom)));
    }

    public void dispose() {
        this.region.setEmpty();
    }
}
