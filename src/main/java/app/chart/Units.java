package app.chart;

import f.g.a.mc.draw.DpiHolder;

/**
 * Unit constants of drawing measures: English metric units per point, angle units per degree and
 * the percentage scale of DrawingML values, and the screen resolution that pixels are measured at.
 */
public final class Units {
    public static final int emuPerPoint = 12700;
    public static final int angleUnitsPerDegree = 60000;
    public static final int percentScale = 100000;
    /** The size factor text of a wide or condensed font is measured with (TextMetrics). */
    public static final float stretchFactor = 1.1f;
    public static final float DPI = DpiHolder.getDpi();
    public static final float dpi = DPI;

    private Units() {
    }

    /** Orders rich text runs (RichTextRun) by their position in the text. */
    public static void sortRuns(java.util.ArrayList runs) {
        runs.sort((a, b) -> Integer.compare(((RichTextRun) a).position, ((RichTextRun) b).position));
    }

    /** A font size scaled by a zoom factor. */
    public static float scale(int size, float factor) {
        return size * factor;
    }
}
