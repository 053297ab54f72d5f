package app.chart;

/**
 * Accepts every header and body; either one sets dirty, and nothing here clears it.
 */
public class LockableShape extends ForwardingTarget
{
  public boolean dirty = false;

  public LockableShape(FormulaTokenReader types)
  {
    super(types);
  }

  /**
   * @see app.chart.ForwardingTarget#acceptHeader()
   */
  @Override
  public boolean acceptHeader()
  {
    this.dirty = true;
    return true;
  }

  /**
   * @see app.chart.ForwardingTarget#acceptBody()
   */
  @Override
  public boolean acceptBody()
  {
    this.dirty = true;
    return true;
  }
}
