/*
 * Lays out one part per layoutItem call, choosing the step from its type flags: 1, 8, 16, 32, 1024
 * or 2048, with any other flag throwing IllegalStateException. A type 1 box reuses the engine's
 * single TableLayoutPass, rebinding it to the box and publishing it as the document's spanState
 * only until that box is finished. The type 1024 step writes its packed size into that spanState.
 * Steps other than 16 and 32 bracket their work with checkLayoutOptions(part, true) and (part,
 * false) and mark the part enabled.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.Rect2;
import java.util.ArrayList;
import java.util.Iterator;

public final class LayoutEngine {
  /**
   * One pass is shared, and each type 1 layout rebinds it to its box, so a nested type 1 layout
   * through the same engine would overwrite the outer box's owner.
   */
  public TableLayoutPass flexState;
  public LineBreakLayout blockLayout;

  public LayoutEngine() {
    this.flexState = new TableLayoutPass();
    this.blockLayout = new LineBreakLayout();
  }

  /**
   * The last shown part of a column that ends within its height (limit): from the column's last
   * part (firstChild, as parts link backwards) towards its first, passing collapsed or hidden parts
   * (NodeUtil.isSkipped) and parts reaching below the limit. Null when there is none.
   */
  private static LayoutPart2 findLastContent(LayoutPart2 last, int limit) throws Exception {
    for (LayoutPart2 part = last; part != null; part = part.nextSibling) {
      if (!NodeUtil.isSkipped(part) && part.getOuterHeight() <= limit) {
        return part;
      }
    }
    return null;
  }

  /**
   * Lays out a table row part (type 8): each of its cells in turn (ArrayUtil.finishLayout, the
   * type-16 step), with the row's cached sizes dropped first so its height is measured again from
   * the laid-out cells.
   */
  public static void layoutColumns(BlockLayoutBox row) throws Exception {
    LayoutPart2.checkLayoutOptions(row, true);
    // Cells are walked from the row's lastChild through getNextPart, stopping at the first part
    // whose parent block is not this row; stub columns are passed over.
    for (LayoutPart2 cell = row.lastChild; cell != null && cell.getParentBlock() == row; cell = cell.getNextPart()) {
      if (cell instanceof ColumnNode && !((ColumnNode) cell).isStub()) {
        app.layout.codec2.ArrayUtil.finishLayout((ColumnNode) cell, false);
      }
    }
    row.resetCachedSizes();
    // The row sits at its table's edge for the row's alignment (a left table at its indent), below the part before it
    row.width = NodeUtil.resolveBlockSize(row);
    row.height = NodeUtil.getBottomBefore(row);
    row.updateFloatState();
    row.setEnabled(true);
    LayoutPart2.checkLayoutOptions(row, false);
  }

  public final void layoutItem(LayoutPart2 node) throws Exception {
    // A part that is already active is left unchanged.
    if (node.isActive()) {
      return;
    }
    int layoutType = node.getTypeFlags();
    switch (layoutType) {
      case 1:
        TableLayoutPass flexState = this.flexState;
        BlockBox box = (BlockBox) node;
        if (!box.isActive()) {
          LayoutPart2.checkLayoutOptions(box, true);
          // The shared pass is rebound to this box with lastIndex reset to Integer.MIN_VALUE, so
          // nothing from the previous box carries over.
          flexState.lastIndex = Integer.MIN_VALUE;
          flexState.owner = box;
          box.width = 0;
          // The first box in a container starts at height 0. Any other box starts below its
          // content part's outer height.
          // Parts link backwards (isFirstInContainer tests nextSibling), so nextSibling is the
          // page before this one.
          box.height = box.isFirstInContainer() ? 0 : box.nextSibling.getOuterHeight();
          // A part's width and height fields are its x and y; its size is startPosition (width,
          // computeMaxWidth) and endPosition (height, computeMinWidth). The section gives page
          // width in spacingAfter and page height in lineSpacing.
          ParagraphStyle styleProps = (ParagraphStyle) ((ColumnLayoutNode) box.owner).style;
          box.startPosition = styleProps.spacingAfter;
          box.endPosition = styleProps.lineSpacing;
          flexState.owner.getDocument();
          boolean startLayout = true;
          Layer doc = flexState.owner.getDocument();
          // Until this box is finished, the pass is reachable as the document's spanState, where
          // the type 1024 step writes its sizes.
          doc.spanState = flexState;
          // A float-candidate box that is first in its container skips edge and row layout: its
          // chain is reset when it has children, both edges are dropped and it is marked enabled.
          if (flexState.owner.isFirstInContainer() && flexState.owner.isFloatCandidate()) {
            if (!flexState.owner.hasNoLastChild()) {
              ((LayoutNode9) flexState.owner.lastChild).resetChain(null);
            }
            flexState.owner.setStartEdge(null);
            flexState.owner.setEndEdge(null);
            flexState.owner.setEnabled(true);
            startLayout = false;
          }
          if (startLayout) {
            BlockBox box2 = flexState.owner;
            int[] oldIndices = LayoutSubdocument.getEdgeIndices(box2);
            TableRowLayout2 flexBox = LayoutSubdocument.getOrBuild(box2, true);
            LayoutSubdocument.getOrBuild(box2, false);
            LayoutSubdocument.releaseLayout(flexBox);
            int startPos = box2.startEdge != null ? box2.startEdge.position : 0;
            int endPos = box2.endEdge != null ? box2.endEdge.position : 0;
            int totalCells = startPos + endPos;
            if (totalCells > 0) {
              int contentArea = box2.endPosition;
              TableLayoutPass layoutPass = box2.getDocument().spanState;
              // In compatibility mode, each edge is limited to the full content height when its
              // border flag holds and to half otherwise; with endPosition 1000, an unflagged edge
              // gets 500.
              if (box2.getDocument().getSettings().isCompatible()) {
                int halfArea = (int) (contentArea * 0.5d);
                TableRowLayout2.layoutRowCells(box2.startEdge, layoutPass.checkBorderFlag(true) ? contentArea : halfArea);
                TableRowLayout2.layoutRowCells(box2.endEdge, layoutPass.checkBorderFlag(false) ? contentArea : halfArea);
              } else {
                boolean bordersChecked = false;
                if (layoutPass.checkBorderFlag(true) && layoutPass.checkBorderFlag(false)) {
                  bordersChecked = true;
                }
                // Otherwise edges are resized only when at most one border flag holds and the
                // edges leave less than a fifth of the content height free: 1000 with edges 500
                // and 400 leaves 100, which is below 200.
                if (!bordersChecked) {
                  int threshold = (int) (contentArea * 0.4d);
                  if (contentArea - startPos - endPos < (int) (contentArea * 0.2d)) {
                    TableRowLayout2 firstEdge = box2.startEdge;
                    TableRowLayout2 secondEdge = box2.endEdge;
                    // needsSwap holds whenever exactly one border flag holds; firstEdge is then
                    // the unflagged edge and secondEdge the flagged one.
                    boolean needsSwap = false;
                    if (layoutPass.checkBorderFlag(true)) {
                      firstEdge = box2.endEdge;
                      secondEdge = box2.startEdge;
                      needsSwap = true;
                    } else if (layoutPass.checkBorderFlag(false)) {
                      firstEdge = box2.startEdge;
                      secondEdge = box2.endEdge;
                      needsSwap = true;
                    }
                    // With no flag, both edges get 40% (400 of 1000). With one flag, the unflagged
                    // edge is limited to 400 only when the total exceeds 1400, and the flagged
                    // edge gets 1400 minus the unflagged edge's position, so edges 400 and 500
                    // give the flagged one 1000.
                    int availableSpace = (int) (contentArea * 1.4d);
                    if (!needsSwap || totalCells > availableSpace) {
                      TableRowLayout2.layoutRowCells(firstEdge, threshold);
                    }
                    TableRowLayout2.layoutRowCells(secondEdge, needsSwap ? availableSpace - (firstEdge == null ? 0 : firstEdge.position) : threshold);
                  }
                }
              }
            }
            // One changed index is enough: every part of the box is invalidated, its leading and
            // trailing lists and wrap flag are reset, and the check stops.
            int[] newIndices = LayoutSubdocument.getEdgeIndices(box2);
            for (int i = 0; i < oldIndices.length; i++) {
              if (oldIndices[i] != newIndices[i]) {
                for (LayoutPart2 invChild = (LayoutNode9) box2.lastChild; invChild != null; invChild = invChild.getNextPart()) {
                  invChild.invalidate(1);
                }
                box2.getLeadingList(true).reset();
                box2.getTrailingList(true).reset();
                box2.getFloatInfo(true).wrapAroundText = false;
                break;
              }
            }
            // the box counts as laid out while its rows are walked: a row that invalidates it ends the walk (TableLayoutPass.layoutRows)
            flexState.owner.setEnabled(true);
            flexState.layoutRows();
            // When the box has float info whose wrapping is not yet set, wrapping is switched on;
            // for an inline shape owner, shapes are laid out in order up to the first block
            // element, and rows run again if removeOutsideRuns removed any.
            if (flexState.owner.getFloatInfo(false) != null) {
              boolean relayout = false;
              FloatingShapeHelper floatInfo3 = flexState.owner.ensureFloatInfo();
              if (!floatInfo3.hasWrapping()) {
                floatInfo3.wrapAroundText = true;
                if (floatInfo3.isShapeOwnerInline()) {
                  floatInfo3.pendingItems.size();
                  Iterator<FloatLayoutBox> bdIt = floatInfo3.getShapeCollection().iterator();
                  while (bdIt.hasNext()) {
                    FloatLayoutBox shapNode = bdIt.next();
                    if (shapNode.isBlockElement()) {
                      break;
                    }
                    floatInfo3.layoutShape(shapNode, false);
                  }
                  relayout = floatInfo3.removeOutsideRuns(null) > 0;
                }
              }
              if (relayout) {
                flexState.layoutRows();
              }
            }
            flexState.owner.prepare();
            // Only the last box in its chain balances or aligns columns over its section, and only
            // when that section has children.
            if (flexState.owner.isLastInChain()) {
              ColumnBalancer lineBox = new ColumnBalancer(flexState.owner);
              if (!lineBox.section.hasNoLastChild()) {
                BlockBox cElemDefault = lineBox.section;
                lineBox.sectionParts = cElemDefault.collectRange((LayoutNode9) cElemDefault.lastChild, cElemDefault.getLastChild());
                ParagraphStyle newLineStyle = (ParagraphStyle) ((ColumnLayoutNode) lineBox.sectionParts[0].owner).style;
                // The spacing mode comes from the parts' columnMode: a 2 anywhere forms columns
                // (spacing 2 or 0), parts that differ before that give 0, and a single shared mode
                // is kept, so modes 1,1 give 1, modes 1,0 give 0, and modes 0,2 give 2 or 0.
                int colCt = newLineStyle.columnMode;
                boolean formsColumns = colCt == 2;
                boolean mixedModes = false;
                if (!formsColumns) {
                  int newN = 1;
                  while (newN < lineBox.sectionParts.length) {
                    int currColCt = ((ParagraphStyle) ((ColumnLayoutNode) lineBox.sectionParts[newN].owner).style).columnMode;
                    formsColumns = currColCt == 2;
                    if (formsColumns) {
                      break;
                    }
                    mixedModes = mixedModes || colCt != currColCt;
                    newN++;
                  }
                }
                int newSpacing = colCt;
                if (formsColumns) {
                  LayoutNode9[] parts = lineBox.sectionParts;
                  int length = parts.length;
                  boolean lastInSection;
                  // lastInSection is true for a single part; otherwise it is false as soon as a
                  // non-final part is its prevSibling's chainHead, and else comes from
                  // isLastInSection on the final part.
                  if (length != 1) {
                    int newN = 0;
                    while (true) {
                      if (newN >= parts.length - 1) {
                        lastInSection = ColumnBalancer.isLastInSection(parts[length - 1]);
                        break;
                      }
                      LayoutPart2 currentPart = parts[newN];
                      LayoutNode9 row = (LayoutNode9) currentPart.prevSibling;
                      if (row != null && row.chainHead == currentPart) {
                        lastInSection = false;
                        break;
                      }
                      newN++;
                    }
                  } else {
                    lastInSection = true;
                  }
                  newSpacing = lastInSection ? 2 : 0;
                } else if (mixedModes) {
                  newSpacing = 0;
                }
                lineBox.spacing = newSpacing;
                if (newSpacing != 0) {
                  ArrayList<FloatLayoutBox> arrayList = new ArrayList<>();
                  ColumnBalancer.addColumnBoxes(arrayList, lineBox.section.getTrailingList(false));
                  ColumnBalancer.addColumnBoxes(arrayList, lineBox.section.getLeadingList(false));
                  lineBox.columns = arrayList;
                  if (lineBox.spacing == 2) {
                    // When the section's lastChild is also getLastChild, each sibling of that part
                    // is balanced separately; otherwise the whole section is balanced as one
                    // chain.
                    boolean onlyList = (LayoutNode9) lineBox.section.lastChild == lineBox.section.getLastChild();
                    if (onlyList) {
                      LayoutNode9 cont = (LayoutNode9) lineBox.section.lastChild;
                      for (LayoutNode9 cont2 : cont.getSiblings()) {
                        lineBox.balanceColumns(new ElementChainIterator(cont2));
                      }
                    } else {
                      lineBox.balanceColumns(new ElementChainIterator(lineBox.section));
                    }
                  } else {
                    ArrayList newArrL = new ArrayList();
                    for (LayoutNode9 secCont : lineBox.sectionParts) {
                      ByteUtil.addAll(newArrL, secCont.getSiblings());
                    }
                    int maxColEndPos = 0;
                    for (LayoutNode9 cont2 : (ArrayList<LayoutNode9>) newArrL) {
                      int maxLinesLen;
                      if (cont2.hasNoLastChild()) {
                        maxLinesLen = 0;
                      } else {
                        // A column's content height is the larger of the last fitting shown part's
                        // outer height and the deepest float bottom below the range top; adding
                        // the column's y (height) gives its end.
                        LayoutPart2 tail = cont2.firstChild;
                        LayoutPart2 lastContent = findLastContent(tail, cont2.endPosition);
                        int contentHeight = lastContent == null ? 0 : lastContent.getOuterHeight();
                        // The column's range down to its outer height, and the deepest float bottom in it.
                        Rect2 bounds = ColumnBalancer.sectionRange(cont2, cont2.getOuterHeight());
                        maxLinesLen = Math.max(contentHeight, lineBox.maxColumnEnd(bounds) - bounds.y);
                      }
                      maxColEndPos = Math.max(maxLinesLen + cont2.height, maxColEndPos);
                    }
                    // Free space is the bottom of the section's last child (y plus endPosition)
                    // minus the deepest column end: y 100, endPosition 900 and deepest end 700
                    // give 300, which is halved to 150 in mode 1 and set as every column's
                    // groupOffset.
                    int extraSpace = (lineBox.section.getLastChild().height + lineBox.section.getLastChild().endPosition) - maxColEndPos;
                    if (extraSpace > 0) {
                      // Spacing mode 1 splits the free space in half.
                      if (lineBox.spacing == 1) {
                        extraSpace /= 2;
                      }
                      Iterator<LayoutNode9> cont4 = newArrL.iterator();
                      while (cont4.hasNext()) {
                        LayoutNode9 cont5 = cont4.next();
                        cont5.groupOffset = extraSpace;
                      }
                      // Each column float also gets the offset and a cleared cache, except
                      // arrowhead styles with tailWidth 5, with tailWidth 1 and tailLength 3, or
                      // with tailWidth 6 or 7 when the balancer is balanced.
                      for (FloatLayoutBox b : lineBox.columns) {
                        boolean newB = true;
                        if (b.style.hasArrowHead()) {
                          LineProperties props = b.style;
                          int shapeType = props.tailWidth;
                          int arrowWidth = props.tailLength;
                          if (shapeType == 5 || (shapeType == 1 && arrowWidth == 3)
                              || (shapeType == 7 && lineBox.balanced) || (shapeType == 6 && lineBox.balanced)) {
                            newB = false;
                          }
                        }
                        if (newB) {
                          b.clearCache();
                          b.offset = extraSpace;
                        }
                      }
                    }
                  }
                }
              }
              BlockBox updatedNode = flexState.owner;
              updatedNode.setEnabled(true);
            }
          }
          // The pass is unpublished and prepare runs on both paths, including the float-candidate
          // one, before the bracket is closed.
          doc.spanState = null;
          flexState.owner.prepare();
          LayoutPart2.checkLayoutOptions(box, false);
        }
        return;
      case 8:
        layoutColumns((BlockLayoutBox) node);
        return;
      case 16:
        app.layout.codec2.ArrayUtil.finishLayout((ColumnNode) node, false);
        return;
      case 32:
        // The line's spans are built first (LayoutPart2.prepare), then the line is fitted.
        node.prepare();
        this.blockLayout.fitLine((ContainerNode) node, 1073741823);
        return;
      case 1024:
        TableRowLayout2 rowBox = (TableRowLayout2) node;
        rowBox.prepare();
        LayoutPart2.checkLayoutOptions(rowBox, true);
        rowBox.width = rowBox.getChildBox().getPaddingEnd();
        long edgeExtents = ((LayoutSubdocument) rowBox.getParent()).getTable().computeGutterOffset(2, false);
        // The long packs two ints, and extent is the high half minus the low half, floored at 0:
        // halves 500 and 120 give 380.
        rowBox.extent = Math.max(0, ((int) (edgeExtents >> 32)) - ((int) edgeExtents));
        // position holds the large limit 1073741823 while the walk runs, then becomes the outer
        // height of the first start node, or 0 when there is none.
        rowBox.position = 1073741823;
        new ReferenceWalker().walk(rowBox, 1073741823, true, false);
        LayoutPart2 firstInline = rowBox.findStartNode(null);
        int newBoxLimit = firstInline == null ? 0 : Math.max(0, firstInline.getOuterHeight());
        rowBox.position = newBoxLimit;
        ParagraphStyle tableStyle = (ParagraphStyle) ((LayoutSubdocument) rowBox.getParent()).getTable().style;
        // In edge mode, height is the table style's outlineLevel; otherwise it is what lineSpacing
        // leaves after position and numberingLevel, so 15840 − 720 − 1440 gives 13680, floored at
        // 0.
        if (((LayoutSubdocument) rowBox.getParent()).isEdgeMode()) {
          rowBox.height = tableStyle.outlineLevel;
        } else {
          int reqHeight = tableStyle.lineSpacing;
          rowBox.height = Math.max(0, (reqHeight - newBoxLimit) - tableStyle.numberingLevel);
        }
        // Index 0 takes vertical writing and 1 horizontal; layoutItem sets spanState only during
        // type 1 layout.
        rowBox.getDocument().spanState.sizes[rowBox.isVerticalWriting() ? 0 : 1] = ByteUtil.packSize(rowBox.position, rowBox.height);
        rowBox.setEnabled(true);
        rowBox.owner.owner.dirty = true;
        LayoutPart2.checkLayoutOptions(rowBox, false);
        return;
      case 2048:
        ContainerRun containerNode = (ContainerRun) node;
        LayoutPart2.checkLayoutOptions(containerNode, true);
        int limit = 1073741823;
        // A run with a prevSibling is bounded by its own endPosition; otherwise the walk gets the
        // large limit.
        if (containerNode.prevSibling != null) {
          limit = containerNode.endPosition;
        }
        new ReferenceWalker().walk(containerNode, limit, true, false);
        containerNode.setEnabled(true);
        LayoutPart2.checkLayoutOptions(containerNode, false);
        return;
      default:
        throw new IllegalStateException();
    }
  }
}
