/*
 * Manages a story's content as chains of columns (LayoutNode9) and the block boxes that hold them,
 * tracking the ends of each with firstColumn/lastColumn and firstContainer/lastContainer.
 * createRenderer decides which part a new child goes under: it builds the initial column chain,
 * resolves a node to a neighbouring column's block, or finds, creates or splits a block for a
 * column. New blocks are placed through insertChild, and removeChild undoes those links. Page
 * margins come from createMetrics, which feeds style and document settings into a
 * PageMarginCalculator used by computeGutterOffset and getGutterWidth. cachedState holds the
 * checkCachedFlag result until clearDirtyAncestors resets it.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Story that keeps its content in chains of column nodes
 * ({@link LayoutNode9}) and in the block boxes ({@link BlockBox})
 * that hold them.
 */
public class ColumnLayoutNode extends Story {
   public LayoutNode9 firstColumn;
   public LayoutNode9 lastColumn;
   /**
    * insertChild, createRenderer and removeChild move these ends. A block linked directly after
    * firstContainer (as its nextSibling) takes its place, and one linked directly before
    * lastContainer takes that one's place, so the two sit at the nextSibling and prevSibling ends
    * of this story's blocks.
    */
   public LayoutPart2 firstContainer;
   public LayoutPart2 lastContainer;
   /**
    * 0 means not computed yet, and 1 or -1 is the cached result of hasAncestorWithValue(2);
    * clearDirtyAncestors sets it and pendingCount back to 0.
    */
   public int cachedState;
   public int pendingCount;

   /**
    * Returns true if both styles have the same spacing after and line
    * spacing and their left indents do not conflict.
    *
    * @param a first style
    * @param b second style
    * @return flag
    */
   public static boolean matchesLayout(ParagraphStyle a, ParagraphStyle b) {
      // Spacing after and line spacing must be equal. Left indents only conflict when both are
      // non-zero and differ: 0 and 720 match, but 360 and 720 do not.
      boolean ok =
         a.spacingAfter == b.spacingAfter
         && a.lineSpacing == b.lineSpacing;
      return ok
         && (a.indentLeft == 0
             || b.indentLeft == 0
             || a.indentLeft == b.indentLeft);
   }

   public static boolean hasMatchingTracks(ParagraphStyle a, ParagraphStyle b) {
      // Only b's spacingBefore is checked. b needs more than one tab position and the same count
      // as a, so two styles with 3 tabs each match, but two styles with 1 tab each do not.
      return b.spacingBefore == 1
         && b.tabPositions.length > 1
         && b.tabPositions.length == a.tabPositions.length;
   }

   /* Caches the result of hasAncestorWithValue(2) as 1 or -1. */
   public final boolean checkCachedFlag() throws Exception {
      // Every call after the first returns the stored answer without walking the work queue again.
      if (cachedState == 0)
         cachedState = hasAncestorWithValue(2) ? 1 : -1;
      return cachedState > 0;
   }

   /**
    * @return <code>true</code> if this story is not the last one and the
    * next story's paragraph style matches this one's
    */
   public final boolean hasAdjacentGutter() {
      // A last story has no right neighbour to share a gutter with.
      if (isLast()) return false;
      ColumnLayoutNode right_ = (ColumnLayoutNode) next;
      if (!matchesLayout((ParagraphStyle) right_.style, (ParagraphStyle) style)) return false;
      // Check order matters: a zero spacingBefore accepts the pair without looking at the page
      // arrangement or tabs, while arrangement 4 rejects it before hasMatchingTracks runs.
      if (((ParagraphStyle) style).spacingBefore == 0)
         return true;
      if (getProps().pageArrangement == 4) return false;
      return hasMatchingTracks((ParagraphStyle) right_.style, (ParagraphStyle) style);
   }

   /** The document settings the page margins of this story are computed with. */
   public final DocumentSettings getProps() {
      return getDocument().document2.environment;
   }

   public final StoryTypeRegistry getRootNode() throws Exception {
      return ((LineBox) this.lastNode).lastInline.getStoryTypes();
   }

   public final PageMarginCalculator createMetrics() {
      // Each call builds a new calculator from the current style and document settings, so changes
      // to either show up on the next call.
      ExtraData2 args_ = new ExtraData2();
      HashBuilder style_ = style;
      args_.leftIndent = ((ParagraphStyle) style_).indentRight;
      args_.rightIndent = ((ParagraphStyle) style_).indentFirstLine;
      args_.left = ((ParagraphStyle) style_).startOffset;
      args_.right = ((ParagraphStyle) style_).endOffset;
      args_.gutter = ((ParagraphStyle) style_).textAlignment;

      args_.multiplePages = getProps().pageLayoutMode;
      args_.facing = getProps().facingPages;
      args_.sideIndex = ((ParagraphStyle) style).ruleSpacing;
      // The first child of the parent sequence is cast to a ColumnLayoutNode; targetPage
      // compares against its style.
      LayoutNode5 first_ = (ColumnLayoutNode) ((BoxSequence) owner).firstNode;
      // targetPage is true when this story's ruleSpacing equals that of the first node in the
      // owning BoxSequence, which always holds when this story is that first node.
      args_.targetPage = ((ParagraphStyle) style).ruleSpacing == ((ParagraphStyle) first_.style).ruleSpacing;
      args_.titlePage = !getProps().gutterAtTop;
      args_.firstPageOnly = ((ParagraphStyle) style).kinsoku;
      return new PageMarginCalculator(args_);
   }

   /**
    * @param gutterBehavior 0 to 3; any other value throws
    * @param planimetric passed through to the margin calculator
    * @return both offsets packed by {@link ByteUtil#packPair}
    */
   public final long computeGutterOffset(int gutterBehavior, boolean planimetric) {
      PageMarginCalculator metrics_ = createMetrics();
      int width_ = ((ParagraphStyle) style).spacingAfter;
      boolean useOriginalOffset_ = getProps().pageArrangement == 4;
      // 0 forces the margin form and 1 the indent-based form. 2 flips the default taken from
      // pageArrangement == 4, and 3 keeps it. So with arrangement 4, behaviors 1 and 3 use indents
      // while 0 and 2 use margins.
      switch (gutterBehavior) {
      case 1:
         useOriginalOffset_ = true;
         break;
      case 0:
         useOriginalOffset_ = false;
         break;
      case 2:
         useOriginalOffset_ = !useOriginalOffset_;
         break;
      case 3:
         break;
      default:
         throw new IllegalStateException("Unknown gutter behavior");
      }
      long result_;
      if (useOriginalOffset_) {
         // isFacingSide swaps the roles of the two indents. On a facing side rightIndent is the
         // starting offset and leftIndent the span that is subtracted; otherwise it is the
         // reverse.
         int originalOffset_ = metrics_.isFacingSide(planimetric) ?
            metrics_.rightIndent :
            metrics_.leftIndent;
         int offsetSpan_ = metrics_.isFacingSide(planimetric) ?
            metrics_.leftIndent :
            metrics_.rightIndent;
         int left = metrics_.getOffset(0, planimetric, 1);
         int right = metrics_.getOffset(2, planimetric, 1);
         int leftOffset_ = metrics_.getOffset(0, planimetric, 0);
         // Worked example: leftOffset 100, originalOffset 200, width 5000, left 50, right 60 and
         // offsetSpan 150 give the pair (300, 300 + 5000 - 460) = (300, 4840).
         result_ = ByteUtil.packPair(leftOffset_ + originalOffset_,
                         leftOffset_ + originalOffset_ + width_ - (left + originalOffset_ + right + offsetSpan_));
      }
      else {
         // In the margin form the first value is margin 0 and the second is the width less margin
         // 2. For example, width 5000 with margins 300 and 400 gives (300, 4600).
         result_ = ByteUtil.packPair(
            metrics_.getMargin(0, planimetric),
            width_ - metrics_.getMargin(2, planimetric));
      }
      return result_;
   }

   /**
    * Returns the part that holds the given child: null for type 1,
    * a block box for a column (type 2), otherwise a column.
    */
   @Override public final LayoutPart createRenderer(LayoutPart2 parent) throws Exception {
      if (parent.getTypeFlags() == 1) {
         return null;
      }
      if (parent.getTypeFlags() == 2) {
         LayoutNode9 column_ = (LayoutNode9) parent;
         BlockBox block_ = null;
         // A column that is not the head of its chain takes the block of its chain head, so a
         // chain's columns share their head's block.
         if (!column_.isChainHead()) {
            LayoutNode9 head_ = column_.chainHead;
            LayoutNode5 headOwner_ = head_.owner;
            head_.getParentBlock();
            block_ = (BlockBox) column_.chainHead.getParentBlock();
         }
         else if (firstContainer != null
                  && firstContainer == lastContainer
                  && ((BlockBox) firstContainer).hasNoLastChild()) {
            // A chain head reuses this story's only container when that block has no last child
            // yet, so an empty block is filled before another one is made.
            block_ = (BlockBox) firstContainer;
         }
         else {
            LayoutNode9 prev_ = column_.findTopNode();
            LayoutNode9 next_ = column_.findNextNode(true);
            // With no neighbouring column on either side, a new block is made and passed to
            // insertChild with no neighbours. insertChild then places it beside the containers of
            // earlier or later stories.
            if (prev_ == null && next_ == null) {
               block_ = new BlockBox();
               insertChild(null, null, block_, true);
            }
            else {
               if (prev_ == null && next_ == null) {
                  throw new IllegalStateException();
               }
               /* The low two bits pick the column whose block is used
               (2 = previous column); the rest selects the operation. */
               int action_ = 18;
               // Operations are 16 to reuse a block, 32 to create one and 48 to split the shared
               // block. So 17 reuses next_'s block, 34 creates a block on prev_'s side, 33 creates
               // one on next_'s side, and 49 and 50 split and then take next_'s or prev_'s block.
               // The default 18 reuses prev_'s block.
               if (next_ != null) {
                  if (prev_ != null) {
                     // When both neighbours belong to this story, a new block is created on
                     // prev_'s side.
                     if (this == prev_.owner && this == next_.owner) {
                        action_ = 34;
                     }
                     else if (this != prev_.owner && this != next_.owner) {
                        // When neither neighbour belongs to this story and their blocks differ, a
                        // missing gutter leads to reusing next_'s block if next_'s story has a
                        // gutter, and otherwise to a new block. When they share one block and
                        // there is no gutter, that block is split.
                        if ((BlockBox) prev_.getParentBlock() != (BlockBox) next_.getParentBlock()) {
                           if (!hasAdjacentGutter()) {
                              if (((ColumnLayoutNode) next_.owner).hasAdjacentGutter()) {
                                 action_ = 17;
                              }
                              else {
                                 action_ = 34;
                              }
                           }
                        }
                        else if (!hasAdjacentGutter()) {
                           action_ = 49;
                        }
                     }
                     else if (this != prev_.owner) {
                        if ((BlockBox) prev_.getParentBlock() == (BlockBox) next_.getParentBlock()) {
                           action_ = 50;
                        }
                        else if (!hasAdjacentGutter()) {
                           action_ = 34;
                        }
                     }
                     else if ((BlockBox) prev_.getParentBlock() != (BlockBox) next_.getParentBlock()) {
                        if (((ColumnLayoutNode) next_.owner).hasAdjacentGutter()) {
                           action_ = 17;
                        }
                        else {
                           action_ = 34;
                        }
                     }
                     else {
                        action_ = 49;
                     }
                  }
                  else {
                     // With only a next neighbour, a new block (33) is made when next_ is this
                     // story's or its story has no adjacent gutter; otherwise next_'s block is
                     // reused (17).
                     ColumnLayoutNode nextContainer = (ColumnLayoutNode) next_.owner;
                     action_ =
                        this == nextContainer || !nextContainer.hasAdjacentGutter() ?
                        33 :
                        17;
                  }
               }
               else if (this == prev_.owner || !hasAdjacentGutter()) {
                  // With only a previous neighbour, a new block is made unless prev_ belongs to
                  // another story and this story has an adjacent gutter, in which case 18 keeps
                  // prev_'s block.
                  action_ = 34;
               }
               // Only low bits equal to 2 select prev_; the values 1 and 3 both select next_.
               boolean handledByLeftColumn_ = (action_ & 3) == 2;
               int operation_ = action_ & ~3;
               switch (operation_) {
               case 16:
                  block_ = handledByLeftColumn_ ?
                     (BlockBox) prev_.getParentBlock() :
                     (BlockBox) next_.getParentBlock();
                  break;
               case 32: {
                  BlockBox created_ = new BlockBox();
                  /* Link the new block to the neighbouring blocks. */
                  placed: {
                     // When next_'s block is not its story's firstContainer, the new block is
                     // inserted with that firstContainer as insertChild's second argument, and
                     // placement ends there.
                     if (!handledByLeftColumn_) {
                        BlockBox nextBlock_ = (BlockBox) next_.getParentBlock();
                        LayoutPart2 nextFirst_ = ((ColumnLayoutNode) next_.owner).firstContainer;
                        if (nextBlock_ != (BlockBox) nextFirst_) {
                           insertChild(null, (BlockBox) nextFirst_, created_, true);
                           break placed;
                        }
                     }
                     // Otherwise prev_'s block is passed as insertChild's first argument, or
                     // next_'s block as its second. block_ is still null on entry here, so exactly
                     // one neighbour is given.
                     BlockBox leftBlock_ = handledByLeftColumn_ ?
                        (BlockBox) prev_.getParentBlock() :
                        null;
                     if (!handledByLeftColumn_) {
                        block_ = (BlockBox) next_.getParentBlock();
                     }
                     insertChild(leftBlock_, block_, created_, true);
                  }
                  // block_ only held the neighbour used for linking; the new block is what is
                  // returned.
                  block_ = created_;
                  break;
               }
               case 48: {
                  // The block prev_ and next_ share is split after prev_'s chain (BlockBox.splitLine).
                  ((BlockBox) prev_.getParentBlock()).splitLine(prev_);
                  // The parent blocks are looked up after splitLine, so block_ comes from the
                  // blocks as they stand after the split.
                  block_ = handledByLeftColumn_ ?
                     (BlockBox) prev_.getParentBlock() :
                     (BlockBox) next_.getParentBlock();
                  LayoutNode5 blockOwner_ = block_.owner;
                  LayoutNode5 columnOwner_ = ((LayoutNode9) block_.lastChild).owner;
                  break;
               }
               default:
                  StringUtils2.format("Invalid action {0} in GetContainerForColumn.", action_);
                  break;
               }

               // This is the same end-tracking rule as in insertChild: a block just after
               // firstContainer or just before lastContainer becomes the new end, and the first
               // block taken fills any null end.
               if (firstContainer == null || firstContainer.nextSibling == block_) {
                  firstContainer = block_;
               }
               if (lastContainer == null || lastContainer.prevSibling == block_) {
                  lastContainer = block_;
               }
            }
         }
         return block_;
      }
      LayoutPart part_ = (LayoutPart) parent;
      // With no columns yet, one column is created per tab position and firstColumn is returned.
      // With zero tab positions no column is made, and firstColumn is still null when returned.
      if (firstColumn == null) {
         LayoutNode9 prev_ = null;
         LayoutNode9 next_;
         int nodeCount_ = ((ParagraphStyle) style).tabPositions.length;
         while (nodeCount_-- > 0) {
            next_ = new LayoutNode9();
            // The first new column is its own chainHead, and each later one copies it from prev_,
            // so all of them share one head.
            next_.chainHead = prev_ == null ? next_ : prev_.chainHead;
            insertChild(prev_, null, next_, true);
            next_.getParentBlock();
            prev_ = next_;
         }
         return firstColumn;
      }
      LayoutNode10 node_ = (LayoutNode10) part_;
      LayoutPart resolvedParent_;
      LayoutNode10 prev_ = node_;
      // Otherwise the node resolves through its nearest linked neighbour that already has a parent
      // block, searching backwards first, then forwards, and falling back to firstColumn when none
      // has one.
      do {
         prev_ = prev_.findPrevLinked();
      } while (prev_ != null
               && prev_.getParentBlock() == null);
      if (prev_ == null) {
         LayoutNode10 next_ = node_;
         do {
            next_ = next_.findNextLinked();
         } while (next_ != null
                  && next_.getParentBlock() == null);
         resolvedParent_ = next_ == null ? firstColumn :
            next_.getParentBlock();
      }
      else {
         resolvedParent_ = prev_.getParentBlock();
      }
      return resolvedParent_;
   }

   /**
    * Walks backwards from the last inline of this story and returns
    * true if a laid-out {@link FootnoteNode} with the given rise comes
    * before a node that {@link CharClass#isAtLeast16481} stops at.
    *
    * @param pt rise to match
    */
   public final boolean hasAncestorWithValue(int pt) throws Exception {
      // The walk starts at this story's last inline, on a new cursor built from the owner's work
      // queue; seekOrThrow places it there before movePrevious steps back.
      Span inline_ = ((LineBox) lastNode).lastInline;
      LinkedCursor iter_ = ((BoxSequence) owner).getWorkQueue();
      iter_ = new LinkedCursor(iter_);
      iter_.seekOrThrow(inline_);
      while (iter_.movePrevious()) {
         Span val_ = (Span) iter_.skipDeleted();
         short type_ = (short) val_.getTypeCode();
         // A type code that isAtLeast16481 accepts ends the search with false, so footnotes
         // earlier than that node are never seen.
         if (VersionChecks.isAtLeast16481(type_)) {
            break;
         }
         // Only laid-out footnote nodes whose rise equals pt count; checkCachedFlag asks for rise
         // 2.
         if (val_.hasLayoutState() && val_ instanceof FootnoteNode && val_.getRise() == pt) {
            return true;
         }
      }
      return false;
   }

   public final int getGutterWidth(boolean perspective) {
      PageMarginCalculator s = createMetrics();
      // Margin index 1 comes from the same calculator whose margins 0 and 2 computeGutterOffset
      // uses.
      return s.getMargin(1, perspective);
   }

   @Override public final void onLastChanged(LayoutPart2 newLast) {
      lastColumn = (LayoutNode9) newLast;
   }

   @Override public final void onFirstChanged(LayoutPart2 newFirst) {
      firstColumn = (LayoutNode9) newFirst;
   }

   /**
    * Columns (type 2) go to the base class. Block boxes (type 1) are
    * linked next to the containers of neighbouring stories when no
    * neighbour is given, recorded as first or last container and
    * passed on to the parent.
    */
   @Override public final void insertChild(LayoutPart2 next, LayoutPart2 prev, LayoutPart2 newChild, boolean close) throws Exception {
      // prev, when given, is the sibling that newChild is linked after; otherwise newChild is
      // linked before next. Children with type flags other than 1 or 2 are ignored.
      int child_ = newChild.getTypeFlags();
      if (child_ == 2) {
         super.insertChild(next, prev, newChild, close);
      }
      else if (child_ == 1) {
         // With no neighbour given, earlier stories are searched for the first one whose
         // firstContainer is set and is not this story's lastContainer, and the block is linked
         // after that container.
         if (prev == null && next == null) {
            ColumnLayoutNode left = (ColumnLayoutNode) previous;
            while (left != null) {
               BlockBox right_ = (BlockBox) left.firstContainer;
               if (right_ != null && lastContainer != right_) {
                  break;
               }
               left = (ColumnLayoutNode) left.previous;
            }
            prev = left == null ? null : (BlockBox) left.firstContainer;
         }

         // If that finds nothing, later stories are searched for a lastContainer other than this
         // story's firstContainer, to link before. A prev found above skips this search.
         if (prev == null && next == null) {
            ColumnLayoutNode left = (ColumnLayoutNode) this.next;
            while (left != null) {
               BlockBox p = (BlockBox) left.lastContainer;
               if (p != null && firstContainer != p) {
                  break;
               }
               left = (ColumnLayoutNode) left.next;
            }
            next = left == null ? null : (BlockBox) left.lastContainer;
         }
         LayoutPart2 first = firstContainer;
         LayoutPart2 last = lastContainer;
         if (prev != null) {
            newChild.prevSibling = prev;
            newChild.nextSibling = prev.nextSibling;
            prev.nextSibling = newChild;
            if (newChild.nextSibling != null) {
               newChild.nextSibling.prevSibling = newChild;
            }
         }
         else if (next != null) {
            newChild.nextSibling = next;
            newChild.prevSibling = next.prevSibling;
            next.prevSibling = newChild;
            if (newChild.prevSibling != null) {
               newChild.prevSibling.nextSibling = newChild;
            }
         }
         // In a story with no blocks yet, the new block becomes both firstContainer and
         // lastContainer.
         if (first == null || first.nextSibling == newChild) {
            first = newChild;
         }
         if (last == null || last.prevSibling == newChild) {
            last = newChild;
         }
         // The block is owned by this story and is then also handed to the owner with the same
         // neighbours.
         newChild.setOwner(this);
         firstContainer = first;
         lastContainer = last;
         owner.insertChild(next, prev, newChild, close);
      }
   }

   /**
    * Detaches an empty first container, applies the new style and,
    * when a style was already set, updates the next story's last
    * column if the styles match.
    */
   @Override public final void setStyle(HashBuilder nextStyle_) throws Exception {
      if (firstContainer != null
            && ((BlockBox) firstContainer).hasNoLastChild()) {
         ((BlockBox) firstContainer).detach();
      }
      // checkGutter_ records whether a style was set before this call, so the first style
      // assignment never touches the next story.
      boolean checkGutter_ = style != null;
      if (style != nextStyle_) {
         style = nextStyle_;
         onStyleChanged();
      }

      // hasAdjacentGutter is evaluated with the new style, so the next story's last column is
      // refreshed when the two styles now match.
      if (checkGutter_ && (ParagraphStyle) style != null) {
         ColumnLayoutNode next_ = (ColumnLayoutNode) next;
         if (next_ != null
             && next_.lastColumn != null
             && hasAdjacentGutter()) {
            next_.lastColumn.updateLayoutStatus();
         }
      }
   }

   @Override public final void clearDirtyAncestors() {
      super.clearDirtyAncestors();
      // Resetting cachedState makes the next checkCachedFlag call walk the work queue again.
      cachedState = 0;
      pendingCount = 0;
   }

   @Override public final LayoutNode5 copy() throws Exception {
      // Only the style is carried over. The copy starts with no columns or containers, and
      // setStyle on it sees no earlier style, so the next-story check is skipped.
      ColumnLayoutNode copy = new ColumnLayoutNode();
      copy.setStyle(style);
      return copy;
   }

   @Override public final LayoutPart2 getFirst() {
      return firstColumn;
   }

   @Override public final LayoutPart2 getLast() {
      return lastColumn;
   }

   /**
    * Unlinks a block box (type 1) or a whole chain of columns
    * (type 2) and updates the first and last references.
    */
   @Override public final void removeChild(LayoutPart2 oldChild) throws Exception {
      oldChild.unlink();
      switch (oldChild.getTypeFlags()) {
      case 1:
         owner.removeChild(oldChild);
         // Active start and end edges of each block reached backwards from the removed one are
         // invalidated with 3, before the removed block's neighbours are joined.
         BlockBox container_ = (BlockBox) oldChild.prevSibling;
         while (container_ != null) {
            if (container_.startEdge != null && container_.startEdge.isActive()) {
               container_.startEdge.invalidate(3);
            }
            if (container_.endEdge != null && container_.endEdge.isActive()) {
               container_.endEdge.invalidate(3);
            }
            container_ = (BlockBox) container_.prevSibling;
         }
         if (oldChild.prevSibling != null) {
            oldChild.prevSibling.nextSibling = oldChild.nextSibling;
         }
         if (oldChild.nextSibling != null) {
            oldChild.nextSibling.prevSibling = oldChild.prevSibling;
         }
         // The removed block's own sibling links are still read here, so firstContainer steps to
         // its prevSibling and lastContainer to its nextSibling.
         if (oldChild == firstContainer) {
            firstContainer = (BlockBox) firstContainer.prevSibling;
            if (firstContainer != null
                && this != ((BlockBox) firstContainer).owner) {
               /* Drop it when it belongs to another story. */
               firstContainer = null;
            }
         }
         if (oldChild == lastContainer) {
            lastContainer = (BlockBox) lastContainer.nextSibling;
            if (lastContainer != null
                && this != ((BlockBox) lastContainer).owner) {
               /* Drop it when it belongs to another story. */
               lastContainer = null;
            }
         }
         oldChild.setOwner(null);
         break;
      case 2:
         // A column chain is taken out only when hasOnlyPlainSiblings holds; otherwise nothing
         // further changes after unlink.
         if (((LayoutNode9) oldChild).hasOnlyPlainSiblings()) {
            ArrayList<LayoutNode9> sect_ = ((LayoutNode9) oldChild).getSiblings();
            LayoutNode9 first_ = sect_.get(0);
            LayoutNode9 last_ = (LayoutNode9) Calculations.getFromSizeMinus(sect_, 1);
            // The chain runs from first_ to last_. The columns on either side are joined, and
            // firstColumn or lastColumn step past the chain when they pointed into it.
            if (firstColumn == first_) {
               firstColumn = (LayoutNode9) last_.prevSibling;
            }
            if (lastColumn == last_) {
               lastColumn = (LayoutNode9) first_.nextSibling;
            }
            if (first_.nextSibling != null) {
               first_.nextSibling.prevSibling = last_.prevSibling;
            }
            if (last_.prevSibling != null) {
               last_.prevSibling.nextSibling = first_.nextSibling;
            }
            // Each column of the chain loses its owner, sibling links and chainHead, so it is no
            // longer linked into this story.
            for (LayoutNode9 column_ : sect_) {
               column_.getParentBlock();
               column_.owner = null;
               column_.prevSibling = null;
               column_.nextSibling = null;
               column_.chainHead = null;
            }
         }
         break;
      }
   }

}
