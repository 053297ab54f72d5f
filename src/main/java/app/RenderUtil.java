package app;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.StringFormat;

/**
 * Text layout helper for the metafile text painters.
 */
public final class RenderUtil {
    private RenderUtil() {
    }

    /**
     * The point where text drawn from start with the generic typographic format ends: start moved
     * by the measured width and height, each times scale. The alignment options are not read.
     */
    public static FloatPoint advanceString(FloatPoint start, String text, Font font, Graphics graphics, int options, float scale) {
        FloatSize size = graphics.measureStringAt(text, font, start.duplicate(), StringFormat.createGenericTypographic());
        return new FloatPoint(start.getX() + size.width * scale, start.getY() + size.height * scale);
    }
}
