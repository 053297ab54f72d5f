/*
 * Computes a table node's column widths. The constructor keeps the measured columns, makes a
 * working table of the same size, and derives an available width and a preferred maxWidth from the
 * style and parent block. layoutRows totals fixed and unfixed columns, resolves the table width,
 * sizes each working column, and spreads the surplus or shortfall through TableGridLayout2
 * helpers. It then stores workingRow.toWidthArray() on the node's box state.
 * collectLeadingLengths, collectTrailingLengths and trimOverflow reset working columns and return
 * per-column 0/1 masks for that spreading.
 */
package app.layout;

import app.codec2.MathUtil2;

public final class TableRowLayout {
                   
    /**
     * sourceRow is the table passed in and is itself changed by the width capping in layoutRows;
     * workingRow is new and receives the results.
     */
    public ColumnTable sourceRow, workingRow;

    /**
     * Filled by layoutRows: widthSum and heightSum total minDepth and maxDepth of columns with
     * neither width nor height, trailingSum totals maxDepth of height-only columns, and offset is
     * the share of resolvedWidth taken by fixed-width columns.
     */
    public int widthSum, heightSum, trailingSum, offset, availableWidth, maxWidth, resolvedWidth, resolvedHeight;

    /**
     * overflowed is set when a fixed column's proportional size does not exceed its maxDepth;
     * repeatHeader comes from the isDoNotAutofitConstrainedTables compatibility option.
     */
    public boolean overflowed, repeatHeader;

    /**
     * Running totals over all columns: width is the capped fixed-width total, height sums the max
     * heights of height-only columns, and range sums maxDepth, flags and spacing.
     */
    public PathSegment summary;

    public TableRowLayout(TableLayoutNode node, ColumnTable columns) throws Exception 
    {
        this.sourceRow = columns;
        this.workingRow = ColumnTable.create(columns.count());
        LayoutPart layout = ((LayoutNode6) node.firstNode).head.getParentBlock();
        int kind = layout.getKind();
        int defaultWidth;
        // Kinds 16 and 2048 take the block's max or free width divided by 50 (5000 becomes 100);
        // any other kind uses the style's lineSpacing as is.
        if (kind != 16) {
            if (kind != 2048){
                defaultWidth = ((RenderSettings)node.style).lineSpacing;
            } else {
                defaultWidth = layout.getFreeWidth() / 50;
            }
        }
        else {
            defaultWidth = layout.computeMaxWidth() / 50;
        }
        this.availableWidth = defaultWidth + ((RenderSettings)node.style).padding;
        PreferredWidth preferredWidth = ((RenderSettings)node.style).fontFace;
        // A maxWidth of 0 means no preferred width; layoutRows then takes the smaller of its
        // estimate and availableWidth.
        if (preferredWidth.isAuto()){
            maxWidth = 0;
        } else if (preferredWidth.isPercent()) {
            int percent = preferredWidth.value;
            if (percent > 0) {
                int fontSize = ((RenderSettings)node.style).fontSize / 50;
                // 5000 acts as the whole here: with percent 2500, availableWidth 600 and a font
                // term of 0, this gives 600*2500/5000 = 300.
                maxWidth = MathUtil2.divide((availableWidth + fontSize) * percent, 5000);
            } else {
                // A non-positive percent falls back to the raw value.
                maxWidth = ((RenderSettings)node.style).fontFace.value;
            }
        } else {
            maxWidth = ((RenderSettings)node.style).fontFace.value;
        }
        this.summary = new PathSegment();
        // Zeroed so the per-column sums in layoutRows start from nothing.
        this.summary.range.maxDepth = 0;
        this.summary.range.minDepth = 0;
        this.repeatHeader = node.getDocument().document2.environment.compatibility.isDoNotAutofitConstrainedTables();
    }

    public static void layoutRows(TableLayoutNode node, ColumnTable columns) throws Exception 
    {
        
        TableRowLayout layout = new TableRowLayout(node, columns);
        
        int fixedWidthTotal = 0;

        int maxDepthTotal = 0;

        int intrinsicLV = 0;

        int contentTotal = 0;

        // The width estimate starts from the row's tallest measurement and can only grow in the
        // fixed-width branch.
        int widthEstimate = layout.sourceRow.maxRowHeight();

        for (int col = 0; col < layout.sourceRow.count(); col++) {
            PathSegment column = layout.sourceRow.getColumn(col);
            // First pass: unfixed columns feed the minDepth, maxDepth and content totals, while
            // fixed widths accumulate with the total capped at 5000.
            if (!column.hasWidth()) {
                RenderSettings5 range = column.range;
                intrinsicLV += range.minDepth;
                maxDepthTotal += range.maxDepth;
                contentTotal += column.isBlank() ? column.range.minDepth : column.getMaxHeight();
            } else if (5000 <= fixedWidthTotal) {
                column.setWidth(1);
            } else {
                // fixed widths are capped at a total of 5000
                int total = column.width + fixedWidthTotal;
                // With a running total of 4000 and a column width of 1500, the total would be
                // 5500, so the column is cut to 1000 and the total becomes 5000.
                if (5000 < total) {
                    int rest = 5000 - fixedWidthTotal;
                    column.setWidth(rest);
                    fixedWidthTotal += rest;
                }
                else
                    fixedWidthTotal = total;
            }
        }
        layout.summary.setWidth(fixedWidthTotal);
        if (layout.summary.hasWidth()) {
            if (layout.maxWidth == 0) {
                int remaining = 5000 - layout.summary.width;
                if (remaining > 0){
                    // This is the width at which the unfixed content fits the share the fixed
                    // columns leave: content 300 with 2000 fixed leaves 3000, so the estimate is
                    // 300*5000/3000 = 500.
                    widthEstimate = Math.max(widthEstimate, MathUtil2.divide(contentTotal * 5000, remaining));
                } else if (contentTotal > 0){
                    // With the full 5000 taken by fixed columns and content still left over, the
                    // estimate jumps to availableWidth.
                    widthEstimate = layout.availableWidth;
                }
                layout.resolvedWidth = Math.min(widthEstimate, layout.availableWidth);
            } else {
                layout.resolvedWidth = layout.maxWidth;
            }
            // This is the fixed columns' share of the table width: resolvedWidth 500 with a fixed
            // total of 2000 gives 200.
            layout.offset = MathUtil2.divide(layout.resolvedWidth * layout.summary.width, 5000);
            layout.resolvedHeight = layout.resolvedWidth;
            // resolvedHeight starts at the full width and is cut back according to how the space
            // left after offset compares with the unfixed maxDepth and minDepth totals.
            if (layout.availableSpace() <= maxDepthTotal){
                layout.resolvedHeight -= maxDepthTotal;
            } else if (layout.availableSpace() <= intrinsicLV) {
                layout.resolvedHeight = layout.offset;
            } else if (intrinsicLV > 0) {
                layout.resolvedHeight = MathUtil2.divide(layout.resolvedWidth * layout.summary.width, 5000);
            }
        }
        // Holds each fixed column's division remainder so adjustColumnWidths can hand out the
        // leftover units.
        int[] remainders = new int[layout.sourceRow.count()];
        int fixedHeightTotal = 0;
        int heightTotal = 0;
        for (int col = 0; col < layout.sourceRow.count(); col++) {
            PathSegment target = layout.workingRow.getColumn(col);
            PathSegment source = layout.sourceRow.getColumn(col);
            target.range.setSpacing(source.range.flags);
            target.setWidth(source.width);
            RenderSettings5 summaryRange;
            RenderSettings5 sourceRange;
            summaryRange = layout.summary.range;
            // Every column's maxDepth, flags and spacing are added into the summary range,
            // whatever its kind.
            summaryRange.maxDepth = summaryRange.maxDepth + (sourceRange = source.range).maxDepth; summaryRange.flags = summaryRange.flags + sourceRange.flags;
            summaryRange.setSpacing(summaryRange.spacing + sourceRange.spacing);
            if (target.hasWidth()) {
                // resolvedHeight 300 with column width 333 and a fixed total of 2000 gives
                // 99900/2000 = 49, with remainder 1900.
                int height = MathUtil2.divide(layout.resolvedHeight * target.width, layout.summary.width);
                remainders[col] = MathUtil2.remainder(layout.resolvedHeight * target.width, layout.summary.width);
                boolean exceedsDepth = height > source.range.maxDepth;
                // A proportional size that does not exceed maxDepth is raised to maxDepth; its
                // remainder is dropped and overflowed is set.
                if (!exceedsDepth) {
                    height = source.range.maxDepth;
                }
                target.setHeight(height);
                if (!exceedsDepth) {
                    remainders[col] = 0;
                    layout.overflowed = true;
                }
                fixedHeightTotal += target.height;
            } else if (source.hasHeight()) {
                target.setHeight(source.getMaxHeight());
                (layout.summary).setHeight((layout.summary).height + source.getMaxHeight());
                layout.trailingSum += source.range.maxDepth;
            } else {
                // Columns with neither width nor height take maxDepth when the summary has a fixed
                // width, else minDepth.
                target.setHeight(layout.summary.hasWidth() ? source.range.maxDepth : source.range.minDepth);
                layout.widthSum += source.range.minDepth; layout.heightSum += source.range.maxDepth;
            }
            heightTotal += target.height;
        }
        // Remainders are redistributed only when no fixed column hit its maxDepth; excess is
        // negative when the fixed columns fall short of resolvedHeight.
        if (!layout.overflowed) {
            int excess = fixedHeightTotal - layout.resolvedHeight;
            TableGridLayout2.adjustColumnWidths(layout.workingRow, remainders, excess);
        }
        // Without fixed widths, the table width is the summed column sizes capped at
        // availableWidth, unless a preferred maxWidth exists.
        if (!layout.summary.hasWidth()) {
            if (layout.maxWidth == 0) {
                layout.resolvedWidth = Math.min(heightTotal, layout.availableWidth);
            } else {
                layout.resolvedWidth = layout.maxWidth;
            }
        }
        // When the table cannot exceed the summed maxDepth of all columns, each column falls back
        // to its maxDepth, spread evenly only if availableWidth lies between resolvedWidth and
        // that sum.
        if (layout.resolvedWidth <= layout.summary.range.maxDepth) {
            for (int col = 0; col < layout.sourceRow.count(); col++) {
                layout.workingRow.getColumn(col).setHeight(layout.sourceRow.getColumn(col).range.maxDepth);
            }
            if (!layout.repeatHeader) {
                if (layout.resolvedWidth <= layout.availableWidth && layout.availableWidth < layout.summary.range.maxDepth){
                    for (int col = 0; col < layout.workingRow.count(); col++) {
                        layout.workingRow.getColumn(col).range.setSpacing(layout.sourceRow.getColumn(col).range.spacing);
                    }
                    int maxDepth = layout.summary.range.maxDepth, spacing = layout.summary.range.spacing;
                    TableGridLayout2.spreadWidthEvenly(layout.workingRow, maxDepth - spacing, spacing, layout.availableWidth, true);
                }
            }
        } else {
            // Nothing to distribute when unfixed and height-only columns contribute no maxDepth.
            if (layout.heightSum + layout.trailingSum == 0){

            } else if (layout.widthSum + layout.summary.height < layout.availableSpace()) {
                int[] leading = layout.collectLeadingLengths(true);
                if (layout.widthSum > 0){
                    int[] trailing = layout.collectTrailingLengths();
                    int space = layout.availableSpace() - layout.summary.height;
                    // Unset columns are scaled into the space left after the height-only columns,
                    // weighted by the trailing mask.
                    TableGridLayout2.scaleUnsetColumns(layout.workingRow, space, layout.widthSum, trailing);
                } else{
                    int space = layout.availableSpace();
                    TableGridLayout2.scaleUnsetColumns(layout.workingRow, space, layout.summary.height, leading);
                }
            } else if (layout.heightSum + layout.summary.height < layout.availableSpace()) {
                layout.collectLeadingLengths(true);
                layout.trimOverflow();
                layout.collectTrailingLengths();
                // used counts what the unfixed and height-only columns need plus the fixed share;
                // the difference to resolvedWidth is spread evenly.
                int used = (layout.heightSum + layout.summary.height) + layout.offset;
                int free = layout.widthSum - layout.heightSum;
                TableGridLayout2.spreadWidthEvenly(layout.workingRow, free, used, layout.resolvedWidth, false);
            } else if (layout.heightSum + layout.trailingSum < layout.availableSpace()) {
                for (int col = 0; col < layout.workingRow.count(); col++) {
                    PathSegment target = layout.workingRow.getColumn(col);
                    PathSegment source = layout.sourceRow.getColumn(col);
                    // Blank columns are pinned to their maxDepth before the remaining width is
                    // spread.
                    if (source.isBlank()) {
                        target.setHeight(source.range.maxDepth);
                        target.range.setSpacing(source.range.maxDepth);
                    }
                }
                layout.trimOverflow();
                layout.collectLeadingLengths(false);
                int used = (layout.heightSum + layout.trailingSum) + layout.offset;
                int free = layout.summary.height - layout.trailingSum;
                TableGridLayout2.spreadWidthEvenly(layout.workingRow, free, used, layout.resolvedWidth, false);
            } else {
                // Fallback when even the full depths do not fit: every unfixed column takes its
                // maxDepth.
                for (int col = 0; col < layout.workingRow.count(); col++) {
                    PathSegment target = layout.workingRow.getColumn(col);
                    PathSegment source = layout.sourceRow.getColumn(col);
                    if (!source.hasWidth()) {
                        target.setHeight(source.range.maxDepth);
                    }
                }
            }
            if (layout.overflowed) {
                int totalHeight = 0;
                int overflowCount = 0;
                for (int col = 0; col < layout.workingRow.count(); col++) {
                    PathSegment target = layout.workingRow.getColumn(col);
                    PathSegment source = layout.sourceRow.getColumn(col);
                        totalHeight += target.height;
                    // A column counts as within bounds if it is height-only or not larger than its
                    // maxDepth; only those take their current size as spacing.
                    boolean withinBounds = (source.hasHeight() && !source.hasWidth()) || target.height <= (source.range).maxDepth;
                    target.range.setSpacing(source.range.maxDepth);
                    if (!withinBounds) {
                        overflowCount++;
                        continue;
                    }
                    target.range.setSpacing(target.height);
                }
                // The excess of summed sizes over the table width is handed to distributeRemainder
                // with the last index and the count of oversized columns.
                int excess = totalHeight - layout.resolvedWidth;
                int lastIndex = layout.workingRow.count() - 1;
                TableGridLayout2.distributeRemainder(layout.workingRow, lastIndex, overflowCount, excess);
            }
        }
        node.getBoxState();
        layout.workingRow.count();
        // The node keeps a copy of the column widths, not workingRow itself.
        node.getBoxState().list = layout.workingRow.toWidthArray();
    }

    /**
     * Height-only source columns reset to their max height and get mask 0; spacing is the max
     * height when flag is true, else maxDepth. Every other column gets mask 1.
     */
    public final int[] collectLeadingLengths(boolean flag)
    {
        int[] ai = new int[this.workingRow.count()];
        for (int i = 0; i < this.workingRow.count(); i++) {
            PathSegment insets = this.workingRow.getColumn(i);
            PathSegment insets2 = this.sourceRow.getColumn(i);
            if (!insets2.hasWidth() && insets2.hasHeight()) {
                insets.setHeight(insets2.getMaxHeight());
                insets.range.setSpacing(flag ? insets2.getMaxHeight() : insets2.range.maxDepth);
                ai[i] = 0;
            } else {
                ai[i] = 1;
            }
        }

        return ai;
    }

    /**
     * Width left for unfixed columns once the fixed share is taken: 500 - 200 = 300.
     */
    public final int availableSpace()
    {
        return resolvedWidth - offset;
    }

    /**
     * Sets each fixed-width working column's spacing to its current size, so later spreading
     * treats it as settled.
     */
    public final void trimOverflow()
    {
        for (int i = 0; i < workingRow.count(); i++) {
            PathSegment insets = workingRow.getColumn(i);
            if (insets.hasWidth()){
                insets.range.setSpacing(insets.height);
            }
        }

    }

    /**
     * Blank source columns are reset to minDepth with maxDepth as spacing and get mask 0; every
     * other column gets mask 1.
     */
    public final int[] collectTrailingLengths()
    {
        int[] ai = new int[workingRow.count()];
        for (int i = 0; i < workingRow.count(); i++) {
            PathSegment insets = workingRow.getColumn(i);
            PathSegment insets2 = sourceRow.getColumn(i);
            if (insets2.isBlank()) {
                insets.setHeight(insets2.range.minDepth);
                insets.range.setSpacing(insets2.range.maxDepth);
                ai[i] = 0;
            } else {
                ai[i] = 1;
            }
        }

        return ai;
    }

}
