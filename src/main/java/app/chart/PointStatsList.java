package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The trendlines of a plotted series (ElementNode.cellItems): getIndex adds one and answers its
 * position, getColumn hands it out for setting up.
 */
public class PointStatsList extends ItemList15<PointStats> implements IndexMapper {
    public ChartContext4 canvas;
    public ElementNode series;

    public PointStatsList(ChartContext4 canvas, ElementNode series) {
        this.canvas = canvas;
        this.series = series;
    }

    @Override
    public int getIndex(int index) {
        PointStats stats = new PointStats(this.canvas, this);
        stats.index = index;
        ByteUtil.add(this.items, stats);
        return this.items.size() - 1;
    }

    @Override
    public ItemSink getColumn(int index) {
        return this.items.get(index);
    }

    public PointStats getItem(int index) {
        return this.items.get(index);
    }

    public PointStats itemAt(int index) {
        return this.items.get(index);
    }
}
