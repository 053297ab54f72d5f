package app.chart;

import static app.chart.PresetPaths.*;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * The path of an arc on the ellipse inscribed in the bounds, from adj1 to adj2 (angles in
 * 60000ths of a degree). filled gives the wedge the fill uses (closed through the centre), else
 * the open arc the outline draws.
 */
public class ArcRenderer {
    public static Path2 createPath(ViewElement element, Bounds bounds, boolean filled) {
        GuideDef[] guides = arcGuides(adjust(0), adjust(1));
        Tag[] adjust = adjustValues(element, 16200000L, 0L);
        Path2[] paths = filled
                ? build(adjust, guides, new byte[]{MOVE, ARC, LINE, CLOSE},
                        new long[]{guide(9), guide(10), HC, VC, guide(0), guide(4), HC, VC}, bounds)
                : build(adjust, guides, new byte[]{MOVE, ARC},
                        new long[]{guide(9), guide(10), HC, VC, guide(0), guide(4)}, bounds);
        return paths[0];
    }
}
