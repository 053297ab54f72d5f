/*
 * Copy support for an ItemHolder with an ElementProperties state: the field-wise clone gets its
 * own deep copy of state, and its items are set from getItems.
 */
package app.layout;

public final class CopyableState extends ItemHolder implements Cloneable {
  public ElementProperties state = new ElementProperties();
  public final CopyableState copy() {
    CopyableState result;
    try {
      result = (CopyableState)this.clone();
    } catch (CloneNotSupportedException ex) {
      throw new IllegalStateException(ex);
    }
    if (this.state != null) {
      result.state = this.state.deepCopy();
    }
    result.items = getItems();
    return result;
  }
}
