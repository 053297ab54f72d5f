/*
 * Mutable start and end pair; both fields begin at zero.
 */
package app.chart;

public class Span {
    public int start = 0, end = 0;
}
