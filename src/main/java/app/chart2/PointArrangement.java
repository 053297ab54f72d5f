/*
 * Lays out the regular children of a SkillNode using direction codes from the owner's
 * LineBoxSettings, where 1 and 4 count as vertical and 2 and 3 as horizontal. When no wrap
 * direction is set, or the wrap runs parallel to the main direction, children are stacked in one
 * line. That line uses either a fixed spacing or pushes each child past the bounds already placed.
 * When the wrap direction crosses the main one, children are placed pair after pair, and a pair
 * offset is stored on the point. Both routes align items through shiftPoints, then recompute the
 * point's bounds and center it. Scaling and adjustment multiply a fixed set of value indexes on
 * the point and its children.
 */
package app.chart2;

import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;

/**
 * Arranges the regular children of a point either in a single line or, when the
 * secondary direction crosses the primary one, in alternating pairs.
 */
public class PointArrangement extends ConnectorBase {

    /**
     * Static class initialization registers PointValue with an object
     * converter.
     */
    static {
        ObjectConverter.registerCreator(PointValue.class, () -> new PointValue());
    }

    /**
     * Aligns the given points to a common edge.
     * @param points the points to align
     * @param topOffset direction; 1 or 4 are vertical, 2 or 3 horizontal
     * @param topSide alignment; 4 applies to vertical, 2 to horizontal directions
     * @param widthA reference width used for vertical directions
     * @param widthB reference height used for horizontal directions
     */
    public static void shiftPoints(IndexedItemList<SkillNode> points, int topOffset, int topSide, double widthA, double widthB) {
        // Codes 1 and 4 pick the vertical branch and 2 and 3 the horizontal one. Any other
        // direction, or a topSide that does not match, leaves every point where it is.
        boolean isTopSide = topOffset == 4 || topOffset == 1;
        boolean isBottomSide = topOffset == 2 || topOffset == 3;
        ObjectIterator<SkillNode> it;
        if (isTopSide && topSide == 4) {
            it = points.objectIterator();
            try {
                while (it.hasNext()) {
                    SkillNode point = it.next();
                    // Moves each point along x by widthA minus its own width, so narrower points
                    // shift further; widthA 10 and width 6 give dx 4.
                    double dx = widthA - point.state.getWorldWidth();
                    point.state.translate(dx, 0.0);
                }
            } finally {
                // The iterator is disposed only when it is a Callback.
                if (ObjectConverter.isInstanceOf(it, Callback.class)) {
                    it.dispose();
                }
            }
        } else if (isBottomSide && topSide == 2) {
            it = points.objectIterator();
            try {
                while (it.hasNext()) {
                    SkillNode point = it.next();
                    // The same shift along y uses widthB; widthB 30 and height 12 give dy 18.
                    double dy = widthB - point.state.getWorldHeight();
                    point.state.translate(0.0, dy);
                }
            } finally {
                if (ObjectConverter.isInstanceOf(it, Callback.class)) {
                    it.dispose();
                }
            }
        }
    }

    /**
     * Arranges the regular children of the given point and centers the
     * result. Always returns true.
     */
    @Override
    public boolean matches(SkillNode point) {
        boolean matched = true;
        // With topOffset 0 nothing is moved or centered, yet the method still returns true.
        if (((LineBoxSettings) this.owner3).topOffset != 0) {
            ResizableArray<SkillNode> points = point.getRegularChildren();
            // A point with no regular children is likewise left untouched.
            if (points.size > 0) {
                // Value 29 is the spacing added between lines in the paired layout and between
                // items in the stacked one.
                double pointSize = point.getValue(29);
                int topOffset = ((LineBoxSettings) this.owner3).topOffset;
                boolean isTopSide = topOffset == 4 || topOffset == 1;
                int bottomOffset = ((LineBoxSettings) this.owner3).bottomOffset;
                boolean isBottomSide = bottomOffset == 4 || bottomOffset == 1;
                // The paired layout runs only when a wrap direction is set and exactly one of the
                // two directions is vertical; otherwise the children are stacked in one line.
                if (((LineBoxSettings) this.owner3).bottomOffset != 0 && isTopSide != isBottomSide) {
                    // Value 28 is the gap between the two items of a pair.
                    double gap = point.getValue(28);
                    int numPoints = points.size;
                    // Half the count, rounded up. For example, 5 children give 3 even-index items
                    // (0, 2, 4) and 2 odd ones. The result is the capacity of both lists.
                    int numEvenPoints = ObjectConverter.toInt32(ValueConverter.ceilDouble(numPoints / 2.0), 14);
                    ResizableArray<SkillNode> evenItems = new ResizableArray<SkillNode>(numEvenPoints);
                    ResizableArray<SkillNode> oddItems = new ResizableArray<SkillNode>(numEvenPoints);
                    double maxWidthEven = 0.0;
                    double maxHeightEven = 0.0;
                    double maxWidthOdd = 0.0;
                    double maxHeightOdd = 0.0;
                    boolean isEven;
                    int i = 0;
                    // Splits children by index parity and keeps the largest width and height of
                    // each parity. These become the fixed cell sizes of the first and second item
                    // of every pair.
                    while (i < numPoints) {
                        SkillNode child = points.getAt(i);
                        double width = child.state.getWorldWidth();
                        double height = child.state.getWorldHeight();
                        isEven = i % 2 == 0;
                        if (isEven) {
                            if (maxWidthEven < width) {
                                maxWidthEven = width;
                            }
                            if (maxHeightEven < height) {
                                maxHeightEven = height;
                            }
                            evenItems.appendItem(child);
                        } else {
                            if (maxWidthOdd < width) {
                                maxWidthOdd = width;
                            }
                            if (maxHeightOdd < height) {
                                maxHeightOdd = height;
                            }
                            oddItems.appendItem(child);
                        }
                        i++;
                    }
                    // Holds one offset per child. Offsets are filled pair by pair below and
                    // applied only after all of them are known.
                    PointValue[] values = (PointValue[])SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(PointValue.class), numPoints));
                    int pair = 0;
                    double dx = 0.0;
                    double dy = 0.0;
                    // Each pass places one pair, or a single child when the count is odd.
                    while (pair < numPoints) {
                        int offset = pair;
                        double maxColumnWidth = 0.0;
                        double maxColumnHeight = 0.0;
                        // Measures the pair's largest width and height with its own counter, so
                        // pair is not advanced yet. This extent sets the step to the next line.
                        for (int col = 0; col < 2 && offset < numPoints; col++, offset++) {
                            SkillNode child = points.getAt(offset);
                            if (maxColumnWidth < child.state.getWorldWidth()) {
                                maxColumnWidth = child.state.getWorldWidth();
                            }
                            if (maxColumnHeight < child.state.getWorldHeight()) {
                                maxColumnHeight = child.state.getWorldHeight();
                            }
                        }
                        // Places the pair along topOffset. For 1 and 3 the offset is decreased
                        // before it is stored, so items grow toward negative coordinates; for 2
                        // and 4 it is stored first. With direction 2, gap 5 and maxWidthEven 10,
                        // the items sit at dx 0 and 15.
                        for (int col = 0; col < 2 && pair < numPoints; pair++, col++) {
                            double width = col == 0 ? maxWidthEven : maxWidthOdd;
                            double height = col == 0 ? maxHeightEven : maxHeightOdd;
                            int direction = ((LineBoxSettings) this.owner3).topOffset;
                            if (direction == 1) {
                                dy -= height;
                                values[pair] = new PointValue(dx, dy);
                                dy -= gap;
                            } else if (direction == 2) {
                                values[pair] = new PointValue(dx, dy);
                                dx += width + gap;
                            } else if (direction == 3) {
                                dx -= width;
                                values[pair] = new PointValue(dx, dy);
                                dx -= gap;
                            } else if (direction == 4) {
                                values[pair] = new PointValue(dx, dy);
                                dy += height + gap;
                            }
                        }
                        // Steps to the next line along bottomOffset by the spacing plus this
                        // pair's extent, and resets the other axis to 0. With code 4, spacing 8
                        // and pair height 20, the next pair starts at dy increased by 28.
                        int wrapDirection = ((LineBoxSettings) this.owner3).bottomOffset;
                        if (wrapDirection == 1) {
                            dy -= pointSize + maxColumnHeight;
                            dx = 0.0;
                        } else if (wrapDirection == 2) {
                            dx += pointSize + maxColumnWidth;
                            dy = 0.0;
                        } else if (wrapDirection == 3) {
                            dx -= pointSize + maxColumnWidth;
                            dy = 0.0;
                        } else if (wrapDirection == 4) {
                            dy += pointSize + maxColumnHeight;
                            dx = 0.0;
                        }
                    }
                    // Subtracting the minimum of all offsets makes the smallest one zero, so every
                    // child moves by a non-negative amount even when directions 1 or 3 produced
                    // negative offsets.
                    Rect2 rect = MathUtils.boundsOf(values).duplicate();
                    i = 0;
                    while (i < numPoints) {
                        PointValue value = values[i].copy();
                        SkillNode child = points.getAt(i);
                        child.state.translate(value.x - rect.getMinX(), value.y - rect.getMinY());
                        i++;
                    }
                    // Aligns each parity group with shiftPoints along the axis chosen by
                    // bottomOffset. topSide is the alignment code and that group's maxima are the
                    // reference size.
                    shiftPoints(evenItems, ((LineBoxSettings) this.owner3).bottomOffset, ((LineBoxSettings) this.owner3).topSide, maxWidthEven, maxHeightEven);
                    shiftPoints(oddItems, ((LineBoxSettings) this.owner3).bottomOffset, ((LineBoxSettings) this.owner3).topSide, maxWidthOdd, maxHeightOdd);
                    i = 0;
                    ResizableArray<SkillNode> group = new ResizableArray<SkillNode>();
                    // Then aligns each pair along the axis of topOffset, using bottomSide and the
                    // larger of its two sizes. The loop needs i + 1 < numPoints, so a trailing
                    // single child is not aligned here.
                    while (i + 1 < numPoints) {
                        SkillNode ptrA = points.getAt(i);
                        SkillNode ptrB = points.getAt(i + 1);
                        group.clear();
                        group.appendItem(ptrA);
                        group.appendItem(ptrB);
                        double gapWidth = ValueConverter.maxDouble(ptrA.state.getWorldWidth(), ptrB.state.getWorldWidth());
                        double gapHeight = ValueConverter.maxDouble(ptrA.state.getWorldHeight(), ptrB.state.getWorldHeight());
                        shiftPoints(group, ((LineBoxSettings) this.owner3).topOffset, ((LineBoxSettings) this.owner3).bottomSide, gapWidth, gapHeight);
                        i += 2;
                    }
                    // The stored offset is half the gap plus one parity's largest extent along
                    // topOffset; direction 2, gap 6 and maxWidthEven 40 give (43, 0). Any other
                    // code uses a default Vector2D.
                    int topSide = ((LineBoxSettings) this.owner3).topOffset;
                    Vector2D result;
                    if (topSide == 1) {
                        result = new Vector2D(0.0, gap / 2.0 + maxHeightOdd);
                    } else if (topSide == 2) {
                        result = new Vector2D(gap / 2.0 + maxWidthEven, 0.0);
                    } else if (topSide == 3) {
                        result = new Vector2D(gap / 2.0 + maxWidthOdd, 0.0);
                    } else if (topSide == 4) {
                        result = new Vector2D(0.0, gap / 2.0 + maxHeightEven);
                    } else {
                        result = new Vector2D();
                    }
                    result = result.copyVector();

                    // The offset's dx and dy go into state attributes 4 and 5.
                    point.state.putAttribute(4, result.dx);
                    point.state.putAttribute(5, result.dy);
                } else {
                    // Stacked layout: format text 7 is looked up in STAT_KEYS, and only positions
                    // 0 and 1 keep fixed spacing. Position 2, or any other result, turns on
                    // overlap avoidance.
                    String infoKey = getFormat().getText(7, point);
                    int keyIndex = SkillNode.STAT_KEYS.indexOf(infoKey);
                    int keyIndexAlt = keyIndex != 0 ? (keyIndex != 1 ? (keyIndex != 2 ? 4 : 3) : 1) : 0;
                    boolean avoidOverlap = keyIndexAlt == 3 || keyIndexAlt == 4;
                    // The child extent gives the reference sizes for the first alignment, which
                    // happens before any child is moved.
                    Size extent = point.state.getChildExtent(true).copy();
                    shiftPoints(points, ((LineBoxSettings) this.owner3).topOffset, ((LineBoxSettings) this.owner3).topSide, extent.width, extent.height);
                    if (avoidOverlap) {
                        ResizableArray<Rect2> localRects = new ResizableArray<Rect2>();
                        int direction = ((LineBoxSettings) this.owner3).topOffset;
                        boolean isVertical = direction == 4 || direction == 1;
                        // Directions 1 and 3 walk the children from last to first.
                        boolean isReverse = direction == 1 || direction == 3;
                        int step = isReverse ? -1 : 1;
                        int i = isReverse ? points.size - 1 : 0;
                        double dx = 0.0;
                        double dy = 0.0;
                        // Each child is moved by the shift worked out from the previous child.
                        // Then every bound placed so far is collected and compared with the next
                        // child's bounds.
                        while (isReverse ? i >= 0 : i < points.size) {
                            SkillNode child = points.getAt(i);
                            child.state.translate(dx, dy);
                            i += step;
                            if (isReverse ? i >= 0 : i < points.size) {
                                localRects.addRange(SystemArray.asGenericList(child.state.collectAllBounds()));
                                boolean hasIntersection = false;
                                double diff = -1.7976931348623157E308;
                                if (isVertical) {
                                    ObjectIterator boxesIter = SystemArray.asGenericList(points.getAt(i).state.collectAllBounds()).objectIterator();
                                    try {
                                        while (boxesIter.hasNext()) {
                                            Rect2 pointBox = (Rect2)boxesIter.next();
                                            ResizableArray.ListEnumerator rectIter = localRects.createIterator();
                                            try {
                                                while (rectIter.hasNext()) {
                                                    Rect2 box = (Rect2)rectIter.next();
                                                    // Two boxes overlap in x when either x edge of the
                                                    // next child's box falls inside a placed box. diff
                                                    // keeps the largest distance from such a box's max y
                                                    // to the child's min y.
                                                    if (pointBox.getMinX() >= box.getMinX() && pointBox.getMinX() <= box.getMaxX() || pointBox.getMaxX() >= box.getMinX() && pointBox.getMaxX() <= box.getMaxX()) {
                                                        hasIntersection = true;
                                                        diff = ValueConverter.maxDouble(diff, box.getMaxY() - pointBox.getMinY());
                                                    }
                                                }
                                            } finally {
                                                Callback.class.isInstance(rectIter);
                                            }
                                        }
                                    } finally {
                                        if (Callback.class.isInstance(boxesIter)) {
                                            boxesIter.dispose();
                                        }
                                    }
                                    if (!hasIntersection) {
                                        diff = 0.0;
                                    }
                                    // When nothing overlaps, diff falls back to 0 and the shift is
                                    // just the spacing. For example, placed max y 50, child min y
                                    // 10 and spacing 4 give dy 44. Shifts are not summed, because
                                    // each child is measured before it moves.
                                    dy = pointSize + diff;
                                } else {
                                    ObjectIterator boxesIter = SystemArray.asGenericList(points.getAt(i).state.collectAllBounds()).objectIterator();
                                    try {
                                        while (boxesIter.hasNext()) {
                                            Rect2 pointBox = (Rect2)boxesIter.next();
                                            ResizableArray.ListEnumerator rectIter = localRects.createIterator();
                                            try {
                                                while (rectIter.hasNext()) {
                                                    Rect2 box = (Rect2)rectIter.next();
                                                    // The horizontal case mirrors this on y ranges and
                                                    // sets dx from the placed boxes' max x.
                                                    if (pointBox.getMinY() >= box.getMinY() && pointBox.getMinY() <= box.getMaxY() || pointBox.getMaxY() >= box.getMinY() && pointBox.getMaxY() <= box.getMaxY()) {
                                                        hasIntersection = true;
                                                        diff = ValueConverter.maxDouble(diff, box.getMaxX() - pointBox.getMinX());
                                                    }
                                                }
                                            } finally {
                                                Callback.class.isInstance(rectIter);
                                            }
                                        }
                                    } finally {
                                        if (Callback.class.isInstance(boxesIter)) {
                                            boxesIter.dispose();
                                        }
                                    }
                                    dx = pointSize + (hasIntersection ? diff : 0.0);
                                }
                            }
                        }
                    } else {
                        // Fixed spacing: each child is moved by a running offset, which then grows
                        // by that child's size plus the spacing. With direction 2, widths 10 and
                        // 20 and spacing 5, the offsets are 0 and 15. For 1 and 3 the walk runs
                        // backwards, so the last child gets offset 0 and the first goes farthest.
                        int direction = ((LineBoxSettings) this.owner3).topOffset;
                        boolean isReverse = direction == 1 || direction == 3;
                        int step = isReverse ? -1 : 1;
                        int i = isReverse ? points.size - 1 : 0;
                        double dx = 0.0;
                        double dy = 0.0;
                        while (isReverse ? i >= 0 : i < points.size) {
                            SkillNode child = points.getAt(i);
                            if (direction == 1) {
                                child.state.translate(dx, dy);
                                dy += child.state.getWorldHeight() + pointSize;
                            } else if (direction == 2) {
                                child.state.translate(dx, dy);
                                dx += child.state.getWorldWidth() + pointSize;
                            } else if (direction == 3) {
                                child.state.translate(dx, dy);
                                dx += child.state.getWorldWidth() + pointSize;
                            } else if (direction == 4) {
                                child.state.translate(dx, dy);
                                dy += child.state.getWorldHeight() + pointSize;
                            }
                            i += step;
                        }
                    }
                }
                // Runs after every layout route, so the bounds are rebuilt from the moved children
                // before the point is centered with the owner's index and kind.
                point.state.recomputeBounds();
                ConnectorBase.centerShape(point, this.owner3.index, this.owner3.kind);
            }
        }
        return matched;
    }

    /**
     * Scales the point and its children by the fitting factor when
     * ConnectorBase.isBelowOne accepts it.
     */
    @Override
    public boolean scaleChildren(SkillNode point, Size targetSize) {
        boolean scaled = false;
        // The smaller of the two ratios is used; a 50 by 80 target on a 100 by 100 point gives
        // 0.5.
        double scaleFactor = ValueConverter.minDouble(targetSize.width / point.state.width, targetSize.height / point.state.height);
        if (ConnectorBase.isBelowOne(scaleFactor)) {
            ResizableArray.ListEnumerator<SkillNode> it = point.children.createIterator();
            try {
                while (it.hasNext()) {
                    SkillNode subPoint = it.next();
                    // Each child gets values 61 and 15 scaled. The point itself gets values 30,
                    // 29, 28 and 4, which include the two spacings read by matches.
                    subPoint.distributeAll(scaleFactor, 0x3D, 0x0F);
                }
            } finally {
                ObjectConverter.isInstanceOf(it, Callback.class);
            }
            point.distributeAll(scaleFactor, 0x1E, 0x1D, 0x1C, 0x04);
            scaled = true;
        }
        // False means isBelowOne rejected the factor and nothing was changed.
        return scaled;
    }

    /**
     * Applies the given factor to the values 30, 29, 28 and 4 of the node.
     */
    @Override
    public void adjust(SkillNode node, double adjust0) {
        node.distributeAll(adjust0, 0x1E, 0x1D, 0x1C, 0x04);
    }

    /**
     * Returns whether the given value index is 29 or 30.
     */
    @Override
    public boolean isSkipped(int n0) {
        // Both indexes are among the four that adjust and scaleChildren multiply on the point; 28
        // and 4 are not reported here.
        return n0 == 0x1D || n0 == 0x1E;
    }
}
