package app.layout;

import app.codec2.CompositeNode;

import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.Matrix2;
import app.codec2.PathNode;

/**
 * Блок макета строки таблицы с кешированными размерами и отступами.
 */
public class BlockLayoutBox extends LayoutNode10
{
    /**
     * Integer.MIN_VALUE means "not computed" for every cache in this class. resetCachedSizes
     * clears only the width, float and height caches. The spacing and edge offsets stay cached.
     */
    public int minWidthCache = Integer.MIN_VALUE;
    public int maxWidthCache = Integer.MIN_VALUE;

    // Больше нуля, если блок свёрнут; Integer.MIN_VALUE — ещё не вычислено.
    public int floatState = Integer.MIN_VALUE;

    // Отступы, вычисляемые в computeSpacing().
    public int trailingSpaceWithDefault = Integer.MIN_VALUE;
    public int leadingSpaceWithDefault = Integer.MIN_VALUE;
    public int trailingSpace = Integer.MIN_VALUE;
    public int leadingSpace = Integer.MIN_VALUE;
    // Content height plus top inset, without spacing (computeMinWidth).
    public int cachedHeight = Integer.MIN_VALUE;
    // The path getApsProperty builds once.
    public PathNode cachedPath;
    // How far the row's drawing is moved down from where it was laid out (thousandths); 0 keeps it in place.
    public int verticalShift;
    // The part this block is tied to; reset when that part takes in its continuation (ArrayUtil.resolveNested).
    public NodeReference anchor;

    public static boolean isEligibleTable(BlockLayoutBox cell)
    {
        // True only when the parent block has type flags 2 and both this box and its parent are
        // last parts.
        if (cell.getParentBlock().getTypeFlags() != 2)
        {
            return false;
        }

        if (!cell.isLastPart())
        {
            return false;
        }

        if (!cell.getParentBlock().isLastPart())
        {
            return false;
        }

        return true;
    }

    // Отступы, вычисляемые в getTopInset().
    public int leftEdgeOffset = Integer.MIN_VALUE;
    public int rightEdgeOffset = Integer.MIN_VALUE;

    @Override
    public final int getMinimumWidth() throws Exception
    {
        return NodeUtil.getMinContentSize(this);
    }

    /**
     * Возвращает путь, связанный с блоком, создавая его при первом обращении.
     */
    @Override
    public final PathNode getApsProperty() throws Exception
    {
        // The path is built once and cached. Later changes to the vertical shift do not reach the
        // cached path.
        if (cachedPath == null)
        {
            Brush pathX = app.layout.codec2.ArrayUtil.buildDocumentPart(this, false);

            // A matrix is created only for a non-zero shift, so paths without a shift keep a null
            // transform. The shift is divided by 1000: 2500 becomes a translation of 2.5.
            if (getVerticalShift() != 0)
            {
                // Сдвигаем путь по вертикали.
                if (pathX.transform == null)
                    pathX.transform = new Matrix2();

                pathX.transform.translate(
                        0.0F,
                        getVerticalShift() / 1000.0F,
                        1);
            }

            cachedPath = pathX;
        }

        return cachedPath;
    }

    /**
     * Возвращает true, если в блоке есть содержимое, не позволяющее его свернуть.
     */
    public final boolean hasNonInlineContent() throws Exception
    {
        // lastChild must be a non-null ColumnNode, otherwise this cast or the field read fails.
        LayoutPart2 lastItem = ((ColumnNode) this.lastChild).lastChild;
        ContainerNode lastPart = lastItem instanceof ContainerNode ? (ContainerNode) lastItem : null;
        BreakRun lastOfPart;

        if (lastPart != null)
        {
            Span lastRun = (Span) lastPart.lastChild;
            lastOfPart = lastRun instanceof BreakRun ? (BreakRun) lastRun : null;
            if (lastOfPart != null && lastOfPart.getTypeCode() != 21586)
                lastOfPart.getTypeCode();
        }
        else
        {
            lastOfPart = null;
        }

        // A last break run that is not inline prevents collapsing straight away.
        if (lastOfPart != null && !lastOfPart.isInline())
            return true;

        // The scan stops at the first stub cell. Cells after it are not inspected.
        for (ColumnNode cell = (ColumnNode) this.firstChild; cell != null && !cell.isStub(); cell = (ColumnNode) cell.getNextPart())
        {
            // For position types 2 and 3 the content comes from the cell that findAncestor
            // returns. When it returns null, the cell is skipped.
            LayoutPart container = ((GridCell) cell.owner).getPositionType() == 3
                                   || ((GridCell) cell.owner).getPositionType() == 2
                    ? app.layout.codec2.ArrayUtil.findAncestor(cell, false)
                    : cell;

            if (container != null)
            {
                for (LayoutPart2 part = container.firstChild; part != null; part = part.getNextPart())
                {
                    ContainerNode paraPart = part instanceof ContainerNode ? (ContainerNode) part : null;
                    BlockLayoutBox containerPart = part instanceof BlockLayoutBox ? (BlockLayoutBox) part : null;
                    // Nested boxes are checked recursively, so non-inline content at any depth
                    // counts.
                    if ((paraPart != null && !((LineBox) paraPart.lineBox).allFit() && !paraPart.isSimpleWrapper()) ||
                            (containerPart != null && containerPart.hasNonInlineContent()))
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * Возвращает размер блока; для свёрнутого блока — 0.
     */
    @Override
    public final int computeMinWidth() throws Exception
    {
        if (hasHeight())
        {
            return 0;
        }
        else
        {
            // cachedHeight holds content plus top inset without spacing. Spacing is added on every
            // call because it depends on isVerticalLayout. Example: content 100, inset 10,
            // trailing 5 gives 115.
            if (cachedHeight == Integer.MIN_VALUE)
            {
                int sum = NodeUtil.getContentSize(this) + getTopInset();
                cachedHeight = sum;
            }
            return cachedHeight + (isVerticalLayout() ? getTotalSpacing() : getTrailingSpace());
        }
    }

    /** Whether the row's table floats: its table style has position settings. */
    public final boolean isFloating()
    {
        return ((RenderSettings) ((TableLayoutNode) ((LayoutNode6) owner).owner).style).isFloating();
    }

    /** Whether the row part lies in a table cell (type 16), that is, its table is nested. */
    public static boolean isNested(BlockLayoutBox box)
    {
        return box.getParentBlock() != null && box.getParentBlock().getTypeFlags() == 16;
    }

    /**
     * Возвращает флаг из настроек таблицы, к которой относится строка.
     */
    @Override
    public final boolean isPlaceholder()
    {
        // element must be a LayoutNode6 whose owner is a TableNode; its settings hold bidiVisual (4380).
        return ((RenderSettings) ((TableLayoutNode) ((LayoutNode6) owner).owner).style).italicEnabled;
    }

    /** How far the row's drawing is moved down (thousandths), as getApsProperty applies it. */
    public final int getVerticalShift()
    {
        return verticalShift;
    }

    /** The table this row part belongs to: the row model's owner. */
    public final TableLayoutNode getOwnerTable()
    {
        return (TableLayoutNode) ((LayoutNode6) owner).owner;
    }

    public final int getMaxWidth() throws Exception
    {
        if (Integer.MIN_VALUE == this.maxWidthCache)
            this.maxWidthCache = NodeUtil.computeSize(this, false);

        return maxWidthCache;
    }

    /**
     * Сбрасывает кешированные размеры и пересчитывает размеры дочерних блоков.
     */
    public final void resetCachedSizes() throws Exception
    {
        minWidthCache = Integer.MIN_VALUE;
        maxWidthCache = Integer.MIN_VALUE;

        floatState = Integer.MIN_VALUE;
        cachedHeight = Integer.MIN_VALUE;

        for (ColumnNode childCell = (ColumnNode) firstChild;
             childCell != null;
             childCell = (ColumnNode) childCell.getNextPart())
        {
            // This runs after the caches above are cleared, so a parent block that is this box
            // recomputes rather than returning its old height.
            childCell.cachedHeight = ((BlockLayoutBox) childCell.getParentBlock()).computeMinWidth();

            if (childCell.hasMergedPart())
            {
                // For merged cells, the cell found by findAncestor also gets its height from the
                // sum of run widths. Nothing happens when no such cell is found.
                ColumnNode edgeCell = app.layout.codec2.ArrayUtil.findAncestor(childCell, false);
                if (edgeCell != null)
                {
                    edgeCell.cachedHeight = app.codec2.UnplacedHelpers.sumRunWidths(edgeCell);
                }
            }
        }
    }

    /**
     * Возвращает предыдущую строку или, если её нет, предыдущий узел таблицы.
     */
    @Override
    public final LayoutNode5 getStartEdge()
    {
        LayoutNode5 current = owner;
        // The model's lists run from firstNode through previous, so the node before is next (as
        // LayoutNode10.getStartEdge reads it). For the first row this falls back to the table's
        // previous sibling, which may itself be null.
        LayoutNode6 previous = (LayoutNode6) ((LayoutNode6) current).next;
        if (previous == null)
            return ((TableLayoutNode) ((LayoutNode6) current).owner).next;
        return previous;
    }

    /**
     * Возвращает следующую строку или, если её нет, следующий узел таблицы.
     */
    @Override
    public final LayoutNode5 getEndEdge()
    {
        LayoutNode5 current = owner;
        LayoutNode6 next = (LayoutNode6) ((LayoutNode6) current).previous;
        if (next == null)
            return ((TableLayoutNode) ((LayoutNode6) current).owner).previous;
        return next;
    }

    /**
     * Проверяет, можно ли переместить блок.
     *
     * @param page проверяемая часть макета.
     * @return true, если блок можно переместить.
     */
    @Override
    public final boolean isMovable(LayoutPart page) throws Exception
    {
        if (!super.isMovable(page))
            return false;

        // A parent block with type flags 16 never allows moving.
        if (getParentBlock().getTypeFlags() == 16)
            return false;

        LayoutNode5 row;
        // This walks down first children to a node of type 32. Such a node must exist, otherwise
        // row ends up null.
        for (row = owner; row != null && 32 != row.getNodeType(); row = ((LinkedNodeList) row).firstNode)
        {
        }

        return ((BoxStyle) ((LineBox) row).style).isSmallCaps();
    }

    /**
     * Возвращает true, если блок свёрнут.
     */
    public final boolean hasHeight() throws Exception
    {
        // The first call runs updateFloatState, which also hides or shows the trailing breaks in
        // the cells.
        if (floatState == Integer.MIN_VALUE)
            updateFloatState();
        return floatState > 0;
    }

    public final boolean isTableCellEdge()
    {
        // True for a last part of a row that is neither the first row nor a repeated header, in a
        // table that has repeated header rows.
        return
                isLastPart()
                        && !((LayoutNode6) owner).isFirst()
                        && ((TableLayoutNode) ((LayoutNode6) owner).owner).hasRepeatedHeader()
                        && !((LayoutNode6) owner).isHeaderRow();
    }

    /**
     * Возвращает true, если блок относится к первой строке таблицы.
     */
    public final boolean isRightmostCell()
    {
        // True only for the layout box of the table's first row.
        return this == (BlockLayoutBox) ((LayoutNode6) ((TableLayoutNode) ((LayoutNode6) owner).owner).firstNode).head;
    }

    public final boolean isVerticalLayout()
    {
        return isFirstPart() || owner.isLast();
    }

    public final boolean isEdgeCell()
    {
        return isLastPart() || isRightmostCell();
    }

    public final int getTrailingSpace()
    {
        computeSpacing();
        // First parts and last nodes use the plain value. Other parts use the WithDefault variant.
        return isVerticalLayout() ? trailingSpace : trailingSpaceWithDefault;
    }

    /**
     * Вычисляет отступы по ячейкам строки, если они ещё не вычислены.
     */
    public final void computeSpacing()
    {
        // leadingSpaceWithDefault alone marks all four fields as computed, so they must always be
        // set together.
        if (Integer.MIN_VALUE == leadingSpaceWithDefault)
        {
            trailingSpaceWithDefault = leadingSpaceWithDefault = trailingSpace = leadingSpace = 0;
            // Row border sides 0 and 4 are the defaults for cells whose side-0 border is missing
            // or inherited.
            int defLeftPadding = ((ShapeSettings) ((LayoutNode6) owner).style).getSettings().slots[0].measureExtent();
            int defRightPadding = ((ShapeSettings) ((LayoutNode6) owner).style).getSettings().slots[4].measureExtent();

            // Есть ли в строке ячейка с ненулевым типом расположения.
            boolean hasPositionedCell = false;
            // The cell for which isLast is true, and any after it, are not counted. The loop below
            // uses the same limit.
            for (GridCell nextCell = (GridCell) ((LayoutNode6) owner).firstNode; nextCell != null && !nextCell.isLast(); nextCell = nextCell.nextSibling)
            {
                if (nextCell.getPositionType() != 0)
                {
                    hasPositionedCell = true;
                    break;
                }
            }

            int maxPadding = 0;
            int maxMerged = 0;
            for (GridCell cell = (GridCell) ((LayoutNode6) owner).firstNode; cell != null && !cell.isLast(); cell = cell.nextSibling)
            {
                PaintStyle pspr = ((RenderSettings4) cell.style).getFillPaint().slots[0];
                int leftBorderWidth;
                int rightBorderWidth;
                if (pspr != null && !pspr.hidden)
                {
                    leftBorderWidth = app.doc.layout.codec.ArrayUtil.getStyleValue(cell, 0);
                    // When the row has a positioned cell, the WithDefault width of an explicit
                    // border is never less than the row's side-4 width.
                    if (hasPositionedCell)
                        rightBorderWidth = Math.max(leftBorderWidth, defRightPadding);
                    else
                        rightBorderWidth = leftBorderWidth;
                }
                else
                {
                    leftBorderWidth = defLeftPadding;
                    rightBorderWidth = defRightPadding;
                }

                maxPadding = Math.max(maxPadding, ((RenderSettings4) cell.style).marginBottom + leftBorderWidth);
                maxMerged = Math.max(maxMerged, ((RenderSettings4) cell.style).marginBottom + rightBorderWidth);

                leadingSpace = Math.max(leadingSpace, leftBorderWidth);
                leadingSpaceWithDefault = Math.max(leadingSpaceWithDefault, rightBorderWidth);
            }

            // Trailing space is how far padding plus border goes beyond the widest border, and it
            // is never negative. Example: borders 4 and 6 with paddings 10 and 2 give max(14, 8) =
            // 14, minus 6, which is 8.
            trailingSpace = Math.max(0, maxPadding - leadingSpace);
            trailingSpaceWithDefault = Math.max(0, maxMerged - leadingSpaceWithDefault);
        }
    }

    /**
     * Возвращает полный размер блока с обоими отступами; для свёрнутого блока — 0.
     */
    @Override
    public final int getWrapHeight() throws Exception
    {
        if (hasHeight())
            return 0;

        int contentSize = NodeUtil.getContentSize(this);
        // Unlike computeMinWidth, this is not cached and always adds both spacings.
        int withInset = getTopInset() + contentSize;
        return getTotalSpacing() + withInset;
    }

    /** The row's inset above its cells' content, as getTopInset gives it. */
    public final int getInset()
    {
        return getTopInset();
    }

    public final int getLeadingSpace()
    {
        computeSpacing();
        return isVerticalLayout() ? leadingSpace : leadingSpaceWithDefault;
    }

    public final int getTotalSpacing()
    {
        computeSpacing();
        // This always uses the plain values, whatever isVerticalLayout returns.
        return trailingSpace + leadingSpace;
    }

    /**
     * Возвращает верхний отступ блока.
     */
    public final int getTopInset()
    {
        // leftEdgeOffset alone marks both offsets as computed.
        if (leftEdgeOffset == Integer.MIN_VALUE)
        {
            leftEdgeOffset = rightEdgeOffset = 0;
            int defaultTop = ((ShapeSettings) ((LayoutNode6) owner).style).getSettings().slots[3].measureExtent();
            int defaultBottom = ((ShapeSettings) ((LayoutNode6) owner).style).getSettings().slots[4].measureExtent();

            int topOfPadding;
            int bottomOfPadding;
            for (GridCell cell = (GridCell) ((LayoutNode6) owner).firstNode; cell != null && !cell.isLast(); cell = cell.nextSibling)
            {
                PaintStyle pspr = ((RenderSettings4) cell.style).getFillPaint().slots[3];
                if (pspr != null && !pspr.hidden)
                {
                    topOfPadding = app.doc.layout.codec.ArrayUtil.getStyleValue(cell, 3);
                    bottomOfPadding = topOfPadding;
                }
                else
                {
                    // For an inherited or missing side-3 border, the left offset uses row side 4
                    // and the right offset uses row side 3.
                    topOfPadding = defaultBottom;
                    bottomOfPadding = defaultTop;
                }

                int padding = ((RenderSettings4) cell.style).marginTop;

                leftEdgeOffset = Math.max(leftEdgeOffset, topOfPadding + padding);
                rightEdgeOffset = Math.max(rightEdgeOffset, padding + bottomOfPadding);
            }
        }

        // The first row uses rightEdgeOffset. A later part takes the larger of its own offset and
        // the leading space of the part before it. The first row has no row before it: next is the row before
        // (rows run from firstNode through previous), so isLast() tells it.
        if (((LayoutNode6) owner).isLast())
        {
            return rightEdgeOffset;
        }
        else if (isLastPart())
        {
            boolean repeatedHeader = ((LayoutNode6) owner).isHeaderRow();
            if (((TableLayoutNode) ((LayoutNode6) owner).owner).hasRepeatedHeader() && !repeatedHeader)
            {
                // Берём последнюю из повторяющихся строк заголовка в начале таблицы.
                LayoutNode6 headerRow = (LayoutNode6) ((TableLayoutNode) ((LayoutNode6) owner).owner).firstNode;
                LayoutNode6 lastHeaderRow = null;
                while (headerRow != null && headerRow.isHeaderRow())
                {
                    lastHeaderRow = headerRow;
                    headerRow = (LayoutNode6) headerRow.previous;
                }

                BlockLayoutBox startCell = (BlockLayoutBox) lastHeaderRow.head;
                return Math.max(leftEdgeOffset,
                        startCell.getLeadingSpace());
            }
            else
            {
                return rightEdgeOffset;
            }
        }
        else
        {
            // The previous part must be a BlockLayoutBox.
            BlockLayoutBox startCell = (BlockLayoutBox) getPreviousPart();
            return Math.max(leftEdgeOffset,
                    startCell.getLeadingSpace());
        }
    }

    /**
     * Возвращает размер блока с учётом места, оставшегося в родительском блоке.
     */
    public final int getAdjustedHeight() throws Exception
    {
        // Boxes that cannot split, have an inactive parent, or have an owner keep their unadjusted
        // size. A row may split unless cantSplit is set (the row style keeps 4360, stored negated).
        if (!((ShapeSettings) ((LayoutNode6) owner).style).visibleFlag || !getParentBlock().isActive() || getOwner2() != null)
            return computeMinWidth();

        if (!isFirstPart())
        {
            LayoutPart2 nextPart = getNextPart();
            ContainerNode part = nextPart instanceof ContainerNode ? (ContainerNode) nextPart : null;
            if (part == null)
                return computeMinWidth();

            if (!part.canSplitAcross())
                return computeMinWidth();
        }

        LayoutPart parentBlock = getParentBlock();
        ColumnNode column = parentBlock instanceof ColumnNode ? (ColumnNode) parentBlock : null;
        int expectedRowHeight = column != null && LayoutMetrics.isInsideRowSpan(column)
                ? ((BlockLayoutBox) column.getParentBlock()).getAdjustedHeight()
                : getParentBlock().computeMinWidth();

        int remainingHeight = expectedRowHeight
                - getParentBlock().getSpacingBefore() -
                getHeight();
        // A negative remainder means overflow, and the box shrinks by that amount. Example:
        // expected 500, offset 400, top 150 gives -50, so a size of 200 becomes 150.
        if (remainingHeight >= 0)
            return computeMinWidth();

        int newHeight = computeMinWidth() + remainingHeight;

        ShapeSettings rowSettings = (ShapeSettings) ((LayoutNode6) owner).style;
        // Under rule 1 the shrunk size gets leadingSpace added when the previous row has an
        // explicit side-0 border. Tables with a fixed layout keep the full size.
        if (rowSettings.heightRule == 1)
        {
            boolean hasSpace = false;
            if (!((LayoutNode6) owner).isFirst())
            {
                for (GridCell cell = (GridCell) ((LayoutNode6) ((LayoutNode6) owner).previous).firstNode; cell != null; cell = cell.nextSibling)
                {
                    PaintStyle pspr = ((RenderSettings4) cell.style).getFillPaint().slots[0];
                    // Here side 0 must be non-null for every cell of the previous row.
                    if (!pspr.hidden)
                    {
                        hasSpace = true;
                        break;
                    }
                }
            }

            if (getOwnerTable().hasFixedLayout())
            {
                return computeMinWidth();
            }
            int spaceResult = 0;
            computeSpacing();
            if (hasSpace) spaceResult = leadingSpace;
            return newHeight + spaceResult;
        }
        else if (rowSettings.heightRule == 0)
        {
            // Under rule 0 the box shrinks, but never below its minimum content plus inset and
            // both spacings.
            int hMinResult = NodeUtil.getMinContentSize(this) + getTopInset();

            int additionalSpacing = getTotalSpacing();

            return Math.max(newHeight, hMinResult + additionalSpacing);
        }
        else
        {
            // Under other rules a row without a set height keeps its full size. Otherwise the size
            // never drops below the paragraph size.
            if (!rowSettings.isHeightSet())
                return computeMinWidth();

            int paraHeight = NodeUtil.getParagraphSize(this, true);
            if (paraHeight <= newHeight)
                return newHeight;

            int topInset = getTopInset();
            int paraSize = NodeUtil.getMinContentSize(this) + topInset;
            return Math.max(paraHeight, paraSize);
        }
    }

    public final int getMinWidth() throws Exception
    {
        if (Integer.MIN_VALUE == this.minWidthCache)
            this.minWidthCache = NodeUtil.computeSize(this, true);

        return minWidthCache;
    }

    /** The least height the row needs where it is placed, as getMinWidth. */
    public final int getMinHeight() throws Exception
    {
        return getMinWidth();
    }

    /**
     * Возвращает следующую часть той же таблицы или null.
     */
    public final BlockLayoutBox getNextPartOfTable()
    {
        LayoutPart2 nextPart = getNextPart();
        // Type flags 8 identify parts of this class, and the same owner means the same table.
        if (nextPart != null && nextPart.getTypeFlags() == 8 && nextPart.getOwner().owner == owner.owner)
            return (BlockLayoutBox) nextPart;
        return null;
    }

    /**
     * Возвращает первую из подряд идущих частей той же таблицы.
     */
    public final BlockLayoutBox getFirstPartOfTable()
    {
        LayoutPart2 current = this;
        while (true)
        {
            LayoutPart2 previous = current.getPreviousPart();
            // This walks back while previous parts belong to the same table, and returns this when
            // there are none.
            if (previous == null || previous.getTypeFlags() != 8 || previous.getOwner().owner != owner.owner)
                return (BlockLayoutBox) current;
            current = previous;
        }
    }

    /**
     * Определяет, свёрнут ли блок, и передаёт это последним разрывам в его ячейках.
     */
    public final void updateFloatState() throws Exception
    {
        // A compact table collapses without evaluating hasNonInlineContent.
        if (canCollapse() && (((LayoutNode6) owner).getTable().isCompact() || !hasNonInlineContent()))
            floatState = 1;
        else
            floatState = -1;

        // floatState is set to -1 even when the box cannot collapse, so hasHeight does not
        // recompute it.
        if (!canCollapse())
            return;

        for (ColumnNode cell = (ColumnNode) firstChild; cell != null; cell = (ColumnNode) cell.getNextPart())
        {
            if (cell.canCollapse())
            {
                LayoutPart2 lastItem = cell.lastChild;
                ContainerNode part = lastItem instanceof ContainerNode ? (ContainerNode) lastItem : null;
                if (part != null)
                {
                    Span lastRun = (Span) part.lastChild;
                    BreakRun run = lastRun instanceof BreakRun ? (BreakRun) lastRun : null;
                    if (run != null)
                    {
                        run.getTypeCode();
                        // The trailing break of each collapsible cell is hidden when the box
                        // collapses and shown again otherwise.
                        run.setHidden(floatState > 0);
                    }
                }
            }
        }
    }

    /** Whether the row may break across pages: not cantSplit (4360, kept negated as ShapeSettings.visibleFlag). */
    public final boolean canWrap()
    {
        return ((ShapeSettings) ((LayoutNode6) owner).style).visibleFlag;
    }

    /** Whether this part belongs to a header row (tblHeader), which repeats at the top of each page. */
    public final boolean isRepeated()
    {
        return ((LayoutNode6) owner).isHeaderRow();
    }

    /**
     * Whether the row may collapse: its end mark is hidden, as ContainerNode reads a row's
     * visibility through getLastSection().
     */
    public final boolean canCollapse()
    {
        return ((LayoutNode6) owner).getLastSection().isHidden();
    }

    @Override
    public final int getTypeFlags()
    {
        return 8;
    }

    public FloatLayoutBox getContainer() {
        return container;
    }
}
