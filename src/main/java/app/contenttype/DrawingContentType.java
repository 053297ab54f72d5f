/*
 * Abstract NamespacedPart base with no members of its own; ChartContentType extends it.
 */
package app.contenttype;

public abstract class DrawingContentType extends NamespacedPart {
}
