/*
 * Builds an ellipse outline of radii radiusX and radiusY with six teeth, centred every 3600000
 * from 1800000 to 19800000. adj1 sets toothHeight and adj2 sets toothWidth, both as fractions of
 * the shorter frame side. The tooth at 19800000 is worked out in full, and the teeth at 1800000,
 * 9000000 and 12600000 reuse its corners mirrored across the centre lines. The teeth at 5400000
 * and 16200000 are built from (x5, y5). One sub-path joins the six teeth with six arcs.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;


public class WaveShape5 extends PresetGeometry
{
    public WaveShape5(ShapeTransform frame)
    {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjust)
    {
        Geometry.AdjustValues shapeAdj = (Geometry.AdjustValues)adjust;
        shapeAdj.values.set("adj1", 15000.0);
        shapeAdj.values.set("adj2", 3526.0);
    }

    @Override
    public GeometryPath getPaths()
    {
        double adj1 = Geometry.pin(0.0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj1"), 20000.0);
        double adj2 = Geometry.pin(0.0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj2"), 5358.0);

        // With a 200 x 200 frame and the defaults, toothHeight = 200 * 15000 / 100000 = 30 and
        // toothWidth = 200 * 3526 / 100000 = 7.052. That leaves radiusX = radiusY = 100 - 30 = 70.
        double toothHeight = ValueConverter.min(frame.size.height, frame.size.width) * adj1 / 100000.0;
        double toothWidth = ValueConverter.min(frame.size.height, frame.size.width) * adj2 / 100000.0;
        double radiusY = frame.size.height / 2.0 + 0.0 - toothHeight;
        double radiusX = frame.size.width / 2.0 + 0.0 - toothHeight;
        // The select picks radiusY when radiusX - radiusY is positive, so halfAngle comes from the
        // smaller radius and (toothHeight + toothWidth) / 2; in the example those inputs are 70
        // and 18.526.
        double halfAngle = Geometry.angle(Geometry.select(radiusX + 0.0 - radiusY, radiusY, radiusX), toothHeight * 1.0 / 2.0 + 1.0 * toothWidth / 2.0 - 0.0);
        double start1 = 19800000.0 - halfAngle;
        double end1 = 19800000.0 + halfAngle - 0.0;
        // angle1 is the direction of the ellipse point with parameter start1, and radius1 is the
        // ellipse's radius in that direction, so (x1, y1) is that point. The points (x2, y2) and
        // (x5, y5) follow the same steps.
        double angle1 = Geometry.angle(Geometry.scaledCos(radiusX, start1), Geometry.scaledSin(radiusY, start1));
        double distance1 = Geometry.distance3(Geometry.scaledCos(radiusY, angle1), Geometry.scaledSin(radiusX, angle1), 0.0);
        double radiusProduct = radiusX * radiusY;
        double radius1 = radiusProduct / distance1;
        double cos1 = Geometry.scaledCos(radius1, angle1);
        double sin1 = Geometry.scaledSin(radius1, angle1);
        double x1 = frame.size.width / 2.0 + cos1 - 0.0;
        double y1 = frame.size.height / 2.0 + sin1 - 0.0;
        double angle2 = Geometry.angle(Geometry.scaledCos(radiusX, end1), Geometry.scaledSin(radiusY, end1));
        double radius2 = radiusProduct / Geometry.distance3(Geometry.scaledCos(radiusY, angle2), Geometry.scaledSin(radiusX, angle2), 0.0);
        double cos2 = Geometry.scaledCos(radius2, angle2);
        double sin2 = Geometry.scaledSin(radius2, angle2);
        double x2 = frame.size.width / 2.0 + cos2 - 0.0;
        double y2 = frame.size.height / 2.0 + sin2 - 0.0;
        double x1Shifted = x1 + 0.0;
        double dx = x1Shifted - x2;
        double y1Shifted = y1 + 0.0;
        double dy = y1Shifted - y2;
        Geometry.distance3(dx, dy, 0.0);
        // toothAngle is taken from the base edge between (x2, y2) and (x1, y1). Its sine and
        // cosine scale toothWidth and toothHeight to step from the base ends to the corners (x3,
        // y3) and (x4, y4).
        double toothAngle = Geometry.angle(dy, dx);
        double widthSin = Geometry.scaledSin(toothWidth, toothAngle);
        double widthCos = Geometry.scaledCos(toothWidth, toothAngle);
        double heightSin = Geometry.scaledSin(toothHeight, toothAngle);
        double heightCos = Geometry.scaledCos(toothHeight, toothAngle);
        double y3 = y2 + widthCos - 0.0 + heightSin - 0.0;
        double x3 = x2 + widthSin - 0.0 + 0.0 - heightCos;
        double x4 = x1Shifted - widthSin + 0.0 - heightCos;
        double start3 = 16200000.0 + halfAngle - 0.0;
        double y4 = y1Shifted - widthCos + heightSin - 0.0;
        double angle3 = Geometry.angle(Geometry.scaledCos(radiusX, start3), Geometry.scaledSin(radiusY, start3));
        double radius3 = radiusProduct / Geometry.distance3(Geometry.scaledCos(radiusY, angle3), Geometry.scaledSin(radiusX, angle3), 0.0);
        double cos3 = Geometry.scaledCos(radius3, angle3);
        double sin3 = Geometry.scaledSin(radius3, angle3);
        double x5 = frame.size.width / 2.0 + cos3 - 0.0;
        double y5 = frame.size.height / 2.0 + sin3 - 0.0;
        // The tooth at 16200000 has base end (x5, y5) and its mirror x6. Its outer corners lie
        // toothHeight further out at y6, pulled in by toothWidth to x7 and x8.
        double x6 = frame.size.width / 2.0 + 0.0 - cos3;
        double y6 = y5 + 0.0 - toothHeight;
        // The path uses sweep2 for the gaps after the teeth at 19800000 and 9000000, and sweep1
        // for the other four gaps.
        double sweep1 = angle1 + 0.0 - angle3;
        double start4 = 1800000.0 - halfAngle;
        double start5 = 1800000.0 + halfAngle - 0.0;
        double x7 = toothWidth + x6 - 0.0;
        double cos4 = Geometry.scaledCos(radiusX, start4);
        double x8 = x5 + 0.0 - toothWidth;
        double angle4 = Geometry.angle(cos4, Geometry.scaledSin(radiusY, start4));
        // y7 to y12 reflect y2, y1, y3, y4, y5 and y6 across the horizontal centre line, for the
        // teeth at 1800000, 5400000 and 9000000.
        double y7 = frame.size.height + 0.0 - y2;
        double angle5 = Geometry.angle(Geometry.scaledCos(radiusX, start5), Geometry.scaledSin(radiusY, start5));
        double y8 = frame.size.height + 0.0 - y1;
        double sweep2 = angle4 + 0.0 - angle2;
        double y9 = frame.size.height + 0.0 - y3;
        double start6 = 5400000.0 + halfAngle - 0.0;
        double y10 = frame.size.height + 0.0 - y4;
        double angle6 = Geometry.angle(Geometry.scaledCos(radiusX, start6), Geometry.scaledSin(radiusY, start6));
        double y11 = frame.size.height + 0.0 - y5;
        double y12 = frame.size.height + 0.0 - y6;
        double start7 = 9000000.0 + halfAngle - 0.0;
        double angle7 = Geometry.angle(Geometry.scaledCos(radiusX, start7), Geometry.scaledSin(radiusY, start7));
        // x9 to x14 reflect x2, x4, x3, x1, x3 and x4 across the vertical centre line, for the
        // teeth at 9000000 and 12600000.
        double x9 = frame.size.width + 0.0 - x2;
        double x10 = frame.size.width + 0.0 - x4;
        double start8 = 12600000.0 + halfAngle - 0.0;
        double x11 = frame.size.width + 0.0 - x3;
        double angle8 = Geometry.angle(Geometry.scaledCos(radiusX, start8), Geometry.scaledSin(radiusY, start8));
        double x12 = frame.size.width + 0.0 - x1;
        double x13 = frame.size.width + 0.0 - x3;

        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        path.lineTo(x1, y1);
        double x14 = frame.size.width + 0.0 - x4;
        path.moveTo(x4, y4);
        path.moveTo(x3, y3);
        path.moveTo(x2, y2);
        path.arcTo(radiusY, radiusX, angle2, sweep2);
        path.moveTo(x3, y9);
        path.moveTo(x4, y10);
        path.moveTo(x1, y8);
        path.arcTo(radiusY, radiusX, angle5, sweep1);
        path.moveTo(x8, y12);
        path.moveTo(x7, y12);
        path.moveTo(x6, y11);
        path.arcTo(radiusY, radiusX, angle6, sweep1);
        path.moveTo(x10, y10);
        path.moveTo(x11, y9);
        path.moveTo(x9, y7);
        path.arcTo(radiusY, radiusX, angle7, sweep2);
        path.moveTo(x13, y3);
        path.moveTo(x14, y4);
        path.moveTo(x12, y1);
        path.arcTo(radiusY, radiusX, angle8, sweep1);
        path.moveTo(x7, y6);
        path.moveTo(x8, y6);
        path.moveTo(x5, y5);
        path.arcTo(radiusY, radiusX, angle3, sweep1);
        path.close();

        // The bounds run from (x12, y1) to (x1, y8): the base end (x1, y1) of the tooth at
        // 19800000 and its reflections, so the bounds are symmetric about the frame centre.
        path.bounds = new BoundsRect(x12, y1, x1, y8);

        return path;
    }
}
