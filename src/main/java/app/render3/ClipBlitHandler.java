/*
 * Replays a DeviceTextRecord through the inherited blendRegion, in the same steps as
 * BitmapBlitHandler. The first rectangle comes from x, y, offString and dxCount, and the second
 * from bkMode, textAlign, textColor and charExtra. stringFlags serves as the raster operation,
 * font supplies the matrix and the dx DIB supplies the source image.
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
import app.graphics.core.metafile.records.DeviceTextRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class ClipBlitHandler extends BlendDrawStep
{
    public final TransformHelper blitter;
    
    public ClipBlitHandler()
    {
        blitter = new TransformHelper(this);
    }
    
    @Override
    public void drawSubtree(RecordHeader record, EmfRenderContext renderContext)
    {
        DeviceTextRecord textRecord = (DeviceTextRecord)record;
        IntRectangle rect1 = new IntRectangle(textRecord.x, textRecord.y, textRecord.offString, textRecord.dxCount);
        IntRectangle rect2 = new IntRectangle(textRecord.bkMode, textRecord.textAlign, textRecord.textColor, textRecord.charExtra);
        long rop = textRecord.stringFlags;
        Color2 constant = textRecord.pen.getColor().copy();
        AffineMatrix cspace = textRecord.font.toMatrix();
        DibImage src = textRecord.dx;
        // When dx is null, blendRegion gets a null image; otherwise dx is converted with the
        // context palette.
        RasterImage img = src != null ? src.toBitmap(renderContext.getPalette()) : null;
        IntRectangle r1 = rect1.duplicate();
        IntRectangle r2 = rect2.duplicate();
        constant.copy();
        // Argument order is fixed: rect1 fills the first rectangle slot and rect2 the second.
        blendRegion(rop, img, r1, r2, cspace, renderContext);
    }
    
    @Override
    public EmfRecordPlayer getSurface()
    {
        return blitter;
    }
}
