package app.graphics.brush;

import app.drawing3.Color2;

/**
 * The colours of a multi-colour gradient and the relative positions, 0 to 1, where each one
 * stands.
 */
public class ColorBlend {
    public Color2[] colors;
    public float[] positions;

    public ColorBlend() {
        this(1);
    }

    public ColorBlend(int count) {
        colors = new Color2[count];
        positions = new float[count];
    }
}
