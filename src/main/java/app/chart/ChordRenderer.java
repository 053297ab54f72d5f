package app.chart;

import static app.chart.PresetPaths.*;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** The path of a chord from adj1 to adj2, closed by the straight line; filled changes nothing. */
public class ChordRenderer {
    public static Path2 createPath(ViewElement element, Bounds bounds, boolean filled) {
        return build(adjustValues(element, 2700000L, 16200000L), arcGuides(adjust(0), adjust(1)),
                new byte[]{MOVE, ARC, CLOSE},
                new long[]{guide(9), guide(10), HC, VC, guide(0), guide(4)}, bounds)[0];
    }
}
