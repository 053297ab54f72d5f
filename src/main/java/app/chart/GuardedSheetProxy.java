/*
 * Forwards drawing-context calls to a delegate after applying state from an ApsGraphics guard.
 * Text measurements and getBounds first set the delegate's alpha to guard.alpha, and getBounds
 * also pushes a transform built from a copy of the guard's shape. The remaining calls pass
 * straight through.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.ClipRegion;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.RenderFlags;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;

public class GuardedSheetProxy implements DrawingContext {
    public ApsGraphics guard;
    public DrawingContext delegate;

    public GuardedSheetProxy(ApsGraphics guard, DrawingContext delegate) {
        this.guard = guard;
        this.delegate = delegate;
    }

    @Override
    public void pushTransform(Matrix2 transform) {
        this.delegate.pushTransform(transform);
    }

    @Override
    public void setAlpha(int alpha) {
        this.delegate.setAlpha(alpha);
    }

    @Override
    public Vector2F measureTextAt(String str, Font font, FloatPoint origin, RenderFlags flags) {
        // Alpha is reapplied on every measuring call, so the delegate uses the guard's alpha as it
        // is at call time, not at construction.
        this.delegate.setAlpha(this.guard.alpha);
        return this.delegate.measureTextAt(str, font, origin, flags);
    }

    /**
     * measureHeight, isVisible, pushTransform, setAlpha and dispose apply no guard state.
     */
    @Override
    public float measureHeight(Font font) {
        return this.delegate.measureHeight(font);
    }

    @Override
    public Vector2F measureText(String text, Font font) {
        this.delegate.setAlpha(this.guard.alpha);
        return this.delegate.measureText(text, font);
    }

    @Override
    public Vector2F measureTextWithSpacing(String controlText, Font font, int row, RenderFlags flags) {
        this.delegate.setAlpha(this.guard.alpha);
        return this.delegate.measureTextWithSpacing(controlText, font, row, flags);
    }

    @Override
    public Bounds getBounds(ClipRegion region) {
        // Each call pushes another transform onto the delegate, built from
        // guard.state.shape.copy(), before alpha is set.
        this.delegate.pushTransform(this.guard.state.shape.copy());
        this.delegate.setAlpha(this.guard.alpha);
        return this.delegate.getBounds(region);
    }

    @Override
    public void dispose() {
        this.delegate.dispose();
    }

    @Override
    public Vector2F measureTextBounds(String controlText, Font font, Vector2F size, RenderFlags flags) {
        this.delegate.setAlpha(this.guard.alpha);
        return this.delegate.measureTextBounds(controlText, font, size, flags);
    }

    @Override
    public boolean isVisible(ClipRegion region) {
        return this.delegate.isVisible(region);
    }
}
