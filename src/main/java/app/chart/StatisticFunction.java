/*
 * Computes one statistic, chosen by functionCode, over values[0..size) of the parent double
 * buffer. It covers sample or population standard deviation, median, mean absolute deviation, sum
 * of squared deviations, kurtosis and skewness. Groups needing a minimum count answer with a
 * DIV_ZERO or NUM error token when it is not met, and codes outside every group give null.
 */
package app.chart;

import app.helpers.Calculations;
import java.util.Arrays;

public class StatisticFunction extends DoubleListBuffer {
   public int functionCode;

   public StatisticFunction(int functionCode, boolean lenient) {
      // Codes 364 and 366 pass true as the parent's second flag, all other codes false; this
      // constructor fixes the capacity at 64.
      super(64, functionCode == 364 || functionCode == 366, false, lenient);
      this.functionCode = functionCode;
   }

   public StatisticFunction(int capacity, int functionCode, boolean lenient) {
      super(capacity, functionCode == 364 || functionCode == 366, false, lenient);
      this.functionCode = functionCode;
   }

   @Override
   public Formattable result() {
      int code = this.functionCode;
      if (code == 12 || code == 45 || code == 366 || code == 565) {
         // sample standard deviation
         if (super.size > 1) {
            // E.g. 2, 4, 4, 4, 5, 5, 7, 9: mean 5, squared deviations sum to 32, so √(32/7) ≈
            // 2.138; one value or none gives DIV_ZERO.
            return new NumberValue(Math.sqrt(MathUtil.sumOfSquaredDeviations(super.values, 0, super.size) / (double)(super.size - 0 - 1)));
         } else {
            return ErrorToken.DIV_ZERO;
         }
      } else if (code == 193 || code == 195 || code == 364 || code == 564) {
         // population standard deviation
         if (super.size > 0) {
            // The same data divided by n gives √(32/8) = 2.
            return new NumberValue(Math.sqrt(MathUtil.sumOfSquaredDeviations(super.values, 0, super.size) / (double)(super.size - 0)));
         } else {
            return ErrorToken.DIV_ZERO;
         }
      } else if (code == 227) {
         // median
         if (super.size > 0) {
            // The sort reorders the buffer in place, so the values lose their insertion order.
            // E.g. 3, 1, 2, 4 sorts to 1, 2, 3, 4 and gives (2 + 3) / 2 = 2.5.
            Arrays.sort(super.values, 0, super.size + 0);
            if (super.size % 2 == 0) {
               int middle = super.size / 2;
               return new NumberValue((super.values[middle - 1] + super.values[middle]) / 2.0D);
            } else {
               return new NumberValue(super.values[super.size / 2]);
            }
         } else {
            return ErrorToken.NUM;
         }
      } else if (code == 269) {
         // mean absolute deviation
         if (super.size > 0) {
            // E.g. 1, 2, 3: mean 2, absolute deviations 1, 0, 1, so 2 / 3 ≈ 0.667.
            double mean = MathUtil.mean(super.values, 0, super.size);
            double total = 0.0D;

            for(int index = 0; index < super.size; ++index) {
               total += Math.abs(super.values[index] - mean);
            }

            return new NumberValue(total / (double)(super.size - 0));
         } else {
            return ErrorToken.NUM;
         }
      } else if (code == 318) {
         // No count check here: the sum is returned for any size.
         return new NumberValue(MathUtil.sumOfSquaredDeviations(super.values, 0, super.size));
      } else if (code == 322) {
         // kurtosis
         int count = super.size + 0;
         // Fewer than four values, or a standard deviation of 0, give DIV_ZERO.
         if (count >= 4) {
            double mean = MathUtil.mean(super.values, 0, super.size);
            double squares = 0.0D;

            for(int index = 0; index < super.size; ++index) {
               double deviation = super.values[index] - mean;
               squares = Calculations.diffProductPlus(super.values[index], mean, deviation, squares);
            }

            // The sample standard deviation, using n − 1, standardizes each value before it is
            // raised to the fourth power.
            double stdDev = Math.sqrt(squares / (double)(count - 1));
            if (stdDev != 0.0D) {
               double fourthPowers = 0.0D;

               for(int index = 0; index < super.size; ++index) {
                  double standardized = (super.values[index] - mean) / stdDev;
                  fourthPowers += standardized * standardized * standardized * standardized;
               }

               double n = (double)count;
               double n1 = n - 1.0D;
               double n2 = n - 2.0D;
               double n3 = n - 3.0D;
               // Bias-corrected excess kurtosis: n(n+1)/((n−1)(n−2)(n−3)) · Σz⁴ −
               // 3(n−1)²/((n−2)(n−3)).
               return new NumberValue((n + 1.0D) * n / (n1 * n2 * n3) * fourthPowers - 3.0D * n1 * n1 / (n2 * n3));
            }
         }

         return ErrorToken.DIV_ZERO;
      } else if (code == 323) {
         // skewness
         int count = super.size + 0;
         if (count >= 3) {
            double mean = MathUtil.mean(super.values, 0, super.size);
            double squares = 0.0D;

            for(int index = 0; index < super.size; ++index) {
               double deviation = super.values[index] - mean;
               squares = Calculations.diffProductPlus(super.values[index], mean, deviation, squares);
            }

            double stdDev = Math.sqrt(squares / (double)(count - 1));
            if (stdDev != 0.0D) {
               double cubes = 0.0D;

               for(int index = 0; index < super.size; ++index) {
                  double standardized = (super.values[index] - mean) / stdDev;
                  cubes += standardized * standardized * standardized;
               }

               // Sample skewness n/((n−1)(n−2)) · Σz³; it needs at least three values and a
               // nonzero standard deviation.
               return new NumberValue(cubes * (double)count / (double)((count - 2) * (count - 1)));
            }
         }

         return ErrorToken.DIV_ZERO;
      } else {
         return null;
      }
   }
}
