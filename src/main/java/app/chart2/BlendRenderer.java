/*
 * Draws an effect for a path. renderShadow clones the path and moves it into a padded offscreen
 * image, then fills it with the effect list's gradient. It fills a second image of the same size
 * with a gradient built from a new EffectList. applyBlendMode merges the second image into the
 * first at the opacity from getOpacity, and renderOverlay draws the result on the target.
 * context.getCount() chooses the blend rule. Images, graphics and pens are disposed in finally
 * blocks, so they are released when a step throws.
 */
package app.chart2;

import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.brush.PathBuffer;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.image.model.ImageFormat;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class BlendRenderer
{
    /**
     * Its getCount selects the blend case in applyBlendMode, and its getTarget supplies the
     * ActorState for the second gradient in renderShadow.
     */
    public Drawing context;
    
    /**
     * Raster targets (TextPainter) get integer coordinates, and a negative x is shifted a further 1.5 left.
     * The image is passed as PNG bytes. The stream is disposed even if drawing fails.
     */
    public final void renderOverlay(final BaseRenderer target, final RasterImage srcImage, final float left, final float top) {
        RectangleF bounds = RectangleF.Empty.copy();
        if (ObjectConverter.isInstanceOfType(target, TextPainter.class)) {
            final float x = ObjectConverter.toInt32(left, 13);
            final float y = ObjectConverter.toInt32(top, 13);
            bounds = new RectangleF((x < 0.0f) ? (x - 1.5f) : x, y, (float)srcImage.getWidth(), (float)srcImage.getHeight());
        }
        else {
            bounds = new RectangleF(left, top, (float)srcImage.getWidth(), (float)srcImage.getHeight());
        }
        final MemoryStream ms = new MemoryStream(0);
        try {
            srcImage.saveAs(ms, ImageFormat.getPng());
            target.drawWithBounds(new ImageFile(ms.toByteArray()), bounds.copy(), new Item());
        }
        finally {
            ms.dispose(true);
        }
    }
    
    /**
     * Walks the effect items in order and uses only the first AlphaTransform. Its alpha is read as
     * a percentage, so 50 gives 0.5. A null item list, or a list with no AlphaTransform, gives
     * 1.0.
     */
    public final float getOpacity(final EffectList effects) {
        final ItemList2 s = effects.items;
        if (s != null) {
            final ObjectIterator iterator = ObjectIterator.of(s.iterator());
            try {
                while (iterator.hasNext()) {
                    final AlphaTransform alphaTransform = ObjectConverter.castOrNull((ContentMarker)iterator.next(), AlphaTransform.class);
                    if (alphaTransform != null) {
                        return alphaTransform.alpha / 100.0f;
                    }
                }
            }
            finally {
                // Runs on the early return too, and disposes the iterator only when it is a
                // Callback.
                if (ObjectConverter.isOfType(iterator, Callback.class)) {
                    iterator.dispose();
                }
            }
        }
        return 1.0f;
    }
    
    /**
     * Treats both images as runs of 4-byte pixels. It first passes the three leading bytes of
     * every destination pixel through packScaledByte with opacity and minus (opacity 0.25 gives
     * minus 191.25). It then merges them with the overlay bytes by the selected rule. The result
     * is written only into dstImage.
     */
    public final void applyBlendMode(final RasterImage dstImage, final RasterImage srcImage, final float opacity) {
        final byte[] sourceBits = ShapeTextHelper.readPixelBytes(dstImage);
        final byte[] overlayBits = ShapeTextHelper.readPixelBytes(srcImage);
        final float minus = 255.0f * (1.0f - opacity);
        // The step of 4 visits one pixel at a time. The fourth byte, which the blend cases test,
        // is left as it is here.
        for (int si = 0; si < sourceBits.length; si += 4) {
            final int n = si;
            sourceBits[n] = Calculations.packScaledByte(sourceBits[n] & 0xFF, opacity, minus, 13);
            final int n2 = si + 1;
            sourceBits[n2] = Calculations.packScaledByte(sourceBits[n2] & 0xFF, opacity, minus, 13);
            final int n3 = si + 2;
            sourceBits[n3] = Calculations.packScaledByte(sourceBits[n3] & 0xFF, opacity, minus, 13);
        }
        // blend mode selects how the overlay channels are combined with the source
        switch (this.context.getCount()) {
            case 0: {
                // In every case, pixels whose fourth byte is 0 are skipped unchanged. Each pixel
                // that is blended gets its fourth byte set to 0xFF (-1 as a byte).
                if (sourceBits.length != overlayBits.length) {
                    throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");
                }
                int j = 0;
                while (j < sourceBits.length) {
                    if ((sourceBits[j + 3] & 0xFF) != 0x0) {
                        int srcColor = overlayBits[j] & 0xFF;
                        int dstColor = sourceBits[j] & 0xFF;
                        // Case 0 keeps the smaller value per channel: source 200 with overlay 120
                        // becomes 120.
                        if (srcColor < dstColor) {
                            sourceBits[j] = overlayBits[j];
                        }
                        // The pre-increment moves j to the next channel. After the third channel,
                        // ++j lands on the fourth byte, and the final ++j moves to the next pixel,
                        // four bytes in total.
                        srcColor = (overlayBits[++j] & 0xFF);
                        dstColor = (sourceBits[j] & 0xFF);
                        if (srcColor < dstColor) {
                            sourceBits[j] = overlayBits[j];
                        }
                        srcColor = (overlayBits[++j] & 0xFF);
                        dstColor = (sourceBits[j] & 0xFF);
                        if (srcColor < dstColor) {
                            sourceBits[j] = overlayBits[j];
                        }
                        sourceBits[++j] = -1;
                        ++j;
                    }
                    else {
                        j += 4;
                    }
                }
                break;
            }
            case 1: {
                if (sourceBits.length != overlayBits.length) {
                    throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");
                }
                int j = 0;
                while (j < sourceBits.length) {
                    if ((sourceBits[j + 3] & 0xFF) != 0x0) {
                        int srcColor = overlayBits[j] & 0xFF;
                        int dstColor = sourceBits[j] & 0xFF;
                        // Case 1 keeps the larger value per channel: source 120 with overlay 200
                        // becomes 200.
                        if (srcColor > dstColor) {
                            sourceBits[j] = overlayBits[j];
                        }
                        srcColor = (overlayBits[++j] & 0xFF);
                        dstColor = (sourceBits[j] & 0xFF);
                        if (srcColor > dstColor) {
                            sourceBits[j] = overlayBits[j];
                        }
                        srcColor = (overlayBits[++j] & 0xFF);
                        dstColor = (sourceBits[j] & 0xFF);
                        if (srcColor > dstColor) {
                            sourceBits[j] = overlayBits[j];
                        }
                        sourceBits[++j] = -1;
                        ++j;
                    }
                    else {
                        j += 4;
                    }
                }
                break;
            }
            case 2: {
                if (sourceBits.length != overlayBits.length) {
                    throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");
                }
                int j = 0;
                while (j < sourceBits.length) {
                    if ((sourceBits[j + 3] & 0xFF) != 0x0) {
                        // The product is shifted by 8, so it is divided by 256, not 255: 255 times
                        // 255 gives 254, not 255.
                        sourceBits[j] = (byte)((sourceBits[j] & 0xFF) * (overlayBits[j] & 0xFF) >> 8);
                        // Java evaluates the left-hand index first, so ++j runs before the right
                        // side reads sourceBits[j], and both sides use the new index.
                        sourceBits[++j] = (byte)((sourceBits[j] & 0xFF) * (overlayBits[j] & 0xFF) >> 8);
                        sourceBits[++j] = (byte)((sourceBits[j] & 0xFF) * (overlayBits[j] & 0xFF) >> 8);
                        sourceBits[++j] = -1;
                        ++j;
                    }
                    else {
                        j += 4;
                    }
                }
                break;
            }
            case 3: {
                if (sourceBits.length != overlayBits.length) {
                    throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");
                }
                int j = 0;
                while (j < sourceBits.length) {
                    if ((sourceBits[j + 3] & 0xFF) != 0x0) {
                        for (int i = j; i < j + 3; ++i) {
                            final int srcColorR = (sourceBits[i] & 0xFF);
                            final int srcColor2 = (overlayBits[i] & 0xFF);
                            // Dark source values use 2·s·o/255, for example s=100, o=200 gives
                            // 156. Brighter ones use 255 − 2·(255−o)·(255−s)/255, for example
                            // s=200, o=100 gives 255 − 66 = 189. Integer division truncates both.
                            if (srcColorR <= 127) {
                                sourceBits[i] = (byte)(srcColorR * 2 * srcColor2 / 255);
                            }
                            else {
                                sourceBits[i] = (byte)(255 - (255 - srcColor2) * (255 - srcColorR) * 2 / 255);
                            }
                        }
                        // The fourth byte is set only after the inner loop has handled the first
                        // three channels.
                        sourceBits[j + 3] = -1;
                        j += 4;
                    }
                    else {
                        j += 4;
                    }
                }
                break;
            }
            // Each channel is derived from its inverse, the overlay value and the original value
            // through scaleAddPlus; alpha is then forced to 255.
            case 4: {
                if (sourceBits.length != overlayBits.length) {
                    throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");
                }
                int j = 0;
                while (j < sourceBits.length) {
                    if ((sourceBits[j + 3] & 0xFF) != 0x0) {
                        int srcColor = sourceBits[j] & 0xFF;
                        sourceBits[j] = (byte)RuntimeCalculations.scaleAddPlus(255 - srcColor, overlayBits[j] & 0xFF, 255, srcColor);
                        srcColor = (sourceBits[++j] & 0xFF);
                        sourceBits[j] = (byte)RuntimeCalculations.scaleAddPlus(255 - srcColor, overlayBits[j] & 0xFF, 255, srcColor);
                        srcColor = (sourceBits[++j] & 0xFF);
                        sourceBits[j] = (byte)RuntimeCalculations.scaleAddPlus(255 - srcColor, overlayBits[j] & 0xFF, 255, srcColor);
                        sourceBits[++j] = -1;
                        ++j;
                    }
                    else {
                        j += 4;
                    }
                }
                break;
            }
            default: {
                // A blend count outside 0 to 4 throws before the write-back, so dstImage gets no
                // bytes.
                throw new ArgumentOutOfRangeException("m_blendMode");
            }
        }
        // Only the destination is written back; the overlay bytes are only read.
        ShapeTextHelper.writePixelBytes(dstImage, sourceBits);
    }
    
    /**
     * Returns when there is no effect list, or neither an effect nor a visible line. The path is
     * cloned so the caller's srcPath is never transformed.
     */
    public final void renderShadow(final BaseRenderer target, final GraphicsPath srcPath, final EffectList effects, final MathShape line) {
        if (effects == null || (effects.count() == 0 && (line == null || !line.hasLine()))) {
            return;
        }
        GraphicsPath path = ObjectConverter.castOrNull(srcPath.deepClone(), GraphicsPath.class);
        RectangleF bounds = path.getBounds();
        bounds = bounds.copy();
        // A visible line widens the padding: margin is 2 plus the line width, so width 3 gives 5
        // on each side.
        final float width = (line != null && line.hasLine()) ? ((float)line.getWidth()) : 0.0f;
        final float margin = 2.0f + width;
        FloatPoint offset = new FloatPoint(bounds.x - margin, bounds.y - margin);
        // The image covers the path bounds plus a margin on each side, rounded up: a path 10.2
        // wide with margin 5 needs ceil(20.2) = 21 pixels.
        RasterImage srcImage = new RasterImage(ObjectConverter.toInt32(ValueConverter.ceilDouble((double)(bounds.width + margin * 2.0f)), 14), ObjectConverter.toInt32(ValueConverter.ceilDouble((double)(bounds.height + margin * 2.0f)), 14), 2498570);
        try {
            // Uses the target buffer's resolution when the target has a buffer.
            if (target.buffer != null) {
                srcImage.setResolution(target.buffer.getHorizontalResolution(), target.buffer.getVerticalResolution());
            }
            // Moves the path so that the padded corner sits at the image origin. pathMatrix keeps
            // the same translation, so the gradients can be moved to match.
            final AffineMatrix translation = new AffineMatrix(1.0f, 0.0f, 0.0f, 1.0f, -offset.getX(), -offset.getY());
            path.transform(translation);
            final AffineMatrix pathMatrix = new AffineMatrix();
            pathMatrix.concatenate(translation, 1);
            final app.drawing3.Graphics blackBackground = ShapeTextHelper.createParagraphFormat(srcImage, target);
            try {
                blackBackground.setTransform(Color2.fromArgb(0, 0, 0, 0).copy());
                Transformable pen;
                // When the list is empty (reachable only with a visible line), the first fill is
                // skipped.
                if (effects != null && effects.count() != 0) {
                    pen = new FillFactory(effects).createGradientPaint();
                }
                else {
                    pen = null;
                }
                final Transformable pen2 = pen;
                try {
                    if (pen2 != null) {
                        // Joins the pen's own transform with the path translation, so the gradient
                        // moves with the path.
                        final AffineMatrix penMatrix = ShapeTextHelper.getTransform(pen2);
                        penMatrix.concatenate(pathMatrix, 1);
                        ShapeTextHelper.applyTransform(pen2, penMatrix);
                        blackBackground.fillWithPen(pen2, path);
                    }
                }
                finally {
                    if (pen2 != null) {
                        pen2.dispose();
                    }
                }
            }
            finally {
                if (blackBackground != null) {
                    blackBackground.dispose();
                }
            }
            final RasterImage borderImage = new RasterImage(srcImage.getWidth(), srcImage.getHeight(), srcImage.getPixelFormat());
            try {
                borderImage.setResolution(srcImage.getHorizontalResolution(), srcImage.getVerticalResolution());
                final app.drawing3.Graphics borderBackground = ShapeTextHelper.createParagraphFormat(borderImage, target);
                try {
                    borderBackground.setTransform(Color2.fromArgb(0, 0, 0, 0).copy());
                    Transformable pen3 = null;
                    try {
                        // The second gradient comes from a new EffectList built from the effect
                        // list's context, the drawing's target and the flag value 1.
                        pen3 = new FillFactory(new EffectList(effects.context, (ActorState) this.context.getTarget(), (byte) 1)).createGradientPaint();
                        // a plain white-to-white gradient is replaced by white-to-black
                        if (ObjectConverter.isInstanceOfType(pen3, LinearGradientBrush.class)) {
                            final LinearGradientBrush gradient = (LinearGradientBrush)pen3;
                            final PathBuffer blend = gradient.getColorBlend();
                            final int whiteColor = Color2.getPreset164().toInt();
                            // Swaps colors only when there are no blend factors and exactly two
                            // colors, both equal by int value to the preset read above.
                            if (gradient.copyBlendFactors() == null && blend.paths.length == 2 && blend.paths[0].toInt() == whiteColor && blend.paths[1].toInt() == whiteColor) {
                                final PathBuffer newBlend = new PathBuffer();
                                newBlend.paths = new Color2[] { Color2.getPreset164(), Color2.getPreset35() };
                                // The old color positions are kept, and the blend factors are
                                // cleared.
                                newBlend.values = gradient.getColorBlend().values;
                                gradient.setColorBlend(newBlend);
                                gradient.blendFactors = null;
                            }
                        }
                        final AffineMatrix penMatrix = ShapeTextHelper.getTransform(pen3);
                        penMatrix.concatenate(pathMatrix, 1);
                        ShapeTextHelper.applyTransform(pen3, penMatrix);
                        borderBackground.fillWithPen(pen3, path);
                    }
                    finally {
                        if (pen3 != null) {
                            pen3.dispose();
                        }
                    }
                }
                finally {
                    borderBackground.dispose();
                }
                // srcImage is changed in place: the effect fill is the destination and the border
                // fill is the overlay.
                this.applyBlendMode(srcImage, borderImage, this.getOpacity(effects));
            }
            finally {
                borderImage.dispose();
            }
            // Drawing at the padded corner puts the image where the untranslated path was.
            this.renderOverlay(target, srcImage, offset.getX(), offset.getY());
        }
        finally {
            srcImage.dispose();
        }
        // Clears only the clone's path data; srcPath is never transformed.
        path.pathData.clear();
    }
    
    public BlendRenderer(final Drawing context) {
        this.context = context;
    }
}
