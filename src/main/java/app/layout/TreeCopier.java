/*
 * Copies content from another document into the builder's document. copyChildren walks a source
 * node's children and inserts copies at a reference node inside target. It adds separator
 * characters between content blocks, keeps structured tags as level-1 tags, and flattens other
 * composite nodes. wrapInNode splits structured tags around a node, spliceInto uses that split to
 * insert a section around the head paragraph, and appendSpace inserts a space run beside a node.
 */
package app.layout;

import java.util.Iterator;

public final class TreeCopier {
	public LayoutContext3 writer;
	public SelectionTracker2 nodeMap = new SelectionTracker2();
	public ToggleState docState;
	public Paragraph tail, head;
	public DocumentBuilder context;

	public TreeCopier(DocumentBuilder context) {
		this.context = context;
	}

	/**
	 * mode chooses how run properties are built and is passed to every DocumentCopier. The
	 * defaults only style the tab runs added between content blocks.
	 */
	public final void copyChildren(ParentNode source, ParentNode target, Node2 ref, int mode, ChartDefaults2 defaults) {
		Iterator iterator = source.iterator();
		while (iterator.hasNext()) {
			Node2 child = (Node2) iterator.next();
			ParentNode childParent = child instanceof ParentNode ? (ParentNode) child : null;
			switch (child.getNodeType()) {
				case 7: {
					ContentNode2 content = (ContentNode2) child;
					// A tab separates consecutive content blocks. It is skipped for the first
					// block in a section or after a separator block. The block's children are then
					// flattened by the composite step below.
					if (!content.isFirstInSection() && !NodeUtil.isSeparator((ContentNode2) content.getPrevious())) {
						target.insertChild(new TextSpan2(this.context.document, ControlChars2.tabChar, defaults), ref, false);
					}
					break;
				}
				case 18: {
					// Type 18 is copied whole, so its children are not visited again.
					target.insertChild(new DocumentCopier(source.getDocument(), this.context.document, mode, this.docState).copyTree(child, true, null), ref, false);
					continue;
				}
				case 21: {
					TextSpan2 run = (TextSpan2) child;
					Document2 document = run.getDocument();
					ChartDefaults2 chartDefaults;
					// Mode 1 merges the run's properties over its style's paragraph properties
					// when the style type is 10, and otherwise over empty properties. Key 50 is
					// then dropped.
					if (mode == 1) {
						ChartDefaults2 runProperties = run.properties;
						Style style = document.eventDispatcher.lookup(runProperties.getStyleId(), 10);
						if (style.styleType == 10) {
							chartDefaults = (ChartDefaults2) style.paragraphProperties.duplicate();
						}
						else {
							chartDefaults = new ChartDefaults2();
						}
						runProperties.copyTo(chartDefaults, null);
						chartDefaults.removeKey(50);
					}
					else {
						chartDefaults = ((TextSpan2) new DocumentCopier(document, this.context.document, mode, this.docState).copyTree(run, false, null)).properties;
					}
					target.insertChild(new TextSpan2(this.context.document, run.text, chartDefaults), ref, false);
					ContentNode2 content = (ContentNode2) run.findAncestor(7);
					// After the last run of a separator block that ends its section, an extra
					// carriage-return character with the same properties is added.
					if (content != null && run == content.findDescendant(21, -1, true) && content.isLastInSection() && NodeUtil.isSeparator(content)) {
						target.insertChild(new TextSpan2(this.context.document, ControlChars2.carriageReturnAltChar, chartDefaults), ref, false);
					}
					break;
				}
				case 28: {
					// The tag is copied without deep copying and set to markup level 1. Its
					// children are then flattened into it with no reference node.
					StructuredDocTag tag = (StructuredDocTag) new DocumentCopier(source.getDocument(), this.context.document, mode, this.docState).copyTree(child, false, null);
					tag.setMarkupLevel(1);
					target.insertChild(tag, ref, false);
					this.copyChildren(childParent, tag, null, mode, defaults);
					continue;
				}
			}
			// Types 7 and 21, and every other type, reach this step. Composite children are
			// flattened into target at the same reference node.
			if (child.isComposite()) {
				this.copyChildren(childParent, target, ref, mode, defaults);
			}
		}
	}

	/**
	 * If head is inside a structured tag, the split tag is used. Otherwise head itself is used as
	 * the node that bounds the header copy.
	 */
	public final void spliceInto(Section block, Section targetDoc, boolean copySettings) {
		Node2 b = wrapInNode(this.head);
		if (b == null) {
			b = this.head;
		}
		else {
			// The structured tag after the one that head's parent now is receives the block
			// header's leading content.
			ParentNode tag = (StructuredDocTag) this.head.getParentNode().getNextSkippingEmpty();
			ParentNode header = block.getHeader();
			Node2 child;
			// move leading content up to the first empty frame paragraph
			while (header.hasChildren() && !((child = header.firstChild).getNodeType() == 8 && ((Paragraph) child).isInFrameBlock() && !((Paragraph) child).hasChildren())) {
				tag.insertChild(child, tag.lastChild, true);
			}
		}
		// Copies the nodes from the first child of b's parent up to b into the front of the
		// block's header.
		block.getHeader().copyRangeBefore(b.getParentNode().firstChild, b, block.getHeader().firstChild);
		if (copySettings) {
			block.store = (LayoutSettings2) targetDoc.store.duplicate();
		}
		this.context.document.insertChild(block, this.head.isRoot(), false);
	}

	/**
	 * Returns null when node's parent is not a structured tag (type 28). Otherwise it moves the
	 * leading children, bounded by node, into a copy of the tag inserted beside it. It repeats
	 * this for every enclosing tag going up and returns the original parent.
	 */
	public static StructuredDocTag wrapInNode(Node2 node) {
		ParentNode parent = node.getParentNode();
		if (parent.getNodeType() != 28) {
			return null;
		}
		ParentNode copy = (StructuredDocTag) parent.copyNode(false);
		copy.moveRangeBefore(parent.firstChild, node, null);
		parent.getParentNode().insertChild(copy, parent, false);
		wrapInNode(parent);
		return (StructuredDocTag) parent;
	}

	public static void appendSpace(Node2 n) {
		// A node with no parent cannot take a sibling, so nothing is inserted.
		if (n == null || n.getParentNode() == null) return;
		n.getParentNode().insertChild(new TextSpan2(n.getDocument(), " "), n, false);
	}
}
