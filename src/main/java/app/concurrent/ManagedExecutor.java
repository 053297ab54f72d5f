/*
 * Scheduled thread pool that also keeps a map of ThreadContext records. When finalized, it marks
 * each record's state 16, interrupts its thread and clears the map. A platform SecurityException
 * from interrupt is rethrown as the library's own SecurityException type.
 */
package app.concurrent;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ManagedExecutor
  extends ScheduledThreadPoolExecutor
{
  public void finalize()
  {
    for ( ThreadContext context : threads.values() )
    {
      try
      {
        context.state = 16;
        context.thread.interrupt();
      }
      catch ( SecurityException ex )
      {
        throw new com.aspose.slides.exceptions.SecurityException(ex.getMessage());
      }
    }
    threads.clear();
    super.finalize();
  }


  public HashMap<Object, ThreadContext> threads;

  {
    // Starts with room for 1000 entries.
    threads = new HashMap(1000);
  }

  public ManagedExecutor(int format)
  {
    super(format);
  }
}
