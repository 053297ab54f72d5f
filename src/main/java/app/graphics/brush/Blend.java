package app.graphics.brush;

/**
 * The falloff of a gradient: blend factors at relative positions, 0 to 1. A read-only blend
 * belongs to a brush and keeps its arrays.
 */
public class Blend {
    public float[] factors;
    public float[] positions;
    public boolean readOnly;

    public Blend() {
        this(1);
    }

    public Blend(int count) {
        factors = new float[count];
        positions = new float[count];
    }
}
