package app.graphics.brush;

import app.drawing3.Color2;

/**
 * The colours of a multi-colour gradient (paths) and the relative positions, 0 to 1, where each
 * one stands (values).
 */
public class PathBuffer {
    public Color2[] paths;
    public float[] values;

    public PathBuffer() {
        this(1);
    }

    public PathBuffer(int count) {
        paths = new Color2[count];
        values = new float[count];
    }
}
