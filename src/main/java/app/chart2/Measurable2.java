package app.chart2;

/**
 * Single-method interface that reports a size as a float.
 */
public interface Measurable2 {

    float getSize();
}
