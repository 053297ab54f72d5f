/*
 * Builds record type 229, which lists cell ranges. It takes either a whole CellRectList or the
 * slice from startIndex up to, but not including, endIndex. The body is a 2-byte range count
 * followed by one 8-byte slot per range.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PointBytes extends RecordHeader4 {
  // Layout: 2-byte range count, then 8 bytes per range.
  public PointBytes(CellRectList ranges) {
    this.recordType = 229;
    // dataLength is a short, so count * 8 + 2 must fit in one; three ranges give 26 bytes.
    this.dataLength = (short)(ranges.getCount() * 8 + 2);
    this.data = new byte[this.dataLength];
    byte[] recordCount = ByteUtil.shortToBytes((short)ranges.getCount());
    System.arraycopy(recordCount, 0, this.data, 0, 2);
    for (int counter = 0; counter < ranges.getCount(); counter++) {
      CellRect range = ranges.getRange(counter);
      // Each slot starts at 2 + counter * 8. The rows take two bytes each, at relative offsets 0
      // and 2. Only the low byte of firstCol is written, at 4, and of lastCol, at 6. Relative
      // offsets 5 and 7 stay zero from the new array.
      byte[] firstRow = ByteUtil.valueToBytes(range.firstRow);
      System.arraycopy(firstRow, 0, this.data, 2 + counter * 8, 2);
      byte[] lastRow = ByteUtil.valueToBytes(range.lastRow);
      System.arraycopy(lastRow, 0, this.data, 4 + counter * 8, 2);
      this.data[6 + counter * 8] = (byte)range.firstCol;
      this.data[8 + counter * 8] = (byte)range.lastCol;
    } 
  }
  
  public PointBytes(CellRectList ranges, int startIndex, int endIndex) {
    this.recordType = 229;
    // Subtracting startIndex puts the first chosen range in the first slot. An endIndex equal to
    // startIndex yields only the 2-byte zero count.
    this.dataLength = (short)((endIndex - startIndex) * 8 + 2);
    this.data = new byte[this.dataLength];
    byte[] recordCount = ByteUtil.shortToBytes((short)(endIndex - startIndex));
    System.arraycopy(recordCount, 0, this.data, 0, 2);
    for (int counter = startIndex; counter < endIndex; counter++) {
      CellRect range = ranges.getRange(counter);
      byte[] firstRow = ByteUtil.valueToBytes(range.firstRow);
      System.arraycopy(firstRow, 0, this.data, 2 + (counter - startIndex) * 8, 2);
      byte[] lastRow = ByteUtil.valueToBytes(range.lastRow);
      System.arraycopy(lastRow, 0, this.data, 4 + (counter - startIndex) * 8, 2);
      this.data[6 + (counter - startIndex) * 8] = (byte)range.firstCol;
      this.data[8 + (counter - startIndex) * 8] = (byte)range.lastCol;
    } 
  }
}
