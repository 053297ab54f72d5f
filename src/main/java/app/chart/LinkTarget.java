package app.chart;

/**
 * The name a link fills: sheetIndex is its scope as a 1-based sheet number (0: the workbook), value
 * the compiled formula once resolved (null until then).
 */
public class LinkTarget {
    public DefinedName2 name;
    public int sheetIndex;
    public byte[] value;

    public LinkTarget(DefinedName2 name, int sheetIndex) {
        this.name = name;
        this.sheetIndex = sheetIndex;
    }
}
