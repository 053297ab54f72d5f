/*
 * Holds a node's format parts (merge info, row and column properties, header and footer) together
 * with its owner, and creates each part only when an ensure method first asks for it. When the
 * owner is a DrawingObject, a new row or column part is filled from the shape's stored properties.
 * Header and footer data are parsed on demand and shared within a group. Row and column counts
 * read as 0 while their part is absent, and copyFrom rebuilds this container's parts from another
 * one through a SheetMapper.
 */
package app.chart;

import xml.namespace.writer.XmlReader;

import f.g.a.mc.draw.ByteUtil;

public class FormatContainer {
    public ElementState2 mergeInfo;
    public FillFormat3 rowProps;
    public CellFormat3 colProps;
    public HeaderFooter sheetProps;
    public String title;
    public Workbook parentSheet;
    public Object owner;
    public String name;

    /** The fill as the drawing objects read it (made on first use over this node). */
    public FillFormat fill;

    public FillFormat getFill() {
        if (this.fill == null) {
            this.fill = new FillFormat(this);
        }
        return this.fill;
    }

    public void notifyOwner(int code, Object source) {
        Object obj = this.owner;
        // Only code 0 coming from rowProps reaches the owner, and only an owner that is a
        // FillFormat is reset.
        if (code == 0 && source == this.rowProps && obj != null && (obj instanceof FillFormat)) {
            ((FillFormat) obj).resetDirty();
        }
    }

    public void copyFrom(FormatContainer other, SheetMapper mapper) {
        if (other.mergeInfo != null) {
            this.mergeInfo = new ElementState2(this);
            this.mergeInfo.copyFrom(other.mergeInfo, mapper);
        }
        if (other.sheetProps != null) {
            this.sheetProps = new HeaderFooter(this);
            this.sheetProps.copyFrom(other.sheetProps, mapper);
        }
        // setRowCount creates rowProps only when the counts differ, so the copy below runs only
        // when both sides hold one.
        setRowCount(other.getRowCount());
        if (!(other.rowProps == null || this.rowProps == null)) {
            this.rowProps.copyFrom(other.rowProps, mapper);
        }
        if (other.colProps != null) {
            this.colProps = new CellFormat3(this);
            this.colProps.copyFrom(other.colProps, mapper);
        }
        // Column props copied above already carry their count; the count is set afterwards only
        // when it still differs, creating the part if needed.
        int count = other.getColumnCount();
        if (getColumnCount() != count) {
            ensureColumnProps().setCount(count);
        }
        // Of the plain fields only name is copied; title, parentSheet and owner keep their values.
        this.name = other.name;
    }

    public HeaderFooter ensureSheetProps() throws Exception {
        if (this.sheetProps == null) {
            this.sheetProps = new HeaderFooter(this);
        }
        HeaderFooter headerFooter = this.sheetProps;
        // Pending text or data means the header and footer have not been parsed yet; with neither,
        // the stored part is returned as it is.
        if (headerFooter.pendingText != null || headerFooter.pendingData != null) {
            ByteUtil.parseHeaderFooter(this.sheetProps);
            Object obj = this.owner;
            if (obj instanceof DrawingObject) {
                DrawingObject drawingObject = (DrawingObject) obj;
                // A shape that is not a group, or a group with no parent, inherits from its parent
                // group. A group inside another group instead pushes its print value to every
                // member of that parent group.
                if (!drawingObject.isGroup() || drawingObject.getParentGroup() == null) {
                    if (drawingObject.isInGroup()) {
                        HeaderFooter ownProps = this.sheetProps;
                        // Inheriting happens only when all three parts are empty, and the parent's
                        // objects are assigned by reference.
                        if (ownProps.header == null && ownProps.printSettings == null && ownProps.footer == null) {
                            HeaderFooter parentDrawing = drawingObject.getParentGroup().getHeaderFooter();
                            HeaderFooter targetProps = this.sheetProps;
                            targetProps.header = parentDrawing.header;
                            targetProps.printSettings = parentDrawing.printSettings;
                            targetProps.footer = parentDrawing.footer;
                        }
                    }
                } else {
                    // Members of a group take over this container's setting.
                    for (DrawingObject member : (Iterable<DrawingObject>) drawingObject.getParentGroup().children) {
                        if (member.frameData == null) {
                            member.frameData = new FormatContainer(member.container.workbook.workbook, member);
                        }
                        // Each member's own props are ensured, and so parsed, before they are
                        // reset below.
                        HeaderFooter ensureSheetProps = member.frameData.ensureSheetProps();
                        PrintSettings printSettings = this.sheetProps.printSettings;
                        // With no print settings the value passed on is 0.0; otherwise, for
                        // example, 1.5 is converted to a double and back into each member's print
                        // settings, whose type is set to 4.
                        double value = printSettings != null ? MathUtil.toDouble(printSettings.value) : 0.0;
                        ensureSheetProps.reset();
                        PrintSettings e2 = ensureSheetProps.ensurePrintSettings();
                        e2.value = MathUtil.fromDouble(value);
                        e2.setType(4);
                    }
                }
            }
        }
        return this.sheetProps;
    }

    public ElementState2 ensureMergeInfo() throws Exception {
        if (this.mergeInfo == null) {
            this.mergeInfo = new ElementState2(this);
        }
        // The unparsed text (name) is cleared after reading, so later calls return without parsing again.
        if (this.mergeInfo.name != null) {
            XmlReader inputSource = new XmlReader(this.mergeInfo.name);
            inputSource.setPosition(0);
            inputSource.begin();
            ByteUtil.readMergeInfo(inputSource, this.mergeInfo);
            this.mergeInfo.name = null;
        }
        return this.mergeInfo;
    }

    public FormatContainer(Workbook parentSheet, Object owner) {
        this.parentSheet = parentSheet;
        this.owner = owner;
    }

    public int getRowCount() {
        // An absent part counts as 0 rows.
        FillFormat3 fillFormat3 = this.rowProps;
        if (fillFormat3 == null) {
            return 0;
        }
        return fillFormat3.getCount();
    }

    public void setRowCount(int count) {
        // Because only a differing count creates the part, setting 0 on an absent part creates
        // nothing.
        if (getRowCount() != count) {
            ensureRowProps().setCount(count);
        }
    }

    public int getColumnCount() {
        CellFormat3 cellFormat3 = this.colProps;
        if (cellFormat3 == null) {
            return 0;
        }
        return cellFormat3.getCount();
    }

    public FillFormat3 ensureRowProps() {
        if (this.rowProps == null) {
            this.rowProps = new FillFormat3(this);
            Object obj = this.owner;
            if (obj instanceof DrawingObject) {
                // Attaching happens only on creation, so an owner is attached at most once: the
                // new fill reads the shape's stored fill properties (as DrawingObject.resolveFill).
                DrawingObject shape = (DrawingObject) obj;
                this.rowProps.applyFormat(new BaseShape(shape, shape.drawContext.getPrimary(), shape.container.workbook.workbook), true);
            }
        }
        return this.rowProps;
    }

    /** The style reference of this format (resolves to its fill and line). */
    public ShapeStyleReference getStyleReference() {
        // A new reference object is made on each call.
        return new ShapeStyleReference(this);
    }

    /** The shape's line format (made on first use). */
    public CellFormat3 getLine() {
        return this.ensureColumnProps();
    }

    public CellFormat3 ensureColumnProps() {
        if (this.colProps == null) {
            this.colProps = new CellFormat3(this);
            Object obj = this.owner;
            if (obj instanceof DrawingObject) {
                // The new line reads the shape's stored line properties (as DrawingObject.resolveLine).
                ByteUtil.initLine((DrawingObject) obj, this.colProps);
            }
        }
        return this.colProps;
    }
}
