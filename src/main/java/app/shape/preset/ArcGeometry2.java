/*
 * Builds a one-piece preset outline scaled to the shape frame, driven by a single adjustment "adj"
 * that defaults to 25000. getPaths clamps adj between 0 and a maximum that depends on the frame's
 * aspect. It then places x1 at that fraction of the larger side and x2 at the same distance in
 * from the right edge. The text bounds are inset by a ratio that grows with adj.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;
import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class ArcGeometry2 extends PresetGeometry {
	
	@Override
    public void initAdjustValues(final Adjustable value) {
		((AdjustValues) value).values.add("adj", 25000.0);
    }

    public ArcGeometry2(final ShapeTransform context) {
        super(context);
    }

    /**
     * Gets the geometry paths that define the shape.
     *
     * @return GeometryPaths.
     */
    @Override
    public GeometryPath getPaths() {
        double adjmin = 0.0;
        // The upper limit is width as parts of 100000 of the larger side. A 200x100 frame gives
        // 100000, and a 100x200 frame gives 50000.
        double adjmax = context.size.width * 100000.0 / ValueConverter.maxDouble(context.size.height, context.size.width);
        double adjval = Geometry.clamp(adjmin, ((AdjustValues) getAdjustValues()).getAdjust("adj"), adjmax);

        ValueConverter.maxDouble(context.size.height, context.size.width);

        // With a 200x100 frame and adj 25000, x1 = 200 * 25000 / 100000 = 50 and x2 = 200 - 50 =
        // 150.
        double x1 = ValueConverter.maxDouble(context.size.height, context.size.width) * adjval / 100000.0;

        double x2 = context.size.width + 0.0 - x1;
        // text inset grows with the adjustment
        double ratio = (5.0 * adjval / adjmax + 1.0) / 12.0;
        // The ratio runs from 1/12 at adj 0 to 6/12 = 1/2 at the maximum. At the maximum the
        // insets meet in the middle and the bounds have zero size.
        double rx = ratio * context.size.width / 1.0;
        double ry = ratio * context.size.height / 1.0;

        GeometryPath a;
        a = new GeometryPath(context);
        a.startSubPath(context.size.width, context.size.height, 0, false, true);
        a.lineTo(0.0, context.size.height);
        a.moveTo(x1, 0.0);
        a.moveTo(context.size.width, 0.0);
        a.moveTo(x2, context.size.height);
        a.close();
        // The text rectangle is the frame shrunk by rx on the left and right and by ry on the top
        // and bottom.
        a.bounds = new BoundsRect(rx, ry, context.size.width + 0.0 - rx, context.size.height + 0.0 - ry);
        return a;
    }
}
