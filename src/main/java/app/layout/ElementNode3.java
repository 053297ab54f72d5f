/*
 * A composite node for a named element with a namespace uri and an attribute list. Visitors see
 * visitElementStart and visitElementEnd around it, and accept hands traversal to visitChildren. It
 * accepts the same children NodeUtil.canAcceptNode allows.
 */
package app.layout;

import app.codec2.StringUtil;

public class ElementNode3 extends ParentNode<Node2>
		implements IndexedItem {
	/**
	 * element and uri start as empty strings, and their setters reject null through checkNotNull,
	 * so neither is null after construction.
	 */
	public String element;
	public String uri;
	public RuleList2 attributes;

	@Override
	public final boolean canAcceptChild(Node2 node) {
		// An inline tag accepts what a paragraph accepts.
		return NodeUtil.canAcceptNode(node);
	}

	@Override
	public final int visitEnd(Visitor visitor) throws Exception {
		return visitor.visitElementEnd(this);
	}

	@Override
	public final int visitStart(Visitor visitor) throws Exception {
		return visitor.visitElementStart(this);
	}

	/**
	 * The value set here is what getTag returns.
	 */
	public void setElement(String element) {
		StringUtil.checkNotNull(element, "Element");
		this.element = element;
	}

	public void setUri(String uri) {
		StringUtil.checkNotNull(uri, "Uri");
		this.uri = uri;
	}

	@Override
	public final Node2 cloneNode(boolean deep, PairConsumer context) {
		// Children follow super.cloneNode's treatment of deep, but the attributes below are copied
		// whether deep is true or false, so the clone never shares the original's list.
		ElementNode3 clone = (ElementNode3) super.cloneNode(deep, context);
		// The clone gets its own RuleList2 filled with each entry's copy(), keyed by the
		// copy's name.
		RuleList2 copy = new RuleList2();
		for (XmlAttribute attribute : attributes) {
			XmlAttribute attributeCopy = attribute.copy();
			copy.items.put(attributeCopy.name, attributeCopy);
		}
		clone.attributes = copy;
		return clone;
	}

	@Override
	public boolean accept(Visitor visitor) throws Exception {
		return this.visitChildren(visitor);
	}

	@Override
	public int getNodeType() {
		return 27;
	}

	@Override
	public String getTag() {
		return element;
	}

	@Override
	@Deprecated
	public int getSprmCode() {
		return 1;
	}

	public ElementNode3(Document2 document) {
		super(document);
		element = "";
		uri = "";
		attributes = new RuleList2();
	}
}
