/*
 * Shared draw player that the record handlers in this package build around themselves, carrying
 * out image, clip and metafile drawing on the Graphics surface. dispatchRecord applies the
 * graphics state, then clips to the inverse-transformed region, then plays the record, and puts
 * the saved surface value back in a finally block so that happens also when playing throws.
 */
package app.render.handler;

import app.graphics.brush.AffineMatrix;
import app.drawing3.BaseImage;
import app.drawing3.Brush;
import app.office.util.CodecUtils;
import app.render4.MetafileRenderer;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.image.model.ImageFrame;
import f.g.b.yf0.color.MetafileImage;
import app.drawing3.RectangleF;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.RecordPlayer;
import emf.plus.records.MetafileRecord;

/**
 * Default draw record handler.
 */
public class DefaultHandler extends DrawRecordPlayer
{
    /**
     * Initializes a new instance of the DefaultHandler class.
     */
    public DefaultHandler(RecordPlayer player)
    {
        // The wrapped player goes to the DrawRecordPlayer constructor; this class declares no
        // fields of its own.
        super(player);
    }
    
    /**
     * Draws an image into the parallelogram given by three points.
     */
    @Override
    public void drawGlyphs(BaseImage image, FloatPoint[] points, RectangleF rect, int unit, ImageFrame imageAttributes, RenderContext context)
    {
        rect = rect.copy();
        Graphics graphics = (Graphics)context.getSurface();
        graphics.drawImagePolygonF(image, points, rect.copy(), unit, imageAttributes);
    }
    
    /**
     * Clips the surface to the given rectangle.
     */
    @Override
    public void drawImage(RectangleF rect, AffineMatrix combinedTransform, int unit, RenderContext context)
    {
        Graphics graphics = (Graphics)context.getSurface();
        graphics.clipToRectWithMode(rect.copy(), unit);
    }
    
    /**
     * Draws a metafile image with the given transform.
     */
    @Override
    public void drawPath(MetafileImage image, FloatPoint[] points, AffineMatrix combinedTransform, RectangleF rect, RenderContext context)
    {
        MetafileRenderer renderer = MetafileRenderer.createDefault(image);
        renderer.onGraphicsChanged(context.currentState);
        renderer.drawMetafile(context.getSurface(), combinedTransform);
    }
    
    /**
     * Applies the graphics state and clip, plays the record and restores the surface.
     */
    @Override
    public void dispatchRecord(MetafileRecord record, RenderContext context)
    {
        Graphics graphics = (Graphics)context.getSurface();
        // Read before any state or clip change and written back through setFillColor in the
        // finally block, whether playing the record returns or throws.
        AffineMatrix originalState = graphics.getColor();
        try
        {
            // applyStateChange takes the dirty flag in a one-element array so it can update it;
            // the result is copied back to the context right after, keeping context.stateDirty in
            // step.
            final boolean[] stateDirty = new boolean[] { context.stateDirty };
            CodecUtils.applyStateChange(graphics, context.graphics.leftMap, context.combinedTransform(), stateDirty);
            context.stateDirty = stateDirty[0];
            Brush region = context.graphics.rightMap.toBrush();
            AffineMatrix transform = context.combinedTransform();
            // The inverse of the combined transform is applied to the region before clipping; with
            // a combined scale of 2, a region corner at (10,10) goes to (5,5).
            transform.invert();
            region.applyTransform(transform);
            graphics.clipToPath(region);
            ((Wrapper) descriptor).player.writeTo(record, context);
        }
        finally
        {
            graphics.setFillColor(originalState);
        }
    }
    
}
