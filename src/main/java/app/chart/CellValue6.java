/*
 * Holds one cell value whose kind is read from the size of its expression node. setKind swaps in a
 * node class for kinds 0 to 3, and copyFrom duplicates another value's format options, expression,
 * value list and scalar fields into this one.
 */
package app.chart;

public class CellValue6 {
	public TreeNode expression;
	public FixedKind formatOptions;
	public Attribute valueList;
	public int precision = 3;
	public int threshold = 97000;

	public boolean hasValue;
	public boolean evaluated;

	public CellValue6(StyledNode owner) {
		// The owner argument is not stored; the value starts as kind 0 with a NoOpNode.
		setKind(0);
	}

	public Attribute getValueList() {
		if (valueList == null) {
			valueList = new Attribute(true);
		}
		return valueList;
	}

	public String getString() {
		if (getKind() == 1) {
			return Character.toString(((CharValue) expression).value);
		} else {
			return null;
		}
	}

	public boolean isText() {
		return getKind() == 1 || getKind() == 3;
	}

	public int getKind() {
		// The kind is not kept in a field: a null expression reads as 0, otherwise the node's
		// size() is the kind.
		return expression == null ? 0 : expression.size();
	}

	public void setKind(int kind) {
		// Returning when the kind already matches keeps the current node and its contents; a kind
		// outside 0 to 3 matches no case and leaves the expression unchanged.
		if (expression != null && getKind() == kind) {
			return;
		}

		switch (kind) {
			case 0:
				expression = new NoOpNode();
				break;
			case 1:
				expression = new CharValue();
				break;
			case 2:
				expression = new BinaryPart();
				break;
			case 3:
				expression = new ScaledPair();
				break;
		}
	}

	public void copyFrom(CellValue6 otherValueInfo) {
		if (otherValueInfo.formatOptions != null) {
			this.formatOptions = new FixedKind();
			this.formatOptions.kind = otherValueInfo.formatOptions.getKind();
			this.formatOptions.style = otherValueInfo.formatOptions.style;
			this.formatOptions.size = otherValueInfo.formatOptions.size;
			this.formatOptions.flags = otherValueInfo.formatOptions.flags;
		}

		if (otherValueInfo.expression != null) {
			// setKind first gives this value a node of the same kind, reusing the existing node
			// when it already matches, and attach then works on that node.
			setKind(otherValueInfo.getKind());
			expression.attach(otherValueInfo.expression);
		}

		if (otherValueInfo.valueList != null) {
			// getValueList creates this value's list on demand before copying; the other list is
			// known to be non-null here.
			getValueList().copyFrom(otherValueInfo.getValueList());
		}

		this.hasValue = otherValueInfo.hasValue;
		this.evaluated = otherValueInfo.evaluated;
		this.threshold = otherValueInfo.threshold;
		this.precision = otherValueInfo.precision;
	}
}
