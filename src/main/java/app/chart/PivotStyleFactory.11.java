package app.chart;

/**
 * Each public method builds a fresh set of CellFormat3 objects bound to the given workbook and
 * returns them as a ConditionList under the style's name. Nothing is cached or shared between
 * calls, so every call yields independent formats. The four Dark methods share one layout and the
 * four Light methods share another. Within a family the methods differ only in one color argument.
 */
public class PivotStyleFactory {

	/**
	 * Builds 12 formats. Across Dark23 to Dark26 the only value that changes is the third setColor
	 * argument: 0x04 here, then 0x05, 0x06 and 0x07. The border calls keep 0x04 and 0x00 in all
	 * four methods. A null c fails with NullPointerException at the latest when c.getDataHelper()
	 * is called.
	 */
	public static ConditionList createPivotStyleDark23(WorksheetCollection c) {
		CellFormat3[] styles = new CellFormat3[12];
		{
			/* 0 */

			styles[0] = new CellFormat3(c);
			// Each style is built inside its own brace block, so the local name style can be
			// declared again in the next block without clashing.
			CellFormat3 style;
			style = styles[0];

			style.setPatternType(1);
			// The setColor calls with first argument 1 and 2 always get the same remaining
			// arguments in this file. Keep the two in step when changing a fill.
			style.setColor(1, 4, 0x04, -0.249977111117893);
			style.setColor(2, 4, 0x04, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[1];

			// Styles 1, 2, 3 and 5 have identical settings but are separate instances. Each
			// condition key therefore owns its own object, and editing one style leaves the others
			// unchanged.
			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 2 */

			styles[2] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[2];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 3 */

			styles[3] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[3];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 4 */

			styles[4] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[4];

			style.setColor(0, 4, 0x04, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[5];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 6 */

			styles[6] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[6];

			style.setPatternType(1);
			// Styles 6 and 7 are identical but separate instances, for the same reason as styles
			// 1, 2, 3 and 5.
			style.setColor(1, 4, 0x04, 0.3999755851924192);
			style.setColor(2, 4, 0x04, 0.3999755851924192);

		}
		{
			/* 7 */

			styles[7] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[7];

			style.setPatternType(1);
			style.setColor(1, 4, 0x04, 0.3999755851924192);
			style.setColor(2, 4, 0x04, 0.3999755851924192);

		}
		{
			/* 8 */

			styles[8] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[8];

			style.setPatternType(1);
			style.setColor(1, 4, 0x04, -0.249977111117893);
			style.setColor(2, 4, 0x04, -0.249977111117893);

		}
		{
			/* 9 */

			styles[9] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[9];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);
			// Style 9 pairs bold text with a "medium" border on side index 5, and is registered
			// under key 29. Style 10 below uses a "medium" border on side index 0 with a fill, and
			// is registered under key 9.
			style.setBorder(5, "medium", 0x04, 0x00, 0);

		}
		{
			/* 10 */

			styles[10] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[10];

			style.setPatternType(1);
			style.setColor(1, 4, 0x04, -0.249977111117893);
			style.setColor(2, 4, 0x04, -0.249977111117893);
			style.setBorder(0, "medium", 0x04, 0x00, 0);

		}
		{
			/* 11 */

			styles[11] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[11];

			// Style 11 is the only Dark style that sets color 0 and a fill together. Its fill
			// colors pass 0 as the last argument where the other fills pass a nonzero value. It is
			// registered under key 0.
			style.setColor(0, 4, 0x04, 0.7999816888943144);
			style.setPatternType(1);
			style.setColor(1, 4, 0x04, 0);
			style.setColor(2, 4, 0x04, 0);
			style.setBorder(8, "thin", 0x04, 0x00, 0);

		}
		// The name string matches the method name. The addItem calls walk the array from last to
		// first: styles[11] goes to key 0, styles[10] to key 9, and on down to styles[0] at key 1.
		// Renumbering an array slot means re-checking this pairing. Every call passes 1 as the
		// second argument, and no key repeats within the list.
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleDark23");
		conditions.addItem(0, 1, styles[11]);
		conditions.addItem(9, 1, styles[10]);
		conditions.addItem(29, 1, styles[9]);
		conditions.addItem(8, 1, styles[8]);
		conditions.addItem(6, 1, styles[7]);
		conditions.addItem(4, 1, styles[6]);
		conditions.addItem(11, 1, styles[5]);
		conditions.addItem(19, 1, styles[4]);
		conditions.addItem(20, 1, styles[3]);
		conditions.addItem(25, 1, styles[2]);
		conditions.addItem(26, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	/**
	 * Builds 10 formats. Across Light25 to Light28 the only value that changes is the per-method
	 * color value: 0x06 here, then 0x07, 0x08 and 0x09. That value appears as the third setColor
	 * argument and as the fourth setBorder argument in styles 7 to 9.
	 */
	public static ConditionList createPivotStyleLight25(WorksheetCollection c) {
		CellFormat3[] styles = new CellFormat3[10];
		{
			/* 0 */

			styles[0] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[0];

			// Styles 0 to 3 and 6 set the same single color but stay separate instances, one per
			// condition key.
			style.setColor(0, 4, 0x06, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[1];

			style.setColor(0, 4, 0x06, -0.249977111117893);

		}
		{
			/* 2 */

			styles[2] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[2];

			style.setColor(0, 4, 0x06, -0.249977111117893);

		}
		{
			/* 3 */

			styles[3] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[3];

			style.setColor(0, 4, 0x06, -0.249977111117893);

		}
		{
			/* 4 */

			styles[4] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[4];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, 0.7999816888943144);
			style.setColor(2, 4, 0x06, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[5];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, 0.7999816888943144);
			style.setColor(2, 4, 0x06, 0.7999816888943144);
			// The two borders of style 5 use fixed arguments (0x04, 0x01, 0.499984740745262) that
			// stay the same in all four Light methods. They do not follow the per-method color
			// value.
			style.setBorder(5, "thin", 0x04, 0x01, 0.499984740745262);
			style.setBorder(0, "thin", 0x04, 0x01, 0.499984740745262);

		}
		{
			/* 6 */

			styles[6] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[6];

			style.setColor(0, 4, 0x06, -0.249977111117893);

		}
		{
			/* 7 */

			styles[7] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[7];

			style.setColor(0, 4, 0x06, -0.249977111117893);
			// Styles 7 and 8 each add one thin border, on side index 5 and side index 0
			// respectively. They are registered under keys 29 and 9.
			style.setBorder(5, "thin", 0x04, 0x06, 0);

		}
		{
			/* 8 */

			styles[8] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[8];

			style.setColor(0, 4, 0x06, -0.249977111117893);
			style.setBorder(0, "thin", 0x04, 0x06, 0);

		}
		{
			/* 9 */

			styles[9] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[9];

			style.setColor(0, 4, 0x06, -0.249977111117893);
			// Style 9 sets the same thin border on side indexes 3, 4, 5, 0 and 8. It is registered
			// under key 0.
			style.setBorder(3, "thin", 0x04, 0x06, 0);
			style.setBorder(4, "thin", 0x04, 0x06, 0);
			style.setBorder(5, "thin", 0x04, 0x06, 0);
			style.setBorder(0, "thin", 0x04, 0x06, 0);
			style.setBorder(8, "thin", 0x04, 0x06, 0);

		}
		// As in the Dark lists, the array is registered from last to first: styles[9] to key 0 and
		// styles[0] to key 1. The Light lists use keys 5, 3 and 15 where the Dark lists use 6, 4,
		// 11, 25 and 26, so they are two entries shorter.
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleLight25");
		conditions.addItem(0, 1, styles[9]);
		conditions.addItem(9, 1, styles[8]);
		conditions.addItem(29, 1, styles[7]);
		conditions.addItem(8, 1, styles[6]);
		conditions.addItem(5, 1, styles[5]);
		conditions.addItem(3, 1, styles[4]);
		conditions.addItem(15, 1, styles[3]);
		conditions.addItem(19, 1, styles[2]);
		conditions.addItem(20, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	/**
	 * Same layout as createPivotStyleDark23, with 0x05 as the varying color argument. Apart from
	 * that value and the name string, the four Dark methods are identical.
	 */
	public static ConditionList createPivotStyleDark24(WorksheetCollection c) {
		CellFormat3[] styles = new CellFormat3[12];
		{
			/* 0 */

			styles[0] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[0];

			style.setPatternType(1);
			style.setColor(1, 4, 0x05, -0.249977111117893);
			style.setColor(2, 4, 0x05, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[1];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 2 */

			styles[2] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[2];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 3 */

			styles[3] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[3];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 4 */

			styles[4] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[4];

			style.setColor(0, 4, 0x05, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[5];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 6 */

			styles[6] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[6];

			style.setPatternType(1);
			style.setColor(1, 4, 0x05, 0.3999755851924192);
			style.setColor(2, 4, 0x05, 0.3999755851924192);

		}
		{
			/* 7 */

			styles[7] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[7];

			style.setPatternType(1);
			style.setColor(1, 4, 0x05, 0.3999755851924192);
			style.setColor(2, 4, 0x05, 0.3999755851924192);

		}
		{
			/* 8 */

			styles[8] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[8];

			style.setPatternType(1);
			style.setColor(1, 4, 0x05, -0.249977111117893);
			style.setColor(2, 4, 0x05, -0.249977111117893);

		}
		{
			/* 9 */

			styles[9] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[9];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);
			style.setBorder(5, "medium", 0x04, 0x00, 0);

		}
		{
			/* 10 */

			styles[10] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[10];

			style.setPatternType(1);
			style.setColor(1, 4, 0x05, -0.249977111117893);
			style.setColor(2, 4, 0x05, -0.249977111117893);
			style.setBorder(0, "medium", 0x04, 0x00, 0);

		}
		{
			/* 11 */

			styles[11] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[11];

			style.setColor(0, 4, 0x05, 0.7999816888943144);
			style.setPatternType(1);
			style.setColor(1, 4, 0x05, 0);
			style.setColor(2, 4, 0x05, 0);
			style.setBorder(8, "thin", 0x04, 0x00, 0);

		}
		// Same reverse pairing as Dark23: styles[11] to key 0 through styles[0] to key 1.
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleDark24");
		conditions.addItem(0, 1, styles[11]);
		conditions.addItem(9, 1, styles[10]);
		conditions.addItem(29, 1, styles[9]);
		conditions.addItem(8, 1, styles[8]);
		conditions.addItem(6, 1, styles[7]);
		conditions.addItem(4, 1, styles[6]);
		conditions.addItem(11, 1, styles[5]);
		conditions.addItem(19, 1, styles[4]);
		conditions.addItem(20, 1, styles[3]);
		conditions.addItem(25, 1, styles[2]);
		conditions.addItem(26, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	/**
	 * Same layout as createPivotStyleLight25, with 0x07 as the varying color value in setColor and
	 * in the style 7 to 9 borders.
	 */
	public static ConditionList createPivotStyleLight26(WorksheetCollection c) {
		CellFormat3[] styles = new CellFormat3[10];
		{
			/* 0 */

			styles[0] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[0];

			style.setColor(0, 4, 0x07, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[1];

			style.setColor(0, 4, 0x07, -0.249977111117893);

		}
		{
			/* 2 */

			styles[2] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[2];

			style.setColor(0, 4, 0x07, -0.249977111117893);

		}
		{
			/* 3 */

			styles[3] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[3];

			style.setColor(0, 4, 0x07, -0.249977111117893);

		}
		{
			/* 4 */

			styles[4] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[4];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, 0.7999816888943144);
			style.setColor(2, 4, 0x07, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[5];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, 0.7999816888943144);
			style.setColor(2, 4, 0x07, 0.7999816888943144);
			style.setBorder(5, "thin", 0x04, 0x01, 0.499984740745262);
			style.setBorder(0, "thin", 0x04, 0x01, 0.499984740745262);

		}
		{
			/* 6 */

			styles[6] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[6];

			style.setColor(0, 4, 0x07, -0.249977111117893);

		}
		{
			/* 7 */

			styles[7] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[7];

			style.setColor(0, 4, 0x07, -0.249977111117893);
			style.setBorder(5, "thin", 0x04, 0x07, 0);

		}
		{
			/* 8 */

			styles[8] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[8];

			style.setColor(0, 4, 0x07, -0.249977111117893);
			style.setBorder(0, "thin", 0x04, 0x07, 0);

		}
		{
			/* 9 */

			styles[9] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[9];

			style.setColor(0, 4, 0x07, -0.249977111117893);
			style.setBorder(3, "thin", 0x04, 0x07, 0);
			style.setBorder(4, "thin", 0x04, 0x07, 0);
			style.setBorder(5, "thin", 0x04, 0x07, 0);
			style.setBorder(0, "thin", 0x04, 0x07, 0);
			style.setBorder(8, "thin", 0x04, 0x07, 0);

		}
		// Same reverse pairing as Light25: styles[9] to key 0 through styles[0] to key 1.
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleLight26");
		conditions.addItem(0, 1, styles[9]);
		conditions.addItem(9, 1, styles[8]);
		conditions.addItem(29, 1, styles[7]);
		conditions.addItem(8, 1, styles[6]);
		conditions.addItem(5, 1, styles[5]);
		conditions.addItem(3, 1, styles[4]);
		conditions.addItem(15, 1, styles[3]);
		conditions.addItem(19, 1, styles[2]);
		conditions.addItem(20, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	/**
	 * Same layout as createPivotStyleDark23, with 0x06 as the varying color argument. The border
	 * arguments 0x04 and 0x00 are unchanged.
	 */
	public static ConditionList createPivotStyleDark25(WorksheetCollection c) {
		CellFormat3[] styles = new CellFormat3[12];
		{
			/* 0 */

			styles[0] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[0];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, -0.249977111117893);
			style.setColor(2, 4, 0x06, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[1];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 2 */

			styles[2] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[2];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 3 */

			styles[3] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[3];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 4 */

			styles[4] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[4];

			style.setColor(0, 4, 0x06, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[5];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 6 */

			styles[6] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[6];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, 0.3999755851924192);
			style.setColor(2, 4, 0x06, 0.3999755851924192);

		}
		{
			/* 7 */

			styles[7] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[7];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, 0.3999755851924192);
			style.setColor(2, 4, 0x06, 0.3999755851924192);

		}
		{
			/* 8 */

			styles[8] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[8];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, -0.249977111117893);
			style.setColor(2, 4, 0x06, -0.249977111117893);

		}
		{
			/* 9 */

			styles[9] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[9];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);
			style.setBorder(5, "medium", 0x04, 0x00, 0);

		}
		{
			/* 10 */

			styles[10] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[10];

			style.setPatternType(1);
			style.setColor(1, 4, 0x06, -0.249977111117893);
			style.setColor(2, 4, 0x06, -0.249977111117893);
			style.setBorder(0, "medium", 0x04, 0x00, 0);

		}
		{
			/* 11 */

			styles[11] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[11];

			style.setColor(0, 4, 0x06, 0.7999816888943144);
			style.setPatternType(1);
			style.setColor(1, 4, 0x06, 0);
			style.setColor(2, 4, 0x06, 0);
			style.setBorder(8, "thin", 0x04, 0x00, 0);

		}
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleDark25");
		conditions.addItem(0, 1, styles[11]);
		conditions.addItem(9, 1, styles[10]);
		conditions.addItem(29, 1, styles[9]);
		conditions.addItem(8, 1, styles[8]);
		conditions.addItem(6, 1, styles[7]);
		conditions.addItem(4, 1, styles[6]);
		conditions.addItem(11, 1, styles[5]);
		conditions.addItem(19, 1, styles[4]);
		conditions.addItem(20, 1, styles[3]);
		conditions.addItem(25, 1, styles[2]);
		conditions.addItem(26, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	/**
	 * Same layout as createPivotStyleLight25, with 0x08 as the varying color value. The style 5
	 * borders keep their fixed arguments.
	 */
	public static ConditionList createPivotStyleLight27(WorksheetCollection c) {
		CellFormat3[] styles = new CellFormat3[10];
		{
			/* 0 */

			styles[0] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[0];

			style.setColor(0, 4, 0x08, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[1];

			style.setColor(0, 4, 0x08, -0.249977111117893);

		}
		{
			/* 2 */

			styles[2] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[2];

			style.setColor(0, 4, 0x08, -0.249977111117893);

		}
		{
			/* 3 */

			styles[3] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[3];

			style.setColor(0, 4, 0x08, -0.249977111117893);

		}
		{
			/* 4 */

			styles[4] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[4];

			style.setPatternType(1);
			style.setColor(1, 4, 0x08, 0.7999816888943144);
			style.setColor(2, 4, 0x08, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[5];

			style.setPatternType(1);
			style.setColor(1, 4, 0x08, 0.7999816888943144);
			style.setColor(2, 4, 0x08, 0.7999816888943144);
			style.setBorder(5, "thin", 0x04, 0x01, 0.499984740745262);
			style.setBorder(0, "thin", 0x04, 0x01, 0.499984740745262);

		}
		{
			/* 6 */

			styles[6] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[6];

			style.setColor(0, 4, 0x08, -0.249977111117893);

		}
		{
			/* 7 */

			styles[7] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[7];

			style.setColor(0, 4, 0x08, -0.249977111117893);
			style.setBorder(5, "thin", 0x04, 0x08, 0);

		}
		{
			/* 8 */

			styles[8] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[8];

			style.setColor(0, 4, 0x08, -0.249977111117893);
			style.setBorder(0, "thin", 0x04, 0x08, 0);

		}
		{
			/* 9 */

			styles[9] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[9];

			style.setColor(0, 4, 0x08, -0.249977111117893);
			style.setBorder(3, "thin", 0x04, 0x08, 0);
			style.setBorder(4, "thin", 0x04, 0x08, 0);
			style.setBorder(5, "thin", 0x04, 0x08, 0);
			style.setBorder(0, "thin", 0x04, 0x08, 0);
			style.setBorder(8, "thin", 0x04, 0x08, 0);

		}
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleLight27");
		conditions.addItem(0, 1, styles[9]);
		conditions.addItem(9, 1, styles[8]);
		conditions.addItem(29, 1, styles[7]);
		conditions.addItem(8, 1, styles[6]);
		conditions.addItem(5, 1, styles[5]);
		conditions.addItem(3, 1, styles[4]);
		conditions.addItem(15, 1, styles[3]);
		conditions.addItem(19, 1, styles[2]);
		conditions.addItem(20, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	/**
	 * Same layout as createPivotStyleDark23, with 0x07 as the varying color argument.
	 */
	public static ConditionList createPivotStyleDark26(WorksheetCollection c) {
		CellFormat3[] styles = new CellFormat3[12];
		{
			/* 0 */

			styles[0] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[0];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, -0.249977111117893);
			style.setColor(2, 4, 0x07, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[1];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 2 */

			styles[2] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[2];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 3 */

			styles[3] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[3];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 4 */

			styles[4] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[4];

			style.setColor(0, 4, 0x07, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[5];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);

		}
		{
			/* 6 */

			styles[6] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[6];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, 0.3999755851924192);
			style.setColor(2, 4, 0x07, 0.3999755851924192);

		}
		{
			/* 7 */

			styles[7] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[7];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, 0.3999755851924192);
			style.setColor(2, 4, 0x07, 0.3999755851924192);

		}
		{
			/* 8 */

			styles[8] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[8];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, -0.249977111117893);
			style.setColor(2, 4, 0x07, -0.249977111117893);

		}
		{
			/* 9 */

			styles[9] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[9];

			style.getFont().setBold(true);
			style.setColor(0, 4, 0x00, 0);
			style.setBorder(5, "medium", 0x04, 0x00, 0);

		}
		{
			/* 10 */

			styles[10] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[10];

			style.setPatternType(1);
			style.setColor(1, 4, 0x07, -0.249977111117893);
			style.setColor(2, 4, 0x07, -0.249977111117893);
			style.setBorder(0, "medium", 0x04, 0x00, 0);

		}
		{
			/* 11 */

			styles[11] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[11];

			// As in the other Dark methods, color 0 is set before the pattern type and the two
			// fill colors. The fill colors pass 0 as the last argument.
			style.setColor(0, 4, 0x07, 0.7999816888943144);
			style.setPatternType(1);
			style.setColor(1, 4, 0x07, 0);
			style.setColor(2, 4, 0x07, 0);
			style.setBorder(8, "thin", 0x04, 0x00, 0);

		}
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleDark26");
		conditions.addItem(0, 1, styles[11]);
		conditions.addItem(9, 1, styles[10]);
		conditions.addItem(29, 1, styles[9]);
		conditions.addItem(8, 1, styles[8]);
		conditions.addItem(6, 1, styles[7]);
		conditions.addItem(4, 1, styles[6]);
		conditions.addItem(11, 1, styles[5]);
		conditions.addItem(19, 1, styles[4]);
		conditions.addItem(20, 1, styles[3]);
		conditions.addItem(25, 1, styles[2]);
		conditions.addItem(26, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}

	/**
	 * Same layout as createPivotStyleLight25, with 0x09 as the varying color value in setColor and
	 * in the style 7 to 9 borders.
	 */
	public static ConditionList createPivotStyleLight28(WorksheetCollection c) {
		CellFormat3[] styles = new CellFormat3[10];
		{
			/* 0 */

			styles[0] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[0];

			style.setColor(0, 4, 0x09, -0.249977111117893);

		}
		{
			/* 1 */

			styles[1] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[1];

			style.setColor(0, 4, 0x09, -0.249977111117893);

		}
		{
			/* 2 */

			styles[2] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[2];

			style.setColor(0, 4, 0x09, -0.249977111117893);

		}
		{
			/* 3 */

			styles[3] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[3];

			style.setColor(0, 4, 0x09, -0.249977111117893);

		}
		{
			/* 4 */

			styles[4] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[4];

			style.setPatternType(1);
			style.setColor(1, 4, 0x09, 0.7999816888943144);
			style.setColor(2, 4, 0x09, 0.7999816888943144);

		}
		{
			/* 5 */

			styles[5] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[5];

			style.setPatternType(1);
			style.setColor(1, 4, 0x09, 0.7999816888943144);
			style.setColor(2, 4, 0x09, 0.7999816888943144);
			style.setBorder(5, "thin", 0x04, 0x01, 0.499984740745262);
			style.setBorder(0, "thin", 0x04, 0x01, 0.499984740745262);

		}
		{
			/* 6 */

			styles[6] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[6];

			style.setColor(0, 4, 0x09, -0.249977111117893);

		}
		{
			/* 7 */

			styles[7] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[7];

			style.setColor(0, 4, 0x09, -0.249977111117893);
			style.setBorder(5, "thin", 0x04, 0x09, 0);

		}
		{
			/* 8 */

			styles[8] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[8];

			style.setColor(0, 4, 0x09, -0.249977111117893);
			style.setBorder(0, "thin", 0x04, 0x09, 0);

		}
		{
			/* 9 */

			styles[9] = new CellFormat3(c);
			CellFormat3 style;
			style = styles[9];

			style.setColor(0, 4, 0x09, -0.249977111117893);
			style.setBorder(3, "thin", 0x04, 0x09, 0);
			style.setBorder(4, "thin", 0x04, 0x09, 0);
			style.setBorder(5, "thin", 0x04, 0x09, 0);
			style.setBorder(0, "thin", 0x04, 0x09, 0);
			style.setBorder(8, "thin", 0x04, 0x09, 0);

		}
		// The name string must match the method for this list. The pairing runs from styles[9] at
		// key 0 to styles[0] at key 1, as in the other Light methods.
		ConditionList conditions = new ConditionList(c.getDataHelper(), "PivotStyleLight28");
		conditions.addItem(0, 1, styles[9]);
		conditions.addItem(9, 1, styles[8]);
		conditions.addItem(29, 1, styles[7]);
		conditions.addItem(8, 1, styles[6]);
		conditions.addItem(5, 1, styles[5]);
		conditions.addItem(3, 1, styles[4]);
		conditions.addItem(15, 1, styles[3]);
		conditions.addItem(19, 1, styles[2]);
		conditions.addItem(20, 1, styles[1]);
		conditions.addItem(1, 1, styles[0]);
		return conditions;
	}
}
