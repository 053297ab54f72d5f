/*
 * Lays out a function expression as two child boxes, one for the name and one for the argument,
 * and routes each added box by its visitor kind: 14 goes to the name, 8 to the argument, and
 * anything else throws. After the base layout the name box is widened by a gap scaled from the
 * line limit. The pre- and post-layout hooks add horizontal space on the sides where a sibling
 * exists.
 */
package app.layout;

import app.codec2.FloatRect;

public final class FunctionElement extends LayoutBox3 {
	public LayoutBox3 nameElement;
	public LayoutBox3 argumentElement;

	public FunctionElement(final RenderContext2 rj, final FormattedNode z) {
		super(rj, z);
		this.nameElement = new LayoutBox3(rj, z);
		this.argumentElement = new LayoutBox3(rj, z);
		// The two containers go through super.addChild because the override below would route them
		// by kind instead of attaching them here.
		super.addChild(this.nameElement);
		super.addChild(this.argumentElement);
	}

	@Override
	public final void layoutChildren() throws Exception {
		super.layoutChildren();
		final LayoutBox3 nameElement = this.nameElement;
		final FloatRect bounds = nameElement.bounds;
		final float x = bounds.x;
		final float y = bounds.y;
		// No gap when the argument opens with a delimiter; otherwise, with a line limit of 20, the
		// name grows by 0.075 * 20 = 1.5.
		final float amount = MathSymbols.startsWithDelimiter(this.argumentElement) ? 0.0f : 0.075f;
		final float width = bounds.width;
		nameElement.bounds = new FloatRect(x, y, width + amount * this.attributes.getLineLimit(),bounds.height);
	}

	@Override
	public final void arrangeChildren() throws Exception {
		// The spacer is added only for the first child of a parent whose node has no first child.
		if (this.parent.node.firstChild == null && this.indexInParent == 0) {
			this.addSpacer(this.nameElement, this.getFont().getAscent(),
					(this.getFont().getAscent() - this.getFont().getDescent()) / 2.0f);
		}
		super.arrangeChildren();
	}

	@Override
	public final void onPostLayout() {
		// The last sibling, or a box not placed in a parent (negative index), gets no trailing
		// space.
		if (this.indexInParent == this.parent.children.size() - 1 || this.indexInParent < 0) {
			return;
		}
		this.moveBounds(0.0f, 0.0f,
				(this.hasAdjacentChar(false) ? 0.1f : 0.05f) * this.attributes.getLineLimit(), 0.0f);
	}

	@Override
	public final void onPreLayout() {
		// The first sibling, or a detached box, gets no leading shift.
		if (this.indexInParent <= 0) {
			return;
		}
		this.shiftOrigin((this.hasAdjacentChar(true) ? 0.1f : 0.05f)
				* this.attributes.getLineLimit(), 0.0f);
	}

	@Override
	public final void addChild(final LayoutBox3 layoutBox) {
		switch (layoutBox.node.visitor.getKind()) {
		default:
			throw new IllegalArgumentException(
					"Function " + "element" + " can have only function name and argument parts.");
		case 14:
			this.nameElement.addChild(layoutBox);
			break;
		case 8:
			this.argumentElement.addChild(layoutBox);
			break;
		}
	}
}
