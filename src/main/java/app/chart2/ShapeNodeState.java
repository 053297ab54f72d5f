/*
 * Holds a parent ShapeNode3 plus state, and returns that parent for ParentProvider lookups.
 */
package app.chart2;

public class ShapeNodeState implements ParentProvider {
	public ShapeNode3 parent;
	public ContextHolder2 holder;
	public boolean active;
	public int threshold;

	@Override
	public ParentProvider getParent() {
		return parent;
	}
}
