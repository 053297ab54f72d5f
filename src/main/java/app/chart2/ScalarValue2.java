/*
 * A synced value that holds a double weight, NaN until loaded, and an integer rank. load copies
 * both from a LazyValueProperty and assignFrom copies both from another ScalarValue2. matches and
 * sameAs compare both fields, while compareTo orders by weight alone. render and dispose do
 * nothing.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;

public final class ScalarValue2 extends SyncedValue implements Measurable
   {

      @Override
      public void load(Object obj)
         {
         LazyValueProperty dataValue = (LazyValueProperty) obj;
         this.value
            = dataValue.getWeight();
         this.rank = dataValue.getRank();
         }

      @Override
      public final double getWeight()
         {
         return this.value;
         }

      @Override
      public final int getRank()
         {
         return this.rank;
         }

      @Override
      public final int compareTo(Object obj)
         {
         // Compares against a LazyValueProperty, not another ScalarValue2, and rank plays no part
         // in the result.
         LazyValueProperty dataValue = (LazyValueProperty) obj;
         return ValueConverter.compareDouble(this.value,
                                                                              dataValue.getWeight());
         }

      @Override
      public boolean matches(SyncedValue obj)
         {
         // The cast means a SyncedValue of another type throws ClassCastException. A null argument
         // gives false through sameAs.
         return this.sameAs((ScalarValue2) obj);
         }

      @Override
      public void assignFrom(SyncedValue pr)
         {
         ScalarValue2 spanProps1 = (ScalarValue2) pr;
         this.value = spanProps1.value;
         this.rank = spanProps1.rank;
         }

      public boolean sameAs(ScalarValue2 spanProps1)
         {
         if (spanProps1 == null)
            {
            return false;
            }

         return ArrayHelper.equalsDouble(this.value, spanProps1.value) && this.rank == spanProps1.rank;
         }

      @Override
      public void render(StyleHost formatRange, StylePair notesTextPart)
         {
         }

      @Override
      public void dispose(StyleHost format)
         {
         }

      /**
       * NaN marks a value that has not been loaded yet.
       */
      public double value = Double.NaN;
      public int rank;
   }
