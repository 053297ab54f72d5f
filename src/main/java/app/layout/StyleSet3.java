/*
 * Holds regular, bold and italic font records and a name-keyed map of StringPair3 entries, and
 * deepCopy produces a copy whose font records and map values are copies rather than shared
 * objects.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.HashMap;
import java.util.Map;

public class StyleSet3 implements Cloneable {

   public FileRecord regularFont;
   public FileRecord boldFont;
   public FileRecord italicFont;
   public HashMap<String, StringPair3> entriesByName;

   public StyleSet3() {
      this.entriesByName = new HashMap<>();
   }

   public final StyleSet3 deepCopy() {
      Object copy;
      try {
         // Object.clone copies the fields as they are; the font records and the map are then
         // replaced, with null font records left null and each map value copied under the same
         // key.
         copy = this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      StyleSet3 result = (StyleSet3) copy;
      if (this.regularFont != null) {
         result.regularFont = this.regularFont.copy();
      }

      if (this.boldFont != null) {
         result.boldFont = this.boldFont.copy();
      }

      if (this.italicFont != null) {
         result.italicFont = this.italicFont.copy();
      }

      result.entriesByName = new HashMap<>();

      for (Map.Entry<String, StringPair3> e : this.entriesByName.entrySet()) {
         ByteUtil.putEntry(result.entriesByName, e.getKey(), e.getValue().copy());
      }

      return result;
   }
}
