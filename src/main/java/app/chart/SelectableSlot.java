/*
 * Holds a function call over a range of items, together with an on/off flag for navigation.
 */
package app.chart;

public abstract class SelectableSlot implements Navigable {
   public CellCalculator source;
   public FuncCall sourceWrapper;
   public Formattable[] slots;
   public Formattable[] items;
   public int start;
   public int length;
   public boolean enabled;

   public SelectableSlot(CellCalculator source, FuncCall call, Formattable[] items, int start, int length) {
      this.source = source;
      // The wrapper keeps the call's size and function but takes items as its arguments. The
      // call's own arguments are kept separately in slots.
      this.sourceWrapper = new FuncCall(call.size, call.function, items);
      this.slots = call.args;
      this.items = items;
      this.start = start;
      this.length = length;
      this.enabled = false;
   }

   @Override
   public boolean isActive() {
      return this.enabled;
   }

   @Override
   public int getCount() {
      // Always reports 15, whatever items or length hold.
      return 15;
   }

   @Override
   public void setFlag(boolean enabled) {
      this.enabled = enabled;
   }
}
