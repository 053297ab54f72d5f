package app.layout;

import app.codec2.FontUtils;
import app.codec2.Point2;
import app.codec2.Transform3D;

/**
 * Projects the points of a 3-D shape model onto the page plane z = 0:
 * x' = (x + a z) / (1 + s z), y' = (y + b z) / (1 + s z). With s = 0 this is a parallel (oblique or
 * straight-on) projection; with s = -1 / eyeZ it is the perspective from the eye (a / s, b / s, eyeZ).
 */
public final class SceneProjection {
    public double a;
    public double b;
    public double s;

    public SceneProjection(double a, double b, double s) {
        this.a = a;
        this.b = b;
        this.s = s;
    }

    /**
     * The oblique projection for a direction angle in degrees, along (-cos/2, -sin/2, -1) of
     * pi - angle (the direction ShapeRecordBase builds its path filter from); 0 projects straight on.
     */
    public static SceneProjection fromScalar(double angle) {
        if (angle == 0.0) {
            return new SceneProjection(0.0, 0.0, 0.0);
        }
        double radians = (float) (Math.PI - angle * 0.017453292519943295);
        return new SceneProjection(-Math.cos(radians) / 2.0, -Math.sin(radians) / 2.0, 0.0);
    }

    /** The projected point, packed as FontUtils.pack does. */
    public long project(Point2 point) {
        double w = 1.0 + s * point.z;
        if (w == 0.0) {
            w = 1.0E-6;
        }
        return FontUtils.pack((float) ((point.x + a * point.z) / w), (float) ((point.y + b * point.z) / w));
    }

    /**
     * The rotation about the anchor (x, y): translate the anchor to the origin, rotate by angleX
     * about x, then angleY about y, then angleZ about z (degrees), and translate back.
     */
    public static Transform3D rotationAbout(float x, float y, double angleZ, double angleX, double angleY) {
        Transform3D result = new Transform3D();
        result.setTranslation(-x, -y, 0.0);
        result.concatenate(axisRotation(0, angleX));
        result.concatenate(axisRotation(1, angleY));
        result.concatenate(axisRotation(2, angleZ));
        Transform3D back = new Transform3D();
        back.setTranslation(x, y, 0.0);
        result.concatenate(back);
        return result;
    }

    private static Transform3D axisRotation(int axis, double degrees) {
        Transform3D t = new Transform3D();
        double r = Math.toRadians(degrees);
        double c = Math.cos(r);
        double sn = Math.sin(r);
        switch (axis) {
            case 0:
                t.m = new double[] { 1, 0, 0, 0, c, -sn, 0, sn, c };
                break;
            case 1:
                t.m = new double[] { c, 0, sn, 0, 1, 0, -sn, 0, c };
                break;
            default:
                t.m = new double[] { c, -sn, 0, sn, c, 0, 0, 0, 1 };
                break;
        }
        return t;
    }
}
