/*
 * Plain holder for min and max coordinates, an anchor and a hidden flag.
 */
package app.chart;

public class ViewState {
   public double minX;
   public double minY;
   public double maxX;
   public double maxY;
   public Color2 anchor;
   public boolean hidden;
}
