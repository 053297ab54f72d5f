package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;

public final class RedColorEffect extends ColorEffect
{
    /**
     * Only red changes: it becomes scale times 255, rounded, e.g. scale 1 gives 255; alpha, green
     * and blue are kept.
     */
    @Override
    public final Color2 transform(Color2 color)
    {
        return new Color2(color.getAlpha(), MathUtil2.roundToInt(this.scale * 255.0D), color.getGreen(), color.getBlue());
    }

    @Override
    public final void setAttribute(String prefix, DocxWriter writer)
    {
        writeNamedValue("red", prefix, this.scale, writer);
    }

    @Override
    public final ColorEffect createEmpty()
    {
        return new RedColorEffect();
    }

    @Override
    public final int getIndex()
    {
        return 20;
    }
}
