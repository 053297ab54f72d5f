package app.chart2;

public class ShapeWrapper2 extends AxisElement {

    public final PieLayout shape;

    public ShapeWrapper2(SeriesBuilder dataPoint) {
        ChartSeriesImpl series = dataPoint.series;
        int type = series.type;
        // Only the low 16 bits of the chart data index (the first slice angle) are passed on. Example: 0x12345 becomes
        // 0x2345.
        this.shape = new PieLayout(series.chartData.index & 65535, series.gapWidth, dataPoint.dataPoints.toArray(new TextPortionState[0]));
        addChild(this.shape);
    }

    @Override
    public void measure(Size2F size2F) {
        ScaledPoint point = (ScaledPoint) size2F;
        ScaledPoint scaled = point.scaleUniform();
        // The pie is measured, arranged and placed in that order, all against the uniformly
        // scaled point.
        this.shape.measure(scaled);
        this.shape.arrange(scaled);
        this.shape.place(scaled);
    }

    @Override
    public void arrange(Size2F size2F) {
        ScaledPoint point = (ScaledPoint) size2F;
        ScaledPoint scaled = point.scaleUniform();
        // The shape is offset by how far uniform scaling moved each scale component.
        this.shape.offsetX = scaled.scaleX - point.scaleX;
        this.shape.offsetY = scaled.scaleY - point.scaleY;
    }
}
