package app.layout;

import app.codec2.Color2;

/**
 * Plain holder of a row, a column and a color value; all fields are public and mutable.
 */
public final class CellRef {
  public int row;

  public int column;

  public Color2 value;

  /** Creates an empty entry. */
  public CellRef() {
  }

  /**
   * Creates an entry.
   * 
   * @param row Row index.
   * @param column Column index.
   * @param value Stored value.
   */
  public CellRef(int row, int column, Color2 value) {
    this.row = row;
    this.column = column;
    this.value = value;
  }
}
