/*
 * Builds record 4199, whose payload is a two-byte point count followed by a bitmap marking which
 * points of a chart series are listed in the chart type's splitValues.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class BitmapHeader extends RecordHeader4 {
  /**
   * Precondition: some series in the plot references chartTypeInfo. splitValues must be
   * ascending, with each index below the point count.
   */
  public BitmapHeader(ChartTypeInfo chartTypeInfo) {
    recordType = 4199;

    ChartSeries series = null;
    // Finds the series whose chartTypeInfo is this very object; references are compared by
    // identity, not equality.
    Iterator iter = chartTypeInfo.parent.owner.seriesFormat.items.iterator();
    while (iter.hasNext()) {
      ChartSeries p2 = (ChartSeries) iter.next();
      if (p2.chartTypeInfo == chartTypeInfo) {
        series = p2;
        break;
      }
    }
    int second = series.getPoints().countEntries();
    int byteCount = (int) Math.ceil(second / 8.);
    // Six bytes beyond the bitmap: two for the count and four trailing bytes left zero. With 10
    // points, byteCount is 2 and dataLength is 8.
    dataLength = (short) (byteCount + 6);
    data = new byte[dataLength];
    System.arraycopy(ByteUtil.toBytes(second), 0, data, 0, 2);

    int idx = chartTypeInfo.splitValues.length - 1;

    int i = 8;
    // Fills bitmap bytes from the last one back to index 2, and i is the exclusive bound on the
    // reversed positions that each byte takes: 8 for the last byte, 16 for the one before it.
    for (int a = 2 + byteCount - 1; a > 1; a--) {
      ArrayList vec = new ArrayList();
      for (; idx >= 0; idx--) {
        // Reversed position of the split point. With 10 points, split 9 gives 0 (bit 1) and split
        // 2 gives 7 (bit 128), so both land in the last byte as 129. Stepping idx downward and
        // breaking early relies on splitValues being ascending.
        int val = second - chartTypeInfo.splitValues[idx] - 1;
        if (val >= i)
          break;
        val %= 8;
        int bit = (int) Math.pow(2, val);
        vec.add(Integer.valueOf(bit));
      }
      int sum = 0;
      for (int c = 0; c < vec.size(); c++) {
        int val = ((Integer) vec.get(c)).intValue();
        sum |= val;
      }
      System.arraycopy(ByteUtil.toBytes(sum), 0, data, a, 1);
      i += 8;
    }
  }
}
