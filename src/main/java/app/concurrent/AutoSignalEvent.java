/*
 * SignalEvent in mode 0, which clears its signal after each passed wait.
 */
package app.concurrent;

public final class AutoSignalEvent
  extends SignalEvent
{
  public AutoSignalEvent(boolean state)
  {
    super(state, 0);
  }
}
