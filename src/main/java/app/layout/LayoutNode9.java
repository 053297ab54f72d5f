/*
 * Models one column of a multi-column section as a layout part. Columns made together by
 * createSiblings share a chainHead; prevSibling leads from the head toward the chain's last
 * member, and nextSibling leads back. Chains of neighbouring sections are linked through the
 * owning ColumnLayoutNode's previous/next and firstColumn/lastColumn, which findNextNode and
 * findTopNode follow so that getPreviousPart and getNextPart can cross chains, though only within
 * the same parent block. Chain-wide operations walk from chainHead along prevSibling while
 * chainHead still matches. Derived values are cached in styleSet and cachedExtent, and
 * moveChildrenTo either uses the superclass or hands a tail of children and the wrapper holder
 * directly to an empty column of the section's last chain.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.PathNode;
import java.util.ArrayList;
import java.util.Iterator;

public class LayoutNode9 extends PathSpec {
  /**
   * First member of this column's chain, shared by every member. The head points to itself,
   * because createSiblings sets nodes[0].chainHead when i is 0. Chain walks stop at the first node
   * whose chainHead differs.
   */
  public LayoutNode9 chainHead;
  /**
   * Optional part at the column's end. Like extraStart, it is re-pointed at its column in a direct
   * move, invalidated when option bit 4 is set, and makes hasOnlyPlainSiblings false.
   */
  public RunNodeView extraEnd;
  /**
   * Cleared along the sibling runs by invalidate. hasInlineLeading returns false when the member
   * before this one is dirty.
   */
  public boolean dirty;
  /**
   * Created lazily by getWrappedContainer and exchanged with the target's holder in a direct
   * moveChildrenTo.
   */
  public WrapperHolder holder;
  /**
   * Optional part at the column's start; hasExtraStart looks for one across the whole chain.
   */
  public LineBoxMetrics extraStart;
  /**
   * Cache for getMinimumWidth; Integer.MIN_VALUE means nothing has been computed yet.
   */
  public int cachedExtent = Integer.MIN_VALUE;
  /** Set for chain members laid out inside a wrapper; the row walk skips such members while they are empty. */
  public boolean wrapped;
  /** Marked by the row walk on members it skips without placing. */
  public boolean highlighted;

  /**
   * Measures from the start node given by findStartNode: its height plus its own wrap height, or 0
   * for an empty column or when no start node remains. Example: a start node 240 high with wrap
   * height 60 gives 300.
   */
  @Override
  public final int getWrapHeight() throws Exception {
    if (this.hasNoLastChild()) {
      return 0;
    }
    LayoutPart2 q = findStartNode(null);
    // A leading ContainerNode that can split and is not a detached head is skipped. If it is also
    // the last child, nothing is left to measure.
    if (q != null && q.getTypeFlags() == 32){
      ContainerNode firstChild = (ContainerNode) q;
      boolean flags = firstChild.canSplitAcross() && !firstChild.isDetachedHead();
      if (flags) {
        if (q == this.lastChild) {
          return 0;
        }
        q = findStartNode(q.getNextSibling());
      }
    }
    if (q == null) {
      return 0;
    }
    int i = q.getHeight();
    return q.getWrapHeight() + i;
  }


  /**
   * Code 2 marks a column; isChainTerminated stops its upward walk at a parent with this code.
   */
  @Override
  public final int getTypeFlags() {
    return 2;
  }

  /**
   * The key is ((block index + 1) << 16) | the 1-based position counted from the block's lastChild
   * via getPreviousPart. Example: block index 2, third node gives (3 << 16) | 3 = 196611. Positions
   * must stay below 65536 or they spill into the block part. The loop assumes this node is
   * reachable from lastChild.
   */
  @Override
  public final int getOrderKey() {
    BlockBox ctrl  = (BlockBox) this.getParentBlock();
    int i = 1;
    for (LayoutNode9 child = (LayoutNode9) ctrl.lastChild; child != this; child = (LayoutNode9) child.getPreviousPart()) {
      i++;
    }
    return ((ctrl.getIndex() + 1) << 16) | i;
  }

  /**
   * Builds the column's drawing once and stores it in styleSet. While styleSet is non-null, the
   * stored Brush is returned unchanged.
   */
  @Override
  public final PathNode getApsProperty() throws Exception {
    if (this.styleSet == null) {
      Brush polycurve = new Brush();
      ArrayList objList = app.doc.layout.codec.ArrayUtil.collectObjects(this);
      Ref array = new Ref<ArrayList>(null);
      Ref array5 = new Ref<ArrayList>(null);
      app.codec2.UnplacedHelpers.collectPathShapes(this, array, array5);
      ArrayList xmlItems = (ArrayList) array.value;
      ArrayList xmlItems3 = (ArrayList) array5.value;
      // The resulting item order is the second list from collectPathShapes, then objList, then the
      // first list, with the separator rule appended last when one is drawn.
      ByteUtil.addAll(xmlItems3, objList);
      ByteUtil.addAll(xmlItems3, xmlItems);
      int num = 0;
      Bitmap2 polygon = null;
      // num is the left margin: the column's width for the first member, otherwise half the tab
      // stop at the preceding member's chain index. Example: a tab stop of 1440 gives 720.
      if (this.isFirstSibling()) {
        num = this.width;
      } else {
        num = ((ParagraphStyle) ((ColumnLayoutNode) this.owner).style).tabStops[((LayoutNode9) this.nextSibling).indexInChain()] / 2;
      }
      // Only applies with keepLines on a non-empty, non-first column. A black vertical rule is
      // drawn at x = -num, from 0 down to the deepest content in the chain (maxChildExtent), and
      // the margin then grows by FontUtils.toThousands(2) so the clip takes in the rule.
      if (!this.hasNoLastChild() && !this.isFirstSibling() && ((ParagraphStyle) ((ColumnLayoutNode) this.owner).style).keepLines) {
        int extent = maxChildExtent(this.chainHead);
        long lineTop = FontUtils.scalePoint(ByteUtil.combineInts(-num, 0));
        long lineBottom = FontUtils.scalePoint(ByteUtil.combineInts(-num, extent + 0));
        polygon = Bitmap2.line(lineTop, lineBottom);
        polygon.stroke = new ByteSource(Color2.Black, 1.0F);
      }
      if (polygon != null) {
        ByteUtil.append(xmlItems3, polygon);
        num += FontUtils.toThousands(2);
      }
      int clipWidth = 0;
      // For the chain's last member, the width is the parent block's startPosition less this
      // column's outer width; for other members it is half this member's own tab stop. The start
      // position and the margin are added afterwards.
      if (this.isLastSibling()) {
        clipWidth = ((BlockBox) this.getParentBlock()).startPosition - this.getOuterWidth();
      } else {
        clipWidth = ((ParagraphStyle) ((ColumnLayoutNode) this.owner).style).tabStops[this.indexInChain()] / 2;
      }
      clipWidth += this.startPosition + num;
      // The bounds are held in thousandths and divided by 1000 here. Example: a margin of 720
      // starts the clip at -0.72.
      FloatRect clipBounds = new FloatRect((-num / 1000.0f), (0 / 1000.0f), (clipWidth / 1000.0f), (this.endPosition / 1000.0f));
      polycurve.clip = Bitmap2.ofBounds(clipBounds);
      app.codec2.UnplacedHelpers.moveTo(polycurve, this.width, this.height);
      polycurve.setItems(xmlItems3);
      this.styleSet = polycurve;
    }
    return this.styleSet;
  }


  public LayoutNode9() {
  }

  /**
   * Climbs the parent blocks from the node. Returns true on reaching null or a column (type 2),
   * and false as soon as a non-column parent is inactive.
   */
  public static boolean isChainTerminated(LayoutPart2 node) {
    node.hasContainer();
    node.getParent();
    node.findAncestorOfType(2);

    LayoutPart parent;
    do {
         parent = node.getParentBlock();
         node = parent;
         if (node == null || node.getTypeFlags() == 2)
              {
                  return true;
              }
    }
    while (parent.isActive());
    return false;
  }

  /**
   * Finds the deepest bottom edge across the chain of startNode. For each non-empty member, this
   * is its first content node's effective level plus its outer height; the result is 0 when every
   * member is empty. Example: level 100 with outer height 400 beats a sibling reaching 350, so the
   * result is 500.
   */
  public static int maxChildExtent(LayoutNode9 startNode) throws Exception {
    int maxExtent = 0;
    ArrayList siblings = startNode.getSiblings();
    Iterator nodeIterator = siblings.iterator();

    while (nodeIterator.hasNext()) {
      LayoutNode9 siblingNode = (LayoutNode9) nodeIterator.next();
      if (!siblingNode.hasNoLastChild()) {
        LayoutPart2 layoutNode10 = siblingNode.firstChild;
        // A ContainerNode whose last span's type code passes isFlagged256 (a section break) is
        // measured by the part before it (getFirstChild, the previous part of its block) instead.
        if ((layoutNode10 instanceof ContainerNode) && VersionChecks.isFlagged256(((Span) ((ContainerNode) layoutNode10).lastChild).getTypeCode())) {
          layoutNode10 = layoutNode10.getFirstChild();
        }
        // getFirstChild may give null, in which case that member adds nothing.
        if (layoutNode10 != null) {
          int parentLevel = ((LayoutNode10) layoutNode10).getEffectiveLevel();
          int maxExtentLocal = parentLevel + layoutNode10.getOuterHeight();
          if (maxExtentLocal > maxExtent) {
            maxExtent = maxExtentLocal;
          }
        }
      }
    }

    return maxExtent;
  }

  
  
  /**
   * Returns zero unless the column is detached. Otherwise it is the start node's height plus the
   * larger of its computed minimum width and wrap height, computed once and kept in cachedExtent.
   * Example: height 200, minimum width 300 and wrap height 150 give 500.
   */
  @Override
  public final int getMinimumWidth() throws Exception {

      if (!detached)
      {
          return 0;
      }
      else
      {
          int minWidth = 0;

          if (cachedExtent == Integer.MIN_VALUE)
          {
              LayoutPart2 childPart = findStartNode(null);
              int tempMinWidth = 0;
              if (hasNoLastChild())
              {
                  tempMinWidth = minWidth;
              }
              else
              {
                  tempMinWidth = childPart.getHeight() + Math.max(childPart.computeMinWidth(), childPart.getWrapHeight());
              }
              minWidth = tempMinWidth;
              cachedExtent = minWidth;
          }
          else
          {
              minWidth = cachedExtent;
          }

          return minWidth;
      }
  }

  /**
   * Makes one new column per tabPositions entry of the section style, each with nodes[0] as
   * chainHead; an empty tabPositions gives an empty array. The nodes are not linked to each other
   * here; split inserts them.
   */
  public final LayoutNode9[] createSiblings()   {
    LayoutNode9[] nodes = new LayoutNode9[((ParagraphStyle) ((ColumnLayoutNode) this.owner).style).tabPositions.length];
    for (int i = 0; i < nodes.length; i++) {
      nodes[i] = new LayoutNode9();
      nodes[i].chainHead = nodes[0];
    }
    return nodes;
  }

  /**
   * Steps one node along prevSibling without regard to chain boundaries. When prevSibling is null,
   * it falls back to the previous section's firstColumn, or null if there is no previous section.
   */
  public final LayoutNode9 findNextBranch() {
    
    LayoutNode9 node = null;
    ColumnLayoutNode titleBlock = (ColumnLayoutNode) this.owner;
    if ((node = (LayoutNode9) this.prevSibling) != null){
      return node;
    }

    if (titleBlock.previous != null) {
      node = ((ColumnLayoutNode) titleBlock.previous).firstColumn;
    } else {
      node = null;
    }
    return node;
  }

  /**
   * Mirror of findNextBranch: takes nextSibling, else the next section's lastColumn, else null.
   */
  public final LayoutNode9 findPrevBranch() {
    LayoutNode9 node = null;
    ColumnLayoutNode titleBlock = (ColumnLayoutNode) this.owner;
    if ((node = (LayoutNode9) this.nextSibling) != null){
      return node;
    }

    if (titleBlock.next != null) {
      node = ((ColumnLayoutNode) titleBlock.next).lastColumn;
    } else {
      node = null;
    }
    return node;
  }

  /**
   * Follows prevSibling until isLastSibling holds. Starting from any member it returns the chain's
   * last member, and it never returns null, since a null prevSibling already counts as last.
   */
  public final LayoutNode9 findLastSibling() {
    LayoutNode9 node;
    for (node = this; node != null && !node.isLastSibling(); node = (LayoutNode9) node.prevSibling) {
    }
    return node;
  }

  /**
   * Lists the chain from the head along prevSibling, stopping at null or at the first node of
   * another chain.
   */
  public final ArrayList<LayoutNode9> getSiblings() {
    ArrayList list;
    list = new ArrayList<LayoutNode9>();

    for (LayoutNode9 node = this.chainHead; (node)!=null && node.chainHead == this.chainHead; node = (LayoutNode9) node.prevSibling) {
      list.add(node);
    }
    return list;
  }

  /**
   * True only when every chain member is empty and has neither extraStart nor extraEnd;
   * moveChildrenTo then detaches the column.
   */
  public final boolean hasOnlyPlainSiblings() {
    for (LayoutNode9 siblingNode = this.chainHead; siblingNode!=null && siblingNode.chainHead == this.chainHead; siblingNode = (LayoutNode9) siblingNode.prevSibling) {
      if (!siblingNode.hasNoLastChild()) {
        return false;
      }
      if (siblingNode.extraStart != null) {
        return false;
      }
      if (siblingNode.extraEnd != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Finds the nearest non-empty member before this one by walking nextSibling, stopping at the
   * head. Reports whether that member's first content, a type-32 ContainerNode, ends in a
   * section-break mark or has a following break. Returns false for the first member, when the
   * immediate predecessor is dirty, when all earlier members are empty, or when the content is of
   * another type.
   */
  public final boolean hasInlineLeading() throws Exception {
    if (this.isFirstSibling()) {
      return false;
    }

    LayoutNode9 siblingGroup = (LayoutNode9) this.nextSibling;
    if (siblingGroup.dirty) {
      return false;
    }

    while (siblingGroup.hasNoLastChild() && !siblingGroup.isChainHead()) {
      siblingGroup = (LayoutNode9) siblingGroup.nextSibling;
    }

    if (siblingGroup.hasNoLastChild()) {
      return false;
    }

    if (siblingGroup.firstChild.getTypeFlags() != 32) {
      return false;
    }

    ContainerNode groupNode = (ContainerNode) siblingGroup.firstChild;
    // && binds tighter than ||, so hasFollowingBreak alone is enough. The code 21861 is kept out
    // of the section-break test.
    return groupNode.findTrailingMark().getTypeCode() != 21861 && CharClass.isSectionBreak(groupNode.findTrailingMark().getTypeCode()) || groupNode.hasFollowingBreak();
  }

  /**
   * Drops the layout of every column of this chain (invalidate(1), as a changed edge does in
   * LayoutEngine), and with a head given moves the chain under that head; null keeps its own head.
   */
  public final void resetChain(LayoutNode9 head) throws Exception {
    LayoutNode9 own = this.chainHead;
    for (LayoutNode9 node = own; node != null && node.chainHead == own; node = (LayoutNode9) node.prevSibling) {
      node.invalidate(1);
      if (head != null) {
        node.chainHead = head;
      }
    }
  }

  /**
   * Writes the same endPosition to every member of the chain.
   */
  public final void setGroupOffset(int num) {

    for (LayoutNode9 siblingNode = this.chainHead; siblingNode!=null && siblingNode.chainHead == this.chainHead; siblingNode = (LayoutNode9) siblingNode.prevSibling) {
      siblingNode.endPosition = num;
    }
  }

  @Override
  public final void setSubtreeContainer(WrapperHolder value) {
      this.holder = value;
  }

  /**
   * Table state is flushed first, even when subtreeRoot is this and nothing moves. A null
   * subtreeRoot makes split create a new chain, and the node split returns becomes the target.
   */
  @Override
  public final void moveChildrenTo(LayoutPart2 targetBox, LayoutPart subtreeRoot)
  throws Exception {
    getDocument().getTableState().flush();
    if (subtreeRoot == this) {
      return;
    }
 
    if (subtreeRoot == null) {
      subtreeRoot = this.split();
    }

    LayoutNode9 subtreePart2 = (LayoutNode9) subtreeRoot;

    if (subtreePart2.isChained() && !subtreePart2.isHighlighted()) {
      // A chained (split-off), non-highlighted target whose parent block has leading or trailing items gets its
      // pending layout cleared first.
      if (((BlockBox) subtreePart2.getParentBlock()).getLeadingList(true).getCount() + ((BlockBox) subtreePart2.getParentBlock()).getTrailingList(true).getCount() > 0) {
        DocumentSupport.clearPendingLayout(subtreePart2, false);
      }
    }

    // First direct case: the target is the empty, non-head member right after this one in the same
    // chain (this is not the last sibling), and this chain is the section's last.
    boolean canMoveDirectly = subtreePart2.hasNoLastChild() && !subtreePart2.isChainHead()
        && this.prevSibling == subtreePart2 && !this.isLastSibling() && this.isLastInChain2();
    if (!canMoveDirectly && subtreePart2.isChainHead()) {
        // the whole chain of the target must be empty
        boolean allSubsequentSiblingsAreEmpty = true;
        for (LayoutNode9 current = subtreePart2.chainHead; current != null && current.chainHead == subtreePart2.chainHead; current = (LayoutNode9) current.prevSibling) {
            if (current.lastChild != null || current.firstChild != null) {
                allSubsequentSiblingsAreEmpty = false;
                break;
            }
        }
        if (allSubsequentSiblingsAreEmpty && subtreePart2.isLastInChain2()) {
            // all following parts must be empty, and the target must be among them
            boolean markerFound = false;
            LayoutNode9 current2;
            // The walk along prevSibling from this must reach null over empty parts only. A
            // non-empty part breaks the loop with current2 non-null, which rules out the direct
            // move.
            for (current2 = (LayoutNode9) this.prevSibling; current2 != null; current2 = (LayoutNode9) current2.prevSibling) {
                if (!current2.hasNoLastChild())
                    break;
                if (current2 == subtreePart2)
                    markerFound = true;
            }
            if (current2 == null && markerFound)
                canMoveDirectly = true;
        }
    }

    if (!canMoveDirectly) {
        super.moveChildrenTo(targetBox, subtreeRoot);
    } 
    else {
        // The children before targetBox are read before any link changes; they stay with this
        // column.
        LayoutPart2[] nonGroupChildren = getChildrenBetween(null, targetBox);
        // swap the wrapper holders of both parts
        subtreeRoot.getWrappedContainer();
        getWrappedContainer();
        // holder2 is this column's holder, created if missing. This column takes the target's
        // holder, the target takes holder2, and each holder's content is pointed back at its new
        // owner.
        WrapperHolder holder2 = getWrappedContainer();
        this.holder = subtreeRoot.getWrappedContainer();
        getWrappedContainer().content = this;
        subtreeRoot.setSubtreeContainer(holder2);
        subtreeRoot.getWrappedContainer().content = subtreeRoot;

        // Kept children and both columns' extra parts are re-pointed at their owners after the
        // exchange.
        for (int i = 0; i < nonGroupChildren.length; i++) {
            nonGroupChildren[i].setParentRef(this);
        }
        if (this.extraStart != null) {
            this.extraStart.setParentRef(this);
        }
        if (this.extraEnd != null) {
            this.extraEnd.setParentRef(this);
        }
        if (subtreePart2.extraStart != null) {
            subtreePart2.extraStart.setParentRef(subtreePart2);
        }
        if (subtreePart2.extraEnd != null) {
            subtreePart2.extraEnd.setParentRef(subtreePart2);
        }

        // As in findFirstContent, lastChild is where content begins and firstChild where it ends.
        // The target therefore gets the span from targetBox to this column's old end, and this
        // column now ends at its last kept child, or becomes empty if none was kept.
        subtreeRoot.lastChild = targetBox;
        subtreeRoot.firstChild = this.firstChild;
        LayoutNode10 newFirstChild = (nonGroupChildren.length > 0) ? ((LayoutNode10) nonGroupChildren[nonGroupChildren.length - 1])
            : null;
        this.firstChild = newFirstChild;
        if (newFirstChild == null) {
            this.lastChild = null;
        }

        // Each active part from targetBox onward gets invalidate(3), stopping at the first
        // inactive part or at null.
        LayoutPart2 silbing = targetBox;
        while (silbing != null && silbing.isActive()) {
            silbing.invalidate(3);
            silbing = silbing.getNextPart();
        }

        // Once the whole chain is empty and has no extra parts, the column is detached.
        if (this.hasOnlyPlainSiblings()) {
            this.detach();
        }
    }
  }

  /**
   * Zero-based position counted from chainHead along prevSibling; the loop relies on this node
   * being reachable from the head. Example: the third member returns 2. getApsProperty uses it as
   * the tab-stop index.
   */
  public final int indexInChain() {
    int i = 0;
    for (LayoutPart2 part = this.chainHead; part != this; part = ((LayoutNode9) part).prevSibling , i++) {
    }
    return i;
  }

  /**
   * True when nextSibling is null or belongs to another chain, which is the case for the chain
   * head.
   */
  public final boolean isFirstSibling() {
    LayoutNode9 prev = null;
    return (prev = (LayoutNode9) this.nextSibling) == null || prev.chainHead != this.chainHead;
  }

  /**
   * True when prevSibling is null or belongs to another chain, which marks the chain's end.
   */
  public final boolean isLastSibling() {
    LayoutNode9 next = null;
    return (next = (LayoutNode9) this.prevSibling) == null || next.chainHead != this.chainHead;
  }

  public final boolean isChainHead() {
    return this.chainHead == this;
  }

  /**
   * True when the parent block's lastChild is this chain's head.
   */
  public final boolean isFirstInParent() {
    this.getParentBlock();
    return ((BlockBox) this.getParentBlock()).lastChild == this.chainHead;
  }

  /** Whether the column's chain continues its section from an earlier chain: the section's first column heads another chain. */
  public final boolean isChained() {
    return ((ColumnLayoutNode) this.owner).firstColumn.chainHead != this.chainHead;
  }

  /**
   * True when the owner's lastColumn belongs to this chain, so this is the section's last chain.
   */
  public final boolean isLastInChain2() {
    return ((ColumnLayoutNode) this.owner).lastColumn.chainHead == this.chainHead;
  }

  /**
   * Finds the head of the chain before this one by walking nextSibling from this chain's head to
   * the first node that is its own head. If there is none, it jumps to the chain head of the
   * lastColumn in the next section that has columns. The search repeats while the found head has
   * no parent block.
   */
  public final LayoutNode9 findTopNode() {
    LayoutNode9 branch = this;
    LayoutNode9 activeNode;
    do {
      for (activeNode = (LayoutNode9) branch.chainHead.nextSibling; activeNode!=null && activeNode != activeNode.chainHead; ) {
        activeNode = (LayoutNode9) activeNode.nextSibling;
      }

      if (activeNode == null) {
        ColumnLayoutNode docParent = (ColumnLayoutNode) branch.owner;
        ColumnLayoutNode column = null;
        if (docParent.next != null) {
            for (column = (ColumnLayoutNode) docParent.next; column != null && column.lastColumn == null; ) {
                column = (ColumnLayoutNode) column.next;
            }

          if (column!=null) {
            branch = column.lastColumn.chainHead;
            // continue in a do-while goes straight to the condition, so a head found in another
            // section is returned as is when it has a parent block.
            continue;
          }
        }
      }
      branch = activeNode;
    }
    while (branch!=null && ((BlockBox) branch.getParentBlock() == null));

    return branch;
  }

  /**
   * Walks this node and later nodes along prevSibling while they share this node's parent block,
   * and returns the first non-null lastChild.
   */
  public final LayoutNode10 findFirstContent() {
    LayoutNode10 result = null;
    for (LayoutNode9 node = this; node!=null && ((BlockBox) node.getParentBlock()) == ((BlockBox) this.getParentBlock()); node = (LayoutNode9) node.prevSibling) {
      if ((result = ((LayoutNode10) node.lastChild)) != null) {
        break;
      }
    }
    return result;
  }

  /**
   * Returns the first node after this chain along prevSibling. If the links run out and
   * allowNumbers is set, it moves to the firstColumn of the nearest previous section that has one.
   * Like findTopNode, it repeats while the found node has no parent block, and returns null when
   * nothing is found.
   */
  public final LayoutNode9 findNextNode(boolean allowNumbers) {
    LayoutNode9 branch = this;

    LayoutNode9 node;
    do {
      for (node = branch; node!=null && (node.chainHead == branch.chainHead); node = (LayoutNode9) node.prevSibling) {
      }

      if (node == null && allowNumbers) {
        ColumnLayoutNode column = (ColumnLayoutNode) ((ColumnLayoutNode) branch.owner).previous;
        while (column != null && column.firstColumn == null) {
          column = (ColumnLayoutNode) column.previous;
        }
        if (column != null) {
          branch = column.firstColumn;
          continue;
        }
      }
      branch = node;
    }
    while (branch != null && ((BlockBox) branch.getParentBlock()) == null);

    return branch;
  }

  /**
   * Returns nextSibling if it shares the parent block, and null if it is in another block. With no
   * nextSibling, it returns the last member of the chain that findTopNode finds, provided that
   * chain is in the same block.
   */
  @Override
  public final LayoutPart2 getNextPart() {
    this.getParentBlock();
    LayoutNode9 nextSibl = null;
    if ((nextSibl = (LayoutNode9) this.nextSibling) != null) {
      if (((BlockBox) nextSibl.getParentBlock()) == ((BlockBox) this.getParentBlock())) {
        return (LayoutNode9) this.nextSibling;
      } else {
        return null;
      }
    }
    LayoutNode9 branch = findTopNode();
    if ((branch != null) && ((BlockBox) branch.getParentBlock()) == ((BlockBox) this.getParentBlock())) {
      return branch.findLastSibling();
    } else {
      return null;
    }

  }

  /**
   * Returns prevSibling if it shares the parent block. Otherwise it uses findNextNode(true), again
   * only within the same block, and null otherwise.
   */
  @Override
  public final LayoutPart2 getPreviousPart() {
    this.getParentBlock();
    LayoutNode9 prevSibl = null;
    if ((prevSibl = (LayoutNode9) this.prevSibling) != null) {
      if (((BlockBox) (prevSibl).getParentBlock()) == ((BlockBox) this.getParentBlock())) {
        return (LayoutNode9) this.prevSibling;
      } else {
        return null;
      }
    }
    LayoutPart2 node = findNextNode(true);
    if ((node!=null) && ((BlockBox) node.getParentBlock()) == ((BlockBox) this.getParentBlock())) {
      return node;
    } else {
      return null;
    }
  }

  /**
   * The first anchored shape (SpannedNode) among the spans of the given line of this column, or null
   * (LayoutUtils.lineOverhang: a page-top line holding an anchor keeps its space before).
   */
  public final SpannedNode findAnchor(ContainerNode line) {
    for (Span span = (Span) line.firstChild;
         span != null && span.getParentBlock() == line; span = (Span) span.nextSibling) {
      if (span instanceof SpannedNode) {
        return (SpannedNode) span;
      }
    }
    return null;
  }

  /**
   * True when this column is its parent block's lastChild.
   */
  public final boolean isFirstChild() {
    return this == ((BlockBox) this.getParentBlock()).lastChild;
  }

  /** Whether the column's content reaches past its height (endPosition, computeMinWidth). */
  public final boolean hasOverflow() throws Exception {
    return !this.hasNoLastChild() && this.computeLastChildExtent() > this.computeMinWidth();
  }

  /** Whether the column ends in a forced break (PathSpec.hasBreak), so its notes area splits off with it. */
  public final boolean hasForcedBreak() {
    return this.hasBreak;
  }

  public final boolean isHighlighted() {
    // The column lies on the page the view is editing (the edit state's target).
    return this.getParentBlock() != null && ((BlockBox) this.getParentBlock()).isLinkedToParent();
  }

  @Override
  public final boolean isPlaceholder() {
    // Taken directly from the section style's bidiVisual flag.
    return ((ParagraphStyle) ((ColumnLayoutNode) this.owner).style).bidiVisual;
  }

  /**
   * Returns false while the owner's document is active, or unless the style's rightChars is 1.
   * Otherwise it is true if any chain member has an extraStart.
   */
  public final boolean hasExtraStart() {
    if (this.owner.getDocument().isActive()) {
      return false;
    }
    if (((ParagraphStyle) ((ColumnLayoutNode) this.owner).style).rightChars!=1) {
      return false;
    }
    LayoutNode9 siblingNode = this.chainHead;
    do {
      if (!(siblingNode!=null && siblingNode.chainHead == this.chainHead)) {
        break;
      } else if (siblingNode.extraStart != null) {
        return true;
      }
      siblingNode = (LayoutNode9) siblingNode.prevSibling;
    } while(true);
    return false;
  }

  /**
   * Creates a new chain sized by the style's tab positions and inserts its members in array order.
   * Each insert is anchored on the node inserted before it, starting from this chain's last
   * member. The result is findNextNode(false).
   */
  @Override
  public final LayoutPart split() throws Exception {
    LayoutNode9 curr = this.findLastSibling();
    LayoutNode9[] childNodes = createSiblings();
    for (int i=0;i<childNodes.length;i++) {
      ((ColumnLayoutNode) this.owner).insertChild(curr, null, childNodes[i], true);
      curr = childNodes[i];
    }

    LayoutNode9 node = this.findNextNode(false);
    return node;
  }

  /**
   * Returns true at once when the superclass does, skipping everything else, and false otherwise.
   * Option bit 4 also invalidates the extra parts. The dirty flag is then cleared on this node and
   * on every node after it along prevSibling, across chains. The walk resumes from
   * findNextNode(true) of the last node reached, which leads into earlier sections' first columns,
   * until that returns null.
   */
  @Override
  public final boolean invalidate(int options) throws Exception   {
    if (super.invalidate(options)){
      return true;
    }
    if ((options & 4) != 0) {
      if (this.extraStart != null) {
        this.extraStart.invalidate(options);
      }
      if (this.extraEnd != null) {
        this.extraEnd.invalidate(options);
      }
    }
    LayoutNode9 last;
    for (LayoutNode9 node = this; node!=null ; node = last.findNextNode(true)) {
      last = null;
      // clear the flag along the sibling run and remember its last node
      for (LayoutNode9 branch; node!=null; node = branch) {
        node.dirty = false;
        branch = (LayoutNode9) node.prevSibling;
        last = node;
      }
    }

   return false;
  }

  /**
   * Creates the holder on first use, so the result is never null.
   */
  @Override
  public final WrapperHolder getWrappedContainer()   {
    if (this.holder == null) {
      this.holder = new WrapperHolder(this);
    }
    return this.holder;
  }

}
