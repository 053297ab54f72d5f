/*
 * Builds a fixed 23-byte record of type 2151 from a SheetProtection, setting one bit per allowed
 * action in bytes 19 and 20 on top of constant header bytes.
 */
package app.chart;

public class BitFlagRecord extends RecordHeader4
{
  public BitFlagRecord()
  {
    this.recordType = (short) 2151;
  }

  // Fixed header bytes, then the allowed-action flags in bytes 19 and 20.
  public void encode(SheetProtection protection)
  {
    this.dataLength = (short) 23;
    // A fresh zeroed array on each call, so flags from an earlier encode never carry over and
    // every |= below starts from 0.
    this.data = new byte[this.dataLength];
    byte[] bytes = this.data;

    bytes[0] = 103;
    bytes[1] = 8;
    bytes[12] = 2;

    bytes[14] = 1;
    bytes[15] = -1;
    bytes[16] = -1;
    bytes[17] = -1;
    bytes[18] = -1;

    // Byte 19 takes editObjects 1, editScenarios 2, formatCells 4, formatColumns 8, formatRows 16,
    // insertColumns 32, insertRows 64, insertHyperlinks 128; byte 20 takes deleteColumns 1,
    // deleteRows 2, selectLockedCells 4, sort 8, autoFilter 16, pivotTables 32,
    // selectUnlockedCells 64. E.g. only formatCells and sort gives byte 19 = 4 and byte 20 = 8.
    if (protection.selectLockedCells)
    {
      bytes = this.data;
      bytes[20] |= 4;
    }
    if (protection.selectUnlockedCells)
    {
      bytes = this.data;
      bytes[20] |= 64;
    }
    if (protection.editObjects)
    {
      bytes = this.data;
      bytes[19] |= 1;
    }
    if (protection.editScenarios)
    {
      bytes = this.data;
      bytes[19] |= 2;
    }
    if (protection.formatCells)
    {
      bytes = this.data;
      bytes[19] |= 4;
    }
    if (protection.formatColumns)
    {
      bytes = this.data;
      bytes[19] |= 8;
    }
    if (protection.formatRows)
    {
      bytes = this.data;
      bytes[19] |= 16;
    }
    if (protection.insertColumns)
    {
      bytes = this.data;
      bytes[19] |= 32;
    }
    if (protection.insertHyperlinks)
    {
      bytes = this.data;
      bytes[19] |= 128;
    }
    if (protection.insertRows)
    {
      bytes = this.data;
      bytes[19] |= 64;
    }
    if (protection.deleteColumns)
    {
      bytes = this.data;
      bytes[20] = (byte)(bytes[20] | 0x1);
    }
    if (protection.deleteRows)
    {
      bytes = this.data;
      bytes[20] |= 2;
    }
    if (protection.sort)
    {
      bytes = this.data;
      bytes[20] |= 8;
    }
    if (protection.autoFilter)
    {
      bytes = this.data;
      bytes[20] |= 16;
    }
    if (protection.pivotTables)
    {
      bytes = this.data;
      bytes[20] |= 32;
    }
  }
}
