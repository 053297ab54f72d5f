package app.codec2;

import java.util.ArrayList;

/**
 * The lines placed one under another from top, with their total height.
 */
public final class LineStack {
    public ArrayList<Line> lines = new ArrayList<>();
    public double top;
    public double height;
    public double maxHeight;

    public LineStack(double top, double maxHeight) {
        this.top = top;
        this.maxHeight = maxHeight;
    }
}
