package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BidiRegistry;
import app.codec2.Color2;

/**
 * Holds a two-way map between lower-case colour names and Color2 values.
 */
public final class NamedColorTable {
   public static BidiRegistry<Color2> namedColors;

   static {
      // Every colour is registered in both byName and byValue. Adding to only one side breaks the
      // name-to-colour-to-name round trip.
      namedColors = new BidiRegistry<>();
      // "none" is bound to SilverWhite. A reverse lookup of SilverWhite therefore yields "none".
      namedColors.byName.put("none", Color2.SilverWhite, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.SilverWhite, "none");
      namedColors.byName.put("maroon", Color2.Maroon, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Maroon, "maroon");
      namedColors.byName.put("red", Color2.Red, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Red, "red");
      namedColors.byName.put("yellow", Color2.Yellow, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Yellow, "yellow");
      namedColors.byName.put("olive", Color2.Olive, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Olive, "olive");
      namedColors.byName.put("purple", Color2.Purple, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Purple, "purple");
      namedColors.byName.put("fuchsia", Color2.Fuchsia, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Fuchsia, "fuchsia");
      namedColors.byName.put("white", Color2.White, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.White, "white");
      namedColors.byName.put("lime", Color2.Lime, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Lime, "lime");
      namedColors.byName.put("green", Color2.Green, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Green, "green");
      namedColors.byName.put("navy", Color2.Navy, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Navy, "navy");
      namedColors.byName.put("blue", Color2.Blue, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Blue, "blue");
      namedColors.byName.put("aqua", Color2.Aqua, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Aqua, "aqua");
      namedColors.byName.put("teal", Color2.Teal, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Teal, "teal");
      namedColors.byName.put("black", Color2.Black, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Black, "black");
      namedColors.byName.put("silver", Color2.Silver, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Silver, "silver");
      namedColors.byName.put("gray", Color2.Gray, true);
      ByteUtil.putEntry(namedColors.byValue, Color2.Gray, "gray");
   }
}
