package app.chart;

/**
 * Stops at the first relative cell or area reference (the N forms a rule formula stores them in);
 * either one sets dirty, and nothing here clears it.
 */
public class LockableShape extends ForwardingTarget
{
  public boolean dirty = false;

  public LockableShape(FormulaTokenReader types)
  {
    super(types);
  }

  /**
   * @see app.chart.ForwardingTarget#isUnlocked()
   */
  @Override
  public boolean isUnlocked()
  {
    this.dirty = true;
    return true;
  }

  /**
   * @see app.chart.ForwardingTarget#isLinked()
   */
  @Override
  public boolean isLinked()
  {
    this.dirty = true;
    return true;
  }
}
