package app.chart;

/**
 * A filtering step over formula values that callers chain; accept takes a value and peek/resolve give the current one.
 */
public interface Navigator extends Navigable {
    boolean accept(Formattable cell);

    Formattable getCurrent();

    boolean remove(Formattable cell);

    Formattable peek();

    Formattable resolve(boolean peekOnly);

    boolean isTerminal();
}
