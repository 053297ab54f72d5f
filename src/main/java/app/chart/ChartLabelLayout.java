/*
 * Sizes, places and paints a chart legend: a box of entries, each a small symbol followed by a
 * series label. computeVerticalLayout and computeFittedLayout measure the labels with
 * measureTotal, measureItems and countFittingItems. They write the legend's size and corner into
 * layoutBuilder.model.currentRect, then cut the legend's room plus an 8-pixel gap out of
 * plotArea[0] and the sheet's tick area (initTickStyle). layoutItems and layoutWrappedItems later
 * read that rectangle back, choose between one row and a grid, and paint symbols through
 * paintItemShape or paintItem with the text beside them. State is shared through layoutBuilder:
 * measureItems refills the items list that fitsWithin reads, and the layout methods set
 * fittingCount and expanded for the painters to consult. Every loop over secondarySeries measures
 * or draws only series whose enabled flag is false.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.FontManager;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntPoint;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import java.util.ArrayList;

public final class ChartLabelLayout {

    /**
     * Returns a span from 1 to 10 for an entry index. An index of -1 gives 3, and a node with
     * typeCode 12 gives 7 for any other index. Otherwise the switch maps index % 9 + 2 to itself,
     * so non-negative indexes cycle through 2..10 (0 gives 2, 8 gives 10, 9 gives 2 again, 11
     * gives 4). The default of 1 is only reached by negative indexes, because Java's % keeps the
     * sign: -2 gives 0 and so 1, while -9 gives 0 + 2 = 2.
     */
    public static int spanForIndex(final ElementNode elementNode, final int index) {
        if (index == -1) {
            return 3;
        }
        if (elementNode.typeCode == 12) {
            return 7;
        }
        switch (index % 9 + 2) {
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            case 6: {
                return 6;
            }
            case 7: {
                return 7;
            }
            case 8: {
                return 8;
            }
            case 9: {
                return 9;
            }
            case 10: {
                return 10;
            }
            default: {
                return 1;
            }
        }
    }

    /**
     * Counts how many shown series labels fit when stacked inside availableHeight, and reports the
     * stacked height through usedHeight[0]. Each label is wrapped to maxSize, or laid out by
     * TextFlow when it has pending rich text. Its height plus the row spacing is rounded with
     * MathUtil2.roundUp and added to the running total. An entry counts as fitting while the total
     * stays strictly below availableHeight. The loop does not stop at the first miss, so
     * usedHeight[0] ends as the height of every shown label, not only of the fitting ones.
     */
    public static int countFittingItems(final AbstractGraphicsContext graphics, final SeriesGroup layoutBuilder, final Vector2F maxSize, final int availableHeight, final int[] usedHeight) throws Exception {
        final ChartContext4 sheet = layoutBuilder.model.sheet;
        // A fresh vector is built from maxSize, so the measuring calls below receive their own
        // instance rather than the caller's.
        final Vector2F limit = new Vector2F(maxSize.x, maxSize.y);
        final AxisModel2 secondarySeries = layoutBuilder.secondarySeries;
        final int spacing = layoutBuilder.spacing();
        // usedHeight is a one-slot out-parameter: it is reset here and the caller reads the final
        // total after return.
        usedHeight[0] = 0;
        int fitting = 0;
        for (int i = 0; i < secondarySeries.getCount(); ++i) {
            final SessionHandler seriesAt = secondarySeries.getSeriesAt(i);
            final String label = seriesAt.label;
            if (!seriesAt.enabled) {
                Vector2F labelSize = TextMeasurer.measureWrappedTextLayout(graphics, label, secondarySeries.getSeriesAt(i).getScaledBox(), limit);
                // Pending rich text replaces the plain measurement with the extent of a TextFlow
                // layout in a box of the same limit, starting from a zero Size.
                if (seriesAt.hasPending()) {
                    final Size size = new Size();
                    size.width = 0;
                    size.height = 0;
                    final Bounds bounds = new Bounds(0.0F, 0.0F, limit.x, limit.y);
                    labelSize = new TextFlow(bounds, size, seriesAt.pending, seriesAt.getScaledBox(), seriesAt.hasLabel()).layout(graphics, sheet.highlighted).getExtent();
                }
                final int previous = usedHeight[0];
                // Example with spacing 4, two labels 14 high and availableHeight 30: the first
                // adds 18 (30 - 18 > 0, so it fits), the second brings the total to 36 and does
                // not fit, so the method returns 1 with usedHeight[0] = 36.
                usedHeight[0] = MathUtil2.roundUp(labelSize.y + spacing) + previous;
                if (availableHeight - usedHeight[0] > 0) {
                    ++fitting;
                }
            }
        }
        return fitting;
    }

    /**
     * Sizes the legend from the series labels, places it according to layoutBuilder.mode, and cuts
     * its space out of plotArea[0], which is changed in place. It returns the top-left corner,
     * which is also stored in model.currentRect together with the size. Modes other than 0 and 5
     * stack the entries in one column; modes 0 and 5 measure them for a row or grid across the
     * chart.
     */
    public static IntPoint computeVerticalLayout(final AbstractGraphicsContext graphics, final SeriesGroup layoutBuilder, final ElementNode elementNode, final IntRectangle[] plotArea) throws Exception {
        final ChartContext4 sheet = layoutBuilder.model.sheet;
        final IntRectangle available = plotArea[0];
        final ChartContext4 widget = elementNode.canvas;
        final int count = layoutBuilder.secondarySeries.getVisibleCount();
        final int padding = layoutBuilder.getPadding();
        final int spacing = layoutBuilder.spacing();
        final int mode = layoutBuilder.mode;
        int legendHeight;
        int legendWidth;
        // Column layout: the height starts at 90% of the plot height plus 20 (a 300-high plot
        // gives 288). Labels may wrap to a third of the node canvas width, less padding and box
        // width.
        if (mode != 5 && mode != 0) {
            final Vector2F boxSize = getBoxSize(layoutBuilder);
            legendHeight = (int) ((available.height + 20) * 0.9F);
            final int labelWidth = MathUtil2.truncate(widget.getWidth() / 3 - layoutBuilder.getPadding() - boxSize.x);
            final Vector2F maxSize = new Vector2F(labelWidth, legendHeight);
            final Vector2F itemSize = measureTotal(graphics, layoutBuilder, maxSize);
            // The +1 after the int cast leaves a pixel of room for the fraction the cast drops.
            legendWidth = (int) (padding + boxSize.x + itemSize.x) + 1;
            // Every row is assumed as tall as the tallest label, since measureTotal returns the
            // largest width and height over all labels, not their sum.
            int contentHeight = (int) (count * (itemSize.y + spacing));
            if (legendWidth > layoutBuilder.model.sheet.getWidth()) {
                legendWidth = layoutBuilder.model.sheet.getWidth();
            }
            // When the rows overflow, countFittingItems measures each label separately.
            // fittingCount is saved because layoutItems, with a fixed size and a single column,
            // uses it as the row count. The height shrinks to the measured total plus padding only
            // when that is no taller; otherwise it stays at the 90% cap.
            if (contentHeight > legendHeight) {
                final int[] usedHeight = { 0 };
                final int verticalPadding = padding * 2;
                final int fitting = countFittingItems(graphics, layoutBuilder, maxSize, legendHeight - verticalPadding, usedHeight);
                final int used = usedHeight[0];
                layoutBuilder.fittingCount = fitting;
                contentHeight = used + verticalPadding;
                if (contentHeight <= legendHeight) {
                    legendHeight = contentHeight;
                }
            }
            else {
                legendHeight = contentHeight;
            }
        }
        else {
            // Row or grid layout: the box may take 90% of the sheet width and half the frame
            // height minus 10. maxWidth keeps the full 90% width, while label wrapping gets that
            // width less two spacings and the box width.
            final Vector2F boxSize = getBoxSize(layoutBuilder);
            final Vector2F maxSize = new Vector2F(layoutBuilder.model.sheet.getWidth() * 0.9F, layoutBuilder.model.sheet.frame.getHeight() / 2 - 10);
            final int maxWidth = MathUtil2.roundUp(maxSize.x);
            maxSize.x -= layoutBuilder.getSpacing() * 2;
            maxSize.x -= boxSize.x;
            final Vector2F itemSize = measureTotal(graphics, layoutBuilder, maxSize);
            final int columnWidth = (int) (boxSize.x + itemSize.x) + 1;
            // Integer division, for example 500 / 120 gives 4 columns; it is 0 when one column is
            // wider than maxWidth, and then forced to 1.
            int columns = maxWidth / columnWidth;
            if (columns == 0) {
                columns = 1;
            }
            final Vector2F totalSize = measureItems(graphics, layoutBuilder, maxSize);
            // singleRowWidth is every box plus the summed padded label widths from measureItems.
            // If it fits, all entries share one row: expanded is set so layoutItems may add extra
            // padding, and the height is twice the padding plus the tallest label.
            final int singleRowWidth = (int) (boxSize.x * count + totalSize.x) + 1;
            if (singleRowWidth <= maxWidth) {
                legendWidth = Calculations.productOffset(count, padding, 2, singleRowWidth);
                layoutBuilder.expanded = true;
                legendHeight = padding * 2 + (int) totalSize.y;
            }
            else {
                // Otherwise a grid is used: the row count comes from count / columns, and the
                // width from count / rows columns times columnWidth plus one padding. For 8
                // entries over 4 columns: 2 rows, 8 / 2 = 4 columns, so the width is 4 *
                // columnWidth + padding.
                final double itemCount = count;
                final int rows = MathUtil2.roundUp(itemCount / columns);
                legendWidth = MathUtil2.roundUp(itemCount / rows) * columnWidth + padding;
                legendHeight = padding * 2 + rows * (int) totalSize.y;
            }
            // The height never exceeds the frame height minus 20, even if entries are then cut off
            // at drawing time.
            if (legendHeight > layoutBuilder.model.sheet.frame.getHeight() - 20) {
                legendHeight = layoutBuilder.model.sheet.frame.getHeight() - 20;
            }
        }
        // legendRect is the same object as rect below. Its size is written before the mode switch,
        // so the new size is already in currentRect when mode 0 calls syncRects.
        final CellModel model = layoutBuilder.model;
        final IntRectangle legendRect = model.currentRect;
        legendRect.width = legendWidth;
        legendRect.height = legendHeight;
        float left = 0.0F;
        float top;
        switch (layoutBuilder.mode) {
            // Mode 0: the legend is centred across the sheet and ends 10 above the plot area's
            // bottom. The plot area loses the legend height plus 8 at its bottom, and the tick
            // area's height is cut so it ends at the new plot bottom.
            case 0: {
                left = (sheet.getWidth() - legendWidth) / 2.0F;
                top = sheet.getPlotArea().getBottom() - 10 - legendHeight;
                plotArea[0].height = plotArea[0].height - (legendHeight + 8);
                sheet.initTickStyle.height = plotArea[0].getBottom() - sheet.initTickStyle.y;
                layoutBuilder.model.syncRects();
                // currentRect.y still holds what it had before this call, or what syncRects wrote,
                // because x and y are only assigned after the switch. If it is positive and the
                // plot bottom passes it, the plot is trimmed to end at that y.
                if (layoutBuilder.model.currentRect.y > 0) {
                    final int bottom = plotArea[0].getBottom();
                    final int linesTop = layoutBuilder.model.currentRect.y;
                    if (bottom > linesTop) {
                        plotArea[0].height = linesTop - plotArea[0].y;
                    }
                }
                break;
            }
            case 1: {
                // Mode 1: right-aligned 10 inside the plot area's right edge. When the scroller is
                // visible, the top moves below the scroller page rectangle plus 8. Only the plot
                // width shrinks; the tick area is untouched.
                left = sheet.getPlotArea().getRight() - 10 - legendWidth;
                top = layoutBuilder.model.sheet.scroller.isVisible() ? sheet.getPlotArea().getTop() + 10 + layoutBuilder.model.sheet.scroller.pageContext.currentRect.height + 8 : sheet.getPlotArea().getTop() + 10;
                plotArea[0].width = plotArea[0].width - (legendWidth + 8);
                break;
            }
            case 2: {
                left = sheet.getPlotArea().getLeft() + 10;
                // Modes 2 and 4 centre the legend vertically. With a visible scroller that has no
                // range, it is centred in the plot height less 8 using integer division (400 high
                // with a 100-high legend gives 146 below plotArea.y). Otherwise it is centred on
                // the whole sheet in float.
                if (sheet.scroller.isVisible() && !sheet.scroller.hasRange) {
                    final int areaTop = plotArea[0].y;
                    top = (plotArea[0].height - 8 - legendHeight) / 2 + areaTop;
                }
                else {
                    top = (sheet.getHeight() - legendHeight) / 2.0F;
                }
                // The plot area moves right by the legend width plus 8 and narrows by the same
                // amount. When the tick area starts left of the new plot x minus 8, its left edge
                // moves there and its right edge stays put: plot x 20 and legend 100 give 128; a
                // tick area at x 15, width 500 becomes x 120, width 395.
                plotArea[0].x = plotArea[0].x + legendWidth + 8;
                plotArea[0].width = plotArea[0].width - (legendWidth + 8);
                final int shiftedLeft = plotArea[0].x - 8;
                final IntRectangle tickArea = sheet.initTickStyle;
                final int tickLeft = tickArea.x;
                if (shiftedLeft - tickLeft > 0) {
                    tickArea.width -= plotArea[0].x - 8 - tickLeft;
                    tickArea.x = plotArea[0].x - 8;
                }
                break;
            }
            // Mode 3 returns early and leaves plotArea and the tick area as they are. The stored
            // values are scaled by the plot size, for example 2000 on a 600-wide plot gives x 300,
            // then truncated to int.
            case 3: {
                // relative positions are stored in 1/4000 of the plot area
                final float relativeX = model.getRelativeX() * sheet.getPlotArea().getWidth() / 4000.0F;
                final float relativeY = layoutBuilder.model.getRelativeY() * sheet.getPlotArea().getHeight() / 4000.0F;
                final IntRectangle rect = layoutBuilder.model.currentRect;
                final int x = rect.x = (int) relativeX;
                final int y = rect.y = (int) relativeY;
                rect.width = legendWidth;
                rect.height = legendHeight;
                return new IntPoint(x, y);
            }
            case 4: {
                // Mode 4: right-aligned 10 inside the plot's right edge and centred as in mode 2.
                // The plot narrows from the right, and the tick area's width is cut so it ends at
                // the new plot right edge.
                left = sheet.getPlotArea().getRight() - 10 - legendWidth;
                if (sheet.scroller.isVisible() && !sheet.scroller.hasRange) {
                    final int areaTop = plotArea[0].y;
                    top = (plotArea[0].height - 8 - legendHeight) / 2 + areaTop;
                }
                else {
                    top = (sheet.getHeight() - legendHeight) / 2.0F;
                }
                plotArea[0].width = plotArea[0].width - (legendWidth + 8);
                sheet.initTickStyle.width = plotArea[0].getRight() - sheet.initTickStyle.x;
                break;
            }
            case 5: {
                left = (sheet.getWidth() - legendWidth) / 2.0F;
                // Mode 5 adds the scroller page rectangle's height without checking visibility.
                // The plot area then moves down by the legend height plus 8, and the tick area's
                // top is trimmed the same way mode 2 trims its left edge.
                top = sheet.getPlotArea().getTop() + 10 + layoutBuilder.model.sheet.scroller.pageContext.currentRect.height + 8;
                plotArea[0].y = plotArea[0].y + legendHeight + 8;
                plotArea[0].height = plotArea[0].height - (legendHeight + 8);
                final int shiftedTop = plotArea[0].y - 8;
                final IntRectangle tickArea = sheet.initTickStyle;
                final int tickTop = tickArea.y;
                if (shiftedTop - tickTop > 0) {
                    tickArea.height -= plotArea[0].y - 8 - tickTop;
                    tickArea.y = plotArea[0].y - 8;
                }
                break;
            }
            default: {
                // Unknown modes place the legend at x 0, y 0 and leave the plot area unchanged.
                top = 0.0F;
                break;
            }
        }
        final IntRectangle rect = layoutBuilder.model.currentRect;
        final int x = rect.x = (int) left;
        final int y = rect.y = (int) top;
        rect.width = legendWidth;
        rect.height = legendHeight;
        return new IntPoint(x, y);
    }

    /**
     * Plays the same role as computeVerticalLayout, with four differences. The column width starts
     * at a third of the sheet width and only shrinks to the content. Mode 3 uses the column sizing
     * only while visible. With hidden set, the legend is positioned but plotArea and the tick area
     * are not changed. Positions are measured from the sheet's edges rather than from the plot
     * area.
     */
    public static IntPoint computeFittedLayout(final AbstractGraphicsContext graphics, final SeriesGroup layoutBuilder, final IntRectangle[] plotArea) throws Exception {
        final IntRectangle available = plotArea[0];
        final Vector2F boxSize = getBoxSize(layoutBuilder);
        final ChartContext4 sheet = layoutBuilder.model.sheet;
        final int padding = layoutBuilder.getPadding();
        final int spacing = layoutBuilder.getSpacing();
        final int rowSpacing = layoutBuilder.spacing();
        final ItemCollection5 items = layoutBuilder.model.sheet.itemList;
        final int count = layoutBuilder.secondarySeries.getVisibleCount();
        final int mode = layoutBuilder.mode;
        int legendHeight;
        int legendWidth;
        // Column sizing: a 900-wide sheet allows 300; content 180 wide gives 180, while content
        // wider than 300 keeps 300 and the labels wrap to fit.
        if (mode != 5 && mode != 0 && (mode != 3 || layoutBuilder.visible)) {
            legendHeight = (int) ((available.height + 20) * 0.9F);
            legendWidth = sheet.getWidth() / 3;
            final int labelWidth = MathUtil2.truncate(legendWidth - padding - boxSize.x);
            final Vector2F maxSize = new Vector2F(labelWidth, legendHeight);
            final Vector2F itemSize = measureTotal(graphics, layoutBuilder, maxSize);
            final int contentWidth = MathUtil2.roundUp(padding + boxSize.x + itemSize.x);
            final int contentHeight = MathUtil2.roundUp(count * (itemSize.y + rowSpacing));
            if (contentWidth <= legendWidth) {
                legendWidth = contentWidth;
            }
            // Overflowing rows are handled as in computeVerticalLayout: fittingCount is stored and
            // the height shrinks to the measured total only if that is no taller than the cap.
            if (contentHeight > legendHeight) {
                final int[] usedHeight = { 0 };
                final int verticalPadding = padding * 2;
                final int fitting = countFittingItems(graphics, layoutBuilder, maxSize, legendHeight - verticalPadding, usedHeight);
                final int used = usedHeight[0];
                layoutBuilder.fittingCount = fitting;
                final int fittedHeight = used + verticalPadding;
                if (fittedHeight <= legendHeight) {
                    legendHeight = fittedHeight;
                }
            }
            else {
                legendHeight = contentHeight;
            }
        }
        else {
            // In the row branch legendWidth starts as the largest allowed width, 90% of the sheet
            // rounded, and is narrowed below only when the content is smaller.
            final Vector2F maxSize = new Vector2F(layoutBuilder.model.sheet.getWidth() * 0.9F, layoutBuilder.model.sheet.frame.getHeight() / 2 - 10);
            legendWidth = MathUtil2.roundUp(maxSize.x);
            maxSize.x -= layoutBuilder.getSpacing() * 2;
            maxSize.x -= boxSize.x;
            final Vector2F itemSize = measureTotal(graphics, layoutBuilder, maxSize);
            final int columnWidth = MathUtil2.roundUp(boxSize.x + itemSize.x);
            int columns = legendWidth / columnWidth;
            if (columns == 0) {
                columns = 1;
            }
            final Vector2F totalSize = measureItems(graphics, layoutBuilder, maxSize);
            final float boxWidth = boxSize.x;
            final float itemCount = count;
            final int singleRowWidth = MathUtil2.roundUp(boxWidth * itemCount + totalSize.x);
            int contentHeight;
            if (singleRowWidth <= legendWidth) {
                // Each entry adds spacing and padding on both sides. With spacing 4, padding 5 and
                // 3 entries that is 54 on top of singleRowWidth.
                int contentWidth = (spacing + padding) * count * 2 + singleRowWidth;
                // Labelled series widen the row by longest / 3 + 3 per entry in integer division.
                // A 10-character longest label adds 6 per entry, 24 for four entries, plus 2 more
                // when custom labels are used.
                if (layoutBuilder.secondarySeries.isLabeled()) {
                    final ChartContext4 labeledSheet = layoutBuilder.model.sheet;
                    final AxisModel2 secondarySeries = layoutBuilder.secondarySeries;
                    int longest = 0;
                    for (int j = 0; j < secondarySeries.getCount(); ++j) {
                        final SessionHandler seriesAt = secondarySeries.getSeriesAt(j);
                        final String label = seriesAt.label;
                        if (!seriesAt.enabled && label.length() > longest) {
                            longest = label.length();
                        }
                    }
                    contentWidth += (longest / 3 + 3) * count;
                    if (layoutBuilder.hasCustomLabels()) {
                        contentWidth += 2;
                    }
                }
                // expanded is set whenever the row fits, even if the padded contentWidth is wider
                // than legendWidth, in which case the width stays at its maximum.
                layoutBuilder.expanded = true;
                if (contentWidth <= legendWidth) {
                    legendWidth = contentWidth;
                }
                contentHeight = MathUtil2.roundUp(totalSize.y + padding * 2);
            }
            else {
                // Each grid column gets columnWidth plus spacing, and the padding appears on both
                // sides.
                legendWidth = (columnWidth + spacing) * columns + padding * 2;
                final float columnsF = columns;
                final int rows = MathUtil2.roundUp(itemCount / columnsF);
                final int rowsHeight = (MathUtil2.roundUp(itemSize.y) + spacing) * rows;
                final int verticalPadding = padding * 2;
                final int fullHeight = rowsHeight + verticalPadding;
                // The grid may use at most half the frame height minus 10.
                final int maxHeight = sheet.frame.getHeight() / 2 - 10;
                if (fullHeight > maxHeight) {
                    contentHeight = 0;
                    int shown = 0;
                    int shownRows;
                    // grow row by row until the half-frame limit is passed
                    for (; contentHeight <= maxHeight && shown <= count; contentHeight = (MathUtil2.roundUp(itemSize.y) + spacing) * shownRows + verticalPadding, shown += columns) {
                        shownRows = MathUtil2.roundUp(shown / columnsF);
                    }
                    // If the loop stopped before covering every entry and the height overshot the
                    // limit, one row (its rounded height plus spacing) is taken off.
                    if (shown < count && contentHeight != maxHeight) {
                        if (contentHeight > maxHeight) {
                            contentHeight -= MathUtil2.roundUp(itemSize.y) + spacing;
                        }
                        else {
                            contentHeight = fullHeight;
                        }
                    }
                }
                else {
                    contentHeight = fullHeight;
                }
            }
            // As in the other branch, the height is capped at the frame height minus 20.
            legendHeight = contentHeight > sheet.frame.getHeight() - 20 ? sheet.frame.getHeight() - 20 : contentHeight;
        }
        final int sheetHeight = layoutBuilder.model.sheet.getHeight();
        final int sheetWidth = layoutBuilder.model.sheet.getWidth();
        // defaultTop, 10, is used by modes 1 and 5 when there is no scroller space above the
        // legend.
        final int defaultTop = 10;
        final CellModel model = layoutBuilder.model;
        final ChartContext4 legendSheet = model.sheet;
        float left = 0.0F;
        float top;
        switch (layoutBuilder.mode) {
            case 0: {
                left = (sheetWidth - legendWidth) / 2.0F;
                top = sheetHeight - 10 - legendHeight;
                // With hidden set the legend still gets a position below, but the plot area and
                // tick area keep their sizes.
                if (!layoutBuilder.hidden) {
                    plotArea[0].height = plotArea[0].height - (legendHeight + 8);
                    legendSheet.initTickStyle.height = plotArea[0].getBottom() - legendSheet.initTickStyle.y;
                    layoutBuilder.model.syncRects();
                    if (layoutBuilder.model.currentRect.y > 0) {
                        final int bottom = plotArea[0].getBottom();
                        final int linesTop = layoutBuilder.model.currentRect.y;
                        if (bottom > linesTop) {
                            plotArea[0].height = linesTop - plotArea[0].y;
                        }
                    }
                }
                break;
            }
            case 1: {
                left = sheetWidth - 10 - legendWidth;
                // In this method the mode 1 top is measured from the sheet top: the scroller page
                // height plus 18 when the scroller is visible, else 10.
                top = legendSheet.scroller.isVisible() ? layoutBuilder.model.sheet.scroller.pageContext.currentRect.height + 10 + 8 : defaultTop;
                if (!layoutBuilder.hidden) {
                    plotArea[0].width = plotArea[0].width - (legendWidth + 8);
                    // When the plot is more than three legend heights tall, it also moves down by
                    // the legend height plus 8 and keeps its bottom: a 400-high plot with a
                    // 100-high legend starts 108 lower and becomes 292 high.
                    if (plotArea[0].height > legendHeight * 3) {
                        final IntRectangle first = plotArea[0];
                        final int firstTop = plotArea[0].y;
                        final int shift = legendHeight + 8;
                        first.y = firstTop + shift;
                        plotArea[0].height = plotArea[0].height - shift;
                    }
                }
                break;
            }
            case 2: {
                left = 10;
                if (legendSheet.scroller.isVisible() && !legendSheet.scroller.hasRange) {
                    final int areaTop = plotArea[0].y;
                    top = (plotArea[0].height - 8 - legendHeight) / 2 + areaTop;
                }
                else {
                    top = (sheetHeight - legendHeight) / 2.0F;
                }
                if (!layoutBuilder.hidden) {
                    plotArea[0].x = plotArea[0].x + legendWidth + 8;
                    plotArea[0].width = plotArea[0].width - (legendWidth + 8);
                    final int shiftedLeft = plotArea[0].x - 8;
                    final IntRectangle tickArea = legendSheet.initTickStyle;
                    final int tickLeft = tickArea.x;
                    if (shiftedLeft - tickLeft > 0) {
                        tickArea.width -= plotArea[0].x - 8 - tickLeft;
                        tickArea.x = plotArea[0].x - 8;
                    }
                }
                break;
            }
            case 3: {
                // Mode 3 here uses the model's fixed coordinates directly, without scaling, and
                // returns early without touching the plot area.
                final float fixedX = model.getFixedX();
                final float fixedY = layoutBuilder.model.getFixedY();
                final IntRectangle rect = layoutBuilder.model.currentRect;
                final int x = rect.x = (int) fixedX;
                final int y = rect.y = (int) fixedY;
                rect.width = legendWidth;
                rect.height = legendHeight;
                return new IntPoint(x, y);
            }
            case 4: {
                left = sheetWidth - 10 - legendWidth;
                if (legendSheet.scroller.isVisible() && !legendSheet.scroller.hasRange) {
                    final int areaTop = plotArea[0].y;
                    top = (plotArea[0].height - 8 - legendHeight) / 2 + areaTop;
                }
                else {
                    top = (sheetHeight - legendHeight) / 2.0F;
                }
                if (!layoutBuilder.hidden) {
                    plotArea[0].width = plotArea[0].width - (legendWidth + 8);
                    legendSheet.initTickStyle.width = plotArea[0].getRight() - legendSheet.initTickStyle.x;
                }
                break;
            }
            case 5: {
                left = (sheetWidth - legendWidth) / 2.0F;
                final int scrollerHeight = legendSheet.scroller.pageContext.currentRect.height;
                // Mode 5 here tests the scroller page height for zero instead of checking the
                // scroller's visibility.
                top = scrollerHeight != 0 ? scrollerHeight + 10 + 8 : defaultTop;
                if (!layoutBuilder.hidden) {
                    plotArea[0].y = plotArea[0].y + legendHeight + 8;
                    plotArea[0].height = plotArea[0].height - (legendHeight + 8);
                    final int shiftedTop = plotArea[0].y - 8;
                    final IntRectangle tickArea = legendSheet.initTickStyle;
                    final int tickTop = tickArea.y;
                    if (shiftedTop - tickTop > 0) {
                        tickArea.height -= plotArea[0].y - 8 - tickTop;
                        tickArea.y = plotArea[0].y - 8;
                    }
                }
                break;
            }
            default: {
                top = 0.0F;
                break;
            }
        }
        final IntRectangle rect = layoutBuilder.model.currentRect;
        final int x = rect.x = (int) left;
        final int y = rect.y = (int) top;
        rect.width = legendWidth;
        rect.height = legendHeight;
        return new IntPoint(x, y);
    }

    /**
     * Returns a symbol size built from the chart's item display names measured in the model font.
     * The height is the tallest name. The width is 28 when any scatter-like item has a label style
     * with a mode, otherwise half the height: a tallest name of 14 gives 7. When no name has any
     * width, for example with no items, the width falls back to 28 or computeLabelStep and the
     * height to maxLabelWidth.
     */
    public static Vector2F measureContent(final AbstractGraphicsContext graphics, final SeriesGroup layoutBuilder) {
        final ItemCollection5 items = layoutBuilder.model.sheet.itemList;
        boolean hasLineMarker = false;
        float maxWidth = 0.0F;
        float maxHeight = 0.0F;
        for (int i = 0; i < items.getCount(); ++i) {
            final Vector2F measureText = graphics.measureText(items.getItemAt(i).getDisplayName(), layoutBuilder.model.getFont());
            final float x = measureText.x;
            if (maxWidth < x) {
                maxWidth = x;
            }
            final float y = measureText.y;
            if (maxHeight < y) {
                maxHeight = y;
            }
        }
        final ItemCollection5 items2 = layoutBuilder.model.sheet.itemList;
        // This second pass only looks for one scatter-like item with a label-style mode, and stops
        // at the first match.
        for (int j = 0; j < items2.getCount(); ++j) {
            final ElementNode itemAt = items2.getItemAt(j);
            if (itemAt.labelStyle.hasMode() && itemAt.isScatterLike()) {
                hasLineMarker = true;
                break;
            }
        }
        if (maxWidth == 0.0F) {
            if (hasLineMarker) {
                return new Vector2F(28, layoutBuilder.maxLabelWidth());
            }
            return new Vector2F(layoutBuilder.computeLabelStep(), layoutBuilder.maxLabelWidth());
        }
        final float width = hasLineMarker ? 28 : 0.5F * maxHeight;
        return new Vector2F(width, maxHeight);
    }

    /**
     * Measures each shown label wrapped to maxSize. It returns the summed widths in x and the
     * tallest height in y, and rebuilds layoutBuilder.items with one padded size per label, which
     * fitsWithin reads later. A width is stored in items before the wide-text widening below, so
     * items excludes that extra while the total includes it.
     */
    public static Vector2F measureItems(final AbstractGraphicsContext graphics, final SeriesGroup layoutBuilder, final Vector2F maxSize) {
        final ChartContext4 sheet = layoutBuilder.model.sheet;
        final AxisModel2 secondarySeries = layoutBuilder.secondarySeries;
        final Vector2F total = new Vector2F(0.0F, 0.0F);
        final int spacing = layoutBuilder.getSpacing();
        layoutBuilder.items = new ArrayList<>();
        for (int i = 0; i < secondarySeries.getCount(); ++i) {
            final String label = secondarySeries.getSeriesAt(i).label;
            if (!secondarySeries.getSeriesAt(i).enabled) {
                final Vector2F measureLabel = TextMeasurer.measureWrappedTextLayout(graphics, label, secondarySeries.getSeriesAt(i).getScaledBox(), maxSize);
                // The compound assignment changes measureLabel.x itself, so the later additions
                // build on the padded width.
                final float paddedWidth = measureLabel.x += spacing * 2;
                ByteUtil.append(layoutBuilder.items, new Vector2F(paddedWidth, measureLabel.y));
                // In WIDE_TEXT mode, small fonts widen a label by its length: with spacing 4 and
                // 20 characters, size 6 or less adds 16, up to 8 adds 8, and up to 10 adds 10
                // (half a unit per character). Larger fonts add nothing.
                if (sheet.displayOptions.getMode() == ChartOptions.WIDE_TEXT && secondarySeries.getSeriesAt(i).getScaledBox().getSize() <= 10.0F) {
                    if (secondarySeries.getSeriesAt(i).getScaledBox().getSize() <= 6.0F) {
                        measureLabel.x += label.length() * spacing / 5.0F;
                    }
                    else if (secondarySeries.getSeriesAt(i).getScaledBox().getSize() <= 8.0F) {
                        measureLabel.x += label.length() * spacing / 10.0F;
                    }
                    else if (secondarySeries.getSeriesAt(i).getScaledBox().getSize() <= 10.0F) {
                        measureLabel.x += label.length() * 0.5F;
                    }
                }
                total.x += measureLabel.x;
                if (total.y < measureLabel.y) {
                    total.y = measureLabel.y;
                }
            }
        }
        return total;
    }

    /**
     * Only in modes 2 and 4, moves the legend's top so it is placed within area, computed by
     * Calculations.affineQuotientPlus from the area height, the legend height, 2 and the area top.
     * The legend's x and size stay the same, and other modes change nothing.
     */
    public static void adjustCrossAxis(final SeriesGroup layoutBuilder, final IntRectangle area) {
        final IntDimension legendSize = layoutBuilder.model.currentRect.getSize();
        final int areaHeight = area.height;
        final int mode = layoutBuilder.mode;
        if (mode == 2 || mode == 4) {
            final CellModel model = layoutBuilder.model;
            final boolean hasRange = model.sheet.scroller.hasRange;
            final IntRectangle currentRect = model.currentRect;
            final int areaTop = area.y;
            currentRect.y = (int) Calculations.affineQuotientPlus(areaHeight, legendSize.height, 2, areaTop);
        }
    }

    /**
     * Paints the legend symbol for data point pointIndex of elementNode into target. When the data
     * set returns null for that index, the node's own point is used instead. Pie-type nodes get a
     * square path, other non-scatter nodes a filled rounded square, and scatter-like nodes a line,
     * a marker or both.
     */
    public static void paintItem(final AbstractGraphicsContext graphics, final Bounds target, final ElementNode elementNode, final int pointIndex) throws Exception {
        final int code = elementNode.typeCode;
        SeriesPoint point = elementNode.dataSet.getAt(pointIndex);
        if (point == null) {
            point = elementNode.point;
        }
        if (elementNode.isPieType()) {
            // The pie square's side comes from the canvas events' label step, not from target; its
            // top is computed by Calculations.affineQuotientPlus from the target height and top.
            final float side = elementNode.canvas.events.computeLabelStep();
            final float x = target.x;
            final float y = target.y;
            final float top = Calculations.affineQuotientPlus(target.height, side, 2.0F, y);
            final Path2 path = new Path2();
            path.addBox(x, top, side, side);
            point.ensureCache().renderTo(path, 1.0F, path);
            point.initStyle();
            point.style.drawPath(path);
            return;
        }
        if (!elementNode.isScatterLike()) {
            // The square's side is the target width, centred on the target's vertical middle.
            // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, for
            // example 11.6 becomes 12.
            final float size = target.width;
            final float x = target.x;
            final float y = target.y;
            final float top = target.height / 2.0F + y - size / 2.0F;
            final float side = (int) (size + 0.5);
            final Bounds box = new Bounds((int) (x + 0.5), (int) (top + 0.5), side, side);
            point.ensureCache().drawBounds(box);
            point.initStyle();
            point.style.drawRoundedBounds(box);
            return;
        }
        // For scatter-like nodes the line across the middle is drawn first, so the marker painted
        // afterwards sits on top of it.
        if (elementNode.labelStyle.hasMode()) {
            point.initStyle();
            final SeriesStyle painter = point.style;
            final float x = target.x;
            final float middle = target.height / 2.0F + target.y;
            painter.drawLine(x, middle, target.width + x, middle);
        }
        point.initTickStyle();
        if (point.tickStyle.isVisible()) {
            final float centerX = target.width / 2.0F + target.x;
            final float height = target.height;
            final float centerY = height / 2.0F + target.y;
            final int lineWidth = elementNode.textProps.lineWidth;
            float radius;
            // Radius for a 10-high target: lineWidth 0 gives 4 (40% of the height), 3 gives 3. A
            // width above 4 scales 4 by one plus the ratio of lineWidth to the frame height, with
            // the ratio capped at 1, so the radius stays at most 8.
            if (lineWidth == 0) {
                radius = height * 0.4F;
            }
            else {
                radius = lineWidth;
                if (!(radius <= height * 0.4F)) {
                    final float ratio = lineWidth / elementNode.canvas.frame.getHeight();
                    radius = ((ratio > 1.0F ? 1.0F : ratio) + 1.0F) * (target.height * 0.4F);
                }
            }
            point.initTickStyle();
            point.tickStyle.paintShape(centerX, centerY, radius);
        }
    }

    /**
     * Paints every series in secondarySeries inside model.currentRect, clipped to that rectangle. The
     * drawing loop skips series whose enabled flag is set. Entries go in one row when all
     * boxes and labels fit, otherwise in a grid.
     */
    public static void layoutItems(final AbstractGraphicsContext graphics, final SeriesGroup layoutBuilder) throws Exception {
        layoutBuilder.model.syncRects();
        final AxisModel2 secondarySeries = layoutBuilder.secondarySeries;
        int count = secondarySeries.getCount();
        final CellModel model = layoutBuilder.model;
        final ChartContext4 sheet = model.sheet;
        model.flush();
        // A third of the sheet height caps how tall a wrapped label may be in the grid layout.
        final float maxRowHeight = sheet.getHeight() / 3.0F;
        final Vector2F boxSize = getBoxSize(layoutBuilder);
        final int padding = layoutBuilder.getPadding();
        final int spacing = layoutBuilder.getSpacing();
        float rowGap = layoutBuilder.getLabelOffset();
        layoutBuilder.getLabelRotation();
        final CellModel areaModel = layoutBuilder.model;
        final IntRectangle area = areaModel.currentRect;
        int width = area.width;
        final int height = area.height;
        // The drawing width never exceeds the sheet width, even if currentRect is wider.
        if (width > areaModel.sheet.getWidth()) {
            width = layoutBuilder.model.sheet.getWidth();
        }
        Vector2F itemSize = Vector2F.zero();
        Vector2F labelLimit = Vector2F.zero();
        // Measuring against the whole sheet also refills layoutBuilder.items, which fitsWithin
        // relies on further down.
        final Vector2F totalSize = measureItems(graphics, layoutBuilder, new Vector2F(sheet.getWidth(), sheet.getHeight()));
        final float boxWidth = boxSize.x;
        final float itemCount = count;
        final int rowWidth = (int) (boxWidth * itemCount + totalSize.x);
        final int availableWidth = width - padding;
        float rowGapCandidate;
        boolean extraPadding;
        int rowsPerLabel;
        float columnGap;
        int columnWidth;
        boolean singleRow;
        // Single row: the spare width is split by the number of entries in float, because
        // itemCount is a float. The row gap is derived by Calculations.quotientDiffProduct from
        // maxLabelWidth as a one-row height against the area height.
        if (rowWidth <= availableWidth) {
            columnGap = (availableWidth - rowWidth) / itemCount;
            final float symbolHeight = layoutBuilder.maxLabelWidth();
            final float rows = 1;
            rowGapCandidate = Calculations.quotientDiffProduct(symbolHeight, rows, height, rows);
            // When each entry would get more spare pixels than there are entries and the layout
            // method marked the legend expanded, two paddings are taken off the spare width
            // instead and the left edge gets a second padding.
            if (columnGap > itemCount && layoutBuilder.expanded) {
                columnGap = (width - padding * 2 - rowWidth) / itemCount;
                extraPadding = true;
            }
            else {
                extraPadding = false;
            }
            // With two or more entries the gap is recomputed over the full width and split into
            // count + 1 parts, so equal gaps lie before, between and after the entries: width 400,
            // row 280, 3 entries gives 30.
            if (count >= 2) {
                columnGap = (float) (width - rowWidth) / (count + 1);
            }
            columnWidth = 0;
            singleRow = true;
            rowsPerLabel = 1;
        }
        else {
            // Grid: labels wrap to the available width less box and spacing, and to a third of the
            // sheet height. The column width is the widest box and label pair, and the column
            // count is the whole number of such columns that fit, at least 1.
            labelLimit = new Vector2F(availableWidth - (int) boxWidth - spacing, maxRowHeight);
            itemSize = measureTotal(graphics, layoutBuilder, labelLimit);
            columnWidth = (int) (boxSize.x + itemSize.x);
            int columns = MathUtil2.truncate((float) availableWidth / columnWidth);
            if (columns < 1) {
                columns = 1;
            }
            int rows;
            // The assignment inside the condition means fittingCount becomes the row count only
            // when the size is fixed, fittingCount is positive and there is a single column; in
            // every other case rows come from the entry count over the columns.
            if (!layoutBuilder.model.sizeFixed || (rows = layoutBuilder.fittingCount) <= 0 || columns != 1) {
                rows = MathUtil2.roundUp(itemCount / columns);
            }
            if (!layoutBuilder.model.sizeFixed) {
                final float rowsF = rows;
                final float gap = Calculations.quotientDiffProduct(itemSize.y, rowsF, height, rowsF);
                // When the rows would overflow the height, one more column is tried. fitsWithin
                // checks it against the widths stored in items, and if one row then holds
                // everything the layout switches to a single row.
                if (columns < count && gap < 0.0F) {
                    count = columns + 1;
                    if (fitsWithin(layoutBuilder, availableWidth, count, boxSize.x)) {
                        rows = MathUtil2.roundUp(itemCount / count);
                        if (rows == 1) {
                            singleRow = true;
                        }
                        else {
                            columns = count;
                            count = columns;
                            singleRow = false;
                        }
                    }
                    else {
                        // From here on count holds the number of entries per row, which is used to
                        // wrap the drawing loop.
                        count = columns;
                        singleRow = false;
                    }
                }
                else {
                    count = columns;
                    singleRow = false;
                }
            }
            else {
                count = columns;
                singleRow = false;
            }
            // Columns are evened out for the rows in use: 7 entries over 3 rows with count 4 gives
            // ceil(7 / 3) = 3 entries per row.
            if (rows > 1 && count > rows) {
                final int needed = (int) Math.ceil(itemCount / rows);
                if (needed < count) {
                    count = needed;
                }
            }
            final float areaHeight = height;
            // maxRows is how many label heights fit in the area; looseRows adds 15% of that to the
            // exact quotient, so a partly visible row may still count. The larger of the two is
            // used.
            int maxRows = MathUtil2.truncate(areaHeight / itemSize.y + 0.5F);
            final int looseRows = MathUtil2.truncate(maxRows * 0.15F + areaHeight / itemSize.y);
            if (looseRows >= maxRows) {
                maxRows = looseRows;
            }
            // maxRows is 0 when one label is taller than the area; then a single row is kept.
            if (maxRows == 0) {
                rows = 1;
            }
            else if (rows > maxRows) {
                rows = maxRows;
            }
            // The width left over after count columns is shared equally between them and clamped
            // to 0 below.
            columnGap = (float) (availableWidth - columnWidth * count) / count;
            final float rowsF = rows;
            rowGapCandidate = Calculations.quotientDiffProduct(itemSize.y, rowsF, areaHeight, rowsF);
            // When the gap is more negative than a quarter of maxLabelWidth, one row is dropped
            // and the gap recomputed once.
            if (rows > 1 && rowGapCandidate < -layoutBuilder.maxLabelWidth() / 4.0F) {
                rows--;
                final float fewerRows = rows;
                rowGapCandidate = Calculations.quotientDiffProduct(itemSize.y, fewerRows, areaHeight, fewerRows);
            }
            // rowsPerLabel above 1 means the labels wrap onto several lines of maxLabelWidth
            // height.
            rowsPerLabel = MathUtil2.roundUp(itemSize.y / layoutBuilder.maxLabelWidth());
            extraPadding = false;
        }
        if (columnGap < 0.0F) {
            columnGap = 0.0F;
        }
        // For single-line labels the larger of the label offset and the computed gap is kept;
        // wrapped labels always take the computed gap.
        if (rowsPerLabel > 1 || !(rowGapCandidate < rowGap)) {
            rowGap = rowGapCandidate;
        }
        final IntRectangle origin = layoutBuilder.model.currentRect;
        final float areaLeft = origin.x;
        final float areaTop = origin.y;
        float left;
        // A single row with two or more entries starts one full gap in, matching the count + 1
        // gaps computed above; other layouts start half a gap in.
        if (singleRow && count >= 2) {
            left = areaLeft + padding + columnGap;
        }
        else {
            final float pad = padding;
            final float padded = areaLeft + pad;
            left = (extraPadding ? padded + pad : padded) + columnGap / 2.0F;
        }
        float top;
        // A positive gap puts the first row half a gap down, less half a pixel; a non-positive gap
        // drops the half pixel only if the label would otherwise pass the sheet bottom.
        if (rowGap > 0.0F) {
            top = rowGap / 2.0F - 0.5F + areaTop;
        }
        else {
            top = rowGap / 2.0F + areaTop;
            if (layoutBuilder.maxLabelWidth() + top > layoutBuilder.model.sheet.getHeight()) {
                top -= 0.5F;
            }
        }
        graphics.saveState();
        graphics.getClipBounds();
        // Everything drawn below is clipped to the legend rectangle; restoreState after the loop
        // removes the clip again.
        graphics.clipToRect(layoutBuilder.model.currentRect);
        final RenderFlags renderFlags = new RenderFlags(RenderFlags.createDefault());
        for (int i = 0; i < secondarySeries.getCount(); ++i) {
            final SessionHandler seriesAt = secondarySeries.getSeriesAt(i);
            if (seriesAt.enabled) {
                continue;
            }
            // Entries whose row starts below the legend's bottom are not drawn, and the loop stops
            // there.
            if (top > layoutBuilder.model.currentRect.getBottom()) {
                break;
            }
            paintItemShape(graphics, layoutBuilder, new Bounds(left, top, boxSize.x, boxSize.y), seriesAt);
            final String label = seriesAt.label;
            final float boxRight = boxSize.x + left;
            final float spacingF = spacing;
            final float textLeft = boxRight + spacingF;
            final FlagSet2 entry = seriesAt.ownerState;
            final boolean raised = entry.flagC;
            Style style = null;
            float textTop;
            // When either ownerState flag is set, the text top is moved off the plain row top. It
            // is taken from the box font's line height, ascent and descent, less the label font's
            // ascent and a pixel. effectiveValue is then applied as a percentage of the box line
            // height, so positive values move the text up.
            if (!raised && !entry.flagD) {
                textTop = top;
            }
            else {
                // font metrics are given in units of 2048 per em
                final float unitsPerEm = 2048;
                final Font boxFont = seriesAt.getBox();
                final float boxLineHeight = (float) Math.ceil(graphics.delegate.measureHeight(boxFont));
                final float boxAscentScaled = boxFont.family.getAscent(boxFont.getStyleFlags()) * boxLineHeight;
                final float boxAscent = boxAscentScaled / unitsPerEm;
                boxFont.family.lineGap(boxFont.getStyleFlags());
                final float boxDescentScaled = boxFont.family.getDescent(boxFont.getStyleFlags()) * boxLineHeight;
                final float shiftedTop = top - (boxDescentScaled / unitsPerEm - boxLineHeight) / 2.0F + boxAscent;
                final Font labelFont = seriesAt.getScaledBox();
                final float labelLineHeight = (float) Math.ceil(graphics.delegate.measureHeight(labelFont));
                labelFont.family.lineGap(labelFont.getStyleFlags());
                final float labelAscentScaled = labelLineHeight * labelFont.family.getAscent(labelFont.getStyleFlags());
                final float labelAscent = labelAscentScaled / unitsPerEm;
                labelFont.family.getDescent(labelFont.getStyleFlags());
                textTop = shiftedTop - labelAscent - 1.0F - (float) (entry.effectiveValue() / 100.0 * boxLineHeight);
            }
            // A single row draws each label by one of three routes: pending rich text through
            // TextFlow; wide-character text through a TextFlow built from a NameList with the
            // default cell format, when the font manager can show it; otherwise plain styled text.
            if (singleRow) {
                drawn: {
                    if (seriesAt.hasPending()) {
                        final Size size = new Size();
                        size.width = 0;
                        size.height = 0;
                        // The bounds are made 2.1474836E9F wide and high, so the flow does not
                        // wrap or clip the label.
                        final Bounds bounds = new Bounds(textLeft, textTop, 2.1474836E9F, 2.1474836E9F);
                        new TextFlow(bounds, size, seriesAt.pending, seriesAt.getScaledBox(), seriesAt.hasLabel()).draw(graphics, sheet.highlighted);
                    }
                    else {
                        // The workbook's default cell style is used only when it is a
                        // CellTextFormat; otherwise style stays null and the wide-character route
                        // is skipped.
                        final Style candidate = sheet.decorator.workbook.getDefaultCell();
                        if (CellTextFormat.class.isInstance(candidate)) {
                            style = candidate;
                        }
                        final CellTextFormat cellTextFormat = (CellTextFormat) style;
                        if (cellTextFormat != null && TextFlow.containsWideChar(seriesAt.label)) {
                            final FontManager fontManager = (FontManager) RenderContextHolder.defaultPainter();
                            final String fontName = cellTextFormat.getFontName();
                            final int styleFlags = seriesAt.getScaledBox().getStyleFlags();
                            final String text = seriesAt.label;
                            if (fontManager.canDisplayText(fontName, styleFlags, text)) {
                                final Size size = new Size();
                                size.width = 0;
                                size.height = 0;
                                final Bounds bounds = new Bounds(textLeft, textTop, 2.1474836E9F, 2.1474836E9F);
                                final NameList names = new NameList();
                                names.addName(seriesAt.label, seriesAt.getScaledBox(), seriesAt.getTargetRef(), seriesAt.ownerState, 2);
                                final TextFlow textFlow = new TextFlow(bounds, size, names, seriesAt.getScaledBox(), seriesAt.hasLabel());
                                textFlow.format = cellTextFormat;
                                textFlow.draw(graphics, sheet.highlighted);
                                // Leaving the labelled block here skips the plain drawTextStyled
                                // fallback.
                                break drawn;
                            }
                        }
                        graphics.drawTextStyled(seriesAt.label, seriesAt.getScaledBox(), new SolidBrush(seriesAt.getTargetRef()), textLeft, textTop, renderFlags);
                    }
                }
                // The box the label is measured in gets a height of at least maxLabelWidth + 1
                // before wrapping is measured.
                final IntDimension areaSize = layoutBuilder.model.currentRect.getSize();
                if (areaSize.height < layoutBuilder.maxLabelWidth()) {
                    areaSize.height = MathUtil2.roundUp(layoutBuilder.maxLabelWidth() + 1.0F);
                }
                final Vector2F textSize = TextMeasurer.measureWrappedTextLayout(graphics, label, seriesAt.getScaledBox(), new Vector2F(areaSize.width, areaSize.height));
                // The next entry starts after the box, the measured text, two spacings and the
                // column gap. WIDE_TEXT labels with fonts up to 8 are widened through
                // Calculations.productSumTwo from the label length, 5 or 10 and the spacing.
                float next = boxSize.x + textSize.x + spacing * 2 + left;
                if (sheet.displayOptions.getMode() == ChartOptions.WIDE_TEXT && seriesAt.getScaledBox().getSize() <= 8.0F) {
                    if (seriesAt.getScaledBox().getSize() <= 6.0F) {
                        next = Calculations.productSumTwo(label.length(), 5.0F, spacingF, next);
                    }
                    else if (seriesAt.getScaledBox().getSize() <= 8.0F) {
                        next = Calculations.productSumTwo(label.length(), 10.0F, spacingF, next);
                    }
                }
                left = next + columnGap;
            }
            else {
                // In the grid each label is drawn in bounds of the wrapping limit, with the width
                // rounded.
                final float textWidth = MathUtil2.roundUp(labelLimit.x);
                final float textHeight = labelLimit.y;
                final Bounds textBounds = new Bounds(textLeft, textTop, textWidth, textHeight);
                if (seriesAt.hasPending()) {
                    final Size size = new Size();
                    size.width = 0;
                    size.height = 0;
                    new TextFlow(textBounds, size, seriesAt.pending, seriesAt.getScaledBox(), seriesAt.hasLabel()).draw(graphics, sheet.highlighted);
                }
                else {
                    graphics.drawTextInBounds(seriesAt.label, seriesAt.getScaledBox(), new SolidBrush(seriesAt.getTargetRef()), textBounds, renderFlags);
                }
                left = left + columnWidth + columnGap;
                // After every count entries the next row starts at the left padding plus half a
                // gap, without the extra padding, and one label height plus the row gap lower.
                if ((i + 1) % count == 0) {
                    left = columnGap / 2.0F + (layoutBuilder.model.currentRect.x + padding);
                    top = itemSize.y + top + rowGap;
                }
                // Drawing stops once the middle of the next row would fall below the legend's
                // bottom.
                if (itemSize.y / 2.0F + top > layoutBuilder.model.currentRect.getBottom()) {
                    break;
                }
            }
        }
        graphics.restoreState();
    }

    /**
     * Paints the legend symbol for one series into bounds. A line-width cap is taken from the box
     * font size in steps: up to 4 gives 1, 6 gives 2, 8 gives 3, 9 gives 4, 10 gives 5, 12 gives
     * 6, 13 gives 7 and 15 gives 8; larger sizes give size - 8, so 20 gives 12.
     */
    public static void paintItemShape(final AbstractGraphicsContext graphics, final SeriesGroup layoutBuilder, final Bounds bounds, final SessionHandler sessionHandler) throws Exception {
        final float boxSize = sessionHandler.getBox().getSize();
        int maxLineWidth;
        if (boxSize <= 4.0F) {
            maxLineWidth = 1;
        }
        else if (boxSize <= 6.0F) {
            maxLineWidth = 2;
        }
        else if (boxSize <= 8.0F) {
            maxLineWidth = 3;
        }
        else if (boxSize <= 9.0F) {
            maxLineWidth = 4;
        }
        else if (boxSize <= 10.0F) {
            maxLineWidth = 5;
        }
        else if (boxSize <= 12.0F) {
            maxLineWidth = 6;
        }
        else if (boxSize <= 13.0F) {
            maxLineWidth = 7;
        }
        else if (boxSize <= 15.0F) {
            maxLineWidth = 8;
        }
        else {
            maxLineWidth = (int) (boxSize - 8.0F);
        }
        // The count field selects the symbol: 2 draws a line, 1 draws the owner's shape, and any
        // other value draws nothing.
        final int kind = sessionHandler.count;
        if (kind == 2) {
            final float x = bounds.x;
            final float y = bounds.height / 2.0F + bounds.y;
            final float right = bounds.getRight();
            final float endY = bounds.height / 2.0F + bounds.y;
            // For a line, the series stats style is used and its widthLimit is set directly when
            // its line width exceeds the cap.
            final SeriesStyle painter = (SeriesStyle) sessionHandler.stats.getStyle();
            final double lineWidth = painter.getLineWidth();
            final double limit = maxLineWidth;
            if (lineWidth > limit) {
                painter.getProps().widthLimit = limit;
            }
            final Path2 path = new Path2();
            path.addLine(x, y, right, endY);
            painter.drawPath(path);
        }
        else if (kind == 1) {
            final ElementNode owner = sessionHandler.owner;
            // For a shape, the cap is applied to labelStyle.duplicate() rather than to the owner's
            // labelStyle itself.
            final SeriesStyle painter = (SeriesStyle) owner.labelStyle.duplicate();
            final double lineWidth = painter.getLineWidth();
            final double limit = maxLineWidth;
            if (lineWidth > limit) {
                painter.getProps().widthLimit = limit;
            }
            if (owner.isPieType()) {
                final float side = layoutBuilder.computeLabelStep();
                final float x = bounds.x;
                final float top = Calculations.affineQuotientPlus(bounds.height, side, 2.0F, bounds.y);
                final Path2 path = new Path2();
                path.addBox(x, top, side, side);
                owner.shapeFormat.renderTo(path, 1.0F, path);
                painter.drawPath(path);
            }
            else if (owner.isScatterLike()) {
                if (painter.hasMode()) {
                    final float x = bounds.x;
                    final float middle = bounds.height / 2.0F + bounds.y;
                    painter.drawLine(x, middle, bounds.width + x, middle);
                }
                if (owner.textProps.getShapeType() != 1) {
                    final float centerX = bounds.width / 2.0F + bounds.x;
                    final float height = bounds.height;
                    final float centerY = height / 2.0F + bounds.y;
                    final int shapeLineWidth = owner.textProps.lineWidth;
                    float radius;
                    // The marker radius is the shape's line width unless that is 0 or more than
                    // half the height, in which case half the height is used.
                    if (shapeLineWidth == 0 || !((radius = shapeLineWidth) <= height * 0.5F)) {
                        radius = height * 0.5F;
                    }
                    owner.textProps.paintShape(centerX, centerY, radius);
                }
            }
            else {
                // Other series types get a box the full bounds width wide and computeLabelStep
                // high, centred vertically and rounded to whole pixels.
                final float width = bounds.width;
                final float side = layoutBuilder.computeLabelStep();
                final float x = bounds.x;
                final float top = bounds.height / 2.0F + bounds.y - side / 2.0F;
                final Bounds box = new Bounds((int) (x + 0.5), (int) (top + 0.5), (int) (width + 0.5), (int) (side + 0.5));
                owner.shapeFormat.drawBounds(box);
                painter.drawRoundedBounds(box);
            }
        }
    }

    /**
     * Paints the legend for a single element node, with one entry per shown series whose symbol is
     * paintItem called with the series flags as the point index. The sizing follows layoutItems,
     * except that there is no extra gap around a single row, no switch to a single row after
     * adding a column, no label baseline shift and no rich or wide-character text.
     */
    public static void layoutWrappedItems(final AbstractGraphicsContext graphics, final SeriesGroup layoutBuilder, final ElementNode elementNode) throws Exception {
        layoutBuilder.model.syncRects();
        // columns starts as the visible entry count, serves as itemCount, and is later replaced by
        // the number of entries per grid row.
        int columns = layoutBuilder.secondarySeries.getVisibleCount();
        final CellModel model = layoutBuilder.model;
        final ChartContext4 sheet = model.sheet;
        model.flush();
        final float maxRowHeight = sheet.getHeight() / 3.0F;
        final Vector2F boxSize = getBoxSize(layoutBuilder);
        final int padding = layoutBuilder.getPadding();
        final int spacing = layoutBuilder.getSpacing();
        float rowGap = layoutBuilder.getLabelOffset();
        layoutBuilder.getLabelRotation();
        final IntRectangle area = layoutBuilder.model.currentRect;
        final int width = area.width;
        final int height = area.height;
        Vector2F itemSize = Vector2F.zero();
        Vector2F labelLimit = Vector2F.zero();
        final Vector2F totalSize = measureItems(graphics, layoutBuilder, new Vector2F(sheet.getWidth(), sheet.getHeight()));
        final float boxWidth = boxSize.x;
        final float itemCount = columns;
        final int rowWidth = (int) (boxWidth * itemCount + totalSize.x);
        final int availableWidth = width - padding;
        float rowGapCandidate;
        boolean extraPadding;
        int rowsPerLabel;
        boolean singleRow;
        float columnGap;
        int columnWidth;
        if (rowWidth <= availableWidth) {
            columnGap = (availableWidth - rowWidth) / itemCount;
            final float symbolHeight = layoutBuilder.maxLabelWidth();
            final float rows = 1;
            rowGapCandidate = Calculations.quotientDiffProduct(symbolHeight, rows, height, rows);
            if (columnGap > itemCount && layoutBuilder.expanded) {
                columnGap = (width - padding * 2 - rowWidth) / itemCount;
                extraPadding = true;
            }
            else {
                extraPadding = false;
            }
            rowsPerLabel = 1;
            columnWidth = 0;
            singleRow = true;
        }
        else {
            // Unlike layoutItems, the wrap width here does not subtract the spacing.
            labelLimit = new Vector2F(availableWidth - (int) boxWidth, maxRowHeight);
            itemSize = measureTotal(graphics, layoutBuilder, labelLimit);
            columnWidth = (int) (boxSize.x + itemSize.x);
            int fitColumns = MathUtil2.truncate((float) availableWidth / columnWidth);
            if (fitColumns < 1) {
                fitColumns = 1;
            }
            int rows;
            // As in layoutItems, fittingCount becomes the row count only for a fixed size with one
            // column and a positive count.
            if (!layoutBuilder.model.sizeFixed || (rows = layoutBuilder.fittingCount) <= 0 || fitColumns != 1) {
                rows = MathUtil2.roundUp(itemCount / fitColumns);
            }
            if (!layoutBuilder.model.sizeFixed) {
                final float rowsF = rows;
                final float gap = Calculations.quotientDiffProduct(itemSize.y, rowsF, height, rowsF);
                // One more column is tried when the rows overflow; if it fits, only the row and
                // column counts change.
                if (fitColumns < columns && gap < 0.0F) {
                    final int wider = fitColumns + 1;
                    if (fitsWithin(layoutBuilder, availableWidth, wider, boxSize.x)) {
                        rows = MathUtil2.roundUp(itemCount / wider);
                        fitColumns = wider;
                    }
                }
            }
            // Entries per row are reduced only when there are several rows, more columns than
            // rows, and ceil(items / rows) is smaller. For 5 entries, 4 columns and 2 rows this
            // gives 3; for 7 entries it stays 4.
            if (rows <= 1 || fitColumns <= rows || (columns = (int) Math.ceil(itemCount / rows)) >= fitColumns) {
                columns = fitColumns;
            }
            final float areaHeight = height;
            // As in layoutItems, 15% of the whole number of fitting rows is added to the exact
            // quotient to get the row limit.
            final int maxRows = MathUtil2.truncate(MathUtil2.truncate(areaHeight / itemSize.y) * 0.15F + areaHeight / itemSize.y);
            if (maxRows == 0) {
                rows = 1;
            }
            else if (rows > maxRows) {
                rows = maxRows;
            }
            columnGap = (float) (availableWidth - columnWidth * columns) / columns;
            final float labelHeight = itemSize.y;
            final float rowsF = rows;
            rowGapCandidate = Calculations.quotientDiffProduct(labelHeight, rowsF, areaHeight, rowsF);
            rowsPerLabel = MathUtil2.roundUp(labelHeight / layoutBuilder.maxLabelWidth());
            extraPadding = false;
            singleRow = false;
        }
        if (columnGap < 0.0F) {
            columnGap = 0.0F;
        }
        if (rowsPerLabel > 1 || !(rowGapCandidate < rowGap)) {
            rowGap = rowGapCandidate;
        }
        final IntRectangle origin = layoutBuilder.model.currentRect;
        final float areaLeft = origin.x;
        final float areaTop = origin.y;
        final float pad = padding;
        final float padded = areaLeft + pad;
        final float halfGap = columnGap / 2.0F;
        // halfGap is kept so each new row starts at the same offset from the left edge.
        float left = (extraPadding ? padded + pad : padded) + halfGap;
        float top = rowGap / 2.0F + areaTop;
        graphics.saveState();
        graphics.getClipBounds();
        graphics.clipToRect(layoutBuilder.model.currentRect);
        final RenderFlags renderFlags = new RenderFlags(RenderFlags.createDefault());
        for (int i = 0; i < layoutBuilder.secondarySeries.getCount(); ++i) {
            final SessionHandler seriesAt = layoutBuilder.secondarySeries.getSeriesAt(i);
            if (!seriesAt.enabled) {
                if (top > layoutBuilder.model.currentRect.getBottom()) {
                    break;
                }
                // seriesAt.flags is passed as the point index into the node's data set.
                paintItem(graphics, new Bounds(left, top, boxSize.x, boxSize.y), elementNode, seriesAt.flags);
                final String label = seriesAt.label;
                final float boxRight = boxSize.x + left;
                final float spacingF = spacing;
                final float textLeft = boxRight + spacingF;
                if (singleRow) {
                    final Font font = seriesAt.getScaledBox();
                    final SolidBrush brush = new SolidBrush(seriesAt.getTargetRef());
                    // Single-row text is drawn at the row top with no baseline adjustment.
                    graphics.drawTextStyled(label, font, brush, textLeft, top, renderFlags);
                    final IntDimension areaSize = layoutBuilder.model.currentRect.getSize();
                    if (areaSize.height < layoutBuilder.maxLabelWidth()) {
                        areaSize.height = MathUtil2.roundUp(layoutBuilder.maxLabelWidth() + 1.0F);
                    }
                    final Vector2F textSize = TextMeasurer.measureWrappedTextLayout(graphics, label, seriesAt.getScaledBox(), new Vector2F(areaSize.width, areaSize.height));
                    float next = boxSize.x + textSize.x + spacing * 2 + left;
                    if (sheet.displayOptions.getMode() == ChartOptions.WIDE_TEXT && seriesAt.getScaledBox().getSize() <= 8.0F) {
                        if (seriesAt.getScaledBox().getSize() <= 6.0F) {
                            next = Calculations.productSumTwo(label.length(), 5.0F, spacingF, next);
                        }
                        else if (seriesAt.getScaledBox().getSize() <= 8.0F) {
                            next = Calculations.productSumTwo(label.length(), 10.0F, spacingF, next);
                        }
                    }
                    left = next + columnGap;
                }
                else {
                    final float textWidth = MathUtil2.roundUp(labelLimit.x);
                    final float textHeight = MathUtil2.roundUp(labelLimit.y);
                    // a zero limit means the text is not clipped in that direction
                    graphics.drawTextClipped(label, seriesAt.getScaledBox(), new SolidBrush(seriesAt.getTargetRef()), textLeft, top,
                            textWidth == 0.0F ? Float.POSITIVE_INFINITY : textWidth, textHeight == 0.0F ? Float.POSITIVE_INFINITY : textHeight,
                            renderFlags);
                    left = left + columnWidth + columnGap;
                    // The wrap counts the loop index, then moves one label height plus the row gap
                    // down.
                    if ((i + 1) % columns == 0) {
                        left = layoutBuilder.model.currentRect.x + padding + halfGap;
                        top = top + itemSize.y + rowGap;
                    }
                    if (itemSize.y / 2.0F + top > layoutBuilder.model.currentRect.getBottom()) {
                        break;
                    }
                }
            }
        }
        graphics.restoreState();
    }

    /**
     * Tells whether items, split into rows of `columns` entries, fit in maxWidth. Each entry adds
     * boxWidth, each non-final column adds the widest item width, and the final column adds its
     * own width. Widths 50, 80, 30 with 2 columns and box 10 give 180 for the first row and 90 for
     * the second. An empty items list always fits.
     */
    public static boolean fitsWithin(final SeriesGroup layoutBuilder, final int maxWidth, final int columns, final float boxWidth) {
        float widest = 0.0F;
        for (int i = 0; i < layoutBuilder.items.size(); ++i) {
            // Widths are truncated to int before being compared.
            final float itemWidth = (int) ((Vector2F) layoutBuilder.items.get(i)).x;
            if (itemWidth > widest) {
                widest = itemWidth;
            }
        }
        for (int start = 0; start < layoutBuilder.items.size(); start += columns) {
            float rowWidth = 0.0F;
            for (int column = 0; column < columns; ++column) {
                final int index = start + column;
                if (index >= layoutBuilder.items.size()) {
                    break;
                }
                final float withBox = rowWidth + boxWidth;
                if (column < columns - 1) {
                    rowWidth = withBox + widest;
                }
                else {
                    rowWidth = withBox + ((Vector2F) layoutBuilder.items.get(index)).x;
                }
            }
            if (rowWidth > maxWidth) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true for widget types 76 and 77. Otherwise the chart needs exactly one item whose
     * typeCode is in the table below. Such an item gives true if selected; if not, the result is
     * true only when some data point differs from the first one. Zero or one data point gives
     * false.
     */
    public static boolean isCollapsible(final ChartContext4 widget) {
        final int type = widget.type;
        if (type == 77 || type == 76) {
            return true;
        }
        if (widget.itemList.getCount() != 1) {
            return false;
        }
        final ElementNode itemAt = widget.itemList.getItemAt(0);
        final int[] codes = { 14, 16, 17, 20, 18, 19, 15, 6, 8, 11, 9, 7, 37, 39, 42, 43, 38, 41, 40, 60, 61, 62, 63, 64, 57, 59, 58, 12, 13, 28, 30, 31, 33, 32, 34, 29, 21, 23, 22, 24, 26, 25, 27, 50, 52, 53, 55, 54, 56, 51 };
        int n = 0;
        // Linear search over the 50 codes; n reaches 50 only when the code is absent.
        while (n < 50 && itemAt.typeCode != codes[n]) {
            ++n;
        }
        if (n == 50) {
            return false;
        }
        final DataSet points = itemAt.dataSet;
        if (itemAt.selected) {
            return true;
        }
        if (points.getCount() > 0) {
            boolean allMatch;
            int index = 1;
            while (true) {
                if (index >= points.getCount()) {
                    allMatch = true;
                    break;
                }
                // Each point is compared with the first in this order: cached format, then style,
                // then marker; the first mismatch ends the loop with allMatch false.
                if (points.getAt(0).ensureCache().isEquivalent(points.getAt(index).ensureCache())) {
                    final SeriesPoint first = points.getAt(0);
                    first.initStyle();
                    final SeriesStyle painter = first.style;
                    final SeriesPoint other = points.getAt(index);
                    other.initStyle();
                    if (painter.isSameStyle(other.style)) {
                        final SeriesPoint firstShaped = points.getAt(0);
                        firstShaped.initTickStyle();
                        final DrawableShape shape = firstShaped.tickStyle;
                        final SeriesPoint otherShaped = points.getAt(index);
                        otherShaped.initTickStyle();
                        final DrawableShape otherShape = otherShaped.tickStyle;
                        // Marker attributes count as different only when both markers are visible.
                        final boolean differs = shape.isVisible() == otherShape.isVisible() && shape.isVisible()
                                && (shape.getShapeType() != otherShape.getShapeType() || !shape.fillFormat.isEquivalent(otherShape.fillFormat)
                                        || !shape.lineFormat.isEquivalentStyle(otherShape.lineFormat) || shape.getShapeType() != otherShape.getShapeType()
                                        || shape.lineWidth != otherShape.lineWidth);
                        if (!differs) {
                            ++index;
                            continue;
                        }
                    }
                }
                allMatch = false;
                break;
            }
            return !allMatch;
        }
        return false;
    }

    /**
     * Symbol box: labelled series use a width of 36 with custom labels or 27 without; otherwise
     * the width is computeLabelStep. The height is always maxLabelWidth.
     */
    public static Vector2F getBoxSize(final SeriesGroup layoutBuilder) {
        if (layoutBuilder.secondarySeries.isLabeled()) {
            return new Vector2F(layoutBuilder.hasCustomLabels() ? 36 : 27, layoutBuilder.maxLabelWidth());
        }
        return new Vector2F(layoutBuilder.computeLabelStep(), layoutBuilder.maxLabelWidth());
    }

    /**
     * Returns the widest and the tallest shown label, measured separately, so the result may
     * combine two different labels. It uses the same text routes as layoutItems: pending rich text
     * through TextFlow, wide-character text through a NameList flow with the default cell format
     * when the font can show it, else plain wrapped measurement. Unlike measureItems, it leaves
     * layoutBuilder.items alone.
     */
    public static Vector2F measureTotal(final AbstractGraphicsContext graphics, final SeriesGroup layoutBuilder, final Vector2F maxSize) throws Exception {
        final ChartContext4 sheet = layoutBuilder.model.sheet;
        final Vector2F limit = new Vector2F(maxSize.x, maxSize.y);
        final AxisModel2 secondarySeries = layoutBuilder.secondarySeries;
        final Vector2F largest = new Vector2F(0.0F, 0.0F);
        final int spacing = layoutBuilder.getSpacing();
        for (int i = 0; i < secondarySeries.getCount(); ++i) {
            final SessionHandler seriesAt = secondarySeries.getSeriesAt(i);
            final String label = seriesAt.label;
            if (!seriesAt.enabled) {
                Vector2F labelSize;
                if (!seriesAt.hasPending()) {
                    Style style = sheet.decorator.workbook.getDefaultCell();
                    if (!CellTextFormat.class.isInstance(style)) {
                        style = null;
                    }
                    final CellTextFormat cellTextFormat = (CellTextFormat) style;
                    if (cellTextFormat != null && TextFlow.containsWideChar(seriesAt.label)) {
                        final FontManager fontManager = (FontManager) RenderContextHolder.defaultPainter();
                        final String fontName = cellTextFormat.getFontName();
                        final int styleFlags = seriesAt.getScaledBox().getStyleFlags();
                        final String text = seriesAt.label;
                        if (fontManager.canDisplayText(fontName, styleFlags, text)) {
                            final Size size = new Size();
                            size.width = 0;
                            size.height = 0;
                            final Bounds bounds = new Bounds(0.0F, 0.0F, limit.x, limit.y);
                            final NameList names = new NameList();
                            names.addName(seriesAt.label, seriesAt.getScaledBox(), seriesAt.getTargetRef(), seriesAt.ownerState, 2);
                            final TextFlow textFlow = new TextFlow(bounds, size, names, seriesAt.getScaledBox(), seriesAt.hasLabel());
                            textFlow.format = (CellTextFormat) sheet.decorator.workbook.getDefaultCell();
                            final Bounds laidOut = textFlow.layout(graphics, sheet.highlighted);
                            labelSize = laidOut.getExtent();
                        }
                        else {
                            labelSize = TextMeasurer.measureWrappedTextLayout(graphics, label, seriesAt.getScaledBox(), limit);
                        }
                    }
                    else {
                        labelSize = TextMeasurer.measureWrappedTextLayout(graphics, label, seriesAt.getScaledBox(), limit);
                    }
                }
                else {
                    final Size size = new Size();
                    size.width = 0;
                    size.height = 0;
                    final Bounds bounds = new Bounds(0.0F, 0.0F, limit.x, limit.y);
                    final Bounds laidOut = new TextFlow(bounds, size, seriesAt.pending, seriesAt.getScaledBox(), seriesAt.hasLabel()).layout(graphics, sheet.highlighted);
                    labelSize = laidOut.getExtent();
                }
                // Padding and WIDE_TEXT widening follow the same tiers as measureItems, so both
                // measures agree on label width.
                labelSize.x += spacing * 2;
                if (sheet.displayOptions.getMode() == ChartOptions.WIDE_TEXT && secondarySeries.getSeriesAt(i).getScaledBox().getSize() <= 10.0F) {
                    if (secondarySeries.getSeriesAt(i).getScaledBox().getSize() <= 6.0F) {
                        labelSize.x += label.length() * spacing / 5.0F;
                    }
                    else if (secondarySeries.getSeriesAt(i).getScaledBox().getSize() <= 8.0F) {
                        labelSize.x += label.length() * spacing / 10.0F;
                    }
                    else if (secondarySeries.getSeriesAt(i).getScaledBox().getSize() <= 10.0F) {
                        labelSize.x += label.length() * 0.5F;
                    }
                }
                if (largest.x < labelSize.x) {
                    largest.x = labelSize.x;
                }
                if (largest.y < labelSize.y) {
                    largest.y = labelSize.y;
                }
            }
        }
        return largest;
    }

    /**
     * Active cells have their value read as a serial date and formatted as a date and time together with the
     * name. Other cells have their value formatted directly.
     */
    public static String formatName(final ChartContext4 widget, final ValueCell valueCell, final boolean option) {
        final String name = valueCell.getName();
        if (valueCell.isActive()) {
            // option is passed both to the date conversion and to the text formatter.
            final DateValue dateTime = MathUtil2.toDateValue(ByteUtil.toInt(valueCell.getValue()), option);
            return SpreadsheetFunctions.formatText(widget.textStyle, dateTime, name, option);
        }
        return LabelFormatter.formatValue(widget.textStyle, valueCell.getValue(), name, option);
    }
}
