package app.concurrent;

public final class AutoSignalEvent
  extends SignalEvent
{
  /**
   * Passes mode 1, so autoReset does nothing and only reset clears the signal.
   */
  public AutoSignalEvent(boolean state)
  {
    super(state, 1);
  }
}
