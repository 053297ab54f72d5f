package app.chart;

/**
 * The definition an external link's settings carry; its type code tells the subclass (3 for
 * TypedToken).
 */
public abstract class ListDefinition {
    public abstract int getTypeCode();

    public int getKind() {
        return getTypeCode();
    }
}
