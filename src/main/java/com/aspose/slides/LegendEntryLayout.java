/*
 * Builds and positions a chart legend's entry elements. The constructor decides from the chart's
 * series whether the legend gets one entry per data point, one per series plus one per series
 * layout context, one per category of the deepest category level, or three fixed labels, and adds
 * each entry as a child node. onLayout measures the entries and sets the padding fields and
 * totalWidth. onResize then reads those values to place entries in a stacked column, a single row
 * or a grid, while setBounds places them inside the legend's own X, Y, width and height when all
 * four are numbers. onFinish draws the legend frame and fill clipped to the chart area, and the
 * static *Differs helpers compare series and point formatting to decide whether a single series
 * gets per-point entries.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import app.text.IDisposable;

import java.util.Iterator;

/**
 * The constructor fixes the entries array and the any* flags. Padding and totalWidth stay NaN
 * until onLayout runs, so onResize and the layout helpers that read them depend on onLayout having
 * run first.
 */
class LegendEntryLayout extends com.aspose.slides.ChartNode {
    /**
     * Legend bounds captured by setBounds; onFinish uses them as the frame size when
     * hasValidBounds holds.
     */
    private float layoutWidth;
    private float layoutHeight;
    private final com.aspose.slides.ChartContext chartContext;
    /**
     * Result of isSingleSeriesCollection for the chart's series. It selects per-point entries in
     * the constructor, turns off the type-34 branch in shouldReverseEntries, and drops right
     * padding in layoutGrid.
     */
    private boolean singleSeries;
    /**
     * Starts empty, so a chart with no series yields no entries, and onLayout, onResize and
     * setBounds then return early.
     */
    private LegendEntryElement[] entries = new LegendEntryElement[0];
    /**
     * anyHidden is set when any entry renderer's markDirty() is false, and anyVisible when any is
     * true; hasOnlyVisible and hasMixedVisibility are derived from the pair.
     */
    private boolean anyHidden;
    private boolean anyVisible;
    private boolean anyOverflow;
    /**
     * Set by onLayout to the largest height in the entries' measured bounds. layoutStacked reads
     * it through isEffectivelyVisible, and onResize passes it as totalHeight to layoutWrapped.
     */
    private float totalWidth = Float.NaN;
    /**
     * Paddings stay NaN until onLayout assigns them, so calling performLayout before then yields a
     * NaN size.
     */
    private float paddingLeft = Float.NaN;
    private float paddingRight = Float.NaN;
    private float paddingTop = Float.NaN;
    private float paddingBottom = Float.NaN;

    /**
     * Only the first grouped series, refSeries, decides the entry kind. The later type checks
     * clear and replace the whole list, so for type codes 74, 75 or 79 the per-point or per-series
     * entries are discarded. Hidden legend entries are skipped in the first two modes but not in
     * the category or fixed-label modes.
     */
    public LegendEntryLayout(com.aspose.slides.ChartContext context) {
        chartContext = context;
        if (context.getSeries().size() > 0) {
            singleSeries = isSingleSeriesCollection(context.getChart().getChartData().getSeries());
            List<SeriesView> groups = collectDescendants(context.getSeries());
            SeriesView refSeries = groups.get_Item(0);
            List<LegendEntryElement> list = new List<LegendEntryElement>();

            if (singleSeries) {
                // One entry per data point of refSeries, each built from that point's related
                // legend entry.
                Iterator pointIt = refSeries.getPointFormatters().iterator();
                try {
                    while (pointIt.hasNext()) {
                        ChartPointFormatter pointFormatter = (ChartPointFormatter) pointIt.next();
                        LegendEntryProperties legendEntry = (LegendEntryProperties) pointFormatter.getDataPoint().getRelatedLegendEntry();
                        if (!legendEntry.getHide()) {
                            list.addItem(new LegendEntryElement(legendEntry, pointFormatter));
                        }
                    }
                } finally {
                    // Iterators are disposed in finally when they implement IDisposable, so an
                    // exception thrown inside the loop still releases them.
                    if (app.registry.ObjectConverter.is(pointIt, IDisposable.class)) {
                        ((IDisposable) pointIt).dispose();
                    }
                }
            } else {
                int index = 0;
                // The loop is bounded by groups.size(), which equals the series count because
                // collectDescendants emits each series once. The legend entry is read from
                // the grouped series at the same index.
                while (index < groups.size()) {
                    LegendEntryProperties legendEntry = (LegendEntryProperties) groups.get_Item(index).getSeries().getRelatedLegendEntry();
                    if (!legendEntry.getHide()) {
                        list.addItem(new LegendEntryElement(legendEntry, groups.get_Item(index)));
                    }
                    index++;
                }

                // A second pass appends one entry per layout context of each series after all
                // series entries, so context entries always follow the series entries in the list.
                Iterator groupIt = groups.iterator();
                try {
                    while (groupIt.hasNext()) {
                        Iterator contextIt = ((SeriesView) groupIt.next()).getLayoutContexts().iterator();
                        try {
                            while (contextIt.hasNext()) {
                                SeriesLayoutContext layoutContext = (SeriesLayoutContext) contextIt.next();
                                LegendEntryProperties formatLegend = (LegendEntryProperties) layoutContext.getSeriesFormat().getRelatedLegendEntry();
                                if (!formatLegend.getHide()) {
                                    list.addItem(new LegendEntryElement(formatLegend, layoutContext));
                                }
                            }
                        } finally {
                            if (app.registry.ObjectConverter.is(contextIt, IDisposable.class)) {
                                ((IDisposable) contextIt).dispose();
                            }
                        }
                    }
                } finally {
                    if (app.registry.ObjectConverter.is(groupIt, IDisposable.class)) {
                        ((IDisposable) groupIt).dispose();
                    }
                }
            }

            // Replaces the list with one entry per category of the deepest grouping level (index
            // count - 1). Each category's key serves as a data point index into refSeries to fetch
            // that point's level data at the same depth.
            if (refSeries.getSeries().getType() == 74 || refSeries.getSeries().getType() == 75) {
                list.clear();
                ChartCategoryCollection categories = (ChartCategoryCollection) context.getChart().getChartData().getCategories();
                int categoryCount = categories.getGroupingLevelCount();
                List<KeyValuePair<Integer, String>> categoryList = categories.getCategoryLevel(categoryCount - 1);

                int i = 0;
                while (i < categoryList.size()) {
                    ChartDataPointLevel dataPointLevel = (ChartDataPointLevel) refSeries.getSeries().getDataPoints().get_Item(((Integer) categoryList.get_Item(i).getKey()).intValue()).getDataPointLevels().get_Item(categoryCount - 1);
                    list.addItem(new LegendEntryElement(dataPointLevel, (String) categoryList.get_Item(i).getValue(), context));
                    i++;
                }
            }

            // Replaces the list with three fixed labels that all share refSeries.
            if (refSeries.getSeries().getType() == 79) {
                list.clear();
                list.addItem(new LegendEntryElement("Increase", refSeries));
                list.addItem(new LegendEntryElement("Decrease", refSeries));
                list.addItem(new LegendEntryElement("Total", refSeries));
            }

            // Each entry becomes a child node in list order, which is also the order every layout
            // method places them in.
            entries = list.toArray(new LegendEntryElement[0]);
            int i = 0;
            int length = entries.length;
            while (i < length) {
                addChild(entries[i]);
                i++;
            }

            // A false markDirty() on an entry's renderer sets anyHidden and ORs that renderer's
            // getSelfAndDescendants() into anyOverflow; a true result sets anyVisible.
            LegendEntryElement[] entries2 = entries;
            int j = 0;
            length = entries2.length;
            while (j < length) {
                LegendEntryElement element = entries2[j];
                SeriesRenderer visibility = element.isEffectivelyVisible();
                anyHidden |= !visibility.markDirty();
                anyVisible |= visibility.markDirty();
                if (!visibility.markDirty()) {
                    anyOverflow = anyOverflow | visibility.getSelfAndDescendants();
                }
                j++;
            }
        }
    }

    private float getPaddingBottom() {
        return paddingBottom;
    }

    private float getPaddingRight() {
        return paddingRight;
    }

    private float getPaddingLeft() {
        return paddingLeft;
    }

    // Groups consecutive series of the same type, reversing a group's order where required.
    private List<SeriesView> collectDescendants(List<SeriesView> chartSeriesList) {
        // Example with types A, A, B: pass 1 adds s0 to the batch and pass 2 adds s1. Pass 3 is
        // the end and s2 differs, so [s0, s1] is flushed (as [s1, s0] when
        // shouldReverseEntries(s0) holds) and s2 is appended alone. The list must be non-empty
        // because item 0 is read first.
        List<SeriesView> result = new List<SeriesView>();
        SeriesView refSeries = chartSeriesList.get_Item(0);
        List<SeriesView> batch = new List<SeriesView>();

        int index = 0;
        while (index < chartSeriesList.size()) {
            // index is incremented first, so index - 1 is the series examined in this pass and
            // isEndOfBatch marks the last one.
            index++;
            int isEndOfBatch = (index == chartSeriesList.size() ? 1 : 0);
            int isNewGroup = (chartSeriesList.get_Item(index - 1).getSeries().getType() == refSeries.getSeries().getType()) ? 0 : 1;
            if (isEndOfBatch != 0) {
                if (isNewGroup == 0) {
                    batch.addItem(chartSeriesList.get_Item(index - 1));
                }
                if (shouldReverseEntries(refSeries)) {
                    batch.reverse();
                }
                result.addRange(batch);
                if (isNewGroup != 0) {
                    result.addItem(chartSeriesList.get_Item(index - 1));
                }
            } else {
                // A type change flushes the current batch, makes the current series the new
                // reference and starts a fresh batch holding it.
                boolean cmp = isNewGroup != 0;
                if (cmp) {
                    if (shouldReverseEntries(refSeries)) {
                        batch.reverse();
                    }
                    result.addRange(batch);
                    refSeries = chartSeriesList.get_Item(index - 1);
                    batch.clear();
                }
                batch.addItem(chartSeriesList.get_Item(index - 1));
            }
        }

        return result;
    }

    /**
     * Places all entries in one row when their summed widths fit the available width, and
     * otherwise hands off to layoutGrid. totalHeight comes from the totalWidth field and only
     * scales the gap.
     */
    private app.drawing3.FloatSize layoutWrapped(LegendEntryElement[] entries, float totalHeight, FloatSize layout) {
        float totalWidth = 0.0F;
        float maxHeight = 0.0F;

        LegendEntryElement[] entryList = entries;
        int index = 0;
        int length = entryList.length;
        while (index < length) {
            LegendEntryElement element2 = entryList[index];
            totalWidth += element2.getWidth2();
            maxHeight = com.aspose.slides.ms.System.MathHelper.max(maxHeight, element2.getHeight2());
            index++;
        }

        // The negated test also sends a NaN width sum to the grid.
        if (!(totalWidth < layout.getWidth())) {
            return layoutGrid(entries, totalHeight, layout);
        }

        float top = getPaddingTop();
        // cmp is 1 only for a single pie series. It selects a tighter gap formula, a start offset
        // from paddingLeft, and right padding in place of a trailing gap.
        int cmp = (chartContext.getSeries().size() == 1 && ChartTypeCharacterizer.isChartTypePie(((SeriesView) chartContext.getSeries().get_Item(0)).getSeries().getType())) ? 1 : 0;
        float gap;
        float startX;
        if (cmp == 0) {
            // Example: width 200, widths summing to 120, four entries and totalHeight 10 give
            // min(4 + 3.5, 80 / 4) = 7.5, so gap and startX are both 7.5. The gap never drops
            // below 1.
            gap = com.aspose.slides.ms.System.MathHelper.max(1.0F, com.aspose.slides.ms.System.MathHelper.min(4.0F + totalHeight * 0.35F, (layout.getWidth() - totalWidth) / entries.length));
            startX = gap;
        } else {
            // Same example in the pie case: min(2 + 4, 20) = 6, and startX = paddingLeft + 2.7.
            gap = com.aspose.slides.ms.System.MathHelper.max(1.0F, com.aspose.slides.ms.System.MathHelper.min(2.0F + totalHeight * 0.4F, (layout.getWidth() - totalWidth) / entries.length));
            startX = getPaddingLeft() + gap * 0.45F;
        }

        float currentX = startX;

        index = 0;
        length = entries.length;
        while (index < length) {
            LegendEntryElement entry = entries[index];
            // Entries with isVisible2 false keep their old offsets and take no room, but they are
            // still marked valid like the rest.
            if (entry.isVisible2()) {
                entry.setOffsetX(currentX);
                entry.setOffsetY(top + (maxHeight - entry.getHeight2()) / 2.0F);
                currentX += entry.getWidth2() + gap;
            }
            entry.markValid();
            index++;
        }

        // Subtracting gap removes the gap added after the last visible entry. The non-pie case
        // adds it back so the right margin matches the left one. The height uses maxHeight over
        // all entries, hidden ones included.
        float width = currentX - gap;
        width = cmp == 0 ? width + gap : width + getPaddingRight();
        float height = getPaddingTop() + maxHeight + getPaddingBottom();

        return new app.drawing3.FloatSize(width, height);
    }

    /**
     * Places entries one per line at paddingLeft. Each line is as tall as the tallest entry plus
     * spacing, and entries that would not fit in the available height are hidden.
     */
    private app.drawing3.FloatSize layoutStacked(LegendEntryElement[] entries, FloatSize layout) {
        float totalHeight = 0.0F;
        float maxWidth = 0.0F;
        LegendEntryElement[] list = entries;
        int i = 0;
        int length = list.length;
        while (i < length) {
            LegendEntryElement item = list[i];
            totalHeight = com.aspose.slides.ms.System.MathHelper.max(totalHeight, item.getHeight2());
            maxWidth = com.aspose.slides.ms.System.MathHelper.max(maxWidth, item.getWidth2());
            i++;
        }

        float currentY = getPaddingTop();
        float startX = getPaddingLeft();
        // Example: a tallest entry of 10 gives 4 + max(2, 2) = 6, and one of 5 gives 4 + 4 = 8.
        // When hasOnlyVisible is false and the tallest entry exceeds 180, spacing is just 2,
        // because exceedsLimit receives half the height.
        float spacing = exceedsLimit(totalHeight / 2.0F) ? 2.0F : 4.0F + com.aspose.slides.ms.System.MathHelper.max(2.0F, (1.0F / totalHeight) * 20.0F);
        float actualW = 0.0F;
        float contentRight = 0.0F;

        LegendEntryElement[] list2 = entries;
        i = 0;
        length = list2.length;
        while (i < length) {
            LegendEntryElement entry = list2[i];
            // delta centres a shorter entry against the totalWidth field (read through
            // isEffectivelyVisible), not against this line's height. It is zero when the entry is
            // at least that tall.
            float delta = com.aspose.slides.ms.System.MathHelper.max(0.0F, (isEffectivelyVisible() - entry.getHeight2()) / 2.0F);
            float mid = totalHeight - delta;

            entry.setOffsetX(startX);
            entry.setOffsetY(currentY + delta);

            // Fit is tested against this line's top. An entry that fits extends actualW to its
            // right edge and contentRight to offsetY + mid.
            if (entry.getHeight2() + currentY < layout.getHeight()) {
                actualW = com.aspose.slides.ms.System.MathHelper.max(actualW, entry.getOffsetX() + entry.getWidth2());
                float tail;
                // When a further line would not fit, mid is recomputed as the larger of the entry
                // height and half the space left below this line.
                if (currentY + totalHeight + spacing < layout.getHeight()) {
                    tail = entry.getOffsetY();
                } else {
                    tail = entry.getOffsetY();
                    mid = com.aspose.slides.ms.System.MathHelper.max(entry.getHeight2(), (layout.getHeight() - currentY - spacing - entry.getHeight2()) / 2.0F);
                }
                contentRight = com.aspose.slides.ms.System.MathHelper.max(contentRight, tail + mid);
            } else {
                // currentY still advances past a hidden entry. Because spacing is positive and
                // each line is at least as tall as its entry, every later entry fails the fit test
                // as well.
                entry.setHidden(true);
            }

            currentY += totalHeight + spacing;
            entry.markValid();
            i++;
        }

        // Width ends at the rightmost fitting entry plus right padding, and height at contentRight
        // plus bottom padding.
        float finalWidth = actualW + getPaddingRight();
        float finalHeight = contentRight + getPaddingBottom();
        return new app.drawing3.FloatSize(finalWidth, finalHeight);
    }

    /**
     * The cell width is the widest entry and the cell height 93% of the tallest. columns[0]
     * receives the line count and rows[0] the entries per line, as both callers use them. Example:
     * width 100, widest entry 30, seven entries: floor(100 / 30) = 3, columns[0] = ceil(7 / 3) =
     * 3, rows[0] = 3. With four entries it gives 2 lines of 2 rather than 3 + 1.
     */
    private static app.drawing3.FloatSize computeGridDimensions(LegendEntryElement[] entries, FloatSize layout, int[] columns, int[] rows) {
        float totalWidth = 0.0F;
        float totalHeight = 0.0F;

        LegendEntryElement[] list = entries;
        int i = 0;
        int length = list.length;
        while (i < length) {
            LegendEntryElement entry = list[i];
            totalWidth = com.aspose.slides.ms.System.MathHelper.max(totalWidth, entry.getWidth2());
            totalHeight = com.aspose.slides.ms.System.MathHelper.max(totalHeight, entry.getHeight2() * 0.93F);
            i++;
        }

        int gridCols = app.registry.ObjectConverter.toInt32(com.aspose.slides.ms.System.MathHelper.floor(layout.getWidth() / totalWidth), 14);
        columns[0] = app.registry.ObjectConverter.toInt32(com.aspose.slides.ms.System.MathHelper.ceiling((float) entries.length / gridCols), 14);
        rows[0] = app.registry.ObjectConverter.toInt32(com.aspose.slides.ms.System.MathHelper.ceiling((float) entries.length / columns[0]), 14);

        return new app.drawing3.FloatSize(totalWidth, totalHeight);
    }

    /**
     * True only when hasOnlyVisible is false and the height is over 90.
     */
    private boolean exceedsLimit(float height) {
        return !hasOnlyVisible() && height > 90;
    }

    /**
     * An empty collection takes the multi-series branch, runs no iterations and returns true. A
     * single pie, doughnut or color-varied series returns true. Otherwise a non-area, non-stock
     * series with points returns true when any point's format or marker counts as different from
     * the series.
     */
    static boolean isSingleSeriesCollection(IChartSeriesCollection series) {
        if (series.size() != 1) {
            // True when every series is a color-varied doughnut or every series is a pie.
            boolean allVariedDoughnuts = true;
            boolean allPies = true;
            Iterator it = series.iterator();
            try {
                while (it.hasNext()) {
                    IChartSeries s = (IChartSeries) it.next();
                    int type = s.getType();
                    if (allVariedDoughnuts) {
                        allVariedDoughnuts = ChartTypeCharacterizer.isChartTypeDoughnut(type) && s.isColorVaried();
                    }
                    if (allPies) {
                        allPies = ChartTypeCharacterizer.isChartTypePie(type);
                    }
                    if (!allVariedDoughnuts && !allPies) {
                        return false;
                    }
                }
            } finally {
                if (app.registry.ObjectConverter.is(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
            return true;
        }

        IChartSeries single = series.get_Item(0);
        int type = single.getType();
        if (ChartTypeCharacterizer.isChartTypePie(type)) return true;
        if (ChartTypeCharacterizer.isChartTypeDoughnut(type)) return true;
        if (single.isColorVaried()) return true;
        if (!ChartTypeCharacterizer.isChartTypeArea(type) && !ChartTypeCharacterizer.isChartTypeStock(type)
                && single.getDataPoints().size() > 0) {
            IMarker marker = single.getMarker();
            IFormat format = single.getFormat();
            Iterator dpIt = single.getDataPoints().iterator();
            try {
                while (dpIt.hasNext()) {
                    IChartDataPoint dp = (IChartDataPoint) dpIt.next();
                    // formatDiffers is shallow here: any point with a fill type other than -1 or a
                    // defined line counts, whatever its values. Markers are compared in depth
                    // through markerDiffers.
                    if (formatDiffers(format, dp.getFormat(), false) || markerDiffers(marker, dp.getMarker())) {
                        return true;
                    }
                }
            } finally {
                if (app.registry.ObjectConverter.is(dpIt, IDisposable.class)) {
                    ((IDisposable) dpIt).dispose();
                }
            }
        }

        return false;
    }

    /**
     * Reports a difference when the two are distinct objects with different color types, or when
     * their color values differ. Both arguments must be ColorFormat instances because of the
     * casts.
     */
    private static boolean colorDiffers(IColorFormat format1, IColorFormat format2) {
        boolean result = format1 != format2 && format1.getColorType() != format2.getColorType();
        return result || ((com.aspose.slides.ColorFormat) format1).getColorData().getColorValue() != ((com.aspose.slides.ColorFormat) format2).getColorData().getColorValue();
    }

    /**
     * A point fill of type -1 never differs. Matching types are compared per case: 1 by solid
     * color, 2 by gradient, 3 by pattern and 4 by picture reference; any other type counts as
     * equal.
     */
    private static boolean fillDiffers(IFillFormat fill1, IFillFormat fill2) {
        if (fill2.getFillType() == -1) return false;
        if (fill1.getFillType() != fill2.getFillType()) return true;

        switch (fill2.getFillType()) {
            case 1:
                return colorDiffers(fill1.getSolidFillColor(), fill2.getSolidFillColor());
            case 2:
                return gradientDiffers(fill1.getGradientFormat(), fill2.getGradientFormat());
            case 3:
                return patternDiffers(fill1.getPatternFormat(), fill2.getPatternFormat());
            case 4:
                return fill1.getPictureFillFormat().getPicture() != fill2.getPictureFillFormat().getPicture();
            default:
                return false;
        }
    }

    /**
     * The same object or a null side means no difference. deep compares fill and line values;
     * shallow only asks whether format2 defines a fill type other than -1 or a line.
     */
    private static boolean formatDiffers(IFormat format1, IFormat format2, boolean deep) {
        if (format1 == format2 || format1 == null || format2 == null) {
            return false;
        }
        if (deep) {
            return fillDiffers(format1.getFill(), format2.getFill())
                    || lineDiffers(format1.getLine(), format2.getLine());
        }
        return format2.getFill().getFillType() != -1 || !format2.getLine().isFormatNotDefined();
    }

    /**
     * Any differing scalar setting or stop count is a difference. Stops are then compared pairwise
     * by index, so the same stops in another order also differ.
     */
    private static boolean gradientDiffers(IGradientFormat g1, IGradientFormat g2) {
        if (g1.getGradientDirection() != g2.getGradientDirection()
                || g1.getGradientShape() != g2.getGradientShape()
                || g1.getLinearGradientAngle() != g2.getLinearGradientAngle()
                || g1.getLinearGradientScaled() != g2.getLinearGradientScaled()
                || g1.getTileFlip() != g2.getTileFlip()
                || g1.getGradientStops().size() != g2.getGradientStops().size()) {
            return true;
        }
        int i = 0;
        while (i < g1.getGradientStops().size()) {
            IGradientStop stop1 = g1.getGradientStops().get_Item(i);
            IGradientStop stop2 = g2.getGradientStops().get_Item(i);
            if (!com.aspose.slides.internal.numerics.FloatComparer.areEqual(stop1.getPosition(), stop2.getPosition())
                    || colorDiffers(stop1.getColor(), stop2.getColor())) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * An undefined line2 never differs. Once the scalar fields and fill type match, only solid,
     * gradient and pattern fills are compared further, and the miter limit uses FloatComparer
     * rather than exact equality.
     */
    private static boolean lineDiffers(ILineFormat line1, ILineFormat line2) {
        if (line2.isFormatNotDefined()) return false;

        boolean cond = line1.getAlignment() != line2.getAlignment()
                || line1.getBeginArrowheadLength() != line2.getBeginArrowheadLength()
                || line1.getBeginArrowheadStyle() != line2.getBeginArrowheadStyle()
                || line1.getBeginArrowheadWidth() != line2.getBeginArrowheadWidth()
                || line1.getCapStyle() != line2.getCapStyle()
                || line1.getDashStyle() != line2.getDashStyle()
                || line1.getEndArrowheadLength() != line2.getEndArrowheadLength()
                || line1.getEndArrowheadStyle() != line2.getEndArrowheadStyle()
                || line1.getEndArrowheadWidth() != line2.getEndArrowheadWidth()
                || line1.getJoinStyle() != line2.getJoinStyle()
                || !com.aspose.slides.internal.numerics.FloatComparer.areEqual(line1.getMiterLimit(), line2.getMiterLimit())
                || line1.getStyle() != line2.getStyle()
                || line1.getFillFormat().getFillType() != line2.getFillFormat().getFillType();

        if (cond) return true;

        switch (line1.getFillFormat().getFillType()) {
            case 1:
                return colorDiffers(line1.getFillFormat().getSolidFillColor(), line2.getFillFormat().getSolidFillColor());
            case 2:
                return gradientDiffers(line1.getFillFormat().getGradientFormat(), line2.getFillFormat().getGradientFormat());
            case 3:
                return patternDiffers(line1.getFillFormat().getPatternFormat(), line2.getFillFormat().getPatternFormat());
            default:
                return false;
        }
    }

    /**
     * A size of 0 or a symbol of -1 on m2 drops that property from the comparison, after which the
     * two marker formats are compared in depth.
     */
    private static boolean markerDiffers(IMarker m1, IMarker m2) {
        if (m1 == m2 || m1 == null || m2 == null) return false;

        if (m1.getSize() != m2.getSize() && m2.getSize() != 0) return true;
        if (m1.getSymbol() != m2.getSymbol() && m2.getSymbol() != -1) return true;

        return formatDiffers(m1.getFormat(), m2.getFormat(), true);
    }

    private static boolean patternDiffers(IPatternFormat p1, IPatternFormat p2) {
        return p1.getPatternStyle() != p2.getPatternStyle()
                || colorDiffers(p1.getBackColor(), p2.getBackColor())
                || colorDiffers(p1.getForeColor(), p2.getForeColor());
    }

    /**
     * Reverses a group when getEffectiveLayerIndex holds and the series is a stacked or
     * percent-stacked column or line type. For type code 34 with singleSeries false, it reverses
     * unless the vertical axis the series plots on (secondary or primary) has reversed plot order.
     */
    private boolean shouldReverseEntries(SeriesView s) {
        if (getEffectiveLayerIndex()
                && (ChartTypeCharacterizer.isChartTypeColumn(s.getSeries().getType())
                || ChartTypeCharacterizer.isChartTypeLine(s.getSeries().getType()))
                && (ChartTypeCharacterizer.isChartTypeStacked(s.getSeries().getType())
                || ChartTypeCharacterizer.isChartTypePercentsStacked(s.getSeries().getType()))) {
            return true;
        } else if (s.getSeries().getType() == 34 && !singleSeries) {
            IAxis axis = s.getSeries().getPlotOnSecondAxis()
                    ? s.getChartContext().getChart().getAxes().getSecondaryVerticalAxis()
                    : s.getChartContext().getChart().getAxes().getVerticalAxis();
            return !axis.isPlotOrderReversed();
        }
        return false;
    }

    /**
     * Fills fixed-size cells from computeGridDimensions left to right, then top to bottom.
     * Example: totalHeight 10, width 100, cell width 30, three per line: vGap = max(5, 5) = 5,
     * hGap = min(5, (100 - 90) / 3) ≈ 3.33, vSpacing = 5.5.
     */
    private app.drawing3.FloatSize layoutGrid(LegendEntryElement[] entries, float totalHeight, FloatSize layout) {
        int[] cols = new int[]{0};
        int[] rows = new int[]{0};
        app.drawing3.FloatSize gridSize = computeGridDimensions(entries, layout, cols, rows).copy();
        int columns = cols[0];
        int rowsCount = rows[0];

        float extraSpacing = 0.2F * totalHeight;
        float vGap = com.aspose.slides.ms.System.MathHelper.max(5.0F, 3.0F + extraSpacing);
        float availableWidth = layout.getWidth() - rowsCount * gridSize.getWidth();
        float hGap = com.aspose.slides.ms.System.MathHelper.min(vGap, availableWidth / (float) rowsCount);
        float vSpacing = 3.5F + extraSpacing;

        float currentY = getPaddingTop();
        int index = 0;
        int row = 0;

        while (row < columns) {
            float currentX = getPaddingLeft();
            int col = 0;
            while (col < rowsCount) {
                // The last line may be short. The break stops at the end of the array, while the
                // outer loop still advances currentY.
                if (index >= entries.length) break;
                LegendEntryElement entry = entries[index];
                entry.setOffsetX(currentX);
                entry.setOffsetY(currentY + (gridSize.getHeight() - entry.getHeight2()) / 2.0F);
                // Every entry is stretched to the cell size so the cells line up.
                entry.setWidth(gridSize.getWidth());
                entry.setHeight(gridSize.getHeight());
                entry.markValid();
                currentX += gridSize.getWidth() + hGap;
                // Only the line's top is compared with the available height, so a partly visible
                // line stays shown.
                entry.setHidden(currentY > layout.getHeight());
                col++;
                index++;
            }
            currentY += gridSize.getHeight() + vSpacing;
            row++;
        }

        // Right padding is added only when singleSeries is false and hasOnlyVisible holds; the
        // height always includes top and bottom padding.
        float resultWidth = getPaddingLeft() + gridSize.getWidth() * (float) rowsCount + hGap * (rowsCount - 1) + (singleSeries ? 0.0F : (hasOnlyVisible() ? getPaddingRight() : 0.0F));
        float resultHeight = getPaddingTop() + gridSize.getHeight() * columns + vSpacing * (columns - 1) + getPaddingBottom();

        return new app.drawing3.FloatSize(resultWidth, resultHeight);
    }

    // Places entries inside the legend's manually set bounds.
    private static void layoutColumns(LegendEntryElement[] entries, FloatSize available) {
        float contentWidth = 0.0F;
        float maxHeight = 0.0F;

        for (LegendEntryElement entry : entries) {
            contentWidth += entry.getWidth2();
            maxHeight = com.aspose.slides.ms.System.MathHelper.max(maxHeight, entry.getHeight2());
        }

        float currentX;
        float gap;
        int startX = 2;

        // Each entry needs its width plus 2. When that total plus 1 does not fit, entries go into
        // a grid; otherwise they go into one centred row.
        if (!(entries.length * 2 + contentWidth + 1.0F < available.getWidth())) {
            int[] cols = new int[]{0};
            int[] rows = new int[]{0};
            app.drawing3.FloatSize gridDims = computeGridDimensions(entries, available, cols, rows).copy();
            int colCount = cols[0];
            int rowCount = rows[0];

            // A grid with more than one entry per line is recomputed for a size 4 smaller each way
            // and starts at x = 2; one entry per line starts at 0.
            if (rowCount > 1) {
                cols[0] = colCount;
                rows[0] = rowCount;
                FloatSize reduced = new FloatSize(available.getWidth() - 4.0F, available.getHeight() - 4.0F);
                computeGridDimensions(entries, reduced, cols, rows).copyTo(gridDims);
                colCount = cols[0];
                rowCount = rows[0];
            } else {
                startX = 0;
            }

            // Example: height 60, measured cell height 12, two lines: cellHeight = max(12, 30) =
            // 30, calculatedRows = floor(60 / 26.1 + 1e-5) = 2. Each slot is then 30 tall and
            // yOffset starts at -1.05, about 3.5% of a slot.
            double cellWidth = available.getWidth() / rowCount;
            double cellHeight = com.aspose.slides.ms.System.MathHelper.max(gridDims.getHeight(), available.getHeight() / colCount);
            double calculatedRows = com.aspose.slides.ms.System.MathHelper.floor((available.getHeight() / (cellHeight * 0.87F)) + 1e-5);
            int rowsForColumn = com.aspose.slides.ms.System.MathHelper.min(app.registry.ObjectConverter.toInt32(calculatedRows, 14), entries.length);
            // Keeping at least one line avoids a division by zero in cellHeightAdjusted.
            rowsForColumn = rowsForColumn == 0 ? 1 : rowsForColumn;

            double cellHeightAdjusted = available.getHeight() / rowsForColumn;
            double yOffset = -cellHeightAdjusted * 0.034999996423721313;

            int index = 0;
            for (int row = 0; row < colCount && index < entries.length; row++) {
                double xOffset = startX;
                for (int col = 0; col < rowCount && index < entries.length; col++) {
                    LegendEntryElement cell = entries[index];
                    cell.setOffsetX((float) ((cellWidth - gridDims.getWidth()) / 2.0 + xOffset + 2.0));
                    cell.setOffsetY((float) ((cellHeightAdjusted - gridDims.getHeight()) / 2.0 + yOffset));
                    // An entry is hidden when the floor of its slot's bottom lies past the ceiling
                    // of the available height.
                    cell.setHidden(com.aspose.slides.ms.System.MathHelper.floor(yOffset + cellHeightAdjusted) > com.aspose.slides.ms.System.MathHelper.ceiling(available.getHeight()));
                    xOffset += cellWidth;
                    index++;
                }
                yOffset += cellHeightAdjusted;
            }
        } else {
            // Example: width 200 and three entries totalling 140 give (200 - 140) / 4 + 1.2 = 16.2
            // as both the left margin and each gap. An entry is hidden only when its right edge
            // passes width + 3.
            gap = (available.getWidth() - contentWidth) / (float) (entries.length + 1) + 1.2f;
            currentX = gap;

            for (int i = 0; i < entries.length; i++) {
                LegendEntryElement item = entries[i];
                item.setOffsetX(currentX);
                item.setOffsetY((available.getHeight() - maxHeight) / 2.0f);
                item.setHidden((float) (item.getWidth2() + currentX) > available.getWidth() + 3.0f);
                currentX += item.getWidth2() + gap;
            }
        }
    }

    /**
     * Subtracts the four padding fields from the given size; with NaN padding the result is NaN.
     */
    private FloatSize performLayout(FloatSize layout) {
        float availableWidth = (layout.getWidth() - getPaddingLeft()) - getPaddingRight();
        float availableHeight = (layout.getHeight() - getPaddingTop()) - getPaddingBottom();
        return new FloatSize(availableWidth, availableHeight);
    }

    /**
     * True only when the legend's X, Y, width and height are all numbers.
     */
    private boolean hasValidBounds() {
        Legend legend = getLegend2();
        float x = legend.getX();
        float y = legend.getY();
        float w = legend.getWidth();
        float h = legend.getHeight();
        return !Double.isNaN(x)
                && !Double.isNaN(y)
                && !Double.isNaN(w)
                && !Double.isNaN(h);
    }

    private Legend getLegend2() {
        return (Legend) chartContext.getChart().getLegend();
    }

    private float getPaddingTop() {
        return paddingTop;
    }

    @Override
    public int getLayerIndex() {
        return 11;
    }

    /**
     * Returns the totalWidth field set by onLayout, which is NaN before that.
     */
    public final float isEffectivelyVisible() {
        return totalWidth;
    }

    /**
     * True for legend position codes 1, 2 and 4. These select layoutStacked in onResize and allow
     * reversal in shouldReverseEntries.
     */
    public final boolean getEffectiveLayerIndex() {
        int layout = markDirty();
        return layout == 1 || layout == 2 || layout == 4;
    }

    public final boolean hasMixedVisibility() {
        return anyHidden && anyVisible;
    }

    /**
     * Measures the entries, sets the paddings and totalWidth, then updates every entry with the
     * padded area. maxWidth collects the largest measured height and maxHeight the largest
     * measured width.
     */
    @Override
    protected void onLayout(FloatSize layout) {
        if (entries.length == 0) return;

        float maxWidth = 0.0F;
        float maxHeight = 0.0F;
        LegendEntryElement[] list = entries;
        int i = 0;
        int length = list.length;

        while (i < length) {
            LegendEntryElement entry = list[i];
            app.drawing3.FloatSize bounds = entry.getSelfAndDescendants().markDirty().copy();
            maxWidth = com.aspose.slides.ms.System.MathHelper.max(maxWidth, bounds.getHeight());
            maxHeight = com.aspose.slides.ms.System.MathHelper.max(maxHeight, bounds.getWidth());
            i++;
        }

        totalWidth = maxWidth;

        if (hasOnlyVisible()) {
            double heightAdj = maxHeight;
            // Example with maxHeight 100: paddingLeft = max(3, 10) = 10 and paddingRight = max(3,
            // 5.5) = 5.5. Small entries get the minimum of 3.
            float paddingX = (float) (0.08 * heightAdj + 2.0);
            float paddingXRight = (float) (heightAdj * 0.035 + 2.0);
            paddingLeft = com.aspose.slides.ms.System.MathHelper.max(3.0F, paddingX);
            paddingRight = com.aspose.slides.ms.System.MathHelper.max(3.0F, paddingXRight);
            paddingTop = 3.0F;
            paddingBottom = 3.0F;
        } else {
            paddingLeft = 3.0F;

            // When hasOnlyVisible is false and maxWidth exceeds 90, right, top and bottom padding
            // are all zero.
            float paddingRightCalc = exceedsLimit(maxWidth)
                    ? 0.0F
                    : (float) com.aspose.slides.ms.System.MathHelper.if__4(1.0, maxHeight * 0.09) + 3.0F;

            paddingRight = paddingRightCalc;
            paddingTop = exceedsLimit(maxWidth) ? 0.0F : 3.0F;
            paddingBottom = exceedsLimit(maxWidth) ? 0.0F : 3.0F;
        }

        FloatSize actualArea = performLayout(layout);

        LegendEntryElement[] entriesList = entries;
        for (LegendEntryElement entry : entriesList) {
            entry.update(actualArea);
        }

        // After the update, an entry taller than 90 resets top and bottom padding to 0 and right
        // padding to 3. This overrides the values above, and these are what performLayout
        // subtracts in onResize.
        if (!hasOnlyVisible()) {
            float totalHeight = 0.0F;
            LegendEntryElement[] all = entries;
            int count = 0;
            int size = all.length;
            while (count < size) {
                totalHeight = com.aspose.slides.ms.System.MathHelper.max(totalHeight, all[count].getHeight2());
                count++;
            }

            if (exceedsLimit(totalHeight)) {
                paddingBottom = 0.0F;
                paddingTop = 0.0F;
                paddingRight = 3.0F;
            }
        }
    }

    public final boolean hasOnlyVisible() {
        return anyVisible && !anyHidden;
    }

    /**
     * Returns the legend's position code, which getEffectiveLayerIndex tests.
     */
    public final int markDirty() {
        return getLegend2().getPosition();
    }

    /**
     * With no entries the node collapses to zero size, and without numeric legend bounds it
     * returns unchanged. layout must be a LayoutBounds because of the cast. Entries are measured
     * against the bounds less 5 in width and 4 in height, then placed by layoutColumns against the
     * full bounds.
     */
    @Override
    protected void setBounds(FloatSize layout) {
        if (entries.length == 0) {
            setWidth(0);
            setHeight(0);
            return;
        }

        if (!hasValidBounds()) return;

        LayoutBounds boundsLayout = (LayoutBounds) layout;
        layoutWidth = boundsLayout.getBoundsWidth();
        layoutHeight = boundsLayout.getBoundsHeight();

        FloatSize layoutSize = new FloatSize(layoutWidth - 4.0F - 1.0F, layoutHeight - 4.0F);

        for (LegendEntryElement entry : entries) {
            entry.update(layoutSize);
        }

        layoutColumns(entries, new FloatSize(layoutWidth, layoutHeight));
    }

    public final boolean getAnyOverflow() {
        return anyOverflow;
    }

    /**
     * The clip comes from getChart3()'s absolute bounds and holds only until the scope is closed
     * in finally. With numeric legend bounds the frame uses the size stored by setBounds at this
     * node's absolute position; otherwise it uses getBounds(). A zero or negative area draws
     * nothing.
     */
    @Override
    protected void onFinish() {
        app.drawing3.RectangleF clip = new app.drawing3.RectangleF(
                getChart3().getAbsoluteX(), getChart3().getAbsoluteY(),
                getChart3().getWidth2(), getChart3().getHeight2());

        FillScope scope = new FillScope(chartContext);
        scope.setClipRegion(clip.copy());
        try {
            app.drawing3.RectangleF area = (hasValidBounds()
                    ? new app.drawing3.RectangleF(getAbsoluteX(), getAbsoluteY(), layoutWidth, layoutHeight)
                    : getBounds()).copy();

            ILegend legend = chartContext.getChart().getLegend();
            if (area.getWidth() > 0.0F && area.getHeight() > 0.0F) {
                FillRenderer.renderFrame(
                        (app.drawing3.Color2.Empty.copy()),
                        (app.drawing3.Color2.Empty.copy()),
                        chartContext,
                        area.copy(),
                        (LineFormat) legend.getFormat().getLine(),
                        (FillFormat) legend.getFormat().getFill(),
                        legend.getFormat().getEffect());
            }
        } finally {
            scope.close();
        }
    }

    /**
     * Relies on the paddings and totalWidth set by onLayout. A padded area of zero width or height
     * marks the entries valid and collapses to 0 by 0. NaN sizes pass that test and go on to
     * layout, and NaN results are stored as 0.
     */
    @Override
    protected void onResize(FloatSize layout) {
        if (entries.length == 0) return;

        app.drawing3.FloatSize resizeResult = new app.drawing3.FloatSize();
        FloatSize refined = performLayout(layout);

        if (refined.getWidth() == 0 || refined.getHeight() == 0) {
            LegendEntryElement[] all = entries;
            int i = 0;
            int length = all.length;
            while (i < length) {
                all[i].markValid();
                i++;
            }
            setWidth(0);
            setHeight(0);
            return;
        }

        app.drawing3.FloatSize result = getEffectiveLayerIndex()
                ? layoutStacked(entries, refined)
                : layoutWrapped(entries, totalWidth, refined);

        result.copyTo(resizeResult);
        setWidth(Double.isNaN(resizeResult.getWidth()) ? 0 : resizeResult.getWidth());
        setHeight(Double.isNaN(resizeResult.getHeight()) ? 0 : resizeResult.getHeight());
    }

    /**
     * Returns the legend's overlay flag.
     */
    public final boolean getSelfAndDescendants() {
        return getLegend2().getOverlay();
    }
}
