/*
 * Lists arbitrary sheet elements with a nesting depth, the spreadsheetml main namespace and a
 * prefix; the constructor ignores its collection argument.
 */
package app.chart;

import java.util.ArrayList;

public class SheetElementList extends ItemList15<Object> {

    public int depth = 0;
    public String namespaceUri = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    public String prefix = "";
    public ArrayList children = new ArrayList<>();

    public SheetElementList(WorksheetCollection worksheetCollection) {
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }
}
