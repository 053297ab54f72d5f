package app.codec2;

/**
 * Picture effect that turns colours into their grey of equal luminance (the weights of
 * FieldOps2.combineColors); alpha stays.
 */
public final class GrayscaleEffect extends Element2 {
    public static ColorMatrix createMatrix() {
        ColorMatrix matrix = new ColorMatrix(false);
        float[] weights = {0.299f, 0.587f, 0.114f};
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < 3; i++) {
                matrix.set(i, j, weights[i]);
            }
        }
        matrix.set(3, 3, 1f);
        return matrix;
    }

    @Override
    public Color2 transformColor(Color2 color) {
        return ColorMatrix.applyToColor(color, createMatrix());
    }

    @Override
    public void applyTo(StreamBuffer buffer) {
        buffer.current().transform(createMatrix());
    }
}
