package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;
import app.shape.preset.Geometry.AdjustValues;

/**
 * Draws two concentric elliptical arcs with one start angle and sweep; adj2 sets the inner arc's
 * size relative to the outer one.
 */
public class BentArrowShape2 extends PresetLayoutBase {
    @Override
    public Shape copy() {
        BentArrowShape2 newShape = new BentArrowShape2();
        ContextState newState = newShape.getAdjustValues();
        // Each adjust value is set on the new instance, so the clone draws the same geometry as
        // this one.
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
        // Clamped just short of 2.16E07, the sweep used for a whole circle in this package.
        double adj1 = Geometry.clamp(0.0, ((AdjustValues) this.getAdjustValues()).getAdjust("adj1"), 2.1599999E07);
        double v25 = 1.08E07 - adj1;
        // Sweep angle
        double sweep = Geometry.selectIfPositive(adj1 + 0.0 - 1.08E07, 2.16E07 - adj1, Geometry.selectIfPositive(v25, v25, 1.0799999E07)) * 2.0 / 1.0;

        double v36 = Geometry.scaledSin(warpParams.size.width / 2.0, adj1);
        double v37 = Geometry.scaledCos(warpParams.size.height / 2.0, adj1);
        double v38 = Geometry.projectX(warpParams.size.width / 2.0, v37, v36);
        double v39 = Geometry.sinAngleScaled(warpParams.size.height / 2.0, v37, v36);

        double x1_raw = warpParams.size.width / 2.0 + v38 - 0.0;
        double y1_raw = warpParams.size.height / 2.0 + v39 - 0.0;

        // The 99000 limit keeps the inner radii at most 0.99 of the outer ones. Example: width 200
        // with adj2 50000 gives v48 0.5 and v49 50.
        double v48 = Geometry.clamp(0.0, ((AdjustValues) this.getAdjustValues()).getAdjust("adj2"), 99000.0) * 1.0 / 100000.0;
        double v49 = warpParams.size.width / 2.0 * v48 / 1.0;
        double v50 = warpParams.size.height / 2.0 * v48 / 1.0;

        double v51 = Geometry.scaledSin(v49, adj1);
        double v52 = Geometry.scaledCos(v50, adj1);
        double v53 = Geometry.projectX(v49, v52, v51);
        double v54 = Geometry.sinAngleScaled(v50, v52, v51);

        double v60 = warpParams.size.width;
        double v61 = warpParams.size.height;
        PathBuilder path = new PathBuilder(v60, v61, 0, false, true);

        // Each sub-path begins at its own ellipse's point at angle adj1, so the arc starts where
        // the pen is.
        path.beginPath();
        path.setEndPoint(x1_raw, y1_raw);
        path.arcTo(warpParams.size.height / 2.0, warpParams.size.width / 2.0, adj1, sweep);

        path.beginPath();
        path.setEndPoint(v60 / 2.0 + v53 - 0.0, v61 / 2.0 + v54 - 0.0);
        path.arcTo(v50, v49, adj1, sweep);

        return path;
    }

    @Override
    public void initAdjustValues(Adjustable values) {
        ((AdjustValues) values).values.add("adj1", 10800000.0);
        ((AdjustValues) values).values.add("adj2", 50000.0);
    }

    @Override
    public Object get() {
        // Returns a full clone carrying the same adjust values.
        return copy();
    }

    @Override
    public int getCount() { return 15; }
}
