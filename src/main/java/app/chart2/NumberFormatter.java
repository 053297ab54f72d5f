package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import app.graphics.Matrix2;
import app.helpers.Calculations;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.image.model.BitmapInfo;
import app.image.model.ImageFormat;
import app.io2.MemoryStream;
import app.media.chunks.MatrixConverter;
import app.registry.ObjectConverter;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Renders glow effects and orchestrates the related drawing operations.
 *
 * <p>The class exposes two main entry points:</p>
 * <ul>
 *   <li>{@link #drawGlowEffect} — renders a glow for a
 *       {@link GraphicsPath}</li>
 *   <li>{@link #drawGlowBounds} — draws an already rendered glow bitmap
 *       at a specified position</li>
 * </ul>
 *
 * <p>Internally it applies Gaussian blur via
 * {@code ValueConverter.gaussianBlurBitmap} and composites the glow
 * using a non-linear alpha ramp in {@code applyGlowAlpha}.</p>
 *
 * @see NumericProperties
 */
public class NumberFormatter {

    /** Glow effective data (radius, opacity, offset, etc.) used for rendering. */
    public NumericProperties glowEffectiveData;




    /**
     * Draws a bitmap image at the specified position within the given renderer.
     *
     * <p>For an {@link ShapeCanvas}, the bitmap is exported as PNG and drawn
     * via {@code ImageFile} with explicit bounds. For standard renderers,
     * {@code setSize} is used instead.</p>
     *
     * @param renderer the renderer (graphics context)
     * @param bitmap   the bitmap to draw
     * @param x        horizontal offset in pixels
     * @param y        vertical offset in pixels
     */
    public final void drawBitmap(BaseRenderer renderer, RasterImage bitmap, int x, int y) {
        // ShapeCanvas renderers take the bitmap as PNG bytes with explicit bounds equal to the
        // bitmap's pixel size. Other renderers get the bitmap object directly through setSize.
        if (ObjectConverter.isInstanceOfType(renderer, ShapeCanvas.class)) {
            MemoryStream ms = new MemoryStream(0);
            try {
                bitmap.saveAs(ms, ImageFormat.getPng());
                renderer.drawWithBounds(new ImageFile(ms.toByteArray()),
                        new RectangleF(x, y, bitmap.getWidth(), bitmap.getHeight()), new Item());
            } finally {
                ms.close();
            }
        } else {
            renderer.setSize(bitmap, x, y);
        }
    }




    /**
     * Draws a glow bitmap at the given position.
     *
     * <p>If {@code isEnabled()} is {@code false}, the current matrix is
     * temporarily popped so the glow is drawn in absolute coordinates, then
     * restored. Otherwise the bitmap is placed directly at the floored
     * position.</p>
     *
     * @param renderer the renderer
     * @param bmp      the glow bitmap
     * @param position the draw origin ({@link FloatPoint})
     */
    public final void drawGlowBounds(BaseRenderer renderer, RasterImage bmp, FloatPoint position) {
        // The current matrix is captured before popMatrix so that the same matrix can be pushed
        // back after drawing.
        if (!glowEffectiveData.isEnabled()) {
            Matrix2 transform = renderer.getCurrentMatrix();
            renderer.popMatrix();
            try {
                // Positions are floored, not rounded, so 3.7 becomes 3 and -0.2 becomes -1.
                drawBitmap(renderer, bmp, ObjectConverter.toInt32(Math.floor(position.getX()), 14), ObjectConverter.toInt32(Math.floor(position.getY()), 14));
            } finally {
                renderer.pushTransform(transform, false);
            }
        } else {
            drawBitmap(renderer, bmp, ObjectConverter.toInt32(Math.floor(position.getX()), 14), ObjectConverter.toInt32(Math.floor(position.getY()), 14));
        }
    }

    /**
     * Core glow renderer: creates a glow bitmap for the given graphics path,
     * applies a Gaussian blur when the configured radius is at least 2, and
     * draws the result.
     *
     * <p>Supports both rotated and non-rotated text. The glow is filled using
     * the effects from {@code fontSettings}, optionally stroked with the
     * shape's line style. Nothing is drawn for an empty path.</p>
     *
     * @param renderer          the renderer for the final bitmap
     * @param graphicsPath      the text outline path to glow
     * @param fontSettings      effective shape settings (fill, line, rotation)
     * @param linkedInstruction the origin used for the transform of non-rotated text
     */
    public final void drawGlowEffect(BaseRenderer renderer, GraphicsPath graphicsPath,
                                     FontSettings fontSettings, FloatPoint linkedInstruction) {
        // An empty path returns before any clone, bitmap or graphics context is created, so
        // nothing needs disposing.
        if (graphicsPath.getPointCount() == 0) {
            return;
        }
        boolean drawInInverseCoordinates = true;
        // The path is transformed several times below, so a clone is used and the caller's path
        // stays untouched. The clone is disposed in the outer finally.
        GraphicsPath graphicsPath2 = ObjectConverter.castOrNull(graphicsPath.clonePath(), GraphicsPath.class);
        AffineMatrix glowMatrix = new AffineMatrix(1, 0, 0, 1, 0, 0);
        RectangleF boxBounds = RectangleF.Empty.copy();
        float scale = fontSettings.scaleFactor;
        boolean alignWithParent = glowEffectiveData.isEnabled();
        boolean rotated = fontSettings.rotated;
        AffineMatrix rotation;
        if (rotated) {
            RotatedBox rotatedBox = fontSettings.rotatedBox;
            rotation = new AffineMatrix(1, 0, 0, 1, 0, 0);
            RectangleF anchorPoint = rotatedBox.toBox().copy();
            if (!alignWithParent) {
                // An axis whose anchor is 1 gets a -1 scale and a translation of twice a position
                // value, which mirrors about that position. For example, with anchorX 1 and
                // positionY 50, x' = -x + 100, so 30 maps to 70.
                Matrix2 chunkMatrix = new Matrix2(rotatedBox.anchorX == 1 ? -1.0f : 1.0f, 0, 0,
                        rotatedBox.anchorY == 1 ? -1.0f : 1.0f,
                        rotatedBox.anchorX == 1 ? rotatedBox.getPositionY() * 2 : 0,
                        rotatedBox.anchorY == 1 ? rotatedBox.getPositionX() * 2 : 0);
                // A NaN rotation is skipped. When exactly one axis is mirrored, the angle is
                // negated, because a single reflection reverses the direction of rotation.
                if (!ValueConverter.isFloatNaN(rotatedBox.rotation))
                    chunkMatrix.rotate(rotatedBox.anchorX == 1 ^ rotatedBox.anchorY == 1 ? -rotatedBox.rotation : rotatedBox.rotation, new FloatPoint(rotatedBox.getPositionY(), rotatedBox.getPositionX()), 0);
                rotation = MatrixConverter.toAffine(chunkMatrix);
                GraphicsPath graphicsPath3 = new GraphicsPath(0);
                try {
                    // The bounds of the mirrored and rotated box replace anchorPoint. The
                    // temporary path's data is disposed even if the transform throws.
                    graphicsPath3.addRectangleFigure(anchorPoint.copy());
                    graphicsPath3.transform(rotation);
                    graphicsPath3.getBounds().copyTo(anchorPoint);
                } finally {
                    graphicsPath3.pathData.dispose();
                }
            }
            // The transform origin is the bottom-left corner of the anchor box (y + height), at
            // scale 1.
            rotation = buildTransform(new FloatPoint(anchorPoint.x, anchorPoint.y + anchorPoint.height), 1);
            GraphicsPath graphicsPath4 = new GraphicsPath(0);
            try {
                graphicsPath4.addRectangleFigure(rotatedBox.toBox().copy());
                graphicsPath4.transform(rotation);
                graphicsPath4.getBounds().copyTo(boxBounds);
                // The renderer's current matrix is folded into the path transform here. The
                // rotated path is therefore already in the renderer's outer coordinates when it is
                // drawn.
                rotation.concatenate(MatrixConverter.toAffine(renderer.getCurrentMatrix()), 0);
            } finally {
                graphicsPath4.pathData.dispose();
            }
            graphicsPath2.transform(rotation);
        } else {
            // Calculations.clampScale takes the upper bound first: scale is kept within 1..18, then doubled.
            scale = Calculations.clampScale(scale, 18, 1, 2);
            graphicsPath2.transform(buildTransform(linkedInstruction.duplicate(), scale));
            RectangleF rectangle = graphicsPath2.getBounds().copy();
            // The box keeps the path's top-left corner but is 1.5 times its size. For example,
            // 40×20 bounds give a 60×30 box.
            boxBounds = new RectangleF(rectangle.x, rectangle.y, rectangle.width * 1.5f, rectangle.height * 1.5f);
            // Non-rotated text with alignment off keeps the renderer's matrix for the final draw,
            // unlike the rotated branch.
            if (!alignWithParent) {
                drawInInverseCoordinates = false;
            }
        }
        RasterImage bitmap = null;
        try {
            double blurSize = glowEffectiveData.getAngle();
            float blurOffset = (float) blurSize;
            // the bitmap is enlarged by the blur size on every side
            FloatPoint glowOrigin = new FloatPoint(boxBounds.x - blurOffset, boxBounds.y - blurOffset);
            // Sizes are rounded up. For example, box width 60.2 with blur 5 gives ceil(70.2) = 71
            // pixels.
            bitmap = new RasterImage(ObjectConverter.toInt32(Double.valueOf(ValueConverter.ceilDouble(boxBounds.width + blurSize * 2.0)), 14), ObjectConverter.toInt32(Double.valueOf(ValueConverter.ceilDouble(boxBounds.height + blurSize * 2.0)), 14), 2498570);
            // This shift puts glowOrigin at bitmap pixel (0, 0), so the path lands inside the
            // enlarged bitmap.
            graphicsPath2.transform(new AffineMatrix(1, 0, 0, 1, -glowOrigin.getX(), -glowOrigin.getY()));
            Graphics igGraphicsContext = ShapeTextHelper.createParagraphFormat(bitmap, renderer);
            try {
                // Fill and stroke are each optional. With neither, the bitmap stays as created and
                // only the alpha ramp and blur run on it.
                if (fontSettings.effectList != null && fontSettings.effectList.size() != 0) {
                    FillFactory fillFactory = new FillFactory(fontSettings.effectList);
                    Transformable pen = fillFactory.createGradientPaint();
                    try {
                        igGraphicsContext.fillWithPen(pen, graphicsPath2);
                    } finally {
                        if (pen != null) {
                            pen.dispose();
                        }
                    }
                }
                if (fontSettings.mathShape != null && fontSettings.mathShape.hasLine()) {
                    Pen igPen = fontSettings.mathShape.createRenderer();
                    try {
                        igGraphicsContext.drawPenPath(igPen, graphicsPath2);
                    } finally {
                        igPen.dispose();
                    }
                }
            } finally {
                igGraphicsContext.dispose();
            }
            // The alpha ramp runs before the blur, so the blur spreads the already ramped alpha.
            applyGlowAlpha(bitmap, bitmap.getHeight());
            // No blur below size 2. The value passed is blurSize / 3 for rotated text and blurSize
            // / 6 otherwise; for example, 6 gives 2.0 or 1.0.
            if (blurSize >= 2) {
                if (rotated)
                    ValueConverter.gaussianBlurBitmap(bitmap, blurSize / 3.0, 3);
                else
                    ValueConverter.gaussianBlurBitmap(bitmap, blurSize / 6.0, 3);
            }
            // Only the rotated branch reaches here with drawInInverseCoordinates still true. Its
            // path already includes the current matrix, so the matrix is popped during drawing to
            // avoid applying it twice.
            if (!alignWithParent && drawInInverseCoordinates) {
                Matrix2 transform = renderer.getCurrentMatrix();
                renderer.popMatrix();
                MemoryStream ms = new MemoryStream(0);
                try {
                    bitmap.saveAs(ms, ImageFormat.getPng());
                    renderer.drawWithBounds(new ImageFile(ms.toByteArray()),
                            new RectangleF(glowOrigin.getX(), glowOrigin.getY(), bitmap.getWidth(), bitmap.getHeight()), new Item());
                } finally {
                    ms.release(true);
                    renderer.pushTransform(transform, true);
                }
            } else {
                MemoryStream ms = new MemoryStream(0);
                try {
                    bitmap.saveAs(ms, ImageFormat.getPng());
                    renderer.drawWithBounds(new ImageFile(ms.toByteArray()),
                            new RectangleF(glowOrigin.getX(), glowOrigin.getY(), bitmap.getWidth(), bitmap.getHeight()), new Item());
                } finally {
                    ms.release(true);
                }
            }
        } finally {
            // The bitmap is null if its construction threw, so only an allocated bitmap is
            // disposed.
            if (bitmap != null)
                bitmap.dispose();
            graphicsPath2.pathData.dispose();
        }
    }

    /**
     * Applies a non-linear alpha ramp to the glow bitmap.
     *
     * <p>Pixels whose normalised y-position falls within [{@code dk}, {@code depth}]
     * have their alpha multiplied by a per-row opacity ramp running from
     * {@code r} to {@code dp}, where {@code r} is reduced by {@code k / (k + 1)}
     * and {@code k} is proportional to glow opacity. Pixels beyond
     * {@code depth} have their alpha zeroed.</p>
     *
     * @param bitmap the glow bitmap to modify in place
     * @param n      the bitmap height, used to scale the opacity factor
     */
    public final void applyGlowAlpha(RasterImage bitmap, float n) {
        // k grows with opacity and shrinks with bitmap height. For example, opacity 10 and height
        // 80 give k = 1 × (0.8 / 10) = 0.08, so a = 0.08 / 1.08 ≈ 0.074.
        float k = ((float) glowEffectiveData.getOpacity() / 10.0f) * (0.8f / (n / 8.0f));
        float a = k / (k + 1.0f);
        // The ramp's start value is the line-width percentage reduced by the factor (1 - a).
        float r = (glowEffectiveData.getLineWidth() / 100.0f) * (1.0f - a);
        float dp = glowEffectiveData.getLeading() / 100.0f;
        float dk = glowEffectiveData.getInset() / 100.0f;
        float depth = glowEffectiveData.getKerning() / 100.0f;
        // This table maps a byte alpha 0..255 to 0..1.
        float[] table = new float[256];
        for (int i = 0; i < 256; i++) {
            table[i] = (float) i / 255.0f;
        }
        int[] rampTable = new int[bitmap.getHeight()];
        float[] rowPositions = new float[bitmap.getHeight()];
        for (int row = 0; row < bitmap.getHeight(); row++) {
            rowPositions[row] = (float) row / bitmap.getHeight();
            // Linear interpolation from r at row position dk to dp at depth, scaled to 0..255 and
            // clamped. For example, dk 0, depth 1, r 0.2, dp 0.8 and position 0.5 give 0.5 × 255 =
            // 127.5 before conversion.
            int ramp = ObjectConverter.toInt32(((rowPositions[row] - dk) * (dp - r) / (depth - dk) + r) * 255.0f, 13);
            rampTable[row] = ramp > 255 ? 255 : ramp < 0 ? 0 : ramp;
        }
        BitmapInfo bitmapData = bitmap.getPixels(new IntRectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()), 3, bitmap.getPixelFormat());
        // The absolute value is taken so byteCount stays non-negative whatever the sign of
        // colorCount.
        int rowBytes = ValueConverter.absInt(bitmapData.colorCount);
        int byteCount = bitmap.getHeight() * rowBytes;
        byte[] bytes = new byte[byteCount];
        {
            Guid data2 = bitmapData.data;
            ArrayUtil.readBytes(data2, bytes, 0, byteCount);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The index assumes 4 bytes per pixel, rows of exactly width × 4 bytes, and alpha
                // in byte 3.
                int pos = ((y * width + x) << 2);
                float ny = rowPositions[y];
                int alpha = bytes[pos + 3] & 0xFF;
                // Rows above dk are left as they are. Rows in [dk, depth] are scaled by the ramp,
                // and rows past depth are cleared. Fully transparent pixels are never touched.
                if (ny >= dk && ny <= depth) {
                    if (alpha > 0) {
                        float alphaF = table[alpha];
                        bytes[pos + 3] = ObjectConverter.toByte(rampTable[y] * alphaF, 13);
                    }
                } else if (ny > depth && alpha > 0) {
                    bytes[pos + 3] = 0;
                }
            }
        }
        byte[] data3 = bytes;
        {
            Guid data4 = bitmapData.data;
            ArrayUtil.writeBytes(data3, 0, data4, byteCount);
        }
        // The modified bytes only reach the bitmap through this call, after they are written back
        // into bitmapData.
        bitmap.addFrame(bitmapData);
    }

    /**
     * Creates a NumberFormatter for the given numeric properties.
     *
     * @param glowEffectiveData the effective numeric properties
     * @throws ArgumentNullException if {@code glowEffectiveData} is {@code null}
     */
    public NumberFormatter(NumericProperties glowEffectiveData) {
        // Every method reads glowEffectiveData, so a null value is rejected here rather than
        // failing later.
        if (glowEffectiveData == null)
            throw new ArgumentNullException("glowEffectiveData is null.");
        this.glowEffectiveData = glowEffectiveData;
    }

    /**
     * Builds the glow transform matrix from the geometric properties (offset, margin, opacity)
     * combined with the given origin and scale-relative offset.
     *
     * @param point        the origin point
     * @param aScaleHeight the scale-relative height factor
     * @return the composed {@link AffineMatrix}
     */
    public final AffineMatrix buildTransform(FloatPoint point, float aScaleHeight) {
        // X is scaled by offset/100 and y by margin/100, then y is shifted by twice point.y. With
        // margin -100, y' = -y + 2·py, which mirrors about py.
        AffineMatrix affineMatrix1 = new AffineMatrix((float) (glowEffectiveData.getOffset() / 100.0), 0.0f, 0.0f, (float) (glowEffectiveData.getMargin() / 100.0), 0.0f, point.getY() * 2);
        // A second y shift of opacity × aScaleHeight follows, so it is scaled together with the
        // first.
        AffineMatrix affineMatrix2 = new AffineMatrix(1, 0, 0, 1, 0, (float) glowEffectiveData.getOpacity() * aScaleHeight);
        AffineMatrix affineMatrix3 = new AffineMatrix(1, 0, 0, 1, 0, 0);
        affineMatrix3.concatenate(affineMatrix1, 1);
        affineMatrix3.concatenate(affineMatrix2, 1);
        return affineMatrix3;
    }

    /**
     * Fills and optionally strokes the given graphics path with the specified
     * effect and line settings.
     *
     * @param igGraphics   the target graphics context
     * @param path         the path to fill/stroke
     * @param effects      fill effects (may be {@code null} or empty)
     * @param line         line style to stroke (may be {@code null})
     * @param createMatrix  additional transform to apply
     */
    public final void drawEffectLayers(Graphics igGraphics, GraphicsPath path, EffectList effects,
                                       MathShape line, AffineMatrix createMatrix) {
        // Unlike drawGlowEffect, the fill's and pen's own transforms are extended by createMatrix,
        // so their patterns follow the path transform.
        if (effects != null && effects.size() != 0) {
            FillFactory fillFactory = new FillFactory(effects);
            Transformable pen = fillFactory.createGradientPaint();
            try {
                AffineMatrix pen2Matrix = ShapeTextHelper.getTransform(pen);
                pen2Matrix.concatenate(createMatrix, 1);
                ShapeTextHelper.applyTransform(pen, pen2Matrix);
                igGraphics.fillWithPen(pen, path);
            } finally {
                if (pen != null) {
                    pen.dispose();
                }
            }
        }
        if (line != null && line.hasLine()) {
            Pen igPen2 = line.createRenderer();
            try {
                AffineMatrix pen2Matrix = igPen2.getTransform();
                pen2Matrix.concatenate(createMatrix, 1);
                igPen2.multiplyTransform(pen2Matrix);
                igGraphics.drawPenPath(igPen2, path);
            } finally {
                igPen2.dispose();
            }
        }
    }
}
