/*
 * Outlines the shape's size as a rectangle with four rounded corners of radius min(width, height)
 * / 6. Each corner is drawn by a move to its start, followed by an arcTo sweeping 5400000, a
 * quarter of the 21600000 turn used in MoonShape's angle arithmetic. The path also stores an inner
 * rectangle inset on every side.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class CurvedShape extends PresetGeometry {
    public CurvedShape(ShapeTransform context) { super(context); }

    @Override
    public void initAdjustValues(Geometry.Adjustable av) {
    }

    @Override
    public GeometryPath getPaths() {
        var bounds = context.size;
        // Corner radius is a sixth of the shorter side
        var hR = (bounds.width + 0 - ValueConverter.minDouble(bounds.height, bounds.width) / 6);
        // hR and vR are where the right and bottom corner arcs begin; for width 120 and height 60
        // the radius is 10, so hR = 110 and vR = 50.
        var vR = (bounds.height + 0 - ValueConverter.minDouble(bounds.height, bounds.width) / 6);
        // x3 is the radius times 0.29289, the inset of a corner arc's 45-degree point; radius 10
        // gives an inner rectangle running from 2.93 to width - 2.93.
        var x3 = (ValueConverter.minDouble(bounds.height, bounds.width) / 6 * 29289 / 100000);
        var g = new GeometryPath(context);
        g.startSubPath(bounds.width, bounds.height, 0, false, true);

        g.lineTo(0, ValueConverter.minDouble(bounds.height, bounds.width) / 6);

        g.arcTo(ValueConverter.minDouble(bounds.height, bounds.width) / 6,
                ValueConverter.minDouble(bounds.height, bounds.width) / 6,
                10800000, 5400000);

        g.moveTo(hR, 0);
        g.arcTo(ValueConverter.minDouble(bounds.height, bounds.width) / 6,
                ValueConverter.minDouble(bounds.height, bounds.width) / 6,
                16200000, 5400000);

        g.moveTo(bounds.width, vR);
        g.arcTo(ValueConverter.minDouble(bounds.height, bounds.width) / 6,
                ValueConverter.minDouble(bounds.height, bounds.width) / 6,
                0, 5400000);

        g.moveTo(ValueConverter.minDouble(bounds.height, bounds.width) / 6, bounds.height);
        g.arcTo(ValueConverter.minDouble(bounds.height, bounds.width) / 6,
                ValueConverter.minDouble(bounds.height, bounds.width) / 6,
                5400000, 5400000);

        g.close();

        g.bounds = new BoundsRect(x3, x3, bounds.width + 0 - x3, bounds.height + 0 - x3);

        return g;
    }
}
