package app.chart;

import static app.chart.PresetPaths.*;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** The path of a curved connector with two bends (adj1 the x share, adj2 the y share). */
public class CurvedConnector4Renderer {
    public static Path2[] createPaths(ViewElement element, Bounds bounds) {
        GuideDef[] guides = {
                op(MUL_DIV, W, adjust(0), 100000L),     // 0 x2
                op(ADD_DIV, L, guide(0), 2L),           // 1 x1
                op(ADD_DIV, R, guide(0), 2L),           // 2 x3
                op(ADD_DIV, guide(0), guide(2), 2L),    // 3 x4
                op(ADD_DIV, guide(2), R, 2L),           // 4 x5
                op(MUL_DIV, H, adjust(1), 100000L),     // 5 y4
                op(ADD_DIV, T, guide(5), 2L),           // 6 y1
                op(ADD_DIV, T, guide(6), 2L),           // 7 y2
                op(ADD_DIV, guide(6), guide(5), 2L),    // 8 y3
                op(ADD_DIV, B, guide(5), 2L),           // 9 y5
        };
        return build(adjustValues(element, 50000L, 50000L), guides,
                new byte[]{MOVE, CUBIC, CUBIC, CUBIC},
                new long[]{L, T,
                        guide(1), T, guide(0), guide(7), guide(0), guide(6),
                        guide(0), guide(8), guide(3), guide(5), guide(2), guide(5),
                        guide(4), guide(5), R, guide(9), R, B}, bounds);
    }
}
