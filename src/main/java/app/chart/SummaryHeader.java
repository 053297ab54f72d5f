package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Builds record 25 from a DateValue. Year and month take two bytes each, and day, hour, minute and
 * second take one each, each taken from the start of ByteUtil.toBytes. A non-date argument throws
 * ClassCastException.
 */
public class SummaryHeader extends BiffRecord {
  public SummaryHeader(Object obj) {
    recordType = 25;
    data = new byte[8];
    DateValue dt = (DateValue) obj;
    System.arraycopy(ByteUtil.toBytes(dt.getYear()), 0, data, 0, 2);
    System.arraycopy(ByteUtil.toBytes(dt.getMonth()), 0, data, 2, 2);
    System.arraycopy(ByteUtil.toBytes(dt.getDay()), 0, data, 4, 1);
    System.arraycopy(ByteUtil.toBytes(dt.getHour()), 0, data, 5, 1);
    System.arraycopy(ByteUtil.toBytes(dt.getMinute()), 0, data, 6, 1);
    System.arraycopy(ByteUtil.toBytes(dt.getSecond()), 0, data, 7, 1);
  }
}
