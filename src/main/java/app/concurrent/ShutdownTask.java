package app.concurrent;

public final class ShutdownTask
  extends Task
{
  // Drops finished futures until none are left, then shuts the pool executor down.
  public void execute()
  {
    while ( TaskPool.futures.size > 0 )
    {
      synchronized ( TaskPool.lock )
      {
        TaskPool.futures.removeAllMatching(new FutureDoneFilter(this));
        if ( TaskPool.futures.size == 0 )
        {
          TaskPool.executor.shutdown();
          TaskPool.executor = null;
          TaskPool.started.set(false);
          return;
        }
      }
      // Sleeps 100 ms outside the lock so submit can keep adding futures between checks.
      ThreadContext.sleepFor(100);
    }
    TaskPool.started.set(false);
  }
}
