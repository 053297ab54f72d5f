/*
 * A renderable source that also lets callers set a dirty flag.
 */
package app.chart2;

public interface ShapeGeometry extends app.chart2.RenderableSource
{
	void setDirty(boolean value);
}
