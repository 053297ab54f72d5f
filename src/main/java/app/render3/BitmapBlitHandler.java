/*
 * Replays a bit-block transfer record. It builds a source rectangle at xSrc/ySrc and a destination
 * rectangle at xDest/yDest, both sized cxDest by cyDest, and converts the optional source DIB with
 * the context palette. It then hands these, with the raster operation and the formatSrc matrix, to
 * the inherited blendRegion. getSurface exposes a TransformHelper bound to this handler.
 */
package app.render3;

import app.drawing3.Color2;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.emf.player.EmfRecordPlayer;
import app.graphics.brush.AffineMatrix;
import app.render.blend.BlendDrawStep;
import emf.render.EmfRenderContext;
import f.g.b.yf0.dib.DibImage;
import app.graphics.core.metafile.records.BitBltRecord2;
import app.graphics.core.metafile.records.RecordHeader;

public class BitmapBlitHandler extends BlendDrawStep
{
    public final TransformHelper blitter;
    
    public BitmapBlitHandler()
    {
        blitter = new TransformHelper(this);
    }
    
    @Override
    public void drawSubtree(RecordHeader record, EmfRenderContext renderContext)
    {
        BitBltRecord2 bitblt = (BitBltRecord2) record;
        IntRectangle rect1 = new IntRectangle(bitblt.xSrc, bitblt.ySrc, bitblt.cxDest, bitblt.cyDest);
        IntRectangle rect2 = new IntRectangle(bitblt.xDest, bitblt.yDest, bitblt.cxDest, bitblt.cyDest);
        long rop = bitblt.rasterOperation;
        Color2 constant = bitblt.colorSrc.getColor().copy();
        AffineMatrix cspace = bitblt.formatSrc.toMatrix();
        DibImage src = bitblt.sourceBitmap;
        // A record without a source bitmap passes a null image to blendRegion instead of failing
        // here.
        RasterImage img = src != null ? src.toBitmap(renderContext.getPalette()) : null;
        IntRectangle r1 = rect1.duplicate();
        IntRectangle r2 = rect2.duplicate();
        constant.copy();
        blendRegion(rop, img, r1, r2, cspace, renderContext);
    }
    
    @Override
    public EmfRecordPlayer getSurface()
    {
        return blitter;
    }
}
