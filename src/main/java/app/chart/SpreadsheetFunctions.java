package app.chart;

/**
 * Static helpers of the worksheet functions and chart drawing.
 */
public final class SpreadsheetFunctions {

    private SpreadsheetFunctions() {
    }

    /**
     * n * (n - 1) * ... * (n - k + 1) with both arguments truncated to integers, as PERMUT
     * counts; fallingFactorial(k, k) is k!.
     */
    public static double fallingFactorial(double n, double k) {
        double number = Math.floor(n);
        double count = Math.floor(k);
        double result = 1.0;
        for (double i = 0; i < count; i++) {
            result *= number - i;
        }
        return result;
    }

    /** base raised to exponent, as the internal rate of return sums (1 + rate)^-t. */
    public static double integerPower(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    /** The colour's luminance as a grey of the same alpha. */
    public static Color2 toGrayscale(Color2 color) {
        int gray = (int) Math.round(0.299 * (color.redComponent() & 0xFF) + 0.587 * (color.greenComponent() & 0xFF)
                + 0.114 * (color.blueComponent() & 0xFF));
        return Color2.fromArgb(color.alpha() & 0xFF, gray, gray, gray);
    }

    /** Bytes a character takes in the byte-counting text functions: 2 for double-byte ones. */
    public static int charWidth(char c) {
        return c < 0x100 ? 1 : 2;
    }

    /**
     * The characters whose bytes lie in the byte range that starts at the 1-based byte start and
     * is count bytes long; a double-byte character cut by either end is left out.
     */
    public static String substringByWidth(String text, int start, int count) {
        StringBuilder builder = new StringBuilder();
        int position = 1;
        int end = start + count;
        for (int i = 0; i < text.length() && position < end; i++) {
            int width = charWidth(text.charAt(i));
            if (position >= start && position + width <= end) {
                builder.append(text.charAt(i));
            }
            position += width;
        }
        return builder.toString();
    }

    /** The value cut to 15 significant digits, the precision cells keep, so that 2.675 stays 2.675. */
    public static double toRoundValue(double value) {
        if (value == 0.0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new java.math.BigDecimal(value).round(new java.math.MathContext(15)).doubleValue();
    }

    public static double roundToPrecision(double value) {
        return toRoundValue(value);
    }

    /**
     * a + b. With cancel set, a sum left smaller than the operands' 15-digit precision is taken as
     * 0, so 0.1 + 0.2 - 0.3 gives 0 as the worksheet shows it.
     */
    public static double safeAdd(double a, double b, boolean cancel) {
        double sum = a + b;
        if (cancel && sum != 0.0 && Math.abs(sum) < Math.max(Math.abs(a), Math.abs(b)) * 1e-15) {
            return 0.0;
        }
        return sum;
    }

    /** Whether a and b agree to the 15 significant digits cells keep. */
    public static boolean almostEqual(double a, double b) {
        return a == b || Math.abs(a - b) <= Math.max(Math.abs(a), Math.abs(b)) * 1e-15;
    }

    /** Thrown for a text value over the 32767 characters a cell holds; address names the cell. */
    public static void throwIfTooLong(String address) {
        throw new com.aspose.cells.CellsException(6, "The text of cell " + address + " is longer than 32767 characters.");
    }

    /**
     * A chart label's date in a cell number format: the date as its serial number in the
     * workbook's date system, formatted as a label value (LabelFormatter). An invalid format throws.
     */
    public static String formatText(Document settings, DateValue date, String format, boolean date1904) {
        return LabelFormatter.format(settings, Double.valueOf(ErrorUtil.dateToSerial(date, date1904)), format, date1904);
    }

    /**
     * The stack of a bar of a stacked chart: start[0] holds the point's value on entry, and end[0]
     * receives the stack's top, the value added to the values of the same sign that the earlier
     * series hold at the same point (hidden and error points left out). Whether any of the bar
     * from top minus value to top lies between the axis bounds, which come maximum first as
     * SeriesRenderer.resolvePercentRange takes them.
     */
    public static boolean resolveStackedRange(double[] start, double[] end, java.util.ArrayList series, int seriesIndex, int pointIndex, double max, double min) {
        double value = start[0];
        double base = 0.0;
        for (int i = 0; i < seriesIndex; i++) {
            DataPoint2 point = ((Series) series.get(i)).links.get(pointIndex);
            if (point != null && !point.isHidden() && !point.isError() && (point.numericValue < 0) == (value < 0)) {
                base += point.numericValue;
            }
        }
        end[0] = base + value;
        double low = Math.min(base, end[0]);
        double high = Math.max(base, end[0]);
        return high >= min && low <= max;
    }

    /**
     * The colour of a scheme-override reference (the placeholder colour, scheme index 12): the
     * reference's transforms applied, in order, to the colour given for the placeholder.
     */
    public static Color2 copyStyle(Chart chart, Color2 color, Attribute ref) {
        Attribute placeholder = new Attribute(true);
        placeholder.flags = (byte) (placeholder.flags & 0xf0 | 1);
        placeholder.colorValue = color.getArgb() & 0xffffffL;
        placeholder.transforms = ref.transforms;
        return placeholder.applyTransforms(null, null);
    }
    /**
     * Draws the plot area box of a chart (PlotContext.secondaryGeometry) at its current bounds,
     * brought up to date from the target bounds first: its fill, then its border, as the other
     * plotting world's plot area (CellModel.flush) is drawn. An empty box draws nothing.
     */
    public static void fitPlotArea(AbstractGraphicsContext g, TextBox box) throws Exception {
        if (box.isEmpty()) {
            return;
        }
        app.layout.model.Bounds bounds = CellsUtils.toBounds(box.boundsCurrent);
        ElementConverter.fillBounds(g, bounds, box.textLayout);
        box.frame.strokeBounds(g, bounds);
    }

    /**
     * The size of a chart's data table (PlotContext.getDataTable) below the plot, without its
     * category row (dataTableRowHeight): as wide as the longest series name and as high as one
     * row per series, each row as high as the taller of its name and values. Names wrap at a third
     * of dr's width; every cell keeps the table's padding (getRawRowCount) on each side.
     */
    public static app.layout.model.IntDimension measureDataTable(AbstractGraphicsContext g, ViewState2 table,
            app.layout.model.IntRectangle dr) {
        PlotContext c = table.chart;
        app.layout.model.Font font = table.getLayoutMetrics();
        int pad = table.getRawRowCount();
        java.util.ArrayList series = c.getSeries().getSeriesItems();
        int slots = Math.max(1, c.getSeries().getPointCount());
        app.layout.model.Vector2F nameLimit = new app.layout.model.Vector2F(dr.getWidth() / 3.0F, dr.getHeight());
        app.layout.model.Vector2F cellLimit = new app.layout.model.Vector2F(dr.getWidth() / (float) slots, dr.getHeight());
        float width = 0.0F;
        float height = 0.0F;
        for (Object o : series) {
            Series s = (Series) o;
            app.layout.model.Vector2F name = TextMeasurer.measureWrappedTextLayout(g, dataTableName(s), font, nameLimit);
            width = Math.max(width, name.x);
            float row = name.y;
            for (int i = 0; i < s.links.getCount() && i < slots; i++) {
                String text = dataTableValue(c, s.links.get(i));
                if (text.length() > 0) {
                    row = Math.max(row, TextMeasurer.measureWrappedTextLayout(g, text, font, cellLimit).y);
                }
            }
            height += row + 2 * pad;
        }
        return new app.layout.model.IntDimension((int) Math.ceil(width) + 2 * pad, (int) Math.ceil(height));
    }

    /**
     * The height of a data table's category row: the tallest category label wrapped at its column
     * width (dr's width shared by the category slots), with the table's padding above and below.
     */
    public static int dataTableRowHeight(AbstractGraphicsContext g, ViewState2 table, app.layout.model.IntRectangle dr) {
        PlotContext c = table.chart;
        app.layout.model.Font font = table.getLayoutMetrics();
        int slots = Math.max(1, c.getSeries().getPointCount());
        app.layout.model.Vector2F limit = new app.layout.model.Vector2F(dr.getWidth() / (float) slots, dr.getHeight());
        float height = font.getSize() * 96.0F / 72.0F;
        for (int i = 0; i < slots; i++) {
            height = Math.max(height, TextMeasurer.measureWrappedTextLayout(g, dataTableCategory(c, i), font, limit).y);
        }
        return (int) Math.ceil(height) + 2 * table.getRawRowCount();
    }

    /**
     * Draws a chart's data table in its bounds: the category row on top (row height), then one
     * row per series in order, its name in the column left of the bounds (as wide as the text
     * size) and its values in the category columns, formatted as the value axis labels; the grid
     * in the table's pen (dataCache) when it has one. A table without rows draws nothing.
     */
    public static void drawDataTable(AbstractGraphicsContext g, ViewState2 table, boolean horizontal) throws Exception {
        PlotContext c = table.chart;
        app.layout.model.IntRectangle bounds = table.bounds;
        java.util.ArrayList series = c.getSeries().getSeriesItems();
        int slots = c.getSeries().getPointCount();
        if (bounds == null || slots == 0 || bounds.width <= 0) {
            return;
        }
        app.layout.model.Font font = table.getLayoutMetrics();
        Color2 color = table.palette;
        int textWidth = table.sheetRange.width;
        int rowHeight = table.getRowHeight();
        float column = bounds.width / (float) slots;
        int rowsHeight = series.isEmpty() ? 0 : (bounds.height - rowHeight) / series.size();
        for (int i = 0; i < slots; i++) {
            app.layout.model.IntRectangle cell = new app.layout.model.IntRectangle((int) (bounds.x + column * i), bounds.y,
                    (int) column, rowHeight);
            TextMeasurer.drawRotatedTextFromRect(g, cell, dataTableCategory(c, i), 0, font, color, 1, 1, 0, 0);
        }
        for (int r = 0; r < series.size(); r++) {
            Series s = (Series) series.get(r);
            int y = bounds.y + rowHeight + r * rowsHeight;
            app.layout.model.IntRectangle nameCell = new app.layout.model.IntRectangle(bounds.x - textWidth, y, textWidth, rowsHeight);
            TextMeasurer.drawRotatedTextFromRect(g, nameCell, dataTableName(s), 0, font, color, 7, 1, 0, 0);
            for (int i = 0; i < slots && i < s.links.getCount(); i++) {
                app.layout.model.IntRectangle cell = new app.layout.model.IntRectangle((int) (bounds.x + column * i), y,
                        (int) column, rowsHeight);
                TextMeasurer.drawRotatedTextFromRect(g, cell, dataTableValue(c, s.links.get(i)), 0, font, color, 1, 1, 0, 0);
            }
        }
        if (table.dataCache.hasValue()) {
            float left = bounds.x - textWidth;
            float right = bounds.x + bounds.width;
            float bottom = bounds.y + bounds.height;
            table.dataCache.drawLine(g, bounds.x, bounds.y, right, bounds.y);
            for (int r = 0; r <= series.size(); r++) {
                float y = bounds.y + rowHeight + r * rowsHeight;
                table.dataCache.drawLine(g, left, y, right, y);
            }
            table.dataCache.drawLine(g, left, bounds.y + rowHeight, left, bottom);
            for (int i = 0; i <= slots; i++) {
                float x = bounds.x + column * i;
                table.dataCache.drawLine(g, x, bounds.y, x, bottom);
            }
        }
    }

    /** A series' name in a data table: its own, else "S" and its 1-based index. */
    static String dataTableName(Series s) {
        return s.label != null ? s.getName() : "S" + (s.getIndex() + 1);
    }

    /** A category's label in a data table: the category, else its 1-based number. */
    static String dataTableCategory(PlotContext c, int index) {
        java.util.ArrayList categories = c.getSeries().categories;
        Object category = index < categories.size() ? categories.get(index) : null;
        return category != null ? category.toString() : Integer.toString(index + 1);
    }

    /** A point's value in a data table, formatted as the value axis labels; empty for none. */
    static String dataTableValue(PlotContext c, DataPoint2 point) {
        if (point == null || point.value == null || point.isHidden()) {
            return "";
        }
        return AxisRenderer.formatLabelValue(c.getValueAxis(), point.value);
    }

    /**
     * The size of a chart's data table (ChartContext4.getTimer) without its category row
     * (measureTitleSpace): as wide as the longest row name, as high as one row per series row
     * (renderer, built by Geometry2.buildSeriesItems), each row as high as the taller of its name
     * and values, with 2 pixels of padding on each side of a cell.
     */
    public static app.layout.model.IntDimension measureTitle(AbstractGraphicsContext g, PlotArea table) {
        ChartContext4 chart = table.context;
        app.layout.model.Font font = table.getSheetCache();
        int slots = Math.max(1, Geometry2.maxValueCount(chart.itemList.items));
        app.layout.model.Vector2F limit = new app.layout.model.Vector2F(chart.plotArea.getWidth() / 3.0F, Float.MAX_VALUE);
        app.layout.model.Vector2F cellLimit = new app.layout.model.Vector2F(chart.plotArea.getWidth() / slots, Float.MAX_VALUE);
        float width = 0.0F;
        float height = 0.0F;
        for (SessionHandler row : table.renderer.list) {
            app.layout.model.Vector2F name = TextMeasurer.measureWrappedTextLayout(g, row.label == null ? "" : row.label, font, limit);
            width = Math.max(width, name.x);
            float rowHeight = name.y;
            if (row.owner != null) {
                for (int i = 0; i < row.owner.dataSet.getCount() && i < slots; i++) {
                    String text = titleBoxValue(chart, row.owner.dataSet.getItemAt(i));
                    if (text.length() > 0) {
                        rowHeight = Math.max(rowHeight, TextMeasurer.measureWrappedTextLayout(g, text, font, cellLimit).y);
                    }
                }
            }
            height += rowHeight + 4;
        }
        return new app.layout.model.IntDimension((int) Math.ceil(width) + 4, (int) Math.ceil(height));
    }

    /**
     * The height of a data table's category row: the tallest category label wrapped at its column
     * width (rect's width shared by the category slots), with 2 pixels above and below.
     */
    public static int measureTitleSpace(AbstractGraphicsContext g, PlotArea table, app.layout.model.IntRectangle rect) {
        ChartContext4 chart = table.context;
        app.layout.model.Font font = table.getSheetCache();
        int slots = Math.max(1, Geometry2.maxValueCount(chart.itemList.items));
        app.layout.model.Vector2F limit = new app.layout.model.Vector2F(rect.getWidth() / (float) slots, rect.getHeight());
        float height = font.getSize() * 96.0F / 72.0F;
        for (int i = 0; i < slots; i++) {
            height = Math.max(height, TextMeasurer.measureWrappedTextLayout(g, titleBoxCategory(chart, i), font, limit).y);
        }
        return (int) Math.ceil(height) + 4;
    }

    /**
     * Draws a chart's data table with its cells from x, y over width (the table's layout height):
     * the category row on top (getSpacing high), then one row per series row in order, its name
     * in the column left of x (as wide as the table's text size) and its values in the category
     * columns, formatted in the value axis' number format; the grid in the table's pen (handler).
     * horizontal and the last flag are not read.
     */
    public static void drawTitleBox(AbstractGraphicsContext g, PlotArea table, int x, int y, int width, boolean horizontal,
            boolean flag) throws Exception {
        ChartContext4 chart = table.context;
        int slots = Geometry2.maxValueCount(chart.itemList.items);
        java.util.ArrayList<SessionHandler> rows = table.renderer.list;
        if (slots == 0 || width <= 0) {
            return;
        }
        app.layout.model.Font font = table.getSheetCache();
        Color2 color = table.getStyle();
        int textWidth = table.getSettings().width;
        int rowHeight = table.getSpacing();
        int height = table.layout.height;
        float column = width / (float) slots;
        int rowsHeight = rows.isEmpty() ? 0 : (height - rowHeight) / rows.size();
        for (int i = 0; i < slots; i++) {
            app.layout.model.IntRectangle cell = new app.layout.model.IntRectangle((int) (x + column * i), y, (int) column, rowHeight);
            TextMeasurer.drawRotatedTextFromRect(g, cell, titleBoxCategory(chart, i), 0, font, color, 1, 1, 0, 0);
        }
        for (int r = 0; r < rows.size(); r++) {
            SessionHandler row = rows.get(r);
            int top = y + rowHeight + r * rowsHeight;
            app.layout.model.IntRectangle nameCell = new app.layout.model.IntRectangle(x - textWidth, top, textWidth, rowsHeight);
            TextMeasurer.drawRotatedTextFromRect(g, nameCell, row.label == null ? "" : row.label, 0, font, color, 7, 1, 0, 0);
            if (row.owner == null) {
                continue;
            }
            for (int i = 0; i < slots && i < row.owner.dataSet.getCount(); i++) {
                app.layout.model.IntRectangle cell = new app.layout.model.IntRectangle((int) (x + column * i), top, (int) column,
                        rowsHeight);
                TextMeasurer.drawRotatedTextFromRect(g, cell, titleBoxValue(chart, row.owner.dataSet.getItemAt(i)), 0, font,
                        color, 1, 1, 0, 0);
            }
        }
        SeriesStyle pen = table.handler;
        float left = x - textWidth;
        float right = x + width;
        float bottom = y + height;
        pen.drawLine(x, y, right, y);
        for (int r = 0; r <= rows.size(); r++) {
            float lineY = y + rowHeight + r * rowsHeight;
            pen.drawLine(left, lineY, right, lineY);
        }
        pen.drawLine(left, y + rowHeight, left, bottom);
        for (int i = 0; i <= slots; i++) {
            pen.drawLine(x + column * i, y, x + column * i, bottom);
        }
    }

    /** A category's label in a data table: its category cell formatted, else its 1-based number. */
    static String titleBoxCategory(ChartContext4 chart, int index) {
        java.util.ArrayList cells = chart.itemList.selectedItems;
        if (index < cells.size() && cells.get(index) instanceof ValueCell) {
            return ChartLabelLayout.formatName(chart, (ValueCell) cells.get(index), chart.enabled);
        }
        return Integer.toString(index + 1);
    }

    /** A point's value in a data table, in the value axis' number format; empty for none. */
    static String titleBoxValue(ChartContext4 chart, SeriesPoint point) {
        if (point == null || point.isHidden()) {
            return "";
        }
        return LabelFormatter.format(chart.textStyle, Double.valueOf(point.maxValue), chart.portD.scaleState.format, chart.enabled);
    }

    /**
     * Sets the value axis of a series group up for the type of its first series (the
     * ChartContext4 plotting world): the percent stacked types (ElementNode.isMarkerType: 2, 5, 8,
     * 11, 16, 20, 23, 26, 30, 33, 39, 42, 52, 55) plot shares on a 0 to 1 scale shown as percent
     * (percent, which the range and label passes read), and they and the stacked types
     * (isExplodedType, one code below each) stack the values of the series (stacked). The category
     * axis and the other series of items keep their settings.
     */
    public static void attachSeries(AxisModel categoryAxis, AxisModel valueAxis, ItemCollection5 items, ElementNode first) {
        boolean percent = first != null && first.isMarkerType();
        valueAxis.percent = percent;
        valueAxis.stacked = percent || (first != null && first.isExplodedType());
    }

    /**
     * Device pixels per unit of the plot's 4000-unit layout space along an axis: the primary
     * geometry's inner height for a vertical axis, its inner width otherwise (PlotContext
     * getScaleY/getScaleX), over 4000. The axis label passes divide measured character widths by
     * it to keep label sizes in layout units.
     */
    public static float computeScale(PlotContext c, boolean vertical) {
        return (float) ((vertical ? c.getScaleY() : c.getScaleX()) / 4000.0D);
    }

    /**
     * The name an unnamed chart series is shown under (followed by its number), in the language
     * of locale; English for a language not listed or a null locale.
     */
    public static String localizedSeriesName(java.util.Locale locale) {
        String language = locale == null ? "" : locale.getLanguage();
        switch (language) {
            case "de":
                return "Datenreihe";
            case "fr":
            case "pt":
                return "S\u00e9rie";
            case "es":
            case "it":
                return "Serie";
            case "nl":
                return "Reeks";
            case "ja":
            case "zh":
                return "\u7cfb\u5217";
            default:
                return "Series";
        }
    }
}
