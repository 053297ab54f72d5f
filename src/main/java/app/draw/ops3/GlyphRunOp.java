/*
 * Plays a gradient-fill record whose nested buffer holds entries giving a position (left, top) and
 * a color (right, bottom, width). Modes 0 and 1 read index pairs and fill the rectangle between
 * two entries with a linear gradient. Mode 2 reads index triples and fills each triangle with a
 * solid brush when all three colors match, or with a gradient brush built from the triangle's path
 * otherwise. Any pair or triple with an index outside the entry array is skipped, any other mode
 * draws nothing, and the surface's font state is read before drawing and set back at the end.
 */
package app.draw.ops3;

import app.drawing3.Transformable;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.SolidBrush;
import app.font.struct.Extent;
import app.font.struct.FileTimes;
import app.font.struct.FontDimensions;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.LinearGradientBrush;
import app.graphics.brush.RenderState;
import app.graphics.core.metafile.records.BufferData;
import app.graphics.core.metafile.records.NestedDataRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import emf.render.EmfRenderContext;

public class GlyphRunOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        NestedDataRecord blob = (NestedDataRecord) v;
        blob.bounds.toPoint().duplicate();

        Graphics g = (Graphics) r.getSurface();
        BufferData buffData = blob.nested;
        // This state is saved here and reapplied after both branches, so brush and path work below
        // cannot leave it changed.
        RenderState states = g.getFont();

        // Modes 0 and 1 fill rectangles with a linear gradient, mode 2 fills triangles.
        if (blob.valueThree == 0L
                || blob.valueThree == 1L) {
            for (Extent ll : buffData.items) {
                FontDimensions[] tt = buffData.entries;
                // Skipping out-of-range pairs lets a malformed record draw its valid parts instead
                // of throwing.
                if (!isIndexInRange(ll.start, tt.length) || !isIndexInRange(ll.end, tt.length))
                    continue;
                FontDimensions f1 = tt[(int) ll.start];
                FontDimensions f2 = tt[(int) ll.end];
                // The rectangle spans from the first entry's position to the second entry's
                // position.
                IntRectangle rc = IntRectangle.FromEdges(
                        f1.left, f1.top, f2.left, f2.top).duplicate();
                Transformable p = null;

                if (blob.valueThree == 0L) {
                    // Mode 0 runs the gradient left to right along the vertical midpoint: entries
                    // at (10,0) and (50,20) give a line from (10,10) to (50,10).
                    float y = (f1.top + f2.top) / 2f;
                    p = new LinearGradientBrush(
                            new FloatPoint(f1.left, y).duplicate(),
                            new FloatPoint(f2.left, y).duplicate(),
                            toColor(f1).copy().copy(),
                            toColor(f2).copy().copy());
                } else {
                    // Mode 1 runs the gradient top to bottom along the horizontal midpoint, with x
                    // as the mean of the two left values.
                    float x = (f1.left + f2.left) / 2f;
                    p = new LinearGradientBrush(
                            new FloatPoint(x, f1.top).duplicate(),
                            new FloatPoint(x, f2.top).duplicate(),
                            toColor(f1).copy().copy(),
                            toColor(f2).copy().copy());
                }

                g.fillRectangleSize(p, rc.duplicate());
            }
        } else if (blob.valueThree == 2L) {
            for (FileTimes ft : buffData.records) {
                FontDimensions[] tt = buffData.entries;
                // All three corner indexes must lie in range before any entry is read.
                if (!isIndexInRange(ft.creation, tt.length)
                        || !isIndexInRange(ft.access, tt.length)
                        || !isIndexInRange(ft.write, tt.length))
                    continue;
                FontDimensions f1 = tt[(int) ft.creation];
                FontDimensions f2 = tt[(int) ft.access];
                FontDimensions f3 = tt[(int) ft.write];

                FloatPoint[] pg = {
                        new FloatPoint(f1.left, f1.top),
                        new FloatPoint(f2.left, f2.top),
                        new FloatPoint(f3.left, f3.top)
                };
                Color2[] cls = {toColor(f1), toColor(f2), toColor(f3)};

                GraphicsPath pth = new GraphicsPath(0);
                pth.addLines(pg);
                pth.closeFigure();

                // Triangles whose path bounds are empty are not filled.
                if (!pth.getBounds().isEmpty()) {

                    Transformable p;
                    // Identical colors at all three corners use a single solid brush and skip the
                    // gradient setup.
                    if (cls[0].equals(cls[1].copy()) && cls[0].equals(cls[2].copy())) {
                        p = new SolidBrush(cls[0].copy());
                    } else {
                        // The gradient brush is built on the triangle path, takes the first color,
                        // centers on the first corner and receives all three corner colors.
                        GradientBrush ring = new GradientBrush(pth);
                        ring.multiplyTransform(cls[0].copy());
                        ring.translateCenter(pg[0].duplicate());
                        ring.setMultiplyTransforms(cls);
                        p = ring;
                    }

                    g.fillWithPen(p, pth);
                }
            }
        }

        g.setFont(states);
    }

    /**
     * Accepts 0 through length - 1; with length 3, indexes 0, 1 and 2 pass, while -1 and 3 fail.
     */
    private static boolean isIndexInRange(long index, int length) {
        return index >= 0 && index < length;
    }

    /**
     * Each channel is read as an unsigned 16-bit value, and values above 255 are shifted right by
     * 8: 0xFF00 becomes 0xFF, 256 becomes 1 and 200 stays 200. Alpha is fixed at 255.
     */
    public final Color2 toColor(FontDimensions xyz) {
        int r = xyz.right & 0xffff;
        int gxg = 0xffff & xyz.bottom;
        int b = 0xffff & xyz.width;

        if (r > 255) r >>= 8;
        if (gxg > 255) gxg >>= 8;
        if (b > 255) b >>= 8;

        return Color2.fromArgb(255, r, gxg, b);
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return handler;
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader v, EmfRenderContext r) {
        // Returns true for every record.
        return true;
    }
}
