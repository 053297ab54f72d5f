/*
 * Holds a GraphicsPath that can be drawn through a TextPortionState. The second constructor builds
 * the path from four points and a copy of SHADOW_BYTES. renderEffect applies alpha 0.5 first and
 * paint second. dispose sorts the path data once.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;
import app.text.Callback;

public class  EffectContainer implements Callback
{
    public  GraphicsPath effectData = new GraphicsPath(0);

    public  boolean finished;

    @Override
    public final void dispose()
    {
        // The finished flag makes dispose run the sort only once, however often it is called.
        if (!finished)
        {
            effectData.pathData.sort2();
            finished = true;
        }
    }
    public static byte[] SHADOW_BYTES = new byte[] { (byte)0, (byte)1, (byte)1, (byte)0x81 };
    public static final EffectContainer INSTANCE = new EffectContainer();

    public EffectContainer()
    {
        this.finished = false;
    }

    public EffectContainer(FloatPoint first, FloatPoint second, FloatPoint third, FloatPoint fourth, boolean fourthIsVector)
    {
        this.finished = false;

        // The array is cloned so that changing the fourth byte does not alter the shared static
        // array that later instances copy.
        byte[] shadow = SHADOW_BYTES.clone();
        if (fourthIsVector)
        {
            shadow[3] |= (byte)0x80;
        }
        effectData = new GraphicsPath(new FloatPoint[] { first, second, third, fourth }, shadow);
    }

    public final void renderEffect(TextPortionState state)
    {
        // Both steps are skipped for a null state or a path with no points.
        if ((state != null) && (effectData.getPointCount() > 0))
        {
            state.applyAlpha(effectData, 0.5F);
        }

        if ((state != null) && (effectData.getPointCount() > 0))
        {
            state.applyPaint(effectData);
        }
    }
}
