/*
 * Interface for scanning a char buffer from a given position, reporting an offset.
 */
package app.chart;

public abstract interface CharScanner
{
  public abstract int scan(char[] buffer, int pos);
  
  public abstract int offset();
}
