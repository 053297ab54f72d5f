/*
 * Adds no members; it inherits all its behaviour from ItemList15.
 */
package app.chart;

public class PlaceholderShape extends ItemList15 {
}
