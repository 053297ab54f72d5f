package app.chart;

/**
 * The operand classes of a worksheet function: the class of its result and the class each
 * parameter expects (32, 64 or 96).
 */
public interface ArgClassTable {
    int returnClass();

    int paramClass(int index);

    /** The class a parameter expects inside an array formula; the same as paramClass unless a table says otherwise. */
    default int arrayParamClass(int index) {
        return paramClass(index);
    }
}
