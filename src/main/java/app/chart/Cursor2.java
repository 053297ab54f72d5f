package app.chart;

/**
 * moveTo takes two coordinates, while getPosition reports a single int.
 */
public abstract interface Cursor2
{
  public abstract int getPosition();

  public abstract void reset();

  public abstract void moveTo(int x, int y);

  public abstract void advance(int count);
}
