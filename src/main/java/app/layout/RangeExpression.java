/*
 * Resolves layout elements through the owner from property entries; getPrimary uses entry 1 alone.
 */
package app.layout;

public class RangeExpression extends PlotModel implements TwinProvider {
    public final LayoutBox4 getPrimary() {
        return owner.getElement((Integer) properties.get(1));
    }

    public final LayoutBox4 getSecondary() {
        // Entry 0 is passed along with entry 1 here.
        return owner.findElement((Integer) properties.get(1), (Integer) properties.get(0));
    }

    public int getChartType() {
        return 0;
    }
}
