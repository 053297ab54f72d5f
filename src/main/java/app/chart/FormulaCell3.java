package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * @description Represents the cell which is filled with formula.
 */
public class FormulaCell3
{
    public int sheet;

    public int row;

    public int col;

    public int index = 0;

    public int firstIndex = -1;

    public int secondIndex = -1;

    public CellFormat tokens;

    public String text;

    public String altText;

    public String label;

    /** The filtered field, the member property field, the filter type and evaluation order. */
    public int fieldIndex;

    public int memberFieldIndex;

    public int filterType;

    public int evalOrder;

    public int filterId;

    /** The data field a value filter compares (the measure). */
    public int measureIndex;

    public String description;

    public FormulaCell3(Worksheet sheet)
    {
        this.tokens = new CellFormat(sheet, this);
        // Every new cell starts with range A1 on its token list.
        this.tokens.setRange("A1");
    }

    /**
     * Only the first token entry is read, so entries must be non-empty. Kind 1 yields its first
     * value ("" when null), kind 5 (top N) gives its count, and other kinds fall back to text.
     */
    public String getFormula()
    {
        if (this.tokens == null)
            return this.text;

        KeyInfo phi = this.tokens.entries.get(0);
        if (phi.kind == 1)
        {
            PropertyList union = (PropertyList) phi.payload;
            PropertyValue element = union.getEntry(0);

            if (element.getValue() == null)
                return "";

            return ByteUtil.asString(element.getValue());
        }
        else if (phi.kind == 5)
        {
            Settings2 paren = (Settings2) phi.payload;
            return HashUtil.toText(paren.count);
        }

        return this.text;
    }

    /**
     * A second formula comes only from a kind-1 entry holding more than one value; otherwise
     * altText is returned.
     */
    public String getSecondFormula()
    {
        if (this.tokens == null)
            return this.altText;

        KeyInfo phi = this.tokens.entries.get(0);
        if (phi.kind != 1)
            return this.altText;

        PropertyList union = (PropertyList) phi.payload;
        if (union.getCount() > 1)
        {
            return ByteUtil.asString(union.getEntry(1).getValue());
        }

        return this.altText;
    }

}
