package app.chart;

import java.util.HashMap;
import f.g.a.mc.draw.ByteUtil;

public class HeaderEncoder extends BiffRecord
{
  public void encodeHeader(BitArray bits, int width, int height, HashMap maxChars)
  {
    // Layout: index at 0, max width at 4, width at 8, flags at 11, constant 1 at 13, then width
    // and height. Bytes 10 and 12 stay zero.
    data = new byte[25];
    CharStyle cs = bits.withBit(new CharStyle(), 15);

    System.arraycopy(ByteUtil.toBytes(cs.index), 0, data, 0, 4);

    // flagMask is used only when bit 0x80 is set, otherwise 15.
    int chars = (cs.isBit80()) ? cs.flagMask : 15;
    // maxChars must contain this key, or unboxing the null entry throws.
    int maxColWidth = ((Integer) maxChars.get(Integer.valueOf(chars))).intValue();

    System.arraycopy(ByteUtil.toBytes(maxColWidth), 0, data, 4, 4);

    System.arraycopy(ByteUtil.shortToBytes(cs.width), 0, data, 8, 2);

    byte flagBits = cs.getLowNibble();

    flagBits = (byte) (flagBits | ((cs.flagsA & 0xFF & 0x10) != 0 ? 8 : 0));
    flagBits = (byte) (flagBits | (cs.isBit20() ? 16 : 0));
    flagBits = (byte) (flagBits | (!cs.isBit40Clear() ? 32 : 0));
    flagBits = (byte) (flagBits | (cs.isBit80() ? 64 : 0));
    data[11] = flagBits;

    System.arraycopy(ByteUtil.toBytes(1), 0, data, 13, 4);
    System.arraycopy(ByteUtil.toBytes(width), 0, data, 17, 4);
    System.arraycopy(ByteUtil.toBytes(height), 0, data, 21, 4);
  }

  public HeaderEncoder()
  {
    recordType = 0;
  }
}
