/*
 * A document visitor that repairs content while it walks the tree. It resizes list levels and
 * fixes style references at document start, recomputes or splits tables, trims section columns,
 * fills in missing shape and OLE data, and pairs field markers on a stack. applyLanguageSettings
 * must run first: it sets fieldContext, which turns on the table and cell passes and supplies the
 * warning logger, and then starts the traversal itself. visitDocumentStart (or visitControlStart)
 * builds layoutEngine through normalizeStyles before the range callbacks use it. Unpaired field
 * markers are repaired or removed at document end.
 */
package app.layout;


import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.IntStack2;
import app.codec2.MathUtil2;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

import java.util.ArrayList;
import java.util.Iterator;

public final class SlideDocument extends Visitor {
    /**
     * Created by normalizeStyles, so it is null until visitDocumentStart or visitControlStart has
     * run. Comment and editable range visits feed it, and document and control ends prune its
     * invalid ranges.
     */
    public AnnotationRangeManager layoutEngine;
    /**
     * Set by applyLanguageSettings. While it is null or disabled, isActive2 is false, the table
     * and cell passes do nothing, and getLogger returns null.
     */
    public FormatState2 fieldContext;
    /**
     * Open field markers. visitTextLine and visitFieldSeparator push them, and visitReversedSymbol
     * pops them. The code treats type 22 entries as TextLine and type 23 entries as ContentNode.
     * Whatever remains at visitDocumentEnd was never closed.
     */
    public ReverseStack<Node2> nodeStack = new ReverseStack<>();
    /**
     * Work stack for updateFieldTree. It persists across calls, so tables pushed while nested in a
     * cell wait until an outer table's call drains the stack.
     */
    public ReverseStack<TableElement> pendingNodes = new ReverseStack<>();
    /**
     * Its collectGroup picks the table that visitTableStart hands to updateFieldTree.
     */
    public LineSpacingAligner nodeFinder = new LineSpacingAligner();
    /**
     * Replaced with a new instance at each visitDocumentStart. Paragraph and section visits are
     * forwarded to it after the local fixes.
     */
    public SpacingAdjuster delegate = new SpacingAdjuster();

    /**
     * Pushes the table onto the stack. Unless the table is nested in a cell, it then drains the
     * whole stack, including tables queued by earlier nested calls. For each table it decides
     * whether the column grid must be rebuilt. If so, TableGridLayout2 (given z) computes the
     * grid, and the result is stored under attribute 5106 as a PathState2 whose kind records the
     * outcome.
     */
    public static void updateFieldTree(TableElement y, ReverseStack<TableElement> reverseStack, boolean z) {
        reverseStack.push(y);
        if (!y.isNestedInCell()) {
            while (reverseStack.size() != 0) {
                TableElement y2 = reverseStack.pop();
                // Tables without rows are skipped.
                if (y2.getFirstRow() == null) {
                    continue;
                }
                Document2 c = y2.getDocument();
                Document document = c instanceof Document ? (Document) c : null;
                // Decide whether the table grid has to be recomputed
                boolean needsLayout = false;
                // The check runs only for a Document owner whose loadFormat is neither 31 nor 60.
                // Otherwise needsLayout stays false and the table keeps its layout.
                if (document != null && document.loadFormat != 31 && document.loadFormat != 60) {
                    // The table keeps its layout if it has empty properties, a pending change, or
                    // any cell with empty properties.
                    boolean skip = y2.getProperties().isEmpty() || y2.hasPendingChange();
                    if (!skip) {
                        ElementIterator rowIterator = new ElementIterator<>(y2.getRows());
                        // The labelled break exits both loops at the first empty cell.
                        rows:
                        while (rowIterator.hasNext()) {
                            ElementIterator cellIterator = new ElementIterator<>(((DocumentElement) rowIterator.next()).getCells());
                            while (cellIterator.hasNext()) {
                                if (((ContentNode2) cellIterator.next()).properties.isEmpty()) {
                                    skip = true;
                                    break rows;
                                }
                            }
                        }
                    }
                    if (!skip) {
                        ElementIterator rowIterator = new ElementIterator<>(y2.getRows());
                        boolean hasStyleAttribute = false;
                        boolean hasRightIndent = false;
                        while (rowIterator.hasNext()) {
                            DocumentElement u = (DocumentElement) rowIterator.next();
                            // The value is overwritten on each row, but the loop stops at the
                            // first positive indent. It therefore ends true exactly when some row
                            // has a right indent above zero.
                            hasRightIndent = u.properties.getRightIndent() > 0;
                            if (hasRightIndent) {
                                break;
                            }
                            // Attribute 4290 is looked up on the row, then on the row container's
                            // page style. Once it has been found, later rows are not checked for
                            // it.
                            if (!hasStyleAttribute) {
                                if (u.getItem(4290) != null) {
                                    hasStyleAttribute = true;
                                } else {
                                    Style style = u.getContainer().getStyleOfPage();
                                    StyleNode styleNode = style instanceof StyleNode ? (StyleNode) style : null;
                                    hasStyleAttribute = styleNode != null && styleNode.getItem(4290) != null;
                                }
                            }
                        }
                        // Example: no right indent, 4290 present, and no width on the table, its
                        // style, any row or any cell border. Then keepLayout is false, needsLayout
                        // becomes true and the grid is rebuilt. Without 4290 the grid is always
                        // rebuilt.
                        boolean keepLayout;
                        if (hasRightIndent) {
                            keepLayout = true;
                        } else if (hasStyleAttribute) {
                            boolean hasWidths = TableGridLayout2.hasAnyCellWidth(y2.getProperties());
                            if (!hasWidths) {
                                Style style2 = y2.getStyleOfPage();
                                StyleNode styleNode3 = style2 instanceof StyleNode ? (StyleNode) style2 : null;
                                hasWidths = styleNode3 != null && TableGridLayout2.hasAnyCellWidth(styleNode3.primaryAttrs);
                            }
                            if (!hasWidths) {
                                ElementIterator widthRows = new ElementIterator<>(y2.getRows());
                                rowWidths:
                                while (widthRows.hasNext()) {
                                    DocumentElement u2 = (DocumentElement) widthRows.next();
                                    if (TableGridLayout2.hasAnyCellWidth(u2.properties)) {
                                        hasWidths = true;
                                        break;
                                    }
                                    ElementIterator cells = new ElementIterator<>(u2.getCells());
                                    while (cells.hasNext()) {
                                        ContentNode2 q = (ContentNode2) cells.next();
                                        if (TableGridLayout2.isWidthSet(q.properties.getLeftBorder()) || TableGridLayout2.isWidthSet(q.properties.getRightBorder())) {
                                            hasWidths = true;
                                            break rowWidths;
                                        }
                                    }
                                }
                            }
                            keepLayout = hasWidths;
                        } else {
                            keepLayout = false;
                        }
                        needsLayout = !keepLayout;
                    }
                }
                if (!needsLayout) {
                    // When no rebuild happens, a terminal path state is reset to kind 0.
                    if (PathState2.isTerminal(y2.getProperties().getPathState())) {
                        y2.getProperties().getPathState().kind = 0;
                    }
                    continue;
                }
                PathState2 pathState = y2.getProperties().getPathState();
                // An existing path state permits a rebuild only when its kind is 5, or 3 for a
                // header-row table. A null state always permits it.
                if (pathState != null && !(pathState.kind == 5 || (y2.isHeaderRow() && pathState.kind == 3))) {
                    continue;
                }
                try {
                    TableGridLayout2 tableGridLayout = new TableGridLayout2(y2, z);
                    tableGridLayout.buildGrid(y2);
                    AttributeSet4 properties = y2.getProperties();
                    ColumnTable columnTable = tableGridLayout.grid;
                    // A new PathState2 carrying the grid widths and column index replaces the
                    // table's state under 5106 before the outcome checks below.
                    PathState2 c3 = new PathState2(columnTable.toWidthArray());
                    c3.kind = columnTable.index;
                    properties.setAttribute(5106, c3);
                    boolean rejected = tableGridLayout.needsRelayout || tableGridLayout.hasMixedWidths;
                    // Cell spans are applied only when resizing is allowed and neither relayout
                    // nor mixed widths was flagged. Otherwise the new state's kind is set to 4.
                    if (tableGridLayout.allowsResize && !rejected) {
                        tableGridLayout.applyCellSpans();
                        // When the first row is bold, the spans stay applied but the table layout
                        // is not.
                        if (y2.getFirstRow().properties.isBold()) {
                            y2.getProperties().getPathState();
                            continue;
                        }
                        tableGridLayout.applyLayoutToTable(y2);
                        continue;
                    }
                    y2.getProperties().getPathState().kind = 4;
                } catch (TableGridException e) {
                    // On failure the state is created if it is missing and marked kind 1. The loop
                    // then moves on to the next stacked table.
                    if (y2.getProperties().getPathState() == null) {
                        y2.getProperties().setAttribute(5106, new PathState2());
                    }
                    y2.getProperties().getPathState().kind = 1;
                }
            }
        }
    }

    @Override
    public final int visitTableStart(TableElement tableElement) {
        if (isActive2() && tableElement.getDocument() instanceof Document) {
            if (app.codec2.UnplacedHelpers.isSupportedShape(tableElement)) {
                SegmentIndex tokenizer = new SegmentIndex(tableElement, false);
                int length = tokenizer.segmentWidths.length;
                IntStack2 indices = new IntStack2(length);
                int[] values = tokenizer.segmentWidths;
                // Widths are copied into the stack in their original order.
                for (int value : values) {
                    indices.add(value);
                }
                WrappedCopyable copyable = new WrappedCopyable(indices);
                tableElement.getProperties().setAttribute(5107, copyable);
                ElementIterator rows = new ElementIterator<>(tableElement.getRows());
                while (rows.hasNext()) {
                    DocumentElement u = (DocumentElement) rows.next();
                    // seekRow must come before the cell loop so that nextSegment returns this
                    // row's segments in cell order.
                    tokenizer.seekRow(u);
                    u.properties.getHeight();
                    if (tokenizer.rowIndex != u.properties.getLeftMargin()) {
                        u.properties.getLeftMargin();
                        // Attribute 5104 is written only when the tokenizer's row index differs
                        // from the current left margin.
                        u.properties.setAttribute(5104, tokenizer.rowIndex);
                    }
                    ElementIterator cells = new ElementIterator<>(u.getCells());
                    while (cells.hasNext()) {
                        ContentNode2 q = (ContentNode2) cells.next();
                        int a = tokenizer.nextSegment();
                        // A cell with a zero-width segment has all its properties cleared, and
                        // then gets span 0.
                        if (a == 0) {
                            q.properties.clearAll();
                        }
                        q.properties.setColumnSpan(a);
                    }
                    int widowControl = tokenizer.endOffset;
                    int rightMargin = tokenizer.tailCount;
                    ParagraphProps rowProperties = u.properties;
                    // Example: endOffset 3 and tailCount 0 store 1 under 5105 and 3 under 4260.
                    // Because of Math.max, the value under 5105 is never below 1.
                    if (widowControl > 0) {
                        rowProperties.setAttribute(5105, Math.max(1, rightMargin));
                        rowProperties.getTabStop();
                        rowProperties.setAttribute(4260, widowControl);
                        continue;
                    }
                    // Rows without a trailing part have 5105 and spacing-after reset, each only
                    // when it is currently non-zero.
                    if (rowProperties.getRightMargin() != 0) {
                        rowProperties.setAttribute(5105, 0);
                    }
                    if (rowProperties.getTabStop() != 0) {
                        rowProperties.setSpacingAfter(0);
                    }
                }
            }
            TableElement y = this.nodeFinder.collectGroup(tableElement, true);
            // A null group means there is no table to re-grid.
            if (y != null) {
                updateFieldTree(y, this.pendingNodes, true);
            }
        }
        return 0;
    }

    @Override
    public final int visitTableEnd(TableElement y) throws Exception {
        if (isActive2()) {
            y.getParentNode();
            ParentNode ancestor = y.findAncestor(18);
            DocumentElement u4 = null;
            if (ancestor == null) {
                DocumentElement u = y.getFirstRow();
                DocumentElement u2 = null;
                DocumentElement u3;
                // Example: rows A, A, B, B give u4 = the third row, and rows three and four move
                // into the new table.
                for (; u != null; u = u3) {
                    if (u2 != null && (u2.properties.getStyleIndex() != u.properties.getStyleIndex() || !u2.hasSameFormatting(u))) {
                        u4 = u;
                        break;
                    }
                    u3 = (DocumentElement) u.getNextSibling();
                    u2 = u;
                }
            }
            if (u4 != null) {
                Node2 p = u4.getContainer();
                ParentNode<DocumentElement> g = new TableElement(p.getDocument());
                p.getParentNode().insertChild(g, p, true);
                Node2 b;
                for (Node2 p2 = u4; p2 != null; p2 = b) {
                    // The next sibling is read before remove, which detaches the node.
                    b = p2.nextSibling;
                    p2.remove();
                    g.appendChildUnchecked(p2);
                }
                // After the move, u4's container is the new table, so this visit reruns the table
                // passes on it.
                u4.getContainer().acceptVisitor(this);
            }
            y.updateBorderSetting();
        }
        return 0;
    }

    /**
     * The logger is the font of fieldContext. Some callers check it for null before dispatching,
     * while reportMessage and writeMessage receive it unchecked.
     */
    public final Visitor3 getLogger() {
        Visitor3 visitor3 = null;
        if (this.fieldContext != null) {
            visitor3 = this.fieldContext.font;
        }
        return visitor3;
    }

    /**
     * Resizes each frame's level list to the count that LevelList derives from the frame's index.
     * Extra levels are dropped from the end, and missing ones are appended as Font objects
     * numbered by position. Example: three levels and a count of nine append levels 3 to 8. It
     * then repairs each style and finally builds a fresh layoutEngine, discarding any earlier
     * ranges.
     */
    public final void normalizeStyles(Document2 document2) {
        ListTable listTable = document2.renderer;
        int frameCount = listTable.getFrameCount();
        for (int i2 = 0; i2 < frameCount; i2++) {
            SheetCell frame = listTable.getFrame(i2);
            if (!frame.hasOtherMaster()) {
                LevelList cells = frame.cells;
                int index = frame.index;
                Document2 document = listTable.document;
                int levelCount = LevelList.getLevelCount(index);
                while (cells.levels.size() > levelCount) {
                    ArrayList<Font> levels = cells.levels;
                    levels.remove(levels.size() - 1);
                }
                while (cells.levels.size() < levelCount) {
                    Font level = new Font(document, cells.levels.size());
                    ByteUtil.addItem(cells.levels, level);
                }
            }
        }
        StyleCollection3 q = document2.eventDispatcher;
        q.fixLinks();
        for (Style r : q) {
            Visitor3 logger = getLogger();
            // A type 1 style whose run-property content equals its own styleId loses property 50,
            // with a warning.
            if (r.styleType == 1 && r.runProperties.getContent() == r.styleId) {
                ChartXmlWriter.reportMessage(logger, 16777216, 0, "Paragraph style '{0}' has incorrect Istd set.", r.name);
                r.runProperties.removeProperty(50);
            }
            int i4 = r.nextId;
            // A nextId of 4095 means no reference. Any other id that no style in the owner
            // resolves is reset to 4095, and the ids are normalized.
            if (i4 != 4095 && r.owner.getById(i4, false) == null) {
                ChartXmlWriter.reportMessage(logger, 16777216, 0, "Style '{0}' refers to non-existent style, removed invalid reference.", r.name);
                r.nextId = 4095;
                r.normalizeIds();
            }
            r.paragraphProperties.removeProperty(1125);
            Style.clearTabStop(r.runProperties, 190);
            Style.clearTabStop(r.runProperties, 350);
            // The reserved-index checks only warn, and only when a logger exists. The style itself
            // is left unchanged.
            if (r.styleId == 0 && r.parentId != 0) {
                String format = StringUtils2.format("Style index reserved for built-in style '{0}' is used in style '{1}'.", "Normal", r.name);
                if (logger != null) {
                    Calculations.dispatchTabStopEntry(16777216, 17, format, logger);
                }
            }
            if (r.styleId == 10 && r.parentId != 65) {
                String format2 = StringUtils2.format("Style index reserved for built-in style '{0}' is used in style '{1}'.", "DefaultParagraphFont", r.name);
                if (logger != null) {
                    Calculations.dispatchTabStopEntry(16777216, 17, format2, logger);
                }
            }
            // A style with parentId 105 has both its run and paragraph properties cleared.
            if (r.parentId == 105) {
                r.runProperties.clearAll();
                r.paragraphProperties.clearAll();
            }
            if (r.isOutlineLevel()) {
                // The outline level is parentId minus one: parentId 3 stores 2 under 1280. It is
                // written only if the stored value differs.
                int i5 = r.parentId - 1;
                if (!(r.paragraphProperties.get(1280) != null && ((Integer) r.paragraphProperties.get(1280)).intValue() == i5)) {
                    r.paragraphProperties.setAttribute(1280, i5);
                }
            }
            int outlineLevelValue = r.paragraphProperties.getOutlineLevelValue();
            // An outline value outside 0 to 9 is removed from the style, with a warning.
            if (!(outlineLevelValue >= 0 && 9 >= outlineLevelValue)) {
                r.paragraphProperties.removeProperty(1280);
                ChartXmlWriter.reportMessage(logger, 16777216, 0, "Style '{0}' has incorrect OutlineLevel, removed.", r.name);
            }
        }
        this.layoutEngine = new AnnotationRangeManager(document2, null, getLogger());
    }

    /**
     * fieldContext is set first so that isActive2 and getLogger work during the traversal this
     * method starts. Default, East Asian and bidirectional languages go to defaults attributes
     * 380, 390 and 340. Font embedding flags are copied from the settings to the attributes. A
     * copy of the built-in theme is attached when there is no theme and any default font refers to
     * a theme font.
     */
    public final void applyLanguageSettings(Document b, FormatState2 formatState2) throws Exception {
        this.fieldContext = formatState2;
        LanguageSettings fontInfo = formatState2.listInfo;
        AttributeSet4 b2 = b.eventDispatcher.sprmBuffer;
        b2.setIntAttribute(380, fontInfo.getDefaultLanguage());
        // Pick the East Asian and bidirectional languages from the document's languages
        int i = 1041;
        if (ListUtil.isFarEast(fontInfo.languageCode)) {
            if (ListUtil.isSimplifiedChinese(fontInfo.languageCode)) {
                i = 2052;
            } else if (ListUtil.isTraditionalChinese(fontInfo.languageCode)) {
                i = 1028;
            } else if (fontInfo.languageCode != 1041) {
                i = 1033;
            }
        } else {
            if (fontInfo.languageIds.contains(Integer.valueOf(2052)) || fontInfo.languageIds.contains(Integer.valueOf(4100))) {
                i = 2052;
            } else if (fontInfo.languageIds.contains(Integer.valueOf(1028)) || fontInfo.languageIds.contains(Integer.valueOf(3076)) || fontInfo.languageIds.contains(Integer.valueOf(5124))) {
                i = 1028;
            } else if (!fontInfo.languageIds.contains(1041)) {
                i = 1033;
            }
            // Only in the non-far-east branch is the fallback 1033 replaced by the document's
            // default language.
            if (i == 1033) {
                i = fontInfo.getDefaultLanguage();
            }
        }
        b2.setIntAttribute(390, i);
        // The bidirectional default stays 1025 when the main language or any listed id is Arabic.
        // It becomes 1037 only when neither is Arabic and the main language is Hebrew or 1037 is
        // listed.
        int i2 = 1025;
        if (!ListUtil.isArabic(fontInfo.languageCode)) {
            boolean z = false;
            Iterator<Integer> it = fontInfo.languageIds.iterator();
            while (it.hasNext()) {
                if (ListUtil.isArabic(Integer.valueOf(it.next().intValue()))) {
                    z = true;
                    break;
                }
            }
            if (!z && (ListUtil.isHebrew(fontInfo.languageCode) || fontInfo.languageIds.contains(1037))) {
                i2 = 1037;
            }
        }
        b2.setIntAttribute(340, i2);
        // The attributes are set before the visit so the traversal sees them. mainSection, when
        // present, is visited with this same visitor.
        b.acceptVisitor(this);
        ParentNode k = b.mainSection;
        if (k != null) {
            k.acceptVisitor(this);
        }
        StyleCollection2 p = b.attributes;
        DocumentSettings u = b.environment;
        p.isDefault = u.embedTrueTypeFonts;
        p.isLocked = u.embedSystemFonts;
        p.isShared = u.saveSubsetFonts;
        if (b.themeData == null) {
            ChartDefaults2 b3 = b.eventDispatcher.sprmBuffer;
            if (b3.getAsciiFontRef().isThemeFont() || b3.getBidiFontRef().isThemeFont() || b3.getEastAsiaFontRef().isThemeFont() || b3.getHighAnsiFontRef().isThemeFont()) {
                (b.themeData = DocumentState.getBuiltInTheme().copyDocument()).document = b;
            }
        }
    }

    /**
     * Gates the table and cell passes.
     */
    public final boolean isActive2() {
        FormatState2 formatState2 = this.fieldContext;
        return formatState2 != null && formatState2.isEnabled();
    }

    @Override
    public final int visitCellStart(ContentNode2 cell) {
        // Cells without properties get a fresh set before the page width reset.
        if (isActive2()) {
            if (cell.properties == null) {
                cell.properties = new StyleProperties3();
            }
            cell.properties.resetPageWidth();
        }
        return 0;
    }

    @Override
    public final int visitRowMetrics(RowMetrics h) {
        return this.layoutEngine.addCommentEnd(h);
    }

    @Override
    public final int visitCounter(CounterNode i) {
        return this.layoutEngine.addCommentStart(i);
    }

    @Override
    public final int visitCommentEnd(Comment g) {
        this.layoutEngine.addComment(g);
        return 0;
    }

    @Override
    public final int visitDocumentEnd(Document b) throws Exception {
        this.layoutEngine.removeInvalidRanges();
        Checks.verify(b);
        if (this.nodeStack.size() != 0) {
            while (this.nodeStack.size() > 0) {
                SizedElement a = (SizedElement) this.nodeStack.pop();
                boolean z = false;
                if (this.nodeStack.size() > 0 && this.nodeStack.peek().getNodeType() == 22) {
                    z = true;
                }
                if (!z || a.getNodeType() != 23) {
                    a.remove();
                } else {
                    ContentNode o = (ContentNode) a;
                    ParentNode k = o.getParentNode();
                    if (k != null) {
                        Node2 p = o.findAncestorOfType(22);
                        boolean noAncestor = p == null;
                        Node2 e;
                        // The insertion point is the parent's first child when o has no type 22
                        // ancestor, and otherwise the previous sibling of that ancestor. The flag
                        // is true when that node is o itself or no ancestor exists.
                        if (noAncestor) {
                            e = k.firstChild;
                        } else {
                            e = p.previousSibling;
                        }
                        AttributeSet4 d = o.properties;
                        // Missing run properties give an empty ChartDefaults2 for the new symbol.
                        ChartDefaults2 copy = d == null ? new ChartDefaults2() : (ChartDefaults2) d.copy3();
                        SizedElement symbol = new ReversedSymbol(b, copy, o.level, true);
                        if (ChartXmlWriter.referenceEquals(e, o) || noAncestor) {
                            k.insertChild(symbol, e, true);
                        } else {
                            k.insertChild(symbol, e, false);
                        }
                        // The repair also consumes the type 22 entry below, which must be a
                        // TextLine, and gives its field type to both nodes.
                        SizedElement t = (TextLine) this.nodeStack.pop();
                        symbol.level = t.level;
                        o.level = t.level;
                    }
                }
            }
            ChartXmlWriter.writeMessage(getLogger(), 16777216, 17, "Invalid fields were updated or removed.");
        }
        return 0;
    }

    @Override
    public final int visitDocumentStart(Document b) throws Exception {
        (this.delegate = new SpacingAdjuster()).visitDocumentStart(b);
        normalizeStyles(b);
        return 0;
    }

    @Override
    public final int visitPageNumber(PageNumberNode j) {
        return this.layoutEngine.addEditableEnd(j);
    }

    @Override
    public final int visitNameToken(NameToken k) {
        return this.layoutEngine.addEditableStart(k);
    }

    @Override
    public final int visitReversedSymbol(ReversedSymbol q) {
        boolean z = false;
        if (this.nodeStack.size() > 0 && this.nodeStack.peek().getNodeType() == 23) {
            this.nodeStack.pop();
        }
        if (this.nodeStack.size() > 0 && this.nodeStack.peek().getNodeType() == 22) {
            z = true;
        }
        if (z) {
            this.nodeStack.pop();
        }
        return 0;
    }

    @Override
    public final int visitFieldSeparator(ContentNode o) {
        this.nodeStack.push(o);
        return 0;
    }

    @Override
    public final int visitTextLine(TextLine t) {
        this.nodeStack.push(t);
        return 0;
    }

    @Override
    public final int visitControlEnd(BookmarkField c) {
        this.layoutEngine.removeInvalidRanges();
        return 0;
    }

    @Override
    public final int visitControlStart(BookmarkField c) {
        normalizeStyles(c);
        return 0;
    }

    @Override
    public final int visitGroupShapeStart(GroupShape e) throws Exception {
        e.applyScale();
        if (e.kind == 0 && e.getOwnerGroup() != null) {
            e.getOwnerGroup().accept(this);
            ShapeConverter3.wrapInGroup(e.getOwnerGroup(), e);
        }
        return 0;
    }

    @Override
    public final int visitParagraphStart(Paragraph g) throws Exception {
        ParaProps g2 = g.paraProps;
        // The number revision (1125) is removed, with a warning, in three cases: it has a value
        // but no style; it has both on a list item; or it has neither on a non-list item. A
        // revision with a style but no value is always kept.
        TableCellProps sc = g2.getSection();
        if (sc != null && ((sc.hasValue && !sc.hasStyle) || (sc.hasValue && sc.hasStyle && g.isListItem())
                || (!sc.hasValue && !sc.hasStyle && !g.isListItem()))) {
            Object[] os = new Object[0];
            ChartXmlWriter.reportMessage(getLogger(), 16777216, 0, "Invalid number revision found, removed.", os);
            g2.removeProperty(1125);
        }
        Style style = g.getDocument().eventDispatcher.getById(g2.getStyleIndex(), false);
        if (style != null) {
            // Under a type 2 style, property 1000 is dropped. Under an outline style, an existing
            // 1280 is replaced by the style's value or removed, depending on keepsOutlineLevel.
            if (style.styleType == 2) {
                g.paraProps.removeProperty(1000);
            } else if (style.isOutlineLevel()) {
                AttributeSet4 g3 = g.paraProps;
                if (g3.hasAttribute(1280)) {
                    if (g.keepsOutlineLevel()) {
                        g3.setAttribute(1280, style.paragraphProperties.getOutlineLevelValue());
                    } else {
                        g3.removeProperty(1280);
                    }
                }
            }
        }
        this.delegate.visitParagraphStart(g);
        return 0;
    }

    @Override
    public final int startDocumentElement(DocumentElement u) {
        u.fixStyleId();
        TableWidthAdjuster.clearInvalidRowAttrs(u);
        return 0;
    }

    @Override
    public final int visitSectionStart(Section f1) throws Exception {
        LayoutSettings2 app = f1.store;
        Visitor3 t = getLogger();
        if (!app.isTwoColumn()) {
            // The size check stops the trimming at an empty list whatever the column count is.
            while (app.getFootnotes().size() > app.getColumnCount() && app.getFootnotes().size() > 0) {
                GlyphRunList columns = app.getFootnotes();
                int last = app.getFootnotes().size() - 1;
                columns.items.remove(last);
                if (t != null) {
                    Calculations.dispatchTabStopEntry(16777216, 0, "Extra column definitions found, removed.", t);
                }
            }
            for (int i = 0; i < app.getFootnotes().size(); i++) {
                if (app.getFootnotes().getItem(i).twips == 0) {
                    app.getFootnotes().getItem(i).twips = 9690;
                    if (t != null) {
                        Calculations.dispatchTabStopEntry(16777216, 0, "Column width is missed, used default value 17.09 cm.", t);
                    }
                }
            }
            int f2 = app.getFootnotes().size();
            if (f2 == 0) {
                app.setFitToPage(true);
            }
            if (app.getColumnCount() > f2) {
                app.setCurrentColumn(f2);
            }
        }
        this.delegate.visitSectionStart(f1);
        return 0;
    }

    @Override
    public final int visitShapeStart(DrawingShape i) throws Exception {
        i.applyScale();
        if (i.kind == 0) {
            if (i.getOwnerGroup() != null) {
                i.getOwnerGroup().accept(this);
                ShapeConverter3.wrapInGroup(i.getOwnerGroup(), i);
            }
            return 0;
        }
        if (i.isOleObject()) {
            switch (i.getOleObjectType()) {
                case 1:
                case 3:
                    if (i.getOleFormat().getData() == null) {
                        Object[] os = new Object[0];
                        ChartXmlWriter.reportMessage(getLogger(), 16777216, 0, "Embedded OLE object without data found, converted to image.", os);
                        i.setShapeType(75);
                    }
                    break;
                case 2:
                    break;
                default:
                    throw new IllegalStateException("Unexpected OLE object type.");
            }
        }
        if (i.hasOleData()) {
            AttributeSet4 g = i.attributes;
            String s = (String) g.get(4113);
            Object a = g.get(4112);
            OleMimeTypeResolver s1 = (OleMimeTypeResolver) (a instanceof OleMimeTypeResolver ? a : null);
            if (!StringUtil.hasText(s) && s1 != null) {
                CompObjRecord fc = CompObjRecord.readFrom(s1.contentType);
                if (fc != null) {
                    String s2 = fc.getProgId();
                    i.attributes.setAttribute(4113, s2);
                }
            }
        }
        if (i.isImage() && MathUtil2.isZero(i.getWidth()) && MathUtil2.isZero(i.getHeight())) {
            Object[] os = new Object[0];
            ChartXmlWriter.reportMessage(getLogger(), 16777216, 0, "Image has zero dimensions, used defaults.", os);
            i.setWidth(216.0);
            i.setHeight(216.0);
        }
        FormatState2 d = this.fieldContext;
        if (d != null && d.validateImages) {
            ImageDataChecker.verify(i, getLogger());
        }
        return 0;
    }

    @Override
    public final int visitElementStart(ElementNode3 m) {
        Node2 d = m.getParentNode();
        if (d instanceof ElementNode3) {
            ElementNode3 parentElement = (ElementNode3) d;
            if ("address".equals(parentElement.element) || "PersonName".equals(parentElement.element) || "place".equals(parentElement.element)) {
                String element = m.element;
                m.element = parentElement.element;
                parentElement.element = element;
                String uri = m.uri;
                m.uri = parentElement.uri;
                parentElement.uri = uri;
                RuleList2 properties = m.attributes;
                m.attributes = parentElement.attributes;
                parentElement.attributes = properties;
            }
        }
        return 0;
    }

    @Override
    public final int visitStructuredTag(StructuredDocTag q) throws Exception {
        boolean z;
        // A tag with index -1 gets a unique id from the document's cache. For types 4 and 5
        // without a selection, the text stripped of characters 7, 13 and 12 is compared against
        // the list values, and the first equal item is selected. No match logs a warning when a
        // logger exists.
        NodeUtil.ensureContent(q, false);
        if (q.storeItemIndex == -1) {
            q.storeItemIndex = q.getDocument().getCssCache().allocateUniqueId(IdAllocator.randomId());
        }
        if ((q.getSdtType() == 4 || q.getSdtType() == 5) && q.getListItems().getSelected() == null) {
            String q2 = StringUtils2.removeChars(q.getText(), new char[]{7, 13, 12});
            int i = 0;
            while (true) {
                if (i >= q.getListItems().getCount()) {
                    z = true;
                    break;
                } else if (StringUtils2.areEqual(q.getListItems().get(i).value, q2)) {
                    q.getListItems().setSelected(q.getListItems().get(i));
                    z = false;
                    break;
                } else {
                    i++;
                }
            }
            if (z && getLogger() != null) {
                Calculations.dispatchTabStopEntry(65536, 13, "Structured Document Tag content is messed up.", getLogger());
            }
        }
        // A tag with a style id that the glossary cannot resolve is passed to LabelRotator.
        if (StringUtil.hasText(q.styleId) && q.getDocument().getGlossary().resolveField(q, false) == null) {
            new LabelRotator(q).apply();
        }
        return 0;
    }
}
