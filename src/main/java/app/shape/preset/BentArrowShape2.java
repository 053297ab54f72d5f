/*
 * Shape with two adjust values, adj1 used as an angle and adj2 as a radius fraction, which can
 * duplicate itself and emits two arcs. copy builds a fresh instance and transfers both stored
 * values, and get delegates to copy. getPathData clamps both values and draws an outer arc on the
 * half-size ellipse and an inner arc scaled by adj2. Both arcs share the start angle adj1 and the
 * same sweep.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;
import app.shape.preset.Geometry.AdjustValues;

public class BentArrowShape2 extends PresetLayoutBase {
    @Override
    public Shape copy() {
        BentArrowShape2 newShape = new BentArrowShape2();
        // For each key, requireAdjust is called on the new store before set. The raw stored values
        // are copied unclamped, so getPathData on the copy clamps them exactly as it does here.
        ContextState newState = newShape.getAdjustValues();
        double oldValue1 = ((AdjustValues) this.getAdjustValues()).getAdjust("adj1");
        ((AdjustValues) newState).requireAdjust("adj1");
        ((AdjustValues) newState).values.set("adj1", oldValue1);

        ContextState newState2 = newShape.getAdjustValues();
        double oldValue2 = ((AdjustValues) this.getAdjustValues()).getAdjust("adj2");
        ((AdjustValues) newState2).requireAdjust("adj2");
        ((AdjustValues) newState2).values.set("adj2", oldValue2);
        return newShape;
    }

    @Override
    public PathBuilder getPathData() {
        double adj1 = Geometry.clamp(0.0, ((AdjustValues) this.getAdjustValues()).getAdjust("adj1"), 2.1599999E07);
        // rest180 is zero for the default adj1 of 1.08E07 and changes sign as adj1 crosses that
        // value, which drives the nested selectIfPositive choice of sweep.
        double rest180 = 1.08E07 - adj1;
        // Sweep angle
        double sweep = Geometry.selectIfPositive(adj1 + 0.0 - 1.08E07, 2.16E07 - adj1, Geometry.selectIfPositive(rest180, rest180, 1.0799999E07)) * 2.0 / 1.0;

        // scaledSin, scaledCos, projectX and sinAngleScaled turn adj1 into an offset (dx1, dy1)
        // from the centre on the outer ellipse; adding the half sizes gives the outer arc's start
        // point.
        double sin1 = Geometry.scaledSin(warpParams.size.width / 2.0, adj1);
        double cos1 = Geometry.scaledCos(warpParams.size.height / 2.0, adj1);
        double dx1 = Geometry.projectX(warpParams.size.width / 2.0, cos1, sin1);
        double dy1 = Geometry.sinAngleScaled(warpParams.size.height / 2.0, cos1, sin1);

        double x1_raw = warpParams.size.width / 2.0 + dx1 - 0.0;
        double y1_raw = warpParams.size.height / 2.0 + dy1 - 0.0;

        // The 99000 limit keeps the inner radii at most 0.99 of the outer ones. Example: width 200
        // with adj2 50000 gives scale 0.5 and rx 50.
        double scale = Geometry.clamp(0.0, ((AdjustValues) this.getAdjustValues()).getAdjust("adj2"), 99000.0) * 1.0 / 100000.0;
        double rx = warpParams.size.width / 2.0 * scale / 1.0;
        double ry = warpParams.size.height / 2.0 * scale / 1.0;

        // The same projection is repeated with the reduced radii, so the inner arc begins at the
        // same angle adj1.
        double sin2 = Geometry.scaledSin(rx, adj1);
        double cos2 = Geometry.scaledCos(ry, adj1);
        double dx2 = Geometry.projectX(rx, cos2, sin2);
        double dy2 = Geometry.sinAngleScaled(ry, cos2, sin2);

        double width = warpParams.size.width;
        double height = warpParams.size.height;
        // Both arcs go into this one builder; each beginPath and setEndPoint pair starts a new
        // figure at the computed point before arcTo sweeps from adj1.
        PathBuilder path = new PathBuilder(width, height, 0, false, true);

        path.beginPath();
        path.setEndPoint(x1_raw, y1_raw);
        path.arcTo(warpParams.size.height / 2.0, warpParams.size.width / 2.0, adj1, sweep);

        path.beginPath();
        path.setEndPoint(width / 2.0 + dx2 - 0.0, height / 2.0 + dy2 - 0.0);
        path.arcTo(ry, rx, adj1, sweep);

        return path;
    }

    @Override
    public void initAdjustValues(Adjustable values) {
        ((AdjustValues) values).values.add("adj1", 10800000.0);
        ((AdjustValues) values).values.add("adj2", 50000.0);
    }

    @Override
    public Object get() {
        return copy();
    }

    @Override
    public int getCount() { return 15; }
}
