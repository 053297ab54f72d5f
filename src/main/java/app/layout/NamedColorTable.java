/*
 * Builds a two-way table between lowercase colour names and Color2 constants once, when the class
 * loads. It holds seventeen pairs: "none" plus sixteen basic colour names, each registered in the
 * forward map through set and in the reverse map through ByteUtil.putEntry. The static field is
 * public and not final, so other code can reassign it or add pairs after initialisation.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BidiRegistry;
import app.codec2.Color2;

public final class NamedColorTable {
   public static BidiRegistry<Color2> namedColors;

   static {
      // Every colour is registered in both valuesByName and namesByValue. Adding to only one side
      // breaks the name-to-colour-to-name round trip.
      namedColors = new BidiRegistry<>();
      // "none" is paired with SilverWhite, so a reverse lookup of SilverWhite yields "none" and a
      // lookup of "none" yields an ordinary colour constant.
      namedColors.valuesByName.set("none", Color2.SilverWhite, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.SilverWhite, "none");
      namedColors.valuesByName.set("maroon", Color2.Maroon, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Maroon, "maroon");
      namedColors.valuesByName.set("red", Color2.Red, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Red, "red");
      namedColors.valuesByName.set("yellow", Color2.Yellow, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Yellow, "yellow");
      namedColors.valuesByName.set("olive", Color2.Olive, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Olive, "olive");
      namedColors.valuesByName.set("purple", Color2.Purple, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Purple, "purple");
      namedColors.valuesByName.set("fuchsia", Color2.Fuchsia, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Fuchsia, "fuchsia");
      namedColors.valuesByName.set("white", Color2.White, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.White, "white");
      namedColors.valuesByName.set("lime", Color2.Lime, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Lime, "lime");
      namedColors.valuesByName.set("green", Color2.Green, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Green, "green");
      namedColors.valuesByName.set("navy", Color2.Navy, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Navy, "navy");
      namedColors.valuesByName.set("blue", Color2.Blue, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Blue, "blue");
      namedColors.valuesByName.set("aqua", Color2.Aqua, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Aqua, "aqua");
      namedColors.valuesByName.set("teal", Color2.Teal, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Teal, "teal");
      namedColors.valuesByName.set("black", Color2.Black, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Black, "black");
      namedColors.valuesByName.set("silver", Color2.Silver, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Silver, "silver");
      // Only the spelling "gray" is registered here; "grey" has no entry, so a lookup under that
      // name finds nothing in this table.
      namedColors.valuesByName.set("gray", Color2.Gray, true);
      ByteUtil.putEntry(namedColors.namesByValue, Color2.Gray, "gray");
   }
}
