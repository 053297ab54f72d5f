/*
 * Holds palette flags, a declared entry count and ARGB entries, with a size, equality, a text form
 * and a hash. The size comes from the count field rather than from the entries array.
 */
package drawing.brush2;

import app.chart2.ArrayUtil;
import f.g.b.yf0.enums.PaletteStyle;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.PlatformPaths;
import app.text.StringUtils;
import app.text.SystemArray;

public class PaletteData extends ObjectRecord {
   public long flags;
   public long count;
   public ArgbColor[] entries;

   @Override
   public int size() {
      // Eight bytes for flags and count, plus four per entry, with count taken as unsigned 32-bit
      // and the product wrapped to 32 bits; a count of 256 gives 1032.
      return (int)(8L + ((this.count & 4294967295L) * 4L & 4294967295L));
   }

   @Override
   public boolean equals(Object obj) {
      if (ValueConverter.referenceEquals(null, obj)) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ObjectConverter.isInstanceOfType(obj, PaletteData.class)) {
         PaletteData other = (PaletteData)obj;
         boolean equal = this.flags == other.flags;
         equal = equal & this.count == other.count;
         // Flags, count and the entry arrays all have to match, and every comparison is evaluated.
         return equal & ArrayUtil.arraysEqual(this.entries, other.entries);
      } else {
         return false;
      }
   }

   @Override
   public String toString() {
      TextBuilder sb = new TextBuilder(null);
      sb.appendString(PlatformPaths.platformName);
      ArgbColor[] entries = this.entries;
      // entries and each entry in it must be non-null here, or toString throws
      // NullPointerException.
      int entryCount = entries.length;

      for(int i = 0; i < entryCount; i++) {
         ArgbColor entry = entries[i];
         // Each entry goes on its own line followed by ", ".
         sb.appendLine(StringUtils.concatStrings(entry.toString(), ", "));
      }

      return StringUtils.format(
         "[PaletteStyleFlags: {0}, PaletteCount: {1}, PaletteEntries: [{2}]",
         EnumFormatter.formatEnum(PaletteStyle.class, this.flags),
         this.count,
         sb
      );
   }

   @Override
   public int hashCode() {
      int result = 397 * (int)this.flags;
      // The count is cut to int and XORed with the scaled flags hash, and the result is multiplied
      // by 397 again before the entries hash is added.
      result = 397 * ((int)this.count ^ result);
      return result ^ (this.entries != null ? SystemArray.wrap(this.entries).hashCode() : 0);
   }
}
