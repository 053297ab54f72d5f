package app.chart2;

import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;

/**
 * The bar-of-pie layout: the primary pie (near points, the far part's stand-in slice first) on the
 * left and the far points as one stacked bar on the right, first point at the top. The series-lines
 * group joining the stand-in slice to the bar's left corners is added when the series group shows
 * series lines. The gap and the second plot size are read as BarPairLayout reads them.
 */
public class PlotAreaLayout extends SliceLayout {
    public ChartLayoutGroup legend;
    public final PieLayout primaryPie;
    public final BarSegment[] segments;

    public PlotAreaLayout(SeriesBuilder context) {
        super(context);
        this.primaryPie = new PieLayout(this.angle, context.series.gapWidth, this.near.toArray(new TextPortionState[0]));
        if (this.primaryPie.sectors.length > 0) {
            this.primaryPie.sectors[0].visible = true;
        }
        this.segments = new BarSegment[this.far.size];
        for (int i = 0; i < this.segments.length; i++) {
            TextPortionState point = this.far.getAt(i);
            double fraction = this.total > 0.0 ? Math.abs(point.getNumericOrDefault()) / this.total : 0.0;
            this.segments[i] = new BarSegment(point, fraction);
        }
        if (context.series.chartData.isBodyVisible() && this.segments.length > 0) {
            this.legend = new ChartLayoutGroup(context);
            this.addChild(this.legend);
        }
        this.addChild(this.primaryPie);
        for (BarSegment segment : this.segments) {
            this.addChild(segment);
        }
    }

    /**
     * The pie's square and the bar's box in the area: the pie as wide as the area allows with the
     * gap and the bar beside it, the bar as high as the second plot size of the pie and a third of
     * that wide, both centred vertically.
     */
    public final void layoutChildren(ScaledPoint parent, ScaledPoint[] pieArea, ScaledPoint[] barArea) {
        float gapRatio = (float) this.context.series.getFlags() / 200.0f;
        float sizeRatio = (float) (this.context.series.chartData.padding & 0xFFFF) / 100.0f;
        float barWidthRatio = sizeRatio / 3.0f;
        float unit = parent.width / (1.0f + gapRatio + barWidthRatio);
        if (parent.height < unit) {
            unit = parent.height;
        }
        float pieSize = unit;
        float gap = gapRatio * unit;
        float barHeight = sizeRatio * unit;
        float barWidth = barWidthRatio * unit;
        float left = (parent.width - pieSize - gap - barWidth) / 2.0f + parent.scaleX;
        pieArea[0] = new ScaledPoint(pieSize, pieSize, left, (parent.height - pieSize) / 2.0f + parent.scaleY);
        barArea[0] = new ScaledPoint(barWidth, barHeight, left + pieSize + gap, (parent.height - barHeight) / 2.0f + parent.scaleY);
    }

    @Override
    public void layout(Size2F layoutArea) {
        ScaledPoint area = (ScaledPoint) layoutArea;
        ScaledPoint[] pie = new ScaledPoint[1];
        ScaledPoint[] bar = new ScaledPoint[1];
        this.layoutChildren(area, pie, bar);
        this.primaryPie.setBounds(pie[0]);
        float y = bar[0].scaleY;
        for (BarSegment segment : this.segments) {
            segment.x = bar[0].scaleX;
            segment.y = y;
            segment.width = bar[0].width;
            segment.height = (float) (segment.fraction * bar[0].height);
            y += segment.height;
        }
        if (this.legend != null) {
            this.legend.layout(area);
            this.legend.place(area);
        }
    }

    @Override
    public void update(Size2F layoutArea) {
        ScaledPoint area = (ScaledPoint) layoutArea;
        ScaledPoint[] pie = new ScaledPoint[1];
        ScaledPoint[] bar = new ScaledPoint[1];
        this.layoutChildren(area, pie, bar);
        this.primaryPie.offsetX = pie[0].scaleX - area.scaleX;
        this.primaryPie.offsetY = pie[0].scaleY - area.scaleY;
        if (this.legend != null && this.primaryPie.sectors.length > 0) {
            FloatPoint[] upper = new FloatPoint[1];
            FloatPoint[] lower = new FloatPoint[1];
            this.fillEdgePoints(this.primaryPie.sectors[0], upper, lower);
            upper[0].duplicate().copyTo(this.legend.titleBox);
            lower[0].duplicate().copyTo(this.legend.labelBox);
            new FloatPoint(bar[0].scaleX, bar[0].scaleY).copyTo(this.legend.valueBox);
            new FloatPoint(bar[0].scaleX, bar[0].scaleY + bar[0].height).copyTo(this.legend.axisBox);
        }
    }

    /** One far point's part of the bar: a box filled and outlined with the point's formats. */
    public static final class BarSegment extends AxisElement {
        public final TextPortionState point;
        public final double fraction;

        public BarSegment(TextPortionState point, double fraction) {
            this.point = point;
            this.fraction = fraction;
        }

        @Override
        public void draw() {
            if (this.height > 0.0f) {
                GraphicsPath path = new GraphicsPath(0);
                path.addRectangle(this.x, this.y, this.width, this.height);
                this.point.applyAlpha(path, 1f);
                this.point.applyPaint(path);
            }
            super.draw();
        }
    }
}
