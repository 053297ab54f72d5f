/*
 * Event that threads wait on until another thread signals it, using a signaled flag guarded by
 * lock with wait and notifyAll. Mode 0 clears the flag after a waiter passes, while mode 1 keeps
 * it until reset. A CountDownLatch is counted down by set and replaced with a fresh one whenever
 * mode 0 clears the signal.
 */
package app.concurrent;

import app.text.Callback;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.limits.long_;

import java.util.concurrent.CountDownLatch;

public class SignalEvent
  implements Callback
{
  /**
   * Returns at once if already signaled. A timeout of -1 waits without limit and returns true.
   * Otherwise it returns whether the event was signaled when the wait ended. Interrupts are
   * rethrown as long_.
   */
  public boolean timedWait(int timeout, boolean exitContext)
  {
    if ( timeout < -1 )
      throw new ArgumentOutOfRangeException("timeout");
    synchronized ( lock )
    {
      boolean result = true;
      if ( !signaled )
      {
        try
        {
          if ( timeout == -1 )
          {
            lock.wait();
            autoReset();
          }
          else
          {
            // Object.wait(0) would wait forever, so a timeout of 0 becomes a 1 ms wait.
            lock.wait(timeout == 0 ? 1L : (long) timeout);
            result = signaled;
            autoReset();
          }
        }
        catch ( InterruptedException ex )
        {
          throw new long_(ex.getMessage());
        }
      }
      else
      {
        autoReset();
      }
      return result;
    }
  }

  /**
   * notifyAll wakes every waiter; in mode 0 the first to run autoReset clears the flag for the
   * rest.
   */
  public boolean set()
  {
    synchronized ( lock )
    {
      signaled = true;
      lock.notifyAll();
      latch.countDown();
      return true;
    }
  }

  public boolean await()
  {
    return timedWait(-1, false);
  }

  public void dispose()
  {
  }

  public boolean reset()
  {
    synchronized ( lock )
    {
      signaled = false;
      return true;
    }
  }

  // In mode 0 a passed wait clears the signal again.
  public final void autoReset()
  {
    synchronized ( lock )
    {
      if ( mode == 0 && signaled )
      {
        signaled = false;
        latch = new CountDownLatch(1);
      }
    }
  }


  public final Object lock;
  public boolean signaled;
  /**
   * 0 auto-clears after a wait, 1 stays set; set by the subclasses.
   */
  public int mode;
  public CountDownLatch latch;

  {
    lock = new Object();
    signaled = false;
    mode = 0;
    latch = null;
  }

  /**
   * The instance initializer runs first, so latch briefly holds null before this assignment.
   */
  public SignalEvent(boolean initialState, int mode)
  {
    latch = new CountDownLatch(1);
    signaled = initialState;
    this.mode = mode;
  }
}
