package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;

/**
 * Builds the paths of a preset shape (its adjust values, guides and path commands, in the operand
 * codes DrawingLayer reads) over given bounds, for the connector and arc renderers.
 */
public class PresetPaths {
    // Operand codes of DrawingLayer's built-in values.
    public static final long W = var(1);
    public static final long H = var(2);
    public static final long SS = var(3);
    public static final long HC = var(5);
    public static final long VC = var(6);
    public static final long L = var(7);
    public static final long T = var(8);
    public static final long R = var(9);
    public static final long B = var(10);

    /** Path commands as DrawingLayer.buildPaths reads them. */
    public static final byte CLOSE = 0, MOVE = 1, LINE = 2, ARC = 3, CUBIC = 5;

    /** Guide operations as DrawingLayer.buildPaths reads them. */
    public static final byte MUL_DIV = 0, ADD_SUB = 1, ADD_DIV = 2, IF_ELSE = 3, COS_AT2 = 6, COS = 7,
            PIN = 11, SIN_AT2 = 12, SIN = 13;

    /** The operand code of built-in value index (0 the full circle, 1 w, 2 h … 10 b). */
    public static long var(int index) {
        return -27273042329601L - index;
    }

    /** The operand code of the guide at index. */
    public static long guide(int index) {
        return var(11 + index);
    }

    /** The operand code of the adjust value at index. */
    public static long adjust(int index) {
        return 27273042316901L + index;
    }

    public static GuideDef op(byte operation, long a, long b, long c) {
        return new GuideDef("", operation, a, b, c, false);
    }

    /** The element's adjust values (its segment list), each defaults[i] where it has none. */
    public static Tag[] adjustValues(ViewElement element, long... defaults) {
        Tag[] tags = new Tag[defaults.length];
        for (int i = 0; i < defaults.length; i++) {
            long value = defaults[i];
            if (element.segments != null && element.segments.items.size() > i) {
                value = ByteUtil.toLong(element.segments.items.get(i));
            }
            tags[i] = new Tag("adj" + (i + 1), value);
        }
        return tags;
    }

    public static Path2[] build(Tag[] adjust, GuideDef[] guides, byte[] commands, long[] points, Bounds bounds) {
        DrawingLayer layer = new DrawingLayer(adjust, guides, null, null,
                new SharedStringData[]{new SharedStringData(commands, points, 0L, 0L, (byte) 0, true, true)},
                new LongRange(L, T), new LongRange(R, B));
        layer.loadStyle(0);
        return layer.buildPaths(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * The guides of an arc from adjust angle startAdjust to endAdjust on the ellipse inscribed in
     * the bounds: 0 stAng, 1 enAng, 2 sw11, 3 sw12, 4 swAng, 5 wt1, 6 ht1, 7 dx1, 8 dy1, 9 x1 and
     * 10 y1 (the start point). The caller's guides follow from index ARC_EXTRA on.
     */
    public static GuideDef[] arcGuides(long startAdjust, long endAdjust, GuideDef... more) {
        GuideDef[] base = new GuideDef[]{
                op(PIN, 0L, startAdjust, 21599999L),
                op(PIN, 0L, endAdjust, 21599999L),
                op(ADD_SUB, guide(1), 0L, guide(0)),
                op(ADD_SUB, guide(2), 21600000L, 0L),
                op(IF_ELSE, guide(2), guide(2), guide(3)),
                op(SIN, HC, guide(0), 0L),
                op(COS, VC, guide(0), 0L),
                op(COS_AT2, HC, guide(6), guide(5)),
                op(SIN_AT2, VC, guide(6), guide(5)),
                op(ADD_SUB, HC, guide(7), 0L),
                op(ADD_SUB, VC, guide(8), 0L),
        };
        GuideDef[] all = new GuideDef[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }

    /** The index the first of the caller's guides gets after arcGuides' own. */
    public static final int ARC_EXTRA = 11;
}
