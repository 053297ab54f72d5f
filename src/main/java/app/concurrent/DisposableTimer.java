/*
 * Runs a timer whose callback sweeps connection pools held in a shared context, closing idle
 * connections and removing pools left empty. A sweep first copies the pool list under the context
 * lock, then scans each pool under its owner's lock. Connections to close are collected there and
 * closed after the lock is released. A final pass under the context lock removes emptied pools,
 * drops an empty cache and disposes the context's resource once no cache remains. dispose cancels
 * the timer and clears its fields.
 */
package app.concurrent;

import app.collections2.ListNode;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.util.refs.ConnectionPool;
import app.util.refs.HttpConnection;
import app.util.refs.PenCapData;
import app.util.refs.ResourceHolder;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public final class DisposableTimer
  implements Callback
{
/**
 * Timer task that does the sweep; argument is only stored and carried over by clone.
 */
public class TimerCallback
  extends TimerTask
{

  /**
   * The copy shares the same state and argument references rather than copying them.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    return new TimerCallback(state, argument);
  }

  // Removes idle entries past the timeout and drops pools that end up empty.
  public void run()
  {
    PenCapData context = state.data;
    DateTimeValue nextDue = new DateTimeValue();
    DateTimeValue normalized[] = { nextDue };
    DateTimeValue.sentinel.assignFrom(normalized[0]);
process:
    {
      long timeoutTicks;
      ResizableArray pools;
      // Pools are copied into a new array under the lock, so the long scan below runs without
      // holding the context.
      synchronized ( context )
      {
        // Without a cache or entries there is nothing to sweep, so the pool scan and cleanup
        // blocks are skipped.
        if ( context.cache == null || context.cache.count == 0 )
        {
          DateTimeValue.sentinel.assignFrom(context.defaultValue);
          break process;
        }
        // The raw timeout is converted and scaled by 10000 so it can be compared in ticks with
        // each entry's age.
        timeoutTicks = DurationValue.multiply(ObjectConverter.convert(context.rawValue, 9), 10000L).ticks;
        LookupMap cache = context.cache;
        LookupMap.ValueCollection values = new LookupMap.ValueCollection<>(cache);
        pools = new ResizableArray<>(values);
      }
      ResizableArray.Enumerator it = pools.enumerator();
      ResizableArray emptied = null;
      while ( it.hasNext() )
      {
        ConnectionPool pool = (ConnectionPool)it.next();
        DateTimeValue now = DateTimeValue.current().normalize();
        // The scan repeats after closing connections and ends only on a pass that removes nothing;
        // only then is emptiness recorded.
        while ( true )
        {
          ResizableArray expired;
          boolean isEmpty;
          synchronized ( pool.owner )
          {
            ListNode node = pool.entries.head;
            int index = 0;
            expired = null;
            ListNode next;
            for ( ; node != null; node = next )
            {
              ConnectionPool.Entry entry = (ConnectionPool.Entry)node.value;
              // next is read before the node may be unlinked, so the walk continues after
              // removeNode.
              next = node.next();
              // index counts in-use entries too, so they take capacity slots: with capacity 2 and
              // entries busy, idle, idle, the third entry is removed even if fresh.
              index++;
              if ( !entry.inUse )
              {
                if ( index <= pool.owner.capacity && DateTimeValue.smallerOf(now, entry.lastUsed).ticks < timeoutTicks )
                {
                  if ( DateTimeValue.lessThan(entry.lastUsed, normalized[0]) )
                    entry.lastUsed.assignFrom(normalized[0]);
                  continue;
                }
                if ( expired == null )
                  expired = new ResizableArray<>();
                expired.addItem(entry.connection);
                pool.entries.removeNode(node);
              }
            }
            isEmpty = pool.entries.size() == 0;
          }
          // A pool lands in emptied only on a pass that removed nothing and left no entries.
          if ( expired == null )
          {
            if ( isEmpty )
            {
              if ( emptied == null )
                emptied = new ResizableArray<>();
              emptied.addItem(pool);
            }
            break;
          }
          Iterator iterator = expired.iterator();
          while ( iterator.hasNext() )
            ((HttpConnection)iterator.next()).close(false);
        }
      }
      synchronized ( context )
      {
        normalized[0].assignFrom(context.defaultValue);
        if ( emptied != null )
        {
          for ( ConnectionPool pool : (ResizableArray<ConnectionPool>)emptied )
          {
            LookupMap cache = context.cache;
            // Any emptied pool means the cache must still hold entries; otherwise the state is
            // inconsistent and this throws.
            if ( cache == null || cache.count == 0 )
              throw new InvalidOperationException();
            cache.removeKey(pool.key);
          }
        }
        if ( context.cache != null && context.cache.count == 0 )
          context.cache = null;
        // The resource is disposed and cleared only after the cache is gone, and only once.
        if ( context.cache == null && context.resource != null )
        {
          context.resource.dispose();
          context.resource = null;
        }
      }
    }
    DateTimeValue last = normalized[0];
    nextDue.ticks = last.ticks;
    nextDue.kind = last.kind;
  }

  public ResourceHolder state;
  public Object argument;

  public TimerCallback(ResourceHolder state, Object argument)
  {
    this.state = state;
    this.argument = argument;
  }
}


  /**
   * A second call does nothing because disposed is set first.
   */
  public void dispose()
  {
    if ( disposed )
    {
      return;
    } else
    {
      disposed = true;
      timer.cancel();
      callback = null;
      timer = null;
      dueTime = period = -1L;
      return;
    }
  }


  public boolean disposed;
  public long dueTime;
  public long period;
  public TimerCallback callback;
  public Timer timer;

  public DisposableTimer(ResourceHolder state, Object act, int timeout, int interval)
  {
    dueTime = -1L;
    period = -1L;
    disposed = false;
    // -1 means no schedule; anything lower is rejected.
    if ( (long)timeout < -1L )
      throw new ArgumentOutOfRangeException("dueTime");
    if ( (long)interval < -1L )
      throw new ArgumentOutOfRangeException("period");
    dueTime = timeout;
    period = interval;
    // A daemon timer thread does not keep the JVM running.
    timer = new Timer(true);
    callback = new TimerCallback(state, null);
    // With dueTime 5000 and period 0 or -1, the sweep runs once after 5000 ms; with period 1000 it
    // then repeats every 1000 ms.
    if ( dueTime != -1L )
      if ( period != -1L && period != 0L )
        timer.schedule(callback, dueTime, period);
      else
        timer.schedule(callback, dueTime);
  }
}
