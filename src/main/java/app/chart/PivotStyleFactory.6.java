package app.chart;

/**
 * Builds the named pivot table styles as ConditionList objects, one per call, from new CellFormat3
 * instances bound to the given workbook. No format object is shared between calls or between table
 * elements.
 */
public class PivotStyleFactory {

	/**
	 * The array holds 13 formats and every slot is filled and registered exactly once. If a format
	 * is added or dropped, the array size and the addItem calls must change together, or addItem
	 * receives null or a format is silently left unused.
	 */
	public static ConditionList createPivotStyleDark9(Workbook wb){
		CellFormat3[] cfs = new CellFormat3[13];
		cfs[0] = new CellFormat3(wb);
		cfs[0].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[1] = new CellFormat3(wb);
		cfs[1].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[2] = new CellFormat3(wb);
		cfs[2].getFont().setBold(true);
		cfs[2].setColor(0, 4, 1, 0);

		cfs[3] = new CellFormat3(wb);
		cfs[3].getFont().setBold(true);
		cfs[3].setColor(0, 4, 1, 0);
		cfs[3].setFillPattern(1);
		cfs[3].setColor(1, 4, 4, 0.5999938962981048);
		cfs[3].setColor(2, 4, 4, 0.5999938962981048);
		cfs[3].setBorder(0, "medium", 4, 4, 0.7999816888943144);

		cfs[4] = new CellFormat3(wb);
		cfs[4].setBorder(5, "medium", 4, 4, 0.7999816888943144);

		cfs[5] = new CellFormat3(wb);
		cfs[5].setBorder(5, "medium", 4, 4, 0.7999816888943144);

		cfs[6] = new CellFormat3(wb);
		cfs[6].getFont().setBold(true);
		cfs[6].setColor(0, 4, 1, 0.0);
		cfs[6].setFillPattern(1);
		cfs[6].setColor(1, 4, 4, 0.5999938962981048);
		cfs[6].setColor(2, 4, 4, 0.5999938962981048);

		// cfs[7] and cfs[8] have the same settings but are separate instances. Elements 4 and 3
		// can therefore be restyled independently.
		cfs[7] = new CellFormat3(wb);
		cfs[7].setBorder(3, "thin", 4, 4, 0.3999755851924192);
		cfs[7].setBorder(4, "thin", 4, 4, 0.3999755851924192);

		cfs[8] = new CellFormat3(wb);
		cfs[8].setBorder(3, "thin", 4, 4, 0.3999755851924192);
		cfs[8].setBorder(4, "thin", 4, 4, 0.3999755851924192);

		cfs[9] = new CellFormat3(wb);
		cfs[9].setBorder(5, "thin", 4, 4, 0.5999938962981048);
		cfs[9].setBorder(0, "thin", 4, 4, 0.5999938962981048);

		// cfs[10] and cfs[11] are identical and use 0 and 1 in the colour position instead of the
		// per-style value. They stay the same in Dark9, Dark10 and Dark11.
		cfs[10] = new CellFormat3(wb);
		cfs[10].getFont().setBold(true);
		cfs[10].setColor(0, 4, 0, 0.0);
		cfs[10].setFillPattern(1);
		cfs[10].setColor(1, 4, 1, 0.249977111117893);
		cfs[10].setColor(2, 4, 1, 0.249977111117893);

		cfs[11] = new CellFormat3(wb);
		cfs[11].getFont().setBold(true);
		cfs[11].setColor(0, 4, 0, 0.0);
		cfs[11].setFillPattern(1);
		cfs[11].setColor(1, 4, 1, 0.249977111117893);
		cfs[11].setColor(2, 4, 1, 0.249977111117893);

		// The fill of cfs[12] uses the per-style colour value. Its four borders below use 1 with
		// the same value as cfs[0] and cfs[1], so the borders do not change between the Dark
		// variants.
		cfs[12] = new CellFormat3(wb);
		cfs[12].setColor(0, 4, 1, 0.0);
		cfs[12].setFillPattern(1);
		cfs[12].setColor(1, 4, 4, 0.7999816888943144);
		cfs[12].setColor(2, 4, 4, 0.7999816888943144);

		cfs[12].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(0, "medium", 4, 1, 0.499984740745262);

		// each format is registered under the index of the table element it styles
		ConditionList rtnPtr = new ConditionList(wb.getDataHelper(), "PivotStyleDark9");
		// Registration runs from cfs[12] down to cfs[0]. The array index says nothing about which
		// element a format styles. The second argument is 1 in every call in this file.
		rtnPtr.addItem(0,1,cfs[12]);
		rtnPtr.addItem(9,1,cfs[11]);
		rtnPtr.addItem(29,1,cfs[10]);
		rtnPtr.addItem(6,1,cfs[9]);
		rtnPtr.addItem(3,1,cfs[8]);
		rtnPtr.addItem(4,1,cfs[7]);

		// Elements 19 to 26 take cfs[6] down to cfs[2], and elements 1 and 2 take the two
		// edge-border formats. cfs[4] and cfs[5] are identical but go to elements 24 and 23.
		rtnPtr.addItem(19,1,cfs[6]);
		rtnPtr.addItem(23,1,cfs[5]);
		rtnPtr.addItem(24,1,cfs[4]);
		rtnPtr.addItem(25,1,cfs[3]);
		rtnPtr.addItem(26,1,cfs[2]);
		rtnPtr.addItem(1,1,cfs[1]);
		rtnPtr.addItem(2,1,cfs[0]);
		return rtnPtr;
	}

	/**
	 * Identical to Dark9 except that every colour argument that is 4 there is 5 here. Arguments of
	 * 0 or 1 in that position are unchanged, so a layout edit to one Dark style should be copied
	 * to all three.
	 */
	public static ConditionList createPivotStyleDark10(Workbook wb){
		CellFormat3[] cfs = new CellFormat3[13];
		cfs[0] = new CellFormat3(wb);
		cfs[0].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[1] = new CellFormat3(wb);
		cfs[1].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[2] = new CellFormat3(wb);
		cfs[2].getFont().setBold(true);
		cfs[2].setColor(0, 4, 1, 0.0);

		cfs[3] = new CellFormat3(wb);
		cfs[3].getFont().setBold(true);
		cfs[3].setColor(0, 4, 1, 0.0);
		cfs[3].setFillPattern(1);
		cfs[3].setColor(1, 4, 5, 0.5999938962981048);
		cfs[3].setColor(2, 4, 5, 0.5999938962981048);
		cfs[3].setBorder(0, "medium", 4, 5, 0.7999816888943144);

		cfs[4] = new CellFormat3(wb);
		cfs[4].setBorder(5, "medium", 4, 5, 0.7999816888943144);

		cfs[5] = new CellFormat3(wb);
		cfs[5].setBorder(5, "medium", 4, 5, 0.7999816888943144);

		cfs[6] = new CellFormat3(wb);
		cfs[6].getFont().setBold(true);
		cfs[6].setColor(0, 4, 1, 0.0);
		cfs[6].setFillPattern(1);
		cfs[6].setColor(1, 4, 5, 0.5999938962981048);
		cfs[6].setColor(2, 4, 5, 0.5999938962981048);

		cfs[7] = new CellFormat3(wb);
		cfs[7].setBorder(3, "thin", 4, 5, 0.3999755851924192);
		cfs[7].setBorder(4, "thin", 4, 5, 0.3999755851924192);

		cfs[8] = new CellFormat3(wb);
		cfs[8].setBorder(3, "thin", 4, 5, 0.3999755851924192);
		cfs[8].setBorder(4, "thin", 4, 5, 0.3999755851924192);

		cfs[9] = new CellFormat3(wb);
		cfs[9].setBorder(5, "thin", 4, 5, 0.5999938962981048);
		cfs[9].setBorder(0, "thin", 4, 5, 0.5999938962981048);

		cfs[10] = new CellFormat3(wb);
		cfs[10].getFont().setBold(true);
		cfs[10].setColor(0, 4, 0, 0.0);
		cfs[10].setFillPattern(1);
		cfs[10].setColor(1, 4, 1, 0.249977111117893);
		cfs[10].setColor(2, 4, 1, 0.249977111117893);

		cfs[11] = new CellFormat3(wb);
		cfs[11].getFont().setBold(true);
		cfs[11].setColor(0, 4, 0, 0.0);
		cfs[11].setFillPattern(1);
		cfs[11].setColor(1, 4, 1, 0.249977111117893);
		cfs[11].setColor(2, 4, 1, 0.249977111117893);

		cfs[12] = new CellFormat3(wb);
		cfs[12].setColor(0, 4, 1, 0.0);
		cfs[12].setFillPattern(1);
		cfs[12].setColor(1, 4, 5, 0.7999816888943144);
		cfs[12].setColor(2, 4, 5, 0.7999816888943144);

		cfs[12].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(0, "medium", 4, 1, 0.499984740745262);

		ConditionList rtnPtr = new ConditionList(wb.getDataHelper(), "PivotStyleDark10");
		rtnPtr.addItem(0,1,cfs[12]);
		rtnPtr.addItem(9,1,cfs[11]);
		rtnPtr.addItem(29,1,cfs[10]);
		rtnPtr.addItem(6,1,cfs[9]);
		rtnPtr.addItem(3,1,cfs[8]);
		rtnPtr.addItem(4,1,cfs[7]);

		rtnPtr.addItem(19,1,cfs[6]);
		rtnPtr.addItem(23,1,cfs[5]);
		rtnPtr.addItem(24,1,cfs[4]);
		rtnPtr.addItem(25,1,cfs[3]);
		rtnPtr.addItem(26,1,cfs[2]);
		rtnPtr.addItem(1,1,cfs[1]);
		rtnPtr.addItem(2,1,cfs[0]);
		return rtnPtr;
	}

	/**
	 * Has 12 formats, not 13, and styles a different element set from the Dark styles. It
	 * registers 8, 5 and 20 and leaves out 6, 4, 1 and 2. Its colour arguments use 5, matching
	 * Dark10.
	 */
	public static ConditionList createPivotStyleLight10(Workbook wb){
		CellFormat3[] cfs = new CellFormat3[12];

		cfs[0] = new CellFormat3(wb);
		cfs[0].getFont().setBold(true);
		cfs[0].setColor(0, 4, 1, 0.0);

		cfs[1] = new CellFormat3(wb);
		cfs[1].getFont().setBold(true);
		cfs[1].setColor(0, 4, 1, 0.0);
		cfs[1].setFillPattern(1);
		cfs[1].setColor(1, 4, 5, 0.7999816888943144);
		cfs[1].setColor(2, 4, 5, 0.7999816888943144);
		// This border uses 0 with 0.0 rather than the per-style colour. Only this border and the
		// side-7 border of cfs[10] are exempt when the style colour changes.
		cfs[1].setBorder(0, "thin", 4, 0, 0.0);

		cfs[2] = new CellFormat3(wb);
		cfs[2].setBorder(5, "thin", 4, 5, 0.7999816888943144);


		cfs[3] = new CellFormat3(wb);
		cfs[3].setBorder(5, "thin", 4, 5, 0.7999816888943144);

		cfs[4] = new CellFormat3(wb);
		cfs[4].getFont().setBold(true);
		cfs[4].setColor(0, 4, 1, 0.0);

		cfs[5] = new CellFormat3(wb);
		cfs[5].getFont().setBold(true);
		cfs[5].setColor(0, 4, 1, 0.0);
		cfs[5].setFillPattern(1);
		cfs[5].setColor(1, 4, 5, 0.7999816888943144);
		cfs[5].setColor(2, 4, 5, 0.7999816888943144);
		cfs[5].setBorder(5, "thin", 4, 5, 0.5999938962981048);
		cfs[5].setBorder(0, "thin", 4, 5, 0.5999938962981048);

		// cfs[6] and cfs[7] set the same four sides and differ only in the last value, 0.0 against
		// 0.5999938962981048.
		cfs[6] = new CellFormat3(wb);
		cfs[6].setBorder(3, "thin", 4, 5, 0.0);
		cfs[6].setBorder(4, "thin", 4, 5, 0.0);
		cfs[6].setBorder(5, "thin", 4, 5, 0.0);
		cfs[6].setBorder(0, "thin", 4, 5, 0.0);

		cfs[7] = new CellFormat3(wb);
		cfs[7].setBorder(3, "thin", 4, 5, 0.5999938962981048);
		cfs[7].setBorder(4, "thin", 4, 5, 0.5999938962981048);
		cfs[7].setBorder(5, "thin", 4, 5, 0.5999938962981048);
		cfs[7].setBorder(0, "thin", 4, 5, 0.5999938962981048);

		cfs[8] = new CellFormat3(wb);
		cfs[8].setBorder(4, "thin", 4, 5, 0.0);

		cfs[9] = new CellFormat3(wb);
		cfs[9].getFont().setBold(true);
		cfs[9].setColor(0, 4, 1, 0.0);
		cfs[9].setBorder(3, "medium", 4, 5, 0.0);
		cfs[9].setBorder(4, "medium", 4, 5, 0.0);
		cfs[9].setBorder(5, "medium", 4, 5, 0.0);
		cfs[9].setBorder(0, "medium", 4, 5, 0.0);

		cfs[10] = new CellFormat3(wb);
		cfs[10].getFont().setBold(true);
		cfs[10].setColor(0, 4, 1, 0.0);
		cfs[10].setBorder(3, "medium", 4, 5, 0.0);
		cfs[10].setBorder(4, "medium", 4, 5, 0.0);
		cfs[10].setBorder(5, "medium", 4, 5, 0.0);
		cfs[10].setBorder(0, "medium", 4, 5, 0.0);
		// Side 7 is set only in the Light styles, here and on cfs[11].
		cfs[10].setBorder(7, "thin", 4, 0, 0.0);

		cfs[11] = new CellFormat3(wb);
		// This is the only negative value passed in the file. Its sign must be kept when this
		// style is copied to another colour.
		cfs[11].setColor(0, 4, 5, -0.249977111117893);
		cfs[11].setBorder(7, "thin", 4, 5, 0.7999816888943144);

		ConditionList rtnPtr = new ConditionList(wb.getDataHelper(), "PivotStyleLight10");
		// As in the Dark styles, element 0 is registered first with the last array slot, and the
		// rest follow in descending array order.
		rtnPtr.addItem(0,1,cfs[11]);
		rtnPtr.addItem(9,1,cfs[10]);
		rtnPtr.addItem(29,1,cfs[9]);

		rtnPtr.addItem(8,1,cfs[8]);
		rtnPtr.addItem(5,1,cfs[7]);
		rtnPtr.addItem(3,1,cfs[6]);

		rtnPtr.addItem(19,1,cfs[5]);
		rtnPtr.addItem(20,1,cfs[4]);
		rtnPtr.addItem(23,1,cfs[3]);
		rtnPtr.addItem(24,1,cfs[2]);
		rtnPtr.addItem(25,1,cfs[1]);
		rtnPtr.addItem(26,1,cfs[0]);
		return rtnPtr;
	}

	/**
	 * Identical to Dark9 except that every colour argument that is 4 there is 6 here.
	 */
	public static ConditionList createPivotStyleDark11(Workbook wb){
		CellFormat3[] cfs = new CellFormat3[13];
		cfs[0] = new CellFormat3(wb);
		cfs[0].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[0].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[1] = new CellFormat3(wb);
		cfs[1].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[1].setBorder(0, "medium", 4, 1, 0.499984740745262);

		cfs[2] = new CellFormat3(wb);
		cfs[2].getFont().setBold(true);
		cfs[2].setColor(0, 4, 1, 0.0);

		cfs[3] = new CellFormat3(wb);
		cfs[3].getFont().setBold(true);
		cfs[3].setColor(0, 4, 1, 0.0);
		cfs[3].setFillPattern(1);
		cfs[3].setColor(1, 4, 6, 0.5999938962981048);
		cfs[3].setColor(2, 4, 6, 0.5999938962981048);
		cfs[3].setBorder(0, "medium", 4, 6, 0.7999816888943144);

		cfs[4] = new CellFormat3(wb);
		cfs[4].setBorder(5, "medium", 4, 6, 0.7999816888943144);

		cfs[5] = new CellFormat3(wb);
		cfs[5].setBorder(5, "medium", 4, 6, 0.7999816888943144);

		cfs[6] = new CellFormat3(wb);
		cfs[6].getFont().setBold(true);
		cfs[6].setColor(0, 4, 1, 0.0);
		cfs[6].setFillPattern(1);
		cfs[6].setColor(1, 4, 6, 0.5999938962981048);
		cfs[6].setColor(2, 4, 6, 0.5999938962981048);

		cfs[7] = new CellFormat3(wb);
		cfs[7].setBorder(3, "thin", 4, 6, 0.3999755851924192);
		cfs[7].setBorder(4, "thin", 4, 6, 0.3999755851924192);

		cfs[8] = new CellFormat3(wb);
		cfs[8].setBorder(3, "thin", 4, 6, 0.3999755851924192);
		cfs[8].setBorder(4, "thin", 4, 6, 0.3999755851924192);

		cfs[9] = new CellFormat3(wb);
		cfs[9].setBorder(5, "thin", 4, 6, 0.5999938962981048);
		cfs[9].setBorder(0, "thin", 4, 6, 0.5999938962981048);

		cfs[10] = new CellFormat3(wb);
		cfs[10].getFont().setBold(true);
		cfs[10].setColor(0, 4, 0, 0.0);
		cfs[10].setFillPattern(1);
		cfs[10].setColor(1, 4, 1, 0.249977111117893);
		cfs[10].setColor(2, 4, 1, 0.249977111117893);

		cfs[11] = new CellFormat3(wb);
		cfs[11].getFont().setBold(true);
		cfs[11].setColor(0, 4, 0, 0.0);
		cfs[11].setFillPattern(1);
		cfs[11].setColor(1, 4, 1, 0.249977111117893);
		cfs[11].setColor(2, 4, 1, 0.249977111117893);

		cfs[12] = new CellFormat3(wb);
		cfs[12].setColor(0, 4, 1, 0.0);
		cfs[12].setFillPattern(1);
		cfs[12].setColor(1, 4, 6, 0.7999816888943144);
		cfs[12].setColor(2, 4, 6, 0.7999816888943144);

		cfs[12].setBorder(3, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(4, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(5, "medium", 4, 1, 0.499984740745262);
		cfs[12].setBorder(0, "medium", 4, 1, 0.499984740745262);

		ConditionList rtnPtr = new ConditionList(wb.getDataHelper(), "PivotStyleDark11");
		rtnPtr.addItem(0,1,cfs[12]);
		rtnPtr.addItem(9,1,cfs[11]);
		rtnPtr.addItem(29,1,cfs[10]);
		rtnPtr.addItem(6,1,cfs[9]);
		rtnPtr.addItem(3,1,cfs[8]);
		rtnPtr.addItem(4,1,cfs[7]);

		rtnPtr.addItem(19,1,cfs[6]);
		rtnPtr.addItem(23,1,cfs[5]);
		rtnPtr.addItem(24,1,cfs[4]);
		rtnPtr.addItem(25,1,cfs[3]);
		rtnPtr.addItem(26,1,cfs[2]);
		rtnPtr.addItem(1,1,cfs[1]);
		rtnPtr.addItem(2,1,cfs[0]);
		return rtnPtr;
	}

	/**
	 * Identical to Light10 except that every colour argument that is 5 there is 6 here. The 0 used
	 * by cfs[1] and the side-7 border of cfs[10] stays the same.
	 */
	public static ConditionList createPivotStyleLight11(Workbook wb){
		CellFormat3[] cfs = new CellFormat3[12];

		cfs[0] = new CellFormat3(wb);
		cfs[0].getFont().setBold(true);
		cfs[0].setColor(0, 4, 1, 0.0);

		cfs[1] = new CellFormat3(wb);
		cfs[1].getFont().setBold(true);
		cfs[1].setColor(0, 4, 1, 0.0);
		cfs[1].setFillPattern(1);
		cfs[1].setColor(1, 4, 6, 0.7999816888943144);
		cfs[1].setColor(2, 4, 6, 0.7999816888943144);
		cfs[1].setBorder(0, "thin", 4, 0, 0.0);

		cfs[2] = new CellFormat3(wb);
		cfs[2].setBorder(5, "thin", 4, 6, 0.7999816888943144);

		cfs[3] = new CellFormat3(wb);
		cfs[3].setBorder(5, "thin", 4, 6, 0.7999816888943144);

		cfs[4] = new CellFormat3(wb);
		cfs[4].getFont().setBold(true);
		cfs[4].setColor(0, 4, 1, 0.0);

		cfs[5] = new CellFormat3(wb);
		cfs[5].getFont().setBold(true);
		cfs[5].setColor(0, 4, 1, 0.0);
		cfs[5].setFillPattern(1);
		cfs[5].setColor(1, 4, 6, 0.7999816888943144);
		cfs[5].setColor(2, 4, 6, 0.7999816888943144);
		cfs[5].setBorder(5, "thin", 4, 6, 0.5999938962981048);
		cfs[5].setBorder(0, "thin", 4, 6, 0.5999938962981048);

		cfs[6] = new CellFormat3(wb);
		cfs[6].setBorder(3, "thin", 4, 6, 0.0);
		cfs[6].setBorder(4, "thin", 4, 6, 0.0);
		cfs[6].setBorder(5, "thin", 4, 6, 0.0);
		cfs[6].setBorder(0, "thin", 4, 6, 0.0);

		cfs[7] = new CellFormat3(wb);
		cfs[7].setBorder(3, "thin", 4, 6, 0.5999938962981048);
		cfs[7].setBorder(4, "thin", 4, 6, 0.5999938962981048);
		cfs[7].setBorder(5, "thin", 4, 6, 0.5999938962981048);
		cfs[7].setBorder(0, "thin", 4, 6, 0.5999938962981048);

		cfs[8] = new CellFormat3(wb);
		cfs[8].setBorder(4, "thin", 4, 6, 0.0);

		cfs[9] = new CellFormat3(wb);
		cfs[9].getFont().setBold(true);
		cfs[9].setColor(0, 4, 1, 0.0);
		cfs[9].setBorder(3, "medium", 4, 6, 0.0);
		cfs[9].setBorder(4, "medium", 4, 6, 0.0);
		cfs[9].setBorder(5, "medium", 4, 6, 0.0);
		cfs[9].setBorder(0, "medium", 4, 6, 0.0);

		cfs[10] = new CellFormat3(wb);
		cfs[10].getFont().setBold(true);
		cfs[10].setColor(0, 4, 1, 0.0);
		cfs[10].setBorder(3, "medium", 4, 6, 0.0);
		cfs[10].setBorder(4, "medium", 4, 6, 0.0);
		cfs[10].setBorder(5, "medium", 4, 6, 0.0);
		cfs[10].setBorder(0, "medium", 4, 6, 0.0);
		cfs[10].setBorder(7, "thin", 4, 0, 0.0);

		cfs[11] = new CellFormat3(wb);
		cfs[11].setColor(0, 4, 6, -0.249977111117893);
		cfs[11].setBorder(7, "thin", 4, 6, 0.7999816888943144);

		ConditionList rtnPtr = new ConditionList(wb.getDataHelper(), "PivotStyleLight11");
		rtnPtr.addItem(0,1,cfs[11]);
		rtnPtr.addItem(9,1,cfs[10]);
		rtnPtr.addItem(29,1,cfs[9]);

		rtnPtr.addItem(8,1,cfs[8]);
		rtnPtr.addItem(5,1,cfs[7]);
		rtnPtr.addItem(3,1,cfs[6]);

		rtnPtr.addItem(19,1,cfs[5]);
		rtnPtr.addItem(20,1,cfs[4]);
		rtnPtr.addItem(23,1,cfs[3]);
		rtnPtr.addItem(24,1,cfs[2]);
		rtnPtr.addItem(25,1,cfs[1]);
		rtnPtr.addItem(26,1,cfs[0]);
		return rtnPtr;
	}

}
