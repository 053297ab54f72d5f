/*
 * Holds a mutable start and end; copyFrom overwrites both from another range.
 */
package app.chart;

public class IndexRange
{
  public int start;
  public int end;
  
  public void copyFrom(IndexRange range)
  {
    this.start = range.start;
    this.end = range.end;
  }
}
