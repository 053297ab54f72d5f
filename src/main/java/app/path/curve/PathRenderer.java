/*
 * Receives path commands and relays each first to the current sub-renderer, then to sink,
 * switching sub-renderers as it goes: moveTo selects quadState, lineTo, cubicTo and curveTo select
 * cubicState, close and finish return to lineState. It also owns one ContourState per alignment
 * and stroker pair, a shared PathState, and helpers that append or rewrite points in a contour's
 * path lists.
 */
package app.path.curve;

import app.drawing3.FloatPoint;
import app.drawing3.Pen;
import app.helpers.Calculations;
import app.path.PathItem;
import app.path.PathItemList;
import app.render.ClearRenderer;
import app.render.LayoutRenderer;
import app.render.NullRenderer;
import app.render.RenderListener;
import app.render.stroke.DashPattern;
import f.g.b.yf0.stroke.Stroker;
import f.g.b.yf0.tangent.Alignment;
import app.util.refs.ArrayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PathRenderer implements app.render.stroke.PathSink {

    public final PathSink sink;
    public final app.render.stroke.PathSink output;

    public final float scale;
    public final boolean closed;
    public final boolean single;
    public final List<ContourState> contours;
    public final PathState state;

    public final Pen metrics;

    public PathRenderer(DashPattern pen, boolean closed, app.render.stroke.PathSink sink, PathSink output,
                 List<Alignment> items, List<Stroker> joiners) {

        metrics = pen.lineFormat;
        scale = metrics.width;
        this.closed = closed;

        // The third argument lands in output and the fifth in sink; only sink receives the relayed
        // commands below.
        this.output = sink;
        this.sink = output;

        state = new PathState();
        contours = new ArrayList<>(items.size());

        // Pairs by index; with assertions off, a shorter joiners list throws
        // IndexOutOfBoundsException and extra strokers are ignored.
        assert items.size() == joiners.size();

        for(int i = 0; i < items.size(); i++) {

            final Alignment item = items.get(i);
            final Stroker sampler = joiners.get(i);

            contours.add(new ContourState(item, sampler));
        }
        single = contours.size() == 1;
        // With one contour its alignment serves directly as paint; otherwise a blend is built from
        // the pen.
        if(single) {
            state.paint = items.get(0);
        } else {
            state.paint = ArrayUtil.defaultBlend(pen);

        }

        // The sub-renderers are built last, each given this renderer; lineState is the starting
        // state.
        lineState = new NullRenderer(this);
        quadState = new ClearRenderer(this);
        cubicState = new LayoutRenderer(this);

        current = lineState;
    }


    public final ClearRenderer quadState;
    public final LayoutRenderer cubicState;
    public final NullRenderer lineState;

    /**
     * Each command method reassigns this only after the old renderer has handled the command, so
     * the outgoing state sees the command that ends it.
     */
    public RenderListener current;

    @Override
    public void finish() {
        current.finish();
        current = lineState;
        sink.finish();
    }

    public void addPointRight(ContourState contour, float x, float y) {

        // Appends to the contour's leftPath, while addPointLeft appends to rightPath.
        final PathItemList right = contour.leftPath;

        final PathItem item = PathItem.lineItem(x, y);

        right.items.addLast(item);
    }

    public void addPointLeft(ContourState contour, float x, float y) {

        final PathItemList left = contour.rightPath;

        final PathItem item = PathItem.lineItem(x, y);

        left.items.addLast(item);
    }

    // Sets p as end point of the first item, and of the next one when the first has type 2.
    public final void applyFirstPoint(PathItemList list, FloatPoint p) {

        // An empty list is left unchanged.
        final Iterator<PathItem> it = list.iterator();
        if(it.hasNext()) {
            final PathItem item = it.next();
            item.setEndPoint(p);
            if(item.type == 2) {
                if(it.hasNext()) {
                    final PathItem line = it.next();
                    line.setEndPoint(p);
                }
            }
        }
    }

    // Writes p into the final coordinates of the last item of the list.
    public final void readFirstPoint(PathItemList list, FloatPoint p) {
        // Walks from the end, so only the last item changes: types 2 and 4 take p in coords 0-1, 6
        // in 2-3, 8 in 4-5, 10 is left alone, any other type throws IllegalArgumentException; an
        // empty list does nothing.
        final Iterator<PathItem> it = list.reverseIterator();
        if(it.hasNext()) {
            final PathItem item = it.next();
            switch(item.type) {
                case 2:
                    item.coords[0] = p.getX();
                    item.coords[1] = p.getY();
                    break;
                case 4:
                    item.coords[0] = p.getX();
                    item.coords[1] = p.getY();
                    break;
                case 6:
                    item.coords[2] = p.getX();
                    item.coords[3] = p.getY();
                    break;
                case 8:
                    item.coords[4] = p.getX();
                    item.coords[5] = p.getY();
                    break;
                case 10:
                    break;
                default: throw new IllegalArgumentException(
                        Calculations.appendIntAndString(Calculations.newBuilderFrom("Illegal type "
                        ), item.type, " for PathItem "));
            }
        }
    }

    @Override
    public void close() {
        current.close();
        current = lineState;
        sink.close();
    }

    @Override
    public void moveTo(float x, float y) {
        current.moveTo(x,y);
        current = quadState;
        sink.moveTo(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        current.lineTo(x, y);
        current = cubicState;
        sink.lineTo(x, y);
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        current.cubicTo(x1, y1, x2, y2, x3, y3);
        current = cubicState;
        sink.cubicTo(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2) {
        current.curveTo(x1, y1, x2, y2);
        current = cubicState;
        sink.curveTo(x1, y1, x2, y2);
    }
}
