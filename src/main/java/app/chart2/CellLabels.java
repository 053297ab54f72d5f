package app.chart2;

/** Column letters of A1 cell addresses, columns counted from 1 as in R1C1: "A" is 1, "Z" 26, "AA" 27. */
public final class CellLabels {

    private CellLabels() {
    }

    public static String toColumnName(int column) {
        return app.chart.CellAddressFormatter.columnName(column - 1);
    }

    public static String toColumnLabel(int column) {
        return toColumnName(column);
    }

    /** The column of letters such as "AB" (case ignored); -1 for text that holds a non-letter. */
    public static int toColumnIndex(String letters) {
        int n = 0;
        for (int i = 0; i < letters.length(); i++) {
            char c = Character.toUpperCase(letters.charAt(i));
            if (c < 'A' || c > 'Z') return -1;
            n = n * 26 + (c - 'A' + 1);
        }
        return n;
    }

    /** The whole number a category value stands for, or -1 where it is none. */
    public static int toIndex(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        if (value == null) return -1;
        try {
            return (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The category values as whole numbers (date serials on a date axis), in order; -1 where a label holds none. */
    public static app.collections2.ResizableArray<Integer> getCategoryIndices(app.collections2.ResizableArray<app.chart2.TextGroup> categories) {
        app.collections2.ResizableArray<Integer> indices = new app.collections2.ResizableArray<Integer>();
        for (int i = 0; i < categories.count; i++) {
            app.chart2.TextGroup category = categories.getAt(i);
            indices.appendItem(toIndex(category == null ? null : category.value));
        }
        return indices;
    }

    /**
     * Where the stacks of the series start on their value axis: 1 at the axis minimum (the whole
     * axis lies above zero), 2 at the axis maximum (the whole axis lies below zero), 0 at zero.
     */
    public static int getStackBase(app.collections2.ResizableArray<app.chart2.SeriesBuilder> series) {
        if (series.count == 0 || series.getAt(0).chart == null) {
            return 0;
        }
        app.chart2.ElementRenderer valueAxis = series.getAt(0).chart.trailAxis;
        if (valueAxis.minValue > 0.0) {
            return 1;
        }
        if (valueAxis.maxValue < 0.0) {
            return 2;
        }
        return 0;
    }

    /**
     * The position, length units from start, where the value axis crosses the other axis: its
     * crossing (origin), clamped into the axis range and stored back. Values grow from start when
     * horizontal differs from reversed (format.smoothed), and from the far end otherwise (a y axis
     * drawn from the top). For min 0, max 100, origin 25, start 10 and length 200 this gives 60
     * along x and 160 along y. A zero range gives start.
     */
    public static float scaleExtent(int start, int length, boolean horizontal, app.chart2.ElementRenderer axis) {
        double min = axis.minValue;
        double max = axis.maxValue;
        double cross = Math.max(Math.min(min, max), Math.min(Math.max(min, max), axis.origin));
        axis.origin = cross;
        if (max == min) {
            return start;
        }
        double share = (cross - min) / (max - min);
        boolean reversed = axis.format != null && axis.format.smoothed;
        return (float) (horizontal != reversed ? start + share * length : start + (1.0 - share) * length);
    }

    /**
     * One horizontal bar of the legacy 3-D bar charts: from x to x + barLength (a negative length
     * runs to the left) over the band from top to top + barWidth, filled and outlined with the
     * point's formats; with a depth the top and right faces as ArrayUtil.drawBar draws them for
     * columns.
     */
    private static void drawHorizontalBar(app.chart2.TextPortionState label, float x, float top, float barWidth, float depth,
            float barLength, double[] shadeRef, app.chart2.ChartContext cht) {
        ArrayUtil.drawBox(label, Math.min(x, x + barLength), top, Math.abs(barLength), barWidth, depth, shadeRef, cht);
    }

    /**
     * Clustered horizontal 3-D bars: each category takes an equal band of the plot height, counted
     * up from the bottom; the series bars sit one above the other inside the band, and each runs
     * from the value axis crossing (zeroX, origin) to its value. A reversed category axis
     * (format.smoothed) reads the points from the end; a reversed value axis runs the bars the
     * other way. Labels sit at the bars' far ends and are drawn after all bars.
     */
    public static void renderAreas(float zeroX, double origin, int categoryCount, app.chart2.ChartContext cht) {
        app.collections2.ResizableArray<app.chart2.SeriesBuilder> seriesList = cht.allItems;
        app.chart2.ElementRenderer categoryAxis = cht.leadAxis;
        app.chart2.ElementRenderer valueAxis = cht.trailAxis;
        app.chart2.ShapeLayout plot = cht.leftLabels;
        app.collections2.ResizableArray<app.chart2.PointLabelEntry> collection = new app.collections2.ResizableArray<app.chart2.PointLabelEntry>();
        float slotHeight = plot.height / categoryCount;
        float barWidth = plot.getScaledExtent(true, categoryCount, seriesList.count);
        float depth = plot.getScaledSize();
        float gap = (cht.chart.seriesCollection.cellRefs.getItem(0).getGapWidth() & 0xffff) * barWidth / 100.0F;
        for (int slot = 0; slot < categoryCount; slot++) {
            double[] shadeRef = {1.0};
            for (int i1 = 0; i1 < seriesList.count; i1++) {
                app.chart2.SeriesBuilder series = seriesList.getAt(i1);
                int pointIndex = categoryAxis.format.smoothed ? categoryCount - 1 - slot : slot;
                if (pointIndex > series.dataPoints.count - 1) {
                    continue;
                }
                app.chart2.TextPortionState label = series.dataPoints.getAt(pointIndex);
                if (label == null || label.isBlank()) {
                    continue;
                }
                float bottom = plot.extent - app.helpers.Calculations.sumQuotientOffsets(gap, 2.0F, slot * slotHeight, i1 * barWidth);
                float top = bottom - barWidth;
                float barLength = (float) ((valueAxis.transform(label.getNumericOrDefault()) - origin) / (valueAxis.maxValue - valueAxis.minValue)
                        * plot.width);
                if (valueAxis.format.smoothed) {
                    barLength = -barLength;
                }
                drawHorizontalBar(label, zeroX, top, barWidth, depth, barLength, shadeRef, cht);
                collection.appendItem(new app.chart2.PointLabelEntry(series.getIndex(), pointIndex,
                        new app.drawing3.FloatPoint(zeroX + barLength, top + barWidth / 2.0F), barLength < 0));
            }
        }
        app.chart2.ArrayUtil.drawLabels(collection, cht);
    }

    /** Stacked horizontal 3-D bars: renderStacked with each value as it stands. */
    public static void renderLines(double origin, int categoryCount, app.chart2.ChartContext cht) {
        renderStacked(false, categoryCount, cht);
    }

    /** Percent-stacked horizontal 3-D bars: renderStacked with each value as its share of the category total. */
    public static void renderStackedLines(double origin, int categoryCount, app.chart2.ChartContext cht) {
        renderStacked(true, categoryCount, cht);
    }

    /**
     * Stacked (or, with percent, percent-stacked) horizontal 3-D bars: one bar per category band,
     * each series a segment of it starting where the earlier series of the same sign end
     * (NumericHelper.computeStackedRange / computePercentRange), measured from the axis start.
     * Segments are drawn in their order along the value axis, then the category's labels at the
     * segment centres.
     */
    private static void renderStacked(boolean percent, int categoryCount, app.chart2.ChartContext cht) {
        app.collections2.ResizableArray<app.chart2.SeriesBuilder> seriesList = cht.allItems;
        app.chart2.ElementRenderer categoryAxis = cht.leadAxis;
        app.chart2.ElementRenderer valueAxis = cht.trailAxis;
        app.chart2.ShapeLayout plot = cht.leftLabels;
        boolean reversed = valueAxis.format.smoothed;
        double range = valueAxis.maxValue - valueAxis.minValue;
        // The zero line lies at the share of the axis before zero, from the left (or, reversed, the right).
        float zeroX = reversed
                ? plot.offsetX + plot.width - (float) Math.abs(valueAxis.minValue / range) * plot.width
                : plot.offsetX + (float) Math.abs(valueAxis.minValue / range) * plot.width;
        float slotHeight = plot.height / categoryCount;
        float barWidth = plot.getScaledExtent(true, categoryCount, 1);
        float depth = plot.getScaledSize();
        float gap = (cht.chart.seriesCollection.cellRefs.getItem(0).getGapWidth() & 0xffff) * barWidth / 100.0F;
        app.collections2.ResizableArray<app.chart2.PointLabelEntry> collection = new app.collections2.ResizableArray<app.chart2.PointLabelEntry>();
        for (int slot = 0; slot < categoryCount; slot++) {
            float bottom = plot.extent - (gap / 2.0F + slot * slotHeight);
            float top = bottom - barWidth;
            app.collections2.ResizableArray<app.chart2.LabelPoint> stack = new app.collections2.ResizableArray<app.chart2.LabelPoint>();
            app.collections2.ResizableArray<Double> keys = new app.collections2.ResizableArray<Double>();
            int pointIndex = categoryAxis.format.smoothed ? categoryCount - 1 - slot : slot;
            double sum = percent ? app.chart2.NumericHelper.sumAt(seriesList, pointIndex) : 1.0;
            if (sum == 0.0) {
                continue;
            }
            for (int i1 = 0; i1 < seriesList.count; i1++) {
                app.chart2.SeriesBuilder series = seriesList.getAt(i1);
                if (pointIndex > series.dataPoints.count - 1) {
                    continue;
                }
                app.chart2.TextPortionState label = series.dataPoints.getAt(pointIndex);
                if (label == null || label.isBlank()) {
                    continue;
                }
                double[] lower = {label.getNumericOrDefault()};
                double[] upper = {0.0};
                boolean inRange = percent
                        ? app.chart2.NumericHelper.computePercentRange(lower, upper, seriesList, i1, pointIndex, sum, valueAxis)
                        : app.chart2.NumericHelper.computeStackedRange(lower, upper, seriesList, i1, pointIndex, valueAxis.maxValue, valueAxis.minValue);
                if (!inRange) {
                    continue;
                }
                double scale = percent ? 100.0 / sum : 1.0;
                float length = (float) (lower[0] * scale / range * plot.width);
                float start = (float) (upper[0] * scale / range * plot.width) - length;
                if (reversed) {
                    length = -length;
                    start = -start;
                }
                // LabelPoint keeps the left end in x, the band top in y and the signed length in height.
                app.chart2.LabelPoint segment = new app.chart2.LabelPoint(label, zeroX + start, top, length, upper[0]);
                // Kept in order of their values along the value axis (reversed: descending), as
                // ArrayUtil.insertSorted orders the column segments.
                int at = stack.count;
                for (int k = 0; k < keys.count; k++) {
                    if (reversed ? lower[0] > keys.getAt(k) : lower[0] < keys.getAt(k)) {
                        at = k;
                        break;
                    }
                }
                stack.insert(at, segment);
                keys.insert(at, lower[0]);
                collection.appendItem(new app.chart2.PointLabelEntry(series.getIndex(), pointIndex,
                        new app.drawing3.FloatPoint(zeroX + start + length / 2.0F, top + barWidth / 2.0F)));
            }
            double[] shadeRef = {1.0};
            for (int i = 0; i < stack.count; i++) {
                app.chart2.LabelPoint entry = stack.getAt(i);
                drawHorizontalBar(entry.label, entry.x, entry.y, barWidth, depth, entry.height, shadeRef, cht);
            }
            app.chart2.ArrayUtil.drawLabels(collection, cht);
            collection.clear();
        }
    }

    /**
     * A colour of the binary records into color: index byte 254 is a plain RGB colour, 0 to 5 an
     * index into the slide's colour scheme (background, text, shadows, title text, fills, accent,
     * the model's bg1, tx1, bg2, tx2, accent1, accent2), any other index kept with the RGB bytes.
     */
    public static void applyValue(app.chart2.ColorFormat3 color, ppt.records.BulletInfo info) {
        long value = info.getValue();
        int index = (int) (value >>> 24 & 0xFF);
        app.drawing3.Color2 rgb = app.drawing3.Color2.fromArgb((int) (value & 0xFF), (int) (value >>> 8 & 0xFF), (int) (value >>> 16 & 0xFF));
        if (index == 254) {
            color.setColorRgb(rgb);
        } else if (index < 6) {
            color.setSchemeColor(index);
        } else {
            color.setSchemeColor(index, rgb);
        }
    }

    /**
     * The reverse of applyValue (the text records' colour of a format): a scheme colour gives its
     * scheme index with its RGB bytes, any other colour index byte 254 with its RGB bytes.
     */
    public static ppt.records.BulletInfo createBulletInfo(app.chart2.ParagraphFormat color) {
        app.chart2.ColorFormat3 c = (app.chart2.ColorFormat3) color;
        long index = c.getColorType() == 3 ? c.getLangId() & 0xFF : 254L;
        return new ppt.records.BulletInfo(index, c.getColorValue());
    }

    /**
     * Whether a formula read from a chart workbook can be kept as text: it parses with the chart
     * data formula parser (A1 notation) on the cell's own data. Any other formula keeps its XML
     * element (WorksheetPart).
     */
    public static boolean isSimpleFormula(StyledCell cell, String formulaText) {
        if (formulaText == null || formulaText.length() == 0) {
            return false;
        }
        try {
            @SuppressWarnings("unchecked")
            app.collections2.IndexedItemList<ValueResolver>[] refs = new app.collections2.IndexedItemList[] { null };
            cell.cellData.state.parseFormula(formulaText, 0, refs);
            return true;
        } catch (com.aspose.slides.CellInvalidFormulaException e) {
            return false;
        }
    }

    /**
     * Writes a chart workbook cell into its sheet-data element, the reverse of WorksheetPart's read:
     * the value type code goes into the element's style field and the style index into its type
     * field; booleans as 1/0, strings of code 3 as shared-string indexes, other values as invariant
     * text. A formula element kept from reading is written as read; any other formula is written
     * as plain A1 text.
     */
    public static void writeCell(StyledCell cell, odf.elements.Cell target, DrawingContext context) {
        FrameData state = cell.cellData.state;
        target.ref = cell.reference;
        target.type = (byte) cell.findStyleIndex();
        target.style = state.valueType & 0xFF;
        Object value = state.value;
        if (value == null) {
            target.value = null;
        } else if (state.valueType == 0) {
            target.value = Boolean.TRUE.equals(value) ? "1" : "0";
        } else if (state.valueType == 3) {
            target.value = Integer.toString(context.owner4.sharedStrings.addString(
                    app.text.ValueConverter.toStringValue(value, globalization.CultureInfo.invariantCulture)));
        } else {
            target.value = app.text.ValueConverter.toStringValue(value, globalization.CultureInfo.invariantCulture);
        }
        if (state.sharedFormula != null) {
            target.formula = state.sharedFormula;
        } else {
            String text = state.getFormulaText();
            if (text != null && text.length() > 0) {
                odf.elements.CellFormula formula = new odf.elements.CellFormula();
                formula.formulaText = state.getTitleAt(0);
                target.formula = formula;
            }
        }
        if (target.formula != null) {
            target.formula.alwaysCalculate = state.dirty;
        }
    }

    /**
     * The data table of the legacy 3-D chart (cht.title, laid out under the chart's data-table flag):
     * a header row with the category labels (the category axis cache) over one row per series
     * (the table's entries, the series names), with the header column cht.title.spacing.width wide
     * and the rows sharing cht.title.format.height; each cell shows the series' value at that
     * category. Lines in the table's line colour and format, text in its scaled font and colour.
     * On a horizontal chart the categories run from the last to the first, as its category axis
     * shows them bottom-up.
     */
    public static void drawDataTable(int x, int y, int width, boolean horizontal, app.chart2.ChartContext cht) {
        app.chart2.RenderContext4 table = cht.title;
        app.collections2.ResizableArray<app.chart2.ChartTextContext> rows = table.pendingItems;
        int rowCount = rows == null ? 0 : rows.count;
        int categoryCount = app.chart2.ChartContext.maxItemLevel(cht.allItems);
        if (rowCount == 0 || categoryCount == 0) {
            return;
        }
        float header = table.spacing.width;
        float rowHeight = table.format.height / (float) (rowCount + 1);
        float cell = (width - header) / categoryCount;
        app.drawing3.Color2 lineColor = table.getBrush();
        app.chart2.LineFormat2 line = cht.chart.trendlines.animationState.getLineFormat();
        app.drawing3.Font font = table.computeScaledSize();
        app.drawing3.Color2 textColor = table.createTextureTile();
        float bottom = y + rowHeight * (rowCount + 1);
        for (int r = 0; r <= rowCount + 1; r++) {
            float ly = y + r * rowHeight;
            app.chart2.ChartRenderer.drawLine(new app.drawing3.FloatPoint(r == 0 ? x + header : x, ly), new app.drawing3.FloatPoint(x + width, ly),
                    lineColor.copy(), line, cht);
        }
        app.chart2.ChartRenderer.drawLine(new app.drawing3.FloatPoint(x, y + rowHeight), new app.drawing3.FloatPoint(x, bottom), lineColor.copy(), line, cht);
        for (int c = 0; c <= categoryCount; c++) {
            float lx = x + header + c * cell;
            app.chart2.ChartRenderer.drawLine(new app.drawing3.FloatPoint(lx, y), new app.drawing3.FloatPoint(lx, bottom), lineColor.copy(), line, cht);
        }
        app.collections2.ResizableArray<Object> categories = cht.leadAxis.cache;
        for (int c = 0; c < categoryCount; c++) {
            int index = horizontal ? categoryCount - 1 - c : c;
            float cx = x + header + c * cell;
            if (index < categories.count && categories.getAt(index) != null) {
                app.chart2.OleShapeUtil.drawText(new app.drawing3.RectangleF(cx, y, cell, rowHeight), categories.getAt(index).toString(), 0, font,
                        textColor.copy(), 1, 1, cht);
            }
            for (int r = 0; r < rowCount; r++) {
                app.chart2.SeriesBuilder series = cht.allItems.getAt(r);
                if (index >= series.dataPoints.count) {
                    continue;
                }
                app.chart2.TextPortionState point = series.dataPoints.getAt(index);
                if (point == null || point.isBlank()) {
                    continue;
                }
                app.chart2.OleShapeUtil.drawText(new app.drawing3.RectangleF(cx, y + (r + 1) * rowHeight, cell, rowHeight),
                        formatTableValue(point.getNumericOrDefault()), 0, font, textColor.copy(), 1, 1, cht);
            }
        }
        for (int r = 0; r < rowCount; r++) {
            app.chart2.ChartTextContext entry = rows.getAt(r);
            app.chart2.OleShapeUtil.drawText(new app.drawing3.RectangleF(x, y + (r + 1) * rowHeight, header, rowHeight),
                    entry.label == null ? "" : entry.label, 0, font, textColor.copy(), 0, 1, cht);
        }
    }

    /** A data-table value: whole numbers without a fraction, others as Java prints the double. */
    private static String formatTableValue(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            return Long.toString((long) value);
        }
        return Double.toString(value);
    }

    /**
     * The plot's front face for the legacy chart drawing (cht.leftLabels), from the plot rectangle.
     * The depth (totalSize) is the 3-D view's depth percentage (chartDataManager.scaleX) of one
     * category's extent, along the height for horizontal bars and along the width otherwise. The
     * face keeps the rectangle's left and bottom edges and leaves the room the depth takes at the
     * right and at the top: depth * sin(rotation) and depth * sin(elevation), as ArrayUtil.drawBar
     * projects it. Charts without that face (no numeric type) are left alone.
     */
    public static void computeBarLayout(app.drawing3.IntRectangle rect, boolean vertical, app.chart2.ChartContext cht) {
        app.chart2.ShapeLayout face = cht.leftLabels;
        if (face == null) {
            return;
        }
        int categoryCount = Math.max(1, app.chart2.ChartContext.maxItemLevel(cht.allItems));
        float extent = vertical ? rect.getHeight() : rect.getWidth();
        float depth = extent / categoryCount * cht.chart.chartDataManager.scaleX / 100.0F;
        float[] shift = app.chart2.ArrayUtil.depthShift(cht, depth);
        float dx = shift[0];
        float dy = shift[1];
        face.totalSize = depth;
        face.offsetX = rect.getX();
        face.width = Math.max(0.0F, rect.getWidth() - dx);
        face.extent = rect.getY() + rect.getHeight();
        face.height = Math.max(0.0F, rect.getHeight() - dy);
    }
    /**
     * The height of the data table's category row (cht.title, the depth placeLabelBox reserves
     * under the plot): the tallest category label (the category axis cache) wrapped at its column,
     * rect's width shared by the categories, at least one line of the table font, with 2 pixels
     * above and below. 0 without a data table.
     */
    public static int computeDepth(app.drawing3.IntRectangle rect, app.chart2.ChartContext cht) {
        app.chart2.RenderContext4 table = cht.title;
        if (table == null) {
            return 0;
        }
        app.drawing3.Font font = table.computeScaledSize();
        int slots = Math.max(1, app.chart2.ChartContext.maxItemLevel(cht.allItems));
        app.drawing3.FloatSize room = new app.drawing3.FloatSize(rect.getWidth() / (float) slots, rect.getHeight());
        float height = font.getSize() * 96.0F / 72.0F;
        app.collections2.ResizableArray<Object> categories = cht.leadAxis == null ? null : cht.leadAxis.cache;
        for (int i = 0; categories != null && i < slots && i < categories.count; i++) {
            Object label = categories.getAt(i);
            if (label != null) {
                height = Math.max(height, app.chart2.OleShapeUtil.createTextShape(label.toString(), 0, font, room.copy(), 1, 1).build().height);
            }
        }
        return (int) Math.ceil(height) + 4;
    }

    /**
     * Places the chart title (cht.plotArea, shown under the chart's title flag) at the top of the
     * plot rectangle bounds[0], centred on the chart and at most 80 % of the rectangle, and moves
     * the rectangle's top below it with 8 pixels between. A manually placed title is moved again
     * when it is drawn (ChartTitle.draw).
     */
    public static void prepareFrame(app.chart2.ChartContext cht, app.drawing3.IntRectangle[] bounds) {
        app.chart2.ChartTitle title = cht.plotArea;
        if (title == null || !cht.chart.showLabels) {
            return;
        }
        app.drawing3.IntRectangle rect = bounds[0];
        app.drawing3.Size size = title.createText(new app.drawing3.FloatSize(rect.getWidth() * 0.8F, rect.getHeight() * 0.8F));
        title.textFrame.bounds.setSize(size.copy());
        title.textFrame.bounds.x = app.registry.ObjectConverter.toInt32(cht.getLeft() + (cht.getWidth() - size.width) / 2.0F, 13);
        title.textFrame.bounds.y = rect.getY();
        rect.setY(rect.getY() + size.height + 8);
        rect.setHeight(rect.getHeight() - (size.height + 8));
    }

    /**
     * The plot rectangle bounds[0] of a manually laid out plot area (the chart's plot layout,
     * cht.chart.gridlines): x, y, width and height as fractions of the chart, kept inside the
     * chart's right and bottom edges. A layout value that is not set (NaN) keeps the rectangle's.
     */
    public static void adjustPlotArea(app.chart2.ChartContext cht, app.drawing3.IntRectangle[] bounds) {
        app.chart2.StyleWrapper layout = cht.chart.gridlines;
        app.drawing3.IntRectangle rect = bounds[0];
        float left = cht.getLeft();
        float top = cht.getTop();
        float width = cht.getWidth();
        float height = cht.getHeight();
        if (!Float.isNaN(layout.getX())) {
            rect.setX(app.registry.ObjectConverter.toInt32(left + width * layout.getX(), 13));
        }
        if (!Float.isNaN(layout.getY())) {
            rect.setY(app.registry.ObjectConverter.toInt32(top + height * layout.getY(), 13));
        }
        if (!Float.isNaN(layout.getWidth())) {
            rect.setWidth(app.registry.ObjectConverter.toInt32(width * layout.getWidth(), 13));
        }
        if (!Float.isNaN(layout.getHeight())) {
            rect.setHeight(app.registry.ObjectConverter.toInt32(height * layout.getHeight(), 13));
        }
        if (rect.getRight() > left + width) {
            rect.setWidth(app.registry.ObjectConverter.toInt32(left + width, 13) - rect.getX());
        }
        if (rect.getBottom() > top + height) {
            rect.setHeight(app.registry.ObjectConverter.toInt32(top + height, 13) - rect.getY());
        }
    }

    /**
     * The data range of the series on the value axis into min[0] and max[0]: 0 to 100 for a
     * percent stacked axis, the lowest negative and highest positive per-category sums for a
     * stacked one, else the lowest and highest point values (0 to 0 without values). The axis'
     * fixed minimum (owner.spanZ, when owner.smoothing is off) or maximum (owner.opacity, when
     * owner.autoFit is off), as the axis reader keeps them, replaces the data's.
     */
    public static void computeRange(app.collections2.ResizableArray<app.chart2.SeriesBuilder> series, double[] max, double[] min,
            app.chart2.ElementRenderer axis) {
        double low = 0.0;
        double high = 0.0;
        if (axis.percent) {
            high = 100.0;
        } else {
            boolean any = false;
            int categories = app.chart2.ChartContext.maxItemLevel(series);
            if (axis.stacked) {
                for (int i = 0; i < categories; i++) {
                    double positive = 0.0;
                    double negative = 0.0;
                    for (int s = 0; s < series.count; s++) {
                        app.collections2.ResizableArray<app.chart2.TextPortionState> points = series.getAt(s).dataPoints;
                        if (i < points.count && points.getAt(i) != null && !points.getAt(i).isBlank()) {
                            double value = points.getAt(i).getNumericOrDefault();
                            if (value >= 0.0) {
                                positive += value;
                            } else {
                                negative += value;
                            }
                        }
                    }
                    low = any ? Math.min(low, negative) : negative;
                    high = any ? Math.max(high, positive) : positive;
                    any = true;
                }
            } else {
                for (int s = 0; s < series.count; s++) {
                    app.collections2.ResizableArray<app.chart2.TextPortionState> points = series.getAt(s).dataPoints;
                    for (int i = 0; i < points.count; i++) {
                        app.chart2.TextPortionState point = points.getAt(i);
                        if (point == null || point.isBlank()) {
                            continue;
                        }
                        double value = point.getNumericOrDefault();
                        low = any ? Math.min(low, value) : value;
                        high = any ? Math.max(high, value) : value;
                        any = true;
                    }
                }
            }
        }
        if (axis.owner != null && !axis.owner.smoothing && !Double.isNaN(axis.owner.spanZ)) {
            low = axis.owner.spanZ;
        }
        if (axis.owner != null && !axis.owner.autoFit && !Double.isNaN(axis.owner.opacity)) {
            high = axis.owner.opacity;
        }
        min[0] = low;
        max[0] = high;
    }

    /**
     * The value axis scale from the data range: sets axis.minValue and axis.maxValue (in the
     * axis' scale, logarithms on a log axis) and fills cache with one label per major step from
     * the minimum to the maximum. An automatic minimum (owner.smoothing) starts at 0 for positive
     * data and an automatic maximum (owner.autoFit) ends at 0 for negative data. A fixed major unit
     * (axis.threshold, kept while labelVisible is off) is the step; otherwise the step is 1, 2 or 5
     * times a power of ten that gives about one label per two and a half label lines of the axis
     * length (the plot's width for horizontal bars, its height otherwise). A log axis steps by one
     * power of its base.
     */
    public static void renderScale(double min, double max, app.collections2.ResizableArray<Object> cache, int type,
            app.drawing3.IntRectangle rect, boolean vertical, app.chart2.SeriesBuilder series, app.chart2.ElementRenderer axis) {
        cache.clear();
        boolean autoMin = axis.owner == null || axis.owner.smoothing;
        boolean autoMax = axis.owner == null || axis.owner.autoFit;
        if (axis.owner != null && axis.owner.flipped) {
            double base = axis.owner.perspectiveDepth > 1.0 ? axis.owner.perspectiveDepth : 10.0;
            double low = min > 0.0 ? Math.floor(Math.log(min) / Math.log(base)) : 0.0;
            double high = max > 0.0 ? Math.ceil(Math.log(max) / Math.log(base)) : low + 1.0;
            if (!autoMin && min > 0.0) {
                low = Math.log(min) / Math.log(base);
            }
            if (!autoMax && max > 0.0) {
                high = Math.log(max) / Math.log(base);
            }
            if (high <= low) {
                high = low + 1.0;
            }
            axis.minValue = low;
            axis.maxValue = high;
            for (double e = low; e <= high + 1e-9; e += 1.0) {
                cache.appendItem(formatAxisValue(axis, Math.pow(base, e)));
            }
            axis.tickCount = cache.count;
            return;
        }
        if (autoMin && min > 0.0) {
            min = 0.0;
        }
        if (autoMax && max < 0.0) {
            max = 0.0;
        }
        if (max <= min) {
            if (autoMax) {
                max = min + 1.0;
            } else {
                min = max - 1.0;
            }
        }
        float lineHeight = axis.fontStyle == null ? 16.0F : axis.getScaledSize().getSize() * 2.0F;
        float length = vertical ? rect.getWidth() : rect.getHeight();
        if (vertical) {
            lineHeight *= 2.0F;
        }
        int labels = Math.max(2, (int) (length / (lineHeight * 2.5F)));
        double step = !axis.isLabelVisible() && axis.threshold > 0.0 ? axis.threshold : niceStep((max - min) / labels);
        // keep the number of labels at most 1000, as LinearAxisScale keeps its ticks
        while ((max - min) / step > 1000.0) {
            step *= 2.0;
        }
        if (autoMin) {
            min = Math.floor(min / step) * step;
        }
        if (autoMax) {
            max = Math.ceil(max / step) * step;
        }
        if (max <= min) {
            max = min + step;
        }
        axis.minValue = min;
        axis.maxValue = max;
        for (int i = 0; min + i * step <= max + step * 1e-9; i++) {
            cache.appendItem(formatAxisValue(axis, min + i * step));
        }
        axis.tickCount = cache.count;
    }

    /** The smallest 1, 2 or 5 times a power of ten not below raw (1 for a range without width). */
    private static double niceStep(double raw) {
        if (!(raw > 0.0) || Double.isInfinite(raw)) {
            return 1.0;
        }
        double magnitude = Math.pow(10.0, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double nice = fraction <= 1.0 ? 1.0 : fraction <= 2.0 ? 2.0 : fraction <= 5.0 ? 5.0 : 10.0;
        return nice * magnitude;
    }

    /**
     * A value axis label: a share with a percent sign on a percent stacked axis, else in the axis'
     * own number format (axis.owner.label) unless that is empty, General or linked to the source,
     * which give the value as a data-table cell shows it.
     */
    private static String formatAxisValue(app.chart2.ElementRenderer axis, double value) {
        value = new java.math.BigDecimal(value).round(new java.math.MathContext(12)).doubleValue();
        if (axis.percent) {
            return formatTableValue(value) + "%";
        }
        app.chart2.ThreeDFormat2 format = axis.owner;
        if (format != null && format.label != null && format.label.length() > 0 && !"General".equals(format.label) && !format.reflected) {
            String text = app.chart2.FormatCodeFormatter.formatNumber(format.label, value);
            if (text != null && text.length() > 0) {
                return text;
            }
        }
        return formatTableValue(value);
    }

    /**
     * The category axis labels into cache: one per category, the innermost category label (the
     * secondary headers for the secondary category axis), numbered from 1 where a category has no
     * label. The axis runs from 0 to the category count; a date axis (format.zOrder 1) from the
     * first to the last date of its categories.
     */
    public static void renderAxisLabels(app.collections2.ResizableArray<Object> cache, app.drawing3.IntRectangle rect, int type,
            app.collections2.ResizableArray<app.chart2.SeriesBuilder> series, boolean vertical, app.chart2.ElementRenderer axis) {
        cache.clear();
        app.chart2.ChartContext cht = axis.context;
        app.collections2.ResizableArray<app.chart2.TextGroup> headers = axis == cht.crossAxis ? cht.seriesHeadersAlt : cht.seriesHeaders;
        int headerCount = headers == null ? 0 : headers.count;
        int count = Math.max(headerCount, app.chart2.ChartContext.maxItemLevel(series));
        for (int i = 0; i < count; i++) {
            app.chart2.TextGroup group = i < headerCount ? headers.getAt(i) : null;
            cache.appendItem(group == null || group.value == null ? Integer.toString(i + 1) : group.value.toString());
        }
        axis.minValue = 0.0;
        axis.maxValue = count;
        if (axis.format != null && axis.format.zOrder == 1 && headerCount > 0) {
            app.collections2.ResizableArray<Integer> dates = getCategoryIndices(headers);
            for (int i = 0; i < dates.count; i++) {
                int date = dates.getAt(i);
                axis.minValue = i == 0 ? date : Math.min(axis.minValue, date);
                axis.maxValue = i == 0 ? date : Math.max(axis.maxValue, date);
            }
        }
    }

    /**
     * The length the value axis labels (axis.cache) take along the axis: their widths when the
     * axis runs across (horizontal bars, vertical set), their heights otherwise, the first and the
     * last label counting half as they are centred on the axis ends.
     */
    public static float measureSpan2(boolean vertical, app.chart2.SeriesBuilder series, app.drawing3.IntRectangle rect,
            app.chart2.ElementRenderer axis) {
        if (axis.owner == null || axis.owner.renderMode == 3 || axis.fontStyle == null) {
            return 0.0F;
        }
        app.drawing3.Font font = axis.getScaledSize();
        app.drawing3.FloatSize room = new app.drawing3.FloatSize(rect.getWidth(), rect.getHeight());
        float span = 0.0F;
        int n = axis.cache.count;
        for (int i = 0; i < n; i++) {
            Object label = axis.cache.getAt(i);
            if (label == null) {
                continue;
            }
            app.drawing3.Size size = app.chart2.OleShapeUtil.createTextShape(label.toString(), (int) axis.rotation, font, room.copy(), 1, 1).build();
            float extent = vertical ? size.width : size.height;
            span += i == 0 || i == n - 1 ? extent / 2.0F : extent;
        }
        return span;
    }
    /**
     * Whether an effect keeps a sub-target of its own read from the source (the element under its
     * spTgt: bg, subSp, oleChartEl, txEl or graphicEl), which the timing writer puts back as it was.
     */
    public static boolean hasOwnTarget(app.chart2.ParagraphEffect effect) {
        odf.elements.ShapeTarget source = effect.timeline.shapeTarget;
        return source != null && source.targetShape != null;
    }

    /**
     * The sub-target of an effect on a chart that has none of its own. The animation model keeps no
     * chart build (by series or by category), so such an effect animates the whole chart and its
     * spTgt stays the chart's spid, unless another effect in effects animates an element of the same
     * chart (a graphicEl chart sub-target of its own): then this one is that build's first step, the
     * chart's grid and legend (build step 0, no series or category).
     */
    public static void writeChartTarget(odf.elements.ShapeTarget target,
            app.collections2.ResizableArray<app.chart2.FormatProvider> effects, app.chart2.ParagraphEffect effect,
            app.chart2.Chart chart) {
        boolean built = false;
        for (int i = 0; i < effects.size && !built; i++) {
            app.chart2.ParagraphEffect other = app.registry.ObjectConverter.castOrNull(effects.getAt(i),
                    app.chart2.ParagraphEffect.class);
            if (other == null || other == effect || other.timeline == null || other.timeline.targetShape != chart
                    || !hasOwnTarget(other)) {
                continue;
            }
            odf.elements.AnimationChoiceElement element = app.registry.ObjectConverter.castOrNull(
                    other.timeline.shapeTarget.targetShape.value, odf.elements.AnimationChoiceElement.class);
            built = element != null && element.element != null
                    && element.element.value instanceof odf.elements.ChartDataPointElement;
        }
        if (!built) {
            return;
        }
        odf.elements.ChartDataPointElement step = new odf.elements.ChartDataPointElement();
        step.buildStep = 0;
        odf.elements.AnimationChoiceElement element = new odf.elements.AnimationChoiceElement();
        element.element = new odf.elements.StyleEntry("chart", step);
        target.targetShape = new odf.elements.StyleEntry("graphicEl", element);
    }

    /**
     * Reads a chart graphic frame into a new Chart on the collection: the frame's name, id and
     * bounds (as every graphic frame), then the chart part its relationship names (c:chartSpace, or
     * cx:chartSpace when chartex is set). The chart takes its type from the first plot of the part
     * and gets one series per ser element of every plot (its type from the plot, its name from the
     * tx cache); the cached values go into the chart's data workbook (ChartDataUtils). The part
     * element and its relationships stay on the chart, so writeFrame writes them back.
     */
    public static Chart buildGraphic(ShapeCollection5 shapes, odf.elements.GraphicFrameParser frame, IdRegistry context,
            boolean chartex) {
        odf.elements.GraphicalObjectDataParser data = frame.graphic.graphic;
        String id = chartex ? (data.chartEx == null ? null : data.chartEx.relationshipId)
                : (data.chart == null ? null : data.chart.relationId);
        MediaCache document = context.m_Database;
        app.contenttype.ContentPart part = id == null ? null : document.relationships.getById(id).markUsedAndResolve();
        odf.elements.ChartSpaceElementData space = null;
        odf.elements.ChartExSpaceElement spaceEx = null;
        if (part != null) {
            ShapePartFactory reader = new ShapePartFactory(part, document);
            reader.beginRead();
            while (reader.parsedTree.read()) {
                if (reader.parsedTree.getNodeType() == 1 && "chartSpace".equals(reader.parsedTree.getLocalName())) {
                    if (chartex) {
                        spaceEx = new odf.elements.ChartExSpaceElement(reader.parsedTree);
                    } else {
                        space = new odf.elements.ChartSpaceElementData(reader.parsedTree);
                    }
                }
            }
            reader.endRead();
        }
        odf.elements.PlotAreaElement plot = space != null && space.chart != null ? space.chart.plotArea : null;
        int type = chartex ? chartExType(spaceEx) : plotType(plot);
        Chart chart = new Chart(shapes, type);
        shapes.shapes.appendItem(chart);
        ShapeReader.bindLayout(chart, frame, context);
        chart.partElement = chartex ? (odf.elements.ElementBase) spaceEx : space;
        chart.partRelationships = part == null ? null : part.relationships;
        if (space != null && space.chart != null) {
            // The legend flag as LegendSync.readLegend sets it; hasLegend is the data table flag.
            chart.setShadowed(space.chart.legend != null);
            chart.hasLegend = plot != null && plot.dataTable != null;
        }
        if (plot != null) {
            odf.elements.StyleEntry[] plots = plot.getCharts();
            for (odf.elements.StyleEntry entry : plots) {
                int seriesType = typeOf(entry.name);
                // barDir bar turns the column types into their bar twins.
                if (entry.value instanceof odf.elements.BarChart && ((odf.elements.BarChart) entry.value).barDirection != null
                        && ((odf.elements.BarChart) entry.value).barDirection.value == odf.elements.BarDirection.barOrColIndex("bar")) {
                    seriesType = 34;
                } else if (entry.value instanceof odf.elements.Bar3DChart && ((odf.elements.Bar3DChart) entry.value).barDirection != null
                        && ((odf.elements.Bar3DChart) entry.value).barDirection.value == odf.elements.BarDirection.barOrColIndex("bar")) {
                    seriesType = 33;
                }
                for (odf.elements.SheetBase ser : ((odf.elements.AnimationNode3) entry.value).getChildren()) {
                    ChartSeriesImpl series = (ChartSeriesImpl) chart.seriesCollection.cellRefs.addElement(seriesType, true);
                    String name = seriesName(ser);
                    if (name != null) {
                        series.seriesName.setDataSourceType(1);
                        series.seriesName.stringLiterals = name;
                    }
                    readValues(series, ser);
                    if (chart.seriesCollection.listener.size() == 0) {
                        readCategories(chart.seriesCollection.listener, ser.getFillStyle());
                    }
                }
            }
            chart.updateChartType();
            MediaCache cache = new MediaCache(document.document, document.owner);
            cache.relationships = part.relationships;
            ChartDataUtils.applyStringCache(chart, cache, plot);
        } else if (spaceEx != null) {
            MediaCache cache = new MediaCache(document.document, document.owner);
            cache.relationships = part.relationships;
            ChartDataUtils.applyNumberCache(chart, cache, spaceEx);
        }
        return chart;
    }

    /** The chart type of a c:plotArea chart element name (the plain kind of each: clustered, no markers); 0 for others. */
    private static int typeOf(String name) {
        switch (odf.elements.PlotAreaElement.chartTagNames.indexOf(name)) {
            case 1: return 47;  // areaChart: Area
            case 2: return 50;  // area3DChart: Area3D
            case 3: return 19;  // lineChart: Line
            case 4: return 25;  // line3DChart: Line3D
            case 5: return 58;  // stockChart: HighLowClose
            case 6: return 70;  // radarChart: Radar
            case 7: return 53;  // scatterChart: ScatterWithMarkers
            case 8: return 26;  // pieChart: Pie
            case 9: return 27;  // pie3DChart: Pie3D
            case 10: return 66; // doughnutChart: Doughnut
            case 11: return 0;  // barChart: ClusteredColumn
            case 12: return 3;  // bar3DChart: ClusteredColumn3D
            case 13: return 28; // ofPieChart: PieOfPie
            case 14: return 64; // surfaceChart: Contour
            case 15: return 62; // surface3DChart: Surface3D
            case 16: return 68; // bubbleChart: Bubble
            default: return 0;
        }
    }

    /** The type of the first plot of the plot area; ClusteredColumn (0) when there is none. */
    private static int plotType(odf.elements.PlotAreaElement plot) {
        if (plot == null || plot.getCharts().length == 0) {
            return 0;
        }
        return typeOf(plot.getCharts()[0].name);
    }

    /** The chart type of the first series' layoutId of a chartex part; Treemap (74) when there is none. */
    private static int chartExType(odf.elements.ChartExSpaceElement space) {
        if (space == null || space.chart == null || space.chart.plotArea == null || space.chart.plotArea.region == null
                || space.chart.plotArea.region.series.size == 0) {
            return 74;
        }
        int layout = space.chart.plotArea.region.series.getAt(0).layoutId;
        app.media.chunks.NameTable2 names = odf.elements.ChartTypeNames.VALUES;
        if (layout == names.indexOf("boxWhisker")) return 78;
        if (layout == names.indexOf("clusteredColumn")) return 76;
        if (layout == names.indexOf("funnel")) return 80;
        if (layout == names.indexOf("paretoLine")) return 77;
        if (layout == names.indexOf("sunburst")) return 75;
        if (layout == names.indexOf("waterfall")) return 79;
        return 74;
    }

    /**
     * A series' values from the cache of its val (yVal for scatter and bubble series) numRef, or
     * its numLit: each cached point becomes a double literal of the point with its index. Cached
     * texts that are no numbers (error values) leave their point without a value.
     */
    private static void readValues(ChartSeriesImpl series, odf.elements.SheetBase ser) {
        odf.elements.DataSourceElement val = ser.getFontOptions() != null ? ser.getFontOptions() : ser.getFont();
        if (val == null || val.dataSource == null) {
            return;
        }
        odf.elements.ChartNumData numbers = null;
        if (val.dataSource.value instanceof odf.elements.NumRefElement) {
            numbers = ((odf.elements.NumRefElement) val.dataSource.value).numCache;
        } else if (val.dataSource.value instanceof odf.elements.ChartNumData) {
            numbers = (odf.elements.ChartNumData) val.dataSource.value;
        }
        if (numbers == null) {
            return;
        }
        for (odf.elements.DataPointElement pt : numbers.toPointArray()) {
            double number;
            try {
                number = Double.parseDouble(pt.value);
            } catch (RuntimeException e) {
                continue;
            }
            DataPoint point = series.dataPoints.getOrCreate(pt.index);
            ((ChartDataValue) point.getValue()).setDataSourceType(2);
            point.getValue().setScale(number);
        }
    }

    /**
     * The chart's categories from a series' cat cache (strRef or numRef) or literal (strLit,
     * numLit), one category per point up to the point count, in index order, held as values (not
     * cells); its formula becomes the categories' sheet name reference. Multi-level categories are
     * not read.
     */
    private static void readCategories(ChartDataWorksheet categories, odf.elements.AxisDataSource cat) {
        if (cat == null || cat.dataSource == null) {
            return;
        }
        // The cached texts are kept on the categories (as SeriesDataWriter.readElements keeps
        // literals): the data workbook is not loaded while the part is read.
        categories.useCells = false;
        Object source = cat.dataSource.value;
        if (source instanceof odf.elements.StringReference) {
            odf.elements.StringReference ref = (odf.elements.StringReference) source;
            categories.sheetName = ref.formula;
            source = ref.strCache;
        } else if (source instanceof odf.elements.NumRefElement) {
            odf.elements.NumRefElement ref = (odf.elements.NumRefElement) source;
            categories.sheetName = ref.formula;
            source = ref.numCache;
        }
        if (source instanceof odf.elements.StrDataElement) {
            odf.elements.StrDataElement texts = (odf.elements.StrDataElement) source;
            if (texts.ptCount == null) {
                return;
            }
            odf.elements.SequenceValue[] pts = texts.getPts();
            long count = texts.ptCount.value & 0xFFFFFFFFL;
            for (int i = 0; i < count; i++) {
                odf.elements.SequenceValue pt = ChartDataUtils.findCacheItem(pts, i);
                categories.appendCell(pt == null ? null : pt.value);
            }
        } else if (source instanceof odf.elements.ChartNumData) {
            odf.elements.ChartNumData numbers = (odf.elements.ChartNumData) source;
            if (numbers.ptCount == null) {
                return;
            }
            odf.elements.DataPointElement[] pts = numbers.toPointArray();
            long count = numbers.ptCount.value & 0xFFFFFFFFL;
            for (int i = 0; i < count; i++) {
                Object value = null;
                for (odf.elements.DataPointElement pt : pts) {
                    if ((pt.index & 0xFFFFFFFFL) == i) {
                        try {
                            value = Double.parseDouble(pt.value);
                        } catch (RuntimeException e) {
                            value = pt.value;
                        }
                        break;
                    }
                }
                categories.appendCell(value);
            }
        }
    }

    /** A series' name: the first cached text of its tx string reference, or its literal v; null without tx. */
    private static String seriesName(odf.elements.SheetBase ser) {
        odf.elements.TextDataElement tx = ser.getNumberFormat();
        if (tx == null || tx.text == null) {
            return null;
        }
        if (tx.text.value instanceof odf.elements.StringReference) {
            odf.elements.StringReference ref = (odf.elements.StringReference) tx.text.value;
            if (ref.strCache == null) {
                return null;
            }
            odf.elements.SequenceValue point = ChartDataUtils.findCacheItem(ref.strCache.getPts(), 0);
            return point == null ? null : point.value;
        }
        return tx.text.value == null ? null : tx.text.value.toString();
    }

    /**
     * Writes a chart into a graphic frame: the frame's name, id and bounds, then a new chart part
     * (chart, or chartex when the frame's uri is the chartex one) that the frame's relationship
     * names. The part holds the chartSpace the chart was read from, with that part's relationships
     * (the embedded workbook takes the chart's current data workbook); a chart that was not read
     * from a part gets an empty chartSpace.
     */
    public static void writeFrame(Chart chart, odf.elements.GraphicFrameParser frame, ObjectRegistry registry) {
        MediaCache2 cache = registry.owner;
        ShapeReader.updateLayout(chart, frame, cache);
        app.contenttype.PresentationPackage pack = (app.contenttype.PresentationPackage) cache.owner;
        app.contenttype.RelationshipCollection relations = registry.source != null ? registry.source.relationships : cache.relatedPart;
        boolean chartex = frame.graphic.graphic.uri != null && frame.graphic.graphic.uri.endsWith("/chartex");
        String folder = chartex ? "/ppt/charts/chartEx" : "/ppt/charts/chart";
        int number = 1;
        while (pack.getPart(folder + number + ".xml") != null) {
            number++;
        }
        app.contenttype.ContentPart part = pack.addPart(folder + number + ".xml", null,
                chartex ? (app.contenttype.PartType) new app.contenttype.ChartExType() : new app.contenttype.ChartContentType());
        copyChartRelationships(chart, part, pack);
        ShapePartFactory writer = new ShapePartFactory(part, cache);
        writer.beginWrite();
        if (chartex) {
            odf.elements.ChartExSpaceElement space = chart.partElement instanceof odf.elements.ChartExSpaceElement
                    ? (odf.elements.ChartExSpaceElement) chart.partElement : new odf.elements.ChartExSpaceElement();
            space.writeContent("cx", writer.xmlStream, "chartSpace");
        } else {
            odf.elements.ChartSpaceElementData space = chart.partElement instanceof odf.elements.ChartSpaceElementData
                    ? (odf.elements.ChartSpaceElementData) chart.partElement : new odf.elements.ChartSpaceElementData();
            space.writeContent("c", writer.xmlStream, "chartSpace");
        }
        writer.endWrite();
        String relId = relations.addRelationship(part).relId;
        if (chartex) {
            frame.graphic.graphic.chartEx = new odf.elements.ChartExRelationship();
            frame.graphic.graphic.chartEx.relationshipId = relId;
        } else {
            frame.graphic.graphic.chart = new odf.elements.ChartReference();
            frame.graphic.graphic.chart.relationId = relId;
        }
    }

    /**
     * Gives a new chart part the relationships the chart was read with, under the same ids its
     * r:id attributes use (as the diagram data part's are copied): external targets as they are,
     * parts the package does not hold yet copied in under their own names. The embedded workbook
     * takes the chart's cached workbook when it has one.
     */
    private static void copyChartRelationships(Chart chart, app.contenttype.ContentPart part,
            app.contenttype.PresentationPackage pack) {
        if (chart.partRelationships == null || part.relationships == null) {
            return;
        }
        app.collections2.ObjectIterator<app.contenttype.PackageRelationship> rels = chart.partRelationships.getIterator();
        while (rels.hasNext()) {
            app.contenttype.PackageRelationship rel = rels.next();
            if (rel.targetMode == 1) {
                part.relationships.addWithId(rel.relId, rel.relType, rel.target, rel.targetMode);
                continue;
            }
            app.contenttype.ContentPart sourcePart = rel.resolvePart();
            if (sourcePart == null) {
                continue;
            }
            byte[] bytes = sourcePart.getBytes();
            app.io2.MemoryStream workbook = chart.seriesCollection.cachedWorkbook;
            if (app.contenttype.PackageRelationshipPartType.PACKAGE_RELATIONSHIP.uri.equals(rel.relType) && workbook != null) {
                bytes = workbook.toArray();
            }
            String target = sourcePart.partName;
            app.contenttype.ContentPart present = pack.getPart(target);
            if (present == null) {
                pack.createPart(target, null, sourcePart.contentType, bytes);
            } else if (present != sourcePart) {
                int dot = target.lastIndexOf('.');
                String extension = dot < 0 ? "" : target.substring(dot);
                String stem = dot < 0 ? target : target.substring(0, dot);
                int n = 1;
                while (pack.getPart(stem + n + extension) != null) {
                    n++;
                }
                target = stem + n + extension;
                pack.createPart(target, null, sourcePart.contentType, bytes);
            }
            part.relationships.addWithId(rel.relId, rel.relType, target, rel.targetMode);
        }
    }
}
