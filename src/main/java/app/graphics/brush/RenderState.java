/*
 * Captures a graphics object's drawing state (position, clip path, smoothing mode, line width,
 * miter limit, join, outline, dash, both colors and caps) into plain fields. With apply set, it
 * then saves the graphics state and switches it to fixed compositing, text, rendering, pixel
 * offset, interpolation and smoothing settings.
 */
package app.graphics.brush;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import f.g.b.yf0.render.RenderContext;
import f.g.b.yf0.render2.DefaultResolution;
import app.render2.RenderGraphics;
import app.render.canvas.CanvasRenderer;

public final class RenderState {
    public int left;
    public int top;
    public RenderContext brush;
    public int stride;
    public float lineWidth;
    public int miterLimit;
    public int joinStyle;
    public IntPoint outline = new IntPoint();
    public RenderState next = null;
    public int dashStyle;
    public AffineMatrix clipRegion;
    public AffineMatrix clip;
    public int startCap;
    public int endCap;

    public RenderState(Graphics g, AffineMatrix color, boolean apply) {
        // g must be a RenderGraphics, otherwise the cast throws ClassCastException.
        RenderGraphics graphics = (RenderGraphics)g;
        this.left = graphics.left;
        this.top = graphics.top;
        this.brush = graphics.canvas.getClipPath();
        this.stride = g.getSmoothingMode();
        this.lineWidth = graphics.lineWidth;
        this.miterLimit = graphics.miterLimit;
        this.joinStyle = graphics.joinStyle;
        this.outline = graphics.outline;
        this.dashStyle = graphics.dashStyle;
        this.clipRegion = g.getColor();
        this.clip = g.getStrokeColor();
        // A missing stroke color becomes a copy of the identity matrix, so clip is non-null after
        // construction.
        if (this.clip == null) {
            this.clip = AffineMatrix.IDENTITY.copy();
        }

        this.startCap = graphics.startCap;
        this.endCap = graphics.endCap;
        if (apply) {
            // save runs before any setter, so the state is stored before it changes.
            g.save();
            g.setCompositingQuality(0);
            g.setTextRenderingHint(0);
            g.reset();
            g.setRenderingMode(3);
            g.setMiterLimit(1.0F);
            g.setPixelOffsetMode(1);
            g.setTextContrast(0);
            g.setInterpolationModeValue(3);
            g.setTextColor(DefaultResolution.create(this.clipRegion, this.miterLimit, this.lineWidth));
            g.setTextColor(color);
            g.setCompositingMode(4);
            g.setSmoothingMode(0);
        }

    }
}
