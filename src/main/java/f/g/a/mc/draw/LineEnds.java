/*
 * Holds optional start and end paths for a drawable; copy deep-copies each non-null path into a
 * new instance and passes that instance to copyBase.
 */
package f.g.a.mc.draw;

import app.chart.Drawable2;
import drawing.brush.Path2;

public class LineEnds extends Drawable2 {
    public Path2 start = null;
    public Path2 end = null;

    public LineEnds(Path2 start, Path2 end) {
        super(0);
        if (start != null) {
            this.start = start;
        }
        if (end != null) {
            this.end = end;
        }
    }

    @Override
    public Drawable2 copy() {
        // Goes through the two-argument constructor, which gives the base type 0.
        return copyBase(new LineEnds(this.start == null ? null : this.start.copy(),
                this.end == null ? null : this.end.copy()));
    }

    public LineEnds(Path2 start, Path2 end, int type) {
        super(type);
        if (start != null) {
            this.start = start;
        }
        if (end != null) {
            this.end = end;
        }
    }
}
