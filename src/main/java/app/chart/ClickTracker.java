/*
 * Merges runs of consecutive cached line entries that share an index and ARGB colour into one
 * ShapeNode. Callers pass keys to update in order. Matching entries join the open run and their
 * cache values are set to null. flush writes the merged shape back under the run's first key, but
 * only when the run holds more than one entry. emitGesture adds a straight path between the anchor
 * and current lines to a tracker node it creates on first use. A run still open after the last
 * update is written only if flush is called again.
 */
package app.chart;

import app.buffer.draw.LineNode;
import f.g.a.mc.draw.PathBuilder;
import f.g.a.mc.draw.ShapeNode;
import app.layout.model.FloatPoint;
import java.util.HashMap;

public class ClickTracker
{
    public HashMap cache;
    public boolean strictMode;
    public int threshold;
    public int timeout;
    public PaletteColor anchor;
    public PaletteColor current;
    public int width;
    public int height;
    /**
     * Number of entries in the open run; 0 means no run is open.
     */
    public int clickCount;
    public ShapeNode tracker;
    /**
     * Cache key of the run's first entry, which is where flush stores the merged result.
     */
    public long startTime;
    
    public ClickTracker(final HashMap cache, final int width, final int height, final int threshold, final int timeout, final boolean strictMode) {
        this.strictMode = false;
        this.anchor = null;
        this.current = null;
        this.tracker = null;
        this.startTime = 0L;
        this.clickCount = 0;
        this.cache = cache;
        this.width = width;
        this.height = height;
        this.threshold = threshold;
        this.timeout = timeout;
        this.strictMode = strictMode;
    }
    
    /**
     * n is the cache key. When n2 equals n4 a path is emitted at once. When n2 equals n3 the
     * anchor moves to the absorbed entry.
     */
    public final void update(final long n, final int n2, final int n3, final int n4, final boolean b) {
        PaletteColor anchor = null;
        if (this.cache.containsKey(n)) {
            anchor = (PaletteColor)this.cache.get(n);
            // Entries with index 6, with no source, or whose source is not a LineNode count as
            // absent, and the open run is closed.
            if ((int)anchor.index == 6 || anchor.source == null || !(anchor.source instanceof LineNode)) {
                anchor = null;
            }
        }
        int n5 = 0;
        if (anchor == null) {
            n5 = 1;
        }
        else if (this.clickCount == 0) {
            this.anchor = anchor;
            this.current = anchor;
            this.startTime = n;
            ++this.clickCount;
            if (n2 != n4) {
                return;
            }
            this.emitGesture(b);
            return;
        }
        else if (anchor.index != this.anchor.index || anchor.color.argb != this.anchor.color.argb) {
            n5 = 1;
        }
        if (n5 != 0) {
            this.flush(b);
            if (anchor != null) {
                this.update(n, n2, n3, n4, b);
            }
        }
        else {
            ++this.clickCount;
            this.current = anchor;
            // The key stays in the map but its value becomes null, so the absorbed entry no longer
            // stands on its own.
            this.cache.put(n, null);
            if (n2 == n3) {
                this.anchor = anchor;
            }
            if (n2 != n4) {
                return;
            }
            this.emitGesture(b);
        }
    }
    
    public final void flush(final boolean b) {
        // A run of one entry leaves the cache unchanged. A longer run replaces the first entry's
        // value with the merged shape.
        if (this.clickCount > 1) {
            this.emitGesture(b);
            this.cache.put(this.startTime, new PaletteColor(this.tracker, this.anchor.index, this.anchor.color));
        }
        this.clickCount = 0;
        this.tracker = null;
    }
    
    public final void emitGesture(final boolean b) {
        final LineNode lineNode = (LineNode)this.anchor.source;
        final LineNode lineNode2 = (LineNode)this.current.source;
        if (this.tracker == null) {
            this.tracker = new ShapeNode(lineNode.shape);
        }
        FloatPoint floatPoint;
        FloatPoint floatPoint2;
        // With both b and strictMode set, the path runs from the anchor's end to the current
        // line's start. Otherwise it runs from the anchor's start to the current line's end.
        if (b && this.strictMode) {
            floatPoint = new FloatPoint(lineNode.endPoint.x, lineNode.endPoint.y);
            floatPoint2 = new FloatPoint(lineNode2.startPoint.x, lineNode2.startPoint.y);
        }
        else {
            floatPoint = new FloatPoint(lineNode.startPoint.x, lineNode.startPoint.y);
            floatPoint2 = new FloatPoint(lineNode2.endPoint.x, lineNode2.endPoint.y);
        }
        this.tracker.addPath(PathBuilder.linePath(floatPoint, floatPoint2));
    }
}
