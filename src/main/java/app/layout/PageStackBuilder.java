/*
 * Builds a tree of brushes while visiting elements: a stack holds the brush that new children are
 * appended to, starting with a root brush. Picture ends append a cleared copy of the visited brush
 * and push it, picture visits pop, and shapes and bitmap tiles are appended as bitmaps stroked
 * with a ByteSource made from source and scale.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.ElementVisitor;
import app.codec2.GeometryTile;
import app.codec2.GraphicsObject;
import app.codec2.ReverseStack;

/**
 * ElementVisitor that keeps a stack of brushes. Entering an item appends a
 * cleared copy of it to the current brush and pushes that copy, leaving an
 * item pops it, and shapes and bitmaps are appended with a new byte source.
 */
public final class PageStackBuilder extends ElementVisitor {

    public int mode;
    public ReverseStack<Brush> pageStack;
    public Brush root;
    public double scale;
    public Color2 source;

    public PageStackBuilder(double scale, Color2 source, int mode) {
        this.mode = 0;
        this.pageStack = new ReverseStack<Brush>();
        this.scale = scale;
        this.source = source;
        this.mode = mode;
        this.root = new Brush();
        this.pageStack.push(root);
    }

    /**
     * Each pop removes the copy pushed by visitPictureEnd, so later items go back to its parent
     * brush.
     */
    @Override
    public void visitPicture(Brush brush) {
        pageStack.pop();
    }

    @Override
    public void visitPictureEnd(Brush brush) {
        // The copy loses its fill paint and children so only the brush's own settings carry over;
        // its children arrive later through the stack.
        Brush clone = (Brush) brush.copy();
        clone.fillPaint = null;
        clone.children.clear();
        current().append(clone);
        pageStack.push(clone);
    }

    /**
     * Skipped unless the fill graphics or, failing that, the stroke's graphics exist and are not
     * clipped.
     */
    @Override
    public void visitShapeEnd(Bitmap2 bitmap) {
        GraphicsObject graphics = bitmap.fill;
        if (graphics == null || graphics.isClipped()) {
            ByteSource bytes = bitmap.stroke;
            if (bytes == null) return;
            GraphicsObject bytesGraphics = bytes.graphics;
            if (bytesGraphics == null || bytesGraphics.isClipped()) return;
        }
        Bitmap2 fade = bitmap.copyWith(true);
        fade.fill = null;
        fade.stroke = new ByteSource(this.source, (float) this.scale);
        fade.stroke.alignment = 2;
        // Mode 0 appends the layers built by buildFadedLayers instead of the single bitmap.
        if (mode == 0) {
            current().append(app.layout.codec2.ArrayUtil.buildFadedLayers(fade, this.scale, this.source));
        } else {
            current().append(fade);
        }
    }

    @Override
    public void visitBitmapData(GeometryTile tile) {
        Bitmap2 bitmap = Bitmap2.fromPosition(tile.getPosition());
        bitmap.stroke = new ByteSource(source, (float) scale);
        bitmap.stroke.alignment = 2;
        if (mode == 0) {
            current().append(app.layout.codec2.ArrayUtil.buildFadedLayers(bitmap, scale, source));
        } else {
            current().append(bitmap);
        }
    }

    public Brush current() {
        return pageStack.peek();
    }
}
