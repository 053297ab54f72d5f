package app.layout;

public final class LimitsBox extends ItemGroupLayout {
	public boolean stacked;
	public LayoutBox3 upperLimit;
	public LayoutBox3 lowerLimit;

	public LimitsBox(RenderContext2 part, FormattedNode elem,
			boolean stacked) {
		super(part, elem);
		this.stacked = stacked;

		upperLimit = new LayoutBox3(part, elem);
		lowerLimit = new LayoutBox3(part, elem);

		// Stacked puts the upper box first; otherwise the lower box goes first.
		if (stacked) {
			addWrappedItem(upperLimit, 0);
			addWrappedItem(lowerLimit, 0);
		} else {
			addWrappedItem(lowerLimit, 0);
			addWrappedItem(upperLimit, 0);
		}
	}

	@Override
	public final void layoutChildren() throws Exception {
		// the limit parts are drawn at a reduced size
		for (LayoutBox3 term : lowerLimit.children) {
			// Only lower-limit children shrink. Each is laid out, then scaled by the grid-snapped
			// 0.72, before the group layout runs.
			term.layout();
			float zoom = snapToGrid(0.72F);
			term.scale(zoom, zoom);
		}

		super.layoutChildren();

		// Stacked uses the upper center alone. Otherwise the center is the lower box height plus
		// the upper center.
		centerOffset = stacked ? upperLimit.getCenter() : lowerLimit.bounds.height
				+ upperLimit.getCenter();
	}

	@Override
	public final void addChild(LayoutBox3 child) {
		// Kind 8 goes to the upper box and kind 16 to the lower; any other kind throws.
		int type = child.node.visitor.getKind();
		switch (type) {
		case 8:
			upperLimit.addChild(child);
			break;

		case 16:
			lowerLimit.addChild(child);
			break;

		default:
			throw new IllegalArgumentException(
					"Cannot add child of this type to the UpperLimit/LowerLimit element. Only Argument and Limit parts are allowed.");
		}
	}
}
