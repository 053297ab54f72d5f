/*
 * Adds nothing to SlideElement3 and exists only as a distinct type.
 */
package app.chart2;

public class ChartPart2
        extends SlideElement3 {}
