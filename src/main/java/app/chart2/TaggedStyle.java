/*
 * ShapeHolder under another name; it adds no members.
 */
package app.chart2;

public interface TaggedStyle extends ShapeHolder {
}
