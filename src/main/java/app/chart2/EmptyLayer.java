/*
 * Subclasses SlideElement3 without adding or overriding any member, so it behaves just as its base
 * does.
 */
package app.chart2;

public class EmptyLayer extends SlideElement3 {
}
