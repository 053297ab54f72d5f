package app.chart;

/**
 * The line format of a shape: pen colour and width, dash, cap, join and compound styles, and
 * the arrow heads at either end (type 0 is none; length and width are size kinds).
 */
public class Segment {
    public Color2 color = new Color2();
    public boolean useDefaultColor;
    public int fillType;
    public float width = 1.0F;
    public int dashStyle = 6;
    public int capStyle;
    public int compoundStyle;
    public int joinStyle;
    public boolean noLine;
    public int startArrowType;
    public int startArrowLength;
    public int startArrowWidth;
    public int endArrowType;
    public int endArrowLength;
    public int endArrowWidth;

    public boolean isNone() {
        return this.noLine;
    }

    public boolean isEmpty() {
        return this.noLine;
    }

    /** Nothing to draw: no line, or a line without a colour. */
    public boolean isFinished() {
        return this.noLine || CellsUtils.isEmptyColor(this.color);
    }

    public boolean isHidden() {
        return this.noLine;
    }

    public float getWidth() {
        return this.width;
    }

    public int getStartArrow() {
        return this.startArrowType;
    }

    public int getEndArrow() {
        return this.endArrowType;
    }
}
