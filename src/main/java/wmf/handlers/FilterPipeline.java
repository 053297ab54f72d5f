/*
 * Applies a raster operation code to a destination rectangle of the render state's surface,
 * handle.windowExtent. Codes 0, 170, 204, 240 and 255 take shortcuts through Graphics calls: black
 * fill, no change, direct image draw, brush fill and white fill. Any other code reads the source
 * bitmap and the surface into pixel arrays and maps pixels between source space and device space
 * with a scale-and-translate matrix. Inside the clip it combines source, surface and mask per
 * pixel through RopBlender, then writes the result back to the surface. Subclasses prepare the
 * rectangles and bitmap and call applyEffect.
 */
package wmf.handlers;

import app.draw.ops.RopBlender;
import app.chart2.ArrayUtil;
import app.draw.constants.PaletteIndexMap;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Brush;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.helpers.Calculations;
import app.image.model.BitmapInfo;
import app.image.model.ImageFrame;
import app.registry.ObjectConverter;
import app.render.state.WmfRenderState;
import app.text.Guid;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import emf.render.state.ColorBlender;

public abstract class FilterPipeline extends RopRecordBase {

    // 2498570 is the 32bpp ARGB pixel format
    public final void applyEffect(long rop, RasterImage bmpSrc, IntRectangle srcBounds, IntRectangle dstBounds,
            Graphics targetGdi, WmfRenderState handle) {
        // needsBrush decides where the per-pixel mask comes from: the brush (solid colour or
        // rendered pattern) when true, the fixed value 4278190080 when false.
        boolean needsBrush = PaletteIndexMap.isNonWebSafe(rop);
        Transformable currentBrush = handle.currentImage;
        // Without a current image the pen colour is wrapped in a SolidBrush, so brush is never
        // null for the fills and mask below.
        Transformable brush = currentBrush == null ? new SolidBrush(handle.penStyle.copy()) : currentBrush;
        boolean brushIsSolid = ObjectConverter.isInstanceOfType(brush, SolidBrush.class);
        int ropCode = (int) rop;
        SolidBrush fillBrush;
        // Code 0 skips to the final black fill and 255 falls out of this block to a white fill;
        // neither touches bmpSrc.
        if (ropCode != 0) {
            if (ropCode == 170) {
                // Code 170 leaves the destination untouched.
                return;
            }
            if (ropCode == 204) {
                // The Graphics state returned by getFont is restored after drawing, so the pixel
                // offset and interpolation mode changes below do not carry over to later records.
                RenderState savedState = targetGdi.getFont();
                IntRectangle srcCopy = srcBounds.duplicate();
                // srcBounds is overwritten with its intersection with the bitmap bounds. For
                // example, (-5, 0, 50, 40) on a 30x30 bitmap becomes (0, 0, 30, 30). Callers pass
                // duplicates, so their own rectangles are not altered.
                IntRectangle.intersect(new IntRectangle(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight()).duplicate(),
                        srcCopy.duplicate()).copyTo(srcBounds);
                ImageFrame imgFrame = new ImageFrame();
                imgFrame.initialize(3);
                targetGdi.setPixelOffsetMode(2);
                targetGdi.setInterpolationModeValue(7);
                targetGdi.drawImageWithAttributes(bmpSrc, dstBounds.duplicate(), srcBounds.x, srcBounds.y,
                        srcBounds.width, srcBounds.height, 2, imgFrame);
                targetGdi.restore(savedState);
                return;
            }
            if (ropCode == 240) {
                // Code 240 fills the destination with the brush alone, without reading bmpSrc.
                targetGdi.fillRectangleSize(brush, dstBounds.duplicate());
                return;
            }
            if (ropCode != 255) {
                // The clip is moved into device space so contains() can be tested against the
                // device pixel coordinates computed in the loop.
                Brush clip = targetGdi.getClip();
                clip.setTransform(targetGdi.getTransform());
                RasterImage source;
                // bmpSrc is used directly only when it is already in the 32bpp ARGB format and
                // srcBounds covers it exactly. Otherwise the part of srcBounds inside the bitmap
                // is copied into a new ARGB bitmap of srcBounds' size, so source coordinates
                // always start at (0, 0).
                if (bmpSrc.getPixelFormat() == 2498570 && srcBounds.x == 0 && srcBounds.y == 0
                        && srcBounds.width == bmpSrc.getWidth() && srcBounds.height == bmpSrc.getHeight()) {
                    source = bmpSrc;
                } else {
                    IntRectangle copy = srcBounds.duplicate();
                    IntRectangle intersection = IntRectangle.intersect(
                            new IntRectangle(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight()).duplicate(),
                            copy.duplicate()).duplicate();
                    source = new RasterImage(srcBounds.width, srcBounds.height, 2498570);
                    Graphics gfxCopy = Graphics.create(source);
                    try {
                        ImageFrame imgFrameCopy = new ImageFrame();
                        imgFrameCopy.initialize(3);
                        gfxCopy.drawImageRect(bmpSrc,
                                new IntRectangle(0, 0, srcBounds.width, srcBounds.height), intersection.x,
                                intersection.y, intersection.width, intersection.height, 2, imgFrameCopy);
                    } finally {
                        gfxCopy.dispose();
                    }
                }
                // dstBounds goes through handle.getCombinedMatrix to get its device-space bounding
                // box; target is that box cut to the surface size, so the loop never starts
                // outside the surface.
                IntRectangle destRect = dstBounds.duplicate();
                Brush destRegion = new Brush(destRect.duplicate());
                destRegion.setTransform(handle.getCombinedMatrix());
                RectangleF bounds = destRegion.getBounds(targetGdi).copy();
                RectangleF target = RectangleF.intersect(bounds.copy(), new RectangleF(0.0F, 0.0F,
                        handle.windowExtent.getWidth(), handle.windowExtent.getHeight())).copy();
                // The whole surface is read, not just target, so dstIndex can address it with
                // absolute device coordinates.
                BitmapInfo dstFrame = handle.windowExtent.getPixels(
                        new IntRectangle(0, 0, handle.windowExtent.getWidth(), handle.windowExtent.getHeight()), 3,
                        2498570);
                // targetWidth and targetHeight are the size of the source bitmap, not of target.
                int targetWidth = source.getWidth();
                int targetHeight = source.getHeight();
                BitmapInfo srcFrame = source.getPixels(new IntRectangle(0, 0, targetWidth, targetHeight), 1, 2498570);
                Guid srcData = srcFrame.data;
                // Pixel arrays are row-major: index = y * width + x.
                int srcPixelCount = targetWidth * targetHeight;
                int[] srcPixels = new int[srcPixelCount];
                ArrayUtil.readPixels(srcData, srcPixels, 0, srcPixelCount);
                Guid dstData = dstFrame.data;
                int frameWidth = dstFrame.width;
                int dstPixelCount = dstFrame.height * frameWidth;
                int[] dstPixels = new int[dstPixelCount];
                int[] outPixels = new int[dstPixelCount];
                int[] maskPixels = new int[0];
                ArrayUtil.readPixels(dstData, dstPixels, 0, dstPixelCount);
                // outBlit starts as a copy of the surface, so pixels the loop never reaches keep
                // their original value when it is written back.
                int[] outBlit = dstPixels.clone();
                // A patterned brush is rendered once into a bitmap of the source's size, so
                // maskPixels shares srcIndex with srcPixels and the pattern follows source pixels.
                if (needsBrush && !brushIsSolid) {
                    RasterImage tmp = new RasterImage(targetWidth, targetHeight, 2498570);
                    Graphics gfxTmp = Graphics.create(tmp);
                    try {
                        gfxTmp.fillRectangleSize(brush, new IntRectangle(0, 0, targetWidth, targetHeight));
                    } finally {
                        gfxTmp.dispose();
                    }
                    BitmapInfo maskFrame = tmp.getPixels(new IntRectangle(0, 0, targetWidth, targetHeight), 1, 2498570);
                    int maskCount = maskFrame.width * maskFrame.height;
                    maskPixels = new int[maskCount];
                    ArrayUtil.readPixels(maskFrame.data, maskPixels, 0, maskCount);
                    tmp.addFrame(maskFrame);
                }
                float targetWidthFloat = targetWidth;
                float targetHeightFloat = targetHeight;
                // matrix maps source pixels onto bounds: it scales by bounds size over source size
                // and translates to the corner of bounds. With no shear, x and y map
                // independently. For example, a 100x50 source and bounds 200x100 at (10, 20) give
                // elements {2, 0, 0, 2, 10, 20}, and invMatrix maps device x 30 back to source x
                // 10.
                AffineMatrix matrix = new AffineMatrix(bounds.width / targetWidthFloat, 0.0F, 0.0F,
                        bounds.height / targetHeightFloat, bounds.getLocation().getX(), bounds.getLocation().getY());
                AffineMatrix invMatrix = matrix.copy();
                invMatrix.invert();
                float[] scaleData = matrix.getElements();
                float[] invData = invMatrix.getElements();
                // The surface size bounds the rows and columns walked when enlarging.
                int maxHeight = handle.windowExtent.getHeight();
                int maxWidth = handle.windowExtent.getWidth();
                float baseY = target.y;
                float baseX = target.x;
                float endX = target.getRight();
                float endY = target.getBottom();
                float verticalExtent = target.height;
                float horizontalExtent = target.width;
                // alphaMask is the pen colour, used below to pre-blend partly transparent surface
                // pixels.
                long alphaMask = handle.penStyle.toInt() & 0xFFFFFFFFL;
                // When the target is larger than the source, walk target pixels and map them back;
                // otherwise walk source pixels and map them forward.
                for (int row = 0; row < Calculations.maxFloat(verticalExtent, targetHeightFloat); row++) {
                    float rowF = row;
                    int srcY;
                    int dstY;
                    if (verticalExtent > targetHeightFloat) {
                        if (row >= maxHeight) {
                            continue;
                        }
                        // Enlarging: the device row is target.y plus row, and its source row comes
                        // from the inverse matrix; passing 0 for x is enough because the matrix
                        // has no shear.
                        dstY = ValueConverter.decodeNumericValue(rowF + baseY, 14);
                        srcY = ValueConverter.decodeNumericValue(transformPoint(0.0F, dstY, invData)[1], 14);
                    } else {
                        if (row >= targetHeight) {
                            continue;
                        }
                        // Shrinking or equal size: the source row is fixed and the matrix gives
                        // its device row, so several source rows can land on the same device row.
                        dstY = ValueConverter.decodeNumericValue(transformPoint(0.0F, rowF, scaleData)[1], 14);
                        srcY = row;
                    }
                    // Columns follow the same rule as rows, compared against target width, source
                    // width and surface width.
                    for (int col = 0; col < Calculations.maxFloat(horizontalExtent, targetWidthFloat); col++) {
                        float colF = col;
                        int dstX;
                        int srcX;
                        if (horizontalExtent > targetWidthFloat) {
                            if (col >= maxWidth) {
                                continue;
                            }
                            dstX = ValueConverter.decodeNumericValue(colF + baseX, 14);
                            srcX = ValueConverter.decodeNumericValue(transformPoint(dstX, 0.0F, invData)[0], 14);
                        } else {
                            if (col >= targetWidth) {
                                continue;
                            }
                            dstX = ValueConverter.decodeNumericValue(transformPoint(colF, 0.0F, scaleData)[0], 14);
                            srcX = col;
                        }
                        float alpha = dstX;
                        float beta = dstY;
                        // Device pixels outside the clip keep their current value.
                        if (clip.contains(alpha, beta)) {
                            // Source coordinates are clamped only at the upper end, to the last
                            // column and row; a source 100 wide turns srcX 100 into 99.
                            int clampedX = Calculations.minInt(srcX, targetWidth - 1);
                            srcY = Calculations.minInt(srcY, targetHeight - 1);
                            // The device coordinates are recomputed from the clip-tested alpha and
                            // beta through ValueConverter.decodeDiffBits, using the right and
                            // bottom edges of target.
                            int dstXClamped = ValueConverter.decodeDiffBits(endX, 1.0F, alpha, 13);
                            dstY = ValueConverter.decodeDiffBits(endY, 1.0F, beta, 13);
                            // srcIndex addresses both srcPixels and, for a patterned brush,
                            // maskPixels.
                            int srcIndex = srcY * targetWidth + clampedX;
                            RectangleF currentBounds = target.copy();
                            long srcColor = srcPixels[srcIndex] & 0xFFFFFFFFL;
                            if (rop == 204L) {
                                if (currentBounds.width > targetWidthFloat) {
                                    float newX = transformPoint(dstXClamped, 0.0F, invData)[0];
                                    int oldPixel = srcPixels[srcIndex];
                                    float baseDx = clampedX;
                                    float frac = Calculations.absFloat(newX - baseDx);
                                    if (newX > baseDx) {
                                        int neighborIdx = srcIndex + 1;
                                        if (neighborIdx < srcPixelCount && neighborIdx >= 0) {
                                            long s = srcPixels[neighborIdx] & 0xFFFFFFFFL;
                                            long d = srcColor & 0xFFFFFFFFL;
                                            float rest = 1.0F - frac;
                                            byte rR = ValueConverter.packScaledByte((byte) (int) (s >> 16 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 16 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            byte gR = ValueConverter.packScaledByte((byte) (int) (s >> 8 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 8 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            byte bR = ValueConverter.packScaledByte((byte) (int) (s >> 0 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 0 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            srcColor = (srcColor & 0xFF000000L & 0xFFFFFFFFL
                                                    | (rR & 0xFF) << 16 & 0xFF0000
                                                    | (gR & 0xFF) << 8 & 0xFF00
                                                    | (bR & 0xFF) << 0 & 0xFF) & 0xFFFFFFFFL;
                                        }
                                    } else if (newX < baseDx) {
                                        int neighborIdx = srcIndex - 1;
                                        if (neighborIdx < srcPixelCount && neighborIdx >= 0) {
                                            long s = srcPixels[neighborIdx] & 0xFFFFFFFFL;
                                            long d = srcColor & 0xFFFFFFFFL;
                                            float rest = 1.0F - frac;
                                            byte rR = ValueConverter.packScaledByte((byte) (int) (s >> 16 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 16 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            byte gR = ValueConverter.packScaledByte((byte) (int) (s >> 8 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 8 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            byte bR = ValueConverter.packScaledByte((byte) (int) (s >> 0 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 0 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            srcColor = (srcColor & 0xFF000000L & 0xFFFFFFFFL
                                                    | (rR & 0xFF) << 16 & 0xFF0000
                                                    | (gR & 0xFF) << 8 & 0xFF00
                                                    | (bR & 0xFF) << 0 & 0xFF) & 0xFFFFFFFFL;
                                        }
                                    }
                                }
                                if (currentBounds.height > targetHeightFloat) {
                                    float newY = transformPoint(0.0F, dstY, invData)[1];
                                    int oldPixel = srcPixels[srcIndex];
                                    float baseDy = srcY;
                                    float frac = Calculations.absFloat(newY - baseDy);
                                    if (newY > baseDy) {
                                        int neighborIdx = Calculations.sumScaleOffset(srcY, 1, targetWidth, clampedX);
                                        if (neighborIdx < srcPixelCount && neighborIdx >= 0) {
                                            long s = srcPixels[neighborIdx] & 0xFFFFFFFFL;
                                            long d = srcColor & 0xFFFFFFFFL;
                                            float rest = 1.0F - frac;
                                            byte rR = ValueConverter.packScaledByte((byte) (int) (s >> 16 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 16 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            byte gR = ValueConverter.packScaledByte((byte) (int) (s >> 8 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 8 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            byte bR = ValueConverter.packScaledByte((byte) (int) (s >> 0 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 0 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            srcColor = (srcColor & 0xFF000000L & 0xFFFFFFFFL
                                                    | (rR & 0xFF) << 16 & 0xFF0000
                                                    | (gR & 0xFF) << 8 & 0xFF00
                                                    | (bR & 0xFF) << 0 & 0xFF) & 0xFFFFFFFFL;
                                        }
                                    } else if (newY < baseDy) {
                                        int neighborIdx = Calculations.sumScaleOffset(srcY, -1, targetWidth, clampedX);
                                        if (neighborIdx < srcPixelCount && neighborIdx >= 0) {
                                            long s = srcPixels[neighborIdx] & 0xFFFFFFFFL;
                                            long d = srcColor & 0xFFFFFFFFL;
                                            float rest = 1.0F - frac;
                                            byte rR = ValueConverter.packScaledByte((byte) (int) (s >> 16 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 16 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            byte gR = ValueConverter.packScaledByte((byte) (int) (s >> 8 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 8 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            byte bR = ValueConverter.packScaledByte((byte) (int) (s >> 0 & 0xFFFFFFFFL) & 0xFF,
                                                    frac, ((byte) (int) (d >> 0 & 0xFFFFFFFFL) & 0xFF) * rest, 13);
                                            srcColor = (srcColor & 0xFF000000L & 0xFFFFFFFFL
                                                    | (rR & 0xFF) << 16 & 0xFF0000
                                                    | (gR & 0xFF) << 8 & 0xFF00
                                                    | (bR & 0xFF) << 0 & 0xFF) & 0xFFFFFFFFL;
                                        }
                                    }
                                }
                            }
                            long mask;
                            // The mask is one of three values: the solid brush colour for every
                            // pixel, the rendered pattern pixel at the same source index, or the
                            // fixed 4278190080 when the code needs no brush.
                            if (needsBrush) {
                                int maskColor;
                                if (brushIsSolid) {
                                    maskColor = ((SolidBrush) brush).solidColor.toInt();
                                } else {
                                    maskColor = maskPixels[srcIndex];
                                }
                                mask = maskColor & 0xFFFFFFFFL;
                            } else {
                                mask = 4278190080L;
                            }
                            // Indices outside the surface frame are dropped instead of written.
                            int dstIndex = dstFrame.width * dstY + dstXClamped;
                            if (dstIndex < dstPixelCount && dstIndex >= 0) {
                                long dstColor = dstPixels[dstIndex] & 0xFFFFFFFFL;
                                byte dstAlphaRaw = (byte) (int) (dstColor >> 24 & 0xFFL);
                                int dstAlpha = dstAlphaRaw & 0xFF;
                                // Only partly transparent surface pixels (alpha 1 to 254) are
                                // first blended with the pen colour; alpha 0 and 255 pass through
                                // unchanged.
                                if (dstAlpha > 0 && dstAlpha < 255) {
                                    dstColor = ColorBlender.blend(dstColor, alphaMask, dstAlphaRaw);
                                }
                                // RopBlender.blend applies the raster code to the source, surface
                                // and mask colours.
                                long blended = RopBlender.blend(srcColor, dstColor, mask, rop);
                                // A value differing from the original marks a pixel already
                                // written in this pass, which happens when several source pixels
                                // map to one device pixel. A write that left the value unchanged
                                // still reads as unwritten.
                                if (outBlit[dstIndex] != dstPixels[dstIndex]) {
                                    // a pixel already written in this pass is averaged with the new value
                                    long addA = outBlit[dstIndex] & 0xFFFFFFFFL;
                                    long addF = blended & 0xFFFFFFFFL;
                                    int aA = (byte) (int) (addA >> 24 & 0xFFFFFFFFL) & 0xFF;
                                    int aF = (byte) (int) (addF >> 24 & 0xFFFFFFFFL) & 0xFF;
                                    int rA = (byte) (int) (addA >> 16 & 0xFFFFFFFFL) & 0xFF;
                                    int rF = (byte) (int) (addF >> 16 & 0xFFFFFFFFL) & 0xFF;
                                    int gA = (byte) (int) (addA >> 8 & 0xFFFFFFFFL) & 0xFF;
                                    int gF = (byte) (int) (addF >> 8 & 0xFFFFFFFFL) & 0xFF;
                                    int bA = (byte) (int) (addA >> 0 & 0xFFFFFFFFL) & 0xFF;
                                    int bF = (byte) (int) (addF >> 0 & 0xFFFFFFFFL) & 0xFF;
                                    // Each channel, alpha included, is the sum of both values
                                    // halved through packRatioByte; red 200 and 100, for example,
                                    // give 150.
                                    outBlit[dstIndex] = (int) (((ValueConverter.packRatioByte(aA + aF, 2.0F, 13) & 0xFF)
                                            << 24 & 0xFFFFFFFFL & 0xFF000000L & 0xFFFFFFFFL
                                            | (ValueConverter.packRatioByte(rA + rF, 2.0F, 13) & 0xFF) << 16 & 0xFF0000
                                            | (ValueConverter.packRatioByte(gA + gF, 2.0F, 13) & 0xFF) << 8 & 0xFF00
                                            | (ValueConverter.packRatioByte(bA + bF, 2.0F, 13) & 0xFF) << 0 & 0xFF)
                                            & 0xFFFFFFFFL);
                                } else {
                                    // The first write to a pixel stores the blended value as is.
                                    outBlit[dstIndex] = (int) blended;
                                }
                            }
                        }
                    }
                }
                // The finished buffer replaces the surface's pixel data, and both frames are
                // handed back to their bitmaps with addFrame.
                ArrayUtil.writePixels(outBlit, 0, dstData, outBlit.length);
                handle.windowExtent.addFrame(dstFrame);
                source.addFrame(srcFrame);
                return;
            }
            // Code 255 reaches here and fills the destination white.
            fillBrush = new SolidBrush(Color2.getWhite().copy());
        } else {
            // Code 0 fills the destination black.
            fillBrush = new SolidBrush(Color2.getBlack().copy());
        }
        targetGdi.fillRectangleSize(fillBrush, dstBounds.duplicate());
    }

    /**
     * Applies the affine elements m as x' = m[0]*x + m[1]*y + m[4] and y' = m[2]*x + m[3]*y +
     * m[5], and returns {x', y'}. For example, {2, 0, 0, 2, 10, 20} maps (5, 3) to (20, 26). m
     * must hold at least six values.
     */
    public static float[] transformPoint(float sx, float sy, float[] m) {
        float dx = (m[0] * sx) + (m[1] * sy) + m[4];
        float dy = (m[2] * sx) + (m[3] * sy) + m[5];
        return new float[]{dx, dy};
    }
}
