/*
 * Folds values to their minimum. The start state holds no value, the first value is taken as is,
 * each later one goes through Math.min, and a run with no values finishes as 0.0; for example, 3,
 * 1, 2 gives 1.
 */
package app.layout;

/** Finds the minimum of the given values. */
public final class MeasureResolver extends AbstractSizeAggregator
{
   @Override
   public final NullableDouble initialState() {
      return new NullableDouble();
   }

   @Override
   public final NullableDouble combineState(NullableDouble r1, double r2) {
      if (r1.hasValue) return new NullableDouble(Math.min(r1.getValue(), r2));
      else return new NullableDouble(r2);
   }

   @Override
   public final NullableDouble finishState(NullableDouble r1, int numChildren) {
      return r1.hasValue ? r1 : new NullableDouble(0.0);
   }

   @Override
   public final AbstractValueNode emptyChild() {
      return new CurrencyNumber(0.0);
   }
}
