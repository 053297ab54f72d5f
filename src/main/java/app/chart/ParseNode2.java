/*
 * Declares a count and a copy into another node, guided by a SheetMapper.
 */
package app.chart;

public abstract class ParseNode2 {
    public abstract int count();

    public abstract void copyTo(ParseNode2 parseNode2, SheetMapper sheetMapper);
}
