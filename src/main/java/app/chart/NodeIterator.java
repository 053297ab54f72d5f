/*
 * Cursor over its own node of the same kind as the one given: setPrevious and setValue fill the
 * left and right operands, and nextNode or peekNode return the node, its evaluated result or a
 * detached copy.
 */
package app.chart;

public class NodeIterator extends BoundOperation implements NodeCursor {
	public NodeIterator(CellCalculator context, BinaryNode node, int first, int last) {
		super(context, first, last);
		this.node = node.newOfSameKind();
	}

	@Override
	public boolean setValue(Formattable value) {
		this.node.right = value;
		return false;
	}

	@Override
	public Formattable nextNode(boolean follow) {
		Formattable fd;
		if (follow) {
			// With follow set, a flagged node ends the walk with null; without it, a shared cursor
			// returns a copy so its own node stays untouched.
			if (((this.node.hasFlag(this.context, true)))) {
				return null;
			}
		} else {
			if (this.shared) {
				if (this.node.hasFlag(context, true)) {
					BinaryNode binaryNode = node.newOfSameKind();
					binaryNode.left=node.left;
					binaryNode.right=node.right;
					return binaryNode;
				}
			}
		}
		// The cache is cleared so withStyle evaluates afresh; a dirty zero result is replaced by
		// the shared NumberValue.ZERO.
		node.cache = null;
		fd = this.node.withStyle(this.context);
		if (fd.isDirty()) {
			NumberValue numberValue = (NumberValue) fd;
			if (numberValue.isZero()) {
				return NumberValue.ZERO;
			}
		}
		return fd;
	}

	@Override
	public Formattable getChildNode() { return null; }

	@Override
	public boolean setPrevious(Formattable nd) {
		this.node.left = nd;
		return false;
	}

	@Override
	public Formattable peekNode() {
		if(shared) {
			BinaryNode binaryNode = node.newOfSameKind();
			binaryNode.left=node.left;
			binaryNode.right=node.right;
			return binaryNode;
		}
		this.node.cache = null;
		return this.node;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
	
	@Override
	public Navigable withKey(CellCalculator sub) { return new NodeIterator(sub==null?context:sub, node, row, col); }

	public BinaryNode node;
}
