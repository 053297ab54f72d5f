/*
 * Folds a list of child value nodes into one currency result through overridable hooks.
 * initialState seeds a nullable double, combineState folds in each numeric child, and finishState
 * receives the final state with the number of counted children. combine walks the list once and
 * substitutes emptyChild for children whose block kind is 9. It tracks the largest fraction-digit
 * count so the merged result keeps that precision. Any counted child that is not a CurrencyNumber
 * makes combine return a syntax error at once.
 */
package app.layout;

public abstract class AbstractSizeAggregator extends CompositeEvaluator {
   @Override
   public final AbstractValueNode combine(NodeList list) {
      NullableDouble state = this.initialState();
      int count = 0;
      NodeList.NodeIterator iterator = new NodeList.NodeIterator(list);
      int maxDigits = 0;

      while(iterator.hasNext()) {
         AbstractValueNode node = iterator.current();
         if (node.isBlockLike() == 9) {
            node = this.emptyChild();
         }

         // Kind 0 children add no value; they count toward the total only when shouldContinue
         // allows it, which it does by default.
         if (node.isBlockLike() == 0) {
            if (this.shouldContinue()) {
               ++count;
            }
         } else {
            ++count;
            if (!(node instanceof CurrencyNumber)) {
               return BookmarkError.syntaxError();
            }

            maxDigits = this.accumulateMax(maxDigits, (CurrencyNumber)node);
            state = this.combineState(state, node.readDouble());
         }
      }

      state = this.finishState(state, count);
      return state.hasValue
         ? CurrencyNumber.merge(list, state.getValue(), maxDigits)
         : ZeroResult.instance;
   }

   @Override
   public final int maxChildren() {
      return Integer.MAX_VALUE;
   }

   @Override
   public final int minChildren() {
      return 1;
   }

   /**
    * Subclasses may change how the reported precision grows; by default the result keeps the most
    * fraction digits seen among numeric children.
    */
   public int accumulateMax(int current, CurrencyNumber number) {
      return Math.max(current, number.fractionDigits);
   }

   @Override
   public final boolean stopsOnError() {
      return true;
   }

   public boolean shouldContinue() {
      return true;
   }

   public AbstractValueNode emptyChild() {
      return ZeroResult.instance;
   }

   @Override
   public final boolean isRequired() {
      return true;
   }

   public NullableDouble initialState() {
      return new NullableDouble(0.0);
   }

   public NullableDouble combineState(NullableDouble state, double value) {
      return state;
   }

   public NullableDouble finishState(NullableDouble state, int count) {
      return state;
   }
}
