/*
 * Keeps the pooled HTTP connections of one client and key, each wrapped in an entry with an in-use
 * flag and a timer. acquire reuses the first entry not in use and moves it to the front, otherwise
 * creates a new entry or, once the client's maxConnections is reached, takes over the last one. An
 * active session on a reused connection is closed and cleared before it is handed out. tryAcquire
 * and release change entry state under a lock on the client object.
 */
package app.util.refs;

import app.collections.Queue2;
import app.collections2.LinkedItemList;
import app.collections2.ListNode;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Binder2;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.StringUtils;

public class ConnectionPool
{
    public static class PoolEntry implements Lease
    {
        public ConnectionPool pool;

        public boolean inUse;

        public HttpConnection handler;

        public DateTimeValue timer = new DateTimeValue();

        public PoolEntry(ConnectionPool pool)
        {
            this.pool = pool;
            DateTimeValue.now().track(timer);
            handler = new HttpConnection(this, pool.client);
        }

        public void release()
        {
            synchronized (pool.client)
            {
                inUse = false;
                DateTimeValue.now().track(timer);
            }
        }

        /**
         * @return false if the entry is already in use
         */
        public boolean tryAcquire()
        {
            synchronized (pool.client)
            {
                // The check and the set of inUse happen under one lock, so of two concurrent
                // callers only one gets true.
                if (inUse)
                {
                    return false;
                }
                else
                {
                    inUse = true;
                    DateTimeValue.now().plus(DurationValue.of(
                            ObjectConverter.toDouble(3650, 9), 864000000000L).ticks).track(timer);

                    return true;
                }
            }
        }
    }

    public PenCapData client;

    public String key;

    /**
     * Ordered most recently chosen first, since acquire re-inserts the chosen entry with addFirst
     * on every path.
     */
    public LinkedItemList<PoolEntry> entries;

    public Queue2 index;

    /**
     * Building the set also stores a forwarder over it in lastResult, so lastResult is non-null
     * once construction finishes.
     */
    public final ItemRegistry<Binder2> listeners = new ListenerSet(this);

    public Binder2 lastResult;

    public ConnectionPool(PenCapData client, String key)
    {
        this.client = client;
        this.key = key;
        this.entries = new LinkedItemList<PoolEntry>();
        this.index = new Queue2(32, 2f);
    }

    /**
     * @param request 
     * @param created set to true when a new entry had to be created
     * @return the connection of the chosen entry
     */
    public final HttpConnection acquire(HttpRequest request, boolean[] created)
    {
        PoolEntry result = null;
        LinkedItemList.ItemIterator<PoolEntry> iterator = new LinkedItemList.ItemIterator<PoolEntry>(entries);
        while (iterator.hasNext())
        {
            PoolEntry entry = iterator.next();
            if (!entry.inUse)
            {
                result = entry;
                entries.remove(result);
                entries.addFirst(result);
                break;
            }
        }

        if (result != null)
        {
            // created[0] is written on every path, so callers can read it without setting it
            // first.
            created[0] = false;
            HttpConnection handler = result.handler;
            if (handler.sessionActive)
            {
                DateTime info = handler.sessionState;
                WebProxy provider = request.authScheme;
                // Credentials come from the auth scheme when it does not match the target,
                // otherwise from the request; host, port and scheme are then compared with the
                // session's.
                ResponseListener peer = provider != null && !provider.matches(request.target)
                        ? request.authScheme.getCredentials() : request.credentials;

                DateTime other = peer != null ? (DateTime)peer : null;
                boolean mismatch = info == null 
                        || other == null 
                        || !StringUtils.equalsNullSafe(info.host(), other.host())
                        || !StringUtils.equalsNullSafe(info.port(), other.port())
                        || !StringUtils.equalsNullSafe(info.scheme(), other.scheme());

                // the session is dropped even when the credentials match
                boolean alwaysReset = true;
                if (mismatch || alwaysReset)
                {
                    handler.closeConnection(false);
                    handler.sessionActive = false;
                    handler.sessionState = null;
                    handler.sessionClosing = false;
                }
            }
        }
        else
        {
            // Both conditions are needed: with maxConnections 0 and no entries, size is 0, so a
            // new entry is still created instead of reading an empty list.
            if (client.maxConnections <= entries.size() && entries.size() != 0)
            {
                // the pool is full: the last entry is taken over
                created[0] = false;
                ListNode<PoolEntry> head = entries.head;
                // head.prev is the tail node, so the least recently chosen entry is taken even if
                // still in use; e.g. maxConnections 2 with busy entries [A, B] removes B, re-adds
                // it to give [B, A], and returns B's handler.
                result = head.prev.value;
                entries.remove(result);
            }
            else
            {
                created[0] = true;
                result = new PoolEntry(this);
            }

            entries.addFirst(result);
        }

        return result.handler;
    }
}
