package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;

/**
 * A pie sector: the wedge of the circle inscribed in the element's box from startAngle over span degrees
 * (clockwise from the positive x axis, y pointing down, as GraphicsPath arcs are measured). value is the
 * point's value; the layout turns it into fraction. A sector of a series point paints with that point's
 * fill and line; a ring-tree sector (node) has no point of its own.
 */
public class BoundedShape extends BoundedRange {

    public final TextPortionState point;
    public final SliceNode node;
    public double startAngle;
    public double span;
    /** The sector's own explosion percent; negative when it has none, so the layout's percent applies. */
    public int percent = -1;

    public BoundedShape(TextPortionState point, double startAngle, double span, double fraction, double value) {
        super(value, value);
        this.point = point;
        this.node = null;
        this.startAngle = startAngle;
        this.span = span;
        this.fraction = fraction;
    }

    public BoundedShape(SliceNode node, double startAngle, double span, double fraction, double value) {
        super(value, value);
        this.point = null;
        this.node = node;
        this.startAngle = startAngle;
        this.span = span;
        this.fraction = fraction;
    }

    public double getStartAngle() {
        return this.startAngle;
    }

    public double getSweep() {
        return this.span;
    }

    public int getPercent() {
        return this.percent;
    }

    /** The centre of the circle: the middle of the box. */
    public FloatPoint getOrigin() {
        return new FloatPoint(this.x + this.width / 2f, this.y + this.height / 2f);
    }

    /** The radius of the circle inscribed in the box. */
    public float getRadius() {
        return Math.min(this.width, this.height) / 2f;
    }

    /** The square around the circle, the rectangle the sector's arc is drawn in. */
    public RectangleF getFrame() {
        FloatPoint origin = getOrigin();
        float radius = getRadius();
        return new RectangleF(origin.getX() - radius, origin.getY() - radius, radius * 2, radius * 2);
    }

    /** The point at the given distance from the centre on the sector's middle direction. */
    public FloatPoint rotate(double distance) {
        return ArrayUtil.polarPoint(this.startAngle + this.span / 2, distance, getOrigin());
    }

    /** Halfway out from the centre on the middle direction: where a centred label or a leader line points. */
    @Override
    public FloatPoint getCenter() {
        return rotate(getRadius() / 2f);
    }

    public FloatPoint getPoint() {
        return getCenter();
    }

    /** The box position moved distance along the middle direction from area's offset (an exploded sector). */
    public FloatPoint scaleAround(double distance, ScaledPoint area) {
        return ArrayUtil.polarPoint(this.startAngle + this.span / 2, distance, new FloatPoint(area.scaleX, area.scaleY));
    }

    /** Top-left corner of a box of the given size that touches the circle at angle from outside. */
    public FloatPoint pointAt(FloatSize size, double angle) {
        FloatPoint edge = ArrayUtil.polarPoint(angle, getRadius(), getOrigin());
        double radians = angle * Math.PI / 180.0;
        return new FloatPoint(edge.getX() - (Math.cos(radians) < 0 ? size.width : 0f), edge.getY() - (Math.sin(radians) < 0 ? size.height : 0f));
    }

    /** Top-left corner of a box of the given size that touches the circle at angle from inside. */
    public FloatPoint pointAtMirror(FloatSize size, double angle) {
        FloatPoint edge = ArrayUtil.polarPoint(angle, getRadius(), getOrigin());
        double radians = angle * Math.PI / 180.0;
        return new FloatPoint(edge.getX() - (Math.cos(radians) >= 0 ? size.width : 0f), edge.getY() - (Math.sin(radians) >= 0 ? size.height : 0f));
    }

    /** The wedge from the centre over the sector's arc. */
    public GraphicsPath buildPath() {
        GraphicsPath path = new GraphicsPath(0);
        RectangleF frame = getFrame();
        path.addPie(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), (float) this.startAngle, (float) this.span);
        return path;
    }

    /** Fills and outlines the sector with its point's formats, then draws the children. */
    @Override
    public void draw() {
        if (this.point != null && this.span != 0) {
            GraphicsPath path = buildPath();
            this.point.applyAlpha(path, 1f);
            this.point.applyPaint(path);
        }
        super.draw();
    }
}
