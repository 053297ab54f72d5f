/*
 * Computes the vertical metrics and the span offsets of a laid-out line container. computeOffset
 * assigns each span's offset, re-lays a nested child line through relayoutChild, then calls
 * computeLayout. computeLayout walks the line's spans into a LayoutBounds accumulator, takes
 * margins from lineOverhang and shouldSkipSpacing, turns the style's spacing mode into paddings
 * and lineCount, and derives contentHeight and sortKey. computeOffset then sets the container's
 * extent, for one mode by linear interpolation over thresholds. The remaining helpers are
 * predicates and arithmetic, several of them used by those two passes, and they write straight
 * into the public fields of the container and its spacing.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontUtils;
import java.util.ArrayList;
import java.util.Iterator;

public final class LayoutUtils {
  /**
   * orFallback substitutes this for any negative spacing value; zero is kept as it is.
   */
  public static int fallbackValue = FontUtils.toThousandths(14);
  // Interpolation points: the low 32 bits hold the line spacing, the high 32 bits the offset.
  public static long[] thresholds = {ByteUtil.packInts(12000, 0), ByteUtil.packInts(13000, -1000), ByteUtil.packInts(14000, -1500),
      ByteUtil.packInts(15000, -2000), ByteUtil.packInts(16000, -3200), ByteUtil.packInts(17000, -4200),
      ByteUtil.packInts(18000, -5000), ByteUtil.packInts(19000, -6000), ByteUtil.packInts(20000, -6500),
      ByteUtil.packInts(21000, -7300), ByteUtil.packInts(22000, -8000), ByteUtil.packInts(23000, -9000),
      ByteUtil.packInts(30000, -14500), ByteUtil.packInts(32000, -16000), ByteUtil.packInts(34000, -19000),
      ByteUtil.packInts(38000, -20500), ByteUtil.packInts(40000, -22200), ByteUtil.packInts(50000, -30500)};

  public static void computeLayout(ContainerNode container) throws Exception {
    LineBox head = (LineBox) container.lineBox;
    if (head != null) {
      LayoutNode5 headLine = head.owner;
    }
    LayoutBounds accumulator;

    // A simple wrapper carries no metrics: spacing becomes null and the three counters become 0.
    if (container.isSimpleWrapper()) {
      container.spacing = null;
      container.sortKey = container.lineCount = container.contentHeight = 0;
      return;
    } else if (container.isDetachedHead()) {
      ContainerNode sibling = container.getNextNode();
      container.spacing = sibling.getSpacing().copy();
      container.sortKey = sibling.sortKey;
      container.lineCount = sibling.lineCount;
      container.contentHeight = sibling.contentHeight;
      return;
    } else {
      container.spacing = new LayoutBounds();
    }

    accumulator = container.getSpacing();
    Span leaf = (Span) container.firstChild;
    if (accumulator == null) {
      throw null;
    } else {
      // alignment comes from the style of the line box that owns the first span's parent.
      if (leaf != null) {
        accumulator.alignment = ((BoxStyle) ((LineBox) ((ContainerNode)leaf.getParentPart()).lineBox).style).sortModeValue;
        ArrayList<Span> trailingLeaves = new ArrayList<>();
        Span inlineSequence = null;
        Span boundarySource = null;
        Span blockingItem = null;
        Span lineBreakToken = null;
        // pendingBoundary is true between the head and the opposite end of a kind-70 field.
        boolean pendingBoundary = false;
        boolean suppressContent = false;
        Span cursor = leaf;

        // break leaves only the switch, so the span falls through to become boundarySource, while
        // continue skips that assignment. The line is walked from its first span on (getPreviousPart: prevSibling
        // is the span after; getNextPart went back from the first and saw it alone, so a list line whose first span
        // is its hidden label block had no height).
        for(; cursor != null; cursor = (Span)cursor.getPreviousPart()) {
          switch(cursor.getTypeCode()) {
            case 0:
              if (cursor instanceof EnclosingField) {
                EnclosingField field = (EnclosingField)cursor;
                if (field.getKind() == 70) {
                  // The field's head opens the pending region and its opposite end closes it; any
                  // other type-0 span is skipped without effect.
                  if (field.getHead() == field) {
                    pendingBoundary = true;
                    continue;
                  }
                  if (field.getOpposite() == field) {
                    pendingBoundary = false;
                  }
                }
              }
              continue;
            case 9216:
            case 9217:
            case 9238:
            case 9244:
            case 9245:
            case 9747:
            case 11284:
            case 11285:
              // Inside a pending field, codes 9238 and 9747 are not measured. Before any inline
              // content they become boundarySource; otherwise they are ignored.
              if (pendingBoundary && (cursor.getTypeCode() == 9238 || cursor.getTypeCode() == 9747)) {
                if (inlineSequence == null && !suppressContent) {
                  break;
                }
                continue;
              }

              if (cursor.getDisplayKind() != '\u1401' && !cursor.isHidden()) {
                inlineSequence = cursor;
              }

              accumulator.addNodeIfFits(cursor);
              continue;
            case 10754:
            case 10768:
            case 10769:
            case 10770:
            case 10782:
            case 12803:
              // Only code 10769 inside a pending field is measured and counts as content. The
              // other codes here serve only as a fallback boundarySource when no content has been
              // seen yet.
              if (pendingBoundary && cursor.getTypeCode() == 10769) {
                accumulator.addNodeIfFits(cursor);
                inlineSequence = cursor;
                continue;
              }
              if (inlineSequence == null && !suppressContent) {
                break;
              }
              continue;
            case 21513:
            case 21514:
            case 21515:
            case 21537:
            case 21577:
            case 21586:
            case 21595:
            case 21639:
            case 21779:
            case 21788:
            case 21857:
            case 21858:
            case 21859:
            case 21860:
            case 21861:
              // A break run that is not split before, seen before any content, drops the current
              // boundarySource and becomes blockingItem. It is used only if no later span sets
              // boundarySource again.
              if (inlineSequence == null && !suppressContent && !((BreakRun)cursor).isSplitBefore()) {
                boundarySource = null;
                blockingItem = cursor;
              }
              continue;
            case 25604:
              if (!cursor.isFixedPosition()) {
                // Once an inline (not floating) 25604 span follows a boundary source, later spans
                // can no longer become boundarySource or blockingItem.
                suppressContent = boundarySource != null;

                if (cursor.getDisplayKind() == '\u1401') {
                  lineBreakToken = cursor;
                  continue;
                }
                trailingLeaves.add(cursor);
              }
              continue;
            default:
              continue;
          }

          // Reached only when a case breaks out of the switch.
          boundarySource = cursor;
        }

        // A line with no inline content is sized by its boundary span, or else by the blocking
        // item. That span is added normally when nothing trails; with trailing leaves, only its
        // block extent can raise maxHeight, e.g. extent 300 over maxHeight 240 gives 300.
        if (inlineSequence == null) {
          if (boundarySource == null) {
            boundarySource = blockingItem;
          }
          if (boundarySource != null) {
            if (trailingLeaves.size() == 0) {
              accumulator.addNodeIfFits(boundarySource);
            } else if (boundarySource.getBlockExtent() > accumulator.maxHeight) {
              accumulator.maxHeight = boundarySource.getBlockExtent();
            }
          }
        }

        // Trailing leaves and the break token are added with addNode rather than addNodeIfFits, in
        // walk order with the token last.
        Iterator<Span> iterator = trailingLeaves.iterator();

        while(iterator.hasNext()) {
          Span entry = iterator.next();
          accumulator.addNode(entry);
        }

        if (lineBreakToken != null) {
          accumulator.addNode(lineBreakToken);
        }
      }
    }

    // The space above the line is set before the early return, so lines owned by LayoutNode6 keep
    // it.
    container.getSpacing().topMargin = lineOverhang(container);
    // Lines owned by LayoutNode6 keep only topMargin: contentHeight and sortKey become 0, and
    // lineCount is left as it was.
    if (((LineBox) container.lineBox).owner instanceof LayoutNode6) {
      container.getSpacing().rightMargin = 0;
      container.getSpacing().leftMargin = 0;
      container.getSpacing().bottomMargin = 0;
      container.getSpacing().rightPadding = 0;
      container.contentHeight = 0;
      container.sortKey = 0;
      return;
    }

    // leftMargin takes the right border's extent. bottomMargin takes the left border's extent,
    // unless the border is shared, in which case the previous line's padding slot 4 stroke width
    // is used instead.
    container.getSpacing().leftMargin = container.getBorders().getRightBorder().measureExtent();
    LayoutBounds spacingBlock = container.getSpacing();
    BorderSpacing borders = container.getBorders();
    spacingBlock.bottomMargin = borders.sharesBorder(true) ? FontUtils.toThousandths(((BoxStyle)((LineBox) container.
    lineBox).previous.style).getPaddingStyle().slots[4].strokeWidth) : borders.getLeftBorder().measureExtent();

    BoxStyle st = (BoxStyle)((LineBox)container.lineBox).style;
    // rightPadding becomes the line's natural height: the larger of the summed extents and the
    // tallest fitted node, e.g. 800 + 200 against maxHeight 1200 gives 1200.
    container.getSpacing().rightPadding = Math.max(container.getSpacing().
    leftExtent + container.getSpacing().rightExtent, container.getSpacing().maxHeight);
    boolean leading = isLeadingSpace(container);
    int lineSpacing = leading ? 0 : st.gapHorizontal;
    int trailingPadding;

    // gapVertical picks how gapHorizontal is applied; any value other than 0, 1 or 2 drops the
    // spacing block.
    switch(st.gapVertical) {
      case 0:
        // Mode 0: when the height rounded up to the orderBase grid exceeds the requested spacing,
        // the rounded height is split around the line. Otherwise the shortfall goes into
        // leftPadding, e.g. spacing 14000 over height 12000 gives 2000, and a taller line gives 0.
        int extentsWidth = computeExtentsWidth(container);
        if (lineSpacing > 0 && extentsWidth > lineSpacing) {
          distributeSpace(container, extentsWidth);
          container.lineCount = container.lineCount + container.getSpacing().getTotalWidth();
        } else {
          container.getSpacing().leftPadding = Math.max(lineSpacing - container.getSpacing().rightPadding, 0);
          LayoutBounds block = container.getSpacing();
          container.lineCount = block.getTotalWidth() + block.rightPadding + block.bottomPadding - container.getSpacing().rightExtent;
        }
        trailingPadding = 0;
        break;
      case 1:
        // Mode 1 works with 80% of each value. For example, when not split, spacing 15000 and
        // height 10000 give scaledSpacing 12000, scaledHeight 8000, leftPadding 4000 and
        // bottomPadding 15000 - 10000 - 4000 = 1000. A line taller than the spacing is clipped to
        // it and keeps its bottomPadding.
        int scaledSpacing = (int)((float)lineSpacing * 0.8F);
        container.lineCount = scaledSpacing + container.getSpacing().getTotalWidth();
        if (lineSpacing >= container.getSpacing().rightPadding) {
          int scaledHeight = (int)((float)container.getSpacing().rightPadding * 0.8F);
          if (container.getSettings().splitSpacing) {
            container.lineCount = scaledHeight + container.getSpacing().getTotalWidth();
          } else {
            container.getSpacing().leftPadding = scaledSpacing - scaledHeight;
          }

          container.getSpacing().bottomPadding = lineSpacing - container.getSpacing().rightPadding - container.getSpacing().leftPadding;
        } else {
          container.getSpacing().rightPadding = lineSpacing;
        }

        // trailingPadding feeds sortKey below; it is 0 only when both splitSpacing and
        // suppressTrailing are set.
        trailingPadding = container.getSettings().splitSpacing && container.getSettings().suppressTrailing ? 0 : container.getSpacing().bottomPadding;
        break;
      case 2:
        // Mode 2 reads gapHorizontal as a multiple of 12000, e.g. 18000 gives ratio 1.5.
        double ratio = st.gapHorizontal / 1000.0F / 12.0F;
        int orderBase = container.getOrderBase();
        if (orderBase == 0) {
          // Without a grid, the height scales by ratio: maxHeight 10000 at 1.5 gives delta 5000,
          // which is added below the line. A negative delta shrinks rightPadding instead, and
          // lineCount then scales rightExtent by ratio.
          int delta = (int)((ratio - 1.0) * container.getSpacing().maxHeight);
          if (((Span)container.firstChild).style.isPostScript()) {
            if (((Span)container.firstChild).style.getTextureCache() == null) {
              throw null;
            }

            delta = FontUtils.roundTrip(delta, 96.0F);
          }

          if (delta >= 0) {
            container.getSpacing().bottomPadding += delta;
            container.lineCount = container.getSpacing().rightPadding - container.getSpacing().rightExtent;
          } else {
            container.getSpacing().rightPadding += delta;
            container.lineCount = (int)(container.getSpacing().rightPadding - container.getSpacing().rightExtent * ratio);
          }
        } else {
          // With a grid, the height is rounded up to orderBase and raised to orderBase * ratio
          // when fewer whole grid units fit. For example, height 2500, grid 1000 and ratio 3.5
          // give rounded 3000; since 3 < 3.5, 3500 is distributed.
          int rounded = roundUpTo(container.getSpacing().rightPadding, orderBase);
          distributeSpace(container, rounded / orderBase < ratio ? (int)(orderBase * ratio) : rounded);
        }

        container.lineCount = container.lineCount + container.getSpacing().getTotalWidth();
        trailingPadding = 0;
        break;
      default:
        container.spacing = null;
        trailingPadding = 0;
    }

    // The space after the paragraph (a negative one is replaced by fallbackValue) stands below the line's baseline
    // (lineCount, set above), in its height and advance
    container.getSpacing().rightMargin = shouldSkipSpacing(container) ? 0 :
    orFallback(((BoxStyle)((LineBox)container.lineBox).style).cellHeightValue);
    container.getSpacing();
    LayoutBounds acc = container.getSpacing();
    // contentHeight stacks the space before, the accumulated content height and the space after.
    container.contentHeight = acc.topMargin + acc.getContentHeight() + acc.rightMargin;
    // Parts with type flag 256 count as top level. With frameHeightSortKey they sort by
    // contentHeight; otherwise they sort by total width plus trailing padding plus rightPadding.
    boolean topLevel = container.getParentPart().getTypeFlags() == 256;
    if (topLevel && container.getParentPart().getSettings().frameHeightSortKey) {
      container.sortKey = container.contentHeight;
    } else {
      container.sortKey = container.getSpacing().getTotalWidth() + trailingPadding + container.getSpacing().rightPadding;
    }

    // Empty lines always sort at 0, while other non-top-level lines add the wider of padding slots
    // 0 and 4.
    if (container.isEmptyLine()) {
      container.sortKey = 0;
    } else if (!topLevel) {
      container.sortKey += Math.max(st.getPaddingStyle().slots[0].measureExtent(), st.getPaddingStyle().slots[4].measureExtent());
    }

  }

  /**
   * Zero and positive values are kept, and any negative value becomes fallbackValue, e.g. -1 gives
   * fallbackValue and 0 gives 0.
   */
  public static int orFallback(int value) {
    boolean ok = value >= 0;
    return ok ? value : fallbackValue;
  }

  /**
   * Sets each span's offset, walking from the start mark through getPrevInLine, then lays out a
   * nested child line and recomputes this line's metrics. Finally it sets extent for qualifying
   * lines in cells.
   */
  public static void computeOffset(ContainerNode container) throws Exception {
    boolean placeholder = container.isPlaceholder();
    int offsetValue = 0;
    if (placeholder) {
      Span endMarker = container.getEndMark();
      // Only a line-break end mark gets an endOffset; any other end mark is treated like an
      // ordinary span.
      if (!CharClass.isLineBreakType(endMarker.getTypeCode())) {
        endMarker = null;
      }
      // Placeholders count down from the free space. Width 10000 and size 6000 give gap 4000, so
      // spans with spacing 1000 and 500 get offsets 3000 and 2500. The end mark takes the
      // remaining gap as endOffset and offset 0, which resets the count to 0.
      int gap = container.getWidth() - (int)container.getSizeLong();

      for(Span preceding = container.getStartMark(); preceding != null; preceding = preceding.getPrevInLine()) {
        if (preceding == endMarker) {
          preceding.endOffset = gap;
          preceding.offset = 0;
        } else {
          preceding.offset = gap - preceding.getSpacing();
        }

        gap = preceding.offset;
      }

      relayoutChild(container);
    } else {
      Span preceding = container.getStartMark();
      int gap = 0;

      // Otherwise the first span gets 0 and each later span gets the extent of the span visited
      // just before it: that span's offset when fit-text fitted, else its width. Offsets are not
      // summed.
      for(; preceding != null; preceding = preceding.getPrevInLine()) {
        preceding.offset = gap;
        gap = extentOf(preceding);
      }

      Span endMarker = container.getEndMark();
      // A line-break end mark stretches to its parent's maximum width: endOffset is that width
      // minus its own offset.
      if (CharClass.isLineBreakType(endMarker.getTypeCode())) {
        endMarker.endOffset = endMarker.getParentPart().computeMaxWidth() - endMarker.offset;
      }

      relayoutChild(container);
    }

    // computeLayout runs only after the offsets and any nested child line are set.
    computeLayout(container);
    BoxStyle styleState = (BoxStyle)((LineBox)container.lineBox).style;
    PropertySet2 styleValues = styleState.getPaddingStyle();
    boolean adjust = container.getSettings().adjustOffsets;
    int index = 1;
    // The extent is adjusted only with the adjustOffsets setting, in a cell whose parent part has
    // type flag 2, with a visible border style and padding slots 1 to 3 all invisible; otherwise
    // extent is left as it was.
    boolean applyOffset = adjust && container.isInCell() && container.getParentPart().getTypeFlags() == 2 && styleState.getBorderStyle().isVisible() && !styleValues.slots[3].isVisible() && !styleValues.slots[1].isVisible() && !styleValues.slots[2].isVisible();
    if (applyOffset) {
      // Modes other than 0 and 1 leave extent unchanged.
      int mode = styleState.gapVertical;
      if (mode != 0) {
        if (mode == 1) {
          int requested = styleState.gapHorizontal;
          long[] points = thresholds;
          // Spacing below the first point (12000) leaves offsetValue at 0. The loop stops at the
          // first point above the request and throws if any pair it passes is not strictly
          // ascending in its low half.
          if (requested >= (int) points[0]) {
            int length = points.length;
            for (; index < length; index++) {
              if ((int) points[index - 1] >= (int) points[index]) {
                throw new IllegalArgumentException("The array of points is given incorrectly.");
              }
              if (requested < (int) points[index]) {
                break;
              }
            }
            // A request at or beyond the last point extrapolates along the last segment, e.g.
            // 60000 gives (-30500 + 22200) * 20000 / 10000 - 22200 = -38800.
            if (index == length) {
              index--;
            }
            // Linear interpolation between the two surrounding points.
            int lower = index - 1;
            int lowerX = (int) points[lower];
            int upperX = (int) points[index];
            int lowerY = (int) (points[lower] >> 32);
            // Example: 12500 lies between (12000, 0) and (13000, -1000), giving -1000 * 500 / 1000
            // + 0 = -500. Integer division truncates toward zero.
            offsetValue = ((int) (points[index] >> 32) - lowerY) * (requested - lowerX) / (upperX - lowerX) + lowerY;
          }
          container.extent = offsetValue;
        }
      } else {
        int requested = styleState.gapHorizontal;
        int widthUnit = computeExtentsWidth(container);
        // In mode 0, extent is never positive. Spacing 12000 under a taller grid-rounded height
        // gives 9500 - 12000 = -2500. Otherwise the smaller of height and spacing, plus
        // leftPadding, is subtracted from 9500, and any total at or below 9500 gives 0.
        if (requested > 0 && widthUnit > requested) {
          container.extent = Math.min(0, 9500 - styleState.gapHorizontal);
        } else {
          container.extent = Math.min(0, 9500 - Math.min(container.getSpacing().rightPadding, styleState.gapHorizontal) - container.getSpacing().leftPadding);
        }
      }
    }

  }

  /**
   * Splits the gap between widthValue and the line height: the truncated half goes above as
   * leftPadding and the rest below, e.g. 1001 gives 500 and 501, and -3 gives -1 and -2. lineCount
   * is reset to rightPadding - rightExtent, and computeLayout then adds the total width.
   */
  public static void distributeSpace(ContainerNode container, int widthValue) {
    int extra = widthValue - container.getSpacing().rightPadding;
    container.getSpacing().leftPadding = extra / 2;
    container.getSpacing().bottomPadding = extra - container.getSpacing().leftPadding;
    container.lineCount = container.getSpacing().rightPadding - container.getSpacing().rightExtent;
  }

  public static void relayoutChild(LayoutPart part) throws Exception {
    // The part's first child (lastChild, as clearAps walks from it) is the content; more than one child means its
    // first and last children differ.
    if (!part.hasNoLastChild() && part.lastChild.getTypeFlags() == 32 && ((LayoutPart) part.lastChild).lastChild != ((LayoutPart) part.lastChild).firstChild) {
      computeLayout((ContainerNode) part.lastChild);
    }

  }

  /**
   * Rounds up to the next multiple of unit, treating non-positive values as 1, e.g. 2500 by 1000
   * gives 3000 and 0 by 1000 gives 1000. A non-positive unit returns the clamped value unrounded.
   */
  public static int roundUpTo(int value, int unit) {
    int totalWidth = value > 0 ? value : 1;
    if (unit <= 0) {
      return totalWidth;
    }
    int largestWidth = totalWidth / unit + (totalWidth % unit > 0 ? 1 : 0);
    largestWidth *= unit;
    return  largestWidth;
  }

  /**
   * Width left after the line's end padding, the parent's end margin and nodeWidth, never below 0,
   * e.g. 10000 - 500 - (300 + 2000) = 7200.
   */
  public static int availableSpace( ContainerNode container, int width, int nodeWidth) throws Exception {
    int reserved = container.getParentPart().getMarginEnd() + nodeWidth;
    width -= ((LineBox)container.lineBox).getHorizontalPaddingEnd();
    int available = Math.max(0, width - reserved);
    return available;
  }

  /**
   * True only when both styles override size with the same spacing id; a null second style gives
   * false.
   */
  public static boolean sameFace( BoxStyle first,  BoxStyle second) {
    return second != null && first.hasSizeOverride() && second.hasSizeOverride() && first.getSizeStyle().spacingId == second.getSizeStyle().spacingId;
  }

  /**
   * Tells whether a framed line's leading or trailing edge value matches its neighbour. An
   * explicit position or anchor (not -1) is compared directly. Otherwise the value is compared
   * with the boundary inline span's opposite edge value, or with 0 when there is no such span or
   * it has children in a collapsed block. Unframed lines, and nested lines under ignoreEdges,
   * never match.
   */
  public static boolean isEdgeAligned( ContainerNode container,  boolean isLeading) throws Exception {
    BoxStyle blockStyle = (BoxStyle)((LineBox)container.lineBox).style;
    if (!blockStyle.isFramed()) {
      return false;
    } else if (!container.isNested() || !container.getSettings().ignoreEdges) {
      int baseX = isLeading ? blockStyle.getEffectiveIndex() : blockStyle.maxLinesValue;
      if (isLeading && blockStyle.position != -1) {
        return blockStyle.position == baseX;
      } else if (!isLeading && blockStyle.anchor != -1) {
        return blockStyle.anchor == baseX;
      } else {
        Span boundarySpan;
        if (isLeading) {
          boundarySpan = ((LineBox)container.lineBox).firstInline;
        } else {
          boundarySpan = ((LineBox)container.lineBox).lastInline;
        }

        if (boundarySpan != null && (boundarySpan.getChildCount() <= 0 || !((ContainerNode) boundarySpan.getParentBlock()).isCollapsed)) {
          BoxStyle spanStyle = (BoxStyle)boundarySpan.getLayoutState().style;
          int expectedX = isLeading ? spanStyle.maxLinesValue : spanStyle.getEffectiveIndex();
          return baseX == expectedX;
        } else {
          return baseX == 0;
        }
      }
    } else {
      return false;
    }
  }

  public static int extentOf(Span span) throws Exception {
    return span.isFitTextFitted() ? span.offset : span.getWidth();
  }

  public static boolean isLeadingSpace( ContainerNode container) throws Exception {
    if ( container.getEndMark() == null) {
      return false;
    } else {
      return container.getEndMark().getTypeCode() == '\u5449' && ((BreakRun)container.getEndMark()).isSplitBefore();
    }
  }

  public static boolean shouldSkipSpacing(ContainerNode container) throws Exception {
    if (!container.hasBreakAfter) {
      return true;
    } else {
      BoxStyle style = (BoxStyle)((LineBox)container.lineBox).style;
      boolean leftMarginPresent = style.cellHeightValue < 0;
      if (container.findFirstInGroup() == container && (container.getParent().isSplittable() || container.getParent().getDepthLimit() == 2 || container.getParent().getDepthLimit() == 3 || container.getParent().getDepthLimit() == 5)) {
        return false;
      } else {
        LayoutNode5 lineInfo = ((LineBox)container.lineBox).previous;
        if (CharClass.isParagraphMark(container.getEndMark().getTypeCode()) && container.getEndMark().isHidden() && lineInfo != null && lineInfo instanceof TableLayoutNode) {
          return true;
        } else if (isEdgeAligned(container, false)) {
          return true;
        } else {
          BoxStyle lineStyle = lineInfo instanceof LineBox ? (BoxStyle)lineInfo.style : null;
          if (leftMarginPresent && sameFace(style, lineStyle)) {
            return true;
          } else {
            if (leftMarginPresent && container.getEndMark().getTypeCode() == '\u5449' && !style.hasSizeOverride()) {
              return true;
            } else {
              return isLeadingSpace( container);
            }
          }
        }
      }
    }
  }

  /**
   * Returns the space above the line, which is 0 when the line has no host, when its host is not a
   * first child, or when the branches below suppress it. Otherwise it is the style's
   * cellWidthValue, or fallbackValue if that is negative, reduced by the previous line's space
   * after when collapseSpacing is on.
   */
  public static int lineOverhang( ContainerNode container) throws Exception {
    boolean needZeroMargin;
    if (container.getHost() != null && container.getHost().isFirstChild()) {
      BoxStyle blockStyle = (BoxStyle)((LineBox)container.lineBox).style;
      boolean disabled = blockStyle.cellWidthValue < 0;
      Span firstLeaf = ((LineBox)container.lineBox).firstInline;
      BoxStyle leadingStyle = firstLeaf == null ? null : (BoxStyle)firstLeaf.getLayoutState().style;
      // A line with no content, no inline spans and no nesting drops the space only when
      // cellWidthValue is negative.
      if (container.isLineAbsent() && firstLeaf == null && !container.isNested()) {
        needZeroMargin = disabled;
      } else if (isEdgeAligned(container, true)) {
        needZeroMargin = true;
      } else if (!container.isNested() && container.getParent().getDepthLimit() != 5 || !container.isInCell()) {
        if (disabled && sameFace(blockStyle, leadingStyle)) {
          needZeroMargin = true;
        } else if (container.getParent().getDepthLimit() == 1 && container.getParentPart().getTypeFlags() == 2) {
          if (!container.isInCell()) {
            if (container.getParent().getDepthLimit() == 1) {
              container.getParentPart();
            }

            container.isInCell();
            int firstCode = container.findFirstContent(false, true).getTypeCode();
            // When keepSpacingAfterBreak is set, a first content of a break or section-break type
            // keeps the space.
            boolean wideBreak = (CharClass.isBreakType(firstCode) || CharClass.isSectionBreak(firstCode)) && container.getSettings().keepSpacingAfterBreak;

            // Outside a cell, an absent line drops the space when its page part is a first child
            // or cellWidthValue is negative, and it has no anchor and is not detached.
            if (container.isLineAbsent() && !NodeUtil.isSkipped(container) && !wideBreak) {
              LayoutNode9 parentPage = (LayoutNode9)container.getParentPart();
              boolean styleRequestsApply = ((BoxStyle)((LineBox)container.lineBox).style).cellWidthValue < 0;
              needZeroMargin = (parentPage.isFirstChild() || styleRequestsApply) && parentPage.findAnchor(container) == null && !container.detached;
            } else {
              needZeroMargin = false;
            }
          } else {
            boolean isHiddenEnabled = container.getSettings().hidden;
            // Small-caps styles keep the space unless the hidden setting is on.
            if (blockStyle.isSmallCaps() && !isHiddenEnabled) {
              needZeroMargin = false;
            } else {
              boolean breakFound = false;
              if (!container.isLineAbsent()) {
                Span firstChild;
                // Skips leading IndexedNode spans; a break span found after them keeps the space
                // unless hidden is on.
                for(firstChild = ((LineBox)container.lineBox).firstInline; firstChild != null && firstChild instanceof IndexedNode; firstChild = (Span)firstChild.getPreviousPart()) {
                }

                breakFound = firstChild != null && CharClass.isBreakType(firstChild.getTypeCode()) && !isHiddenEnabled;
              }

              if (breakFound) {
                needZeroMargin = false;
              } else {
                LayoutNode9 parent = (LayoutNode9)container.getParentPart();
                // Otherwise the space is dropped for a first-child page part and a non-detached
                // line, when the part is not chained or cellWidthValue is negative.
                needZeroMargin = parent.isFirstChild() && !container.detached && (!parent.isChained() || disabled);
              }
            }
          }
        } else if (container.getParent().isSplittable() && container.getParentPart().getTypeFlags() == 1024 && container.isInCell()) {
          needZeroMargin = disabled;
        } else {
          needZeroMargin = false;
        }
      } else if (isLeadingSpace( container)) {
        needZeroMargin = true;
      } else {
        needZeroMargin = disabled;
      }
    } else {
      needZeroMargin = true;
    }

    if (needZeroMargin) {
      return 0;
    } else {
      int threshold = ((BoxStyle)((LineBox)container.lineBox).style).cellWidthValue;
      threshold = orFallback(threshold);
      // Without collapseSpacing the full value applies.
      if (!((LineBox)container.lineBox).getSettings().collapseSpacing) {
        return threshold;
      } else {
        LineBox currentLine = (LineBox)container.lineBox;
        LineProperties baseProps = ((BoxStyle)currentLine.style).getFontStyle(true);
        LayoutNode5 candidate = currentLine.previous;
        LineBox previousLine = null;

        // Walk back to the nearest preceding line box whose spacing may collapse with this one.
        while (true) {
          if (candidate == null) {
            // At the start of the chain, a continued line in a splittable or replacement section
            // takes its previous line from the line its head span stands in.
            if ((currentLine.getParent().isSplittable() || currentLine.getParent() instanceof LeafCursor) && !(currentLine.owner instanceof GridCell) && currentLine.firstInline != null && currentLine.firstInline.getLineBox() != currentLine) {
              Span headNode = currentLine.firstInline;
              if (headNode != null) {
                previousLine = headNode.getLineBox();
              }
            }
            break;
          }

          // A node of type 4 ends the walk with no previous line.
          if (candidate.getNodeType() == 4) {
            break;
          }

          LineBox candidateLine = (LineBox)candidate;
          LineProperties previousProps = ((BoxStyle)candidateLine.style).getFontStyle(true);
          // Frame properties are empty when they set no wrap type (hasCompound, as FloatImpacts
          // tells a frame).
          if (!baseProps.hasCompound()) {
            // Without compound properties, the nearest line must have equal font properties or no
            // collapse happens. With them, lines lacking compound properties are passed over.
            if (!baseProps.equals(previousProps)) {
              break;
            }
          } else if (!previousProps.hasCompound()) {
            candidate = candidateLine.previous;
            continue;
          }

          previousLine = candidateLine;
          break;
        }

        // The full value is kept when there is no previous line, or when that line's own space
        // after is skipped, unless it is framed and this one is not. Otherwise the two spaces
        // overlap, e.g. 240 before following 200 after leaves 40, and following 300 leaves 0.
        if (previousLine == null) {
          return threshold;
        } else if (shouldSkipSpacing(previousLine.lastRenderer) && (!((BoxStyle)previousLine.style).isFramed() || ((BoxStyle)((LineBox)container.lineBox).style).isFramed())) {
          return threshold;
        } else {
          threshold -= orFallback(((BoxStyle)previousLine.style).cellHeightValue);
          return Math.max(0, threshold);
        }
      }
    }
  }

  /**
   * Sum of computeIndent and the end padding of the part that getLayoutTarget picks.
   */
  public static int computeAscent( ContainerNode container) throws Exception {
    int indent = computeIndent(container);
    int ascent = getLayoutTarget(container).getPaddingEnd() + indent;
    return ascent;
  }

  /**
   * Where the line starts from its outer width: the paragraph's first line part adds a positive
   * first-line indent, a later one the size of a negative (hanging) one, e.g. -720 adds 720, as
   * LineBox.computeWidths starts lines.
   */
  public static int computeIndent(ContainerNode container) throws Exception {
    int baseIndent = ((LineBox)container.lineBox).getOuterWidth();
    int indentValue = ((LineBox)container.lineBox).resolvePercentWidth();
    if (!ContainerNode.ignoresIndent(container)) {
      indentValue = indentValue > 0 ? indentValue : 0;
    } else {
      indentValue = indentValue < 0 ? -indentValue : 0;
    }

    indentValue += baseIndent;
    return indentValue;
  }

  /**
   * Depth limit 4 measures against the nearest ancestor of type 4096 instead of the parent part.
   */
  public static LayoutPart getLayoutTarget( ContainerNode container) {
    int layoutMode = container.getParent().getDepthLimit();
    LayoutPart target = layoutMode == 4 ? (LayoutPart) container.findAncestorOfType(4096) : container.getParentPart();
    return target;
  }

  /**
   * The line height rounded up to the orderBase grid, or 0 without a positive grid, e.g. 2500 on a
   * 1000 grid gives 3000.
   */
  public static int computeExtentsWidth(ContainerNode container) {
    int orderSpacing = container.getOrderBase();
    int accumulatedPadding = orderSpacing > 0 ? roundUpTo(container.getSpacing().rightPadding, orderSpacing) : 0;
    return accumulatedPadding;
  }
}
