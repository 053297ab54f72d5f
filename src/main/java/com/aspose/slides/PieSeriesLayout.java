/*
 * Lays out a pie series as a main pie beside a smaller second pie, with optional series lines
 * joining them. The constructor builds one ring from the primary slices and one from the secondary
 * slices, and re-bases the secondary shares on the layout's overall total. Both layout passes
 * recompute the same side-by-side bounds. layoutChildren sizes the rings and lines.
 * arrangeChildren places the rings at offsets from the available origin and gives the lines
 * endpoints taken from the first main slice and from the top and bottom slices of the second ring.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class PieSeriesLayout extends PieLayoutBase {
    private final PieRing primaryRing;
    private final PieRing secondaryRing;
    private SeriesLinesLayout seriesLines;

    public PieSeriesLayout(ChartSeries series) {
        super(series);
        series.getSeriesOptions().getType();
        int explosionPercentage = series.getSeriesOptions().getExplosion();
        this.primaryRing = new PieRing(this.getPrimaryInput(), explosionPercentage, this.getPrimarySlices());
        // Only the first slice of the main ring is flagged as filled. arrangeChildren also reads
        // this slice for the series line start points.
        this.primaryRing.getSlices2()[0].setFilled(true);
        this.secondaryRing = new PieRing(this.getSecondaryInput(), explosionPercentage, this.getSecondarySlices());
        // Secondary slices are divided by the whole series total, so their shares are fractions of
        // all values, not of the secondary values alone.
        this.secondaryRing.setTotal(this.getTotal());
        // Series lines exist only when the option is set and the second ring has slices.
        // arrangeChildren checks the emptiness again.
        if (series.getSeriesOptions().hasSeriesLines() && !this.secondaryRing.isEmpty()) {
            this.seriesLines = new SeriesLinesLayout(series);
            this.addChild(this.seriesLines);
        }

        this.addChild(this.primaryRing);
        this.addChild(this.secondaryRing);
    }

    /**
     * The width is split into main diameter d, a gap of gapWidth/200 times d, and a second
     * diameter of secondPieSize/100 times d, so d = width / (1 + gap + size). If d exceeds the
     * height, all three are scaled until d equals the height. Example: width 300, gap width 100
     * and size 75 give d 133.3. With height 100 they become d 100, gap 50, second 75 and left
     * margin 37.5. The mask reads the size as unsigned 16-bit.
     */
    private void computeSectorBounds(LayoutRect outerBounds, LayoutRect[] outerSectorBounds, LayoutRect[] innerSectorBounds) {
        float gapWidth = (float) this.getSeries().getSeriesOptions().getGapWidth() / 200.0F;
        float p2sf = (float) (this.getSeries().getSeriesOptions().getSecondPieSize() & '\uffff') / 100.0F;
        float d_main = outerBounds.getWidth() / (1.0F + gapWidth + p2sf);
        float d = 1.0F * d_main;
        float innerSize = p2sf * d_main;
        float maxHeight = outerBounds.getHeight();
        if (maxHeight < d) {
            d_main *= maxHeight / d;
            d = 1.0F * d_main;
            innerSize = p2sf * d_main;
        }

        float gap = gapWidth * d_main;
        float marginLeft = (outerBounds.getWidth() - d - gap - innerSize) / 2.0F;
        outerSectorBounds[0] = new LayoutRect(d, d, outerBounds.getX() + marginLeft, outerBounds.getY() + (outerBounds.getHeight() - d) / 2.0F);
        innerSectorBounds[0] = new LayoutRect(innerSize, innerSize, outerSectorBounds[0].getX() + outerSectorBounds[0].getWidth() + gap, outerBounds.getY() + (outerBounds.getHeight() - innerSize) / 2.0F);
    }

    @Override
    protected void layoutChildren(FloatSize availableSize) {
        LayoutRect availSize = (LayoutRect) availableSize;
        LayoutRect[] outerSectorBounds = new LayoutRect[]{null};
        LayoutRect[] innerSectorBounds = new LayoutRect[]{null};
        this.computeSectorBounds(availSize, outerSectorBounds, innerSectorBounds);
        LayoutRect outerBounds = outerSectorBounds[0];
        LayoutRect innerBounds = innerSectorBounds[0];
        // The rings are sized from their own bounds, while the series lines get the whole
        // available area.
        this.primaryRing.update(outerBounds);
        this.secondaryRing.update(innerBounds);
        if (this.seriesLines != null) {
            this.seriesLines.update(availSize);
        }

    }

    @Override
    protected void arrangeChildren(FloatSize finalSize) {
        LayoutRect availSize = (LayoutRect) finalSize;
        LayoutRect[] outerSectorBounds = new LayoutRect[]{null};
        LayoutRect[] innerSectorBounds = new LayoutRect[]{null};
        this.computeSectorBounds(availSize, outerSectorBounds, innerSectorBounds);
        LayoutRect outerBounds = outerSectorBounds[0];
        LayoutRect innerBounds = innerSectorBounds[0];
        // Offsets are taken relative to the area's origin, using the same bounds that
        // layoutChildren computed for this size.
        this.primaryRing.setOffsetX(outerBounds.getX() - availSize.getX());
        this.primaryRing.setOffsetY(outerBounds.getY() - availSize.getY());
        this.primaryRing.markValid();
        this.secondaryRing.setOffsetX(innerBounds.getX() - availSize.getX());
        this.secondaryRing.setOffsetY(innerBounds.getY() - availSize.getY());
        this.secondaryRing.markValid();
        if (this.seriesLines != null && !this.secondaryRing.isEmpty()) {
            app.drawing3.FloatPoint start = new app.drawing3.FloatPoint();
            app.drawing3.FloatPoint end = new app.drawing3.FloatPoint();
            app.drawing3.FloatPoint[] start_ref = new app.drawing3.FloatPoint[]{start};
            app.drawing3.FloatPoint[] end_ref = new app.drawing3.FloatPoint[]{end};
            computeArcEndpoints(this.primaryRing.getSlices2()[0], start_ref, end_ref);
            start_ref[0].copyTo(start);
            end_ref[0].copyTo(end);
            ArcGeometry topSlice = null;
            ArcGeometry bottomSlice = null;
            ArcGeometry[] slices;
            int count;
            int index;
            ArcGeometry slice;
            double startAngle;
            double endAngle;
            if (this.secondaryRing.getSlices2().length > 1) {
                slices = this.secondaryRing.getSlices2();
                count = slices.length;

                // find the slices crossing the top (90 degrees) and bottom (270 degrees) of the second pie
                for (index = 0; index < count; ++index) {
                    slice = slices[index];
                    startAngle = slice.getNormalizedStartAngle();
                    endAngle = slice.getNormalizedStartAngle() + slice.getSweepAngle();
                    // A slice is the top slice if it spans 90 without passing 360, or if it wraps
                    // past 360 and its end modulo 360 lies beyond 90. For example, start 300 with
                    // sweep 200 ends at 500, and 500 % 360 = 140. The first match is kept.
                    if (topSlice == null && (endAngle < 360.0D && startAngle < 90.0D && endAngle > 90.0D || endAngle > 360.0D && endAngle % 360.0D > 90.0D)) {
                        topSlice = slice;
                    }

                    if (bottomSlice == null && startAngle < 270.0D && endAngle > 270.0D) {
                        bottomSlice = slice;
                    }
                }
            } else {
                // A single slice serves as both the top and the bottom slice.
                topSlice = this.secondaryRing.getSlices2()[0];
                bottomSlice = topSlice;
            }

            app.drawing3.FloatPoint b450 = new app.drawing3.FloatPoint();
            app.drawing3.FloatPoint b270 = new app.drawing3.FloatPoint();
            app.drawing3.FloatPoint b90 = new app.drawing3.FloatPoint();
            // b270 and b450 start as the empty point and stay empty when no top or bottom slice is
            // found.
            app.drawing3.FloatPoint realBAtZero = app.drawing3.FloatPoint.EMPTY.copy();
            realBAtZero.copyTo(b270);
            realBAtZero.copyTo(b450);
            if (topSlice != null) {
                app.drawing3.FloatPoint[] realA_ref = new app.drawing3.FloatPoint[]{b90};
                app.drawing3.FloatPoint[] realB_ref = new app.drawing3.FloatPoint[]{b270};
                // b90 receives the other endpoint in each call and is never passed on. The lines
                // get the main slice's two endpoints, the bottom slice's first endpoint and the
                // top slice's second endpoint.
                computeArcEndpoints(topSlice, realA_ref, realB_ref);
                realA_ref[0].copyTo(b90);
                realB_ref[0].copyTo(b270);
            }

            if (bottomSlice != null) {
                app.drawing3.FloatPoint[] realA_ref = new app.drawing3.FloatPoint[]{b450};
                app.drawing3.FloatPoint[] realB_ref = new app.drawing3.FloatPoint[]{b90};
                computeArcEndpoints(bottomSlice, realA_ref, realB_ref);
                realA_ref[0].copyTo(b450);
                realB_ref[0].copyTo(b90);
            }

            this.seriesLines.assignPoints(start.copy(), end.copy(), b450.copy(), b270.copy());
            this.seriesLines.markValid();
        }
    }
}
