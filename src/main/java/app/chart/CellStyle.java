/*
 * Holds one cell style's font, alignment, visibility and related settings as public fields with
 * defaults, keyed by a style index. copyFrom copies another style's fields onto this one by
 * reference.
 */
package app.chart;

import globalization.CultureInfo;

public class CellStyle {

	/**
	 * The style's border attributes.
	 */
	public Object border;

	/**
	 * The culture numbers and dates are read and formatted in; null for the default.
	 */
	public CultureInfo fill;

	/**
	 * The hidden state of the cell style.
	 */
	public boolean hidden;

	/**
	 * The index of the style.
	 */
	public int styleIndex;

	public StyleVisitor protection;

	/**
	 * visible and hidden are separate fields, so a new style is visible and also not hidden.
	 */
	public boolean visible = true;

	/**
	 * Starts at -1 until a font index is assigned.
	 */
	public int fontIndex = -1;

	public int indent = 0;

	public boolean bold = false;

	public boolean italic = false;

	public String fontFamily = "Arial";

	public int fontHeight = 200;

	public boolean underlined = false;

	public boolean strikeout = false;

	public boolean wrapText = true;

    public boolean shrinkToFit = true;

	public Bound conditions = new Bound();

	public int colorPalette = WorkbookConstants.memoryModeFlag;

	public EmptyHelper bounds = new EmptyHelper();

	public String name;

	public LayoutSettings patternFill = null;

    public ConfigHolder richText = null;

    /** Whether a workbook's VBA project is loaded (WorksheetCollection.isVbaEnabled); on by default. */
    public boolean vbaEnabled = true;

	/**
	 * Uses style index 0 unless the int constructor is used.
	 */
	public CellStyle()
	{
		this.styleIndex = 0;
	}
    public CellStyle(int index)
    {
		this.styleIndex = index;
    }

    /**
     * A null source leaves this style unchanged. Object fields such as conditions, bounds,
     * patternFill and protection are shared with the source rather than duplicated, so later
     * changes to those objects show in both styles. border is not copied but cleared to null.
     */
    public void copyFrom(CellStyle source) {
        if (source == null) {
            return;
        }
        styleIndex = source.styleIndex;
        indent = source.indent;
        fill = source.fill;

        colorPalette = source.colorPalette;
        name = source.name;
        bold = source.bold;
        italic = source.italic;
        richText = source.richText;
        fontFamily = source.fontFamily;
        fontHeight = source.fontHeight;
        wrapText = source.wrapText;
        strikeout = source.strikeout;
        underlined = source.underlined;
        visible = source.visible;
        hidden = source.hidden;
        patternFill = source.patternFill;
        bounds = source.bounds;
        fontIndex = source.fontIndex;
        border = null;
        conditions = source.conditions;
        shrinkToFit = source.shrinkToFit;
        protection = source.protection;
        vbaEnabled = source.vbaEnabled;
    }

	public boolean isHidden() {
		return this.hidden;
	}


	public boolean isVisible() {

	
	return visible;

	}
}
