/*
 * Draws a glow around a shape path. The path is rendered into an off-screen bitmap padded by the
 * glow radius and border width, softened, and drawn back at the padded position. The glow colour
 * and radius are read once in a constructor and reused by every call. renderGlow serves styled
 * text: small radii on small fonts just stroke and fill the path in the glow colour, while larger
 * ones blur an alpha mask twice, with divisors taken from the tables below through
 * interpolateRate. renderGlowWithFrame always takes the blur route with fixed divisors, and both
 * hand the finished bitmap to drawGlowImage.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

/*package*/ class GlowRenderer {
    // Font heights at which the blur rates below are sampled.
    private final static float[] fontHeights = new float[]
            {4, 6, 8, 12, 16, 24, 32, 48, 64, 96, 128};
    /**
     * Divisors applied to the glow radius for radii up to 10: the A table sets the first blur pass
     * and the B table the second. Every table has the 11 entries of fontHeights, which
     * interpolateRate requires. Values fall as font height grows, so small text gets a smaller
     * blur.
     */
    private final static float[] radiusUpTo10RatesA = new float[]
            {17.5f, 17.5f, 14.5f, 14.5f, 10.5f, 10.25f, 8.25f, 7.25f, 7.25f, 5.25f, 4.25f};
    private final static float[] radiusUpTo10RatesB = new float[]
            {17.5f, 17.5f, 17.5f, 17.5f, 17.5f, 14.25f, 10.5f, 10.5f, 6.25f, 5.25f, 4.75f};
    /**
     * Same role as the tables above, for radii above 10 and up to 20.
     */
    private final static float[] radius10To20RatesA = new float[]
            {33, 24.5f, 20, 18, 16.5f, 12.25f, 10.5f, 8.5f, 7, 5, 4};
    private final static float[] radius10To20RatesB = new float[]
            {33, 24, 20, 18, 18.5f, 12.25f, 10.5f, 8.5f, 7, 5.5f, 4.5f};
    /**
     * Same role, for radii above 20.
     */
    private final static float[] radiusAbove20RatesA = new float[]
            {41.5f, 35.5f, 27.5f, 22.5f, 17.5f, 13, 10.5f, 8.25f, 6.5f, 5, 4};
    private final static float[] radiusAbove20RatesB = new float[]
            {41.5f, 35.5f, 27.5f, 22.5f, 17.5f, 13.5f, 11, 8.25f, 6.75f, 5, 4.25f};
    /**
     * Glow colour taken from the source in the constructor; the render methods draw with a copy of
     * it.
     */
    private app.drawing3.Color2 glowColor = new app.drawing3.Color2();
    /**
     * Glow radius in the units of the shape bounds, since it is added to their width and height to
     * size the bitmap.
     */
    private double radius;

    /**
     * Reads the colour through a cast to ColorFormat, so a colour object of any other class makes
     * the cast throw ClassCastException.
     */
    public GlowRenderer(IGlow glowEffectiveData) {
        if (glowEffectiveData == null)
            throw new ArgumentNullException("glowEffectiveData is null.");

        ((ColorFormat) glowEffectiveData.getColor()).getColorValue().copyTo(
                glowColor);
        radius = glowEffectiveData.getRadius();
    }

    /**
     * Effective-data variant; the argument must be a GlowEffectiveData for the cast to succeed.
     */
    public GlowRenderer(IGlowEffectiveData glowEffectiveData) {
        if (glowEffectiveData == null)
            throw new ArgumentNullException("glowEffectiveData is null.");

        ((GlowEffectiveData) glowEffectiveData).getColorValue().copyTo(
                glowColor);
        radius = glowEffectiveData.getRadius();
    }

    /**
     * Maps a font height to a rate by linear interpolation between the two sampled heights around
     * it, clamping to the first or last rate outside the sampled range. The bracketing search
     * relies on fontHeights being ascending. Example: height 20 lies between 16 and 24, so with
     * radiusUpTo10RatesA it gives 10.5 + (10.25 - 10.5) / 8 * 4 = 10.375.
     */
    private float interpolateRate(float[] fontHeights, float[] rates, double fontHeight) {
        if (fontHeights.length != rates.length)
            throw new ArgumentException("fontHeight and rates should have same number of elements");

        // The bounds are found by scanning rather than read from the ends, so the clamps hold
        // whatever the array order.
        float maxFontHeight = -Float.MAX_VALUE;
        float minFontHeight = Float.MAX_VALUE;

        for (float h : fontHeights) {
            if (maxFontHeight < h) maxFontHeight = h;
            if (minFontHeight > h) minFontHeight = h;
        }

        // A NaN height fails both clamps and every comparison in the search, which is how the loop
        // can finish without a match.
        if (fontHeight >= maxFontHeight)
            return rates[rates.length - 1];

        if (fontHeight <= minFontHeight)
            return rates[0];

        int index = 0, previousIndex = 0;
        // Stops at the first sample above the height, bracketing it with the one before, or at an
        // exact match. On a match both indexes are equal and that rate is returned unchanged, so
        // height 12 gives rates[3].
        for (; index < fontHeights.length; ++index) {
            if (fontHeight < fontHeights[index]) {
                // index is never 0 here, because heights at or below the smallest sample have
                // already returned, so previousIndex stays in range.
                previousIndex = index - 1;
                break;
            }

            if (fontHeight == fontHeights[index]) {
                previousIndex = index;
                break;
            }
        }

        // No height matched, so the first rate is used.
        if (index == fontHeights.length)
            index = 0;

        return previousIndex == index
                ? rates[previousIndex]
                : (float) (rates[previousIndex] + (rates[index] - rates[previousIndex]) / (fontHeights[index] - fontHeights[previousIndex]) * (fontHeight - fontHeights[previousIndex]));
    }

    /**
     * Encodes the bitmap as PNG in memory, wraps the bytes as a PPImage and draws it at the padded
     * corner with the bitmap's pixel size. This puts the glow back where the translated shape came
     * from. The stream is disposed even if encoding or drawing throws.
     */
    private void drawGlowImage(Renderer renderer, app.drawing3.RasterImage output,
                               float realLeft, float realTop) {
        app.io2.MemoryStream ms = new app.io2.MemoryStream();
        try {
            output.save(ms,
                    com.aspose.slides.internal.imaging.ImageFormat.getPng());
            PPImage ppImage = new PPImage(ms.toArray());
            renderer.drawImage(ppImage,
                    new app.drawing3.RectangleF(realLeft, realTop,
                            output.getWidth(), output.getHeight()),
                    new BoundsHolder());
        } finally {
            ms.dispose();
        }
    }

    public final void renderGlow(Renderer renderer, app.graphics.brush.GraphicsPath shape,
                                 TextPortionProperties style) {
        // Nothing is drawn unless the style has a non-zero fill type or a visible line, because
        // the glow is derived from those marks.
        if ((style.getFill() == null || style.getFill().getFillType() == 0) && (style.getLine() == null || !style.getLine().isVisible()))
                return;

        double scaledRadius = radius;
        app.drawing3.Color2 scaledColor = glowColor.copy();
        app.drawing3.Graphics g = null;
        app.graphics.brush.GraphicsPath shapeClone = shape;
        app.drawing3.RasterImage image = null;
        app.drawing3.Pen fillBrush = null;

        try {
            // The line's pen is built once, to read its width for padding and to be cloned for the
            // stroke; it is disposed in the finally block.
            fillBrush = style.getLine() != null && style.getLine().isVisible()
                    ? style.getLine().createPen()
                    : null;

            // Works on a deep clone so that the translation below does not move the caller's path.
            shapeClone = app.registry.ObjectConverter.coerceToType(
                    shape.deepClone(), app.graphics.brush.GraphicsPath.class);
            app.drawing3.RectangleF shapeRectF = shapeClone.getBounds().copy();
            float borderWidth = fillBrush == null ? 0 : fillBrush.getWidth();
            // The bitmap gains the border plus radius on each side. Example: bounds 100x20 with no
            // border and radius 5 give a 110x30 bitmap.
            double written = 2 * scaledRadius + borderWidth * 2;
            image = new app.drawing3.RasterImage(
                    app.registry.ObjectConverter.toInt32(shapeRectF.getWidth() + written,
                            14),
                    app.registry.ObjectConverter.toInt32(shapeRectF.getHeight() + written,
                            14));
            // The bitmap takes the target image's resolution when there is one, so both share the
            // same DPI.
            if (renderer.getTargetImage() != null) {
                image.setResolution(renderer.getTargetImage().getHorizontalResolution(), renderer.getTargetImage().getVerticalResolution());
            }
            // Top-left corner of the padded area in shape coordinates. Example: bounds starting at
            // x 50, with radius 5 and no border, give 45.
            double inflateX = shapeRectF.getX() - (borderWidth + scaledRadius);
            double inflateY = shapeRectF.getY() - (borderWidth + scaledRadius);
            app.drawing3.FloatPoint inflatedRect = new app.drawing3.FloatPoint(
                    (float) inflateX, (float) inflateY);
            app.graphics.Matrix2 translateMatrix = new app.graphics.Matrix2();
            // Shifting the clone by the negated corner puts that corner at the bitmap origin. In
            // the example the shape's left edge lands at x 5, which leaves room for the glow on
            // every side.
            translateMatrix.translate(-inflatedRect.getX(),
                    -inflatedRect.getY());
            shapeClone.transform(translateMatrix);
            float fontHeight = style.getFontHeight();
            // Small radii on small text are drawn directly. Example: radius 5 with font height 18
            // passes the second test, and radius 8 with height 12 passes the third. Any radius of
            // 10 or more always takes the blur route.
            boolean realize = scaledRadius <= 4 && fontHeight <= 26 ||
                    scaledRadius <= 6 && fontHeight <= 20 ||
                    scaledRadius < 10 && fontHeight <= 12;

            g = BitmapUtils.createGraphics(image, renderer);
            // Divisor for the width of the direct stroke: radius 5 gives a 1-unit pen.
            float radiusRateB = 5.0f;
            if (!realize) {
                // Blur route: the line and fill are first drawn as an opaque stencil, in a colour
                // built from the glow's alpha.
                app.drawing3.Color2 tmpColor =
                        app.drawing3.Color2.fromArgb(255, 0, 0, scaledColor.getA() & 0xFF).copy();
                if (style.getLine() != null && style.getLine().isVisible()) {
                    // Cloning the line pen keeps its width and other settings while only its
                    // colour is replaced with the stencil colour.
                    app.drawing3.Pen tmpTextBrush =
                            app.registry.ObjectConverter.coerceToType(fillBrush.deepClone(),
                                    app.drawing3.Pen.class);
                    try {
                        tmpTextBrush.setColor(tmpColor.copy());
                        g.drawPath(tmpTextBrush, shapeClone);
                    } finally {
                        if (tmpTextBrush != null)
                            tmpTextBrush.dispose();
                    }
                }
                if (style.getFill() != null && style.getFill().getFillType() != 0) {
                    app.drawing3.SolidBrush tmpPen = new app.drawing3.SolidBrush(tmpColor.copy());
                    try {
                        g.fillPath(tmpPen,
                                shapeClone);
                    } finally {
                        tmpPen.dispose();
                    }
                }

                byte[] rgba = BitmapUtils.getPixelBytes(image);

                int[] intArray = new int[rgba.length];
                // Converting Argb Image buffer to Alpha channel buffer.
                byte r = scaledColor.getR();
                byte gg = scaledColor.getG();
                byte b = scaledColor.getB();
                // Each 4-byte pixel yields one mask value from its first byte, and its first three
                // bytes are overwritten with the glow's red, green and blue. The fourth byte is
                // replaced after blurring.
                for (int i = 0, j = 0; i < rgba.length; i += 4, j++) {
                    intArray[j] = rgba[i] & 0xFF;
                    rgba[i] = r;
                    rgba[i + 1] = gg;
                    rgba[i + 2] = b;
                }

                float radiusMin = 0;
                float radiusMax = 0;

                // The radius band selects the table pair, and each table is interpolated at the
                // style's font height. Example: radius 15 at height 20 uses radius10To20RatesA,
                // giving 16.5 + (12.25 - 16.5) / 8 * 4 = 14.375.
                if (scaledRadius <= 10) {
                    radiusMin = interpolateRate(fontHeights, radiusUpTo10RatesA, fontHeight);
                    radiusMax = interpolateRate(fontHeights, radiusUpTo10RatesB, fontHeight);
                } else if (scaledRadius > 10 && scaledRadius <= 20) {
                    radiusMin = interpolateRate(fontHeights, radius10To20RatesA, fontHeight);
                    radiusMax = interpolateRate(fontHeights, radius10To20RatesB, fontHeight);
                } else {
                    radiusMin = interpolateRate(fontHeights, radiusAbove20RatesA, fontHeight);
                    radiusMax = interpolateRate(fontHeights, radiusAbove20RatesB, fontHeight);
                }

                int[] alpha = new int[rgba.length];
                // The first pass spreads the mask by the radius divided by the first rate; in the
                // example that is 15 / 14.375, about 1.04.
                BlurUtils.blur(intArray, alpha, image.getWidth(), image.getHeight(),
                        scaledRadius / radiusMin, 3);
                // Converting Alpha Image buffer from too light shadow.
                int a = scaledColor.getA() & 0xFF;
                // Every pixel reached by the first pass becomes the full glow alpha, so the second
                // pass blurs a solid area rather than the faded first result.
                for (int i = 0; i < rgba.length; i++)
                    if (alpha[i] != 0) alpha[i] = a;

                // The second pass writes back into intArray, whose values become the alpha bytes
                // below.
                BlurUtils.blur(alpha, intArray, image.getWidth(), image.getHeight(),
                        scaledRadius / radiusMax, 3);

                // Converting Alpha to Argb Image buffer.
                for (int i = 3, j = 0; i < rgba.length; i += 4, j++) {
                    // The cast keeps the low 8 bits of each blurred value as the pixel's alpha.
                    rgba[i] = (byte) intArray[j];
                }
                // The pixels must be written back before drawGlowImage encodes the bitmap.
                BitmapUtils.setPixelBytes(image, rgba);
            } else {
                // Direct route: the path is stroked in the glow colour with width radius / 5. When
                // the line is visible, the stroke uses a clone of the line pen so its other
                // settings carry over. The path is then filled when the style has a fill.
                app.drawing3.Pen tmpFillBrush = null;
                if (style.getLine() != null && style.getLine().isVisible()) {
                    tmpFillBrush = app.registry.ObjectConverter.coerceToType(fillBrush.deepClone(),
                            app.drawing3.Pen.class);
                    try {
                        tmpFillBrush.setColor(scaledColor.copy());
                        tmpFillBrush.setWidth((float) scaledRadius / radiusRateB);
                        g.drawPath(tmpFillBrush, shapeClone);
                    } finally {
                        if (tmpFillBrush != null)
                            tmpFillBrush.dispose();
                    }
                } else {
                    tmpFillBrush = new app.drawing3.Pen(scaledColor.copy(),
                            (float) scaledRadius / radiusRateB);
                    try {
                        g.drawPath(tmpFillBrush, shapeClone);
                    } finally {
                        tmpFillBrush.dispose();
                    }
                }

                if (style.getFill() != null && style.getFill().getFillType() != 0) {
                    app.drawing3.SolidBrush tmpPen = new app.drawing3.SolidBrush(scaledColor.copy());
                    try {
                        g.fillPath(tmpPen,
                                shapeClone);
                    } finally {
                        tmpPen.dispose();
                    }
                }
            }
            // Now that we have rendered the shape to an image, draw it.
            drawGlowImage(renderer, image, (float) inflatedRect.getX(),
                    (float) inflatedRect.getY());
        } finally {
            // Runs whether drawing succeeds or throws. Each resource is checked for null because
            // an exception may occur before it is created.
            if (fillBrush != null)
                fillBrush.dispose();
            if (image != null)
                image.dispose();
            if (g != null)
                g.dispose();
            if (shapeClone != null)
                shapeClone.dispose();
        }
    }

    /**
     * Frame variant: builds the same padded bitmap and two-pass blur as renderGlow, but is driven
     * by a shape's fill and line styles and uses fixed rates instead of the font-height tables.
     */
    public final void renderGlowWithFrame(Renderer renderer, app.graphics.brush.GraphicsPath shape,
                                          FillContext fillStyle, LineStyle lineStyle, ShapeFrame shapeFrame) {
        // A fill counts when its type is non-zero and, for type 1, its solid colour's alpha is
        // above 1, so a nearly transparent solid fill casts no glow. The line test applies the
        // same rule to the line's fill and also requires the line to be visible.
        boolean isFillValid = fillStyle != null && fillStyle.getFillType() != 0 &&
                (fillStyle.getFillType() != 1 ||
                        (fillStyle.getSolidColor().getA() & 0xFF) > 1);
        boolean isLineValid = lineStyle != null && lineStyle.isVisible() && lineStyle.getFill().getFillType() != 0 &&
                (lineStyle.getFill().getFillType() != 1 ||
                        (lineStyle.getFill().getFillType() == 1 &&
                                (lineStyle.getFill().getSolidColor().getA() & 0xFF) > 1));
        if (!isFillValid && !isLineValid)
            return;

        app.graphics.brush.GraphicsPath shapeClone = shape;
        app.drawing3.RasterImage image = null;
        try {
            shapeClone = app.registry.ObjectConverter.coerceToType(
                    shape.deepClone(), app.graphics.brush.GraphicsPath.class);
            app.drawing3.RectangleF shapeRectF = shapeClone.getBounds().copy();
            // The padding uses the line width whenever a line is visible, whether or not
            // isLineValid holds.
            float borderWidth = lineStyle != null && lineStyle.isVisible() ? (float) lineStyle.getWidth() : 0;
            double scaledRadius = radius;
            app.drawing3.Color2 scaledColor = glowColor.copy();

            image = new app.drawing3.RasterImage(
                    app.registry.ObjectConverter.toInt32(shapeRectF.getWidth() + borderWidth * 2 + 2 * scaledRadius,
                            14),
                    app.registry.ObjectConverter.toInt32(shapeRectF.getHeight() + borderWidth * 2 + 2 * scaledRadius,
                            14));
            if (renderer.getTargetImage() != null) {
                image.setResolution(renderer.getTargetImage().getHorizontalResolution(), renderer.getTargetImage().getVerticalResolution());
            }
            double inflateX = shapeRectF.getX() - (borderWidth + scaledRadius);
            double inflateY = shapeRectF.getY() - (borderWidth + scaledRadius);
            app.drawing3.FloatPoint inflatedRect = new app.drawing3.FloatPoint(
                    (float) inflateX, (float) inflateY);
            app.graphics.Matrix2 translateMatrix = new app.graphics.Matrix2();

            translateMatrix.translate(-inflatedRect.getX(),
                    -inflatedRect.getY());
            shapeClone.transform(translateMatrix);

            app.drawing3.Graphics g = BitmapUtils.createGraphics(image, renderer);
            try {
                // Clearing to colour value 0 leaves the bitmap with zero alpha, so the alpha
                // channel read later holds only the drawn marks.
                g.clear(
                        app.drawing3.Color2.fromArgb(0)
                                .copy());

                // Draw border
                if (isLineValid) {
                    // The border uses the line's own pen, recoloured to the glow colour, so its
                    // width matches the padding added above.
                    app.drawing3.Pen tmpLineBrush = lineStyle.createPen();
                    try {
                        tmpLineBrush.setColor(scaledColor.copy());
                        g.drawPath(tmpLineBrush, shapeClone);
                    } finally {
                        if (tmpLineBrush != null)
                            tmpLineBrush.dispose();
                    }
                }

                if (isFillValid) {
                    app.drawing3.SolidBrush tmpLinePen = new app.drawing3.SolidBrush(scaledColor.copy());

                    try {
                        g.fillPath(tmpLinePen,
                                shapeClone);
                    } finally {
                        tmpLinePen.dispose();
                    }
                }
            } finally {
                if (g != null)
                    g.dispose();
            }

            byte[] rgba = BitmapUtils.getPixelBytes(image);

            int[] intArray = new int[rgba.length];
            // Converting Argb Image buffer to Alpha channel buffer.
            byte r = scaledColor.getR();
            byte gg = scaledColor.getG();
            byte b = scaledColor.getB();
            // Transparent pixels get the glow's red, green and blue so that they show the glow
            // colour once blurring gives them alpha; drawn pixels were painted in it already. The
            // mask is read from the fourth byte of each pixel.
            for (int i = 0, j = 0; i < rgba.length; i += 4, j++) {
                if ((rgba[i + 3] & 0xFF) == 0) {
                    rgba[i] = r;
                    rgba[i + 1] = gg;
                    rgba[i + 2] = b;
                }
                intArray[j] = rgba[i + 3] & 0xFF;
            }
            int[] alpha = new int[rgba.length];
            // Fixed divisors replace the font-height tables. Example: radius 10.6 gives a blur of
            // 2 in the first pass and about 1.77 in the second.
            float radiusRateA = 5.3f;
            float radiusRateB = 6.0f;
            BlurUtils.blur(intArray, alpha, image.getWidth(), image.getHeight(),
                    scaledRadius / radiusRateA, 3);
            // Converting Alpha Image buffer from too light shadow.
            int a = scaledColor.getA() & 0xFF;
            for (int i = 0; i < rgba.length; i++)
                if (alpha[i] != 0) alpha[i] = a;

            BlurUtils.blur(alpha, intArray, image.getWidth(), image.getHeight(),
                    scaledRadius / radiusRateB, 3);

            // Converting Alpha to Argb Image buffer.
            for (int i = 3, j = 0; i < rgba.length; i += 4, j++) {
                rgba[i] = (byte) intArray[j];
            }
            BitmapUtils.setPixelBytes(image, rgba);

            // Now that we have rendered the shape to an image, draw it.
            drawGlowImage(renderer, image, (float) inflatedRect.getX(),
                    (float) inflatedRect.getY());
        } finally {
            // The graphics object was disposed in its own inner finally, so only the bitmap and
            // the cloned path are released here.
            if (image != null)
                image.dispose();
            if (shapeClone != null)
                shapeClone.dispose();
        }
    }
}
