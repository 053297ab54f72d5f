/*
 * Callbacks that receive the shape that was added or removed.
 */
package app.chart2;

public interface ShapeListener
{
	void onAdded(Shape shape);

	void onRemoved(Shape shape);
}
