package app.chart;

/** Filter that binds an operand into its operator node, or into a copy of it when shared. */
public class ChainedFilter extends BaseFilter implements StyleTable {
   public OperatorNode state;

   @Override
   public Formattable bind(Formattable n) {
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
   public Formattable bindChecked(Formattable n, boolean checkError) {
      if (checkError) {
         if (n.hasFlag(this.format, true)) {
            return null;
         }
      } else if (shared) {
         if (n.hasFlag(this.format, true)) {
            OperatorNode cc = this.state.copy2();
            cc.operand = n;
            return cc;
         }
      }

      this.state.operand = n;
      Formattable result = this.state.withStyle(this.format);
      return (Formattable)(result.isDirty() && ((NumberValue)result).isZero() ? NumberValue.ZERO : result);
   }

   public ChainedFilter(CellCalculator format, OperatorNode p, int base, int extent) {
      super(format, base, extent);
      this.state = p.copy2();
   }

   @Override
   public Navigable copyWith(CellCalculator variance) {
      return new ChainedFilter(variance != null ? variance : this.format, this.state, this.rowIndex, this.colIndex);
   }
}
