/*
 * Builds a preset outline from two adjustment values. getPaths clamps adj2 to its full range and
 * adj1 against adj2 and the box shape, then derives a radius y3 and a lower point y4. It emits the
 * same sequence of moves and arcs twice: first as a closed subpath with fill mode 0, then as an
 * open subpath with mode 5 and the last flag set. Finally it sets bounds that are inset from the
 * box by x2 and y2.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;
import app.wmf.math.ValueConverter;

public class ArcFrameShape extends PresetGeometry {
    public ArcFrameShape(ShapeTransform transform) { super(transform); }

    /**
     * Stores the defaults adj1 = 8333 and adj2 = 50000; the argument must be an AdjustValues or
     * the cast throws ClassCastException.
     */
    @Override
    public void initAdjustValues(Adjustable adjustible) {
        ((AdjustValues) adjustible).values.add("adj1", 8333d);
        ((AdjustValues) adjustible).values.add("adj2", 50000d);
    }

    @Override
    public GeometryPath getPaths() {
        // Clamping adj2 to 0..100000 keeps d1 within 0..50000, so the limit on adj1 is never
        // negative.
        double adj2 = Geometry.clamp(0d, ((AdjustValues) getAdjustValues()).getAdjust("adj2"), 100000d);
        // d1 is the smaller of adj2 and its complement: adj2 = 30000 gives 30000.
        double d1 = ValueConverter.minDouble(100000d - adj2, adj2);

        // adj1 is limited to half of d1, rescaled from the height to the longer side. With d1
        // 30000, height 100 and width 200, the limit is 7500.
        double adj1 = Geometry.clamp(0d, ((AdjustValues) getAdjustValues()).getAdjust("adj1"),
                d1 * 1d / 2d * transform.size.height / ValueConverter.maxDouble(transform.size.height, transform.size.width));
        // y3 scales adj1 by the longer side: with adj1 = 7500 and a 200 by 100 box, y3 = 15.
        double y3 = ValueConverter.maxDouble(transform.size.height, transform.size.width) * adj1 / 100000d;
        // y4 sits adj2 of the height plus y3 below the top: height 100, adj2 = 30000 and y3 = 15
        // give 45.
        double y4 = transform.size.height * adj2 / 100000d + y3 - 0d;
        double x2 = Geometry.scaledCos(transform.size.width / 2d, 2700000d);
        double y2 = Geometry.scaledSin(y3, 2700000d);

        GeometryPath path = new GeometryPath(transform);
        path.startSubPath(transform.size.width, transform.size.height, 0, false, false);
        path.lineTo(transform.size.width, transform.size.height);
        path.arcTo(y3, transform.size.width / 2d, 5400000d, 5400000d);
        path.moveTo(transform.size.width / 2d, y4);
        path.arcTo(y3, transform.size.width / 2d, 0d, -5400000d);
        path.arcTo(y3, transform.size.width / 2d, 5400000d, -5400000d);
        path.moveTo(transform.size.width / 2d, y3);
        path.arcTo(y3, transform.size.width / 2d, 10800000d, 5400000d);
        path.close();

        // The second copy of the path is left unclosed, unlike the first.
        path.startSubPath(transform.size.width, transform.size.height, 5, false, true);
        path.lineTo(transform.size.width, transform.size.height);
        path.arcTo(y3, transform.size.width / 2d, 5400000d, 5400000d);
        path.moveTo(transform.size.width / 2d, y4);
        path.arcTo(y3, transform.size.width / 2d, 0d, -5400000d);
        path.arcTo(y3, transform.size.width / 2d, 5400000d, -5400000d);
        path.moveTo(transform.size.width / 2d, y3);
        path.arcTo(y3, transform.size.width / 2d, 10800000d, 5400000d);

        // The top is y3 - y2 and the bottom is height + y2 - y3, so the vertical range shrinks by
        // the same amount at each end; the right edge is the full width.
        path.bounds = new BoundsRect(transform.size.width + 0d - x2, 0d + y3 - y2,
                transform.size.width, transform.size.height + y2 - y3);
        return path;
    }
}
