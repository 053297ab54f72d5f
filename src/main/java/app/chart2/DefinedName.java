/*
 * Named entry held by an ItemCollection6. It keeps a fixed name, a changeable display name that
 * also serves as its style name, a Range3 whose start is set at construction, and a CommentList
 * returned as its style.
 */
package app.chart2;

public final class DefinedName implements StyledNamed, ParentProvider {
	public String name;
	public String displayName;
	public Range3 info;
	public CommentList bridge;
	public ItemCollection6 owner;
	public TableOwner state;

	public DefinedName(ItemCollection6 owner, long start, String name, String displayName) {
		this.info = new Range3();

		this.owner = owner;

		this.info.start = start;

		this.name = name;

		this.displayName = displayName;

		this.bridge = new CommentList(this);
	}

	@Override
	public final String getName() {

		return this.name;

	}

	@Override
	public final CellRotation getStyle() {

		return this.bridge;

	}

	/**
	 * Only the display name changes; name keeps its constructed value.
	 */
	@Override
	public final void setStyleName(String displayName) {

		this.displayName = displayName;

	}

	@Override
	public final String getStyleName() {

		return this.displayName;

	}

	@Override
	public final ParentProvider getParent() {

		return this.owner;

	}
}
