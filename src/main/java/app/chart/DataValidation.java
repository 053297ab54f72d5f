package app.chart;

import java.util.ArrayList;

import app.registry.AttributeNames;

public class DataValidation
{
	/**
	 * @return upper bound of some data validation
	 */
	public final String getUpperBound()
	{
		// Returns the text after the first "and ", trimmed; "between 1 and 10" gives "10". Without
		// "and ", indexOf is -1 and the result starts at index 3.
		int o = this.formula.indexOf("and ");
		return this.formula.substring(o + 4).trim();
	}

	public String errorTitle;
	public String errorMessage;
	public boolean showError;
	public String promptTitle;
	public String promptMessage;
	public boolean showPrompt;
	public String operator;
	public String sqref;
	public ArrayList items;
	public String formula;
	public boolean allowBlank;
	public String type;
	/** The validation's name (table:name), its key among the workbook's validations. */
	public String name;
	/** How the list of a list validation is shown (table:display-list). */
	public String displayList;
	/**
	 * Names are indexed in declaration order, 0 through 10, as the trailing comments number them.
	 */
	public static final AttributeNames TYPE_NAMES = new AttributeNames("stop", // (0): Stop type.
		"warning", // (1): Warning type.
		"information", // (2): Information type.
		"cell-content-is-time", // (3): CellContentIsTime type.
		"cell-content-is-date", // (4): CellContentIsDate type.
		"cell-content-is-whole-number", // (5): CellContentIsWholeNumber type.
		"cell-content-is-decimal-number", // (6): CellContentIsDecimalNumber type.
		"cell-content-text-length", // (7): CellContentTextLength type.
		"cell-content-text-length-is-between", // (8): CellContentTextLengthIsBetween type.
		"cell-content-text-length-is-not-between", // (9): CellContentTextLengthIsNotBetween type.
		"cell-content-is-in-list");

	/**
	 * A new validation starts with an empty item list and allows blank cells.
	 */
	public DataValidation()
	{
		this.items = new ArrayList();
		this.allowBlank = true;
	}
}
