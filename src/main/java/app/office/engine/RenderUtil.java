package app.office.engine;

import app.drawing3.Color2;
import app.drawing3.SolidBrush;

/**
 * Shared pieces of page rendering.
 */
public final class RenderUtil {
    private RenderUtil() {
    }

    /** The brush a page bitmap is cleared with before shapes are drawn on it: opaque white paper. */
    public static SolidBrush defaultBrush() {
        return new SolidBrush(Color2.getWhite());
    }
}
