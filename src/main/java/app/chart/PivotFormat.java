package app.chart;

/**
 * A calculated item of a pivot cache (record 249): its formula bytes, the rule that places it and
 * the formula index of the record that follows (259).
 */
public class PivotFormat {
    public AbstractRecord owner;
    public byte[] data;
    public ShapeRecord shape;
    public int formatIndex;
    public RuleList rules;

    public PivotFormat(AbstractRecord owner) {
        this.owner = owner;
    }
}
