package app.layout;

import app.codec2.StringFormatter;

import app.codec2.ReverseStack;
import app.codec2.StringUtils2;

/**
 * The superclass of all nodes of the document object model.
 * Subclasses implement the specific behavior of their nodes.
 *
 * Node2 instances can either be alone, attached to a composite node, or attached to a document.
 */
public abstract class Node2 implements Cloneable {
    /**
     * The parent composite that this node is attached to, the document's default node, or null.
     */
    public Node2 parentNode;

    /**
     * The next sibling node.
     */
    public Node2 nextSibling;

    /**
     * The previous sibling node.
     */
    public Node2 previousSibling;

    public Node2() {
    }

    /**
     * Creates a node attached to the given document, or to none when it is null.
     */
    public Node2(Document2 doc) {
        // The node points at the document's default node, not at the document itself. A null
        // document leaves the node detached.
        this.parentNode = doc != null ? doc.defaultNode : null;
    }

    /**
     * Converts a visitor action to whether visiting goes on: 0 and 1 continue, 2 stops.
     */
    public static boolean shouldContinue(int action) {
        // Any action other than 0, 1 or 2 throws.
        if (action != 0 && action != 1) {
            if (action != 2) {
                throw new IllegalStateException("Unknown visitor action.");
            }
            return false;
        }
        return true;
    }

    public static boolean isContinueAction(int action) {
        return shouldContinue(action);
    }

    /**
     * Gets the node type of the node.
     */
    public abstract int getNodeType();

    /**
     * Gets the text.
     */
    public String getText() {
        return "";
    }

    /**
     * Accepts a visitor.
     */
    public abstract boolean accept(Visitor visitor) throws Exception;

    /**
     * The node's own id, such as a comment's; -1 for a node that keeps none.
     */
    public int getCount6() {
        return -1;
    }

    /**
     * Sets the node's own id; a node that keeps none ignores it.
     */
    public void setCount2(int value) {
    }

    /**
     * Indicates if the node is a composite that can have content.
     */
    public boolean isComposite() {
        return false;
    }

    /**
     * Gets the document that this node is connected to.
     * Returns null if the node is not in a document.
     */
    public Document2 getDocument() {
        // This recurses up the parentNode chain and gives null when the chain ends without a
        // document.
        return parentNode != null ? parentNode.getDocument() : null;
    }

    /**
     * Gets the connected parent composite, or null when the parent is of node type 36.
     */
    public ParentNode getParentNode() {
        // A parent of node type 36 counts as no parent. Every upward walk built on this method
        // (findAncestor, buildAncestorStack, remove) stops there, even though parentNode is set.
        return parentNode == null ? null : parentNode.getNodeType() == 36 ? null : (ParentNode)parentNode;
    }

    /**
     * Copies the node using cloneNode without a callback.
     *
     * @param copyDescendants Indicates if children should be copied.
     * @return Returns the copied node.
     */
    public Node2 copyNode(boolean copyDescendants) {
        return cloneNode(copyDescendants, null);
    }

    public final Node2 cloneNode(boolean copyDescendants) {
        return copyNode(copyDescendants);
    }

    /**
     * Makes a shallow copy of the node, detached from its siblings.
     *
     * @param copyDescendants Indicates if children should be copied.
     * @param callback If not null, it is called with the original and the copy.
     */
    public Node2 cloneNode(boolean copyDescendants, PairConsumer callback) {
    	final Node2 newNode;
    	
    	try {
        	newNode = (Node2)this.clone();
    	} catch (CloneNotSupportedException e) {
    		throw new IllegalStateException(e);
    	}
    	
        // The copy keeps the document but not the parent, and points at the document's default
        // node.
        if (this.parentNode != null) {
            newNode.parentNode = this.getDocument() != null ? this.getDocument().defaultNode : null;
        }

        // Sibling links are cleared so the copy is not linked into the original's sibling chain.
        newNode.previousSibling = newNode.nextSibling = null;

        // The callback runs after the copy is detached, with the original first.
        if (callback != null) {
            callback.accept(this, newNode);
        }

        return newNode;
    }

    /**
     * Gets the length of the text in this node.
     */
    public int getTextLength() {
        return this.getText().length();
    }

    
    public final Document getMainDocument() {
        Document2 document = this.getDocument();

        if (document instanceof Document) {
            return (Document)document;
        } else {
            // A document that is not a Document is cast to BookmarkField, and its owner is
            // returned.
            return ((BookmarkField)document).owner; 
        }
    }

    public final Document requireMainDocument() {
        Document2 document = this.getDocument();

        if (document instanceof Document) {
            return (Document)document;
        } else {
            // Unlike getMainDocument, there is no fallback through a BookmarkField owner.
            throw new IllegalStateException("This operation requires the node to be inside the main document.");
        }
    }

    public final void setParentOrDefault(Node2 parent) {
        // A null parent falls back to the default node of this node's current document.
        this.parentNode = parent != null ? parent : this.getDocument().defaultNode;
    }

    /**
     * Indicates whether this node has no ancestor of node type 1.
     */
    public final boolean isOrphan() {
        // The search goes through getParentNode, so it stops at a parent of type 36.
        return this.findAncestor(1) == null;
    }

    /**
     * Removes this node from the document.
     */
    public void remove() {
        // Both a detached node and a node whose parent has type 36 throw here.
        if (this.getParentNode() == null) {
            throw new IllegalStateException("Cannot remove because there is no parent.");
        }

        this.getParentNode().removeChild(this);
    }

    /**
     * Sets the document that this node is attached to.
     */
    public final void setDocument(Document2 doc) {
        // Only this node's parent link changes. Sibling links and any child list that held it are
        // not updated here.
        this.parentNode = doc == null ? null : doc.defaultNode;
    }

    /**
     * Gets the next or previous sibling of this node.
     *
     * @param next If true, returns the next sibling, otherwise the previous one.
     */
    public final Node2 getSibling(boolean next) {
        return next ? this.nextSibling : this.previousSibling;
    }

    /**
     * Exports the text of the node.
     *
     * @param format The export format.
     * @return The fragment text.
     */
    public String exportFragment(int format) throws Exception {
    	final NameProvider2 npv;
    	
        // Only formats 50 and 70 are exported, and any other value throws.
        switch (format) {
            case 50:
                npv = new HtmlWriter();
                break;
            case 70:
                npv = new PlainTextExporter();
                break;
            default:
                throw new IllegalStateException("Exporting fragments of a document in this format is not supported.");
        }

        return npv.describe(this);
    }

    /** True when first comes before second in document order (an ancestor comes before its descendants). */
    public static boolean precedes(Node2 first, Node2 second) {
        if (first == null || second == null || first == second) {
            return false;
        }
        java.util.ArrayList<Node2> firstPath = new java.util.ArrayList<>();
        java.util.ArrayList<Node2> secondPath = new java.util.ArrayList<>();
        for (Node2 n = first; n != null; n = n.parentNode) {
            firstPath.add(0, n);
        }
        for (Node2 n = second; n != null; n = n.parentNode) {
            secondPath.add(0, n);
        }
        int i = 0;
        while (i < firstPath.size() && i < secondPath.size() && firstPath.get(i) == secondPath.get(i)) {
            i++;
        }
        if (i == firstPath.size() || i == secondPath.size()) {
            return i == firstPath.size();
        }
        for (Node2 n = firstPath.get(i); n != null; n = n.nextSibling) {
            if (n == secondPath.get(i)) {
                return true;
            }
        }
        return false;
    }

    /** The node's text in the given export format (50 HTML, 70 plain text), as exportFragment gives it. */
    public String getText(int format) throws Exception {
        return exportFragment(format);
    }

    /**
     * Appends the text to the string builder.
     */
    public void appendText(StringBuilder sb) {
        String text = this.getText();
        // Null text appends nothing.
        if (text != null) {
            sb.append(text);
        }
    }

    /**
     * Determines whether the first node comes before the second in document order.
     * An ancestor comes before its descendants.
     *
     * @param node  The first node to test.
     * @param mark  The second node to test.
     */
    public static  boolean isInSameBranch(Node2 node, Node2 mark) {
        if (node == null || mark == null) { return false; }

        // Each stack holds the node and all its ancestors, with the root on top.
        final ReverseStack<Node2> sourceParent = buildAncestorStack(node);
        final ReverseStack<Node2> endParent = buildAncestorStack(mark);

        // Find the common parent of both nodes.
        final Node2 commonAncestor = findCommonAncestor(sourceParent, endParent);

        // The two nodes have no common parent. They are in different trees.
        if (commonAncestor == null) { return false; }

        // One node is an ancestor of the other.
        if (sourceParent.size() == 0 || endParent.size() == 0) {
            // An empty path means that node is the ancestor, and the ancestor comes first. If both
            // paths are empty the nodes are the same, and the result is false.
            return endParent.size() > 0;
        }

        // These are the children of the common ancestor on each path. Whichever one the
        // depth-first walk meets first decides the order.
        final Node2 startMark = sourceParent.peek();
        final Node2 endMark = endParent.peek();

        // Find whether startNode or endNode appears first in document order
        // (depth-first).
        final Exporter iterable = ((ParentNode)commonAncestor).descendantIterator();
        final IterableAdapter<Node2> nodeEnum = new IterableAdapter(iterable);
        Node2 current = null;
        
        while (nodeEnum.hasNext()) {
            current = (Node2) nodeEnum.next();
            
        	if (current == startMark) {
                return true;
            } else if (current == endMark) {
                return false;
            }
        }

        // Reached only if neither child appears among the descendants.
        return false;
    }

    public static ReverseStack<Node2> buildAncestorStack(Node2 n)
    {
        ReverseStack<Node2> parent = new ReverseStack<>();
        // The node itself is pushed first. The walk stops at a parent of type 36, like
        // getParentNode.
        while (n != null)
        {
            parent.push(n);
            n = n.getParentNode();
        }

        return parent;
    }

    public static Node2 findCommonAncestor(ReverseStack<Node2> sourceStack, ReverseStack<Node2> targetStack) {
        Node2 ancestor = null;

        // Find the common ancestor.
        while (sourceStack.peek() == targetStack.peek()) {
            ancestor = sourceStack.pop();
            targetStack.pop();

            // Stop when one of the stacks is exhausted.
            if (sourceStack.size() == 0 || targetStack.size() == 0) {
                // Stopping here keeps peek from running on an empty stack.
                break;
            }
        }

        return ancestor;
    }

    /**
     * Finds an ancestor node of specified type.
     *
     * @param position the type of the target ancestor.
     * @return The node found, or null if an ancestor of specified type is not found.
     * The search stops at the first boundary node, which is returned only when position is 0.
     */
    public final Node2 findAncestorOfType(int position) {
        Node2 current = this.getParentNode();

        while (current != null) {
            // The type match is tested before the boundary check, so a boundary node of the
            // requested type is returned.
            if (current.getNodeType() == position) {
                return current;
            }
            else if (NodeUtil.isBoundary(current)) {
                // Position 0 matches any node and returns the first boundary. Any other position
                // ends the search with null at the boundary.
                return 0 == position ? current : null;
            }

            current = current.getParentNode();
        }

        return null;
    }


    /**
     * Finds an ancestor parent node of specified type.
     *
     * @param childType the type of the target ancestor.
     * @return The node found, or null if an ancestor of specified type is not found.
     */
    public ParentNode findAncestor(int childType) {
        ParentNode parent = this.getParentNode();

        while (parent != null) {
            if (parent.getNodeType() == childType) {
                return parent;
            }

            parent = parent.getParentNode();
        }

        return null;
    }

    /**
     * Finds an ancestor parent node of specified class.
     *
     * @param clrType the class of the target ancestor.
     * @return The node found, or null if an ancestor of that type is not found.
     */
    public ParentNode findAncestorOfClass(Class clrType) {
        ParentNode parent = this.getParentNode();

        while (parent != null) {
            if (clrType.isInstance(parent)) {
                return parent;
            }

            parent = parent.getParentNode();
        }

        return null;
    }

    /**
     * Returns the node that follows this one in depth-first order,
     * or null when the given node is reached.
     */
    public Node2 findNextNodeAfter(Node2 next) {
        Node2 target = null;
        boolean hasChildren = this.isComposite();

        if (hasChildren) {
            // Descendants come first in depth-first order.
            target = ((ParentNode)this).firstChild;
        }

        if (target == null) {
            target = this;

            // The climb stops at the first ancestor with a next sibling, or at next, so nothing
            // beyond next is returned.
            while (target != null && target != next && target.nextSibling == null) {
                target = target.getParentNode();
            }

            if (target != null && target != next) {
                target = target.nextSibling;
            }
        }

        // Null covers both reaching next and running out of nodes.
        return target == next ? null : target;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Child indices are appended innermost first. A run at index 3 of a paragraph at index 0
        // of a body at index 1 gives "Run 3.0.1", and the parentless top node adds nothing.
        for (Node2 Current = this; Current != null && Current.getParentNode() != null; Current = Current.getParentNode()) {
            Node2 firstChild = Current.getParentNode().firstChild;
            int index = 0;

            // Each level scans its siblings from the first child to find the index.
            while (firstChild != null && firstChild != Current) {
                index++;
                firstChild = firstChild.nextSibling;
            }

            StringFormatter.appendFormatted(sb,
                    "{0}{1}",
                    Current == this ? "" : ".",
                    index);
        }

        return StringUtils2.trimWhitespace(
                StringUtils2.format("{0} {1}",
                        getNodeTypeName(this.getNodeType()),
                        StringUtils2.trimWhitespace(sb.toString())));
    }

    public static String getNodeTypeName(int tp) {
    	final String name;
    	
        switch (tp) {
            case 0:
                name = "Any";
                break;
            case 1:
                name = "Document";
                break;
            case 2:
                name = "Section";
                break;
            case 3:
                name = "Body";
                break;
            case 4:
                name = "HeaderFooter";
                break;
            case 5:
                name = "Table";
                break;
            case 6:
                name = "Row";
                break;
            case 7:
                name = "Cell";
                break;
            case 8:
                name = "Paragraph";
                break;
            case 9:
                name = "BookmarkStart";
                break;
            case 10:
                name = "BookmarkEnd";
                break;
            case 11:
                name = "EditableRangeStart";
                break;
            case 12:
                name = "EditableRangeEnd";
                break;
            case 13:
                name = "MoveFromRangeStart";
                break;
            case 14:
                name = "MoveFromRangeEnd";
                break;
            case 15:
                name = "MoveToRangeStart";
                break;
            case 16:
                name = "MoveToRangeEnd";
                break;
            case 17:
                name = "GroupShape";
                break;
            case 18:
                name = "Shape";
                break;
            case 19:
                name = "Comment";
                break;
            case 20:
                name = "Footnote";
                break;
            case 21:
                name = "Run";
                break;
            case 22:
                name = "FieldStart";
                break;
            case 23:
                name = "FieldSeparator";
                break;
            case 24:
                name = "FieldEnd";
                break;
            case 25:
                name = "FormField";
                break;
            case 26:
                name = "SpecialChar";
                break;
            case 27:
                name = "SmartTag";
                break;
            case 28:
                name = "StructuredDocumentTag";
                break;
            case 29:
                name = "GlossaryDocument";
                break;
            case 30:
                name = "BuildingBlock";
                break;
            case 31:
                name = "CommentRangeStart";
                break;
            case 32:
                name = "CommentRangeEnd";
                break;
            case 33:
                name = "OfficeMath";
                break;
            case 34:
                name = "SubDocument";
                break;
            case 35:
                name = "System";
                break;
            case 36:
                name = "Null";
                break;
            default:
                // Unknown types return this sentence, not a type name.
                name = "Unknown node type.";
                break;
        }

        return name;
    }

    /**
     * Indicates whether this node is the first child of its parent, or has no parent.
     */
    public final boolean isFirstChild() {
        // A node without a parent counts as both first and last child.
        return this.getParentNode() == null || this == this.getParentNode().firstChild;
    }

    /**
     * Indicates whether this node is the last child of its parent, or has no parent.
     */
    public final boolean isLastChild() {
        return this.getParentNode() == null || this == this.getParentNode().lastChild;
    }

    /**
     * Gets the first parent above any transparent parents.
     */
    public final ParentNode getTopAncestor() {
    	Node2 result = this;
    	boolean handle = true;
    	
    	while (handle) {
    		// The climb goes on while the parent is transparent and returns the first parent that
    		// is not.
    		handle = NodeUtil.isTransparentParent(result.getParentNode());
        	result = result.getParentNode();
    	}
    	
        return (ParentNode)result;
    }

    
    /**
     * Classifies the position of the node in the document tree.
     */
    public final int getPositionCategory() {
    	final int result;
    	
    	// Types 1 to 4 map directly. Other nodes are tested as cell, then row, then table, then
    	// body, and the first test that fits wins.
    	switch (this.getNodeType()) {
	    	case 1:
	            result = 0;
	            break;
	    	case 2:
	    		result = 1;
	    		break;
	    	case 3:
	    	case 4:
	    		result = 2;
	    		break;
	        default:
	        	boolean isBody = NodeUtil.isBodyLike(this);
	        	boolean isTable = NodeUtil.isTableLike(this);
	        	boolean isRow = NodeUtil.isRowLike(this);
	        	boolean isCell = NodeUtil.isCellLike(this);
	        	Node2 parent = this.getParentNode();
	        	final int parentCategory;
	        	final int parentNodeType;
	        	
	        	// Only a parent of type 28 passes its own category down. Any other parent leaves
	        	// parentCategory at 7.
	        	if (parent != null && parent.getNodeType() == 28) {
	        		parentCategory = this.getParentNode().getPositionCategory();
	        	} else {
	        		parentCategory = 7;
	        	}
	        	
	        	if (parent != null) {
	        		parentNodeType = parent.getNodeType();
	        	} else {
	        		// A detached node uses type 36 for its parent, matching how getParentNode
	        		// treats type 36.
	        		parentNodeType = 36;
	        	}
	        	
	        	if (isCell && (!isBody && !isTable && !isRow || parentCategory == 4 || parentNodeType == 5)) {
	                result = 4;
	        	} else if (isRow && (!isBody && !isTable || parentCategory == 5 || parentNodeType == 6)) {
	                result = 5;
	        	} else if (isTable && (!isBody || parentCategory == 3 || parent != null && parent.getPositionCategory() != 3 && parentCategory != 6 && parentNodeType != 27 && parentNodeType != 33)) {
	        		result = 3;
	        	} else if (isBody) {
	        		result = 6;
	        	} else {
	        		result = 7;
	        	}

	        	break;
    	}        	
        
        return result;
    }
    
    public final Node2 getPreviousSibling()
    {
        final Node2 sibling = NodeUtil.findPrevious(this.previousSibling, false);
        // When no sibling is found and the parent is transparent, the search continues from the
        // parent's previous sibling. This looks through transparent parents.
        return sibling == null && NodeUtil.isTransparentParent(this.getParentNode()) ? this.getParentNode().getPreviousSibling() : sibling;
    }

    public final Node2 getNextSibling()
    {
        final Node2 sibling = NodeUtil.findNext(this.nextSibling, false);
        return sibling == null && NodeUtil.isTransparentParent(this.getParentNode()) ? this.getParentNode().getNextSibling() : sibling;
    }

    public final Node2 getNextNode() {
        return getNextSibling();
    }

    public final Node2 getPreviousNode() {
        return getPreviousSibling();
    }

    public final ParentNode getAncestor(int nodeType) {
        return findAncestor(nodeType);
    }
    
    /**
     * Finds the nearest following sibling of the given node type.
     */
    public final Node2 getNextSiblingOfType(int childtype)
    {
        Node2 sibling = this.nextSibling;

        // Unlike getNextSibling, this follows raw sibling links and does not look through
        // transparent parents.
        for (; sibling != null && childtype != sibling.getNodeType(); sibling = sibling.nextSibling) { }

        return sibling;
    }

    /**
     * Finds the nearest preceding sibling of the given node type.
     */
    public final Node2 getPreviousSiblingOfType(int childtype)
    {
        Node2 sibling = this.previousSibling;

        while (sibling != null && childtype != sibling.getNodeType()) {
            sibling = sibling.previousSibling;
        }

        return sibling;
    }

    /**
     * Gets the nearest following sibling that is not empty.
     */
    public final Node2 getNextSkippingEmpty()
    {
        Node2 result = this;

        // The do-while starts from the sibling, so this node is never returned.
        do {
            result = result.nextSibling;
        } while (result != null && NodeUtil.isEmptyNode(result));

        return result;
    }

    /**
     * Gets the nearest preceding sibling that is not empty.
     */
    public final Node2 getPreviousSkippingEmpty()
    {
        Node2 result = this;

        do {
            result = result.previousSibling;
        } while (result != null && NodeUtil.isEmptyNode(result));

        return result;
    }

    /**
     * Gets the nearest preceding sibling that is a composite, or null.
     */
    public final ParentNode getPreviousElement()
    {
        Node2 node = this;

        // getPreviousSibling is used here, so this walk crosses transparent parents.
        do {
            node = node.getPreviousSibling();
        } while (node != null && !node.isComposite());

        return (ParentNode)node;
    }

    /**
     * Gets the nearest following sibling that is a composite, or null.
     */
    public final ParentNode getNextElement()
    {
        Node2 node = this;

        do {
            node = node.getNextSibling();
        } while (node != null && !node.isComposite());

        return (ParentNode)node;
    }

    /**
     * Indicates whether all preceding siblings of this node are blank.
     */
    public final boolean hasOnlyBlankSiblingsBefore() {
        // A node with no preceding siblings gives true.
        for (Node2 sibling = this.previousSibling; sibling != null; sibling = sibling.previousSibling) {
            if (!NodeUtil.isBlankNode(sibling)) { return false; }
        }

        return true;
    }

    /**
     * Indicates whether all following siblings of this node are blank.
     */
    public final boolean hasOnlyBlankSiblingsAfter() {
        // A node with no following siblings gives true.
        for (Node2 sibling = this.nextSibling; sibling != null; sibling = sibling.nextSibling) {
            if (!NodeUtil.isBlankNode(sibling)) { return false; }
        }

        return true;
    }

    public final boolean isDescendantOf(Node2 target)
    {
        if (target == null) {
            throw new NullPointerException("node");
        }

        Node2 current = this.getParentNode();

        // Stopping at this node keeps a parent chain that leads back to itself from looping. A
        // node is never its own descendant.
        while (current != null && current != this) {
            if (current == target) { return true; }

            current = current.getParentNode();
        }

        return false;
    }


    /** Set when a removal under revision tracking only marks the node as deleted. */
    public boolean trackedDeletion;

    /** The child list (parent) the node was last linked into; unlinking clears it. */
    public ParentNode nodeList;

    public final void markDeleted() {
        this.trackedDeletion = true;
    }

    /** Whether the node no longer stands in its parent's child list (it was unlinked). */
    public final boolean isMarkedDeleted() {
        ParentNode parent = this.getParentNode();
        return parent == null || this.previousSibling == null && parent.firstChild != this;
    }

    public final void setNodeList(ParentNode list) {
        this.nodeList = list;
    }

    public final Document getDocumentModel() {
        return getMainDocument();
    }
}
