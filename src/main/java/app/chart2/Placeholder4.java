/*
 * Declares an empty class with no members.
 */
package app.chart2;

public class Placeholder4
{
}
