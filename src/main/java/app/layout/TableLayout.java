/*
 * Lays out a chart's data table: one row per series, with a label cell on the side and one column
 * for each non-empty tick of the section's axis. The constructor builds the row labels and records
 * the widest one in maxExtent. computeCellWidth divides the remaining width among the columns. The
 * draw methods stroke cell borders with the plot area's line properties, choosing edges by flagA,
 * flagC and flagD.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

public final class TableLayout {
    public boolean rightToLeft;
    public LayoutBox4 section;
    public ChartDocument table;
    public LayoutContext2 settings;
    public FloatRect bounds;
    public float baseHeight = 0.0f;
    public float contentLeft = 0.0f;
    public float contentRight = 0.0f;
    public int columnCount = 0;
    public ArrayList<LineLayout2> leadingCells = new ArrayList<>();
    public ArrayList<LineLayout2> trailingCells = new ArrayList<>();
    public float maxExtent = 0.0f;

    public TableLayout(ChartDocument table, LayoutBox4 section, LayoutContext2 settings, FloatRect bounds, boolean rightToLeft) throws Exception {
        this.table = table;
        this.settings = settings;
        this.bounds = bounds;
        this.rightToLeft = rightToLeft;
        this.section = section;
        this.baseHeight = ChartUtil.computeBaseHeight(table.plotArea.getOrCreateF(), this.settings);
        NumericValue[] columns = getColumns();
        int count = 0;
        for (NumericValue numericValue : columns) {
            // Ticks with zero length get no column, here and in drawColumnBorders.
            if (numericValue.length != 0) {
                count++;
            }
        }
        this.columnCount = count;
        HashMap items = new HashMap();
        float scaledHeight = app.codec2.UnplacedHelpers.computeScaledHeight(this.table.plotArea.getOrCreateF(), this.settings);
        // The legend keys are sized by the table's font size, as data label keys are (DataLabelLayout).
        double scale = this.table.plotArea.getOrCreateF().getParagraphStyle().getFontSize().getValue();
        float maxOffsetX = 0.0f;
        float maxOffsetY = 0.0f;
        // With flagB set, each series gets a key item first. The largest x and y offsets across
        // all series are kept, so every label is laid out with the same key space.
        if (this.table.plotArea.flagB) {
            for (PlotModel plotModel : this.table.series) {
                for (Series series : plotModel.getSeries()) {
                    GridPoint item = app.layout.codec2.ArrayUtil.createItemByType(plotModel, series.index, series.getStyle(), scaledHeight, scale, this.settings);
                    maxOffsetX = Math.max(maxOffsetX, item.offsetX);
                    maxOffsetY = Math.max(maxOffsetY, item.offsetY);
                    items.put(series, item);
                }
            }
        }
        float padding = Float.intBitsToFloat((int) this.settings.baseAdvance) / 3.0f;
        int startIndex = 0;
        for (PlotModel plotModel2 : this.table.series) {
            boolean isReversedSeries = ChartUtil.isReversedSeries(plotModel2);
            // Rows of a reversed model are numbered from its last series down, each inserted at
            // the model's start. E.g. three series at start 0 get indices 2, 1, 0 and lie in the
            // list as third, second, first.
            int offset = isReversedSeries ? plotModel2.getSeries().size() - 1 : 0;
            for (Series series2 : plotModel2.getSeries()) {
                GridPoint gridPoint = this.table.plotArea.flagB ? (GridPoint) FieldOps2.getFromMap(items, series2) : null;
                StyledShape styledShape = new StyledShape(this.table.plotArea.getOrCreateF(), new ElementProperties(), this.settings.getDefaultRunProperties(), this.settings.getDefaultParagraphProperties(), this.settings.pathState.getChartStyle(), padding);
                TickLabel label = TickLabel.create(series2.getName(), styledShape, gridPoint, this.baseHeight, this.settings, null);
                label.layoutLabel(maxOffsetX, maxOffsetY, this.baseHeight * 0.45f, 0.0f, this.settings);
                LineLayout2 cellFormat2 = new LineLayout2(this, series2, label, startIndex + offset, false);
                if (isReversedSeries) {
                    this.leadingCells.add(startIndex, cellFormat2);
                    offset--;
                } else {
                    ByteUtil.appendItem(this.leadingCells, cellFormat2);
                    offset++;
                }
                // maxExtent keeps the widest label boundary plus scaleFactor and later marks where
                // the first column begins.
                this.maxExtent = Math.max(this.maxExtent, Float.intBitsToFloat((int) label.boundary) + this.settings.pathState.scaleFactor);
            }
            // The next model's rows are numbered after this model's rows.
            startIndex = plotModel2.getSeries().size() + startIndex;
        }
    }

    /**
     * Splits the width left after the label column and margin evenly. The label column is
     * labelWidth when right-to-left, else the wider of labelWidth and the widest label. E.g. width
     * 400, labelWidth 60, widest label 80, margin 20 and 4 columns give 75; with no columns the
     * float division gives infinity or NaN.
     */
    public final float computeCellWidth(float labelWidth, float margin) {
        return (this.bounds.width - ((this.rightToLeft ? labelWidth : Math.max(labelWidth, this.maxExtent - this.settings.pathState.scaleFactor)) + margin)) / this.columnCount;
    }

    /**
     * The stroke comes from the plot area's E properties, using a shape record the path state
     * creates on first use.
     */
    public final void drawBorderLine(long start, long end, Brush brush) throws Exception {
        Bitmap2 line = Bitmap2.create(start, end);
        ElementProperties borderProps = this.table.plotArea.getOrCreateE();
        PartFactory partFactory = this.settings.pathState;
        if (partFactory.shapeRecord == null) {
            partFactory.shapeRecord = new ShapeRecord(partFactory.context);
        }
        line.stroke = ChartUtil.buildLine(borderProps, partFactory.shapeRecord, 0);
        brush.fill(line);
    }

    /**
     * flagC draws the outer edges: left of the first column, right of the last, top of the first
     * row and bottom of the last. flagD draws the lines left of the other columns, and flagA those
     * above the other rows. The last row is judged by the count of leading cells.
     */
    public final void drawCellBorders(FloatRect floatRect, int rowIndex, int columnIndex, int columnTotal, Brush brush) throws Exception {
        boolean firstRow = rowIndex == 0;
        boolean lastRow = rowIndex == this.leadingCells.size() - 1;
        boolean firstColumn = columnIndex == 0;
        boolean lastColumn = columnIndex == columnTotal + (-1);
        boolean drawLeft = (this.table.plotArea.flagC && firstColumn) || (this.table.plotArea.flagD && !firstColumn);
        boolean drawRight = this.table.plotArea.flagC && lastColumn;
        boolean drawTop = (this.table.plotArea.flagC && firstRow) || (this.table.plotArea.flagA && !firstRow);
        boolean drawBottom = this.table.plotArea.flagC && lastRow;
        if (drawLeft) {
            drawBorderLine(FontUtils.packPoint(floatRect.x, floatRect.bottom()), FontUtils.packPoint(floatRect.x, floatRect.y), brush);
        }
        if (drawRight) {
            drawBorderLine(FontUtils.packPoint(floatRect.right(), floatRect.bottom()), FontUtils.packPoint(floatRect.right(), floatRect.y), brush);
        }
        if (drawTop) {
            drawBorderLine(FontUtils.packPoint(floatRect.x, floatRect.y), FontUtils.packPoint(floatRect.right(), floatRect.y), brush);
        }
        if (drawBottom) {
            drawBorderLine(FontUtils.packPoint(floatRect.x, floatRect.bottom()), FontUtils.packPoint(floatRect.right(), floatRect.bottom()), brush);
        }
    }

    /**
     * x moves right by columnWidth only for non-empty ticks, so column numbers run from 0 to
     * columnCount-1 and match the last-column test.
     */
    public final void drawColumnBorders(float columnWidth, float height, int rowIndex, Brush brush) throws Exception {
        float x = this.maxExtent;
        int index = 0;
        int column = 0;
        while (index < getColumns().length) {
            if (getColumns()[index].length != 0) {
                drawCellBorders(new FloatRect(x, 0.0f, columnWidth, Calculations.scaledQuotientOffset(this.baseHeight, 4.0f, 2.0f, height)), rowIndex, column, this.columnCount, brush);
                x += columnWidth;
                column++;
            }
            index++;
        }
    }

    public final NumericValue[] getColumns() throws Exception {
        return this.section.getLayout().getAllTicks();
    }
}
