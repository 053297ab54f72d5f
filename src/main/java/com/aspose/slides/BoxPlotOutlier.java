/*
 * Draws one outlier point of a box plot as a small marker. The constructor builds a size 4 marker
 * with symbol 0, an outline in the series colour transformed by 0.25 and a fill in the plain
 * series colour, both at alpha 255. The owning series sets this node's offset to the outlier's
 * value, and onResize centres the marker on that point.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import app.drawing3.Color2;

class BoxPlotOutlier extends ChartNode {
    private IChartDataPoint dataPoint;
    private MarkerPainter markerPainter;

    BoxPlotOutlier(SeriesRenderInfo series, IChartDataPoint point) {
        this.dataPoint = point;

        Marker outlierMarker = new Marker(null, series.getModel());
        outlierMarker.setSymbol(0);
        outlierMarker.markerSize = 4;
        Color2 nColor = ColorTransformer.create(series.getModel().getColorFormat().copy(), 0.25D).copy();
        // The transformed colour is re-created with alpha 255 so the outline is opaque.
        Color2.fromArgb(255, nColor.copy()).copyTo(nColor);
        outlierMarker.getFormat().getLine().getFillFormat().setFillType((byte) 1);
        ((ColorFormat) outlierMarker.getFormat().getLine().getFillFormat().getSolidFillColor()).setColorInternal(nColor.copy());
        // nColor is reused: it now holds the untransformed series colour, again at alpha 255, for
        // the fill.
        Color2.fromArgb(255, series.getModel().getColorFormat().copy().copy()).copyTo(nColor);
        outlierMarker.getFormat().getFill().setFillType((byte) 1);
        ((ColorFormat) outlierMarker.getFormat().getFill().getSolidFillColor()).setColorInternal(nColor.copy());

        this.markerPainter = new MarkerPainter(outlierMarker, series);
        addChild(this.markerPainter);
    }

    @Override
    protected void onLayout(FloatSize layoutSize) {
        // Zero size makes this node a pure anchor point; the marker painter is sized separately
        // from the layout.
        setWidth(0);
        setHeight(0);

        this.markerPainter.update(layoutSize);
    }

    final IChartDataPoint getDataPoint() {
        return this.dataPoint;
    }

    @Override
    protected void onResize(FloatSize layoutSize) {
        // Shifts the marker by half its size so it sits centred on the anchor; a 4 by 4 marker
        // moves by -2 in each direction.
        this.markerPainter.setOffsetX(-this.markerPainter.getWidth2() / 2);
        this.markerPainter.setOffsetY(-this.markerPainter.getHeight2() / 2);

        this.markerPainter.markValid();
    }
}
