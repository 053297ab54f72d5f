/*
 * Draws the record's clip DIB, converted with the context palette, onto the Graphics surface at
 * flags/left, using a rectangle built from top, right, bottom and stride. Unlike the blit
 * handlers, it applies no clip test and saves no render state.
 */
package app.render3;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.emf.player.EmfRecordPlayer;
import app.render.blend.BlendDrawStep;
import emf.render.EmfRenderContext;
import f.g.b.yf0.dib.DibImage;
import app.graphics.core.metafile.records.ExtTextRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class PatternDrawHandler extends BlendDrawStep
{
    public final TransformHelper blitter;
    
    public PatternDrawHandler()
    {
        blitter = new TransformHelper(this);
    }
    
    @Override
    public void drawSubtree(RecordHeader record, EmfRenderContext renderContext)
    {
        ExtTextRecord textRecord = (ExtTextRecord)record;
        Graphics image = (Graphics)renderContext.getSurface();
        DibImage clip = textRecord.clip;
        IntRectangle rect1 = new IntRectangle(textRecord.top, textRecord.right, textRecord.bottom, textRecord.stride);
        // clip is converted without a null check, so the record must carry a bitmap.
        image.drawImageScaled(clip.toBitmap(renderContext.getPalette()), textRecord.flags, textRecord.left, rect1.duplicate(), 2);
    }
    
    @Override
    public EmfRecordPlayer getSurface()
    {
        return blitter;
    }
}
