/*
 * Lays out the rows of a table-like block. For each row chain under the owner block, it assigns
 * cell geometry from column tab positions and places cells through the float placer. It may then
 * shrink a spanning row group to fit, and finally merges, rebuilds, splits or invalidates the
 * following row. The pass restarts from the owner's last child when placement asks for it, and
 * ends once the owner reports no more work. The spanner's layoutBox marks a span adjustment in
 * progress, and flags caches the negative-offset bits tested by checkBorderFlag.
 */
package app.layout;

import app.codec2.FieldOps2;

public final class TableLayoutPass {
   public BlockBox owner;
   /**
    * Bit 0 gates recomputation. Bit 1 records a negative leading offset and bit 2 a negative
    * trailing one, both read from the owner's column style.
    */
   public int flags;
   public long[] sizes = new long[2];
   public FloatPlacer cursor;
   /**
    * Its layoutBox is non-null only while layoutRows is shrinking a row group; the span step is
    * skipped while it is set.
    */
   public TableLayout5 spanner;
   public int lastIndex;

   public TableLayoutPass() {
      this.cursor = new FloatPlacer();
      this.spanner = new TableLayout5();
      this.lastIndex = -2147483648;
   }

   /**
    * Creates fresh sibling cells from the next column's first column and links them as a chain
    * under the node's parent block. It puts them in front of that column, so they become its new
    * first column and first container. The next column must exist and createSiblings must return
    * at least one cell; the first new cell is returned. Example: three created cells end up linked
    * cell0, cell1, cell2, then the old first column.
    */
   public static LayoutNode9 rebuildCells(LayoutNode9 node) throws Exception {
      LayoutNode5 parent = node.owner;
      node.isLastInChain2();
      node.getParentBlock();
      ((BlockBox) node.getParentBlock()).prepare();
      LayoutNode9 head = node.chainHead;
      ColumnLayoutNode outer = (ColumnLayoutNode) ((ColumnLayoutNode) node.owner).next;
      LayoutNode9[] cells = outer.firstColumn.createSiblings();

      for (int i = 0; i < cells.length; ++i) {
         cells[i].owner = outer;
         cells[i].setParentRef((BlockBox) node.getParentBlock());
         if (i > 0) {
            cells[i].prevSibling = cells[i - 1];
         }

         if (i < cells.length - 1) {
            cells[i].nextSibling = cells[i + 1];
         }
      }

      // link the new cells in front of the outer node's first column
      (cells[cells.length - 1].nextSibling = outer.firstColumn).prevSibling = cells[cells.length - 1];
      ((BlockBox) node.getParentBlock()).firstChild = cells[cells.length - 1];
      outer.firstColumn = cells[0];
      outer.firstContainer = (BlockBox) cells[0].getParentBlock();
      return cells[0];
   }

   /**
    * Leading tests mask 2 and trailing tests mask 4. While bit 0 is clear, those bits are first
    * filled from the owner's column style. Bits are only ever added here, never cleared, so once a
    * result is true it stays true.
    */
   public final boolean checkBorderFlag(boolean leading) {
      if (!FieldOps2.hasFlags(this.flags, 1)) {
         if (((ParagraphStyle) ((ColumnLayoutNode) this.owner.owner).style).hasNegativeOffset(true)) {
            this.flags |= 1 << 1;
         }

         if (((ParagraphStyle) ((ColumnLayoutNode) this.owner.owner).style).hasNegativeOffset(false)) {
            this.flags |= 1 << 2;
         }
      }

      if (FieldOps2.hasFlags(this.flags, 1 << (leading ? 1 : 2))) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Starts at the owner's last child, then follows findNextNode(true), and stops at the first row
    * whose parent block is not the owner.
    */
   public final void layoutRows() throws Exception {
      LayoutNode9 row = null;

      while (row == null || row.hasMore()) {
         int flag = 1;
         if (row == null) {
            row = (LayoutNode9) this.owner.lastChild;
         } else {
            row = row.findNextNode(true);
         }

         if (row == null || row.getParentBlock() != this.owner) {
            break;
         }

         row.hasMore();
         LayoutNode9 member = row.chainHead;
         // Becomes 1 only when the float placer reports a placement that needs the pass to start
         // over; the row is then reset to null.
         int restart = 0;
         boolean needsAlign;

         // the chain needs aligning unless every member is highlighted with only detached extras
         while (true) {
            if (member == null || member.chainHead != row.chainHead) {
               needsAlign = false;
               break;
            }

            if (member.isHighlighted() && (member.extraStart == null || member.extraStart.detached) && (member.extraEnd == null || member.extraEnd.detached)) {
               member = (LayoutNode9) member.nextSibling;
               continue;
            }

            needsAlign = true;
            break;
         }

         if (needsAlign) {
            // The long carries two ints. The low 32 bits give the starting position, and the high
            // 32 bits a value used only for placeholder rows.
            long gutter = ((ColumnLayoutNode) row.owner).computeGutterOffset(1, ((BlockBox) row.getParentBlock()).isOddLevel());
            int start = (int) gutter;
            int height;
            LayoutNode9 cell;
            int column;
            int position;
            // A first row takes its height from the block's top limit and starts at column 0 from
            // the gutter start.
            if (row.isFirstInParent()) {
               height = ((BlockBox) row.getParentBlock()).computeTopLimit(true);
               cell = row;
               position = start;
               column = 0;
            } else if (row.dirty) {
               // A dirty row copies width, start, height and extent from the matching top-row
               // cells, one by one, until it reaches a cell that is not dirty. The remaining cells
               // then continue from that column and position.
               LayoutNode9 top = row.findTopNode();
               height = top.height;
               // The extent is the room left below the shared height: a bottom limit of 500 with
               // height 120 gives 380.
               int extent = ((BlockBox) row.getParentBlock()).computeBottomLimit(false) - height;
               cell = row;
               column = 0;

               do {
                  cell.width = top.width;
                  cell.startPosition = top.startPosition;
                  cell.height = height;
                  cell.endPosition = extent;
                  top = (LayoutNode9) top.nextSibling;
                  position = top.width;
                  ++column;
                  cell = (LayoutNode9) cell.nextSibling;
               } while (cell.dirty);
            } else {
               // Calls findTopNode repeatedly while the found top is dirty, taking the tallest
               // outer height across each top's run of siblings.
               LayoutNode9 top = row;
               height = 0;

               do {
                  top = top.findTopNode();

                  for (LayoutPart2 part = top; part != null; part = (LayoutNode9) part.nextSibling) {
                     height = Math.max(height, part.getOuterHeight());
                  }
               } while (top.dirty);

               cell = row;
               position = start;
               column = 0;
            }

            // Clamped at zero, so a height above the bottom limit gives each cell an extent of 0
            // rather than a negative one: limit 500 and height 600 give 0.
            int maxExtent = Math.max(0, ((BlockBox) row.getParentBlock()).computeBottomLimit(true) - height);
            // tabPositions and tabStops are indexed by column, so both arrays need an entry for
            // every cell left in the chain.
            int[] tabPositions = ((ParagraphStyle) ((ColumnLayoutNode) row.owner).style).tabPositions;

            while (cell != null && cell.chainHead == row.chainHead) {
               cell.width = position;
               cell.startPosition = tabPositions[column];
               cell.height = height;
               cell.endPosition = maxExtent;
               int width = cell.getOuterWidth();
               // The next cell's position is this column's tab stop plus the outer width just
               // measured: stop 100 and width 40 give 140.
               position = ((ParagraphStyle) ((ColumnLayoutNode) row.owner).style).tabStops[column] + width;
               if (row.isPlaceholder()) {
                  // Placeholder rows instead right-align each cell against the high half of the
                  // gutter: high 300, start 20 and outer width 50 give 270.
                  cell.width = (int) (gutter >> 32) + start - cell.getOuterWidth();
               }

               cell = (LayoutNode9) cell.nextSibling;
               ++column;
            }

            // The row's extent before placement, compared later to decide whether the next row
            // must be invalidated.
            int oldExtent = row.endPosition;
            LayoutNode9 current = row;

            while (true) {
               if (current != null && current.chainHead == row) {
                  // Dirty cells, and wrapped cells with no last child, are marked highlighted and
                  // skipped without placement.
                  if (current.dirty || current.wrapped && current.hasNoLastChild()) {
                     current.highlighted = true;
                     current = (LayoutNode9) current.nextSibling;
                     continue;
                  }

                  // A true result leaves the loop with flag still 1, which resets the row so the
                  // pass starts over from the owner's last child.
                  if (this.cursor.placeNode(current, oldExtent)) {
                     break;
                  }

                  // If placeNode returned false and the cell reports no more work, the loop ends
                  // with flag cleared and later cells in the chain are not visited.
                  if (current.hasMore()) {
                     current.getParentBlock().hasMore();
                     current = (LayoutNode9) current.nextSibling;
                     continue;
                  }
               } else {
                  // Reached once the chain is exhausted; the span adjustment runs only when none
                  // is already in progress.
                  row.hasMore();
                  if (this.spanner.layoutBox == null) {
                     boolean spanRows;
                     // A row qualifies only if it is not highlighted, has no extra start, is last
                     // in its chain, and the previous column has an adjacent gutter. A non-zero
                     // spacingBefore on that column also disqualifies it when the row's last
                     // sibling has content.
                     if (!row.isHighlighted() && !row.hasExtraStart()) {
                        ColumnLayoutNode outer = (ColumnLayoutNode) ((ColumnLayoutNode) row.owner).previous;
                        boolean fits = false;
                        if (row.isLastInChain2() && outer != null && outer.hasAdjacentGutter()) {
                           fits = true;
                        }

                        if (fits && ((ParagraphStyle) outer.style).spacingBefore != 0 && !row.findLastSibling().hasNoLastChild()) {
                           fits = false;
                        }

                        if (fits) {
                           // The group offset is capped by both the room below the row and the
                           // row's full max height: room 300 and max height 250 give 250.
                           row.setGroupOffset(Math.min(((BlockBox) row.getParentBlock()).computeBottomLimit(false) - row.height, TableLayout5.maxHeight(row, true)));
                           if (!row.dirty && ((ColumnLayoutNode) row.owner).getSettings().enabled && row.findLastSibling() != row) {
                              ColumnLayoutNode outerNode = (ColumnLayoutNode) ((ColumnLayoutNode) row.owner).previous;
                              spanRows = false;
                              // Spanning also needs a clean row, enabled settings and more than
                              // one sibling, plus spacingBefore 0. It also needs a chain cell
                              // whose first child has type flags 32 and whose trailing mark passes
                              // hasFlagBits96; a mark that passes isSupportedOrSpecial first ends
                              // the search.
                              if (row.isLastInChain2() && outerNode != null && outerNode.hasAdjacentGutter() && ((ParagraphStyle) outerNode.style).spacingBefore == 0) {
                                 for (LayoutNode9 part = row.chainHead; part != null && part.chainHead == row.chainHead; part = (LayoutNode9) part.nextSibling) {
                                    if (!part.hasNoLastChild() && part.firstChild.getTypeFlags() == 32) {
                                       Span mark = ((ContainerNode) part.firstChild).findTrailingMark();
                                       if (VersionChecks.hasFlagBits96(mark.getTypeCode())) {
                                          spanRows = true;
                                          break;
                                       }

                                       if (VersionChecks.isSupportedOrSpecial(mark.getTypeCode())) {
                                          break;
                                       }
                                    }
                                 }
                              }
                           } else {
                              spanRows = false;
                           }
                        } else {
                           spanRows = false;
                        }
                     } else {
                        spanRows = false;
                     }

                     if (spanRows) {
                        TableLayout5 adjuster = this.spanner;
                        LayoutNode9 head = row.chainHead;
                        adjuster.layoutBox = head;
                        LayoutNode9 part = head;
                        // The target comes from the first chain cell with content. An extra start
                        // that needs layout, or a non-empty extra end, adds its minimum width to
                        // the page count of its last child; plain content uses only that page
                        // count. A chain with no such cell gives 0.
                        int target;

                        while (true) {
                           if (part == null || part.chainHead != head.chainHead) {
                              target = 0;
                              break;
                           }

                           int count;
                           int offset;
                           if (TableLayout5.needsLayout(part)) {
                              count = TableLayout5.getPageCount(part.extraStart.lastChild);
                              offset = part.extraStart.getMinimumWidth();
                           } else {
                              if (!part.hasNoLastChild()) {
                                 target = TableLayout5.getPageCount(part.lastChild);
                                 break;
                              }

                              if (part.extraEnd == null || part.extraEnd.hasNoLastChild()) {
                                 part = (LayoutNode9) part.nextSibling;
                                 continue;
                              }

                              count = TableLayout5.getPageCount(part.extraEnd.lastChild);
                              offset = part.extraEnd.getMinimumWidth();
                           }

                           target = offset + count;
                           break;
                        }

                        // Tracks the smallest partial height reached, so a shrink step that makes
                        // things worse can be detected.
                        int lowest = Integer.MAX_VALUE;

                        // shrink step by step until the box fits or shrinking stops helping
                        while (true) {
                           int full = TableLayout5.maxHeight(adjuster.layoutBox, true);
                           int partial = TableLayout5.maxHeight(adjuster.layoutBox, false);
                           if (full <= target || partial <= target) {
                              break;
                           }

                           // Each step lays the children out again one unit below the current
                           // partial height. Example with target 100: full 150 and partial 130
                           // relayout at 129; if that gives partial 120, lowest becomes 120 and
                           // the loop repeats.
                           TableLayout5.relayoutChildren(adjuster.layoutBox, partial - 1);
                           LayoutNode9 box = adjuster.layoutBox;
                           int newFull = TableLayout5.maxHeight(box, true);
                           int newPartial = TableLayout5.maxHeight(adjuster.layoutBox, false);
                           // If partial rises above the best seen, or neither height dropped, the
                           // children are laid out again at the full height and shrinking stops.
                           if (newPartial > lowest || full <= newFull && partial <= newPartial) {
                              TableLayout5.relayoutChildren(adjuster.layoutBox, full);
                              break;
                           }

                           lowest = newPartial;
                        }

                        LayoutNode9 spanned = adjuster.layoutBox;
                        // Takes the smaller of the full height and the box's extent, then lowers
                        // it further if the block has less room. Available 800 and height 650
                        // leave 150, which replaces an extent of 200.
                        spanned.setGroupOffset(Math.min(TableLayout5.maxHeight(spanned, true), adjuster.layoutBox.endPosition));
                        int available = ((BlockBox) adjuster.layoutBox.getParentBlock()).computeBottomLimit(false);
                        LayoutNode9 resized = adjuster.layoutBox;
                        int remaining = available - resized.height;
                        if (remaining < resized.endPosition) {
                           resized.setGroupOffset(remaining);
                        }

                        // Clearing the box ends the span adjustment, so a later row can start one.
                        adjuster.layoutBox = null;
                        if (row.hasMore()) {
                           row.getParentBlock();
                        }
                     }
                  }

                  // When the next row has the same column owner nothing more is done; otherwise it
                  // may be merged, rebuilt, split or invalidated.
                  LayoutNode9 nextRow = row.findNextNode(true);
                  if (nextRow != null) {
                     LayoutNode5 nextParent = nextRow.owner;
                     LayoutNode5 rowParent = row.owner;
                     if (nextParent == rowParent) {
                        nextRow.getParentBlock();
                        row.getParentBlock();
                     } else {
                        ColumnLayoutNode rowColumn = (ColumnLayoutNode) rowParent;
                        ColumnLayoutNode nextColumn = (ColumnLayoutNode) nextParent;
                        boolean merged;
                        // Merging requires the next column to follow this one directly and to have
                        // spacingBefore 1 and an adjacent gutter.
                        if ((ColumnLayoutNode) rowColumn.next == nextColumn && nextColumn != null && ((ParagraphStyle) nextColumn.style).spacingBefore == 1 && nextColumn.hasAdjacentGutter()) {
                           LayoutPart2 lastFilled = null;

                           // This scan follows every next sibling, not just the row's chain, and
                           // keeps the last cell that is clean and has content.
                           for (LayoutNode9 scan = row; scan != null; scan = (LayoutNode9) scan.nextSibling) {
                              if (!scan.dirty && !scan.hasNoLastChild()) {
                                 lastFilled = scan;
                              }
                           }

                           if (lastFilled != null) {
                              LayoutNode9 following = (LayoutNode9) lastFilled.nextSibling;
                              if (following != null) {
                                 LayoutNode9 firstCell = nextColumn.firstColumn;
                                 // If the cell after the last filled one sits in a different
                                 // parent block from the next column's first cell, fresh cells are
                                 // built first so that both share a parent.
                                 if (following.getParentBlock() != firstCell.getParentBlock()) {
                                    firstCell = rebuildCells(following);
                                 }

                                 int length = ((ParagraphStyle) ((ColumnLayoutNode) following.owner).style).tabPositions.length;
                                 int columnIndex = following.indexInChain();
                                 LayoutNode9 target = null;

                                 // Cells before the following cell's chain index are marked dirty,
                                 // and the cell at that index becomes the target. columnIndex must
                                 // be below the tab count, since the target is dereferenced next.
                                 // Example: index 2 of 4 marks cells 0 and 1 dirty.
                                 for (int i = 0; i < length; ++i) {
                                    firstCell.dirty = i < columnIndex;
                                    if (i == columnIndex) {
                                       target = firstCell;
                                    }

                                    firstCell = (LayoutNode9) firstCell.nextSibling;
                                 }

                                 // move the content of the earlier cells into the target cell
                                 for (LayoutNode9 earlier = (LayoutNode9) target.prevSibling; earlier != null; earlier = (LayoutNode9) earlier.prevSibling) {
                                    if (earlier != target) {
                                       LayoutPart2 movedLast = earlier.lastChild;
                                       LayoutPart2 movedFirst = earlier.firstChild;
                                       LayoutPart2 existing = target.lastChild;
                                       if (existing != null && movedFirst != null) {
                                          movedFirst.invalidate(1);
                                       }

                                       LayoutPart2 nextItem;
                                       // Each moved child is reparented to the target. The target
                                       // keeps its own first child if it had one, and its last
                                       // child becomes the moved last child.
                                       for (LayoutPart2 item = movedLast; item != null; item = nextItem) {
                                          nextItem = item.getNextSibling();
                                          item.setParentRef(target);
                                       }

                                       if (target.firstChild == null) {
                                          target.firstChild = movedFirst;
                                       }

                                       if (earlier.lastChild != null) {
                                          target.lastChild = movedLast;
                                       }

                                       if (existing != null && movedFirst != null) {
                                          movedFirst.invalidate(1);
                                       }

                                       // The earlier cell is left empty, so its content lives only
                                       // in the target.
                                       earlier.lastChild = null;
                                       earlier.firstChild = null;
                                    }
                                 }

                                 target.invalidate(5);
                                 merged = true;
                              } else {
                                 merged = false;
                              }
                           } else {
                              merged = false;
                           }
                        } else {
                           merged = false;
                        }

                        if (!merged) {
                           // flag stays set only when the next row's first content is checked and fits
                           fitCheck: {
                              // Only a next column with an adjacent gutter and a row without an
                              // extra start can keep the flag; every other case clears it.
                              if (((ColumnLayoutNode) nextRow.owner).hasAdjacentGutter() && !row.hasExtraStart()) {
                                 LayoutNode9 scan = row;

                                 while (true) {
                                    // Once the whole chain is scanned without a join, the flag
                                    // survives only if the row fits its block and the next row's
                                    // first content fits the remaining room, sits in a locked
                                    // block, or is absent. Bottom limit 400 and row outer height
                                    // 300 leave 100, so content measuring 90 keeps the flag.
                                    if (scan == null || scan.chainHead != row) {
                                       int room = ((BlockBox) row.getParentBlock()).computeBottomLimit(false) - row.getOuterHeight();
                                       if (room < 0) {
                                          break;
                                       }

                                       LayoutPart2 content = nextRow.findFirstContent();
                                       if (content == null || content.getParentBlock().locked
                                             || (32 == content.getTypeFlags() ? content.getWrapHeight() : ((BlockLayoutBox) content).getMaxWidth()) <= room) {
                                          break fitCheck;
                                       }

                                       break;
                                    }

                                    LayoutPart2 first = scan.firstChild;
                                    boolean joined;
                                    // A cell counts as joined when its first child's trailing mark
                                    // passes hasFlagBits96 and the nearest earlier span that is
                                    // not an ObjectNode has type code 10528. It also counts when
                                    // that span passes hasFlagBits32 and the next such span before
                                    // it has code 10528. A joined cell clears the flag.
                                    if (first instanceof ContainerNode) {
                                       Span mark = ((ContainerNode) first).findTrailingMark();
                                       if (VersionChecks.hasFlagBits96(mark.getTypeCode())) {
                                          Span before;
                                          for (before = (Span) mark.prevSibling; before != null && before instanceof ObjectNode; before = (Span) before.prevSibling) {
                                          }

                                          if (before != null) {
                                             if (before.getTypeCode() == 10528) {
                                                before.getLayoutState();
                                                mark.getLayoutState();
                                                joined = true;
                                             } else if (!VersionChecks.hasFlagBits32(before.getTypeCode())) {
                                                joined = false;
                                             } else {
                                                before.getLayoutState();
                                                mark.getLayoutState();
                                                Span earlierMark;
                                                for (earlierMark = (Span) before.prevSibling; earlierMark != null && earlierMark instanceof ObjectNode; earlierMark = (Span) earlierMark.prevSibling) {
                                                }

                                                if (earlierMark == null || earlierMark.getTypeCode() != 10528) {
                                                   joined = false;
                                                } else {
                                                   joined = true;
                                                }
                                             }
                                          } else {
                                             joined = false;
                                          }
                                       } else {
                                          joined = false;
                                       }
                                    } else {
                                       joined = false;
                                    }

                                    if (joined) {
                                       break;
                                    }

                                    scan = (LayoutNode9) scan.nextSibling;
                                 }
                              }

                              flag = 0;
                           }

                           // With the flag set and different parent blocks, cells rebuilt from
                           // this row are attached to the next row's parent block. With it cleared
                           // and a shared parent, that block splits its line at this row.
                           if (flag != 0 && nextRow.getParentBlock() != row.getParentBlock()) {
                              LayoutNode9 rebuilt = rebuildCells(row);
                              LayoutPart anchor = nextRow.getParentBlock();
                              if (anchor != null) {
                                 anchor.attachChild(rebuilt);
                              }
                           } else if (flag == 0 && nextRow.getParentBlock() == row.getParentBlock()) {
                              ((BlockBox) nextRow.getParentBlock()).splitLine(row);
                           } else if (row.endPosition != oldExtent && nextRow.getParentBlock() == row.getParentBlock() || ((BlockBox) nextRow.getParentBlock()).isFloatCandidate()) {
                              // Otherwise the next row is invalidated when this row's extent
                              // changed under a shared parent, or when the next row's parent is a
                              // float candidate, following the && before || grouping.
                              nextRow.invalidate(3);
                           }
                        }
                     }
                  }
               }

               // Every path except a true placeNode result reaches this line, so only that result
               // restarts the pass.
               flag = 0;
               break;
            }

            restart = flag;
         }

         // Resetting row to null makes the next iteration start again from the owner's last child;
         // the method returns as soon as the owner reports no more work.
         if (restart != 0 || !row.hasMore()) {
            row.hasMore();
            row = null;
         }

         if (!this.owner.hasMore()) {
            return;
         }
      }
   }
}
