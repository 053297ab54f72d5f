/*
 * Translates between RTF border keywords and numeric style codes, and picks the header or footer
 * keyword for a section kind and page side. The static initializer fills both bags once at class
 * load. It registers each entry in both directions, keyword to code in settings and code to
 * keyword in strings, so either side can be looked up. borderStyles covers the \brdr keywords, and
 * borderCodes maps five short numeric strings to codes 0 to 4.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.PropertyBag;

/** RTF border keyword lookups. */
public final class BorderStyleTable {
	/** Border keywords to style codes. */
	public static PropertyBag borderStyles = new PropertyBag(true);
	/** Border code declarations. */
	public static PropertyBag borderCodes = new PropertyBag(true);

	/** Returns the RTF keyword for a header or footer kind. */
	public static String headerFooterKeyword(int sectionKind, boolean rightPage) {
		// Kinds 0, 2, 4 and 5 give \headerl, \footerl, \headerf and \footerf whatever rightPage
		// is; only kind 3 and the default branch consult it.
		switch (sectionKind) {
			case 2 :
				return "\\footerl"; //$NON-NLS-1$
			case 0 :
				return "\\headerl"; //$NON-NLS-1$
			case 3 :
				// Kind 3 with rightPage gives \footerr, otherwise the plain \footer.
				if (rightPage) {
					return "\\footerr"; //$NON-NLS-1$
				}
				return "\\footer"; //$NON-NLS-1$
			case 4 :
				return "\\headerf"; //$NON-NLS-1$
			case 5 :
				return "\\footerf"; //$NON-NLS-1$
			// Every other kind lands here, 1 and also values such as 7 or -1: \headerr when
			// rightPage is set, otherwise \header.
			default: // case 1:
				if (rightPage) {
					return "\\headerr"; //$NON-NLS-1$
				}
				return "\\header"; //$NON-NLS-1$
		}
	}

	static {
		// Border style keywords.
		var where = BorderStyleTable.borderStyles;
		where.settings.insert("\\brdrs", 1, true);
		where.strings.putString(1, "\\brdrs", true);
		where.settings.insert("\\brdrth", 2, true);
		where.strings.putString(2, "\\brdrth", true);
		where.settings.insert("\\brdrdb", 3, true);
		where.strings.putString(3, "\\brdrdb", true);
		where.settings.insert("\\brdrdot", 6, true);
		where.strings.putString(6, "\\brdrdot", true);
		where.settings.insert("\\brdrdash", 7, true);
		where.strings.putString(7, "\\brdrdash", true);
		where.settings.insert("\\brdrhair", 5, true);
		where.strings.putString(5, "\\brdrhair", true);
		where.settings.insert("\\brdrinset", 27, true);
		where.strings.putString(27, "\\brdrinset", true);
		where.settings.insert("\\brdrdashsm", 22, true);
		where.strings.putString(22, "\\brdrdashsm", true);
		where.settings.insert("\\brdrdashd", 8, true);
		where.strings.putString(8, "\\brdrdashd", true);
		where.settings.insert("\\brdrdashdd", 9, true);
		where.strings.putString(9, "\\brdrdashdd", true);
		where.settings.insert("\\brdroutset", 26, true);
		where.strings.putString(26, "\\brdroutset", true);
		where.settings.insert("\\brdrtriple", 10, true);
		where.strings.putString(10, "\\brdrtriple", true);
		where.settings.insert("\\brdrtnthsg", 11, true);
		where.strings.putString(11, "\\brdrtnthsg", true);
		where.settings.insert("\\brdrthtnsg", 12, true);
		where.strings.putString(12, "\\brdrthtnsg", true);
		where.settings.insert("\\brdrtnthtnsg", 13, true);
		where.strings.putString(13, "\\brdrtnthtnsg", true);
		where.settings.insert("\\brdrtnthmg", 14, true);
		where.strings.putString(14, "\\brdrtnthmg", true);
		where.settings.insert("\\brdrthtnmg", 15, true);
		where.strings.putString(15, "\\brdrthtnmg", true);
		where.settings.insert("\\brdrtnthtnmg", 16, true);
		where.strings.putString(16, "\\brdrtnthtnmg", true);
		where.settings.insert("\\brdrtnthlg", 17, true);
		where.strings.putString(17, "\\brdrtnthlg", true);
		where.settings.insert("\\brdrthtnlg", 18, true);
		where.strings.putString(18, "\\brdrthtnlg", true);
		where.settings.insert("\\brdrtnthtnlg", 19, true);
		where.strings.putString(19, "\\brdrtnthtnlg", true);
		where.settings.insert("\\brdrwavy", 20, true);
		where.strings.putString(20, "\\brdrwavy", true);
		where.settings.insert("\\brdrwavydb", 21, true);
		where.strings.putString(21, "\\brdrwavydb", true);
		where.settings.insert("\\brdrdashdotstr", 23, true);
		where.strings.putString(23, "\\brdrdashdotstr", true);
		where.settings.insert("\\brdremboss", 24, true);
		where.strings.putString(24, "\\brdremboss", true);
		where.settings.insert("\\brdrengrave", 25, true);
		where.strings.putString(25, "\\brdrengrave", true);

		// Numeric code strings.
		where = BorderStyleTable.borderCodes;
		where.settings.insert("3", 3, true);
		where.strings.putString(3, "3", true);
		where.settings.insert("5", 2, true);
		where.strings.putString(2, "5", true);
		where.settings.insert("64", 1, true);
		where.strings.putString(1, "64", true);
		where.settings.insert("11", 0, true);
		where.strings.putString(0, "11", true);
		where.settings.insert("30", 4, true);
		where.strings.putString(4, "30", true);

		// The eight keywords are exactly the strings headerFooterKeyword can return.
		new NameTable("\\header", "\\headerl", "\\footer", "\\footerl", "\\headerr", "\\headerf",
				"\\footerr", "\\footerf");
	}
}
