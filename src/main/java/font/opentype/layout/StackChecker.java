/*
 * Answers depth questions about a DoubleStack whose typeTop is the top index. Depth is typeTop +
 * 1, and -1 means empty; for example, typeTop 1 gives depth 2, enough for hasPair but not for
 * hasArgs(3).
 */
package font.opentype.layout;

public class StackChecker {
   public DoubleStack ctx;

   public final boolean isNonEmpty() {
      return this.ctx.typeTop + 1 > 0;
   }

   public final boolean hasDepth(int min) {
      return this.ctx.typeTop + 1 >= min;
   }

   public StackChecker(DoubleStack context) {
      this.ctx = context;
   }

   public final boolean hasPair() {
      return this.hasDepth(2);
   }

   public final boolean hasOneArg() {
      return this.isNonEmpty();
   }

   public final boolean hasTwoArgs() {
      return this.hasPair();
   }

   public final boolean hasArgs(int count) {
      return this.hasDepth(count);
   }
}
