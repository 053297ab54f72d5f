package app.shape.preset;

import app.drawing3.FloatPoint;

/**
 * An elliptical arc that starts at the current point. Angles are in 60000ths of a degree and are
 * seen from the ellipse centre, a positive sweep turning clockwise; the arc is replayed as cubic
 * Beziers of at most 90 degrees each.
 */
public final class ArcSegment extends ShapeTemplate {
    public final double widthRadius;
    public final double heightRadius;
    public final double startAngle;
    public final double sweepAngle;

    public ArcSegment(double widthRadius, double heightRadius, double startAngle, double sweepAngle) {
        this.widthRadius = widthRadius;
        this.heightRadius = heightRadius;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    // the angle of the ellipse's parametric form whose point lies in the given direction
    private double parametric(double angle) {
        double a = angle * Math.PI / 10800000.0;
        return Math.atan2(widthRadius * Math.sin(a), heightRadius * Math.cos(a));
    }

    @Override
    public Point2D applyTo(PathSink p, Point2D loc) {
        double t1 = parametric(startAngle);
        double cx = loc.xPos - widthRadius * Math.cos(t1);
        double cy = loc.yPos - heightRadius * Math.sin(t1);
        double sweep;
        if (Math.abs(sweepAngle) >= 21600000.0) {
            sweep = Math.signum(sweepAngle) * 2 * Math.PI;
        } else {
            sweep = parametric(startAngle + sweepAngle) - t1;
            if (sweepAngle > 0 && sweep < 0) sweep += 2 * Math.PI;
            if (sweepAngle < 0 && sweep > 0) sweep -= 2 * Math.PI;
        }
        Point2D end = loc.duplicate();
        if (sweepAngle == 0) return end;
        int pieces = (int) Math.ceil(Math.abs(sweep) / (Math.PI / 2) - 1e-9);
        double step = sweep / pieces;
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        double a = t1;
        for (int i = 0; i < pieces; i++) {
            double b = a + step;
            double x0 = cx + widthRadius * Math.cos(a), y0 = cy + heightRadius * Math.sin(a);
            double x3 = cx + widthRadius * Math.cos(b), y3 = cy + heightRadius * Math.sin(b);
            p.cubicTo(new FloatPoint((float) x0, (float) y0),
                    new FloatPoint((float) (x0 - k * widthRadius * Math.sin(a)), (float) (y0 + k * heightRadius * Math.cos(a))),
                    new FloatPoint((float) (x3 + k * widthRadius * Math.sin(b)), (float) (y3 - k * heightRadius * Math.cos(b))),
                    new FloatPoint((float) x3, (float) y3));
            end = new Point2D(x3, y3);
            a = b;
        }
        return end;
    }

    @Override
    public ShapeTemplate copy() {
        return new ArcSegment(widthRadius, heightRadius, startAngle, sweepAngle);
    }
}
