package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.UnplacedHelpers;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.ReverseStack;
import app.codec2.StringUtils2;

/**
 * Writes tables for HTML export, handling heading rows, cell spans, widths, paddings, borders and table alignment.
 */
public final class TableHandler extends TreeWalker {
    public Document document;

    public HtmlExporter visitor;

    public LocaleState localeState;

    public SaveOptions3 options;

    public NestingTracker nestingTracker;

    /**
     * One entry per open table. visitNode pushes it and visitLeaf pops it, so isHeadingRow reads
     * the innermost table.
     */
    public ReverseStack<VisibilityFlags> flagsStack;

    /**
     * Wires in the host state.
     */
    public TableHandler(Document document, HtmlExporter visitor, LocaleState localeState, SaveOptions3 options,
            NestingTracker nestingTracker, boolean typeCheck) {
        super(typeCheck);
        this.document = document;
        this.visitor = visitor;
        this.localeState = localeState;
        this.options = options;
        this.nestingTracker = nestingTracker;
        flagsStack = new ReverseStack<>();
    }

    /**
     * Indicates whether the row is written as a heading row.
     *
     * @param row
     *            The row to check.
     * @return True if the row is flagged, or if the next row is flagged and this row has a cell with a column count
     *         of 2.
     */
    public static boolean isTableRow(DocumentElement row) {
        // A row counts as a heading row when its own properties are underlined; otherwise the
        // second test below decides.
        var isHeader = row.properties.copyIfLinked().isUnderlined();
        var isTwoColumnHeaderRow = false;

        if (!isHeader && row.getNextElement() != null &&
                ((DocumentElement) row.getNextElement()).properties.copyIfLinked().isUnderlined()) {
            // Only a row directly before an underlined row is checked, and one cell with a column
            // count of 2 is enough. Cells are walked from getPrimaryContent through
            // getNextElement.
            for (var cell = row.getPrimaryContent(); cell != null; cell = (ContentNode2) cell.getNextElement()) {
                if (cell.properties.getColumnCount() == 2) {
                    isTwoColumnHeaderRow = true;
                    break;
                }
            }
        }

        return isHeader || isTwoColumnHeaderRow;
    }

    /**
     * Checks whether the border of a cell on the given side equals the given border.
     *
     * @param cell
     *            The cell to check.
     * @param side
     *            The index of the border side.
     * @param border
     *            The border to compare with.
     * @return True if the borders are equal.
     * @throws Exception
     *             If the cell borders cannot be read.
     */
    public static boolean cellMatches(ContentNode2 cell, int side, LineAttributes border) throws Exception {
        return cell.getLayoutState().getStyles().getStyle(side).isEqualTo(border);
    }

    /**
     * Checks whether every cell of the row has the given border on the given side.
     *
     * @param row
     *            The row whose cells are checked.
     * @param side
     *            The index of the border side.
     * @param border
     *            The border to compare with.
     * @return True if all cells match.
     * @throws Exception
     *             If the cell borders cannot be read.
     */
    public static boolean allCellsMatch(DocumentElement row, int side, LineAttributes border) throws Exception {
        var cells = row.getLocator();
        java.util.Iterator iterator = cells.iterator();

        while (iterator.hasNext()) {
            if (!cellMatches((ContentNode2) iterator.next(), side, border)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Closes the row element and, where a group of heading or body rows ends, its group element.
     *
     * @param row
     *            The row being left.
     */
    @Override
    public final void visitStart(DocumentElement row) {
        // Hidden rows get no tr in visitEnd, so only the tr close is skipped for them.
        var writer = getWriter();

        if (!currentFrame().getSettings().hidden) {
            StringUtils2.equalsNullSafe(writer.currentNode.tagName, "tr");

            writer.closeNode();
        }

        DocumentElement previousRow = (DocumentElement) row.getPreviousElement();

        // The thead closes at the heading row whose previous row is absent or not a heading row.
        // visitEnd opens it at the heading row whose next row is absent or not a heading row, so a
        // run of heading rows shares one thead.
        if (isTableRow(row)) {
            if (previousRow == null || !isTableRow(previousRow)) {
                writer = getWriter();

                StringUtils2.equalsNullSafe(writer.currentNode.tagName, "thead");

                writer.closeNode();
            }

            return;
        }

        // The tbody closes only at a row with no previous row, and only once the table has heading
        // rows.
        if (previousRow == null && currentFrame().hasHeaderRows) {
            writer = getWriter();

            StringUtils2.equalsNullSafe(writer.currentNode.tagName, "tbody");

            writer.closeNode();
        }
    }

    /**
     * Opens the group element where needed and the row element with its height style.
     *
     * @param row
     *            The row being entered.
     * @throws Exception
     *             If the row or table data cannot be read.
     */
    @Override
    public final void visitEnd(DocumentElement row) throws Exception {
        var isHeaderRow = isTableRow(row);
        var isNextRowHeader = (DocumentElement) row.getNextElement() != null &&
                isTableRow((DocumentElement) row.getNextElement());

        if (isHeaderRow) {
            // A heading row with no next row opens the thead directly. A heading row followed by
            // another heading row opens nothing here.
            if ((DocumentElement) row.getNextElement() == null) {
                getWriter().openNode("thead", 0);
            } else if (!isNextRowHeader) {
                flushEmptyRows();

                // A heading row next to a non-heading row closes the current table and starts a new one.
                if (currentFrame().hasHeaderRows) {
                    var writer = getWriter();

                    StringUtils2.equalsNullSafe(writer.currentNode.tagName, "tbody");

                    writer.closeNode();
                }

                var writer = getWriter();

                StringUtils2.equalsNullSafe(writer.currentNode.tagName, "table");

                writer.closeNode();

                // Balances the flags, any wrapper div, and the enterLevel and push from the
                // visitNode that opened the table now closed, before the next call opens a new one.
                if (flagsStack.pop().hidden) {
                    getWriter().closeNode();
                }

                nestingTracker.popState();
                visitNode(row.getContainer());
                getWriter().openNode("thead", 0);
            }

            // Later rows read this flag to open and close a tbody around the body rows.
            currentFrame().hasHeaderRows = true;
        } else if (currentFrame().hasHeaderRows && isNextRowHeader) {
            getWriter().openNode("tbody", 0);
        }

        // The group elements above are handled even for hidden rows; only the tr and its style are
        // skipped.
        if (currentFrame().getSettings().hidden) {
            return;
        }

        getWriter().openNode("tr", 0);

        var styleWriter = visitor.styleWriter;
        var rowInfo = currentFrame().getSettings();
        StyleBlock rowStyle = new StyleBlock();
        var rowFormat = rowInfo.component.getRowFormat();
        // Starts below any real height, so a height is written only when one of the branches
        // yields a positive value.
        double height = -1.7976931348623157E308;
        double fixedHeight = rowInfo.height;

        // A positive fixed height from the row settings wins. Otherwise the row format height is
        // used, unless the height rule value (attribute 4120) is 2.
        if (fixedHeight > 0.0) {
            height = fixedHeight;
        } else if (rowFormat.getHeightRule() != 2) {
            height = rowFormat.getHeight();
        }

        if (height > 0.0) {
            rowStyle.setMeasuredProperty("height", height, 4);
        }

        // Only a height rule value of 1 is written back as "exactly", and only with roundtrip info
        // enabled.
        if (styleWriter.parentContext.exportRoundtripInfo
                && rowInfo.component.getRowFormat().getHeightRule() == 1) {
            rowStyle.setQuotedProperty("-aw-height-rule", "exactly");
        }

        styleWriter.applyStyle(rowStyle);
    }

    /**
     * Closes the cell element and the inner div of a cell that uses one.
     */
    @Override
    public final void finish() {
        // Uses the same test on the same cell format as advance, so the inner div is closed only
        // when it was opened. It is opened last, so it is closed first.
        if (UnplacedHelpers.isValidMode(currentFrame().getCellData().cell.getCellFormat())) {
            var div = getWriter();

            StringUtils2.equalsNullSafe(div.currentNode.tagName, "div");

            div.closeNode();
        }

        nestingTracker.closeAll();

        var tableCell = getWriter();

        StringUtils2.equalsNullSafe(tableCell.currentNode.tagName, "td");

        tableCell.closeNode();
    }

    /**
     * Opens a cell element with its spans, width, paddings, shading and borders.
     */
    @Override
    public final void advance() {
        getWriter().openNode("td", 0);

        var cellData = currentFrame().getCellData();
        var colSpan = cellData.firstNumber;

        // A span of 1 is left out, because 1 is the HTML default for colspan and rowspan.
        if (colSpan > 1) {
            getWriter().addIntAttribute("colspan", colSpan);
        }

        var rowSpan = cellData.increment;

        if (rowSpan > 1) {
            getWriter().addIntAttribute("rowspan", rowSpan);
        }

        var styleWriter = visitor.styleWriter;
        boolean uniformBorder = isHeadingRow();
        int widthMode = styleWriter.parentContext.tableWidthMode;
        StyleBlock cellStyle = new StyleBlock();
        var cellFormat = cellData.cell.getCellFormat();

        // A width of type 2 becomes a percentage, and only for a cell spanning at most one column.
        // A spanned cell with that type gets no width.
        if (cellData.firstNumber <= 1 || cellFormat.getPreferredWidth().effectiveKind != 2) {
            int widthType = cellFormat.getPreferredWidth().effectiveKind;

            if (widthType != 2) {
                // A points width is written only in width mode 0, and a percentage only when the
                // mode is not 2.
                if (widthType == 3 && widthMode == 0) {
                    // The width excludes both side paddings and half of each side border, with a
                    // floor of 0. Example: 100 minus paddings 5.4 and 5.4, minus halves of borders
                    // 1 and 1, gives 88.2.
                    double max = Math.max(cellFormat.getPreferredWidth().isAbsolute()
                            && cellFormat.getPreferredWidth().hasValue()
                                    ? cellFormat.getPreferredWidth().getWidth()
                                            - BorderCss.resolvePadding(cellFormat.getLeftPadding(),
                                                    cellFormat.getLeftBorder())
                                            - BorderCss.resolvePadding(cellFormat.getRightPadding(),
                                                    cellFormat.getRightBorder())
                                            - BorderCss.borderWidth(cellFormat.getLeftBorder()) / 2.0
                                            - BorderCss.borderWidth(cellFormat.getRightBorder()) / 2.0
                                    : 0.0,
                            0.0);

                    // A result of 0, including a width without a value, writes no width.
                    if (max > 0.0) {
                        cellStyle.setMeasuredProperty("width", max, 4);
                    }
                }
            } else if (widthMode != 2) {
                cellStyle.setPercentProperty("width", cellFormat.getPreferredWidth().getWidth());
            }
        }

        cellStyle.setQuotedProperty("vertical-align",
                verticalAlignName(cellFormat.getVerticalAlignment()));

        // Each padding is resolved against the border on its side. The top and bottom values come
        // from properties 3070 and 3080, cast to Integer.
        double paddingTop = BorderCss.resolvePadding((Integer) cellFormat.getProperty(3070),
                cellFormat.getTopBorder());
        double paddingRight = BorderCss.resolvePadding(cellFormat.getRightPadding(), cellFormat.getRightBorder());
        double paddingBottom = BorderCss.resolvePadding((Integer) cellFormat.getProperty(3080),
                cellFormat.getBottomBorder());
        double paddingLeft = BorderCss.resolvePadding(cellFormat.getLeftPadding(), cellFormat.getLeftBorder());
        // In the partial branch, a side whose padding resolves to 0 gets no declaration.
        boolean hasTop = paddingTop != 0.0;
        boolean hasRight = paddingRight != 0.0;
        boolean hasBottom = paddingBottom != 0.0;
        boolean hasLeft = paddingLeft != 0.0;

        // With all four sides set, the declarations are added directly.
        if (hasTop && hasRight && hasBottom && hasLeft) {
            cellStyle.declarations.add(new StyleDeclaration("padding-top", new CssLength(paddingTop, 4), (byte) 0));
            cellStyle.declarations
                    .add(new StyleDeclaration("padding-right", new CssLength(paddingRight, 4), (byte) 0));
            cellStyle.declarations
                    .add(new StyleDeclaration("padding-bottom", new CssLength(paddingBottom, 4), (byte) 0));
            cellStyle.declarations.add(new StyleDeclaration("padding-left", new CssLength(paddingLeft, 4), (byte) 0));
        } else {
            if (hasTop) {
                cellStyle.setMeasuredProperty("padding-top", paddingTop, 4);
            }

            if (hasRight) {
                cellStyle.setMeasuredProperty("padding-right", paddingRight, 4);
            }

            if (hasBottom) {
                cellStyle.setMeasuredProperty("padding-bottom", paddingBottom, 4);
            }

            if (hasLeft) {
                cellStyle.setMeasuredProperty("padding-left", paddingLeft, 4);
            }
        }

        UnplacedHelpers.putBackgroundColor(cellFormat.getShading(), cellStyle);

        // The cell's borders as resolved from its own and the table's (3110 top, 3120 left, 3130 bottom, 3140 right).
        LineAttributes topBorder = (LineAttributes) cellData.cell.getLayoutState().getProperty(3110);
        LineAttributes bottomBorder = (LineAttributes) cellData.cell.getLayoutState().getProperty(3130);
        LineAttributes leftBorder = (LineAttributes) cellData.cell.getLayoutState().getProperty(3120);
        LineAttributes rightBorder = (LineAttributes) cellData.cell.getLayoutState().getProperty(3140);

        // Outer sides are left to the table's own border.
        if (uniformBorder) {
            // Without a cell reference, all four borders are written.
            ContentNode2 cell = cellData.cell;

            if (cell != null) {
                if (cell.getSection().isFirstChild()) {
                    topBorder = null;
                }

                if (cellData.cell.getSection().isLastChild()) {
                    bottomBorder = null;
                }

                if (cellData.cell.isFirstChild()) {
                    leftBorder = null;
                }

                if (cellData.cell.isLastChild()) {
                    rightBorder = null;
                }
            }
        }

        ContentNode2 cell = cellData.cell;

        // Compact borders apply only when the cell, and through it the parent row, is known.
        BorderCss.writeBorders(cellStyle, topBorder, leftBorder, bottomBorder, rightBorder,
                cell != null && cell.getSection().getContainer().isCompactBorders());

        // The rotation goes on the td here and again on the inner div below.
        if (UnplacedHelpers.isValidMode(cellFormat)) {
            ContentNode2 styledCell = cellData.cell;

            if (styledCell != null) {
                UnplacedHelpers.applyLayoutSize(cellStyle, styledCell);
            }
        }

        styleWriter.applyStyle(cellStyle);

        nestingTracker.closeAll();

        if (UnplacedHelpers.isValidMode(cellData.cell.getCellFormat())) {
            getWriter().openNode("div", 0);

            StyleBlock divStyle = new StyleBlock();

            UnplacedHelpers.applyLayoutSize(divStyle, cellData.cell);

            // The div carries "-aw-ignore" only with roundtrip info enabled.
            if (options.exportRoundtripInfo) {
                divStyle.setQuotedProperty("-aw-ignore", "true");
            }

            getWriter().addStyle(divStyle.toCssText());
        }
    }

    /**
     * Closes the table element and its wrapping div, if any.
     *
     * @param table
     *            The table being left.
     */
    @Override
    public final void visitLeaf(TableElement table) {
        // The width-fixing row must be written before the table closes, so that it lands inside
        // it.
        flushEmptyRows();

        var tableEndTag = getWriter();

        StringUtils2.equalsNullSafe(tableEndTag.currentNode.tagName, "table");

        tableEndTag.closeNode();

        // These are the flags visitNode pushed for this table. They tell whether a wrapper div was
        // opened; the div wraps the table, so it closes after it.
        var flags = flagsStack.pop();

        if (flags.hidden) {
            var divEndTag = getWriter();

            StringUtils2.equalsNullSafe(divEndTag.currentNode.tagName, "div");

            divEndTag.closeNode();
        }

        // Pairs with the enterLevel and push at the start of visitNode.
        nestingTracker.popState();
    }

    /**
     * Opens the table element with its wrapping div, alignment, width, margins and borders.
     *
     * @param table
     *            The table being entered.
     * @throws Exception
     *             If the table data cannot be read.
     */
    @Override
    public final void visitNode(TableElement table) throws Exception {
        NestingTracker tracker = nestingTracker;

        // The level is entered only for a table with a first row; the stack push below happens for
        // every table.
        if (table.getFirstRow() != null) {
            tracker.enterLevel((Integer) table.getFirstRow().properties.copyIfLinked().getValueOrDefault(5015));
        }

        tracker.stack.push(new ItemList10());

        var firstRow = table.getFirstRow();
        var isSimpleTable = false;

        if (firstRow != null && firstRow.getPrimaryContent() != null) {
            // The first cell's top border is the reference. Side 3 is checked across the first row
            // and side 0 across the last row, then side 1 on each row's first cell and side 2 on
            // its last cell.
            var border = firstRow.getPrimaryContent().getLayoutState().getStyles().getTop();

            // The table gets one outer border when all outer cell sides equal the first cell's border.
            if (border.isVisible() && allCellsMatch(firstRow, 3, border)
                    && allCellsMatch(table.getLastRow(), 0, border)) {
                java.util.Iterator rows = table.getRows().iterator();

                isSimpleTable = true;

                while (rows.hasNext()) {
                    DocumentElement row = (DocumentElement) rows.next();

                    if (!cellMatches(row.getPrimaryContent(), 1, border)
                            || !cellMatches(row.getBodyContent(), 2, border)) {
                        isSimpleTable = false;
                        break;
                    }
                }
            }
        }

        boolean hasCellSpacing = table.getCellSpacing() > 0;
        var flags = new VisibilityFlags();

        flagsStack.push(flags);

        // One outer border needs a matching outline, no cell spacing and no width-fixing row.
        flags.enabled = isSimpleTable && !hasCellSpacing && !needsEmptyRow();

        boolean isBidi = table.getFirstRow().properties.copyIfLinked().isBidi();

        // A bidirectional table always gets a wrapper div, so the direction attribute has an
        // element to go on.
        if (HtmlTableUtil.needsWrapperDiv(localeState, table) || isBidi) {
            getWriter().openNode("div", 0);
            localeState.applyDirection(table, table.getFirstRow().properties.copyIfLinked().isBidi());
            flags.hidden = true;
        }

        var align = options.getAlignmentMode();

        // In alignment mode 0, alignment is written only when it differs from the default: 2 for
        // bidirectional tables, 0 otherwise. A wrapper div is opened for it if none exists, and
        // the flag makes visitLeaf close that div.
        if (align == 0) {
            var defaultAlignment = (table.getFirstRow().properties.copyIfLinked().isBidi()) ? 2 : 0;

            int alignment = table.getFirstRow().properties.copyIfLinked().getAlignment();

            if (alignment != defaultAlignment) {
                if (!flags.hidden) {
                    getWriter().openNode("div", 0);
                    flags.hidden = true;
                }

                var alignStyle = new StyleBlock();

                String value;

                switch (alignment) {
                    case 1: {
                        value = "center";

                        break;
                    }
                    case 2: {
                        value = "right";

                        break;
                    }
                    default:
                        value = "left";
                }

                alignStyle.setQuotedProperty("text-align", value);

                visitor.styleWriter.applyStyle(alignStyle);
            }
        }

        getWriter().openNode("table", 0);

        if (!options.isStrictHtml()) {
            // Cell spacing is doubled and rounded half up, so 1.3 gives 3. Tables without cell
            // spacing get 0.
            getWriter().addIntAttribute("cellspacing", (hasCellSpacing)
                    ? (int) Math.round(table.getCellSpacing() * 2.0) : 0);

            getWriter().addIntAttribute("cellpadding", 0);
        }

        double leftIndent = table.getLeftIndent();

        // Before version 15 the indent leaves out the first cell's left padding and half of its left border.
        if (!table.isNestedInCell() && document.environment.compatibility.compatMode < 15) {
            var firstCellLayout = table.getFirstRow().getPrimaryContent().getLayoutState();

            // Example: an indent of 10, a left padding of 5.4 and a left border 1 wide give 4.1.
            // The border half is taken off only when the border's line style is not 0.
            leftIndent -= firstCellLayout.getLeftPadding();

            if (table.getFirstRow().getPrimaryContent() != null) {
                LineAttributes leftBorder = firstCellLayout.getStyles().getStyle(1);

                if (leftBorder.getLineType() != 0) {
                    leftIndent -= leftBorder.getLineWidth() / 2.0F;
                }
            }
        }

        var styleWriter = visitor.styleWriter;
        // Reads the flags pushed above, so the value belongs to this table.
        boolean uniformBorder = isHeadingRow();

        ((HtmlExporter) styleWriter.renderer).htmlWriter.currentNode.attributes.removeByName("class");

        // A class is added only when style classes and roundtrip info are both enabled and the
        // style index is not 11.
        if (styleWriter.styleSheet.hasContext() && styleWriter.parentContext.exportRoundtripInfo
                && table.getStyleOfPage().styleId != 11) {
            styleWriter.addClassAttribute(styleWriter.styleSheet.lookupString(table.getStyleOfPage().styleId));
        }

        int widthMode = styleWriter.parentContext.tableWidthMode;
        StyleBlock tableStyle = new StyleBlock();
        PreferredWidth width = table.getPreferredWidth();

        if (!width.isAuto()) {
            // A points width in width mode 0 gains half the first cell's left border and half the
            // last cell's right border from the first row. Example: 400 with borders 1 and 1 gives
            // 401.
            if (width.isAbsolute() && widthMode == 0) {
                double value = width.getWidth();

                if (width.hasValue()) {
                    double withLeftBorder = BorderCss.borderWidth(
                            table.getFirstRow().getPrimaryContent().getLayoutState().getStyles().getLeft()) / 2.0
                            + value;

                    value = BorderCss.borderWidth(
                            table.getFirstRow().getBodyContent().getLayoutState().getStyles().getRight()) / 2.0
                            + withLeftBorder;
                }

                tableStyle.setMeasuredProperty("width", value, 4);
            } else if (width.isPercent() && widthMode != 2) {
                tableStyle.setPercentProperty("width", width.getWidth());
            }
        }

        var tableProperties = table.getFirstRow().properties.copyIfLinked();

        // An unpositioned table is placed by margins. Alignment 0 uses the left indent, 1 centers
        // with auto on both sides, 2 pushes the table right, and any other value throws.
        if (!tableProperties.hasHorizontalPosition() && !tableProperties.hasVerticalPosition()) {
            CssLength zero = new CssLength(0.0, 4);
            int tableAlignment = tableProperties.getAlignment();
            CssValue rightMargin;
            CssValue leftMargin;

            if (tableAlignment != 0) {
                if (tableAlignment == 1) {
                    rightMargin = CssValue.AUTO;
                    leftMargin = rightMargin;
                } else {
                    if (tableAlignment != 2) {
                        throw new IllegalStateException("Unknown table alignment.");
                    }

                    leftMargin = CssValue.AUTO;
                    rightMargin = zero;
                }
            } else {
                leftMargin = new CssLength(leftIndent, 4);
                rightMargin = zero;
            }

            // Bidirectional tables swap the side margins.
            if (tableProperties.isBidi()) {
                CssValue swapped = leftMargin;
                leftMargin = rightMargin;
                rightMargin = swapped;
            }

            tableStyle.setMarginValues(zero, rightMargin, zero, leftMargin);
        } else {
            // A positioned table floats right for float alignment 3, or for 2 when bidirectional;
            // in all other cases it floats left.
            int floatAlignment = tableProperties.getFloatAlignment();

            tableStyle.setQuotedProperty("float",
                    (floatAlignment != 2 ? floatAlignment == 3 : tableProperties.isBidi()) ? "right" : "left");

            // The distances are divided by 20, so a stored 144 becomes 7.2.
            double leftDistance = ((Integer) tableProperties.getProperty(4210)).intValue() / 20.0;
            double rightDistance = ((Integer) tableProperties.getProperty(4270)).intValue() / 20.0;

            tableStyle.setMargins(((Integer) tableProperties.getProperty(4220)).intValue() / 20.0, rightDistance,
                    ((Integer) tableProperties.getProperty(4280)).intValue() / 20.0, leftDistance);
        }

        // Tables with cell spacing keep separate borders with doubled spacing and
        // take the first row's borders. All other tables collapse borders.
        if (table.getCellSpacing() > 0) {
            tableStyle.setQuotedProperty("border-collapse", "separate");
            tableStyle.setMeasuredProperty("border-spacing", table.getCellSpacing() * 2.0, 4);

            if (table.getFirstRow() != null) {
                var rowBorders = table.getFirstRow().getRowFormat().getBorders();

                BorderCss.writeBorders(tableStyle, rowBorders.getTop(), rowBorders.getLeft(), rowBorders.getBottom(),
                        rowBorders.getRight(), table.isCompactBorders());
            }
        } else {
            tableStyle.setQuotedProperty("border-collapse", "collapse");

            // The shared border on all four table sides stands in for the outer cell sides that
            // advance drops.
            if (uniformBorder && table.getFirstRow() != null && table.getFirstRow().getPrimaryContent() != null) {
                LineAttributes border = table.getFirstRow().getPrimaryContent().getLayoutState().getStyles().getTop();

                BorderCss.writeBorders(tableStyle, border, border, border, border, table.isCompactBorders());
            }
        }

        styleWriter.applyStyle(tableStyle);
    }

    /**
     * Tells whether the current table draws one border around all cells.
     *
     * @return False if no table is open, else the flag of the innermost table.
     */
    /** The CSS vertical-align of a cell's vAlign (3060: 0 top, 1 center, 2 bottom). */
    public static String verticalAlignName(int alignment) {
        switch (alignment) {
            case 1:
                return "middle";
            case 2:
                return "bottom";
            default:
                return "top";
        }
    }

    /** True while a table is being written (a table frame is open). */
    public final boolean isInTable() {
        return hasFrames();
    }

    /** The run writer's name for isInTable. */
    public final boolean isEnabled() {
        return isInTable();
    }

    public final boolean isHeadingRow() {
        // With no open table there is no uniform border.
        if (flagsStack.size() == 0) {
            return false;
        }

        return flagsStack.peek().enabled;
    }

    /**
     * Writes a zero-height row that fixes the column widths, if the current table needs one.
     */
    public final void flushEmptyRows() {
        if (!needsEmptyRow()) {
            return;
        }

        getWriter().openNode("tr", 0);
        StyleBlock rowStyle;
        rowStyle = new StyleBlock();
        rowStyle.setMeasuredProperty("height", 0.0, 4);
        visitor.styleWriter.applyStyle(rowStyle);

        for (int i = 0; i < currentFrame().getCount(); i++) {
            getWriter().openNode("td", 0);
            StyleBlock cellStyle;
            cellStyle = new StyleBlock();
            // Each cell is as wide as its column width divided by 20; 1440 gives 72.
            cellStyle.setMeasuredProperty("width", currentFrame().getWidth(i, 1) / 20.0, 4);
            cellStyle.setBorderValues(CssValue.DEFAULT_BORDER, null, null);
            visitor.styleWriter.applyStyle(cellStyle);

            var cellEndTag = getWriter();

            StringUtils2.equalsNullSafe(cellEndTag.currentNode.tagName, "td");

            cellEndTag.closeNode();
        }

        var rowEndTag = getWriter();

        StringUtils2.equalsNullSafe(rowEndTag.currentNode.tagName, "tr");

        rowEndTag.closeNode();
    }

    public final boolean needsEmptyRow() {
        // A width-fixing row is needed when column widths vary or the grid is not uniform.
        return currentFrame().hasVaryingWidths || !currentFrame().hasUniformGrid;
    }

    public final DocumentBuilder2 getWriter() {
        // The visitor must be an HtmlExporter, or the cast throws ClassCastException.
        return visitor.htmlWriter;
    }
}
