package f.g.b.yf0.layout;

import app.graphics.vector.core.drawing.Gradient;
import imaging.jpeg.HuffmanTable;
import imaging.jpeg.QuantTable2;

public class MapData {
  public QuantTable2[] points;
  public HuffmanTable[] segments;
  public int count;
  /**
   * Evaluated for every new instance; count starts at zero.
   */
  public int mode = Gradient.getPreset164().toInt();
}
