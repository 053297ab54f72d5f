package app.chart;

/**
 * A formula slot with a primary and a secondary value that resolves to one cell.
 */
public interface SlotListener {
    Formattable getCellOrCopy(boolean checkOnly);

    Formattable resolveCell();

    boolean setSecondary(Formattable value);

    boolean setPrimary(Formattable value);

    Formattable getEmptyCell();

    boolean isMerged();
}
