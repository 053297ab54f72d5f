/*
 * A record of type 3 with a flag word, a width and a cell rectangle; setFlag4 sets or clears the 4
 * bit.
 */
package app.chart;

public class StyleFlags2 extends RecordBase {
   public int flags;
   public int width;
   public CellRect style;

   public StyleFlags2(RecordList2 type) {
      super(type);
   }

   @Override
   public int getRecordType() {
      return 3;
   }

   public void setFlag4(boolean flag) {
      if(flag) {
         this.flags |= 4;
      } else {
         this.flags &= -5;
      }

   }
}
