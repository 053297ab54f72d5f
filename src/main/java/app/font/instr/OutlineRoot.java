/*
 * Holds a depth value and a root item whose children form the outline.
 */
package app.font.instr;

import app.text.StringUtils;

public class OutlineRoot {
   public int depth;
   public OutlineItem rootItem = new OutlineItem(-1, "root", StringUtils.EMPTY);

   public OutlineRoot(int depth) {
      this.depth = depth;
   }
}
