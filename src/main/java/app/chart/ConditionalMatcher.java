package app.chart;

public class ConditionalMatcher extends AbstractMatcher {
   public boolean skipNulls = false;
   public boolean consumeUntilEnd;
   public boolean consumeOnMismatch;

   public ConditionalMatcher(CellCalculator context, Aggregator nodeFactory, boolean skipNulls, boolean consumeUntilEnd, boolean consumeOnMismatch) {
      super(context, nodeFactory);
      this.skipNulls = skipNulls;
      this.consumeUntilEnd = consumeUntilEnd;
      this.consumeOnMismatch = consumeOnMismatch;
   }

   /**
    * With consumeUntilEnd, a formula not yet calculated (state other than 2) is calculated once and accepted only
    * when it ends calculated.
    * Otherwise it is always rejected, and calculated first if consumeOnMismatch is set.
    */
   @Override
   public boolean isAccepted(ByteValue value) {
      if (this.consumeUntilEnd) {
         if (value.getState() != 2) {
            this.context.calcNode(value);
         }

         return value.getState() == 2;
      } else {
         if (this.consumeOnMismatch && value.getState() != 2) {
            this.context.calcNode(value);
         }

         return false;
      }
   }

   /**
    * Excluded only when skipNulls is set and the first byte passes CharStyle.isBit20.
    */
   @Override
   public boolean isExcluded(BitArray bits) {
      if (this.skipNulls && CharStyle.isBit20(bits.getByte(0))) {
         return true;
      } else {
         return false;
      }
   }
}
