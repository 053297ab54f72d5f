/*
 * Draws the frame rectangle as one subpath and, in a kind 5 subpath, a single segment between two
 * points given as fractions of 100000 of the frame size; the bounds are the whole frame.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class TrapezoidShape2 extends PresetGeometry {
    public TrapezoidShape2(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Adjustable val) {
        AdjustValues adj = (AdjustValues) val;
        adj.values.add("adj1", 18750.0);
        adj.values.add("adj2", -8333.0);
        adj.values.add("adj3", 112500.0);
        adj.values.add("adj4", -38333.0);
    }

    @Override
    public GeometryPath getPaths() {
        // The adjust values are used without clamping, so the points can lie outside the frame:
        // with a 200 by 100 frame the defaults give (x1, y1) = (-16.67, 18.75) and (x2, y2) =
        // (-76.67, 112.5).
        double y1 = frame.size.height * ((AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000.0;
        double x1 = frame.size.width * ((AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000.0;
        double y2 = frame.size.height * ((AdjustValues) getAdjustValues()).getAdjust("adj3") / 100000.0;
        double x2 = frame.size.width * ((AdjustValues) getAdjustValues()).getAdjust("adj4") / 100000.0;
        GeometryPath path = new GeometryPath(frame);
        Extent size = frame.size;
        path.startSubPath(size.width, size.height, 0, false, false);
        path.lineTo(0.0, 0.0);
        path.moveTo(frame.size.width, 0.0);
        path.moveTo(frame.size.width, frame.size.height);
        path.moveTo(0.0, frame.size.height);
        path.close();
        Extent size1 = frame.size;
        path.startSubPath(size1.width, size1.height, 5, false, true);
        path.lineTo(x1, y1);
        path.moveTo(x2, y2);
        path.bounds = new BoundsRect(0.0, 0.0, frame.size.width, frame.size.height);
        return path;
    }
}
