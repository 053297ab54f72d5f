package app.chart;

/**
 * A position over sorted keys. next returns the following position, or a negative value at the
 * end; seekTo and updateRange move it. The other members are the same operations under the names
 * some callers use.
 */
public abstract interface Cursor2
{
  public default int getPosition()
  {
    return next();
  }

  public abstract void reset();

  public default void moveTo(int x, int y)
  {
    updateRange(x, y);
  }

  public default void advance(int count)
  {
    seekTo(count);
  }

  public abstract int next();

  public abstract void seekTo(int key);

  public abstract void updateRange(int first, int second);

  public default int nextIndex()
  {
    return next();
  }

  public default void rewind()
  {
    reset();
  }

  public default void seek(int key)
  {
    seekTo(key);
  }

  public default void resetTo(int key)
  {
    seekTo(key);
  }

  public default void update(int first, int second)
  {
    updateRange(first, second);
  }

  public default void reposition(int first, int second)
  {
    updateRange(first, second);
  }

  public default void seekAt(int first, int second)
  {
    updateRange(first, second);
  }

  public default void mark(int first, int second)
  {
    updateRange(first, second);
  }
}
