package app.chart;

/**
 * A choice between a first and a second formula value: both are offered, then the chosen one is the result.
 */
public interface Choice extends Navigable {
    boolean addSecond(Formattable value);

    Formattable getTrueResult();

    Formattable getResult(boolean condition);

    boolean addFirst(Formattable value);

    Formattable getBest();

    boolean isReady();
}
