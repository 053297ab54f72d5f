/*
 * Plays an image record onto the Graphics surface, mapping its source rectangle into its
 * destination rectangle after optionally selecting image attributes by id. An ImageGraphics is
 * drawn directly into the destination's three-point parallelogram; any other image is cast to a
 * metafile image, clipped to the destination and replayed by a new MetafileRenderer under a
 * source-to-destination matrix.
 */
package app.render.handler;

import app.graphics.brush.AffineMatrix;
import app.drawing3.BaseImage;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.image.model.ImageFrame;
import f.g.b.yf0.drawing.ImageGraphics;
import f.g.b.yf0.color.MetafileImage;
import app.render4.MetafileRenderer;
import app.registry.ObjectConverter;
import app.drawing3.RectangleF;
import svg.render.RenderContext;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.IntRecordPlayer;
import emf.plus.records.DrawImageRecord;

/**
 * Handler for EmfPlus DrawImage record type.
 */
public class GlyphRunHandler extends IntRecordPlayer {
    public final DrawRecordPlayer handler;
    public GlyphRunHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(DrawImageRecord record, RenderContext context)
    {
        Graphics graphics = (Graphics)context.getSurface();
        f.g.b.yf0.drawing.Graphics image = context.requireImage();
        ImageFrame imageAttributes = null;
        
        // 0xFFFFFFFF means no image attributes
        if ((record.imageAttributesId & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            context.selectImageAttributes((int)record.imageAttributesId);
            imageAttributes = context.imageAttributes;
            if (imageAttributes == null)
            {
                throw new InvalidOperationException("ImageAttributes is not initialized");
            }
        }
        
        RectangleF dstRect = record.rectData.toRectangle().copy();
        RectangleF srcRect = record.srcRect.toRectangle().copy();
        
        if (ObjectConverter.isInstanceOfType(image, ImageGraphics.class))
        {
            // The points are (x,y), (right,y) and (x,bottom) of the destination; for x=10, y=20,
            // width 30, height 40 they are (10,20), (40,20) and (10,60).
            FloatPoint[] points = new FloatPoint[] {dstRect.getLocation(), new FloatPoint(dstRect.getRight(), dstRect.y), new FloatPoint(dstRect.x, dstRect.getBottom())};
            graphics.drawImagePolygonF(((ImageGraphics)image).image, points, srcRect.copy(), record.srcUnit, imageAttributes);
        }
        else
        {
            FloatPoint[] points = new FloatPoint[] {new FloatPoint(dstRect.x, dstRect.y), new FloatPoint(dstRect.getRight(), dstRect.y), new FloatPoint(dstRect.x, dstRect.getBottom())};
            AffineMatrix matrix = new AffineMatrix(srcRect.copy(), points);
            // The clip to the destination rectangle is set before the metafile is replayed, so it
            // is in place for everything the renderer draws.
            graphics.clipToRectWithMode(dstRect.copy(), 1);
            // Any image that is neither an ImageGraphics nor a MetafileImage makes this cast throw
            // ClassCastException.
            MetafileRenderer renderer = MetafileRenderer.createDefault(((MetafileImage)image));
            renderer.onGraphicsChanged(context.currentState);
            renderer.drawMetafile(graphics, matrix);
        }
        
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
