package app.chart;

/**
 * Builds an array's values (TwoDimensionalType.getValue) as rows of values, following the runs a
 * visit reports: closePath gives the row count, quadTo and arcTo rows of the default value,
 * lineTo starts a row, moveTo fills default cells, cubicTo takes a cell through owner.accept and
 * setStyle an element's own value.
 */
public class CellValueVisitor implements DrawSink {
    public TwoDimensionalType owner;
    public CellCalculator calculator;
    public Object[][] rows;
    public Object[] current;
    public Object defaultValue;
    public boolean hasDefault;

    public CellValueVisitor(TwoDimensionalType owner, CellCalculator calculator) {
        this.owner = owner;
        this.calculator = calculator;
    }

    /** The default value is read once, on first use. */
    public Object getDefaultValue() {
        if (!this.hasDefault) {
            this.defaultValue = this.owner.getDefault().getValue(this.calculator);
            this.hasDefault = true;
        }
        return this.defaultValue;
    }

    @Override
    public Object build() {
        return this.rows;
    }

    @Override
    public void closePath(int count) {
        this.rows = new Object[count][];
    }

    @Override
    public void moveTo(int from, int to) {
        for (int i = from; i < to; i++) {
            this.current[i] = getDefaultValue();
        }
    }

    @Override
    public void lineTo(int row, int width) {
        this.current = new Object[width];
        this.rows[row] = this.current;
    }

    @Override
    public void setStyle(int index, Formattable element) {
        this.current[index] = element.getValue(this.calculator);
    }

    @Override
    public void arcTo(int row, int width) {
        lineTo(row, width);
        moveTo(0, width);
    }

    @Override
    public void cubicTo(int index, int x, int y) {
        this.current[index] = this.owner.accept(x, y, this.calculator);
    }

    @Override
    public void quadTo(int from, int to, int width) {
        for (int row = from; row < to; row++) {
            arcTo(row, width);
        }
    }
}
