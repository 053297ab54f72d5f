/*
 * A function-call slot selection that treats the primary and secondary argument positions apart
 * from the others. The setters write straight into items at those two indices, while apply
 * refreshes every other non-null slot from the calculator. resolveCell and getCellOrCopy either
 * rebuild a FuncCall over a copy of items, or clear args on the shared sourceWrapper and return
 * it.
 */
package app.chart;

public class ChildSelection extends SelectableSlot implements SlotListener {
   public int primaryIndex;
   public int secondaryIndex;

   @Override
   public Formattable getCellOrCopy(boolean checkOnly) {
      // With checkOnly and the flag set, nothing is returned.
      if (checkOnly && this.sourceWrapper.hasFlag(this.source, true)) {
         return null;
      } else if (!checkOnly && this.enabled && this.sourceWrapper.hasFlag(this.source, true)) {
         Formattable[] copy = new Formattable[this.items.length];
         System.arraycopy(this.items, 0, copy, 0, copy.length);
         return new FuncCall(this.sourceWrapper.size, this.sourceWrapper.function, copy);
      } else {
         // In every other case args is cleared on the shared sourceWrapper itself before it is
         // styled.
         FuncCall wrapper;
         (wrapper = this.sourceWrapper).args = null;
         return wrapper.withStyle(this.source);
      }
   }

   @Override
   public void apply(CellCalculator calculator) {
      // The position is copied only when a different calculator is given.
      if (calculator != this.source) {
         this.source.row = calculator.row;
         this.source.col = calculator.col;
      }

      // Slots at primaryIndex and secondaryIndex are skipped, so values set through setPrimary or
      // setSecondary stay. With two or fewer slots nothing is refreshed.
      if (this.slots.length > 2) {
         for(int index = 0; index < this.slots.length; ++index) {
            if (index != this.primaryIndex && index != this.secondaryIndex && this.slots[index] != null) {
               this.items[index] = this.slots[index].withFormat(calculator);
            }
         }
      }

   }

   @Override
   public Formattable resolveCell() {
      if (this.enabled) {
         Formattable[] copy = new Formattable[this.items.length];
         System.arraycopy(this.items, 0, copy, 0, copy.length);
         return new FuncCall(this.sourceWrapper.size, this.sourceWrapper.function, copy);
      } else {
         this.sourceWrapper.args = null;
         return this.sourceWrapper;
      }
   }

   public ChildSelection(CellCalculator calculator, FuncCall wrapper, Formattable[] items, int start, int length, int primaryIndex, int secondaryIndex) {
      super(calculator, wrapper, items, start, length);
      this.primaryIndex = primaryIndex;
      this.secondaryIndex = secondaryIndex;
   }

   @Override
   public boolean setSecondary(Formattable value) {
      // Returns false after writing, whatever the value.
      this.items[this.secondaryIndex] = value;
      return false;
   }

   @Override
   public boolean setPrimary(Formattable value) {
      this.items[this.primaryIndex] = value;
      return false;
   }

   @Override
   public Formattable getEmptyCell() {
      return null;
   }

   @Override
   public boolean isMerged() {
      return false;
   }

   @Override
   public Navigable withKey(CellCalculator calculator) {
      // The copy is sized by slots but filled from items, so items must be at least as long as
      // slots. A null calculator keeps the current source.
      Formattable[] copy = new Formattable[this.slots.length];
      System.arraycopy(this.items, 0, copy, 0, copy.length);
      ChildSelection selection = new ChildSelection(calculator == null ? this.source : calculator, this.sourceWrapper, copy, this.start, this.length, this.primaryIndex, this.secondaryIndex);
      return selection;
   }
}
