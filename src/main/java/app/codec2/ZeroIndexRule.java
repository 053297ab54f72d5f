/*
 * Pops one operand and pushes 1 if it was 0, otherwise 0, acting as a logical not.
 */
package app.codec2;

public final class ZeroIndexRule extends Operation {
   @Override
   public final void apply(ParseState state) {
      int result;
      if (state.popOperand() == 0) {
         result = 1;
      } else {
         result = 0;
      }

      state.operands.push(result);
   }
}
