package app.chart;

/**
 * A choice between a first and a second formula value: both are offered, then the chosen one is the result.
 */
public interface Choice {
    boolean addSecond(Formattable value);

    int getKind();

    void setFlag(boolean condition);

    Formattable getTrueResult();

    boolean isSatisfied();

    Formattable getResult(boolean condition);

    boolean addFirst(Formattable value);

    Formattable getBest();

    boolean isReady();

    Navigable reduce(CellCalculator calculator);

    void consume(CellCalculator calculator);
}
