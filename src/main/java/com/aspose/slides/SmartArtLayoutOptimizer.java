/*
 * Sizes and places a grid of child nodes so that it fits inside a parent node's available area.
 * isApplicable collects the children whose owner link has kind 1 and pairs each one with the
 * sibling that owns that link's parent. It then picks a grid shape through one of three strategies
 * chosen by the style setting, and each strategy measures candidate shapes through measureLayout,
 * which calls layoutColumns or layoutRows. Those methods write a position into every item and
 * return the bounds the grid needs. buildSolution turns those bounds into a scale no larger than
 * 1, and when that scale is small the nodes are rescaled and false is returned.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lo.Operators;
import com.aspose.slides.internal.lo.Struct;
import com.aspose.slides.ms.System.MathHelper;

class SmartArtLayoutOptimizer extends SmartArtLayoutAlgorithm2 {
    /**
     * The cast assumes the algorithm context is a LayoutSettings; any other object type throws
     * ClassCastException here.
     */
    private LayoutSettings getSettings() {
        return (LayoutSettings) getAlgorithmContext();
    }

    /**
     * A node placed by the layout together with its linked node; both are scaled as one.
     */
    private static class LayoutNodeItem
    {
        /**
         * Coordinate along the axis in which lines of items are stacked, written by
         * layoutRows/layoutColumns and later shifted so the smallest value becomes 0.
         */
        private double position;
        /**
         * Coordinate along a line of items; like position, it is normalised so the smallest value
         * over all items becomes 0.
         */
        private double crossPosition;
        private SmartArtNode2 node;
        private SmartArtNode2 prevNode;
        private double width;
        private double gap;
        /**
         * prevWidth and prevGap stay 0 when there is no linked node, so the partner then adds
         * nothing to any advance or sum.
         */
        private double prevWidth;
        private double prevGap;
        /**
         * Multiplies width, gap, prevWidth and prevGap in every getScaled* accessor; searchLayout
         * changes it while searching and resets it to 1 before the final measurement.
         */
        private double scale;

        /**
         * prev may be null; the factors are read once here, so later changes to either node's
         * state are not seen by this item.
         */
        public LayoutNodeItem(SmartArtNode2 prev, SmartArtNode2 current)
        {
            this.node = current;
            this.prevNode = prev;
            this.width = current.getState().getWidthFactor();
            this.gap = current.getState().getGapFactor();
            if (prev != null)
            {
                this.prevWidth = prev.getState().getWidthFactor();
                this.prevGap = prev.getState().getGapFactor();
            }

            this.scale = 1.0;
        }

        public final SmartArtNode2 getNode()
        {
            return node;
        }

        public final void resetScale()
        {
            scale = 1.0;
        }

        /**
         * Pushes this item's scale onto the real nodes. If raw value 12 is non-zero, it builds
         * bounds from that value and the base size, derives separate factors for attributes 15 and
         * 61, and stores gap and width scaled by those factors in raw values 11 and 10. Otherwise
         * both attributes get the plain scale. Example with raw value 12 at zero, scale 0.5, width
         * 2 and gap 3: raw value 11 becomes 1.5 and raw value 10 becomes 1.0.
         */
        public final void applyToNode()
        {
            double set = node.getState().getRawValue(12);

            if (set != 0.0)
            {
                Bounds2 setBounds = SmartArtMath.createBounds(set, node.getState().getBaseWidth(), node.getState().getBaseHeight()).copy();
                double heightFactor = setBounds.getHeight() / node.getState().getBaseWidth() * scale;
                double widthFactor = setBounds.getWidth() / node.getState().getBaseHeight() * scale;

                node.applyScale(widthFactor, 15);
                node.applyScale(heightFactor, 61);

                // The test uses the ratio before it is multiplied by scale, so whether attributes
                // 32 and 18 are also scaled depends only on the node's own bounds.
                if (SmartArtLayoutAlgorithm2.isSmallScale(setBounds.getHeight() / node.getState().getBaseWidth()))
                {
                    node.applyScale(heightFactor, 32);
                    node.applyScale(heightFactor, 18);
                }

                node.getState().setRawValue(11, gap * widthFactor);
                node.getState().setRawValue(10, width * heightFactor);
            }
            else
            {
                node.applyScaleAll(scale, 61, 15);
                node.getState().setRawValue(11, getScaledGap());
                node.getState().setRawValue(10, getScaledWidth());
            }

            // The linked node is always scaled uniformly, whichever branch ran above, so the pair
            // keeps its proportions.
            if (prevNode != null)
                prevNode.applyScaleAll(scale, 61, 15);
        }

        public final double getPosition()
        {
            return position;
        }

        public final void setPosition(double value)
        {
            position = value;
        }

        public final double getScaledWidth()
        {
            return width * scale;
        }

        public final void setScale(double value)
        {
            scale = value;
        }

        public final double getCrossPosition()
        {
            return crossPosition;
        }

        public final void setCrossPosition(double value)
        {
            crossPosition = value;
        }

        public final double getScaledGap()
        {
            return gap * scale;
        }

        /**
         * Returns 0 when the item has no linked node, because prevWidth was never set.
         */
        public final double getScaledPrevWidth()
        {
            return prevWidth * scale;
        }

        public final double getScaledPrevGap()
        {
            return prevGap * scale;
        }
    }

    /**
     * Value type for a chosen grid: two counts that describe its shape, the fit scale, and the
     * unscaled size that was measured. getWidth and getHeight return that size multiplied by the
     * scale.
     */
    private static class LayoutSolution extends Struct
    {
        private Bounds2 size = new Bounds2();
        private int startIndex;
        private int count;
        private double scale;
        public LayoutSolution() {}

        public LayoutSolution(int startIndex, int count, double scale, Bounds2 size)
        {
            this.startIndex = startIndex;
            this.count = count;
            this.scale = scale;
            // The size is copied into this solution's own Bounds2, so later changes to the
            // caller's bounds do not reach the stored solution.
            size.copyTo(this.size);
        }

        /**
         * Scales are compared with exact floating-point inequality, so two solutions whose scales
         * differ only by rounding are not equal.
         */
        private boolean isEqualTo(LayoutSolution other)
        {
            if (other.startIndex != startIndex || other.count != count || other.scale != scale)
                return false;
            return app.helpers.Calculations.objectsEqual(other.size, size);
        }

        @Override
        public Object Clone()
        {
            return copy();

        }

        @Override
        public void CloneTo(Object obj)
        {
            copyTo((LayoutSolution)obj);
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        public final double getScale()
        {
            return scale;
        }

        public void copyTo(LayoutSolution obj)
        {
            obj.startIndex = startIndex;
            obj.count = count;
            obj.scale = scale;
            size.copyTo(obj.size);
        }

        @Override
        public boolean equals(Object obj)
        {
            // A null argument is rejected first, and the same reference is accepted without
            // comparing any fields.
            if (app.helpers.Calculations.referenceEquals((Object)null, obj)) return false;
            if (app.helpers.Calculations.referenceEquals((Object)this, obj)) return true;
            if (!(obj instanceof LayoutSolution)) return false;
            return isEqualTo((LayoutSolution)obj);
        }

        public final double getWidth()
        {
            return size.getWidth() * scale;
        }

        public final double getHeight()
        {
            return size.getHeight() * scale;
        }

        public LayoutSolution copy()
        {
            LayoutSolution obj = new LayoutSolution();
            copyTo(obj);
            return obj;
        }
    }

    /**
     * Finds the sibling whose owner link is the very same object as the parent of prevNode's owner
     * link. Links are compared by reference and the first match wins. It returns null when
     * prevNode's link kind is not 1, when that link has no parent, or when no sibling owns the
     * parent.
     */
    private SmartArtNode2 findMatchingNode(SmartArtNode2 prevNode, List<SmartArtNode2> list)
    {
        if (prevNode.getOwnerLink().getKind() == 1)
        {
            LayoutEdge inLink = prevNode.getOwnerLink().getParent();
            if (inLink != null)
            {
                for (SmartArtNode2 node : list)
                {
                    if (node.getOwnerLink() == inLink)
                        return node;
                }
            }
        }

        return null;
    }

    /**
     * Measures one grid shape and, as a side effect, rewrites the positions of every item. Centred
     * layouts force the margin to 0 because they compute their own padding. The margin is a
     * fraction of the first item's pair extent. Example: margin 0.1, scaled width 2 and scaled
     * prev width 1 give a column spacing of 0.3. The list must not be empty because item 0 is
     * read.
     */
    private Bounds2 measureLayout(List<LayoutNodeItem> nodes, int startIndex, int lineCount, double spacing, double margin)
    {
        if (getSettings().isCentered())
        {
            margin = 0.0;
        }

        if (getSettings().isHorizontal())
        {
            double colSpacing = (double)(margin * (nodes.get_Item(0).getScaledWidth() + nodes.get_Item(0).getScaledPrevWidth()));

            // For horizontal layouts, startIndex is used as the number of columns and lineCount as
            // the number of items in each column.
            return layoutColumns(nodes, startIndex, lineCount, spacing, colSpacing);
        }

        double rowSpacing = (double)(margin * (nodes.get_Item(0).getScaledGap() + nodes.get_Item(0).getScaledPrevGap()));

        return layoutRows(nodes, startIndex, lineCount, spacing, rowSpacing);
    }

    /**
     * The ratio is capped at 1, so a grid that already fits is never enlarged. Example: available
     * 10×4 and required 20×5 give min(0.5, 0.8) = 0.5. Available 30×10 gives min(1.5, 2) capped to
     * 1.0.
     */
    private LayoutSolution buildSolution(List<LayoutNodeItem> nodes, int startIndex, int lineCount, double spacing, double margin, Bounds2 availableSize)
    {
        Bounds2 requiredSize = measureLayout(nodes, startIndex, lineCount, spacing, margin).copy();
        double biggestRatio = MathHelper.min(1.0, MathHelper.min(availableSize.getWidth() / requiredSize.getWidth(), availableSize.getHeight() / requiredSize.getHeight()));

        return new LayoutSolution(lineCount, startIndex, biggestRatio, requiredSize.copy());
    }

    /**
     * Searches for a grid shape by growing it one step at a time while it still fits, and shrinks
     * all items when some are still left over. count tracks how many items have no cell yet: it
     * starts at n−1 because the 1×1 grid holds one item. It drops by 1 for each cell added to a
     * line and by the line length for each whole line added. The outer loop repeats at a smaller
     * scale until every item has a cell.
     */
    private LayoutSolution searchLayout(List<LayoutNodeItem> nodes, Bounds2 availableSize, double spacing, double margin)
    {
        int oldSlot1 = 1;
        int oldSlot2 = 1;

        int count = nodes.size();

        double currentScale = 1.0;

        while (count > 0)
        {
            count = nodes.size() - 1;

            oldSlot1 = 1;
            oldSlot2 = 1;

            // Items start at scale 1 from their constructor, so writing scales is needed only
            // after the first pass has shrunk the scale.
            if (currentScale != 1.0)
            {
                for (LayoutNodeItem node : nodes)
                {
                    node.setScale(currentScale);
                }
            }

            // The spacing shrinks together with the items, so the gaps between items keep their
            // proportion.
            double scaledSpacing = spacing * currentScale;

            Bounds2 maxSize = measureLayout(nodes, 1, 1, scaledSpacing, margin).copy();

            double viewportHeight = availableSize.getHeight();
            double viewportWidth = availableSize.getWidth();

            if (getSettings().isHorizontal())
            {
                // Horizontal layouts first lengthen each column, with oldSlot2 as the number of
                // items per column, and then add columns, with oldSlot1 as the number of columns.
                while (count > 0 && maxSize.getHeight() <= viewportHeight)
                {
                    int next = oldSlot2 + 1;

                    (measureLayout(nodes, 1, next, scaledSpacing, margin)).copyTo(maxSize);

                    // A measurement that does not fit stays in maxSize, so the while condition
                    // fails next time and the loop ends without accepting that step.
                    if (maxSize.getHeight() <= viewportHeight)
                    {
                        count--;
                        oldSlot2 = next;
                    }
                }

                while (count > 0 && maxSize.getWidth() <= viewportWidth)
                {
                    int next = oldSlot1 + 1;

                    (measureLayout(nodes, next, oldSlot2, scaledSpacing, margin)).copyTo(maxSize);
                    if (maxSize.getWidth() <= viewportWidth)
                    {
                        // Adding a whole column places one more column's worth of items, so count
                        // falls by the column length.
                        count -= oldSlot2;
                        oldSlot1 = next;
                    }
                }
            }
            else
            {
                // Vertical layouts mirror the horizontal case: first widen a row with oldSlot1,
                // then add rows with oldSlot2, and each added row removes oldSlot1 items from
                // count.
                while (count > 0 && maxSize.getWidth() <= viewportWidth)
                {
                    int next = oldSlot1 + 1;

                    (measureLayout(nodes, next, 1, scaledSpacing, margin)).copyTo(maxSize);
                    if (maxSize.getWidth() <= viewportWidth)
                    {
                        count--;
                        oldSlot1 = next;
                    }
                }

                while (count > 0 && maxSize.getHeight() <= viewportHeight)
                {
                    int next = oldSlot2 + 1;

                    (measureLayout(nodes, oldSlot1, next, scaledSpacing, margin)).copyTo(maxSize);
                    if (maxSize.getHeight() <= viewportHeight)
                    {
                        count -= oldSlot1;
                        oldSlot2 = next;
                    }
                }
            }

            // Some items still have no cell. Both one-step-larger grids are measured, and the
            // scale shrinks by the better of their fit ratios. Example: viewport width 10 and
            // candidate widths 12 and 16, with heights fitting, give ratios about 0.833 and 0.625,
            // so the scale is multiplied by about 0.833.
            if (count > 0)
            {
                Bounds2 candidate2Size = measureLayout(nodes, oldSlot1, oldSlot2 + 1, scaledSpacing, margin).copy();
                Bounds2 candidate1Size = measureLayout(nodes, oldSlot1 + 1, oldSlot2, scaledSpacing, margin).copy();

                double ratio1 = MathHelper.min(viewportWidth / candidate1Size.getWidth(), viewportHeight / candidate1Size.getHeight());
                double ratio2 = MathHelper.min(viewportWidth / candidate2Size.getWidth(), viewportHeight / candidate2Size.getHeight());

                currentScale *= MathHelper.max(ratio1, ratio2);
            }
        }

        // The final measurement is made at scale 1 so that buildSolution works out the fit scale
        // itself. This also leaves the item positions unscaled.
        for (LayoutNodeItem node : nodes)
        {
            node.resetScale();
        }

        return buildSolution(nodes, oldSlot1, oldSlot2, spacing, margin, availableSize.copy());
    }

    /**
     * Builds a grid with a fixed number of items per line. Example: 7 items with itemsPerChunk 3
     * give 3 items per line and ceil(7/3) = 3 lines. When there are fewer items than the chunk,
     * the line length is just the item count.
     */
    private LayoutSolution layoutWithFixedCount(List<LayoutNodeItem> nodes, Bounds2 availableSize, double spacing, double margin, int itemsPerChunk)
    {
        int rowCount = MathHelper.min(itemsPerChunk, nodes.size());
        int count2 = Operators.castToInt32(MathHelper.ceiling((double)nodes.size() / itemsPerChunk), 14 );

        // Horizontal layouts take count2 as the number of columns and rowCount as the items in
        // each column; other layouts take rowCount as the items in each row and count2 as the
        // number of rows.
        return buildSolution(nodes, getSettings().isHorizontal() ? count2 : rowCount, getSettings().isHorizontal() ? rowCount : count2, spacing, margin, availableSize.copy());
    }

    /**
     * Moves up to lineCount items from lineStart across the line by the row-align setting. Value 3
     * adds the whole difference between threshold and the item's scaled gap, value 2 adds half of
     * it, and any other value adds nothing. Example: threshold 4, gap 1 and value 2 give an offset
     * of 1.5.
     */
    private void alignRow(List<LayoutNodeItem> nodes, int lineStart, int lineCount, double threshold)
    {
        for (int i = 0; (i < lineCount) && (lineStart < nodes.size()); i++, lineStart++)
        {
            double offset = 0.0;

            if (getSettings().getRowAlign() == 3)
            {
                offset = threshold - nodes.get_Item(lineStart).getScaledGap();
            }
            else if (getSettings().getRowAlign() == 2)
            {
                offset = (threshold - nodes.get_Item(lineStart).getScaledGap()) / 2.0;
            }

            nodes.get_Item(lineStart).setCrossPosition(nodes.get_Item(lineStart).getCrossPosition() + offset);
        }
    }

    /**
     * Adds each item's scaled width and its partner's width, but leaves out the partner of the
     * last item in the range. Example: two items with width 2 and prev width 1 give 2+1+2 = 5. The
     * range stops at the end of the list.
     */
    private static double sumWidthsInRange(List<LayoutNodeItem> nodes, int startIndex, int count)
    {
        int i = 0;
        double sum = 0;

        while ((i < count) && (startIndex < nodes.size()))
        {
            sum = nodes.get_Item(startIndex).getScaledWidth() + (i < count - 1 ? nodes.get_Item(startIndex).getScaledPrevWidth() : 0.0) + sum;

            i++;
            startIndex++;
        }

        return sum;
    }

    /**
     * Lays out rows of itemsPerRow items, up to rowCount rows. Within a row each item advances by
     * its gap, and the row's thickness is the largest scaled width among its items. position holds
     * the offset between rows and crossPosition the offset within the row. It returns (total
     * thickness of all rows including spacing, longest row including carried indent), and rewrites
     * every item's position.
     */
    private Bounds2 layoutRows(List<LayoutNodeItem> nodes, int itemsPerRow, int rowCount, double spacing, double crossSpacing)
    {
        // Axis values 0 and 2 stack rows forward and values 0 and 1 run items forward within a
        // row; any other axis value makes both run backward.
        boolean forwardX = getSettings().getAxis() == 0 || getSettings().getAxis() == 2 ;
        boolean forwardY = getSettings().getAxis() == 0 || getSettings().getAxis() == 1 ;

        double minCrossPadding = Double.MAX_VALUE;
        double minPrimaryPadding = Double.MAX_VALUE;

        double crossSize = 0.0;
        double lastRowIndent = 0.0;
        int primarySize = 0;
        // Offset carried over from the previous row
        double currentRowIndent = 0.0;

        double maxPrimarySize = 0.0;
        double crossCursor = 0.0;

        int row = 0;

        while (row < rowCount && primarySize < nodes.size())
        {
            boolean isGrowingRight = (row % 2) == 0;

            // The condition binds as (not reversed and odd row). In that case odd rows run the
            // opposite way, giving a serpentine order, while reversed layouts keep the same
            // direction in every row.
            boolean autoDirForward = !getSettings().isReversed() && !isGrowingRight
                ? !forwardY
                : forwardY;

            double maxRowSize = 0.0;
            double currentRowAdvance = 0.0;
            int colIndex = 0;
            int columnCount = primarySize;

            while (colIndex < itemsPerRow && columnCount < nodes.size())
            {
                // The partner's gap is counted between items but not after the last item in a row,
                // so the row does not end with empty room.
                double currentAdvance = nodes.get_Item(columnCount).getScaledGap() + (colIndex < itemsPerRow - 1 ? nodes.get_Item(columnCount).getScaledPrevGap() : 0.0);

                currentRowAdvance += currentAdvance;

                maxRowSize = MathHelper.max(maxRowSize, nodes.get_Item(columnCount).getScaledWidth());

                nodes.get_Item(columnCount).setPosition(crossSize);
                nodes.get_Item(columnCount).setCrossPosition(crossCursor);

                if (crossSize < minCrossPadding)
                {
                    minCrossPadding = crossSize;
                }

                if (crossCursor < minPrimaryPadding)
                {
                    minPrimaryPadding = crossCursor;
                }

                if (autoDirForward)
                {
                    crossCursor += currentAdvance;
                }
                else
                {
                  if (colIndex < itemsPerRow - 1)
                    {
                        crossCursor -= nodes.get_Item(columnCount).getScaledPrevGap();
                    }

                    if (columnCount + 1 < nodes.size())
                    {
                        crossCursor -= nodes.get_Item(columnCount + 1).getScaledGap();
                    }
                }

                colIndex++;
                columnCount++;
            }

            // Aligns the row's items against the row thickness before spacing is added to it.
            shiftItems(nodes, primarySize, itemsPerRow, maxRowSize);

            if (row != rowCount - 1)
            {
                maxRowSize += spacing;
            }

            if (forwardX)
            {
                crossSize += maxRowSize;
            }
            else
            {
                if (row != rowCount - 1)
                {
                    crossSize -= spacing;
                }

                // When stacking backward, the cursor moves back by the next row's thickness, so
                // the next row's far edge meets this row.
                crossSize -= maxExtentInRange(nodes, columnCount, itemsPerRow);
            }

            lastRowIndent += maxRowSize;

            double currentRowSizeIncludingCarry = currentRowAdvance + currentRowIndent;
            if (currentRowSizeIncludingCarry > maxPrimarySize)
            {
                maxPrimarySize = currentRowSizeIncludingCarry;
            }

            // Strategy 1 (reversed) rewinds the cursor by the whole row so the next row starts on
            // the same side. Strategy 2 (not reversed, items left) steps back by one gap of the
            // next row's first item. Strategy 0 means every item has been placed.
            int strategy = getSettings().isReversed() ? 1 : (columnCount >= nodes.size() ? 0 : 2);
            double reverseAdjustment = 0.0;
            if (strategy != 0)
            {
                if (strategy == 1)
                {
                    reverseAdjustment = autoDirForward ? currentRowAdvance : -currentRowAdvance;
                }
                else
                {
                    reverseAdjustment = (autoDirForward ? 1 : -1) * nodes.get_Item(columnCount).getScaledGap();
                }
                crossCursor -= reverseAdjustment;
            }

            double autoAdjustment = 0.0;
            // Centring offsets the next row by half of the difference between this row and the
            // next one. Example: a row advance of 10 and a next-row total of 6 give a padding of
            // 2. The sign depends on direction and flips again when not reversed.
            if (getSettings().isCentered())
            {
                int rowEndIndex = columnCount;
                double availableRoom = sumGapsInRange(nodes, rowEndIndex, MathHelper.min(itemsPerRow, nodes.size() - rowEndIndex));
                double padding = (currentRowAdvance - availableRoom) / 2.0;

                autoAdjustment = (autoDirForward ? 1 : -1) * padding;
                if (!getSettings().isReversed())
                {
                    autoAdjustment = -autoAdjustment;
                }

                crossCursor += autoAdjustment;
            }
            else
            {
                autoAdjustment = crossSpacing;

                if (!autoDirForward)
                {
                    autoAdjustment = -autoAdjustment;
                }

                if (!getSettings().isReversed())
                {
                    autoAdjustment = -autoAdjustment;
                }

                crossCursor += autoAdjustment;

                // Reversed layouts add the indent again for each row, building a staircase.
                // Otherwise every later row carries a single indent, which is counted in the
                // longest-row size.
                if (getSettings().isReversed())
                {
                    currentRowIndent += crossSpacing;
                }
                else
                {
                    currentRowIndent = crossSpacing;
                }
            }

            primarySize = columnCount;
            row++;

        }

        // Shifts all items so the smallest coordinate on each axis becomes 0. The rows that
        // stepped backward can leave negative values.
        for (LayoutNodeItem node : nodes)
        {
            node.setPosition(node.getPosition() - minCrossPadding);
            node.setCrossPosition(node.getCrossPosition() - minPrimaryPadding);
        }

        return new Bounds2(lastRowIndent, maxPrimarySize);
    }

    /**
     * Returns the largest scaled width among up to rowCount items starting at startIndex, or 0
     * when startIndex is already past the end of the list.
     */
    private static double maxExtentInRange(List<LayoutNodeItem> nodes, int startIndex, int rowCount)
    {
        int i = 0;
        double ext = 0;

        while ((i < rowCount) && (startIndex < nodes.size()))
        {
            ext = nodes.get_Item(startIndex).getScaledWidth() > ext ? nodes.get_Item(startIndex).getScaledWidth() : ext;
            i++;
            startIndex++;
        }

        return ext;
    }

    /**
     * Despite its name, this returns the largest scaled gap among up to count items from
     * startIndex, or 0 past the end; layoutColumns uses it as the breadth of the next column.
     */
    private static double maxWidthInRange(List<LayoutNodeItem> nodes, int startIndex, int count)
    {
        double ext = 0.0;
        int i = 0;

        while ((i < count) && (startIndex < nodes.size()))
        {
            if (nodes.get_Item(startIndex).getScaledGap() > ext)
            {
                ext = nodes.get_Item(startIndex).getScaledGap();
            }
            i++;
            startIndex++;
        }

        return ext;
    }

    /**
     * Mirrors layoutRows with width and gap swapped. Items advance along a column by width plus
     * the partner's width, and a column's breadth is its largest scaled gap. columnCount is the
     * number of columns and colsPerRow the number of items in each column. It returns (longest
     * column including carried offset, total breadth of all columns including spacing).
     */
    private Bounds2 layoutColumns(List<LayoutNodeItem> nodes, int columnCount, int colsPerRow, double spacing, double colSpacing)
    {
        boolean forwardX = getSettings().getAxis() == 0 || getSettings().getAxis() == 2 ;
        boolean forwardY = getSettings().getAxis() == 0 || getSettings().getAxis() == 1 ;

        double currentPrimaryPadding = Double.MAX_VALUE;
        double currentCrossPadding = Double.MAX_VALUE;

        double currentPrimaryOffsetCumulative = 0;
        // Offset carried over from the previous column
        double currentPrimarySize = 0.0;
        double maxPrimarySize = 0;

        double primaryCursor = 0.0;
        double crossSize = 0.0;
        int col = 0;
        int columnStart = 0;

        while (col < columnCount && columnStart < nodes.size())
        {
            boolean isGrowingRight = (col % 2) == 0;

            // Serpentine direction works as in layoutRows, but here the flip uses the horizontal
            // axis flag because items run along the columns.
            boolean autoDirForward = !getSettings().isReversed() && !isGrowingRight
                ? !forwardX
                : forwardX;

            double currentColumnAdvance = 0.0;
            double currentColumnBreadth = 0;
            int rowIndex = 0;
            int columnCount2 = columnStart;

            while (rowIndex < colsPerRow && columnCount2 < nodes.size())
            {
                double currentAdvance = nodes.get_Item(columnCount2).getScaledWidth() + (rowIndex < colsPerRow - 1 ? nodes.get_Item(columnCount2).getScaledPrevWidth() : 0.0);
                currentColumnAdvance = currentAdvance + currentColumnAdvance;

                currentColumnBreadth = MathHelper.max(currentColumnBreadth, nodes.get_Item(columnCount2).getScaledGap());

                nodes.get_Item(columnCount2).setPosition(primaryCursor);
                nodes.get_Item(columnCount2).setCrossPosition(crossSize);

                if (primaryCursor < currentPrimaryPadding)
                {
                    currentPrimaryPadding = primaryCursor;
                }

                if (crossSize < currentCrossPadding)
                {
                    currentCrossPadding = crossSize;
                }

                if (autoDirForward)
                {
                    primaryCursor += currentAdvance;
                }
                else
                {
                    if (rowIndex < colsPerRow - 1)
                    {
                        primaryCursor -= nodes.get_Item(columnCount2).getScaledPrevWidth();
                    }

                    if (columnCount2 + 1 < nodes.size())
                    {
                        primaryCursor -= nodes.get_Item(columnCount2 + 1).getScaledWidth();
                    }
                }

                rowIndex++;
                columnCount2++;
            }

            // Items are aligned across the column by its breadth before spacing is added, so the
            // spacing does not affect the alignment.
            alignRow(nodes, columnStart, colsPerRow, currentColumnBreadth);

            if (col != columnCount - 1)
            {
                currentColumnBreadth += spacing;
            }

            if (forwardY)
            {
                crossSize += currentColumnBreadth;
            }
            else
            {
                if (col != columnCount - 1)
                {
                    crossSize -= spacing;
                }

                // Stacking backward uses the next column's largest gap as its breadth.
                crossSize -= maxWidthInRange(nodes, columnCount2, colsPerRow);
            }

            currentPrimaryOffsetCumulative += currentColumnBreadth;

            double currentPrimarySizeIncludingCarry = currentColumnAdvance + currentPrimarySize;
            if (currentPrimarySizeIncludingCarry > maxPrimarySize)
            {
                maxPrimarySize = currentPrimarySizeIncludingCarry;
            }

            // Same three strategies as in layoutRows, applied here to the cursor along the column.
            int strategy = getSettings().isReversed() ? 1 : (columnCount2 >= nodes.size() ? 0 : 2);
            double compensation = 0.0;
            if (strategy != 0)
            {
                if (strategy == 1)
                {
                    if (autoDirForward)
                    {
                        compensation = currentColumnAdvance;
                    }
                    else
                    {
                        compensation = -currentColumnAdvance;
                    }

                    primaryCursor -= compensation;
                }
                else
                {
                    int direction = !autoDirForward ? -1 : 1;
                    compensation = direction * nodes.get_Item(columnCount2).getScaledWidth();
                    primaryCursor -= compensation;
                }
            }

            if (getSettings().isCentered())
            {
                int rowEndIndex = columnCount2;
                // Centring compares this column's length with the next column's length, measured
                // over as many items as remain, up to colsPerRow.
                double availableRoom = sumWidthsInRange(nodes, rowEndIndex, MathHelper.min(colsPerRow, nodes.size() - rowEndIndex));
                double gap = (currentColumnAdvance - availableRoom) / 2.0;
                int direction = autoDirForward ? 1 : -1;
                double xOffset = direction * gap;

                if (!getSettings().isReversed())
                {
                    xOffset = -xOffset;
                }

                primaryCursor += xOffset;
            }
            else
            {
                double value = colSpacing;

                if (!autoDirForward)
                {
                    value = -value;
                }

                if (!getSettings().isReversed())
                {
                    value = -value;
                }

                primaryCursor += value;

                // As in layoutRows, reversed layouts add the offset again for each column while
                // the others carry a single offset.
                if (getSettings().isReversed())
                {
                    currentPrimarySize += colSpacing;
                }
                else
                {
                    currentPrimarySize = colSpacing;
                }
            }

            columnStart = columnCount2;

            col++;
        }

        for (LayoutNodeItem node : nodes)
        {
            node.setPosition(node.getPosition() - currentPrimaryPadding);
            node.setCrossPosition(node.getCrossPosition() - currentCrossPadding);
        }

        return new Bounds2(maxPrimarySize, currentPrimaryOffsetCumulative);
    }

    /**
     * Grows the grid one line at a time until it has at least as many cells as there are items.
     * Horizontal example with 5 items: 1×1, 1×2, 2×2, 2×3, so there are 2 columns of 3. The
     * vertical order grows the other count first and gives 3 items per row in 2 rows. For 0 or 1
     * items it stays 1×1.
     */
    private LayoutSolution findBestFit(List<LayoutNodeItem> nodes, Bounds2 availableSize, double spacing, double columnSpacing)
    {
        int count = 1;
        int transientRowCount = 1;

        while (count * transientRowCount < nodes.size())
        {
            int growRows = getSettings().isHorizontal() ? transientRowCount <= count ? 1 : 0 : count > transientRowCount ? 1 : 0;
            if (growRows != 0)
            {
                transientRowCount++;
            }
            else
            {
                count++;
            }
        }

        return buildSolution(nodes, count, transientRowCount, spacing, columnSpacing, availableSize.copy());
    }

    /**
     * Moves up to count items along the stacking axis by the column-align setting. Value 3 puts
     * each item's far edge on maxSize, and value 2 centres the item in the space maxSize leaves.
     * Any other value leaves the item where it is.
     */
    private void shiftItems(List<LayoutNodeItem> nodes, int startIndex, int count, double maxSize)
    {
        int index = 0;
        while ((index < count) && (startIndex < nodes.size()))
        {
            double offset = 0.0;
            if (getSettings().getColumnAlign() == 3)
            {
                offset = maxSize - nodes.get_Item(startIndex).getScaledWidth();
            }
            else if (getSettings().getColumnAlign() == 2)
            {
                offset = (maxSize - nodes.get_Item(startIndex).getScaledWidth()) / (double)2;
            }

            nodes.get_Item(startIndex).setPosition(nodes.get_Item(startIndex).getPosition() + offset);
            index++;
            startIndex++;
        }
    }

    /**
     * Counterpart of sumWidthsInRange for gaps: each item adds its scaled gap, and every item
     * except the last also adds its partner's gap.
     */
    private static double sumGapsInRange(List<LayoutNodeItem> nodes, int startIndex, int count)
    {
        int i = 0;
        double totalGap = 0;

        while ((i < count) && (startIndex < nodes.size()))
        {
            totalGap = nodes.get_Item(startIndex).getScaledGap() + (i < count - 1 ? nodes.get_Item(startIndex).getScaledPrevGap() : 0.0) + totalGap;
            i++;
            startIndex++;
        }

        return totalGap;
    }

    @Override
    public void onNodeResize(SmartArtNode2 node, double scale)
    {
        // Only attribute 30, the spacing read by isApplicable, follows the resize.
        node.applyScale(scale, 30);
    }

    @Override
    public boolean isFixedDimension(int type)
    {
        // Attribute 30 is the only fixed dimension; isResolved writes constraint values only to
        // fixed dimensions.
        int i = type;
        if (i == 30)
            return true;
        return false;
    }

    @Override
    public boolean isApplicable(SmartArtNode2 element)
    {
        // Only children whose owner link has kind 1 become items. Each is paired with the sibling
        // that owns its link's parent, or with null.
        List<LayoutNodeItem> list = new List<LayoutNodeItem>();

        for (SmartArtNode2 component : element.getChildNodes())
        {
            if (component.getOwnerLink().getKind() == 1)
            {
                list.addItem(new LayoutNodeItem(findMatchingNode(component, element.getChildNodes()), component));
            }
        }

        // With no qualifying children there is nothing to place, and the layout counts as done.
        if (list.size() == 0)
        {
            return true;
        }

        double spacing = element.getValue(30);

        Bounds2 availableSize = new Bounds2(element.getValue(61), element.getValue(15));

        // Values 3 and 14 are subtracted from one dimension only, chosen by orientation, and the
        // result is kept at least 1 so the fit ratios never divide by zero or a negative size.
        if (getSettings().isHorizontal())
        {
            availableSize.setWidth(MathHelper.max(1.0, element.getValue(61) - element.getValue(3) - element.getValue(14)));
        }
        else
        {
            availableSize.setHeight(MathHelper.max(1.0, element.getValue(15) - element.getValue(3) - element.getValue(14)));
        }

        LayoutSolution currentSolution = new LayoutSolution();

        int style = getSettings().getStyle();

        // Style 1 uses the most compact grid, style 2 a fixed count of at least 1 per line, and
        // any other style the iterative search. Value 0 is used as the margin in every case.
        if (style == 1)
        {
            findBestFit(list, availableSize.copy(), spacing, element.getValue(0)).copyTo(currentSolution);
        }
        else if (style == 2)
        {
            layoutWithFixedCount(list, availableSize.copy(), spacing, element.getValue(0), MathHelper.max(1, getSettings().getFixedCount()))
                .copyTo(currentSolution);
        }

        else
        {
            searchLayout(list, availableSize.copy(), spacing, element.getValue(0)).copyTo(currentSolution);
        }

        // The state size is the measured size times the fit scale.
        element.getState().setHeight(currentSolution.getHeight());
        element.getState().setWidth(currentSolution.getWidth());

        if (getSettings().isHorizontal())
        {
            element.getState().setOffset(MathHelper.max(1.0, element.getValue(61) - element.getValue(3) - element.getValue(14)));

            element.getState().setSpan(element.getValue(15));

        }

        else
        {
            element.getState().setOffset(element.getValue(61));
            element.getState().setSpan(MathHelper.max(1.0, element.getValue(15) - element.getValue(3) - element.getValue(14)));
        }

        // Positions are applied after the offset and span are set, and they come from the last
        // measureLayout call, which is the one made inside buildSolution.
        applyOffset(element, getSettings().getOriginX(), getSettings().getOriginY());

        for (LayoutNodeItem item : list)
        {
            item.getNode().getState().applyLocation(new Vector2D(item.getPosition(), item.getCrossPosition()));
        }

        // When the fit scale counts as small, the spacing and every item are rescaled and the
        // element's values are reset. Returning false then tells the caller that layout is not
        // finished.
        if (isSmallScale(currentSolution.getScale()))
        {
            element.applyScale(currentSolution.getScale(), 30);

            for (LayoutNodeItem item : list)
            {
                item.setScale(currentSolution.getScale());
                item.applyToNode();
            }

            element.resetValues();

            return false;
        }

        return true;
    }

    /**
     * Checks each constraint whose target resolves and has a visible size. The expected value is
     * the node's factor times the target's effective value. For an angle attribute with a negative
     * factor, it uses the target's raw value 10 or 11 instead, when that value is non-zero. With
     * no constraints the node is resolved.
     */
    @Override
    public boolean isResolved(SmartArtNode2 node)
    {
        boolean resolved = true;
        if (node.getConstraints() != null)
        {
            for (Constraint constraint : node.getConstraints().getItems())
            {
                SmartArtNode2 target = constraint.resolveTarget(node);
                if (target != null && hasVisibleSize(target))
                {
                    double value = node.getFactor(constraint);
                    double obj = target.getEffectiveValue(constraint.getAttribute());
                    double expected = value * obj;

                    if (SmartArtMath.isAngleAttribute(constraint.getAttribute()) && value < 0.0)
                    {
                        int item = constraint.getType() == 61 ? 10 : 11;
                        double rawValue = target.getState().getRawValue(item);
                        if (rawValue != 0.0)
                        {
                            expected = rawValue * value;
                        }
                    }

                    // A fixed-dimension value is written only when the expected value nearly
                    // matches the target's saved value times the factor, the relation is 2, and
                    // the current value is already near the expected one.
                    if (isNearlyEqual(expected, target.getSavedValue(constraint.getAttribute()) * value))
                    {
                        double current = node.getValue(constraint.getType());

                        if (constraint.getRelation() == 2 && isNearlyEqual(expected, current) &&
                            isFixedDimension(constraint.getType()))
                        {
                            node.setValue(constraint.getType(), expected);
                            resolved &= node.getValue(constraint.getType()) != expected;
                        }
                    }
                }
            }
        }

        return resolved;
    }
}
