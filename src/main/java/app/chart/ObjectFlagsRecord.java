/*
 * Builds a 21-byte record of type 1062 from a pivot table, filling bytes 9 through 20 with -1.
 */
package app.chart;

public class ObjectFlagsRecord extends BiffRecord
{
  public ObjectFlagsRecord(PivotTable sht)
  {
    this.recordType = 1062;
    this.data = new byte[21];

    byte flags1 = 0;
    // The bit is inverted: 0x10 is set when autoFit is false.
    flags1 = sht.autoFit ? flags1 : (byte)(flags1 | 0x10);
    flags1 = sht.compactMode ? (byte)(flags1 | 0x4) : flags1;

    this.data[4] = flags1;

    for (int i = 9; i < 21; i++)
      this.data[i] = -1;
  }
}
