/*
 * Turns brush descriptions into Android paints and rasterizes gradient and path fills into
 * PNG-backed image sources. createBrush picks a brush class by the object's flags. renderGradient
 * and renderPathGradientWithSize build a brush and pass its paint to drawRectToBitmap, which fills
 * the bounds on a bitmap so the bounds cover the canvas, encodes it as PNG and attaches the
 * mapping matrix. For paths, renderPathBitmap first draws the path into a small square bitmap that
 * drawRectToBitmap then paints over. The brushes these rendering methods create are released after
 * drawing, on error paths too.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

import app.chart2.ByteUtil;

public final class PaintRenderer {

    public static final FloatRect DEFAULT_BOUNDS = new FloatRect(0.0F, 0.0F, 100.0F, 100.0F);

    /**
     * DEFAULT_BOUNDS as an Android rectangle; drawRectToBitmap takes its 100x100 default bitmap
     * size from it.
     */
    public static final RectF BOUNDS_RECT = new RectF(DEFAULT_BOUNDS.x, DEFAULT_BOUNDS.y, DEFAULT_BOUNDS.right(), DEFAULT_BOUNDS.bottom());

    /**
     * The flags code decides both the cast and the brush class. A null object gives null, and an
     * unknown code throws.
     */
    public static BitmapPainter createBrush(GraphicsObject graphicsObj) {
        if (graphicsObj == null) return null;
        switch (graphicsObj.flags) {
            case 0: {
                ValueExpression expressionObj = (ValueExpression) graphicsObj;
                int color = ColorUtil.toArgb(expressionObj.value);
                return new ColorWidget(color);
            }
            case 1: {
                ColorPair colorRef = (ColorPair) graphicsObj;
                byte[] data = null;
                try {
                    data = HatchMasks.getMask(colorRef);
                } catch (Exception maskError) {
                    maskError.printStackTrace();

                    try {
                        data = ImageProbe.getNoImageBytes();
                    } catch (Exception fallbackError) {
                        fallbackError.printStackTrace();
                    }
                }

                return new BitmapShaderBrush(new DeflateFilter2(data, 0));
            }
            case 2: {
                DeflateFilter2 imageSource = (DeflateFilter2) graphicsObj;
                return new BitmapShaderBrush(imageSource);
            }
            case 3: {
                RectangleElement gradientBrush = (RectangleElement) graphicsObj;
                return new GradientPaint(gradientBrush);
            }
            case 4: {
                TransformablePath pathElement = (TransformablePath) graphicsObj;
                return new RectLoader(pathElement);
            }
            default:
                throw new IllegalArgumentException("Unknown brush type.");
        }
    }

    public static DeflateFilter2 renderGradient(RectangleElement element) throws Exception {
        DeflateFilter2 result;

        // The element's transform is removed so the gradient is drawn in its own space. It is
        // restored on both the success and the failure path, then combined into the result's
        // matrix.
        Matrix2 savedMatrix = element.getTransform();
        element.matrix = null;

        BitmapPainter brush = new GradientPaint(element);
        try {
            result = drawRectToBitmap(element.bounds, brush.paint, null);
        } catch (Throwable error) {
            try {
                brush.release();
            } catch (Throwable releaseError) {
                error.addSuppressed(releaseError);
            }
            element.matrix = savedMatrix;
            throw error;
        }
        brush.release();

        element.matrix = savedMatrix;
        result.getMatrix().multiply(savedMatrix, 1);
        // Wrap mode (channel) 4 becomes 3 in the result, which gives MIRROR on both axes in
        // BitmapShaderBrush instead of CLAMP; other modes pass through.
        result.channel = (element.channel == 4 ? 3 : element.channel);

        return result;
    }

    public static Bitmap renderPathBitmap(TransformablePath pathElement, FloatRect bounds, FloatRect clipRect)
    {
        // The drawing helpers may throw checked exceptions that this method passes on undeclared.
        try
        {
            // With a clip, each side is the larger of the clip and bounds sizes, rounded up and
            // held to 10..100; without one the bitmap is 100x100. For example, a 40x30 clip with
            // 60x20 bounds gives 60 and 30.
            int targetWidth = 100;
            if(clipRect != null)
                targetWidth = Math.max(Math.min(100, (int)Math.ceil(Math.max(clipRect.width, bounds.width))), 10);
            int targetHeight = 100;
            if(clipRect != null)
                targetHeight = Math.max(Math.min(100, (int)Math.ceil(Math.max(clipRect.height, bounds.height))), 10);
            // The bitmap is made square on the larger side, so the 60 and 30 above become 60x60.
            targetWidth = targetHeight = Math.max(targetWidth, targetHeight);
            targetWidth = targetHeight = Math.max(targetWidth, targetHeight);
            RasterImage bmp = new RasterImage(targetWidth, targetHeight, 96F, 96F);
            Color2 bgColor;
            if(pathElement.segments != null && pathElement.segments.length > 0)
                bgColor = pathElement.segments[0].mode;
            else
            if(pathElement.operands != null && pathElement.operands.length > 0)
                bgColor = pathElement.operands[0];
            else
                bgColor = pathElement.lastOperand;
            float canvasWidth = bmp.getWidth();
            float canvasHeight = bmp.getHeight();
            Matrix2 transform = new Matrix2();
            // Translates by minus the bounds centre, scales by canvas size over bounds size, then
            // translates by half the canvas. For example, bounds at 10,20 sized 50x25 on a 100x100
            // canvas give translate (-35,-32.5), scale (2,4) and translate (50,50).
            transform.translate(-(bounds.x + bounds.width / 2.0F), -(bounds.y + bounds.height / 2.0F));
            transform.scale(canvasWidth / bounds.width, canvasHeight / bounds.height, 1);
            transform.translate(0.0F + canvasWidth / 2.0F, 0.0F + canvasHeight / 2.0F, 1);
            if(pathElement.getTransform() != null)
                transform.multiply(pathElement.getTransform(), 0);
            GlyphCanvas ctx = new GlyphCanvas(bmp);
            try
            {
                ctx.fillBackground(bgColor, bmp.getWidth(), bmp.getHeight());
                // The path is filled in white, or in black when the background is white, so the
                // path always differs from the background.
                Color2 fillColor = bgColor != Color2.White ? Color2.White : Color2.Black;
                PathWriter2 pathBuilder = new PathWriter2();
                pathElement.graphicsContext.accept(pathBuilder);
                RecordingPath path = pathBuilder.path;
                Canvas canvas = ctx.syncCanvas();
                canvas.setMatrix(MatrixUtil.toMatrix(transform));
                BitmapPainter brush = new ColorWidget(ColorUtil.toArgb(fillColor));
                try
                {
                    canvas.drawPath(path, brush.paint);
                }
                catch(Throwable drawError)
                {
                    try
                    {
                        brush.release();
                    }
                    catch(Throwable releaseError)
                    {
                        drawError.addSuppressed(releaseError);
                    }
                    throw drawError;
                }
                brush.release();
                ColorTransform gcm = new ColorTransform();
                gcm.tintSource = new ColorRange(fillColor, fillColor);
                bmp.bitmap = ByteUtil.applyColorTransform(bmp.bitmap, gcm);
            }

            catch(Exception ex)
            {
                // Exceptions while drawing are only printed, and the bitmap is returned as drawn
                // so far. The finally block releases the canvas either way.
                ex.printStackTrace();
            }
            finally
            {
                ctx.releaseCanvas();
            }
            return bmp.bitmap;
        }
        catch(Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    public static DeflateFilter2 drawRectToBitmap(FloatRect bounds, Paint paint, Bitmap result) {
        // Without a target, a new 100x100 bitmap is made, taking both sides from BOUNDS_RECT's
        // width. A given bitmap is drawn over and keeps its contents.
        int targetWidth = result != null ? result.getWidth() : (int) BOUNDS_RECT.width();
        int targetHeight = result != null ? result.getHeight() : (int) BOUNDS_RECT.width();
        if (result == null) {
            result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }

        float canvasWidth = result.getWidth();
        float canvasHeight = result.getHeight();

        Matrix2 transform = new Matrix2();
        transform.translate(-(bounds.x + bounds.width / 2.0F), -(bounds.y + bounds.height / 2.0F));
        transform.scale(canvasWidth / bounds.width, canvasHeight / bounds.height, 1);
        transform.translate(0.0F + canvasWidth / 2.0F, 0.0F + canvasHeight / 2.0F, 1);

        // The rectangle is in bounds coordinates, and the canvas matrix maps it onto the whole
        // bitmap.
        RectF rect = new RectF(bounds.x, bounds.y, bounds.right(), bounds.bottom());
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        Canvas canvas = new Canvas(result);
        canvas.setMatrix(MatrixUtil.toMatrix(transform));
        canvas.drawRect(rect, paint);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] imageBytes = outputStream.toByteArray();

        DeflateFilter2 resultElement = new DeflateFilter2(imageBytes, 0);
        // The result carries a copy of the mapping transform; renderGradient later combines it
        // with the element's own transform.
        resultElement.matrix = transform.copy();
        return resultElement;
    }

    public static DeflateFilter2 renderPathGradient(TransformablePath pathElement) throws Exception {
        return renderPathGradientWithSize(pathElement, null);
    }

    public static DeflateFilter2 renderPathGradientWithSize(TransformablePath pathElement, FloatRect clipRect) throws Exception {
        DeflateFilter2 result;
        if (pathElement == null) {
            return null;
        }

        // The clone gets a copy of the geometry with the transform applied to it and to the
        // offset. Its colour arrays and channel are shared by reference.
        Bitmap2 bmp = pathElement.graphicsContext.copy();
        Matrix2 transform = pathElement.getTransform();
        long encodedOffset = transform.transform(pathElement.offset);
        bmp.apply(transform);
        TransformablePath clone = new TransformablePath(bmp, encodedOffset);
        clone.operands = pathElement.operands;
        clone.segments = pathElement.segments;
        clone.lastOperand = pathElement.lastOperand;
        clone.xCoords = pathElement.xCoords;
        clone.yCoords = pathElement.yCoords;
        clone.channel = pathElement.channel;

        // createBrush returns null only for a null object, and the clone is never null, so a brush
        // is always made here.
        BitmapPainter brush = createBrush(clone);
        try {
            BoundsCalculator bc2 = new BoundsCalculator();
            FloatRect bounds = bc2.computeBounds(clone.graphicsContext);
            // The path is drawn into its own bitmap first, then the brush paint fills the bounds
            // over it before PNG encoding.
            result = drawRectToBitmap(bounds, brush.paint, renderPathBitmap(clone, bounds, clipRect));
            // The channel is copied unchanged from the original, whereas renderGradient maps 4 to
            // 3.
            result.channel = pathElement.channel;
        } catch (Throwable error) {
            if (brush != null) {
                try {
                    brush.release();
                } catch (Throwable releaseError) {
                    error.addSuppressed(releaseError);
                }
            }
            throw error;
        }
        brush.release();
        return result;
    }

    /**
     * Rethrows any Throwable unchecked by casting it to the inferred type parameter. The
     * RuntimeException return type lets callers write throw sneakyThrow(t), so control visibly
     * ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
