/*
 * Measurement and state interface for a drawing surface. It reports line height and text sizes for
 * a font, with variants taking a point, a character index, a target size and render flags. It also
 * tests and bounds clip regions, sets alpha and pushes a transform, and it can be disposed.
 */
package app.chart;

import app.text.Disposable;
import app.layout.model.Bounds;
import app.layout.model.ClipRegion;
import app.layout.model.Font;
import app.layout.model.FloatPoint;
import app.layout.model.RenderFlags;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;

public interface DrawingContext extends Disposable {
    float measureHeight(final Font fnt);

    Vector2F measureTextAt(final String text, final Font font, final FloatPoint point, final RenderFlags flags);

    Vector2F measureText(final String label, final Font font);

    Vector2F measureTextWithSpacing(final String text, final Font font, final int index, final RenderFlags flags);

    boolean isVisible(final ClipRegion clipRegion);

    void setAlpha(final int alpha);

    Bounds getBounds(final ClipRegion clipRegion);

    void pushTransform(final Matrix2 transform);

    Vector2F measureTextBounds(final String str, final Font fnt, final Vector2F size, final RenderFlags flags);
}
