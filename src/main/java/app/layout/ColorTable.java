/*
 * Turns number-format color sections into Color2 values. pickColor splits a format string on
 * semicolons and picks a section by the value's sign. parseColor then takes the first bracketed
 * token from that section, strips its brackets, passes the name through ChartUtil.resolver and
 * looks it up in namedColors. The static block fills namedColors before any call, with eight plain
 * color names and the indexed names Color1 to Color56. A name that is not found yields
 * Transparent.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.codec2.StringDictionary;
import app.codec2.StringUtils2;
import java.util.regex.Matcher;

public final class ColorTable {
   /**
    * Several indexed names share a color: Color5 and Color32 both map to Blue, and Color3 maps to
    * Red.
    */
   public static StringDictionary<Color2> namedColors;
   /**
    * Matches a bracket pair holding word characters, optional spaces and digits, such as [Red] or
    * [Color 10].
    */
   public static NameMatcher bracketPattern;

   public static Color2 parseColor(String spec){
      String key;
      Matcher groups=bracketPattern.pattern.matcher(spec);
      boolean found=groups.find();
      // The pattern needs both brackets, so a match is never empty; length is zero only when
      // nothing matched, and that leaves the key empty.
      int  length=found?groups.end()-groups.start():0;
      if (length==0) {
         key="";
      } else {
         // "[Red]0.00" yields "[Red]" and then "Red"; only the first bracketed token is used.
         key=found? groups.group():"";
         key=StringUtils2.stripLeadingChar(key,'[');
         key=StringUtils2.trimTrailingChar(key,']');
      }

      // An empty key also goes through the resolver, so a section with no brackets is still
      // resolved before the lookup.
      key= ChartUtil.resolver.resolveOrDefault(key,"");
      Color2 result=namedColors.get(key);

      if (result!=null){
         return result;
      }else{
         return Color2.Transparent;
      }
   }

   /**
    * Sections go positive;negative;NaN. For "[Green];[Red]", 2.5 takes [Green], and -1 or 0 take
    * [Red]; NaN with only two sections falls back to the first.
    */
   public static Color2 pickColor(double value,String extras) {
      String[] sets=StringUtils2.splitByChar(extras,';');
      if (MathUtil2.isNaN(value)) {
         return parseColor(sets.length>2?sets[2]:sets[0]);
      }else if (value>0.0) {
         return parseColor(sets[0]);
      } else {
         // Zero counts as not positive; with no second section, the whole extras string is parsed
         // instead.
         return sets.length>1? parseColor(sets[1]):parseColor(extras);
      }
   }

   static {
      bracketPattern =new NameMatcher("\\[\\w*\\s*\\d*\\]", 32);
      namedColors= new StringDictionary<Color2>(false);
      namedColors.insert("Black", Color2.Black,true);
      namedColors.insert("Green",Color2.Green,true);
      namedColors.insert("White",Color2.White,true);
      namedColors.insert("Blue",Color2.Blue,true);
      namedColors.insert("Magenta",Color2.Magenta,true);
      namedColors.insert("Yellow",Color2.Yellow,true);
      namedColors.insert("Cyan",Color2.Cyan,true);
      namedColors.insert("Red",Color2.Red,true);
      // Color1 to Color56 form an indexed palette. Entries not tied to a named constant are built
      // from ARGB values with full alpha, a 0xff high byte.
      namedColors.insert("Color1",Color2.Black,true);
      namedColors.insert("Color2",Color2.White,true);
      namedColors.insert("Color3",Color2.Red,true);
      namedColors.insert("Color4",Color2.Swatch4,true);
      namedColors.insert("Color5",Color2.Blue,true);
      namedColors.insert("Color6",Color2.Yellow,true);
      namedColors.insert("Color7",Color2.Magenta,true);
      namedColors.insert("Color8",Color2.Cyan,true);
      namedColors.insert("Color9",Color2.Swatch9,true);
      namedColors.insert("Color10",Color2.Green,true);
      namedColors.insert("Color11",Color2.Swatch11,true);
      namedColors.insert("Color12",Color2.Swatch12,true);
      namedColors.insert("Color13",Color2.Swatch13,true);
      namedColors.insert("Color14",Color2.Swatch14,true);
      namedColors.insert("Color15",Color2.Swatch15,true);
      namedColors.insert("Color16", Color2.Gray,true);
      namedColors.insert("Color17",new Color2(0xff9999ff),true);
      namedColors.insert("Color18",new Color2(0xff993366),true);
      namedColors.insert("Color19",new Color2(0xffffffcc),true);
      namedColors.insert("Color20",new Color2(0xffccffff),true);
      namedColors.insert("Color21",new Color2(0xff660066),true);
      namedColors.insert("Color22",new Color2(0xffff8080),true);
      namedColors.insert("Color23",new Color2(0xff0066cc),true);
      namedColors.insert("Color24",new Color2(0xffccccff),true);
      namedColors.insert("Color25",new Color2(0xff000080),true);
      namedColors.insert("Color26",Color2.Magenta,true);
      namedColors.insert("Color27",Color2.Yellow,true);
      namedColors.insert("Color28",Color2.Cyan,true);
      namedColors.insert("Color29",Color2.Swatch13,true);
      namedColors.insert("Color30",Color2.Swatch9,true);
      namedColors.insert("Color31",Color2.Swatch14,true);
      namedColors.insert("Color32",Color2.Blue,true);
      namedColors.insert("Color33",new Color2(0xff00ccff),true);
      namedColors.insert("Color34",new Color2(0xffccffff),true);
      namedColors.insert("Color35",new Color2(0xffccffcc),true);
      namedColors.insert("Color36",new Color2(0xffffff99),true);
      namedColors.insert("Color37",new Color2(0xff99ccff),true);
      namedColors.insert("Color38",new Color2(0xffff99cc),true);
      namedColors.insert("Color39",new Color2(0xffcc99ff),true);
      namedColors.insert("Color40",new Color2(0xffffcc99),true);
      namedColors.insert("Color41",new Color2(0xff3366ff),true);
      namedColors.insert("Color42",new Color2(0xff33cccc),true);
      namedColors.insert("Color43",new Color2(0xff99cc00),true);
      namedColors.insert("Color44",new Color2(0xffffcc00),true);
      namedColors.insert("Color45",new Color2(0xffff9900),true);
      namedColors.insert("Color46",new Color2(0xffff6600),true);
      namedColors.insert("Color47",new Color2(0xff666699),true);
      namedColors.insert("Color48",new Color2(0xff969696),true);
      namedColors.insert("Color49",new Color2(0xff003366),true);
      namedColors.insert("Color50",new Color2(0xff339966),true);
      namedColors.insert("Color51",new Color2(0xff003300),true);
      namedColors.insert("Color52",new Color2(0xff333300),true);
      namedColors.insert("Color53",new Color2(0xff993300),true);
      namedColors.insert("Color54",new Color2(0xff993366),true);
      namedColors.insert("Color55",new Color2(0xff333399),true);
      namedColors.insert("Color56",new Color2(0xff333333),true);
   }
}
