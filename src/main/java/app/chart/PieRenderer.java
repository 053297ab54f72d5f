package app.chart;

import static app.chart.PresetPaths.*;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** The path of a pie wedge from adj1 to adj2, closed through the centre; filled changes nothing. */
public class PieRenderer {
    public static Path2 createPath(ViewElement element, Bounds bounds, boolean filled) {
        return build(adjustValues(element, 0L, 16200000L), arcGuides(adjust(0), adjust(1)),
                new byte[]{MOVE, ARC, LINE, CLOSE},
                new long[]{guide(9), guide(10), HC, VC, guide(0), guide(4), HC, VC}, bounds)[0];
    }
}
