package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;

/**
 * An element of a chart's layout tree (axes, labels, series, markers, connectors): a box at x, y
 * relative to its parent, with a width and a height, and its child elements. An element is measured
 * in the space it is offered, then arranged, then drawn; drawing walks the visible children.
 */
public abstract class AxisElement {
    public float x;
    public float y;
    public float width;
    public float height;
    public boolean visible = true;
    public boolean active = true;
    /** Shifts set by the parent's layout: along the element's axis, and across and down. */
    public float offset;
    public float offsetX;
    public float offsetY;
    public AxisElement parent;
    private final ResizableArray<AxisElement> childElements = new ResizableArray<AxisElement>();

    /** The left edge in chart coordinates: x plus the left edges of all parents. */
    public float getX() {
        return this.parent != null ? this.parent.getX() + this.x : this.x;
    }

    /** The top edge in chart coordinates: y plus the top edges of all parents. */
    public float getY() {
        return this.parent != null ? this.parent.getY() + this.y : this.y;
    }

    public final float x() {
        return getX();
    }

    public final float y() {
        return getY();
    }

    /** The chart layout this element belongs to: the root of its parent chain. */
    public final AxisElement getContainer() {
        AxisElement element = this;
        while (element.parent != null) {
            element = element.parent;
        }
        return element;
    }

    public FloatPoint getLocation() {
        return new FloatPoint(getX(), getY());
    }

    public float getOffset() { return this.offset; }

    public FloatSize getSize() {
        return new FloatSize(this.width, this.height);
    }

    /** The box in chart coordinates. */
    public RectangleF getBorder() {
        return new RectangleF(getX(), getY(), this.width, this.height);
    }

    public FloatPoint getCenter() {
        return new FloatPoint(getX() + this.width / 2.0f, getY() + this.height / 2.0f);
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    /** Adds the child at the end and makes this element its parent. */
    public final void addChild(AxisElement child) {
        child.parent = this;
        this.childElements.appendItem(child);
    }

    /** addChild, in the form the series layouts call it. */
    public final void register(AxisElement child) {
        addChild(child);
    }

    /** addChild, in the form the sunburst slice tree calls it. */
    public final void attach(AxisElement child) {
        addChild(child);
    }

    public final void removeChild(AxisElement child) {
        if (this.childElements.removeItem(child) && child.parent == this) {
            child.parent = null;
        }
    }

    /** Drops every child, as a layout pass does before it builds its children again. */
    public final void clearChildren() {
        this.childElements.clear();
    }

    public boolean hasChildren() {
        return this.childElements.size > 0;
    }

    public final AxisElement[] getChildren() {
        return this.childElements.toArray(new AxisElement[this.childElements.size]);
    }

    public final AxisElement[] toArray() {
        return getChildren();
    }

    /** Takes the size to fill from the space offered; the default takes all of it. */
    public void measure(Size2F size) {
        this.width = size.width;
        this.height = size.height;
    }

    /** Places the children inside the measured box; the default leaves them where they are. */
    public void arrange(Size2F size) {
    }

    public void setSize(Size2F size) {
        measure(size);
    }

    public void initSize(Size2F size) {
        measure(size);
    }

    public void onEnd(Size2F size) {
        arrange(size);
    }

    public void buildChildren(Size2F size) {
        arrange(size);
    }

    public void layout(Size2F size) {
        arrange(size);
    }

    public void accept(Size2F size) {
        measure(size);
    }

    public void arrangeLayout(Size2F size) {
        measure(size);
    }

    public void prepare(Size2F size) {
        arrange(size);
    }

    public void placeLayout(Size2F size) {
        arrange(size);
    }

    /** The last step, after arrange, once the final box is known; the default does nothing. */
    public void place(Size2F size) {
    }

    public void finishLayout(Size2F size) {
        place(size);
    }

    public void finish(Size2F size) {
        place(size);
    }

    public void refresh(Size2F size) {
        place(size);
    }

    public void paint(Size2F size) {
        place(size);
    }

    /** Draws the visible children in the order they were added. */
    public void draw() {
        for (AxisElement child : getChildren()) {
            if (child.isVisible()) {
                child.draw();
            }
        }
    }

    public void render() {
        draw();
    }

    /** The element's kind code; subclasses name theirs (2 series, 3 effect, 4 trendline, ...), 0 here. */
    public int getKind() {
        return 0;
    }
}
