package app.graphics.points;

import app.drawing3.FloatPoint;
import app.drawing3.IntPoint;

/** A point with boxed coordinates, as path code reads point arrays. */
public class TransformMatrix {
    public Float x;
    public Float y;

    public TransformMatrix(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }

    /** null gives null. */
    public static TransformMatrix[] fromFloatPoints(FloatPoint[] points) {
        if (points == null) {
            return null;
        }
        TransformMatrix[] result = new TransformMatrix[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new TransformMatrix(points[i].getX(), points[i].getY());
        }
        return result;
    }

    /** null gives null. */
    public static TransformMatrix[] fromIntPoints(IntPoint[] points) {
        if (points == null) {
            return null;
        }
        TransformMatrix[] result = new TransformMatrix[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new TransformMatrix(points[i].getX(), points[i].getY());
        }
        return result;
    }
}
