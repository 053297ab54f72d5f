/*
 * Tallies the values an aggregation feeds it and reports the tally through result. Each accumulate
 * call returns null when the value is counted and BooleanNode.TRUE when it is skipped, and strict
 * and includeEmpty decide which values count.
 */
package app.chart;

public class CountingCellFilter implements Aggregator {
   public boolean strict;
   public boolean includeEmpty;
   public int matchCount = 0;

   public CountingCellFilter(boolean strict, boolean includeEmpty) {
      this.strict = strict;
      this.includeEmpty = includeEmpty;
   }

   @Override
   public Formattable result() {
      return new NumberValue(this.matchCount);
   }

   @Override
   public Formattable accumulateWeighted(Formattable value, CellCalculator context, boolean reference, int weight) {
      Formattable resolved = value.withFormat(context);
      // Adds weight instead of one. A reference counts when it is dirty, or in strict mode when it
      // is not empty, unless includeEmpty is set and its getCount is 4. A direct value counts when
      // its getCount is not 4 and either strict is set or getIndent(context, 7) is non-null.
      if(reference ? resolved.isDirty() || this.strict && resolved != EmptyValue.INSTANCE && (!this.includeEmpty || resolved.getCount() != 4) : resolved.getCount() != 4 && (this.strict || resolved.getIndent(context, 7) != null)) {
         this.matchCount += weight;
         return null;
      }

      return BooleanNode.TRUE;
   }

   @Override
   public Formattable accumulate(Formattable value, CellCalculator context, boolean reference) {
      if(this.strict) {
         // In strict mode a direct EmptyValue is neither resolved nor skipped, so it falls through
         // to the increment and is counted.
         if(reference || value != EmptyValue.INSTANCE) {
            Formattable resolved = value.withFormat(context);
            if(resolved == EmptyValue.INSTANCE || this.includeEmpty && resolved.getCount() == 4) {
               return BooleanNode.TRUE;
            }
         }
      } else {
         Formattable resolved = value.withFormat(context);
         if(reference ? !resolved.isDirty() : resolved.getIndent(context, 7) == null) {
            return BooleanNode.TRUE;
         }
      }

      ++this.matchCount;
      return null;
   }

   @Override
   public boolean canStop(Formattable value, boolean reference) {
      return reference && value == EmptyValue.INSTANCE;
   }
}
