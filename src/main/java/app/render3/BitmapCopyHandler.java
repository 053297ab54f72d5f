/*
 * Draws a masked bitmap record onto the Graphics surface, and skips the record when its bounds are
 * clipped away. The image is built by clearing pen-bitmap pixels wherever the font-bitmap mask bit
 * is unset, using MaskedBlitHandler.applyMask offset by srcX/srcY. The destination rectangle is
 * mapped through the brushRef matrix, and the src rectangle of the masked image is drawn into it
 * under the context transform and clip. The surface's render state is saved before the transform
 * and clip change and restored after drawing.
 */
package app.render3;

import app.drawing3.BaseImage;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.emf.player.EmfRecordPlayer;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.image.model.ImageFrame;
import app.render.blend.BlendDrawStep;
import emf.render.EmfRenderContext;
import app.graphics.core.metafile.records.DrawRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class BitmapCopyHandler extends BlendDrawStep
{
    public final TransformHelper blitter;
    
    public BitmapCopyHandler()
    {
        blitter = new TransformHelper(this);
    }
    
    @Override
    public void drawSubtree(RecordHeader record, EmfRenderContext renderContext)
    {
        DrawRecord drawRecord = (DrawRecord) record;
        Graphics image = (Graphics)renderContext.getSurface();
        IntRectangle rect = drawRecord.bounds.toRectangle().duplicate();
        // setBounds acts on the brush from copy(), not on renderContext.host.inbound, which the clip
        // below uses as it stands.
        Brush region = renderContext.host.inbound.copy();
        region.setBounds(rect.duplicate());
        if (!region.isClippedBy(image))
        {
            // The destination takes its position from xOffset/yOffset and its size from top/right,
            // and the source at mode/left shares that size.
            IntRectangle dest = new IntRectangle(drawRecord.xOffset, drawRecord.yOffset, drawRecord.top, drawRecord.right);
            IntRectangle src = new IntRectangle(drawRecord.mode, drawRecord.left, drawRecord.top, drawRecord.right);
            BaseImage brush = MaskedBlitHandler.applyMask(drawRecord.pen.toBitmap(renderContext.getPalette()), drawRecord.font.toBitmap(renderContext.getPalette()), new IntPoint(drawRecord.srcX, drawRecord.srcY));
            AffineMatrix cspace = drawRecord.brushRef.toMatrix();
            drawRecord.clipRegion.getColor().copy();
            Brush clipMask = new Brush(dest.duplicate());
            clipMask.setTransform(cspace);
            // The transformed rectangle's extent on the surface, rounded to integers, replaces
            // dest.
            RectangleF region2 = clipMask.extentOf(image).copy();
            IntRectangle bounds = IntRectangle.ofRounded(region2);
            bounds.copyTo(dest);
            RenderState state = image.getFont();
            image.setColorWithAlpha(renderContext.buildTransform(), 0);
            image.clipToPathWithMode(renderContext.host.inbound, 0);
            IntRectangle rect1 = dest.duplicate();
            IntRectangle bounds2 = new IntRectangle(0, 0, brush.getWidth(), brush.getHeight());
            // Limits dest to the masked image's own 0,0-based area before drawing.
            IntRectangle bounds3 = IntRectangle.intersect(bounds2.duplicate(), rect1.duplicate());
            bounds3.copyTo(dest);
            ImageFrame frame = new ImageFrame();
            try
            {
                frame.initialize(3);
                image.setTextContrast(2);
                image.setRenderingMode(7);
                image.drawImageRect(brush, src.duplicate(), dest.x, dest.y, dest.width, dest.height, 2, frame);
            }
            finally
            {
            }
            // Restores the state taken from getFont, undoing the transform and clip set above.
            image.setFont(state);
        }
    }
    
    @Override
    public EmfRecordPlayer getSurface()
    {
        return blitter;
    }
}
