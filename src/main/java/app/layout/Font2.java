/*
 * Mutable font description with family, level, size and label; copy uses Object.clone, so the copy
 * is shallow.
 */
package app.layout;

public final class Font2 extends Object implements Cloneable {
  public String familyName = "";
  public int level;
  public int size;
  public String label;

  public Font2() {
    this.size = 1;
    this.label = "";
  }

  public final String getLabel() {
    // A null assigned straight to the public field is turned into "" on the next read.
    if (this.label == null) {
      this.label = "";
    }
    return this.label;
  }

  public final Font2 copy() {
    try {
      return (Font2) clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
