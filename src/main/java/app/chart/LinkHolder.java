/*
 * Pairs a linked element with a style in two public fields.
 */
package app.chart;

public class LinkHolder {
	public LinkedElement first;
	public Style second;
}
