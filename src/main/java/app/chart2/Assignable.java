package app.chart2;

/**
 * Takes its state from a source object.
 */
public interface Assignable {
    void assign(Object source);
}
