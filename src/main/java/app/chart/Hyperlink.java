/*
 * Represents one hyperlink in a collection: its address, text, screen tip, target range and a list
 * of cells. linkKind classifies the address by prefix, drive or UNC form, scheme pattern,
 * sheet-qualified reference or defined name. setText stores the text, writes it into the target's
 * top-left cell when that cell is empty or text, and then applyToCell gives that cell the
 * workbook's hyperlink style, which is created and registered the first time. getText reads the
 * text back from the same cell. copyFrom copies the fields and may carry a defined name over to
 * the destination workbook.
 */
package app.chart;

import app.chart.StringUtil;
import text.regex.Regex;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;

public class Hyperlink {
    
    public HyperlinkCollection owner;
    public String screenTip;
    public String text;
    public CellRect target;
    public String address;
    /** The object link the hyperlink carries, null for none. */
    public HyperlinkFormula oleLink;

    public Hyperlink()
    {
    }

    public Hyperlink(HyperlinkCollection owner, CellRect target)
    {
        this.owner = owner;
        this.target = target;
    }

    /**
     * Classifies the address: -1 none, 0 external URI, 1 file path, 2 reference inside the workbook.
     */
    public int linkKind(WorksheetCollection workbook)
    {
        if (StringUtil.isNullOrEmpty(address))
            return -1;
        // The prefix tests use a lower-cased copy, so "HTTP:" and "http:" are classed alike.
        String addr = address.toLowerCase();
        if (addr.startsWith("http:") || addr.startsWith("www.") || addr.startsWith("https:") ||
                   addr.startsWith("mailto:") || addr.startsWith("my-scheme:"))
            return 0;     
        else if ((addr.length() > 1 && addr.charAt(1) == ':') || addr.startsWith("\\\\"))
            return 1;
        
        // Any other run of word characters followed by a colon counts as a URI scheme, for example
        // "ftp:". Drive letters never get here because the test above catches them first.
        var match = Regex.firstMatch(addr, "^\\w+:", 66);
        if (match.found)
            return 0;
        
        int index = address.indexOf('!');
        if (index != -1)
        {
            // The part before the first '!' is taken as the sheet name, so "'Data'!A1" yields
            // "'Data'", which has no path separator and gives 2.
            String sheet = address.substring(0, 0 + index);
            if (sheet.indexOf('\\') != -1 || sheet.indexOf('/') != -1 || sheet.indexOf("file:///") != -1)
            {
                Worksheet worksheet = workbook.findSheetByName(StringUtil.unquote(sheet, '\''));
                if (worksheet == null)
                    return 1;
            }
            return 2;
        }
        // The unquoted form is written back into address, so calling linkKind can change the
        // field.
        String name = address = StringUtil.unquote(address, '\'');
        // An address with no '!' gives 2 only when it matches a defined name. Anything else falls
        // through to 1.
        index = workbook.rowCollection.indexOfName(name, -1, true);
        if (index != -1)
            return 2;
        
        return 1;
    }

    public void applyToCell(Cell7 cell)
    {
        var workbook = cell.sheet.workbook.workbook;
        TableStyleElement style = cell.getFormat();
        String name = "Hyperlink";
        CellRow row = workbook.sheetFormat;
        TableStyleElement hyperlinkStyle = null;
        // The first style entry of type 8 is preferred. Only when none exists is a lookup by the
        // name "Hyperlink" tried.
        for (int i = 0; i < row.cellCount(); i++) 
        {
            if (row.getCell(i).type == 8) 
            {
                hyperlinkStyle = row.getCell(i);
                break;
            }
        }
        if (hyperlinkStyle == null) 
        {
            hyperlinkStyle = null;
            if (name != null)
                hyperlinkStyle = row.findCell(name);
        }
        // No hyperlink style exists yet, so one is built from the workbook's default cell and
        // named "Hyperlink".
        if (hyperlinkStyle == null) 
        {
            Style cellStyle = workbook.getDefaultCell();
            hyperlinkStyle = new TableStyleElement(workbook);
            WorksheetCollection owner = hyperlinkStyle.worksheets;
            if (owner == null)
                hyperlinkStyle.name = "Hyperlink";
            else if (owner.getDefaultStyle() != hyperlinkStyle) 
            {
                if (!owner.styleStore.isLightCells()) {
                    throw new CellsException(10, "Invalid operation for LightCells mode");
                }
                hyperlinkStyle.name = "Hyperlink";
                if (!StringUtil.isNullOrEmpty("Hyperlink")) 
                {
                    hyperlinkStyle.index = 0;
                    hyperlinkStyle.setVisible(false);
                    StyleTable4 styleCollection = (StyleTable4)owner.styleStore;
                    if (styleCollection == null) {
                        throw null;
                    }
                    hyperlinkStyle.setVisible(false);
                    String styleName = hyperlinkStyle.name;
                    int freeIndex = -1;
                    boolean replaced = false;

                    // The scan runs from the end. An entry with the same name is replaced in place
                    // and stops the scan. Otherwise freeIndex ends at the lowest null slot, or -1
                    // when there is none; for example, [A, null, B, null] gives 1.
                    for (int i = styleCollection.items.size() - 1; i > -1; i--) {
                        if (styleCollection.items.get(i) == null) {
                            freeIndex = i;
                        } else if (StringUtil.sameText(styleCollection.items.get(i).name, styleName)) {
                            styleCollection.items.set(i, hyperlinkStyle);
                            replaced = true;
                            break;
                        }
                    }
                    if (!replaced) {
                        styleCollection.insertAt(hyperlinkStyle, freeIndex);
                    }

                    // The new style is also added to the owner's sheet-format row, so a later
                    // applyToCell finds it by type or by name.
                    owner.sheetFormat.putCell(hyperlinkStyle, true);
                }
            }
            // Type 8 is the marker the search above looks for. The style then takes the default
            // cell's settings and default format index, no wrap or shrink, blue color and indent
            // 1.
            hyperlinkStyle.type = 8;
            hyperlinkStyle.getStyle().copyFrom(cellStyle, null);
            hyperlinkStyle.setFormatIndex(workbook.getDefaultStyle().getFormatIndex());
            hyperlinkStyle.setWrapText(false);
            hyperlinkStyle.setShrinkToFit(false);
            hyperlinkStyle.getStyle().setColor(Color2.blue());
            hyperlinkStyle.setIndentLevel(1);
        }
        // The cell's format takes the index returned when the hyperlink style is registered, and
        // then a copy of that style's settings.
        style.index = workbook.styleStore.registerStyle(hyperlinkStyle);
        SheetMapper copier = new SheetMapper(0);
        style.getStyle().copyFrom(hyperlinkStyle.getStyle(), copier);
        cell.setFormat(style);
    }

    public void copyFrom(Hyperlink source, SheetMapper p)
    {
        this.address = source.address;
        this.screenTip = source.screenTip;
        this.text = source.text;
        // A name is carried over only with a mapper that is not standalone, does not target the
        // same sheet and has mode 2.
        if (p != null && !p.isStandalone() && !p.isSameSheet()
                        && p.mode == 2) 
        {
            DefinedName2 srcName = source.owner.getSheet().workbook.rowCollection.lookupName(source.address);
            if (srcName != null) {
                DefinedName2 dstName = owner.getSheet().workbook.rowCollection.lookupName(source.address);
                // This runs only when the source address is a defined name in the source workbook
                // and that name is missing from the destination.
                if (dstName == null) {
                    DefinedNameCollection names = owner.getSheet().workbook.rowCollection;
                    String name = source.address;
                    if (names == null) {
                        throw null;
                    }
                    // resolveName reports the slot through this one-element array, and setNameAt
                    // then writes the resolved address there.
                    int[] index = new int[]{ -1 };
                    String addr = names.resolveName(name, index);
                    names.setNameAt(index[0], addr);
                }
            }
        }
    }

    public String getText()
    {
        // Text is read back from the cell only for kind 4. When the cell style's quote-prefix bit is set,
        // a leading apostrophe is prepended.
        Worksheet sheet = owner == null ? null : owner.getSheet();
        // With no owner or no sheet, the stored text field is returned unchanged.
        if (sheet != null)
        {
            var cell = sheet.cells.getOrCreateCell(target.firstRow, target.firstCol, true);
            if (cell != null && cell.getValueType() == 4)
            {
                text = cell.getStringValue();
                if (cell.getStyle().hasBorderBit())
                    text = Calculations.newBuilderFrom("'").append(text).toString();
            }
        }
        return text;
    }

    public void setText(String value)
    {
        // The field is set before the sheet check, so the text is kept even when no sheet is
        // attached.
        text = value;
        Worksheet sheet = owner == null ? null : owner.getSheet();
        if (sheet != null)
        {
            // The target's top-left cell is the one updated. A number or other non-text value
            // stays in it.
            Cell7 cell = sheet.cells.getOrCreateCell(target.firstRow, target.firstCol, false);
            int cellType = cell.getValueType();
            // Only empty (type 0) or text (type 4) cells take the new string, but the hyperlink style is applied in
            // every case.
            if (cellType == 0 || cellType == 4)
                cell.setStringValue(value);            
            applyToCell(cell);
        }
    }

    public void setAddress(String val)
    {
        // The prefix tests use a lower-cased copy, but the stored value keeps the caller's case.
        String low = val.toLowerCase();
        if (!low.startsWith("http:") && !low.startsWith("www.") && !low.startsWith("https:") && 
                      !low.startsWith("mailto:") && val.length() > 2 && val.charAt(1) == ':');
        if (low.startsWith("www."))
            val = Calculations.concatSimple("http://", val);        
        address = val;
    }

    /** The cells of the link's area that show it on printed pages (a HYPERLINK formula's link); made on the first add. */
    public java.util.ArrayList<Cell7> cells;

    /**
     * The list is created on the first add. Duplicates are not checked, so the same cell can
     * appear twice.
     */
    public void addCell(Cell7 cell)
    {
        if (cells == null)
            cells = new java.util.ArrayList<Cell7>();
        cells.add(cell);
    }
}
