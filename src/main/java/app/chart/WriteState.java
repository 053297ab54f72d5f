package app.chart;

import f.g.a.mc.draw.ByteUtil;

import java.util.ArrayList;

/**
 * Writes the record substream of a chart embedded in a sheet, right after the chart's object
 * record: the chart BOF, the chart's own records in the order of a chart substream (units, the
 * chart record, scale, plot growth, the chart area frame, the series blocks and sheet properties
 * through SheetWriter3, the axes used, one axis parent per axis group with its axes, axis titles,
 * plot area and chart type blocks through ChartBiffWriter, the data labels), and the EOF. One
 * instance serves all charts of a sheet's drawing, so the headers written once per writer are
 * marked here.
 */
public class WriteState {

    /** Whether the future record header 13 (written once per writer) has gone out. */
    public boolean headerWritten;

    /** Whether a series with picture data opened the drawing header 13. */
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
        // The second axis group is settled first: it may move the first series to another group,
        // which the series blocks already name.
        boolean secondGroup = writer.needsSecondAxis();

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

        // The series blocks, then the sheet properties record.
        ArrayList entries = new SheetWriter3(this.output, this.workbook.workbook, 8, chart, this).writeRows();

        // AXESUSED: the number of axis groups.
        this.output.writeUInt16(4166);
        this.output.writeUInt16(2);
        this.output.writeUInt16(secondGroup || chart.chartAxes.hasSecondary() ? 2 : 1);

        writeAxisGroup(writer, chart, false);
        if (secondGroup || chart.chartAxes.hasSecondary()) {
            writeAxisGroup(writer, chart, true);
        }

        writeDataLabels(chart, entries);

        this.output.writeEmptyRecord(4148);

        // EOF.
        new DefaultSettings3().writeTo(this.output);
    }

    /**
     * Writes one axis parent: its position, the axes of the group (none for pie types), their
     * titles, the plot area with its frame (primary group only) and the chart type blocks of the
     * group. The legend goes with the first type block of the primary group.
     */
    public void writeAxisGroup(ChartBiffWriter writer, Chart chart, boolean secondary) throws Exception {
        writer.writePlotArea(secondary ? 1 : 0);
        this.output.writeEmptyRecord(4147);
        new TouchPacket(false).writeTo(this.output);

        Chart2 categoryAxis = secondary ? chart.getThirdSeries() : chart.categoryAxis;
        Chart2 valueAxis = secondary ? chart.secondaryAxis : chart.valueAxis;
        int chartType = chart.chartType;
        // Pie and doughnut types (isNotRadarFamily's set) have no axes.
        if (!ChartSeriesList.isNotRadarFamily(chartType)) {
            // Walls and floor go only with the primary axes.
            writer.writeCategoryAxis(categoryAxis, chartType, secondary);
            writer.writeValueAxis(valueAxis, (byte) 1, chartType, secondary);
            if (!secondary && ChartSeriesList.is3DType(chartType) && chart.depthAxis != null) {
                writer.writeValueAxis(chart.depthAxis, (byte) 2, chartType, true);
            }
            writer.writeAxisTitleLabel(categoryAxis);
            writer.writeAxisTitleLabel(valueAxis);
            if (!secondary && ChartSeriesList.is3DType(chartType) && chart.depthAxis != null) {
                writer.writeAxisTitleLabel(chart.depthAxis);
            }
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
     * attributes and the text flags, rotation, alignments and reading order, combined by XOR as
     * the layout records' checksum is.
     */
    public static int encodeStyle(Style font, int flags, int rotation, int horizontal, int vertical, int readingOrder) {
        int checksum = flags ^ rotation ^ horizontal ^ vertical ^ readingOrder;
        if (font != null) {
            checksum ^= font.index;
        }
        return checksum;
    }
}
