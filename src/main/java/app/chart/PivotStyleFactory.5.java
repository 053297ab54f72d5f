package app.chart;

/**
 * Static factories that each build one named pivot table style as a ConditionList of
 * TableStyleElement entries. Every call creates new elements and a new list, so no element is
 * shared between the styles or between calls.
 */
public class PivotStyleFactory {

	/**
	 * Creates the PivotStyleMedium25 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleMedium25(WorksheetCollection dataHelper)
	{
		// The array length must equal the number of elements filled in below. A slot added without
		// growing the array throws ArrayIndexOutOfBoundsException, and a slot left unset would
		// pass null to addItem.
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		// The chained assignment stores the element in its slot and keeps it in te for the setters
		// that follow.
		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 6, -0.249977111117893);
		te.setPattern(1);
		// In every element of this class, setPattern(1) comes before the two fill colors, and
		// setColor(1, ...) and setColor(2, ...) get identical arguments. Keep the pair in step
		// when changing a tint.
		te.setColor(1, 4, 6, 0.5999938962981048);
		te.setColor(2, 4, 6, 0.5999938962981048);

		// Elements 1 to 3 have identical settings but are separate instances, so changing one area
		// later does not change the other two.
		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 6, 0.5999938962981048);
		te.setColor(2, 4, 6, 0.5999938962981048);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 6, 0.5999938962981048);
		te.setColor(2, 4, 6, 0.5999938962981048);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 6, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 6, 0.5999938962981048);
		te.setColor(2, 4, 6, 0.5999938962981048);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 6, -0.249977111117893);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 6, -0.249977111117893);
		te.setBorder(0, "thin", 4, 0, 0.0);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 6, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 6, 0.7999816888943144);
		te.setColor(2, 4, 6, 0.7999816888943144);
		te.setBorder(8, "thin", 4, 0, 0.0);

		// The name string is the one the returned list carries, and it matches the factory
		// method's name.
		ConditionList cl = new ConditionList(dataHelper.getWorkbook(), "PivotStyleMedium25");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		// Registration runs from the highest array index down to 0, so an array index does not
		// equal its area type. The first addItem argument alone decides which area an element
		// styles. The second argument is 1 in every call of this class.
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(8, 1, arrTe[6]);
		cl.addItem(6, 1, arrTe[5]);
		cl.addItem(4, 1, arrTe[4]);
		cl.addItem(19, 1, arrTe[3]);
		cl.addItem(20, 1, arrTe[2]);
		cl.addItem(25, 1, arrTe[1]);
		cl.addItem(1, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleMedium26 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleMedium26(WorksheetCollection dataHelper)
	{
		// Same element shapes, tints, borders and registration as PivotStyleMedium25. The only
		// change is the third setColor argument: 7 instead of 6 wherever it is not 1. Border
		// colors keep 0.
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 7, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 7, 0.5999938962981048);
		te.setColor(2, 4, 7, 0.5999938962981048);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 7, 0.5999938962981048);
		te.setColor(2, 4, 7, 0.5999938962981048);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 7, 0.5999938962981048);
		te.setColor(2, 4, 7, 0.5999938962981048);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 7, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 7, 0.5999938962981048);
		te.setColor(2, 4, 7, 0.5999938962981048);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 7, -0.249977111117893);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 7, -0.249977111117893);
		te.setBorder(0, "thin", 4, 0, 0.0);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 7, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 7, 0.7999816888943144);
		te.setColor(2, 4, 7, 0.7999816888943144);
		te.setBorder(8, "thin", 4, 0, 0.0);

		ConditionList cl = new ConditionList(dataHelper.getWorkbook(), "PivotStyleMedium26");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		// Same area types in the same order as PivotStyleMedium25.
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(8, 1, arrTe[6]);
		cl.addItem(6, 1, arrTe[5]);
		cl.addItem(4, 1, arrTe[4]);
		cl.addItem(19, 1, arrTe[3]);
		cl.addItem(20, 1, arrTe[2]);
		cl.addItem(25, 1, arrTe[1]);
		cl.addItem(1, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleMedium27 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleMedium27(WorksheetCollection dataHelper)
	{
		// Same layout as PivotStyleMedium25, with 8 as the third setColor argument wherever it is
		// not 1.
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 8, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 8, 0.5999938962981048);
		te.setColor(2, 4, 8, 0.5999938962981048);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 8, 0.5999938962981048);
		te.setColor(2, 4, 8, 0.5999938962981048);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 8, 0.5999938962981048);
		te.setColor(2, 4, 8, 0.5999938962981048);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 8, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 8, 0.5999938962981048);
		te.setColor(2, 4, 8, 0.5999938962981048);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 8, -0.249977111117893);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 8, -0.249977111117893);
		te.setBorder(0, "thin", 4, 0, 0.0);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 8, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 8, 0.7999816888943144);
		te.setColor(2, 4, 8, 0.7999816888943144);
		te.setBorder(8, "thin", 4, 0, 0.0);

		ConditionList cl = new ConditionList(dataHelper.getWorkbook(), "PivotStyleMedium27");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(8, 1, arrTe[6]);
		cl.addItem(6, 1, arrTe[5]);
		cl.addItem(4, 1, arrTe[4]);
		cl.addItem(19, 1, arrTe[3]);
		cl.addItem(20, 1, arrTe[2]);
		cl.addItem(25, 1, arrTe[1]);
		cl.addItem(1, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleDark7 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleDark7(WorksheetCollection dataHelper)
	{
		// Uses a different area set from the Medium styles. Types 26 and 2 appear, and 8 and 20 do
		// not. Element 1 differs from element 0 only by the bold font.
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, -0.499984740745262);
		te.setColor(2, 4, 9, -0.499984740745262);
		te.setBorder(7, "thin", 4, 9, -0.499984740745262);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, -0.499984740745262);
		te.setColor(2, 4, 9, -0.499984740745262);
		te.setBorder(7, "thin", 4, 9, -0.499984740745262);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.7999816888943144);
		te.setColor(2, 4, 9, 0.7999816888943144);
		// This element's borders use tint 0.3999755851924192, which is not the same as its fill
		// tint 0.7999816888943144.
		te.setBorder(5, "thin", 4, 9, 0.3999755851924192);
		te.setBorder(0, "thin", 4, 9, 0.3999755851924192);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setBorder(0, "thin", 4, 9, 0.7999816888943144);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setBorder(3, "thin", 4, 9, 0.7999816888943144);
		te.setBorder(4, "thin", 4, 9, 0.7999816888943144);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.3999755851924192);
		te.setColor(2, 4, 9, 0.3999755851924192);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, -0.499984740745262);
		te.setColor(2, 4, 9, -0.499984740745262);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, -0.499984740745262);
		te.setColor(2, 4, 9, -0.499984740745262);
		te.setBorder(0, "thin", 4, 9, 0.0);
		te.setBorder(7, "thin", 4, 9, -0.499984740745262);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.5999938962981048);
		te.setColor(2, 4, 9, 0.5999938962981048);
		te.setBorder(7, "thin", 4, 9, 0.7999816888943144);

		ConditionList cl = new ConditionList(dataHelper.getWorkbook(), "PivotStyleDark7");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		// Elements 9 to 0 go to types 0, 9, 29, 6, 4, 19, 25, 26, 1, 2. PivotStyleDark1 uses this
		// same sequence.
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(6, 1, arrTe[6]);
		cl.addItem(4, 1, arrTe[5]);
		cl.addItem(19, 1, arrTe[4]);
		cl.addItem(25, 1, arrTe[3]);
		cl.addItem(26, 1, arrTe[2]);
		cl.addItem(1, 1, arrTe[1]);
		cl.addItem(2, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleMedium28 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleMedium28(WorksheetCollection dataHelper)
	{
		// Same layout as PivotStyleMedium25, with 9 as the third setColor argument wherever it is
		// not 1.
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 9, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.5999938962981048);
		te.setColor(2, 4, 9, 0.5999938962981048);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.5999938962981048);
		te.setColor(2, 4, 9, 0.5999938962981048);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.5999938962981048);
		te.setColor(2, 4, 9, 0.5999938962981048);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 9, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.5999938962981048);
		te.setColor(2, 4, 9, 0.5999938962981048);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 9, -0.249977111117893);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 9, -0.249977111117893);
		te.setBorder(0, "thin", 4, 0, 0.0);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 9, -0.249977111117893);
		te.setPattern(1);
		te.setColor(1, 4, 9, 0.7999816888943144);
		te.setColor(2, 4, 9, 0.7999816888943144);
		te.setBorder(8, "thin", 4, 0, 0.0);

		ConditionList cl = new ConditionList(dataHelper.getWorkbook(), "PivotStyleMedium28");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(8, 1, arrTe[6]);
		cl.addItem(6, 1, arrTe[5]);
		cl.addItem(4, 1, arrTe[4]);
		cl.addItem(19, 1, arrTe[3]);
		cl.addItem(20, 1, arrTe[2]);
		cl.addItem(25, 1, arrTe[1]);
		cl.addItem(1, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleDark8 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleDark8(WorksheetCollection dataHelper)
	{
		// Thirteen elements, not ten. Area types 3, 23 and 24 are registered only by this style.
		TableStyleElement[] arrTe=	new TableStyleElement[13];

		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		// Elements 0 and 1 differ only in the first setBorder argument of their first border, 4
		// versus 3. The other two borders are the same.
		te.setBorder(4, "medium", 4, 1, 0.499984740745262);
		te.setBorder(5, "medium", 4, 1, 0.499984740745262);
		te.setBorder(0, "medium", 4, 1, 0.499984740745262);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.setBorder(3, "medium", 4, 1, 0.499984740745262);
		te.setBorder(5, "medium", 4, 1, 0.499984740745262);
		te.setBorder(0, "medium", 4, 1, 0.499984740745262);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.249977111117893);
		te.setColor(2, 4, 0, -0.249977111117893);
		// The border tint, -0.1499984740745262, is not the fill tint, -0.249977111117893.
		te.setBorder(0, "medium", 4, 0, -0.1499984740745262);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		// Elements 4 and 5 are identical, as are 7 and 8 and also 10 and 11. They stay separate
		// instances so each area can be adjusted on its own.
		te.setBorder(5, "medium", 4, 0, -0.249977111117893);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setBorder(5, "medium", 4, 0, -0.249977111117893);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.249977111117893);
		te.setColor(2, 4, 0, -0.249977111117893);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.setBorder(3, "thin", 4, 0, -0.4499954222235786);
		te.setBorder(4, "thin", 4, 0, -0.4499954222235786);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.setBorder(3, "thin", 4, 0, -0.4499954222235786);
		te.setBorder(4, "thin", 4, 0, -0.4499954222235786);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setBorder(5, "thin", 4, 0, -0.249977111117893);
		te.setBorder(0, "thin", 4, 0, -0.249977111117893);

		te = arrTe[10] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.249977111117893);
		te.setColor(2, 4, 1, 0.249977111117893);

		te = arrTe[11] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.249977111117893);
		te.setColor(2, 4, 1, 0.249977111117893);

		// The element registered under type 0 sets all four border sides the other elements use
		// here, each with the medium weight.
		te = arrTe[12] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.1499984740745262);
		te.setColor(2, 4, 0, -0.1499984740745262);
		te.setBorder(3, "medium", 4, 1, 0.499984740745262);
		te.setBorder(4, "medium", 4, 1, 0.499984740745262);
		te.setBorder(5, "medium", 4, 1, 0.499984740745262);
		te.setBorder(0, "medium", 4, 1, 0.499984740745262);

		ConditionList cl = new ConditionList(dataHelper.getWorkbook(), "PivotStyleDark8");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[12]);
		// Elements 12 to 0 go to types 0, 9, 29, 6, 3, 4, 19, 23, 24, 25, 26, 1, 2.
		cl.addItem(9, 1, arrTe[11]);
		cl.addItem(29, 1, arrTe[10]);
		cl.addItem(6, 1, arrTe[9]);
		cl.addItem(3, 1, arrTe[8]);
		cl.addItem(4, 1, arrTe[7]);
		cl.addItem(19, 1, arrTe[6]);
		cl.addItem(23, 1, arrTe[5]);
		cl.addItem(24, 1, arrTe[4]);
		cl.addItem(25, 1, arrTe[3]);
		cl.addItem(26, 1, arrTe[2]);
		cl.addItem(1, 1, arrTe[1]);
		cl.addItem(2, 1, arrTe[0]);

		return cl;
	}

	/**
	 * Creates the PivotStyleDark1 style.
	 * @param dataHelper WorksheetCollection
	 * @return ConditionList
	 */
	public static ConditionList createPivotStyleDark1(WorksheetCollection dataHelper)
	{
		// Same element shapes and the same area types as PivotStyleDark7. Only the color arguments
		// and tints differ.
		TableStyleElement[] arrTe=	new TableStyleElement[10];

		TableStyleElement te = arrTe[0] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.499984740745262);
		te.setColor(2, 4, 1, 0.499984740745262);
		te.setBorder(7, "thin", 4, 1, 0.499984740745262);

		te = arrTe[1] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.499984740745262);
		te.setColor(2, 4, 1, 0.499984740745262);
		te.setBorder(7, "thin", 4, 1, 0.499984740745262);

		te = arrTe[2] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);

		te = arrTe[3] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.1499984740745262);
		te.setColor(2, 4, 0, -0.1499984740745262);
		te.setBorder(5, "thin", 4, 0, -0.3499862666707358);
		te.setBorder(0, "thin", 4, 0, -0.3499862666707358);

		te = arrTe[4] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 1, 0);
		te.setBorder(0, "thin", 4, 0, -0.3499862666707358);

		te = arrTe[5] = new TableStyleElement(dataHelper);
		te.setBorder(3, "thin", 4, 0, -0.1499984740745262);
		te.setBorder(4, "thin", 4, 0, -0.1499984740745262);

		te = arrTe[6] = new TableStyleElement(dataHelper);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.3499862666707358);
		te.setColor(2, 4, 0, -0.3499862666707358);

		te = arrTe[7] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.499984740745262);
		te.setColor(2, 4, 1, 0.499984740745262);

		te = arrTe[8] = new TableStyleElement(dataHelper);
		te.getFont().setBold(true);
		te.setColor(0, 4, 0, 0);
		te.setPattern(1);
		te.setColor(1, 4, 1, 0.499984740745262);
		te.setColor(2, 4, 1, 0.499984740745262);
		// This element keeps two separate borders: the first setBorder argument is 0 with tint
		// 0.0, and 7 with tint 0.499984740745262.
		te.setBorder(0, "thin", 4, 0, 0.0);
		te.setBorder(7, "thin", 4, 1, 0.499984740745262);

		te = arrTe[9] = new TableStyleElement(dataHelper);
		te.setColor(0, 4, 1, 0);
		te.setPattern(1);
		te.setColor(1, 4, 0, -0.249977111117893);
		te.setColor(2, 4, 0, -0.249977111117893);
		te.setBorder(7, "thin", 4, 0, -0.1499984740745262);

		ConditionList cl = new ConditionList(dataHelper.getWorkbook(), "PivotStyleDark1");

		// register each element under its style area type
		cl.addItem(0, 1, arrTe[9]);
		// Registration follows PivotStyleDark7 exactly, so element k goes to the same area type in
		// both styles.
		cl.addItem(9, 1, arrTe[8]);
		cl.addItem(29, 1, arrTe[7]);
		cl.addItem(6, 1, arrTe[6]);
		cl.addItem(4, 1, arrTe[5]);
		cl.addItem(19, 1, arrTe[4]);
		cl.addItem(25, 1, arrTe[3]);
		cl.addItem(26, 1, arrTe[2]);
		cl.addItem(1, 1, arrTe[1]);
		cl.addItem(2, 1, arrTe[0]);

		return cl;
	}
}
