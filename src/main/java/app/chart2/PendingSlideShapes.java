/*
 * Buffers text run layouts and later draws and records them in one pass, placing them edge to edge
 * along a line.
 */
package app.chart2;

public final class PendingSlideShapes {
    public app.collections2.ResizableArray<TextRunLayout> pending;
    public boolean hasPending;

    public PendingSlideShapes() {
        this.pending = new app.collections2.ResizableArray<>();
        this.hasPending = false;
    }

    /**
     * Does nothing, and keeps the buffer, when renderer is null or nothing is pending. Runs are
     * visited from last to first; x starts at run 0's left edge, or its right edge for
     * right-to-left, and moves by each run's width, while y and size come from each run. With run
     * 0 at x 10 width 30 and run 1 width 20, left-to-right draws run 1 at 10 and run 0 at 30.
     */
    public final void flushPending(BaseRenderer renderer, Token target, boolean rightToLeft) {
        if (renderer == null) {
            return;
        }
        if (this.pending.size < 1) {
            return;
        }
        float position = this.pending.getAt(0).glyphSet.x;
        if (rightToLeft) {
            position = this.pending.getAt(0).glyphSet.x + this.pending.getAt(0).glyphSet.width;
        }
        int index = this.pending.size;
        while (index > 0) {
            index--;
            TextRunLayout run = this.pending.getAt(index);
            if (rightToLeft) {
                position -= run.glyphSet.width;
            }
            app.drawing3.RectangleF bounds = new app.drawing3.RectangleF(new app.drawing3.FloatPoint(position, run.glyphSet.y), run.glyphSet.getSize().toSize());
            target.drawRun(renderer, run.fontFamily, bounds.copy(), run.font);
            target.recordRun(run, bounds.copy());
            if (!rightToLeft) {
                position += run.glyphSet.width;
            }
        }
        // The buffer is emptied and hasPending cleared only after every run has been drawn and
        // recorded.
        this.pending.clear();
        this.hasPending = false;
    }
}
