/*
 * Decides whether a layout part holding structured content may be merged with the part linked
 * after it, hooking into RecordProcessor2's traversal. processPart sends structured parts to
 * processStruct, and both processStruct and processItem first require canMergeRuns.
 * findTopAncestor then moves from the part through the successive parts given by
 * findEnclosingPart, as long as they stay in the same block and are still structured content. The
 * base processChildren then works from that ancestor. isSdtContent classifies parts by type flag,
 * 8 for cells and 32 for line containers, and throws on any other flag.
 */
package app.layout;

public final class RunMergeRules extends RecordProcessor2 {
   /**
    * Returns the last part of the owner's next sibling; for a cell whose owner has no next
    * sibling, it uses the enclosing table's next sibling. The result is null when there is no
    * sibling at all; node type 4 yields its content's tail, types 8 and 32 their last child, and
    * any other type throws.
    */
   public static LayoutNode10 findEnclosingPart(LayoutNode10 part) {
      LayoutNode5 next = part.owner.next;
      if (next == null && part.getTypeFlags() == 8) {
         TableLayoutNode table = (TableLayoutNode)((LayoutNode6)((BlockLayoutBox)part).owner).owner;
         next = table.next;
      }

      if (next == null) {
         return null;
      } else {
         switch (next.getNodeType()) {
            case 4:
               LayoutNode10 last2 = (LayoutNode10)((LayoutNode6)((TableLayoutNode)next).content).tail;
               return last2;
            case 8:
            case 32:
               LayoutNode10 last = (LayoutNode10)next.getLast();
               return last;
            default:
               throw new IllegalStateException("Unexpected layout type.");
         }
      }
   }

   @Override
   public final boolean processPart(LayoutNode10 part, boolean enabled) throws Exception {
      return this.isSdtContent(part) ? this.processStruct(part, enabled) : super.processPart(part, enabled);
   }

   @Override
   public final boolean processStruct(LayoutNode10 part, boolean enabled) throws Exception {
      // Child 2 of the part supplies the block that bounds the ancestor search.
      LayoutNode10 child2 = part.findNextLinked();
      if (!this.canMergeRuns(part, child2)) {
         return false;
      } else {
         boolean allowed = true;
         LayoutNode10 ancestor = this.findTopAncestor(part, (LayoutPart2)part.getChildAt(2));
         // The extra refusals below apply only when the ancestor has a non-empty style.
         if (!ancestor.getStyle().isEmptyStyle()) {
            // A line-container ancestor may not merge into a following line container that is
            // floating.
            if (ancestor.getTypeFlags() == 32) {
               if (child2.getTypeFlags() == 32 && ((ContainerNode)child2).isFloating) {
                  allowed = false;
               }
            } else {
               LayoutNode5 sibling2;
               // Both parts are cells, and the ancestor's owner.inner differs from that of the
               // part and of the next part.
               if (child2.getTypeFlags() == 8 && part.getTypeFlags() == 8
                  && (sibling2 = ancestor.owner.inner) != child2.owner.inner && sibling2 != part.owner.inner) {
                  BlockLayoutBox border = (BlockLayoutBox)ancestor;
                  border.getParentBlock();
                  LayoutPart2 box = (LayoutPart2)border.getParentBlock();
                  // Refused when the block starts with structured content and no later part of it is a plain line or floating cell.
                  boolean exclude = false;
                  if (this.isSdtContent((LayoutNode10)box.firstPart)) {
                     exclude = true;
                     for (LayoutNode10 next = findEnclosingPart(border); next != null && next.getParentBlock() == box; next = findEnclosingPart(next)) {
                        if (!this.isSdtContent(next)) {
                           int typeFlags = next.getTypeFlags();
                           if (typeFlags != 8 ? typeFlags == 32 : next.owner.isFloating()) {
                              exclude = false;
                              break;
                           }
                        }
                     }
                  }

                  if (exclude) {
                     allowed = false;
                  }
               } else if (child2.getTypeFlags() != 8) {
                  BlockLayoutBox block = (BlockLayoutBox)ancestor;
                  TableLayoutNode table = (TableLayoutNode)((LayoutNode6)block.owner).owner;
                  LayoutNode5 owner = block.getParentBlock().firstPart.getLayoutPart().node;
                  LayoutPart2 childPart = (LayoutPart2)block.getChildAt(2);
                  if (table == owner && ((BlockLayoutBox)((LayoutNode6)table.content).tail).isEdgeCell() && childPart.isFirstSibling()) {
                     allowed = false;
                  }
               }
            }
         }

         if (!allowed) {
            return false;
         } else {
            boolean b1 = this.processChildren(ancestor, child2, enabled);
            return b1;
         }
      }
   }

   @Override
   public final boolean processItem(ColumnNode column, LayoutNode10 part, boolean enabled) throws Exception {
      LayoutNode10 child2 = part.findNextLinked();
      if (!this.canMergeRuns(part, child2)) {
         return false;
      } else {
         int typeCode = ((ContainerNode)part).findTrailingMark().getTypeCode();
         if (VersionChecks.isAtLeast16457(typeCode)) {
            return false;
         } else {
            LayoutNode10 ancestor = this.findTopAncestor(part, column);
            if (ancestor.getTypeFlags() == 8) {
               ancestor = ((BlockLayoutBox)ancestor).getTrailingPart();
            }

            LayoutNode10 next = child2;
            // For an ancestor with empty content and enabled set, the target becomes the parent
            // block of the column's sibling instead of the next linked part.
            if (ancestor.isEmptyContent() && enabled) {
               next = ((BlockLayoutBox)((ColumnNode)column.sibling).getParentBlock());
            }

            boolean b1 = this.processChildren(ancestor, next, enabled);
            return b1;
         }
      }
   }

   @Override
   public final boolean accepts(LayoutPart spec) {
      return spec.getTypeFlags() == 2;
   }

   @Override
   public final boolean processChildren(BlockLayoutBox box, boolean enabled) throws Exception {
      // Boxes with empty content are never passed to the base processing.
      if (box.isContentEmpty()) {
         return false;
      } else {
         boolean b1 = super.processChildren(box, enabled);
         return b1;
      }
   }

   /**
    * For a cell, the result is true only when it has no edge marker and the first non-stub column
    * of its starting block begins with structured content, which is checked recursively. For a
    * line container, the result is true when the line style is auto-fit and the resolved span is
    * missing, or is neither flagged 256 nor code 10528.
    */
   public final boolean isSdtContent(LayoutNode10 part) throws Exception {
      boolean result = false;
      switch (part.getTypeFlags()) {
         case 8:
            BlockLayoutBox cell = (BlockLayoutBox)part;
            if (cell.findEdgeMarker() == null) {
               LayoutNode6 conditionalBorder = (LayoutNode6)cell.owner;
               BlockLayoutBox start = (BlockLayoutBox)conditionalBorder.head;
               // For a non-floating owner, the loop walks forward from head until it reaches the
               // block whose trailing list is this cell's.
               if (!conditionalBorder.isFloating()) {
                  BlockBox end = cell.getTrailingList();

                  while (start.getTrailingList() != end) {
                     start = (BlockLayoutBox)start.following;
                     LayoutNode5 next = start.owner;
                  }
               }

               ColumnNode column;
               // Stub columns are skipped; if none remain, the result stays false.
               for(column = (ColumnNode)start.firstChild; column != null && column.isStub(); column = (ColumnNode)column.getNextPart()) {
               }

               if (column != null) {
                  result = this.isSdtContent((LayoutNode10)column.firstPart);
               }
            }
            break;
         case 32:
            ContainerNode lineBox = (ContainerNode)part;
            if (((BoxStyle)((LineBox)lineBox.lineBox).style).isAutoFit()) {
               Span attachment = (Span)lineBox.startMark;
               if (!VersionChecks.isFlagged256(attachment.getTypeCode())) {
                  // A start mark that is not flagged 256 but passes isAtLeast16417 is resolved
                  // again, from its first child up to the end mark.
                  if (VersionChecks.isAtLeast16417(((Span)lineBox.startMark).getTypeCode())) {
                     Span last = (Span)attachment.getFirstChild();
                     attachment = GeometryUtils.findSpan(last, (Span)lineBox.endMark);
                  }
               }

               if (attachment == null || !VersionChecks.isFlagged256(attachment.getTypeCode()) && 10528 != attachment.getTypeCode()) {
                  result = true;
               }
            }
            break;
         default:
            throw new IllegalStateException("Unexpected part type.");
      }

      return result;
   }

   /**
    * Returns a line container at once when its style is empty and its line qualifies; otherwise it
    * keeps stepping while the next part stays in the boundary block and is structured content, and
    * returns the last part reached.
    */
   public final LayoutNode10 findTopAncestor(LayoutNode10 part, PathSpec boundary) throws Exception {
      while (true) {
         if (part.getTypeFlags() == 32) {
            ContainerNode container = (ContainerNode)part;
            if (container.getStyle().isEmptyStyle()) {
               LineBox line = (LineBox)container.lineBox;
               line.update();
               ContainerNode start = line.firstRenderer;
               ContainerNode end = line.lastContainer;
               boolean allowed = false;
               // The line qualifies when it spans at least two distinct containers in one block
               // and its style is not excluded.
               if (start != end && start.getParentBlock() == line.lastContainer.getParentBlock() && !((BoxStyle)line.style).isExcluded()) {
                  allowed = true;
                  if (((BoxStyle)line.style).requiresMinimum()) {
                     // At least four consecutive containers must belong to this line.
                     ContainerNode current = line.firstRenderer;
                     int i = 0;

                     while (true) {
                        if (current == null || current.lineBox != line) {
                           allowed = false;
                           break;
                        }

                        // i counts visited containers, so success comes on the fourth (i becomes
                        // 4); with only three, the fourth lookup finds null or another line and
                        // allowed turns false.
                        if (++i > 3) {
                           break;
                        }

                        current = (ContainerNode)current.following;
                     }
                  }
               }

               if (allowed) {
                  return container;
               }
            }

            // The walk restarts from the line's first renderer, or from the boundary's first part
            // when that renderer lies outside the boundary.
            part = ((LineBox)container.lineBox).firstRenderer;
            if (part.getParentBlock() != boundary) {
               part = (LayoutNode10)boundary.firstPart;
            }
         }

         LayoutNode10 nextPart = findEnclosingPart(part);
         if (nextPart == null || nextPart.getParentBlock() != boundary) {
            return part;
         }

         if (!this.isSdtContent(nextPart)) {
            return part;
         }

         part = nextPart;
      }
   }

   /**
    * Requires the part to be structured content, a line-container part to have empty content, and
    * a next part that exists and is not movable. A collapsed line next part is refused unless it
    * is structured content itself.
    */
   public final boolean canMergeRuns(LayoutNode10 part, LayoutNode10 nextPart) throws Exception {
      if (!this.isSdtContent(part)) {
         return false;
      } else if (part.getTypeFlags() == 32 && !part.isContentEmpty()) {
         return false;
      } else if (nextPart == null) {
         return false;
      } else {
         boolean allowed = true;
         if (nextPart.getTypeFlags() == 32) {
            boolean firstIsEmpty = ((LineBox)nextPart.owner).isCollapsed();
            boolean buggyMergeWithIsEmpty = this.isSdtContent(nextPart);
            if (!buggyMergeWithIsEmpty && firstIsEmpty) {
               allowed = false;
            }
         }

         if (!allowed) {
            return false;
         } else {
            return !nextPart.isMovable(null);
         }
      }
   }
}
