package app.chart;

/**
 * Source of a single value that can be reset and tested for emptiness.
 */
public abstract class SingleValueSource
{
  public abstract Object getValue();

  public abstract void reset();

  public abstract boolean isEmpty();
}
