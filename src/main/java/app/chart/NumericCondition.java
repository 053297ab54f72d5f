/*
 * Tests a value against threshold using the operator code op; evaluate first uses a value-type
 * code to pick how the object becomes a double.
 */
package app.chart;

/** Condition that compares numeric values against a threshold. */
public class NumericCondition {
   public int op;
   public double threshold = 0.0;

   public NumericCondition(int op, double size) {
      this.op = op;
      this.threshold = size;
   }

   /**
    * Codes 1 to 5 and 8 compare with ==, >, >=, <, <= and !=; 6 always passes; 7 and any unknown
    * code always fail. For example, op 3 with threshold 10 makes test(10) true.
    */
   public boolean test(double t) {
      switch (this.op) {
         case 1:
            return t == this.threshold;
         case 2:
            return t > this.threshold;
         case 3:
            return t >= this.threshold;
         case 4:
            return t < this.threshold;
         case 5:
            return t <= this.threshold;
         case 6:
            return true;
         case 7:
         default:
            return false;
         case 8:
            return t != this.threshold;
      }
   }

   /**
    * Types 3 and 18 pass without testing; 9, 14 and 16 cast obj to Integer, Double and DateValue,
    * so a mismatched object throws; any other type fails.
    */
   public boolean evaluate(int tp, Object obj, boolean s) {
      switch (tp) {
         case 3:
            return true;
         case 9:
            return this.test((double)((Integer)obj).intValue());
         case 14:
            return this.test((Double)obj);
         case 16:
            return this.test(ErrorUtil.dateToSerial((DateValue)obj, s));
         case 18:
            return true;
         default:
            return false;
      }
   }
}
