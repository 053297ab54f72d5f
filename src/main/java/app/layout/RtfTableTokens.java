/*
 * Builds static two-way lookup tables between RTF table control words and integer codes, one
 * PropertyBag per property family, with separate cell and table-style variants. Every entry is
 * registered twice: settings maps the control word to its code, and strings maps the code back to
 * the word, so both calls must be kept in step when an entry changes. Cell and table bags of the
 * same family use identical codes, so a value read through one bag can be written through the
 * other. All tables are filled once, in the static initializer.
 */
package app.layout;

import app.codec2.PropertyBag;

public final class RtfTableTokens {
   /**
    * Each bag holds its own name and code maps, so the same code may appear in several bags.
    * Within any one bag every name and every code occurs once, which keeps the reverse lookup
    * one-to-one.
    */
   public static PropertyBag cellVertAlign;
   public static PropertyBag tableVertAlign;
   public static PropertyBag cellTextDirection;
   public static PropertyBag cellShading;
   public static PropertyBag tableShading;
   public static PropertyBag tableStyleFlags;
   public static PropertyBag cellBorders;
   public static PropertyBag tableBorders;

   static {
      // All eight bags are created before any entry is added, since the assignments below read
      // these fields. Every bag is built with the same constructor flag, true.
      cellVertAlign = new PropertyBag(true);
      tableVertAlign = new PropertyBag(true);
      cellTextDirection = new PropertyBag(true);
      cellShading = new PropertyBag(true);
      tableShading = new PropertyBag(true);
      tableStyleFlags = new PropertyBag(true);
      cellBorders = new PropertyBag(true);
      tableBorders = new PropertyBag(true);
      // Each pair below adds one control word: putByName maps the word to its code and putByCode
      // maps the code back, with the same two values in both calls.
      PropertyBag bag = cellVertAlign;
      bag.settings.putByName("\\clvertalt", 0, true);
      bag.strings.putByCode(0, "\\clvertalt", true);
      bag = cellVertAlign;
      bag.settings.putByName("\\clvertalc", 1, true);
      bag.strings.putByCode(1, "\\clvertalc", true);
      bag = cellVertAlign;
      bag.settings.putByName("\\clvertalb", 2, true);
      bag.strings.putByCode(2, "\\clvertalb", true);
      bag = tableVertAlign;
      bag.settings.putByName("\\tsvertalt", 0, true);
      bag.strings.putByCode(0, "\\tsvertalt", true);
      bag = tableVertAlign;
      bag.settings.putByName("\\tsvertalc", 1, true);
      bag.strings.putByCode(1, "\\tsvertalc", true);
      bag = tableVertAlign;
      bag.settings.putByName("\\tsvertalb", 2, true);
      bag.strings.putByCode(2, "\\tsvertalb", true);
      // Text direction codes do not follow the order of the entries: lrtb is 0, tbrl 1, btlr 3,
      // lrtbv 4 and tbrlv 5, and no entry uses 2.
      bag = cellTextDirection;
      bag.settings.putByName("\\cltxlrtb", 0, true);
      bag.strings.putByCode(0, "\\cltxlrtb", true);
      bag = cellTextDirection;
      bag.settings.putByName("\\cltxbtlr", 3, true);
      bag.strings.putByCode(3, "\\cltxbtlr", true);
      bag = cellTextDirection;
      bag.settings.putByName("\\cltxtbrl", 1, true);
      bag.strings.putByCode(1, "\\cltxtbrl", true);
      bag = cellTextDirection;
      bag.settings.putByName("\\cltxlrtbv", 4, true);
      bag.strings.putByCode(4, "\\cltxlrtbv", true);
      bag = cellTextDirection;
      bag.settings.putByName("\\cltxtbrlv", 5, true);
      bag.strings.putByCode(5, "\\cltxtbrlv", true);
      // Shading patterns use codes 14 to 25. The six dk words take 14 to 19 and the six plain
      // words take 20 to 25, both in the same pattern order: horiz, vert, fdiag, bdiag, cross,
      // dcross.
      bag = cellShading;
      bag.settings.putByName("\\clbghoriz", 20, true);
      bag.strings.putByCode(20, "\\clbghoriz", true);
      bag = cellShading;
      bag.settings.putByName("\\clbgvert", 21, true);
      bag.strings.putByCode(21, "\\clbgvert", true);
      bag = cellShading;
      bag.settings.putByName("\\clbgfdiag", 22, true);
      bag.strings.putByCode(22, "\\clbgfdiag", true);
      bag = cellShading;
      bag.settings.putByName("\\clbgbdiag", 23, true);
      bag.strings.putByCode(23, "\\clbgbdiag", true);
      bag = cellShading;
      bag.settings.putByName("\\clbgcross", 24, true);
      bag.strings.putByCode(24, "\\clbgcross", true);
      bag = cellShading;
      bag.settings.putByName("\\clbgdcross", 25, true);
      bag.strings.putByCode(25, "\\clbgdcross", true);
      bag = cellShading;
      bag.settings.putByName("\\clbgdkhor", 14, true);
      bag.strings.putByCode(14, "\\clbgdkhor", true);
      bag = cellShading;
      bag.settings.putByName("\\clbgdkvert", 15, true);
      bag.strings.putByCode(15, "\\clbgdkvert", true);
      bag = cellShading;
      bag.settings.putByName("\\clbgdkfdiag", 16, true);
      bag.strings.putByCode(16, "\\clbgdkfdiag", true);
      bag = cellShading;
      bag.settings.putByName("\\clbgdkbdiag", 17, true);
      bag.strings.putByCode(17, "\\clbgdkbdiag", true);
      bag = cellShading;
      bag.settings.putByName("\\clbgdkcross", 18, true);
      bag.strings.putByCode(18, "\\clbgdkcross", true);
      bag = cellShading;
      bag.settings.putByName("\\clbgdkdcross", 19, true);
      bag.strings.putByCode(19, "\\clbgdkdcross", true);
      // The table shading words reuse exactly the cell shading codes, so for example \clbgvert and
      // \tsbgvert both map to 21.
      bag = tableShading;
      bag.settings.putByName("\\tsbghoriz", 20, true);
      bag.strings.putByCode(20, "\\tsbghoriz", true);
      bag = tableShading;
      bag.settings.putByName("\\tsbgvert", 21, true);
      bag.strings.putByCode(21, "\\tsbgvert", true);
      bag = tableShading;
      bag.settings.putByName("\\tsbgfdiag", 22, true);
      bag.strings.putByCode(22, "\\tsbgfdiag", true);
      bag = tableShading;
      bag.settings.putByName("\\tsbgbdiag", 23, true);
      bag.strings.putByCode(23, "\\tsbgbdiag", true);
      bag = tableShading;
      bag.settings.putByName("\\tsbgcross", 24, true);
      bag.strings.putByCode(24, "\\tsbgcross", true);
      bag = tableShading;
      bag.settings.putByName("\\tsbgdcross", 25, true);
      bag.strings.putByCode(25, "\\tsbgdcross", true);
      bag = tableShading;
      bag.settings.putByName("\\tsbgdkhor", 14, true);
      bag.strings.putByCode(14, "\\tsbgdkhor", true);
      bag = tableShading;
      bag.settings.putByName("\\tsbgdkvert", 15, true);
      bag.strings.putByCode(15, "\\tsbgdkvert", true);
      bag = tableShading;
      bag.settings.putByName("\\tsbgdkfdiag", 16, true);
      bag.strings.putByCode(16, "\\tsbgdkfdiag", true);
      bag = tableShading;
      bag.settings.putByName("\\tsbgdkbdiag", 17, true);
      bag.strings.putByCode(17, "\\tsbgdkbdiag", true);
      bag = tableShading;
      bag.settings.putByName("\\tsbgdkcross", 18, true);
      bag.strings.putByCode(18, "\\tsbgdkcross", true);
      bag = tableShading;
      bag.settings.putByName("\\tsbgdkdcross", 19, true);
      bag.strings.putByCode(19, "\\tsbgdkdcross", true);
      // Table style flags use codes 1 to 12: firstrow 1, firstcol 2, lastrow 3, lastcol 4, the
      // four band flags 5 to 8, then nwcell 9, necell 10, swcell 11 and secell 12.
      bag = tableStyleFlags;
      bag.settings.putByName("\\tscbandhorzodd", 5, true);
      bag.strings.putByCode(5, "\\tscbandhorzodd", true);
      bag = tableStyleFlags;
      bag.settings.putByName("\\tscbandvertodd", 6, true);
      bag.strings.putByCode(6, "\\tscbandvertodd", true);
      bag = tableStyleFlags;
      bag.settings.putByName("\\tscbandhorzeven", 7, true);
      bag.strings.putByCode(7, "\\tscbandhorzeven", true);
      bag = tableStyleFlags;
      bag.settings.putByName("\\tscbandverteven", 8, true);
      bag.strings.putByCode(8, "\\tscbandverteven", true);
      bag = tableStyleFlags;
      bag.settings.putByName("\\tscfirstcol", 2, true);
      bag.strings.putByCode(2, "\\tscfirstcol", true);
      bag = tableStyleFlags;
      bag.settings.putByName("\\tscfirstrow", 1, true);
      bag.strings.putByCode(1, "\\tscfirstrow", true);
      bag = tableStyleFlags;
      bag.settings.putByName("\\tsclastcol", 4, true);
      bag.strings.putByCode(4, "\\tsclastcol", true);
      bag = tableStyleFlags;
      bag.settings.putByName("\\tsclastrow", 3, true);
      bag.strings.putByCode(3, "\\tsclastrow", true);
      bag = tableStyleFlags;
      bag.settings.putByName("\\tscnecell", 10, true);
      bag.strings.putByCode(10, "\\tscnecell", true);
      bag = tableStyleFlags;
      bag.settings.putByName("\\tscnwcell", 9, true);
      bag.strings.putByCode(9, "\\tscnwcell", true);
      bag = tableStyleFlags;
      bag.settings.putByName("\\tscsecell", 12, true);
      bag.strings.putByCode(12, "\\tscsecell", true);
      bag = tableStyleFlags;
      bag.settings.putByName("\\tscswcell", 11, true);
      bag.strings.putByCode(11, "\\tscswcell", true);
      bag = tableStyleFlags;
      // This final flag entry gives code 0 its own pair in both maps.
      bag.settings.putByName("", 0, true);
      bag.strings.putByCode(0, "", true);
      // Cell border sides use codes spaced by 10: top 3110, left 3120, bottom 3130 and right 3140,
      // with the two diagonals at 3150 and 3160.
      bag = cellBorders;
      bag.settings.putByName("\\clbrdrl", 3120, true);
      bag.strings.putByCode(3120, "\\clbrdrl", true);
      bag = cellBorders;
      bag.settings.putByName("\\clbrdrr", 3140, true);
      bag.strings.putByCode(3140, "\\clbrdrr", true);
      bag = cellBorders;
      bag.settings.putByName("\\clbrdrt", 3110, true);
      bag.strings.putByCode(3110, "\\clbrdrt", true);
      bag = cellBorders;
      bag.settings.putByName("\\clbrdrb", 3130, true);
      bag.strings.putByCode(3130, "\\clbrdrb", true);
      bag = cellBorders;
      // \cldgll takes 3160 and \cldglu takes 3150, matching \tsbrdrdgr and \tsbrdrdgl in the table
      // bag, so the diagonals pair up by code rather than by name.
      bag.settings.putByName("\\cldgll", 3160, true);
      bag.strings.putByCode(3160, "\\cldgll", true);
      bag = cellBorders;
      bag.settings.putByName("\\cldglu", 3150, true);
      bag.strings.putByCode(3150, "\\cldglu", true);
      // The table border bag repeats the six cell codes for its own control words.
      bag = tableBorders;
      bag.settings.putByName("\\tsbrdrl", 3120, true);
      bag.strings.putByCode(3120, "\\tsbrdrl", true);
      bag = tableBorders;
      bag.settings.putByName("\\tsbrdrr", 3140, true);
      bag.strings.putByCode(3140, "\\tsbrdrr", true);
      bag = tableBorders;
      bag.settings.putByName("\\tsbrdrt", 3110, true);
      bag.strings.putByCode(3110, "\\tsbrdrt", true);
      bag = tableBorders;
      bag.settings.putByName("\\tsbrdrb", 3130, true);
      bag.strings.putByCode(3130, "\\tsbrdrb", true);
      bag = tableBorders;
      bag.settings.putByName("\\tsbrdrdgr", 3160, true);
      bag.strings.putByCode(3160, "\\tsbrdrdgr", true);
      bag = tableBorders;
      bag.settings.putByName("\\tsbrdrdgl", 3150, true);
      bag.strings.putByCode(3150, "\\tsbrdrdgl", true);
      bag = tableBorders;
      // Only the table bag has the codes 3200 and 3210; cellBorders holds no words for these two
      // codes.
      bag.settings.putByName("\\tsbrdrh", 3200, true);
      bag.strings.putByCode(3200, "\\tsbrdrh", true);
      bag = tableBorders;
      bag.settings.putByName("\\tsbrdrv", 3210, true);
      bag.strings.putByCode(3210, "\\tsbrdrv", true);
   }
}
