/*
 * Builds the byte body of record type 2204 from a page setup's odd and even headers and footers.
 * buildRecord treats empty strings as absent and sizes the array as a 38-byte fixed part plus each
 * present string. It then fills the fixed fields and appends the strings through writeString,
 * which moves a shared offset forward.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class RecordWriter4
  extends RecordHeader4
{
  public RecordWriter4()
  {
    // 2204 is 0x089C, the value repeated in the first two data bytes as 0x9C (-100) and 0x08.
    this.recordType = 2204;
  }
  
  public void buildRecord(PageSetup2 pageSetup, final byte[] paramArrayOfByte)
    throws Exception
  {
    String oddHeader = pageSetup.getHeaderString(true, 0);
  if ("".equals(oddHeader)) {
    oddHeader = null;
  }
  String oddFooter = pageSetup.getHeaderString(false, 0);
    if ("".equals(oddFooter)) {
    oddFooter = null;
  }
  String evenHeader = pageSetup.getHeaderString(true, 2);
    if ("".equals(evenHeader)) {
    evenHeader = null;
  }
  String evenFooter = pageSetup.getHeaderString(false, 2);
    if ("".equals(evenFooter)) {
    evenFooter = null;
  }
    
    // Each present string adds lengthProductOffset(s, 2, 3). That is its text, sized the way
    // writeString steps past it, after 3 header bytes: a 2-byte length and a flag byte.
    short recordLength = (short)38;
    if (oddHeader != null) {
      recordLength += (short)Calculations.lengthProductOffset(oddHeader, 2, 3);
    }
    if (oddFooter != null) {
      recordLength += (short)Calculations.lengthProductOffset(oddFooter, 2, 3);
    }
    if (evenHeader != null) {
      recordLength += (short)Calculations.lengthProductOffset(evenHeader, 2, 3);
    }
    if (evenFooter != null) {
      recordLength += (short)Calculations.lengthProductOffset(evenFooter, 2, 3);
    }
    
    dataLength = recordLength;
    data = new byte[dataLength];
    data[0] = -100;
    data[1] = 8;
    // Bytes 12 to 27 come from the array, which needs at least 16 bytes; with null they stay 0.
    if (paramArrayOfByte != null) {
      System.arraycopy(paramArrayOfByte, 0, data, 12, 16);
    }
    data[28] = pageSetup.flags;
    if (oddHeader != null) {
      // The character counts of the four strings go at 30, 32, 34 and 36, and an absent string
      // leaves its slot at 0.
      System.arraycopy(ByteUtil.shortToBytes(oddHeader.length()), 0, data, 30, 2);
    }
    if (oddFooter != null) {
      System.arraycopy(ByteUtil.shortToBytes(oddFooter.length()), 0, data, 32, 2);
    }
    if (evenHeader != null) {
      System.arraycopy(ByteUtil.shortToBytes(evenHeader.length()), 0, data, 34, 2);
    }
    if (evenFooter != null) {
      System.arraycopy(ByteUtil.shortToBytes(evenFooter.length()), 0, data, 36, 2);
    }
    // Strings follow the fixed part in the order odd header, odd footer, even header, even footer,
    // matching the length slots.
    int offset = 38;
    if (oddHeader != null)
    {
      int[] offsetRef = { offset };
      writeString(offsetRef, oddHeader);
      offset = offsetRef[0];
    }
    if (oddFooter != null)
    {
      int[] offsetRef = { offset };
      writeString(offsetRef, oddFooter);
      offset = offsetRef[0];
    }
    if (evenHeader != null)
    {
      int[] offsetRef = { offset };
      writeString(offsetRef, evenHeader);
      offset = offsetRef[0];
    }
    if (evenFooter != null)
    {
      int[] offsetRef = { offset };
      writeString(offsetRef, evenFooter);
    }
  }
  
  /**
   * offsetRef[0] is an in/out offset and is left just past the written string.
   */
  public void writeString(int[] offsetRef, String text)
    throws Exception
  {
    System.arraycopy(ByteUtil.shortToBytes(text.length()), 0, data, offsetRef[0], 2);
    offsetRef[0] += 2;
    // A flag byte of 1 follows the length.
    data[(offsetRef[0]++)] = 1;
    Calculations.copyStringLengthBytes(text, 2, CellsCalculations.encodeStringBytes(TextCodec.getInstance(), text), 0, data, offsetRef[0]);
    offsetRef[0] = Calculations.lengthProductOffset(text, 2, offsetRef[0]);
  }
  
}
