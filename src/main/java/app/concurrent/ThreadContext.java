/*
 * Per-thread record holding a state bit field, a cached culture and its Thread. current lazily
 * binds one to the calling thread through a ThreadLocal. The Task constructor builds a new thread
 * whose run goes TaskRunner, then DelegatingTask, then the given task. A class-wide counter gives
 * each such thread a unique numeric name suffix. sleepFor sets bit 0x20 while sleeping and
 * rethrows interrupts as long_.
 */
package app.concurrent;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.limits.long_;
import globalization.CultureInfo;
import util.base.FinalizableBase;

import java.util.Locale;

public final class ThreadContext
  extends FinalizableBase
{
  public void finalize()
    throws Throwable
  {
    super.finalize();
  }

  public CultureInfo getLocalized()
  {
    // The culture is rebuilt whenever the default Locale no longer matches the cached one.
    if ( localized == null || !ValueConverter.objectsEqual(CultureInfo.toLocale(localized), Locale.getDefault()) )
      localized = CultureInfo.fromLocale(Locale.getDefault());
    return localized;
  }


  /**
   * The first call on a thread wraps that thread and stores it, so later calls return the same
   * instance.
   */
  public static ThreadContext current()
  {
    ThreadContext context = current.get();
    if ( context == null )
    {
      context = new ThreadContext(Thread.currentThread());
      current.set(context);
    }
    return context;
  }

  // Flag 0x20 is set in state while the thread sleeps.
  public static void sleepFor(int timeout)
  {
    if ( timeout < -1 )
      throw new ArgumentOutOfRangeException("timeout");
    try
    {
      current().state = current().state | 0x20;
      if ( timeout == -1 )
      {
        // -1 means sleep without limit, done as a Long.MAX_VALUE millisecond sleep.
        Thread.sleep(0x7fffffffffffffffL);
      } else
      {
        Thread.sleep(timeout);
      }
      // XOR clears the bit set above; if the sleep throws, this line is skipped and 0x20 stays
      // set.
      current().state ^= 0x20;
    }
    catch ( SecurityException ex )
    {
      throw new com.aspose.slides.exceptions.SecurityException(ex.getMessage());
    }
    catch ( InterruptedException ex )
    {
      throw new long_(ex.getMessage());
    }
  }


  public Thread thread;
  public CultureInfo localized;
  public CultureInfo alternate;
  public int state;
  public final Object lock;
  public boolean aborted;
  public static int threadCount;
  public static final ThreadLocal<ThreadContext> current;

  {
    // New contexts start with state 8; TaskPool sets 0 after starting the thread.
    state = 8;
    lock = new Object();
    aborted = false;
  }

  public ThreadContext(Task callback)
  {
    DelegatingTask task = new DelegatingTask(this, callback);
    ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();
    TaskRunner runner = new TaskRunner(this, task);
    int count;
    // The counter is raised under the class lock so concurrent constructions get distinct numbers,
    // such as _1, then _2.
    synchronized ( ThreadContext.class )
    {
      threadCount = threadCount + 1;
      count = threadCount;
    }
    String threadName = StringUtils.format("{0}_{1}", new Object[] {
        Thread.currentThread().getThreadGroup(), Integer.valueOf(count)
    });
    // The thread is only created here; the caller must start it, as TaskPool.submit does.
    thread = new Thread(rootGroup, runner, threadName);
  }

  public ThreadContext(Thread thread)
  {
    this.thread = thread;
    thread.getName();
  }

  static
  {
    current = new ThreadLocal();
    new ThreadLocal();
  }

}
