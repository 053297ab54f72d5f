package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;

/**
 * One series of an area chart (MultiSeriesGroup, types 47 to 49). The points are placed as a
 * line series places them (DiagramLayout); each run of points is then filled down to its base
 * with the series fill and outline: the axis crossing for plain areas, the previous series' line
 * for stacked ones.
 */
public class SeriesPlot extends DiagramLayout {

    public SeriesPlot(ChartGroup3 group, SeriesBuilder builder) {
        super(group, builder);
    }

    @Override
    public void draw() {
        RectangleF bounds = new RectangleF(getContainer().getX(), getContainer().getY(), getContainer().width, getContainer().height);
        PositionHelper helper = new PositionHelper(this.model.chart);
        helper.attachBounds(bounds.copy());
        try {
            this.groups.clear();
            buildGroups();
            for (int g = 0; g < this.groups.size; g++) {
                ResizableArray<ItemBase> run = this.groups.getAt(g);
                if (run.size == 0) {
                    continue;
                }
                GraphicsPath path = new GraphicsPath(0);
                FloatPoint[] top = new FloatPoint[run.size];
                for (int i = 0; i < run.size; i++) {
                    top[i] = run.getAt(i).getLocation().duplicate();
                }
                FloatPoint[] bottom = new FloatPoint[run.size];
                for (int i = 0; i < run.size; i++) {
                    bottom[run.size - 1 - i] = new FloatPoint(top[i].getX(), baseAt(run.getAt(i)));
                }
                path.addLines(top);
                path.addLines(bottom);
                path.closeFigure();
                this.model.drawOutline(path);
            }
        } finally {
            // The helper is released even if grouping or drawing throws.
            helper.attachToOwner();
        }
    }

    /**
     * The y of the area's lower edge under a point: the previous series' point at the same index
     * for stacked types, else the position of the value where the category axis crosses.
     */
    private float baseAt(ItemBase item) {
        int index = this.points.indexOf(item);
        int seriesIndex = this.chart.series.indexOf(this);
        if ((CssValues.isStacked(this.model.series.getChartType()) || CssValues.isPercentStacked(this.model.series.getChartType()))
                && seriesIndex > 0) {
            ResizableArray<ItemBase> below = this.chart.series.getAt(seriesIndex - 1).points;
            if (index >= 0 && index < below.size) {
                return below.getAt(index).getY();
            }
        }
        AxisScaleBase axis = app.registry.ObjectConverter.castOrNull(this.chart.primaryAxis, AxisScaleBase.class);
        return this.chart.primaryAxis.getScaled(axis != null ? axis.progress : 0.0);
    }
}
