/*
 * Subclass of SlideElement3 that declares no members of its own.
 */
package app.chart2;

public class NullStyle extends SlideElement3
{
}
