/*
 * Lays out one block container that holds a run of column nodes (LayoutNode9) from one or more
 * column stories, plus optional start and end edges. As children are attached, removed or moved
 * into a new split block, it keeps the owning ColumnLayoutNode's firstContainer and lastContainer
 * pointers in step. lastChild is the walk start and firstChild the walk end; walks go from
 * lastChild forward through getNextPart or findNextNode. Margins, spacing and the top and bottom
 * limits read the column node's ParagraphStyle and the odd or even parity of computeDepth.
 * getApsProperty builds a style tree once and caches it in styleSet until setAps clears it.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.chart2.ByteUtil;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.UnplacedHelpers;
import app.codec2.CompositeElement;
import app.codec2.FloatPoint;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.PathNode;
import java.util.ArrayList;

public final class BlockBox extends LayoutPart {
   /**
    * Optional edge parts; setStartEdge and setEndEdge reparent them to this block, and
    * computeTopLimit and computeBottomLimit clamp the usable area to them.
    */
   public TableRowLayout2 startEdge;
   public TableRowLayout2 endEdge;
   /**
    * Created lazily, only through getFloatInfo(true) or ensureFloatInfo.
    */
   public FloatingShapeHelper floatInfo;
   /** The column story (ColumnLayoutNode) whose columns this block holds: the owner of its chain-head column. */
   public ColumnLayoutNode columnNode;
   /**
    * Created lazily by getLeadingList(true) and getTrailingList(true); both are null until then.
    */
   public ShapeList2 leadingList;
   public ShapeList2 trailingList;
   /**
    * Cached item lists; invalidate with bit 1 set drops all four, unless the base class already
    * handled the invalidation.
    */
   public ArrayList<SpannedNode> fixedItems;
   public ArrayList<SpannedNode> flowItems;
   public ArrayList<SpannedNode> absoluteItems;
   public ArrayList<SpannedNode> floatingItems;

   @Override
   public final int getOrderKey() {
      // The one-based index goes in the upper bits and 4095 fills the low 12 bits. For example,
      // index 2 gives (3 << 16) + 4095 = 200703, and an unparented block (index -1) gives 4095.
      return (this.getIndex() + 1 << 16) + 4095;
   }

   @Override
   public final long getSpanValue() throws Exception {
      return this.getSizeLong();
   }

   @Override
   public final int getMarginEnd() throws Exception {
      // Uses the high 32 bits of the packed gutter offset for this parity; getPaddingEnd takes the
      // low 32 bits of the same value.
      return this.startPosition - (int)((this.columnNode).computeGutterOffset(0, this.isOddLevel()) >> 32);
   }

   @Override
   public final boolean invalidate(int flags) throws Exception {
      // The cached lists are dropped only when the base class returns false and bit 1 of flags is
      // set.
      if (super.invalidate(flags)) {
         return true;
      } else {
         if ((flags & 1) != 0) {
            this.fixedItems = null;
            this.flowItems = null;
            this.absoluteItems = null;
            this.floatingItems = null;
         }

         return false;
      }
   }

   @Override
   public final int getTypeFlags() {
      return 1;
   }

   @Override
   public final int getPaddingEnd() {
      return (int)(this.columnNode).computeGutterOffset(0, this.isOddLevel());
   }

   @Override
   public final void attachChild(LayoutPart2 part) throws Exception {
      part.prepare(); // as LayoutPart.attachChild begins
      // Flags 3 include bit 1, so the cached item lists are cleared here unless the base class
      // handles the invalidation first.
      this.invalidate(3);
      part.getParentBlock();
      LayoutNode9 node = (LayoutNode9)part;
      node.setParentRef(this);
      // The node becomes the walk start when there is none yet, or when it was placed directly
      // before the current start (the part after it, getPreviousPart, is the start); the end when
      // the part before it (getNextPart) is the end.
      if (this.lastChild == null || node.getPreviousPart() == this.lastChild) {
         this.lastChild = node;
      }

      if (this.firstChild == null || node.getNextPart() == this.firstChild) {
         this.firstChild = node;
      }

      // Only a chain head changes column bookkeeping. If edges exist and the start child belongs
      // to a different column story, the edges are dropped first; columnNode then follows the
      // start child's owner.
      boolean chainHead = node.isChainHead();
      if (chainHead) {
         if (this.lastChild != null) {
            if ((this.startEdge != null || this.endEdge != null) && this.columnNode != ((LayoutNode9)this.lastChild).owner) {
               this.setStartEdge(null);
               this.setEndEdge(null);
            }

            this.columnNode = (ColumnLayoutNode)((LayoutNode9)this.lastChild).owner;
         }

         // The block that holds the column's first chain-head column becomes its firstContainer.
         // lastContainer is recorded only once, by the first block attached while none is set.
         if (((ColumnLayoutNode)node.owner).firstColumn == node) {
            ((ColumnLayoutNode)node.owner).firstContainer = this;
         }

         if (((ColumnLayoutNode)node.owner).lastContainer == null) {
            ((ColumnLayoutNode)node.owner).lastContainer = this;
         }
      }
   }

   @Override
   public final void removeChild(LayoutPart2 part, boolean flag) throws Exception {
      part.getParentBlock();
      this.invalidate(3);
      // Works on the whole chain that part belongs to, and only when that chain has only plain
      // siblings; otherwise nothing changes.
      LayoutNode9 head = ((LayoutNode9)part).chainHead;
      if (head.hasOnlyPlainSiblings()) {
         LayoutNode9 next = head.findNextNode(true);
         // The following node is invalidated whenever its column reports an adjacent gutter, even
         // when that node lives in another block.
         if (next != null && ((ColumnLayoutNode)next.owner).hasAdjacentGutter()) {
            next.invalidate(3);
         }

         // Neighbours in other blocks are discarded so that the new walk start and end stay inside
         // this block.
         if (next != null && (BlockBox)next.getParentBlock() != this) {
            next = null;
         }

         LayoutNode9 top = head.findTopNode();
         if (top != null && (BlockBox)top.getParentBlock() != this) {
            top = null;
         }

         // getLastChild is the chain head of the walk end; when the removed chain is that end, the
         // end moves to the last sibling of the node findTopNode gives, or becomes null.
         if (head == this.getLastChild()) {
            this.firstChild = top != null ? top.findLastSibling() : null;
         }

         if (head == this.lastChild) {
            this.lastChild = next;
         }

         if (this.lastChild != null) {
            this.columnNode = (ColumnLayoutNode)((LayoutNode9)this.lastChild).owner;
         }

         // firstContainer passes to the previous sibling block only when that block holds the same
         // column story; otherwise it is cleared.
         if (((ColumnLayoutNode)head.owner).firstContainer == this) {
            ((ColumnLayoutNode)head.owner).firstContainer = this.prevSibling != null && ((BlockBox)this.prevSibling).columnNode == head.owner ? (BlockBox)this.prevSibling : null;
         }

         // lastContainer passes to the next sibling only while the column still has a
         // firstContainer and that sibling holds the same column.
         if (((ColumnLayoutNode)head.owner).lastContainer == this) {
            ((ColumnLayoutNode)head.owner).lastContainer = this.nextSibling != null && ((ColumnLayoutNode)head.owner).firstContainer != null && ((BlockBox)this.nextSibling).columnNode == head.owner ? (BlockBox)this.nextSibling : null;
         }

         for (LayoutNode9 sibling : head.getSiblings()) {
            sibling.setParentRef(null);
         }

         // A block left without a walk start detaches itself.
         if (this.lastChild == null) {
            this.detach();
         }
      }
   }

   @Override
   public final void moveChildrenTo(LayoutPart2 part, LayoutPart target) throws Exception {
      LayoutNode9 node = (LayoutNode9)part;
      // When node is the last part, every child moves into a new block inserted through
      // columnNode.insertChild beside this one, and this block is left empty; otherwise only the
      // children after node's chain move, through splitLine.
      if (node.isLastPart()) {
         BlockBox split = new BlockBox();
         (this.columnNode).insertChild(this, this.prevSibling, split, true);
         // Passing null for both bounds yields all children, in walk order.
         LayoutPart2[] children = this.getChildrenBetween(null, null);

         for(int index = 0; index < children.length; ++index) {
            ((LayoutNode9)children[index]).setParentRef(split);
         }

         for(int index = 0; index < children.length; ++index) {
            ColumnLayoutNode column = (ColumnLayoutNode)((LayoutNode9)children[index]).owner;
            if (column.lastContainer == this) {
               column.lastContainer = split;
            }

            // firstContainer moves only for columns other than this block's own columnNode;
            // lastContainer moves for every column that recorded this block.
            if (column != this.columnNode && column.firstContainer == this) {
               column.firstContainer = split;
            }
         }

         // The first collected child becomes the split block's walk start and the last one its
         // walk end, matching the order the children were collected in.
         split.lastChild = children[0];
         split.firstChild = children[children.length - 1];
         this.lastChild = null;
         this.firstChild = null;
      } else {
         this.splitLine(node);
      }
   }

   @Override
   public final void setAps(PathNode style) { // as LayoutPart.setAps: a new style drops the cached one
      this.styleSet = null;
   }

   @Override
   public final PathNode getApsProperty() throws Exception {
      // Built once and cached: a FloatPoint element from the scaled preferred size, spacing and
      // direction, holding the edges' styles, the nodes collectNodes adds, and a brush for the
      // render state's box.
      if (this.styleSet == null) {
         long size = FontUtils.scaleLongPoint(this.getPreferredSize());
         CompositeElement element = new FloatPoint(size, this.getSpacing(), this.isDirectional());
         ArrayList nodes = new ArrayList();
         if (this.startEdge != null) {
            nodes.add(this.startEdge.getApsProperty());
         }

         if (this.endEdge != null) {
            nodes.add(this.endEdge.getApsProperty());
         }

         app.layout.codec2.ArrayUtil.collectNodes(nodes, this);
         RenderState state = UnplacedHelpers.buildRenderState(this);
         if (state != null) {
            SweepLine sweep = new SweepLine(3);
            sweep.advance();
            FloatRect format = state.format;
            LineAttributes leftEdge = state.owner.getLeft();
            LineAttributes topEdge = state.owner.getTop();
            LineAttributes rightEdge = state.owner.getRight();
            LineAttributes bottomEdge = state.owner.getBottom();
            sweep.addBox(format, leftEdge, topEdge, rightEdge, bottomEdge);
            sweep.appendSegment(topEdge, bottomEdge);
            Brush brush = sweep.buildResult();
            // A dirty render state puts its brush after the other nodes; otherwise the brush goes
            // first.
            if (state.dirty) {
               nodes.add(brush);
            } else {
               nodes.add(0, brush);
            }
         }

         element.addChildren(nodes);
         this.styleSet = element;
      }

      return this.styleSet;
   }

   /** The document's settings, as ContainerNode.getStyle gives them to the placement around floats. */
   public final DocumentSettings getStyle() {
      return this.getLayer().document2.environment;
   }

   /**
    * True only when the column style's ruleSpacing is 2.
    */
   public final boolean isDirectional() {
      return ((ParagraphStyle)(this.columnNode).style).ruleSpacing == 2;
   }

   /**
    * Moves every child after node's chain into a new block. This block's walk end becomes the last
    * sibling of that chain. Children from the next node onward are invalidated and reparented, and
    * each moved chain head's column story recomputes its firstContainer and lastContainer from
    * where its first and last columns now sit.
    */
   public final void splitLine(LayoutNode9 node) throws Exception {
      LayoutNode9 head = node.chainHead;
      LayoutNode9 next = head.findNextNode(true);
      next.getParentBlock();
      this.firstChild = head.findLastSibling();
      BlockBox split = new BlockBox();
      LayoutPart2[] children = this.getChildrenBetween(next, null);

      for(int index = 0; index < children.length; ++index) {
         LayoutNode9 child = (LayoutNode9)children[index];
         child.invalidate(3);
         child.setParentRef(split);
      }

      split.lastChild = children[0];
      split.firstChild = children[children.length - 1];
      split.columnNode = (ColumnLayoutNode)((LayoutNode9)split.lastChild).owner;

      // Container pointers are recomputed only after all children have been reparented, so
      // getParentBlock already reports the new block; the split block is then inserted through its
      // walk start's owner.
      for(int index = 0; index < children.length; ++index) {
         LayoutNode9 child = (LayoutNode9)children[index];
         if (child.isChainHead()) {
            ((ColumnLayoutNode)child.owner).firstContainer = (BlockBox)((ColumnLayoutNode)child.owner).firstColumn.getParentBlock();
            ((ColumnLayoutNode)child.owner).lastContainer = (BlockBox)((ColumnLayoutNode)child.owner).lastColumn.getParentBlock();
            ((ColumnLayoutNode)child.owner).clearDirtyAncestors();
         }
      }

      ((ColumnLayoutNode)((LayoutNode9)split.lastChild).owner).insertChild(this, null, split, true);
   }

   /**
    * Gives this block's position among the parent BoxSequence's ordered nodes, or -1 when it has
    * no parent or is not found there.
    */
   public final int getIndex() {
      BoxSequence sequence = (BoxSequence)this.getParent();
      return sequence != null && sequence.orderedNodes.moveTo(this) ? sequence.orderedNodes.currentIndex : -1;
   }

   /**
    * Gives a nonzero result only when the walk start's own start box is a type-8 BlockLayoutBox at
    * a table cell edge. It packs the difference between that box and the table's first row tail.
    * For example, box low 100 and high 500, row low 40 and high 200, and cached size 50 give dx 60
    * and dy 500 - 50 - 200 = 250.
    */
   public final long computeOffset() throws Exception {
      if (!this.hasNoLastChild() && ((LayoutNode10)((LayoutNode9)this.lastChild).lastChild).getTypeFlags() == 8) {
         BlockLayoutBox box = (BlockLayoutBox)((LayoutNode10)((LayoutNode9)this.lastChild).lastChild);
         if (!box.isTableCellEdge()) {
            return 0L;
         } else {
            TableLayoutNode table = (TableLayoutNode)((LayoutNode6)box.parentRef).owner;
            long rowPosition = ((LayoutNode6)table.firstNode).tail.getSpanValue();
            long boxPosition = box.getSpanValue();
            int dx = (int)boxPosition - (int)rowPosition;
            int dy = (int)(boxPosition >> 32) - table.getCachedSize() - (int)(rowPosition >> 32);
            return ByteUtil.packPoint(dx, dy);
         }
      } else {
         return 0L;
      }
   }

   /**
    * Recursively walks part's subtree; a null part adds nothing. Type-32 parts hold Spans: each
    * fitted span gets a FloatLayoutBox, reinitialized when it has no area. The span goes to
    * frontItems when its zOrder is 0 or more and to behindItems otherwise.
    */
   public static void collectFloats(LayoutPart part, ArrayList<SpannedNode> behindItems, ArrayList<SpannedNode> frontItems) throws Exception {
      if (part != null) {
         int typeFlags = part.getTypeFlags();
         if (typeFlags == 32) {
            for(LayoutPart2 child = part.lastChild; child != null; child = child.getNextPart()) {
               Span span = (Span)child;
               if (span.isFitTextFitted()) {
                  FloatLayoutBox floatBox = FloatLayoutBox.createFor(span);
                  if (!floatBox.hasArea()) {
                     floatBox.reinitialize();
                  }

                  SpannedNode item = (SpannedNode)span;
                  if (span.getFontInfo().zOrder >= 0) {
                     frontItems.add(item);
                  } else {
                     behindItems.add(item);
                  }
               }
            }
         } else {
            for(LayoutPart2 child = part.lastChild; child != null; child = child.getNextPart()) {
               LayoutPart childPart = (LayoutPart)child;
               // A top-first type-16 ColumnNode is not walked itself; the walk continues from the
               // ancestor findAncestor returns.
               if (child.getTypeFlags() == 16) {
                  ColumnNode embedded = (ColumnNode)child;
                  if (embedded.isTopFirst()) {
                     childPart = app.layout.codec2.ArrayUtil.findAncestor(embedded, false);
                     collectFloats(childPart, behindItems, frontItems);
                     continue;
                  }
               }

               collectFloats(childPart, behindItems, frontItems);
            }

         }
      }
   }

   /**
    * Gives the chain head of the walk end, or null for an empty block.
    */
   public final LayoutNode9 getLastChild() {
      return this.firstChild == null ? null : ((LayoutNode9)this.firstChild).chainHead;
   }

   public final void setEndEdge(TableRowLayout2 edge) {
      if (edge != null) {
         edge.setParentRef(this);
      }

      this.endEdge = edge;
   }

   public final void setStartEdge(TableRowLayout2 edge) {
      if (edge != null) {
         edge.setParentRef(this);
      }

      this.startEdge = edge;
   }

   /**
    * Collects nodes from from, or from the walk start when from is null, through last. It follows
    * findNextNode and stops at the first node outside this block; if last is never reached, the
    * rest of the block is returned.
    */
   public final LayoutNode9[] collectRange(LayoutNode9 from, LayoutNode9 last) {
      if (from == null) {
         from = (LayoutNode9)this.lastChild;
      }

      ArrayList nodes = new ArrayList();

      while(from != null && this == (BlockBox)from.getParentBlock()) {
         nodes.add(from);
         if (from == last) {
            break;
         }

         from = from.findNextNode(true);
      }

      return (LayoutNode9[])nodes.toArray(new LayoutNode9[0]);
   }

   public final boolean isOddLevel() {
      return MathUtil2.isOdd(this.computeDepth());
   }

   /**
    * Uses frameOffset for a block that is first in its container and frameHeight otherwise.
    */
   public final int getSpacing() {
      ParagraphStyle style = (ParagraphStyle)(this.columnNode).style;
      return this.isFirstInContainer() ? style.frameOffset : style.frameHeight;
   }

   /**
    * Starts from the style's lineSpacing minus margin 3 for this parity. It then lowers that to
    * the end edge's height unless hasNegativeOffset(false) holds. For example, lineSpacing 15840,
    * margin 1440 and edge height 14000 give min(14000, 14400) = 14000.
    */
   public final int computeBottomLimit(boolean useEditState) throws Exception {
      int limit = ((ParagraphStyle)(this.columnNode).style).lineSpacing;
      boolean oddLevel = this.isOddLevel();
      limit -= (this.columnNode).createMetrics().getMargin(3, oddLevel);
      if (this.endEdge != null && !((ParagraphStyle)(this.columnNode).style).hasNegativeOffset(false)) {
         // A footer area's y (height) is where it starts (LayoutEngine, TableRowLayout2.layoutRowCells).
         int bottom = this.endEdge.height;
         if (useEditState && this.getSettings().isInteractive() && this.endEdge.isEdited()) {
            // while the edge is being edited, the edit state holds the live bounds
            bottom = (int)(this.getLayer().editState.bounds[1] >> 32);
         }

         limit = Math.min(bottom, limit);
      }

      return limit;
   }

   /**
    * Starts at the gutter width for this parity and raises it to the start edge's top. While the
    * edge is edited interactively, the top is the sum of the high and low halves of the first edit
    * bound. For example, gutter 1440 and edge top 1800 give 1800.
    */
   public final int computeTopLimit(boolean useEditState) throws Exception {
      boolean oddLevel = this.isOddLevel();
      int limit = (this.columnNode).getGutterWidth(oddLevel);
      if (this.startEdge != null && !((ParagraphStyle)(this.columnNode).style).hasNegativeOffset(true)) {
         int top = this.startEdge.getTop();
         if (useEditState && this.getSettings().isInteractive() && this.startEdge.isEdited()) {
            long bounds = this.getLayer().editState.bounds[0];
            top = (int)(bounds >> 32) + (int)bounds;
         }

         limit = Math.max(limit, top);
      }

      return limit;
   }

   @Override
   public final boolean isLastInChain() {
      return this.prevSibling == null;
   }

   /**
    * Requires a next sibling and a first child that is first in its container. Spacing 3 on an odd
    * level or 4 on an even level qualifies at once. Otherwise the part needs mirror margins (page
    * layout mode 1) or different odd and even headers, a frame-positioned style, and a next
    * sibling of the same parity.
    */
   public final boolean isFloatCandidate() {
      if (this.nextSibling == null) {
         return false;
      } else if (this.lastChild == null) {
         return false;
      } else if (!((LayoutNode9)this.lastChild).isFirstInContainer()) {
         return false;
      } else {
         boolean oddLevel = this.isOddLevel();
         // Case 3 on an even level and case 4 on an odd level both leave the switch and fall to
         // the page-setting check below.
         switch (((ParagraphStyle)(this.columnNode).style).spacingBefore) {
            case 3:
               if (oddLevel) {
                  return true;
               }
               break;
            case 4:
               if (!oddLevel) {
                  return true;
               }
         }

         if (this.getStyle().pageLayoutMode == 1 || this.getStyle().evenAndOddHeaders) {
            if (!((ParagraphStyle)(this.columnNode).style).isFramePositioned()) {
               return false;
            } else {
               return ((BlockBox)this.nextSibling).isOddLevel() == oddLevel;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * These getters create their object only when create is true; with false they may return null.
    */
   public final FloatingShapeHelper getFloatInfo(boolean create) {
      if (this.floatInfo == null && create) {
         this.floatInfo = new FloatingShapeHelper(this);
      }

      return this.floatInfo;
   }

   public final ShapeList2 getLeadingList(boolean create) {
      if (this.leadingList == null && create) {
         this.leadingList = new ShapeList2();
      }

      return this.leadingList;
   }

   public final ShapeList2 getTrailingList(boolean create) {
      if (this.trailingList == null && create) {
         this.trailingList = new ShapeList2();
      }

      return this.trailingList;
   }

   public final FloatingShapeHelper ensureFloatInfo() {
      return this.getFloatInfo(true);
   }

   /**
    * True only when the block has a parent and is the same reference as the layer edit state's
    * target.
    */
   public final boolean isLinkedToParent() {
      if (this.getParent() != null && this.getLayer().editState != null) {
         BlockBox target = this.getLayer().editState.target;
         boolean linked;
         if (target == null) {
            linked = false;
         } else {
            linked = RuntimeHelpers.isSameRef(this, target);
         }

         if (linked) {
            return true;
         }
      }

      return false;
   }

   /**
    * Gives the depth whose parity drives odd and even geometry, or -1 without a column node or
    * parent. While this block is the edit target and the cache is not Integer.MIN_VALUE, the
    * cached value is used. Otherwise depth is this block's index minus the index of the walked-up
    * column's firstContainer, plus a base taken from that column's style.
    */
   public final int computeDepth() {
      int depth;
      if (this.columnNode != null && this.getParent() != null) {
         if (this.isLinkedToParent() && (this.getLayer().editState.cachedDepth != Integer.MIN_VALUE ? true : false)) {
            return this.getLayer().editState.cachedDepth;
         } else {
            HistoryList history = ((BoxSequence) this.getParent()).orderedNodes;
            history.moveTo(this);
            int ownIndex = history.currentIndex;
            ColumnLayoutNode column = this.columnNode;

            // walk up to the outermost column that still continues this frame
            while(column.next != null) {
               boolean positioned = ((ParagraphStyle)column.style).isFramePositioned();
               // A positioned column with spacingBefore 0 ends the walk when its first part is the
               // innermost start box reached from its own child box.
               if (positioned && ((ParagraphStyle)column.style).spacingBefore == 0) {
                  LayoutPart2 childBox = column.getFirst(); // the column's first layout part (Story.firstPart)
                  LayoutNode10 firstBox = (LayoutNode10)((LayoutNode9)childBox.getChildBox().lastChild).lastChild;
                  if (childBox == firstBox) {
                     break;
                  }
               } else if (positioned) {
                  ParagraphStyle nextStyle = (ParagraphStyle)((ColumnLayoutNode)column.next).style;
                  ParagraphStyle style = (ParagraphStyle)column.style;
                  boolean layoutDiffers = !ColumnLayoutNode.matchesLayout(nextStyle, style);
                  if (layoutDiffers) {
                     break;
                  }

                  boolean tracksDiffer;
                  if (style.spacingBefore == 0) {
                     tracksDiffer = false;
                  } else {
                     tracksDiffer = !ColumnLayoutNode.hasMatchingTracks(nextStyle, style);
                  }

                  if (tracksDiffer) {
                     break;
                  }
               }

               column = (ColumnLayoutNode)column.next;
            }

            history.moveTo((BlockBox)column.firstContainer);
            int containerIndex = history.currentIndex;
            ParagraphStyle style = (ParagraphStyle)column.style;
            // The base is framePosition for a frame-positioned style and 1 otherwise. It gains one
            // when spacingBefore is 3 on an odd base or 4 on an even base, and loses one when
            // firstContainer has no last child.
            if (style.isFramePositioned()) {
               depth = style.framePosition;
            } else {
               depth = 1;
            }

            boolean extraLevel;
            if (MathUtil2.isOdd(depth)) {
               extraLevel = style.spacingBefore == 3;
            } else {
               extraLevel = style.spacingBefore == 4;
            }

            if (extraLevel) {
               ++depth;
            }

            if (((BlockBox)column.firstContainer).hasNoLastChild()) {
               --depth;
            }

            // For example, own index 5, container index 2, framePosition 3 and spacingBefore 3
            // give base 4, so depth is 5 - 2 + 4 = 7.
            depth = ownIndex - containerIndex + depth;
            // Caches the result for later calls while this block is the edit target.
            if (this.isLinkedToParent()) {
               this.getLayer().editState.cachedDepth = depth;
            }

            return depth;
         }
      } else {
         return -1;
      }
   }
}
