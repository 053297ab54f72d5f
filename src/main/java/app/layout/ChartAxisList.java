/*
 * A TypedList of TextMetrics that adds no members of its own.
 */
package app.layout;

public class ChartAxisList extends TypedList<TextMetrics> {
}
