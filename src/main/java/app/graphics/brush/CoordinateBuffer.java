package app.graphics.brush;

/**
 * The falloff of a gradient: blend factors (yValues) at relative positions, 0 to 1 (xValues).
 * A locked buffer belongs to a brush and keeps its arrays.
 */
public class CoordinateBuffer {
    public float[] yValues;
    public float[] xValues;
    public boolean locked;

    public CoordinateBuffer() {
        this(1);
    }

    public CoordinateBuffer(int count) {
        yValues = new float[count];
        xValues = new float[count];
    }

    public void setYValues(float[] values) {
        if (!locked) {
            yValues = values;
        }
    }

    public void setXValues(float[] values) {
        if (!locked) {
            xValues = values;
        }
    }
}
