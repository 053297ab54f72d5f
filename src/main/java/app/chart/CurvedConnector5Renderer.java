package app.chart;

import static app.chart.PresetPaths.*;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/** The path of a curved connector with three bends (adj1 and adj3 x shares, adj2 the y share). */
public class CurvedConnector5Renderer {
    public static Path2[] createPaths(ViewElement element, Bounds bounds) {
        GuideDef[] guides = {
                op(MUL_DIV, W, adjust(0), 100000L),     // 0 x3
                op(MUL_DIV, W, adjust(2), 100000L),     // 1 x6
                op(ADD_DIV, guide(0), guide(1), 2L),    // 2 x1
                op(ADD_DIV, L, guide(0), 2L),           // 3 x2
                op(ADD_DIV, guide(0), guide(2), 2L),    // 4 x4
                op(ADD_DIV, guide(1), guide(2), 2L),    // 5 x5
                op(ADD_DIV, guide(1), R, 2L),           // 6 x7
                op(MUL_DIV, H, adjust(1), 100000L),     // 7 y4
                op(ADD_DIV, T, guide(7), 2L),           // 8 y1
                op(ADD_DIV, T, guide(8), 2L),           // 9 y2
                op(ADD_DIV, guide(8), guide(7), 2L),    // 10 y3
                op(ADD_DIV, B, guide(7), 2L),           // 11 y5
                op(ADD_DIV, guide(11), guide(7), 2L),   // 12 y6
                op(ADD_DIV, guide(11), B, 2L),          // 13 y7
        };
        return build(adjustValues(element, 50000L, 50000L, 50000L), guides,
                new byte[]{MOVE, CUBIC, CUBIC, CUBIC, CUBIC},
                new long[]{L, T,
                        guide(3), T, guide(0), guide(9), guide(0), guide(8),
                        guide(0), guide(10), guide(4), guide(7), guide(2), guide(7),
                        guide(5), guide(7), guide(1), guide(12), guide(1), guide(11),
                        guide(1), guide(13), guide(6), B, R, B}, bounds);
    }
}
