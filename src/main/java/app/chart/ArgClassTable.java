package app.chart;

/**
 * The operand classes of a worksheet function: the class of its result and the class each
 * parameter expects (32, 64 or 96).
 */
public interface ArgClassTable {
    int returnClass();

    int paramClass(int index);
}
