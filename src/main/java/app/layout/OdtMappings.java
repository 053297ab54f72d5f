/*
 * Converts between the document model's numeric codes and the string values used for ODT output,
 * in both directions. Two-way registries, filled once in the static initializer, handle lookups by
 * name or by value. tokenTable gives fixed positional indices, and several methods switch on those
 * indices. Parse methods turn strings into codes; get methods turn codes back into strings, and
 * many return null for an unmapped code. Several methods mirror each other, such as
 * getBorderStyleCode with getLineStyleName, and getCodeForLetter with getPathCommand. The
 * style-name helpers combine builtinStyleNames with OfficeStyleUtils escaping, and all state is
 * static.
 */
package app.layout;

import app.codec2.BidiRegistry;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.chart2.ByteUtil;

public final class OdtMappings
{
   /**
    * Two-way table of tag names and numeric ids. getStyleName reads it by value and getStyleIndex
    * reads it by name, and each falls back to FormatUtil2 when the table has no entry.
    */
   public static BidiRegistry<Integer> languageIds;

   public static BidiRegistry<Integer> styleFamilies;

   /**
    * Maps the display form of a built-in style name to its stored form and back. normalizeName,
    * toDisplayName and getStyleDisplayName all read it.
    */
   public static BidiRegistry<String> builtinStyleNames;

   public static BidiRegistry<Integer> scriptPositions;

   public static BidiRegistry<Integer> anchorRelations;

   public static BidiRegistry<Integer> fontFamilies;

   public static BidiRegistry<Integer> fontPitches;

   public static BidiRegistry<Integer> verticalPositions;

   public static BidiRegistry<Integer> verticalAligns;

   public static BidiRegistry<Integer> pageOrientations;

   public static BidiRegistry<Integer> anchorTypes;

   public static BidiRegistry<Integer> listLevels;

   public static BidiRegistry<Integer> borderTypes;

   public static BidiRegistry<Integer> revisionTypes;

   public static BidiRegistry<Integer> tabTypes;

   /**
    * A fixed list whose positions the switch statements below depend on, so its entries must not
    * be inserted, removed or reordered.
    */
   public static final NameTable tokenTable;

   // Counts which of the characters 0..i-1 occur in s, plus one; null when the count is 1.
   public static String countUsedLevels(String s, int i)
   {
      int j = i + 1;

      for (int k = 0; k < i; k++)
      {
         if (s.indexOf((char) k) == -1)
         {
            j--;
         }
      }

      if (j == 1)
      {
         return null;
      }
      return Integer.toString(j);
   }

   static
   {
      // All tables are built here before any method can run. register adds each name and value in
      // both directions.
      languageIds = new BidiRegistry<>();
      styleFamilies = new BidiRegistry<>();
      builtinStyleNames = new BidiRegistry<String>();
      scriptPositions = new BidiRegistry<>();
      anchorRelations = new BidiRegistry<>();
      fontFamilies = new BidiRegistry<>();
      fontPitches = new BidiRegistry<>();
      verticalPositions = new BidiRegistry<>();
      verticalAligns = new BidiRegistry<>();
      pageOrientations = new BidiRegistry<>();
      anchorTypes = new BidiRegistry<>();
      listLevels = new BidiRegistry<>();
      borderTypes = new BidiRegistry<>();
      revisionTypes = new BidiRegistry<>();
      tabTypes = new BidiRegistry<>();

      anchorTypes.register("char", 3);
      anchorTypes.register("page", 1);
      pageOrientations.register("portrait", 1);
      pageOrientations.register("landscape", 2);
      verticalAligns.register("bottom", 3);
      verticalAligns.register("middle", 1);
      verticalAligns.register("top", 0);
      verticalAligns.register("auto", 4);
      verticalPositions.register("bottom", 3);
      verticalPositions.register("middle", 2);
      verticalPositions.register("top", 1);
      verticalPositions.register("from-top", -1);
      fontPitches.register("fixed", 1);
      fontPitches.register("variable", 2);
      // The empty name is a real key here, so an empty family maps to 0 and 0 maps back to the
      // empty string.
      fontFamilies.register("", 0);
      fontFamilies.register("roman", 1);
      fontFamilies.register("swiss", 2);
      fontFamilies.register("modern", 3);
      fontFamilies.register("script", 4);
      fontFamilies.register("decorative", 5);
      anchorRelations.register("text", 2);
      anchorRelations.register("page", 1);
      anchorRelations.register("section", 0);
      anchorRelations.register("document", 3);
      scriptPositions.register("", 0);
      scriptPositions.register("super", 1);
      scriptPositions.register("sub", 2);
      languageIds.register("az-cyrillic", 0x82c);
      languageIds.register("az-AZ", 0x42c);
      languageIds.register("iu-CA", 0x85d);
      languageIds.register("om-ET", 0x472);
      languageIds.register("tg-TJ", 0x428);
      languageIds.register("none", 0x400);
      languageIds.register("zxx-none", 127);
      styleFamilies.register("paragraph", 1);
      styleFamilies.register("text", 2);
      // valuesByName maps the first name to the second, and namesByValue maps it back. The pairs are not
      // always a case change: "Internet link" pairs with "Hyperlink", and "Standard" maps to
      // itself.
      builtinStyleNames.valuesByName.set("Heading 1", "heading 1", true);
      // The reverse direction is filled by a separate putEntry call, so each pair is written
      // twice. Adding a style to only one of the two maps makes it resolve in one direction only.
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "heading 1", "Heading 1");
      builtinStyleNames.valuesByName.set("Heading 2", "heading 2", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "heading 2", "Heading 2");
      builtinStyleNames.valuesByName.set("Heading 3", "heading 3", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "heading 3", "Heading 3");
      builtinStyleNames.valuesByName.set("Heading 4", "heading 4", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "heading 4", "Heading 4");
      builtinStyleNames.valuesByName.set("Heading 5", "heading 5", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "heading 5", "Heading 5");
      builtinStyleNames.valuesByName.set("Heading 6", "heading 6", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "heading 6", "Heading 6");
      builtinStyleNames.valuesByName.set("Heading 7", "heading 7", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "heading 7", "Heading 7");
      builtinStyleNames.valuesByName.set("Heading 8", "heading 8", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "heading 8", "Heading 8");
      builtinStyleNames.valuesByName.set("Heading 9", "heading 9", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "heading 9", "Heading 9");
      builtinStyleNames.valuesByName.set("Caption", "caption", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "caption", "Caption");
      builtinStyleNames.valuesByName.set("Footer", "footer", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "footer", "Footer");
      builtinStyleNames.valuesByName.set("Header", "header", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "header", "Header");
      builtinStyleNames.valuesByName.set("Standard", "Standard", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "Standard", "Standard");
      builtinStyleNames.valuesByName.set("Internet link", "Hyperlink", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "Hyperlink", "Internet link");
      builtinStyleNames.valuesByName.set("Endnote text", "endnote text", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "endnote text", "Endnote text");
      builtinStyleNames.valuesByName.set("Footnote text", "footnote text", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "footnote text", "Footnote text");
      builtinStyleNames.valuesByName.set("Endnote reference", "endnote reference", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "endnote reference", "Endnote reference");
      builtinStyleNames.valuesByName.set("Footnote reference", "footnote reference", true);
      ByteUtil.putEntry(builtinStyleNames.namesByValue, "footnote reference", "Footnote reference");
      // Names are one-based and values zero-based: "1" maps to 0, up to "9" mapping to 8.
      listLevels.register("1", 0);
      listLevels.register("2", 1);
      listLevels.register("3", 2);
      listLevels.register("4", 3);
      listLevels.register("5", 4);
      listLevels.register("6", 5);
      listLevels.register("7", 6);
      listLevels.register("8", 7);
      listLevels.register("9", 8);
      // In this table the empty name takes 2, while 0 belongs to "none".
      borderTypes.register("", 2);
      borderTypes.register("none", 0);
      borderTypes.register("segments", 1);
      borderTypes.register("rectangle", 3);
      revisionTypes.register("Insertion", 0);
      revisionTypes.register("Deletion", 1);
      revisionTypes.register("FormatChange", 2);
      revisionTypes.register("StyleDefinitionChange", 3);
      revisionTypes.register("Moving", 4);
      tabTypes.register("nothing", 2);
      tabTypes.register("space", 1);
      tabTypes.register("listtab", 0);
      // Methods here switch on positions in this list, so moving any entry shifts every later
      // index. That would change what mimeToProgId, getBorderStyleCode, getSeparatorCode,
      // getDashStyleCount and applyTextPosition match. For instance, 25 to 31 are the seven media
      // types, 63 to 78 are the dash pattern strings, 93 is "solid" and 102 is "dotted". Indices
      // 119 to 123 are "wave", "dash", "long-dash", "dot-dash" and "dot-dot-dash".
      tokenTable = new NameTable(
         "distribute-letter",
         "distribute-space",
         "left",
         "right",
         "Word.Document.12",
         "Word.DocumentMacroEnabled.12",
         "Word.DocumentBinaryMacroEnabled.12",
         "Excel.Sheet.12",
         "Excel.SheetMacroEnabled.12",
         "Excel.SheetBinaryMacroEnabled.12",
         "PowerPoint.SlideShow.12",
         "PowerPoint.SlideShowMacroEnabled.12",
         "PowerPoint.SlideShowBinaryMacroEnabled.12",
         "PowerPoint.Slide.12",
         "PowerPoint.SlideMacroEnabled.12",
         "PowerPoint.SlideBinaryMacroEnabled.12",
         "F4754C9B-64F5-4B40-8AF4-679732AC0607",
         "18A06B6B-2F3F-4E2B-A611-52BE631B2D22",
         "00020832-0000-0000-C000-000000000046",
         "00020830-0000-0000-C000-000000000046",
         "00020833-0000-0000-C000-000000000046",
         "CF4F55F4-8F87-4D47-80BB-5808164BB3F8",
         "DC020317-E6E2-4A62-B9FA-B3EFE16626F4",
         "048EB43E-2059-422F-95E0-557DA96038AF",
         "3C18EAE4-BC25-4134-B7DF-1ECA1337DDDC",
         "application/vnd.oasis.opendocument.presentation",
         "application/vnd.oasis.opendocument.graphics",
         "application/vnd.oasis.opendocument.spreadsheet",
         "application/vnd.oasis.opendocument.text",
         "application/vnd.openxmlformats-officedocument.oleObject",
         "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
         "application/vnd.oasis.opendocument.chart",
         "00020820-0000-0000-C000-000000000046",
         "00020906-0000-0000-C000-000000000046",
         "64818D10-4F9B-11CF-86EA-00AA00B929E8",
         "64818D11-4F9B-11CF-86EA-00AA00B929E8",
         "00030007-0000-0000-C000-000000000046",
         "0003000A-0000-0000-C000-000000000046",
         "0003000B-0000-0000-C000-000000000046",
         "0003000C-0000-0000-C000-000000000046",
         "0003000D-0000-0000-C000-000000000046",
         "0003000E-0000-0000-C000-000000000046",
         "0004C8D8-0000-0000-C000-000000000046",
         "EA7BAE70-FB3B-11CD-A903-00AA00510EA3",
         "EA7BAE71-FB3B-11CD-A903-00AA00510EA3",
         "75D01070-1234-44E9-82F6-DB5B39A47C13",
         "AA14F9C9-62B5-4637-8AC4-8F25BF29D5A7",
         "00020900-0000-0000-C000-000000000046",
         "1B261B22-AC6A-4E68-A870-AB5080E8687B",
         "00020901-0000-0000-C000-000000000046",
         "00020907-0000-0000-C000-000000000046",
         "912ABC52-36E2-4714-8E62-A8B73CA5E390",
         "00024500-0000-0000-C000-000000000046",
         "00020811-0000-0000-C000-000000000046",
         "00020821-0000-0000-C000-000000000046",
         "EABCECDB-CC1C-4A6F-B4E3-7F888A5ADFC8",
         "00020810-0000-0000-C000-000000000046",
         "D3E34B21-9D75-101A-8C3D-00AA001A1652",
         "0002CE03-0000-0000-C000-000000000046",
         "lines",
         "line",
         "standard",
         "curve",
         "3 5 0.028cm 0.057cm",
         "1 0.508cm 1 0.508cm 0.508cm",
         "2 0.051cm 3 0.254cm 0.127cm",
         "1 0.457cm",
         "1 2.007cm 10 0.057cm",
         "1 0.0197cm 0.0197cm",
         "1 197% 197%",
         "3 0.0197cm 3 0.01cm",
         "3 197% 3 100%",
         "1 0.005cm",
         "1 50%",
         "1 0.0197cm 0.012cm",
         "1 197% 120%",
         "2 1 0.203cm 0.203cm",
         "1 0.0197cm 0.0127cm",
         "1 197% 127%",
         "0 0 20 30m10 0-10 30h20z",
         "0 0 1321 3493m1321 3493h-1321l702-3493z",
         "0 0 1131 1918m737 1131h394l-564-1131-567 1131h398l-398 787h1131z",
         "0 0 1013 1130m1009 1050-449-1008-22-30-29-12-34 12-21 26-449 1012-5 13v8l5 21 12 21 17 13 21 4h903l21-4 21-13 9-21 4-21v-8z",
         "0 0 1131 902m564 0-564 902h1131z",
         "0 0 1131 2256m1127 2120-449-2006-9-42-25-39-38-25-38-8-43 8-38 25-25 39-9 42-449 2006v13l-4 9 9 42 25 38 38 25 42 9h903l42-9 38-25 26-38 8-42v-9z",
         "0 0 10 10m0 0h10v10h-10z",
         "0 0 1131 1131m0 564 564 567 567-567-567-564z",
         "0 0 836 110m0 0h278 278 280v36 36 38h-278-278-280v-36-36z",
         "0 0 1131 1131m462 1118-102-29-102-51-93-72-72-93-51-102-29-102-13-105 13-102 29-106 51-102 72-89 93-72 102-50 102-34 106-9 101 9 106 34 98 50 93 72 72 89 51 102 29 106 13 102-13 105-29 102-51 102-72 93-93 72-98 51-106 29-101 13z",
         "0 0 1122 2243m0 2108v17 17l12 42 30 34 38 21 43 4 29-8 30-21 25-26 13-34 343-1532 339 1520 13 42 29 34 39 21 42 4 42-12 34-30 21-42v-39-12l-4 4-440-1998-9-42-25-39-38-25-43-8-42 8-38 25-26 39-8 42z",
         "0 0 1131 1580m1013 1491 118 89-567-1580-564 1580 114-85 136-68 148-46 161-17 161 13 153 46z",
         "bitmap",
         "gradient",
         "solid",
         "hatch",
         "axial",
         "linear",
         "rectangular",
         "ellipsoid",
         "radial",
         "square",
         "biggest",
         "dotted",
         "dashed",
         "double",
         "groove",
         "ridge",
         "outset",
         "inset",
         "none",
         "tb-rl",
         "lr-tb-v",
         "tb-rl-v",
         "page-content",
         "page",
         "center",
         "inside",
         "outside",
         "char",
         "wave",
         "dash",
         "long-dash",
         "dot-dash",
         "dot-dot-dash",
         "end",
         "justify"
      );
   }

   /**
    * Only the first occurrence counts: for s = "a:b:c" and c = ':' the result is "b:c". A missing
    * character, or one that is the last in s, gives null rather than an empty string.
    */
   public static String substringAfterChar(String s, int c)
   {
      int i = s.indexOf((char) c);
      if (i != -1 && i < s.length() - 1)
      {
         return s.substring(i + 1);
      }
      else
      {
         return null;
      }
   }

   public static String getStyleName(int styleIndex)
   {
      // An id registered in languageIds, such as 0x42c, resolves to its registered name "az-AZ".
      // Any other id misses, gets the empty default, and is passed on to FormatUtil2.cultureName.
      String name = languageIds.nameOf(styleIndex, "");
      if ("".equals(name))
      {
         name = FormatUtil2.cultureName(styleIndex, true);
      }

      return name;
   }

   public static int parseAlignment(String value)
   {
      // Both "end" and "right" give 2, and "center" gives 1. Every other value gives 0, null
      // included, because equals is called on the literal.
      int alignment = 0;
      if ("center".equals(value))
      {
         alignment = 1;
      }
      else if ("end".equals(value) || "right".equals(value))
      {
         alignment = 2;
      }

      return alignment;
   }

   public static int parseTextAlign(String value)
   {
      // Unlike parseAlignment, only "right" yields 2 here, so "end" falls through to 0.
      int alignment = 0;
      if ("right".equals(value))
      {
         alignment = 2;
      }
      else if ("center".equals(value))
      {
         alignment = 1;
      }

      return alignment;
   }

   public static int parseVerticalAlign(String value)
   {
      // "middle" gives 1 and "bottom" gives 2; "top" and every other value, null included, give 0.
      int alignment = 0;
      if ("middle".equals(value))
      {
         alignment = 1;
      }
      else if ("bottom".equals(value))
      {
         alignment = 2;
      }

      return alignment;
   }

   public static int parseWrapType(String value)
   {
      // The five side or parallel values give 2 and "none" gives 1. Anything else, such as
      // "run-through" or null, gives 3.
      boolean isRunThrough = false;
      if ("parallel".equals(value) || "dynamic".equals(value)
         || "left".equals(value) || "right".equals(value)
         || "biggest".equals(value))
      {
         isRunThrough = true;
      }

      return isRunThrough ? 2 : "none".equals(value) ? 1 : 3;
   }

   public static int parseAnchorType(String value)
   {
      // Only "page" gives 2; every other value, null included, gives 0.
      int anchorType = 0;
      if ("page".equals(value))
      {
         anchorType = 2;
      }

      return anchorType;
   }

   public static String prefixWithSpace(String value)
   {
      // Appends one space so the result can be joined as a word: "1" becomes "1 ". An empty value
      // gives "" and adds no stray space, which getDashStyleCount relies on when it joins the dash
      // parts.
      return !StringUtil.isNotEmpty(value)
         ? ("")
         : StringUtils2.format("{0} ", value);
   }

   public static String mimeToProgId(String mimeType)
   {
      // Indices 25 to 31 are the media-type strings in tokenTable. The text, OLE object and
      // wordprocessing types (28, 29 and 30) all map to the same id. Input not in the table, or at
      // any other index, keeps "Unknown".
      String progId = "Unknown";
      switch (tokenTable.indexOf(mimeType))
      {
         case 25:
            progId = "PowerPoint.OpenDocumentPresentation.12";
            break;
         case 26:
            progId = "opendocument.DrawDocument.1";
            break;
         case 27:
            progId = "Excel.OpenDocumentSpreadsheet.12";
            break;
         case 28:
         case 29:
         case 30:
            progId = "Word.OpenDocumentText.12";
            break;
         case 31:
            progId = "opendocument.ChartDocument.1";
            break;
      }

      return progId;
   }

   public static String secondPart(String input)
   {
      // Returns a value only when input splits on '-' into exactly two parts, so "en-US" gives
      // "US" and "en" gives null.
      return splitAndPick(input, 1);
   }

   public static String firstPart(String input)
   {
      // Unlike secondPart, a single part is accepted too, so both "en-US" and "en" give "en".
      return splitAndPick(input, 0);
   }

   public static int getStyleIndex(String name)
   {
      // -1 is the not-found default, so a registered name such as "az-AZ" gives 0x42c, and any
      // other name goes to FormatUtil2.cultureId.
      int styleIndex = languageIds.valueOf(name, -1);
      if (styleIndex == -1)
      {
         styleIndex = FormatUtil2.cultureId(name, true);
      }

      return styleIndex;
   }

   public static String normalizeName(String obj)
   {
      // The unescaped name is also the default, so names outside builtinStyleNames pass through
      // unchanged. Registered ones are translated: "Internet link" becomes "Hyperlink" and
      // "Heading 1" becomes "heading 1".
      String name = OfficeStyleUtils.unescapeIdentifier(obj);
      return builtinStyleNames.valueOf(name, name);
   }

   public static int rotationToDirection(String input)
   {
      // Java's % keeps the sign of the dividend, so -90 stays -90, matches none of the ranges and
      // returns 0. For 450 the remainder is 90, giving 3, which getRotationAngle turns back into
      // "90".
      int value = NumberFormats.parseIntTrimmed(input) % 360;
      // The first band wraps around zero, so both 315 to 359 and 0 to 44 give 4.
      if (value >= 315 && value < 360 || value >= 0 && value < 45)
      {
         return 4;
      }
      else if (value >= 45 && value < 135)
      {
         return 3;
      }
      else
      {
         return value >= 135 && value < 315
            ? 5
            : 0;
      }
   }

   public static String getStyleDisplayName(Style style)
   {
      String displayName;
      if (style == null)
      {
         // A null style gets this fixed name directly and never goes through toDisplayName.
         displayName = "No_20_List";
      }
      else
      {
         int parentIndex = style.parentId;
         // An empty result marks a style without a built-in parent name and sends control to the
         // else branch.
         String parentName = StyleCollection3.getBuiltInName(parentIndex, "");
         if (StringUtil.isNotEmpty(parentName))
         {
            // nameOf maps a stored built-in value back to its display form, for example "heading
            // 1" to "Heading 1". A value not in the table comes back as itself.
            String builtinName = builtinStyleNames.nameOf(parentName, parentName);
            if (builtinName == null)
            {
               throw new NullPointerException("s");
            }
            StringBuilder builder = new StringBuilder(builtinName);

            // Capitalise the first character that is not skipped
            for (int i = 0; i < builder.length(); ++i)
            {
               char c = builder.charAt(i);
               if (!StringUtil.isWhitespace(c))
               {
                  // Only the first character that StringUtil.isWhitespace rejects is upper-cased,
                  // so a name such as "title", which is not in the table, becomes "Title".
                  builder.setCharAt(i, Character.toUpperCase(c));
                  break;
               }
            }

            displayName = toDisplayName(builder.toString(), parentIndex);
         }
         else
         {
            // Only a style whose parentId is 4094 and whose name is empty gets a generated name,
            // built from styleId: styleId 12 gives "UnnamedUserStyle12". setName runs before
            // toDisplayName, so the style itself keeps that name.
            if (parentIndex == 4094 && !StringUtil.isNotEmpty(style.name))
            {
               style.setName(StringUtils2.format("UnnamedUserStyle{0}", style.styleId), false);
            }

            displayName = toDisplayName(style.name, parentIndex);
         }
      }

      return displayName;
   }

   public static int getBorderStyleCode(String dashStyle, String width, String widthText, String lineStyle)
   {
      // Width "bold" selects the heavier code of each pair. The pairs line up with
      // getLineStyleName, so "dash" gives 7 or 23, and both map back to "dash".
      boolean isBold = "bold".equals(width);
      int tokenIndex = tokenTable.indexOf(dashStyle);
      int borderCode = 0;
      // Index 102 is "dotted"; all other known styles go through the switch on their tokenTable
      // index.
      if (tokenIndex != 102)
      {
         switch (tokenIndex)
         {
            case 119:
               if (isBold)
               {
                  borderCode = 27;
               }
               else
               {
                  // The double-wave code 43 is reachable only when the width is not bold; a bold
                  // wave always gives 27.
                  borderCode = "double".equals(lineStyle)
                     ? 43
                     : 11;
               }

               break;
            case 120:
               borderCode = isBold
                  ? 23
                  : 7;
               break;
            case 121:
               borderCode = isBold
                  ? 55
                  : 39;
               break;
            case 122:
               borderCode = isBold
                  ? 25
                  : 9;
               break;
            case 123:
               borderCode = isBold
                  ? 26
                  : 10;
               break;
            default:
               // The checks run in order, so "skip-white-space" wins over "thick", and "thick"
               // wins over "double". "solid" (index 93) lands in this branch too and gives 1
               // unless an earlier check matches.
               borderCode =
                  "skip-white-space".equals(widthText)
                     ? 2
                     : "thick".equals(width)
                        ? 6
                        : "double".equals(lineStyle)
                           ? 3
                           : "solid".equals(dashStyle) || "single".equals(lineStyle)
                              ? 1
                              : 0;
               break;
         }
      }
      else
      {
         borderCode = isBold
            ? 20
            : 4;
      }

      return borderCode;
   }

   public static TextStyleNames createLineStyle(ShapeNode shape, int arrowHeadLength)
   {
      TextStyleNames textStyle = new TextStyleNames();
      // Without property 462 the result is a fresh TextStyleNames with none of its fields set
      // here.
      boolean hasLineStyle = shape.attributes.hasProperty(462);
      if (!hasLineStyle)
      {
         return textStyle;
      }

      // The stored value is cast to Integer, so a property of any other type throws
      // ClassCastException.
      int lineStyle = (Integer)shape.attributes.getProperty(462);
      switch (lineStyle)
      {
         case 9:
            // Each pattern passes its dash parts in a fixed order. getDashStyleCount later joins
            // displayName through footerStyle and looks the result up among tokenTable entries 63
            // to 78, so these strings must stay in step with those entries.
            textStyle = newLineStyle("Line_20_with_20_Fine_20_Dots", arrowHeadLength, "Line with Fine Dots", "1", "2.007cm", "10", null, "0.057cm");
            break;
         case 2:
            textStyle = newLineStyle("_32__20_Dots_20_1_20_Dash", arrowHeadLength, "2 Dots 1 Dash", "2", null, "1", "0.203cm", "0.203cm");
            break;
         case 3:
         case 7:
            textStyle = newLineStyle("Fine_20_Dashed", arrowHeadLength, "Fine Dashed", "1", "0.508cm", "1", "0.508cm", "0.508cm");
            break;
         case 4:
         case 8:
         case 10:
            textStyle = newLineStyle("Ultrafine_20_2_20_Dots_20_3_20_Dashes", arrowHeadLength, "Ultrafine 2 Dots 3 Dashes", "2", "0.051cm", "3", "0.254cm", "0.127cm");
            break;
         case 5:
            textStyle = newLineStyle("Fine_20_Dotted", arrowHeadLength, "Fine Dotted", "1", null, null, null, "0.457cm");
            break;
         case 6:
            textStyle = newLineStyle("Fine_20_Dashed_20__28_var_29_", arrowHeadLength, "Fine Dashed (var)", "1", "197%", null, null, "197%");
            break;
         case 1:
            textStyle = newLineStyle("Line_20_Style_20_9", arrowHeadLength, "Line Style 9", "1", "197%", null, null, "120%");
            break;
         // Unknown codes fall back to the same pattern as code 5.
         default:
            textStyle = newLineStyle("Fine_20_Dotted", arrowHeadLength, "Fine Dotted", "1", null, null, null, "0.457cm");
            break;
      }

      return textStyle;
   }

   public static String getTabAlignment(int alignment, Visitor3 limit)
   {
      // Codes 0 and 6 both give "left". Anything outside 0, 1, 2, 3 and 6 is treated as
      // unsupported and yields null.
      switch (alignment)
      {
         case 2:
            return "right";
         case 1:
            return "center";
         case 0:
         case 6:
            return "left";
         case 3:
            return "char";
         default:
            // The warning goes out only when a visitor is supplied; with a null limit the caller
            // just gets null.
            if (limit != null)
            {
               String message = StringUtils2.format("Tab alignment '{0}' is not supported by ODT.", alignment);
               limit.visit(new TabStopInfo(0x10000, 15, message));
            }

            return null;
      }
   }

   public static int getLetterCode(char letter)
   {
      int letterValue = -1;
      // The case labels are character codes of upper-case letters ('A' is 65, 'Z' is 90), and the
      // letter is upper-cased first, so 'm' and 'M' both give 2. Several letters share a code:
      // 'H', 'L' and 'V' give 0, and 'Q' and 'T' give 169. Letters without a case give -1.
      switch (Character.toUpperCase(letter))
      {
         case 65:
            letterValue = 163;
            break;
         case 67:
            letterValue = 1;
            break;
         case 72:
            letterValue = 0;
            break;
         case 76:
            letterValue = 0;
            break;
         case 77:
            letterValue = 2;
            break;
         case 81:
            letterValue = 169;
            break;
         case 83:
            letterValue = 1;
            break;
         case 84:
            letterValue = 169;
            break;
         case 86:
            letterValue = 0;
            break;
         case 90:
            letterValue = 3;
            break;
      }

      return letterValue;
   }

   public static int getSeparatorCode(String separatorToken, String licenseOwner)
   {
      // licenseOwner is checked first, so "-", "." or "_" there decides the code whatever
      // separatorToken holds.
      int separatorCode = 0;
      if ("-".equals(licenseOwner))
      {
         separatorCode = 2;
      }
      else if (".".equals(licenseOwner))
      {
         separatorCode = 1;
      }
      else if ("_".equals(licenseOwner))
      {
         separatorCode = 3;
      }
      else
      {
         // Otherwise the tokenTable index decides. 93 "solid" and 119 "wave" give 3, the dash
         // variants at 120 to 123 give 2, and 102 "dotted" gives 1.
         switch (tokenTable.indexOf(separatorToken))
         {
            case 93:
            case 119:
               separatorCode = 3;
               break;
            case 120:
            case 121:
            case 122:
            case 123:
               separatorCode = 2;
               break;
            case 102:
               separatorCode = 1;
               break;
            default:
               separatorCode = 0;
               break;
         }
      }

      return separatorCode;
   }

   public static int getDashStyleCount(String dashStyle, TextStyleNames textStyle)
   {
      // Only "dash" with a non-null textStyle goes on; "solid" and every other style return 0.
      if ("solid".equals(dashStyle))
      {
         return 0;
      }

      if (!"dash".equals(dashStyle) || textStyle == null)
      {
         return 0;
      }

      // Each part is followed by a space, empty parts add nothing, and trimming the last part
      // drops the final space. The Fine Dashed parts "1", "0.508cm", "1", "0.508cm", "0.508cm"
      // therefore join to "1 0.508cm 1 0.508cm 0.508cm", tokenTable index 64, which returns 7.
      String t = StringUtils2.format("{0}{1}{2}{3}{4}", prefixWithSpace(textStyle.displayName), prefixWithSpace(textStyle.parentStyle), prefixWithSpace(textStyle.nextStyle), prefixWithSpace(textStyle.headerStyle), StringUtils2.trimWhitespace(prefixWithSpace(textStyle.footerStyle)));

      // Indices 63 to 78 are the joined dash strings in tokenTable; a string not found there
      // returns 0.
      switch (tokenTable.indexOf(t))
      {
         case 63:
            return 4;
         case 64:
            return 7;
         case 65:
            return 4;
         case 66:
            return 5;
         case 67:
            return 9;
         case 68:
         case 69:
            return 6;
         case 70:
         case 71:
            return 4;
         case 72:
         case 73:
            return 2;
         case 74:
         case 75:
            return 1;
         case 76:
            return 2;
         case 77:
         case 78:
            return 6;
         default:
            return 0;
      }
   }

   public static TextStyleNames newLineStyle(String amount, int arrowHeadLength, String color, String style, String width, String styleValue, String thickness, String sizeValue)
   {
      TextStyleNames textStyle = new TextStyleNames();
      // The key appends arrowHeadLength to the first argument, so "Fine_20_Dotted" with 3 gives
      // "Fine_20_Dotted3", and each length gets its own key.
      textStyle.key = StringUtils2.format("{0}{1}", amount, arrowHeadLength);
      // The parameters fill fields by position rather than by name. The third argument becomes
      // title, and the last five fill displayName, parentStyle, nextStyle, headerStyle and
      // footerStyle in that order.
      textStyle.title = color;
      textStyle.displayName = style;
      textStyle.parentStyle = width;
      textStyle.nextStyle = styleValue;
      textStyle.headerStyle = thickness;
      textStyle.footerStyle = sizeValue;
      return textStyle;
   }

   public static String getWrapType(int textWrapType, int textWrapSide, ShapeNode shape)
   {
      // Type 1 returns before shape is read, so only this case works without a shape.
      if (textWrapType == 1)
      {
         return "none";
      }

      // isBehindDocument is true exactly when property 4097 is absent, that is, when getProperty
      // returns null.
      boolean isBehindDocument = shape.attributes.getProperty(4097) == null;
      boolean isRunThrough = textWrapType == 3 && (textWrapSide == 0 || textWrapSide == 0);
      boolean anchoredAsChar = shape.getParentFrame() != null && shape.isInline();
      // Run-through is tested before the side checks, so type 5 gives "run-through" whatever the
      // side is. After that, sides 1, 2 and 3 give "left", "right" and "biggest", and only then do
      // types 2 and 4 give "parallel". For example, type 2 with side 0 gives "parallel" and type 3
      // with side 0 gives "run-through"; combinations that reach the end give null.
      if (isBehindDocument && anchoredAsChar && textWrapSide == 0 || isRunThrough || textWrapType == 5)
      {
         return "run-through";
      }

      if (textWrapSide == 1)
      {
         return "left";
      }

      if (textWrapSide == 2)
      {
         return "right";
      }

      if (textWrapSide == 3)
      {
         return "biggest";
      }

      if (textWrapType == 2 || textWrapType == 4)
      {
         return "parallel";
      }

      return null;
   }

   public static void applyTextPosition(OdfDocumentImporter importer, String textPosition, PropertyStore box, boolean noExceptions)
   {
      // An unknown style name leaves box untouched, since the method returns before any store.
      String positionName = OfficeStyleUtils.unescapeIdentifier(textPosition);
      QualifiedName qualifiedName = (QualifiedName)importer.styleRegistry.find(positionName, null, false, false);
      if (qualifiedName == null)
      {
         return;
      }

      String relationKey = StringUtils2.format("{0}{1}", qualifiedName.mbstrLocalName, qualifiedName.mbstrPrefix);
      int relation = 1;
      // The key is mbstrLocalName followed directly by mbstrPrefix with no separator, matched against
      // tokenTable indices 85 to 90. Any other key keeps relation 1, which is still written below.
      switch (tokenTable.indexOf(relationKey))
      {
         case 85:
         case 86:
            relation = 3;
            break;
         case 87:
            relation = 4;
            // noExceptions picks which of each pair of property ids gets the value. Case 87 has no
            // break, so after these two stores it continues into case 88, which sets relation to 4
            // again and leaves the switch.
            box.store(noExceptions ? 467 : 469, 0);
            box.store(noExceptions ? 466 : 468, 2);
         case 88:
            relation = 4;
            break;
         case 89:
            relation = 5;
            break;
         case 90:
            relation = 2;
            break;
      }

      // Runs for every found name, so a key outside indices 85 to 90 still writes relation 1, to
      // 464 or 465 depending on noExceptions.
      box.store(noExceptions ? 464 : 465, relation);
   }

   public static String splitAndPick(String input, int index)
   {
      String result = null;
      // Null or empty input returns null. For "en-US", index 0 gives "en" and index 1 gives "US".
      // For "en" only index 0 gives a result, and three or more parts, as in "a-b-c", give null.
      if (StringUtil.isNotEmpty(input))
      {
         String[] parts = StringUtils2.splitByChar(input, '-');
         if (parts.length == 2)
         {
            result = parts[index];
         }
         else if (parts.length == 1 && index == 0)
         {
            result = parts[0];
         }
      }

      return result;
   }

   public static String toDisplayName(String amount, int styleIndex)
   {
      String namePart = amount;
      // Translates a display name such as "Caption" to its stored value "caption", so
      // StyleCollection3 can be asked for its built-in id; unknown names pass through as they are.
      String name = builtinStyleNames.valueOf(namePart, namePart);
      int builtinIndex = StyleCollection3.getBuiltInId(name);
      // The suffix is added only when styleIndex is 4094 and the translated name resolves to a
      // different id. It is appended to amount itself, not to the translated name, and the whole
      // string is escaped afterwards.
      if (styleIndex == 4094 && builtinIndex != 4094)
      {
         namePart = StringUtils2.format("{0}{1}", amount, " (user)");
      }

      return OfficeStyleUtils.toEscapedIdentifier(namePart);
   }

   public static String getVerticalAlign(int marker, int count, int width)
   {
      String position = null;
      // marker picks the default position, and only count == 3 lets width override it. Marker 0
      // with count 3 gives "bottom" for width 0, "middle" for width 1, and keeps "top" for width
      // 2. Any marker outside 0 to 2 gives null.
      switch (marker)
      {
         case 0:
            position = "top";
            if (count == 3)
            {
               if (width == 0)
               {
                  position = "bottom";
               }
               else if (width == 1)
               {
                  position = "middle";
               }
            }
            break;
         case 1:
            position = "middle";
            if (count == 3)
            {
               if (width == 0)
               {
                  position = "bottom";
               }
               else if (width == 2)
               {
                  position = "top";
               }
            }
            break;
         case 2:
            position = "bottom";
            if (count == 3)
            {
               if (width == 2)
               {
                  position = "top";
               }
               else if (width == 1)
               {
                  position = "middle";
               }
            }
            break;
      }

      return position;
   }

   public static String getRotationAngle(int rotation)
   {
      String direction = null;
      // Codes 3, 4 and 5 are the ones rotationToDirection produces; 0 or any other code gives
      // null.
      switch (rotation)
      {
         case 3:
            direction = "90";
            break;
         case 4:
            direction = "0";
            break;
         case 5:
            direction = "270";
            break;
      }

      return direction;
   }

   public static String getLineStyleName(int value)
   {
      String lineStyle = null;
      // Reverses getBorderStyleCode: each light and bold pair, such as 7 and 23 or 39 and 55,
      // gives the same name, and 4 and 20 both give "dotted". The double-wave code 43 also gives
      // "wave", and unlisted codes give null.
      switch (value)
      {
         case 0:
            lineStyle = "none";
            break;
         case 1:
         case 2:
         case 3:
         case 6:
            lineStyle = "solid";
            break;
         case 20:
            lineStyle = "dotted";
            break;
         case 4:
            lineStyle = "dotted";
            break;
         case 7:
            lineStyle = "dash";
            break;
         case 43:
            lineStyle = "wave";
            break;
         case 9:
            lineStyle = "dot-dash";
            break;
         case 10:
         case 26:
            lineStyle = "dot-dot-dash";
            break;
         case 11:
         case 27:
            lineStyle = "wave";
            break;
         case 39:
         case 55:
            lineStyle = "long-dash";
            break;
         case 23:
            lineStyle = "dash";
            break;
         case 25:
            lineStyle = "dot-dash";
            break;
      }

      return lineStyle;
   }

   public static String getAlignmentName(int tabLeader)
   {
      String tabStyleName = null;
      // Codes other than 0, 1 and 2 give null.
      switch (tabLeader)
      {
         case 0:
            tabStyleName = "start";
            break;
         case 1:
            tabStyleName = "center";
            break;
         case 2:
            tabStyleName = "end";
            break;
      }

      return tabStyleName;
   }

   public static String getArrowName(int value)
   {
      String type = null;
      // Codes outside 0 to 5 give null. These names are capitalised, unlike the other lookups
      // here.
      switch (value)
      {
         case 0:
            type = "None";
            break;
         case 1:
            type = "Arrow";
            break;
         case 2:
            type = "Stealth";
            break;
         case 3:
            type = "Diamond";
            break;
         case 4:
            type = "Oval";
            break;
         case 5:
            type = "Open";
            break;
      }

      return type;
   }

   public static String getHorizontalAlignName(int horizontalAlignment)
   {
      // Any code other than 1 or 2, negatives included, gives "left", so this never returns null.
      String hAlign = "left";
      switch (horizontalAlignment)
      {
         case 1:
            hAlign = "center";
            break;
         case 2:
            hAlign = "right";
            break;
      }

      return hAlign;
   }

   public static String getHorizontalPosition(int posLocation)
   {
      String position = null;
      // Code 0 gives "from-left"; codes outside 0 to 5 give null.
      switch (posLocation)
      {
         case 0:
            position = "from-left";
            break;
         case 1:
            position = "left";
            break;
         case 2:
            position = "center";
            break;
         case 3:
            position = "right";
            break;
         case 4:
            position = "inside";
            break;
         case 5:
            position = "outside";
            break;
      }

      return position;
   }

   /**
    * The vertical relation takes the horizontal one's codes (0 margin, 1 page, 2 paragraph, 3
    * line).
    */
   public static String verticalRelation(Integer posRelation)
   {
      // The Integer argument is unboxed for the int call, so a null posRelation throws
      // NullPointerException.
      return getHorizontalRelation(posRelation);
   }

   public static String getHorizontalRelation(int posRelation)
   {
      // Code 2 shares the default branch, so every code except 0, 1 and 3 yields "paragraph", and
      // null is never returned.
      String horzAnchor = "paragraph";
      switch (posRelation)
      {
         case 0:
            horzAnchor = "page-content";
            break;
         case 1:
            horzAnchor = "page";
            break;
         case 2:
         default:
            horzAnchor = "paragraph";
            break;
         case 3:
            horzAnchor = "line";
            break;
      }

      return horzAnchor;
   }

   public static double getShadingFraction(int lineStyle)
   {
      double dashLength = 0.0;
      // Codes 2 to 13 run from 0.05 to 0.9, and 35 to 61 fill the gaps between them in steps of
      // 0.025, so 40 gives 0.225. Codes 14 to 25 all give 0.33. Only 0 and 65535 give 0.0; every
      // unlisted code, including 1 and 26 to 34, gives 1.0.
      switch (lineStyle)
      {
         case 14:
         case 15:
         case 16:
         case 17:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
         case 25:
            dashLength = 0.33;
            break;
         case 2:
            dashLength = 0.05;
            break;
         case 3:
            dashLength = 0.1;
            break;
         case 4:
            dashLength = 0.2;
            break;
         case 5:
            dashLength = 0.25;
            break;
         case 6:
            dashLength = 0.3;
            break;
         case 7:
            dashLength = 0.4;
            break;
         case 8:
            dashLength = 0.5;
            break;
         case 9:
            dashLength = 0.6;
            break;
         case 10:
            dashLength = 0.7;
            break;
         case 11:
            dashLength = 0.75;
            break;
         case 12:
            dashLength = 0.8;
            break;
         case 13:
            dashLength = 0.9;
            break;
         case 35:
            dashLength = 0.025;
            break;
         case 36:
            dashLength = 0.075;
            break;
         case 37:
            dashLength = 0.125;
            break;
         case 38:
            dashLength = 0.15;
            break;
         case 39:
            dashLength = 0.175;
            break;
         case 40:
            dashLength = 0.225;
            break;
         case 41:
            dashLength = 0.275;
            break;
         case 42:
            dashLength = 0.325;
            break;
         case 43:
            dashLength = 0.35;
            break;
         case 44:
            dashLength = 0.375;
            break;
         case 45:
            dashLength = 0.425;
            break;
         case 46:
            dashLength = 0.45;
            break;
         case 47:
            dashLength = 0.475;
            break;
         case 48:
            dashLength = 0.525;
            break;
         case 49:
            dashLength = 0.55;
            break;
         case 50:
            dashLength = 0.575;
            break;
         case 51:
            dashLength = 0.625;
            break;
         case 52:
            dashLength = 0.65;
            break;
         case 53:
            dashLength = 0.675;
            break;
         case 54:
            dashLength = 0.725;
            break;
         case 55:
            dashLength = 0.775;
            break;
         case 56:
            dashLength = 0.825;
            break;
         case 57:
            dashLength = 0.85;
            break;
         case 58:
            dashLength = 0.875;
            break;
         case 59:
            dashLength = 0.925;
            break;
         case 60:
            dashLength = 0.95;
            break;
         case 61:
            dashLength = 0.975;
            break;
         case 0:
         case 65535:
            dashLength = 0.0;
            break;
         default:
            dashLength = 1.0;
            break;
      }

      return dashLength;
   }

   public static String getBorderStyleName(int borderType)
   {
      // Unlisted codes, such as 1, 2, 4 or 10, fall back to "solid", so this never returns null.
      String borderStyle = "solid";
      switch (borderType)
      {
         case 0:
            borderStyle = "none";
            break;
         case 6:
            borderStyle = "dotted";
            break;
         case 7:
         case 8:
         case 9:
         case 22:
            borderStyle = "dashed";
            break;
         case 24:
            borderStyle = "groove";
            break;
         case 25:
            borderStyle = "ridge";
            break;
         case 26:
            borderStyle = "outset";
            break;
         case 27:
            borderStyle = "inset";
            break;
         case 3:
         case 11:
         case 12:
         case 13:
         case 14:
         case 15:
         case 16:
         case 17:
         case 18:
         case 19:
         case 21:
            borderStyle = "double";
            break;
      }

      return borderStyle;
   }

   public static String getGradientStyle(int wrapType)
   {
      String direction = null;
      // Only codes 4 to 8 map, the same range getFillType reports as "gradient"; other codes give
      // null.
      switch (wrapType)
      {
         case 4:
         case 6:
            direction = "rectangular";
            break;
         case 5:
            direction = "square";
            break;
         case 7:
         case 8:
            direction = "linear";
            break;
      }

      return direction;
   }

   public static String getFillType(int property)
   {
      String fillType = null;
      // Codes 1, 2 and anything above 8 give null.
      switch (property)
      {
         case 0:
            fillType = "solid";
            break;
         case 3:
            fillType = "bitmap";
            break;
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
            fillType = "gradient";
            break;
      }

      return fillType;
   }

   public static String getValueType(int type)
   {
      String valueType = null;
      // 2 and 3 both give "float"; other codes give null.
      switch (type)
      {
         case 0:
            valueType = "boolean";
            break;
         case 1:
            valueType = "date";
            break;
         case 2:
         case 3:
            valueType = "float";
            break;
      }

      return valueType;
   }

   public static String getWritingMode(int writingDirection)
   {
      // 0 and 3 give null, while 2, 6, 8 and any unlisted code give "page". Only 1, 4, 5 and 7
      // give the named modes.
      String direction = "page";
      switch (writingDirection)
      {
         case 1:
            direction = "tb-rl";
            break;
         case 3:
            direction = null;
            break;
         case 4:
            direction = "lr-tb-v";
            break;
         case 5:
            direction = "tb-rl-v";
            break;
         case 7:
            direction = "tb-lr-v";
            break;
         case 2:
         case 6:
         case 8:
         default:
            direction = "page";
            break;
         case 0:
            direction = null;
            break;
      }

      return direction;
   }

   public static String getConnectorType(int connectorType)
   {
      String type = null;
      // Only 0 and 2 map; 1 and every other code give null.
      switch (connectorType)
      {
         case 0:
            type = "line";
            break;
         case 2:
            type = "curve";
            break;
      }

      return type;
   }

   public static String getPathCommand(int objectType)
   {
      String shapeTypeName = "";
      // Unknown codes return the empty initial value, not null. This is the inverse of
      // getCodeForLetter for every letter that method accepts: 163 gives "A" and "A" gives 163.
      // The extra input -1 also gives "L".
      switch (objectType)
      {
         case -1:
         case 0:
            shapeTypeName = "L";
            break;
         case 1:
            shapeTypeName = "C";
            break;
         case 2:
            shapeTypeName = "M";
            break;
         case 3:
            shapeTypeName = "Z";
            break;
         case 4:
            shapeTypeName = "N";
            break;
         case 161:
            shapeTypeName = "T";
            break;
         case 162:
            shapeTypeName = "U";
            break;
         case 163:
            shapeTypeName = "A";
            break;
         case 164:
            shapeTypeName = "B";
            break;
         case 165:
            shapeTypeName = "W";
            break;
         case 166:
            shapeTypeName = "V";
            break;
         case 167:
            shapeTypeName = "X";
            break;
         case 168:
            shapeTypeName = "Y";
            break;
         case 169:
            shapeTypeName = "Q";
            break;
         case 170:
            shapeTypeName = "F";
            break;
         case 171:
            shapeTypeName = "S";
            break;
      }

      return shapeTypeName;
   }

   public static String getJustifyAlignment(int alignment)
   {
      String tabAlignment = null;
      switch (alignment)
      {
         case 0:
            tabAlignment = "center";
            break;
         case 1:
            tabAlignment = "distribute-letter";
            break;
         case 2:
            tabAlignment = "distribute-space";
            break;
         case 3:
            tabAlignment = "left";
            break;
         case 4:
            tabAlignment = "right";
            break;
      }

      return tabAlignment;
   }

   public static String getParagraphAlignment(boolean isFirst, int horizontalAlignment, int marker, int count)
   {
      String horizontalAlign = null;
      // marker 3 is the only marker that lets count change the result; any other marker keeps the
      // base value of each alignment case.
      switch (horizontalAlignment)
      {
         case 0:
            // For alignment 0 with marker 3, count 2 gives "right" and count 1 gives "center". Any
            // other count leaves null, which becomes "left" only when isFirst is true.
            if (marker == 3)
            {
               if (count == 2)
               {
                  horizontalAlign = "right";
               }
               else if (count == 1)
               {
                  horizontalAlign = "center";
               }
            }

            if (horizontalAlign == null && isFirst)
            {
               horizontalAlign = "left";
            }
            break;
         case 1:
            horizontalAlign = "center";
            // With marker 3, a count other than 1 or 2 clears the value, so alignment 1 can return
            // null.
            if (marker == 3)
            {
               if (count == 2)
               {
                  horizontalAlign = "right";
               }
               else if (count == 1)
               {
                  horizontalAlign = "center";
               }
               else
               {
                  horizontalAlign = null;
               }
            }
            break;
         case 2:
            horizontalAlign = "right";
            // Here count 0 clears the value and count 1 gives "center"; count 2 and any other
            // count keep "right".
            if (marker == 3)
            {
               if (count == 0)
               {
                  horizontalAlign = null;
               }
               else if (count == 1)
               {
                  horizontalAlign = "center";
               }
            }
            break;
         case 3:
         case 4:
            // Codes 3 and 4 ignore marker and count; codes outside 0 to 4 give null.
            horizontalAlign = "justify";
            break;
      }

      return horizontalAlign;
   }

   public static int getCodeForLetter(char letter)
   {
      char c = letter;
      int result = -1;
      // No case folding happens here, so lower-case letters give -1, unlike in getLetterCode. Each
      // accepted letter maps to a distinct code that getPathCommand turns back into the same
      // letter. The listed letters D, E, G to K, O, P and R share the default and give -1.
      switch ((int)c)
      {
         case 65:
            result = 163;
            break;
         case 66:
            result = 164;
            break;
         case 67:
            result = 1;
            break;
         case 68:
         case 69:
         case 71:
         case 72:
         case 73:
         case 74:
         case 75:
         case 79:
         case 80:
         case 82:
         default:
            result = -1;
            break;
         case 70:
            result = 170;
            break;
         case 76:
            result = 0;
            break;
         case 77:
            result = 2;
            break;
         case 78:
            result = 4;
            break;
         case 81:
            result = 169;
            break;
         case 83:
            result = 171;
            break;
         case 84:
            result = 161;
            break;
         case 85:
            result = 162;
            break;
         case 86:
            result = 166;
            break;
         case 87:
            result = 165;
            break;
         case 88:
            result = 167;
            break;
         case 89:
            result = 168;
            break;
         case 90:
            result = 3;
            break;
      }

      return result;
   }

   public static String styleNameOf(Style style)
   {
      // Delegates to getStyleDisplayName, so it also names an unnamed style whose parentId is
      // 4094.
      return getStyleDisplayName(style);
   }
}
