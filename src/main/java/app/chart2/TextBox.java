package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;

/**
 * A data label's box in the chart layout: it holds the label's text element, takes the text's
 * measured size, and is placed by its layout at offsetX, offsetY next to the item it labels
 * (owner). Connectors are routed to the midpoints of its sides.
 */
public class TextBox extends AxisElement {
    public TextPortionState state;
    public TextElement2 label;
    /** The item the label belongs to. */
    public ItemBase owner;

    public TextBox(TextPortionState state, TextElement2 label) {
        this.state = state;
        this.label = label;
        addChild(label);
    }

    /** The space a label may take: the whole chart layout it belongs to. */
    public Size2F getDesiredSize() {
        AxisElement root = getContainer();
        return new Size2F(root.width, root.height);
    }

    public Size2F measure() {
        return getDesiredSize();
    }

    /** Measures the text in the offered space and takes its size. */
    @Override
    public void measure(Size2F size) {
        this.label.measure(size);
        this.width = this.label.width;
        this.height = this.label.height;
    }

    @Override
    public void layout(Size2F size) {
        measure(size);
    }

    public void applyLayout(Size2F size) {
        measure(size);
    }

    public void applyBounds(Size2F size) {
        measure(size);
    }

    /** The text fills the box from its top-left corner. */
    @Override
    public void arrange(Size2F size) {
        this.label.x = 0.0f;
        this.label.y = 0.0f;
        this.label.arrange(size);
    }

    public void positionLabels(Size2F size) {
        arrange(size);
    }

    public void position(Size2F size) {
        arrange(size);
    }

    public void refreshLayout(Size2F size) {
        arrange(size);
    }

    @Override
    public float getX() {
        return super.getX() + this.offsetX;
    }

    @Override
    public float getY() {
        return super.getY() + this.offsetY;
    }

    /** The label position code of the point's label format. */
    public int getAnchor() {
        return this.state.textBox.getPosition();
    }

    public RectangleF getArea() {
        return getBorder();
    }

    /** getBorder, under the name the label and connector layouts use. */
    public RectangleF getBounds() {
        return getBorder();
    }

    /** The midpoints of the left and right sides, for a connector that comes from the side. */
    public FloatPoint[] getBackPoints() {
        float middle = getY() + this.height / 2.0f;
        return new FloatPoint[] { new FloatPoint(getX(), middle), new FloatPoint(getX() + this.width, middle) };
    }

    public FloatPoint[] getEndPoints() {
        return getBackPoints();
    }

    public FloatPoint[] getBounds2() {
        return getBackPoints();
    }

    /** The midpoints of the top and bottom sides, for a connector that comes from above or below. */
    public FloatPoint[] getFrontPoints() {
        float center = getX() + this.width / 2.0f;
        return new FloatPoint[] { new FloatPoint(center, getY()), new FloatPoint(center, getY() + this.height) };
    }

    public FloatPoint[] getStartPoints() {
        return getFrontPoints();
    }

    public FloatPoint[] getPaddings() {
        return getFrontPoints();
    }

    /** Moves the box's top-left corner at location so the box stays inside area. */
    public FloatPoint transform(FloatPoint location, RectangleF area) {
        float x = Math.max(area.getX(), Math.min(location.getX(), area.getRight() - this.width));
        float y = Math.max(area.getY(), Math.min(location.getY(), area.getBottom() - this.height));
        return new FloatPoint(x, y);
    }

    public FloatPoint createHandle(FloatPoint location, RectangleF area) {
        return transform(location, area);
    }
}
