/*
 * A document node of type 32 carrying a level, default 2, and an index, reached by visitors
 * through visitRowMetrics; the deprecated accessors map count to level and index to index.
 */
package app.layout;

public final class RowMetrics extends Node2 implements IndexedSeries, CountHolder {
   public int level = 2;
   public int index;

   public RowMetrics(Document2 document, int index) {
      super(document);
      this.index = index;
   }

   @Override
   @Deprecated
   public final void setCount2(int index) {
      this.index = index;
   }

   @Override
   @Deprecated
   public final int getCount() {
      return this.level;
   }

   @Override
   @Deprecated
   public final int getIndex() {
      return this.index;
   }

   @Override
   @Deprecated
   public final void setCount(int level) {
      this.level = level;
   }

   @Override
   public final int getNodeType() {
      return 32;
   }

   @Override
   @Deprecated
   public final void setIndex(int value) {
   }

   @Override
   public final boolean accept(Visitor visitor) throws Exception {
      return Node2.isContinueAction(visitor.visitRowMetrics(this));
   }

   @Override
   @Deprecated
   public final int getCount6() {
      return -1;
   }
}
