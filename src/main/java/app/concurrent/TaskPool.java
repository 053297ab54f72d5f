/*
 * Static pool for running actions. submit lazily creates a fixed executor under lock and records
 * each future. The first submit while started is false launches one ThreadContext thread running
 * ShutdownTask. That task drops finished futures every 100 ms and shuts the executor down once
 * none remain, then clears started so a later submit starts a new one.
 */
package app.concurrent;

import app.collections2.ResizableArray;
import com.aspose.slides.internal.limits.final_;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskPool
{
  public static boolean submit(Action action, Object argument)
  {
    synchronized ( lock )
    {
      // The executor is recreated here after ShutdownTask has shut it down and set it to null.
      if ( executor == null )
        executor = new ThreadPoolExecutor(500, 500, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
      Future<?> future = executor.submit(new ActionRunner(action, argument));
      futures.add(future);
    }
    // compareAndSet lets only one caller start the shutdown thread while one is running.
    if ( started.compareAndSet(false, true) )
    {
      ThreadContext context = new ThreadContext(new ShutdownTask());
      try
      {
        if ( context.aborted )
          throw new final_("Thread was aborted");
        if ( context.thread.isAlive() )
          throw new final_();
        context.thread.checkAccess();
        context.thread.start();
        // After the thread starts, state changes from its initial 8 to 0.
        context.state = 0;
      }
      catch ( IllegalThreadStateException ex )
      {
        throw new final_(ex.getMessage());
      }
    }
    return true;
  }


  public static int maxThreads;
  public static ThreadPoolExecutor executor;
  public static ResizableArray<Future<?>> futures;
  public static AtomicBoolean started;
  public static final Object lock;
  public static ManagedExecutor scheduler;

  static
  {
    maxThreads = 2;
    futures = new ResizableArray();
    started = new AtomicBoolean(false);
    lock = new Object();
  }

  /**
   * Static initializers run in textual order, so maxThreads is already 2 here.
   */
  static
  {
    scheduler = new ManagedExecutor(maxThreads);
  }
}
