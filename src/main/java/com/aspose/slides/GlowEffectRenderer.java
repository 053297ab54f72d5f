/*
 * Draws a mirrored, faded and optionally blurred copy of a path, either text through renderGlow or
 * a shape through renderGlowWithFrame, using the scale, distance, opacity, position and blur
 * settings held in the effective data. Each public method clones the caller's path and moves the
 * clone through a mirror-and-offset matrix from buildShadowTransform or drawShadow. It then paints
 * the clone into an offscreen RasterImage and fades its alpha row by row in applyAlphaGradient.
 * After an optional blur it draws the bitmap back onto the renderer. Where the rotate-with-shape
 * setting is off, the renderer transform is cleared while drawing and put back afterward.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.conversion.MatrixConverter;
import app.drawing3.RasterImage;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.FloatPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.graphics.Matrix2;
import com.aspose.slides.internal.geometry.TransformMatrix;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.interop.Marshal;
import app.io2.MemoryStream;
import com.aspose.slides.internal.language.Operators;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IntPtr;
import com.aspose.slides.ms.System.MathHelper;

class GlowEffectRenderer
{
    /**
     * Supplies every setting the rendering reads; it is set once in the constructor and only read
     * afterward.
     */
    private IReflectionEffectiveData effectiveData;

    public GlowEffectRenderer(IReflectionEffectiveData glowEffectiveData)
    {
        if (glowEffectiveData == null)
        {
            throw new ArgumentNullException("glowEffectiveData is null.");
        }
        this.effectiveData = glowEffectiveData;
    }

    /**
     * Computes x / (1 + x) with x = (6.4 / fontSize) * shapeSize / 10, so for non-negative x the
     * result lies in [0, 1) and grows with shapeSize; e.g. fontSize 8 and shapeSize 10 give x =
     * 0.8 and 0.8 / 1.8 ≈ 0.444.
     */
    private float computeSaturation(float fontSize, float shapeSize)
    {
        float beta = .8f / (fontSize / 8f);
        return (beta * (shapeSize / 10.0f))
            / (1f + (beta * (shapeSize / 10f)));
    }

    /**
     * The scale matrix maps y to scaleV * y + 2 * Y, where Y is bounds.getY(); with a vertical
     * scale of -100 this becomes 2 * Y - y, a mirror about the line y = Y (Y = 50 sends 40 to 60).
     * The offset matrix then moves the result down by distance times extraOffset.
     */
    private Matrix2 buildShadowTransform(
        FloatPoint bounds, float extraOffset)
    {
        Matrix2 scaleMatrix =
            new Matrix2(
                (float) (effectiveData.getScaleHorizontal() / 100.0), 0,
                0, (float) (effectiveData.getScaleVertical() / 100.0),
                0, bounds.getY() * 2.0f);
        Matrix2 offsetMatrix =
            new Matrix2(
                1f, 0f, 0f, 1f, 0f,
                ((float) effectiveData.getDistance()) * extraOffset);
        // Starts from identity and multiplies in the scale and then the offset, so the returned
        // matrix holds both steps in that call order.
        Matrix2 combined =
            new Matrix2(1f, 0f, 0f, 1f, 0f, 0f);
        combined.multiply(scaleMatrix, 1);
        combined.multiply(offsetMatrix, 1);
        return combined;
    }

    /**
     * Transforms graphicsPath in place and returns the matrix used, so the caller can apply the
     * same matrix to brushes and pens. The mirror line is the bottom edge of the path's bounds,
     * measured on a scratch clone after any world transform and stroke widening.
     */
    private Matrix2 drawShadow(
        GraphicsPath graphicsPath,
        LineStyle lineStyle,
        Renderer renderer)
    {
        Matrix2 transformCopy;
        Matrix2 outerMatrix =
            new Matrix2();
        Matrix2 renderMatrix =
            new Matrix2(1f, 0f, 0f, 1f, 0f, 0f);
        // The clone exists only for measuring bounds; it is disposed in the finally block, and the
        // caller's path is changed only once, after the try.
        GraphicsPath tempGfxPath =
            (GraphicsPath) Operators
                .castTo(graphicsPath.deepClone(),
                    GraphicsPath.class);
        try
        {
            // When the reflection must not rotate with the shape, the renderer's world transform
            // (combined with the matrix resetTransform returns) is baked into the path.
            // renderMatrix then also goes into the returned matrix.
            if (!effectiveData.getRotateShadowWithShape())
            {
                TransformMatrix worldCopy =
                    renderer.getTransform();
                TransformMatrix bwm =
                    renderer.resetTransform();
                // resetTransform clears the renderer state, so the saved world transform is set
                // back at once; only the two matrices are kept for the path.
                renderer.setTransform(worldCopy, false);
                Matrix2 stripTransform =
                    MatrixConverter.toMatrix(MatrixConverter.copy(bwm));
                renderMatrix =
                    MatrixConverter.toMatrix(worldCopy);
                renderMatrix.multiply(stripTransform, 1);
                tempGfxPath.transform(renderMatrix);
            }
            // Widening with the outline pen makes the measured bounds include the stroke width, so
            // the mirror line sits under the drawn outline and not under the bare geometry.
            if (lineStyle == null || !lineStyle.isVisible())
            {
                tempGfxPath.flatten();
            }
            else
            {
                tempGfxPath.widen(lineStyle.createPen());
            }
            RectangleF expandedBounds =
                tempGfxPath.getBounds().copy();
            // Uses the bottom of the bounds (Y + height) as the mirror line, so the reflection
            // starts at the lower edge of the shape; the offset then adds the reflection distance.
            Matrix2 scale =
                new Matrix2(
                    (float) (effectiveData.getScaleHorizontal() / 100.0), 0,
                    0, (float) (effectiveData.getScaleVertical() / 100.0),
                    0, (expandedBounds.getY() + expandedBounds.getHeight()) * 2.0f);
            Matrix2 offsetTransform =
                new Matrix2(1.0f, 0.0f, 0.0f, 1.0f,
                    0.0f, (float) effectiveData.getDistance());
            transformCopy = new Matrix2(1f, 0f, 0f, 1f, 0f, 0f);
            transformCopy.multiply(renderMatrix, 1);
            transformCopy.multiply(scale, 1);
            transformCopy.multiply(offsetTransform, 1);
        }
        finally
        {
            if (tempGfxPath != null)
            {
                tempGfxPath.dispose();
            }
        }
        // Reached only when the try block completed, so transformCopy is always assigned here.
        graphicsPath.transform(transformCopy);
        return transformCopy;
    }

    /**
     * SVG canvases receive the bitmap as PNG bytes wrapped in a PPImage and placed in a rectangle
     * of the bitmap's own size. Every other renderer draws the raster directly at the integer
     * origin.
     */
    private void drawImage(Renderer renderer,
        RasterImage bitmap,
        int originX, int originY)
    {
        if (Operators.isInstanceOf(renderer,
            SvgCanvas.class))
        {
            MemoryStream ms =
                new MemoryStream();
            try
            {
                bitmap.save(ms, ImageFormat.getPng());
                byte[] bytes = ms.toArray();
                renderer.drawImage(new PPImage(bytes),
                    new RectangleF(
                        originX, originY,
                        bitmap.getWidth(),
                        bitmap.getHeight()),
                    new BoundsHolder());
            }
            finally
            {
                ms.dispose();
            }
        }
        else
        {
            renderer.drawBitmap(bitmap, originX, originY);
        }
    }

    private void drawReflectionImage(Renderer renderer,
        RasterImage bitmap,
        FloatPoint bounds)
    {
        // Without rotate-with-shape the position is treated as device coordinates, matching
        // drawShadow having already baked the world transform into the path. The transform is
        // cleared for the draw and restored in finally even if drawing throws.
        if (!effectiveData.getRotateShadowWithShape())
        {
            RasterImage original = bitmap;
            TransformMatrix cachedTransform =
                renderer.getTransform();
            renderer.resetTransform();
            try
            {
                drawImage(renderer, original,
                    Operators.castToInt(
                        MathHelper.round(bounds.getX()),
                        14),
                    Operators.castToInt(
                        MathHelper.round(bounds.getY()),
                        14));
            }
            finally
            {
                renderer.setTransform(cachedTransform, false);
            }
        }
        else
        {
            drawImage(renderer, bitmap,
                Operators.castToInt(
                    MathHelper.round(bounds.getX()),
                    14),
                Operators.castToInt(
                    MathHelper.round(bounds.getY()),
                    14));
        }
    }

    // Fades the alpha channel row by row between the start and end positions.
    private void applyAlphaGradient(RasterImage bitmap,
        float fontSize)
    {
        // Larger distances relative to the size argument lower beta and so dim only the start
        // opacity; endAlpha is not scaled.
        float beta = 1.0f - computeSaturation(fontSize,
            (float) effectiveData.getDistance());
        float startAlpha =
            (effectiveData.getStartReflectionOpacity() / 100.0f) * beta;
        float endAlpha = effectiveData.getEndReflectionOpacity() / 100.0f;
        float startPos = effectiveData.getStartPosAlpha() / 100.0f;
        float endPos = effectiveData.getEndPosAlpha() / 100.0f;

        // Lookup table turning a stored byte alpha into a 0..1 factor, so the per-pixel loop only
        // indexes and multiplies.
        float[] normAlpha = new float[256];
        for (int ai = 0; ai < 256; ai++)
        {
            normAlpha[ai] = ai / 255.0f;
        }

        int[] alphaValues = new int[bitmap.getHeight()];
        float[] normY = new float[bitmap.getHeight()];
        for (int y = 0; y < alphaValues.length; y++)
        {
            normY[y] = y / (float) bitmap.getHeight();
            // Linear interpolation from startAlpha at startPos to endAlpha at endPos, clamped to
            // 0..255. For example, startAlpha 0.5, endAlpha 0, startPos 0, endPos 1 and row 50 of
            // 100 give (0.5 - 0.25) * 255 = 63.75 before conversion.
            float alphaFactor = (startAlpha
                + (((normY[y] - startPos) * (endAlpha - startAlpha))
                / (endPos - startPos))) * 255.0f;
            int alpha = Operators.castToInt(alphaFactor, 13);
            if (alpha > 255)
            {
                alpha = 255;
            }
            if (alpha < 0)
            {
                alpha = 0;
            }
            alphaValues[y] = alpha;
        }
        // The whole image is locked and its pixel bytes copied into a managed buffer; edits are
        // made on the buffer and copied back before unlocking.
        BitmapData lb = bitmap.lockBits(
            new IntRectangle(
                0, 0,
                bitmap.getWidth(),
                bitmap.getHeight()),
            3,
            bitmap.getPixelFormat());
        IntPtr pixelPtr = lb.getScan0();
        int pixelByteLen = MathHelper.abs(lb.getStride())
            * bitmap.getHeight();
        byte[] buff = new byte[pixelByteLen];
        Marshal.copyToArray(pixelPtr, buff, 0, pixelByteLen);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int x = 0; x < width; x++)
        {
            for (int y = 0; y < height; y++)
            {
                // Addresses the fourth byte of each 4-byte pixel, which the code treats as the
                // alpha byte; rows are stepped by width * 4.
                int pixelIndex = ((y * width) + x) * 4 + 3;
                float normalizedY = normY[y];
                int originalAlpha = (int) buff[pixelIndex] & 255;

                // Rows inside the band have their alpha rescaled to the row's target times the
                // pixel's own alpha fraction, and rows below endPos become fully transparent. Rows
                // above startPos and fully transparent pixels stay as they are.
                if (normalizedY >= startPos && normalizedY <= endPos)
                {
                    if (originalAlpha > 0)
                    {
                        float normAlphaValue = normAlpha[originalAlpha];
                        buff[pixelIndex] = (byte) (
                            Operators.castToByte(
                                alphaValues[y] * normAlphaValue, 13));
                    }
                }
                else if (normalizedY > endPos && originalAlpha > 0)
                {
                    buff[pixelIndex] = 0;
                }
            }
        }
        // The buffer must be written back before unlockBits, otherwise the edits never reach the
        // bitmap.
        Marshal.copyFromArray(buff, 0, pixelPtr, pixelByteLen);
        bitmap.unlockBits(lb);
    }

    private void applyEffectLayers(Graphics g,
        GraphicsPath gPath,
        FillContext fillContext, LineStyle lineStyle,
        Matrix2 applyTransform)
    {
        // Fills and strokes the already moved path, first appending applyTransform to the brush
        // and pen transforms so their gradients or patterns move with the geometry. A fill type of
        // 0 or an invisible or null line style skips that layer.
        if (fillContext != null && fillContext.getFillType() != 0)
        {
            Brush wb = new FillBrushBuilder(fillContext).createBrush();
            try
            {
                Matrix2 wbTransform =
                    GraphicsHelper.getBrushTransform(wb);
                wbTransform.multiply(applyTransform, 1);
                GraphicsHelper.setBrushTransform(wb, wbTransform);
                g.fillPath(wb, gPath);
            }
            finally
            {
                if (wb != null)
                {
                    wb.dispose();
                }
            }
        }
        if (lineStyle != null && lineStyle.isVisible())
        {
            Pen lp = lineStyle.createPen();
            try
            {
                Matrix2 lpTransform =
                    lp.getTransform();
                lpTransform.multiply(applyTransform, 1);
                lp.setTransform(lpTransform);
                g.drawPath(lp, gPath);
            }
            finally
            {
                if (lp != null)
                {
                    lp.dispose();
                }
            }
        }
    }

    /**
     * Reflects text. In the auto-fit branch the mirror line comes from the shape frame, flipped
     * and rotated when rotation is off, and the renderer transform is folded into the path matrix.
     * Otherwise the mirror line comes from canvasSize and the extents grow by half. The clone is
     * painted into a bitmap padded by the blur radius on every side, faded, blurred and drawn.
     */
    public final void renderGlow(
        Renderer renderer, GraphicsPath slidesPath,
        TextPortionProperties textPortion, FloatPoint canvasSize)
    {
        // An empty path produces no reflection and allocates nothing.
        if (slidesPath.getPointCount() == 0)
        {
            return;
        }
        GraphicsPath vectorTextPath =
            Operators.castTo(
                slidesPath.deepClone(),
                GraphicsPath.class);

        Matrix2 transform =
            new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
        boolean flagStuff = false;
        RectangleF localSlidesExtensions =
            RectangleF.EMPTY.copy();
        float fontSize = textPortion.getFontSize();
        boolean rotateShadow = effectiveData.getRotateShadowWithShape();
        boolean autoFit = textPortion.isAutoFit();

        if (autoFit)
        {
            ShapeFrame frame = textPortion.getShapeFrame();
            Matrix2 autoFitTransform =
                new Matrix2(1f, 0f, 0f, 1f, 0f, 0f);
            RectangleF alteredPathBounds =
                frame.toRectangleF().copy();
            // Builds the frame's flip as a scale of -1 plus a translation of twice the center, a
            // mirror about the frame center; e.g. centerX 100 sends x = 80 to 120.
            if (!rotateShadow)
            {
                TransformMatrix blur =
                    new TransformMatrix(
                        frame.getFlipH() == 1 ? -1f : 1f,
                        0f, 0f,
                        frame.getFlipV() == 1 ? -1f : 1f,
                        frame.getFlipH() == 1
                            ? frame.getCenterX() * 2.0f : 0f,
                        frame.getFlipV() == 1
                            ? frame.getCenterY() * 2.0f : 0f);
                if (!FloatHelper.isZero(frame.getRotation()))
                {
                    // When exactly one axis is flipped, the rotation direction reverses, so the
                    // angle is negated.
                    blur.rotateAt(frame.getFlipH() == 1 ^ frame.getFlipV() == 1
                        ? -frame.getRotation() : frame.getRotation(),
                        new FloatPoint(
                            frame.getCenterX(), frame.getCenterY()), 0);
                }
                Matrix2 blurMatrix = MatrixConverter.toMatrix(blur);
                GraphicsPath alterMatrix =
                    new GraphicsPath();
                try
                {
                    alterMatrix.addRectangle(alteredPathBounds.copy());
                    alterMatrix.transform(blurMatrix);
                    alterMatrix.getBounds().copyTo(alteredPathBounds);
                }
                finally
                {
                    alterMatrix.dispose();
                }
            }
            float scaleFactor = 1.0f;
            // The mirror point is the bottom-left corner of the frame bounds (after flip and
            // rotation when rotation is off), and the offset factor is 1, so the full distance
            // applies.
            Matrix2 blurTransform =
                buildShadowTransform(
                    new FloatPoint(
                        alteredPathBounds.getX(),
                        alteredPathBounds.getY() + alteredPathBounds.getHeight()),
                    scaleFactor);
            GraphicsPath blurPath =
                new GraphicsPath();
            try
            {
                blurPath.addRectangle(frame.toRectangleF().copy());
                blurPath.transform(blurTransform);
                blurPath.getBounds().copyTo(localSlidesExtensions);
                // The extents are taken before the renderer transform is multiplied in, so they
                // stay in the frame's coordinates while the text path receives the combined
                // matrix.
                blurTransform.multiply(
                    MatrixConverter.toMatrix(renderer.getTransform()), 0);
            }
            finally
            {
                blurPath.dispose();
            }
            vectorTextPath.transform(blurTransform);
        }
        else
        {
            // Without auto-fit, the offset factor is mapped from the font size and the mirror line
            // is taken from canvasSize.
            float scaleFactor =
                ValueMapper.map(fontSize, 1f, 18f, 2.0f);
            vectorTextPath.transform(buildShadowTransform(canvasSize.copy(),
                scaleFactor));
            RectangleF alteredPathBounds =
                vectorTextPath.getBounds().copy();
            // Marks this branch so the final draw keeps the renderer transform; the width and
            // height of the extents are enlarged by 1.5 to leave room for the effect.
            flagStuff = true;
            localSlidesExtensions = new RectangleF(
                alteredPathBounds.getX(),
                alteredPathBounds.getY(),
                alteredPathBounds.getWidth() * 1.5f,
                alteredPathBounds.getHeight() * 1.5f);
        }

        double expansionDouble = effectiveData.getBlurRadius();
        float expansion = (float) expansionDouble;
        // The bitmap origin sits one blur radius above and left of the extents, and its size is
        // the extents plus the radius on each side, rounded up. Width 100.3 with radius 5 gives
        // ceil(110.3) = 111 pixels.
        FloatPoint adjustedCanvas =
            new FloatPoint(
                localSlidesExtensions.getX() - expansion,
                localSlidesExtensions.getY() - expansion);
        // 2498570 is the 32bpp ARGB pixel format
        RasterImage bitmapEntireGlow =
            new RasterImage(
                Operators.castToInt(
                    Double.valueOf(MathHelper.ceiling(
                        localSlidesExtensions.getWidth()
                            + (expansionDouble * 2.0))), 14),
                Operators.castToInt(
                    Double.valueOf(MathHelper.ceiling(
                        localSlidesExtensions.getHeight()
                            + (expansionDouble * 2.0))), 14),
                2498570);
        try
        {
            // Moves the path so that the extents' origin lands at (radius, radius) inside the
            // bitmap.
            vectorTextPath.transform(new Matrix2(1f, 0f, 0f, 1f,
                -adjustedCanvas.getX(),
                -adjustedCanvas.getY()));
            Graphics g =
                GraphicsHelper.createGraphics(bitmapEntireGlow, renderer);
            try
            {
                if (textPortion.getFillFormat() != null
                    && textPortion.getFillFormat().getFillType() != 0)
                {
                    Brush fillBrush =
                        new FillBrushBuilder(textPortion.getFillFormat()).createBrush();
                    try
                    {
                        g.fillPath(fillBrush, vectorTextPath);
                    }
                    finally
                    {
                        if (fillBrush != null)
                        {
                            fillBrush.dispose();
                        }
                    }
                }
                if (textPortion.getLineFormat() != null
                    && textPortion.getLineFormat().isVisible())
                {
                    Pen drawPen =
                        textPortion.getLineFormat().createPen();
                    try
                    {
                        g.drawPath(drawPen, vectorTextPath);
                    }
                    finally
                    {
                        if (drawPen != null)
                        {
                            drawPen.dispose();
                        }
                    }
                }
            }
            finally
            {
                if (g != null)
                {
                    g.dispose();
                }
            }
            // Passes the bitmap height as the size argument that feeds the saturation step.
            applyAlphaGradient(bitmapEntireGlow, bitmapEntireGlow.getHeight());
            // Radii below 2 skip blurring; the auto-fit branch uses radius / 3 as the blur amount,
            // the other branch radius / 6.
            if (expansionDouble >= 2.0)
            {
                if (autoFit)
                {
                    BlurFilter.apply(bitmapEntireGlow, expansionDouble / 3.0, 3);
                }
                else
                {
                    BlurFilter.apply(bitmapEntireGlow, expansionDouble / 6.0, 3);
                }
            }
            // Since flagStuff is set only in the non-auto-fit branch, this runs only for auto-fit
            // with rotation off. There the image is placed with the renderer transform cleared and
            // restored in finally.
            if (!rotateShadow && !flagStuff)
            {
                RasterImage nestedEffect =
                    bitmapEntireGlow;
                TransformMatrix cachedTransform =
                    renderer.getTransform();
                renderer.resetTransform();
                MemoryStream ms =
                    new MemoryStream();
                try
                {
                    nestedEffect.save(ms, ImageFormat.getPng());
                    byte[] bytes = ms.toArray();
                    renderer.drawImage(new PPImage(bytes),
                        new RectangleF(
                            adjustedCanvas.getX(), adjustedCanvas.getY(),
                            nestedEffect.getWidth(),
                            nestedEffect.getHeight()), new BoundsHolder());
                }
                finally
                {
                    ms.dispose();
                    renderer.restoreTransform(cachedTransform);
                }
            }
            else
            {
                MemoryStream ms =
                    new MemoryStream();
                try
                {
                    bitmapEntireGlow.save(ms, ImageFormat.getPng());
                    byte[] bytes = ms.toArray();
                    renderer.drawImage(new PPImage(bytes),
                        new RectangleF(
                            adjustedCanvas.getX(), adjustedCanvas.getY(),
                            bitmapEntireGlow.getWidth(),
                            bitmapEntireGlow.getHeight()), new BoundsHolder());
                }
                finally
                {
                    ms.dispose();
                }
            }
        }
        finally
        {
            // The bitmap and the cloned path are disposed even when painting or encoding throws.
            if (bitmapEntireGlow != null)
            {
                bitmapEntireGlow.dispose();
            }
            vectorTextPath.dispose();
        }
    }

    /**
     * Reflects a shape. drawShadow mirrors the cloned path, and the clone is shifted into a bitmap
     * padded by the blur radius plus line width plus 2. Fill and outline are painted with matching
     * brush and pen transforms, then faded, blurred above radius 4 and drawn at the padded origin.
     */
    public final void renderGlowWithFrame(
        Renderer renderer, GraphicsPath slidesPath,
        FillContext fillContext, LineStyle lineStyle,
        ShapeFrame frame)
    {
        // Nothing is drawn when there is neither a fill nor a visible outline.
        if ((fillContext == null
            || fillContext.getFillType() == 0)
            && (lineStyle == null || !lineStyle.isVisible()))
        {
            return;
        }
        GraphicsPath vectorPath =
            Operators.castTo(
                slidesPath.deepClone(),
                GraphicsPath.class);
        try
        {

        // The clone is moved in place here and the returned matrix is kept for the brush and pen.
        Matrix2 shadowMatrix =
            drawShadow(vectorPath, lineStyle, renderer);

        float lineWidth = 0.0f;
        if (lineStyle != null && lineStyle.isVisible())
        {
            lineWidth = (float) lineStyle.getWidth();
        }
        double blurRadius = effectiveData.getBlurRadius();
        RectangleF shapeBounds =
            vectorPath.getBounds().copy();
        float lineExtension = lineWidth + 2.0f;

        // With bounds x = 10, an integer blur radius of 4 and line width 1, the padding is 4 + 3 =
        // 7, so the origin is 3.
        FloatPoint adjustedCanvas =
            new FloatPoint(
                shapeBounds.getX()
                    - (Operators.castToInt(Double.valueOf(blurRadius), 14)
                        + lineExtension),
                shapeBounds.getY()
                    - (Operators.castToInt(Double.valueOf(blurRadius), 14)
                        + lineExtension));
        Matrix2 adjustedTransform =
            new Matrix2(1f, 0f, 0f, 1f,
                -adjustedCanvas.getX(), -adjustedCanvas.getY());
        vectorPath.transform(adjustedTransform);

        // Pads both sides by line extension plus radius; the same example with width 50 gives 50 +
        // (3 + 4) * 2 = 64 pixels.
        double effectIncrement =
            (lineExtension + blurRadius) * 2.0;

        RasterImage nestedEffect =
            new RasterImage(
                Operators.castToInt(
                    Double.valueOf(shapeBounds.getWidth() + effectIncrement), 14),
                Operators.castToInt(
                    Double.valueOf(shapeBounds.getHeight() + effectIncrement), 14));

        try
        {
            // Matches the bitmap resolution to the renderer when it reports one, so the drawn size
            // agrees with the target.
            if (renderer.getResolution() != null)
            {
                nestedEffect.setResolution(renderer.getResolution().getHorizontal(),
                    renderer.getResolution().getVertical());
            }

            Graphics g =
                GraphicsHelper.createGraphics(nestedEffect, renderer);
            try
            {
                // Combines the same two steps the path received, the mirror from drawShadow and
                // then the shift into the bitmap, so fills and strokes stay aligned with it.
                Matrix2 appliedTransform =
                    new Matrix2();
                appliedTransform.multiply(shadowMatrix, 1);
                appliedTransform.multiply(adjustedTransform, 1);

                applyEffectLayers(g, vectorPath, fillContext, lineStyle,
                    appliedTransform);
            }
            finally
            {
                if (g != null)
                {
                    g.dispose();
                }
            }
            // Uses the shape's bounds height as the size argument for the saturation step.
            applyAlphaGradient(nestedEffect, shapeBounds.getHeight());
            if (blurRadius > 4.0)
            {
                BlurFilter.apply(nestedEffect,
                    blurRadius * (1.0f / 3.0f), 4);
            }
            // Draws the bitmap at the padded origin, undoing the shift applied to the path.
            drawReflectionImage(renderer, nestedEffect,
                adjustedCanvas.copy());
        }
        finally
        {
            nestedEffect.dispose();
        }
        }
        finally
        {
            vectorPath.dispose();
        }
    }
}
