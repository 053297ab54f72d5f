package app.codec2;

/**
 * A laid out line: its baseline y, its left x after alignment, and whether it shows.
 */
public abstract class Line {
    public double x;
    public double y;
    public boolean visible;

    public abstract LineMetrics getMetrics();

    public abstract double getWidth();

    public abstract PathNode getDrawable();

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setY(double y) {
        this.y = y;
    }

    public final double getY() {
        return this.y;
    }

    /** Alignment 0 puts the line at left, 1 centres it between left and right, 2 puts it at right. */
    public final void align(int alignment, double left, double right) {
        double width = getWidth();
        this.x = alignment == 1 ? (left + right - width) / 2 : alignment == 2 ? right - width : left;
    }
}
