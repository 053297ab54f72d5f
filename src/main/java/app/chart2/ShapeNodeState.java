package app.chart2;

public class ShapeNodeState implements ParentProvider {
	public ShapeNode3 parent;
	public ContextHolder2 holder;
	public boolean active;
	public ChildState primaryState;
	public ChildState secondaryState;
	public int threshold;

	public ShapeNodeState(ShapeNode3 parent) {
		holder = new ContextHolder2();
		active = false;
		// The threshold defaults to 150. Both child states take this object as their parent.
		threshold = 150;
		this.parent = parent;
		this.primaryState = new ChildState(this);
		this.secondaryState = new ChildState(this);
	}

	@Override
	public ParentProvider getParent() {
		// Returns the ShapeNode3 passed in, not a ChildState.
		return parent;
	}
}
