package app.chart;

/**
 * The argument specification of a worksheet function: its operand classes and how many
 * arguments it takes.
 */
public interface IndexEntryTemplate extends ArgClassTable {
    int minArgs();

    int maxArgs();

    boolean isFixedArity();
}
