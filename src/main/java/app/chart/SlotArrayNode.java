/*
 * Holds one RangeView slot per row or per column of a root calculator's range, and routes each
 * calculator to the slot for its offset into that range. attach fills slots, and getBinding
 * resolves a slot's binding and keeps the result. bindTo and setInverted pass through to every
 * filled slot.
 */
package app.chart;

public class SlotArrayNode implements Binding2 {
  public SlotArrayNode(CellCalculator rootBinding, boolean byRow) {
    this.byRow = byRow;
    var spanRect = rootBinding.range;
    int length = (byRow) ? spanRect.getRowCount() : spanRect.getColumnCount();
    this.slots = new RangeView[length];
  }

  @Override
  public void attach(CellCalculator instance, RangeView newBinding) {
    // The slot index is the offset from the range's first row when byRow, otherwise from its first
    // column: row 5 in a range starting at row 3 gives slot 2. A cell outside the range throws
    // ArrayIndexOutOfBoundsException.
    this.slots[(!this.byRow) ? (instance.col - instance.range.firstCol) : (instance.row - instance.range.firstRow)] = newBinding;
  }

  @Override
  public Binding2 bindTo(CellCalculator binding) {
    for (int i = 0; i < this.slots.length; ++i) {
      if (this.slots[i] != null) {
        var childBinding = this.slots[i];
        // A child that returns a different object is marked inverted and replaces the old one; a
        // child that returns itself is left as it is.
        var newBindingInstance = (RangeView)childBinding.bindTo(binding);
        if (newBindingInstance != childBinding) {
          newBindingInstance.setInverted(true);
          this.slots[i] = newBindingInstance;
        } 
      } 
    } 
    return this;
  }

  @Override 
  public boolean isContiguous() { 
    return true; 
  }

  @Override 
  public int size() { 
    return (this.byRow) ? 2 : 1; 
  }


  @Override 
  public void prepare(CellCalculator binding) { }

  @Override
  public void setInverted(boolean targetValue) {
    var arrayRef = this.slots;
    int len = arrayRef.length;
    for (int i = 0; i < len; ++i) {
      var slot = arrayRef[i];
      if (slot != null)
        slot.setInverted(targetValue);
    } 
  }

  @Override
  public RangeView getBinding(CellCalculator instance) {
    int slotIndex = (!this.byRow) ? (instance.col - instance.range.firstCol) : (instance.row - instance.range.firstRow);
    var child = this.slots[slotIndex];
    if (child == null)
      return child;
    // The resolved binding replaces the slot, so the next call for the same row or column starts
    // from it.
    child = child.getBinding(instance);
    this.slots[slotIndex] = child;
    return child;
  }


  public boolean byRow;
  public RangeView[] slots;
}
