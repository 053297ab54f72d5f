/*
 * Holds mutable line stroke settings as public fields; duplicate and get both return an
 * independent copy whose dash style and arrow ends are duplicated as well.
 */
package app.shape.preset;

import app.registry.Provider2;
import app.registry.AttributeNames;

public final class LineFormat implements Provider2 {
    public int capType = -1;
    public int joinType = 1;
    public int beginArrow = -1;
    public double maxWidth = 800000.0d;
    public double widthEmu = 25400.0d;
    public int compoundType = 0;
    public PresetShape dashStyle = new DashStyle(0);
    public ArrowStyle headEnd = new ArrowStyle();
    public ArrowStyle tailEnd = new ArrowStyle();

    static {
        new AttributeNames("ctr", "in", "flat", "rnd", "sq", "dbl", "sng", "thickThin", "thinThick", "tri");
    }

    /**
     * Stores a duplicate rather than the caller's object, so later changes to the argument don't
     * reach this format; passing the instance already held keeps it as is, without copying.
     */
    public void setDashStyle(PresetShape dashStyle) {
        if (this.dashStyle != dashStyle) {
            this.dashStyle = dashStyle.duplicate();
        }
    }

    public LineFormat duplicate() {
        LineFormat dest = new LineFormat();
        dest.capType = this.capType;
        dest.joinType = this.joinType;
        dest.beginArrow = this.beginArrow;
        dest.maxWidth = this.maxWidth;
        dest.widthEmu = this.widthEmu;
        dest.compoundType = this.compoundType;
        // The three object fields are duplicated, so the copy shares no mutable state with this
        // one.
        dest.dashStyle = this.dashStyle.duplicate();
        dest.headEnd = this.headEnd.duplicate();
        dest.tailEnd = this.tailEnd.duplicate();
        return dest;
    }

    @Override // app.chart2.Provider2
    public Object get() {
        return duplicate();
    }
}
