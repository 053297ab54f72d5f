/*
 * Draws the bitmap carried by an ExtTextRecord2 onto the render context, by one of two paths.
 * First it finds the rounded device bounds of the record's rectangle under the record's option
 * matrix, and converts the record's bitmap using the context palette. Bitmaps of one pixel format
 * have their high pixel bytes merged, pixel by pixel, into the context's current stretch image,
 * limited to the host clip path. Any other bitmap gets the font colour as its background and is
 * drawn through the graphics surface, with the context transform and clip applied and the font
 * restored afterwards.
 */
package app.render3;

import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.IntPoint;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.emf.player.EmfRecordPlayer;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.helpers.Calculations;
import app.image.model.BitmapInfo;
import app.image.model.ImageFrame;
import app.graphics.core.metafile.records.ExtTextRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import app.render.blend.BlendDrawStep;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import emf.render.EmfRenderContext;

public class BitmapDrawer extends BlendDrawStep {
    /**
     * This is also the surface that getSurface returns; in the alpha path its render maps the
     * corner rectangle through the surface transform.
     */
    public final TransformHelper transformHelper = new TransformHelper(this);

    @Override
    public void drawSubtree(RecordHeader recordHeader, EmfRenderContext ctx) {
        ExtTextRecord2 r = (ExtTextRecord2) recordHeader;
        Graphics graphics = (Graphics) ctx.getSurface();
        r.brush.toRectangle().duplicate();
        IntRectangle bounds = new IntRectangle(r.x, r.y, r.offString, r.dxCount);
        IntRectangle corners = new IntRectangle(r.bkMode, r.textAlign, r.textColor, r.charExtra);
        Color2 color = r.font.getColor().copy();
        AffineMatrix bkgnrm = r.options.toMatrix();
        Brush path = new Brush(bounds.duplicate());
        path.setTransform(bkgnrm);
        // This replaces bounds with the rounded device-space box of the transformed rectangle, and
        // the fallback path later uses it as the source region.
        IntRectangle.ofRounded(path.boundsFor(graphics).copy()).copyTo(bounds);
        r.rectangle.getColor().copy();
        RasterImage dibFitArea = r.dx.toBitmap(ctx.getPalette());
        // Only this pixel format takes the merge path, which returns without drawing through the
        // graphics surface.
        if (dibFitArea.getPixelFormat() == 2498570) {
            // Copy the alpha channel of the bitmap into the current surface, pixel by pixel
            Brush pathAtTextCoordinate = ctx.host.inbound.copy();
            pathAtTextCoordinate.setTransform(ctx.buildTransform());
            RectangleF rectAtIdentityTransform = transformHelper.render(corners.duplicate(), ctx).copy();
            // Both images are read whole, so pixel offsets below are row-major: index = width *
            // row + column.
            BitmapInfo my = ctx.currentStretch.getPixels(new IntRectangle(0, 0, ctx.currentStretch.getWidth(), ctx.currentStretch.getHeight()), 3, 2498570);
            BitmapInfo his = dibFitArea.getPixels(new IntRectangle(0, 0, dibFitArea.getWidth(), dibFitArea.getHeight()), 1, 2498570);
            Guid myData = my.data;
            Guid hisData = his.data;
            int myL = my.width * my.height;
            int[] myInt = new int[myL];
            int hisL = his.width * his.height;
            int[] hisInt = new int[hisL];
            ArrayUtil.copyToInts(myData, myInt, 0, myL);
            ArrayUtil.copyToInts(hisData, hisInt, 0, hisL);
            // Scale plus translate maps bitmap pixels onto the target rectangle; for a 20-high
            // rectangle at y=5 over a 10-high bitmap, row 3 maps to 5 + 3*2 = 11, and the inverse
            // maps 11 back to 3.
            AffineMatrix myTrasform = new AffineMatrix(rectAtIdentityTransform.width / his.width, 0.0f, 0.0f, rectAtIdentityTransform.height / his.height, rectAtIdentityTransform.getLocation().getX(), rectAtIdentityTransform.getLocation().getY());
            AffineMatrix backTransform = myTrasform.copy();
            backTransform.invert();
            // The loop runs over whichever of the two is taller: when the target is taller it
            // walks target rows and maps each back to a source row, otherwise it walks source rows
            // and maps each forward, so no row on the larger side is skipped.
            for (float y = 0.0f; y < ValueConverter.maxFloat(rectAtIdentityTransform.height, his.height); y += 1.0f) {
                int topFit;
                int i;
                if (rectAtIdentityTransform.height > his.height) {
                    if (y < ctx.currentStretch.getHeight()) {
                        topFit = Calculations.decodeNumericValue(y + rectAtIdentityTransform.y, 14);
                        i = Calculations.decodeNumericValue(BlendDrawStep.transformPoint(IntPoint.toFloatPoint(new IntPoint(0, topFit)).toPointF(), backTransform).getY(), 14);
                    } else {
                        break;
                    }
                } else if (y < dibFitArea.getHeight()) {
                    topFit = Calculations.decodeNumericValue(BlendDrawStep.transformPoint(IntPoint.toFloatPoint(new IntPoint(0, (int) y)).toPointF(), myTrasform).getY(), 14);
                    i = (int) y;
                } else {
                    break;
                }
                int yFit = topFit;
                int yMy = i;
                for (float x = 0.0f; x < ValueConverter.maxFloat(rectAtIdentityTransform.width, his.width); x += 1.0f) {
                    int leftFit;
                    int xMy;
                    if (rectAtIdentityTransform.width > his.width) {
                        if (x < ctx.currentStretch.getWidth()) {
                            leftFit = Calculations.decodeNumericValue(x + rectAtIdentityTransform.x, 14);
                            xMy = Calculations.decodeNumericValue(BlendDrawStep.transformPoint(IntPoint.toFloatPoint(new IntPoint(leftFit, 0)).toPointF(), backTransform).getX(), 14);
                        } else {
                            break;
                        }
                    } else if (x < dibFitArea.getWidth()) {
                        leftFit = Calculations.decodeNumericValue(BlendDrawStep.transformPoint(IntPoint.toFloatPoint(new IntPoint((int) x, 0)).toPointF(), myTrasform).getX(), 14);
                        xMy = (int) x;
                    } else {
                        break;
                    }
                    int xFit = leftFit;
                    float eyeX = xFit;
                    float eyeY = yFit;
                    // Only target pixels inside the host clip path, under the context transform,
                    // are changed.
                    int p = pathAtTextCoordinate.containsPoint(eyeX, eyeY) ? 1 : 0;
                    if (p != 0) {
                        // Both indices are clamped to the last column and row of the source, and
                        // the target coordinates to the last pixel of the rectangle, because
                        // rounding near an edge can step one past it.
                        int myCol2 = ValueConverter.minInt(xMy, his.width - 1);
                        yMy = ValueConverter.minInt(yMy, his.height - 1);
                        int myXY = ObjectConverter.toInt32(ValueConverter.minFloat(eyeX, rectAtIdentityTransform.getRight() - 1.0f), 13);
                        yFit = ObjectConverter.toInt32(ValueConverter.minFloat(eyeY, rectAtIdentityTransform.getBottom() - 1.0f), 13);
                        int myOffset = (his.width * yMy) + myCol2;
                        int nowOffset = (my.width * yFit) + myXY;
                        // Offsets that fall outside either buffer are skipped, so rectangles
                        // extending past an image write nothing there.
                        if (nowOffset < myL && nowOffset >= 0 && myOffset < hisL && myOffset >= 0) {
                            // Keeps the low 24 bits of the target pixel and takes the top 8 bits
                            // from the source pixel.
                            myInt[nowOffset] = (myInt[nowOffset] & 16777215) | (hisInt[myOffset] & (-16777216));
                            // After each merged pixel the updated buffer is written back and the
                            // frame re-added to the stretch image, and the source frame is
                            // re-added too.
                            ArrayUtil.copyFromInts(myInt, 0, myData, myL);
                            ctx.currentStretch.addFrame(my);
                            dibFitArea.addFrame(his);
                        }
                    }
                }
            }
            return;
        }
        // In the fallback path the image background is filled with the copy of the record's font
        // colour made at the start.
        dibFitArea.fillBackground(color.copy());
        // The font is saved here and restored after drawing, because the render settings below
        // change the surface state.
        RenderState font = graphics.getFont();
        graphics.setColorWithAlpha(ctx.buildTransform(), 0);
        graphics.clipToPathWithMode(ctx.host.inbound, 0);
        IntRectangle mustDraw = bounds.duplicate();
        IntRectangle available = new IntRectangle(0, 0, dibFitArea.getWidth(), dibFitArea.getHeight()).duplicate();
        // Limits the source region to the bitmap: a bounds of (-5, 0, 50, 50) on a 40x40 image
        // becomes (0, 0, 40, 40).
        IntRectangle.intersect(available, mustDraw.duplicate()).copyTo(bounds);
        ImageFrame frameInfo = new ImageFrame();
        frameInfo.initialize(3);
        graphics.setTextContrast(2);
        graphics.setRenderingMode(7);
        // The corner rectangle is the destination, and the clipped bounds select the part of the
        // bitmap to draw.
        graphics.drawImageWithAttributes(dibFitArea, corners.duplicate(), bounds.x, bounds.y, bounds.width, bounds.height, 2, frameInfo);
        graphics.setFont(font);
    }
    @Override
    public EmfRecordPlayer getSurface() { return transformHelper; }
}
