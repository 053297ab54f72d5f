/*
 * Builds a ring-segment outline: an outer elliptical arc over the element's bounds, then an inner
 * arc inset by a thickness that sweeps back over the same angles, closed into one path. The
 * constructor first applies a flip or half-turn chosen by the element's zoom code.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import drawing.brush.Matrix2;
import drawing.brush.Path2;

public class GaugeShape3 extends ElementRenderer {

    public GaugeShape3(AbstractGraphicsContext canvas, float x, float y, ViewElement shape) throws Exception {
        super(canvas, x, y, shape);
        Matrix2 newMatrix = null;
        // Zoom 2 flips vertically, 3 turns by 180 degrees and 4 mirrors horizontally; any other
        // code leaves the transform alone.
        switch (this.element.zoom) {
            case 2://: top-down_1
                newMatrix = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.element.getSize().height);
                this.canvas.applyTransformAt(newMatrix, 0);
                return;
            case 3://: clockwise-rotate_180
                newMatrix = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, this.element.getSize().width, this.element.getSize().height);
                this.canvas.applyTransformAt(newMatrix, 0);
                return;
            case 4://: mirror_horizontal
                newMatrix = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, this.element.getSize().width, 0.0f);
                this.canvas.applyTransformAt(newMatrix, 0);
                return;
        }
    }

    @Override
    public Path2 createPath(Bounds bounds) {
        float w;
        float width = Math.min(bounds.width, bounds.height);
        float mAdj = 180.0f;
        float nAdj = 0.0f;
        if (this.element.segments != null && this.element.segments.items.size() > 0) {
            // Entries 0 and 1 give the start and end angles and entry 2 gives the thickness, so a
            // non-empty list must hold three entries.
            mAdj = CellsCalculations.divideListValue(this.element.segments.items, 0, 60000.0f);
            nAdj = CellsCalculations.divideListValue(this.element.segments.items, 1, 60000.0f);
            w = CellsCalculations.scaleListValue(this.element.segments.items, 2, width, 100000.0f);
        } else {
            // The default thickness is a quarter of the shorter side, e.g. 25 for 200 by 100
            // bounds.
            w = (width * 25000.0f) / 100000.0f;
        }
        Path2 newPath = new Path2();
        float boundsWidth = this.element.getBounds().width;
        float boundsHeight = this.element.getBounds().height;
        float adjA = mAdj;
        float adjB = nAdj;
        // An end angle in (180, 360] sweeps end minus start; otherwise the sweep wraps past 360,
        // so the defaults 180 and 0 give a sweep of 180.
        if (nAdj > 180.0f && nAdj <= 360.0f) {
            adjB -= mAdj;
        } else {
            adjB = (360.0f - mAdj) + nAdj;
        }
        newPath.addArc(this.startX, this.startY, boundsWidth, boundsHeight, adjA, adjB);
        float adjC = this.startX + w;
        float adjD = this.startY + w;
        float adjE = boundsWidth - (w * 2.0f);
        float adjF = boundsHeight - (2.0f * w);
        // the inner arc runs back over the same sweep
        newPath.addArc(adjC, adjD, adjE, adjF, nAdj, -adjB);
        newPath.close();
        return newPath;
    }
}
