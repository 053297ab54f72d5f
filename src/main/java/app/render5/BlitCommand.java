/*
 * Plays an image-transfer record onto the Graphics surface held by the render context. The
 * record's bounds are passed through its region matrix, and the transformed bounding box is
 * rounded back into the same rectangle. Images whose pixel format equals 2498570 are merged pixel
 * by pixel into the context's current path bitmap, over the brush rectangle that CopyHelper
 * computes. Every other image is filled with the record's background colour and drawn through a
 * clip, with a RenderState taken before the draw and handed back after it.
 */
package app.render5;

import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.ExtendedHeaderRecord;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.helpers.Calculations;
import app.image.model.BitmapInfo;
import app.image.model.ImageFrame;
import app.registry.ObjectConverter;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;
import render.emf.players.ClipRecordPlayer;

/**
 * Keeps one CopyHelper built with this player as its drawer; playRecord uses it only to compute
 * the brush rectangle in the per-pixel branch.
 */
public class BlitCommand extends ClipRecordPlayer {
    public final CopyHelper helper = new CopyHelper(this);
    public BlitCommand() {
    }
    @Override
    public void playRecord(ExtendedHeaderRecord record, EmfRenderContext ctx) {
        Graphics graphics = (Graphics) ctx.getSurface();
        record.objectRef.getTarget().duplicate();
        IntRectangle bounds = new IntRectangle(record.countA, record.indexA, record.typeA, record.typeB);
        IntRectangle destRect = new IntRectangle(record.widthA, record.heightA, record.xA, record.yA);
        Color2 backgroundColor = record.pathRef.resolve().copy();
        AffineMatrix clipMatrix = record.regionRef.resolve();
        // Wrapping the bounds in a path with the region matrix lets getBounds give the box around
        // the transformed rectangle. ofRounded turns that box back into integers, and copyTo
        // writes it over bounds, which the drawing branch below then uses as its source region.
        Brush clipPath = new Brush(bounds.duplicate());
        clipPath.setTransform(clipMatrix);
        IntRectangle b2 = IntRectangle.ofRounded(clipPath.getBounds(graphics).copy());
        b2.copyTo(bounds);
        record.stringRef.resolve().copy();
        RasterImage image = record.imageRef.getImage(ctx.getPalette());
        if (image.getPixelFormat() == 2498570) {
            // Transfers the image's alpha channel onto the matching pixels of the current surface
            Brush border = ctx.owner.leftMap.create();
            // The clip path, placed with the context transform, gates every write below: a surface
            // pixel whose coordinates fall outside it keeps its value.
            border.setTransform(ctx.buildTransform());
            RectangleF brushRect = this.helper.createBrush(destRect.duplicate(), ctx).copy();
            BitmapInfo primary = ctx.currentPath.getPixels(new IntRectangle(0, 0, ctx.currentPath.getWidth(), ctx.currentPath.getHeight()), 3, 2498570);
            BitmapInfo secondary = image.getPixels(new IntRectangle(0, 0, image.getWidth(), image.getHeight()), 1, 2498570);
            Guid primaryData = primary.data;
            Guid secondaryData = secondary.data;
            int primarySize = primary.height * primary.width;
            int[] primaryValues = new int[primarySize];
            int secondarySize = secondary.height * secondary.width;
            int[] secondaryValues = new int[secondarySize];
            ArrayUtil.copyFromGuid(primaryData, primaryValues, 0, primarySize);
            ArrayUtil.copyFromGuid(secondaryData, secondaryValues, 0, secondarySize);
            // Maps image coordinates to surface coordinates. The x scale is brushRect.width
            // divided by secondary.height, the y scale is brushRect.height divided by
            // secondary.width, and the brush's top-left corner is the offset. For a 200 by 100
            // brush at (10, 20) over extents of 100 and 50, both scales are 2, so image point (5,
            // 5) lands on (20, 30).
            AffineMatrix transform = new AffineMatrix(brushRect.width / (float)secondary.height, 0.0F, 0.0F, brushRect.height / (float)secondary.width, brushRect.getLocation().getX(), brushRect.getLocation().getY());
            AffineMatrix inverse = transform.copy();
            inverse.invert();

            // Walks the larger of the two extents so that neither side is sampled with gaps. When
            // the brush is taller, rows walk surface space and map back through inverse: in the
            // example above, row 6 gives surfaceY 26 and imageY 3. Otherwise rows walk image space
            // and map forward through transform.
            for (int row = 0; (float)row < ValueConverter.maxFloat(brushRect.height, (float)secondary.width); ++row) {
                int surfaceY;
                int imageY;
                if (brushRect.height > (float)secondary.width) {
                    if (row >= ctx.currentPath.getHeight()) {
                        continue;
                    }

                    surfaceY = Calculations.decodeNumericValue((float)row + brushRect.y, 14);
                    imageY = Calculations.decodeNumericValue(BitmapFilterDrawer.transformPoint(IntPoint.toFloatPoint(new IntPoint(0, surfaceY)).toPointF(), inverse).getY(), 14);
                } else {
                    if (row >= image.getHeight()) {
                        continue;
                    }

                    surfaceY = Calculations.decodeNumericValue(BitmapFilterDrawer.transformPoint(IntPoint.toFloatPoint(new IntPoint(0, row)).toPointF(), transform).getY(), 14);
                    imageY = row;
                }

                for (int column = 0; (float)column < ValueConverter.maxFloat(brushRect.width, (float)secondary.height); ++column) {
                    int surfaceX;
                    int imageX;
                    if (brushRect.width > (float)secondary.height) {
                        if (column >= ctx.currentPath.getWidth()) {
                            continue;
                        }

                        surfaceX = Calculations.decodeNumericValue((float)column + brushRect.x, 14);
                        imageX = Calculations.decodeNumericValue(BitmapFilterDrawer.transformPoint(IntPoint.toFloatPoint(new IntPoint(surfaceX, 0)).toPointF(), inverse).getX(), 14);
                    } else {
                        if (column >= image.getWidth()) {
                            continue;
                        }

                        surfaceX = Calculations.decodeNumericValue(BitmapFilterDrawer.transformPoint(IntPoint.toFloatPoint(new IntPoint(column, 0)).toPointF(), transform).getX(), 14);
                        imageX = column;
                    }

                    float pixelX = (float)surfaceX;
                    float pixelY = (float)surfaceY;
                    if (border.contains(pixelX, pixelY)) {
                        // Clamps coordinates to the last image column and row and to the brush's
                        // right and bottom edges, so rounding at the far edge cannot step past the
                        // end; an imageX of 100 for an extent of 100 becomes 99.
                        int targetX = ValueConverter.minInt(imageX, secondary.height - 1);
                        imageY = ValueConverter.minInt(imageY, secondary.width - 1);
                        int rx = ObjectConverter.toInt32(ValueConverter.minFloat(pixelX, brushRect.getRight() - 1.0F), 13);
                        surfaceY = ObjectConverter.toInt32(ValueConverter.minFloat(pixelY, brushRect.getBottom() - 1.0F), 13);
                        int destIndex = secondary.height * imageY + targetX;
                        int srcIndex = primary.height * surfaceY + rx;
                        if (srcIndex < primarySize && srcIndex >= 0) {
                            int srcAlpha = primaryValues[srcIndex];
                            int dstAlpha = secondaryValues[destIndex];
                            // The surface pixel keeps its low 24 bits and takes its top 8 bits
                            // from the image pixel, so surface 0x00112233 with image 0xC0AABBCC
                            // gives 0xC0112233. The L suffix is needed because 4278190080 does not
                            // fit in an int.
                            long alphaResult = (long)(srcAlpha & 16777215) | (long)dstAlpha & 4278190080L;
                            primaryValues[srcIndex] = (int)alphaResult;
                            ArrayUtil.copyIntsToGuid(primaryValues, 0, primaryData, primarySize);
                            ctx.currentPath.addFrame(primary);
                            image.addFrame(secondary);
                        }
                    }
                }
            }

            return;
        } else {
            image.fillBackground(backgroundColor.copy());
            RenderState canvas1 = graphics.getFont();
            AffineMatrix destTransform1 = ctx.buildTransform();
            graphics.setColorWithAlpha(destTransform1, 0);
            graphics.clipToPathWithMode(ctx.owner.leftMap, 0);
            IntRectangle destClipBounds = bounds.duplicate();
            IntRectangle sourceBounds = new IntRectangle(0, 0, image.getWidth(), image.getHeight());
            IntRectangle sourceCopy = sourceBounds.duplicate();
            // Cuts the source region to the image's own extent. For a 100 by 50 image, bounds of
            // (80, 40, 50, 20) as x, y, width and height become (80, 40, 20, 10).
            IntRectangle clippedDest = IntRectangle.intersect(sourceCopy, destClipBounds.duplicate());
            clippedDest.copyTo(bounds);
            ImageFrame blendingEffect1 = new ImageFrame();

            try {
                blendingEffect1.initialize(3);
                graphics.setTextContrast(2);
                graphics.setRenderingMode(7);
                graphics.drawImageRegion(image, destRect.duplicate(), bounds.x, bounds.y, bounds.width, bounds.height, 2, blendingEffect1);
            } catch (Throwable error) {
                throw error;
            }

            graphics.setFont(canvas1);
        }
    }
    @Override
    public BaseRecordPlayer getHelper() {
        return this.helper;
    }
}
