package app.chart;

/**
 * Base of the running aggregates a statistics function feeds value by value. Each add method
 * answers null to go on, or a token (an error, or TRUE once the result can no longer change).
 */
public abstract class StatisticsBase {
    public boolean aggregateErrors;
    public boolean wholeNumbers;
    public boolean disregardHiddenCells;

    public StatisticsBase(boolean aggregateErrors, boolean wholeNumbers, boolean disregardHiddenCells) {
        this.aggregateErrors = aggregateErrors;
        this.wholeNumbers = wholeNumbers;
        this.disregardHiddenCells = disregardHiddenCells;
    }

    public abstract Formattable result();

    public abstract Formattable addValue(double value, boolean flag);

    /** Adds value weight times. */
    public abstract Formattable addWeightedValue(double value, int weight);

    public abstract Formattable addZero();

    public abstract Formattable addZeros(int count);

    public abstract boolean isFinished();
}
