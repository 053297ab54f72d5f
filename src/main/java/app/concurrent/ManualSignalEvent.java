package app.concurrent;

public final class ManualSignalEvent
  extends SignalEvent
{
  /**
   * Passes mode 0, so autoReset clears the signal after each passed wait.
   */
  public ManualSignalEvent(boolean state)
  {
    super(state, 0);
  }
}
