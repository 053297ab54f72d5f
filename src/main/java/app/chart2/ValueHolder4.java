/*
 * Declares a series state whose value is read and replaced as an untyped object.
 */
package app.chart2;

public interface ValueHolder4 extends SeriesState {
    Object getValue();

    void setValue(Object value);
}
