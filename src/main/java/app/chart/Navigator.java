package app.chart;

/**
 * A filtering step over formula values that callers chain; accept takes a value and peek/resolve give the current one.
 */
public interface Navigator {
    void setFlag(boolean flag);

    boolean accept(Formattable cell);

    Formattable getCurrent();

    Traversal withKey(CellCalculator config);

    void apply(CellCalculator config);

    boolean remove(Formattable cell);

    Formattable peek();

    Formattable resolve(boolean peekOnly);

    boolean isActive();

    int getCount();

    boolean isTerminal();
}
