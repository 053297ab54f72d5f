/*
 * Holds selection flags plus a count; clearFlags turns off every flag except reset and zeroes the
 * count.
 */
package app.layout;

public final class SelectionFlags {
  public boolean active;
  public boolean locked;
  public boolean hovered;
  public boolean dirty;
  public int count;
  public boolean reset;
  public final void clearFlags() {
    this.active = false;
    this.locked = false;
    this.hovered = false;
    this.dirty = false;
    this.reset = true;
    this.count = 0;
  }
  public final boolean isSelectable() {
    // Selectable only when count is 0 and the item is active or hovered; if it is both locked and
    // dirty, active and hovered must also match.
    return this.count == 0 && (this.active || this.hovered) && (!this.locked || !this.dirty || this.active == this.hovered);
  }
}
