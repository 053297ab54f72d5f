/*
 * Exposes a Node2 through a DOM Node interface; navigation methods return wrappers found or
 * created by wrapNode through the shared nodeMap, and the constructor registers the new adapter
 * there. Only ParentNode targets get children. getNodeType reports native types 1 and 29 as 9, the
 * DOM document type, and every other type as 1, the DOM element type.
 */
package app.layout;

import app.codec2.AbstractNodeBase;
import app.codec2.ChartXmlWriter;
import java.util.Map;
import org.w3c.dom.DOMException;

/**
 * Wraps an Node2 and registers itself in nodeMap under that node.
 */
public final class NodeAdapter extends AbstractNodeBase<Node2> {
	public final Node2 node;
	public final String nodeName;
	public final ParentNode element;
	public RecordSource attributes;
	public final Map<Node2, AbstractNodeBase> nodeMap;
	public final boolean isElement;
	public boolean hasFlag;

	public NodeAdapter(final Node2 target, final Map<Node2, AbstractNodeBase> map) {
		if (target == null)
			throw new IllegalArgumentException("Node");
		node = target;
		nodeMap = map;
		Class<?> cls = target.getClass();
		// The name is the Java simple class name, which both getNodeName() and getLocalName() return.
		nodeName = cls.getSimpleName();
		isElement = target instanceof ParentNode;
		element = isElement ? (ParentNode)target : null;
		String uri = node instanceof Document ? ((Document) node).baseFileName : null;
		if (isElement) {
			// Child state is captured once, when the adapter is built.
			hasFlag = element.hasChildren();
			attributes = new RecordSource(element.descendantIterator(), nodeMap);
		}
		// Registered after its fields are set, so wrapNode can later return this adapter for the
		// same node.
		nodeMap.put(target, this);
	}

	@Override
	public org.w3c.dom.NodeList getChildNodes() {
		// For a node that isn't an element, attributes is never set and the result is null.
		return attributes;
	}

	public final AbstractNodeBase mapNode(final Node2 target) {
		return app.codec2.UnplacedHelpers.wrapNode(target, nodeMap);
	}

	@Override
	public org.w3c.dom.Node getNextSibling() {
		return mapNode(node.nextSibling);
	}

	@Override
	public short getNodeType() {
		int type = node.getNodeType();
		switch (type) {
		case 1:
		case 29:
			return 9;
		default:
			return 1;
		}
	}

	@Override
	public String getTextContent() throws DOMException {
		return node.getText();
	}

	@Override
	public String getNodeName() {
		return nodeName;
	}

	@Override
	public String getLocalName() {
		return nodeName;
	}

	@Override
	public org.w3c.dom.Node getFirstChild() {
		return isElement ? mapNode(element.firstChild) : null;
	}

	@Override
	public org.w3c.dom.Document getOwnerDocument() {
		return mapNode(node.getDocument());
	}
}
