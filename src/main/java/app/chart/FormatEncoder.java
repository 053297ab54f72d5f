package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class FormatEncoder extends BiffRecord
{
  public void encodeFormat(Record rec)
  {
    // Byte 15 is never written and stays zero.
    data = new byte[16];
    if (!rec.hasIndex) {
      // Without an index, 0xFFFF fills the first two bytes.
      data[0] = -1;
      data[1] = -1;
    } else {
      System.arraycopy(ByteUtil.toBytes(rec.index), 0, data, 0, 2);
    }
    System.arraycopy(ByteUtil.toBytes(rec.parent), 0, data, 2, 2);

    // Depths above 4 are stored one lower, so 4 and 5 both encode as 4.
    int position = rec.depth > 4 ? rec.depth - 1 : rec.depth;

    System.arraycopy(ByteUtil.toBytes(position), 0, data, 4, 2);

    System.arraycopy(ByteUtil.toBytes(rec.firstValue), 0, data, 6, 2);

    System.arraycopy(ByteUtil.toBytes(rec.secondValue), 0, data, 8, 2);

    int cellStyle = 0;

    TableStyleElement tse = rec.style;
    CellAlignment cs = rec.alignment;
    if (cs != null)
    {
      data[10] = ((byte) cs.indentLevel);
      data[11] = ((byte) cs.indent);

      cellStyle |= FormatCodeMappings.fromLineStyleCode(cs.fontIndex);

      // Byte 12 has the line style in bits 0 to 2, the pattern from bit 3, and justify in bit 6.
      cellStyle |= (FormatCodeMappings.fromPatternCode(rec.alignment.numberFormatIndex) << 3);

      if (rec.alignment.justifyLastLine) {
        cellStyle |= 64;
      }
      data[12] = ((byte) cellStyle);

      // cellStyle is reused for byte 13: bit 0 is shrink, and bits 2 and 3 are the rotation or
      // rule kind 1 or 2.
      cellStyle = rec.alignment.shrinkToFit ? 1 : 0;

      int rotation = rec.alignment.rotation;

      if (rotation == 1) {
        cellStyle |= 4;
      } else if (rotation == 2) {
        cellStyle |= 8;
      }
    }
    else
    {
      // With no alignment, style must be non-null.
      int lineStyle = tse.getLineStyle();
      int pattern = tse.getPattern();

      cellStyle |= FormatCodeMappings.fromLineStyleCode(lineStyle);

      cellStyle |= (FormatCodeMappings.fromPatternCode(pattern) << 3);

      data[12] = ((byte) cellStyle);

      cellStyle = tse.isFlagged() ? 1 : 0;

      if (tse.getRuleKind() == 1) {
        cellStyle |= 4;
      } else if (tse.getRuleKind() == 2) {
        cellStyle |= 8;
      }
    }

    ProtectionFlags pt = rec.protection;

    if (pt != null)
    {
      cellStyle |= (pt.locked ? 16 : 0);

      cellStyle |= (pt.hidden ? 32 : 0);
    }
    else
    {
      // Without protection flags, locked (bit 4) is set by default.
      cellStyle |= 16;
    }
    cellStyle |= (rec.highlight ? 128 : 0);

    data[13] = ((byte) cellStyle);

    cellStyle = 0;

    if (rec.hasIndex)
    {
      cellStyle |= (rec.enabled ? 1 : 0);

      cellStyle |= (rec.locked ? 2 : 0);

      cellStyle |= (rec.selected ? 4 : 0);

      cellStyle |= (rec.visibleFlag ? 32 : 0);
    }
    else
    {
      // Without an index the bits are inverted, set when the property is false, and bits 3 and 4
      // also carry hidden and printed.
      cellStyle |= (rec.enabled ? 0 : 1);

      cellStyle |= (rec.locked ? 0 : 2);

      cellStyle |= (rec.selected ? 0 : 4);

      cellStyle |= (rec.hiddenFlag ? 0 : 8);

      cellStyle |= (rec.printed ? 0 : 16);

      cellStyle |= (rec.visibleFlag ? 0 : 32);
    }
    data[14] = ((byte) cellStyle);
  }

  public FormatEncoder()
  {
    recordType = 47;
  }
}
