/*
 * Empty class with no members, state or behavior of its own.
 */
package app.chart2;

public class ShapeStub
{
}
