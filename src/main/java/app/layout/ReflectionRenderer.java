/*
 * Renders a reflection for a shape: it rasterizes the part of a copy that the reflection shows,
 * fades it, wraps the bitmap in a new Brush, then mirrors and shifts that Brush. Unsupported kinds
 * are reported and yield null, and blur is handed to ShortReader only in one color mode.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BitmapSize;
import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GeometryTile;
import app.codec2.GlyphCanvas;
import app.codec2.ImageProbe;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.PaintDefaults;
import app.codec2.RasterImage;
import app.codec2.Scaler;
import app.codec2.StreamBuffer;
import app.helpers.Calculations;

public final class ReflectionRenderer extends RenderContextBase
{
    public ShapeTransform effectParams;

    public ReflectionRenderer(ShapeTransform params, RenderContext renderContext) {
        super(renderContext);
        effectParams = params;
    }

    @Override
    public final Brush applyEffects(Brush shape) throws Exception {
        // Only kinds 6, 7 and 8 are rendered; any other kind is reported as a warning and the
        // method returns null instead of a Brush.
        switch (effectParams.kind) {
            case 7:
            case 6:
            case 8:
                break;
            default:
                ((SheetContext2) context.source).getDefaultFormat().report(2, 2, "Unexpected alignment of reflection, reflection will not be rendered");
                return null;
        }
        Brush copy = (Brush) shape.copy();
        int scale = context.scale;
        FloatRect originalBounds = WordCalculations.computeBounds(copy);
        Scaler matrix = new Scaler();
        // Measuring and drawing happen at scale 1; the result is scaled back by the same factor
        // after rasterizing.
        if (1 != scale) {
            matrix.apply(copy, ((float) 1) / scale, true);
        }

        FloatRect bounds = getRenderCache().measure(copy);
        // The top (1 - zoom) share of the height is skipped: for zoom 0.4 and height 100,
        // reflectionHeight is 60, reflectedY is y + 60, and only the lower 40 units are
        // rasterized.
        float reflectionHeight = ((float) (1.0d - effectParams.zoom)) * bounds.height;
        float reflectedY = bounds.y + reflectionHeight;
        float stretchedHeight = bounds.height - reflectionHeight;
        Brush result = new Brush();
        // Parts under half a unit wide or tall are not rasterized, so the result stays an empty
        // Brush that still gets the transforms below.
        if (bounds.width >= 0.5d && stretchedHeight >= 0.5d) {
            int width = MathUtil2.roundToInt(FontUtils.pointsToPixels(bounds.width));
            int height = MathUtil2.roundToInt(FontUtils.pointsToPixels(stretchedHeight));
            if (copy.transform == null) {
                copy.transform = new Matrix2();
            }
            // Shifting by the left edge and reflectedY puts the kept strip at the raster origin,
            // so the bitmap of stretchedHeight pixels holds just that strip.
            copy.transform.translate(-bounds.x, -reflectedY, 1);
            RasterImage image = new RasterImage(width, height, 96.0f, 96.0f);
            byte[] data;
            try {
                GlyphCanvas drawable = new GlyphCanvas(image);
                try {
                    PaintDefaults graphics = new PaintDefaults(context.getGraphics());
                    try {
                        graphics.draw(copy, drawable.syncCanvas());
                    } catch (Throwable th) {
                        graphics.dispose();
                        throw th;
                    }
                    graphics.dispose();
                } catch (Throwable th2) {
                    drawable.releaseCanvas();
                    throw th2;
                }
                drawable.releaseCanvas();
                StreamBuffer buffer = new StreamBuffer(image);
                // Both fade values are multiplied by 255 and truncated, so 0.5 becomes 127.
                buffer.applyFade((int) (effectParams.shearY * 255.0d), (int) (effectParams.shearX * 255.0d));
                data = buffer.toByteArray();
            } catch (Throwable th3) {
                // The image is disposed on the failure path as well as the normal one, like the
                // canvas and graphics above.
                image.dispose();
                throw th3;
            }
            image.dispose();
            BitmapSize size = ImageProbe.readInfo(data);
            long packedSize = ByteUtil.packSize((float) size.getWidth(), (float) size.getHeight());
            result.add(new GeometryTile(FontUtils.packPoint(bounds.x, bounds.y), packedSize, data));
        }
        if (1 != scale) {
            matrix.apply(result, ((float) scale) / 1, true);
        }
        if (result.transform == null) {
            result.transform = new Matrix2();
        }
        // Mirror the reflection vertically around the center of the original shape
        long center = Calculations.packRatioLong(originalBounds.height, 2.0f, originalBounds.y, originalBounds.x + (originalBounds.width / 2.0f));
        // The low 32 bits of the packed center hold x as float bits; translating to the center,
        // flipping y and translating back mirrors in place.
        result.transform.translate(-Float.intBitsToFloat((int) center), -FontUtils.getY(center), 1);
        result.transform.scale(1.0f, -1.0f, 1);
        result.transform.translate(Float.intBitsToFloat((int) center), FontUtils.getY(center), 1);
        // The vertical shift is zoom times the height plus offsetY, minus twice the gap between
        // the shape's bottom and the metrics' bottom.
        result.transform.translate(0.0f, ((((float) effectParams.zoom) * originalBounds.height) + ((float) effectParams.offsetY)) - ((originalBounds.bottom() - context.metrics.bottom()) * 2.0f), 1);
        // Blur runs only when the color index is 2 and offsetX is nonzero, with offsetX scaled
        // into the line width; otherwise a nonzero offsetX is only reported.
        if (context.getColorIndex() != 2 || MathUtil2.isZero(effectParams.offsetX)) {
            if (!MathUtil2.isZero(effectParams.offsetX)) {
                ((SheetContext2) context.source).getDefaultFormat().report(2, 2, "Blur is not applied to reflection in simplified DrawingML effects rendering mode.");
            }
        } else {
            CloneableFormat config = new CloneableFormat();
            config.settings.lineWidth = scaleToInt(effectParams.offsetX);
            result = new ShortReader(config, context).applyEffects(result);
        }
        return result;
    }
}
