package app.chart;

/**
 * A data connection of the workbook (Workbook.getExternalLinks()) other than a web query
 * (StyleRecord2, type 4) or a text import (ParseOptions2, type 6): its command text (formula), the
 * strings and settings read with it, and its cached elements.
 */
public class ValueItem extends CellStyle2 {
    public String caption;
    public String expression;
    public String comment;
    public String label;
    public String sourceRange;
    public boolean dataFlag;
    public String formula;
    public String tail;
    public Settings settings;
    public ItemList15 elements;

    public ValueItem(ExternalLinkCollection owner) {
        super(owner);
    }
}
