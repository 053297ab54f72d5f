/*
 * Brings a linked drawing object or form control up to date with the worksheet cells it refers to,
 * and stores the resulting value in the object's own state. evaluate works only when rawData is
 * set, and it branches on getType(). Type 8 either renders a referenced sheet range into picture
 * data, or copies a linked cell's text into a linked definition and re-renders. Every other type
 * reads the linked cell, reduces it to a whole number n, and applies it as text, a selection, a
 * scroll position, a list index or a check state. The check state is kept in result, which
 * evaluate returns, getCheckState reads and copyFrom copies.
 */
package app.chart;

import java.util.ArrayList;

import app.chart.controls.util.ControlValues;
import app.chart.StringUtil;
import app.io2.MemoryStream;

public class FormulaCell2 extends DrawingObject
{
    /**
     * Holds the check state. Only the type 11 branch of evaluate assigns it; every other path
     * leaves the previous value in place and still returns it.
     */
    public int result;
    /**
     * Starts as true in the constructor. Nothing in evaluate or copyFrom reads, clears or copies
     * it.
     */
    public boolean needsRecalc;
    
    public FormulaCell2(DrawingContainer c) {
        super(c, 11, 4095, c);
        needsRecalc = true;
        // Gives the object its own text document, tied to the container's workbook and owned by
        // this object.
        textContent = new TextDocument(c.workbook, this);
    }
    
    /** The block as reference text, Sheet!A1:B2. */
    static String rangeText(CellItem item) {
        // A fresh builder, so the returned string holds only the single reference that appendTo
        // writes.
        StringBuilder builder = new StringBuilder();
        item.appendTo(builder);
        return builder.toString();
    }

    /** The print area of the page setup as reference text (areas joined by ','), or null when it has none. */
    static String printAreaText(PageSetup2 setup) {
        // When a setup has two print areas, A and B, the result is "A,B". A null or empty array
        // returns null, and evaluate passes that value back to setPrintArea when it restores the
        // old print area.
        CellItem[] areas = setup.getImages(false);
        if (areas == null || areas.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < areas.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            areas[i].appendTo(builder);
        }
        return builder.toString();
    }

    /** The check state evaluate leaves in result: 0 clear, 1 checked, 2 mixed. */
    public int getCheckState() {
        return this.result;
    }

    /**
     * Returns result. Only the type 11 branch changes result, so for other types, or when rawData
     * is null, the returned value is whatever was left from before.
     */
    public int evaluate() throws Exception {
        if (rawData != null) {
            Cell7 cell = null;
            double n = 0.0;
            // Case 8 leaves through a break on every path, so it never falls into default.
            switch (getType()) {
                case 8: {
                    if (extraBytes != null) {
                        // A non-null parse of extraBytes means the object shows a sheet range as a
                        // picture. Otherwise the object is handled through its linked definition
                        // instead.
                        final CellItem cellItem2 = parseDrawing(extraBytes);
                        if (cellItem2 != null) {
                            // Render the linked sheet range into this object's picture data
                            final CellHost image = (CellHost) (Object) this;
                            // The object's size is captured here and later handed to
                            // setEncodingCode on the display options.
                            int c = image.getSize();
                            // The old picture is cleared first, so an empty render leaves the
                            // object with no data rather than a stale image.
                            image.setData(null);
                            // The workbook locale is saved before rendering and compared
                            // afterwards, so a change made during the render can be undone.
                            final int loc = container.workbook.getLocale();
                            final Worksheet ws = cellItem2.cells.workbook;
                            final byte visState = ws.visibility;
                            // Only states 1 and 2 are kept for the restore. Any other stored
                            // visibility comes back as 0.
                            final int restoreState = (visState == 1 || visState == 2) ? visState : 0;
                            // The visibility state and the print area are overridden only for
                            // this render and are restored below.
                            ws.setVisibilityState((byte)0);
                            final PageSetup2 defStyle = ws.getTableStyle();
                            // The existing print area must be captured as text before it is
                            // overwritten on the next line; otherwise it could not be restored
                            // after the render.
                            final String defStyleStr = printAreaText(defStyle);
                            // Page 0 of the worksheet then covers exactly the linked range.
                            ws.getTableStyle().setPrintArea(rangeText(cellItem2));
                            DisplayOptions conf2 = new DisplayOptions();
                            final int wo = MathUtil.getDpi();
                            conf2.windowSizeSet = true;
                            // Width and height both take the same value, wo (the screen resolution).
                            conf2.windowWidth = wo;
                            conf2.windowSizeSet = true;
                            conf2.windowHeight = wo;
                            conf2.showFormulas = true;
                            conf2.readOnly = true;
                            conf2.printPreview = true;
                            conf2.setEncodingCode(c);
                            conf2.hidden = true;
                            final PageRenderer2 pageRenderer = new PageRenderer2(ws, conf2);
                            final MemoryStream buf = new MemoryStream(0);
                            // A single page is rendered into an in-memory stream that starts with
                            // capacity 0.
                            pageRenderer.renderPage(0, buf);
                            // A render that writes nothing keeps the cleared picture, and hasData
                            // is left untouched.
                            if (buf.size() > 0L) {
                                image.hasData = true;
                                image.setData(buf.toArray());
                            }
                            buf.close();
                            // The print area and visibility are restored in the reverse order of
                            // the overrides, on the normal path only.
                            ws.getTableStyle().setPrintArea(defStyleStr);
                            ws.setVisibilityState(restoreState);
                            // Both branches break; setLocale is called only when the saved locale
                            // differs from the current one.
                            if (loc != container.workbook.getLocale()) {
                                container.workbook.setLocale(loc);
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    else {
                        // With no picture reference, the cell text goes into the linked
                        // definition. A null definition or a null cell ends the case with nothing
                        // changed.
                        final FlagBlock formula = getLinkedDefinition();
                        if (formula != null) {
                            cell = getTextRange(false);
                            if (cell != null) {
                                final String ret = cell.getText();
                                boolean bOK = false;
                                // "2" stays the value whenever classify returns anything other
                                // than 0 or 1.
                                String value = "2";
                                switch (formula.getType()) {
                                    case 1: {
                                        final HashKeyFilter hashKeyFilter = (HashKeyFilter)formula;
                                        ((ByteCodec) hashKeyFilter.props).value = ret;
                                        hashKeyFilter.addFlag(40);
                                        break;
                                    }
                                    case 6:
                                    case 9: {
                                        final LayoutConfig sval = (LayoutConfig)formula;
                                        // classify maps the cell to 0 or 1 where it can; any other
                                        // result keeps "2".
                                        final int type = ControlValues.classify(cell);
                                        switch (type) {
                                            case 0: {
                                                value = "0";
                                                break;
                                            }
                                            case 1: {
                                                value = "1";
                                                break;
                                            }
                                        }
                                        ((ByteCodec) sval.props).value = value;
                                        sval.addFlag(40);
                                        break;
                                    }
                                    case 2: {
                                        final NumberCell textCell = (NumberCell)formula;
                                        final int vtype = ControlValues.classify(cell);
                                        switch (vtype) {
                                            case 0: {
                                                value = "0";
                                                break;
                                            }
                                            case 1: {
                                                value = "1";
                                                break;
                                            }
                                        }
                                        ((ByteCodec) textCell.props).value = value;
                                        textCell.addFlag(40);
                                        break;
                                    }
                                    case 3: {
                                        final IndexedRecord radio = (IndexedRecord)formula;
                                        ((ByteCodec) radio.props).value = ret;
                                        radio.addFlag(40);
                                        break;
                                    }
                                    case 4: {
                                        final TypeAdapter checkBox = (TypeAdapter)formula;
                                        ((ByteCodec) checkBox.props).value = ret;
                                        // Unlike the other branches, flag 40 is set or cleared
                                        // here depending on whether ret is empty, instead of
                                        // always being added.
                                        checkBox.setFlag(40, !StringUtil.isEmpty(ret));
                                        break;
                                    }
                                }
                                // Re-rendering happens only for definition types 1, 2, 3, 4, 6 and
                                // 10. A type 9 definition receives its value above but is not
                                // re-rendered here.
                                bOK = (formula.getType() == 1 || formula.getType() == 2 || formula.getType() == 3 || formula.getType() == 4 || formula.getType() == 6 || formula.getType() == 10);
                                if (bOK) {
                                    final CellHost image2 = (CellHost) (Object) this;
                                    // As in the picture case, the object's size serves as the
                                    // encoding code for the render.
                                    int encodingCode = image2.getSize();
                                    final DisplayOptions conf3 = new DisplayOptions();
                                    conf3.setEncodingCode(encodingCode);
                                    conf3.hidden = true;
                                    final MemoryStream buf2 = new MemoryStream(0);
                                    image2.render(buf2, conf3);
                                    if (buf2.size() > 0L) {
                                        // Unlike the range render, hasData is not set here, and an
                                        // empty output keeps the old picture data.
                                        image2.setData(buf2.toArray());
                                    }
                                    buf2.close();
                                    break;
                                }
                                break;
                            }
                            break;
                        }
                        else {
                            break;
                        }
                    }
                }
                default: {
                    // Every type other than 8 reads the same linked cell and derives one number,
                    // n, from it.
                    cell = getTextRange(false);
                    if (cell != null) {
                        final String text = cell.getText();
                        final int type2 = cell.getValueType();
                        switch (type2) {
                            case 0: {
                                // Booleans become 1 or 0. Value types not listed here leave n at
                                // 0.
                                n = (cell.isTrue() ? 1 : 0);
                                break;
                            }
                            case 1: {
                                n = cell.getNumber();
                                // Numbers are floored and negatives are clamped to 0, so n is
                                // never below 0. For example, 2.7 gives 2, and -3.2 floors to -4
                                // and then becomes 0.
                                if ((n = Math.floor(n)) < 0.0) {
                                    n = 0.0;
                                    break;
                                }
                                break;
                            }
                            case 4: {
                                n = cell.getNumber();
                                if ((n = Math.floor(n)) < 0.0) {
                                    n = 0.0;
                                    break;
                                }
                                break;
                            }
                        }
                        switch (getType()) {
                            case 2:
                            case 3:
                            case 4:
                            case 6: {
                                // These types show the cell's text as it is and do not use n.
                                getTextBody().setText(text);
                                break;
                            }
                            case 30: {
                                // An object that keeps its text in the string property 49344
                                // (isProtected) gets the new text there before its text is replaced.
                                if (isProtected()) {
                                    // The property is written before the text body is replaced, so
                                    // both end up holding the same text.
                                    this.drawContext.getPrimary().setProperty(49344, 2, text);
                                }
                                getTextBody().setText(text);
                                break;
                            }
                            case 12: {
                                // Only the option button at the linked position stays selected
                                int selectedIndex = (int)(n - 1.0);
                                // Buttons are grouped by the group box that findTargetAt returns,
                                // and only buttons in the same group count toward the position.
                                final GroupBox ws2 = findTargetAt();
                                if (ws2 != null) {
                                    // The sheet's objects; the buttons of this group are those whose group box is ws2.
                                    final DrawingContainer objects2 = ws2.getDrawingObjects();
                                    int count = 0;
                                    for (int i = 0; i < objects2.getCount(); ++i) {
                                        // A button counts only if its own group box is this same
                                        // ws2 object (reference equality).
                                        if (((DrawingObject) objects2.get(i)).getType() == 12 && ((DrawingObject) objects2.get(i)).findTargetAt() == ws2) {
                                            final ChunkedRecord dobj2 = (ChunkedRecord) objects2.get(i);
                                            if (count == selectedIndex) {
                                                dobj2.flagged = true;
                                            }
                                            else {
                                                dobj2.flagged = false;
                                            }
                                            ++count;
                                        }
                                    }
                                }
                                else {
                                    int count = 0;
                                    // Without a group box, the candidates are the container's type
                                    // 12 objects that also have no group box.
                                    for (int i = 0; i < container.getCount(); ++i) {
                                        if (container.getObject(i).getType() == 12 && container.getObject(i).findTargetAt() == null) {
                                            final ChunkedRecord dobj2 = (ChunkedRecord) container.getObject(i);
                                            if (count == selectedIndex) {
                                                dobj2.flagged = true;
                                            }
                                            else {
                                                dobj2.flagged = false;
                                            }
                                            ++count;
                                        }
                                    }
                                }
                                break;
                            }
                            case 17: {
                                final ScrollBarModel scrollBarModel = (ScrollBarModel) (Object) this;
                                // The value is clamped to the bar's range. For example, n = 150
                                // with a maximum of 100 gives 100. The maximum is tested first, so
                                // the minimum applies only when the value does not exceed the
                                // maximum.
                                int iVal = (int)n;
                                if (iVal > scrollBarModel.maximum) {
                                    iVal = scrollBarModel.maximum;
                                }
                                else if (iVal < scrollBarModel.minimum) {
                                    iVal = scrollBarModel.minimum;
                                }
                                scrollBarModel.value = iVal;
                                break;
                            }
                            case 18: {
                                final ListBoxModel listBox = (ListBoxModel) (Object) this;
                                final int iSize = listBox.getRowCount2();
                                // The link value is 1-based, and rows past the end fall back to
                                // the last row. For example, with 3 rows, n = 7 gives 6, which is
                                // clamped to 2.
                                int rowIndex = (int)(n - 1.0);
                                if (rowIndex >= iSize) {
                                    rowIndex = iSize - 1;
                                }
                                // n = 0, or an empty list, gives -1, and that clears the selection
                                // instead of creating a list.
                                if (rowIndex == -1) {
                                    listBox.selectedIndices = null;
                                    break;
                                }
                                // A new list holding only rowIndex replaces any previous
                                // selection.
                                listBox.selectedIndices = new ArrayList<Integer>();
                                ControlValues.addSelection(listBox.selectedIndices, rowIndex);
                                break;
                            }
                            case 11: {
                                // The raw cell value is used here, not n. Because of Math.ceil,
                                // 0.3 counts as checked, while -0.5 gives -0.0, which compares
                                // equal to 0.0 and so counts as clear.
                                final int type3 = cell.getValueType();
                                switch (type3) {
                                    case 0: {
                                        result = (cell.isTrue() ? 1 : 0);
                                        break;
                                    }
                                    case 1: {
                                        result = ((Math.ceil(cell.getNumber()) != 0.0) ? 1 : 0);
                                        break;
                                    }
                                    case 2: {
                                        // Only the error text "#N/A" gives the mixed state; any
                                        // other text leaves result unchanged.
                                        if ("#N/A".equals(cell.getText())) {
                                            result = 2;
                                            break;
                                        }
                                        break;
                                    }
                                    case 4: {
                                        result = ((Math.ceil(cell.getNumber()) != 0.0) ? 1 : 0);
                                        break;
                                    }
                                }
                                break;
                            }
                            case 16: {
                                ((ScrollableView) (Object) this).scrollRow = (int)n;
                                break;
                            }
                            case 20: {
                                final IndexCell idxCell = (IndexCell) (Object) this;
                                final int count2 = idxCell.getCount();
                                // Same 1-based mapping and clamp to the last item as the list box.
                                // n = 0, or an empty item list, passes -1 to setIndex.
                                int itemIndex = (int)(n - 1.0);
                                if (itemIndex >= count2) {
                                    itemIndex = count2 - 1;
                                }
                                idxCell.setIndex(itemIndex);
                                break;
                            }
                        }
                        break;
                    }
                    break;
                }
            }
        }
        return result;
    }
    
    public void copyFrom(final FormulaCell2 obj, final SheetMapper index) throws Exception {
        // Only result is copied here; needsRecalc keeps the value it already had in this object.
        result = obj.result;
        super.copyFrom(obj, index);
    }
}
