/*
 * Abstract Renderer layer for a Graphics2D-style surface. Subclasses must supply the path factory,
 * the delegate renderer, setPaint and Renderer's fillRect. The two image draws inherited from
 * Renderer, and most drawing, transform, clip, font and color calls, throw
 * IllegalArgumentException naming the unsupported call. Rendering hints, dispose and finalize do
 * nothing, and getComposite returns a new default FontRenderContext. Working calls therefore go
 * through the abstract methods, or through subclasses that override the throwing ones.
 */
package canvas.paint;

import f.g.a.nc.text.FontRenderContext;
import f.g.a.nc.geom.AffineTransform;
import canvas.image.ImageObserver;

import java.text.AttributedCharacterIterator;

public abstract class Graphics2DBase extends Renderer {
    public abstract Shape createPath();

    /**
     * Overrides Renderer's abstract method only to throw, so a concrete subclass gets a working
     * image draw only by overriding it again.
     */
    @Override
    public boolean drawImageWithBackground(ImageSource image, int x, int y, RgbColor background, ImageObserver observer) { throw new IllegalArgumentException("Unsupported API: Graphics2D#drawImage(java.awt.Image, int, int, java.awt.Color, java.awt.image.ImageObserver)"); }

    @Override
    public boolean drawImage2(ImageSource image, int x, int y, ImageObserver observer) { throw new IllegalArgumentException("Unsupported API: Graphics2D#drawImage(java.awt.Image, int, int, java.awt.image.ImageObserver)"); }
    /**
     * Subclasses return the Renderer that drawing is handed to; this base class never calls it
     * itself.
     */
    public abstract Renderer getDelegate();

    public void scale2(double sx, double sy) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#scale(double, double)");
    }

    @Override
    public boolean equals(Object other) {
        // Because equals throws, even identity checks made through equals fail, including lookups
        // in collections that call it.
        throw new IllegalArgumentException("Unsupported API: Graphics2D#equals()");
    }

    public void setFont2(TextFont font) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#setFont(java.awt.Font)");
    }

    /**
     * Empty override: finalization does nothing for this type or for subclasses that keep it.
     */
    @Override
    public void finalize() {
    }

    /**
     * The paint handed in may be an RgbColor, GradientPaint or RadialGradientPaint, since all of
     * them are PaintSpec types.
     */
    public abstract void setPaint(PaintSpec paint);

    /**
     * In this base class hints are accepted and discarded without effect.
     */
    public void setRenderingHint(RenderingHints.Key key, Object obj) {
    }

    @Override
    public int hashCode() {
        // Like equals and toString, this throws, so instances cannot be hashed.
        throw new IllegalArgumentException("Unsupported API: Graphics2D#hashCode()");
    }

    public void draw2(Shape shape) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#draw(java.awt.Shape)");
    }

    public void setStroke2(ShapeMapper shapeMapper) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#setStroke(java.awt.Stroke)");
    }

    public void setTransform2(AffineTransform transform) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#setTransform(com.aspose.cells.jvmspec.java_awt_geom.AffineTransform)");
    }

    public void drawStringFloat(String text, float x, float y) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#drawString(java.lang.String, float, float)");
    }

    public void drawStringInt(String text, int x, int y) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#drawString(java.lang.String, int, int)");
    }

    public void drawAttributedString(AttributedCharacterIterator attributedCharacterIterator, int x, int y) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#drawString(java.text.AttributedCharacterIterator, int, int)");
    }

    public boolean drawImageScaled(ImageSource image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#drawImage(java.awt.Image, int, int, int, int, int, int, int, int, java.awt.image.ImageObserver)");
    }

    public boolean drawImageRect(ImageSource image, int x, int y, int width, int height, ImageObserver observer) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#drawImage(java.awt.Image, int, int, int, int, java.awt.image.ImageObserver)");
    }

    /**
     * Does nothing here, so no state is released unless a subclass overrides it.
     */
    public void dispose() {
    }

    public void translate2(double tx, double ty) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#translate(double, double)");
    }

    public void setColor2(RgbColor color) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#setColor(java.awt.Color)");
    }

    public void clip2(Shape shape) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#clip(java.awt.Shape)");
    }

    @Override
    public String toString() {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#toString()");
    }

    public void transform2(AffineTransform transform) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#transform(com.aspose.cells.jvmspec.java_awt_geom.AffineTransform))");
    }

    public void fill2(Shape shape) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#fill(java.awt.Shape)");
    }

    public FontRenderContext getComposite() {
        // Returns a new default FontRenderContext on each call; nothing is cached or shared.
        return new FontRenderContext();
    }

    public void setClip2(Shape shape) {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#setClip(java.awt.Shape)");
    }

    public PaintSpec getPaint2() {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#getPaint()");
    }

    public AffineTransform getTransform2() {
        throw new IllegalArgumentException("Unsupported API: Graphics2D#getTransform()");
    }


}
