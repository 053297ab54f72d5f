package app.layout;

import app.codec2.NameTable;
import app.codec2.PropertyBag;
import app.codec2.StringUtils2;

/**
	Static tables used by the RTF writer for style lookups.
*/
public final class RtfStyleTables
{
    /**
     * Maps RTF character shading keywords to shading values and back.
     */
    public static PropertyBag shadingStyles;

    /**
     * Maps RTF underline keywords to underline values and back.
     */
    public static PropertyBag underlineStyles;

	/**
		RTF emphasis keywords.
	*/
	// Should not localize these RTF keywords!
	public static final NameTable accentNames;

	/**
	 * Fills the shared tables once at class load. The two PropertyBag fields are public and not
	 * final, so assigning either one later replaces it for every caller.
	 */
	static
    {
        // Initialize underline styles
        RtfStyleTables.underlineStyles = new PropertyBag(true);
        // Every keyword is registered twice, name to value and value to name, so reading and
        // writing round-trip. Adding a keyword on one side only makes it one-way. The values are
        // not contiguous (5, 8 and others are skipped), so don't use them as array indexes.
        RtfStyleTables.underlineStyles.byName.putValue("\\ulnone", 0, true);
        RtfStyleTables.underlineStyles.byValue.putName(0, "\\ulnone", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ul", 1, true);
        RtfStyleTables.underlineStyles.byValue.putName(1, "\\ul", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ulw", 2, true);
        RtfStyleTables.underlineStyles.byValue.putName(2, "\\ulw", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\uld", 4, true);
        RtfStyleTables.underlineStyles.byValue.putName(4, "\\uld", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\uldash", 7, true);
        RtfStyleTables.underlineStyles.byValue.putName(7, "\\uldash", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\uldashd", 9, true);
        RtfStyleTables.underlineStyles.byValue.putName(9, "\\uldashd", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\uldashdd", 10, true);
        RtfStyleTables.underlineStyles.byValue.putName(10, "\\uldashdd", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\uldb", 3, true);
        RtfStyleTables.underlineStyles.byValue.putName(3, "\\uldb", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ulhwave", 27, true);
        RtfStyleTables.underlineStyles.byValue.putName(27, "\\ulhwave", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ulldash", 39, true);
        RtfStyleTables.underlineStyles.byValue.putName(39, "\\ulldash", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ulth", 6, true);
        RtfStyleTables.underlineStyles.byValue.putName(6, "\\ulth", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ulthd", 20, true);
        RtfStyleTables.underlineStyles.byValue.putName(20, "\\ulthd", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ulthdash", 23, true);
        RtfStyleTables.underlineStyles.byValue.putName(23, "\\ulthdash", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ulthdashd", 25, true);
        RtfStyleTables.underlineStyles.byValue.putName(25, "\\ulthdashd", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ulthdashdd", 26, true);
        RtfStyleTables.underlineStyles.byValue.putName(26, "\\ulthdashdd", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ulthldash", 55, true);
        RtfStyleTables.underlineStyles.byValue.putName(55, "\\ulthldash", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ululdbwave", 43, true);
        RtfStyleTables.underlineStyles.byValue.putName(43, "\\ululdbwave", true);
        RtfStyleTables.underlineStyles.byName.putValue("\\ulwave", 11, true);
        RtfStyleTables.underlineStyles.byValue.putName(11, "\\ulwave", true);

        // Dark patterns take 14 to 19 and light ones take 20 to 25. Both run in the same order:
        // horizontal, vertical, forward diagonal, backward diagonal, cross, diagonal cross.
        RtfStyleTables.shadingStyles = new PropertyBag(true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbghoriz", 20, true);
        RtfStyleTables.shadingStyles.byValue.putName(20, "\\chbghoriz", true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbgvert", 21, true);
        RtfStyleTables.shadingStyles.byValue.putName(21, "\\chbgvert", true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbgfdiag", 22, true);
        RtfStyleTables.shadingStyles.byValue.putName(22, "\\chbgfdiag", true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbgbdiag", 23, true);
        RtfStyleTables.shadingStyles.byValue.putName(23, "\\chbgbdiag", true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbgcross", 24, true);
        RtfStyleTables.shadingStyles.byValue.putName(24, "\\chbgcross", true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbgdcross", 25, true);
        RtfStyleTables.shadingStyles.byValue.putName(25, "\\chbgdcross", true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbgdkhoriz", 14, true);
        RtfStyleTables.shadingStyles.byValue.putName(14, "\\chbgdkhoriz", true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbgdkvert", 15, true);
        RtfStyleTables.shadingStyles.byValue.putName(15, "\\chbgdkvert", true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbgdkfdiag", 16, true);
        RtfStyleTables.shadingStyles.byValue.putName(16, "\\chbgdkfdiag", true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbgdkbdiag", 17, true);
        RtfStyleTables.shadingStyles.byValue.putName(17, "\\chbgdkbdiag", true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbgdkcross", 18, true);
        RtfStyleTables.shadingStyles.byValue.putName(18, "\\chbgdkcross", true);
        RtfStyleTables.shadingStyles.byName.putValue("\\chbgdkdcross", 19, true);
        RtfStyleTables.shadingStyles.byValue.putName(19, "\\chbgdkdcross", true);

        // The table order is circle, comma, dot, underdot, which is not the 1-to-4 order used by
        // accentNameFor. A position in this table is therefore not an accent index.
        accentNames = new NameTable("\\acccircle", "\\acccomma", "\\accdot", "\\accunderdot");
    }

	/**
		Builds "\horzvertN" for horizontal-in-vertical text, where N is 1 when
		compressed and 0 otherwise; else builds "\twoinoneN" where N is the
		bracket type.
	*/
	public static String accentCommand(RenderFlags2 options)
	{
		// Example: horizontalInVertical with compressed set gives "\horzvert1", and bracketType is
		// ignored in this branch.
		if (options.visible)
			return StringUtils2.format("\\horzvert{0}", options.compatible ? 1 : 0);

		// Example: bracketType 2 gives "\twoinone2", and compressed is ignored here.
		return StringUtils2.format("\\twoinone{0}", options.count);
	}

	/**
		Returns the RTF emphasis keyword for the index 1 to 4, or the empty string
		for any other value.
	*/
	public static String accentNameFor(int accentIndex)
	{
		// Index 1 is dot, 2 is comma, 3 is circle and 4 is underdot. Zero, negatives and anything
		// above 4 give the empty string.
		switch (accentIndex)
		{
		case 1:
			return "\\accdot";

		case 2:
			return "\\acccomma";

		case 3:
			return "\\acccircle";

		case 4:
			return "\\accunderdot";

		default:
			return "";
		}
	}
}
