/*
 * Blends a fill onto a pixel buffer by combining each pixel's color channels with the fill's color
 * in one of five per-channel modes chosen by blendMode. transform picks one of two paths. A fill
 * of kind 1 supplies a single color for every pixel. Any other fill is first rendered into a
 * same-sized temporary raster, then blended pixel by pixel through blendPixels. Both paths end in
 * blendPixel, which calls the two channel helpers for modes 3 and 4. The fill stays wired to a
 * listener so its changes reach this effect, and getVersion folds the fill's version into its own.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import app.graphics.Matrix2;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class BlendEffect extends ImageEffect implements LeveledElement, StyleProvider3
{
    /**
     * Listener that the constructor and setOwner attach to this effect's fill, and copy attaches
     * to the clone's fill, so each fill change calls notifyChanged on the owning instance; getText
     * returns a fixed identifier.
     */
    public final ShapeTask changeListener2 = new ShapeTask()
    {
        @Override
        public String getText()
        {
            return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
        }

        @Override
        public void execute()
        {
            BlendEffect.this.notifyChanged();
        }
    };
    public FillFormat fill;

    /**
     * Selects the case in blendPixel; only 0 to 4 are handled and any other value makes blendPixel
     * throw. It is read and written through getLevel and setLevel.
     */
    public int blendMode;

    public BlendEffect(ParentProvider owner)
    {
        super(owner);
        // New fill owned by this effect, set to type 1 with its color format at level 4; blendMode
        // then defaults to 1, the per-channel maximum.
        fill = new FillFormat(this);
        fill.setType((byte)1);
        ((ColorFormat3)fill.getFillBase()).setLevel(4);
        blendMode = 1;
        // Without this listener, edits to the fill would never reach this effect's change
        // notification.
        fill.listeners.add(changeListener2);
    }

    @Override
    public ImageEffect copy()
    {
        // The clone starts unowned, and its constructor-built fill is replaced by a copy of this
        // fill. The listener added is the clone's own, so changes to the copy notify the clone
        // rather than this instance.
        BlendEffect clone = new BlendEffect(null);
        (clone.fill = new FillFormat(null)).copyFrom(fill);
        clone.fill.listeners.add(clone.changeListener2);
        clone.blendMode = blendMode;
        return clone;
    }

    @Override
    public boolean equals(Object other)
    {
        BlendEffect be = ObjectConverter.castOrNull(other, BlendEffect.class);
        if (be == null) return false;
        if (ValueConverter.referenceEquals(this, other)) return true;
        return ArrayHelper.equalsNullable(fill, be.fill) && ArrayHelper.equalsFloat(blendMode, be.blendMode);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public BaseEffect getStyle()
    {
        return new SeriesStyleRef(fill.getFillOwner(), blendMode);
    }

    @Override
    public final ItemSlot getLineFormat()
    {
        return fill;
    }

    @Override
    public long getVersion()
    {
        // Adds both versions as unsigned 32-bit values and wraps the sum, so a bump in either this
        // effect or its fill changes the result; for example 0xFFFFFFFF plus 1 wraps to 0.
        return (version & 0xFFFFFFFFL) + (fill.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    @Override
    public final void setLevel(int value)
    {
        blendMode = value;
        bumpVersion();
    }

    @Override
    public final int getLevel()
    {
        return blendMode;
    }

    @Override
    public void setOwner(ParentProvider newOwner)
    {
        parent = newOwner;
        bumpVersion();
        FillFormat copy = fill;
        // The fill is rebuilt with this effect as owner, the old settings are copied in, and the
        // listener is attached again so the new fill reports changes here.
        fill = new FillFormat(this);
        fill.copyFrom(copy);
        fill.listeners.add(changeListener2);
        bumpVersion();
    }

    @Override
    public PixelImage transform(PixelImage canvas, StyleHost context, ColorValue2 colorChange)
    {
        // fill kind 1: blend every pixel with the fill's single color
        if (fill.getFillKind() == 1)
        {
            ((ColorFormat3)fill.getFillBase()).getColorValue().toInt();
            // Pixels are 4 bytes in B, G, R, A order, so the buffer length is taken to be a
            // multiple of 4. Each pixel is replaced in place by its blend with the fill color,
            // which is read again for every pixel.
            for (int i = 0; i < canvas.pixels.length; i += 4)
            {
                byte a0 = canvas.pixels[i + 3];
                int r0 = canvas.pixels[i + 2] & 0xFF;
                int g0 = canvas.pixels[i + 1] & 0xFF;
                int b0 = canvas.pixels[i] & 0xFF;
                ((ColorFormat3)fill.getFillBase()).getColorValue().getAlpha();
                int r1 = ((ColorFormat3)fill.getFillBase()).getColorValue().getRed() & 0xFF;
                int g1 = ((ColorFormat3)fill.getFillBase()).getColorValue().getGreen() & 0xFF;
                int b1 = ((ColorFormat3)fill.getFillBase()).getColorValue().getBlue() & 0xFF;
                Color2 blended = blendPixel(r0, g0, b0, r1, g1, b1).copy();
                // The alpha written is the one blendPixel passed to Color2.fromArgb, which is 255,
                // so the source alpha does not carry over.
                canvas.pixels[i + 3] = blended.getAlpha();
                canvas.pixels[i + 2] = blended.getRed();
                canvas.pixels[i + 1] = blended.getGreen();
                canvas.pixels[i] = blended.getBlue();
            }
            return canvas;
        }
        // other fills: render the fill into a temporary image and blend with it
        RotatedBox frame = new RotatedBox(0.0F, 0.0F, canvas.width, canvas.height, (byte)0, (byte)0, 0.0F);
        RenderContext renderContext = new RenderContext(frame, new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F), null, context, null);
        EffectList effects = new EffectList(renderContext, fill);
        RasterImage temp = new RasterImage(canvas.width, canvas.height, 2498570);
        try
        {
            FillFactory factory = new FillFactory(effects);
            Graphics g = Graphics.create(temp);
            try
            {
                Transformable brush = factory.createGradientPaint();
                try
                {
                    g.fillRectangleRect(brush, new RectangleF(0.0F, 0.0F, canvas.width, canvas.height));
                }
                finally
                {
                    // Brush, graphics and raster are released in reverse order of creation, each
                    // in its own finally block, so a failure while drawing still frees them.
                    if (brush != null) brush.dispose();
                }
            }
            finally
            {
                g.dispose();
            }
            PixelImage fillCanvas = PixelImage.fromImage(temp);
            // The canvas is modified in place and returned; the fill raster only supplies the
            // second operand.
            blendPixels(canvas, fillCanvas);
            return canvas;
        }
        finally
        {
            temp.frames.dispose();
        }
    }

    /**
     * Blends two buffers of the same layout. fillCanvas must hold at least as many bytes as
     * canvas, or the reads past its end throw.
     */
    public final void blendPixels(PixelImage canvas, PixelImage fillCanvas)
    {
        for (int i = 0; i < canvas.pixels.length; i += 4)
        {
            byte a0 = canvas.pixels[i + 3];
            int r0 = canvas.pixels[i + 2] & 0xFF;
            int g0 = canvas.pixels[i + 1] & 0xFF;
            int b0 = canvas.pixels[i] & 0xFF;
            byte a1 = fillCanvas.pixels[i + 3];
            int r1 = fillCanvas.pixels[i + 2] & 0xFF;
            int g1 = fillCanvas.pixels[i + 1] & 0xFF;
            int b1 = fillCanvas.pixels[i] & 0xFF;
            Color2 blended = blendPixel(r0, g0, b0, r1, g1, b1).copy();
            canvas.pixels[i + 3] = blended.getAlpha();
            canvas.pixels[i + 2] = blended.getRed();
            canvas.pixels[i + 1] = blended.getGreen();
            canvas.pixels[i] = blended.getBlue();
        }
    }

    public final int alphaBlendChannel(int bgCh, int fgCh)
    {
        // Moves the background toward 255 by the foreground's share of the remaining range.
        // Example: bg 100 and fg 200 give 155*200/255 = 121, plus 100 = 221. Inputs in 0..255 keep
        // the result in 0..255.
        return (255 - bgCh) * fgCh / 255 + bgCh;
    }

    public final int screenChannel(int bgCh, int fgCh)
    {
        int inv = 255 - bgCh;
        int proportion = inv * fgCh / 255;
        // Backgrounds 0..127 use bg*fg/128, and lighter ones use 255 - (255-fg)*(255-bg)/128.
        // Example: bg 100, fg 200 gives 20000>>7 = 156; bg 200, fg 100 gives 255 - (155*55>>7) =
        // 255 - 66 = 189.
        return bgCh <= 127 ? bgCh * fgCh >> 7 : 255 - ((255 - fgCh) * inv >> 7);
    }

    public final Color2 blendPixel(int r0, int g0, int b0, int r1, int g1, int b1)
    {
        // Mode 0 keeps the smaller channel and mode 1 the larger. Mode 2 multiplies and shifts
        // right by 8, so 200 and 128 give 100. Modes 3 and 4 use the channel helpers above.
        switch (blendMode)
        {
            case 0:
            {
                r0 = r0 > r1 ? r1 : r0;
                g0 = g0 > g1 ? g1 : g0;
                b0 = b0 > b1 ? b1 : b0;
                break;
            }

            case 1:
            {
                r0 = r0 < r1 ? r1 : r0;
                g0 = g0 < g1 ? g1 : g0;
                b0 = b0 < b1 ? b1 : b0;
                break;
            }

            case 2:
            {
                r0 = r0 * r1 >> 8;
                g0 = g0 * g1 >> 8;
                b0 = b0 * b1 >> 8;
                break;
            }

            case 3:
            {
                r0 = screenChannel(r0, r1);
                g0 = screenChannel(g0, g1);
                b0 = screenChannel(b0, b1);
                break;
            }

            case 4:
            {
                r0 = alphaBlendChannel(r0, r1);
                g0 = alphaBlendChannel(g0, g1);
                b0 = alphaBlendChannel(b0, b1);
                break;
            }

            default:
            {
                // A blendMode outside 0..4 is rejected only here, when pixels are blended, not
                // when the value is set.
                throw new ArgumentOutOfRangeException("m_blendMode");
            }

        }
        return Color2.fromArgb(255, r0, g0, b0);
    }
}
