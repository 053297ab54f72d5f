/*
 * SignalEvent in mode 1, staying signaled until reset is called.
 */
package app.concurrent;

public final class ManualSignalEvent
  extends SignalEvent
{
  public ManualSignalEvent(boolean state)
  {
    super(state, 1);
  }
}
