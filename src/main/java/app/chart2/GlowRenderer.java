/*
 * Draws a soft glow around a path by painting into an off-screen bitmap and placing that bitmap on
 * a renderer. Both draw methods clone the path and shift it into a bitmap padded on every side by
 * border width plus glow radius. They paint a stroke and/or fill in the glow color, then rework
 * the alpha channel: blur, raise every nonzero value to the glow alpha, blur again. The small-glow
 * branch of drawGlow skips that rework and strokes with a wider pen instead. drawGlowImage encodes
 * the bitmap as PNG and draws it back at the shift offset. The constructors set the color and
 * radius that all drawing reads.
 */
package app.chart2;

import app.helpers.Calculations;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.wmf.math.ValueConverter;
import app.image.model.ImageFormat;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Holds one glow color and radius, copied in at construction; each draw call only reads them and
 * allocates its own bitmap, path clone and pens.
 */
public class GlowRenderer {
    // Blur divisors per font height, for glow radii above 20
    public static final float[] ratesLargeA = {41.5f, 35.5f, 27.5f, 22.5f, 17.5f, 13.0f, 10.5f, 8.25f, 6.5f, 5.0f, 4.0f};
    /**
     * The A tables give the divisor for drawGlow's widening blur and the B tables the divisor for
     * its softening blur, each indexed in step with fontHeights.
     */
    public static final float[] ratesLargeB = {41.5f, 35.5f, 27.5f, 22.5f, 17.5f, 13.5f, 11.0f, 8.25f, 6.75f, 5.0f, 4.25f};
    // Blur divisors per font height, for glow radii above 10 up to 20
    public static final float[] ratesMediumA = {33.0f, 24.5f, 20.0f, 18.0f, 16.5f, 12.25f, 10.5f, 8.5f, 7.0f, 5.0f, 4.0f};
    public static final float[] ratesMediumB = {33.0f, 24.0f, 20.0f, 18.0f, 18.5f, 12.25f, 10.5f, 8.5f, 7.0f, 5.5f, 4.5f};
    // Blur divisors per font height, for glow radii up to 10
    public static final float[] ratesSmallA = {17.5f, 17.5f, 14.5f, 14.5f, 10.5f, 10.25f, 8.25f, 7.25f, 7.25f, 5.25f, 4.25f};
    public static final float[] ratesSmallB = {17.5f, 17.5f, 17.5f, 17.5f, 17.5f, 14.25f, 10.5f, 10.5f, 6.25f, 5.25f, 4.75f};
    /**
     * Shared ascending x-axis for all six rate tables; interpolate relies on its ascending order
     * and on each table having the same 11 entries.
     */
    public static final float[] fontHeights = {4.0f, 6.0f, 8.0f, 12.0f, 16.0f, 24.0f, 32.0f, 48.0f, 64.0f, 96.0f, 128.0f};
    /**
     * Glow color, filled by the constructor through copyTo; its RGB tints the glow and its alpha
     * becomes the peak glow opacity.
     */
    public Color2 renderOptions = new Color2();
    /**
     * Glow radius, used for the bitmap padding and as the numerator of every blur sigma and pen
     * width.
     */
    public double radius;

    /** Linearly interpolates the rate for x between the two nearest entries of yValues. */
    public final float interpolate(float[] yValues, float[] xValues, double x) {
        int j;
        if (yValues.length != xValues.length) {
            throw new ArgumentException("fontHeight and rates should have same number of elements");
        }
        // Min and max are found by scanning, so clamping works even on unsorted input, though the
        // later bracket search assumes ascending order.
        float rightX = -Float.MAX_VALUE;
        float leftX = Float.MAX_VALUE;
        for (float value : yValues) {
            if (rightX < value) {
                rightX = value;
            }
            if (leftX > value) {
                leftX = value;
            }
        }
        // Out-of-range sizes clamp to the end rates, e.g. x = 200 with fontHeights returns the
        // last rate and x = 2 the first.
        if (x >= rightX) {
            return xValues[xValues.length - 1];
        }
        if (x <= leftX) {
            return xValues[0];
        }
        int length = yValues.length;
        int leftEqual = 0;
        int i = 0;
        // Finds the first height not below x; an exact match yields the same index twice so the
        // stored rate is returned unchanged.
        while (true) {
            if (i >= length) {
                j = 0;
                break;
            }
            float y = yValues[i];
            if (x < y) {
                leftEqual = i - 1;
                j = i;
                break;
            }
            if (x == y) {
                leftEqual = i;
                j = leftEqual;
                break;
            }
            i++;
        }
        if (leftEqual == j) {
            return xValues[leftEqual];
        }
        double leftY = xValues[leftEqual];
        // Slope between the bracketing points, e.g. x = 20 with ratesSmallA brackets 16 (10.5) and
        // 24 (10.25), giving -0.25 / 8 = -0.03125.
        double valueStepSize = (xValues[j] - xValues[leftEqual]) / (yValues[j] - yValues[leftEqual]);
        return (float) Calculations.diffProductPlus(x, yValues[leftEqual], valueStepSize, leftY);
    }

    /**
     * Glow for a border and/or fill: the effect list enables the fill, the visible line enables
     * the stroke.
     */
    public final void drawBorderGlow(BaseRenderer target, GraphicsPath path, EffectList IsEffectIdExist, MathShape line) {
        int hasEffect;
        int hasLine;
        if (IsEffectIdExist != null) {
            if (IsEffectIdExist.size() != 0) {
                // A list counts when it has more than one entry or its single color has alpha
                // above 1, so a one-entry near-transparent list adds nothing.
                hasEffect = (IsEffectIdExist.size() != 1 || ((IsEffectIdExist.getColor().getAlpha() & 255) > 1)) ? 1 : 0;
            } else {
                hasEffect = 0;
            }
        } else {
            hasEffect = 0;
        }
        if (line != null) {
            if (line.isVisible()) {
                if (line.geometry.size() != 0) {
                    hasLine = (line.geometry.size() != 1 || ((line.geometry.getColor().getAlpha() & 255) > 1)) ? 1 : 0;
                } else {
                    hasLine = 0;
                }
            } else {
                hasLine = 0;
            }
        } else {
            hasLine = 0;
        }
        if (hasEffect == 0 && hasLine == 0) {
            return;
        }
        GraphicsPath geomPath = path;
        RasterImage glowBitmap = null;
        try {
            // Works on a deep clone because the translate below would otherwise move the caller's
            // path.
            geomPath = ObjectConverter.castOrNull(path.deepClone(), GraphicsPath.class);
            float borderWidth = 0.0f;
            if (line != null && line.isVisible()) {
                borderWidth = (float) line.getWidth();
            }
            RectangleF geomBounds = geomPath.getBounds();
            double radius2 = radius;
            Color2 colorF = renderOptions.copy();
            // Each side is padded by border plus radius, e.g. bounds width 100, border 2, radius
            // 10 give a bitmap width of 124.
            glowBitmap = new RasterImage(ObjectConverter.toInt32(Double.valueOf(geomBounds.width + (2.0f * borderWidth) + (2.0d * radius2)), 14), ObjectConverter.toInt32(Double.valueOf(geomBounds.height + (2.0f * borderWidth) + (2.0d * radius2)), 14), 2498570);
            if (target.buffer != null) {
                // Matching the target's DPI keeps pen widths and blur sizes consistent with the
                // target.
                glowBitmap.setResolution(target.buffer.getDpiX(), target.buffer.getDpiY());
            }
            // Shift that moves the path's top-left to (border + radius, border + radius) inside
            // the bitmap; drawGlowImage places the bitmap back by the same amount.
            FloatPoint geomShift = new FloatPoint((float) (geomBounds.x - (borderWidth + radius2)), (float) (geomBounds.y - (borderWidth + radius2)));
            AffineMatrix geomMatrix = new AffineMatrix();
            geomMatrix.translate(-geomShift.getX(), -geomShift.getY());
            geomPath.transform(geomMatrix);
            Graphics parsoid = ShapeTextHelper.createParagraphFormat(glowBitmap, target);
            try {
                parsoid.setTransform(Color2.fromInt(0).copy());
                if (hasLine != 0) {
                    // The line's own pen keeps its width and style but gets the glow color, so the
                    // stroke outlines the border.
                    Pen modelResult = line.createRenderer();
                    try {
                        Color2 copy = colorF.copy();
                        modelResult.ensureModifiable();
                        modelResult.brush = new SolidBrush(copy.copy());
                        parsoid.drawPenPath(modelResult, geomPath);
                    } finally {
                        modelResult.dispose();
                    }
                }
                if (hasEffect != 0) {
                    Transformable fb = new SolidBrush(colorF.copy());
                    try {
                        parsoid.fillWithPen(fb, geomPath);
                    } finally {
                        fb.dispose();
                    }
                }
            } finally {
                parsoid.dispose();
            }
            // Pixels are read as 4 bytes each, blue, green, red, alpha, which is why alpha sits at
            // offset + 3.
            byte[] pixelBytes = ShapeTextHelper.readPixelBytes(glowBitmap);
            int[] alphas = new int[pixelBytes.length];
            byte b = colorF.getBlue();
            byte g = colorF.getGreen();
            byte color = colorF.getRed();
            int i = 0;
            for (int offset = 0; offset < pixelBytes.length; offset += 4) {
                // fully transparent pixels take the glow color so the blur does not darken the edges
                if ((pixelBytes[offset + 3] & 255) == 0) {
                    pixelBytes[offset] = b;
                    pixelBytes[offset + 1] = g;
                    pixelBytes[offset + 2] = color;
                }
                alphas[i] = pixelBytes[offset + 3] & 255;
                i++;
            }
            // Both sigmas scale with the radius, e.g. radius 10 gives about 1.89 for the widening
            // blur and 1.67 for the softening one.
            double widthSmall = radius2 / 5.3f;
            double widthSharp = radius2 / 6.0f;
            int[] alphasProcessed = new int[pixelBytes.length];
            ValueConverter.gaussianBlurPasses(alphas, alphasProcessed, glowBitmap.getWidth(), glowBitmap.getHeight(), widthSmall, 3);
            int rawAlpha = colorF.getAlpha();
            int alpha = rawAlpha & 255;
            // Raising every touched pixel to the glow alpha grows the blurred mask into a solid
            // halo before the second blur feathers its edge.
            for (int i4 = 0; i4 < alphasProcessed.length; i4++) {
                if (alphasProcessed[i4] != 0) {
                    alphasProcessed[i4] = alpha;
                }
            }
            ValueConverter.gaussianBlurPasses(alphasProcessed, alphas, glowBitmap.getWidth(), glowBitmap.getHeight(), widthSharp, 3);
            int index = 0;
            for (int a = 3; a < pixelBytes.length; a += 4) {
                pixelBytes[a] = (byte) alphas[index];
                index++;
            }
            ShapeTextHelper.writePixelBytes(glowBitmap, pixelBytes);
            // Only the alpha channel changed; RGB was set to the glow color above for every pixel
            // that started transparent.
            drawGlowImage(target, glowBitmap, geomShift.getX(), geomShift.getY());
        } finally {
            // The bitmap and the cloned path data are released even if drawing throws.
            if (glowBitmap != null) {
                glowBitmap.frames.dispose();
            }
            if (geomPath != null) {
                geomPath.pathData.release();
            }
        }
    }

    /**
     * Text glow: settings.scaleFactor acts as the font height and selects blur divisors from the
     * rate tables.
     */
    public final void drawGlow(BaseRenderer target, GraphicsPath path, FontSettings settings) {
        EffectList effects = settings.effectList;
        // Nothing to draw when there is neither a fill nor a visible outline.
        if ((effects == null || effects.size() == 0) && (settings.mathShape == null || !settings.mathShape.isVisible())) {
            return;
        }
        double glowRadius = radius;
        Color2 colorF = renderOptions.copy();
        Pen p = null;
        GraphicsPath geomPath = path;
        RasterImage glowBitmap = null;
        Graphics parsoid = null;
        try {
            if (settings.mathShape != null && settings.mathShape.isVisible()) {
                // The outline pen is created once; its width pads the bitmap and it is cloned for
                // each stroke.
                p = settings.mathShape.createRenderer();
            }
            geomPath = ObjectConverter.castOrNull(path.deepClone(), GraphicsPath.class);
            RectangleF geomBounds = geomPath.getBounds();
            float borderWidth = p != null ? p.width : 0.0f;
            glowBitmap = new RasterImage(ObjectConverter.toInt32(Double.valueOf(geomBounds.width + (2.0f * borderWidth) + (2.0d * glowRadius)), 14), ObjectConverter.toInt32(Double.valueOf(geomBounds.height + (2.0f * borderWidth) + (2.0d * glowRadius)), 14), 2498570);
            if (target.buffer != null) {
                glowBitmap.setResolution(target.buffer.getDpiX(), target.buffer.getDpiY());
            }
            FloatPoint geomShift = new FloatPoint((float) (geomBounds.x - (borderWidth + glowRadius)), (float) (geomBounds.y - (borderWidth + glowRadius)));
            AffineMatrix geomMatrix = new AffineMatrix();
            geomMatrix.translate(-geomShift.getX(), -geomShift.getY());
            geomPath.transform(geomMatrix);
            // small glows on small text are drawn with a wide pen instead of being blurred
            boolean isBlurInplace = glowRadius <= 4.0d && settings.scaleFactor <= 26.0f;
            if (glowRadius <= 6.0d && settings.scaleFactor <= 20.0f) {
                isBlurInplace = true;
            }
            if (glowRadius < 10.0d && settings.scaleFactor <= 12.0f) {
                isBlurInplace = true;
            }
            parsoid = ShapeTextHelper.createParagraphFormat(glowBitmap, target);
            if (!isBlurInplace) {
                // the mask is drawn opaque with the glow alpha stored in the blue channel
                Color2 copy = Color2.fromArgb(255, 0, 0, colorF.getAlpha() & 255).copy();
                if (settings.mathShape != null && settings.mathShape.isVisible()) {
                    // Clone so recoloring does not change p, which is disposed separately in the
                    // finally block.
                    Pen glowPen = ObjectConverter.castOrNull(p.deepClone(), Pen.class);
                    try {
                        Color2 penColor = copy.copy();
                        glowPen.ensureModifiable();
                        glowPen.brush = new SolidBrush(penColor.copy());
                        parsoid.drawPenPath(glowPen, geomPath);
                    } finally {
                        if (glowPen != null) {
                            glowPen.dispose();
                        }
                    }
                }
                if (settings.effectList != null && settings.effectList.size() != 0) {
                    Transformable fb = new SolidBrush(copy.copy());
                    try {
                        parsoid.fillWithPen(fb, geomPath);
                    } finally {
                        fb.dispose();
                    }
                }
                byte b = colorF.getBlue();
                byte g = colorF.getGreen();
                byte color = colorF.getRed();
                byte[] pixelBytes = ShapeTextHelper.readPixelBytes(glowBitmap);
                int[] result = new int[pixelBytes.length];
                int i = 0;
                // Each pixel's blue byte, which holds the drawn mask strength, becomes its alpha
                // source; RGB is then overwritten with the glow color everywhere.
                for (int offset = 0; offset < pixelBytes.length; offset += 4) {
                    result[i] = pixelBytes[offset] & 255;
                    pixelBytes[offset] = b;
                    pixelBytes[offset + 1] = g;
                    pixelBytes[offset + 2] = color;
                    i++;
                }
                float widenRate = 0.0f;
                float gaussianSigmaFactor = 0.0f;
                // Radius tier picks the table pair, e.g. radius 15 at scale 16 gives divisors 16.5
                // and 18.5, so sigmas of about 0.91 and 0.81.
                if (glowRadius <= 10.0d) {
                    widenRate = interpolate(fontHeights, ratesSmallA, settings.scaleFactor);
                    gaussianSigmaFactor = interpolate(fontHeights, ratesSmallB, settings.scaleFactor);
                } else if (glowRadius > 10.0d && glowRadius <= 20.0d) {
                    widenRate = interpolate(fontHeights, ratesMediumA, settings.scaleFactor);
                    gaussianSigmaFactor = interpolate(fontHeights, ratesMediumB, settings.scaleFactor);
                } else {
                    widenRate = interpolate(fontHeights, ratesLargeA, settings.scaleFactor);
                    gaussianSigmaFactor = interpolate(fontHeights, ratesLargeB, settings.scaleFactor);
                }
                int[] output = new int[result.length];
                double widenSigma = glowRadius / widenRate;
                ValueConverter.gaussianBlurPasses(result, output, glowBitmap.getWidth(), glowBitmap.getHeight(), widenSigma, 3);
                int alpha = colorF.getAlpha() & 255;
                // Same threshold as drawBorderGlow: any pixel the widening blur reached takes full
                // glow alpha.
                for (int i2 = 0; i2 < output.length; i2++) {
                    if (output[i2] != 0) {
                        output[i2] = alpha;
                    }
                }
                double softenSigma = glowRadius / gaussianSigmaFactor;
                ValueConverter.gaussianBlurPasses(output, result, glowBitmap.getWidth(), glowBitmap.getHeight(), softenSigma, 3);
                int index = 0;
                for (int a = 3; a < pixelBytes.length; a += 4) {
                    pixelBytes[a] = (byte) result[index];
                    index++;
                }
                ShapeTextHelper.writePixelBytes(glowBitmap, pixelBytes);
            } else {
                if (settings.mathShape != null && settings.mathShape.isVisible()) {
                    Pen glowPen = ObjectConverter.castOrNull(p.deepClone(), Pen.class);
                    try {
                        Color2 copy = colorF.copy();
                        glowPen.ensureModifiable();
                        glowPen.brush = new SolidBrush(copy.copy());
                        glowPen.ensureModifiable();
                        // No blur follows in this branch, so the glow is a stroke one fifth of the
                        // radius wide, e.g. 1.0 for radius 5.
                        glowPen.width = (float) glowRadius / 5.0f;
                        parsoid.drawPenPath(glowPen, geomPath);
                    } finally {
                        if (glowPen != null) {
                            glowPen.dispose();
                        }
                    }
                } else {
                    // Without a visible outline a plain pen in the glow color still strokes the
                    // path, so a fill-only glow also gets an edge.
                    Pen glowPen = new Pen(colorF.copy(), (float) glowRadius / 5.0f);
                    try {
                        parsoid.drawPenPath(glowPen, geomPath);
                    } finally {
                        glowPen.dispose();
                    }
                }
                if (settings.effectList != null && settings.effectList.size() != 0) {
                    Transformable fb = new SolidBrush(colorF.copy());
                    try {
                        parsoid.fillWithPen(fb, geomPath);
                    } finally {
                        fb.dispose();
                    }
                }
            }
            drawGlowImage(target, glowBitmap, geomShift.getX(), geomShift.getY());
        } finally {
            // Every resource is null-checked because an exception can leave later ones unassigned.
            if (p != null) {
                p.dispose();
            }
            if (glowBitmap != null) {
                glowBitmap.frames.dispose();
            }
            if (parsoid != null) {
                parsoid.dispose();
            }
            if (geomPath != null) {
                geomPath.pathData.release();
            }
        }
    }

    /**
     * The bitmap is drawn at its pixel size, so one pixel maps to one unit in target coordinates
     * at the given offset.
     */
    public final void drawGlowImage(BaseRenderer target, RasterImage glowBitmap, float xpos, float ypos) {
        MemoryStream memoryStream = new MemoryStream(0);
        try {
            // PNG keeps the alpha channel the glow depends on.
            glowBitmap.saveAs(memoryStream, ImageFormat.getPng());
            target.drawWithBounds(new ImageFile(memoryStream.toArray()), new RectangleF(xpos, ypos, glowBitmap.getWidth(), glowBitmap.getHeight()), new Item());
        } finally {
            // The stream is disposed even if encoding or drawing fails.
            memoryStream.dispose(true);
        }
    }

    /**
     * Copies the format's color into renderOptions instead of keeping a reference, then takes the
     * radius; a null argument throws ArgumentNullException.
     */
    public GlowRenderer(RadiusHolder2 glowEffectiveData) {
        if (glowEffectiveData != null) {
            glowEffectiveData.getFormat().copyTo(renderOptions);
            radius = glowEffectiveData.getRadius();
            return;
        }
        throw new ArgumentNullException("glowEffectiveData is null.");
    }

    /**
     * The argument must also be a ColorFormat3, or the cast throws ClassCastException; its color
     * value is copied into renderOptions like the other constructor.
     */
    public GlowRenderer(RadiusShape glowEffectiveData) {
        if (glowEffectiveData != null) {
            ((ColorFormat3) glowEffectiveData).getColorValue().copyTo(renderOptions);
            radius = glowEffectiveData.getRadius();
            return;
        }
        throw new ArgumentNullException("glowEffectiveData is null.");
    }
}
