/*
 * Holds a flag bit mask and an untyped list; isSet is true only when none of the given bits are
 * set.
 */
package app.chart;

import java.util.ArrayList;

public class EndMarker {
   public int flags;
   public ArrayList entries = new ArrayList();

   public boolean isSet(int flag) {
      return (flag & this.flags) == 0;
   }

   public void setFlag(int flag, boolean clear) {
      if (clear) {
         this.flags &= flag ^ -1;
      } else {
         this.flags |= flag;
      }

   }
}
