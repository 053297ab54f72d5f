/*
 * Binds an operand into an operator node, either by mutating the node this filter owns or, when
 * shared is set, by filling a fresh copy so the owned node stays untouched.
 */
package app.chart;

/** Filter that binds an operand into its operator node, or into a copy of it when shared. */
public class ChainedFilter extends BoundOperation implements StyleTable {
   public OperatorNode state;

   @Override
   public Formattable intern(Formattable n) {
      if (shared) {
         OperatorNode cc = this.state.copy2();
         cc.operand = n;
         return cc;
      } else {
         this.state.operand = n;
         return this.state;
      }
   }

   @Override
   public Formattable lookup(Formattable n, boolean checkError) {
      if (checkError) {
         if (n.hasFlag(this.context, true)) {
            return null;
         }
      } else if (shared) {
         if (n.hasFlag(this.context, true)) {
            OperatorNode cc = this.state.copy2();
            cc.operand = n;
            return cc;
         }
      }

      // In the fallthrough the owned node is mutated and styled; a result that is dirty and zero
      // is replaced by NumberValue.ZERO, and the cast there requires any dirty result to be a
      // NumberValue.
      this.state.operand = n;
      Formattable result = this.state.withStyle(this.context);
      return result.isDirty() && ((NumberValue)result).isZero() ? NumberValue.ZERO : result;
   }

   public ChainedFilter(CellCalculator format, OperatorNode p, int base, int extent) {
      super(format, base, extent);
      // The node is copied so that this filter never mutates the caller's node; withKey relies on
      // this to give each new filter its own copy.
      this.state = p.copy2();
   }

   @Override
   public Navigable withKey(CellCalculator variance) {
      return new ChainedFilter(variance != null ? variance : this.context, this.state, this.row, this.col);
   }
}
