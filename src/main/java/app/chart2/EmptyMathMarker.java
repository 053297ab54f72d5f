/*
 * Declares an empty class with no fields or methods, so it carries no state.
 */
package app.chart2;

public class EmptyMathMarker
{
}
