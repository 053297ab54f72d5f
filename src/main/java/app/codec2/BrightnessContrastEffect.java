package app.codec2;

/**
 * Picture brightness and contrast, each 0 to 1 with 0.5 leaving the picture as it is. Brightness
 * shifts every channel by (brightness - 0.5) * 2 of the full range, so 1 gives white and 0 black.
 * Contrast scales the channels about mid grey by contrast * 2 below 0.5 and by 0.5 / (1 - contrast)
 * above it: 0.25 halves the spread, 0.75 doubles it.
 */
public final class BrightnessContrastEffect extends Element2 {
    public float brightness;
    public float contrast;

    public BrightnessContrastEffect(float brightness, float contrast) {
        this.brightness = brightness;
        this.contrast = contrast;
    }

    public ColorMatrix createMatrix() {
        float scale = contrast <= 0.5f ? contrast * 2f : 0.5f / Math.max(1f - contrast, 0.001f);
        float offset = 0.5f * (1f - scale) + (brightness - 0.5f) * 2f;
        ColorMatrix matrix = new ColorMatrix(true);
        for (int i = 0; i < 3; i++) {
            matrix.set(i, i, scale);
            matrix.set(4, i, offset);
        }
        return matrix;
    }

    @Override
    public Color2 transformColor(Color2 color) {
        Color2 c = ColorMatrix.applyToColor(color, createMatrix());
        return new Color2(c.alpha(), clamp(c.red()), clamp(c.green()), clamp(c.blue()));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    @Override
    public void applyTo(StreamBuffer buffer) {
        buffer.current().transform(createMatrix());
    }
}
