/*
 * Builds an Android horizontal linear-gradient shader from a rectangle element and installs it on
 * the inherited paint. The constructor picks the stop positions and colours from one of three
 * sources: explicit segments, blend positions in xCoords with colours mixed between the two margin
 * colours, or a plain two-stop margin-to-margin ramp. It then forces the ends to 0 and 1, applies
 * the element's transform, and chooses repeat or mirror tiling from channel. All fields are set
 * once here and are not recomputed.
 */
package app.codec2;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Shader;

public final class GradientPaint
    extends BitmapPainter
{
    /**
     * Two-entry defaults used when blend data is short or missing.
     */
    public static final float[] DEFAULT_OFFSETS =  new float[] { 0.0f, 1.0f };
    public static final float[] DEFAULT_POSITIONS = new float[] { 0.0f, 1.0f };

    public final Matrix m_Transform;
    public PointF m_Start;
    public PointF m_End;
    public float[] m_Stops;
    public int[] m_Colors;
    public Shader.TileMode m_TileMode;
    public FloatRect m_Rect;

    public GradientPaint(RectangleElement inGradient)
    {
        m_Rect = new FloatRect(inGradient.bounds.x, inGradient.bounds.y, inGradient.bounds.width, inGradient.bounds.height);
        // Start and end sit on the left and right edges. Their y is half the height, (bottom − y)
        // / 2, counted from 0 rather than from the rectangle's top, e.g. y 10 and height 40 give
        // 20.
        m_Start = new PointF(m_Rect.x , ((m_Rect.bottom() -  m_Rect.y) / 2) );
        m_End = new PointF(m_Rect.right(), ((m_Rect.bottom() -  m_Rect.y) / 2));

        if (m_Start == null)
        {
            throw new NullPointerException("Start and mEnd points must be non-null");
        }

        // Start and end coincide when the rectangle's width is zero.
        if (m_Start.equals(m_End))
        {
            throw new IllegalArgumentException("Start point cannot equal endpoint");
        }

        // The gradient stops are the segments (RenderState: width the position, mode the colour);
        // the blend positions and factors are xCoords and yCoords.
        if ((inGradient.segments != null) && (inGradient.segments.length > 0))
        {
            m_Stops = new float[inGradient.segments.length];
            m_Colors = new int[inGradient.segments.length];
            for (int i = 0; i < inGradient.segments.length; i++)
            {
                RenderState cs = inGradient.segments[i];
                m_Stops[i] = cs.width;
                m_Colors[i] = ColorUtil.toArgb(cs.mode);
            }
        }
        else if (inGradient.xCoords != null)
        {
            m_Stops = new float[inGradient.xCoords.length];
            m_Colors = new int[inGradient.xCoords.length];
            final int firstColor, lastColor;
            // m_Stops is the same array as xCoords, so the 0 and 1 written below also land
            // in the caller's array.
            m_Stops = inGradient.xCoords;

            // Colours are collected in a stack and become m_Colors at the end of this branch.
            IntStack2 theColors = new IntStack2();
            firstColor = ColorUtil.toArgb(inGradient.leftMargin);
            lastColor = ColorUtil.toArgb(inGradient.rightMargin);

            if ((inGradient.segments == null) || (inGradient.segments.length == 0))
            {
                // One color per blend position. yCoords (the factors), when present, needs at least that
                // many entries.
                int count = inGradient.xCoords == null ? GradientPaint.DEFAULT_OFFSETS.length
                        : inGradient.xCoords.length;

                float[] positions;
                if (inGradient.yCoords == null)
                {
                    // Without yCoords, more than two stops use xCoords itself as the mix factors,
                    // and otherwise {0, 1} is used. positions must hold at least count entries.
                    positions = count > GradientPaint.DEFAULT_POSITIONS.length ? inGradient.xCoords
                            : GradientPaint.DEFAULT_POSITIONS;
                }
                else
                {
                    positions = inGradient.yCoords;
                }

                final int sR = Color.red(firstColor);
                final int sG = Color.green(firstColor);
                final int sB = Color.blue(firstColor);
                final int eR = Color.red(lastColor);
                final int eG = Color.green(lastColor);
                final int eB = Color.blue(lastColor);

                for (int i = 0; i < count; i++)
                {
                    float position = positions[i];
                    final float positionInv = (1 - position);

                    // Each channel mixes linearly between the left and right margin colours, e.g.
                    // position 0.25 with red 0 to 200 gives 50. Alpha is dropped because Color.rgb
                    // yields opaque colours.
                    int r = (int)((positionInv * sR) + (position * eR));
                    int g = (int)((positionInv * sG) + (position * eG));
                    int b = (int)((positionInv * sB) + (position * eB));

                    theColors.push(Color.rgb(r, g, b));
                }
            }
            m_Colors = theColors.toArray();
        }
        else
        {
            // No blend data: a two-stop ramp between the margin colours.
            m_Stops = new float[]{ 0, 1 };
            // By default, the first and last colors in the gradient are set to the user start and end mColors.
            m_Colors = new int[]{ ColorUtil.toArgb(inGradient.leftMargin), ColorUtil.toArgb(inGradient.rightMargin)};
        }

        // An empty stop array is rejected before the end stops are written.
        if (m_Stops.length == 0)
        {
            throw new IllegalArgumentException("Interpolation mColors or blend attributes cannot be empty");
        }

        // The ends are pinned to 0 and 1. With a single stop both writes hit index 0, which ends
        // as 1.
        m_Stops[0] = 0;
        m_Stops[m_Stops.length - 1] = 1;

        // No transform (PaintRenderer.renderGradient clears it while drawing) is the identity.
        m_Transform = inGradient.getTransform() != null ? MatrixUtil.toMatrix(inGradient.getTransform()) : new Matrix();

        // Wrap mode (channel) 0 and 4 repeat. Any other value mirrors.
        m_TileMode = Shader.TileMode.REPEAT;
        if ( (inGradient.channel != 0) && (inGradient.channel != 4) )
        {
            m_TileMode = Shader.TileMode.MIRROR;
        }

        // LinearGradient requires the colour and stop arrays to have equal length and throws
        // IllegalArgumentException otherwise.
        LinearGradient gradient = new LinearGradient(m_Start.x, m_Start.y, m_End.x, m_End.y, m_Colors, m_Stops, m_TileMode);
        gradient.setLocalMatrix(m_Transform);
        // The shader and paint fields come from BitmapPainter, so the shader is stored and also
        // installed for drawing.
        shader = gradient;
        paint.setShader(gradient);
    }

}
