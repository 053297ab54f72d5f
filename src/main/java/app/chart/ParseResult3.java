package app.chart;

/**
 * A colour of a workbook: the attribute that holds it and the workbook it is resolved in.
 */
public class ParseResult3 {
    public Workbook workbook;
    public int kind;
    public Attribute attribute = new Attribute(true);

    public ParseResult3(Workbook workbook) {
        this.workbook = workbook;
    }

    /** The colour the attribute stands for in this workbook. */
    public Color2 getColor() {
        return this.attribute.toRgb(this.workbook);
    }

    public Color2 copy() {
        return getColor();
    }
}
