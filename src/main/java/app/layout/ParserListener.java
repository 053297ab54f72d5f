/*
 * Computes how wide each column of a table must be, in two phases that share state through the
 * fields. The first phase runs once while needsLayout is true: it measures every cell into a
 * per-column minimum (longest word) and preferred (whole line) width, defers cells that span
 * several columns, and then spreads those over the columns they cover to get the table's total
 * minimum and preferred size. The second phase runs only when table.isHeaderRow() is true: it
 * shares the container width from measureWidth among the columns by their width kinds and writes
 * each cell's summed width back in twentieths. Tables nested in cells are measured by a recursive
 * parser and laid out afterwards by the outermost one.
 */
package app.layout;

import app.codec2.StringUtil;
import app.chart2.ByteUtil;
import app.codec2.FontUtils;
import app.codec2.TextMeasurer;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Computes the column layout of a table. The minimum and preferred size of the table is returned by
 * {@link #layoutTable()}, which also assigns the resulting column widths to the cells of the table.
 * <p>
 * A cell may overlap several columns and the algorithm must make sure all columns are given values if needed.
 */
public final class ParserListener {
    /**
     * The table being laid out; set once by the constructor and read by every phase.
     */
    public TableElement table;
    /**
     * True until the first layoutTable call has measured the table; later calls reuse columns and
     * totalSize and only redo the width distribution, so this must be set back to true before
     * content changes can take effect.
     */
    public boolean needsLayout = true;
    /**
     * One entry per column, indexed by column number and sized from table.getMaxRowHeight(); each
     * entry carries the measured bounds, the preferred width kind, its spanned-cell adjusted
     * copies and the final width.
     */
    public GraphicsState2[] columns;

    /*
     * Helper fields.
     */
    public double remainingSpace;
    /**
     * Sum of the percentages of all columns whose cap is a percent width; used as the divisor when
     * leftover space is given to percent columns.
     */
    public double percentSum;
    /**
     * Width the container offers, less the table's left margin and capped at 6000 points.
     */
    public double tableWidth;
    /**
     * Width the columns are fitted into: the larger of targetWidth and the table's total minimum
     * width.
     */
    public double availableWidth;
    /**
     * Width the table wants from its own preferred width kind, before it is raised to the table's
     * minimum.
     */
    public double targetWidth;
    /**
     * Number of columns whose cap is a percent width.
     */
    public int percentCount;
    /**
     * Number of columns whose cap kind is 3 (absolute); they share leftover space through
     * autoWeightSum.
     */
    public int autoCount;
    /**
     * Number of columns whose cap kind is 1 (auto); their minimum widths are summed in
     * fixedWidthSum and their preferred widths in fixedWeightSum.
     */
    public int fixedCount;
    public double fixedWidthSum;
    public double fixedWeightSum;
    public double autoWeightSum;

    /**
     * Tracks the word being measured inside one paragraph child: enabled while inside a word,
     * value holding its width so far; created fresh on each measurement pass and must exist before
     * measureNode sees a paragraph.
     */
    public NumericSetting wordState;

    /**
     * Set when any single-column cell asks for a percent width; only then is leftover space handed
     * to percent columns.
     */
    public boolean hasPercentCell;
    /**
     * Largest table preferred width that a spanned percent cell implies, computed as needed width
     * times 100 divided by its percentage.
     */
    public double percentHeight;
    /**
     * Cells whose span value is above 1, collected during the column pass and distributed over
     * their columns only after all single cells are measured.
     */
    public ArrayList<GlyphMetrics> spannedCells;
    /**
     * Tables found inside cells while measuring; the outermost parser runs their layout pass at
     * the end of layoutTable.
     */
    public ArrayList<TableElement> nestedTables;
    /**
     * Set on parsers created for nested tables so they do not start the layout pass of their own
     * nested tables.
     */
    public boolean isNested;
    /**
     * Table size with width as the minimum and height as the preferred width, both in points and
     * capped at 1584.
     */
    public SizeBounds totalSize;

    /**
     * The last cell that raised a column's preferred width; used as a tie breaker when two cells
     * set the same absolute width and when deciding whether an absolute width is kept.
     */
    public ContentNode2 heightCell;
    /**
     * The cell whose absolute width was last taken as a column's preferred width; cleared when
     * that width is dropped.
     */
    public ContentNode2 widthCell;

    /**
     * Creates the helper for the given table.
     *
     * @param table the table to lay out.
     */
    public ParserListener(TableElement table) {
        // The table must already be attached to a parent, because measureWidth and the
        // nested-table walk read its ancestors.
        if (table.getParentNode() == null) {
            throw new IllegalStateException("The table must be in the document tree before it can be updated.");
        }
        this.table = table;
    }

    /**
     * Computes the width available to a table inside the given container.
     *
     * @param container the node that holds the table.
     * @return the width available to tables within the given node.
     */
    public static double measureWidth(ParentNode container) {
        // Every branch except the cell and drawing shape cases reads its width from this ancestor,
        // found with findAncestor(2) and cast to Section.
        Section root = (Section) container.findAncestor(2);
        double pageWidth;

        // Each container type derives the width in its own way; the values read from the section
        // store are in twentieths and are divided by 20 to give points, and any type not listed
        // throws.
        switch (container.getNodeType()) {
            case 3:
                root.getResolver();
                Document mainDocument = root.getMainDocument();
                // Whether the margins are mirrored is needed before the store can report the width
                // between them.
                boolean mirrored = PageMarginCalculator.shouldApply(root.store, mainDocument.environment, mainDocument.getFirstView().store.getLineSpacing());
                pageWidth = root.store.availableHeight(mirrored) / 20.0;

                SectionProperties2 docInfo = root.getResolver();
                // The column information is created lazily on first use and kept on the resolver,
                // so later calls reuse it.
                if (docInfo.layoutInfo == null) {
                    docInfo.layoutInfo = new PropertyAccessor(docInfo);
                }
                PropertyAccessor columnInfo = docInfo.layoutInfo;
                // With two or more columns the table is limited by one column: isTwoColumn divides
                // the width evenly, for example 9000 twentieths over 3 columns gives 9000 / 3 / 20
                // = 150 points; otherwise the narrowest listed column width wins.
                if (columnInfo != null && columnInfo.getValue() >= 2) {
                    if (root.store.isTwoColumn()) {
                        pageWidth = root.store.remainingHeight(mirrored) / columnInfo.getValue() / 20.0;
                    } else {
                        // the narrowest column limits the width
                        for (int i = 0; i < columnInfo.getValue(); i++) {
                            // When no width list is stored under 2380, a fresh one is padded with
                            // default Dimension entries up to the count read under 2350 and stored
                            // back, so later iterations find it.
                            GlyphRunList widthInfo = (GlyphRunList) columnInfo.resolver.properties.getLabelAt(2380);
                            if (widthInfo == null) {
                                widthInfo = new GlyphRunList();
                                int columnCount = (Integer) columnInfo.resolver.properties.getNameAt(2350);
                                if (widthInfo.items.size() < columnCount) {
                                    while (widthInfo.items.size() < columnCount) {
                                        ByteUtil.append(widthInfo.items, new Dimension());
                                    }
                                } else {
                                    while (widthInfo.items.size() > columnCount) {
                                        widthInfo.items.remove(widthInfo.items.size() - 1);
                                    }
                                }
                                columnInfo.resolver.properties.setValueAt(2380, widthInfo);
                            }
                            // Keeps the smaller of the running width and this column's width, so
                            // after the loop pageWidth is the narrowest column or the full width
                            // if that is smaller.
                            double currentValue = widthInfo.items.get(i).getPointSize();
                            if (currentValue < pageWidth) {
                                pageWidth = currentValue;
                            }
                        }
                    }
                }
                break;
            case 4:
            case 19:
                // These two container types both use the inner width of the enclosing section.
                pageWidth = root.getResolver().getInnerWidth();
                break;
            case 7:
                // The cell's width (3010) less its left (3090) and right (3100) paddings.
                PropertySet3 cellState = ((ContentNode2) container).getLayoutState();
                return cellState.getLeftMargin() - cellState.getLeftPadding() - cellState.getRightMargin();
            case 35:
                // Type 35 must be a text frame; its width comes from the first view of the main
                // document, not from the enclosing section.
                if (!(container instanceof TextFrameFilter)) {
                    throw new IllegalStateException("Unexpected table container.");
                }
                pageWidth = container.requireMainDocument().getFirstView().getResolver().getInnerWidth();
                break;
            case 20:
                BookmarkNote sectionInfo = (BookmarkNote) container;
                boolean useLastView = false;
                // A note of type 1 in a section whose property D equals 3 takes its width from the
                // last view of the main document instead of its own section.
                if (sectionInfo.noteType == 1) {
                    SectionProperties2 userInfo = root.getResolver();
                    if (userInfo.sectionInfo == null) {
                        userInfo.sectionInfo = new PropertyAccessor2(userInfo.properties);
                    }
                    if (userInfo.sectionInfo.getPropertyD() == 3) {
                        useLastView = true;
                    }
                }

                Section sectionRoot = root;
                if (useLastView) {
                    sectionRoot = root.requireMainDocument().getLastView();
                }
                pageWidth = sectionRoot.getResolver().getInnerWidth();
                break;
            case 18:
                DrawingShape frameInfo = (DrawingShape) container;

                SectionGeometry pageHelper = new SectionGeometry(frameInfo);
                ParentNode textContainer = null;
                // In a two-column geometry the shape defers to its nearest ancestor of type 3 or 4
                // and measures that container recursively; if none is found it falls through to
                // the shape's own width.
                if (pageHelper.columns == 2) {
                    for (textContainer = frameInfo.getParentNode(); textContainer != null; textContainer = textContainer.getParentNode()) {
                        if (textContainer.getNodeType() == 3) {
                            break;
                        }
                        if (textContainer.getNodeType() == 4) {
                            break;
                        }
                    }
                }

                if (textContainer != null) {
                    return measureWidth(textContainer);
                }
                // Shape width less the geometry's pageHeight and any soft edge size, returned
                // directly in points; for example 200 - 10 - 5 = 185, plus 0.75 unless
                // compatibility is on and the shape is outside a cell, giving 185.75.
                pageWidth = frameInfo.getWidth() - pageHelper.pageHeight;
                ReportSource softedges = frameInfo.getSoftEdges();
                if (softedges.isSet()) {
                    pageWidth = pageWidth - softedges.getSize();
                }

                boolean positionedWithMargin = false;
                if (frameInfo.getDocument() != null && frameInfo.getDocument().environment.compatibility.isEnabled()) {
                    positionedWithMargin = true;
                }
                boolean insideCell = false;
                if (frameInfo.findAncestor(7) != null) {
                    insideCell = true;
                }
                if (!positionedWithMargin || insideCell) {
                    pageWidth += 0.75;
                }
                return pageWidth;
            default:
                throw new IllegalStateException("Unexpected table container.");
        }
        return pageWidth;
    }

    /**
     * Looks for the cell of the given <code>table</code> that starts at the given column of the given row.
     *
     * @param table  the table in which the cell must be located.
     * @param column the column in which the cell starts.
     * @param row    the row in which the cell must be located.
     * @return null if no cell starts there, else the cell.
     */
    public static ContentNode2 getCell(TableElement table, int column, int row) {
        // Finds a cell only by its start column: spans are summed while walking the row, so asking
        // for a column covered by a wider cell returns null; with spans 2 and 1, column 0 gives
        // the first cell, column 1 gives null and column 2 the second.
        ContentNode2 result = null;

        if (row >= 0) {
            try {
                // Rows at or past the row count, negative rows and negative columns all give null.
                if (row < table.getRows().getCount()) {
                    if (column < 0) {
                        return null;
                    }
                    ItemCollection cells = table.getRows().getItemAt(row).getCells();

                    int index = 0;
                    // A row without a cell collection throws, and the catch below wraps this like
                    // any other failure in a RuntimeException.
                    if (cells == null) {
                        throw new NullPointerException();
                    }
                    ElementIterator iterator = new ElementIterator<>(cells);
                    while (iterator.hasNext()) {
                        ContentNode2 current = (ContentNode2) iterator.next();

                        if (index == column) {
                            result = current;
                            break;
                        } else if (index < column) {
                            index = index + current.properties.getColumnSpan();
                        } else {
                            break;
                        }
                    }
                    return result;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Adds the minimum (longest word) and preferred (whole line) width of the given node to the target size.
     */
    public final void measureNode(Node2 node, SizeBounds targetSize) {
        // Only nested tables, paragraphs and type 28 containers add to the size, and they raise it
        // by taking maxima, so measuring many nodes into one target keeps the widest word and
        // widest line seen; other node types are ignored.
        switch (node.getNodeType()) {
            case 5:
            TableElement nested = (TableElement) node;
            // The nested table gets its own parser marked as nested, so its layout pass is left to
            // the outermost parser, which finds it in nestedTables.
            ParserListener parser = new ParserListener(nested);
            parser.isNested = true;
            SizeBounds nestedSize = parser.layoutTable();
            targetSize.mergeMax(nestedSize);
            ByteUtil.append(nestedTables, nested);
            break;
            case 8:
            Paragraph paragraph = (Paragraph) node;

            // wordState is created by layoutTable, so measuring a paragraph before any layoutTable
            // call on this parser throws.
            NumericSetting wordState = this.wordState;
            if (wordState == null) {
                throw new NullPointerException();
            }

            NodeList4 source = paragraph.descendantIterator();

            ElementIterator iterator = new ElementIterator<>(source);
            // Children are skipped while this counter is non-zero: type 22 raises it, type 23
            // lowers it and type 24 lowers it unless marked reversed.
            int ignoreSection = 0;
            // currentValue is the widest single word or shape, the paragraph's minimum width;
            // wordValue is the sum of all text and shape widths, its preferred width on one line.
            double currentValue = 0.0;
            double wordValue = 0.0;
            while (iterator.hasNext()) {
                Node2 child = iterator.next();

                switch (child.getNodeType()) {
                    case 22:
                        ignoreSection++;
                        break;
                    case 23:
                        ignoreSection--;
                        break;
                    case 24:
                        if (!((ReversedSymbol) child).reversed) {
                            ignoreSection--;
                        }
                        break;
                    default:
                        if (ignoreSection != 0) {
                            break;
                        }
                        switch (child.getNodeType()) {
                            case 17:
                            case 18:
                                ShapeNode holder = (ShapeNode) child;
                                // Only top-level shapes, or those with visible mode 2 and style
                                // index 0, count; each adds its width to the line and may be the
                                // widest item.
                                if (holder.isTopLevel() || (holder.getVisibleMode() == 2 && holder.getStyleIndex() == 0)) {
                                    currentValue = Math.max(currentValue, holder.getWidth());
                                    wordValue = wordValue + holder.getWidth();
                                }
                                break;
                            case 21:
                                TextSpan2 cluster = (TextSpan2) child;

                                CharacterProperties font = cluster.getCursor();
                                // Widths come from font metrics built for this run's font name,
                                // size and style, so each run is measured in its own font.
                                TextMeasurer metrics = cluster.requireMainDocument().getSettings().createFontMetrics(
                                        font.getFontName(), (float) font.getFontSize(), font.getFontStyle());
                                String text = cluster.text;
                                int currentLength = 0;
                                int currentStart = 0;

                                // words are separated by spaces and hyphens
                                for (int index = 0; index < text.length(); index++) {
                                    char c = text.charAt(index);

                                    if (StringUtil.isSpaceChar(c) || (c == '-')) {
                                        // Only the first separator after a word does work; further
                                        // spaces or hyphens find the state already disabled and
                                        // are skipped.
                                        if (wordState.enabled) {
                                            String drawingPart = text.substring(currentStart, currentStart + currentLength);

                                            double wordWidth = metrics.getStringWidth(drawingPart);
                                            wordState.value += wordWidth;
                                            currentValue = Math.max(currentValue, wordState.value);
                                            wordState.value = 0.0;
                                            wordState.enabled = false;
                                            currentLength = 0;
                                        }
                                    } else {
                                        if (wordState.enabled == false) {
                                            wordState.enabled = true;
                                            currentStart = index;
                                        }
                                        currentLength++;
                                    }
                                }
                                if (wordState.enabled) {
                                    String drawingPart = text.substring(currentStart, currentStart + currentLength);

                                    double wordWidth = metrics.getStringWidth(drawingPart);
                                    wordState.value += wordWidth;
                                }
                                // The preferred width measures the whole run, separators included,
                                // so spaces count toward the line width but never toward a word.
                                wordValue += metrics.getStringWidth(text);
                                break;
                        }
                        break;
                }
                // The open word is flushed after every child, so a word never continues into the
                // next run and each part is compared as a word of its own.
                if (wordState.enabled) {
                    currentValue = Math.max(currentValue, wordState.value);
                    wordState.value = 0.0;
                    wordState.enabled = false;
                }
            }

            ParagraphFormat format = paragraph.getFrameMetrics();
            // Both indents are added to both widths. A negative first-line indent makes the
            // paragraph wider. Example: left 10, right 0 and first line -5 give 15 on top of the content.
            double delta = format.getLeftIndent() + format.getRightIndent();

            if (format.getFirstLineIndent() < 0) {
                delta -= format.getFirstLineIndent();
            }
            targetSize.width = Math.max(targetSize.width, currentValue + delta);
            targetSize.height = Math.max(targetSize.height, wordValue + delta);
            break;
            case 28:
            ParentNode blockNode = (ParentNode) node;

            // Each child is measured recursively into the same target; the walk stops at the first
            // sibling that is no longer a descendant of this node.
            for (Node2 cellChild = blockNode.firstChildNode(); cellChild != null; cellChild = cellChild.getNextSibling()) {
                if (!cellChild.isDescendantOf(blockNode)) {
                    break;
                }
                measureNode(cellChild, targetSize);
            }
            break;
            default:
            break;
        }
    }

    /**
     * Computes the minimum and preferred size of the table. When the table is laid out, the resulting column widths
     * are also assigned to its cells.
     *
     * @return the size of the table.
     */
    public final SizeBounds layoutTable() {
        // Measurement happens only on the first call, or after needsLayout is set back to true;
        // otherwise the stored columns and totalSize are reused.
        if (needsLayout) {
            // All measurement state is reset so a repeat measurement starts clean.
            wordState = new NumericSetting();

            /*
             * Cells spanning several columns are collected and handled after all single cells, sorted by their
             * position.
             */
            spannedCells = new ArrayList<GlyphMetrics>();
            nestedTables = new ArrayList<TableElement>();
            widthCell = null;
            heightCell = null;
            hasPercentCell = false;
            totalSize = new SizeBounds();

            fixedCount = 0;
            autoCount = 0;
            percentCount = 0;

            /*
             * Go through the table by columns.
             */
            int maxColCount = table.getMaxRowHeight();
            columns = new GraphicsState2[maxColCount];
            for (int a = 0; a < columns.length; a++) {
                columns[a] = new GraphicsState2();
            }

            // The table is walked column by column, asking every row for the cell that starts in
            // the current column.
            for (int a = 0; a < columns.length; a++) {
                GraphicsState2 state = columns[a];
                for (int i = 0; i < table.getRows().getCount(); i++) {
                    ContentNode2 currentCell = getCell(table, a, i);

                    if (currentCell != null) {
                        PropertySet3 info = currentCell.getLayoutState();
                        // A cell whose property 3030 equals 2 is skipped entirely and adds nothing
                        // to its column.
                        int hidden = (Integer) info.getProperty(3030);
                        if (hidden == 2) {
                            continue;
                        }

                        // Cells with value 0 or 1 under property 3040 are measured, those with 2
                        // add nothing here, and any other value throws.
                        switch ((Integer) info.getProperty(3040)) {
                            case 0:
                            case 1:
                            SizeBounds cellSize;

                            // Every column that holds a measured cell is at least 0.75 points
                            // wide, both as minimum and as preferred width.
                            state.transform.width = Math.max(state.transform.width, 0.75);
                            state.transform.height = Math.max(state.transform.height, 0.75);

                            // A cell whose span value is above 1 is deferred with its start
                            // column, so it can be spread over its columns once their own widths
                            // are known.
                            if (currentCell.getCellFormat().getTextAlignmentValue() > 1) {
                                ByteUtil.append(spannedCells, new GlyphMetrics(currentCell, a));
                            } else {
                                cellSize = measureCell(currentCell);

                                // The cell is recorded before merging, so heightCell names the
                                // cell that last pushed this column's preferred width up.
                                if (cellSize.height > state.transform.height) {
                                    heightCell = currentCell;
                                }
                                state.transform.mergeMax(cellSize);

                                PreferredWidth len = currentCell.getLayoutState().getPreferredWidth();
                                // A percent cell keeps the largest percentage seen in the column;
                                // an absolute cell counts only while the column is not percent,
                                // and its width is grown by the cell's top and right margins
                                // before comparison, so 100 plus margins 5 and 5 gives 110.
                                switch (len.effectiveKind) {
                                    case 2:
                                    hasPercentCell = true;
                                    if ((len.hasValue() == true) && ((!state.unit.isPercent()) || (len.getWidth() > state.unit.getWidth()))) {
                                        state.unit = PreferredWidth.ofRelative(len.getWidth());
                                    }
                                    break;
                                    case 3:
                                    if (len.hasValue() && !state.unit.isPercent()) {
                                        double cellWidth = len.getWidth();
                                        cellWidth += currentCell.getLayoutState().getTopMargin();
                                        cellWidth += currentCell.getLayoutState().getRightMargin();
                                        if (state.unit.isAbsolute() == false) {
                                            state.unit = PreferredWidth.ofAbsolute(cellWidth);
                                            widthCell = currentCell;
                                        } else if ((cellWidth > state.unit.getWidth()) || (cellWidth == state.unit.getWidth()) && (currentCell == heightCell)) {
                                            state.unit = PreferredWidth.ofAbsolute(cellWidth);
                                            widthCell = currentCell;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                            case 2:
                            break;
                            default:
                            throw new IllegalStateException("Unknown cell merge.");
                        }
                    }
                }

                /*
                 * An absolute width smaller than the content is dropped unless it belongs to the widest cell.
                 */
                if (state.unit.isAbsolute() && (state.transform.height > state.unit.getWidth()) && (widthCell != heightCell)) {
                    state.unit = PreferredWidth.AUTO;
                    widthCell = null;
                }

                // A column's preferred width is never below its minimum width.
                state.transform.height = Math.max(state.transform.width, state.transform.height);
            }
            percentHeight = 0.0;

            /*
             * The spanned cells are handled in order of appearance.
             */
            Collections.sort(spannedCells, new RecordComparator());
            // cap starts as the column's own preferred width kind and extent as a copy of its
            // measured bounds, so spanned cells below adjust these copies while unit and transform
            // keep the single-cell values.
            for (int a = 0; a < columns.length; a++) {
                GraphicsState2 state = columns[a];

                state.cap = state.unit;

                SizeBounds current = state.transform;
                SizeBounds extent = new SizeBounds();
                extent.width = current.width;
                extent.height = current.height;

                state.extent = extent;
            }

            for (int index = 0; index < spannedCells.size(); index++) {
                GlyphMetrics current = spannedCells.get(index);
                ContentNode2 currentCell = current.cell;
                int count = current.span;
                int startColumn = current.startColumn;

                // A spanned cell without a width value is treated as auto.
                PreferredWidth len = currentCell.getLayoutState().getPreferredWidth();
                if (len.hasValue() == false) {
                    len = PreferredWidth.AUTO;
                }
                SizeBounds cellSize = measureCell(currentCell);
                cellSize.width += table.getLeftIndentPoints();
                cellSize.height += table.getLeftIndentPoints();

                // These collect, over the columns the cell covers, the sums of minimum and
                // preferred widths, the percentages and absolute widths used, and whether the
                // columns are all percent, all absolute or include auto ones.
                double maxSum = 0.0;
                boolean allPercent = true;
                boolean allAbsolute = true;
                boolean hasAuto = false;
                double percentUsed = 0.0;
                double minSum = 0.0;
                double absoluteSum = 0.0;

                int end = startColumn;
                // At most span columns are walked and the walk stops at the last column, so end is
                // the exclusive bound for every later loop; start 1 with span 3 in a 3-column
                // table covers columns 1 and 2.
                for (; (end < columns.length) && (count > 0); end++, count--) {
                    GraphicsState2 column = columns[end];
                    PreferredWidth unit = column.unit;

                    switch (unit.effectiveKind) {
                        case 1:
                        // An auto column, or an absolute one without a value, also gets an auto
                        // cap and marks the span as having auto columns.
                        column.cap = PreferredWidth.AUTO;
                        allPercent = false;
                        allAbsolute = false;
                        hasAuto = true;
                        break;
                        case 2:
                        percentUsed = unit.getWidth() + percentUsed;
                        allAbsolute = false;
                        break;
                        case 3:
                        if (unit.hasValue()) {
                            absoluteSum = column.unit.getWidth() + absoluteSum;
                            allPercent = false;
                        } else {
                            column.cap = PreferredWidth.AUTO;
                            allPercent = false;
                            allAbsolute = false;
                            hasAuto = true;
                        }
                        break;
                        default:
                        throw new IllegalStateException("Unknown length type.");
                    }
                    minSum += column.extent.width;
                    maxSum += column.extent.height;

                    cellSize.width -= table.getLeftIndentPoints();
                    cellSize.height -= table.getLeftIndentPoints();
                }

                /*
                 * First we need to decide whether the percent width of the cell can be used.
                 */
                if (len.isPercent()) {
                    // The cell's percentage is honoured only if the covered columns use no more
                    // than it and are not all percent; then the table must be at least as wide as
                    // the needed width divided by that share, for example 150 at 50% needs 300.
                    if (!(percentUsed > len.getWidth()) && !allPercent) {
                        double max = Math.max(maxSum, cellSize.height);

                        percentHeight = Math.max(percentHeight, max * 100.0 / len.getWidth());

                        // The unused percentage is shared among non-percent columns by preferred
                        // width and truncated to whole percents; 30 free over widths 100 and 50
                        // gives (int)(30 * 100 / 150) = 20, then (int)(10 * 50 / 50) = 10, and a
                        // share of 0 leaves an auto cap.
                        double percentFree = len.getWidth() - percentUsed;
                        double absoluteHeightSum = 0.0;
                        for (int columnIndex = startColumn; columnIndex < end; columnIndex++) {
                            GraphicsState2 column = columns[columnIndex];
                            if (column.unit.isPercent() == false) {
                                absoluteHeightSum += column.extent.height;
                            }
                        }

                        // the free percentage is shared among the columns without a percent width
                        for (int columnIndex = startColumn; columnIndex < end && absoluteHeightSum > 0.0; columnIndex++) {
                            GraphicsState2 entry = columns[columnIndex];

                            if (entry.unit.isPercent() == false) {
                                double extentHeight = entry.extent.height;
                                int newHeight = (int) (percentFree * extentHeight / absoluteHeightSum);

                                absoluteHeightSum -= extentHeight;
                                percentFree -= newHeight;
                                if (newHeight > 0) {
                                    entry.cap = PreferredWidth.ofRelative(newHeight);
                                } else {
                                    entry.cap = PreferredWidth.AUTO;
                                }
                            }
                        }
                    } else {
                        // Otherwise the cell's percentage is dropped and it is handled as auto.
                        len = PreferredWidth.AUTO;
                    }
                }

                /*
                 * Now assign the width.
                 */
                if (cellSize.width > minSum) {
                    if (allAbsolute) {
                        /*
                         * All columns are absolute: the width is shared by their specified widths.
                         */
                        for (int columnIndex = startColumn; columnIndex < end && absoluteSum > 0.0; columnIndex++) {
                            GraphicsState2 currentEntry = columns[columnIndex];
                            double newWidth = Math.max(currentEntry.extent.width, currentEntry.unit.getWidth() * cellSize.width / absoluteSum);

                            absoluteSum -= currentEntry.unit.getWidth();
                            cellSize.width -= newWidth;
                            currentEntry.extent.width = newWidth;
                        }
                    } else {
                        /*
                         * Absolute columns get their width first if it fits, the rest is shared by the preferred
                         * widths.
                         */
                        double vRemaining = maxSum;
                        // With auto columns in the span and absolute widths that fit, absolute
                        // columns first take their absolute width and leave the pools, so the
                        // remaining columns share only what is left.
                        for (int columnIndex = startColumn; columnIndex < end && vRemaining > 0.0; columnIndex++) {
                            GraphicsState2 currentEntry = columns[columnIndex];

                            if (currentEntry.unit.isAbsolute() && hasAuto && (absoluteSum <= cellSize.width)) {
                                double newWidth = Math.max(currentEntry.extent.width, currentEntry.unit.getWidth());

                                absoluteSum -= currentEntry.unit.getWidth();
                                minSum -= currentEntry.extent.width;
                                vRemaining -= currentEntry.extent.height;
                                cellSize.width -= newWidth;
                                currentEntry.extent.width = newWidth;
                            }
                        }

                        // The others grow in proportion to preferred width but are capped so later
                        // columns can still keep their minimum; 300 over minimums 50 and 50 with
                        // preferred 100 and 200 gives 100, then 200, totalling 300.
                        for (int columnIndex = startColumn; columnIndex < end && minSum < cellSize.width && vRemaining > 0.0; columnIndex++) {
                            GraphicsState2 currentEntry = columns[columnIndex];

                            if (!currentEntry.unit.isAbsolute() || !hasAuto || !(absoluteSum <= cellSize.width)) {
                                double newWidth = Math.max(currentEntry.extent.width, cellSize.width * currentEntry.extent.height / vRemaining);

                                newWidth = Math.min(newWidth, cellSize.width - minSum + currentEntry.extent.width);
                                minSum -= currentEntry.extent.width;
                                vRemaining -= currentEntry.extent.height;
                                cellSize.width -= newWidth;
                                currentEntry.extent.width = newWidth;
                            }
                        }
                    }
                }

                /*
                 * Also the preferred width must be fitted.
                 */
                if (len.isPercent()) {
                    for (int columnIndex = startColumn; columnIndex < end; columnIndex++) {
                        SizeBounds transform = columns[columnIndex].transform;
                        transform.height = Math.max(transform.width, transform.height);
                    }
                } else if (cellSize.height > maxSum) {
                    double vRemaining = maxSum;
                    for (int columnIndex = startColumn; columnIndex < end && vRemaining > 0.0; columnIndex++) {
                        GraphicsState2 currentEntry = columns[columnIndex];

                        double extentHeight = currentEntry.extent.height;
                        double newHeight = Math.max(extentHeight, cellSize.height * extentHeight / vRemaining);

                        vRemaining -= currentEntry.extent.height;
                        cellSize.height -= newHeight;
                        currentEntry.extent.height = newHeight;
                    }
                }
            }

            /*
             * Sum up the columns. Percent columns give the preferred width needed to honour their percentage.
             */
            double vFlex = 100;
            double topAbsoluteWidth = 0.0;
            double topPercentHeight = 0.0;

            for (int a = 0; a < columns.length; a++) {
                GraphicsState2 column = columns[a];

                totalSize.width += column.extent.width;
                totalSize.height += column.extent.height;

                if (column.cap.isPercent()) {
                    double flex = Math.min(column.cap.getWidth(), vFlex);

                    double size = 100.0 * column.extent.height / Math.max(flex, 1.0);

                    vFlex -= flex;
                    topPercentHeight = Math.max(topPercentHeight, size);
                } else {
                    topAbsoluteWidth += column.extent.height;
                }
            }

            /*
             * The percent based preferred width is only used when no enclosing table limits the width.
             */
            TableElement parent = table;
            boolean useHeight = true;

            while (parent != null) {
                PreferredWidth value = parent.getBorderInfo();
                if (value.isAbsolute() == false) {
                    Node2 temp;

                    for (temp = parent.getParentNode(); temp != null; temp = temp.getParentNode()) {
                        if (temp.getNodeType() == 7) {
                            break;
                        }
                    }

                    if ((temp != null) && (temp.getNodeType() == 7)) {
                        ContentNode2 ownCell = (ContentNode2) temp;
                        if (ownCell.getLayoutState().getPreferredWidth().isAbsolute() == false) {
                            if (value.isPercent() || ownCell.getCellFormat().getTextAlignmentValue() > 1 || ownCell.getSection().getStyleNode().getBorderInfo().isAuto()) {
                                parent = null;
                                useHeight = false;
                                continue;
                            }
                            parent = ownCell.getSection().getStyleNode();
                            continue;
                        }
                    }
                }
                parent = null;
            }

            if (useHeight) {
                // Non-percent columns fill only the unassigned percentage, so their sum is scaled
                // up: 300 points with 60% left gives (30000 + 50) / 60, about 500.8.
                double tHeight = (topAbsoluteWidth * 100 + 50) / Math.max(vFlex, 1.0);

                totalSize.height = Math.max(totalSize.height, tHeight);
                totalSize.height = Math.max(totalSize.height, topPercentHeight);
            }
            totalSize.height = Math.max(totalSize.height, percentHeight);

            // The amount from ListUtil.computeLineHeight lies outside the columns: it is added to
            // both totals here and subtracted from the available width before columns are
            // distributed.
            double adjust = ListUtil.computeLineHeight(table);

            totalSize.width += adjust;
            totalSize.height += adjust;

            // An absolute table width raises the minimum to it and makes the preferred width equal
            // to the minimum.
            if (table.getBorderInfo().isAbsolute() && table.getBorderInfo().hasValue()) {
                totalSize.width = Math.max(totalSize.width, table.getBorderInfo().getWidth());

                totalSize.height = totalSize.width;
            }
            if (totalSize.width > 1584.000) {
                totalSize.width = 1584.000;
            }
            if (totalSize.height > 1584.000) {
                totalSize.height = 1584.000;
            }
            // Measurement is complete; later calls go straight to the distribution below.
            needsLayout = false;
        }

        // Widths are distributed and written to cells only when isHeaderRow is true; otherwise the
        // call only returns the measured size.
        if (table.isHeaderRow()) {
            tableWidth = measureWidth(table.getContainer()) - table.getLeftMargin();
            if (tableWidth > 6000.0) {
                tableWidth = 6000.0; /* Limit the length. */
            }

            PreferredWidth value = table.getBorderInfo();
            // Auto, or a percent or absolute kind without value, takes the smaller of the
            // container width and the preferred width; a percent takes its share of the container,
            // so 50% of 400 gives 200.
            switch (value.effectiveKind) {
                case 1:
                targetWidth = Math.min(tableWidth, totalSize.height);
                break;
                case 2:
                if (value.hasValue()) {
                    targetWidth = value.getWidth() * tableWidth / 100.0;
                } else {  // take the smallest one.
                    targetWidth = Math.min(tableWidth, totalSize.height);
                }
                break;
                case 3:
                if (value.hasValue()) {
                    targetWidth = value.getWidth();
                } else {  // take the smallest one.
                    targetWidth = Math.min(tableWidth, totalSize.height);
                }
                break;
                default:
                throw new IllegalStateException("Unknown length type.");
            }

            // The table never gets less than its own minimum, even when the target width is
            // smaller.
            availableWidth = Math.max(targetWidth, totalSize.width);
            remainingSpace = availableWidth - ListUtil.computeLineHeight(table);
            fixedCount = 0;
            fixedWidthSum = 0.0;
            fixedWeightSum = 0.0;
            percentCount = 0;
            percentSum = 0.0;
            autoCount = 0;
            autoWeightSum = 0.0;

            for (int a = 0; a < columns.length; a++) {
                /*
                 * We prepare the columns.
                 */
                GraphicsState2 column = columns[a];

                // Preferred widths are kept at or above the minimum because they serve as weights
                // in the sharing steps below.
                column.extent.height = Math.max(column.extent.width, column.extent.height);

                /*
                 * Every column starts with its minimum width.
                 */
                column.scale = column.extent.width;
                // remainingSpace holds what is still free once every column has its current width;
                // below zero the columns overflow and are shrunk at the end.
                remainingSpace -= column.scale;

                PreferredWidth entry = column.cap;
                // Columns are grouped by their cap, which may differ from the kind their own cells
                // asked for once spanned cells have been applied.
                switch (entry.effectiveKind) {
                    case 1:
                        fixedCount++;
                        fixedWidthSum += column.scale;
                        fixedWeightSum += column.extent.height;
                        break;
                    case 2:
                        percentCount++;
                        percentSum += entry.getWidth();
                        break;
                    case 3:
                        autoCount++;
                        autoWeightSum += column.extent.height;
                        break;
                }
            }

            /*
             * Percent columns get their percentage of the table if there is remaining space.
             */
            if ((remainingSpace > 0) && (percentCount > 0)) {
                // Percent columns take their share of the width inside the table edges, never
                // below their minimum; 25% of 400 with minimum 40 gives 100 and takes another 60
                // from the remaining space.
                double availableArea = availableWidth - ListUtil.computeLineHeight(table);

                for (int a = 0; a < columns.length; a++) {
                    GraphicsState2 column = columns[a];
                    PreferredWidth entry = column.cap;

                    if (entry.isPercent()) {
                        double newSize = Math.max(column.extent.width, entry.getWidth() * availableArea / 100.0);
                        remainingSpace += column.scale - newSize;
                        column.scale = newSize;
                    }
                }
            }

            /*
             * Ensure the absolute values.
             */
            if (remainingSpace > 0) {
                // Absolute columns are raised to their absolute width when it exceeds their
                // current width.
                for (int a = 0; a < columns.length; a++) {
                    GraphicsState2 column = columns[a];
                    PreferredWidth entry = column.cap;

                    if (entry.isAbsolute()) {
                        if (entry.getWidth() > column.scale) {
                            remainingSpace += column.scale - entry.getWidth();

                            column.scale = entry.getWidth();
                        }
                    }
                }
            }

            /*
             * Remaining space is shared by the auto columns according to their preferred width.
             */
            if ((remainingSpace > 0) && (fixedCount > 0)) {
                // The auto columns' minimums go back into the pool, which is then shared by
                // preferred width: 100 free plus minimums 30 and 30 gives 160, so preferred 50 and
                // 150 give max(30, 40) = 40, then 120.
                remainingSpace += fixedWidthSum;

                for (int a = 0; a < columns.length; a++) {
                    GraphicsState2 column = columns[a];
                    PreferredWidth entry = column.cap;

                    if (entry.isAuto() && (fixedWeightSum != 0)) {
                        double newSize = Math.max(column.scale, remainingSpace * column.extent.height / fixedWeightSum);

                        remainingSpace -= newSize;
                        fixedWeightSum -= column.extent.height;
                        column.scale = newSize;
                    }
                }
            }

            /*
             * If there is still space, we distribute it among the percent cells.
             */
            if ((remainingSpace > 0) && hasPercentCell) {
                // Leftover space goes to percent columns by their percentage only while those
                // total below 100; 60 over 20% and 10% gives 40, then 20, stopping once either
                // running total reaches zero.
                if (percentSum < 100.0) {
                    for (int a = 0; a < columns.length; a++) {
                        GraphicsState2 column = columns[a];
                        PreferredWidth entry = column.cap;

                        if (entry.isPercent()) {
                            double newWidth = entry.getWidth() * remainingSpace / percentSum;

                            remainingSpace -= newWidth;
                            percentSum = percentSum - entry.getWidth();
                            column.scale = column.scale + newWidth;

                            if ((remainingSpace == 0) || (percentSum == 0.0)) {
                                break;
                            }
                        }
                    }
                }
            }

            /*
             * If there is still remaining space, it is distributed to the absolute cells.
             */
            if ((remainingSpace > 0) && (autoCount > 0)) {
                // Leftover space then goes to columns with an absolute cap in proportion to their
                // preferred widths.
                for (int a = 0; a < columns.length; a++) {
                    GraphicsState2 column = columns[a];
                    PreferredWidth entry = column.cap;

                    if (entry.isAbsolute()) {
                        double newWidth = remainingSpace * column.extent.height / autoWeightSum;

                        remainingSpace -= newWidth;
                        autoWeightSum -= column.extent.height;
                        column.scale = column.scale + newWidth;
                    }
                }
            }

            /* Finally distribute the remaining space for all cells. */
            if (remainingSpace > 0) {
                // Anything still left is split evenly, from the last column to the first, dividing
                // by the columns not yet served; 90 over 3 columns gives 30 each.
                for (int a = columns.length, a2 = a; a > 0; a--) {
                    double newWidth = remainingSpace / a2;
                    remainingSpace -= newWidth;
                    a2--;
                    columns[a - 1].scale = columns[a - 1].scale + newWidth;
                }
            }

            /*
             * If the columns are too wide, the overflow is taken from the space above their minimum width,
             * first from the auto columns, then the absolute ones, then the percent ones.
             */
            if (remainingSpace < 0.0) {
                // In each group every column gives up part of the overflow in proportion to its
                // width above its minimum; -30 over slacks 40 and 20, starting from the last
                // column, takes 10 and then 20, and the group never gives more than its total
                // slack.
                if (remainingSpace < 0.0) {
                    double usedSpace = 0;
                    for (int x = columns.length - 1; x >= 0; x--) {
                        GraphicsState2 column = columns[x];
                        PreferredWidth entry = column.cap;

                        if (entry.isAuto()) {
                            usedSpace = column.scale - column.extent.width + usedSpace;
                        }
                    }

                    for (int x = columns.length - 1; x >= 0 && usedSpace > 0.0; x--) {
                        GraphicsState2 column = columns[x];
                        PreferredWidth entry = column.cap;

                        if (entry.isAuto()) {
                            double newRemaining = column.scale - column.extent.width;
                            double newWidth = remainingSpace * newRemaining / usedSpace;

                            column.scale = column.scale + newWidth;
                            remainingSpace -= newWidth;
                            usedSpace -= newRemaining;

                            if (remainingSpace >= 0.0) {
                                break;
                            }
                        }
                    }
                }

                if (remainingSpace < 0.0) {
                    double usedSpace = 0;
                    for (int x = columns.length - 1; x >= 0; x--) {
                        GraphicsState2 column = columns[x];
                        PreferredWidth entry = column.cap;

                        if (entry.isAbsolute()) {
                            usedSpace = column.scale - column.extent.width + usedSpace;
                        }
                    }

                    for (int x = columns.length - 1; x >= 0 && usedSpace > 0.0; x--) {
                        GraphicsState2 column = columns[x];
                        PreferredWidth entry = column.cap;

                        if (entry.isAbsolute()) {
                            double newRemaining = column.scale - column.extent.width;
                            double newWidth = remainingSpace * newRemaining / usedSpace;

                            column.scale = column.scale + newWidth;
                            remainingSpace -= newWidth;
                            usedSpace -= newRemaining;

                            if (remainingSpace >= 0.0) {
                                break;
                            }
                        }
                    }
                }

                if (remainingSpace < 0.0) {
                    double usedSpace = 0;
                    for (int x = columns.length - 1; x >= 0; x--) {
                        GraphicsState2 column = columns[x];
                        PreferredWidth entry = column.cap;

                        if (entry.isPercent()) {
                            usedSpace = column.scale - column.extent.width + usedSpace;
                        }
                    }

                    for (int x = columns.length - 1; x >= 0 && usedSpace > 0.0; x--) {
                        GraphicsState2 column = columns[x];
                        PreferredWidth entry = column.cap;

                        if (entry.isPercent()) {
                            double newRemaining = column.scale - column.extent.width;
                            double newWidth = (remainingSpace * newRemaining) / usedSpace;

                            column.scale = column.scale + newWidth;
                            remainingSpace -= newWidth;
                            usedSpace -= newRemaining;

                            if (remainingSpace >= 0.0) {
                                break;
                            }
                        }
                    }
                }
            }

            /*
             * Round the columns to twentieths.
             */
            for (int a = 0; a < columns.length; a++) {
                GraphicsState2 column = columns[a];
                // Column widths stay in points but are snapped to whole twentieths, so the sums
                // written to the cells are built from rounded values.
                column.scale = FontUtils.toTwentieths(column.scale) / 20.0;
            }

            /*
             * Assign the column widths to the cells.
             */
            for (int row = 0; row < table.getRows().getCount(); row++)    // row by row
            {
                for (int column = 0; column < columns.length; column++)    // column by column for width
                {
                    // Only a cell's start column reaches it; its width is the sum of the column
                    // widths it covers, clamped to the table's last column, so span 2 over 100.5
                    // and 50 gives 150.5.
                    ContentNode2 currentCell = getCell(table, column, row);
                    if (currentCell != null) {
                        PropertySet3 info = currentCell.getLayoutState();
                        double scale;

                        switch ((Integer) info.getProperty(3040)) {
                            case 0:
                            case 1:
                                int span = currentCell.getCellFormat().getTextAlignmentValue();
                                int colStart = Math.max(column, 0);
                                int colEnd = Math.min(span + colStart, columns.length);

                                scale = 0;
                                for (int a = colStart; a < colEnd; a++) {
                                    GraphicsState2 entry = columns[a];
                                    scale += entry.scale;
                                }
                                break;
                            // A cell whose property 3040 equals 2 gets a width of zero.
                            case 2:
                                scale = 0;
                                break;
                            default:
                                throw new IllegalStateException("Unknown cell merge.");
                        }
                        if (scale > 1584.000) {
                            scale = 1584.000;
                        }
                        // Cell widths are stored in twentieths, after the 1584 point cap.
                        currentCell.properties.setWidth(FontUtils.toTwentieths(scale));
                    }
                }
            }
        }

        // Only the outermost parser runs the nested tables' layout pass, and it does so on every
        // call, using the list gathered by the last measurement.
        if (isNested == false) {
            for (int a = 0; a < nestedTables.size(); a++) {
                nestedTables.get(a).createLayoutPass();
            }
        }
        return totalSize;
    }

    /**
     * Measures the content of the given cell including its borders and paddings.
     */
    public final SizeBounds measureCell(ContentNode2 cellElement) {
        // All descendants of the cell are measured into one bounds, so the cell's minimum is its
        // widest word or nested table and its preferred width its longest line; nested tables get
        // a fresh parser each time.
        SizeBounds bounds = new SizeBounds();

        NodeList4 wordSource = cellElement.descendantIterator();

        ElementIterator iterator = new ElementIterator<>(wordSource);
        while (iterator.hasNext()) {
            measureNode(iterator.next(), bounds);
        }
        // The preferred width is raised to at least the minimum.
        bounds.height = Math.max(bounds.width, bounds.height);

        PreferredWidth topSize = cellElement.getLayoutState().getPreferredWidth();
        // An absolute cell width with a value replaces the measured preferred width, though never
        // below the minimum.
        if (topSize.isAbsolute() && topSize.hasValue()) {
            bounds.height = Math.max(bounds.width, topSize.getWidth());
        }

        LineAttributes leftBorder = (LineAttributes) cellElement.getCachedProperty(3120);
        LineAttributes rightBorder = (LineAttributes) cellElement.getCachedProperty(3140);
        // The values under 3090 and 3100 are in twentieths; for example 100 and 100 give 5 + 5
        // points, plus two borders of 0.5 each, adding 11 points to both widths.
        double paddingLeft = ((Integer) cellElement.getCachedProperty(3090)) / 20.0;
        double margin = ((Integer) cellElement.getCachedProperty(3100)) / 20.0 + paddingLeft + leftBorder.getDashLength() + rightBorder.getDashLength();

        bounds.width = bounds.width + margin;
        bounds.height = bounds.height + margin;
        return bounds;
    }

}
