package app.chart;

/**
 * The operation a StyledRange passes each cell of its inner range through: lookup gives the
 * evaluated result for a cell (with checkOnly, null for a cell whose flag ends the evaluation),
 * intern gives the operation's node holding the cell, unevaluated. Rebinding, applying and the
 * shared flag are the Navigable members, which StyledRange calls by the names below.
 */
public interface StyleTable extends Navigable {
    Formattable lookup(Formattable cell, boolean checkOnly);

    Formattable intern(Formattable cell);

    default Navigable rebind(CellCalculator key) {
        return withKey(key);
    }

    default void resolveRef(CellCalculator key) {
        apply(key);
    }

    default int getRowCount() {
        return getCount();
    }

    default boolean isEnabled() {
        return isActive();
    }

    default void setHighlighted(boolean value) {
        setFlag(value);
    }
}
