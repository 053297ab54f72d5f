package app.chart;

import static app.chart.PresetPaths.*;

import app.layout.model.Bounds;
import drawing.brush.Path2;

/**
 * The path of a block arc: the outer arc from adj1 to adj2, then back along the inner arc, whose
 * radius is smaller by adj3 (a share of the shorter side, in 100000ths); filled changes nothing.
 */
public class BlockArcRenderer {
    public static Path2 createPath(ViewElement element, Bounds bounds, boolean filled) {
        int e = ARC_EXTRA;
        GuideDef[] guides = arcGuides(adjust(0), adjust(1),
                op(PIN, 0L, adjust(2), 50000L),                 // e+0 a3
                op(MUL_DIV, SS, guide(e), 100000L),             // e+1 dr
                op(ADD_SUB, HC, 0L, guide(e + 1)),              // e+2 iwd2
                op(ADD_SUB, VC, 0L, guide(e + 1)),              // e+3 ihd2
                op(SIN, guide(e + 2), guide(1), 0L),            // e+4 wt2
                op(COS, guide(e + 3), guide(1), 0L),            // e+5 ht2
                op(COS_AT2, guide(e + 2), guide(e + 5), guide(e + 4)), // e+6 dx2
                op(SIN_AT2, guide(e + 3), guide(e + 5), guide(e + 4)), // e+7 dy2
                op(ADD_SUB, HC, guide(e + 6), 0L),              // e+8 x2
                op(ADD_SUB, VC, guide(e + 7), 0L),              // e+9 y2
                op(ADD_SUB, 0L, 0L, guide(4)));                 // e+10 iswAng
        return build(adjustValues(element, 10800000L, 0L, 25000L), guides,
                new byte[]{MOVE, ARC, LINE, ARC, CLOSE},
                new long[]{guide(9), guide(10), HC, VC, guide(0), guide(4),
                        guide(e + 8), guide(e + 9),
                        guide(e + 2), guide(e + 3), guide(1), guide(e + 10)}, bounds)[0];
    }
}
