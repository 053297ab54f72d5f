package app.layout;

/**
 * A stock chart group (c:stockChart, type 4): its axes, read as in the other groups, and its
 * up/down bars.
 */
public class StockChartModel extends PlotModel implements TwinProvider {

    @Override
    public final LayoutBox4 getPrimary() {
        return this.owner.getElement((Integer) this.properties.get(1));
    }

    @Override
    public final LayoutBox4 getSecondary() {
        return this.owner.findElement((Integer) this.properties.get(1), (Integer) this.properties.get(0));
    }

    /** The c:upDownBars of the group (slot 26), or null when it has none. */
    public final RenderOptions2 getBarOptions() {
        return (RenderOptions2) this.properties.get(26);
    }

    /** The number of category points: the most points of any series. */
    public final int getPointCount() {
        return getMaxDepth();
    }

    @Override
    public int getChartType() {
        return 4;
    }
}
