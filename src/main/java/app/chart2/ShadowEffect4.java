/*
 * Renders a blurred shadow for a path. The path is cloned and shifted so that its bounds plus a
 * padding start at the origin, and the fill and any line are drawn into a 32 bpp bitmap. A mask of
 * the same shape is drawn into a second bitmap, one of its components is Gaussian-blurred, and the
 * result becomes the alpha of the first bitmap. That bitmap is then handed to the renderer at the
 * shifted position. A reflection effect (type 4) can enlarge the bitmap, which is then drawn
 * scaled back into the unscaled rectangle.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.BaseImage;
import app.drawing3.Graphics;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.image.model.BitmapInfo;
import app.image.model.ImageFormat;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;

public class ShadowEffect4 {
    /**
     * Supplies the blur radius through getRadius; both the blur strength and the mask pen width
     * derive from it.
     */
    public RoundedShape effect;

    /**
     * @param bitmap                shadow bitmap whose alpha values are replaced
     * @param alphaChannelBitmap    gradient mask
     * @param scale                 factor for shadow blur radius
     * @param alphaChannelComponent byte offset of the mask component within a pixel
     */
    public final void blurAlphaChannel(RasterImage bitmap, RasterImage alphaChannelBitmap, float scale, int alphaChannelComponent) {
        // Both bitmaps must have the same size, because the mask values are written to the target
        // pixel by pixel using one shared index.
        if ((bitmap.getWidth() != alphaChannelBitmap.getWidth()) || (bitmap.getHeight() != alphaChannelBitmap.getHeight())) {
            throw new ArgumentException(
                    "Width and Height values of the bitmap argument should be equal the Width and the Height values of the alphaChannelBitmap argument.");
        }
        int channelSize = alphaChannelBitmap.getWidth() * alphaChannelBitmap.getHeight();
        int[] channelOfAlphaArray = new int[channelSize];
        // For a zero-sized mask the array has length zero, and the equal-size check means the
        // target is zero-sized too, so both blocks are skipped.
        if ((alphaChannelBitmap.getWidth() != 0) && (alphaChannelBitmap.getHeight() != 0)) {
            int bytesPerPixel = (BaseImage.getBitsPerPixel(alphaChannelBitmap.getPixelFormat()) >> 3);
            byte[] pixels = ShapeTextHelper.readPixelBytes(alphaChannelBitmap);
            int componentPos = alphaChannelComponent;
            for (int i = 0; i < channelSize; i++) {
                // Reads one byte per pixel, at alphaChannelComponent within each pixel, stepping
                // by the mask's bytes per pixel.
                channelOfAlphaArray[i] = (int) pixels[componentPos] & 255;
                componentPos += bytesPerPixel;
            }
            int[] temp = new int[channelOfAlphaArray.length];

            float radius = (float) effect.getRadius();

            // The blur strength is radius times scale times k. For example, radius 40 at scale 1
            // gives 40 × 0.3125 = 12.5, and radius 50 gives 50 × 0.32258067 ≈ 16.13.
            float k = .3125f;
            if (radius >= 50) {
                k = .32258067f;
            }
            // Three blur passes read channelOfAlphaArray and leave their result in temp.
            ValueConverter.gaussianBlurPasses(channelOfAlphaArray, temp, alphaChannelBitmap.getWidth(), alphaChannelBitmap.getHeight(), radius * scale * k, 3);

            componentPos = alphaChannelComponent;
            for (int i = 0; i < channelSize; i++) {
                pixels[componentPos] = (byte) temp[i];
                componentPos += bytesPerPixel;
            }
            // The second block must read the blurred values, so the reference is switched to temp.
            channelOfAlphaArray = temp;
        }

        if ((bitmap.getWidth() != 0) && (bitmap.getHeight() != 0)) {
            // Raw pixels manipulation
            BitmapInfo lockedData = bitmap.lockBits(new IntRectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()), 3, bitmap.getPixelFormat());
            Guid pixelsBegin = lockedData.data;
            // Taken as the byte length of one row, so the copied buffer holds height full rows.
            int size = ValueConverter.absInt(lockedData.colorCount);

            byte[] buffer = new byte[bitmap.getHeight() * size];
            ArrayUtil.copyToArray(pixelsBegin, buffer, 0, buffer.length);

            // Replace the alpha of every non-transparent pixel with the blurred mask value
            int componentPos = 0;
            // Steps 4 bytes per pixel with alpha at byte 3. Pixels whose alpha is 0 stay fully
            // transparent, so the blurred mask only softens pixels that were drawn.
            for (int i = 0; i < bitmap.getWidth() * bitmap.getHeight(); i++) {
                if ((buffer[3 + componentPos] & 255) != 0) {
                    buffer[3 + componentPos] = (byte) channelOfAlphaArray[i];
                }
                componentPos += 4;
            }

            ArrayUtil.copyFromArray(buffer, 0, pixelsBegin, buffer.length);
            bitmap.unlockBits(lockedData);
        }
    }

    /**
     * The bitmap is encoded as PNG and drawn stretched into imageRect. The stream is disposed even
     * when encoding or drawing fails.
     */
    public final void drawBitmapAt(BaseRenderer renderer, RasterImage bitmap, RectangleF imageRect) {
        MemoryStream memoryStream = new MemoryStream();
        try {
            bitmap.saveAs(memoryStream, ImageFormat.getPng());
            ImageFile image = new ImageFile(memoryStream.toArray());
            renderer.drawWithBounds(image, new RectangleF(imageRect.x, imageRect.y, imageRect.width, imageRect.height),
                    new Item());
        } finally {
            memoryStream.dispose(true);
        }
    }

    public final void drawBitmap(BaseRenderer renderer, RasterImage bitmap, int x, int y) {
        // ShapeCanvas renderers get a PNG image; every other renderer takes the bitmap directly at
        // x, y.
        if (ObjectConverter.isInstanceOfType(renderer, ShapeCanvas.class)) {
            MemoryStream memoryStream = new MemoryStream();
            try {
                bitmap.saveAs(memoryStream, ImageFormat.getPng());
                ImageFile image = new ImageFile(memoryStream.toArray());
                renderer.drawWithBounds(image, new RectangleF(x, y, bitmap.getWidth(), bitmap.getHeight()), new Item());
            } finally {
                memoryStream.dispose(true);
            }
        } else {
            renderer.setSize(bitmap, x, y);
        }
    }

    public ShadowEffect4(RoundedShape eff) {
        effect = eff;
    }

    public final void drawShadow(BaseRenderer renderer, GraphicsPath path, EffectList effList, MathShape line) {
        // Returns early only when there is no effect (null or type 0) and also no visible line;
        // otherwise there is something to shadow.
        if (effList == null || (effList.getEffectType() == 0)) {
            // Check if any line is exists, to be drawn.
            if ((line == null) || !line.hasLine()) {
                return;
            }
        }

        // Works on a deep clone so that the shift transform does not move the caller's path; the
        // clone's path data is cleared in the final block.
        Object pathClone = path.deepClone();
        GraphicsPath pathObj = ObjectConverter.castOrNull(pathClone, GraphicsPath.class);
        RectangleF bounds = pathObj.getBounds().copy();

        float linePadding = ((line != null) && line.hasLine()) ? (float) line.getWidth() : 0;
        // The padding is 8 plus the line width. For example, with bounds.x = 100 and a line width
        // of 2 the padding is 10, shift.x is 90, and the shifted path starts at x = 10.
        float commonPadding = 8 + linePadding;
        FloatPoint shift = new FloatPoint(bounds.x - commonPadding, bounds.y - commonPadding);

        AffineMatrix freeShiftMatrix = new AffineMatrix(1, 0, 0, 1, -shift.getX(), -shift.getY());
        pathObj.transform(freeShiftMatrix);

        float scaleHor = 1;
        float scaleVer = 1;

        // The scale factors grow only when the reflection image is larger than the path bounds and
        // the renderer colour's elements 0 and 3 exceed 2. For example, a reflection width of 300
        // over a bounds width of 200 gives scaleHor = 1.5.
        if (effList != null && effList.getEffectType() == 4) {
            //
            // Extend if reflection extends beyond visible rect
            //
            BaseImage reflectionImage = effList.getReflectionImage();

            float[] reflSrcVect = renderer.context.getColor().getElements();
            float R = reflSrcVect[0];
            float A = reflSrcVect[3];

            if ((reflectionImage.getWidth() > bounds.width) && (R > 2)) {
                scaleHor = reflectionImage.getWidth() / bounds.width;
            }

            if ((reflectionImage.getHeight() > bounds.height) && (A > 2)) {
                scaleVer = reflectionImage.getHeight() / bounds.height;
            }
        }

        RasterImage shadowBmp = null;
        try {
            // 2498570: 32 bpp ARGB pixel format
            shadowBmp = new RasterImage(ObjectConverter.toInt32(
                            Double.valueOf(ValueConverter.ceilDouble((bounds.width + 2 * commonPadding) * scaleHor)), 14),
                    ObjectConverter.toInt32(Double.valueOf(ValueConverter.ceilDouble((bounds.height + 2 * commonPadding) * scaleVer)),
                            14),
                    2498570);

            // The renderer's DPI is copied only when it has a buffer.
            if (renderer.buffer != null) {
                shadowBmp.setResolution(renderer.buffer.getDpiX(), renderer.buffer.getDpiY());
            }
            Graphics g = ShapeTextHelper.createParagraphFormat(shadowBmp, renderer);
            try {
                g.setScale(scaleHor, scaleVer);
                g.setTransform(Color2.fromArgb(0).copy());

                // Brushes and pens carry their own transforms, so the same shift is appended to
                // them to keep them aligned with the moved path.
                AffineMatrix translation = new AffineMatrix();
                translation.concatenate(freeShiftMatrix, 1);
                //
                // Draw reflection
                //
                if (effList != null && effList.getEffectType() != 0) {
                    Transformable brushObj = new FillFactory(effList).createGradientPaint();
                    try {
                        AffineMatrix matrix = ShapeTextHelper.getTransform(brushObj);
                        matrix.concatenate(translation, 1);
                        ShapeTextHelper.applyTransform(brushObj, matrix);
                        g.fillWithPen(brushObj, pathObj);
                    } finally {
                        if (brushObj != null) {
                            brushObj.dispose();
                        }
                    }
                }
                if ((line != null) && line.hasLine()) {
                    Pen pen = line.createRenderer();
                    try {
                        AffineMatrix matrix = pen.getTransform();
                        matrix.concatenate(translation, 1);
                        pen.setTransform(matrix);
                        g.drawPenPath(pen, pathObj);
                    } finally {
                        pen.dispose();
                    }
                }
            } finally {
                g.dispose();
            }

            //
            // Blur entire shadow bitmap
            //
            RasterImage shadowBmp2 = new RasterImage(shadowBmp.getWidth(), shadowBmp.getHeight(), shadowBmp.getPixelFormat());
            try {
                Graphics g2 = Graphics.create(shadowBmp2);
                try {
                    g2.setScale(scaleHor, scaleVer);
                    float blurWidth = (float) effect.getRadius();
                    // With an effect, the mask is the filled path plus a thick stroke of width
                    // ceil(k × radius), where k is 1.75, or 1.8 once the radius reaches 50. Radius
                    // 20 gives 35, and radius 60 gives 108.
                    if (effList != null && effList.getEffectType() != 0) {
                        // Fill with alpha channel
                        g2.setTransform(Color2.create(0xff, 0, 0, 0).copy());
                        g2.setPenWidth(pathObj, 1);

                        g2.setTransform(Color2.create(0xff, 0xff, 0, 0).copy());
                        g2.setSize(new IntRectangle(0, 0, shadowBmp2.getWidth(), shadowBmp2.getHeight()));

                        float diam = ObjectConverter.toInt32(
                                ValueConverter.ceilDouble((blurWidth >= 50 ? 1.8f : 1.75f) * blurWidth), 14);

                        Pen alphaPen = new Pen(Color2.create(0xff, 0, 0, 0).copy(), diam);
                        try {
                            g2.drawPenPath(alphaPen, pathObj);
                        } finally {
                            alphaPen.dispose();
                        }

                    } else if ((line != null) && line.hasLine()) {
                        // Stroke and Shadow
                        g2.setTransform(Color2.create(0xff, 0, 0, 0).copy());
                        // The stroke is thinned by the blur spread. For example, a line of 10 with
                        // radius 4 gives 10 − 7 = 3. The negated comparison also turns a NaN width
                        // into 0.
                        float newPenWidth = linePadding - 1.75f * blurWidth;
                        if (!(newPenWidth >= 0)) {
                            newPenWidth = 0;
                        }
                        Pen penObj = line.createRenderer();
                        try {
                            Color2 fillClr = Color2.create(0xff, 0xff, 0, 0).copy();
                            penObj.checkModifiable();
                            penObj.brush = new SolidBrush(fillClr.copy());
                            penObj.checkModifiable();
                            penObj.width = newPenWidth;
                            g2.drawPenPath(penObj, pathObj);
                        } finally {
                            penObj.dispose();
                        }
                    }

                    // The larger of the two scale factors sets the blur strength, and the mask is
                    // read at byte offset 2 of each pixel.
                    float blurFactor = ValueConverter.maxFloat(scaleHor, scaleVer);
                    blurAlphaChannel(shadowBmp, shadowBmp2, blurFactor, 2);
                } finally {
                    g2.dispose();
                }
            } finally {
                shadowBmp2.dispose();
            }

            // A scaled bitmap is drawn into a rectangle of the unscaled padded size, so the
            // renderer shrinks it back. An unscaled bitmap is drawn 1:1 at the shift point.
            if (scaleHor > 1 || scaleVer > 1) {
                RectangleF rectangleF = new RectangleF(
                        ObjectConverter.toInt32(Float.valueOf(shift.getX()), 13),
                        ObjectConverter.toInt32(Float.valueOf(shift.getY()), 13),
                        ObjectConverter.toInt32(
                                Double.valueOf(ValueConverter.ceilDouble(bounds.width + 2 * commonPadding)), 14),
                        ObjectConverter.toInt32(
                                Double.valueOf(ValueConverter.ceilDouble(bounds.height + 2 * commonPadding)), 14));
                drawBitmapAt(renderer, shadowBmp, rectangleF.copy());
            } else {
                drawBitmap(renderer, shadowBmp, ObjectConverter.toInt32(shift.getX(), 13),
                        ObjectConverter.toInt32(shift.getY(), 13));
            }
        } finally {
            pathObj.pathData.clear();
            if (shadowBmp != null) {
                shadowBmp.dispose();
            }
        }
    }
}
