/*
 * Replaces one exact colour with another. transformColor swaps a single value, and applyTo
 * registers the same from/to pair as one mapping in a buffer's colour map.
 */
package app.codec2;

public final class ColorSwapEffect extends Element2
{
    public ValuePair2[] stops;

    public Color2 fromColor;
    public Color2 toColor;

    public ColorSwapEffect(Color2 from, Color2 to)
    {
        this.fromColor = from;
        this.toColor = to;

        this.stops = new ValuePair2[1];
        this.stops[0] = new ValuePair2(from, to);
    }

    @Override
    public final Color2 transformColor(Color2 color)
    {
        // Matching uses equals, so only an equal colour is replaced and every other colour passes
        // through unchanged.
        if (color.equals(this.fromColor))
        {
            return this.toColor;
        }

        return color;
    }

    @Override
    public final void applyTo(StreamBuffer source)
    {
        source.getColorMap().addMappings(this.stops);
    }
}
