/*
 * Lays out a chart's parts inside the chart's size: an optional title, an optional legend, the
 * plot area with its axes, the plot-area content container and a chart-area child. The constructor
 * creates only the children the chart needs. onLayout and onResize handle the title first, then
 * the legend, then the plot, because getInnerPlotBounds reads the title height and the legend size
 * from those children. Manual positions, stored as fractions of the chart size, become pixels
 * through resolveLayoutBounds, which every bounds helper shares. layoutGap and edgeInset are the
 * spacings used throughout.
 */
package com.aspose.slides;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;

class ChartLayout extends ChartPartBase {
    /**
     * Default 6; also used as the top gap above the title, between the title and the legend, and
     * between the legend and the chart edges.
     */
    int layoutGap;// This is the minimum space between plot and legend
    /**
     * Margin that inflateRect removes from all four sides of the plot bounds; 12 by default,
     * lowered to 6 for chart type 74 here and for first-series type 75 in getInnerPlotBounds.
     */
    private int edgeInset;
    /**
     * Null when the chart has no title; every use of it is behind a null check or only reached
     * after one.
     */
    private ChartTitleElement titleLayout;
    /**
     * Null when the chart has no legend; getLegendBounds is only called from places that check it
     * first.
     */
    private LegendEntryLayout legendLayout;
    private final ChartAxesLayout plotAreaLayout;
    private final ChartNode plotAreaContainer;
    private com.aspose.slides.SuspendedAction chartAreaLayout;

    public ChartLayout(ChartContext context) {
        super(context);
        this.layoutGap = 6;
        this.edgeInset = 12;
        if (context.getChart().hasTitle()) {
            this.titleLayout = new ChartTitleElement(context);
            this.addChild(this.titleLayout);
        }

        if (context.getChart().hasLegend()) {
            this.legendLayout = new LegendEntryLayout(context);
            this.addChild(this.legendLayout);
        }

        this.plotAreaLayout = new ChartAxesLayout(this);
        this.addChild(this.plotAreaLayout);
        // The container is built around plotAreaLayout, so the axes layout must be created first.
        this.plotAreaContainer = new ChartLayoutBuilder2(context, this.plotAreaLayout);
        this.addChild(this.plotAreaContainer);
        this.chartAreaLayout = new com.aspose.slides.SuspendedAction(context);
        this.addChild(this.chartAreaLayout);
        if (context.getChart().getType() == 74) {
            this.edgeInset = 6;
        }

    }

    /**
     * Returns the legend's width limit, height limit and top-left corner for the given chart size,
     * plus whether no manual size is set. getEffectiveLayerIndex() picks between two automatic
     * placements: a side column, centred vertically below the title, or a band centred
     * horizontally at the top or bottom. A manual location from the legend's own layout then
     * replaces the automatic x and y.
     */
    private LayoutBounds getLegendBounds(FloatSize size) {
        ILegend legend = this.getChartData().getChart().getLegend();
        FloatPoint location = new FloatPoint();
        FloatSize sz = new FloatSize();
        // One-element arrays act as out-parameters: resolveLayoutBounds replaces their elements,
        // and copying back updates location and sz.
        FloatPoint[] locationRef = new FloatPoint[]{location};
        FloatSize[] sizeRef = new FloatSize[]{sz};
        this.resolveLayoutBounds(legend, locationRef, sizeRef);
        locationRef[0].copyTo(location);
        sizeRef[0].copyTo(sz);
        float lgnW;
        float lgnH;
        float lgnX;
        float lgnY;
        if (this.legendLayout.getEffectiveLayerIndex()) {
            // Width limit is 34% of the chart width plus the slide width divided by the chart
            // width; for a chart 500 wide on a slide 720 wide this is 170 + 1.44 = 171.44.
            lgnW = size.getWidth() * 0.34F + ObjectConverter.toFloat32(((SlideSize) this.getChartData().getChart().getParentSlide().getPresentation().getSlideSize()).getSizeF().getWidth(), 13) / size.getWidth();
            // Position 1 puts the legend layoutGap from the left edge; any other position here
            // puts it flush right, layoutGap from that edge.
            if (legend.getPosition() == 1) {
                lgnX = (float) this.layoutGap;
            } else {
                lgnX = size.getWidth() - (float) this.legendLayout.getWidthValue() - (float) this.layoutGap;
            }

            lgnY = 0.0F;
            if (this.titleLayout != null && !this.titleLayout.isOverlay()) {
                lgnY = lgnY + this.titleLayout.getHeightValue() + (float) this.layoutGap;
            }

            lgnY += (float) this.layoutGap;
            // Band height below the title; for height 400, title 30 and gap 6, lgnY = 30 + 6 + 6 =
            // 42 and lgnH = 400 - 42 - 6 = 352.
            lgnH = size.getHeight() - lgnY - (float) this.layoutGap;
            float dy;
            // Any position other than 4 centres the legend in the band: a legend 100 tall gives dy
            // = (352 - 100) / 2 = 126, so lgnY = 168. Position 4 stays at the top and gets one
            // extra gap only when the legend is taller than a third of the band.
            if (legend.getPosition() != 4) {
                dy = (lgnH - this.legendLayout.getHeightValue()) / 2.0F;
                lgnY += dy;
            } else if (this.legendLayout.getHeightValue() > lgnH / 3.0F) {
                lgnY += (float) this.layoutGap;
            }
        } else {
            // Top or bottom band: the height limit is two thirds of the chart, less a non-overlay
            // title. The width limit is 90%. The x position centres the current legend width, so a
            // legend 200 wide in a chart 500 wide gets x = 150.
            lgnH = size.getHeight() * 0.6666F;
            if (this.titleLayout != null && !this.titleLayout.isOverlay()) {
                lgnH -= this.titleLayout.getHeightValue();
            }

            lgnW = size.getWidth() * 0.9F;
            lgnX = (size.getWidth() - this.legendLayout.getWidthValue()) / 2.0F;
            // Position 0 sits layoutGap above the bottom edge; any other position sits at the top,
            // below a non-overlay title.
            if (legend.getPosition() == 0) {
                lgnY = size.getHeight() - (float) this.layoutGap - this.legendLayout.getHeightValue();
            } else {
                lgnY = (float) this.layoutGap;
                if (this.titleLayout != null && !this.titleLayout.isOverlay()) {
                    lgnY = lgnY + this.titleLayout.getHeightValue() + (float) this.layoutGap;
                }
            }
        }

        // A manual location is nudged 1 to the right and pulled back only where it runs past the
        // right or bottom edge, using the manual size; an empty size limits it just to the edge
        // itself.
        if (!Double.isNaN(location.getX()) && !Double.isNaN(location.getY())) {
            lgnX = location.getX() + 1.0F;
            lgnY = location.getY();
            if (lgnX + sz.getWidth() > (float) this.getWidthValue()) {
                lgnX = (float) this.getWidthValue() - sz.getWidth();
            }

            if (lgnY + sz.getHeight() > (float) this.getHeightValue()) {
                lgnY = (float) this.getHeightValue() - sz.getHeight();
            }
        }

        return new LayoutBounds(lgnW, lgnH, lgnX, lgnY, sz.isEmpty());
    }

    /**
     * Shrinks rather than grows the rect, by edgeInset on every side: 500x300 at (0,0) with inset
     * 12 becomes 476x276 at (12,12).
     */
    private LayoutRect inflateRect(LayoutRect rect) {
        return new LayoutRect(rect.getWidth() - (float) (this.edgeInset * 2), rect.getHeight() - (float) (this.edgeInset * 2), rect.getX() + (float) this.edgeInset, rect.getY() + (float) this.edgeInset);
    }

    /**
     * Returns the title box. It uses the title's measured size, falling back to 80% of the chart
     * width or 46% of the height when a measurement is 0. Without a manual position the box is
     * centred horizontally, layoutGap from the top: a chart 500 wide with a title 200 wide gives
     * (150, 6).
     */
    private LayoutRect updateBounds(FloatSize size) {
        FloatPoint location = new FloatPoint();
        FloatSize sz = new FloatSize();
        FloatPoint[] locationRef = new FloatPoint[]{location};
        FloatSize[] sizeRef = new FloatSize[]{sz};
        this.resolveLayoutBounds(this.getChartData().getChart().getChartTitle(), locationRef, sizeRef);
        locationRef[0].copyTo(location);
        sizeRef[0].copyTo(sz);
        float width = this.titleLayout.getWidthValue() == 0.0F ? size.getWidth() * 0.8F : this.titleLayout.getWidthValue();
        float height = this.titleLayout.getHeightValue() == 0.0F ? size.getHeight() * 0.46F : this.titleLayout.getHeightValue();
        if (Double.isNaN(location.getX()) && Double.isNaN(location.getY())) {
            location = new FloatPoint((size.getWidth() - width) / 2.0F, (float) this.layoutGap);
        }

        // The right-edge clamp uses the measured title width, not the fallback width.
        if (location.getX() + this.titleLayout.getWidthValue() > (float) this.getWidthValue()) {
            location.setX((float) this.getWidthValue() - this.titleLayout.getWidthValue());
        }

        return new LayoutRect(width, height, location.getX(), location.getY());
    }

    /**
     * Turns an item's fractional x, y, width and height into pixels of this layout's size. The
     * location stays NaN and the size stays EMPTY unless both parts of the pair are set; for
     * example x = 0.1 and y = 0.2 in a 500x400 chart give (50, 80).
     */
    final void resolveLayoutBounds(ILayoutable item, FloatPoint[] locationRef, FloatSize[] sizeRef) {
        // The element is replaced rather than mutated, which is why callers copy the arrays back
        // into their locals.
        locationRef[0] = new FloatPoint(Float.NaN, Float.NaN);
        FloatSize.EMPTY.copyTo(sizeRef[0]);
        float ratioX = item.getX();
        float ratioY = item.getY();
        float itemWidth = item.getWidth();
        float itemHeight = item.getHeight();
        float dX = (float) this.getWidthValue();
        float dY = (float) this.getHeightValue();
        if (!Double.isNaN(ratioX) && !Double.isNaN(ratioY)) {
            locationRef[0] = new FloatPoint(ratioX * dX, ratioY * dY);
        }

        if (!Double.isNaN(itemWidth) && !Double.isNaN(itemHeight)) {
            sizeRef[0] = new FloatSize(itemWidth * dX, itemHeight * dY);
        }

        // Keep the plot area within the chart bounds.
        if (ObjectConverter.isInstance(item, IChartPlotArea.class) && this.getChartData().getChart().getPlotArea().getLayoutTargetType() == 0) {
            if (locationRef[0].getX() + sizeRef[0].getWidth() > dX) {
                locationRef[0].setX(locationRef[0].getX() - (locationRef[0].getX() + sizeRef[0].getWidth() - dX));
            }

            if (locationRef[0].getY() + sizeRef[0].getHeight() > dY) {
                locationRef[0].setY(locationRef[0].getY() - (locationRef[0].getY() + sizeRef[0].getHeight() - dY));
            }

            if (locationRef[0].getX() < 0.0F) {
                locationRef[0].setX(0.0F);
                sizeRef[0].setWidth(dX);
            }

            if (locationRef[0].getY() < 0.0F) {
                locationRef[0].setY(0.0F);
                sizeRef[0].setHeight(dY);
            }

            this.plotAreaLayout.getPlotAreaLayout().adjustBounds(locationRef, sizeRef);
        }

    }

    /**
     * Children are updated in order, title, then legend, then plot, because getInnerPlotBounds
     * reads the title and legend sizes. The axes layout gets the inner plot bounds, the content
     * container gets getPlotAreaBounds, and the chart-area child gets the whole size.
     */
    @Override
    protected void onLayout(FloatSize size) {
        if (this.titleLayout != null) {
            this.titleLayout.update(this.updateBounds(size));
        }

        if (this.legendLayout != null) {
            this.legendLayout.update(this.getLegendBounds(size));
        }

        LayoutRect bounds = this.getInnerPlotBounds(size);
        this.plotAreaLayout.update(bounds);
        bounds = this.getPlotAreaBounds(size);
        this.plotAreaContainer.update(bounds);
        this.chartAreaLayout.update(new FloatSize((float) this.getWidthValue(), (float) this.getHeightValue()));
    }

    /**
     * Recomputes only the offsets of the children and marks each one valid; sizes are not changed
     * here.
     */
    @Override
    protected void onResize(FloatSize availableSize) {
        if (this.titleLayout != null) {
            LayoutRect bounds = this.updateBounds(availableSize);
            this.titleLayout.setOffsetX(bounds.getX());
            this.titleLayout.setOffsetY(bounds.getY());
            this.titleLayout.markValid();
        }

        if (this.legendLayout != null) {
            LayoutRect bounds = this.getLegendBounds(availableSize);
            this.legendLayout.setOffsetX(bounds.getX());
            this.legendLayout.setOffsetY(bounds.getY());
            this.legendLayout.markValid();
        }

        // For an automatic location, the axes layout adjusts the inner bounds, and the container
        // is placed inside it by the total spacing on sides 1 and 3, or at the legend axis offset
        // when that axis exists. For a manual location the container is placed first and the axes
        // layout is set back out by the same spacings.
        if (ObjectConverter.as(this.getChartData().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()) {
            LayoutRect innerBounds = this.getInnerPlotBounds(availableSize);
            LayoutRect plotBounds = this.plotAreaLayout.adjustPlotBounds(innerBounds);
            this.plotAreaLayout.setOffsetX(plotBounds.getX());
            this.plotAreaLayout.setOffsetY(plotBounds.getY());
            this.plotAreaContainer.setOffsetX(this.plotAreaLayout.getOffsetX() + this.plotAreaLayout.getTotalSpacing(1));
            this.plotAreaContainer.setOffsetY(this.plotAreaLayout.getOffsetY() + this.plotAreaLayout.getTotalSpacing(3));
            if (this.plotAreaLayout.getLegendAxis() != null) {
                this.plotAreaContainer.setOffsetX(this.plotAreaLayout.getOffsetX() + this.plotAreaLayout.getLegendAxis().getOffsetX());
                this.plotAreaContainer.setOffsetY(this.plotAreaLayout.getOffsetY() + this.plotAreaLayout.getLegendAxis().getOffsetY());
            }
        } else {
            LayoutRect availableSize1 = this.getPlotAreaBounds(availableSize);
            this.plotAreaContainer.setOffsetX(availableSize1.getX());
            this.plotAreaContainer.setOffsetY(availableSize1.getY());
            this.plotAreaLayout.setOffsetX(this.plotAreaContainer.getOffsetX() - this.plotAreaLayout.getTotalSpacing(1));
            this.plotAreaLayout.setOffsetY(this.plotAreaContainer.getOffsetY() - this.plotAreaLayout.getTotalSpacing(3));
        }

        this.plotAreaLayout.markValid();
        this.plotAreaContainer.markValid();
        this.chartAreaLayout.markValid();
    }

    /**
     * Returns the bounds of the plot-area content. For a manual location with a usable size and
     * position, target type 0 takes its size from the value-axis width and primary-axis height
     * when those axes exist. The other target types shrink the manual box by label spacing.
     * Missing manual data falls back to the inner plot bounds.
     */
    final LayoutRect getPlotAreaBounds(FloatSize availableSize) {
        if (!ObjectConverter.as(this.getChartData().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()) {
            FloatPoint location = new FloatPoint();
            FloatSize sz = new FloatSize();
            FloatPoint[] locationRef = new FloatPoint[]{location};
            FloatSize[] sizeRef = new FloatSize[]{sz};
            this.resolveLayoutBounds(this.getChartData().getChart().getPlotArea(), locationRef, sizeRef);
            locationRef[0].copyTo(location);
            sizeRef[0].copyTo(sz);
            if (FloatSize.notEquals(sz, FloatSize.EMPTY) && !Double.isNaN(location.getX()) && !Double.isNaN(location.getY())) {
                float w;
                float h;
                if (this.getChartData().getChart().getPlotArea().getLayoutTargetType() == 0) {
                    w = this.plotAreaLayout.getValueAxis() == null ? sz.getWidth() : this.plotAreaLayout.getValueAxis().getWidthValue();
                    h = this.plotAreaLayout.getPrimaryAxis() == null ? sz.getHeight() : this.plotAreaLayout.getPrimaryAxis().getHeightValue();
                    return new LayoutRect(w, h, location.getX(), location.getY());
                } else {
                    // Example: a manual box 300x200 at (50,40) with spacing 20 on side 1, 10 on
                    // side 2, 5 on side 3 and 15 on side 0 becomes 270x180 at (70,45).
                    sz.setWidth(sz.getWidth() - this.plotAreaLayout.getLabelSpacing(1) - this.plotAreaLayout.getLabelSpacing(2));
                    sz.setHeight(sz.getHeight() - this.plotAreaLayout.getLabelSpacing(3) - this.plotAreaLayout.getLabelSpacing(0));
                    location.setX(location.getX() + this.plotAreaLayout.getLabelSpacing(1));
                    location.setY(location.getY() + this.plotAreaLayout.getLabelSpacing(3));
                    return new LayoutRect(sz.getWidth(), sz.getHeight(), location.getX(), location.getY());
                }
            } else {
                return this.getInnerPlotBounds(availableSize);
            }
        } else {
            // Automatic placement: the origin is the inner plot origin moved by the total spacing
            // on sides 1 and 3, and the size is the axes layout's inner size.
            LayoutRect bounds = this.getInnerPlotBounds(availableSize);
            FloatSize size = this.plotAreaLayout.getInnerBounds();
            float x = bounds.getX() + this.plotAreaLayout.getTotalSpacing(1);
            float y = bounds.getY() + this.plotAreaLayout.getTotalSpacing(3);
            return new LayoutRect(size.getWidth(), size.getHeight(), x, y);
        }
    }

    /**
     * A manual plot area with target type 1 is returned as resolved, without edgeInset. Otherwise
     * the whole size is reduced by a non-overlay title and by the legend, then inset on all sides.
     */
    final LayoutRect getInnerPlotBounds(FloatSize size) {
        if (!ObjectConverter.as(this.getChartData().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated() && this.getChartData().getChart().getPlotArea().getLayoutTargetType() == 1) {
            FloatPoint location = new FloatPoint();
            FloatSize sz = new FloatSize();
            FloatPoint[] locationRef = new FloatPoint[]{location};
            FloatSize[] sizeRef = new FloatSize[]{sz};
            this.resolveLayoutBounds(this.getChartData().getChart().getPlotArea(), locationRef, sizeRef);
            locationRef[0].copyTo(location);
            sizeRef[0].copyTo(sz);
            if (FloatSize.notEquals(sz, FloatSize.EMPTY) && !Double.isNaN(location.getX()) && !Double.isNaN(location.getY())) {
                return new LayoutRect(sz.getWidth(), sz.getHeight(), location.getX(), location.getY());
            }
        }

        float width = size.getWidth();
        float height = size.getHeight();
        float offsetX = 0.0F;
        float inset = 0.0F;
        // Reads the first series item, so at least one is expected. The change to edgeInset stays
        // in the field for later calls.
        if (((SeriesLayout) this.getChartData().getSeriesItems().get_Item(0)).getSeries().getType() == 75) {
            this.edgeInset = 6;
        }

        if (this.titleLayout != null && !this.titleLayout.isOverlay()) {
            inset += this.titleLayout.getHeightValue() + (float) this.layoutGap;
            height -= inset;
        }

        // The legend takes space only when hasOnlyVisible() is false.
        if (this.legendLayout != null && !this.legendLayout.hasOnlyVisible()) {
            int legendMode = this.legendLayout.getLegendMode();
            // Mode 0 takes height, 1 takes width and shifts x right, 2 takes width only, and 3
            // takes height and shifts y down. Mode 4 takes width and moves y down by the legend
            // height when it is below a third of the remaining height, otherwise by layoutGap. Any
            // other mode leaves the bounds as they are.
            switch (legendMode) {
                case 0:
                    height -= this.legendLayout.getHeightValue() + (float) this.layoutGap;
                    break;
                case 1:
                    width -= this.legendLayout.getWidthValue() + (float) this.layoutGap;
                    offsetX = this.legendLayout.getWidthValue() + (float) this.layoutGap;
                    break;
                case 2:
                    width -= this.legendLayout.getWidthValue() + (float) this.layoutGap;
                    break;
                case 3:
                    height -= this.legendLayout.getHeightValue() + (float) this.layoutGap;
                    inset += this.legendLayout.getHeightValue() + (float) this.layoutGap;
                    break;
                case 4:
                    width -= this.legendLayout.getWidthValue() + (float) this.layoutGap;
                    float dy = this.legendLayout.getHeightValue() < height / 3.0F ? this.legendLayout.getHeightValue() : (float) this.layoutGap;
                    inset += dy;
                    height -= dy;
            }
        }

        // Example: 500x400 with a title 30 tall, gap 6 and a mode 1 legend 80 wide gives 414x364
        // at (86,36), then 390x340 at (98,48) after the inset of 12.
        return this.inflateRect(new LayoutRect(width, height, offsetX, inset));
    }

    /**
     * The cast holds because the constructor assigns a ChartLayoutBuilder2 to this field.
     */
    final ChartLayoutBuilder2 getPlotAreaContainer() {
        return (ChartLayoutBuilder2) this.plotAreaContainer;
    }
}
