package app.codec2;

/**
 * Picture effect that makes the colours within a range transparent (a picture's clear colour).
 */
public final class ReplaceColorEffect extends Element2 {
    public ColorRange range;

    public ReplaceColorEffect(ColorRange range) {
        this.range = range;
    }

    @Override
    public Color2 transformColor(Color2 color) {
        return range.contains(color.red(), color.green(), color.blue())
                ? new Color2(0, color.red(), color.green(), color.blue()) : color;
    }

    @Override
    public void applyTo(StreamBuffer buffer) {
        buffer.getColorTransform().tintSource = range;
    }
}
