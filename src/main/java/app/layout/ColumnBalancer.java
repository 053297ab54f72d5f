/*
 * Assigns vertical offsets to FloatLayoutBox entries and to laid-out parts so that content beside
 * block-level boxes is spread over several groups within a section. balanceColumns reads the boxes
 * that overlap the iterator's bounds and splits the iterator's top-level parts into groups
 * wherever no box covers the current position. It then gives each group, and each box linked to a
 * group, a multiple of one computed step. The columns field must hold a non-null list, for example
 * filled by addColumnBoxes, before maxColumnEnd or balanceColumns runs.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Rect2;
import java.util.ArrayList;
import java.util.Iterator;

public final class ColumnBalancer {
    /**
     * Boxes read by maxColumnEnd and balanceColumns; addColumnBoxes fills such a list with block
     * elements only.
     */
    public ArrayList<FloatLayoutBox> columns;
    public BlockBox section;
    public int spacing;
    public boolean balanced;
    public LayoutNode9[] sectionParts;

    public ColumnBalancer(BlockBox section) {
        this.section = section;
        this.balanced = !section.isOddLevel();
    }

    /**
     * The start is the next sibling's outer width when that sibling shares this part's chain head,
     * otherwise 0. The end is the parent block's outer width when isLastInSection holds, otherwise
     * the part's own. For next width 30, width 100, part height 20 and sectionY 80, Rect2 receives
     * 30, 20, 70, 60.
     */
    public static Rect2 sectionRange(LayoutNode9 part, int sectionY) throws Exception {
        LayoutNode9 columnStart = part.chainHead;
        LayoutNode9 nextPart = (LayoutNode9) part.nextSibling;
        int columnStartWidth = 0;
        if (nextPart != null && nextPart.chainHead == columnStart) {
            columnStartWidth = nextPart.getOuterWidth();
        }
        int columnWidth = isLastInSection(part) ? ((BlockBox) part.getParentBlock()).getOuterWidth() : part.getOuterWidth();
        int top = part.height;
        return new Rect2(columnStartWidth, top, columnWidth - columnStartWidth, sectionY - top);
    }

    /**
     * True when every directly preceding sibling in the same chain is empty, or when there is
     * none.
     */
    public static boolean isLastInSection(LayoutNode9 part) {
        LayoutNode9 pred = (LayoutNode9) part.prevSibling;
        while (pred != null && pred.chainHead == part.chainHead && pred.isEmpty()) {
            pred = (LayoutNode9) pred.prevSibling;
        }
        return pred == null || pred.chainHead != part.chainHead;
    }

    /**
     * Yields 0 when no box's cached bounds intersect the rectangle.
     */
    public int maxColumnEnd(Rect2 bounds) throws Exception {
        int bounds2 = 0;
        for (FloatLayoutBox column : this.columns) {
            if (bounds.intersects(column.getCachedLayout().bounds)) {
                bounds2 = Math.max(bounds2, column.getCachedLayout().bottom());
            }
        }
        return bounds2;
    }

    /**
     * Works in four passes: record the overlapping boxes, find how far the boxes straddling the
     * section's left or right edge reach below its top, group the top-level parts, then apply
     * offsets. Nothing changes when fewer than two groups form or the step is not positive.
     */
    public void balanceColumns(ElementChainIterator e) throws Exception {
        ArrayList<ColumnEntry> columnParts = new ArrayList<>();
        ArrayList<ArrayList<LayoutPart2>> columnGroups = new ArrayList<>();
        Rect2 contentRect = e.bounds;
        for (FloatLayoutBox column : this.columns) {
            if (contentRect.intersects(column.getCachedLayout().bounds)) {
                columnParts.add(new ColumnEntry(column, contentRect.y));
            }
        }
        Rect2 sectionRect = e.bounds;
        int sectionStart = -1;
        for (FloatLayoutBox column2 : this.columns) {
            Rect2 columnRect = column2.getCachedLayout().bounds;
            // The comparisons are strict, so a box whose edge exactly meets the section's edge
            // does not count as straddling it.
            boolean startInColumn = columnRect.x < sectionRect.x && sectionRect.x < columnRect.right();
            boolean endInColumn = columnRect.x < sectionRect.right() && sectionRect.right() < columnRect.right();
            if (startInColumn || endInColumn) {
                // sectionStart stays -1 when no box straddles an edge, so every non-negative
                // position then passes the check below.
                sectionStart = Math.max(column2.getCachedLayout().bottom() - e.bounds.y, sectionStart);
            }
        }
        int currentGroupIdx = 0;
        ArrayList<LayoutPart2> currentColumn = null;
        int columnStartOffset = 0;
        while (e.hasNext()) {
            LayoutPart2 pn = e.current;
            LayoutPart parentP = pn.getParentBlock(); // the enclosing layout part (tested below as ContainerNode or BlockLayoutBox)
            boolean isNested = NodeUtil.getNestingLevel(pn) != 0;
            if (!isNested) {
                // A group opens lazily once the index has moved past the last list, and the height
                // of its first part becomes the threshold used when weighting boxes.
                if (columnGroups.size() == currentGroupIdx) {
                    ArrayList<LayoutPart2> newList = new ArrayList<>();
                    currentColumn = newList;
                    columnGroups.add(newList);
                    columnStartOffset = pn.getHeight();
                }
                ByteUtil.append(currentColumn, pn);
                // Parts that share their parent's owner, parts whose parent container starts with
                // text, and block-in-block parts in compatible mode stay in the current group and
                // are never tested as break points.
                if (parentP != null && (pn.getOwner() == parentP.getOwner() || parentP instanceof ContainerNode && ((ContainerNode) parentP).startsWithText())
                        || this.section.getOptions().isCompatible() && parentP instanceof BlockLayoutBox && pn instanceof BlockLayoutBox) {
                    continue;
                }
                int offset = e.positionOf(pn);
                if (offset >= sectionStart) {
                    boolean containsLastBlock = false;
                    for (ColumnEntry column : columnParts) {
                        // A box covers the position when the position lies strictly between the
                        // box's top and bottom, both measured from the section top.
                        if (column.part.getCachedLayout().bounds.y - column.offset < offset && offset < column.part.getCachedLayout().bottom() - column.offset) {
                            containsLastBlock = true;
                        }
                        // A box is weighted only once, with the index of the first group it
                        // overlaps.
                        if (column.weight == Integer.MIN_VALUE && column.part.getCachedLayout().bounds.y - column.offset < offset && columnStartOffset < column.part.getCachedLayout().bottom() - column.offset) {
                            column.weight = currentGroupIdx;
                        }
                    }
                    // No box covers this position, so the next top-level part opens a new group.
                    if (!containsLastBlock) {
                        currentGroupIdx++;
                    }
                }
            }
        }
        if (columnGroups.size() <= 1) {
            return;
        }
        int sectionLimit = e.bounds.height;
        LayoutPart2 anchor = e.findLastActive();
        LayoutPart2 last = e.findLastActive();
        last.getParentBlock();
        LayoutPart2 previous = last.getPreviousPart();
        // A parent at index 0 gives no fallback, and a parent that is not in e.elements throws.
        if (previous == null) {
            // Fall back to the last node of the preceding column part
            LayoutNode9 lastPart = (LayoutNode9) last.getParentBlock();
            int partIndex = 0;
            while (partIndex < e.elements.length && e.elements[partIndex] != lastPart) {
                partIndex++;
            }
            if (partIndex != 0) {
                if (partIndex == e.elements.length) {
                    throw new IllegalStateException("Part does not belong to the wrapped columns");
                }
                previous = e.elements[partIndex - 1].lastChild;
            } else {
                previous = null;
            }
        }
        LayoutPart2 chosen = pickAnchor(anchor, previous);
        // The step is the height left below the larger of the anchor position and the lowest
        // overlapping box, divided with integer division over the gaps between groups. Height 300,
        // anchor at 60, box end 100 below the top and three groups give (300-100)/2 = 100.
        int compactSize = (sectionLimit - Math.max(chosen == null ? 0 : e.positionOf(chosen), maxColumnEnd(e.bounds) - e.bounds.y)) / (columnGroups.size() - 1);
        if (compactSize <= 0) {
            return;
        }
        for (ColumnEntry entry : columnParts) {
            if (entry.weight == Integer.MIN_VALUE) {
                continue;
            }
            FloatLayoutBox column3 = entry.part;
            int offset2 = entry.weight * compactSize;
            column3.isInlineImpact();
            // A box weighted with group 2 and a step of 100 gets offset 200; unweighted boxes keep
            // their current offset.
            column3.offset = offset2;
        }
        for (int i = 0; i < columnGroups.size(); i++) {
            ArrayList<LayoutPart2> group = columnGroups.get(i);
            int offset3 = i * compactSize;
            Iterator<LayoutPart2> it2 = group.iterator();
            while (it2.hasNext()) {
                LayoutPart2 p = it2.next();
                // Every grouped part must be a LayoutNode10 or the cast throws; group i gets i
                // times the step, so the first group gets 0.
                LayoutNode10 node = (LayoutNode10) p;
                node.getParentBlock();
                node.explicitLevel = offset3;
            }
        }
    }

    /**
     * Uses the fallback only when the given part is a ContainerNode whose last child has a break
     * type code.
     */
    public static LayoutPart2 pickAnchor(LayoutPart2 avoid, LayoutPart2 fallback) throws Exception {
        ContainerNode container = ContainerNode.class.isInstance(avoid) ? (ContainerNode) avoid : null;
        if (container != null && CharClass.isBreakCode(((Span) container.lastChild).getTypeCode())) {
            return fallback;
        }
        return avoid;
    }

    public static void addColumnBoxes(ArrayList<FloatLayoutBox> list, ShapeList2 boxes) {
        if (boxes == null) {
            return;
        }
        for (FloatLayoutBox box : boxes) {
            if (box.isBlockElement()) {
                list.add(box);
            }
        }
    }

    public static final class ColumnEntry {
        /**
         * MIN_VALUE marks a box that is not yet linked to any group; such entries are skipped when
         * offsets are applied.
         */
        public int weight = Integer.MIN_VALUE;
        public FloatLayoutBox part;
        public int offset;

        public ColumnEntry(FloatLayoutBox part, int offset) {
            this.part = part;
            this.offset = offset;
        }
    }
}
