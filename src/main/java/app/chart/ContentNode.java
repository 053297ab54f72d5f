/*
 * Record node whose getRecordType is 6, holding an owner entry, a label, two flags and a child
 * list; depth and index both start at -1.
 */
package app.chart;

import java.util.ArrayList;

public class ContentNode extends RecordBase {
   public ConfigEntry owner;
   public ArrayList children;
   public String label;
   public boolean hasBody;
   public boolean isFinal;
   public int depth = -1;
   public int index;

   public ContentNode(RecordList2 container) {
      super(container);
      this.children = new ArrayList();
      this.index = -1;
   }

   @Override
   public int getRecordType() {
      return 6;
   }
}
