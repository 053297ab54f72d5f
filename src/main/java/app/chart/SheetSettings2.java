/*
 * Holds sheet display settings with defaults, plus a flag word whose high 16 bits record which
 * flags were set explicitly and whose low bits hold their values.
 */
package app.chart;

public class SheetSettings2 {
   public int flagBits;
   public int[] columnIndexes;
   public int zoom;
   public int margin;
   public String locale;
   public String region;
   public String poweredBy;
   public int padding;
   public String label;
   public int index;

   public SheetSettings2() {
      this.columnIndexes = new int[0];
      this.zoom = 0;
      this.locale = "en-US";
      this.region = "US";
      this.poweredBy = "Powered by Bing";
      this.label = null;
      this.padding = 0;
      this.margin = 0;
   }

   public void setFlag(int flag, boolean set) {
      this.flagBits = this.flagBits | flag << 16;
      if(set) {
         this.flagBits |= flag;
      } else {
         this.flagBits &= ~flag;
      }

   }

   public void setIndex(int i) {
      // Marks flag 64 as set without changing its value bit.
      this.setFlagBits(64);
      this.index = i;
   }

   /**
    * Falls back to deft for a flag never set: after setFlag(2, true), getFlag(2, false) is true,
    * and getFlag(4, true) is true by default.
    */
   public boolean getFlag(int flag, boolean deft) {
      if(!this.hasFlag(flag)) {
         return deft;
      } else {
         return (flag & this.flagBits) != 0;
      }
   }

   public boolean hasFlag(int flag) {
      return (flag << 16 & this.flagBits) != 0;
   }

   public void setFlagBits(int flagBits) {
      this.flagBits |= flagBits << 16;
   }
}
