/*
 * Builds a shared lookup from lower-camel-case color names to ColorRef constants and resolves
 * names against it, falling back when a name is not found. The static initializer fills the table
 * while the class loads, so any call to colorByName made through this class runs against the
 * complete table. Several spellings lead to one constant: each "Grey" key shares its constant with
 * the "Gray" form, and the "dk", "lt" and "med" short forms share theirs with the "dark", "light"
 * and "medium" names. A name absent from the table resolves to ColorRef.Transparent rather than
 * null.
 */
package app.codec2;

public final class ColorNames {
    /**
     * Holds the single table that every caller shares. The field is public and not final, so other
     * code can add entries or swap the whole table, and colorByName reads whatever the field holds
     * at the moment of the call.
     */
    public static StringDictionary<ColorRef> colorMap;
    /**
     * Has no instance state to set up, because all the data lives in the static table.
     */
    public ColorNames() { }
    static {
        // The table is created empty first so that the inserts below have something to fill. Every
        // insert passes the same third argument, true, so each entry is added the same way.
        colorMap = new StringDictionary<>(false);
        // Entries are listed in alphabetical order, ignoring case. For example, "medOrchid" sorts
        // after "mediumVioletRed" because 'o' follows 'i'. This order makes a missing or repeated
        // key easy to spot when editing the list.
        colorMap.insert("aliceBlue", ColorRef.AliceBlue, true);
        colorMap.insert("antiqueWhite", ColorRef.AntiqueWhite, true);
        // "aqua" and "cyan" point to two separate constants, Aqua and Cyan, and so do "fuchsia"
        // and "magenta". Whether each pair holds equal values is decided in ColorRef, not here.
        colorMap.insert("aqua", ColorRef.Aqua, true);
        colorMap.insert("aquamarine", ColorRef.Aquamarine, true);
        colorMap.insert("azure", ColorRef.Azure, true);
        colorMap.insert("beige", ColorRef.Beige, true);
        colorMap.insert("bisque", ColorRef.Bisque, true);
        colorMap.insert("black", ColorRef.Black, true);
        colorMap.insert("blanchedAlmond", ColorRef.BlanchedAlmond, true);
        colorMap.insert("blue", ColorRef.Blue, true);
        colorMap.insert("blueViolet", ColorRef.BlueViolet, true);
        colorMap.insert("brown", ColorRef.Brown, true);
        colorMap.insert("burlyWood", ColorRef.BurlyWood, true);
        colorMap.insert("cadetBlue", ColorRef.CadetBlue, true);
        colorMap.insert("chartreuse", ColorRef.Chartreuse, true);
        colorMap.insert("chocolate", ColorRef.Chocolate, true);
        colorMap.insert("coral", ColorRef.Coral, true);
        colorMap.insert("cornflowerBlue", ColorRef.CornflowerBlue, true);
        colorMap.insert("cornsilk", ColorRef.Cornsilk, true);
        colorMap.insert("crimson", ColorRef.Crimson, true);
        colorMap.insert("cyan", ColorRef.Cyan, true);
        colorMap.insert("darkBlue", ColorRef.DarkBlue, true);
        colorMap.insert("darkCyan", ColorRef.DarkCyan, true);
        colorMap.insert("darkGoldenrod", ColorRef.DarkGoldenrod, true);
        colorMap.insert("darkGray", ColorRef.DarkGray, true);
        colorMap.insert("darkGreen", ColorRef.DarkGreen, true);
        // "darkGrey" resolves to DarkGray, exactly as "darkGray" does. Every "Grey" spelling in
        // this table follows the same pattern and points to its "Gray" constant, from "grey"
        // itself to "slateGrey".
        colorMap.insert("darkGrey", ColorRef.DarkGray, true);
        colorMap.insert("darkKhaki", ColorRef.DarkKhaki, true);
        colorMap.insert("darkMagenta", ColorRef.DarkMagenta, true);
        colorMap.insert("darkOliveGreen", ColorRef.DarkOliveGreen, true);
        colorMap.insert("darkOrange", ColorRef.DarkOrange, true);
        colorMap.insert("darkOrchid", ColorRef.DarkOrchid, true);
        colorMap.insert("darkRed", ColorRef.DarkRed, true);
        colorMap.insert("darkSalmon", ColorRef.DarkSalmon, true);
        colorMap.insert("darkSeaGreen", ColorRef.DarkSeaGreen, true);
        colorMap.insert("darkSlateBlue", ColorRef.DarkSlateBlue, true);
        colorMap.insert("darkSlateGray", ColorRef.DarkSlateGray, true);
        colorMap.insert("darkSlateGrey", ColorRef.DarkSlateGray, true);
        colorMap.insert("darkTurquoise", ColorRef.DarkTurquoise, true);
        colorMap.insert("darkViolet", ColorRef.DarkViolet, true);
        colorMap.insert("deepPink", ColorRef.DeepPink, true);
        colorMap.insert("deepSkyBlue", ColorRef.DeepSkyBlue, true);
        colorMap.insert("dimGray", ColorRef.DimGray, true);
        colorMap.insert("dimGrey", ColorRef.DimGray, true);
        // Each of the nineteen "dark" keys above has a "dk" twin in this run that maps to the same
        // constant. For example, "dkSlateGrey" and "darkSlateGrey" both give DarkSlateGray. A new
        // dark color therefore needs two inserts to keep the sets in step.
        colorMap.insert("dkBlue", ColorRef.DarkBlue, true);
        colorMap.insert("dkCyan", ColorRef.DarkCyan, true);
        colorMap.insert("dkGoldenrod", ColorRef.DarkGoldenrod, true);
        colorMap.insert("dkGray", ColorRef.DarkGray, true);
        colorMap.insert("dkGreen", ColorRef.DarkGreen, true);
        colorMap.insert("dkGrey", ColorRef.DarkGray, true);
        colorMap.insert("dkKhaki", ColorRef.DarkKhaki, true);
        colorMap.insert("dkMagenta", ColorRef.DarkMagenta, true);
        colorMap.insert("dkOliveGreen", ColorRef.DarkOliveGreen, true);
        colorMap.insert("dkOrange", ColorRef.DarkOrange, true);
        colorMap.insert("dkOrchid", ColorRef.DarkOrchid, true);
        colorMap.insert("dkRed", ColorRef.DarkRed, true);
        colorMap.insert("dkSalmon", ColorRef.DarkSalmon, true);
        colorMap.insert("dkSeaGreen", ColorRef.DarkSeaGreen, true);
        colorMap.insert("dkSlateBlue", ColorRef.DarkSlateBlue, true);
        colorMap.insert("dkSlateGray", ColorRef.DarkSlateGray, true);
        colorMap.insert("dkSlateGrey", ColorRef.DarkSlateGray, true);
        colorMap.insert("dkTurquoise", ColorRef.DarkTurquoise, true);
        colorMap.insert("dkViolet", ColorRef.DarkViolet, true);
        colorMap.insert("dodgerBlue", ColorRef.DodgerBlue, true);
        // This key is written "firebrick", with a lowercase b, even though the constant is
        // FireBrick. Callers pass the key as it is spelled here.
        colorMap.insert("firebrick", ColorRef.FireBrick, true);
        colorMap.insert("floralWhite", ColorRef.FloralWhite, true);
        colorMap.insert("forestGreen", ColorRef.ForestGreen, true);
        colorMap.insert("fuchsia", ColorRef.Fuchsia, true);
        colorMap.insert("gainsboro", ColorRef.Gainsboro, true);
        colorMap.insert("ghostWhite", ColorRef.GhostWhite, true);
        colorMap.insert("gold", ColorRef.Gold, true);
        colorMap.insert("goldenrod", ColorRef.Goldenrod, true);
        colorMap.insert("gray", ColorRef.Gray, true);
        colorMap.insert("green", ColorRef.Green, true);
        colorMap.insert("greenYellow", ColorRef.GreenYellow, true);
        // "grey" is placed after "greenYellow" to keep the alphabetical order, but it resolves to
        // the same Gray constant as "gray".
        colorMap.insert("grey", ColorRef.Gray, true);
        colorMap.insert("honeydew", ColorRef.Honeydew, true);
        colorMap.insert("hotPink", ColorRef.HotPink, true);
        colorMap.insert("indianRed", ColorRef.IndianRed, true);
        colorMap.insert("indigo", ColorRef.Indigo, true);
        colorMap.insert("ivory", ColorRef.Ivory, true);
        colorMap.insert("khaki", ColorRef.Khaki, true);
        colorMap.insert("lavender", ColorRef.Lavender, true);
        colorMap.insert("lavenderBlush", ColorRef.LavenderBlush, true);
        colorMap.insert("lawnGreen", ColorRef.LawnGreen, true);
        colorMap.insert("lemonChiffon", ColorRef.LemonChiffon, true);
        colorMap.insert("lightBlue", ColorRef.LightBlue, true);
        colorMap.insert("lightCoral", ColorRef.LightCoral, true);
        colorMap.insert("lightCyan", ColorRef.LightCyan, true);
        colorMap.insert("lightGoldenrodYellow", ColorRef.LightGoldenrodYellow, true);
        colorMap.insert("lightGray", ColorRef.LightGray, true);
        colorMap.insert("lightGreen", ColorRef.LightGreen, true);
        colorMap.insert("lightGrey", ColorRef.LightGray, true);
        colorMap.insert("lightPink", ColorRef.LightPink, true);
        colorMap.insert("lightSalmon", ColorRef.LightSalmon, true);
        colorMap.insert("lightSeaGreen", ColorRef.LightSeaGreen, true);
        colorMap.insert("lightSkyBlue", ColorRef.LightSkyBlue, true);
        colorMap.insert("lightSlateGray", ColorRef.LightSlateGray, true);
        colorMap.insert("lightSlateGrey", ColorRef.LightSlateGray, true);
        colorMap.insert("lightSteelBlue", ColorRef.LightSteelBlue, true);
        colorMap.insert("lightYellow", ColorRef.LightYellow, true);
        colorMap.insert("lime", ColorRef.Lime, true);
        colorMap.insert("limeGreen", ColorRef.LimeGreen, true);
        colorMap.insert("linen", ColorRef.Linen, true);
        // The fifteen "lt" keys mirror the fifteen "light" keys just above, one for one. For
        // example, "ltGoldenrodYellow" and "lightGoldenrodYellow" both give LightGoldenrodYellow.
        colorMap.insert("ltBlue", ColorRef.LightBlue, true);
        colorMap.insert("ltCoral", ColorRef.LightCoral, true);
        colorMap.insert("ltCyan", ColorRef.LightCyan, true);
        colorMap.insert("ltGoldenrodYellow", ColorRef.LightGoldenrodYellow, true);
        colorMap.insert("ltGray", ColorRef.LightGray, true);
        colorMap.insert("ltGreen", ColorRef.LightGreen, true);
        colorMap.insert("ltGrey", ColorRef.LightGray, true);
        colorMap.insert("ltPink", ColorRef.LightPink, true);
        colorMap.insert("ltSalmon", ColorRef.LightSalmon, true);
        colorMap.insert("ltSeaGreen", ColorRef.LightSeaGreen, true);
        colorMap.insert("ltSkyBlue", ColorRef.LightSkyBlue, true);
        colorMap.insert("ltSlateGray", ColorRef.LightSlateGray, true);
        colorMap.insert("ltSlateGrey", ColorRef.LightSlateGray, true);
        colorMap.insert("ltSteelBlue", ColorRef.LightSteelBlue, true);
        colorMap.insert("ltYellow", ColorRef.LightYellow, true);
        colorMap.insert("magenta", ColorRef.Magenta, true);
        colorMap.insert("maroon", ColorRef.Maroon, true);
        // The nine "med" short forms are mixed in among the "medium" names because of the
        // case-insensitive ordering. Each one maps to the same Medium constant as its full name,
        // as "medAquamarine" and "mediumAquamarine" do here.
        colorMap.insert("medAquamarine", ColorRef.MediumAquamarine, true);
        colorMap.insert("medBlue", ColorRef.MediumBlue, true);
        colorMap.insert("mediumAquamarine", ColorRef.MediumAquamarine, true);
        colorMap.insert("mediumBlue", ColorRef.MediumBlue, true);
        colorMap.insert("mediumOrchid", ColorRef.MediumOrchid, true);
        colorMap.insert("mediumPurple", ColorRef.MediumPurple, true);
        colorMap.insert("mediumSeaGreen", ColorRef.MediumSeaGreen, true);
        colorMap.insert("mediumSlateBlue", ColorRef.MediumSlateBlue, true);
        colorMap.insert("mediumSpringGreen", ColorRef.MediumSpringGreen, true);
        colorMap.insert("mediumTurquoise", ColorRef.MediumTurquoise, true);
        colorMap.insert("mediumVioletRed", ColorRef.MediumVioletRed, true);
        colorMap.insert("medOrchid", ColorRef.MediumOrchid, true);
        colorMap.insert("medPurple", ColorRef.MediumPurple, true);
        colorMap.insert("medSeaGreen", ColorRef.MediumSeaGreen, true);
        colorMap.insert("medSlateBlue", ColorRef.MediumSlateBlue, true);
        colorMap.insert("medSpringGreen", ColorRef.MediumSpringGreen, true);
        colorMap.insert("medTurquoise", ColorRef.MediumTurquoise, true);
        colorMap.insert("medVioletRed", ColorRef.MediumVioletRed, true);
        colorMap.insert("midnightBlue", ColorRef.MidnightBlue, true);
        colorMap.insert("mintCream", ColorRef.MintCream, true);
        colorMap.insert("mistyRose", ColorRef.MistyRose, true);
        colorMap.insert("moccasin", ColorRef.Moccasin, true);
        colorMap.insert("navajoWhite", ColorRef.NavajoWhite, true);
        colorMap.insert("navy", ColorRef.Navy, true);
        colorMap.insert("oldLace", ColorRef.OldLace, true);
        colorMap.insert("olive", ColorRef.Olive, true);
        colorMap.insert("oliveDrab", ColorRef.OliveDrab, true);
        colorMap.insert("orange", ColorRef.Orange, true);
        colorMap.insert("orangeRed", ColorRef.OrangeRed, true);
        colorMap.insert("orchid", ColorRef.Orchid, true);
        colorMap.insert("paleGoldenrod", ColorRef.PaleGoldenrod, true);
        colorMap.insert("paleGreen", ColorRef.PaleGreen, true);
        colorMap.insert("paleTurquoise", ColorRef.PaleTurquoise, true);
        colorMap.insert("paleVioletRed", ColorRef.PaleVioletRed, true);
        colorMap.insert("papayaWhip", ColorRef.PapayaWhip, true);
        colorMap.insert("peachPuff", ColorRef.PeachPuff, true);
        colorMap.insert("peru", ColorRef.Peru, true);
        colorMap.insert("pink", ColorRef.Pink, true);
        colorMap.insert("plum", ColorRef.Plum, true);
        colorMap.insert("powderBlue", ColorRef.PowderBlue, true);
        colorMap.insert("purple", ColorRef.Purple, true);
        colorMap.insert("red", ColorRef.Red, true);
        colorMap.insert("rosyBrown", ColorRef.RosyBrown, true);
        colorMap.insert("royalBlue", ColorRef.RoyalBlue, true);
        colorMap.insert("saddleBrown", ColorRef.SaddleBrown, true);
        colorMap.insert("salmon", ColorRef.Salmon, true);
        colorMap.insert("sandyBrown", ColorRef.SandyBrown, true);
        colorMap.insert("seaGreen", ColorRef.SeaGreen, true);
        colorMap.insert("seaShell", ColorRef.SeaShell, true);
        colorMap.insert("sienna", ColorRef.Sienna, true);
        colorMap.insert("silver", ColorRef.Silver, true);
        colorMap.insert("skyBlue", ColorRef.SkyBlue, true);
        colorMap.insert("slateBlue", ColorRef.SlateBlue, true);
        colorMap.insert("slateGray", ColorRef.SlateGray, true);
        colorMap.insert("slateGrey", ColorRef.SlateGray, true);
        colorMap.insert("snow", ColorRef.Snow, true);
        colorMap.insert("springGreen", ColorRef.SpringGreen, true);
        colorMap.insert("steelBlue", ColorRef.SteelBlue, true);
        colorMap.insert("tan", ColorRef.Tan, true);
        colorMap.insert("teal", ColorRef.Teal, true);
        colorMap.insert("thistle", ColorRef.Thistle, true);
        colorMap.insert("tomato", ColorRef.Tomato, true);
        colorMap.insert("turquoise", ColorRef.Turquoise, true);
        colorMap.insert("violet", ColorRef.Violet, true);
        colorMap.insert("wheat", ColorRef.Wheat, true);
        colorMap.insert("white", ColorRef.White, true);
        colorMap.insert("whiteSmoke", ColorRef.WhiteSmoke, true);
        colorMap.insert("yellow", ColorRef.Yellow, true);
        colorMap.insert("yellowGreen", ColorRef.YellowGreen, true);
    }
    /**
     * Resolves a name with a single table lookup and replaces a null result with Transparent. For
     * example, "dkRed" yields DarkRed, while a name with no entry yields Transparent. No key in
     * the table as built here maps to Transparent, so getting it back means the lookup found
     * nothing.
     */
    public static ColorRef colorByName(String name) {
        ColorRef c = colorMap.get(name);
        return (c != null ? c : ColorRef.Transparent);
    }
}
