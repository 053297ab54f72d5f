/*
 * Item filter that matches objects whose Future has completed; ShutdownTask uses it to drop
 * finished futures.
 */
package app.concurrent;

import app.text.ItemFilter;

import java.util.concurrent.Future;

public class FutureDoneFilter
  extends ItemFilter
{
  public boolean matches(Object value)
  {
    return ((Future)value).isDone();
  }

  public FutureDoneFilter(ShutdownTask task)
  {
  }
}
