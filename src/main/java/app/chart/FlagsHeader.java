/*
 * Builds record 535 as 66 bytes: a two-byte index, then 16 one-byte flags at every fourth offset
 * from 2 to 62, with all other bytes left zero.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class FlagsHeader extends BiffRecord {
  public FlagsHeader(OptionSet cf) {
    recordType = 535;
    data = new byte[66];
    System.arraycopy(ByteUtil.toBytes(cf.index()), 0, data, 0, 2);
    // This slot is inverted: it is set when flag2Cleared is false.
    if (!cf.flag2Cleared)
      data[2] = 1;
    if (cf.flag6)
      data[6] = 1;
    if (cf.flag10)
      data[10] = 1;
    if (cf.flag14)
      data[14] = 1;
    if (cf.flag18)
      data[18] = 1;
    if (cf.flag22)
      data[22] = 1;
    if (cf.flag26)
      data[26] = 1;
    if (cf.flag30)
      data[30] = 1;
    if (cf.flag34)
      data[34] = 1;
    if (cf.flag38)
      data[38] = 1;
    if (cf.flag42)
      data[42] = 1;
    if (cf.flag46)
      data[46] = 1;
    if (cf.flag50)
      data[50] = 1;
    if (cf.flag54)
      data[54] = 1;
    if (cf.flag58)
      data[58] = 1;
    if (cf.flag62)
      data[62] = 1;
  }
}
