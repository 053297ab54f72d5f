/*
 * Replays a BitBltRecord3 by converting its optional source bitmap with the context palette,
 * flipping it where source and destination extents differ in sign, and normalizing both rectangles
 * to non-negative extents. The raster operation, bitmap, rectangles and a newly constructed matrix
 * then go to the inherited blendRegion; when the record has no bitmap, null is passed on.
 */
package app.render3;

import app.drawing3.Color2;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.emf.player.EmfRecordPlayer;
import app.graphics.brush.AffineMatrix;
import app.graphics.core.metafile.records.BitBltRecord3;
import app.graphics.core.metafile.records.RecordHeader;
import app.render.blend.BlendDrawStep;
import app.wmf.math.ValueConverter;
import emf.render.EmfRenderContext;

public class ShapeDrawer extends BlendDrawStep {
    public final TransformHelper transformHelper = new TransformHelper(this);

    @Override
    public void drawSubtree(RecordHeader recordHeader, EmfRenderContext ctx) {
        BitBltRecord3 r = (BitBltRecord3) recordHeader;
        RasterImage srcBmp = r.sourceBitmap != null ? r.sourceBitmap.toBitmap(ctx.getPalette()) : null;
        AffineMatrix cur_tr = new AffineMatrix();
        int srcWidth = r.cxSrc;
        int srcHeight = r.cySrc;
        int destWidth = r.cxDest;
        int destHeight = r.cyDest;
        if (srcBmp != null) {
            // Flip the source where its extents and the destination's differ in sign
            int rot = 0;
            // A sign difference in both axes selects mode 2, in width only mode 4, in height only
            // mode 6; with no difference the bitmap is left as it is.
            boolean flipX = ValueConverter.signumInt(srcWidth) != ValueConverter.signumInt(destWidth);
            if (ValueConverter.signumInt(srcHeight) != ValueConverter.signumInt(destHeight)) { rot = 1; }
            if (flipX) {
                int mode = rot != 0 ? 2 : 4;
                srcBmp.rotateFlip(mode);
            } else if (rot != 0) {
                srcBmp.rotateFlip(6);
            }
        }
        IntRectangle src = makeRect(r.xSrc, r.ySrc, srcWidth, srcHeight).duplicate();
        IntRectangle dest = makeRect(r.xDest, r.yDest, destWidth, destHeight).duplicate();
        long operation = r.rasterOp;
        Color2.EMPTY.copy();
        blendRegion(operation, srcBmp, src.duplicate(), dest.duplicate(), cur_tr, ctx);
    }

    // Normalizes a rectangle with negative extents
    public final IntRectangle makeRect(int x, int y, int width, int height) { 
        // A negative extent moves the origin to the other edge: x=10 with width=-4 becomes x=6
        // with width 4.
        if (width < 0) {
            x += width;
            width = ValueConverter.absInt(width);
        }
        if (height < 0) {
            y += height;
            height = ValueConverter.absInt(height);
        }
        return new IntRectangle(x, y, width, height); 
    }
    @Override
    public EmfRecordPlayer getSurface() { return transformHelper; }
}
