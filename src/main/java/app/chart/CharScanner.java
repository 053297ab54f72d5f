package app.chart;

/**
 * Character scanner over a char array. The meaning of the returned ints is set by each
 * implementation.
 */
public abstract interface CharScanner
{
  public abstract int scan(char[] paramArrayOfChar, int paramInt);
  
  public abstract int offset();
}
