/*
 * A chart data label layout tied to one child node, using that node's point formatter and a
 * PointLabelTextBuilder.
 */
package com.aspose.slides;

class NodeDataLabelLayout extends DataLabelLayout3 {
	public NodeDataLabelLayout(ChildNode childNode) {
		super(childNode.getPointFormatter(), new PointLabelTextBuilder(childNode.getPointFormatter()));
		setNode(childNode);
	}

	private ChildNode node;

	final void setNode(ChildNode value) {
		node = value;
	}

	final ChildNode getNode() {
		return node;
	}
}
