/*
 * Contract for deciding whether a text run at a point matches, given graphics, font, range and
 * flags; the second form also receives width and height arrays.
 */
package app.chart;

import app.layout.model.FontInfo;
import app.layout.model.IntPoint;
import app.layout.model.RenderFlags;

public interface FormulaFilter {
    boolean matchesCell(AbstractGraphicsContext graphics, FontInfo font, int start, int length, String text, IntPoint point, RenderFlags flags);
    boolean matchesCellWithBounds(AbstractGraphicsContext graphics, FontInfo font, int start, int length, String text, IntPoint point, RenderFlags flags, float[] widths, float[] heights);
}
