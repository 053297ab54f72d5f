package app.chart2;

/**
 * The constant TRUE or FALSE of a formula.
 */
public class BooleanConstant implements Resolver {
    public final boolean value;

    public BooleanConstant(boolean value) {
        this.value = value;
    }

    @Override
    public final CellValue resolve(OwnerHolder owner) {
        return new CellValue(Boolean.valueOf(value), 0);
    }

    @Override
    public final String describe(CellReference2 reference) {
        return toString();
    }

    @Override
    public String toString() {
        return value ? "TRUE" : "FALSE";
    }
}
