/*
 * A Brush that paints a RasterImage through a TextureBrush held in frame, placed by rect. The
 * constructors build the texture from the image. Where a target area is given, they clip the
 * texture's size to it and translate it to the area's corner. getStyle hands out frame, reset and
 * update only check that frame exists, dispose releases it, and duplicate copies both the texture
 * and the image.
 */
package f.g.a.mc.draw;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.RasterImage;
import app.layout.model.TextureBrush;
import drawing.brush.Matrix2;
import canvas.paint.PaintSpec;

public class FramedBox extends Brush implements StyleSource {

    public RasterImage dimension;
    public TextureBrush frame;
    public Bounds rect;

    @Override
    public Brush getStyle() {
        return frame;
    }

    public PaintSpec getLayout() {
        throw new UnsupportedOperationException();
    }

    @Override
    public PaintSpec createNativeBrush() {
        return getLayout();
    }

    public void update() {
        checkFrame();
    }

    public void checkFrame() {
        if (frame == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void reset() {
        update();
    }

    @Override
    public void dispose() {
        if (frame != null) {
            frame.dispose();
        }
    }

    public FramedBox() {
    }

    /**
     * For example, a 100x80 image with rect (10, 20, 50, 200) gives a 50x80 texture translated to
     * (10, 20). rect is copied, so later changes to the caller's Bounds have no effect here.
     */
    public FramedBox(RasterImage dimension, Bounds rect) {
        this.dimension = dimension;
        frame = new TextureBrush(dimension, 0, 0f, 0f, Math.min(dimension.getWidth(), rect.width), Math.min(dimension.getHeight(), rect.height));
        frame.setOptions(new Matrix2(1, 0, 0, 1, rect.x, rect.y));
        this.rect = new Bounds(rect.x, rect.y, rect.width, rect.height);
    }

    public FramedBox(RasterImage file, int style) {
        this.dimension = file;
        this.frame = new TextureBrush(file, style, 0f, 0f, file.getWidth(), file.getHeight());
        this.rect = new Bounds(0f, 0f, file.getWidth(), file.getHeight());
    }

    /**
     * Returns a new Bounds, so changing the result does not alter rect.
     */
    public Bounds getBounds() {
        return new Bounds(rect.x, rect.y, rect.width, rect.height);
    }

    public FramedBox(RasterImage file, int style, float left, float top, float width, float height) {
        this.dimension = file;
        frame = new TextureBrush(file, style, 0f, 0f, Math.min(file.getWidth(), width), Math.min(file.getHeight(), height));
        frame.setOptions(new Matrix2(1, 0, 0, 1, left, top));
        rect = new Bounds(left, top, width, height);
    }

    /**
     * Needs frame and dimension to be set, as every constructor except the no-argument one does.
     */
    @Override
    public Object duplicate() {
        FramedBox descriptor = new FramedBox();
        descriptor.frame = (TextureBrush) frame.copy();
        descriptor.dimension = this.dimension.copy();
        descriptor.rect = new Bounds(rect.x, rect.y, rect.width, rect.height);
        return descriptor;
    }
}
