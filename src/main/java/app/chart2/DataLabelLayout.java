/*
 * Lays out and draws a chart legend. The constructor builds one TextFrame2 entry per legend item,
 * either one per data point or one per series and trendline, and registers each entry as a child.
 * measure sets the margins from text sizes and makes each entry measure, arrange and place itself.
 * arrange then stacks the entries vertically, spreads them in one row or fills a grid, and sets
 * this element's width and height. place repositions entries when the legend has a numeric
 * position, and draw paints the frame. Margins, hasRange and the area size are shared fields:
 * measure and place write them, and arrange and draw read them, so measure must run before
 * arrange.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.KeyValuePair;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.helpers.Calculations;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Legend element whose children are the TextFrame2 entries kept in hasLig. The static helpers
 * decide whether entries are built per data point: usesPointEntries does this with formatsDiffer
 * and the colour comparers below it.
 */
public class DataLabelLayout extends AxisElement {
    public final ChartContext parent;
    /**
     * Set by usesPointEntries. When true, the entries come from the first series' data points
     * instead of from series and trendlines.
     */
    public boolean throwIfEmpty;
    /**
     * anyVisible and anyHidden are ORed over every entry's leftPart.hidden. Both true means a mix;
     * isAllHidden is anyHidden without anyVisible.
     */
    public boolean anyVisible;
    public boolean anyHidden;
    /**
     * True when some visible entry's line format has a fill type other than -1 or 0.
     */
    public boolean hasVisibleLines;
    public TextFrame2[] hasLig = new TextFrame2[0];
    /**
     * The four margins stay NaN until measure runs. inset subtracts them, so any size computed
     * before measure comes out NaN.
     */
    public float marginLeft = Float.NaN;
    public float marginRight = Float.NaN;
    public float marginTop = Float.NaN;
    public float marginBottom = Float.NaN;
    /**
     * Height of the tallest entry text, recorded by measure. arrange uses it to centre shorter
     * entries and to scale paddings.
     */
    public float hasRange = Float.NaN;
    /**
     * Legend area width and height taken from the area passed to place. draw uses them when the
     * legend has a numeric position.
     */
    public float areaWidth;
    public float areaHeight;

    /**
     * The legend sits beside the plot: left (1), right (2) or top right (4) in the legend's
     * position (lineWidth), rather than at the bottom (0) or the top (3).
     */
    public final boolean isHorizontal() {
        int position = this.parent.chart.commands.lineWidth;
        return position != 0 && position != 3;
    }

    public DataLabelLayout(ChartContext parent) {
        this.parent = parent;
        // With no items, every flag stays false and hasLig stays empty.
        if (parent.allItems.size > 0) {
            throwIfEmpty = usesPointEntries(parent.chart.seriesCollection.cellRefs);
            ResizableArray items = parent.allItems;
            ResizableArray visuals = new ResizableArray<>();
            ResizableArray groupedItems = new ResizableArray<>();
            SeriesBuilder visual = (SeriesBuilder) items.getAt(0);
            // group consecutive series of the same chart type; some groups are added in reverse order
            for (int index = 0; index < items.size; ++index) {
                int n = index + 1;
                boolean isEndOfVisual = n == items.size;
                boolean type = ((SeriesBuilder) items.getAt(index)).series.type != visual.series.type;

                // On the last item, the group is flushed. The item joins the group only if it has
                // the same type as the group's first series.
                if (isEndOfVisual) {
                    if (!type) {
                        groupedItems.appendItem(items.getAt(index));
                    }

                    // isCollapsibleLabel is asked about the group's first series, so one answer
                    // reverses or keeps the whole group.
                    if (this.isCollapsibleLabel(visual)) {
                        groupedItems.reverse();
                    }

                    visuals.addRange(groupedItems);
                    if (type) {
                        visuals.appendItem(items.getAt(index));
                    }
                } else {
                    // When the type changes, the finished group is flushed before the current item
                    // starts a new group. That keeps each run of equal types together and in
                    // order.
                    if (type) {
                        if (this.isCollapsibleLabel(visual)) {
                            groupedItems.reverse();
                        }

                        visuals.addRange(groupedItems);
                        visual = (SeriesBuilder) items.getAt(index);
                        groupedItems.clear();
                    }

                    groupedItems.appendItem(items.getAt(index));
                }
            }

            // The first series after grouping decides the per-point entries and the special type
            // cases below.
            SeriesBuilder tokenisedItem = (SeriesBuilder) visuals.getAt(0);
            ResizableArray visualDecorations = new ResizableArray<>();
            // Per-point mode gives one entry per data point of that first series. Points whose
            // source format holder is dirty are skipped.
            if (throwIfEmpty) {
                ResizableArray.ArrayIterator itemstartString = tokenisedItem.dataPoints.arrayIterator();

                try {
                    while (itemstartString.hasNext()) {
                        TextPortionState kvp = (TextPortionState) itemstartString.next();
                        LazyPartHolder paragraph = (LazyPartHolder) kvp.owner.getSourceFormat();
                        if (!paragraph.dirty) {
                            visualDecorations.appendItem(new TextFrame2(paragraph, kvp));
                        }
                    }
                } catch (Throwable e) {
                    ObjectConverter.isInstance(itemstartString, Callback.class);
                    throw e;
                }
                if (ObjectConverter.isInstance(itemstartString, Callback.class)) {
                    itemstartString.dispose();
                }
            } else {
                // Series mode gives one entry per series legend whose holder is not dirty, in the
                // grouped order. A second pass then adds one entry per child series (trendline
                // label) marker that is not dirty.
                int indexx;
                for (indexx = 0; indexx < visuals.size; ++indexx) {
                    LazyPartHolder paragraphx = (LazyPartHolder) ((SeriesBuilder) visuals.getAt(indexx)).series.getLegend();
                    if (!paragraphx.dirty) {
                        visualDecorations.appendItem(new TextFrame2(paragraphx, (SeriesBuilder) visuals.getAt(indexx)));
                    }
                }

                ResizableArray.ArrayIterator seriesIterator = visuals.arrayIterator();

                try {
                    while (seriesIterator.hasNext()) {
                        SeriesBuilder seriesItem = (SeriesBuilder) seriesIterator.next();

                        // The inner iterator is disposed in its own finally block, so it is
                        // released even if building an entry throws.
                        ResizableArray.ArrayIterator<TrendlineLabel> trendlineIterator = seriesItem.childSeries.arrayIterator();

                        try {
                            while (trendlineIterator.hasNext()) {
                                TrendlineLabel trendLabel = trendlineIterator.next();
                                LazyPartHolder para = (LazyPartHolder) trendLabel.series.getMarker();
                                if (!para.dirty) {
                                    visualDecorations.appendItem(new TextFrame2(para, trendLabel));
                                }
                            }
                        } finally {
                            if (ObjectConverter.isInstance(trendlineIterator, Callback.class)) {
                                trendlineIterator.dispose();
                            }
                        }
                    }
                } catch (Throwable e) {
                    ObjectConverter.isInstance(seriesIterator, Callback.class);
                    throw e;
                }
                if (ObjectConverter.isInstance(seriesIterator, Callback.class)) {
                    seriesIterator.dispose();
                }
            }

            int type1 = tokenisedItem.series.type;
            boolean isFunnelChart = type1 == 74;
            boolean isPyramidChart = type1 == 75;
            // For types 74 and 75, all entries gathered above are dropped. One entry is built per
            // category label of the last worksheet row.
            if (isFunnelChart || isPyramidChart) {
                visualDecorations.clear();
                ChartDataWorksheet cdum = parent.chart.seriesCollection.listener;
                int itemCount = cdum.getRowCount();
                int rowIndex = itemCount - 1;
                // Category labels of the last row. Each is a key/value pair: the key selects the
                // data point and the value becomes the entry text.
                ResizableArray categoryLabels = cdum.getCategoryLabels(rowIndex);
                int marker = 0;

                for (int textPage = categoryLabels.size; marker < textPage; ++marker) {
                    // The entry format is looked up through the data point for the label's key, at
                    // the level of the last row index.
                    FormatNode pair = (FormatNode) tokenisedItem.series.dataPoints.getOrCreate((Integer) ((KeyValuePair) categoryLabels.getAt(marker)).key).getBlurFormat().getLevel(rowIndex);
                    visualDecorations.appendItem(new TextFrame2(pair, (String) ((KeyValuePair) categoryLabels.getAt(marker)).value, parent));
                }
            }

            // For type 79, the entries are replaced by three fixed entries named Increase,
            // Decrease and Total, all bound to the first series.
            if (tokenisedItem.series.type == 79) {
                visualDecorations.clear();
                visualDecorations.appendItem(new TextFrame2("Increase", tokenisedItem));
                visualDecorations.appendItem(new TextFrame2("Decrease", tokenisedItem));
                visualDecorations.appendItem(new TextFrame2("Total", tokenisedItem));
            }

            // hasLig becomes the final entry list. Every entry is added as a child before the
            // flags are computed.
            hasLig = (TextFrame2[]) visualDecorations.toArray((new TextFrame2[0]));
            TextFrame2[] textMeasurers = hasLig;

            for (TextFrame2 tokenizedTextd : textMeasurers) {
                addChild(tokenizedTextd);
            }

            textMeasurers = hasLig;
            TextFrame2[] tokenizedTexts = textMeasurers;
            int length = textMeasurers.length;

            for (int i1 = 0; i1 < length; ++i1) {
                TextFrame2 tokenizedTextd = tokenizedTexts[i1];
                // Only leftPart decides visibility. Hidden entries still count toward anyHidden,
                // but their line fill is not inspected.
                LabelPart n = tokenizedTextd.leftPart;
                anyVisible |= !n.hidden;
                anyHidden |= n.hidden;
                if (!n.hidden) {
                    LineFormat2 tokenizeText;
                    // The line format is looked up in this order: the data point's resolved
                    // format, then the series format, then the trendline series format, then the
                    // cell format. An entry with none of these four throws
                    // InvalidOperationException.
                    if (n.point != null) {
                        tokenizeText = n.point.resolveFormat();
                    } else if (n.seriesBuilder != null) {
                        tokenizeText = (LineFormat2) n.seriesBuilder.series.format.getFrameState();
                    } else if (n.trendlineLabel != null) {
                        tokenizeText = (LineFormat2) n.trendlineLabel.series.format.getFrameState();
                    } else {
                        if (n.cell == null) {
                            throw new InvalidOperationException("Any context doesn't assing");
                        }

                        tokenizeText = (LineFormat2) n.cell.getFormat().getFrameState();
                    }

                    byte lineFillType = tokenizeText.getFill().getFillType();
                    hasVisibleLines |= lineFillType != -1 && lineFillType != 0;
                }
            }

        }
    }

    /**
     * Sizes a uniform grid cell from the widest entry and 0.93 of the tallest entry. It writes
     * into columnsOut[0] the number of lines and into rowsOut[0] the number of entries per line,
     * as arrange and place read them. Example with 7 entries in width 100 and widest entry 30:
     * floor(100/30) gives 3, ceil(7/3) gives 3 lines, and ceil(7/3) gives 3 per line.
     */
    public static FloatSize computeGrid(TextFrame2[] tokenizedTexts, Size2F pieces, int[] columnsOut, int[] rowsOut) {
        int count = tokenizedTexts.length;
        float maxWidth = 0.0F;
        float maxHeight = 0.0F;

        for (int i = 0; i < count; ++i) {
            AxisElement t = tokenizedTexts[i];
            maxWidth = ValueConverter.max(maxWidth, t.width);
            maxHeight = ValueConverter.max(maxHeight, 0.93F * t.height);
        }

        // Entries that fit side by side: the available width divided by the widest entry, rounded
        // down.
        int columns = ObjectConverter.castTo(Math.floor(pieces.width / maxWidth), 14);
        // The line count rounds up, so a part-filled last line still counts.
        columnsOut[0] = ObjectConverter.castTo(ValueConverter.ceil((float) tokenizedTexts.length / (float) columns), 14);
        // Entries per line are then evened out over that line count. For example, 5 entries with 4
        // fitting give 2 lines of 3.
        rowsOut[0] = ObjectConverter.castTo(ValueConverter.ceil((float) tokenizedTexts.length / (float) columnsOut[0]), 14);
        return new FloatSize(maxWidth, maxHeight);
    }

    /**
     * True when the legend position value is 1, 2 or 4. arrange then stacks the entries in one
     * column, and isCollapsibleLabel uses it for stacked bars and columns.
     */
    public final boolean isVerticalLayout() {
        int lineCount = getLegend().lineWidth;
        return lineCount == 1 || lineCount == 2 || lineCount == 4;
    }

    /**
     * Decides whether a group of same-type series is listed in reverse. This holds for stacked or
     * percent-stacked bar and column series in a vertical layout. It also holds for type 34
     * outside per-point mode when the axis it checks is not smoothed.
     */
    public final boolean isCollapsibleLabel(SeriesBuilder tokenizedText) {
        boolean needsLabels = isVerticalLayout();
        if (needsLabels && (CssValues.isBarFamily(tokenizedText.series.type) || CssValues.isColumnFamily(tokenizedText.series.type)) && (CssValues.isStacked(tokenizedText.series.type) || CssValues.isPercentStacked(tokenizedText.series.type))) {
            return true;
        }
        ChartSeriesImpl series = tokenizedText.series;
        if (series.type == 34 && !throwIfEmpty) {
            // A stacked series checks the secondary axis and any other series checks the primary
            // axis. Reversal happens only when that axis's smoothed flag is false.
            ThreeDFormat2 ser = series.isStacked() ? (ThreeDFormat2) tokenizedText.chart.chart.axes.getSecondaryAxis() : (ThreeDFormat2) tokenizedText.chart.chart.axes.getPrimaryAxis();
            return !ser.smoothed;
        } else {
            return false;
        }
    }

    /**
     * Shrinks a size by the four margins. Before measure runs, the margins are NaN, so the result
     * is NaN.
     */
    public final Size2F inset(Size2F outer) {
        float w = outer.width - marginLeft - marginRight;
        float h = outer.height - marginTop - marginBottom;
        return new Size2F(w, h);
    }

    public final RectangleBounds getLegend() {
        return parent.chart.commands;
    }

    @Override
    @SuppressWarnings({"ConstantValue", "UnnecessaryLocalVariable", "UnnecessaryUnboxing"})
    public void measure(Size2F availableAreaSize) {
        TextFrame2[] textMeasurers = hasLig;
        if (textMeasurers.length == 0) {
            return;
        }

        float textHeight = 0.0F;
        float textWidth = 0.0F;

        for (TextFrame2 tokenizedTextd : textMeasurers) {
            // Each entry's text size comes from its rightPart. The tallest height and the widest
            // width are kept separately and may belong to different entries.
            FloatSize size = tokenizedTextd.rightPart.getSize().copy();
            textHeight = ValueConverter.max(textHeight, size.height);
            textWidth = ValueConverter.max(textWidth, size.width);
        }

        hasRange = textHeight;
        // When every entry is hidden, the side margins grow with text width. Example with width
        // 100: left is max(3, 0.08*100+2) = 10 and right is max(3, 0.035*100+2) = 5.5; top and
        // bottom are 3.
        if (isAllHidden()) {
            double d = textWidth;
            marginLeft = ValueConverter.max(3.0F, (float) (0.08 * d + 2.0));
            marginRight = ValueConverter.max(3.0F, (float) (d * 0.035 + 2.0));
            marginTop = 3.0F;
            marginBottom = 3.0F;
        } else {
            marginLeft = 3.0F;
            // Otherwise, the right margin is max(1, 0.09*width)+3, which gives 12 for width 100.
            // Text taller than 90 (see exceedsLimit) drops the right, top and bottom margins to 0.
            marginRight = exceedsLimit(textHeight) ? 0.0F : (float) ValueConverter.maxDouble(1.0, textWidth * 0.09) + 3.0F;
            marginTop = exceedsLimit(textHeight) ? 0.0F : 3.0F;
            marginBottom = exceedsLimit(textHeight) ? 0.0F : 3.0F;
        }

        Size2F marginsSize = inset(availableAreaSize);
        textMeasurers = hasLig;

        // Each child runs measure, arrange and place, in that order, within the inset size.
        for (TextFrame2 ct : textMeasurers) {
            ((AxisElement) ct).measure(marginsSize);
            ((AxisElement) ct).arrange(marginsSize);
            ((AxisElement) ct).place(marginsSize);
        }

        // After the children have sized themselves, a child taller than 90 resets the margins to 0
        // top, 0 bottom and 3 right. This rechecks the text-height rule against the real child
        // heights.
        if (!this.isAllHidden()) {
            textMeasurers = hasLig;
            float maxHeight = 0.0F;

            for (TextFrame2 ct : textMeasurers) {
                maxHeight = ValueConverter.max(maxHeight, ((AxisElement) ct).height);
            }

            if (exceedsLimit(maxHeight)) {
                marginBottom = 0.0F;
                marginTop = 0.0F;
                marginRight = 3.0F;
            }
        }
    }

    @Override
    public void place(Size2F area) {
        if (hasLig.length == 0) {
            width = 0.0F;
            height = 0.0F;
        } else if (hasValidArea()) {
            areaWidth = ((PositionedRect) area).offsetX;
            areaHeight = ((PositionedRect) area).offsetY;
            // Entries are measured against the area less 5 in width and 4 in height.
            Size2F availableSize = new Size2F(areaWidth - 4.0F - 1.0F, areaHeight - 4.0F);
            TextFrame2[] textMeasurers = hasLig;

            for (TextFrame2 ct : textMeasurers) {
                ct.measureLabel(availableSize);
            }

            textMeasurers = hasLig;
            Size2F areaSize = new Size2F(areaWidth, areaHeight);
            float totalWidth = 0.0F;
            float totalHeight = 0.0F;

            for (AxisElement ct : textMeasurers) {
                totalWidth += ct.width;
                totalHeight = ValueConverter.max(totalHeight, ct.height);
            }

            int startOffset = 2;
            // One line is used when the widths plus 2 per entry plus 1 fit the area width.
            // Example: width 200 with entries 40 and 60 gives 105 < 200. gap = 100/3 + 1.2 ≈
            // 34.53, so x = 34.53 and then 34.53 + 40 + 34.53 = 109.07.
            if ((float) (textMeasurers.length * 2) + totalWidth + 1.0F < areaSize.width) {
                // everything fits on one line: spread the items evenly
                float gap = (areaSize.width - totalWidth) / (textMeasurers.length + 1) + 1.2F;
                float offsetX = gap;
                for (int i = 0; i < textMeasurers.length; ++i) {
                    TextFrame2 ct = textMeasurers[i];
                    ct.x = offsetX;
                    // Each entry is centred vertically against the tallest entry. An entry is
                    // marked clipped when its right edge passes the area width by more than 3.
                    ct.y = ((areaSize.height - totalHeight) / 2.0F);
                    ct.clipped = ct.width + offsetX > areaSize.width + 3.0F;
                    offsetX += ct.width + gap;
                }
            } else {
                int[] columns = new int[]{0};
                int[] rows = new int[]{0};
                // Grid case. With more than one entry per line, the grid is recomputed for the
                // area shrunk by 4 each way and a start offset of 2 is kept. With a single entry
                // per line, the offset is 0.
                FloatSize dims = computeGrid(textMeasurers, areaSize, columns, rows).copy();
                int columnCount = columns[0];
                int rowCount = rows[0];
                if (rowCount > 1) {
                    columns[0] = columnCount;
                    rows[0] = rowCount;
                    FloatSize dims2 = computeGrid(textMeasurers, new Size2F(areaSize.width - 4.0F, areaSize.height - 4.0F), columns, rows);
                    dims.width = dims2.width;
                    dims.height = dims2.height;
                    columnCount = columns[0];
                    rowCount = rows[0];
                } else {
                    startOffset = 0;
                }

                // colWidth splits the width evenly among the entries of a line. rowHeight is at
                // least the grid cell height and at least the area height over the line count.
                double colWidth = areaSize.width / rowCount;
                double rowHeight = ValueConverter.max(dims.height, areaSize.height / columnCount);
                // The number of lines that fit at 0.87 of rowHeight, with 1e-5 added against
                // rounding just below a whole number. It is capped at the entry count and raised
                // to 1 if 0.
                int maxRows = ValueConverter.minInt(ObjectConverter.castTo(Math.floor(areaSize.height / (rowHeight * 0.87F) + 1.0E-5), 14), textMeasurers.length);
                if (maxRows == 0) {
                    maxRows = 1;
                }

                // Each line gets an equal share of the height. Rows start slightly above the top,
                // at -3.5% of a cell.
                double cellHeight = areaSize.height / maxRows;
                double ofsV = -cellHeight * 0.034999996423721313;
                int ofsH = 0;
                // Entries fill the lines left to right in hasLig order, and ofsH counts the
                // entries placed. Each one is centred in its column plus the start offset and 2.
                for (int row = 0; row < columnCount && ofsH < textMeasurers.length; row++) {
                    double ofsCol = startOffset;
                    for (int col = 0; col < rowCount && ofsH < textMeasurers.length; col++, ofsH++) {
                        TextFrame2 ct = textMeasurers[ofsH];
                        ct.x = ((float) ((colWidth - dims.width) / 2.0 + ofsCol + 2.0));
                        ct.y = ((float) Calculations.diffQuotientPlus(cellHeight, dims.height, 2.0, ofsV));
                        // An entry is clipped when the bottom of its line, rounded down, passes
                        // the area height rounded up.
                        ct.clipped = Math.floor(ofsV + cellHeight) > ValueConverter.ceil(areaSize.height);
                        ofsCol += colWidth;
                    }
                    ofsV += cellHeight;
                }
            }
        }
    }

    @Override
    @SuppressWarnings({"ConstantValue", "UnnecessaryLocalVariable"})
    public void draw() {
        // The container's bounds are attached to the parent through PositionHelper while the frame
        // is drawn.
        RectangleF innerBounds = new RectangleF(getContainer().x(), getContainer().y(), getContainer().width, getContainer().height);
        PositionHelper oldPosition = new PositionHelper(this.parent);
        oldPosition.attachBounds(innerBounds.copy());

        try {
            // An explicit legend position uses x, y and the area size from place; otherwise
            // the element's own bounds apply. The frame is drawn only at positive size.
            RectangleF bounds = (this.hasValidArea() ? new RectangleF(x(), y(), areaWidth, areaHeight) : getBounds()).copy();
            RectangleBounds format = this.parent.chart.commands;
            if (bounds.width > 0.0F && bounds.height > 0.0F) {
                // The frame uses the legend's line format, fill and run state from its format
                // holder, with two copies of Color2.prototype as the colours.
                ChartRenderer.drawFrame(Color2.prototype.copy(), Color2.prototype.copy(), parent, bounds.copy(), (LineFormat2) format.formatHolder.getFrameState(), (FillFormat) format.formatHolder.getParagraphState(), format.formatHolder.getRunState());
            }
        } finally {
            // In a finally block, so the parent is reattached to its owner even if drawing throws.
            oldPosition.attachToOwner();
        }

    }

    @Override
    public void arrange(Size2F finalAreaSize) {
        if (hasLig.length == 0) {
            return;
        }

        FloatSize result = new FloatSize();
        Size2F marginsSize = inset(finalAreaSize);
        // A zero inset width or height skips the layout: entries are only checked for null and the
        // size becomes 0. A NaN inset, from margins still unset, passes this test.
        if (marginsSize.width != 0.0F && marginsSize.height != 0.0F) {
            if (isVerticalLayout()) {
                TextFrame2[] textMeasurers = hasLig;
                float maxItemHeight = 0.0F;
                float maxItemWidth = 0.0F;

                for (AxisElement tokenizedText : textMeasurers) {
                    maxItemHeight = ValueConverter.max(maxItemHeight, tokenizedText.height);
                    maxItemWidth = ValueConverter.max(maxItemWidth, tokenizedText.width);
                }

                float offsetY = marginTop;
                float offsetX = marginLeft;
                float paddingY;
                // Vertical spacing between entries is 2 for very tall entries. Otherwise it is 4 +
                // max(2, 20/maxItemHeight): height 10 gives 6 and height 5 gives 8.
                if (exceedsLimit(maxItemHeight / 2.0F)) {
                    paddingY = 2.0F;
                } else {
                    paddingY = 4.0F + ValueConverter.max(2.0F, 1.0F / maxItemHeight * 20.0F);
                }

                float maxRight = 0.0F;
                float maxH = 0.0F;

                for (TextFrame2 tokenizedText : textMeasurers) {
                    // Entries shorter than the tallest text (hasRange) are shifted down by half
                    // the difference so their text lines up.
                    float centerShift = ValueConverter.max(0.0F, (this.hasRange - tokenizedText.height) / 2.0F);
                    float extent = maxItemHeight - centerShift;
                    tokenizedText.x = offsetX;
                    tokenizedText.y = centerShift + offsetY;
                    // Only entries whose bottom fits inside the inset height count toward the
                    // width and height. The others are marked clipped but still advance the row
                    // position.
                    if (tokenizedText.height + offsetY < marginsSize.height) {
                        maxRight = ValueConverter.max(maxRight, tokenizedText.width + offsetX);
                        float availableHeight = marginsSize.height;
                        float top;
                        // When the next step would overflow, the height is taken from the item's
                        // own top and a centred remainder instead of the full row height.
                        if (offsetY + maxItemHeight + paddingY < availableHeight) {
                            top = tokenizedText.y;
                        } else {
                            extent = tokenizedText.y;
                            float itemHeight = tokenizedText.height;
                            top = ValueConverter.max(itemHeight, (availableHeight - offsetY - paddingY - itemHeight) / 2.0F);
                        }
                        maxH = ValueConverter.max(maxH, top + extent);
                    } else {
                        tokenizedText.clipped = true;
                    }

                    offsetY += maxItemHeight + paddingY;
                }

                // The width is the furthest right edge plus the right margin. The height is the
                // deepest extent plus the bottom margin.
                float areaX = maxRight + marginRight;
                float areaY = maxH + marginBottom;
                FloatSize sizer = new FloatSize(areaX, areaY);
                result.width = sizer.width;
                result.height = sizer.height;
            } else {
                TextFrame2[] textMeasurers = hasLig;
                float posH = hasRange;
                float totalWidth = 0.0F;
                float maxItemHeight = 0.0F;

                for (AxisElement textlabel : textMeasurers) {
                    totalWidth += textlabel.width;
                    maxItemHeight = ValueConverter.max(maxItemHeight, textlabel.height);
                }

                FloatSize layoutSize;
                // When all widths fit in one row, the entries are laid out in one row. A single
                // pie-family series uses its own padding rule.
                if (totalWidth < marginsSize.width) {
                    float offsetY = marginTop;
                    ResizableArray seriesBuilders = this.parent.allItems;
                    boolean isSeriesName = seriesBuilders.size == 1 && CssValues.isPieFamily(((SeriesBuilder) seriesBuilders.getAt(0)).series.type);
                    float offsetX;
                    float padding;
                    if (!isSeriesName) {
                        // The padding is the smaller of 0.35*hasRange+4 and the free width per
                        // entry, and at least 1. Example: hasRange 10, width 300, total 200, 4
                        // entries gives min(7.5, 25) = 7.5, also used as the first x.
                        offsetX = ValueConverter.max(1.0F, ValueConverter.min(posH * 0.35F + 4.0F, (marginsSize.width - totalWidth) / textMeasurers.length));
                        padding = offsetX;
                    } else {
                        // For a single pie-family series, the padding is min(0.4*hasRange+2, free
                        // width per entry), at least 1. The first x is the left margin plus 0.45
                        // of that padding.
                        padding = ValueConverter.max(1.0F, ValueConverter.min(posH * 0.4F + 2.0F, (marginsSize.width - totalWidth) / textMeasurers.length));
                        offsetX = this.marginLeft + 0.45F * padding;
                    }

                    for (TextFrame2 it : textMeasurers) {
                        // Only visible entries get a position and advance x. Hidden entries keep
                        // their old x and y.
                        if (it.isVisible()) {
                            it.x = offsetX;
                            it.y = Calculations.affineQuotientPlus(maxItemHeight, it.height, 2.0F, offsetY);
                            offsetX = it.width + padding + offsetX;
                        }
                    }

                    // The trailing padding is removed. The non-pie case adds it back as the right
                    // edge, and the single pie case adds the right margin instead.
                    float contentRight = offsetX - padding;
                    float resultWidth = !isSeriesName ? contentRight + padding : contentRight + marginRight;
                    float resultHeight = marginTop + maxItemHeight + marginBottom;
                    layoutSize = new FloatSize(resultWidth, resultHeight);
                } else {
                    int[] columns = new int[]{0};
                    int[] rows = new int[]{0};
                    // When the row does not fit, a grid is used. Every entry is forced to the grid
                    // cell width and height, and entries fill lines left to right.
                    FloatSize dims = computeGrid(textMeasurers, marginsSize, columns, rows).copy();
                    int columnCount = columns[0];
                    int rowCount = rows[0];
                    float spacing = posH * 0.2F;
                    float maxPadding = ValueConverter.max(5.0F, 3.0F + spacing);
                    float availableWidth = marginsSize.width;
                    float cellWidth = dims.width;
                    float rowCountF = rowCount;
                    // The horizontal gap is the smaller of max(5, 3+0.2*hasRange) and the leftover
                    // width per column. Lines are spaced 0.2*hasRange+3.5 apart.
                    float padding = ValueConverter.min(maxPadding, (availableWidth - cellWidth * rowCountF) / rowCountF);
                    float padsV = spacing + 3.5F;
                    float posV = marginTop;
                    int ofsV = 0;

                    for (int row = 0; row < columnCount && ofsV < textMeasurers.length; row++) {
                        float offsetX = marginLeft;

                        for (int col = 0; col < rowCount && ofsV < textMeasurers.length; col++, ofsV++) {
                            TextFrame2 item = textMeasurers[ofsV];
                            item.x = offsetX;
                            float cellHeight = dims.height;
                            item.y = Calculations.affineQuotientPlus(cellHeight, item.height, 2.0F, posV);
                            float itemWidth = item.width = dims.width;
                            item.height = cellHeight;
                            offsetX += itemWidth + padding;
                            // An entry is clipped when its line's top is already below the inset
                            // height.
                            item.clipped = posV > marginsSize.height;
                        }

                        posV += dims.height + padsV;
                    }

                    float left = marginLeft;
                    float contentWidth = dims.width * rowCountF + left;
                    rowCount--;
                    // Example with 3 per line, 2 lines, cell 50x12, hasRange 10, left margin 3,
                    // inset width 170: the padding is min(5, 20/3) = 5 and the width is 5*2 + 150
                    // + 3 = 163. The right margin is added only outside per-point mode when all
                    // entries are hidden.
                    float resultWidth = padding * rowCount + contentWidth + (!throwIfEmpty && isAllHidden() ? marginRight : 0.0F);
                    float top = marginTop;
                    float resultHeight = padsV * (columnCount - 1) + (dims.height * columnCount + top) + marginBottom;
                    layoutSize = new FloatSize(resultWidth, resultHeight);
                }

                result.width = layoutSize.width;
                result.height = layoutSize.height;
            }

            // A NaN result, for example from margins that measure never set, is stored as 0.
            width = ValueConverter.isNaN(result.width) ? 0.0F : result.width;
            this.height = ValueConverter.isNaN(result.height) ? 0.0F : result.height;
        } else {
            TextFrame2[] textMeasurers = hasLig;

            for (TextFrame2 item : textMeasurers) {
                if (item == null) {
                    throw new NullPointerException();
                }
            }

            width = 0.0F;
            this.height = 0.0F;
        }
    }

    @Override
    public int getKind() {
        return 11;
    }

    /**
     * Reports a difference when the two colour formats are distinct objects with different colour
     * types, or when their resolved ARGB values differ. The ARGB test casts both to ColorFormat3.
     */
    public static boolean typesDiffer(ParagraphFormat t1, ParagraphFormat t2) {
        return t1 != t2 && t1.getColorType() != t2.getColorType() || ((ColorFormat3) t1).getColor().getColor().toArgb() != ((ColorFormat3) t2).getColor().getColor().toArgb();
    }

    /**
     * Gradients differ when any of these differ: shape, direction, linear angle, scaling, tile
     * flip or stop count. They also differ when some stop at the same index has a different
     * position (compared null-aware) or colour.
     */
    public static boolean lineStylesDiffer(ColorSource s1, ColorSource s2) {
        if (s1.getGradientShape() == s2.getGradientShape() && s1.getGradientDirection() == s2.getGradientDirection() && s1.getLinearAngle() == s2.getLinearAngle() && s1.isScaled() == s2.isScaled() && s1.getTileFlip() == s2.getTileFlip() && s1.getPalette().size() == s2.getPalette().size()) {
            for (int i = 0; i < s1.getPalette().size(); ++i) {
                GradientStop ls1 = s1.getPalette().getStop(i);
                GradientStop ls2 = s2.getPalette().getStop(i);
                if (!ArrayHelper.equalsNullable(ls1.getPosition(), ls2.getPosition()) || typesDiffer(ls1.getColor(), ls2.getColor())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static boolean fillsDiffer(ValueSlot f1, ValueSlot f2) {
        // The pattern kind is the slot's code; the fore and back colours are its left and right.
        return f1.getCode() != f2.getCode() || typesDiffer(f1.getLeft(), f2.getLeft()) || typesDiffer(f1.getRight(), f2.getRight());
    }

    /**
     * Decides whether legend entries are per data point. A single series qualifies when it is pie
     * family, supports vary colours, has vary colours set, or has a point whose format or labels
     * differ from the series. Types 47–52 and 58–61 skip that point check.
     */
    public static boolean usesPointEntries(ChartData legendEntries) {
        if (legendEntries.size() == 1) {
            SeriesSettings ser = ((ElementList4) legendEntries).getItem(0);
            int type = ser.getType();
            if (CssValues.isPieFamily(type)) {
                return true;
            }

            if (CssValues.supportsVaryColors(type)) {
                return true;
            }

            if (ser.isVaryColors()) {
                return true;
            }

            boolean excluded;
            switch (type) {
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                    excluded = true;
                    break;
                default:
                    excluded = false;
            }

            if (!excluded) {
                switch (type) {
                    case 58:
                    case 59:
                    case 60:
                    case 61:
                        excluded = true;
                        break;
                    default:
                        excluded = false;
                }

                if (!excluded && ser.getDataPoints().size() > 0) {
                    ModelHolder serLabels = ser.getSeriesType();
                    ChartElements serFmt = ser.getFormat();
                    Enumerator points = ser.getDataPoints().enumerator();

                    try {
                        while (points.hasNext()) {
                            DataPoint point = (DataPoint) points.next();
                            // With isPoint false, formatsDiffer only checks whether the point sets
                            // a fill or a non-gradient line. It does not compare values.
                            if (formatsDiffer(serFmt, point.getFormat(), false)) {
                                return true;
                            }

                            ModelHolder pointLabels = point.getModelHolder();
                            // Point labels count as different when they are distinct, non-null
                            // objects and one of these holds: the counts differ while the point
                            // count is nonzero, the levels differ while the point level is not -1,
                            // or their tracker formats differ in detail.
                            if (serLabels != pointLabels && serLabels != null && pointLabels != null && (serLabels.count != pointLabels.count && pointLabels.count != 0 || (serLabels.level != pointLabels.level && pointLabels.level != -1 || formatsDiffer(serLabels.tracker, pointLabels.tracker, true)))) {
                                return true;
                            }
                        }
                    } finally {
                        if (ObjectConverter.isInstance(points, Callback.class)) {
                            ((Callback) points).dispose();
                        }
                    }
                }
            }

            return false;
        } else {
            // Several series qualify only if all of them support vary colours and have it set, or
            // all of them are pie family. The loop stops with false as soon as both conditions
            // have failed.
            boolean allLinesLegend = true;
            boolean allPointsLegend = true;
            Enumerator entries = legendEntries.enumerator();

            try {
                do {
                    if (!entries.hasNext()) {
                        // Running out of series while a condition still holds returns true. An
                        // empty collection also returns true.
                        return true;
                    }

                    SeriesSettings ser = (SeriesSettings) entries.next();
                    int type = ser.getType();
                    if (allLinesLegend) {
                        allLinesLegend &= CssValues.supportsVaryColors(type) && ser.isVaryColors();
                    }

                    if (allPointsLegend) {
                        allPointsLegend &= CssValues.isPieFamily(type);
                    }
                } while (allLinesLegend || allPointsLegend);

                return false;
            } finally {
                if (ObjectConverter.isInstance(entries, Callback.class)) {
                    ((Callback) entries).dispose();
                }
            }
        }
    }

    /**
     * The same object, or a null on either side, counts as no difference. With isPoint true, the
     * fills are compared by type and then the line formats property by property. With isPoint
     * false, only fmt2 is checked for a fill type other than -1 or a non-gradient line.
     */
    public static boolean formatsDiffer(ChartElements fmt1, ChartElements fmt2, boolean isPoint) {
        if (fmt1 == fmt2) {
            return false;
        } else if (fmt1 != null && fmt2 != null) {
            boolean padded;
            if (isPoint) {
                ItemSlot i1 = fmt1.getParagraphState();
                ItemSlot i2 = fmt2.getParagraphState();
                padded = false;
                // Fills are compared only when fmt2 has a fill type other than -1. Different types
                // differ outright. Equal types compare the solid colour, gradient, pattern, or
                // picture text body identity.
                if (i2.getFillType() != -1) {
                    if (i1.getFillType() != i2.getFillType()) {
                        padded = true;
                    } else {
                        switch (i2.getFillType()) {
                            case 1:
                                padded = typesDiffer(i1.getSolidColor(), i2.getSolidColor());
                                break;
                            case 2:
                                padded = lineStylesDiffer(i1.getGradient(), i2.getGradient());
                                break;
                            case 3:
                                padded = fillsDiffer(i1.getPattern(), i2.getPattern());
                                break;
                            case 4:
                                if (i1.getPictureFill().getTextBody() != i2.getPictureFill().getTextBody()) {
                                    padded = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }

                if (padded) {
                    return true;
                }

                PaintFormat f1Font = fmt1.getFrameState();
                PaintFormat f2Font = fmt2.getFrameState();
                padded = false;
                // The line is compared only when fmt2's line is not gradient filled. Any scalar
                // property, dash pattern or line fill type that differs counts, and then the line
                // fill is compared like the fill above.
                if (!f2Font.isGradientFilled()) {
                    if (f1Font.getWidth() != f2Font.getWidth() || f1Font.getGreenLevel() != f2Font.getGreenLevel() || f1Font.getEdgeStyle() != f2Font.getEdgeStyle() || f1Font.getThemeIndex() != f2Font.getThemeIndex() || f1Font.getStyleIndex() != f2Font.getStyleIndex() || f1Font.getRedLevel() != f2Font.getRedLevel() || f1Font.getAlphaLevel() != f2Font.getAlphaLevel() || f1Font.getDashType() != f2Font.getDashType() || f1Font.getIndentLevel() != f2Font.getIndentLevel() || f1Font.getOpacityLevel() != f2Font.getOpacityLevel() || !ArrayHelper.equalsNullable(f1Font.getDashPattern(), f2Font.getDashPattern()) || f1Font.getOpacityValue() != f2Font.getOpacityValue() || f1Font.getLineFormat().getFillType() != f2Font.getLineFormat().getFillType()) {
                        padded = true;
                    } else {
                        switch (f1Font.getLineFormat().getFillType()) {
                            case 1:
                                padded = typesDiffer(f1Font.getLineFormat().getSolidColor(), f2Font.getLineFormat().getSolidColor());
                                break;
                            case 2:
                                padded = lineStylesDiffer(f1Font.getLineFormat().getLineStyle(), f2Font.getLineFormat().getLineStyle());
                                break;
                            case 3:
                                padded = fillsDiffer(f1Font.getLineFormat().getPatternFormat(), f2Font.getLineFormat().getPatternFormat());
                                break;
                            default:
                                break;
                        }
                    }
                }

                return padded;
            } else if (fmt2.getParagraphState().getFillType() != -1) {
                return true;
            } else {
                return !fmt2.getFrameState().isGradientFilled();
            }
        } else {
            return false;
        }
    }

    /**
     * Threshold used by measure and arrange to drop margins and padding for tall text. It returns
     * false whenever every entry is hidden, so tall hidden text does not trigger it.
     */
    public final boolean exceedsLimit(float val) {
        if (anyHidden && !anyVisible) {
            return false;
        } else {
            return val > 90.0F;
        }
    }

    public final boolean isAllHidden() {
        return anyHidden && !anyVisible;
    }

    /**
     * True only when the legend's x, y, width and height are all numbers. place and draw then use
     * the given area instead of the element's own bounds.
     */
    public final boolean hasValidArea() {
        RectangleBounds area = getLegend();
        float offsetX = area.getX();
        float offsetY = area.getY();
        float width = area.getWidth();
        float height = area.getHeight();
        return !ValueConverter.isNaN(offsetX) && !ValueConverter.isNaN(offsetY) && !ValueConverter.isNaN(width) && !ValueConverter.isNaN(height);
    }

    /** getBorder, under the name the layout code uses. */
    public RectangleF getBounds() {
        return getBorder();
    }
}
