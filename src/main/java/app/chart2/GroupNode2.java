/*
 * Layout element with one BaseDirectionRule child built from the series context. measure passes
 * the size on to the child and arranges it at once; arrange only throws if any child is null.
 */
package app.chart2;

public class GroupNode2 extends AxisElement {
    public BaseDirectionRule child;

    public GroupNode2(SeriesBuilder seriesContext) {
        super();
        this.child = new BaseDirectionRule(seriesContext);
        super.addChild(this.child);
    }

    @Override
    public void measure(Size2F availableSize) {
        AxisElement child = this.child;
        child.measure(availableSize);
        child.arrange(availableSize);
    }

    @Override
    public void arrange(Size2F finalRect) {
        AxisElement[] children = this.getChildren();
        for (AxisElement element : children) {
            if (element == null) {
                throw null;
            }
        }
    }
}
