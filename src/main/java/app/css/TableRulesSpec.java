/*
 * Lists the values accepted for a table's rules attribute: all, none, cols, rows and groups. They
 * are stored in that order in a growable array.
 */
package app.css;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;

public class TableRulesSpec {

    static {
        new AttributeNames("A", "FONT", "BASEFONT", "IMG", "TABLE", "TD", "TH", "TR", "P", "DIV", "H1", "rows", "cols", "none", "all");
    }

    public ResizableArray<String> ruleValues;

    public TableRulesSpec(final StyleSheetContext map) {
        // The initial capacity of 5 matches the five values appended below.
        this.ruleValues = new ResizableArray<>(5);
        this.ruleValues.appendItem("all");
        this.ruleValues.appendItem("none");
        this.ruleValues.appendItem("cols");
        this.ruleValues.appendItem("rows");
        this.ruleValues.appendItem("groups");
    }
}
