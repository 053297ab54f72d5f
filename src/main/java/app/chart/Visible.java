/*
 * Represents a formula token as a slice of a shared byte array, identified by the byte at offset
 * and reporting type 21. A slice starting 0x18, 7 encodes a row as an unsigned short and a column
 * as an unsigned byte. withFormat resolves that slice to a cell and caches the result in
 * lineFormat.current. appendTo renders a slice as a name, as cell text or as "#REF!".
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class Visible extends AbstractValue
{
  public byte[] data;
  public int offset;
  public int length;
  public GraphicsState lineFormat;

  @Override
  public byte getTag()
  {
    return data[offset];
  }

  @Override
  public int getCount() {
    return 21;
  }

  @Override
  public GraphicsState getHeader()
  {
    return lineFormat;
  }

  @Override
  public boolean isJoined() {
    return false;
  }

  /**
   * Returns the backing array itself, which covers more than this slice when offset or length trim
   * it.
   */
  @Override
  public Object copyValue()
  {
    return data;
  }

  @Override
  public boolean equalsValue(Formattable rightCell)
  {
    // Any value whose count is 21 is cast to Visible. Slices sharing the same array and offset
    // match without a byte scan; otherwise all length bytes are compared.
    if (rightCell.getCount() != 21) return false;
    Visible rightPtg = (Visible) rightCell;
    if (length != rightPtg.length) return false;
    if ((data == rightPtg.data) && (offset == rightPtg.offset)) return true;
    for (int i = 0; i < length; i++) {
      if (data[(offset + i)] != rightPtg.data[(rightPtg.offset + i)]) return false;
    }
    return true;
  }

  @Override
  public void setHeader(GraphicsState info)
  {
    lineFormat = info;
  }

  /**
   * The resolved cell is cached in lineFormat.current. An unresolvable token caches EmptyValue too,
   * so later calls never retry.
   */
  @Override
  public Formattable withFormat(CellCalculator context)
  {
    Formattable cell;
    if (lineFormat != null) {
      cell = lineFormat.current;
      if (cell != null) return cell;
    }
    else
    {
      lineFormat = new GraphicsState();
    }

    if ((data[offset] == 0x18) && (data[(offset + 1)] == 7)) {
      // The row is read as unsigned 16-bit (0..65535) and the column as the unsigned byte at
      // offset+4. A row past the sheet's last data row yields EmptyValue.
      int rn = ByteUtil.readShort(data, offset + 2) & 0xFFFF;
      if (rn <= context.sheetData.getMaxDataRow()) {
        cell = ByteUtil.resolveCell(context.sheetData, rn, data[(offset + 4)] & 0xFF, false, context);
        lineFormat.current = cell;
        return cell;
      }
    }

    cell = EmptyValue.INSTANCE;
    lineFormat.current = cell;
    return cell;
  }

  @Override
  public Object getValue(CellCalculator context)
  {
    return withFormat(context).copyValue();
  }

  /**
   * The flag is ignored; the call only makes sure lineFormat exists.
   */
  @Override
  public void setCompact(boolean compact)
  {
    if (lineFormat == null)
      lineFormat = new GraphicsState();
  }

  @Override
  public void appendTo(StringBuilder out, FormulaRenderer formula)
  {
    // Type 9 is checked first and treats the index as a name; type 8 below treats it as a record
    // entry.
    if ((data[offset] == 24) && (data[(offset + 1)] == 29) && (formula != null) && 
      (formula.type == 9)) {
      int xti = ByteUtil.readIndex(data, offset + 2);
      ((StaffNameFormatter)formula.target).appendName(out, xti, false);
      return;
    }
    if ((data[offset] == 24) && (data[(offset + 1)] == 7) && (formula != null)) {
      WorksheetCells sheet = formula.sheet.cells;
      int row = ByteUtil.readShort(data, offset + 2) & 0xFFFF;
      // Only a String value is appended; a missing cell or a non-text value falls through to
      // "#REF!".
      int col = data[(offset + 4)] & 0xFF & 0xFF;
      Cell7 dc = sheet.getCell(row, col);
      if (dc != null) {
        Object s = dc.getValue();
        if ((s instanceof String)) { out.append((String)s); return; }
      }
    }
    else if ((data[offset] == 24) && (data[(offset + 1)] == 29) && (formula != null) && 
      (formula.type == 8)) {
      int xsti = ByteUtil.readIndex(data, offset + 2);
      ((AbstractRecord)formula.target).appendTo(out, xsti);
      return;
    }

    // Only tokens of type 0x18 render an error marker when unresolved
    if (data[offset] == 24) out.append("#REF!");
  }

  @Override
  public boolean hasFlag(CellCalculator context, boolean flip)
  {
    return true;
  }

  public Visible(byte[] data, int offset, int length)
  {
    this.data = data;
    this.offset = offset;
    this.length = length;
  }
}
