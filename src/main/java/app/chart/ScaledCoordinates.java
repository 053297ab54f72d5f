/*
 * Answers row and column metric queries by delegating to a glyph advance table built over the
 * worksheet cells, turning raw advances into widths through the mapper's table or into positions
 * by dividing by the unit scale.
 */
package app.chart;

public class ScaledCoordinates implements RowColumnMetrics {

    public GlyphAdvanceTable calculator;
    public DoubledIntMapper metrics;
    public double scale = MathUtil.getUnitScale();

    public ScaledCoordinates(WorksheetCells axisOffsets, int seqNum) {
        var worksheet =  axisOffsets.workbook;
        metrics = new DoubledIntMapper(worksheet.workbook, worksheet.isFormulasShown());
        calculator = new GlyphAdvanceTable(axisOffsets, seqNum, metrics);
    }

    @Override
    public double getOffset(int colIndex, int rowIndex) {
        int length = calculator.advanceRange(colIndex, rowIndex);
        // When the mapper is doubled the advance is halved by a shift that rounds down, so 37
        // becomes 18 before conversion; getIndex returns the unhalved value.
        return ZoomMath.pixelsToWidth(metrics.doubled ? length >> 1 : length, metrics.table);
    }

    @Override
    public void fillIndexes(int[] indexes) {
        calculator.seekPosition(indexes);
    }

    @Override
    public int getLength(int index) {
        return calculator.advanceAt(index);
    }

    @Override
    public double getScale(int index) {
        return calculator.advanceAt(index) / scale;
    }

    @Override
    public int getIndex(int colIndex, int rowIndex) {
        return calculator.advanceRange(colIndex,  rowIndex);
    }

    @Override
    public double getPosition(int colIndex, int rowIndex) {
        return calculator.advanceRange(colIndex,  rowIndex) / scale;
    }
}
