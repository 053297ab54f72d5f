package app.chart;

import static app.chart.PresetPaths.*;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** The path of an elbow connector with one bend (adj1 the bend's x share of the width). */
public class BentConnectorRenderer {
    public static Path2[] createPaths(ViewElement element, Bounds bounds) {
        GuideDef[] guides = {
                op(MUL_DIV, W, adjust(0), 100000L), // 0 x1
        };
        return build(adjustValues(element, 50000L), guides,
                new byte[]{MOVE, LINE, LINE, LINE},
                new long[]{L, T, guide(0), T, guide(0), B, R, B}, bounds);
    }
}
