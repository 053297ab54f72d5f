package app.chart2;

import app.drawing3.FloatPoint;

/**
 * A point of a chart element (an error bar end, a connector end, a series' high or low point, a
 * trendline point): it takes no space, and its owner places it by posX and posY (plus position,
 * the offset of its slot along the axis) in the parent's area. value and category, or xValue and
 * yValue, are the data it stands for.
 */
public class TransformState extends AxisElement {
    public float value;
    public double category;
    /** The data the point stands for, on the category (x) and value (y) axis. */
    public double xValue;
    public double yValue;
    public float position;
    public float size;
    public float posX;
    public float posY;

    /** Places the point where its owner put it; a point has no width or height. */
    public void reset(Size2F area) {
        this.x = this.posX + this.position;
        this.y = this.posY;
        this.width = 0.0F;
        this.height = 0.0F;
    }

    @Override
    public void measure(Size2F area) {
        reset(area);
    }

    public void bindContext(Size2F area) {
        reset(area);
    }

    public void paint(Size2F area) {
        reset(area);
    }

    public float getMagnitude() {
        return this.value;
    }

    public FloatPoint getPosition() {
        return new FloatPoint(getX(), getY());
    }

    public FloatPoint getPoint() {
        return getPosition();
    }
}
