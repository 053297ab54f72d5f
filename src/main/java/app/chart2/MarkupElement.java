/*
 * Declares a ShapeCollection subtype that adds no members.
 */
package app.chart2;

public interface MarkupElement extends ShapeCollection {
}
