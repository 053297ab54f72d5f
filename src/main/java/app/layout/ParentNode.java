/*
 * Keeps a node's children as a doubly linked list through firstChild, lastChild and each child's
 * previousSibling and nextSibling, and provides walking, searching, counting and editing over that
 * list. insertChild does the checked linking that appendChild, prependChild, insertAfter and the
 * range moves all rely on, while appendChildUnchecked links with no checks so cloning can rebuild
 * child lists. insertChild and removeChild report edits to the owning document, and while it is
 * tracking, removeChild may only mark nodes deleted instead of unlinking them. Visitors come in
 * through acceptVisitor, which runs the subclass's visitStart and visitEnd around visitChildren.
 */
package app.layout;

import app.codec2.IdentitySet;
import java.util.Iterator;

public abstract class ParentNode<T extends Node2> extends Node2 implements Exporter, Iterable<T> {
  /**
   * Head of the child list. It is null exactly when lastChild is null, and insertChild and
   * unlinkChild keep its previousSibling null.
   */
  public Node2 firstChild;

  /**
   * Tail of the child list. Its nextSibling is kept null, and hasChildren tests only this field.
   */
  public Node2 lastChild;

  /**
   * Position set by convert and read back by getData. It is the first child when convert is given
   * this node, and otherwise the sibling after the given node.
   */
  public Node2 cursor;

  /**
   * The mark nodes that open and close a container whose content stands between marks in its
   * parent's child list instead of under it. The readers build every container with its content
   * as children, so both stay null.
   */
  public Node2 startMarker;

  public Node2 endMarker;

  public ParentNode() {}

  public final boolean hasMarkers() {
    return this.startMarker != null && this.endMarker != null;
  }

  /** The tag a tagged inline container carries (a smart tag's element name); "" for the rest. */
  public String getTag() {
    return "";
  }

  /**
   * Counts every child, ignorable ones included, whereas indexOfChild skips ignorable nodes.
   */
  public int getCount() {
    int count = 0;
    Node2 node = this.firstChild;
    while (node != null) {
      count++;
      node = node.nextSibling;
    } 
    return count;
  }

  /**
   * With no children, firstChild is null and insertChild's empty-list branch links the node as the
   * only child.
   */
  public Node2 prependChild(Node2 node) {
    insertChild(node, this.firstChild, false);
    return node;
  }

  public abstract boolean canAcceptChild(Node2 node);

  @Override
  @Deprecated
  public Node2 convert(Node2 node) {
    this.cursor = (node == this) ? this.firstChild : node.nextSibling;
    return node;
  }

  public void clearChildren() {
    ChildListUtil.clear(this.firstChild, null);
  }

  @Override
  @Deprecated
  public Node2 getData() {
    return this.cursor;
  }

  /**
   * Walks back from lastChild over ignorable nodes. The result is null when the list is empty or
   * every child is ignorable.
   */
  public final Node2 lastSignificantChild() {
    Node2 node = this.lastChild;
    while (node != null && NodeUtil.isIgnorable(node))
      node = node.previousSibling; 
    return node;
  }

  /**
   * The same walk as lastSignificantChild, but from the front.
   */
  public final Node2 firstSignificantChild() {
    Node2 node = this.firstChild;
    while (node != null && NodeUtil.isIgnorable(node))
      node = node.nextSibling; 
    return node;
  }

  public final ParentNode lastContainerChild() {
    return (ParentNode)NodeUtil.findLast(this.lastChild, true);
  }

  public final ParentNode firstContainerChild() {
    return (ParentNode)NodeUtil.findFirst(this.firstChild, true);
  }

  @Override
  public final void appendText(StringBuilder builder) {
    Node2 node = this.firstChild;
    while (node != null) {
      node.appendText(builder);
      node = node.nextSibling;
    } 
    String text = getTextContent();
    if (text != null)
      builder.append(text); 
  }

  /**
   * This node's own text, placed after its children's text. getTextLength calls length() on the
   * result with no null check, so an override must not return null where lengths are asked for;
   * appendText and getText skip a null.
   */
  public String getTextContent() {
    return "";
  }

  public final Node2 lastChildNode() {
    return NodeUtil.findLast(this.lastChild, false);
  }

  public final Node2 firstChildNode() {
    return NodeUtil.findFirst(this.firstChild, false);
  }

  @Override
  public final int getTextLength() {
    int length = 0;
    Node2 node = this.firstChild;
    while (node != null) {
      length += node.getTextLength();
      node = node.nextSibling;
    } 
    String text = getTextContent();
    return length + text.length();
  }

  /**
   * next is read before accept, so a visitor that unlinks the current node (which clears its
   * nextSibling) does not cut the walk short. A false from any child stops at once and is passed
   * up.
   */
  public boolean visitChildren(Visitor visitor) throws Exception {
    Node2 node = this.firstChild;
    while (node != null) {
      Node2 next = node.nextSibling;
      if (!node.accept(visitor))
        return false; 
      node = next;
    } 
    return true;
  }

  public boolean acceptChildren(Visitor visitor) throws Exception {
    return acceptVisitor(visitor);
  }

  public int acceptStart(Visitor visitor) throws Exception {
    return visitStart(visitor);
  }

  public boolean acceptVisitor(Visitor visitor) throws Exception {
    // visitStart's result picks the path. 0 visits the children and then asks visitEnd whether to
    // go on, 1 skips both children and visitEnd but lets the walk continue, and 2 stops the whole
    // walk. Any other value throws.
    switch (visitStart(visitor)) {
      case 0:
        if (!visitChildren(visitor))
          return false; 
        return Node2.isContinueAction(visitEnd(visitor));
      case 1:
        return true;
      case 2:
        return false;
    } 
    throw new IllegalStateException("Unknown visitor action.");
  }

  /**
   * Looks for a Hub at any depth: each child is tested directly, and children that are containers
   * are searched recursively.
   */
  public final boolean containsMarker() {
    Node2 node = this.firstChild;
    while (node != null) {
      if (node instanceof Hub)
        return true; 
      ParentNode parentNode = (ParentNode)(ParentNode.class.isInstance(node) ? node : null);
      if (parentNode != null && parentNode.containsMarker())
        return true; 
      node = node.nextSibling;
    } 
    return false;
  }

  /**
   * True even when every child is ignorable; hasSignificantChildren asks firstChildNode instead.
   */
  public boolean hasChildren() {
    return !(this.lastChild == null);
  }

  public final boolean hasSignificantChildren() {
    return !(firstChildNode() == null);
  }

  /**
   * Gives the zero-based position among non-ignorable children only, matched with
   * NodeUtil.isSameNode, or -1 when the node is absent. For children [ignorable, A, B], B gives 1.
   */
  public final int indexOfChild(Node2 child) {
    int index = 0;
    Node2 node = this.firstChild;
    while (node != null) {
      if (!NodeUtil.isIgnorable(node)) {
        if (NodeUtil.isSameNode(child, node))
          return index; 
        index++;
      } 
      node = node.nextSibling;
    } 
    return -1;
  }

  /**
   * Inserts after the current last child; on an empty list, insertChild's empty branch makes the
   * node the only child.
   */
  public Node2 appendChild(Node2 node) {
    insertChild(node, this.lastChild, true);
    return node;
  }

  /**
   * Links the node at the end with none of insertChild's checks, detaching or document
   * notifications. Only this list's links are written, so the node must not still sit in another
   * sibling list. cloneNode uses it to fill fresh copies.
   */
  public final Node2 appendChildUnchecked(Node2 node) {
    node.getParentNode();
    if (this.lastChild != null) {
      node.previousSibling = this.lastChild;
      node.nextSibling = null;
      this.lastChild.nextSibling = node;
    } else {
      node.previousSibling = null;
      node.nextSibling = null;
      this.firstChild = node;
    } 
    this.lastChild = node;
    node.parentNode = this;
    return node;
  }

  /**
   * Moves the nodes from start up to, but not including, end, placing each one after the node
   * moved before it so their order is kept. With end null the move runs to the end of start's
   * list. A null reference sends the first node to the front, since insertChild with after set and
   * no reference prepends. end must share start's parent.
   */
  public final void moveRangeBefore(Node2 start, Node2 end, Node2 reference) {
    if (end != null && end.getParentNode() != start.getParentNode())
      throw new IllegalArgumentException("The start and end nodes should have the same parent."); 
    Node2 node = start;
    while (node != end) {
      Node2 next = node.nextSibling;
      insertChild(node, reference, true);
      reference = node;
      node = next;
    } 
  }

  /** Moves start up to end (exclusive) to follow reference, in order: moveRangeBefore. */
  public final void moveChildrenAfter(Node2 start, Node2 end, Node2 reference) {
    moveRangeBefore(start, end, reference);
  }

  /** Moves start up to end (exclusive) in front of reference, in order: copyRangeBefore. */
  public final void moveChildrenBefore(Node2 start, Node2 end, Node2 reference) {
    copyRangeBefore(start, end, reference);
  }

  /**
   * Moves each node from start up to, but not including, end in front of reference. Each goes
   * right before the same reference, so the range keeps its order. With reference null, every node
   * is appended at the end of this list.
   */
  public final void copyRangeBefore(Node2 start, Node2 end, Node2 reference) {
    if (end != null && end.getParentNode() != start.getParentNode())
      throw new IllegalArgumentException("The start and end nodes should have the same parent."); 
    Node2 node = start;
    while (node != end) {
      Node2 next = node.nextSibling;
      insertChild(node, reference, false);
      node = next;
    } 
  }

  /** The form the writers use for {@link #insertChild}. */
  public final Node2 insertAfter(Node2 newChild, Node2 reference, boolean after) {
    return insertChild(newChild, reference, after);
  }

  public final boolean canContain(Node2 node) {
    return canAcceptChild(node);
  }

  /**
   * Placement depends on after and reference. after with a reference links the node right behind
   * the reference, and after with null puts it first. Without after, a reference links it right
   * before the reference, and null appends it at the end. For example, with children [A, B],
   * insertChild(X, null, true) gives [X, A, B].
   */
  public final Node2 insertChild(Node2 newChild, Node2 reference, boolean after) {
    if (reference != null && reference.getParentNode() != this)
      throw new IllegalArgumentException("The reference node is not a child of this node."); 
    if (newChild == null)
      throw new IllegalArgumentException("Cannot insert a null node."); 
    if (newChild == this)
      throw new IllegalArgumentException("Cannot add a node to self."); 
    // Rejects a newChild that is an ancestor of this node, since linking it here would close a
    // cycle.
    if (isDescendantOf(newChild))
      throw new IllegalArgumentException("The newChild is an ancestor of this node."); 
    if (newChild == reference)
      throw new IllegalArgumentException("Cannot add a node before/after itself."); 
    Document2 document = getDocument();
    if (newChild.getDocument() != document)
      throw new IllegalArgumentException("The newChild was created from a different document than the one that created this node."); 
    if (newChild.getNodeType() != 35 && !canAcceptChild(newChild))
      throw new IllegalArgumentException("Cannot insert a node of this type at this location."); 
    // A node that is still attached is first removed from its old parent. Because removeChild may
    // only record the removal, unlinkChild then takes the node out of the old sibling list unless
    // the node itself is marked deleted.
    if (newChild.getParentNode() != null) {
      newChild.getParentNode().removeChild(newChild);
      if (!newChild.isMarkedDeleted())
        newChild.getParentNode().unlinkChild(newChild); 
    } 
    // The document may return no change record. When it does return one, onNodeChanging fires
    // before any link is touched and onNodeChanged fires after parentNode is set.
    NodeRef change = document.createNodeChange(newChild, null, this, 0);
    if (change != null)
      document.onNodeChanging(change); 
    Node2 last = this.lastChild;
    if (last == null) {
      newChild.previousSibling = null;
      newChild.nextSibling = null;
      this.firstChild = newChild;
      this.lastChild = newChild;
    } else if (after) {
      if (reference != null) {
        Node2 next = reference.nextSibling;
        newChild.previousSibling = reference;
        newChild.nextSibling = next;
        reference.nextSibling = newChild;
        if (next == null) {
          this.lastChild = newChild;
        } else {
          next.previousSibling = newChild;
        } 
      } else {
        // after with no reference places the node in front of the first child.
        Node2 first = this.firstChild;
        Node2 previous = first.previousSibling;
        newChild.previousSibling = previous;
        newChild.nextSibling = first;
        first.previousSibling = newChild;
        if (previous == null) {
          this.firstChild = newChild;
        } else {
          previous.nextSibling = newChild;
        } 
      } 
    } else if (reference != null) {
      Node2 previous = reference.previousSibling;
      newChild.previousSibling = previous;
      newChild.nextSibling = reference;
      reference.previousSibling = newChild;
      if (previous == null) {
        this.firstChild = newChild;
      } else {
        previous.nextSibling = newChild;
      } 
    } else {
      // No after and no reference: the node is appended behind the last child.
      Node2 next = last.nextSibling;
      newChild.previousSibling = last;
      newChild.nextSibling = next;
      last.nextSibling = newChild;
      if (next == null) {
        this.lastChild = newChild;
      } else {
        next.previousSibling = newChild;
      } 
    } 
    newChild.parentNode = this;
    if (change != null)
      document.onNodeChanged(change); 
    if (document.isTracking())
      NodeUtil.onInserted(newChild); 
    return newChild;
  }

  public Node2 removeChild(Node2 oldChild) {
    if (oldChild == null)
      throw new NullPointerException("oldChild"); 
    if (oldChild.getParentNode() != this)
      throw new IllegalArgumentException("This node is not a parent of the oldChild node."); 
    Document2 document = getDocument();
    // Stays true when the removal is only recorded on the nodes instead of unlinking the child.
    boolean markedOnly = true;
    // The change record is created before the tracking branch, but when only marking follows it is
    // never announced.
    NodeRef change = document.createNodeChange(oldChild, this, null, 1);
    if (document.isTracking()) {
      // Marking is used only when the child has no ancestor of type 19 and is not of type 7;
      // otherwise the child is unlinked with notifications.
      if (oldChild.getAncestor(19) == null && oldChild.getNodeType() != 7) {
        IdentitySet<Node2> identitySet = new IdentitySet<>();
        NodeUtil.collectDescendants(oldChild, identitySet);
        // Each collected descendant is marked deleted inside a single beginUpdate/endUpdate pair,
        // and the finally block runs endUpdate even if marking throws. The child itself stays
        // linked and is returned.
        if (!identitySet.contains(oldChild)) {
          Document2 owner = oldChild.getDocument();
          owner.beginUpdate();
          try {
            for (Node2 node : identitySet)
              node.markDeleted(); 
          } finally {
            owner.endUpdate();
          } 
        } else {
          markedOnly = false;
        } 
      } else {
        markedOnly = false;
      } 
      if (markedOnly)
        return oldChild; 
    } 
    if (change != null)
      document.onNodeChanging(change); 
    unlinkChild(oldChild);
    if (change != null)
      document.onNodeChanged(change); 
    return oldChild;
  }

  /**
   * Splices the child out, assuming it is in this list; previous is non-null for any child other
   * than firstChild. Sibling links are cleared and setNodeList(null) is called, but parentNode is
   * left unchanged here.
   */
  public final Node2 unlinkChild(Node2 child) {
    if (child == this.firstChild) {
      if (child == this.lastChild) {
        this.lastChild = this.firstChild = null;
      } else {
        this.firstChild = child.nextSibling;
        this.firstChild.previousSibling = null;
      } 
    } else {
      Node2 previous = child.previousSibling;
      Node2 next = child.nextSibling;
      previous.nextSibling = next;
      if (next == null) {
        this.lastChild = previous;
      } else {
        next.previousSibling = previous;
      } 
    } 
    child.nextSibling = null;
    child.previousSibling = null;
    child.setNodeList(null);
    return child;
  }

  public abstract int visitStart(Visitor visitor) throws Exception;

  public NodeList4 descendantIterator() {
    // Node type 0, not deep, so in findNode's terms the list matches every direct child.
    return new NodeList4<>(this, 0, false);
  }

  public NodeList4 getChildNodes() {
    return descendantIterator();
  }

  @Override
  public String getText() {
    StringBuilder builder = new StringBuilder();
    Node2 node = this.firstChild;
    while (node != null) {
      node.appendText(builder);
      node = node.nextSibling;
    } 
    String text = getTextContent();
    if (text != null)
      builder.append(text); 
    return builder.toString();
  }

  @Override
  public Iterator<T> iterator() {
    return new ElementIterator<>(this);
  }

  public Node2 getChild(int nodeType, int index, boolean deep) {
    return findNode(nodeType, index, deep);
  }

  public Node2 findChild(int nodeType, int index, boolean deep) {
    return findNode(nodeType, index, deep);
  }

  /**
   * Negative indexes and deep searches go to NodeList4.item. Otherwise the method walks the direct
   * children, counting those of nodeType (0 counts every node) until it reaches the zero-based
   * index. For example, index 1 with type 0 sets remaining to 2 and returns the second child.
   * Filtered types start at firstChildNode and step with getNextNode.
   */
  public Node2 findNode(int nodeType, int index, boolean deep) {
    if (index < 0 || deep)
      return (new NodeList4<>(this, nodeType, deep)).item(index); 
    int remaining = index + 1;
    boolean filtered = NodeUtil.isFilteredType(nodeType);
    Node2 node = filtered ? firstChildNode() : this.firstChild;
    while (node != null) {
      if (node.getNodeType() == nodeType || nodeType == 0)
        remaining--; 
      if (remaining == 0)
        return node; 
      node = filtered ? node.getNextNode() : node.nextSibling;
    } 
    return null;
  }

  @Override
  public Node2 cloneNode(boolean deep, PairConsumer consumer) {
    ParentNode parentNode = (ParentNode)super.cloneNode(deep, consumer);
    parentNode.lastChild = null;
    parentNode.firstChild = null;
    if (deep) {
      Node2 node = this.firstChild;
      while (node != null) {
        parentNode.appendChildUnchecked(node.cloneNode(true, consumer));
        node = node.nextSibling;
      } 
    } 
    return parentNode;
  }

  public ParentNode(Document2 document) {
    super(document);
  }

  @Override
  public ParentNode getFormat() {
    return this;
  }

  public ParentNode getContainer() {
    return this;
  }

  @Override
  public boolean isComposite() {
    return true;
  }

  public abstract int visitEnd(Visitor visitor) throws Exception;

    public Node2 getLastSignificantChild() {
        return lastSignificantChild();
    }

    public ParentNode nextElement() {
        return getNextElement();
    }

    public ParentNode previousElement() {
        return getPreviousElement();
    }

  public Node2 getFirstChild() {
    return this.firstChild;
  }

  public Node2 getLastChild() {
    return this.lastChild;
  }
}
