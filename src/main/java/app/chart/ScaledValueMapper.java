/*
 * Measures rows or columns of a sheet's column store for RowColumnMetrics, turning stored sizes
 * into pixels with the workbook's zoom. Integer results are pixels from ScaleConverter. getScale
 * and getPosition divide those same pixels by the unit scale read at construction. getOffset
 * measures with a Scaler built on 100.0 and divides the result by 100.0.
 */
package app.chart;

public class ScaledValueMapper implements RowColumnMetrics {
    public WorksheetCollection model;
    public SortedCurve view;
    public IntMapper intConverter;
    public double scaleFactor;
    public IntMapper percentConverter;

    public ScaledValueMapper(WorksheetCells sheet) {
        Worksheet worksheet = sheet.workbook;
        model = worksheet.workbook;
        view = sheet.columnStore;
        intConverter = new ScaleConverter(model, worksheet);
        // Read once here: pixels per point, the unit RowColumnMetrics.getScale divides by.
        scaleFactor = MathUtil.getUnitScale();
        percentConverter = new Scaler(100.0);
    }

    @Override
    public void fillIndexes(int[] indexes) {
        view.findSplit(indexes, intConverter);
    }

    @Override
    public int getLength(int i) {
        // getLength and getScale map the same value; only the division by scaleFactor differs.
        return intConverter.map(view.getValueAt(i));
    }

    @Override
    public double getScale(int i) {
        return intConverter.map(view.getValueAt(i)) / scaleFactor;
    }

    @Override
    public int getIndex(int from, int to) {
        return view.measureRange(from, to, intConverter);
    }

    @Override
    public double getOffset(int from, int to) {
        return view.measureRange(from, to, percentConverter) / 100.0;
    }

    @Override
    public double getPosition(int from, int to) {
        return view.measureRange(from, to, intConverter) / scaleFactor;
    }

    /**
     * Inner converter with its own model reference; the formulas-shown check is made on each map
     * call, so toggling it changes later results without rebuilding the mapper.
     */
    public class ScaleConverter implements IntMapper {
        public WorksheetCollection model;
        public Worksheet options;

        public ScaleConverter(WorksheetCollection workbook, Worksheet worksheet) {
            model = workbook;
            options = worksheet;
        }

        @Override
        public int map(double d) {
            // Showing formulas doubles the pixel count by a left shift, so 37 becomes 74.
            if (options.isFormulasShown()) {
                return ZoomMath.toPixels(d, model) << 1;
            }
            return ZoomMath.toPixels(d, model);
        }
    }
}
