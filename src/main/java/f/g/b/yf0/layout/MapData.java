/*
 * Plain holder of table arrays and a count, with a mode that defaults to a preset colour's integer
 * value.
 */
package f.g.b.yf0.layout;

import app.drawing3.Color2;
import imaging.jpeg.HuffmanTable;
import imaging.jpeg.QuantTable2;

public class MapData {
  public QuantTable2[] points;
  public HuffmanTable[] segments;
  public int count;
  public int mode = Color2.getPreset164().toInt();
}
