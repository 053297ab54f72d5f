/*
 * Mutable settings holder: disabled, level 5, caching on, zero start and end.
 */
package app.chart;

public class StreamOptions {
   public boolean enabled = false;
   public int level = 5;
   public boolean useCache = true;
   public long start = 0L;
   public long end = 0L;
   public ShapeList clock = new ShapeList();
}
