package app.codec2;

/**
 * The built-in RGB and gray colour spaces: one component is gray, three are red, green and blue.
 * A linear space has its values encoded to sRGB by toRgb.
 */
public final class EnclosingField extends ColorSpace {
    public final boolean linear;

    public EnclosingField(int kind, int componentCount, boolean linear) {
        super(kind, componentCount);
        this.linear = linear;
    }

    @Override
    public float[] toRgb(float[] components) {
        if (components.length < componentCount) {
            throw new ArrayIndexOutOfBoundsException("colorvalue.length < getNumComponents()");
        }
        float[] rgb = new float[3];
        for (int i = 0; i < 3; i++) {
            float value = components[componentCount == 1 ? 0 : i];
            if (linear) {
                value = value < 0.0031308f ? value * 12.92f : (float) (Math.pow(Math.min(value, 1.0f), 1 / 2.4) * 1.055 - 0.055);
            }
            rgb[i] = value;
        }
        return rgb;
    }

    @Override
    public boolean equals(Object value) {
        return value instanceof EnclosingField && ((EnclosingField) value).kind == kind && ((EnclosingField) value).linear == linear;
    }

    @Override
    public int hashCode() {
        return kind * 2 + (linear ? 1 : 0);
    }
}
