package app.chart;

import f.g.a.mc.draw.ByteUtil;

import java.util.ArrayList;

/**
 * Writes the record substream of a chart embedded in a sheet, right after the chart's object
 * record: the chart BOF, the chart's own drawing objects, then the chart's records in the order
 * of a chart substream (units, the chart record, scale, plot growth, the chart area frame, the
 * series blocks and sheet properties through SheetWriter3, the axes used, one axis parent per axis
 * group with its axes, axis titles, plot area and chart type blocks through ChartBiffWriter, the
 * chart title and the data labels), and the EOF. One instance serves all charts of a sheet's
 * drawing.
 */
public class WriteState {

    /**
     * Whether the block of the chart sheet's future records (start block 13) is open: a series
     * with picture data or an axis' label offset opens it once, and write closes it at the end of
     * the chart.
     */
    public boolean hasDrawing;

    /** The workbook the charts belong to. */
    public WorksheetCollection workbook;

    /** The save options of the sheet whose drawing holds the charts. */
    public ConfigState drawingOptions;

    /** The drawing objects of the sheet whose drawing holds the charts. */
    public DrawingContainer drawingStore;

    /** The data output stream. */
    public DataStreamWriter output;

    public WriteState(WorksheetCollection workbook, ConfigState drawingOptions, DrawingContainer drawingStore,
            DataStreamWriter output) {
        this.workbook = workbook;
        this.drawingOptions = drawingOptions;
        this.drawingStore = drawingStore;
        this.output = output;
    }

    /**
     * Writes the whole substream of chart, from its BOF to its EOF.
     */
    public void write(Chart chart) throws Exception {
        ChartBiffWriter writer = new ChartBiffWriter(this.workbook, chart, this, this.output);
        this.hasDrawing = false;
        // The second axis group is settled first: it may move the first series to another group,
        // which the series blocks already name. Only a group on the secondary axes gets a second
        // axis parent.
        writer.needsSecondAxis();
        boolean secondGroup = chart.chartAxes.hasSecondary();

        // BOF of a chart substream.
        new HeaderRecord4(2).writeTo(this.output);

        // The chart's own drawing objects.
        if (chart.sheetRange != null && chart.getShapes().getCount() > 0) {
            new ChartRecordWriter2(this.workbook, chart.sheet, chart.getShapes(), this.output).write();
        }

        // UNITS: always 0.
        this.output.writeUInt16(4097);
        this.output.writeUInt16(2);
        this.output.writeUInt16(0);

        // CHART: position and size of the chart area.
        new CoordinateAttribute(chart).writeTo(this.output);
        this.output.writeEmptyRecord(4147);

        // SCL 1:1 and PLOTGROWTH 1.0 by 1.0 (16.16 fixed point).
        new ZoomScaleRecord(100).writeTo(this.output);
        this.output.writeUInt16(4196);
        this.output.writeUInt16(8);
        this.output.writeInt(0x10000);
        this.output.writeInt(0x10000);

        // The chart area's frame (the chart's root state).
        writer.writeSeriesData(chart.axisSettings, false);

        // The series blocks, then the sheet properties record.
        ArrayList entries = new SheetWriter3(this.output, this.workbook.workbook, 8, chart, this).writeRows();

        // AXESUSED: the number of axis groups.
        this.output.writeUInt16(4166);
        this.output.writeUInt16(2);
        this.output.writeUInt16(secondGroup ? 2 : 1);

        writeAxisGroup(writer, chart, false);
        if (secondGroup) {
            writeAxisGroup(writer, chart, true);
        }

        writeTitle(writer, chart);
        writeDataLabels(chart, entries);

        if (this.hasDrawing) {
            CellsCalculations.createFixedHeaderRecord(13, 0, 0, 0).writeTo(this.output);
            this.hasDrawing = false;
        }
        this.output.writeEmptyRecord(4148);

        // EOF.
        new DefaultSettings3().writeTo(this.output);
    }

    /**
     * Writes one axis parent: its position, the category and value axes of the group (none for pie
     * types; no series axis is written), their titles, the plot area with its frame (primary group
     * only) and the chart type blocks of the group. The legend goes with the first type block of
     * the primary group.
     */
    public void writeAxisGroup(ChartBiffWriter writer, Chart chart, boolean secondary) throws Exception {
        writer.writePlotArea(secondary ? 1 : 0);
        this.output.writeEmptyRecord(4147);
        // The position of the plot area the group is drawn in.
        TouchPacket position = new TouchPacket(false);
        System.arraycopy(ByteUtil.intToBytes(chart.plotArea.leftOffset), 0, position.data, 4, 4);
        System.arraycopy(ByteUtil.intToBytes(chart.plotArea.topOffset), 0, position.data, 8, 4);
        System.arraycopy(ByteUtil.intToBytes(chart.plotArea.rightOffset), 0, position.data, 12, 4);
        System.arraycopy(ByteUtil.intToBytes(chart.plotArea.bottomOffset), 0, position.data, 16, 4);
        position.writeTo(this.output);

        Chart2 categoryAxis = secondary ? chart.getThirdSeries() : chart.categoryAxis;
        Chart2 valueAxis = secondary ? chart.secondaryAxis : chart.valueAxis;
        int chartType = chart.chartType;
        // Pie and doughnut types (isNotRadarFamily's set) have no axes.
        if (!ChartSeriesList.isNotRadarFamily(chartType)) {
            // Walls and floor go only with the primary axes.
            writer.writeCategoryAxis(categoryAxis, chartType, secondary);
            writer.writeValueAxis(valueAxis, (byte) 1, chartType, secondary);
            writer.writeAxisTitleLabel(categoryAxis);
            writer.writeAxisTitleLabel(valueAxis);
        }

        if (!secondary) {
            // PLOTAREA, followed by the plot area's frame.
            this.output.writeEmptyRecord(4149);
            writer.writeSeriesData(chart.plotArea, false);
        }

        boolean first = !secondary;
        for (int i = 0; i < chart.chartAxes.getCount(); i++) {
            ChartTypeInfo group = chart.chartAxes.getItem(i);
            if (group.secondaryAxis != secondary) {
                continue;
            }
            writer.writeChartTypeBlock(group, first);
            first = false;
        }

        // The axis group's future record block, opened by the first of its records that needed
        // it, closes with the group.
        if (writer.axisWritten) {
            CellsCalculations.createFixedHeaderRecord(0, 0, 0, 0).writeTo(this.output);
            writer.axisWritten = false;
        }

        this.output.writeEmptyRecord(4148);
    }

    /**
     * Writes the chart title's text block, when the title is shown: the text record, its position,
     * font, text link and text, its frame when it has its own formatting, and the object link that
     * makes it the chart title (1).
     */
    public void writeTitle(ChartBiffWriter writer, Chart chart) throws Exception {
        DataLabel title = chart.primaryLegend;
        if (!chart.isShowTitle || title == null || title.deleted) {
            return;
        }
        String text = title.getName();
        boolean hasText = !StringUtil.isNullOrEmpty(text);
        if (!hasText && !title.autoName) {
            return;
        }

        TextRecord record = new TextRecord();
        record.applyLabel(title);
        record.writeTo(this.output);
        this.output.writeEmptyRecord(4147);

        TouchPacket layout = new TouchPacket(false);
        layout.encode(title);
        layout.writeTo(this.output);

        writer.writeAxisReference(title.cachedStyle, title.styleIndex, hasText ? text.length() : 0, title.shapes);

        BackgroundExtList link = new BackgroundExtList();
        link.setData3(title.getThumbnailBytes());
        link.writeTo(this.output);
        if (hasText) {
            new StringAttribute(text).writeTo(this.output);
        }

        if (!title.stateValid) {
            writer.writeSeriesData(title, false);
        }

        ShortPacket objectLink = new ShortPacket();
        objectLink.setHeader((byte) 1, 0, 0);
        objectLink.writeTo(this.output);

        this.output.writeEmptyRecord(4148);
    }

    /**
     * Writes the data label text blocks: for every series entry the series-wide labels (point
     * index 65535) and the labels of single points, linked by the entry's place in the series
     * order.
     */
    public void writeDataLabels(Chart chart, ArrayList entries) throws Exception {
        SheetWriter3 texts = new SheetWriter3(this.output, this.workbook.workbook, 8, chart, this);
        for (int i = 0; i < entries.size(); i++) {
            TypedValue3 entry = (TypedValue3) entries.get(i);
            if (entry.type != 0) {
                continue;
            }
            ChartSeries series = (ChartSeries) entry.value;
            CellText labels = series.trendLines;
            if (labels != null && labels.hasAnyStyle()) {
                texts.writeCellDetails(labels, i, 65535);
            }
            if (series.pointList != null) {
                for (int k = 0; k < series.pointList.entries.size(); k++) {
                    CellState2 point = (CellState2) series.pointList.entries.get(k);
                    if (point.cellText != null && point.cellText.hasAnyStyle()) {
                        texts.writeCellDetails(point.cellText, i, point.index);
                    }
                }
            }
        }
    }

    /**
     * The checksum of a text's legacy properties that the rich text properties stream stores at
     * bytes 12-15, so that a reader can tell whether the stream still matches them: the font's
     * index and the text flags, rotation, alignments and reading order, combined by XOR as the
     * layout records' checksum is.
     */
    public static int encodeStyle(Style font, int flags, int rotation, int horizontal, int vertical, int readingOrder) {
        int checksum = flags ^ rotation ^ horizontal ^ vertical ^ readingOrder;
        if (font != null) {
            checksum ^= font.index;
        }
        return checksum;
    }
}
