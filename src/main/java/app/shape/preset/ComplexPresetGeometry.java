/*
 * Builds a preset drawing with no adjustments from four subpaths. Its figure sits in a square of
 * side 3/4 of the larger frame side, centred on the frame, and all of its points are eighths of
 * that side measured from x0 and y0. The first subpath outlines the frame and then continues into
 * the figure. The second repeats the figure with index 1. The last two, both with index 5, trace
 * the figure from a different order of points and then the frame again. Text bounds cover the
 * whole frame.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;
import app.shape.preset.Geometry.Adjustable;

public class ComplexPresetGeometry extends PresetGeometry {

	@Override
    public void initAdjustValues(final Adjustable value) {
    }

    public ComplexPresetGeometry(ShapeTransform context) {
        super(context);
    }

    @Override
    public GeometryPath getPaths() {
        // in is half the square's side, measured from the frame centre. A 400x400 frame gives in =
        // 150.
        double in = ValueConverter.maxDouble(context.size.height, context.size.width) * 3.0 / 8.0;

        // square centred in the frame, its side is "width"
        double y0 = context.size.height / 2.0 + 0.0 - in;
        double x0 = context.size.width / 2.0 + 0.0 - in;
        double x6 = context.size.width / 2.0 + in - 0.0;

        // This equals 2 * in. For 400x400, width = 300, giving threeQuarters 225, fiveEighths
        // 187.5, threeEighths 112.5, quarter 75 and eighth 37.5.
        double width = ValueConverter.maxDouble(context.size.height, context.size.width) * 3.0 / 4.0;
        double threeQuarters = 3.0 * width / 4.0;
        double fiveEighths = 5.0 * width / 8.0;
        double threeEighths = 3.0 * width / 8.0;
        double quarter = width * 1.0 / 4.0;
        double eighth = width * 1.0 / 8.0;

        // For 400x400, y0 = 50, y4 = 350, y1 = 125, y2 = 237.5 and y3 = 275.
        double y4 = context.size.height / 2.0 + in - 0.0;
        double y3 = y0 + threeQuarters - 0.0;
        double y2 = y0 + fiveEighths - 0.0;
        double y1 = y0 + quarter - 0.0;
        // For 400x400, x0 = 50, x1 = 125, x2 = 162.5, x3 = 237.5, x4 = 275, x5 = 312.5 and x6 =
        // 350.
        double x5 = 7.0 * width / 8.0 + x0 - 0.0;
        double x4 = x0 + threeQuarters - 0.0;
        double x3 = x0 + fiveEighths - 0.0;
        double x2 = x0 + threeEighths - 0.0;
        double x1 = quarter + x0 - 0.0;

        GeometryPath a;
        a = new GeometryPath(context);
        a.startSubPath(context.size.width, context.size.height, 0, false, false);
        a.lineTo(0.0, 0.0);
        a.moveTo(context.size.width, 0.0);
        a.moveTo(context.size.width, context.size.height);
        a.moveTo(0.0, context.size.height);
        a.close();
        // After the frame is closed, the same subpath goes on with the figure, so the frame and
        // the figure belong to the first subpath.
        a.lineTo(x6, y1);
        a.moveTo(x4, y0);
        a.moveTo(context.size.width / 2.0, y1);
        a.moveTo(x3, y1);
        a.moveTo(x3, y2);
        // The inner arcs use eighth as both radii and the outer arcs use threeEighths. The two
        // halves of each pair sweep in opposite directions.
        a.arcTo(eighth, eighth, 0, 5400000);
        a.moveTo(x2, y3);
        a.arcTo(eighth, eighth, 5400000, 5400000);
        a.moveTo(x1, y1);
        a.moveTo(x0, y1);
        a.moveTo(x0, y2);
        a.arcTo(threeEighths, threeEighths, 10800000, -5400000);
        a.moveTo(context.size.width / 2.0, y4);
        a.arcTo(threeEighths, threeEighths, 5400000, -5400000);
        a.moveTo(x5, y1);
        a.close();
        // This point list matches the figure in the first subpath step for step; only the index
        // passed to startSubPath differs (1 instead of 0).
        a.startSubPath(context.size.width, context.size.height, 1, false, false);
        a.lineTo(x6, y1);
        a.moveTo(x4, y0);
        a.moveTo(context.size.width / 2.0, y1);
        a.moveTo(x3, y1);
        a.moveTo(x3, y2);
        a.arcTo(eighth, eighth, 0, 5400000);
        a.moveTo(x2, y3);
        a.arcTo(eighth, eighth, 5400000, 5400000);
        a.moveTo(x1, y1);
        a.moveTo(x0, y1);
        a.moveTo(x0, y2);
        a.arcTo(threeEighths, threeEighths, 10800000, -5400000);
        a.moveTo(context.size.width / 2.0, y4);
        a.arcTo(threeEighths, threeEighths, 5400000, -5400000);
        a.moveTo(x5, y1);
        a.close();
        // This starts at the same point (x6, y1) but heads to x5 first. It therefore meets the
        // outer arcs before the inner ones and ends at (x4, y0).
        a.startSubPath(context.size.width, context.size.height, 5, false, true);
        a.lineTo(x6, y1);
        a.moveTo(x5, y1);
        a.moveTo(x5, y2);
        a.arcTo(threeEighths, threeEighths, 0, 5400000);
        a.moveTo(x2, y4);
        a.arcTo(threeEighths, threeEighths, 5400000, 5400000);
        a.moveTo(x0, y1);
        a.moveTo(x1, y1);
        a.moveTo(x1, y2);
        a.arcTo(eighth, eighth, 10800000, -5400000);
        a.moveTo(context.size.width / 2.0, y3);
        a.arcTo(eighth, eighth, 5400000, -5400000);
        a.moveTo(x3, y1);
        a.moveTo(context.size.width / 2.0, y1);
        a.moveTo(x4, y0);
        a.close();
        // This repeats the frame rectangle with index 5 and true as the last flag.
        a.startSubPath(context.size.width, context.size.height, 5, false, true);
        a.lineTo(0.0, 0.0);
        a.moveTo(context.size.width, 0.0);
        a.moveTo(context.size.width, context.size.height);
        a.moveTo(0.0, context.size.height);
        a.close();
        a.bounds = new BoundsRect(0.0, 0.0, context.size.width, context.size.height);
        return a;
    }
}
