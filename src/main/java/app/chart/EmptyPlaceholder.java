/*
 * Declares an empty public class that has no fields or methods.
 */
package app.chart;

public class EmptyPlaceholder
{
}
