package app.chart;

public class ConditionalMatcher extends AbstractMatcher {
   public boolean skipNulls = false;
   public boolean consumeUntilEnd;
   public boolean consumeOnMismatch;

   public ConditionalMatcher(CellCalculator var1, Aggregator var2, boolean var3, boolean var4, boolean var5) {
      super(var1, var2);
      this.skipNulls = var3;
      this.consumeUntilEnd = var4;
      this.consumeOnMismatch = var5;
   }

   /**
    * With consumeUntilEnd, a formula not yet calculated (state other than 2) is calculated once and accepted only
    * when it ends calculated.
    * Otherwise it is always rejected, and calculated first if consumeOnMismatch is set.
    */
   @Override
   public boolean isAccepted(ByteValue var1) {
      if (this.consumeUntilEnd) {
         if (var1.getState() != 2) {
            this.context.calcNode(var1);
         }

         return var1.getState() == 2;
      } else {
         if (this.consumeOnMismatch && var1.getState() != 2) {
            this.context.calcNode(var1);
         }

         return false;
      }
   }

   /**
    * Excluded only when skipNulls is set and the first byte passes CharStyle.isBit20.
    */
   @Override
   public boolean isExcluded(BitArray var1) {
      if (this.skipNulls && CharStyle.isBit20(var1.getByte(0))) {
         return true;
      } else {
         return false;
      }
   }
}
