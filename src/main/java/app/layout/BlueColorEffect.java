package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;

/**
 * The a:blue colour transform: sets the blue component.
 */
public final class BlueColorEffect extends ColorEffect
{
    /**
     * Only blue changes: it becomes scale times 255, rounded, e.g. scale 1 gives 255; alpha, red
     * and green are kept.
     */
    @Override
    public final Color2 transform(Color2 color)
    {
        return new Color2(color.getAlpha(), color.getRed(), color.getGreen(), MathUtil2.roundToInt(this.scale * 255.0D));
    }

    @Override
    public final void setAttribute(String prefix, DocxWriter writer)
    {
        writeNamedValue("blue", prefix, this.scale, writer);
    }

    @Override
    public final ColorEffect createEmpty()
    {
        return new BlueColorEffect();
    }

    @Override
    public final int getIndex()
    {
        return 3;
    }
}
