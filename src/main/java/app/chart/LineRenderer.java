package app.chart;

import static app.chart.PresetPaths.*;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** The path of a straight line from the top-left to the bottom-right corner of the bounds. */
public class LineRenderer {
    public static Path2[] createPaths(ViewElement element, Bounds bounds) {
        return build(new Tag[0], new GuideDef[0], new byte[]{MOVE, LINE}, new long[]{L, T, R, B}, bounds);
    }
}
