/*
 * Parent node that creates its fill and line format holders in its constructor, with the container
 * itself as their parent.
 */
package app.chart2;

public class ShapeContainer4 implements ParentProvider {
	public ParentProvider parent;
	public FormatState2 fillFormat;
	public StateHolderBase lineFormat;

	public ShapeContainer4(ParentProvider parent) {

		this.parent = parent;
		fillFormat = new FormatState2(this);
		lineFormat = new StateHolderBase(this);
	}

	@Override
	public ParentProvider getParent() {

		return parent;
	}
}
