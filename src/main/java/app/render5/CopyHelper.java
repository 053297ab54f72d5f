/*
 * Adapts the base record player's hooks to a Graphics surface, casting the render context's
 * surface to Graphics in every method. Rectangles are mapped through the surface's current matrix
 * from getColor and returned as float or rounded integer bounds. createCanvas and releaseCanvas
 * fetch and put back a RenderState so callers can bracket a draw. saveTransform and playObject
 * share the transform field: the first stores the matrix and the second applies it as fill colour,
 * so they must run in that order.
 */
package app.render5;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.RecordHeader;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.image.model.ImageFrame;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;

public class CopyHelper extends BaseRecordPlayer {
    /**
     * Stays null until saveTransform runs; playObject passes whatever it holds to setFillColor.
     */
    public AffineMatrix transform;
    public CopyHelper(BitmapFilterDrawer drawer) {
        super(drawer);
        this.transform = null;
    }
    @Override
    public RectangleF createBrush(IntRectangle sourceRect, EmfRenderContext ctx) {
        IntRectangle sourceCopy = sourceRect.duplicate();
        Graphics graphics = (Graphics)ctx.getSurface();
        Brush path = new Brush(sourceCopy.duplicate());
        AffineMatrix brushTransform = graphics.getColor();
        path.setTransform(brushTransform);
        return path.getBounds(graphics);
    }
    @Override
    public IntRectangle transformRect(Brush path, EmfRenderContext ctx) {
        Graphics graphics = (Graphics)ctx.getSurface();
        return IntRectangle.ofRounded(path.getBounds(graphics).copy());
    }
    @Override
    public RenderState createCanvas(EmfRenderContext ctx) {
        Graphics graphics = (Graphics)ctx.getSurface();
        return graphics.getFont();
    }
    @Override
    public void saveTransform(RecordHeader header, EmfRenderContext ctx) {
        Graphics graphics = (Graphics)ctx.getSurface();
        this.transform = graphics.getColor();
    }
    @Override
    public void drawBitmapRegion(RasterImage image, IntRectangle sourceRect, IntRectangle destRect, ImageFrame image2, EmfRenderContext ctx) {
        Graphics graphics = (Graphics)ctx.getSurface();
        graphics.setTextContrast(2);
        graphics.setRenderingMode(7);
        graphics.drawImageWithAttributes(image, sourceRect.duplicate(), destRect.x, destRect.y, destRect.width, destRect.height, 2, image2);
    }
    @Override
    public void drawText(Transformable shape, IntRectangle rect, EmfRenderContext ctx) {
        Graphics graphics = (Graphics)ctx.getSurface();
        graphics.fillRectangleSize(shape, rect.duplicate());
    }
    @Override
    public void playObject(RecordHeader header, EmfRenderContext ctx) {
        Graphics graphics = (Graphics)ctx.getSurface();
        graphics.setFillColor(transform);
    }
    @Override
    public Brush createPath(EmfRenderContext ctx) {
        Graphics graphics = (Graphics)ctx.getSurface();
        Brush border = graphics.getClip();
        AffineMatrix color = graphics.getColor();
        border.setTransform(color);
        return border;
    }
    @Override
    public void playPrimitive(RecordHeader header, EmfRenderContext ctx) {
        Graphics graphics = (Graphics)ctx.getSurface();
        AffineMatrix fillColor = graphics.getColor();
        graphics.save();
        Brush clip = ctx.owner.leftMap.create();
        graphics.setClipPath(clip);
        graphics.setFillColor(fillColor);
        AffineMatrix combinedColor = ctx.buildTransform();
        graphics.setColor(combinedColor);
        Brush dash = ctx.owner.rightMap.create();
        AffineMatrix dashMatrix = ctx.buildTransform();
        dashMatrix.invert();
        dash.setTransform(dashMatrix);
        graphics.clipToPath(dash);
        // keyProvider must be a BaseRecordPlayer.DrawerLayer, or the cast throws
        // ClassCastException.
        BitmapFilterDrawer drawer = ((BaseRecordPlayer.DrawerLayer) this.keyProvider).drawer;
        drawer.applyLayer(header, ctx);
    }
    @Override
    public void releaseCanvas(RenderState canvas, EmfRenderContext ctx) {
        Graphics graphics = (Graphics)ctx.getSurface();
        graphics.setFont(canvas);
    }
}
