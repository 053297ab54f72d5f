package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.FloatPoint;
import com.aspose.slides.ms.System.MathHelper;

class PieSeriesRenderer extends PieLayoutBase {
    private final PieLabelLayout pieBorder;
    private final PieChartLayout pieLabelsLayout;
    private SeriesLinesUpdater seriesLines;


    /**
     * Lays out a pie next to a secondary stacked column of slices, with optional series lines
     * joining the first pie slice to the column. The constructor builds both parts and the lines.
     * computePieBounds splits the available rectangle between the pie, the gap and the column.
     * onLayout sizes the parts from it, and onResize positions them relative to the rectangle and
     * sets the series-line points.
     */
    public PieSeriesRenderer(SeriesRenderData series) {
        super(series);
        series.getGroup().getType();
        pieBorder = new PieLabelLayout(getPlotArea(), series.getGroup().getExplosion(), getSlices());
        if (pieBorder.getSlices2().length > 0) {
            // Only the first pie slice is flagged as shown, and the series lines later start from
            // that slice.
            pieBorder.getSlices2()[0].setShown(true);
        }

        pieLabelsLayout = new PieChartLayout(getPointFormatters());
        // The column's total is replaced by this renderer's total, so its slice heights are shares
        // of the whole series.
        pieLabelsLayout.setTotal(getTotal());

        // Series lines are created only when the group asks for them and the column has content.
        if (series.getGroup().hasSeriesLines() && !pieLabelsLayout.isEmpty()) {
            seriesLines = new SeriesLinesUpdater(series);
            addChild(seriesLines);
        }

        addChild(pieBorder);
        addChild(pieLabelsLayout);
    }

    private void computePieBounds(LayoutRect rc, LayoutRect[] arc, LayoutRect[] lrc) {
        // The gap is scaled by 1/400 and only the low 16 bits of the second pie size are used,
        // scaled by 1/200.
        float gapWidth = (float) getSeries().getGroup().getGapWidth() / 400;
        float leaderSize = (float) (getSeries().getGroup().getSecondPieSize() & 0xffff) / 200;
        // The width is split between the pie diameter (1 share), the gap and the column. With
        // width 300, gap 0.25 and leader size 0.5, h = 300 / 1.75 ≈ 171.4, so a = 171.4 and l =
        // 85.7, and the column height is b = 2 * l = 171.4.
        float h = rc.getWidth() / (gapWidth + 1 + leaderSize);
        float a = 1 * h;
        float l = leaderSize * h;
        float from_k = 2;
        float b = from_k * l;
        float hh = rc.getHeight();
        // If the rectangle is too short for the taller part, every size is scaled to fit. Height
        // 120 in the example rescales h to 120, giving a = 120, l = 60 and b = 120.
        if (hh < MathHelper.max(a, b)) {
            h *= hh / MathHelper.max(a, b);
            a = 1 * h;
            l = leaderSize * h;
            b = from_k * l;
        }
        float gw = gapWidth * h;
        // The pie, gap and column are centred together horizontally, and each is centred
        // vertically. The results come back through the one-element arrays.
        float center_x = rc.getX() + ((rc.getWidth() - a - gw - l)) / 2;
        arc[0] = new LayoutRect(a, a, center_x, rc.getY() + (rc.getHeight() - a) / 2);
        lrc[0] = new LayoutRect(l, b, center_x + arc[0].getWidth() + gw, rc.getY() + (rc.getHeight() - b) / 2);
    }

    @Override
    protected void onLayout(FloatSize newSize) {
        LayoutRect rc = (LayoutRect) newSize;
        LayoutRect[] arc = {null};
        LayoutRect[] lrc = {null};
        computePieBounds(rc, arc, lrc);

        pieBorder.arrange(arc[0]);

        pieLabelsLayout.arrange(lrc[0]);

        // seriesLines exists only when set up in the constructor, and it is given the whole
        // rectangle.
        if (seriesLines != null)
            seriesLines.arrange(rc);
    }

    @Override
    protected void onResize(FloatSize newSize) {
        LayoutRect rc = (LayoutRect) newSize;
        LayoutRect[] arc = {null};
        LayoutRect[] lrc = {null};
        computePieBounds(rc, arc, lrc);
        // Positions are stored relative to the rectangle's origin.
        pieBorder.setLabelX(arc[0].getX() - rc.getX());
        pieBorder.setLabelY(arc[0].getY() - rc.getY());
        pieBorder.markValid();
        pieLabelsLayout.setLabelX(lrc[0].getX() - rc.getX());
        pieLabelsLayout.setLabelY(lrc[0].getY() - rc.getY());
        pieLabelsLayout.markValid();

        if (seriesLines != null && !pieLabelsLayout.isEmpty()) {
            FloatPoint f = new FloatPoint();
            FloatPoint t = new FloatPoint();
            FloatPoint[] from = {f};
            FloatPoint[] to = {t};
            // The end points are copied back into f and t whether computeLeaderPoints replaced the
            // array entries or filled them in.
            computeLeaderPoints(pieBorder.getSlices2()[0], from, to);
            from[0].copyTo(f);
            to[0].copyTo(t);

            // The lines run to the column's top-left and bottom-left corners.
            FloatPoint top = new FloatPoint(pieLabelsLayout.getX(), pieLabelsLayout.getY());
            FloatPoint bottom = new FloatPoint(pieLabelsLayout.getX(), pieLabelsLayout.getY() + pieLabelsLayout.getHeight());
            seriesLines.setPoints(f.copy(), t.copy(), top.copy(), bottom.copy());
            seriesLines.markValid();
        }
    }
}
