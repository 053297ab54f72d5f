/*
 * Declares an empty class with no fields or methods.
 */
package app.chart;

public class Placeholder {}
