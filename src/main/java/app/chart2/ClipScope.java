package app.chart2;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.RectangleF;

/**
 * Narrows the clip of a chart's renderer to a rectangle and puts the previous clip back on restore.
 */
public final class ClipScope {
    private final Graphics graphics;
    private final Brush saved;

    public ClipScope(ChartContext context) {
        this.graphics = context.host.context;
        this.saved = this.graphics.getClip();
    }

    /** Intersects the current clip with bounds. */
    public void clip(RectangleF bounds) {
        this.graphics.clipToRect(bounds);
    }

    public void setClip(RectangleF bounds) {
        clip(bounds);
    }

    public void restore() {
        this.graphics.setClipPath(this.saved);
    }
}
