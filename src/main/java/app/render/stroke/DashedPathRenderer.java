/*
 * Collects the geometry a dashed stroke needs at its two ends and hands it to render listeners and
 * a path drawer. The constructor fixes the start and end anchors, either from the item's control
 * points or by replaying the path forward or backward until an editor reports a direction, and
 * picks a drawer from the pen's dash cap. The moveTo, lineTo, curveTo and cubicTo callbacks then
 * track the current point, record the first segment's bezier and start corner, and keep
 * overwriting the end corner. close uses that state to decide whether to notify listeners and
 * paint the end cap.
 */
package app.render.stroke;

import gfx.path.ArcPathDrawer;
import gfx.path.BezierPathDrawer;
import gfx.path.LinePathDrawer;
import gfx.path.NoOpPathDrawer;
import gfx.path.PathDrawer;
import app.caps.TransformedBezierPathDrawer;
import app.drawing3.FloatPoint;
import app.drawing3.Pen;
import app.events.RenderListener;
import f.g.b.yf0.geom.Bezier;
import app.graphics.brush.GraphicsPath;
import f.g.b.yf0.path.MarginData;
import f.g.b.yf0.path.PathEditor;
import f.g.b.yf0.path.ReversePathEditor;
import f.g.b.yf0.path.TangentCalculator;
import app.path.PathBuilder;
import app.path.PathItem;
import app.path.PathItemList;
import app.path.PathState;
import f.g.b.yf0.tangent.Alignment;
import f.g.b.yf0.tangent.ArcTangent;
import app.util.refs.ArrayUtil;
import com.aspose.slides.exceptions.InvalidEnumArgumentException;

import java.util.Iterator;

public class DashedPathRenderer
        implements app.path.curve.PathSink
{

    /**
     * Reads caps, dash style and dash cap from the widened pen held by the state's DashPattern,
     * and throws InvalidEnumArgumentException for a dash cap other than 0, 2 or 3.
     */
    public DashedPathRenderer(RenderState state, GraphicsPath path, boolean someCheck, PathState renderItem, PathSink softSink, PathSink sink, PathSink hardSink)
    {
        this.renderState = state;

        Pen pen = this.renderState.dashPattern.lineFormat;

        this.startCap = pen.startCap;
        this.endCap = pen.endCap;
        this.penDashStyle = pen.dashStyle;
        this.compound = someCheck;

        this.startSink = softSink;
        this.middleSink = sink;
        this.endSink = hardSink;

        this.dashStyle = null;
        this.pathBuilder = new TangentCalculator();

        PathItemList items = renderItem.path;
        // With one item or none, the list is rebuilt by replaying the native path into a
        // PathBuilder, so the anchor searches below walk the whole outline.
        if (items.items.size() <= 1)
        {
            PathBuilder pathBuilder = new PathBuilder();
            ArrayUtil.replayPath(path.getNative(), pathBuilder);
            items = pathBuilder.path;
        }

        Alignment startAlignment = ArrayUtil.buildAlignment(this.renderState.dashPattern, this.renderState.dashPattern.lineFormat.startCap, true, path);


        FloatPoint startControlPoint = renderItem.controlPoint1;
        MarginData startMargin;
        // No start control point: items are replayed forward into an editor that starts at the
        // origin, stopping at the first item that leaves a non-null delta; if none does, the start
        // anchor stays null and paintStartCap draws nothing.
        if (startControlPoint == null)
        {
            PathEditor startPathEditor = new PathEditor(startAlignment);
            startPathEditor.origin = new FloatPoint(0f, 0f);
            startPathEditor.delta = null;

            FloatPoint delta;

            for (Iterator<PathItem> it = items.iterator(); it.hasNext(); )
            {
                PathItem item = it.next();
                item.replayTo(startPathEditor);
                delta = startPathEditor.delta;
                if (delta != null)
                {
                    break;
                }
            }
            // Read again after the loop so delta is defined even when the item list is empty.
            delta = startPathEditor.delta;
            startMargin = delta != null ? MarginData.create(startPathEditor.shape, startPathEditor.origin, delta) : null;

        }
        else
        {
            // With a control point the anchor comes straight from the item's start point and that
            // control point.
            startMargin = MarginData.create(startAlignment, renderItem.startPoint, startControlPoint);
        }
        this.startAnchor = startMargin;

        /*
         * Setting up 'end' attachment point
         */
        Alignment endAlignment = ArrayUtil.buildAlignment(renderState.dashPattern, renderState.dashPattern.lineFormat.endCap, false, path);

        FloatPoint endControlPoint = renderItem.endPoint;
        MarginData endMargin;

        // Same search as for the start, but over the reversed list, so the direction comes from
        // the last item that yields one.
        if (endControlPoint == null)
        {
            ReversePathEditor endPathEditor = new ReversePathEditor(endAlignment);
            endPathEditor.origin = new FloatPoint(0f, 0f);
            endPathEditor.delta = null;
            Iterator<PathItem> it = items.reverse().iterator();

            FloatPoint endDelta;
            while (it.hasNext())
            {
                PathItem item = it.next();
                item.replayTo(endPathEditor);
                endDelta = endPathEditor.delta;
                if (endDelta != null)
                {
                    break;
                }
            }

            endDelta = endPathEditor.delta;
            endMargin = endDelta != null ? MarginData.create(endPathEditor.shape, endPathEditor.origin, endDelta) : null;
        }
        else
        {
            // Built from controlPoint2 and the item's end point, in the same argument order as the
            // start case.
            endMargin = MarginData.create(endAlignment, renderItem.controlPoint2, endControlPoint);
        }
        this.endAnchor = endMargin;
        /*
         * Setting up line alignment
         */
        Alignment con = ArrayUtil.buildPathAlignment(this.renderState.dashPattern, path, false);

        this.alignment = con;

        /*
         * Choosing the drawer for the pen's dash cap.
         */
        PathDrawer drawer;
        // Cap 0 draws nothing; 2 uses a bezier drawer, wrapped with the pen transform and half the
        // pen width when that transform is not identity; 3 uses a line drawer or a transformed arc
        // drawer, but leaves the drawer null for an ArcTangent alignment, which makes
        // paintStartDash and paintEndCap do nothing.
        switch (pen.dashCap)
        {

            case 0:
                drawer = new NoOpPathDrawer();
                break;
            case 2:
                drawer = pen.getTransform().isIdentity() ? new BezierPathDrawer() : new TransformedBezierPathDrawer(pen.width / 2.0F, pen.getTransform());
                break;
            case 3:
                drawer = con instanceof ArcTangent ? null : (pen.getTransform().isIdentity() ? new LinePathDrawer() : new ArcPathDrawer(pen.width / 2.0F, pen.getTransform()));
                break;
            default:
                throw new InvalidEnumArgumentException("DashCap");
        }


        this.drawer = drawer;
    }

    @Override
    public void curveTo(float cx, float cy, float x, float y)
    {
        // Four floats come back: the first two at the segment start, the last two at its end.
        float[] tangents = this.pathBuilder.quadTangents(this.lastX, this.lastY, cx, cy, x, y);

        // Only the first drawn segment of the whole renderer sets dashStyle; moveTo does not clear
        // it, so later subpaths reuse it.
        if (this.dashStyle == null)
        {
            this.dashStyle = this.alignment.tangentAt(tangents[0], tangents[1]).toBezier(this.lastX, this.lastY, tangents[0], tangents[1]);
        }

        // Built once per subpath, at the moveTo point, from the first segment's start tangent.
        if (this.startCorner == null)
        {
            this.startCorner = MarginData.createRect(this.alignment, this.startX, this.startY, tangents[0], tangents[1]);
        }

        // Replaced on every segment, so after the last one it sits at the final point with that
        // segment's end tangent.
        this.endCorner = MarginData.createRect(this.alignment, x, y, tangents[2], tangents[3]);

        this.lastX = x;
        this.lastY = y;
    }

    public final void paintStartCap()
    {

        // Needs both a start-side listener and a non-null start anchor; the listener gets the
        // start sink, the anchor and dashStyle, which is still null if no segment was drawn.
        RenderListener listener = ArrayUtil.getRenderListener(this.renderState, this.compound, true);
        if (listener != null && this.startAnchor != null)
        {
            listener.afterRender(this.startSink, this.startAnchor, this.dashStyle);
        }
    }

    @Override
    public void close()
    {
        // The start cap is painted only while state is 0 and startsAtPreviousPoint holds.
        if (this.state == 0 && this.startsAtPreviousPoint())
        {
            this.paintStartCap();
        }

        boolean doEnd = false;

        // Any bit in the high nibble of endCap (240 is 0xF0) forces the end notification;
        // otherwise the end anchor must sit exactly at endX, endY under float equality.
        if ((this.endCap & 240) != 0)
        {
            doEnd = true;
        }
        else if (this.endAnchor == null)
        {
            doEnd = false;
        }
        else
        {
            doEnd = this.endAnchor.origin.getX() == this.endX && this.endAnchor.origin.getY() == this.endY;
        }


        if (doEnd)
        {
            RenderListener listener = ArrayUtil.getRenderListener(this.renderState, this.compound, false);
            if (listener != null && this.endAnchor != null)
            {
                listener.beforeRender(this.middleSink, this.endAnchor, this.dashStyle);
            }
        }

        // The end cap is drawn after the listener call, so listener output reaches the middle sink
        // before the drawer writes to the end sink.
        if (this.needsJoin(this.endCap, this.endAnchor, this.endX, this.endY))
        {
            this.paintEndCap();
        }
    }

    public final boolean needsJoin(int cap, MarginData end, float endX, float endY)
    {

        // For a compound stroke only the pen's dash style decides; cap and anchor are ignored.
        if (this.compound)
        {
            return this.penDashStyle != 0;
        }

        boolean doJoin = false;

        // Cap 16 always joins; otherwise a join is needed when the anchor origin differs from the
        // given point, and a null anchor gives false.
        if (cap == 16)
        {
            doJoin = true;
        }
        else if (end != null)
        {
            if (end.origin.getX() != endX || end.origin.getY() != endY)
            {
                doJoin = true;
            }
        }
        return doJoin;
    }

    @Override
    public void finish()
    {
    }

    public final void paintStartDash()
    {
        // Draws the start corner backwards into the end sink, the same sink paintEndCap uses, only
        // if a drawer exists, a segment was drawn since the last moveTo, and the pen is dashed or
        // the start cap is 16.
        if (this.drawer != null && this.startCorner != null)
        {
            if (this.penDashStyle != 0 || this.startCap == 16)
            {
                this.drawer.drawReversed(this.endSink, this.startCorner, this.dashStyle);
            }
        }
    }

    @Override
    public void moveTo(float x, float y)
    {
        // Starts a new subpath: current and start points move here and both corners are cleared,
        // so the next segment rebuilds startCorner.
        this.lastX = x;
        this.startX = x;


        this.lastY = y;
        this.startY = y;

        this.startCorner = null;
        this.endCorner = null;
    }

    @Override
    public void lineTo(float nextX, float nextY)
    {
        // Segments within the 0.001 tolerance are dropped entirely: no tangents, corners or
        // current-point update.
        boolean nearEqual = ArrayUtil.nearlyEqual(this.lastX, this.lastY, nextX, nextY, 0.001F);

        if (nearEqual)
        {
            return;
        }
        float[] tangents = this.pathBuilder.lineTangents(this.lastX, this.lastY, nextX, nextY);

        if (this.dashStyle == null)
        {
            this.dashStyle = this.alignment.tangentAt(tangents[0], tangents[1]).toBezier(this.lastX, this.lastY, tangents[0], tangents[1]);
        }

        if (this.startCorner == null)
        {
            this.startCorner = MarginData.createRect(this.alignment, this.startX, this.startY, tangents[0], tangents[1]);
        }

        this.endCorner = MarginData.createRect(this.alignment, nextX, nextY, tangents[2], tangents[3]);

        this.lastX = nextX;
        this.lastY = nextY;
    }

    public final void paintEndCap()
    {
        // Mirror of paintStartDash for the end corner, drawn forward.
        if (this.drawer != null && this.endCorner != null)
        {
            if (this.penDashStyle != 0 || this.endCap == 16)
            {
                this.drawer.drawForward(this.endSink, this.endCorner, this.dashStyle);
            }
        }
    }

    @Override
    public void cubicTo(float cx1, float cy1, float cx2, float cy2, float nextX, float nextY)
    {
        float[] tangents = this.pathBuilder.curveTangents(this.lastX, this.lastY, cx1, cy1, cx2, cy2, nextX, nextY);

        if (this.dashStyle == null)
        {
            this.dashStyle = this.alignment.tangentAt(tangents[0], tangents[1]).toBezier(this.lastX, this.lastY, tangents[0], tangents[1]);
        }

        if (this.startCorner == null)
        {
            this.startCorner = MarginData.createRect(this.alignment, this.startX, this.startY, tangents[0], tangents[1]);
        }

        this.endCorner = MarginData.createRect(this.alignment, nextX, nextY, tangents[2], tangents[3]);

        this.lastX = nextX;
        this.lastY = nextY;
    }

    public final boolean startsAtPreviousPoint()
    {

        // A high-nibble start cap counts as attached, e.g. 16 since 16 & 0xF0 = 16; otherwise the
        // start anchor must coincide exactly with the subpath start.
        if ((this.startCap & 0xF0) != 0)
        {
            return true;
        }
        return this.startAnchor != null && this.startAnchor.origin.getX() == this.startX && this.startAnchor.origin.getY() == this.startY;
    }

    public final RenderState renderState;
    public final int penDashStyle;
    public final int startCap;
    public final int endCap;
    /**
     * Current point, advanced by each segment that is not dropped.
     */
    public float lastX;
    public float lastY;
    public MarginData startAnchor;
    public MarginData endAnchor;
    public final boolean compound;
    public final PathSink startSink;
    public final PathSink middleSink;
    public final PathSink endSink;
    public TangentCalculator pathBuilder;
    /**
     * Point of the latest moveTo, where startCorner is built.
     */
    public float startX;
    public float startY;
    /**
     * Checked by close before painting the start cap.
     */
    public int state = 0;
    public MarginData startCorner;
    public MarginData endCorner;
    public Alignment alignment;
    /**
     * Bezier from the first segment's start tangent, passed to listeners and drawers.
     */
    public Bezier.RenderListener dashStyle;
    public MarginData endPoint;
    /**
     * Point that close and needsJoin compare with the end anchor origin.
     */
    public float endX;
    public float endY;
    public final PathDrawer drawer;


}
