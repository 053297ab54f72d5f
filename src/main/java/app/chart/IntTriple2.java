package app.chart;

/**
 * A triplet of integers
 *
 */
public class IntTriple2
{
  /**
   * Plain mutable fields; all start at 0.
   */
  public int first;
  public int second;
  public int third;
}
