package app.shape.preset;

import app.wmf.math.ValueConverter;


/**
 * Builds a frame-like figure from four subpaths over the full box. The first holds the outer
 * rectangle and two inner figures, a triangle and a narrow strip. The second and third repeat only
 * the inner figures, and the fourth repeats only the outer rectangle. The inner coordinates all
 * derive from the shorter side, so the inner figures span 2*innerX on both axes, centred however
 * the box is stretched. The subpaths differ in the third and fifth startSubPath arguments, 0, 1
 * and 5, and the shape has no adjust values.
 */
public class FrameShape2 extends PresetGeometry {

    @Override
    public GeometryPath getPaths() {
        // Half the inner figures' extent on each axis; at 3/8 of the shorter side it stays below
        // half, so the figures fit inside the box both ways.
        double innerX = ValueConverter.minDouble(context.size.height, context.size.width) * 3 / 8;
        // innerX uses the smaller side, so on an 800x400 frame innerT1 is 50, inside the top edge.
        double innerT1 = context.size.height / 2 + 0 - innerX;
        double innerB1 = context.size.height / 2 + innerX - 0;
        double innerL1 = context.size.width / 2 + 0 - innerX;
        double innerR1 = context.size.width / 2 + innerX - 0;
        // Twice innerX; on 800x400 it is 300, giving innerR2 = 75 + 250 = 325 and innerL3 = 37.5 +
        // 250 = 287.5.
        double innerL2 = ValueConverter.minDouble(context.size.height, context.size.width) * 3 / 4 * 1;
        double innerR2 = innerL2 / 4 + innerL1 - 0;
        double innerL3 = innerL2 / 8 + innerL1 - 0;
        var path = new GeometryPath(context);
        path.startSubPath(context.size.width, context.size.height, 0, false, false);

        // outer part
        path.lineTo(0, 0);
        path.moveTo(context.size.width, 0);
        path.moveTo(context.size.width, context.size.height);
        path.moveTo(0, context.size.height);
        path.close();

        // inner part 1
        path.lineTo(innerR2, context.size.height / 2);
        // Triangle with its apex at (innerR2, mid-height) and its other corners at the top and
        // bottom of the right inner edge; on 800x400 that is (325, 200), (550, 50) and (550, 350).
        path.moveTo(innerR1, innerT1);
        path.moveTo(innerR1, innerB1);
        path.close();

        // inner part 2
        path.lineTo(innerL3, innerT1);
        // Strip between innerL1 and innerL3 that runs the full inner height from innerT1 to
        // innerB1.
        path.moveTo(innerL1, innerT1);
        path.moveTo(innerL1, innerB1);
        path.moveTo(innerL3, innerB1);
        path.close();

        // part 2
        path.startSubPath(context.size.width, context.size.height, 1, false, false);

        // part 1
        path.lineTo(innerR2, context.size.height / 2);
        // The triangle and strip below repeat the first subpath's inner figures point for point,
        // without the outer rectangle.
        path.moveTo(innerR1, innerT1);
        path.moveTo(innerR1, innerB1);
        path.close();

        // part 2
        path.lineTo(innerL3, innerT1);
        path.moveTo(innerL1, innerT1);
        path.moveTo(innerL1, innerB1);
        path.moveTo(innerL3, innerB1);
        path.close();

        // part 3
        path.startSubPath(context.size.width, context.size.height, 5, false, true);

        // part 1
        path.lineTo(innerR2, context.size.height / 2);
        path.moveTo(innerR1, innerT1);
        path.moveTo(innerR1, innerB1);
        path.close();

        // part 2
        path.lineTo(innerL3, innerT1);
        // This strip takes (innerL3, innerB1) before the innerL1 corners, so it is traced the
        // reverse way from the earlier strips.
        path.moveTo(innerL3, innerB1);
        path.moveTo(innerL1, innerB1);
        path.moveTo(innerL1, innerT1);
        path.close();

        // part 4
        path.startSubPath(context.size.width, context.size.height, 5, false, true);

        // The last subpath repeats the outer rectangle alone, with the same arguments as the
        // third.
        path.lineTo(0, 0);
        path.moveTo(context.size.width, 0);
        path.moveTo(context.size.width, context.size.height);
        path.moveTo(0, context.size.height);
        path.close();

        // bounding box
        path.bounds = new BoundsRect(0, 0, context.size.width, context.size.height);
        return path;
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable av) {
        // there is no Default values
    }

    public FrameShape2(ShapeTransform shape) {
        super(shape);
    }

}
