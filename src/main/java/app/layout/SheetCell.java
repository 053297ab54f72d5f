/*
 * A list definition that may link to a list style through styleIndex; getStyleXf treats 12 and
 * 4095 as no link. getStyleXf resolves any other index through the workbook's eventDispatcher and
 * accepts only styles of type 4. From that style's frame definition, isMaster tells whether this
 * cell owns the style, and hasOtherMaster whether it refers to another definition. getCells and
 * getMaster follow such references to the definition whose levels apply. copyFor clones the cell
 * into another workbook with its own level list, and cells are ordered by position.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
public final class SheetCell implements Cloneable, Comparable {
  public int index;
  public Document2 workbook;
  public String name;
  public boolean hidden;
  public int styleIndex;
  public int position;
  public LevelList cells;
  public int parentIndex;
  /** The revision author index (.doc list revision data). */
  public int revisionAuthor;

  public SheetCell(Document2 workbook) {
    // Defaults are index 1 and styleIndex 12, which getStyleXf reads as no style.
    this.index = 1;
    this.styleIndex = 12;
    this.workbook = workbook;
    this.cells = new LevelList();
  }

  public SheetCell(Document2 workbook, int position, int index, int parentIndex) {
    this.index = 1;
    this.styleIndex = 12;
    this.workbook = workbook;
    this.position = position;
    this.index = index;
    this.parentIndex = parentIndex;
    // The level list is built for this workbook and the index just assigned.
    this.cells = new LevelList(workbook, index);
  }

  public final void setRevisionAuthor(int author) {
    this.revisionAuthor = author;
  }

  public final LevelList getCells() {
    // Own levels are used unless this definition refers to another one and has no levels of its
    // own; then the master's levels apply.
    if (!hasOtherMaster() || this.cells.getCount() != 0) {
      return this.cells;
    }
    return getMaster().cells;
  }

  public final Style getStyleXf() {
    // Both 12 and 4095 skip the lookup, and a style whose type is not 4 is also treated as absent.
    Style style = (this.styleIndex == 4095 || this.styleIndex == 12) ? null : this.workbook.eventDispatcher.getStyle(this.styleIndex, true);
    if (style == null || style.styleType != 4) {
      return null;
    }
    return style;
  }

  /** Links this list definition to the list style with id styleId (kept as styleIndex). */
  public final void register(int styleId) {
    this.styleIndex = styleId;
  }

  /** The list style this definition links to, under the name the list table uses. */
  public final Style getStyle() {
    return getStyleXf();
  }

  public final boolean isMaster() {
    Style style = getStyleXf();
    return style != null && style.getFrame().getDefinition() == this;
  }

  public final boolean hasOtherMaster() {
    Style style = getStyleXf();
    return style != null && style.getFrame().getDefinition() != this;
  }

  /** The list-style forms the writers use: a definition owning its list style, one referring to another's. */
  public final boolean isListStyleDefinition() {
    return isMaster();
  }

  /** isListStyleDefinition, as the list table names it. */
  public final boolean isStyleDefinition() {
    return isMaster();
  }

  public final boolean isListStyleReference() {
    return hasOtherMaster();
  }

  public final LevelList getLevels() {
    return getCells();
  }

  public final void setStyleIndex(int i) {
    this.styleIndex = i;
    // 4095 is stored as 12. register skips this step, but getStyleXf treats both values alike.
    if (this.styleIndex == 4095) {
      this.styleIndex = 12;
    }
  }

  public void setStyleId(int i) {
      setStyleIndex(i);
  }

  @Override
  public final int compareTo(Object obj) {
    SheetCell other = (SheetCell) obj;
    // Only position is compared, so two cells at the same position compare as equal.
    return RuntimeHelpers.compareInts(this.position, other.position);
  }

  public final SheetCell copyFor(Document2 workbook, int position) {
    try {
      SheetCell copy = (SheetCell) clone();
      copy.workbook = workbook;
      copy.position = position;
      // clone is shallow, so without this line both cells would share one level list.
      copy.cells = this.cells.copy(workbook);
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public SheetCell cloneFor(Document2 workbook, int position) {
      return copyFor(workbook, position);
  }

  public final SheetCell getMaster() {
    SheetCell cell = this;
    // Follows references from definition to definition until reaching one that does not refer to
    // another.
    while (cell.hasOtherMaster()) {
      Style style = cell.getStyleXf();
      cell = style.getFrame().getDefinition();
    }
    // If that definition has no levels, the definition of the workbook's style 12 is used instead.
    if (cell.cells.getCount() > 0) {
      return cell;
    }
    return cell.workbook.eventDispatcher.getStyle(12, false).getFrame().getDefinition();
  }
}
